/*
 * Fetches a single, unpaged list of levels and shows it in a five-span vertical staggered grid,
 * hiding this whole view when the list comes back empty. The caller registers a click callback and
 * supplies a parameter map through initRequest; updateRequest fetches again with the same map. On
 * each code-0 reply OutlineCallback replaces the levels list and resets the adapter to
 * AllStatus.HIDE, then sets this view's visibility and notifies the adapter. doRefreshTask runs
 * after every reply or failure, and adapter clicks go to the registered callback.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.shop.TelderoHomeShopOutlineAdapter;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.shop.TelderoHomeShopLevelBean;
import com.teldero.main.util.TelderoBanScrollStaggeredGridLayoutManager;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelderoHomeShopOutline extends TelderoCustomView {

    private Context context;
    /**
     * Kept by reference, and each request writes sign into it. initRequest must set it before
     * updateRequest runs, or put throws NullPointerException.
     */
    private Map<String, String> param;
    /**
     * Created once and never reassigned; each code-0 reply clears it and refills it.
     */
    private List<TelderoHomeShopLevelBean.Level> levels;
    // View
    private RecyclerView recyclerViewContent;//内容列表
    // Adapter
    private TelderoHomeShopOutlineAdapter homeShopOutlineAdapter;
    // Callback
    private TelderoInterfaces.ListClickCallback listClickCallback;

    public TelderoHomeShopOutline(Context context) {
        super(context);
        this.context = context;
        // Using this as root attaches the layout here, so view is this view.
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_shop_outline, this);
        // Must precede initView, which hands the adapter built here to setAdapter.
        initData();
        initView(view);
    }

    public TelderoHomeShopOutline(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_shop_outline, this);
        initData();
        initView(view);
    }

    public TelderoHomeShopOutline(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_shop_outline, this);
        initData();
        initView(view);
    }

    private void initData() {
        levels = new ArrayList<>();
        homeShopOutlineAdapter = new TelderoHomeShopOutlineAdapter(context, levels, new OutlineClickListener());
    }

    private void initView(View view) {
        // There is no empty-state wrapper here; an empty list is shown by hiding the whole view
        // instead.
        recyclerViewContent = (RecyclerView) view.findViewById(R.id.recyclerViewContent);
        recyclerViewContent.setLayoutManager(new TelderoBanScrollStaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerViewContent.setItemAnimator(new DefaultItemAnimator());
        recyclerViewContent.setHasFixedSize(true);
        recyclerViewContent.setNestedScrollingEnabled(false);
        recyclerViewContent.setAdapter(homeShopOutlineAdapter);
    }

    public void initListener(TelderoInterfaces.ListClickCallback listClickCallback) {
        this.listClickCallback = listClickCallback;
    }

    public void initRequest(Map<String, String> param) {
        this.param = param;
        updateRequest();
    }

    /**
     * No page number is sent, so each call fetches the full list again.
     */
    public void updateRequest() {
        requestOutlineListData();
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException outside 0 to size-1.
     */
    public TelderoHomeShopLevelBean.Level getLevelData(int position) {
        return levels.get(position);
    }

    private void requestOutlineListData() {
        param.put("sign", "");
        postRequest(context, param, TelderoHomeShopLevelBean.class, new OutlineCallback());
    }

    private class OutlineCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity response, String listUrl) {
            if (response.isSuccesses()) {
                if (response instanceof TelderoHomeShopLevelBean) {
                    TelderoHomeShopLevelBean entity = (TelderoHomeShopLevelBean) response;
                    if (entity != null && entity.getData() != null) {
                        if (entity.getData().getCode() == 0) {
                            // There is no refresh flag: every code-0 reply replaces the whole
                            // list, and the adapter state is reset to HIDE before the new items
                            // are added.
                            levels.clear();
                            homeShopOutlineAdapter.resetState(TelderoHomeShopOutlineAdapter.AllStatus.HIDE);
                            // A null info or list leaves levels empty after the clear, which hides
                            // the view below.
                            if (entity.getData().getInfo() != null && entity.getData().getInfo().getList() != null) {
                                levels.addAll(entity.getData().getInfo().getList());
                            }
                        } else {
                            if (entity != null && entity.getData() != null) {
                                if (entity.getData().getMsg() != null) {
                                    TelderoTools.showToast(context, entity.getData().getMsg());
                                }
                            }
                        }
                    }
                    // Checked for every reply of the expected type, so a non-zero code keeps the
                    // previous items and their visibility.
                    if (levels.size() == 0) {
                        setVisibility(GONE);
                    } else {
                        setVisibility(VISIBLE);
                    }
                    homeShopOutlineAdapter.notifyDataSetChanged();
                }
            } else {
                if (response.getMsg() != null) {
                    TelderoTools.showToast(context, response.getMsg());
                }
            }
            // Runs for successful and unsuccessful replies alike, as onRequestFailed also does.
            doRefreshTask(TelderoHomeShopOutline.this);
        }

        @Override
        public void onRequestFailed(String errorCode) {
            // A transport failure leaves levels and visibility as they were.
            doRefreshTask(TelderoHomeShopOutline.this);
            TelderoTools.showToast(context, errorCode);
        }
    }

    /**
     * Passes adapter clicks through unchanged and drops them while no callback is registered.
     */
    private class OutlineClickListener implements TelderoHomeShopOutlineAdapter.OutlineClickCallback {

        @Override
        public void onItemClick(int position) {
            if (listClickCallback != null) listClickCallback.onItemClick(position);
        }

        @Override
        public void onViewClick(int viewId, View view) {
            if (listClickCallback != null) listClickCallback.onViewClick(viewId, view);
        }
    }

}
