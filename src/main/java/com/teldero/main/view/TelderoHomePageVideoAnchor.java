/*
 * Shows a searched, paged list of anchors in a single-column RecyclerView, with an empty-state
 * placeholder and a result-count label. The caller registers a click callback, then hands over a
 * request-parameter map through initRequest or initViewData. Both refresh entry points set the
 * page counter to 1 and clear the list once a code-0 reply arrives; loadViewData asks for the
 * current counter value and appends the results. Every reply goes through VideoAnchorCallback,
 * which updates the anchors list and pageVideoAnchor, toggles the placeholder and calls
 * doRefreshTask on every outcome.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.common.TelderoHomePageVideoAnchorAdapter;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageAnchorBean;
import com.teldero.main.view.emptyrecyle.TelderoRecyclerViewWithEmpty;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelderoHomePageVideoAnchor extends TelderoCustomView {

    private Context context;
    /**
     * This is the caller's own map, kept by reference, so each request's sign and page writes show
     * up in the caller's map too. It is null until initRequest or initViewData runs, so any
     * earlier request throws NullPointerException at put.
     */
    private Map<String, String> param;
    /**
     * The next page to request. Both refresh paths set it to 1, and only a reply with a non-empty
     * page advances it. Example: a refresh that returns 10 items moves it from 1 to 2, so
     * loadViewData asks for page 2; if page 2 comes back empty it stays at 2, and the next load
     * asks for page 2 again.
     */
    private int pageVideoAnchor = 1;
    /**
     * Created once in initData and never replaced, only cleared and refilled, so positions passed
     * to getVideoAnchorData index into whatever it holds at that moment.
     */
    private List<TelderoHomePageAnchorBean.Anchor> anchors;
    // View
    private TextView textViewCount;//搜索内容统计
    private TelderoRecyclerViewWithEmpty recyclerViewWithEmpty;
    private RecyclerView recyclerViewContent;//内容列表
    // Adapter
    private TelderoHomePageVideoAnchorAdapter homePageVideoAnchorAdapter;
    // Callback
    private TelderoInterfaces.ListClickCallback listClickCallback;

    public TelderoHomePageVideoAnchor(Context context) {
        super(context);
        this.context = context;
        // Passing this as root attaches the layout to this view, so view is this view itself and
        // findViewById searches the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_page_video_anchor, this);
        // initData must run before initView, because initView hands the adapter created there to
        // the RecyclerView; in the other order setAdapter would receive null.
        initData();
        initView(view);
    }

    public TelderoHomePageVideoAnchor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_page_video_anchor, this);
        initData();
        initView(view);
    }

    public TelderoHomePageVideoAnchor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_page_video_anchor, this);
        initData();
        initView(view);
    }

    private void initData() {
        anchors = new ArrayList<>();
        homePageVideoAnchorAdapter = new TelderoHomePageVideoAnchorAdapter(context, anchors, new VideoAnchorClickListener());
    }

    private void initView(View view) {
        textViewCount = (TextView) view.findViewById(R.id.textViewCount);
        recyclerViewWithEmpty = (TelderoRecyclerViewWithEmpty) view.findViewById(R.id.recyclerViewWithEmpty);
        // The list lives inside the empty-state wrapper, so all RecyclerView setup goes through
        // the instance the wrapper returns.
        recyclerViewContent = recyclerViewWithEmpty.getRecyclerView();
        recyclerViewWithEmpty.setEmptyMessage(R.mipmap.teldero_home_page_search_empty, null, null);
        // Hidden at first so nothing shows before the first reply; VideoAnchorCallback decides the
        // placeholder after that.
        recyclerViewWithEmpty.setEmptyHidden(true);
        recyclerViewContent.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewContent.setItemAnimator(new DefaultItemAnimator());
        recyclerViewContent.setHasFixedSize(true);
        // Turned off so that an enclosing scrolling container does the scrolling.
        recyclerViewContent.setNestedScrollingEnabled(false);
        recyclerViewContent.setAdapter(homePageVideoAnchorAdapter);
    }

    /**
     * Optional; while it is null, VideoAnchorClickListener drops every click.
     */
    public void initListener(TelderoInterfaces.ListClickCallback listClickCallback) {
        this.listClickCallback = listClickCallback;
    }

    public void initRequest(Map<String, String> param) {
        this.param = param;
        updateRequest();
    }

    /**
     * Asks for page 1 and clears the list on a code-0 reply. Like refreshViewData, it resets
     * pageVideoAnchor to 1.
     */
    public void updateRequest() {
        pageVideoAnchor = 1;
        requestVideoAnchorListData(pageVideoAnchor, true);
    }

    /**
     * Same effect as initRequest: stores the map and fetches page 1 through refreshViewData.
     */
    public void initViewData(Map<String, String> param) {
        this.param = param;
        refreshViewData();
    }

    public void refreshViewData() {
        pageVideoAnchor = 1;
        requestVideoAnchorListData(pageVideoAnchor, true);
    }

    /**
     * The counter advances only when a reply is handled, so calls made before a reply arrives ask
     * for the same page number.
     */
    public void loadViewData() {
        requestVideoAnchorListData(pageVideoAnchor, false);
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException for any position outside 0 to size-1.
     */
    public TelderoHomePageAnchorBean.Anchor getVideoAnchorData(int position) {
        return anchors.get(position);
    }

    /**
     * The refresh flag travels with the callback, so the reply, not this call, decides whether the
     * list is cleared first.
     */
    private void requestVideoAnchorListData(int page, boolean refresh) {
        param.put("sign", "");
        param.put("page", String.valueOf(page));
        postRequest(context, param, TelderoHomePageAnchorBean.class, new VideoAnchorCallback(refresh));
    }

    private class VideoAnchorCallback implements RequestCallback {

        private boolean refresh;

        public VideoAnchorCallback(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onRequestSuccess(BaseEntity response, String listUrl) {
            // A reply not marked successful only toasts its message; the list, label and
            // placeholder stay as they were.
            if (response.isSuccesses()) {
                if (response instanceof TelderoHomePageAnchorBean) {
                    TelderoHomePageAnchorBean entity = (TelderoHomePageAnchorBean) response;
                    if (entity != null && entity.getData() != null) {
                        if (entity.getData().getCode() == 0) {
                            // Clearing waits for a code-0 reply, so a refresh that fails keeps the
                            // old items on screen.
                            if (refresh) anchors.clear();
                            if (entity.getData().getInfo() != null) {
                                // A null total hides the label, while a null info leaves the label
                                // as it was.
                                if (entity.getData().getInfo().getTotal() != null) {
                                    textViewCount.setText("搜索到" + entity.getData().getInfo().getTotal() + "个用户");
                                    textViewCount.setVisibility(VISIBLE);
                                } else {
                                    textViewCount.setVisibility(GONE);
                                }
                                if (entity.getData().getInfo().getList() != null && entity.getData().getInfo().getList().size() > 0) {
                                    pageVideoAnchor++;//当前这页有数据，则下次刷新的就是下一页
                                    anchors.addAll(entity.getData().getInfo().getList());
                                }
                            }
                        } else {
                            if (entity != null && entity.getData() != null) {
                                if (entity.getData().getMsg() != null) {
                                    TelderoTools.showToast(context, entity.getData().getMsg());
                                }
                            }
                        }
                    }
                    // Reached for every reply of the expected type, including non-zero codes, so
                    // the placeholder matches what anchors holds after this reply.
                    if (anchors.size() == 0) {
                        recyclerViewWithEmpty.setEmptyHidden(false);
                    } else {
                        recyclerViewWithEmpty.setEmptyHidden(true);
                    }
                    homePageVideoAnchorAdapter.notifyDataSetChanged();
                }
            } else {
                if (response.getMsg() != null) {
                    TelderoTools.showToast(context, response.getMsg());
                }
            }
            doRefreshTask(TelderoHomePageVideoAnchor.this);
        }

        @Override
        public void onRequestFailed(String errorCode) {
            // A transport failure leaves the list, counter and placeholder untouched.
            doRefreshTask(TelderoHomePageVideoAnchor.this);
            TelderoTools.showToast(context, errorCode);
        }
    }

    /**
     * Bridges the adapter's callback type to the caller's ListClickCallback, passing position, id
     * and view through unchanged.
     */
    private class VideoAnchorClickListener implements TelderoHomePageVideoAnchorAdapter.VideoAnchorClickCallback {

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
