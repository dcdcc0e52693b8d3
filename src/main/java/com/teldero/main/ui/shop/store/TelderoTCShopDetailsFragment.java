/*
 * Renders one goods detail page from the data held by the host TelderoTCShopDetailsActivity, and
 * writes the buyer's choices back into that activity's public fields (optionid, totalCount, total,
 * specsIds, specsTitles). initView picks the price badge and hides sections by activity.type, and
 * initData then fills the goods block and the shop card and calls activity.getGoodsSpecs. A tag
 * click in the spec popup runs checkOptions, checkOptionEnable, checkSetSelectionEnable with
 * hasStock, and then setSkuTitleImg, which turns the checked ids into an option id, a price, a
 * stock figure and quantity limits. Pulling past the bottom asks the host, through Listener, to
 * show the detail view.
 */
package com.teldero.main.ui.shop.store;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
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
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.shop.TelderoGoodsBanner;
import com.teldero.main.entity.shop.TelderoGoodsSpecs;
import com.teldero.main.entity.shop.TelderoShopDetails;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.city.TelderoBobaoShopActivity;
import com.teldero.main.ui.cservice.TelderoCustomService;
import com.teldero.main.ui.evaluate.view.TelderoGoodEvaluateTopView;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.recyclerviewutils.TelderoEmptyRecyclerView;
import com.teldero.main.view.TelderoFlowLayout;
import com.teldero.main.view.TelderoRatingBar;
import com.teldero.main.view.TelderoTagAdapter;
import com.teldero.main.view.TelderoTagFlowLayout;
import com.teldero.main.view.TelderoTagView;
import com.teldero.main.view.refreshloadmore.TelderoRefreshLoadMoreLayout;
import com.fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//商家详情页面
public class TelderoTCShopDetailsFragment extends TelderoBaseFragment implements View.OnClickListener, TelderoRefreshLoadMoreLayout.CallBack {

    /**
     * Set in initView by casting the host, so this fragment only works inside
     * TelderoTCShopDetailsActivity. Almost every method reads or writes fields on it.
     */
    private TelderoTCShopDetailsActivity activity;
    /**
     * tvSpecsPrice and tvSpecsTitle belong to the spec popup and stay null until
     * initGoodsSpecsPopuWindowView first inflates it. tvGoodsSpecs belongs to the page layout.
     */
    public TextView tvSpecsPrice;
    public TextView tvSpecsTitle;
    public TextView tvGoodsSpecs;
    private TextView tv_goods_total2;
    private LinearLayout l_goods_price;
    TextView tv_add_shop_car;
    TextView tv_goods_buy;
    private ImageView ivGoodsImg;
    public RelativeLayout rlGoodsSpecs;
    private RelativeLayout rl_goods_area;
    private TextView tvGoodsCoupon;
    private TextView tvGoodsDispatchprice;
    private TextView tvGoodsShipAddress;
    private TextView tvGoodsTitle;
    private TextView tvGoodsSubtitle;
    private TextView tvGoodsPrice;
    private TextView tvGoodsProductprice;
    private TextView tvGoodsTotal;
    private TextView tv_favorite;
    private TextView tv_current_length;
    private ViewPager vp_imgs;
    /**
     * Holds whichever popup was shown last, whether spec or coupon, and is replaced on every
     * showCouponPopupwindow call. The buy click checks it for null to decide whether a spec choice
     * is required.
     */
    public PopupWindow popupWindow;
    private RelativeLayout rl_goods_coupon;
    /**
     * These three quantity controls come from the footer of the spec list. They are null until the
     * spec popup is built, and initTotal dereferences them.
     */
    public TextView tv_count;
    public TextView tv_count_remove;
    public TextView tv_tv_count_add;
    public TextView tv_coupon_favorite;
    private ImageView iv_share;
    public TextView tv_specs_favorite;
    private TelderoEmptyRecyclerView recycler_specs;
    /**
     * Binds straight to activity.specs, the same list object that checkOptionEnable and
     * getOptionTitle iterate over.
     */
    private TelderoCommonAdapter<TelderoGoodsSpecs.DataBean.InfoBean.Specs> mAdapter;
    private WebView webviewGoodsdesc;
    private Button btnShopdetailCity;
    private ImageView ivShopdetailLogo;
    private TextView tvShopdetailName;
    private TelderoCustomService dialogService;
    private ImageView imageviewGoodsType;
    private LinearLayout lPrepareBuying;
    private TelderoHeaderAndFooterWrapper headerAndFooterWrapper;
    private TelderoRefreshLoadMoreLayout refreshLoadLayout;
    private LinearLayout linearGuessLike;
    private TelderoGoodEvaluateTopView evaluateTopView;

    /**
     * Created in initPrepareBuying and cancelled in onDestroy through timerCancel.
     */
    CountDownTimer timer;
    private LinearLayout llShopdetailCity;
    /**
     * Built with no Looper argument, so it posts to the thread that created the fragment.
     * onLoadMore uses it for the delayed detail switch.
     */
    private Handler mUiHandler = new Handler();

    //店铺类型，决定跳转的店铺页面
    private String ctype = "0";

    /**
     * ctype is filled from the goods in initShopDetail. Until then, or when the goods carry an
     * empty value, this returns "0".
     */
    public String getShopType() {
        return TelderoTools.isEmpty(ctype) ? "0" : ctype;
    }

    /**
     * Takes no arguments; all data comes from the host activity's fields.
     */
    public static TelderoTCShopDetailsFragment newInstance() {
        return new TelderoTCShopDetailsFragment();
    }

