/*
 * Shows the detail page of a group-buy goods item inside its host activity and lets the user pick
 * spec items before buying. initView binds views and initData fills goods, team, countdown, banner
 * and store info from the detail data the activity has already loaded, then switches between the
 * group and non-group sections by activity.isGroup. The spec popup built by
 * initGoodsSpecsPopuWindowView sends each tag click through checkOptions, checkOptionEnable,
 * checkSetSelectionEnable and hasStock to disable combinations without stock, then through
 * setSkuTitleImg to resolve the chosen option's id, price and stock. Most state is shared with the
 * host activity (infoData, specs, options, optionid, specsIds, totalCount, total), so the activity
 * must fill it before these methods run. Pulling up past the end of the scroll view calls the
 * activity's Listener to show more detail.
 */
package com.teldero.main.ui.group;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoHeaderAndFooterWrapper;
import com.teldero.main.adapter.base.TelderoSpacesItemDecoration;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.adapter.common.TelderoHomePageImagesAdapter;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.group.TelderoGroupStatusCheckBean;
import com.teldero.main.entity.group.TelderoGroupTeamListBean;
import com.teldero.main.entity.shop.TelderoGoodsBanner;
import com.teldero.main.entity.shop.TelderoGoodsSpecs;
import com.teldero.main.entity.shop.TelderoGroupStoreInfo;
import com.teldero.main.entity.shop.TelderoShopDetails;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.evaluate.view.TelderoGoodEvaluateTopView;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.TelderoTimeUtil;
import com.teldero.main.util.recyclerviewutils.TelderoEmptyRecyclerView;
import com.teldero.main.view.TelderoFlowLayout;
import com.teldero.main.view.TelderoGroupGoodsPageList;
import com.teldero.main.view.TelderoRatingBar;
import com.teldero.main.view.TelderoTagAdapter;
import com.teldero.main.view.TelderoTagFlowLayout;
import com.teldero.main.view.TelderoTagView;
import com.teldero.main.view.refreshloadmore.TelderoRefreshLoadMoreLayout;
import com.fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.io.Serializable;
import com.teldero.main.ui.common.TelderoLargeImageZoomActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the main layout and for both popups, and as the pull-up callback
 * of the refresh layout; only load-more does anything, because refresh is disabled in initView.
 */
public class TelderoGroupShopDetailsFragment extends TelderoBaseFragment implements View.OnClickListener,TelderoRefreshLoadMoreLayout.CallBack {

