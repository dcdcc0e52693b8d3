/*
 * Shows one paged list of log entries inside the tabs of TelderoRechargeLogListActivity. The
 * "pageType" and "type" arguments choose the server method, the credit type sent with it, and how
 * each row's amount and time are labelled. initData reads them and loads page 1; a pull-to-refresh
 * reloads page 1, and reaching the bottom requests the next page. Each reply passes from getData's
 * callback into showData, which replaces dataList for page 1 or appends to it. The callbacks use
 * views created in initView, so initView must run before initData.
 */
package com.teldero.main.ui.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoSpacesItemDecoration;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.mine.TelderoRechargeLogListEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.base.TelderoBaseToTopFragment;
import com.teldero.main.view.TelderoSuperRecycler;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值明细 增加明细 消费明细共用
 */
public class TelderoRechargeLogListFragment extends TelderoBaseToTopFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout srlRefresh;
    private TelderoCommonAdapter mAdapter;
    private TelderoSuperRecycler rvContent;
    private TextView textViewBackToTop;
    private List<TelderoRechargeLogListEntity.DataBean.InfoBean.ListItem> dataList;
    private TelderoBaseActivity parent;
    /**
     * These defaults apply when no arguments are given: pageType 0 and tab type 0.
     */
    private int pageType = TelderoRechargeLogListActivity.CHONGZHI_BOBI;
    private int type = 0;
    /**
     * Set from pageType in initData and sent with every request; it stays null when there are no
     * arguments or pageType is outside 0 to 3.
     */
    String credittype;

    /**
     * Page last requested; onBottom raises it before asking, and a failed later page lowers it
     * again.
     */
    private int currentPage = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_recharge_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
        textViewBackToTop = (TextView) findViewById(R.id.textViewBackToTop);
        srlRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srlRefresh.setOnRefreshListener(this);
        // A drag of 100 pixels triggers the refresh, and the spinner comes to rest 24dp from the
        // top.
        srlRefresh.setDistanceToTriggerSync(100);
        srlRefresh.setSize(SwipeRefreshLayout.LARGE);
        srlRefresh.setColorSchemeResources(R.color.color_ffc000);
        srlRefresh.setProgressViewOffset(false, 0, TelderoBaseActivity.dip2px(mContext, 24f));
        // The spinner shows from the start for the first page load; only page-1 replies switch it
        // off.
        srlRefresh.setRefreshing(true);

        dataList = new ArrayList<>();
        rvContent = (TelderoSuperRecycler) findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        //添加分割线
        rvContent.addItemDecoration(new TelderoSpacesItemDecoration(TelderoTools.dip2px(mContext, 15f), 1));
        // dataList is passed to the adapter, and showData changes it and then calls
        // notifyDataSetChanged; each row is bound through initItemView.
        mAdapter = new TelderoCommonAdapter<TelderoRechargeLogListEntity.DataBean.InfoBean.ListItem>(mContext, R.layout.teldero_recharge_loglist_item
                , dataList) {

            @Override
            protected void convert(TelderoViewHolder holder, TelderoRechargeLogListEntity.DataBean.InfoBean.ListItem item, int position) {
                initItemView(holder, item, position);
            }
        };
        rvContent.setAdapter(mAdapter);
        rvContent.setOnBottomCallback(new TelderoSuperRecycler.OnBottomCallback() {
            @Override
            public void onBottom() {
                // The page is advanced before the request and stepped back if the request fails.
                ++currentPage;
                getData(currentPage);
            }
        });
        // Scroll deltas feed onToTopScroll, which the base class uses together with getToTopView
        // and getScrollableView.
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onToTopScroll(dx, dy);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Bundle b = getArguments();
        if (b != null) {
            pageType = b.getInt("pageType");
            type = b.getInt("type");
            if (pageType == 0 || pageType == 1) {
                credittype = "credit2";
            } else if (pageType == 2) {
                credittype = "credit3";

            } else if (pageType == 3) {
                credittype = "credit1";
            }

        }
        // Arguments are read first because getData builds the request from pageType, type and
        // credittype.
        currentPage = 1;
        getData(currentPage);
    }

    @Override
    protected View getToTopView() {
        return textViewBackToTop;
    }

    @Override
    protected View getScrollableView() {
        return rvContent;
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void initListener() {

    }


    @Override
    public void onRefresh() {
        // A refresh restarts at page 1; the page-1 reply replaces the list and stops the spinner.
        currentPage = 1;
        getData(currentPage);
    }

    /**
     * 初始化列表
     *
     * @param holder
     * @param item
     * @param position
     */
    private void initItemView(TelderoViewHolder holder, TelderoRechargeLogListEntity.DataBean.InfoBean.ListItem item, int position) {
        TextView tvName = holder.getView(R.id.tv_num);
        TextView tvTime = holder.getView(R.id.tv_createtime);
        TextView tvMoney = holder.getView(R.id.tv_money);
        // pageType 0 shows the money field with the 播币 unit and a recharge or withdrawal time
        // depending on the tab. Other types show the num field, with the unit chosen by pageType,
        // and pageType 1 falls through to 播币.
        if (pageType == TelderoRechargeLogListActivity.CHONGZHI_BOBI) {
            tvName.setText(item.getTitle());
            tvMoney.setText(item.getMoney() + "播币");
            if (type == 0) {
                tvTime.setText(getString(R.string.string_recharge_time, item.getCreatetime()));
            } else {
                tvTime.setText(getString(R.string.string_withdraw_time, item.getCreatetime()));

            }
        } else {
            tvName.setText(item.getTitle()
            );
            if (pageType == TelderoRechargeLogListActivity.MINGXI_BODOU) {
                tvMoney.setText(item.getNum() + "播豆");
            }else  if (pageType == TelderoRechargeLogListActivity.MINGXI_NIUBODOU) {
                tvMoney.setText(item.getNum() + "牛播豆");
            }else {
                tvMoney.setText(item.getNum() + "播币");
            }

            // Tab 0 shows the add-time label and tab 1 the consumption-time label.
            if (type == 0) {
                tvTime.setText(getString(R.string.string_add_time, item.getCreatetime()));
            } else {
                tvTime.setText(getString(R.string.string_consumption_time, item.getCreatetime()));
            }
        }

    }

    private void getData(final int page) {
        TelderoLogger.e("teldero", page + "------");
        // Nothing is requested without user info.
        if (null == getUserInfo()) {
            return;
        }

        String methed = "";
        // pageType 0 calls the recharge log method and every other pageType calls
        // Member.GetLogcList; both send the same tab type, credit type and page.
        if (pageType == TelderoRechargeLogListActivity.CHONGZHI_BOBI) {
            methed = "Member.GetRechargeLogList";
        } else {
            methed = "Member.GetLogcList";
        }
        postRequest(TelderoParams.getRechargeLogList(type,credittype, page,methed),
                TelderoRechargeLogListEntity.class, new RequestCallback() {

                    @Override
                    public void onRequestSuccess(BaseEntity reEntity, String msg) {
                        if (reEntity.isSuccesses()) {
                            TelderoRechargeLogListEntity.DataBean.InfoBean info = ((TelderoRechargeLogListEntity) reEntity)
                                    .getData().getInfo();

                            // A null info leaves the list as it is; the page-1 steps below still
                            // stop the spinner and set the visibility.
                            if (null != info) {
                                List<TelderoRechargeLogListEntity.DataBean.InfoBean.ListItem> list = info.getList();
                                if (1 == page) {
                                    showData(1, list);
                                } else {
                                    showData(2, list);
                                }
                            }
                            if (1 == page) {
                                srlRefresh.setRefreshing(false);
                                if (TelderoRechargeLogListFragment.this.dataList.size() > 0) {
                                    rvContent.setVisibility(View.VISIBLE);
                                } else {
                                    rvContent.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            showToast(reEntity.getMsg());
                            if (1 == page) {
                                srlRefresh.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                        // For a later page, currentPage steps back only if no newer request has
                        // moved it. Example: page 3 fails while currentPage is 3, so it drops to 2
                        // and the next bottom asks for 3 again; if a refresh has reset it to 1
                        // meanwhile, it stays 1.
                        if (1 == page) {
                            srlRefresh.setRefreshing(false);
                        } else if (currentPage == page) {
                            currentPage--;
                        }
                    }
                });
    }

    /**
     * 显示数据
     * <p>
     * 1 下拉刷新 2 上拉加载
     *
     * @param info
     */
    private void showData(int type, List<TelderoRechargeLogListEntity.DataBean.InfoBean.ListItem> info) {
        // The type parameter here is the load mode from getData, 1 or 2, and it hides the tab type
        // field.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Mode 1 clears the list even when the reply is empty, so a refresh that returns no rows
        // empties the screen.
        if (type == 1) {
            dataList.clear();
            if (null != info && info.size() > 0) {
                dataList.addAll(info);
            }
            mAdapter.notifyDataSetChanged();
            srlRefresh.setRefreshing(false);
        } else {
            // Mode 2 notifies the adapter only when rows were added.
            if (null != info && info.size() > 0) {
                dataList.addAll(info);
                mAdapter.notifyDataSetChanged();
            }
        }
        // The recycler is hidden whenever there are no rows.
        if (dataList.size() > 0) {
            rvContent.setVisibility(View.VISIBLE);
        } else {
            rvContent.setVisibility(View.GONE);
        }
    }


}
