/*
 * Contribution ranking list for a merchant room. The fragment reads type and merchid from its
 * arguments and requests getRoomContriTop. The returned entries are appended to dataList, which is
 * the list object handed to the adapter. initHeader then moves up to three leading entries out of
 * dataList into a top header, so the adapter lists only the rest. Every request path clears
 * dataList first. An empty result shows the no-data layout instead of the list.
 */
package com.teldero.main.ui.live;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoHeaderAndFooterWrapper;
import com.teldero.main.adapter.live.TelderoCrunchiesListAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.live.TelderoCrunchiesList;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.recyclerviewutils.TelderoEmptyRecyclerView;
import com.teldero.main.util.recyclerviewutils.TelderoOnRefreshListener;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class TelderoCrunchiesListFragment extends TelderoBaseFragment implements TelderoOnRefreshListener {
    /**
     * Sent with merchid in every ranking request; it comes from the "type" argument.
     */
    private int type;
    private TelderoEmptyRecyclerView recylierCrunchies;
    private TeldeRoSwipeRefreshLayoutCompat swipeRefreshLayoutCompat;
    private List<TelderoCrunchiesList.DataBean.InfoBean.ListData> dataList;
    /**
     * Holds the entries initHeader moves out of dataList; it is cleared each time the header is
     * rebuilt.
     */
    private List<TelderoCrunchiesList.DataBean.InfoBean.ListData> headerDataList = new ArrayList();
    private TelderoCrunchiesListAdapter crunchiesAdapter;
    private TelderoHeaderAndFooterWrapper<TelderoCrunchiesList.DataBean.InfoBean.ListData> headerAndFooterWrapper;
    private RelativeLayout rl_no_data;
    private Fragment eptView_Crunchies;
    private String merchid;

    public TelderoCrunchiesListFragment() {
    }

    /**
     * Stores type and merchid as arguments, where initView reads them.
     */
    public static TelderoCrunchiesListFragment newInstance(int type, String merchid) {
        TelderoCrunchiesListFragment fragment = new TelderoCrunchiesListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("merchid", merchid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_crunchies_list_fragment);
    }

    @Override
    public void initView() {
        type = getArguments().getInt("type");
        merchid = getArguments().getString("merchid");
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        recylierCrunchies = (TelderoEmptyRecyclerView) findViewById(R.id.swipe_target);
        recylierCrunchies.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayoutCompat = (TeldeRoSwipeRefreshLayoutCompat) findViewById(R.id.swipeRefreshLayoutCompat);
    }

    @Override
    public void initData() {
        // This same list object is passed to the adapter. Later appends and removals in this class
        // are followed by notifyDataSetChanged on the wrapper.
        dataList = new ArrayList<>();
        crunchiesAdapter = new TelderoCrunchiesListAdapter(mContext, dataList);
        // The wrapper adds header support around the adapter, and the RecyclerView is given the
        // wrapper, not the bare adapter.
        headerAndFooterWrapper = new TelderoHeaderAndFooterWrapper<>(crunchiesAdapter);
        recylierCrunchies.setAdapter(headerAndFooterWrapper);
    }

    /**
     * Runs after each successful response. It drops any previous header, inflates a fresh one into
     * view, which initHeaderView reads, and fills one header slot per leading entry.
     * initHeaderView makes each filled slot visible.
     */
    private void initHeader() {
        if (dataList != null && dataList.size() > 0) {
            rl_no_data.setVisibility(View.GONE);
            recylierCrunchies.setVisibility(View.VISIBLE);
            headerAndFooterWrapper.removeHeaderView();
            headerDataList.clear();
            view = LayoutInflater.from(mContext).inflate(R.layout.teldero_layout_live_reward_list_top, recylierCrunchies, false);
            // Together the conditions mean: three or more entries fill all three slots, exactly
            // two fill two, and exactly one fills one. For example, five entries put three into
            // the header and leave two in the list.
            if (dataList.size() <= 3 && dataList.size() != 3) {
                if (dataList.size() <= 2 && dataList.size() != 2) {
                    if (dataList.size() > 1 || dataList.size() == 1) {
                        headerDataList.add(dataList.get(0));
                        dataList.remove(0);
                        initHeaderView(R.id.l_layout1, R.id.tv_name1, R.id.tv_get1, R.id.iv_img1, headerDataList.get(0));
                    }
                } else {
                    headerDataList.add(dataList.get(0));
                    headerDataList.add(dataList.get(1));
                    // Each remove(0) shifts the next entry to index 0, so removing index 0 twice
                    // drops the first two entries.
                    dataList.remove(0);
                    dataList.remove(0);
                    initHeaderView(R.id.l_layout1, R.id.tv_name1, R.id.tv_get1, R.id.iv_img1, headerDataList.get(0));
                    initHeaderView(R.id.l_layout2, R.id.tv_name2, R.id.tv_get2, R.id.iv_img2, headerDataList.get(1));
                }
            } else {
                headerDataList.add(dataList.get(0));
                headerDataList.add(dataList.get(1));
                headerDataList.add(dataList.get(2));
                dataList.remove(0);
                dataList.remove(0);
                dataList.remove(0);
                initHeaderView(R.id.l_layout1, R.id.tv_name1, R.id.tv_get1, R.id.iv_img1, headerDataList.get(0));
                initHeaderView(R.id.l_layout2, R.id.tv_name2, R.id.tv_get2, R.id.iv_img2, headerDataList.get(1));
                initHeaderView(R.id.l_layout3, R.id.tv_name3, R.id.tv_get3, R.id.iv_img3, headerDataList.get(2));
            }

            headerAndFooterWrapper.addHeaderView(view);
            headerAndFooterWrapper.notifyDataSetChanged();
        } else {
            // An empty list, including a response without a list, hides the RecyclerView and shows
            // the no-data layout.
            rl_no_data.setVisibility(View.VISIBLE);
            recylierCrunchies.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one header slot (name, contribution text and circular avatar) from the inflated header
     * in view.
     */
    private void initHeaderView(int layout, int name, int get, int img, TelderoCrunchiesList.DataBean.InfoBean.ListData data) {
        ((LinearLayout) view.findViewById(layout)).setVisibility(View.VISIBLE);
        TextView tv_name = (TextView) view.findViewById(name);
        TextView tv_get = (TextView) view.findViewById(get);
        ImageView iv_img = (ImageView) view.findViewById(img);
        tv_name.setText(data.getName());
        tv_get.setText(data.getGet());
        ImageEngine.displayCircleImage(mContext, iv_img, data.getAvatar());
    }

    @Override
    public void initListener() {
        swipeRefreshLayoutCompat.setOnRefreshListener(new RefreshListener());
    }

    /**
     * Clears the old entries before requesting, so the response replaces the list instead of
     * adding to it.
     */
    @Override
    public void initRequest() {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        postMemberList();
    }

    /**
     * Clears and re-requests the same way as initRequest.
     */
    @Override
    public void onRefresh() {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        postMemberList();
    }

    private void postMemberList() {
        postRequest(TelderoParams.getRoomContriTop(merchid, type), TelderoCrunchiesList.class, new TelderoCrunchiesListFragment.RoomContriTopListCallback());
    }

    /**
     * The swipe layout's refresh handler. It clears and notifies at once, so stale rows disappear
     * while the new request runs.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        private RefreshListener() {
        }

        @Override
        public void onRefresh() {
            if (dataList != null && dataList.size() > 0) {
                dataList.clear();
                headerAndFooterWrapper.notifyDataSetChanged();
            }
            postMemberList();
        }
    }

    private class RoomContriTopListCallback implements RequestCallback {
        private RoomContriTopListCallback() {
        }

        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String returnMsg) {
            // Stops the refresh spinner first, whatever the response holds.
            swipeRefreshLayoutCompat.setRefreshing(false);
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoCrunchiesList) {
                    TelderoCrunchiesList data = (TelderoCrunchiesList) baseEntity;
                    // With code 0 and an info object, initHeader runs even when the list is null,
                    // which leads to the no-data layout.
                    if (data != null && data.getData() != null && data.getData().getCode() == 0 && data.getData().getInfo() != null) {
                        if (data.getData().getInfo().getList() != null) {
                            dataList.addAll(data.getData().getInfo().getList());
                        }
                        initHeader();
                    } else if (data != null && data.getData() != null) {
                        // Other codes only show the server message; the list keeps whatever it
                        // held, which after the clear is nothing.
                        showToast(data.getData().getMsgX());
                    }
                }
            } else {
                showToast(baseEntity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String errorMsg) {
            // A failed request shows the error and stops the spinner; the list stays cleared.
            showToast(errorMsg);
            swipeRefreshLayoutCompat.setRefreshing(false);
        }
    }
}
