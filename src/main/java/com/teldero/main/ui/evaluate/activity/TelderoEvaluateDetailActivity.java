/*
 * Evaluation detail screen for a single comment id. startActivity puts the id into the launch
 * intent, and onCreate reads it, creates a TelderoEvaluatePresenter bound to this activity and
 * sets the layout. initView sets up a vertical RecyclerView backed by TelderoEvaluateAdapter.
 * initData asks the presenter for the detail of commentId. The outcome arrives through the public
 * onGetEvaluateDetailSuccess, which puts the content into the adapter header, or
 * onGetEvaluateDetailFailed, which toasts the message. As a TelderoEvaluateContentHolder.Listener,
 * the activity reports the EVALUATE_DETAIL mode when a holder calls onGetIn.
 */
package com.teldero.main.ui.evaluate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.evaluate.TelderoEvaluateAdapter;
import com.teldero.main.entity.evaluate.TelderoEvaluateContent;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.evaluate.holder.TelderoEvaluateContentHolder;
import com.teldero.main.ui.evaluate.presenter.TelderoEvaluatePresenter;
import com.teldero.main.util.TelderoResUtil;

/**
 * 评价详情
 */
public class TelderoEvaluateDetailActivity extends TelderoBaseActivity implements TelderoEvaluateContentHolder.Listener {

    public static final String KEY_COMMENT_ID = "key_comment_id";

    private String commentId;
    private TelderoEvaluatePresenter presenter;

    private RecyclerView rcv;
    private TelderoEvaluateAdapter adapter;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, where Android requires it.
     */
    public static void startActivity(Context context, String commentId) {
        Intent i = new Intent(context, TelderoEvaluateDetailActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra(KEY_COMMENT_ID, commentId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // If there is no intent or no extra, commentId stays null and is passed on as null by
        // initData.
        if (i != null) {
            commentId = i.getStringExtra(KEY_COMMENT_ID);
        }
        // The presenter is created in onCreate, and initData calls it without a null check, so it
        // must exist before initData runs.
        presenter = new TelderoEvaluatePresenter(this);
        setContentView(R.layout.teldero_activity_evaluate_detail);
    }

    @Override
    public void initView() {
        setCommonTitle(TelderoResUtil.getString(R.string.string_evaluate_detail));
        rcv = findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TelderoEvaluateAdapter(this);
        rcv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Sends commentId exactly as read from the intent, possibly null. The list stays empty
        // until a success callback adds the header.
        presenter.getEvaluateDetail(commentId);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {

    }

    /**
     * The whole detail arrives as one TelderoEvaluateContent. It is shown through the adapter
     * header rather than as list rows.
     */
    public void onGetEvaluateDetailSuccess(TelderoEvaluateContent infoList) {
        adapter.addHeader(infoList);
    }

    public void onGetEvaluateDetailFailed(int code, String msg) {
        // Only the message is shown. The list keeps whatever it already had, which is nothing on a
        // first load.
        showToast(msg);
    }

    @Override
    public TelderoEvaluateContentHolder.In onGetIn() {
        return TelderoEvaluateContentHolder.In.EVALUATE_DETAIL;
    }
}
