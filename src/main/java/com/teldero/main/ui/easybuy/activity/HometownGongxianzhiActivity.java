/*
 * Paging state lives in the page field: onRefresh resets it to 1, onLoad and onRetryLoad request
 * its current value, and each full reply moves it forward. Every request goes through
 * getGongxianList. Its callback rebuilds the adapter for page 1, appends rows, and then sets the
 * load-more status on binding.rll.
 */
package com.teldero.main.ui.easybuy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.TelderoLayoutOnlyCommmontitleRefreshloadRecyclerviewBinding;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.entity.mine.HometownGongxian;
import com.teldero.main.ui.base.TelderoBaseBindingActivity;
import com.teldero.main.ui.mine.adapter.MineAdapter;
import com.teldero.main.util.TelderoResUtil;

/**
 * The user's hometown contributions: the top row, then a titled group of contribution rows (or the
 * "no contribution" row), 10 a page: pull-to-refresh reloads page 1, scrolling to the end loads the next.
 */
public class HometownGongxianzhiActivity extends TelderoBaseBindingActivity<TelderoLayoutOnlyCommmontitleRefreshloadRecyclerviewBinding> implements SwipeRefreshLayout.OnRefreshListener, TelderoRefreshLoadLayout.OnLoadFailedListener, TelderoRefreshLoadLayout.OnLoadListener {

    /**
     * NEW_TASK is added only for contexts that are not an Activity, since they have no task to
     * start into.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HometownGongxianzhiActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.teldero_layout_only_commmontitle_refreshload_recyclerview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommonTitle(TelderoResUtil.getString(R.string.hometown_gongxian));
        binding.rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MineAdapter(this);
        adapter.setOnLoadFailedListener(this);
        binding.rcv.setAdapter(adapter);
        binding.rll.setOnRefreshListener(this);
        binding.rll.setOnLoadListener(binding.rcv, this);
        binding.rll.setRefreshing(true);
    }

    private MineAdapter adapter;
    /**
     * The next page to request; it is 0 until the first onRefresh sets it to 1.
     */
    private int page;

    @Override
    public void onRefresh() {
        page = 1;
        getGongxianList(page);
    }

    @Override
    public void onLoad() {
        // Uses page as it stands, which was advanced after the last full page, so this asks for
        // the following one.
        getGongxianList(page);
    }

    @Override
    public void onRetryLoad() {
        // A retry asks for the same page, since page only moves forward on success.
        onLoad();
    }

    private void getGongxianList(int pageNum) {
        postRequest(TelderoParams.getHometownGongxianParams(pageNum, 10), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<HometownGongxian>>>>() {
        }.getType(), new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<HometownGongxian>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<HometownGongxian>>>) entity;
                // Failure is checked at two levels. The message comes from the inner data when the
                // outer response succeeded, and from the outer response otherwise.
                if (!response.isSuccesses() || !response.getData().isSuccess()) {
                    onRequestFailed(response.isSuccesses() ? response.getData().getMsg() : response.getMsg());
                    return;
                }
                TelderoBaseInfoList<HometownGongxian> gongxians = response.getData().getInfo();
                // Page 1 rebuilds the list from scratch: the top row as header, then either the
                // empty row or the group title that later pages add to.
                if (pageNum == 1) {
                    adapter.clear();
                    adapter.addHeader(new TelderoViewType(MineAdapter.ViewType.VT_GONGXIAN_TOP));
                    if (gongxians.isEmpty()) {
                        adapter.addChild(new TelderoViewType(MineAdapter.ViewType.VT_GONGXIAN_NO));
                    } else {
                        adapter.addGroup(new TelderoViewType(MineAdapter.ViewType.VT_GONGXIAN_GROUP_TITLE, TelderoResUtil.getString(R.string.hometown_gongxian_detail)));
                    }
                }
                if (!gongxians.isEmpty()) {
                    // Rows go into group 0, the titled group created on page 1.
                    adapter.addGroupChild(0, gongxians.getList());
                }
                // a page shorter than the 10 asked for is the last one
                if (gongxians.size() < 10) {
                    // Passes false for a short first page and true for a short later page. A full
                    // page moves page on instead, so 10 rows on page 1 make the next load ask for
                    // page 2.
                    binding.rll.setStatusNoMoreData(pageNum != 1);
                } else {
                    page++;
                    binding.rll.setStatusLoading(true);
                }
                // Tells the layout whether a first-page load or a later one finished, on success
                // and failure alike.
                binding.rll.onComplete(pageNum == 1);
            }

            @Override
            public void onRequestFailed(String msg) {
                // page is left unchanged on failure, so onRetryLoad requests the same page again.
                binding.rll.setStatusFailed(true);
                binding.rll.onComplete(pageNum == 1);
            }
        });
    }
}