    /**
     * Scrolled to y = 20 at the end of initShopDetail.
     */
    private ScrollView mScrollview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the given layout; initView and the other init methods then find
        // their views in it.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_shop_details_fragment);
    }

    /**
     * Null when the host had no infoData at initView time, and initGoodsView then skips nearly all
     * filling. initGoodsSpecsPopuWindowView reloads it from the activity.
     */
    private TelderoShopDetails.DataBean.Info.Goods goods;

    @Override
    public void initView() {
        // A host of another class throws ClassCastException here; a detached fragment gets null,
        // and the activity.type read below then throws.
        activity = (TelderoTCShopDetailsActivity) getActivity();

        // goods stays null without infoData; the type checks below still run against activity.
        if (activity != null && activity.infoData != null) {
            goods = activity.infoData.getGoods();
        }
        linearGuessLike = findViewById(R.id.linearGuessLike);
        refreshLoadLayout = findViewById(R.id.rlml);
        // Refresh is switched off and load-more is switched on, so only pulling up past the end
        // fires a callback, which is onLoadMore.
        refreshLoadLayout.init(new TelderoRefreshLoadMoreLayout.Config(this).canRefresh(false).canLoadMore(true));
        refreshLoadLayout.getFooterLayout().setBg(android.R.color.white);
        refreshLoadLayout.getFooterLayout().setImageLeftInfo(R.mipmap.detail_pull_top, TelderoResUtil.getDimension(R.dimen.px29dp));
        refreshLoadLayout.getFooterLayout().setTextInfo(R.dimen.px28sp, R.color.color_929292);
        mScrollview = findViewById(R.id.scrollview);
        rlGoodsSpecs = findViewById(R.id.rl_goods_specs);
        rl_goods_coupon = findViewById(R.id.rl_goods_coupon);
        rl_goods_area = findViewById(R.id.rl_goods_area);
        final LinearLayout l_goods_correlation = findViewById(R.id.l_goods_correlation);
        tvGoodsSpecs = findViewById(R.id.tv_goods_specs);
        tvGoodsCoupon = findViewById(R.id.tv_goods_coupon);
        tvGoodsPrice = findViewById(R.id.tv_goods_price);
        tv_goods_total2 = findViewById(R.id.tv_goods_total2);
        iv_share = findViewById(R.id.iv_share);
        Drawable drawable = null;
        // For type 0 the VIP badge shows only when vip_price parses to a non-zero float. For
        // example, "0.00" gives 0f and no badge, while "9.90" gives the badge. Text that is not a
        // number makes Float.valueOf throw NumberFormatException.
        if (activity.type == 0) {
            if (goods == null || TelderoTools.isEmpty(goods.getVip_price()) || Float.valueOf(goods.getVip_price()) == 0f) {//大于0是VIP商品
                drawable = null;
            } else {
                drawable = getResources().getDrawable(R.mipmap.icon_home_vip);
            }
        } else if (activity.type == 1) {
            drawable = getResources().getDrawable(R.mipmap.icon_niubodou_58);

            iv_share.setVisibility(View.GONE);
            l_goods_correlation.setVisibility(View.GONE);
            tv_goods_total2.setVisibility(View.VISIBLE);

            rlGoodsSpecs.setVisibility(View.GONE);
            rl_goods_area.setVisibility(View.GONE);
            if (rl_goods_coupon != null)
                rl_goods_coupon.setVisibility(View.GONE);
        } else {
            drawable = getResources().getDrawable(R.mipmap.icon_bodou_58);
        }

        // setCompoundDrawables draws using the drawable's own bounds, so without this the icon
        // would have zero size and not appear.
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Passing null for the left slot clears any badge, which is how type 0 non-VIP goods lose
        // the icon.
        tvGoodsPrice.setCompoundDrawables(drawable, null, null, null);

        evaluateTopView = findViewById(R.id.view_evaluate_top);
        // The activity receives the evaluation header's callbacks.
        evaluateTopView.setListener(activity);
    }

    /**
     * Runs after initView, whose fields (linearGuessLike, activity, evaluateTopView) it uses
     * directly.
     */
    @Override
    public void initData() {
        linearGuessLike.setVisibility(View.GONE);
        dialogService = new TelderoCustomService(getActivity());
        initGoodsView();
        // Type 1 goods have no shop card, so initShopDetail and its ctype lookup are skipped;
        // ctype then stays "0".
        if (activity.type != 1)
            initShopDetail();

        // The spec popup later reads activity.specs, and the specs row click returns early while
        // that list is null or empty.
        activity.getGoodsSpecs();

        evaluateTopView.setInfo(activity.infoData);
    }

    /**
     * Finds the goods-block views, then, only when goods is non-null, fills price, rating,
     * freight, promotions and the image pager. The two visibility checks at the end depend only on
     * infoData.
     */
    private void initGoodsView() {
        tvGoodsSubtitle = findViewById(R.id.tv_goods_subtitle);
        tvGoodsDispatchprice = findViewById(R.id.tv_goods_dispatchprice);
        tvGoodsShipAddress = findViewById(R.id.tv_goods_ship_address);
        tvGoodsTitle = findViewById(R.id.tv_goods_title);
        tvGoodsProductprice = findViewById(R.id.tv_goods_productprice);
        tvGoodsTotal = findViewById(R.id.tv_goods_total);
        tv_favorite = findViewById(R.id.tv_favorite);
        tv_current_length = findViewById(R.id.tv_current_length);
        vp_imgs = findViewById(R.id.vp_imgs);
        lPrepareBuying = findViewById(R.id.l_prepare_buying);
        l_goods_price = findViewById(R.id.l_goods_price);
        TelderoRatingBar telderoRatingBar = findViewById(R.id.rb_level);
        tv_favoriternum = findViewById(R.id.tv_favoriternum);
        final TextView tv_commentnum = findViewById(R.id.tv_commentnum);
        final TextView tv_commentlevel = findViewById(R.id.tv_commentlevel);
        RelativeLayout rl_level = findViewById(R.id.rl_level);
        telderoRatingBar.setClickable(false);
        // Everything up to the end of this block needs goods. With no goods, the views keep their
        // layout defaults.
        if (null != goods) {
            // The presale block shows only for type 0 with a presellstatus that is non-null and
            // not "0". "0".equals(null) is false, so the explicit null check is what excludes
            // null.
            if (activity.type == 0 && (!"0".equals(goods.getPresellstatus()) && goods.getPresellstatus() != null)) {
                lPrepareBuying.setVisibility(View.VISIBLE);
                l_goods_price.setVisibility(View.GONE);
                initPrepareBuying(goods);
            } else {
                lPrepareBuying.setVisibility(View.GONE);
                l_goods_price.setVisibility(View.VISIBLE);
            }

            // The rating row is hidden only when all three values are null. An empty string hides
            // just its own label.
            if (goods.getFavoriternum() != null || goods.getCommentnum() != null || goods.getCommentlevel() != null) {
                //收藏
                if (goods.getFavoriternum() != null && !goods.getFavoriternum().equals(""))
                    tv_favoriternum.setText(goods.getFavoriternum());
                else
                    tv_favoriternum.setVisibility(View.GONE);
                //评价数量
                if (goods.getCommentnum() != null && !goods.getCommentnum().equals(""))
                    tv_commentnum.setText("(" + goods.getCommentnum() + ")");
                else
                    tv_commentnum.setVisibility(View.GONE);
                //评价等级
                if (goods.getCommentlevel() != null && !goods.getCommentlevel().equals("")) {
                    tv_commentlevel.setText(goods.getCommentlevel() + "/5");
                    // The level text must parse as a float. For example, "4.5" shows "4.5/5" and
                    // 4.5 stars.
                    telderoRatingBar.setStar(Float.parseFloat(goods.getCommentlevel()));
                } else {
                    tv_commentlevel.setVisibility(View.GONE);
                }
            } else {
                rl_level.setVisibility(View.GONE);
            }

            // Refreshes the favourite state through the activity, now that the goods are known.
            activity.setFavoriteView();
            // Type 1 hides subtitle, ship address and freight, and overwrites infoData's
            // promotions with a single freight line. That line is used by the coupon text below
            // and by the coupon popup.
            if (activity.type == 1) {
                thumbs = activity.infoData.getThumbs();
                tvGoodsSubtitle.setVisibility(View.GONE);
                tvGoodsShipAddress.setVisibility(View.GONE);
                tvGoodsDispatchprice.setVisibility(View.GONE);
                // Exact string match: dispatchprice "0.00" gives the free-shipping text, while
                // "5.00" gives "运费:5.00元".
                final String arr[] = {goods.getDispatchprice().equals("0.00") ? "单品满一件包邮" : "运费:" + goods.getDispatchprice() + "元"};
                if (activity != null && activity.infoData != null)
                    activity.infoData.setPromotions(arr);
            } else {
                if (activity.type == 2) {
                    tvGoodsProductprice.setVisibility(View.GONE);
                }
                if (activity != null && activity.infoData != null) {
                    thumbs = activity.infoData.getThumbs();
                }

                tvGoodsSubtitle.setText(goods.getSubtitle());
                tvGoodsShipAddress.setText(goods.getShip_address());
                // issendfree "0" shows the freight amount unless dispatchprice is exactly "0"; any
                // other issendfree value shows the no-freight string. For example, issendfree "0"
                // with "0.00" takes the formatted-price branch, because "0.00" is not "0".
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

            if (activity != null && activity.infoData != null) {
                // Only the first promotion is shown inline; the coupon popup lists all of them.
                final String arr[] = activity.infoData.getPromotions();
                if (null != arr && arr.length > 0) {
                    tvGoodsCoupon.setText("优惠  " + arr[0]);
                }
            }

            tvGoodsTitle.setText(goods.getTitle());
            // Uses the same non-zero rule as the badge in initView. VIP goods show vip_price in
            // red; the rest show marketprice in black.
            if (TelderoTools.isEmpty(goods.getVip_price()) || Float.valueOf(goods.getVip_price()) == 0f) {//大于0是VIP商品
                tvGoodsPrice.setText("￥" + goods.getMarketprice());
                tvGoodsPrice.setTextColor(getResources().getColor(R.color.color_000000));
            } else {
                tvGoodsPrice.setText("￥" + goods.getVip_price());
                tvGoodsPrice.setTextColor(getResources().getColor(R.color.color_ff2d2d));
            }

            tvGoodsProductprice.setText("￥" + goods.getMarketprice());
            // Both stock labels start from goods_total. setSkuTitleImg later overwrites only
            // tvGoodsTotal with the chosen option's stock.
            tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(goods.getGoods_total())));

            tv_goods_total2.setText(getString(R.string.string_goods_total, String.valueOf(goods.getGoods_total())));

            // Both click callbacks are empty, so tapping a banner image or video does nothing
            // here.
            TelderoHomePageImagesAdapter adapter = new TelderoHomePageImagesAdapter(mContext, goods.getGoods_total(), getBannerList(thumbs), new TelderoHomePageImagesAdapter.RollClickCallback() {
                @Override
                public void onViewClick(int position, View view) {

                }

                @Override
                public void onItemClick(int position) {

                }
            }, 750, 730, 0, 0);

            vp_imgs.setAdapter(adapter);


            // Builds a second list with the same entries as the adapter's, so the "n/size" counter
            // counts the video slot too. For example, a video plus 3 thumbs shows "1/4".
            final List<TelderoGoodsBanner> bannerList = getBannerList(thumbs);
            if (bannerList.size() <= 1) {
                tv_current_length.setVisibility(View.GONE);
            } else {
                tv_current_length.setText("1/" + bannerList.size());
            }

            final String[] thumbs = this.thumbs;

            // The counter updates when the scroll state changes, not on page selection, and reads
            // getCurrentItem() + 1.
            vp_imgs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    int currentPos = vp_imgs.getCurrentItem() + 1;
                    tv_current_length.setText(currentPos + "/" + bannerList.size());

                    // Moving to any page but the first, which holds the video when there is one,
                    // stops all JCVideoPlayer playback.
                    if (currentPos != 1)
                        JCVideoPlayer.releaseAllVideos();
                }
            });
        }

        // Hides the coupon row when there are no promotions. For type 1 the row was already hidden
        // in initView, and the freight line keeps the array non-empty.
        if (activity != null && activity.infoData != null) {
            if (activity.infoData.getPromotions() == null || activity.infoData.getPromotions().length <= 0) {
                rl_goods_coupon.setVisibility(View.GONE);
            }
        }

        // Hides the delivery-area row when the goods or their area text is missing.
        if (activity != null && activity.infoData != null) {
            if (activity.infoData.getGoods() == null || TextUtils.isEmpty(activity.infoData.getGoods().getArea()))
                rl_goods_area.setVisibility(View.GONE);
        }
    }

    /**
     * Puts a type 1 video entry first, using thumbs[0] as its cover, then adds one type 0 entry
     * for each thumb. thumbs must be non-null, and must have at least one element when a video URL
     * is present, or indexing throws. For example, a video and 2 thumbs give 3 entries.
     */
    private List<TelderoGoodsBanner> getBannerList(String[] thumbs) {
        List<TelderoGoodsBanner> lists = new ArrayList<>();
        if (!TelderoTools.isEmpty(goods.getVideourl())) {
            TelderoGoodsBanner banner = new TelderoGoodsBanner();
            banner.setUrl(goods.getVideourl());
            banner.setType(1);
            banner.setThumb(thumbs[0]);
            lists.add(banner);
        }

        for (int i = 0; i < thumbs.length; i++) {
            TelderoGoodsBanner banner = new TelderoGoodsBanner();
            banner.setUrl(thumbs[i]);
            banner.setType(0);
            lists.add(banner);
        }

        return lists;
    }

    /**
     * Public and re-checks the same type 0 presale rule as initGoodsView, so the host can call it
     * again to refresh the countdown. All values shown come from activity.infoData, not from the
     * parameter.
     */
    public void initPrepareBuying(TelderoShopDetails.DataBean.Info.Goods goods) {
        if (activity.type == 0 && (!"0".equals(goods.getPresellstatus()) && goods.getPresellstatus() != null)) {
            lPrepareBuying.setVisibility(View.VISIBLE);
            l_goods_price.setVisibility(View.GONE);

            final TelderoShopDetails.DataBean.Info.Goods goodsData = activity.infoData.getGoods();

            final TextView tv_price = (TextView) findViewById(R.id.tv_price);
            TextView tv_message = (TextView) findViewById(R.id.tv_message);
            TextView tv_buying = (TextView) findViewById(R.id.tv_buying);
            TextView tv_wantbuy = (TextView) findViewById(R.id.tv_wantbuy);
            TextView tv_productprice = (TextView) findViewById(R.id.tv_productprice);
            final TextView tv_hour = (TextView) findViewById(R.id.tv_hour);
            final TextView tv_minute = (TextView) findViewById(R.id.tv_minute);
            final TextView tv_second = (TextView) findViewById(R.id.tv_second);
            final TextView tv_millisecond = (TextView) findViewById(R.id.tv_millisecond);
            tv_price.setText(goodsData.getMarketprice());
            tv_productprice.setText(goodsData.getProductprice() + "播币");
            // ORs the strike-through flag into the existing paint flags so the other flags stay.
            tv_productprice.getPaint().setFlags(tv_productprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tv_message.setText(goodsData.getMessage());
            tv_wantbuy.setText(goodsData.getWantbuy() + "人想买");
            long currentTime = 0;
            // Status "1" counts down to the start time and "2" to the end time. Any other non-"0"
            // status leaves currentTime at 0.
            if ("1".equals(goodsData.getPresellstatus())) {
                tv_buying.setText("距开抢还剩");
                currentTime = goodsData.getStime();
            } else if ("2".equals(goodsData.getPresellstatus())) {
                tv_buying.setText("距结束仅剩");
                currentTime = goodsData.getEtime();
            }

            // The times are treated as seconds and multiplied to milliseconds below. For example,
            // stime 1000 and ntime 400 give 600 s, or 600000 ms. A zero or negative span makes
            // CountDownTimer.start call onFinish at once.
            long timeCount = currentTime - goodsData.getNtime();
            // A new timer replaces the field; timerCancel only cancels the one held there. The 100
            // ms interval matches the tenths digit from formatTime.
            timer = new CountDownTimer(timeCount * 1000, 100) {
                //第一个参数：代表总共的时间，第二个参数：下次倒计时间的间隔
                @Override
                public void onTick(long millisUntilFinished) {
                    //剩余时间
                    String[] countdown = formatTime(millisUntilFinished);
                    tv_hour.setText(countdown[0]);
                    tv_minute.setText(countdown[1]);
                    tv_second.setText(countdown[2]);
                    tv_millisecond.setText(countdown[3]);
                }

                @Override
                public void onFinish() {
                    tv_hour.setText("00");
                    tv_minute.setText("00");
                    tv_second.setText("00");
                    tv_millisecond.setText("0");

                    // Zeroes the display, then asks the activity to reload, which can show the
                    // next presale phase.
                    activity.upDataFragment();

                }
            };
            timerStart();
        } else {
            lPrepareBuying.setVisibility(View.GONE);
            l_goods_price.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels the countdown so onTick stops writing to views of a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timerCancel();
    }

    /**
     * Splits a millisecond count into two-digit hours, minutes and seconds plus one tenths digit.
     * For example, 3723456 gives 1 h, 2 min, 3 s and 456 ms, so ["01","02","03","4"]. Hours are
     * not wrapped at 24, so 100 h gives "100".
     */
    public String[] formatTime(long ms) {
        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;
        long hour = ms / hh;
        long minute = (ms - hour * hh) / mi;
        long second = (ms - hour * hh - minute * mi) / ss;
        long milliSecond = (ms - hour * hh - minute * mi - second * ss) / 100;

        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;
        String strMilliSecond = "" + milliSecond;
        String arr[] = {strHour, strMinute, strSecond, strMilliSecond};
        return arr;
    }

    /**
     * Null-safe, because the timer exists only after a presale countdown was set up.
     */
    public void timerCancel() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * Requires initPrepareBuying to have assigned timer first.
     */
    public void timerStart() {
        timer.start();
    }

    /**
     * Takes ctype from the goods. The first time a non-empty ctype arrives, the latest user info
     * is requested once. ctype "0" shows the city badge and opens TelderoTCStoreDetailsActivity;
     * "1" shows the bobao badge and opens TelderoBobaoShopActivity. Other values show no badge and
     * do nothing on click. The clicks read ctype when they happen, not when the listener is set.
     */
    private void initShopDetail() {


        // The shop card is made visible before the data check, so it shows even when shopdetail
        // turns out null.
        final LinearLayout l_tc_shop_details = findViewById(R.id.l_tc_shop_details);
        l_tc_shop_details.setVisibility(View.VISIBLE);


        final TelderoShopDetails.DataBean.Info.ShopDetail shopdetail;
        if (activity != null && activity.infoData != null) {
            shopdetail = activity.infoData.getShopdetail();

            // getGoods() is dereferenced here without a null check, so infoData must carry goods.
            if (!TelderoTools.isEmpty(activity.infoData.getGoods().getCtype())) {
                ctype = activity.infoData.getGoods().getCtype();
                if (isFirstVisible) {
                    ((TelderoBaseActivity) getActivity()).getLatestUserInfo();
                    isFirstVisible = false;
                }
            }
        } else {
            shopdetail = null;
        }

        // The logo, name, badge and both click targets are set only when shop details exist.
        if (shopdetail != null) {
            btnShopdetailCity = findViewById(R.id.btn_tc_shopdetail_city);
            llShopdetailCity = findViewById(R.id.ll_shopdetail_city);
            ivShopdetailLogo = findViewById(R.id.iv_tc_shopdetail_logo);
            tvShopdetailName = findViewById(R.id.tv_tc_shopdetail_name);
            imageviewGoodsType = findViewById(R.id.imageviewGoodsType);
            switch (ctype) {
                case "0":
                    imageviewGoodsType.setImageResource(R.mipmap.teldero_local_shop_city);
                    break;
                case "1":
                    imageviewGoodsType.setImageResource(R.mipmap.teldero_local_shop_bobao);
                    break;
                default:
                    break;
            }

            if (!TextUtils.isEmpty(shopdetail.getLogo())) {
                // The shop logo uses a corner radius of 10; the goods images elsewhere use 5.
                loadImageWithCorner(ivShopdetailLogo, shopdetail.getLogo(), 10);
            } else {
                ivShopdetailLogo.setImageDrawable(getResources().getDrawable(R.mipmap.teldero_logo));
            }

            // An empty shop name falls back to a fixed display name.
            if (TextUtils.isEmpty(shopdetail.getShopname())) {
                tvShopdetailName.setText("示例商城");
            } else {
                tvShopdetailName.setText(shopdetail.getShopname());
            }

            btnShopdetailCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (ctype) {
                        case "0":
                            TelderoTCStoreDetailsActivity.startTCStoreDetailsActivity(mContext, shopdetail.getShopid());
                            break;
                        case "1":
                            TelderoBobaoShopActivity.startBobaoShopActivity(mContext, shopdetail.getShopid());
                            break;
                    }
                }
            });

            // The whole card repeats the button's routing, so a tap anywhere on it opens the same
            // shop page.
            l_tc_shop_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (ctype) {
                        case "0":
                            TelderoTCStoreDetailsActivity.startTCStoreDetailsActivity(mContext, shopdetail.getShopid());
                            break;
                        case "1":
                            TelderoBobaoShopActivity.startBobaoShopActivity(mContext, shopdetail.getShopid());
                            break;
                    }
                }
            });
        }

        // Runs whether or not shop details were found.
        mScrollview.smoothScrollTo(0, 20);
    }

    /**
     * Never fires, because refresh was disabled in initView.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Stops the footer animation first, then switches to the detail view 500 ms later on the UI
     * handler.
     */
    @Override
    public void onLoadMore() {
        refreshLoadLayout.stopLoadMore();
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onSeeShowDetail();
            }
        }, 500);
    }

    /**
     * The check is repeated here because the activity can finish during the 500 ms delay. A host
     * that does not implement Listener gets no call.
     */
    private void onSeeShowDetail() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof TelderoTCShopDetailsFragment.Listener) {
                ((TelderoTCShopDetailsFragment.Listener) activity).onSeeShowDetail();
            }
        }
    }

    /**
     * Implemented by the host activity to react when the user pulls past the end of the goods
     * page.
     */
    public interface Listener {
        void onSeeShowDetail();
    }

    /**
     * The data comes from the host activity, so this fragment makes no request of its own.
     */
    @Override
    public void initRequest() {

    }

    /**
     * Only the four page rows are wired here. The popup buttons join the same onClick when their
     * popups are built.
     */
    @Override
    public void initListener() {
        rlGoodsSpecs.setOnClickListener(this);
        rl_goods_coupon.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        rl_goods_area.setOnClickListener(this);
    }

    /**
     * Updates the quantity text and button colours. Remove is grey at 1 or below and dark above.
     * Add is dark while totalCount < total, and is greyed here only when the count is at most 1
     * and not below total. For example, total 5 and count 1 give remove grey and add dark. Total 1
     * and count 1 give both grey. Total 3 and count 3 give remove dark and leave add as it was.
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
     * One handler serves the page rows and the buttons of both popup kinds, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                if (activity != null && activity.infoData != null) {
                    TelderoCommonDialog.showCommonShareDialog(activity, activity.infoData.getGoods().getShare_title(), activity.infoData.getGoods().getShare_des(), activity.infoData.getGoods().getShare_icon(), activity.infoData.getGoods().getShare_url(), getResources().getString(R.string.string_share_title_goods), false);
                }
                break;
            // This id exists only in the popups, whose customer-service rows are wired to this
            // handler.
            case R.id.rl_contract_customer:
                activity.showCustomDialog();
                break;
            case R.id.rl_goods_coupon:
                if (activity != null && activity.infoData != null && activity.infoData.getPromotions() != null && activity.infoData.getPromotions().length > 0) {
                    initGoodsCouponPopuwindow(activity.infoData.getPromotions(), "促销活动");
                }
                break;
            case R.id.rl_goods_area:
                if (activity != null && activity.infoData != null) {
                    // The area text is wrapped in a one-element array so the coupon popup can list
                    // it.
                    initGoodsCouponPopuwindow(new String[]{activity.infoData.getGoods().getArea()}, "配送范围说明");
                }
                break;
            case R.id.rl_goods_specs:
                // The spec popup opens in mode 2 (buy now) and only after specs have loaded.
                if (activity.specs == null || activity.specs.size() <= 0) return;
                initGoodsSpecsPopuWindowView(2);
                break;
            case R.id.tv_count_remove:
                // The count never goes below 1 through this button.
                if (activity.totalCount > 1) {
                    activity.totalCount--;
                }
                initTotal();
                break;
            case R.id.tv_tv_count_add:
                // The count stops at total, the stock of the chosen option or of the goods. At the
                // limit the add button is greyed instead.
                if (activity.totalCount < activity.total) {
                    activity.totalCount++;
                } else {
                    tv_tv_count_add.setTextColor(getResources().getColor(R.color.color_e3e3e3));
                    tv_tv_count_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.teldero_select_specs_goods_e3e3e3));
                }
                initTotal();
                break;
            case R.id.tv_goods_buy:
                // popupWindow is set by every popup, including the coupon one, so once any popup
                // has shown, an incomplete selection (optionid "0") is blocked with the names of
                // the unselected specs.
                if (popupWindow != null && activity.optionid.equals("0")) {
                    showToast("请选择 " + noSelectTitle);
                    return;
                }

                // specsType is 0 until the spec popup is first opened, so a buy tap in the coupon
                // popup before that adds to the cart. Modes 1 and 2 create an order.
                switch (specsType) {
                    case 0://加入购物车
                        activity.addShopmemberCart();
                        break;
                    case 1:
                    case 2://立即兑换/购买
                        activity.goodsCreate();
                        break;
                }
                break;
            case R.id.tv_add_shop_car:
                ((TelderoTCShopDetailsActivity) getActivity()).addShopmemberCart();
                break;
        }
    }

    /**
     * The mode last passed to initGoodsSpecsPopuWindowView; onClick reads it to decide between
     * cart and order.
     */
    private int specsType;

    /**
     * Builds the spec popup view once and caches it in teldero_popupwindow_specs, so checked tags
     * persist between openings. Every call then reconfigures the buttons for the given mode and
     * shows the popup.
     */
    public void initGoodsSpecsPopuWindowView(int specsType) {
        if (activity == null) return;

        goods = activity.infoData.getGoods();

        this.specsType = specsType;
        // Because the view is built only once, its adapter stays bound to whatever list
        // activity.specs held at the first call.
        if (teldero_popupwindow_specs == null) {

            teldero_popupwindow_specs = LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_specs, null);
            tvSpecsPrice = (TextView) teldero_popupwindow_specs.findViewById(R.id.tv_specs_price);
            tvSpecsTitle = (TextView) teldero_popupwindow_specs.findViewById(R.id.tv_specs_title);
            tv_add_shop_car = (TextView) teldero_popupwindow_specs.findViewById(R.id.tv_add_shop_car);
            ivGoodsImg = (ImageView) teldero_popupwindow_specs.findViewById(R.id.iv_goods_img);
            tv_goods_buy = (TextView) teldero_popupwindow_specs.findViewById(R.id.tv_goods_buy);
            final RelativeLayout rl_favorite = teldero_popupwindow_specs.findViewById(R.id.rl_favorite);
            tv_specs_favorite = (TextView) teldero_popupwindow_specs.findViewById(R.id.tv_specs_favorite);
            RelativeLayout rl_contract_customer = teldero_popupwindow_specs.findViewById(R.id.rl_contract_customer);

            rl_favorite.setOnClickListener(this);
            tv_add_shop_car.setOnClickListener(this);
            rl_contract_customer.setOnClickListener(this);
            tv_goods_buy.setOnClickListener(this);

            recycler_specs = teldero_popupwindow_specs.findViewById(R.id.recycler_specs);
            ImageView iv_close = teldero_popupwindow_specs.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                }
            });

            // Caps the list at 3/5 of the screen height whenever it grows that tall. For example,
            // a 1920 px screen gives 1920 / 5 * 3 = 1152. The listener stays registered, so the
            // check repeats on every layout pass.
            recycler_specs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    int screenHeight = wm.getDefaultDisplay().getHeight();
                    int maxRecyclerViewHeight = screenHeight / 5 * 3;
                    if (recycler_specs.getHeight() >= maxRecyclerViewHeight)
                        recycler_specs.getLayoutParams().height = maxRecyclerViewHeight;
                }
            });
            recycler_specs.setLayoutManager(new LinearLayoutManager(mContext));
            recycler_specs.addItemDecoration(new TelderoSpacesItemDecoration(TelderoTools.dip2px(mContext, 5), LinearLayout.VERTICAL));
            // Each spec group becomes one row, drawn by initItemView.
            mAdapter = new TelderoCommonAdapter<TelderoGoodsSpecs.DataBean.InfoBean.Specs>(mContext, R.layout.teldero_popuwindow_item_specs, activity.specs) {
                @Override
                protected void convert(TelderoViewHolder holder, final TelderoGoodsSpecs.DataBean.InfoBean.Specs specs, final int position) {
                    initItemView(holder, specs, position);
                }
            };

            if (activity != null && activity.infoData != null) {
                loadImageWithCorner(ivGoodsImg, activity.infoData.getGoods().getThumb(), 5);

                tvSpecsPrice.setText("价格：" + activity.infoData.getGoods().getMarketprice());
            }

            // Joins every spec title with a trailing space onto noSelectTitle, which starts empty
            // on this first build. For example, "Color" and "Size" give "Color Size ".
            noSelectTitles = new String[activity.specs.size()];
            if (activity.specs != null && activity.specs.size() > 0) {
                for (int i = 0; i < activity.specs.size(); i++) {
                    noSelectTitles[i] = activity.specs.get(i).getTitle();
                    noSelectTitle = noSelectTitle + activity.specs.get(i).getTitle() + " ";
                }
            }
            // The prompt is shown only while no full option is chosen.
            if (activity.optionid.equals("0"))
                tvSpecsTitle.setText("请选择:" + noSelectTitle);

            // The quantity footer is added as the last list item; checkOptions excludes it by
            // subtracting one from the child count.
            headerAndFooterWrapper = new TelderoHeaderAndFooterWrapper(mAdapter);
            View footView = LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_bottom_specs, null);
            tv_count_remove = footView.findViewById(R.id.tv_count_remove);
            tv_count = footView.findViewById(R.id.tv_count);
            tv_tv_count_add = footView.findViewById(R.id.tv_tv_count_add);
            tv_count_remove.setOnClickListener(this);
            tv_count.setOnClickListener(this);
            tv_tv_count_add.setOnClickListener(this);
            headerAndFooterWrapper.addFooterView(footView);
            recycler_specs.setAdapter(headerAndFooterWrapper);
        }


        // Mode 0 shows a single full-width confirm button.
        if (specsType == 0) {//加入购物车
            tv_add_shop_car.setVisibility(View.GONE);
            tv_goods_buy.setVisibility(View.VISIBLE);
            tv_goods_buy.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
            tv_goods_buy.setText("确定");
        } else if (specsType == 1) {
            tv_add_shop_car.setVisibility(View.GONE);
            tv_goods_buy.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
            tv_goods_buy.setText("确定");
        } else {//立即购买
            // Type 0 presale status "1" hides the buy button and turns the cart button into the
            // full-width main action. Status "2" shows both, with the rush-buy label. Other
            // statuses show cart and buy now at equal width.
            if (activity.type == 0) {
                tv_add_shop_car.setVisibility(View.VISIBLE);
                if ("1".equals(goods.getPresellstatus())) {
                    tv_goods_buy.setVisibility(View.GONE);
                    tv_add_shop_car.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
                    tv_add_shop_car.setBackgroundColor(getResources().getColor(R.color.color_ffc000));
                    tv_add_shop_car.setTextColor(getResources().getColor(R.color.white));
                } else if ("2".equals(goods.getPresellstatus())) {
                    tv_goods_buy.setVisibility(View.VISIBLE);
                    tv_add_shop_car.setVisibility(View.VISIBLE);
                    tv_goods_buy.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                    tv_goods_buy.setText("马上抢");
                } else {
                    tv_goods_buy.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                    tv_goods_buy.setText("立即购买");
                }
            } else {
                tv_add_shop_car.setVisibility(View.GONE);
                tv_goods_buy.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
                tv_goods_buy.setText("立即兑换");
            }
        }

        showCouponPopupwindow(teldero_popupwindow_specs);
    }

    /**
     * Each spec row is a single-select tag layout of RadioButtons. Each button's tag is its item
     * id, which checkOptions and findButton match against.
     */
    private void initItemView(TelderoViewHolder holder, TelderoGoodsSpecs.DataBean.InfoBean.Specs specs, final int position) {
        TextView tv_title = holder.getView(R.id.tv_title);
        final TelderoTagFlowLayout fl_specs = holder.getView(R.id.fl_specs);
        fl_specs.setMaxSelectCount(1);
        tv_title.setText(specs.getTitle());
        final List<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item> specsList = specs.getItems();

        final TelderoTagAdapter specsAdapter = new TelderoTagAdapter<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item>(specsList) {

            @Override
            public View getView(TelderoFlowLayout parent, int position, TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item item) {
                RadioButton tv = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_specs_radiobutton,
                        fl_specs, false);
                tv.setTag(item.getId());
                tv.setText(item.getTitle());

                return tv;

            }
        };
        fl_specs.setAdapter(specsAdapter);


        fl_specs.setOnTagClickListener(new TelderoTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position1, TelderoFlowLayout parent) {
                // selectedPosition ends as the last entry of the selected set, or 0 when nothing
                // is selected. An uncheck therefore uses the row's first item for the image and
                // for checkOptions.
                TelderoTagView b = (TelderoTagView) view;
                Iterator<Integer> it = fl_specs.getSelectedList().iterator();
                int selectedPosition;
                selectedPosition = 0;
                while (it.hasNext()) {
                    selectedPosition = it.next();
                }
                // An uncheck clears this row's slot in the activity's per-row arrays (indexed by
                // adapter position), resets optionid to "0" and restores the goods-wide stock
                // text.
                if (!b.isChecked()) {
                    activity.specsIds[position] = null;
                    activity.specsTitles[position] = null;
                    activity.optionid = "0";
                    tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(goods.getGoods_total())));
                } else {
                    activity.specsIds[position] = specsList.get(selectedPosition).getId();
                    activity.specsTitles[position] = specsList.get(selectedPosition).getTitle();
                }

                // Shows the item's own thumb when it has one, otherwise the goods thumb.
                if (!TextUtils.isEmpty(specsList.get(selectedPosition).getThumb())) {
                    loadImageWithCorner(ivGoodsImg, specsList.get(selectedPosition).getThumb(), 5);
                } else {
                    loadImageWithCorner(ivGoodsImg, goods.getThumb(), 5);
                }

                // Recomputes tag availability, the chosen option, price and quantity from the
                // current checks.
                checkOptions(specsList.get(selectedPosition), position);

                return true;
            }
        });

    }

    String[] noSelectTitles;
    /**
     * Image URLs from infoData, set in initGoodsView and passed to getBannerList.
     */
    String[] thumbs = null;

    /**
     * With no complete selection, this shows the goods price and uses goods stock as total.
     * Otherwise it finds every option whose specs string equals categories exactly and takes its
     * id, stock, price and image; with duplicates the last match wins. Because the match is exact,
     * categories must use the same id order as the option strings. If nothing matches, optionid
     * and total keep their old values.
     */
    private void setSkuTitleImg(String specsTitle, String specsTitlesalesets, String categories) {

        if (TelderoTools.isEmpty(specsTitle) && activity != null && activity.infoData != null) {
            tvSpecsPrice.setText("价格：" + activity.infoData.getGoods().getMarketprice());
            activity.total = activity.infoData.getGoods().getTotal();
        } else {
            int len = activity.options == null ? 0 : activity.options.size();
            for (int i = 0; i < len; i++) {
                if (activity.options.get(i).getSpecs().equals(categories)) {
                    activity.optionid = activity.options.get(i).getId();

                    tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(activity.options.get(i).getStock())));

                    if (tvSpecsPrice != null) {
                        tvSpecsPrice.setText("价格：" + activity.options.get(i).getMarketprice());
                        activity.total = Integer.parseInt(TextUtils.isEmpty(activity.options.get(i).getStock()) ? "0" : activity.options.get(i).getStock());
                    }

                    if (!TextUtils.isEmpty(activity.options.get(i).getThumb())) {
                        loadImageWithCorner(ivGoodsImg, activity.options.get(i).getThumb(), 5);
                    } else {
                        loadImageWithCorner(ivGoodsImg, goods.getThumb(), 5);
                    }
                }
            }
        }

        // Clamps the count to the stock, raises 0 to 1 when stock exists, and never lets it go
        // below 0. For example, total 3 and count 5 give 3; total 4 and count 0 give 1; total 0
        // and count 2 give 0.
        activity.totalCount = activity.totalCount > activity.total ? activity.total : activity.totalCount;
        if (activity.total >= 1 && activity.totalCount == 0) {
            activity.totalCount = 1;
        }

        if (activity.totalCount < 0) {
            activity.totalCount = 0;
        }

        tv_count.setText(String.valueOf(activity.totalCount));

        initTotal();

        // Once prefixed, specsTitle is non-empty, so only one of these two blocks ever runs. The
        // "please select" branch also forces optionid back to "0".
        if (!TelderoTools.isEmpty(specsTitle)) {
            specsTitle = "已选择: " + specsTitle;
            tvSpecsTitle.setText(specsTitle);
            tvGoodsSpecs.setText(specsTitle);
        }
        if (TelderoTools.isEmpty(specsTitle)) {
            specsTitlesalesets = "请选择: " + specsTitlesalesets;
            tvSpecsTitle.setText(specsTitlesalesets);
            tvGoodsSpecs.setText(specsTitlesalesets);
            activity.optionid = "0";
        }
    }

    /**
     * Inflates a fresh view on every call, unlike the cached spec popup, and lists the strings as
     * rows under the given title. Its buttons reuse this fragment's onClick.
     */
    public void initGoodsCouponPopuwindow(String[] couponDatas, String textTitle) {
        View couponPupupwindow = LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_coupon, null);
        ImageView iv_close = couponPupupwindow.findViewById(R.id.iv_close);
        tv_coupon_favorite = couponPupupwindow.findViewById(R.id.tv_coupon_favorite);
        TextView tv_add_shop_car = couponPupupwindow.findViewById(R.id.tv_add_shop_car);
        TextView tv_title = couponPupupwindow.findViewById(R.id.tv_title);
        RelativeLayout rl_favorite = couponPupupwindow.findViewById(R.id.rl_favorite);
        RelativeLayout rl_contract_customer = couponPupupwindow.findViewById(R.id.rl_contract_customer);
        TextView tv_goods_buy = couponPupupwindow.findViewById(R.id.tv_goods_buy);
        rl_favorite.setOnClickListener(this);
        tv_add_shop_car.setOnClickListener(this);
        rl_contract_customer.setOnClickListener(this);
        tv_goods_buy.setOnClickListener(this);
        tv_title.setText(textTitle);

        // Type 0 offers buy now; type 1 hides the cart button and widens redeem; other types show
        // redeem next to the cart button.
        if (activity.type == 0)
            tv_goods_buy.setText("立即购买");
        else if (activity.type == 1) {
            tv_add_shop_car.setVisibility(View.GONE);
            tv_goods_buy.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
            tv_goods_buy.setText("立即兑换");
        } else
            tv_goods_buy.setText("立即兑换");

        // Called after tv_coupon_favorite points at this popup's view, so the activity's favourite
        // update can reach it.
        activity.setFavoriteView();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });

        TelderoEmptyRecyclerView recycler_coupon = couponPupupwindow.findViewById(R.id.recycler_coupon);
        recycler_coupon.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_coupon.addItemDecoration(new TelderoSpacesItemDecoration(TelderoTools.dip2px(mContext, 5), LinearLayout.VERTICAL));

        // Copies the array into a list for the adapter; a null array makes addAll throw
        // NullPointerException.
        List<String> couponList = new ArrayList<>();
        Collections.addAll(couponList, couponDatas);
        recycler_coupon.setAdapter(new TelderoCommonAdapter<String>(mContext, R.layout.teldero_popuwindow_item_coupon, couponList) {
            @Override
            protected void convert(TelderoViewHolder holder, String value, int position) {
                TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setText(value);
            }
        });

        showCouponPopupwindow(couponPupupwindow);
    }

    /**
     * Shows the view as a bottom sheet in a new PopupWindow stored in popupWindow. The reused spec
     * view is first detached from its old popup's container, since a view that still has a parent
     * cannot be added again.
     */
    private void showCouponPopupwindow(View pupupwindow) {
        try {
            if (pupupwindow != null) {
                if (pupupwindow.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) pupupwindow.getParent();
                    viewGroup.removeView(pupupwindow);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popupWindow = new PopupWindow(pupupwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dims the page to 0.5 while the popup is open; the dismiss listener restores 1f.
        getParent().darkenBackground(0.5f);
        popupWindow.setFocusable(true);
        // A focusable PopupWindow with a background drawable closes on outside touch and on the
        // back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // The activity's bottom bar serves only as the window-token anchor; the gravity places the
        // popup at the bottom centre.
        popupWindow.showAtLocation(activity.l_bottom_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getParent().darkenBackground(1f);
            }
        });
    }

    /**
     * Root of the cached spec popup; null until the first initGoodsSpecsPopuWindowView call.
     */
    View teldero_popupwindow_specs;

    //按行收集规格标签，并记下被点中标签所在的行
    private void checkOptions(final TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item item, final int position) {
        // The last child is the quantity footer. Only rows attached to the RecyclerView are
        // visited, and the map keys are child indexes, not adapter positions.
        int mChildCount = recycler_specs.getChildCount() - 1;
        int row;
        int selectRow = 0;
        final Map<Integer, ArrayList<TelderoTagView>> skuMap = new LinkedHashMap<>();
        TelderoTagView selectOne = null;
        LinearLayout row__j;
        int rows_j;
        TelderoTagFlowLayout row__child;
        int row__childCount;
        int rows__child_jin;
        TelderoTagView row__child_item;
        for (row = 0; row < mChildCount; ++row) {
            View row_ = recycler_specs.getChildAt(row);
            if (row_ instanceof LinearLayout) {
                ArrayList<TelderoTagView> skuRowTagList = new ArrayList<>();
                row__j = (LinearLayout) row_;
                rows_j = row__j.getChildCount();
                for (int j = 0; j < rows_j; j++) {
                    View child = row__j.getChildAt(j);
                    if (!(child instanceof TelderoTagFlowLayout)) continue;
                    row__child = (TelderoTagFlowLayout) child;
                    row__childCount = row__child.getChildCount();
                    for (rows__child_jin = 0; rows__child_jin < row__childCount; rows__child_jin++) {
                        View tagChild = row__child.getChildAt(rows__child_jin);
                        if (!(tagChild instanceof TelderoTagView)) continue;
                        row__child_item = (TelderoTagView) tagChild;
                        skuRowTagList.add(row__child_item);
                        // Matches the tag's item id set in initItemView. If two rows share an id,
                        // the later row is recorded as selected.
                        if (row__child_item.getTag().equals(item.getId())) {
                            selectOne = row__child_item;
                            selectRow = row;
                        }
                    }
                }
                // LinkedHashMap keeps rows in child order for the passes that follow.
                skuMap.put(row, skuRowTagList);
            }
        }
        checkOptionEnable(skuMap, selectRow, selectOne, item, position);
    }

    public TextView tv_favoriternum;

    /**
     * Keeps only selectOne checked in its row, collects the checked ids, updates which tags are
     * enabled, builds the title or missing-spec text, and hands it on to setSkuTitleImg. If the
     * clicked item was not found, selectOne is null and row 0 is fully unchecked.
     */
    private void checkOptionEnable(final Map<Integer, ArrayList<TelderoTagView>> skuMap, int row,
                                   TelderoTagView selectOne, TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item item, int position) {
        ArrayList<TelderoTagView> disEnableRow = skuMap.get(row);
        for (TelderoTagView tagView : disEnableRow) {
            if (tagView != selectOne) tagView.setChecked(false);
        }

        // Tags must hold numeric strings; any other tag makes Integer.valueOf throw
        // NumberFormatException.
        Iterator<Integer> it = skuMap.keySet().iterator();
        String selectDetail = "";
        List<Integer> selectCategory = new ArrayList<>();
        Map<String, Integer> selectMap = new HashMap<>();

        while (it.hasNext()) {
            int integer = it.next();
            ArrayList<TelderoTagView> arr = skuMap.get(integer);
            for (TelderoTagView telderoTagView : arr) {
                if (telderoTagView.isChecked()) {
                    selectCategory.add(Integer.valueOf((String) telderoTagView.getTag()));
                }
            }
        }

        // Sorts numerically, then joins with "_". For example, checked "35" and "12" give "12_35",
        // and "9" with "10" gives "9_10", where a string sort would give "10_9".
        Collections.sort(selectCategory);//重新排序
        for (Integer select : selectCategory)
            selectDetail = selectDetail + select + "_";

        if (selectDetail.endsWith("_"))
            selectDetail = selectDetail.substring(0, selectDetail.length() - 1);

        // skuType maps each spec title to its item ids, merging groups that share a title.
        // skuRelation maps each item id to its title. HashMap leaves the order of titles, and so
        // of the option text, undefined.
        Map<String, List<String>> skuType = new HashMap<>();

        Map<String, String> skuRelation = new HashMap<>();
        for (TelderoGoodsSpecs.DataBean.InfoBean.Specs specs : activity.specs) {
            if (specs.getItems() != null) {
                List<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item> itemLists = specs.getItems();
                List<String> cates;
                if (skuType.containsKey(specs.getTitle()))
                    cates = skuType.get(specs.getTitle());
                else {
                    String key = specs.getTitle();
                    cates = new ArrayList<>();
                    skuType.put(key, cates);
                }
                for (TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item goodEntityItem : itemLists) {
                    cates.add(goodEntityItem.getId());
                    skuRelation.put(goodEntityItem.getId(), goodEntityItem.getTitle());
                }
            }
        }
        List<TelderoGoodsSpecs.DataBean.InfoBean.Options> options = activity.options;
        // Without options the titles and prices are left unchanged.
        if (options == null) {
            return;
        }

        checkSetSelectionEnable(options, skuMap);

        String option = "";
        String optionNo = "";
        // For each spec group, appends the title of its first checked item. A group with nothing
        // checked adds its name to optionNo once (checked by substring) and resets option.
        for (String sku : skuType.keySet()) {
            List<String> valStr = skuType.get(sku);
            boolean isSelected = false;
            for (String val : valStr) {
                TelderoTagView rb = findButton(skuMap, val);
                if (rb != null && rb.isChecked()) {
                    if (skuRelation.get(val) != null) {
                        option = option + skuRelation.get(val) + " ";
                        isSelected = true;
                        break;
                    }
                }
            }
            if (!isSelected && valStr.size() > 0) {
                String tip = getOptionTitle(valStr.get(0));
                if (!TelderoTools.isEmpty(tip) && !optionNo.contains(tip)) {
                    optionNo = optionNo + tip + " ";
                }

                option = "";
            }
        }

        String specsTitle = null;
        String specsTitlesalesets = null;
        // Exactly one of the two strings is set: the chosen titles when every group has a pick,
        // otherwise the list of missing group names.
        if (TelderoTools.isEmpty(optionNo)) {
            specsTitle = option;
        } else
            specsTitlesalesets = optionNo;

        // Remembered for the "please select" toast in onClick; it is null once every group has a
        // pick.
        noSelectTitle = specsTitlesalesets;
        setSkuTitleImg(specsTitle, specsTitlesalesets, selectDetail);
    }

    /**
     * Space-separated names of unselected spec groups, shown in the buy toast.
     */
    String noSelectTitle = "";

    /**
     * Returns the title of the last spec group that contains the id, or "" when none does.
     */
    private String getOptionTitle(String val) {
        String tip = "";
        for (TelderoGoodsSpecs.DataBean.InfoBean.Specs specs : activity.specs) {
            if (specs.getItems() != null) {
                List<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item> itemLists = specs.getItems();
                for (TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item goodEntityItem : itemLists) {
                    if (goodEntityItem.getId().equals(val)) {
                        tip = specs.getTitle();
                    }
                }
            }
        }
        return tip;
    }


    /**
     * For each tag that is unchecked or disabled, enables it only if some option in stock contains
     * it together with every tag checked in the other rows. Checked, enabled tags are left alone.
     */
    private void checkSetSelectionEnable(List<TelderoGoodsSpecs.DataBean.InfoBean.Options> options, Map<Integer, ArrayList<TelderoTagView>> skuMap) {
        if (options == null || options.isEmpty() || skuMap == null || skuMap.isEmpty()) {
            TelderoLogger.e(getClass().getName(), "checkSetSelectionEnable, 参数错误");
            return;
        }

        // Collects the candidate tags to re-evaluate, grouped by row key.
        Map<Integer, ArrayList<TelderoTagView>> disEnablePos = new HashMap<>(); // 是否有必要遍历其它选项
        for (Map.Entry<Integer, ArrayList<TelderoTagView>> entry : skuMap.entrySet()) {
            for (TelderoTagView telderoTagView : entry.getValue()) {
                if (!telderoTagView.isEnabled() || !telderoTagView.isChecked()) {
                    if (!disEnablePos.containsKey(entry.getKey())) {
                        disEnablePos.put(entry.getKey(), new ArrayList<TelderoTagView>());
                    }
                    disEnablePos.get(entry.getKey()).add(telderoTagView);
                }
            }

        }


        // Returns when every tag is checked and enabled, since there is nothing to re-evaluate.
        if (disEnablePos.isEmpty()) {
            return;
        }

        //有必要遍历其它选项
        for (Map.Entry<Integer, ArrayList<TelderoTagView>> entry : disEnablePos.entrySet()) {//遍历需要blocked的rowView

            Iterator<Map.Entry<Integer, ArrayList<TelderoTagView>>> iterator = skuMap.entrySet().iterator();
            List<TelderoTagView> otherChecked = new ArrayList<>();

            while (iterator.hasNext()) {
                Map.Entry<Integer, ArrayList<TelderoTagView>> entry2 = iterator.next();
                // The row being evaluated is skipped, so its own checked tag does not block its
                // alternatives.
                if (entry2.getKey() == entry.getKey()) {
                    continue;
                }

                for (TelderoTagView v : entry2.getValue()) {
                    if (v.isChecked()) {
                        otherChecked.add(v);
                    }
                }
            }

            List<String> otherCheckedTag = new ArrayList<>();
            for (TelderoTagView v : otherChecked) {
                otherCheckedTag.add((String) v.getTag());
            }


            // For example, Size 35 is checked, option "12_35" has stock 0 and "13_35" has stock 4.
            // Colour 12 tests ["35","12"] and is disabled; colour 13 tests ["35","13"] and stays
            // enabled.
            for (TelderoTagView tagViews : entry.getValue()) {//遍历需要blocked的rowView中的tagView

                List<String> other = new ArrayList<>();
                other.addAll(otherCheckedTag);
                other.add((String) tagViews.getTag());

                if (hasStock(options, other)) {
                    tagViews.setEnabled(true);
                } else {
                    tagViews.setEnabled(false);
                }
            }

        }

    }


    /**
     * An option matches when its specs string contains every id in the list as a whole
     * "_"-separated part. The method returns true at the first matching option whose stock is above
     * 0. For example, specs "12_35" matches the ids ["12", "35"]. An empty list matches every
     * option, so any option with stock returns true.
     */
    private boolean hasStock(List<TelderoGoodsSpecs.DataBean.InfoBean.Options> options, List<String> enables) {
        TelderoGoodsSpecs.DataBean.InfoBean.Options targetOption = null;
        for (TelderoGoodsSpecs.DataBean.InfoBean.Options item : options) {
            String optionGoodEntity = item.getSpecs();
            boolean optionHit = true;
            for (String enable : enables) {
                // Padding both sides with "_" keeps partial ids from matching. For example,
                // "_12_35_" contains "_35_" but not "_3_".
                if (!("_" + optionGoodEntity + "_").contains("_" + enable + "_")) {
                    optionHit = false;
                }
            }
            if (optionHit) {
                // A matching option with no stock does not count; the search goes on to later
                // options.
                if (item.getStockInt() > 0) {
                    targetOption = item;
                    break;
                }
            }
        }

        if (targetOption != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first tag whose id equals str, in map order. It returns null when no attached
     * row holds that id.
     */
    private TelderoTagView findButton(Map<Integer, ArrayList<TelderoTagView>> skuMap, String str) {
        TelderoTagView rb = null;
        Iterator<Integer> it = skuMap.keySet().iterator();
        while (it.hasNext()) {
            int integer = it.next();
            ArrayList<TelderoTagView> arr = skuMap.get(integer);
            for (TelderoTagView telderoTagView : arr) {
                if (telderoTagView.getTag().equals(str))
                    return telderoTagView;
            }
        }
        return rb;
    }


}