    /**
     * Takes no arguments: everything the fragment shows is read from the host activity, not from a
     * Bundle.
     */
    public static TelderoGroupShopDetailsFragment newInstance() {
        return
                new TelderoGroupShopDetailsFragment();
    }
    /**
     * Wraps the spec adapter so the quantity footer can be appended below the spec rows; it is
     * rebuilt each time the spec popup is built.
     */
    private TelderoHeaderAndFooterWrapper headerAndFooterWrapper;
    private ScrollView mScrollview;
    private TelderoRefreshLoadMoreLayout refreshLoadLayout;
    /**
     * Ticks down the team's remaining time; onDestroy cancels it so it stops writing to views that
     * are gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Hold the two-digit hour, minute and second parts of the team countdown.
     */
    private TextView tvHour,tvMinute,tvSecond;
    private TextView tv_favorite;
    private TabLayout tlTeamlist;
    private LinearLayout l_ptwf;
    private ViewPager viewPager;
    private LinearLayout lTeamlist, lTeaminfoNumber, lGroupMessage;
    private ImageView ivGoodsImg;
    private RecyclerView rlTeaminfo;
    private TextView tvTeaminfoNumber, tvTeaminfoNumber2, tvFqpt;
    private TextView tvGoodsCoupon, tvGoodsSubtitle, tvGoodsTotal, tvGoodsPrice;
    private TextView tvGoodsShipAddress, tvGoodsTitle;
    public TextView tv_specs_favorite;
    private TextView tv_current_length;
    private TextView tvGoodsProductprice, tvGoodsDispatchprice;
    public TextView tv_favoriternum;
    /**
     * The spec-popup views among these are reassigned each time the popup is inflated, so they
     * point at the popup shown most recently and stay null until one has been built.
     */
    public TextView tvGoodsSpecs, tvSpecsTitle, tvSpecsPrice, tv_count, tv_count_remove, tv_tv_count_add;
    public TextView tv_coupon_favorite;
    private WebView webviewGoodsdesc;
    private ImageView iv_share;
    private ViewPager vp_imgs;
    private RelativeLayout rl_goods_coupon;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the given layout; views are looked up later in initView and
        // initGoodsView.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_group_shop_details_fragment);
    }

    private TelderoGroupGoodsPageList groupGoodsList;

    /**
     * Implemented by the host activity; onSeeShowDetail is called a short delay after the user
     * pulls past the bottom of the page.
     */
    public interface Listener {
        void onSeeShowDetail();
    }

    private TelderoEmptyRecyclerView recycler_specs;

	/**
	 * Root view of the spec popup, inflated again by every call to initGoodsSpecsPopuWindowView.
	 */
	View teldero_popupwindow_specs;
    private TelderoCommonAdapter<TelderoGoodsSpecs.DataBean.InfoBean.Specs> mAdapter;
    /**
     * The popup shown last, either the spec popup or the coupon popup; onClick treats a non-null
     * value as meaning a popup has been shown when it checks for an unresolved spec.
     */
    public PopupWindow popupWindow;
    /**
     * Stays null until the activity's infoData is available; it is set in initGoodsView and again
     * each time the spec popup is built.
     */
    private TelderoShopDetails.DataBean.Info.Goods goods;
    private TelderoGoodEvaluateTopView evaluateTopView;
    /**
     * The host cast to its concrete type; many fields of this fragment's logic live on it, so any
     * other host fails the cast in initView.
     */
    private TelderoGroupShopDetailsActivity activity;

    @Override
    public void initView() {
        // The cast must happen before initData, since initGoodsView and every later method read
        // activity fields.
        activity = (TelderoGroupShopDetailsActivity) getActivity();
        l_ptwf = (LinearLayout) findViewById(R.id.l_ptwf);
        refreshLoadLayout = (TelderoRefreshLoadMoreLayout) findViewById(R.id.rlml);
        // Only pulling up is enabled; it ends in onLoadMore, which hands control to the host
        // activity.
        refreshLoadLayout.init(new TelderoRefreshLoadMoreLayout.Config(this)
                .canRefresh(false)
                .canLoadMore(true));
        // Styles the pull-up footer with a white background, a leading image and sized, coloured
        // text.
        refreshLoadLayout.getFooterLayout().setBg(android.R.color.white);
        refreshLoadLayout.getFooterLayout().setImageLeftInfo(R.mipmap.detail_pull_top, TelderoResUtil.getDimension(R.dimen.px29dp));
        refreshLoadLayout.getFooterLayout().setTextInfo(R.dimen.px28sp, R.color.color_929292);

        mScrollview = (ScrollView) findViewById(R.id.scrollview);
        rl_goods_coupon = (RelativeLayout) findViewById(R.id.rl_goods_coupon);
        tvGoodsSpecs = (TextView) findViewById(R.id.tv_goods_specs);
        tvGoodsCoupon = (TextView) findViewById(R.id.tv_goods_coupon);
        tvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
		iv_share = (ImageView) findViewById(R.id.iv_share);

        groupGoodsList = (TelderoGroupGoodsPageList) findViewById(R.id.group_goods_list);

        tlTeamlist = (TabLayout) findViewById(R.id.tl_teamlist);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        lTeamlist = (LinearLayout) findViewById(R.id.l_teamlist);
        tvFqpt = (TextView) findViewById(R.id.tv_fqpt);
        lTeaminfoNumber = (LinearLayout) findViewById(R.id.l_teaminfo_number);
        lGroupMessage = (LinearLayout) findViewById(R.id.l_group_message);
        tvTeaminfoNumber = (TextView) findViewById(R.id.tv_teaminfo_number);
        tvTeaminfoNumber2 = (TextView) findViewById(R.id.tv_teaminfo_number2);
        rlTeaminfo = (RecyclerView) findViewById(R.id.rl_teaminfo);
        tvHour = (TextView) findViewById(R.id.tv_hour);
        tvMinute = (TextView) findViewById(R.id.tv_minute);
        tvSecond = (TextView) findViewById(R.id.tv_second);

        // The remaining click listeners are attached in initListener; all of them dispatch through
        // onClick by view id.
        l_ptwf.setOnClickListener(this);
        tvFqpt.setOnClickListener(this);
        evaluateTopView = (TelderoGoodEvaluateTopView) findViewById(R.id.view_evaluate_top);
        // The activity itself receives the evaluation header's callbacks, so it has to implement
        // the listener type that view expects.
        evaluateTopView.setListener(activity);
    }

    @Override
    public void initData() {
        // Runs first because it sets goods, which the visibility and button checks below depend
        // on.
        initGoodsView();
        // Value "0" shows the team list, the group-rules strip and the recommended goods list; any
        // other value shows this team's own info and message area instead.
        if (activity.isGroup.equals("0")) {
            l_ptwf.setVisibility(View.VISIBLE);
            lTeamlist.setVisibility(View.VISIBLE);
            groupGoodsList.setVisibility(View.VISIBLE);
            lTeaminfoNumber.setVisibility(View.GONE);
            lGroupMessage.setVisibility(View.GONE);
            groupGoodsList.initTitleBar(getGoodsTitleBarView("商家推荐"));
            // Recommendations need the merchant id, so they are requested only when goods was
            // loaded; the title bar and click listener are set either way.
            if (goods != null)
                groupGoodsList.initRequest(TelderoParams.getShopRecommendGoods(goods.getMerchid()));
            groupGoodsList.initListener(new RecommentClickListener());
        } else {
            l_ptwf.setVisibility(View.GONE);
            lTeamlist.setVisibility(View.GONE);
            groupGoodsList.setVisibility(View.GONE);
            lTeaminfoNumber.setVisibility(View.VISIBLE);
            lGroupMessage.setVisibility(View.VISIBLE);
        }
        // The launch button appears only when both the user and the goods carry the flag "1";
        // putting the literal first keeps a null flag from throwing.
        String groupshost = getUserInfo().getGroupshost();
        String ishost = goods != null ? goods.getIshost() : null;
        if ("1".equals(groupshost) && "1".equals(ishost)) {
            tvFqpt.setVisibility(View.VISIBLE);
        } else {
            tvFqpt.setVisibility(View.GONE);
        }
        evaluateTopView.setInfo(activity.infoData);
    }

    /**
     * Builds one tab and one team page per team size in team.getTeamnum(); team.getList() must
     * hold at least as many entries, and entry i becomes page i's "date" argument. A null size
     * array hides the tabs and pager instead.
     */
    public void initTeamListView(TelderoGroupTeamListBean.InfoBean team) {
        // Replaces the page list on every call, so calling again rebuilds all team pages from the
        // new data.
        fragments = new ArrayList<>();
        List<String> titleList = new ArrayList<String>();
        if (team.getTeamnum() != null) {
            // With a single tab, scrollable and centred mode keeps the lone tab at its natural
            // width instead of stretching it across the bar.
            if (team.getTeamnum().length == 1) {
                tlTeamlist.setTabMode(TabLayout.MODE_SCROLLABLE);
                tlTeamlist.setTabGravity(TabLayout.GRAVITY_CENTER);
            }
            viewPager.setVisibility(View.VISIBLE);
            tlTeamlist.setVisibility(View.VISIBLE);
            for (int i = 0; i < team.getTeamnum().length; i++) {
                TelderoGroupShopTeamFragment groupShopTeamFragment = new TelderoGroupShopTeamFragment();
                Bundle bundle = new Bundle();
                // The list element is cast to Serializable for the Bundle, so its type must
                // implement it or this throws ClassCastException.
                bundle.putSerializable("date", (Serializable) team.getList().get(i));
                groupShopTeamFragment.setArguments(bundle);
                fragments.add(groupShopTeamFragment);
                // Each tab title is the team size followed by a fixed suffix, so sizes 2 and 5
                // give two tabs that start with "2" and "5".
                titleList.add(team.getTeamnum()[i] + "人拼单");
            }

            // The child fragment manager makes this fragment own the team pages, so they are kept
            // and removed with it.
            MyViewPageAdapter myViewPageAdapter = new MyViewPageAdapter(getChildFragmentManager(), titleList, fragments);
            viewPager.setAdapter(myViewPageAdapter);
            tlTeamlist.setupWithViewPager(viewPager);
            tlTeamlist.setTabsFromPagerAdapter(myViewPageAdapter);
        } else {
            viewPager.setVisibility(View.GONE);
            tlTeamlist.setVisibility(View.GONE);
        }
    }

    /**
     * Pairs page fragments with tab titles by index; the two lists must be the same length, since
     * the page count comes from the fragment list alone.
     */
    public class MyViewPageAdapter extends FragmentPagerAdapter {
        private List<String> titleList;
        private List<Fragment> fragmentList;

        public MyViewPageAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
            super(fm);
            this.titleList = titleList;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            fragment = fragmentList.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    /**
     * Fills the goods section from activity.infoData. When team info exists it picks the matching
     * group-size index, writes the team texts, starts the countdown, lists the members and
     * requests the store details; then it renders ratings, prices, shipping, promotions and the
     * image banner, which all depend on goods.
     */
    private void initGoodsView() {
        tvGoodsSubtitle = (TextView) findViewById(R.id.tv_goods_subtitle);
        tvGoodsDispatchprice = (TextView) findViewById(R.id.tv_goods_dispatchprice);
        tvGoodsShipAddress = (TextView) findViewById(R.id.tv_goods_ship_address);
        tvGoodsTitle = (TextView) findViewById(R.id.tv_goods_title);
        tvGoodsProductprice = (TextView) findViewById(R.id.tv_goods_productprice);
        tvGoodsTotal = (TextView) findViewById(R.id.tv_goods_total);
        tv_favorite = (TextView) findViewById(R.id.tv_favorite);
        TextView tv_groups_num = (TextView) findViewById(R.id.tv_groups_num);
        tv_current_length = (TextView) findViewById(R.id.tv_current_length);
        vp_imgs = (ViewPager) findViewById(R.id.vp_imgs);
        TelderoRatingBar rb_level = (TelderoRatingBar) findViewById(R.id.rb_level);
        tv_favoriternum = (TextView) findViewById(R.id.tv_favoriternum);
        TextView tv_commentnum = (TextView) findViewById(R.id.tv_commentnum);
        TextView tv_commentlevel = (TextView) findViewById(R.id.tv_commentlevel);
        RelativeLayout rl_level = (RelativeLayout) findViewById(R.id.rl_level);
        rb_level.setClickable(false);

        if (activity != null && activity.infoData != null) {
            goods = activity.infoData.getGoods();
            TelderoShopDetails.DataBean.Info.Teaminfo teaminfo = activity.infoData.getTeaminfo();
            if (teaminfo != null) {
                // Must follow the goods assignment above, because getSpecsPrice reads
                // goods.getGroupsnum().
                getSpecsPrice();
                tv_groups_num.setText(teaminfo.getNumber() + "人拼单，已拼" + goods.getSales() + "件");
                tvTeaminfoNumber.setText(teaminfo.getNumber() + "人拼单，还差" + teaminfo.getNeednum() + "人");
                tvTeaminfoNumber2.setText(teaminfo.getNumber() + "人拼单，还差" + teaminfo.getNeednum() + "人");
                // Remaining time arrives as a whole number of seconds in text; parseLong throws on
                // null or non-numeric text.
                long l = Long.parseLong(teaminfo.getRemaintime());
                if (l > 0) {
                    // Counts down in 1000 ms steps, so a remaining time of 3725 runs for 3,725,000
                    // ms; each tick, TelderoTimeUtil.formatTime splits the milliseconds left into
                    // three strings shown as hours, minutes and seconds.
                    countDownTimer = new CountDownTimer(l * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String[] time = TelderoTimeUtil.formatTime(millisUntilFinished);
                            tvHour.setText(time[0]);
                            tvMinute.setText(time[1]);
                            tvSecond.setText(time[2]);
                        }

                        @Override
                        public void onFinish() {
                            tvHour.setText("00");
                            tvMinute.setText("00");
                            tvSecond.setText("00");
                        }
                    }.start();
                } else {
                    // A remaining time of zero or less shows all zeros and starts no timer.
                    tvHour.setText("00");
                    tvMinute.setText("00");
                    tvSecond.setText("00");
                }

                // Keeps the member list from taking focus inside the scroll view while it is laid
                // out.
                rlTeaminfo.setFocusable(false);
                rlTeaminfo.setLayoutManager(new LinearLayoutManager(mContext));
                rlTeaminfo.addItemDecoration(new TelderoSpacesItemDecoration(TelderoTools.dip2px(mContext, 0), 1));
                // Each member row shows the avatar as a circle, the nickname, the join time and
                // the step title.
                TelderoCommonAdapter commonAdapter = new TelderoCommonAdapter<TelderoShopDetails.DataBean.Info.Teaminfo.Member>(getActivity(), R.layout.teldero_item_group_people, teaminfo.getMember()) {
                    @Override
                    protected void convert(TelderoViewHolder holder, TelderoShopDetails.DataBean.Info.Teaminfo.Member item, int position) {
                        ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
                        ImageEngine.displayCircleImage(mContext, iv_avatar, item.getAvatar());
                        TextView tv_nickname = (TextView) holder.getView(R.id.tv_nickname);
                        TextView tv_jointime = (TextView) holder.getView(R.id.tv_jointime);
                        TextView tv_steptitle = (TextView) holder.getView(R.id.tv_steptitle);
                        View view = holder.getView(R.id.view);

                        tv_nickname.setText(item.getNickname());
                        tv_jointime.setText(item.getJointime());
                        tv_steptitle.setText(item.getSteptitle());

                        // Hides the divider under the last member only, so the list ends without a
                        // trailing line.
                        if (position == teaminfo.getMember().size() - 1) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                };
                rlTeaminfo.setAdapter(commonAdapter);
            }
            // Requested whenever infoData exists, even without team info; the request needs
            // goods.getMerchid(), so goods must be non-null by now.
            getGroupStoreDetail();
        }
        if (goods != null) {
            // On non-group pages this overwrites the sales text set above with one that leaves out
            // the team size.
            if (!activity.isGroup.equals("1")) {
                tv_groups_num.setText("已拼" + goods.getSales() + "件");
            }
            // The whole rating row is hidden only when all three values are null; an empty string
            // hides just its own field.
            if (goods.getFavoriternum() == null && goods.getCommentnum() == null && goods.getCommentlevel() == null) {
                rl_level.setVisibility(View.GONE);
            } else {
                if (goods.getFavoriternum() == null || goods.getFavoriternum().equals("")) {
                    tv_favoriternum.setVisibility(View.GONE);
                } else {
                    tv_favoriternum.setText(goods.getFavoriternum());
                }
                if (goods.getCommentnum() == null || goods.getCommentnum().equals("")) {
                    tv_commentnum.setVisibility(View.GONE);
                } else {
                    tv_commentnum.setText("(" + goods.getCommentnum() + ")");
                }
                if (goods.getCommentlevel() == null || goods.getCommentlevel().equals("")) {
                    tv_commentlevel.setVisibility(View.GONE);
                } else {
                    tv_commentlevel.setText(goods.getCommentlevel() + "/5");
                    // The level text is parsed as a float for the stars, so "4.5" shows "4.5/5"
                    // and 4.5 stars; non-numeric text throws NumberFormatException.
                    rb_level.setStar(Float.parseFloat(goods.getCommentlevel()));
                }
            }
            activity.setFavoriteView();
            // Type 1 shows only the single goods thumbnail, hides the subtitle, address and
            // shipping rows, and replaces the promotions with one shipping line: a dispatch price
            // of exactly "0.00" gives the free-shipping text, any other price is embedded in a fee
            // line.
            if (activity.type == 1) {
                thumbs = new String[1];
                thumbs[0] = goods.getThumb();
                tvGoodsSubtitle.setVisibility(View.GONE);
                tvGoodsShipAddress.setVisibility(View.GONE);
                tvGoodsDispatchprice.setVisibility(View.GONE);
                String[] promotions = new String[1];
                promotions[0] = goods.getDispatchprice().equals("0.00") ? "单品满一件包邮" : "运费:" + goods.getDispatchprice() + "元";
                if (activity != null && activity.infoData != null)
                    activity.infoData.setPromotions(promotions);
            } else {
                // Type 2 hides the struck-through market price; the other non-1 types keep it.
                if (activity.type == 2) {
                    tvGoodsProductprice.setVisibility(View.GONE);
                }

                if (activity != null && activity.infoData != null) {
                    thumbs = activity.infoData.getThumbs();
                }

                tvGoodsSubtitle.setText(goods.getSubtitle());
                tvGoodsShipAddress.setText(goods.getShip_address());

                // Shipping is charged only when issendfree is "0" and the price text is not
                // exactly "0"; otherwise the no-fee string is shown.
                if (goods.getIssendfree().equals("0")) {
                    if (goods.getDispatchprice().equals("0")) {
                        tvGoodsDispatchprice.setText(R.string.string_goods_nodispatchprice);
                    } else {
                        tvGoodsDispatchprice.setText(getString(R.string.string_goods_dispatchprice, goods.getDispatchprice()));
                    }
                } else {
                    tvGoodsDispatchprice.setText(R.string.string_goods_nodispatchprice);
                }
            }
            // The coupon row shows only the first promotion; the full list appears in the coupon
            // popup.
            if (activity != null && activity.infoData != null) {
                String[] promotions = activity.infoData.getPromotions();
                if (promotions != null && promotions.length > 0)
                    tvGoodsCoupon.setText("优惠  " + promotions[0]);
            }
            tvGoodsTitle.setText(goods.getTitle());
            tvGoodsPrice.setText(goods.getGroupsprice());
            tvGoodsProductprice.setText("￥" + goods.getMarketprice());
            // Adds the strike-through flag to the existing paint flags with OR, so the flags
            // already set are kept.
            tvGoodsProductprice.getPaint().setFlags(tvGoodsProductprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(goods.getGroupstock())));
            // The stock is parsed as an int here, so a non-numeric groupstock throws; the trailing
            // size arguments are passed as given.
            TelderoHomePageImagesAdapter homePageImagesAdapter = new TelderoHomePageImagesAdapter(mContext, Integer.parseInt(goods.getGroupstock()), getBannerList(thumbs), new TelderoHomePageImagesAdapter.RollClickCallback() {
                @Override
                public void onItemClick(int position) {
                    // a picture (after the video, if any) opens the pictures in the large image viewer
                    int index = position - (TelderoTools.isEmpty(goods.getVideourl()) ? 0 : 1);
                    // With a video the first page is the video, so pages shift by one: page 0
                    // gives index -1 and is ignored, page 2 gives index 1 and opens the second
                    // picture; without a video the page and index are equal.
                    if (thumbs != null && index >= 0 && index < thumbs.length) {
                        ArrayList<String> names = new ArrayList<>();
                        // Builds one transition name per picture ("thumb0", "thumb1", ...) in step
                        // with the thumbs list.
                        for (int i = 0; i < thumbs.length; i++) names.add("thumb" + i);
                        Intent intent = new Intent(mContext, TelderoLargeImageZoomActivity.class);
                        intent.putStringArrayListExtra("thumbs", new ArrayList<>(java.util.Arrays.asList(thumbs)));
                        intent.putStringArrayListExtra("transitionNames", names);
                        intent.putExtra("position", index);
                        startActivity(intent);
                    }
                }

                @Override
                public void onViewClick(int position, View v) {

                }
            }, 750, 730, 0, 0);
            vp_imgs.setAdapter(homePageImagesAdapter);
            // The list is built again only to count pages; one page or none hides the counter,
            // while three pages start it at "1/3".
            List<TelderoGoodsBanner> bannerList = getBannerList(thumbs);
            if (bannerList.size() <= 1) {
                tv_current_length.setVisibility(View.GONE);
            } else {
                tv_current_length.setText("1" + "/" + bannerList.size());
            }

            String[] thumbs2 = this.thumbs;
            // The counter is refreshed on every scroll-state change; leaving page 1, which holds
            // the video when there is one, releases all video players so playback stops.
            vp_imgs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    int i = vp_imgs.getCurrentItem() + 1;
                    tv_current_length.setText(i + "/" + bannerList.size());

                    if (i != 1) {
                        JCVideoPlayer.releaseAllVideos();
                    }
                }
            });

        }

        // Runs after the type 1 branch has set its shipping promotion, so that row stays visible
        // for type 1 goods.
        if (activity != null && activity.infoData != null)
            if (activity.infoData.getPromotions() == null || activity.infoData.getPromotions().length <= 0)
                rl_goods_coupon.setVisibility(View.GONE);
    }

    /**
     * Puts the video first, with the first thumbnail as its poster, then one picture per
     * thumbnail: a video plus three thumbs gives four banners typed 1, 0, 0, 0. goods and thumbs
     * must be non-null, and with a video thumbs needs at least one entry.
     */
    private List<TelderoGoodsBanner> getBannerList(String[] thumbs) {
        List<TelderoGoodsBanner> list = new ArrayList<>();

        /*视频*/
        if (!TelderoTools.isEmpty(goods.getVideourl())) {
            TelderoGoodsBanner banner = new TelderoGoodsBanner();
            banner.setUrl(goods.getVideourl());
            banner.setType(1);
            banner.setThumb(thumbs[0]);
            list.add(banner);
        }

        /*图片*/
        for (int i = 0; i < thumbs.length; i++) {
            TelderoGoodsBanner banner = new TelderoGoodsBanner();
            banner.setUrl(thumbs[i]);
            banner.setType(0);
            list.add(banner);
        }
        return list;
    }

    /**
     * Store details from the last successful store request; initStoreDetail sets it, possibly to
     * null.
     */
    public TelderoGroupStoreInfo.Data.InfoData storeInfo;

    /**
     * Banner pictures from initGoodsView; the banner click handler reads it when a picture is
     * opened.
     */
    String[] thumbs = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only when team info came with positive remaining time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Shows a progress dialog and posts the store request for the goods' merchant; either callback
     * closes the dialog, and only a successful response with data code 0 fills the store view and
     * passes the result to the activity.
     */
    private void getGroupStoreDetail() {
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.getGroupGoodsStoreInfo(goods.getMerchid()),
                TelderoGroupStoreInfo.class,
                new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String successMsg) {
                        closeProgressDialog();
                        TelderoLogger.i("GroupShopDetails", successMsg);
                        // A null response closes the dialog and shows nothing.
                        if (baseEntity != null) {
                            if (baseEntity.isSuccesses()) {
                                if (baseEntity instanceof TelderoGroupStoreInfo) {
                                    TelderoGroupStoreInfo storeInfo = (TelderoGroupStoreInfo) baseEntity;
                                    if (storeInfo != null && storeInfo.getData() != null
                                            && storeInfo.getData().getCode() == 0) {
                                        initStoreDetail(storeInfo.getData().getInfo());
                                        activity.setGroupStoreInfo(storeInfo);
                                    } else if (storeInfo != null && storeInfo.getData() != null) {
                                        showToast(storeInfo.getData().getMsg());
                                    }
                                }
                            } else {
                                showToast(baseEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String failedMsg) {
                        closeProgressDialog();
                        showToast(failedMsg);
                    }
                });
    }

    /**
     * Fills the store card, with the default logo when none is given and a fixed fallback name
     * when the merchant name is empty; storeInfo is assigned even when info is null.
     */
    private void initStoreDetail(TelderoGroupStoreInfo.Data.InfoData info) {
        storeInfo = info;
        if (info != null) {
            ImageView iv_shopdetail_logo = (ImageView) findViewById(R.id.iv_shopdetail_logo);
            TextView tv_shopdetail_name = (TextView) findViewById(R.id.tv_shopdetail_name);
            TextView tv_shopdetail_subtitle = (TextView) findViewById(R.id.tv_shopdetail_subtitle);
            TextView tv_store_total = (TextView) findViewById(R.id.tv_store_total);
            TextView tv_store_avg = (TextView) findViewById(R.id.tv_store_avg);
            TextView tv_store_sales = (TextView) findViewById(R.id.tv_store_sales);

            if (!TextUtils.isEmpty(info.getLogo())) {
                // Corner radius 10 for the store logo; the popup images use 5.
                loadImageWithCorner(iv_shopdetail_logo, info.getLogo(), 10);
            } else {
                iv_shopdetail_logo.setImageDrawable(getResources().getDrawable(R.mipmap.teldero_logo));
            }
            tv_shopdetail_subtitle.setText(info.getDesc());
            if (TextUtils.isEmpty(info.getMerchname())) {
                tv_shopdetail_name.setText("示例商家");
            } else {
                tv_shopdetail_name.setText(info.getMerchname());
            }
            tv_store_total.setText(info.getTotal());
            tv_store_avg.setText(info.getAvg());
            tv_store_sales.setText(info.getSales());
        }

        // Runs even when info is null, scrolling the page to y = 20.
        mScrollview.smoothScrollTo(0, 20);
    }

    /**
     * Nothing is requested here; the store request starts from initGoodsView.
     */
    @Override
    public void initRequest() {

    }

    /**
     * The coupon row, share icon and team-info row all route to onClick.
     */
    @Override
    public void initListener() {
        rl_goods_coupon.setOnClickListener(this);
		iv_share.setOnClickListener(this);
        lTeaminfoNumber.setOnClickListener(this);
    }

    /**
     * Colours the popup's minus and plus buttons from activity.totalCount and activity.total; the
     * footer views must exist, so the spec popup has to have been built. For total 5: count 1
     * greys minus and darkens plus; count 3 darkens both. At the limit, the add branch in onClick
     * greys plus itself.
     */
    private void initTotal() {
        tv_count.setText(String.valueOf(activity.totalCount));
        if (activity.totalCount <= 1) {
            tv_count_remove.setTextColor(getResources().getColor(R.color.color_e3e3e3));
            tv_count_remove.setBackgroundDrawable(getResources().getDrawable(R.drawable.teldero_select_specs_goods_e3e3e3));
        } else {
            if (activity.totalCount < activity.total) {
                tv_tv_count_add.setTextColor(getResources().getColor(R.color.color_212121));
                tv_tv_count_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.teldero_select_specs_goods_212121));
            }
            tv_count_remove.setTextColor(getResources().getColor(R.color.color_212121));
            tv_count_remove.setBackgroundDrawable(getResources().getDrawable(R.drawable.teldero_select_specs_goods_212121));
        }
        if (activity.totalCount > 1) {
            tv_count_remove.setTextColor(getResources().getColor(R.color.color_212121));
            tv_count_remove.setBackgroundDrawable(getResources().getDrawable(R.drawable.teldero_select_specs_goods_212121));
        } else {
            if (activity.totalCount < activity.total) {
                tv_tv_count_add.setTextColor(getResources().getColor(R.color.color_212121));
                tv_tv_count_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.teldero_select_specs_goods_212121));
            } else {
                tv_tv_count_add.setTextColor(getResources().getColor(R.color.color_e3e3e3));
                tv_tv_count_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.teldero_select_specs_goods_e3e3e3));
            }
        }
    }

    /**
     * Index into goods.getGroupsnum() and each option's group-price array; getSpecsPrice and the
     * team-size tags set it.
     */
    public int selectGroupPostion = 0;

    /**
     * Finds where the team's size sits in the goods' size list: size "3" in ["2","3","5"] gives 1.
     * When sizes repeat the last match wins, and with no match the previous index is kept.
     */
    private void getSpecsPrice() {
        String num = activity.infoData.getTeaminfo().getNumber();
        String[] groupsnum = goods.getGroupsnum();

        for (int i = 0; i < groupsnum.length; i++) {
            if (num.equals(groupsnum[i])) {
                selectGroupPostion = i;
            }
        }
    }

    /**
     * Buy button of the spec popup; the coupon popup's buy button has the same id, so both reach
     * the same case in onClick.
     */
    TextView tv_goods_buy;

    @Override
    public void onClick(View v) {
        // One switch handles clicks from the main layout, the spec popup and the coupon popup,
        // since they all register this fragment.
        switch (v.getId()) {
            case R.id.iv_share:
                // Share text, icon and link all come from the loaded goods; before infoData exists
                // the click does nothing.
                if (activity != null && activity.infoData != null) {
                    TelderoCommonDialog.showCommonShareDialog(activity,
                            activity.infoData.getGoods().getShare_title(),
                            activity.infoData.getGoods().getShare_des(),
                            activity.infoData.getGoods().getShare_icon(),
                            activity.infoData.getGoods().getShare_url(),
                            getResources().getString(R.string.string_share_title_goods),
                            false);
                }
                break;
            case R.id.rl_goods_coupon:
                // The coupon popup opens only when at least one promotion exists.
                if (activity != null && activity.infoData != null && activity.infoData.getPromotions() != null && activity.infoData.getPromotions().length > 0) {
                    initGoodsCouponPopuwindow(activity.infoData.getPromotions(), "促销活动");
                }
                break;
            case R.id.l_teaminfo_number:
                // Stock is parsed from text, so a non-numeric value throws; with stock, taps less
                // than 500 ms apart are dropped through activity.lastClickTime before the activity
                // is asked for specs with mode "2".
                if (Integer.parseInt(goods.getGroupstock()) > 0) {
                    if (System.currentTimeMillis() - activity.lastClickTime < 500) {
                        return;
                    }
                    activity.lastClickTime = System.currentTimeMillis();
                    activity.isSingle = "2";
                    activity.getGoodsSpecs(0);
                } else {
                    showToast("库存不足");
                }
                break;
            case R.id.tv_fqpt:
                // Passes goods as a Serializable extra, so its class must implement Serializable.
                Intent intent = new Intent(mContext, TelderoGroupBoKeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", goods);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_tv_count_add:
                // Grows the count only while below the stock; at the limit it only greys the plus
                // button, then initTotal recolours both buttons.
                if (activity.totalCount < activity.total) {
                    activity.totalCount++;
                } else {
                    tv_tv_count_add.setTextColor(getResources().getColor(R.color.color_e3e3e3));
                    tv_tv_count_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.teldero_select_specs_goods_e3e3e3));
                }
                initTotal();
                break;
            case R.id.tv_count_remove:
                // The count never drops below 1 through this button.
                if (activity.totalCount > 1) {
                    activity.totalCount--;
                }
                initTotal();
                break;
            case R.id.tv_goods_buy:
                // With a popup shown, no resolved option ("0") and a spec list present, the user
                // is prompted with the spec titles still missing instead of buying.
                if (popupWindow != null && activity.optionid.equals("0") && activity.specs != null) {
                    showToast("请选择 " + noSelectTitle);
                } else {
                    // Types 0 and 1 go on to buy; type 2 only closes the popup.
                    switch (specsType) {
                        case 0:
                            if (activity.specs != null) {
                                if (popupWindow != null && activity.optionid.equals("0")) {
                                    showToast("请选择 " + noSelectTitle);
                                } else {
                                    activity.btnBuy();
                                }
                            } else {
                                activity.btnBuy();
                            }

                            break;
                        case 1:
                            if (popupWindow != null && activity.optionid.equals("0")) {
                                showToast("请选择 " + noSelectTitle);
                            } else {
                                activity.btnBuy();
                            }
                            break;
                        case 2:
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Mode of the spec popup: 1 prices from the market price and plain stock, while 0 and 2 use
     * the group price at selectGroupPostion and the group stock.
     */
    private int specsType;

    /**
     * Re-applies price and stock for activity.optionid; it does nothing when no popup has been
     * shown or no option has that id.
     */
    public void specsPrice() {
        if (popupWindow != null) {
            int length = activity.options == null ? 0 : activity.options.size();
            for (int i = 0; i < length; i++) {
                if (activity.options.get(i).getId().equals(activity.optionid)) {
                    if (tvSpecsPrice != null) {
                        switch (specsType) {
                            case 0:
                                tvSpecsPrice.setText(activity.options.get(i).getGroupsprice()[selectGroupPostion]);
                                // An empty stock text counts as 0; other non-numeric text throws
                                // NumberFormatException.
                                activity.total = Integer.parseInt(TextUtils.isEmpty(activity.options.get(i).getGroupstock()) ? "0" : activity.options.get(i).getGroupstock());
                                tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(activity.options.get(i).getGroupstock())));
                                break;
                            case 1:
                                tvSpecsPrice.setText(activity.options.get(i).getMarketprice());
                                activity.total = Integer.parseInt(TextUtils.isEmpty(activity.options.get(i).getStock()) ? "0" : activity.options.get(i).getStock());
                                tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(activity.options.get(i).getStock())));
                                break;
                            case 2:
                                tvSpecsPrice.setText(activity.options.get(i).getGroupsprice()[selectGroupPostion]);
                                activity.total = Integer.parseInt(TextUtils.isEmpty(activity.options.get(i).getGroupstock()) ? "0" : activity.options.get(i).getGroupstock());
                                tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(activity.options.get(i).getGroupstock())));
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds and shows a fresh spec popup on every call: spec rows, an optional team-size chooser,
     * the starting price and stock for the given type, the missing-spec prompt and the quantity
     * footer. Returns early without a host activity; activity.infoData must be loaded.
     */
    public void initGoodsSpecsPopuWindowView(int type) {
        noSelectTitle = "";
        if (activity == null) return;
        goods = activity.infoData.getGoods();
        specsType = type;
        teldero_popupwindow_specs = LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_group_specs, null);
        tvSpecsPrice = (TextView) teldero_popupwindow_specs.findViewById(R.id.tv_specs_price);
        tvSpecsTitle = (TextView) teldero_popupwindow_specs.findViewById(R.id.tv_specs_title);
        ivGoodsImg = (ImageView) teldero_popupwindow_specs.findViewById(R.id.iv_goods_img);
        tv_goods_buy = (TextView) teldero_popupwindow_specs.findViewById(R.id.tv_goods_buy);
        TelderoTagFlowLayout fl_group_number_list = (TelderoTagFlowLayout) teldero_popupwindow_specs.findViewById(R.id.fl_group_number_list);
        tv_goods_buy.setOnClickListener(this);
        recycler_specs = (TelderoEmptyRecyclerView) teldero_popupwindow_specs.findViewById(R.id.recycler_specs);

        // Caps the spec list at three fifths of the display height after layout; integer division
        // runs first, so a 1920 px display gives 1920 / 5 * 3 = 1152 px.
        recycler_specs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                WindowManager manager = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
                int maxHeight = manager.getDefaultDisplay().getHeight() / 5 * 3;
                if (recycler_specs.getHeight() >= maxHeight) {
                    ViewGroup.LayoutParams params = recycler_specs.getLayoutParams();
                    params.height = maxHeight;
                    recycler_specs.setLayoutParams(params);
                }
            }
        });

        recycler_specs.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_specs.addItemDecoration(new TelderoSpacesItemDecoration(TelderoTools.dip2px(mContext, 5), 1));
        // Each spec in activity.specs becomes one row built by initItemView.
        mAdapter = new TelderoCommonAdapter<TelderoGoodsSpecs.DataBean.InfoBean.Specs>(mContext, R.layout.teldero_popuwindow_item_specs, activity.specs) {
            @Override
            protected void convert(TelderoViewHolder holder, TelderoGoodsSpecs.DataBean.InfoBean.Specs specs, int position) {
                initItemView(holder, specs, position);
            }
        };

        // Mode "1" shows a chooser of team sizes; other modes hide it. The first size is marked as
        // selected.
        if (activity.isSingle.equals("1")) {
            fl_group_number_list.setVisibility(View.VISIBLE);
            TelderoTagAdapter<String> groupNumberAdapter = new TelderoTagAdapter<String>(goods.getGroupsnum()) {
                @Override
                public View getView(TelderoFlowLayout parent, int position, String number_list) {
                    RadioButton tv = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_group_specs_radiobutton, fl_group_number_list, false);
                    tv.setTag(number_list);
                    tv.setText(number_list + "人拼单");
                    return tv;
                }
            };

            groupNumberAdapter.setSelectedList(0);
            fl_group_number_list.setAdapter(groupNumberAdapter);
            fl_group_number_list.setOnTagClickListener(new TelderoTagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, TelderoFlowLayout parent) {
                    // Choosing a size changes the price index: with sizes ["2","5"], tapping the
                    // second shows index 1 of the resolved option's group prices, or of
                    // goods.getAllprice() while no option is resolved ("0").
                    selectGroupPostion = position;
                    List<TelderoGoodsSpecs.DataBean.InfoBean.Options> options = activity.options;
                    int length;
                    length = options == null ? 0 : activity.options.size();
                    if (!activity.optionid.equals("0")) {
                        for (int i = 0; i < length; i++) {
                            if (activity.options.get(i).getId().equals(activity.optionid)) {
                                if (tvSpecsPrice != null) {
                                    tvSpecsPrice.setText(activity.options.get(i).getGroupsprice()[selectGroupPostion]);
                                }
                                break;
                            }
                        }
                    } else {
                        tvSpecsPrice.setText(goods.getAllprice()[selectGroupPostion]);
                    }

                    return true;
                }
            });
        } else {
            fl_group_number_list.setVisibility(View.GONE);
        }

        if (activity != null && activity.infoData != null) {
            loadImageWithCorner(ivGoodsImg, activity.infoData.getGoods().getThumb(), 5);
            // Sets the starting price and the stock limit: types 0 and 2 use the price at
            // selectGroupPostion and the parsed group stock, type 1 the market price and
            // getTotal().
            switch (specsType) {
                case 0:
                    tvSpecsPrice.setText(activity.infoData.getGoods().getAllprice()[selectGroupPostion]);
                    activity.total = Integer.parseInt(activity.infoData.getGoods().getGroupstock());
                    break;
                case 1:
                    tvSpecsPrice.setText(activity.infoData.getGoods().getMarketprice());
                    activity.total = activity.infoData.getGoods().getTotal();
                    break;
                case 2:
                    tvSpecsPrice.setText(activity.infoData.getGoods().getAllprice()[selectGroupPostion]);
                    activity.total = Integer.parseInt(activity.infoData.getGoods().getGroupstock());
                    break;
            }
        }

        // Gathers every spec title into the prompt with a trailing space each, so specs titled A
        // and B give "A B ".
        if (activity.specs != null && activity.specs.size() > 0) {
            noSelectTitles = new String[activity.specs.size()];
            for (int i = 0; i < activity.specs.size(); i++) {
                noSelectTitles[i] = activity.specs.get(i).getTitle();
                noSelectTitle += activity.specs.get(i).getTitle() + " ";
            }
        }

        // The prompt appears only while no option is resolved; a resolved option keeps the
        // layout's title text until the next tag click.
        if (activity.optionid.equals("0"))
            tvSpecsTitle.setText("请选择:" + noSelectTitle);

        // Footer views are assigned here; initTotal and the quantity clicks depend on these
        // assignments.
        headerAndFooterWrapper = new TelderoHeaderAndFooterWrapper(mAdapter);
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_bottom_specs, null);
        tv_count_remove = (TextView) footerView.findViewById(R.id.tv_count_remove);
        tv_count = (TextView) footerView.findViewById(R.id.tv_count);
        tv_tv_count_add = (TextView) footerView.findViewById(R.id.tv_tv_count_add);

        tv_count_remove.setOnClickListener(this);
        tv_count.setOnClickListener(this);
        tv_tv_count_add.setOnClickListener(this);
        headerAndFooterWrapper.addFooterView(footerView);

        recycler_specs.setAdapter(headerAndFooterWrapper);
        // Showing replaces popupWindow, so later buy checks refer to this popup.
        showCouponPopupwindow(teldero_popupwindow_specs);
    }

    /**
     * Titles of the specs the user still has to pick; checkOptionEnable sets noSelectTitle to null
     * once every spec has a choice.
     */
    String[] noSelectTitles;
    String noSelectTitle = "";

    /**
     * Builds one spec row allowing a single choice, tagging each tag with its item id; a click
     * records or clears the row's choice in activity.specsIds and activity.specsTitles at the row
     * position, swaps the preview image and runs checkOptions.
     */
    private void initItemView(TelderoViewHolder holder, TelderoGoodsSpecs.DataBean.InfoBean.Specs specs, final int position) {
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        final TelderoTagFlowLayout fl_specs = (TelderoTagFlowLayout) holder.getView(R.id.fl_specs);
        fl_specs.setMaxSelectCount(1);
        tv_title.setText(specs.getTitle());
        final List<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item> specsList = specs.getItems();
        TelderoTagAdapter<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item> tagAdpter = new TelderoTagAdapter<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item>(specsList) {
            @Override
            public View getView(TelderoFlowLayout parent, int position, TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item item) {
                RadioButton tv = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_group_specs_radiobutton, fl_specs, false);
                tv.setTag(item.getId());
                tv.setText(item.getTitle());
                return tv;
            }
        };

        fl_specs.setAdapter(tagAdpter);
        fl_specs.setOnTagClickListener(new TelderoTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position1, TelderoFlowLayout parent) {
                TelderoTagView tagView = (TelderoTagView) view;
                // Takes the last selected index; with nothing selected it stays 0, so the row's
                // first item is used for the image and checkOptions below.
                int selectPos = 0;
                for (Integer i : fl_specs.getSelectedList()) {
                    selectPos = i;
                }
                // Unchecking clears this row's choice, drops the resolved option to "0" and shows
                // the goods-wide total again.
                if (!tagView.isChecked()) {
                    activity.specsIds[position] = null;
                    activity.specsTitles[position] = null;
                    activity.optionid = "0";
                    tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(goods.getGoods_total())));
                } else {
                    activity.specsIds[position] = specsList.get(selectPos).getId();
                    activity.specsTitles[position] = specsList.get(selectPos).getTitle();
                }
                // Uses the item's own thumbnail when it has one, otherwise the goods thumbnail.
                if (!TextUtils.isEmpty(specsList.get(selectPos).getThumb())) {
                    loadImageWithCorner(ivGoodsImg, specsList.get(selectPos).getThumb(), 5);
                } else {
                    loadImageWithCorner(ivGoodsImg, goods.getThumb(), 5);
                }

                checkOptions(specsList.get(selectPos), position);
                return true;
            }
        });
    }

    /**
     * skuTitle1 holds the chosen item titles, skuTitle the missing spec titles and titleId the
     * sorted id key. With no full choice the base goods price applies; otherwise the option whose
     * specs text equals titleId sets optionid, price, stock and image. The quantity is then
     * clamped to the stock.
     */
    private void setSkuTitleImg(String skuTitle1, String skuTitle, String titleId) {
        if (TelderoTools.isEmpty(skuTitle1) && activity != null && activity.infoData != null) {
            switch (specsType) {
                case 0:
                    tvSpecsPrice.setText(activity.infoData.getGoods().getAllprice()[selectGroupPostion]);
                    activity.total = Integer.parseInt(activity.infoData.getGoods().getGroupstock());
                    break;
                case 1:
                    tvSpecsPrice.setText(activity.infoData.getGoods().getMarketprice());
                    activity.total = activity.infoData.getGoods().getTotal();
                    break;
            }
        } else {
            // Needs an exact text match, so the option's specs text must list the ids in the same
            // ascending "_" order that checkOptionEnable builds.
            int length = activity.options == null ? 0 : activity.options.size();
            for (int i = 0; i < length; i++) {
                if (activity.options.get(i).getSpecs().equals(titleId)) {
                    activity.optionid = activity.options.get(i).getId();
                    if (tvSpecsPrice != null) {
                        switch (specsType) {
                            case 0:
                                tvSpecsPrice.setText(activity.options.get(i).getGroupsprice()[selectGroupPostion]);
                                activity.total = Integer.parseInt(TextUtils.isEmpty(activity.options.get(i).getGroupstock()) ? "0" : activity.options.get(i).getGroupstock());
                                tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(activity.options.get(i).getGroupstock())));
                                break;
                            case 1:
                                tvSpecsPrice.setText(activity.options.get(i).getMarketprice());
                                activity.total = Integer.parseInt(TextUtils.isEmpty(activity.options.get(i).getStock()) ? "0" : activity.options.get(i).getStock());
                                tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(activity.options.get(i).getStock())));
                                break;
                            case 2:
                                tvSpecsPrice.setText(activity.options.get(i).getGroupsprice()[selectGroupPostion]);
                                activity.total = Integer.parseInt(TextUtils.isEmpty(activity.options.get(i).getGroupstock()) ? "0" : activity.options.get(i).getGroupstock());
                                tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(activity.options.get(i).getGroupstock())));
                                break;
                        }
                    }
                    if (!TextUtils.isEmpty(activity.options.get(i).getThumb())) {
                        loadImageWithCorner(ivGoodsImg, activity.options.get(i).getThumb(), 5);
                    }
                }
            }
        }
        // Clamps the quantity to the stock, raises 0 to 1 when stock exists and keeps it
        // non-negative: stock 3 with count 5 gives 3, stock 0 with count 2 gives 0, stock 4 with
        // count 0 gives 1.
        activity.totalCount = activity.totalCount > activity.total ? activity.total : activity.totalCount;
        if (activity.total >= 1 && activity.totalCount == 0)
            activity.totalCount = 1;
        if (activity.totalCount < 0)
            activity.totalCount = 0;
        tv_count.setText(String.valueOf(activity.totalCount));
        initTotal();
        // A full choice shows its titles after a fixed prefix in both the popup and the page; an
        // incomplete one shows the missing titles and resets optionid to "0".
        if (!TelderoTools.isEmpty(skuTitle1)) {
            skuTitle1 = "已选择: " + skuTitle1;
            tvSpecsTitle.setText(skuTitle1);
            tvGoodsSpecs.setText(skuTitle1);
        }
        if (TelderoTools.isEmpty(skuTitle1)) {
            String str = "请选择: " + skuTitle;
            tvSpecsTitle.setText(str);
            tvGoodsSpecs.setText(str);
            activity.optionid = "0";
        }
    }

    /**
     * Lists each promotion string in a popup whose buttons all route to onClick; the buy label
     * depends on activity.type, and type 1 hides the cart button and gives buy double weight to
     * fill the row.
     */
    public void initGoodsCouponPopuwindow(String[] coup, String title) {
        View couponView = LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_coupon, null);
        ImageView iv_close = (ImageView) couponView.findViewById(R.id.iv_close);
        tv_coupon_favorite = (TextView) couponView.findViewById(R.id.tv_coupon_favorite);
        TextView tv_add_shop_car = (TextView) couponView.findViewById(R.id.tv_add_shop_car);
        TextView tvTitle = (TextView) couponView.findViewById(R.id.tv_title);
        RelativeLayout rl_favorite = (RelativeLayout) couponView.findViewById(R.id.rl_favorite);
        RelativeLayout rl_contract_customer = (RelativeLayout) couponView.findViewById(R.id.rl_contract_customer);
        TextView tv_goods_buy = (TextView) couponView.findViewById(R.id.tv_goods_buy);

        rl_favorite.setOnClickListener(this);
        tv_add_shop_car.setOnClickListener(this);
        rl_contract_customer.setOnClickListener(this);
        tv_goods_buy.setOnClickListener(this);
        tvTitle.setText(title);

        if (activity.type == 0) {
            tv_goods_buy.setText("立即购买");
        } else if (activity.type == 1) {
            tv_add_shop_car.setVisibility(View.GONE);
            tv_goods_buy.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0f));
            tv_goods_buy.setText("立即兑换");
        } else {
            tv_goods_buy.setText("立即兑换");
        }
        activity.setFavoriteView();

        // Only closes the popup; the dismiss listener set in showCouponPopupwindow restores the
        // background.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });

        TelderoEmptyRecyclerView recycler_coupon = (TelderoEmptyRecyclerView) couponView.findViewById(R.id.recycler_coupon);
        recycler_coupon.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_coupon.addItemDecoration(new TelderoSpacesItemDecoration(TelderoTools.dip2px(mContext, 5), 1));
        List<String> couponS = new ArrayList<>();
        // Copies the array into a list for the adapter; each string becomes one row title.
        Collections.addAll(couponS, coup);
        TelderoCommonAdapter<String> commonAdapter = new TelderoCommonAdapter<String>(mContext, R.layout.teldero_popuwindow_item_coupon, couponS) {
            @Override
            protected void convert(TelderoViewHolder holder, String item, int position) {
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                tv_title.setText(item);
            }
        };
        recycler_coupon.setAdapter(commonAdapter);
        showCouponPopupwindow(couponView);
    }

    /**
     * Shows the given view in a new full-width popup at the bottom of activity.l_bottom_view, dims
     * the parent to 0.5 and restores 1 when the popup is dismissed. Used for both the coupon and
     * the spec popups.
     */
    private void showCouponPopupwindow(View couponView) {
        try {
            // A view reused from an earlier popup would still have a parent, and a view with a
            // parent cannot be added again, so it is detached first.
            if (couponView != null && couponView.getParent() != null) {
                ((ViewGroup) couponView.getParent()).removeView(couponView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupWindow = new PopupWindow(couponView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getParent().darkenBackground(0.5f);
        popupWindow.setFocusable(true);
        // A transparent background drawable lets the focusable popup be dismissed by outside
        // touches and the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.showAtLocation(activity.l_bottom_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getParent().darkenBackground(1f);
            }
        });
    }

	/**
	 * Collects the tag views of every spec row into rowViews, keyed by row index, and notes the
	 * row and view whose tag equals the selected item's id. Only rows currently attached to the
	 * RecyclerView are seen.
	 */
	private void checkOptions(TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item selectItem, int listSpecsPosition) {
        int childCount = recycler_specs.getChildCount();
        
        Map<Integer, ArrayList<TelderoTagView>> rowViews = new LinkedHashMap<>();
        TelderoTagView selectedButton = null;
        int selectedRow = 0;
        // The last child is the quantity footer, not a spec row, so it is left out.
        childCount -= 1;
        for (int i = 0; i < childCount; i++) {
            View child = recycler_specs.getChildAt(i);
            if (child instanceof LinearLayout) {
                ArrayList<TelderoTagView> listButtonList = new ArrayList<>();
                LinearLayout linearLayout = (LinearLayout) child;
                int linearLayoutChildCount = linearLayout.getChildCount();
                for (int j = 0; j < linearLayoutChildCount; j++) {
                    View viewSpecsSubChild = linearLayout.getChildAt(j);
                    if (viewSpecsSubChild instanceof TelderoTagFlowLayout) {
                        TelderoTagFlowLayout telderoTagFlowLayout = (TelderoTagFlowLayout) viewSpecsSubChild;
                        int specsSubChildCount = telderoTagFlowLayout.getChildCount();
                        for (int k = 0; k < specsSubChildCount; k++) {
                            View viewBtn = telderoTagFlowLayout.getChildAt(k);
                            if (viewBtn instanceof TelderoTagView){
                            	TelderoTagView b = (TelderoTagView) viewBtn;
                                listButtonList.add(b);
	                            // Tags hold item ids as set in initItemView, so a null tag would
	                            // throw here.
	                            if (b.getTag().equals(selectItem.getId())) {
	                                selectedRow = i;
	                                selectedButton = b;
	                            }
                            }
                        }
                    }
                }
                rowViews.put(i, listButtonList);
            }
        }
        // 查看可售性
        checkOptionEnable(rowViews, selectedRow, selectedButton, selectItem, listSpecsPosition);
    }

    /**
     * Enforces one choice per row, then builds a key from the checked item ids sorted numerically
     * and joined by "_", so ids 12 and 5 give "5_12". After updating which tags are enabled, it
     * gathers the chosen titles and the titles of specs with no choice, and exactly one of the two
     * is passed on to setSkuTitleImg.
     */
    private void checkOptionEnable(Map<Integer, ArrayList<TelderoTagView>> rowViews, int selectedRow, TelderoTagView selectedButton,
                                   TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item selectItem, int listSpecsPosition) {
    	
    	// 遍历该行所有按钮
        ArrayList<TelderoTagView> tagViewList = rowViews.get(selectedRow);
        for (TelderoTagView tagView : tagViewList) {
            if (tagView != selectedButton){
                tagView.setChecked(false);
            }
        }
        
        Iterator<Integer> iterator = rowViews.keySet().iterator();
        List<Integer> specsTitles = new ArrayList<>();
        while (iterator.hasNext()) {
            Integer rowIndex = iterator.next();
            tagViewList = rowViews.get(rowIndex);
            for (TelderoTagView tagView : tagViewList){
            	if (tagView.isChecked()) {
            		// Tags must be numeric text, or Integer.valueOf throws NumberFormatException.
            		specsTitles.add(Integer.valueOf((String) tagView.getTag()));
                }
            }
            
        }
        // Sorting makes the key independent of row order: choosing 12 then 5 still gives "5_12".
        Collections.sort(specsTitles);
        String finalId = "";
        for (int title : specsTitles){
            finalId += title;
            finalId += "_";
        }
        if (finalId.endsWith("_"))
            finalId = finalId.substring(0, finalId.length() - 1);

        // map groups item ids by spec title, so specs sharing a title share one list; map1 maps
        // each item id to its title.
        Map<String, List<String>> map = new HashMap<>();
        Map<String, String> map1 = new HashMap<>();
        for (TelderoGoodsSpecs.DataBean.InfoBean.Specs specs : activity.specs) {
            if (specs.getItems() != null) {
                List<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item> items = specs.getItems();
                List<String> itemIdList;
                if (map.containsKey(specs.getTitle())){
                	itemIdList = map.get(specs.getTitle());
                } else {
	                String title = specs.getTitle();
	                itemIdList = new ArrayList<>();
	                map.put(title, itemIdList);
                }
                for (TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item item : items){
                	itemIdList.add(item.getId());
                	map1.put(item.getId(), item.getTitle());
                }
            }
        }

        List<TelderoGoodsSpecs.DataBean.InfoBean.Options> moptions = activity.options;
		// Without options nothing is enabled, disabled or retitled.
		if (moptions == null) {
			return;
		}
		checkSetSelectionEnable(moptions, rowViews);
		
        // 遍历整个列表，已选择的显示选中
		String s = "";
		String ns = "";
		
		// HashMap iteration order is not fixed, so chosen and missing titles may appear in any
		// order.
		Iterator<String> keyIterator = map.keySet().iterator();
		while (keyIterator.hasNext()) {
			String key = keyIterator.next();
			List<String> stringList = map.get(key);
			Iterator<String> iterator2 = stringList.iterator();
			boolean isSelected = false;
			while (iterator2.hasNext()) {
				String itemId = iterator2.next();
				TelderoTagView findTagView = findButton(rowViews, itemId);
				if (findTagView != null && findTagView.isChecked() && map1.get(itemId) != null) {
					s += map1.get(itemId) + " ";
					isSelected = true;
					break;
				}
			}
			// A spec with no chosen item adds its title once to the missing list; duplicates are
			// skipped by a substring check.
			if (!isSelected && stringList.size() > 0) {
				String itemId = stringList.get(0);
				String title = getOptionTitle(itemId);
				if (!TelderoTools.isEmpty(title) && !ns.contains(title)) {
					ns += title + " ";
				}
				s = "";
			}
		}
		
		// If any spec is missing, only the missing titles go on (chosen is null); otherwise only
		// the chosen titles go on. For a chosen colour and no size, the missing list is the size
		// title and the prompt becomes that title.
		if (!TelderoTools.isEmpty(ns)) {
			s = null;
		} else {
			ns = null;
		}
		this.noSelectTitle = ns;
		setSkuTitleImg(s, ns, finalId);
    }

    /**
     * For each unchecked or disabled tag, pairs its id with the checked ids of all other rows and
     * enables it only if some option with stock contains that whole set. With colour id 1 chosen,
     * sizes 4 and 5, and options "1_4" (stock 0) and "1_5" (stock 3), size 4 is disabled and size
     * 5 enabled.
     */
    private void checkSetSelectionEnable(List<TelderoGoodsSpecs.DataBean.InfoBean.Options> moptions, Map<Integer, ArrayList<TelderoTagView>> rowViews) {
        if (moptions == null || moptions.isEmpty() || rowViews == null || rowViews.isEmpty()) {
            TelderoLogger.e(getClass().getName(), "checkSetSelectionEnable, 参数错误");
            return;
        }

        // 按行检查可售性
        Map<Integer, List<TelderoTagView>> disableRowMap = new HashMap<>();
        for (Map.Entry<Integer, ArrayList<TelderoTagView>> entry : rowViews.entrySet()) {
            for (TelderoTagView b : entry.getValue()) {
                // 不可用或未选中的
                if (!b.isEnabled() || !b.isChecked()) {
                    if (!disableRowMap.containsKey(entry.getKey())) {
                        disableRowMap.put(entry.getKey(), new ArrayList<TelderoTagView>());
                    }
                    // 一行中已选中的，不用更新
                    disableRowMap.get(entry.getKey()).add(b);
                }
            }
        }

        // Every tag checked and enabled means there is nothing to re-evaluate.
        if (disableRowMap.isEmpty()) {
            return;
        }

        for (Map.Entry<Integer, List<TelderoTagView>> entry : disableRowMap.entrySet()) {
            int key = entry.getKey();
            // 其它行已选中
            Iterator<Map.Entry<Integer, ArrayList<TelderoTagView>>> iterator1 = rowViews.entrySet().iterator();
            List<TelderoTagView> otherSelectedTagViewList = new ArrayList<>();
            while (iterator1.hasNext()) {
                Map.Entry<Integer, ArrayList<TelderoTagView>> entry1 = iterator1.next();
                // key is an int, so the Integer is unboxed and values are compared.
                if (entry1.getKey() == key)
                    continue;

                //other select rows
                for (TelderoTagView p : entry1.getValue()) {
                    if (p.isChecked()) {
                        otherSelectedTagViewList.add(p);
                    }
                }
            }

            List<String> otherIdStrList = new ArrayList<>();
            for (TelderoTagView tagView : otherSelectedTagViewList) {
                otherIdStrList.add((String) tagView.getTag());
            }

            for (TelderoTagView b : entry.getValue()) {
                String idS = (String) b.getTag();
                List<String> list = new ArrayList<>();
                list.addAll(otherIdStrList);
                list.add(idS);
                // The tag's own row is not in the other-row set, so choosing another item in the
                // same row is judged only against the other rows' choices.
                if (hasStock(moptions, list)) {
                    b.setEnabled(true);
                } else {
                    b.setEnabled(false);
                }
            }

        }
    }


    /**
     * Returns true for the first option whose specs text contains every id in skuList and whose
     * stock is above zero. An id counts as present when it equals one of the "_"-separated ids in
     * that text. An empty skuList matches any option with stock.
     */
    private boolean hasStock(List<TelderoGoodsSpecs.DataBean.InfoBean.Options> moptions, List<String> skuList) {
       TelderoGoodsSpecs.DataBean.InfoBean.Options  searchOption = null;
       for (TelderoGoodsSpecs.DataBean.InfoBean.Options option : moptions){
            String specsListStr =option.getSpecs();
            boolean ok = true;
            for (String id : skuList){
            	// Tokens must match whole: specs "5_12" contain "12" and "5" but not "2" or "1".
            	if (!java.util.Arrays.asList(specsListStr.split("_")).contains(id)) {
                    ok = false;
                }
            }
            if (ok && option.getStockInt() > 0){
                searchOption = option;
                break;
            }
        }
        if (searchOption != null){
            return true;
        }
        return false;
    }

    /**
     * Returns the first attached tag whose id equals itemId, searching rows in insertion order, or
     * null when that item's row is not attached.
     */
    private TelderoTagView findButton(Map<Integer, ArrayList<TelderoTagView>> rowViews, String itemId) {
        Iterator<Integer> allRows = rowViews.keySet().iterator();
        while (allRows.hasNext()) {
            Integer rowId = allRows.next();
            ArrayList<TelderoTagView> specsItems = rowViews.get(rowId);
            for (TelderoTagView specsItem : specsItems) {
                if (specsItem.getTag().equals(itemId)) {
                    return specsItem;
                }
            }
        }
        return null;
    }

    /**
     * Returns the title of the spec that lists itemId, the last one if several do, or "" when none
     * does.
     */
    private String getOptionTitle(String itemId) {
        String specsTitle = "";
        for (TelderoGoodsSpecs.DataBean.InfoBean.Specs specs : activity.specs)
            if (specs.getItems() != null) {
                List<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item> items = specs.getItems();
                for (TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item item : items)
                    if (item.getId().equals(itemId))
                        specsTitle = specs.getTitle();
            }

        return specsTitle;
    }

    /**
     * Left empty because refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Ends the pull-up at once, then after 500 ms asks the host to show more detail.
     */
    @Override
    public void onLoadMore() {
        refreshLoadLayout.stopLoadMore();
        mUiHandler.postDelayed(new Runnable() {
            public void run() {
                onSeeShowDetail();
            }
        }, 500);
    }

    /**
     * The delay means the host may be gone or finishing by now, so the call is skipped in that
     * case.
     */
    private void onSeeShowDetail() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        if (activity instanceof Listener) {
            ((Listener) activity).onSeeShowDetail();
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment; onLoadMore posts its delayed
     * call here.
     */
    private Handler mUiHandler = new Handler();

    /**
     * Inflates a recommendation title bar with the given text and no parent; the caller attaches
     * it.
     */
    private View getGoodsTitleBarView(String title) {
        View barView = LayoutInflater.from(getContext()).inflate(R.layout.teldero_view_group_goods_page_title_bar_complex, null);
        TextView textViewTitle = (TextView) barView.findViewById(R.id.textViewTitle);
        textViewTitle.setText(title);
        return barView;
    }

    /**
     * Asks the server whether the goods is a group item before opening it;
     * GroupStatusCheckCallback picks which detail page to start.
     */
    private void requestGroupStatusCheck(String goodsId) {
        showProgressDialog("");
        postRequest(TelderoParams.getGroupStatusCheckParams(goodsId), TelderoGroupStatusCheckBean.class, new GroupStatusCheckCallback(goodsId));
    }

    /**
     * Keeps the goods id so the success path can open the right detail page for it.
     */
    private class GroupStatusCheckCallback implements RequestCallback {
        private String id;

        public GroupStatusCheckCallback(String goodsId) {
            this.id = goodsId;
        }

        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String successMsg) {
            closeProgressDialog();
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoGroupStatusCheckBean) {
                    TelderoGroupStatusCheckBean checkBean = (TelderoGroupStatusCheckBean) baseEntity;
                    if (checkBean != null && checkBean.getData() != null && checkBean.getData().getCode() == 0) {
                        if (checkBean.getData().getInfo() != null) {
                            // "0" opens the regular detail page, "1" the group detail page; any
                            // other value opens nothing.
                            if ("0".equals(checkBean.getData().getInfo().getIsgroup())) {
                                TelderoShopDetailsActivity.startShopDetailsActivity(mContext, 0, id);
                            } else if ("1".equals(checkBean.getData().getInfo().getIsgroup())) {
                                TelderoGroupShopDetailsActivity.startShopDetailsActivity(mContext, id);
                            }
                        }
                    } else if (checkBean != null && checkBean.getData() != null && checkBean.getData().getMsg() != null) {
                        showToast(checkBean.getData().getMsg());
                    }
                }
            } else {
                // A failed response shows its message only when there is one.
                if (baseEntity.getMsg() != null)
                    showToast(baseEntity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String failedMsg) {
            closeProgressDialog();
            showToast(failedMsg);
        }
    }

    /**
     * Opens a recommended item in the regular detail page with type 0, using the id at the clicked
     * position in the recommendation list.
     */
    private class RecommentClickListener implements TelderoInterfaces.ListClickCallback {
        @Override
        public void onItemClick(int position) {
        	TelderoShopDetailsActivity.startShopDetailsActivity(mContext,0, groupGoodsList.getGroupData(position).getId());
        }

        @Override
        public void onViewClick(int position, View view) {

        }

    }
}
