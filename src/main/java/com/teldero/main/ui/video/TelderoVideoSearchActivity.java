/*
 * Two-tab keyword search. search trims the typed text and answers an empty result with a toast.
 * The first valid search creates both result fragments with the keywords as arguments and attaches
 * them to the pager and tab strip. Every later search hands the new keywords to the existing
 * fragments through updateRequest instead of rebuilding the pager. Both fragment fields are set
 * together, so one null test covers the pair.
 */
package com.teldero.main.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.EditText;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.view.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of lives and anchors: the first search opens the two result tabs
 * (TelderoVideoLiveSearchFragment, TelderoVideoAnchorSearchFragment), later ones refresh them.
 */
public class TelderoVideoSearchActivity extends TelderoBaseActivity {

    private EditText editTextSearch;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private TelderoVideoLiveSearchFragment liveSearchFragment;
    /**
     * Non-null only after the first search, so it also marks that the pager has been built.
     */
    private TelderoVideoAnchorSearchFragment anchorSearchFragment;

    public static void startVideoSearchActivity(Context context) {
        context.startActivity(new Intent(context, TelderoVideoSearchActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_video_search);
    }

    @Override
    public void initView() {
        editTextSearch = findViewById(R.id.editTextVideoSearch);
        viewPager = findViewById(R.id.viewPagerVideoSearch);
        tabs = findViewById(R.id.tabsVideoSearch);
    }

    @Override
    public void initData() {
        setCommonTitle(getString(R.string.live_video_search));
    }

    @Override
    public void initListener() {
        findViewById(R.id.buttonVideoSearch).setOnClickListener(v -> search());
    }

    private void search() {
        String keywords = editTextSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            showToast("请输入搜索内容");
            return;
        }
        // Later searches reuse the fragments already in the pager, so their pages stay where they
        // are.
        if (liveSearchFragment != null) {
            liveSearchFragment.updateRequest(keywords);
            anchorSearchFragment.updateRequest(keywords);
            return;
        }
        Bundle args = new Bundle();
        args.putString("keywords", keywords);
        liveSearchFragment = new TelderoVideoLiveSearchFragment();
        liveSearchFragment.setArguments(args);
        anchorSearchFragment = new TelderoVideoAnchorSearchFragment();
        // Each fragment gets its own copy of the Bundle, so neither shares the other's arguments
        // object.
        anchorSearchFragment.setArguments(new Bundle(args));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(liveSearchFragment);
        fragments.add(anchorSearchFragment);
        // Titles match the fragments above by index: live results first, then anchors.
        List<String> titles = new ArrayList<>();
        titles.add("直播");
        titles.add("主播");
        TelderoFragmentAdapter adapter = new TelderoFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitleList(titles);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
    }
}
