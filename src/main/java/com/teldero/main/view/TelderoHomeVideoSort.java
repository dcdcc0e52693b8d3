/*
 * A single horizontal row of video categories, loaded by a request and rebuilt on each successful
 * response. The item at index selection is marked selected when the list is built and again by
 * setSelection. Each response passes the current list to responseCallback and hides the view when
 * the list is empty. Clicks from the adapter reach listClickCallback through SortClickListener.
 * Call initListener before initRequest so that the first response reaches the callback.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.video.TelderoHomeVideoSortAdapter;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.video.TelderoHomeVideoSortBean;
import com.teldero.main.entity.video.TelderoVideoSort;
import com.teldero.main.util.recyclerviewutils.TelderoSpeedStaggeredGridLayoutManager;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelderoHomeVideoSort extends TelderoCustomView {

    private Context context;
    private RecyclerView recyclerViewContent;
    private List<TelderoVideoSort> videoSorts;
    private TelderoHomeVideoSortAdapter homeVideoSortAdapter;
    /**
     * Index of the highlighted category. It survives reloads, so a rebuilt list highlights the
     * same index; it defaults to the first item.
     */
    private int selection = 0;

    private Map<String, String> param;

    private TelderoInterfaces.ListClickCallback listClickCallback;
    private TelderoHomeVideoSort.ResponseCallback responseCallback;

    public interface ResponseCallback {
        void onResponse(List<TelderoVideoSort> videoSorts);
    }

    public TelderoHomeVideoSort(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_video_sort, this);
        initData();
        // initData runs first because initView attaches the adapter that initData creates.
        initView(view);
    }

    public TelderoHomeVideoSort(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_video_sort, this);
        initData();
        initView(view);
    }

    public TelderoHomeVideoSort(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_video_sort, this);
        initData();
        initView(view);
    }

    private void initData() {
        videoSorts = new ArrayList<>();
        homeVideoSortAdapter = new TelderoHomeVideoSortAdapter(context, videoSorts, new SortClickListener());
    }

    private void initView(View view) {
        recyclerViewContent = view.findViewById(R.id.recyclerViewContent);
        // A span count of 1 with horizontal orientation lays the categories out in one scrolling
        // row.
        recyclerViewContent.setLayoutManager(new TelderoSpeedStaggeredGridLayoutManager(1, TelderoSpeedStaggeredGridLayoutManager.HORIZONTAL, 1f));
        recyclerViewContent.setItemAnimator(new DefaultItemAnimator());
        recyclerViewContent.setHasFixedSize(true);
        // With nested scrolling off, the row's scrolling is not passed on to a scrolling parent.
        recyclerViewContent.setNestedScrollingEnabled(false);
        recyclerViewContent.setAdapter(homeVideoSortAdapter);
    }

    public void initListener(TelderoInterfaces.ListClickCallback listClickCallback, TelderoHomeVideoSort.ResponseCallback responseCallback) {
        this.listClickCallback = listClickCallback;
        this.responseCallback = responseCallback;
    }

    public void initRequest(Map<String, String> param) {
        this.param = param;
        // Stores the parameters and requests the list at once; later calls to updateRequest reuse
        // the stored map.
        updateRequest();
    }

    public void updateRequest() {
        requestSortListData();
    }

    public int getSelection() {
        return this.selection;
    }

    /**
     * For example, selection 2 in a list of 5 marks only index 2 as selected and scrolls the row
     * to it. An index outside the list leaves no item selected.
     */
    public void setSelection(int selection) {
        this.selection = selection;
        for (int i = 0; i < videoSorts.size(); i++) {
            if (i == selection) {
                videoSorts.get(i).setSelected(true);
            } else {
                videoSorts.get(i).setSelected(false);
            }
        }
        homeVideoSortAdapter.notifyDataSetChanged();
        recyclerViewContent.smoothScrollToPosition(selection);
    }

    public List<TelderoVideoSort> getSortListData() {
        // Returns the same list instance the adapter reads, so changes made through it show after
        // the next notify.
        return videoSorts;
    }

    private void requestSortListData() {
        param.put("sign", "");
        postRequest(context, param, TelderoHomeVideoSortBean.class, new SortCallback());
    }

    private class SortCallback implements RequestCallback {
        @Override
        public void onRequestSuccess(BaseEntity data, String json) {
            if (data.isSuccesses()) {
                if (data instanceof TelderoHomeVideoSortBean) {
                    TelderoHomeVideoSortBean sortBean = (TelderoHomeVideoSortBean) data;
                    if (null != sortBean && null != sortBean.getData() && sortBean.getData().getCode() == 0) {
                        // The old items are dropped only when the server code is 0; any other code
                        // keeps the current list and shows the message.
                        videoSorts.clear();
                        if (null != sortBean.getData().getInfo() && null != sortBean.getData().getInfo().getList()) {
                            for (int i = 0; i < sortBean.getData().getInfo().getList().size(); i++) {
                                TelderoVideoSort videoSort = new TelderoVideoSort(i == getSelection(), sortBean.getData().getInfo().getList().get(i));
                                videoSorts.add(videoSort);
                            }
                        }
                    } else {
                        if (null != sortBean && null != sortBean.getData() && null != sortBean.getData().getMsg()) {
                            TelderoTools.showToast(context, sortBean.getData().getMsg());
                        }
                    }
                    // The callback receives the live list in both branches, whether it was rebuilt
                    // or kept.
                    if (null != responseCallback) {
                        responseCallback.onResponse(videoSorts);
                    }
                    if (videoSorts.size() == 0) {
                        setVisibility(GONE);
                    } else {
                        setVisibility(VISIBLE);
                    }
                    homeVideoSortAdapter.notifyDataSetChanged();
                }
            } else {
                if (null != data.getMsg()) {
                    TelderoTools.showToast(context, data.getMsg());
                }
            }

            // Called on every response, success or failure, as onRequestFailed also calls it.
            doRefreshTask(TelderoHomeVideoSort.this);
        }

        @Override
        public void onRequestFailed(String message) {
            doRefreshTask(TelderoHomeVideoSort.this);
            TelderoTools.showToast(context, message);
        }
    }


    /**
     * Forwards adapter clicks unchanged; they are dropped while no listClickCallback is set.
     */
    private class SortClickListener implements TelderoHomeVideoSortAdapter.SortClickCallback {

        @Override
        public void onItemClick(int position) {
            if (null != listClickCallback) {
                listClickCallback.onItemClick(position);
            }
        }

        @Override
        public void onViewClick(int position, View view) {
            if (null != listClickCallback) {
                listClickCallback.onViewClick(position, view);
            }
        }
    }
}
