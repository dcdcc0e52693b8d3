/*
 * Lists the stored small-video drafts and opens the tapped one in the publish screen. initData
 * builds the empty adapter and the click handler. Every onResume reloads all drafts from the DAO
 * and rebuilds the labels, so edits or deletions made in the publish screen show up on return.
 */
package com.teldero.main.ui.video.small_video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.dao.crud.TelderoSmallVideoDraftDao;
import com.teldero.main.dao.entity.TelderoSmallVideoDraftBean;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved small-video drafts (TelderoSmallVideoDraftDao); a tap reopens the draft in the publish screen.
 */
public class TelderoSmallVideoDraftActivity extends TelderoBaseActivity {

    /**
     * Kept in the same order as the adapter's labels, so a list position indexes the draft
     * directly.
     */
    private final List<TelderoSmallVideoDraftBean> drafts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void startSmallVideoDraftActivity(Context context) {
        context.startActivity(new Intent(context, TelderoSmallVideoDraftActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_simple_list);
    }

    @Override
    public void initData() {
        setCommonTitle(getString(R.string.live_video_draft_title));
        // Created here and filled in onResume, so initData must have run before the first
        // onResume.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.listViewSimple);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                TelderoSmallVideoPublishActivity.startSmallVideoPublishActivity(this, drafts.get(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        drafts.clear();
        drafts.addAll(TelderoSmallVideoDraftDao.queryDraftAll());
        adapter.clear();
        for (TelderoSmallVideoDraftBean draft : drafts) {
            // A draft without text gets a fixed prefix followed by its id as its label; for
            // example, a draft with id 5 and empty text is labelled with the prefix and 5.
            adapter.add(TextUtils.isEmpty(draft.getText()) ? "草稿 " + draft.getId() : draft.getText());
        }
        // The empty view is shown only when the DAO returned no drafts.
        findViewById(R.id.textViewListEmpty).setVisibility(drafts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
