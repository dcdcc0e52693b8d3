/*
 * Shows one goods item's detail page. It reads the loaded goods data from its host
 * TelderoShopDetailsActivity and fills the banner, the price or presale countdown, the shop block
 * and the rating views, then drives a bottom popup for choosing specs and a quantity. initView
 * must set the host before initData runs, because initData's helpers and every click handler read
 * the host's fields. A spec choice flows from a tag click in initItemView to checkOptions, which
 * gathers the tag buttons row by row. It then goes to checkOptionEnable, which joins the checked
 * ids into a sorted key and enables only tags that still reach a stocked option, and ends in
 * setSkuTitleImg, which matches that key against the host's options and writes optionid, total and
 * totalCount back. The buy and add-to-cart buttons of both popups route through onClick, which
 * refuses to act while optionid is "0".
 */
package com.teldero.main.ui.shop;

import android.content.Context;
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
import android.support.v7.widget.RecyclerView;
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
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.shop.TelderoGoodsBanner;
import com.teldero.main.entity.shop.TelderoGoodsSpecs;
import com.teldero.main.entity.shop.TelderoShopDetails;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.brand.TelderoBrandShopDetailActivity;
import com.teldero.main.ui.evaluate.view.TelderoGoodEvaluateTopView;
import com.teldero.main.ui.group.TelderoGroupShopDetailsActivity;
import com.teldero.main.ui.shop.view.TelderoGuessLikeGoodsView;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.recyclerviewutils.TelderoEmptyRecyclerView;
import com.teldero.main.view.TelderoCarPeriodizationView;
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

/**
 * Goods detail page hosted by TelderoShopDetailsActivity. It reads everything from the activity
 * (infoData, specs, options) and writes the spec selection back to it (specsIds, specsTitles,
 * optionid, total, totalCount). activity.type picks the layout. 0 shows the VIP price, presale,
 * group buy and supplier row. 1 is a reduced layout with one image and no specs, coupon, area,
 * evaluation or guess-you-like rows. Any other value shows the full shop block and a second price
 * icon, and 2 also hides the original price.
 */
public class TelderoShopDetailsFragment extends TelderoBaseFragment implements View.OnClickListener, TelderoRefreshLoadMoreLayout.CallBack {
    /**
     * Bound to the looper of the thread that constructs the fragment; onLoadMore uses it to post
     * the delayed hand-off to the host.
     */
    private Handler mUiHandler = new Handler();

    /**
     * Takes no arguments; all data comes from the host activity in initView and initData, not from
     * a Bundle.
     */
    public static TelderoShopDetailsFragment newInstance() {
        return new TelderoShopDetailsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The later findViewById lookups for page views resolve ids in this layout.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_shop_details_fragment);
    }

    /**
     * 猜您喜欢
     */
    private TelderoCarPeriodizationView carPeriodizationView;
    private LinearLayout linearGuessLike;
    private TextView textviewMoreRecommend;
    private TelderoGuessLikeGoodsView guesslikeView;
    /**
     * Guess-you-like entries from the goods data; set in initGoodsView and handed to
     * guesslikeView.
     */
    private List<TelderoShopDetails.Predata> predataList;

    /**
     * Specs popup content, inflated on the first initGoodsSpecsPopuWindowView call and reused for
     * every later show; its non-null state is what skips the rebuild.
     */
    View teldero_popupwindow_specs;
    /**
     * Most recently shown popup, specs or coupon; replaced on each show, and the close buttons
     * dismiss whichever one this points to.
     */
    public PopupWindow popupWindow;

    private ScrollView mScrollview;
    private RecyclerView recyclerViewTaglist;
    public RelativeLayout rlGoodsSpecs;
    private RelativeLayout rl_goods_coupon, rl_goods_area;
    private TextView tv_goods_total2;
    private ImageView iv_share, iv_hide_group;
    private LinearLayout lin_add_group;
    private TextView tv_minimum_price, tv_groupstext;
    private LinearLayout l_prepare_buying;
    private LinearLayout l_goods_price;
    private LinearLayout linearDeductionPrice;
    private TextView textviewDeductionPrice;

    private TextView tvGoodsSubtitle;//商品标题副标题
    private TextView tvGoodsShipAddress;//商品配送地址
    private TextView tvGoodsDispatchprice;//配送费
    private TextView tvGoodsTitle;//商品标题
    private TextView tvGoodsPrice;//商品价格
    private TextView tvGoodsProductprice;//商品原价
    private TextView tvGoodsTotal;//库存
    private TextView tv_favorite;//描述
    private TextView tv_current_length;//当前
    private ViewPager vp_imgs;
    /**
     * Banner image urls: the single goods thumb for type 1, the host's thumb list otherwise;
     * getBannerList needs it non-null.
     */
    private String[] thumbs = null;

    /**
     * uodateFavoriter returns early while this is still null, that is before initGoodsView has
     * run.
     */
    public TextView tv_favoriternum;
    private TelderoGoodEvaluateTopView evaluateTopView;

    /**
     * 店铺详情
     */
    private Button btnShopdetailCity;
    private LinearLayout llShopdetailCity;
    private ImageView ivShopdetailLogo;
    private TextView tvShopdetailName;
    private TextView tvShopdetailAll;
    private TextView tvShopdetailNew;
    private TextView tvShopdetailDiscount;
    private ImageView imageviewType;

    private WebView webviewGoodsdesc;

    /**
     * 商品数据信息
     */
    private TelderoShopDetails.DataBean.Info.Goods goods;
    /**
     * Installment entries from the goods data; they also decide whether the specs popup shows
     * add-to-cart when it is first built.
     */
    private List<TelderoShopDetails.DataBean.Info.Car> cars;

    private TelderoShopDetailsActivity activity;

    /**
     * Fills the upper page from activity.infoData: installments, guess-you-like, deduction price,
     * presale or normal price block, group-buy entry, rating row, shipping text, promotions and
     * the image banner. It uses views that initView looks up, so initView must run first.
     */
    private void initGoodsView() {
        tvGoodsSubtitle = (TextView) findViewById(R.id.tv_goods_subtitle);
        tvGoodsDispatchprice = (TextView) findViewById(R.id.tv_goods_dispatchprice);
        tvGoodsShipAddress = (TextView) findViewById(R.id.tv_goods_ship_address);
        tvGoodsTitle = (TextView) findViewById(R.id.tv_goods_title);
        tvGoodsProductprice = (TextView) findViewById(R.id.tv_goods_productprice);
        tvGoodsTotal = (TextView) findViewById(R.id.tv_goods_total);
        tv_favorite = (TextView) findViewById(R.id.tv_favorite);
        tv_current_length = (TextView) findViewById(R.id.tv_current_length);
        vp_imgs = (ViewPager) findViewById(R.id.vp_imgs);
        l_prepare_buying = (LinearLayout) findViewById(R.id.l_prepare_buying);
        l_goods_price = (LinearLayout) findViewById(R.id.l_goods_price);
        TelderoRatingBar rb_level = (TelderoRatingBar) findViewById(R.id.rb_level);
        tv_favoriternum = (TextView) findViewById(R.id.tv_favoriternum);
        TextView tv_commentnum = (TextView) findViewById(R.id.tv_commentnum);
        TextView tv_commentlevel = (TextView) findViewById(R.id.tv_commentlevel);
        RelativeLayout rl_level = (RelativeLayout) findViewById(R.id.rl_level);
        // The rating bar only displays the comment level, so touches are switched off.
        rb_level.setClickable(false);

        // With no host data, goods and cars keep their previous values (null on the first run),
        // and the blocks below fall back to hidden or empty states.
        if (activity != null && activity.infoData != null) {
            goods = activity.infoData.getGoods();
            cars = activity.infoData.getCart();
            carPeriodizationView.getTvCartDesc().setText(activity.infoData.getCart_desc());
        }
        if (cars != null && cars.size() > 0) {
            carPeriodizationView.initAdapter(cars);
            carPeriodizationView.setVisibility(View.VISIBLE);
        } else {
            carPeriodizationView.setVisibility(View.GONE);
        }
        if (goods != null) {
            predataList = goods.getPredata();
            guesslikeView.initRequest(predataList, activity.goodsTypeString);
            guesslikeView.initListener(new ListClickListener(guesslikeView));


            // The deduction row needs a non-empty string that parses to a number above zero:
            // "0.00" hides it, "5.5" shows it. Double.valueOf throws on text that is not a number.
            if (!TelderoTools.isEmpty(goods.getDeduction_price()) && Double.valueOf(goods.getDeduction_price()) > 0) {
                textviewDeductionPrice.setText(goods.getDeduction_price());
                linearDeductionPrice.setVisibility(View.VISIBLE);
            } else {
                linearDeductionPrice.setVisibility(View.GONE);
            }

            // Presale replaces the normal price block only on type 0, and only for a presellstatus
            // that is neither null nor "0"; initPrepareBuying checks the same condition again and
            // starts the countdown.
            if (activity.type == 0 && !"0".equals(goods.getPresellstatus()) && goods.getPresellstatus() != null) {
                l_prepare_buying.setVisibility(View.VISIBLE);
                l_goods_price.setVisibility(View.GONE);
                initPrepareBuying(goods);
            } else {
                l_prepare_buying.setVisibility(View.GONE);
                l_goods_price.setVisibility(View.VISIBLE);
            }

            // Only type 0 touches the group-buy entry; other types leave lin_add_group as the
            // layout defines it.
            if (activity.type == 0) {
                if ("1".equals(goods.getIsgroups())) {
                    lin_add_group.setVisibility(View.VISIBLE);
                    tv_groupstext.setText(goods.getGroupstext());
                    tv_minimum_price.setText(goods.getGroupsminprice());
                } else {
                    lin_add_group.setVisibility(View.GONE);
                }
            }

            // The whole row is hidden only when all three values are null; otherwise each null or
            // empty value hides just its own text. A level of "4.5" shows "4.5/5" and 4.5 stars,
            // and a level that is not a number makes Float.parseFloat throw.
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
                    rb_level.setStar(Float.parseFloat(goods.getCommentlevel()));
                }
            }
            // Lets the host refresh its favorite views now that goods is loaded.
            activity.setFavoriteView();
            if (activity.type == 1) {
                // Type 1 shows one image and replaces the host's promotions with a single shipping
                // line. A dispatch price of exactly "0.00" gives the free-shipping text, and any
                // other value, e.g. "8.00", gives "运费:8.00元". The coupon text below then shows
                // that line.
                thumbs = new String[]{goods.getThumb()};
                tvGoodsSubtitle.setVisibility(View.GONE);
                tvGoodsShipAddress.setVisibility(View.GONE);
                tvGoodsDispatchprice.setVisibility(View.GONE);
                String[] promotionsStrings = {
                        goods.getDispatchprice().equals("0.00") ? "单品满一件包邮" : "运费:" + goods.getDispatchprice() + "元"};
                if (activity != null && activity.infoData != null) {
                    activity.infoData.setPromotions(promotionsStrings);
                }
            } else {
                if (activity.type == 2) {
                    tvGoodsProductprice.setVisibility(View.GONE);
                }
                if (activity != null && activity.infoData != null) {
                    thumbs = activity.infoData.getThumbs();
                }
                tvGoodsSubtitle.setText(goods.getSubtitle());
                tvGoodsShipAddress.setText(goods.getShip_address());
                // The no-fee text shows when issendfree is anything but "0", or when it is "0" and
                // dispatchprice is exactly "0"; otherwise the formatted fee is shown. Both getters
                // must be non-null, since equals is called on them.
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
            // Only the first promotion goes on the row; the popup opened from rl_goods_coupon
            // lists them all.
            if (activity != null && activity.infoData != null) {
                String[] promotions = activity.infoData.getPromotions();
                if (promotions != null && promotions.length > 0) {
                    tvGoodsCoupon.setText("优惠  " + promotions[0]);
                }
            }


            tvGoodsTitle.setText(goods.getTitle());
            tvGoodsPrice.setText("¥" + goods.getVip_price());
            tvGoodsProductprice.setText("¥" + goods.getMarketprice());
            // Stock goes into both stock views, since type 1 makes tv_goods_total2 visible in
            // initView.
            tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(goods.getGoods_total())));
            tv_goods_total2.setText(getString(R.string.string_goods_total, String.valueOf(goods.getGoods_total())));

            // The adapter gets its own list from getBannerList, and both click callbacks do
            // nothing. 750 and 730 are passed through to the adapter as given.
            TelderoHomePageImagesAdapter telderoHomePageImagesAdapter = new TelderoHomePageImagesAdapter(mContext, goods.getGoods_total(),
                    getBannerList(thumbs), new TelderoHomePageImagesAdapter.RollClickCallback() {
                @Override
                public void onItemClick(int position) {
                }

                @Override
                public void onViewClick(int viewId, View view) {

                }
            }, 750, 730, 0, 0);

            vp_imgs.setAdapter(telderoHomePageImagesAdapter);
            // A second list with the same entries feeds the "n/N" indicator: a video plus three
            // thumbs gives N = 4, and a single image hides the indicator.
            final List<TelderoGoodsBanner> bannerList = getBannerList(thumbs);
            if (bannerList.size() <= 1)
                tv_current_length.setVisibility(View.GONE);
            else
                tv_current_length.setText("1/" + bannerList.size());
            vp_imgs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                // The indicator and the video release run on scroll-state changes and read the
                // current item each time. Leaving page 1 releases all players, because a video
                // entry, when present, is always first.
                @Override
                public void onPageScrollStateChanged(int state) {
                    int position = vp_imgs.getCurrentItem();
                    tv_current_length.setText((position + 1) + "/" + bannerList.size());
                    if (position + 1 != 1)
                        JCVideoPlayer.releaseAllVideos();
                }
            });
        }
        // Rows with nothing to show are hidden after the fill; for type 1, initView has already
        // hidden both.
        if (activity != null && activity.infoData != null) {
            String[] promotions = activity.infoData.getPromotions();
            if (promotions == null || promotions.length <= 0) {
                rl_goods_coupon.setVisibility(View.GONE);
            }
        }
        if (activity != null && activity.infoData != null) {
            // Needs getGoods() to be non-null whenever infoData is set.
            if (TextUtils.isEmpty(activity.infoData.getGoods().getArea())) {
                rl_goods_area.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Banner图
     */
    private List<TelderoGoodsBanner> getBannerList(String[] thumbs) {
        // Builds entries in display order. A video entry (type 1) comes first when videourl is
        // non-empty, with thumbs[0] as its poster, then one image entry (type 0) per thumb. A
        // video with two thumbs gives three entries. thumbs must be non-null and, when there is a
        // video, hold at least one url.
        List<TelderoGoodsBanner> list = new ArrayList<>();
        if (!TelderoTools.isEmpty(goods.getVideourl())) {
            TelderoGoodsBanner banner = new TelderoGoodsBanner();
            banner.setUrl(goods.getVideourl());
            banner.setType(1);
            banner.setThumb(thumbs[0]);
            list.add(banner);
        }

        for (int i = 0; i < thumbs.length; i++) {
            TelderoGoodsBanner banner = new TelderoGoodsBanner();
            banner.setUrl(thumbs[i]);
            banner.setType(0);
            list.add(banner);
        }
        return list;
    }

    /**
     * Presale views, looked up only when the presale branch of initPrepareBuying runs.
     */
    private TextView tv_price, tv_message, tv_buying, tv_wantbuy, tv_productprice;
    private TextView tv_hour, tv_minute, tv_second, tv_millisecond;

    /**
     * Shows the presale block and counts down to the start time (status "1") or the end time
     * (status "2"), measured from the goods' ntime. The argument only selects the branch; the
     * displayed values come from the host's current goods. A goods without presale just restores
     * the normal price block.
     */
    public void initPrepareBuying(TelderoShopDetails.DataBean.Info.Goods goods) {

        if (activity.type == 0 && !"0".equals(goods.getPresellstatus()) && goods.getPresellstatus() != null) {
            l_prepare_buying.setVisibility(View.VISIBLE);
            l_goods_price.setVisibility(View.GONE);
            TelderoShopDetails.DataBean.Info.Goods goodsData = activity.infoData.getGoods();
            tv_price = (TextView) findViewById(R.id.tv_price);
            tv_message = (TextView) findViewById(R.id.tv_message);
            tv_buying = (TextView) findViewById(R.id.tv_buying);
            tv_wantbuy = (TextView) findViewById(R.id.tv_wantbuy);
            tv_productprice = (TextView) findViewById(R.id.tv_productprice);
            tv_hour = (TextView) findViewById(R.id.tv_hour);
            tv_minute = (TextView) findViewById(R.id.tv_minute);
            tv_second = (TextView) findViewById(R.id.tv_second);
            tv_millisecond = (TextView) findViewById(R.id.tv_millisecond);

            tv_price.setText(goodsData.getMarketprice());
            tv_productprice.setText(goodsData.getProductprice() + "播币");
            // ORs in the strike-through flag and keeps the paint's other flags, so the original
            // price shows crossed out.
            tv_productprice.getPaint().setFlags(tv_productprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_message.setText(goodsData.getMessage());
            tv_wantbuy.setText(goodsData.getWantbuy() + "人想买");

            // For any other status, time stays 0 and the countdown length works out to minus ntime
            // seconds.
            long time = 0;
            if ("1".equals(goodsData.getPresellstatus())) {
                tv_buying.setText("距开抢还剩");
                time = goodsData.getStime();
            } else if ("2".equals(goodsData.getPresellstatus())) {
                tv_buying.setText("距结束仅剩");
                time = goodsData.getEtime();
            }
            // The times are treated as seconds and converted to milliseconds: stime 1,000,600 and
            // ntime 1,000,000 give 600,000 ms, which is 10 minutes. The 100 ms tick matches the
            // tenths digit from formatTime.
            timer = new CountDownTimer((time - goodsData.getNtime()) * 1000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String[] times = formatTime(millisUntilFinished);
                    String str_hour = times[0];
                    String str_minute = times[1];
                    String str_second = times[2];
                    String str_millisecond = times[3];
                    tv_hour.setText(str_hour + "");
                    tv_minute.setText(str_minute + "");
                    tv_second.setText(str_second + "");
                    tv_millisecond.setText(str_millisecond + "");
                }

                @Override
                public void onFinish() {
                    // Sets every field to zero, then calls the host's upDataFragment.
                    tv_hour.setText("00");
                    tv_minute.setText("00");
                    tv_second.setText("00");
                    tv_millisecond.setText("0");
                    activity.upDataFragment();
                }
            };
            timerStart();
        } else {
            l_prepare_buying.setVisibility(View.GONE);
            l_goods_price.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Presale countdown. It is null until the presale branch of initPrepareBuying creates it,
     * which is why timerCancel checks for null.
     */
    CountDownTimer timer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown, so its ticks and onFinish stop touching this fragment's views and
        // host once it is destroyed.
        timerCancel();
    }

    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds plus one tenths digit. For
     * 3,723,456 ms: hour 1; 123,456 remains, giving minute 2; 3,456 remains, giving second 3; 456
     * / 100 gives 4; result {"01","02","03","4"}. Hours do not wrap at 24, so 90,000,000 ms shows
     * "25".
     */
    public String[] formatTime(long millisecond) {
        long hour = millisecond / (1000 * 60 * 60);
        long minute = (millisecond - hour * 1000 * 60 * 60) / (1000 * 60);
        long second = (millisecond - hour * 1000 * 60 * 60 - minute * 1000 * 60) / 1000;
        long millisecond_ = (millisecond - hour * 1000 * 60 * 60 - minute * 1000 * 60 - second * 1000) / 100;
        String str_hour = (hour < 10) ? "0" + hour : hour + "";
        String str_minute = (minute < 10) ? "0" + minute : minute + "";
        String str_second = (second < 10) ? "0" + second : second + "";
        String str_millisecond = (millisecond_) + "";
        return new String[]{str_hour, str_minute, str_second, str_millisecond};
    }

    public void timerCancel() {
        if (timer != null)
            timer.cancel();
    }

    public void timerStart() {
        // Throws a NullPointerException if called before initPrepareBuying has created a timer.
        timer.start();
    }

    private ImageView ivGoodsImg;
    public TextView tvSpecsPrice, tvSpecsTitle, tvGoodsSpecs;
    private TextView tvGoodsCoupon;
    private RecyclerView recycler_specs;
    /**
     * Lists activity.specs, one row per spec group; initItemView renders each row.
     */
    private TelderoCommonAdapter<TelderoGoodsSpecs.DataBean.InfoBean.Specs> mAdapter;
    /**
     * Wraps mAdapter so the quantity footer follows the spec rows; checkOptions counts on that
     * footer being the last child.
     */
    private TelderoHeaderAndFooterWrapper headerAndFooterWrapper;

    /**
     * Quantity footer controls, created together with the specs popup, so initTotal and
     * setSkuTitleImg need that popup built first.
     */
    public TextView tv_count_remove, tv_count, tv_tv_count_add;

    /**
     * Buttons of the specs popup. The coupon popup has its own local buttons with the same ids,
     * and onClick handles both kinds by id.
     */
    TextView tv_goods_buy, tv_add_shop_car;
    public TextView tv_specs_favorite, tv_coupon_favorite;

    /**
     * Fills the shop section and is called from initData only for types other than 1. Type 0 shows
     * a compact supplier row that opens the brand shop by merchid. Other types show the full block
     * with logo, counts and a horizontal tag list. A missing logo falls back to the app logo, and
     * a missing name to a placeholder.
     */
    private void initShopDetail() {
        TelderoShopDetails.DataBean.Info.ShopDetail shopdetail = null;
        if (activity != null && activity.infoData != null) {
            shopdetail = activity.infoData.getShopdetail();
        }

        if (activity.type == 0) {
            if (shopdetail != null) {
                RelativeLayout rl_supplier_shop = (RelativeLayout) findViewById(R.id.rl_supplier_shop);
                rl_supplier_shop.setVisibility(View.VISIBLE);
                ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);
                TextView tv_name_store = (TextView) findViewById(R.id.tv_name_store);

                if (!TextUtils.isEmpty(shopdetail.getLogo())) {
                    loadImageWithCorner(iv_logo, shopdetail.getLogo(), 10);
                } else {
                    iv_logo.setImageDrawable(getResources().getDrawable(R.mipmap.teldero_logo));
                }
                if (TextUtils.isEmpty(shopdetail.getShopname())) {
                    tv_name_store.setText("示例店铺");
                } else {
                    tv_name_store.setText(shopdetail.getShopname());
                }

                rl_supplier_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // goods is read at click time, so the id is from whichever goods
                        // initGoodsView or the specs popup stored last.
                        String merchid = goods.getMerchid();
                        TelderoBrandShopDetailActivity.startBrandShopDetailActivity(mContext, merchid);
                    }
                });
            }

        } else {
            LinearLayout ll_shop_details = (LinearLayout) findViewById(R.id.l_shop_details);
            ll_shop_details.setVisibility(View.VISIBLE);
            if (activity != null && activity.infoData != null) {
                shopdetail = activity.infoData.getShopdetail();
            }

            if (shopdetail != null) {
                btnShopdetailCity = (Button) findViewById(R.id.btn_shopdetail_city);
                llShopdetailCity = (LinearLayout) findViewById(R.id.ll_shopdetail_city);
                ivShopdetailLogo = (ImageView) findViewById(R.id.iv_shopdetail_logo);
                tvShopdetailName = (TextView) findViewById(R.id.tv_shopdetail_name);
                tvShopdetailAll = (TextView) findViewById(R.id.tv_shopdetail_all);
                tvShopdetailNew = (TextView) findViewById(R.id.tv_shopdetail_new);
                tvShopdetailDiscount = (TextView) findViewById(R.id.tv_shopdetail_discount);
                recyclerViewTaglist = (RecyclerView) findViewById(R.id.rl_taglist);

                if (!TextUtils.isEmpty(shopdetail.getLogo())) {
                    loadImageWithCorner(ivShopdetailLogo, shopdetail.getLogo(), 10);
                } else {
                    ivShopdetailLogo.setImageDrawable(getResources().getDrawable(R.mipmap.teldero_logo));
                }
                if (TextUtils.isEmpty(shopdetail.getShopname())) {
                    tvShopdetailName.setText("示例店铺");
                } else {
                    tvShopdetailName.setText(shopdetail.getShopname());
                }
                tvShopdetailAll.setText(shopdetail.getAll());
                tvShopdetailNew.setText(shopdetail.getNewX());
                tvShopdetailDiscount.setText(shopdetail.getDiscount());

                // Tags scroll horizontally; each bound row reads its name from tagList by
                // position.
                LinearLayoutManager finalLinearLayoutManager = new LinearLayoutManager(activity);
                finalLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerViewTaglist.setLayoutManager(finalLinearLayoutManager);
                final List<TelderoShopDetails.DataBean.Info.ShopDetail.Taglist> tagList = shopdetail.getTaglist();
                TelderoCommonAdapter taglistAdpter = new TelderoCommonAdapter<TelderoShopDetails.DataBean.Info.ShopDetail.Taglist>(mContext, R.layout.teldero_item_shop_tag, tagList) {
                    @Override
                    protected void convert(TelderoViewHolder holder, TelderoShopDetails.DataBean.Info.ShopDetail.Taglist o, int position) {
                        TextView textviewName = (TextView) holder.getView(R.id.tv_tag_name);
                        textviewName.setText(tagList.get(position).getTag_name());
                    }
                };
                recyclerViewTaglist.setAdapter(taglistAdpter);

                // The city button gets an empty listener, so a tap is taken and does nothing.
                btnShopdetailCity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        // After filling, the page scrolls to 20 px from the top.
        mScrollview.smoothScrollTo(0, 20);
    }

    /**
     * Looks up the page views, sets the host, sets up pull-up with no pull-down refresh, and picks
     * the price icons by type. Type 1 hides its sections here, so the later fill steps need not.
     */
    @Override
    public void initView() {
        carPeriodizationView = (TelderoCarPeriodizationView) findViewById(R.id.carPeriodizationView);
        linearGuessLike = (LinearLayout) findViewById(R.id.linearGuessLike);
        textviewMoreRecommend = (TextView) findViewById(R.id.textviewMoreRecommend);
        guesslikeView = (TelderoGuessLikeGoodsView) findViewById(R.id.guesslikeView);
        // The fragment must be hosted by TelderoShopDetailsActivity; any other host makes this cast
        // throw. The activity is read in initView, so it is set before initData and the click
        // handlers use it.
        this.activity = (TelderoShopDetailsActivity) getActivity();
        refreshLoadLayout = (TelderoRefreshLoadMoreLayout) findViewById(R.id.rlml);
        // Only load-more is on; pulling up past the end calls onLoadMore, which hands off to the
        // host and loads no items.
        refreshLoadLayout.init(new TelderoRefreshLoadMoreLayout.Config(this)
                .canRefresh(false)
                .canLoadMore(true));
        refreshLoadLayout.getFooterLayout().setBg(android.R.color.white);
        refreshLoadLayout.getFooterLayout().setImageLeftInfo(R.mipmap.detail_pull_top, TelderoResUtil.getDimension(R.dimen.px29dp));
        refreshLoadLayout.getFooterLayout().setTextInfo(R.dimen.px28sp, R.color.color_929292);


        mScrollview = (ScrollView) findViewById(R.id.scrollview);
        rlGoodsSpecs = (RelativeLayout) findViewById(R.id.rl_goods_specs);
        rl_goods_coupon = (RelativeLayout) findViewById(R.id.rl_goods_coupon);
        rl_goods_area = (RelativeLayout) findViewById(R.id.rl_goods_area);

        LinearLayout l_goods_correlation = (LinearLayout) findViewById(R.id.l_goods_correlation);
        tvGoodsSpecs = (TextView) findViewById(R.id.tv_goods_specs);
        tvGoodsCoupon = (TextView) findViewById(R.id.tv_goods_coupon);
        tvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        tv_goods_total2 = (TextView) findViewById(R.id.tv_goods_total2);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_minimum_price = (TextView) findViewById(R.id.tv_minimum_price);
        tv_groupstext = (TextView) findViewById(R.id.tv_groupstext);
        iv_hide_group = (ImageView) findViewById(R.id.iv_hide_group);
        lin_add_group = (LinearLayout) findViewById(R.id.lin_add_group);

        evaluateTopView = (TelderoGoodEvaluateTopView) findViewById(R.id.view_evaluate_top);
        // Evaluation-header events go to the host; type 1 clears this listener again below.
        evaluateTopView.setListener(activity);
        linearDeductionPrice = (LinearLayout) findViewById(R.id.linearDeductionPrice);
        textviewDeductionPrice = (TextView) findViewById(R.id.textviewDeductionPrice);

        Drawable topDrawable = null;
        Drawable bottomDrawable = null;
        if (activity.type == 0) {
            topDrawable = getResources().getDrawable(R.mipmap.icon_home_vip);
        } else if (activity.type == 1) {
            topDrawable = getResources().getDrawable(R.mipmap.icon_niubodou_58);
            iv_share.setVisibility(View.GONE);
            l_goods_correlation.setVisibility(View.GONE);
            tv_goods_total2.setVisibility(View.VISIBLE);
            rlGoodsSpecs.setVisibility(View.GONE);
            rl_goods_area.setVisibility(View.GONE);
            if (rl_goods_coupon != null)
                rl_goods_coupon.setVisibility(View.GONE);
            evaluateTopView.setListener(null);
            evaluateTopView.setVisibility(View.GONE);
            guesslikeView.setVisibility(View.GONE);
        } else {
            topDrawable = getResources().getDrawable(R.mipmap.icon_bodou_58);
            bottomDrawable = getResources().getDrawable(R.mipmap.icon_bodou_30);
        }
        // setCompoundDrawables draws only within explicit bounds, so each icon is sized to its
        // minimum size first. Every branch sets topDrawable. A null bottomDrawable removes the
        // deduction icon.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        tvGoodsPrice.setCompoundDrawables(topDrawable, null, null, null);
        if (bottomDrawable != null)
            bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
        textviewDeductionPrice.setCompoundDrawables(bottomDrawable, null, null, null);
    }

    /**
     * Runs after initView. It fills the goods views, then the shop block and evaluation header on
     * every type but 1, and last asks the host to load specs, which the specs row needs before it
     * opens the popup.
     */
    @Override
    public void initData() {
        initGoodsView();
        if (activity.type != 1) {
            initShopDetail();
            evaluateTopView.setInfo(activity.infoData);
        }
        activity.getGoodsSpecs();
    }

    /**
     * Inflates the complex title bar without a parent, so the root's XML layout params are
     * dropped, then sets the title and subhead texts.
     */
    private View getTitleBarView(String title, String subhead, View parent) {

        View titleBar = LayoutInflater.from(getContext()).inflate(R.layout.teldero_view_home_page_title_bar_complex,
                null);

        ((TextView) titleBar.findViewById(R.id.textViewTitle)).setText(title);
        ((TextView) titleBar.findViewById(R.id.textViewSubhead)).setText(subhead);
        return titleBar;
    }

    /**
     * Left empty; this fragment reads all its data from the host in initData.
     */
    @Override
    public void initRequest() {

    }

    /**
     * Registers the page-level rows with onClick; the popup buttons are registered when each popup
     * is built.
     */
    @Override
    public void initListener() {
        rlGoodsSpecs.setOnClickListener(this);
        rl_goods_coupon.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        rl_goods_area.setOnClickListener(this);

        lin_add_group.setOnClickListener(this);
        iv_hide_group.setOnClickListener(this);
        textviewMoreRecommend.setOnClickListener(this);
    }

    /**
     * Restyles the quantity buttons after activity.totalCount changes: grey (e3e3e3) for a button
     * that cannot act, dark (212121) for one that can. Remove is grey only at a count of 1 or
     * less. Add turns dark while count < total. It turns grey here only when the count is at most
     * 1 and not below total, e.g. total 1 and count 1; otherwise it keeps its last style.
     */
    private void initTotal() {
        tv_count.setText(String.valueOf(activity.totalCount));
        if (activity.totalCount <= 1) {//最少一件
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
        } else if (activity.totalCount < activity.total) {
            tv_tv_count_add.setTextColor(getResources().getColor(R.color.color_212121));
            tv_tv_count_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.teldero_select_specs_goods_212121));
        } else {
            tv_tv_count_add.setTextColor(getResources().getColor(R.color.color_e3e3e3));
            tv_tv_count_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.teldero_select_specs_goods_e3e3e3));
        }
    }

    /**
     * Spec titles in list order, filled once when the specs popup is first built.
     */
    String[] noSelectTitles;
    /**
     * Space-separated names of spec groups still without a choice, used in the "请选择" toast. It
     * starts with every group's title when the popup is built, and checkOptionEnable replaces it
     * after each tag click.
     */
    String noSelectTitle = "";

    /**
     * Shared handler for the page rows and for buttons inside both popups, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_goods_specs: // 规格

                // The popup opens in choose-specs mode (2) only after the host has loaded a
                // non-empty spec list.
                if (activity.specs != null && activity.specs.size() > 0) {
                    initGoodsSpecsPopuWindowView(2);
                }
                break;
            case R.id.rl_goods_coupon://优惠券
                if (activity != null && activity.infoData != null) {
                    String[] promotions = activity.infoData.getPromotions();
                    if (promotions != null && promotions.length > 0)
                        initGoodsCouponPopuwindow(promotions, "促销活动");
                }
                break;
            case R.id.rl_goods_area:
                if (activity != null && activity.infoData != null) {
                    // The delivery-area text reuses the coupon popup as a one-line list.
                    initGoodsCouponPopuwindow(new String[]{activity.infoData.getGoods().getArea()}, "配送范围说明");
                }
                break;
            case R.id.iv_hide_group: // 隐藏拼团入口
                // Hides the entry only until initGoodsView runs again, which shows it for group
                // goods.
                lin_add_group.setVisibility(View.GONE);
                break;
            case R.id.lin_add_group: // 拼团入口
                TelderoGroupShopDetailsActivity.startShopDetailsActivity(mContext, goods.getId());
                break;
            case R.id.iv_share: // 分享
                if (activity != null && activity.infoData != null) {
                    TelderoCommonDialog.showCommonShareDialog(
                            activity,
                            activity.infoData.getGoods().getShare_title(),
                            activity.infoData.getGoods().getShare_des(),
                            activity.infoData.getGoods().getShare_icon(),
                            activity.infoData.getGoods().getShare_url(),
                            getResources().getString(R.string.string_share_title_goods),false);
                }
                break;
            case R.id.rl_favorite:
                activity.btnCollect();
                break;
            case R.id.rl_contract_customer:
                activity.showCustomDialog();
                break;
            // The count never drops below 1 here; initTotal then restyles both buttons.
            case R.id.tv_count_remove:
                if (activity.totalCount > 1)
                    activity.totalCount--;
                initTotal();
                break;
            case R.id.tv_tv_count_add:
                // The count rises only while it is below total; at the limit the add button is
                // greyed instead.
                if (activity.totalCount < activity.total)
                    activity.totalCount++;
                else {
                    tv_tv_count_add.setTextColor(getResources().getColor(R.color.color_e3e3e3));
                    tv_tv_count_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.teldero_select_specs_goods_e3e3e3));
                }
                initTotal();
                break;
            case R.id.tv_add_shop_car:
                // optionid "0" means the current selection matches no option. Once a popup exists,
                // adding or buying is refused, and the toast names the groups still unchosen.
                if (popupWindow != null) {
                    if (activity.optionid.equals("0")) {
                        showToast("请选择 " + noSelectTitle);
                        break;
                    }
                }
                activity.btnAddShopCar(1);
                break;
            case R.id.tv_goods_buy:
                if (popupWindow != null) {
                    if (activity.optionid.equals("0")) {
                        showToast("请选择 " + noSelectTitle);
                        break;
                    }
                }
                // specsType holds the mode of the last specs-popup show: 0 adds to cart, 1 buys
                // now, 2 uses the host's spec-mode buy. It starts at 0, so a buy tap in the coupon
                // popup before any specs popup adds to the cart.
                switch (specsType) {
                    case 0:
                        activity.btnAddShopCar(1);
                        break;
                    case 1:
                        activity.btnBuy();//立即购买
                        break;
                    case 2:
                        activity.onSpecBtnBuy();
                        break;
                }
                break;
            case R.id.textviewMoreRecommend:
                // Opens the more-recommend list with the host's goods type and this goods id, only
                // once goods is loaded.
                if (goods != null) {
                    TelderoMoreRecommendActivity.startTelderoMoreRecommendActivity(mContext, activity.goodsTypeString, goods.getId());
                }
                break;
        }
    }

    private int specsType;//0 添加购物车 1 立即购买 2 选择规格

    /**
     * Shows the specs popup in mode type: 0 add to cart, 1 buy now, 2 choose specs. The content is
     * built once and cached with its spec rows, quantity footer, close button and height cap. Each
     * call then only reloads goods, stores the mode and relabels the bottom buttons before
     * showing. Needs the host's infoData and specs set.
     */
    public void initGoodsSpecsPopuWindowView(int type) {
        if (activity == null) return;
        goods = activity.infoData.getGoods();
        specsType = type;
        if (teldero_popupwindow_specs == null) {
            teldero_popupwindow_specs = LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_specs, null);
            tvSpecsPrice = (TextView) teldero_popupwindow_specs.findViewById(R.id.tv_specs_price);
            tvSpecsTitle = (TextView) teldero_popupwindow_specs.findViewById(R.id.tv_specs_title);
            tv_add_shop_car = (TextView) teldero_popupwindow_specs.findViewById(R.id.tv_add_shop_car);
            ivGoodsImg = (ImageView) teldero_popupwindow_specs.findViewById(R.id.iv_goods_img);
            tv_goods_buy = (TextView) teldero_popupwindow_specs.findViewById(R.id.tv_goods_buy);
            RelativeLayout rl_favorite = (RelativeLayout) teldero_popupwindow_specs.findViewById(R.id.rl_favorite);
            tv_specs_favorite = (TextView) teldero_popupwindow_specs.findViewById(R.id.tv_specs_favorite);
            RelativeLayout rl_contract_customer = (RelativeLayout) teldero_popupwindow_specs.findViewById(R.id.rl_contract_customer);

            rl_favorite.setOnClickListener(this);
            // Installments decide add-to-cart visibility on the first build; each later mode may
            // override it.
            if (cars != null && cars.size() > 0) {
                tv_add_shop_car.setVisibility(View.VISIBLE);
            } else {
                tv_add_shop_car.setVisibility(View.GONE);
            }
            tv_add_shop_car.setOnClickListener(this);
            rl_contract_customer.setOnClickListener(this);
            tv_goods_buy.setOnClickListener(this);

            recycler_specs = (TelderoEmptyRecyclerView) teldero_popupwindow_specs.findViewById(R.id.recycler_specs);
            ImageView iv_scale = (ImageView) teldero_popupwindow_specs.findViewById(R.id.iv_close);
            iv_scale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });

            // Caps the spec list at three fifths of the display height once it lays out taller.
            // For a 1920 px display, 1920 / 5 * 3 = 1152 px; dividing first drops remainders.
            recycler_specs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    int height = ((WindowManager) activity
                            .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                            .getHeight() / 5 * 3;
                    if (recycler_specs.getHeight() >= height) {
                        recycler_specs.getLayoutParams().height = height;
                    }
                }
            });
            //设置布局管理器
            recycler_specs.setLayoutManager(new LinearLayoutManager(mContext));
            //设置分割线
            recycler_specs.addItemDecoration(new TelderoSpacesItemDecoration(TelderoTools.dip2px(mContext, 5), 1));
            // The adapter is given activity.specs itself, so rows show that list as it stands at
            // bind time.
            mAdapter = new TelderoCommonAdapter<TelderoGoodsSpecs.DataBean.InfoBean.Specs>(mContext, R.layout.teldero_popuwindow_item_specs, activity.specs) {
                @Override
                protected void convert(TelderoViewHolder holder, TelderoGoodsSpecs.DataBean.InfoBean.Specs item, int position) {
                    initItemView(holder, item, position);
                }
            };

            if (activity != null && activity.infoData != null) {
                loadImageWithCorner(ivGoodsImg, activity.infoData.getGoods().getThumb(), 5);
                tvSpecsPrice.setText("价格：" + activity.infoData.getGoods().getMarketprice());
            }

            // Sized from activity.specs before the null check below, so specs must be non-null
            // here; onClick opens the popup only when it is non-empty.
            noSelectTitles = new String[activity.specs.size()];
            if (activity.specs != null && activity.specs.size() > 0) {
                for (int i = 0; i < activity.specs.size(); i++) {
                    noSelectTitles[i] = activity.specs.get(i).getTitle();
                    // Appends to the field, so after this first build noSelectTitle holds every
                    // group title, e.g. "Color Size ".
                    noSelectTitle += activity.specs.get(i).getTitle() + " ";
                }
            }

            // With no option chosen yet, the popup title asks for every group.
            if (activity.optionid.equals("0"))
                tvSpecsTitle.setText("请选择:" + noSelectTitle);

            // The quantity footer sits after the spec rows, and its clicks go through onClick.
            headerAndFooterWrapper = new TelderoHeaderAndFooterWrapper(mAdapter);
            View foot_view = LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_bottom_specs, null);
            tv_count_remove = (TextView) foot_view.findViewById(R.id.tv_count_remove);
            tv_count = (TextView) foot_view.findViewById(R.id.tv_count);
            tv_tv_count_add = (TextView) foot_view.findViewById(R.id.tv_tv_count_add);
            tv_count_remove.setOnClickListener(this);
            tv_count.setOnClickListener(this);
            tv_tv_count_add.setOnClickListener(this);
            headerAndFooterWrapper.addFooterView(foot_view);
            recycler_specs.setAdapter(headerAndFooterWrapper);
        }
        // Mode 0 hides add-to-cart and turns the buy button into a wide confirm, which onClick
        // routes to btnAddShopCar.
        if (type == 0) {//添加购物车
            tv_add_shop_car.setVisibility(View.GONE);
            tv_goods_buy.setVisibility(View.VISIBLE);
            tv_goods_buy.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
            tv_goods_buy.setText("确定");
        } else if (type == 1) {//立即购买
            // Mode 1 does the same but leaves the buy button's visibility as it was; onClick
            // routes its confirm to btnBuy.
            tv_add_shop_car.setVisibility(View.GONE);
            tv_goods_buy.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
            tv_goods_buy.setText("确定");
        } else {
            // Mode 2 on type 0 follows presale status. "1" shows only a widened yellow
            // add-to-cart, "2" shows both buttons with a grab-now label, and any other status
            // shows both with buy-now. Other types show one widened redeem button.
            if (activity.type == 0) {
                tv_add_shop_car.setVisibility(View.VISIBLE);
                if ("1".equals(goods.getPresellstatus())) {
                    tv_goods_buy.setVisibility(View.GONE);
                    tv_add_shop_car.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                    tv_add_shop_car.setBackgroundColor(getResources().getColor(R.color.color_ffc000));
                    tv_add_shop_car.setTextColor(getResources().getColor(R.color.white));
                } else if ("2".equals(goods.getPresellstatus())) {
                    tv_goods_buy.setVisibility(View.VISIBLE);
                    tv_add_shop_car.setVisibility(View.VISIBLE);
                    tv_goods_buy.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    tv_goods_buy.setText("马上抢");
                } else {
                    tv_goods_buy.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    tv_goods_buy.setText("立即购买");
                }
            } else {
                tv_add_shop_car.setVisibility(View.GONE);
                tv_goods_buy.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                tv_goods_buy.setText("立即兑换");
            }

            // In mode 2, is_cart "1" removes add-to-cart whatever the branch above chose.
            if ("1".equals(activity.infoData.getIs_cart())) {
                tv_add_shop_car.setVisibility(View.GONE);
            }
        }

        // Shows the cached content in a new PopupWindow; showCouponPopupwindow first detaches it
        // from any earlier popup.
        showCouponPopupwindow(teldero_popupwindow_specs);

    }

    /**
     * Binds one spec group row: its title, plus a single-choice tag flow of the group's items.
     * Each tag carries its item id, so checkOptions can find it. position is the group's index
     * into the host's specsIds and specsTitles.
     */
    private void initItemView(TelderoViewHolder holder, final TelderoGoodsSpecs.DataBean.InfoBean.Specs item, final int position) {
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        final TelderoTagFlowLayout fl_specs = (TelderoTagFlowLayout) holder.getView(R.id.fl_specs);
        fl_specs.setMaxSelectCount(1);

        tv_title.setText(item.getTitle());
        final List<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item> specsList = item.getItems();
        fl_specs.setAdapter(new TelderoTagAdapter<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item>(specsList) {
            @Override
            public View getView(TelderoFlowLayout parent, int position, TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item s) {
                RadioButton tv = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_specs_radiobutton,
                        fl_specs, false);
                tv.setTag(s.getId());
                tv.setText(s.getTitle());
                return tv;
            }
        });

        fl_specs.setOnTagClickListener(new TelderoTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int clickPosition, TelderoFlowLayout parent) {
                TelderoTagView tagView = (TelderoTagView) view;
                int selectPos = 0;
                // With a maximum of one, the selected list holds at most one position; when it is
                // empty, selectPos stays 0.
                for (Integer pos : fl_specs.getSelectedList()) {
                    selectPos = pos;
                }

                // Unchecking clears this row's slot in the host arrays, resets optionid to "0" and
                // resets the page stock to the goods total. Checking stores the chosen item's id
                // and title.
                if (!tagView.isChecked()) {
                    activity.specsIds[position] = null;
                    activity.specsTitles[position] = null;
                    activity.optionid = "0";
                    tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(goods.getGoods_total())));
                } else {
                    activity.specsIds[position] = specsList.get(selectPos).getId();
                    activity.specsTitles[position] = specsList.get(selectPos).getTitle();
                }

                // The preview follows the item at selectPos and falls back to the goods thumb;
                // after an uncheck, that is the row's first item.
                if (!TextUtils.isEmpty(specsList.get(selectPos).getThumb())) {
                    loadImageWithCorner(ivGoodsImg, specsList.get(selectPos).getThumb(), 5);
                } else {
                    loadImageWithCorner(ivGoodsImg, goods.getThumb(), 5);
                }

                // Recomputes enabled tags, the selection key, the titles, the price and the stock
                // from the whole popup.
                checkOptions(specsList.get(selectPos), position);
                return true;
            }
        });
    }

    /**
     * Applies a selection key to the popup and the host. An empty key shows the goods market price
     * and sets total to the goods total. Otherwise the option whose specs text equals the key sets
     * optionid, stock, price, total and thumbnail; a partial key matches nothing and changes none
     * of them. The count is then clamped and the titles rewritten.
     */
    private void setSkuTitleImg(String title, String noSelectTitle, String optionId) {
        if (TelderoTools.isEmpty(optionId) && activity != null && activity.infoData != null) {
            tvSpecsPrice.setText("价格：" + activity.infoData.getGoods().getMarketprice());
            activity.total = activity.infoData.getGoods().getTotal();
        } else {
            int size = activity.options == null ? 0 : activity.options.size();
            for (int i = 0; i < size; i++) {
                // Matching is by exact text, so the key must list ids in the same order as the
                // option's specs; checkOptionEnable joins them in ascending numeric order, e.g.
                // "5_12".
                if (activity.options.get(i).getSpecs().equals(optionId)) {
                    activity.optionid = activity.options.get(i).getId();
                    //显示库存
                    tvGoodsTotal.setText(getString(R.string.string_goods_total, String.valueOf(activity.options.get(i).getStock())));
                    if (tvSpecsPrice != null) {
                        tvSpecsPrice.setText("价格：" + activity.options.get(i).getMarketprice());
                        // total follows the stock only when the popup price view exists, and an
                        // empty stock counts as 0.
                        activity.total = Integer.parseInt(TextUtils.isEmpty(activity.options.get(i).getStock()) ? "0" : activity.options.get(i).getStock());
                    }
                    if (!TextUtils.isEmpty(activity.options.get(i).getThumb())) {
                        loadImageWithCorner(ivGoodsImg, activity.options.get(i).getThumb(), 5);
                    }
                }
            }
        }

        // Clamps the count to [0, total] and lifts a zero count to 1 when there is stock. Total 5
        // with count 8 gives 5, total 3 with count 0 gives 1, and total 0 gives 0.
        activity.totalCount = activity.totalCount > activity.total ? activity.total : activity.totalCount;
        if (activity.total >= 1 && activity.totalCount == 0)
            activity.totalCount = 1;

        if (activity.totalCount < 0) {
            activity.totalCount = 0;
        }
        tv_count.setText(String.valueOf(activity.totalCount));
        initTotal();
        // A complete selection shows "已选择: " plus the chosen item titles, both in the popup and on
        // the page row.
        if (!TelderoTools.isEmpty(title)) {
            title = "已选择: " + title;
            tvSpecsTitle.setText(title);
            tvGoodsSpecs.setText(title);
        }
        // A null or empty title means some group is unchosen. The local noSelectTitle gets the
        // prompt prefix, the field set by checkOptionEnable keeps the bare names for the toast,
        // and optionid goes back to "0".
        if (TelderoTools.isEmpty(title)) {
            noSelectTitle = "请选择: " + noSelectTitle;
            tvSpecsTitle.setText(noSelectTitle);
            tvGoodsSpecs.setText(noSelectTitle);
            activity.optionid = "0";
        }
    }

    /**
     * Builds a new popup on each call that lists goodsType one string per row under title; its
     * favorite, customer-service, add-to-cart and buy buttons route to onClick. Unlike the specs
     * popup, it is not cached.
     */
    public void initGoodsCouponPopuwindow(String[] goodsType, String title) {
        View teldero_popuwindow_coupon = LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_coupon, null);
        ImageView iv_close = (ImageView) teldero_popuwindow_coupon.findViewById(R.id.iv_close);
        tv_coupon_favorite = (TextView) teldero_popuwindow_coupon.findViewById(R.id.tv_coupon_favorite);
        TextView tv_add_shop_car = (TextView) teldero_popuwindow_coupon.findViewById(R.id.tv_add_shop_car);
        TextView tvTitle = (TextView) teldero_popuwindow_coupon.findViewById(R.id.tv_title);
        RelativeLayout rl_favorite = (RelativeLayout) teldero_popuwindow_coupon.findViewById(R.id.rl_favorite);
        RelativeLayout rl_contract_customer = (RelativeLayout) teldero_popuwindow_coupon.findViewById(R.id.rl_contract_customer);
        TextView tv_goods_buy = (TextView) teldero_popuwindow_coupon.findViewById(R.id.tv_goods_buy);

        rl_favorite.setOnClickListener(this);
        tv_add_shop_car.setOnClickListener(this);
        rl_contract_customer.setOnClickListener(this);
        tv_goods_buy.setOnClickListener(this);

        tvTitle.setText(title);

        // Type 1 hides add-to-cart and widens the redeem button; type 0 labels it buy-now, and
        // other types redeem.
        if (activity.type == 0) {
            tv_goods_buy.setText("立即购买");
        } else if (activity.type == 1) {
            tv_add_shop_car.setVisibility(View.GONE);
            tv_goods_buy.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
            tv_goods_buy.setText("立即兑换");
        } else {
            tv_goods_buy.setText("立即兑换");
        }

        activity.setFavoriteView();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        TelderoEmptyRecyclerView recycler_coupon = (TelderoEmptyRecyclerView) teldero_popuwindow_coupon.findViewById(R.id.recycler_coupon);

        //设置布局管理器
        recycler_coupon.setLayoutManager(new LinearLayoutManager(mContext));
        //设置分割线
        recycler_coupon.addItemDecoration(new TelderoSpacesItemDecoration(TelderoTools.dip2px(mContext, 5), 1));

        // Copies the array into a list for the adapter; an empty array gives an empty list.
        List<String> productList = new ArrayList<>();
        Collections.addAll(productList, goodsType);

        TelderoCommonAdapter mAdapter = new TelderoCommonAdapter<String>(mContext, R.layout.teldero_popuwindow_item_coupon, productList) {
            @Override
            protected void convert(TelderoViewHolder holder, String item, int position) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                tvTitle.setText(item);
            }
        };
        recycler_coupon.setAdapter(mAdapter);

        showCouponPopupwindow(teldero_popuwindow_coupon);
    }

    /**
     * Shows view in a new full-width PopupWindow at the bottom, over the host's l_bottom_view, and
     * dims the host to half brightness until it is dismissed. A view can have only one parent, so
     * a cached view still held by an earlier popup's container is removed from it first.
     */
    private void showCouponPopupwindow(View view) {
        try {
            if (view != null) {
                if (view.getParent() != null) {
                    ViewGroup vp = (ViewGroup) (view.getParent());
                    vp.removeView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The field always points to the newest popup, and the close buttons dismiss that one.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        getParent().darkenBackground(0.5f);

        //控制键盘输入
        popupWindow.setFocusable(true);
        //控制popupWindow点外消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //加入渐变动画
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);

        popupWindow.showAtLocation(activity.l_bottom_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Full brightness is restored only while the fragment still has its host activity.
                TelderoBaseActivity p = getParent();
                if (p != null) {
                    p.darkenBackground(1f);
                }
            }
        });
    }

    /**
     * Rebuilds a map from row index to tag views by walking the spec list's children, and finds
     * the row holding the tag whose id equals item's id. If no tag matches, targetIndex stays 0
     * and targetButton stays null.
     */
    private void checkOptions(TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item item, int position) {
        //判断是否可以被选中
        Map<Integer, ArrayList<TelderoTagView>> resultMap = new LinkedHashMap<>();
        //遍历行
        int length = recycler_specs.getChildCount();
        int targetIndex = 0;
        TelderoTagView targetButton = null;
        // The last child is skipped as the quantity footer. getChildCount counts only attached
        // children, so the keys are child indexes among the rows now laid out.
        for (int i = 0; i < length - 1; i++) {
            View tempI = recycler_specs.getChildAt(i);
            if (tempI instanceof LinearLayout) {//行
                ArrayList<TelderoTagView> buttonArrayList = new ArrayList<>();
                LinearLayout tempILL = (LinearLayout) tempI;
                int rowLenght = tempILL.getChildCount();

                for (int j = 0; j < rowLenght; j++) {
                    View tempJ = tempILL.getChildAt(j);
                    if (tempJ instanceof TelderoTagFlowLayout) {//查找流式布局
                        TelderoTagFlowLayout flowLayout = (TelderoTagFlowLayout) tempJ;
                        int flowCount = flowLayout.getChildCount();
                        for (int k = 0; k < flowCount; k++) {
                            View view = flowLayout.getChildAt(k);
                            if (view instanceof TelderoTagView) {//查找流式布局中的RadioButton
                                TelderoTagView tempK = (TelderoTagView) view;
                                buttonArrayList.add(tempK);
                                if (tempK.getTag().equals(item.getId())) {
                                    //找到了指定字符串的RadioButton
                                    targetButton = tempK;
                                    targetIndex = i;
                                }
                            }
                        }
                    }
                }
                resultMap.put(i, buttonArrayList);
            }
        }
        checkOptionEnable(resultMap, targetIndex, targetButton, item, position);
    }

    /**
     * Keeps one checked tag in the target row, builds the selection key from all checked tags,
     * refreshes which tags stay enabled, builds the chosen and unchosen title texts and passes
     * them to setSkuTitleImg. It returns before any title update when the target row is missing or
     * the host has no options.
     */
    private void checkOptionEnable(Map<Integer, ArrayList<TelderoTagView>> resultMap, int targetIndex, TelderoTagView targetButton, TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item item, int currentSelectRow) {
        if (resultMap.get(targetIndex) == null) {
            return;
        }
        // Unchecks every other tag in the clicked row, so each group holds at most one choice.
        for (TelderoTagView tagView : resultMap.get(targetIndex)) {
            if (tagView != targetButton) {
                tagView.setChecked(false);
            }
        }

        //设置标题
        String title = "";
        String specsid = "";
        List<Integer> list = new ArrayList<>();
        Map<Integer, String> map = new HashMap<>();

        for (Integer key : resultMap.keySet()) {
            ArrayList<TelderoTagView> specsArray = resultMap.get(key);
            if (specsArray == null) {
                continue;
            }
            for (TelderoTagView tagView : specsArray) {
                if (tagView.isChecked()) {
                    // Tag ids are parsed as integers and sorted, so checked ids 12 and 5 give the
                    // key "5_12"; a non-numeric id makes parseInt throw.
                    list.add(Integer.parseInt(((String) tagView.getTag())));
                }
            }
        }

        Collections.sort(list);
        Iterator<Integer> iter = list.iterator();
        while (iter.hasNext()) {
            specsid += iter.next() + "_";
        }
        if (specsid.endsWith("_")) {
            specsid = specsid.substring(0, specsid.length() - 1);
        }

        //连续选择处理
        String noSelectTitle = "";

        // Groups item ids by spec title, merging groups that share a title, and maps each item id
        // to its item title.
        Map<String, List<String>> specsIdsMap = new HashMap<>();
        Map<String, String> specsIdTitleMap = new HashMap<>();
        for (TelderoGoodsSpecs.DataBean.InfoBean.Specs specs : activity.specs) {
            if (specs.getItems() != null) {
                List<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item> specsList = specs.getItems();
                List<String> ids = null;
                if (specsIdsMap.containsKey(specs.getTitle())) {
                    ids = specsIdsMap.get(specs.getTitle());
                } else {
                    ids = new ArrayList<>();
                    specsIdsMap.put(specs.getTitle(), ids);
                }

                for (TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item specsItem : specsList) {
                    ids.add(specsItem.getId());
                    specsIdTitleMap.put(specsItem.getId(), specsItem.getTitle());
                }
            }
        }

        if (activity.options == null) {
            return;
        }

        //检测按钮的可设置情况
        checkSetSelectionEnable(activity.options, resultMap);

        // Groups are walked in HashMap order, so the title order follows that and not the spec
        // list. A chosen group adds its item title. An unchosen group adds its group name to
        // noSelectTitle once and resets title to "", which drops what earlier groups added.
        for (String key : specsIdsMap.keySet()) {
            boolean isSelectedSpecOption = false;
            for (String optionTemp : specsIdsMap.get(key)) {
                TelderoTagView tagView = findButton(resultMap, optionTemp);
                if (tagView != null) {
                    if (tagView.isChecked() && specsIdTitleMap.get(optionTemp) != null) {
                        isSelectedSpecOption = true;
                        title += specsIdTitleMap.get(optionTemp) + " ";
                        break;
                    }
                }
            }
            if (!isSelectedSpecOption) {
                if (specsIdsMap.get(key).size() > 0) {
                    String noSelectTemp = getOptionTitle(specsIdsMap.get(key).get(0));
                    if (!TelderoTools.isEmpty(noSelectTemp) && !noSelectTitle.contains(noSelectTemp)) {
                        noSelectTitle += noSelectTemp + " ";
                    }
                    title = "";
                }
            }
        }

        // Exactly one of the two texts is set to null: title while any group is unchosen,
        // noSelectTitle otherwise.
        if (!TelderoTools.isEmpty(noSelectTitle)) {
            title = null;
        } else {
            noSelectTitle = null;
        }
        // The field keeps the bare group names for the toast in onClick.
        this.noSelectTitle = noSelectTitle;
        setSkuTitleImg(title, noSelectTitle, specsid);
    }

    /**
     * Returns the first tag view, in any row, whose tag equals tag; returns null when none matches
     * or tag is null.
     */
    private TelderoTagView findButton(Map<Integer, ArrayList<TelderoTagView>> multiMap, String tag) {
        for (Integer key : multiMap.keySet()) {
            ArrayList<TelderoTagView> specsArray = multiMap.get(key);
            for (TelderoTagView tagView : specsArray) {
                String id = (String) tagView.getTag();
                if (tag != null && id.equals(tag)) {
                    return tagView;
                }
            }
        }
        return null;
    }

    /*
     * 对每组中未选中或不可选的按钮，结合其他组已选中的选项检查：
     * 若存在同时包含这些选项且有库存的option，则设为可选，否则设为不可选
     */
    private void checkSetSelectionEnable(List<TelderoGoodsSpecs.DataBean.InfoBean.Options> options, Map<Integer, ArrayList<TelderoTagView>> multiMap) {
        // With no options or rows, it logs and returns and leaves every tag's enabled state as it
        // was.
        if (options == null || options.isEmpty() || multiMap == null || multiMap.isEmpty()) {
            TelderoLogger.e(this.getClass().getName(), "checkSetSelectionEnable, 参数错误");
            return;
        }

        // Per row, collects the tags to judge. A tag is skipped only if it is both checked and
        // enabled, so a checked but disabled tag is judged again here like an unchosen one.
        Map<Integer, List<TelderoTagView>> extraMap = new HashMap<>();
        //记录未选中或不可选的按钮
        for (Map.Entry<Integer, ArrayList<TelderoTagView>> row : multiMap.entrySet()) {
            ArrayList<TelderoTagView> buttonsTemp = row.getValue();
            for (TelderoTagView button : buttonsTemp) {
                if (button.isEnabled() && button.isChecked()) {
                    //已选中且可选，不处理
                    continue;
                } else {
                    if (!extraMap.containsKey(row.getKey())) {
                        extraMap.put(row.getKey(), new ArrayList<TelderoTagView>());
                    }
                    extraMap.get(row.getKey()).add(button);
                }
            }
        }

        //which specs ids we have to check
        if (!extraMap.isEmpty()) {
            //check and set
            for (Map.Entry<Integer, List<TelderoTagView>> entry : extraMap.entrySet()) {
                Iterator<Map.Entry<Integer, ArrayList<TelderoTagView>>> rowsIterator = multiMap.entrySet().iterator();
                List<TelderoTagView> specs = new ArrayList<>();
                while (rowsIterator.hasNext()) {
                    Map.Entry<Integer, ArrayList<TelderoTagView>> rowEntry = rowsIterator.next();
                    // The row being judged is left out, so each tag is tested against the choices
                    // in the other rows only.
                    if (rowEntry.getKey() == entry.getKey()) {
                        continue;
                    }
                    ArrayList<TelderoTagView> rowSpecs = rowEntry.getValue();
                    for (TelderoTagView button : rowSpecs) {
                        if (button.isChecked()) {//since we ensure that other group have and only have one selected button
                            specs.add(button);
                        }
                    }
                }

                List<String> specsIds = new ArrayList<>();
                for (TelderoTagView t : specs) {
                    specsIds.add((String) t.getTag());
                }

                // Take options "1_3" with stock 5, "1_4" with stock 0 and "2_4" with stock 2, with
                // red (1) checked. Size S (3) tests [1, 3] and stays enabled. M (4) tests [1, 4]
                // and is disabled, since only "1_4" has both ids and it has no stock. Blue (2)
                // tests [2] alone, because its own row is skipped, and stays enabled through
                // "2_4".
                for (TelderoTagView button : entry.getValue()) {
                    List<String> specsIds2 = new ArrayList<>();
                    specsIds2.addAll(specsIds);
                    specsIds2.add((String) button.getTag());
                    if (hasStock(options, specsIds2)) {
                        button.setEnabled(true);
                    } else {
                        button.setEnabled(false);
                    }
                }
            }
        }
    }

    private boolean hasStock(List<TelderoGoodsSpecs.DataBean.InfoBean.Options> options, List<String> specsIds) {
        TelderoGoodsSpecs.DataBean.InfoBean.Options targetOption = null;
        for (TelderoGoodsSpecs.DataBean.InfoBean.Options option : options) {
            String specs = option.getSpecs();
            boolean hasSpecsId = true;
            for (String id : specsIds) {
                // Matching is by whole ids within the option's underscore-joined specs text. An
                // option counts only when it contains every id and has stock above zero. An empty
                // id list matches any option with stock.
                if (!("_" + specs + "_").contains("_" + id + "_")) {
                    hasSpecsId = false;
                }
            }
            if (!hasSpecsId) {
                continue;
            }
            if (option.getStockInt() > 0) {
                targetOption = option;
                break;
            }
        }
        return targetOption != null;
    }

    /**
     * 更新收藏数量
     */
    public void uodateFavoriter(int favorite) {
        // Moves the shown favorite count by one: a non-zero favorite adds one, zero takes one off,
        // never going below 0. "7" with 0 gives 6, and "0" with 0 stays 0. The stored goods value
        // is updated too, so repeated calls add up. An empty stored count changes nothing, and a
        // non-numeric one makes Integer.valueOf throw.
        if (tv_favoriternum == null) return;
        if (TelderoTools.isEmpty(goods.getFavoriternum())) {
            return;
        }
        int num = favorite != 0 ? 1 : -1;
        int newNum = Integer.valueOf(goods.getFavoriternum()) + num;
        if (newNum < 0) {
            newNum = 0;
        }
        goods.setFavoriternum(String.valueOf(newNum));
        tv_favoriternum.setText(String.valueOf(newNum));
    }

    /**
     * 获取规格项所属的规格标题
     */
    private String getOptionTitle(String optionId) {
        // Returns the title of the spec group that holds the item id optionId; when several groups
        // match, the last one wins, and "" comes back when none does.
        String title = "";
        for (TelderoGoodsSpecs.DataBean.InfoBean.Specs specs : activity.specs) {
            if (specs.getItems() != null) {
                List<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item> specsList = specs.getItems();
                for (TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item item : specsList) {
                    if (item.getId().equals(optionId)) {
                        title = specs.getTitle();
                    }
                }
            }
        }
        return title;
    }

    /**
     * Pull-up layout around the page; initView turns on only load-more.
     */
    private TelderoRefreshLoadMoreLayout refreshLoadLayout;

    /**
     * Refresh is turned off in initView, so this does nothing.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The footer is reset at once, and the host is told 500 ms later through mUiHandler.
        refreshLoadLayout.stopLoadMore();
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onSeeShowDetail();
            }
        }, 500);
    }

    private void onSeeShowDetail() {
        // Hands off only to a host that is still running and implements Listener; otherwise a
        // pull-up only resets the footer.
        FragmentActivity fa = getActivity();
        if (fa != null && !fa.isFinishing() && fa instanceof TelderoShopDetailsFragment.Listener) {
            ((TelderoShopDetailsFragment.Listener) fa).onSeeShowDetail();
        }
    }

    /**
     * Implemented by the host to react when the page is pulled up past its end.
     */
    public interface Listener {
        void onSeeShowDetail();
    }

    /**
     * Handles guess-you-like item clicks by opening another detail page with the same type and the
     * clicked entry's id; positions with no data are ignored.
     */
    private class ListClickListener implements TelderoInterfaces.ListClickCallback {
        private View view;

        public ListClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onItemClick(int position) {
            // Only clicks from the guess-you-like view act; the stored view tells which list was
            // clicked.
            if (view.getId() == R.id.guesslikeView) {
                TelderoShopDetails.Predata predata = guesslikeView.getBusinessData(position);
                if (predata != null) {
                    TelderoShopDetailsActivity.startShopDetailsActivity(mContext, activity.type, predata.getId());
                }
            }
        }

        @Override
        public void onViewClick(int viewId, View view) {

        }
    }
}
