/*
 * Displays one shop item in a pager of a details fragment, a web-content fragment and, unless type
 * is 1, a review fragment, and runs the bottom-bar actions: buy, add to cart, favorite and
 * customer service. initView reads type and goods id from the intent, requests the details by
 * type, and schedules CartRunnable, which waits for details and specs and then acts as a tap on
 * the cart button. For goods whose is_cart is "1", buying passes through an agreement dialog, a
 * presenter registration call and, when the server reports no identity check, an RPSDK face check
 * whose audit triggers registration again.
 */
package com.teldero.main.ui.shop;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.security.rp.RPSDK;
import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseInfo;
import com.teldero.main.entity.common.TelderoCreditDone;
import com.teldero.main.entity.live.TelderoEntityAuthInfo;
import com.teldero.main.entity.live.TelderoEntityAuthToken;
import com.teldero.main.entity.mine.TelderoServiceCardExtraBean;
import com.teldero.main.entity.shop.TelderoAddShopCartBean;
import com.teldero.main.entity.shop.TelderoGoodsCreate;
import com.teldero.main.entity.shop.TelderoGoodsSpecs;
import com.teldero.main.entity.shop.TelderoShopDetails;
import com.teldero.main.entity.user.TelderoUserAgreementBean;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.ui.base.TelderoBasePresenter;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.cservice.TelderoCustomService;
import com.teldero.main.ui.evaluate.fragment.TelderoGoodEvaluateFragment;
import com.teldero.main.ui.evaluate.view.TelderoGoodEvaluateTopView;
import com.teldero.main.ui.mine.TelderoMyOrderDetailActivity;
import com.teldero.main.ui.shop.dialogfragment.TelderoWebViewSureCancelDialogFragment;
import com.teldero.main.ui.shop.order.TeldeRoPlaceOrderActivity;
import com.teldero.main.ui.shop.presenter.TelderoBoChePresenter;
import com.teldero.main.ui.shop.presenter.iview.TelderoBoCheImpl;
import com.teldero.main.ui.shop.presenter.iview.TelderoIBoChe;
import com.teldero.main.ui.user.certification.TelderoFaceRecognitionResultActivity;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.util.TelderoResUtil;
import com.fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class TelderoTranslucentShopDetailsActivity extends TelderoBaseActivity implements TelderoWebViewSureCancelDialogFragment.Listener, View.OnClickListener, TelderoShopDetailsFragment.Listener, TelderoGoodEvaluateTopView.Listener {

    public static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔
    /**
     * Shared by the buy button, btnBuy, onSpecBtnBuy and btnCollect, so one 500 ms window covers
     * all of them: a buy tap at 1000 ms makes a favorite tap at 1300 ms return early, since 300 is
     * below FAST_CLICK_DELAY_TIME.
     */
    public long lastClickTime = 0;
    public TelderoShopDetails.DataBean.Info.Goods goods;
    public List<TelderoGoodsSpecs.DataBean.InfoBean.Options> options;
    public List<TelderoGoodsSpecs.DataBean.InfoBean.Specs> specs;
    /**
     * Allocated in getGoodsSpecs with one slot per spec; this class itself leaves the slots null.
     */
    public String[] specsIds;
    public String[] specsTitles;
    /**
     * "0" means no option has been chosen; while it is "0" and specs exist, the buy paths open the
     * spec picker instead of ordering.
     */
    public String optionid = "0";//规格ID
    public int type = 0; //商品类型,0为播币,2为播豆,1为牛播豆
    /**
     * Set in initView as the inverse of getGoodsType: type 0 gives "0", type 1 gives "2" and type
     * 2 gives "1".
     */
    public String goodsTypeString = "";
    /**
     * Stock count copied from goods_total in initViewPager; once an option is chosen, a value of
     * zero blocks buying with a 库存不足 toast.
     */
    public int total = 1;
    /**
     * Quantity sent as a string by goodsCreate and addShopmemberCart; it starts at 1 and this
     * class never changes it.
     */
    public int totalCount = 1;
    public TelderoShopDetails.DataBean.Info infoData;
    /**
     * Face-check progress read by onBoCheRegistFailed: 0 means no check yet, so an unverified
     * answer starts the face scan; auditData sets 1 once the audit passes or is pending, so the
     * same answer is retried every second until the server catches up; onActBoCheRegistSuccess
     * sets 2.
     */
    int authSuccessAndServerDataSynced = 0;
    /**
     * Carries the delayed registration retries; onDestroy clears its queue so no retry runs after
     * the activity is gone.
     */
    Handler handler = new Handler();
    private ViewPager tvviewpager;
    private TextView tvAddShopCar;
    private TextView tvGoodsBuy;
    private ImageView iv_cart_num;
    private BadgeView badgeViewMessage;
    private View mView;
    private ArrayList<Fragment> fragments;
    private TelderoShopDetailsFragment telderoShopDetailsFragment;
    /**
     * Favorite flag taken from the goods data, 0 for not favorited; toggleFavoriteGoods sends its
     * opposite and flips it only on success.
     */
    private int isFavorite = 0;
    private String goodsId = "";
    /**
     * Source id and type forwarded to payGoods, goodsCreate and addShopmemberCart; they stay "0"
     * and "" unless the intent carries fromid.
     */
    private String fromid = "0";
    private String fromtype = "";
    private TextView tv_favorite;//收藏
    public LinearLayout l_bottom_view;
    private TextView tv_inventory;//库存不足
    private LinearLayout l_tablayout;
    private TextView tv_start_buy;//开始购买
    private TextView tv_buycount;//购买人数
    private MyPagerAdapter myPagerAdapter;
    /**
     * Identifiers passed to the agreement dialog and handed back through onClickWebViewDialogSure;
     * only the buy agreement leads anywhere, the certificate dialog's confirmation is ignored.
     */
    private final int TYPE_BOCHE_BUY_PROTOCOL = 1;
    private final int TYPE_BOCHE_DIGITAL_CERTIFICATE = 2;
    TelderoBoChePresenter bochePresenter;
    /**
     * URL of the agreement fetched with code "14" in getCarPeriodization; while it is null or
     * empty, buy taps on is_cart goods open nothing.
     */
    private String carPeriodizationAgreement;
    /**
     * Presenter callback that closes the progress dialog on the outcomes it handles and routes a
     * registration success, or the already-verified code, to onActBoCheRegistSuccess.
     */
    private TelderoIBoChe bocheCb = new TelderoBoCheImpl() {

        /**
         * 注册播车成功then购买
         * @param xParam
         */
        @Override
        public void onBoCheRegistSuccess(TelderoBasePresenter.XParam xParam) {
            super.onBoCheRegistSuccess(xParam);
            closeProgressDialog();
            onActBoCheRegistSuccess();
        }

        // Branches on the server code: 1800002 either starts the face scan or, after a passed
        // audit, repeats regist one second later; 1800001 continues the purchase as a success
        // would; every other code only shows the server message.
        @Override
        public void onBoCheRegistFailed(TelderoBasePresenter.XParam xParam, int code, String userInfoMsg) {
            super.onBoCheRegistFailed(xParam, code, userInfoMsg);
            if (code == 1800002) { // 用户未实名认证
                if (authSuccessAndServerDataSynced == 0) {
                    closeProgressDialog();
                    // 去刷脸
                    doRP();
                } else if (authSuccessAndServerDataSynced == 1) {
                    // 服务器还未同步相关信息
                    handler.postDelayed(() -> {
                        // 重新请求
                        bochePresenter.regist();
                    }, 1000);
                }
            } else if (code == 1800001) { // 用户实名活体人脸认证信息已通过
                closeProgressDialog();
                onActBoCheRegistSuccess();
            } else if (code == 1800003) {
                closeProgressDialog();
                TelderoToast.showText(userInfoMsg);
            } else if (code == 1800004) {
                closeProgressDialog();
                TelderoToast.showText(userInfoMsg);
            } else {
                closeProgressDialog();
                TelderoToast.showText(userInfoMsg);
            }
        }

        // Called for any protocol request; only type 15, requested from getGoodsDetails for
        // is_cart goods, opens the digital certificate dialog with the returned URL.
        @Override
        public void onGetProtocolSuccess(int protocolType, TelderoBaseInfo info) {
            super.onGetProtocolSuccess(protocolType, info);
            closeProgressDialog();
            // 只处理类型为15的数字证书协议
            if (protocolType == 15) {
                TelderoWebViewSureCancelDialogFragment.createInstance(TYPE_BOCHE_DIGITAL_CERTIFICATE, TelderoResUtil.getString(R.string.string_boche_digital_certificate_protocol_title), info.getUrl(), true).show(getSupportFragmentManager(), "digital-certificate");
            }
        }

        @Override
        public void onGetProtocolFailed(int pcode, int rcode, String userInfoMsg) {
            super.onGetProtocolFailed(pcode, rcode, userInfoMsg);
            closeProgressDialog();
        }
    };

    /**
     * Opens the page unless TelderoTools reports a fast double click; fromid and fromtype are not
     * put in the intent here, so the page keeps their defaults.
     */
    public static void startTranslucentShopDetailsActivity(Context activity, int type, String goodsid) {
        if (!TelderoTools.isFastDoubleClick()) {
            Intent intent = new Intent(activity, TelderoTranslucentShopDetailsActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("goodsid", goodsid);
            activity.startActivity(intent);
        }
    }

    /**
     * Maps a detail type string to the page type with "1" and "2" swapped: "0" gives 0, "2" gives
     * 1, "1" gives 2, and null or anything else gives -1.
     */
    public static int getGoodsType(String detailType) {
        if (detailType == null) {
            return -1;
        } else {
            switch (detailType) {
                case "0":
                    return 0;
                case "2":
                    return 1;
                case "1":
                    return 2;
                default:
                    return -1;
            }
        }
    }

    /**
     * The presenter is built here with bocheCb so that every later regist and getProtocol call
     * reports back to this activity.
     */
    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.teldero_activity_translucent_shop_details);
        bochePresenter = new TelderoBoChePresenter(bocheCb);
    }

    /**
     * Reads the intent, binds the views and click listener, shapes the bottom bar by type and
     * starts the details request. Type 0 keeps the cart button; types 1 and 2 hide it and the cart
     * icon and give the buy button layout weight 2.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        goodsId = intent.getStringExtra("goodsid");
        // fromtype is read only together with fromid, so an intent without fromid leaves both at
        // their defaults.
        if (intent.hasExtra("fromid")) {
            fromid = intent.getStringExtra("fromid");
            fromtype = intent.getStringExtra("fromtype");
        }
        tvviewpager = (ViewPager) findViewById(R.id.tvviewpager);
        l_bottom_view = (LinearLayout) findViewById(R.id.l_bottom_view);
        l_tablayout = (LinearLayout) findViewById(R.id.l_tablayout);
        ImageView teldero_common_back = (ImageView) findViewById(R.id.teldero_common_back);
        tvAddShopCar = (TextView) findViewById(R.id.tv_add_shop_car);
        tvGoodsBuy = (TextView) findViewById(R.id.tv_goods_buy);
        iv_cart_num = (ImageView) findViewById(R.id.iv_cart_num);
        RelativeLayout rl_contract_customer = (RelativeLayout) findViewById(R.id.rl_contract_customer);
        RelativeLayout rl_favorite = (RelativeLayout) findViewById(R.id.rl_favorite);
        tv_favorite = (TextView) findViewById(R.id.tv_favorite);
        tv_inventory = (TextView) findViewById(R.id.tv_inventory);
        tv_buycount = (TextView) findViewById(R.id.tv_buycount);
        tv_start_buy = (TextView) findViewById(R.id.tv_start_buy);
        mView = findViewById(R.id.mView);
        rl_contract_customer.setOnClickListener(this);
        rl_favorite.setOnClickListener(this);
        tvAddShopCar.setOnClickListener(this);
        iv_cart_num.setOnClickListener(this);
        tv_start_buy.setOnClickListener(this);
        tvGoodsBuy.setOnClickListener(this);
        teldero_common_back.setOnClickListener(this);
        if (type == 0) {
            tvGoodsBuy.setText("立即购买");
            goodsTypeString = "0";
        } else if (type == 1) {
            tvAddShopCar.setVisibility(View.GONE);
            iv_cart_num.setVisibility(View.GONE);
            tvGoodsBuy.setLayoutParams(new LinearLayout.LayoutParams
                    (0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f));
            tvGoodsBuy.setText("立即兑换");
            goodsTypeString = "2";
        } else {
            iv_cart_num.setVisibility(View.GONE);
            tvAddShopCar.setVisibility(View.GONE);
            tvGoodsBuy.setText("立即兑换");
            tvGoodsBuy.setLayoutParams(new LinearLayout.LayoutParams
                    (0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f));
            goodsTypeString = "1";
        }
        // Type 1 goods use their own details endpoint; types 0 and 2 share getGoodsDetails.
        if (type == 1) {
            getNiuGoodsDetails();
        } else {
            getGoodsDetails();
        }
        // Starts CartRunnable 200 ms later with zero elapsed time; it polls until the details and
        // specs have arrived or about 3 seconds pass.
        new Handler().postDelayed(new CartRunnable(0), 200);
    }

    /**
     * Refetches the details the same way initView does; because the fragments already exist,
     * initViewPager then only refreshes the details fragment.
     */
    public void upDataFragment() {
        if (type == 1) {
            getNiuGoodsDetails();
        } else {
            getGoodsDetails();
        }
    }

    /**
     * Applies the loaded details to the bottom bar and builds the pager on first use. Zero stock
     * disables buying; otherwise, for type 0 only, presellstatus "1", "2" or any other value
     * selects the button layout.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViewPager() {
        total = infoData.getGoods().getGoods_total();
        isFavorite = infoData.getGoods().getIsFavorite();
        // Out of stock: the buy button is greyed, disabled and relabelled, and the cart button is
        // hidden so the buy button spans its space.
        if (infoData.getGoods().getGoods_total() == 0) {
            tvGoodsBuy.setEnabled(false);
            tvGoodsBuy.setBackgroundColor(getResources().getColor(R.color.color_bbbbbb));
            tv_inventory.setVisibility(View.VISIBLE);
            tvGoodsBuy.setText("库存不足");
            tvAddShopCar.setVisibility(View.GONE);
            tvGoodsBuy.setLayoutParams(new LinearLayout.LayoutParams
                    (0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f));
        } else {
            if (type == 0) {
                // Presell "1": only the recoloured cart button and the start-buy button remain.
                // Presell "2": both buttons plus a buyer count that is hidden when empty or "0",
                // e.g. "12" shows 已有12人购买.
                if ("1".equals(infoData.getGoods().getPresellstatus())) {
                    tvGoodsBuy.setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);
                    tvAddShopCar.setBackgroundColor(getResources().getColor(R.color.color_ffc000));
                    tvAddShopCar.setTextColor(getResources().getColor(R.color.white));
                    tv_start_buy.setVisibility(View.VISIBLE);
                } else if ("2".equals(infoData.getGoods().getPresellstatus())) {
                    tv_start_buy.setVisibility(View.GONE);
                    tvAddShopCar.setVisibility(View.VISIBLE);
                    tvGoodsBuy.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(infoData.getGoods().getBuycount())
                            || "0".equals(infoData.getGoods().getBuycount())) {
                        tv_buycount.setVisibility(View.GONE);
                    } else {
                        tv_buycount.setVisibility(View.VISIBLE);
                        tv_buycount.setText("已有" + infoData.getGoods().getBuycount() + "人购买");
                    }
                    mView.setVisibility(View.VISIBLE);
                    tvAddShopCar.setBackgroundColor(getResources().getColor(R.color.color_ffc000));
                    tvAddShopCar.setTextColor(getResources().getColor(R.color.white));
                    tvGoodsBuy.setText("马上抢");
                } else {
                    tv_buycount.setVisibility(View.GONE);
                    tvAddShopCar.setVisibility(View.VISIBLE);
                    tvAddShopCar.setBackgroundColor(getResources().getColor(R.color.white));
                    tvAddShopCar.setTextColor(getResources().getColor(R.color.color_212121));
                    tvGoodsBuy.setVisibility(View.VISIBLE);
                    tvGoodsBuy.setText("立即购买");
                    tvGoodsBuy.setBackgroundColor(getResources().getColor(R.color.color_eb5f2e));
                    tvGoodsBuy.setTextColor(getResources().getColor(R.color.white));
                    tv_start_buy.setVisibility(View.GONE);
                }
            }
        }
        // Fragments are created once; later calls only refresh the first page. Pages are details,
        // web content and, except for type 1, reviews, so the pager holds two or three pages and
        // the offscreen limit of 2 keeps all of them alive.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
            telderoShopDetailsFragment = TelderoShopDetailsFragment.newInstance();
            fragments.add(telderoShopDetailsFragment);
            fragments.add(TelderoShopDetailsWebViewFragment.newInstance(type));
            if (type != 1) {
                fragments.add(TelderoGoodEvaluateFragment.createInstanceFromShopDetail(String.valueOf(type), infoData.getGoods().getId()));
            }
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            myPagerAdapter.setFragments(fragments);
            tvviewpager.setOffscreenPageLimit(2);
            tvviewpager.setAdapter(myPagerAdapter);
            l_tablayout.setBackground(getResources().getDrawable(R.drawable.teldero_bgd_rounds));
        } else {
            /**
             * 刷新fragment数据
             */
            telderoShopDetailsFragment.initPrepareBuying(infoData.getGoods());
        }
    }

    /**
     * Runs alongside the details request: fetches the service phone list and the purchase
     * agreement URL that is_cart goods need.
     */
    @Override
    public void initRequest() {
        getServiceTels();
        getCarPeriodization();
    }

    private void getCarPeriodization() {
        postRequest(TelderoParams.getHomeGetUserAgreementData("14"), TelderoUserAgreementBean.class, new CarPeriodizationCallBack());
    }

    /**
     * 显示客服Dialog
     */
    public void showCustomDialog() {
        // Suffix appended to the market price in the consult card, e.g. price "99" with type 2
        // gives "99播豆"; any other type leaves it empty.
        String title = "";
        if (type == 0) {
            title = "播币";
        } else if (type == 2) {
            title = "播豆";
        } else if (type == 1) {
            title = "牛播豆";
        }
        // Only users whose is_skill_android is "1", viewing goods other than type 1, get the
        // consult service; everyone else gets the phone dialog.
        if (!"1".equals(getUserInfo().getIs_skill_android())) {
            new TelderoCustomService(this).showDialog(getTelsData());
        } else if (type == 1) {
            new TelderoCustomService(this).showDialog(getTelsData());
        } else {
            // Any null in infoData or the user info throws inside this block. The exception is
            // caught and the plain phone dialog opens instead.
            try {
                TelderoServiceCardExtraBean svCardExtraBean = new TelderoServiceCardExtraBean();
                svCardExtraBean.setId(infoData.getGoods().getId());//商品id
                svCardExtraBean.setName(infoData.getShopdetail().getShopname());//商家名称
                svCardExtraBean.setSkill(infoData.getSkill().getMerchGroupName());//技能组名称
                svCardExtraBean.setSign(infoData.getSkill().getSkillGroup());//技能组签名
                svCardExtraBean.setUserId(getUserInfo().getUid());//用户id
                TelderoTools.startConsultService(this,
                        "0".equals(infoData.getSkill().getOpen_status()),
                        infoData.getSkill().getMerchGroupName(),
                        infoData.getSkill().getSkillGroup(),
                        infoData.getSkill().getKf_mobile(),
                        infoData.getGoods().getThumb(),
                        infoData.getGoods().getTitle(),
                        infoData.getGoods().getMarketprice() + title,
                        "",
                        infoData.getGoods().getShare_url(),
                        getUserInfo().getNickname(),
                        getUserInfo().getUid(), 1, svCardExtraBean);
            } catch (NullPointerException e) {
                new TelderoCustomService(this).showDialog(getTelsData());
            }
        }
    }

    /**
     * Refreshes the user info through the base activity; the cart badge itself is set in
     * onUpdateCartCountListener.
     */
    private void setShopCarCount() {
        getLatestUserInfo();
    }

    @Override
    public void onUpdateCartCountListener(TelderoUserLoginEntity.DataBean.UserInfo info) {
        super.onUpdateCartCountListener(info);
        UpdateShopCartCount(info.getBobiCartCount());
    }

    /**
     * Only type 0 goods have a cart, so other types never draw the badge. The badge view is
     * created once and reused, and a count getIntValue cannot parse is shown as 0.
     */
    private void UpdateShopCartCount(String count) {
        if (type == 0) {
            if (badgeViewMessage == null) {
                badgeViewMessage = new BadgeView(mContext);
            }
            messageBadgeView(badgeViewMessage, iv_cart_num, mContext, 14, TelderoTools.getIntValue(count, 0), 2, 5, "#eb5f2e");
        }
    }

    /**
     * Loads type 1 details. Success with non-null info builds the pager and hides the cart button
     * when is_cart is "1"; a failed envelope or network failure shows the message as a toast.
     */
    private void getNiuGoodsDetails() {
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.getNiuGoodsDetails(goodsId), TelderoShopDetails.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity result, String jsonResult) {
                closeProgressDialog();
                TelderoLogger.i(TAG, jsonResult);
                if (result != null) {
                    if (result.isSuccesses()) {
                        TelderoShopDetails shopDetails = (TelderoShopDetails) result;
                        infoData = shopDetails.getData().getInfo();
                        if (infoData != null) {
                            initViewPager();
                            // 1为不显示,0为显示
                            if ("1".equals(infoData.getIs_cart())) {
                                tvAddShopCar.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                closeProgressDialog();
                showToast(msg);
            }
        });
    }

    /**
     * Loads type 0 and 2 details, asking for "credit2" when type is 0 and "credit3" otherwise.
     * Unlike the type 1 loader it also checks the inner code and, for is_cart goods, requests
     * protocol 15 so the certificate dialog appears.
     */
    private void getGoodsDetails() {
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.getRechargeLogList(goodsId, type == 0 ? "credit2" : "credit3"), TelderoShopDetails.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity result, String jsonResult) {
                closeProgressDialog();
                TelderoLogger.i(TAG, jsonResult);
                if (result != null) {
                    if (result.isSuccesses()) {
                        if (result instanceof TelderoShopDetails) {
                            TelderoShopDetails shopDetails = (TelderoShopDetails) result;
                            if (shopDetails != null && shopDetails.getData() != null && shopDetails.getData().getCode() == 0) {
                                infoData = shopDetails.getData().getInfo();
                                if (infoData != null) {
                                    initViewPager();
                                    // 1为不显示,0为显示
                                    if ("1".equals(infoData.getIs_cart())) {
                                        tvAddShopCar.setVisibility(View.GONE);
                                        // A new progress dialog covers the protocol request;
                                        // onGetProtocolSuccess or onGetProtocolFailed closes it.
                                        showProgressDialog("");
                                        bochePresenter.getProtocol(15);
                                    }
                                }
                            } else {
                                if (shopDetails != null && shopDetails.getData() != null) {
                                    showToast(shopDetails.getData().getMsg());
                                }
                            }
                        }
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                closeProgressDialog();
                showToast(msg);
            }
        });
    }

    /**
     * Central click handler for the back button and the bottom bar; CartRunnable also calls it
     * directly with the cart button.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.teldero_common_back) {
            this.finish();

        } else if (i == R.id.iv_cart_num) {
            Intent intent = new Intent(this, TelderoShopCartActivity.class);
            startActivity(intent);
        } else if (i == R.id.rl_contract_customer) {
            showCustomDialog();
        } else if (i == R.id.rl_favorite) {
            btnCollect();
        } else if (i == R.id.tv_add_shop_car || i == R.id.tv_start_buy) {
            // Cart and start-buy both open the spec picker in cart mode (0) when specs exist, and
            // otherwise add straight to the cart with the current option.
            if (specs != null && specs.size() > 0) {
                telderoShopDetailsFragment.initGoodsSpecsPopuWindowView(0);
            } else {
                addShopmemberCart();
            }
        } else if (i == R.id.tv_goods_buy) {


            // Guard shared through lastClickTime with the other buy and favorite entry points.
            if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            /*判读是不是牛播豆*/
            if (type == 1) {
                // For is_cart goods every buy path stops at the agreement dialog; buying continues
                // only after its confirmation starts registration.
                if ("1".equals(infoData.getIs_cart())) {
                    if (!TelderoTools.isEmpty(carPeriodizationAgreement)) {
                        TelderoWebViewSureCancelDialogFragment.createInstance(TYPE_BOCHE_BUY_PROTOCOL,
                                TelderoResUtil.getString(R.string.string_boche_buy_protocol_title),
                                carPeriodizationAgreement).show(getSupportFragmentManager(), "buy_protocol");
                    }
                } else {
                    payGoods();
                }
            } else {
                /*弹出窗口规格*/
                if (specs != null && specs.size() > 0) {
                    // With specs loaded, goods without is_cart open the picker in buy mode (1)
                    // instead of ordering directly.
                    if ("1".equals(infoData.getIs_cart())) {
                        if (!TelderoTools.isEmpty(carPeriodizationAgreement)) {
                            TelderoWebViewSureCancelDialogFragment.createInstance(TYPE_BOCHE_BUY_PROTOCOL,
                                    TelderoResUtil.getString(R.string.string_boche_buy_protocol_title),
                                    carPeriodizationAgreement).show(getSupportFragmentManager(), "buy_protocol");
                        }
                    } else {
                        telderoShopDetailsFragment.initGoodsSpecsPopuWindowView(1);
                    }
                } else {
                    // Without specs, stock is checked only when an option has been chosen; with
                    // optionid "0" the order is created whatever total holds.
                    if (!optionid.equals("0") && total == 0) {
                        showToast("库存不足");
                    } else {
                        if ("1".equals(infoData.getIs_cart())) {
                            if (!TelderoTools.isEmpty(carPeriodizationAgreement)) {
                                TelderoWebViewSureCancelDialogFragment.createInstance(TYPE_BOCHE_BUY_PROTOCOL,
                                        TelderoResUtil.getString(R.string.string_boche_buy_protocol_title),
                                        carPeriodizationAgreement).show(getSupportFragmentManager(), "buy_protocol");
                            }
                        } else {
                            goodsCreate();
                        }
                    }

                }
            }
        }
    }


    /**
     * Continues a purchase once registration is confirmed, by success or the already-verified
     * code, and marks the face-check state done. With no specs, or an option already chosen, the
     * order is created; with specs and optionid "0" the picker opens in buy mode.
     */
    final void onActBoCheRegistSuccess() {
        authSuccessAndServerDataSynced = 2;
        boolean wait = specs == null || specs.isEmpty();
        if (wait) {
            goodsCreate();
        } else {
            if ("0".equals(optionid)) {
                telderoShopDetailsFragment.initGoodsSpecsPopuWindowView(1);
            } else {
                goodsCreate();
            }
        }
    }

    /**
     * Starts the face check by first fetching an auth token; the chain continues in
     * getEntityAuthInfo and startRP.
     */
    final void doRP() {
        getEntityAuthToken();
    }

    /**
     * On code 0 the token goes to getEntityAuthInfo with fromInit true, which then launches the
     * scan; every failure path only shows a toast and the purchase stops there.
     */
    private void getEntityAuthToken() {
        postRequest(TelderoParams.getEntityAuthToken(), TelderoEntityAuthToken.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity result, String jsonResult) {
                if (result != null) {

                    if (result.isSuccesses()) {
                        if (result instanceof TelderoEntityAuthToken) {
                            TelderoEntityAuthToken entityAuthToken = (TelderoEntityAuthToken) result;
                            if (entityAuthToken != null && entityAuthToken.getData() != null && entityAuthToken.getData().getCode() == 0) {
                                String authToken = entityAuthToken.getData().getInfo().getEntityAuthToken();
                                getEntityAuthInfo(true, null, authToken);
                            } else {
                                if (entityAuthToken != null && entityAuthToken.getData() != null) {
                                    TelderoToast.showText("" + entityAuthToken.getData().getMsgX());
                                }
                            }
                        } else {
                            TelderoToast.showText(result.getMsg());
                        }
                    } else {
                        TelderoToast.showText(result.getMsg());
                    }
                }

            }

            @Override
            public void onRequestFailed(String msg) {
                TelderoToast.showText(msg);
            }
        });
    }

    /**
     * Serves both ends of the face check: with fromInit true it starts the scan using authToken,
     * with false it hands the scan's audit to auditData. Either step runs only when the response
     * has code 0 and non-null info; otherwise nothing follows.
     */
    private void getEntityAuthInfo(boolean fromInit, RPSDK.AUDIT audit, String authToken) {
        postRequest(TelderoParams.getEntityAuthInfo(), TelderoEntityAuthInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity result, String jsonResult) {
                if (result != null) {
                    if (result.isSuccesses()) {
                        if (result instanceof BaseEntity) {
                            TelderoEntityAuthInfo entityInfo = (TelderoEntityAuthInfo) result;
                            if (entityInfo != null && entityInfo.getData() != null && entityInfo.getData().getCode() == 0 && entityInfo.getData().getInfo() != null) {
                                if (entityInfo.getData().getInfo().getEntityAuthInfo() != null) {
                                    entityInfo.getData().getInfo().getEntityAuthInfo().getCompare_value();
                                }
                                if (fromInit) {
                                    startRP(authToken);
                                } else {
                                    auditData(audit);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                Toast.makeText(TelderoMyApplication.getApplication(), "" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * setEntityAuthNum is sent first for every audit value. Passed and in-review audits move the
     * state to 1 and re-register; a failed audit opens the result page; any other value ends the
     * flow.
     */
    private void auditData(RPSDK.AUDIT audit) {
        setEntityAuthNum();
        if (audit == RPSDK.AUDIT.AUDIT_PASS) {
            showProgressDialog("");
            authSuccessAndServerDataSynced = 1;
            bochePresenter.regist();
        } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
            TelderoFaceRecognitionResultActivity.startFaceRecognitionResultActivity(this, RPSDK.AUDIT.AUDIT_FAIL);
        } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
            showProgressDialog("");
            authSuccessAndServerDataSynced = 1;
            bochePresenter.regist();
        }

    }

    /**
     * A WebView on the application context is created and its timers resumed before RPSDK starts;
     * resumeTimers acts on every WebView in the process. The view is destroyed in the audit
     * callback after the audit has been handed on.
     */
    private void startRP(String authToken) {
        WebView webView = new WebView(TelderoMyApplication.getApplication());
        webView.resumeTimers();
        RPSDK.start(authToken, this,
                audit -> {
                    getEntityAuthInfo(false, audit, authToken);
                    // recovery
                    webView.destroy();
                });
    }

    /**
     * Reports a face-check attempt; a success is ignored and only a failure shows a toast.
     */
    private void setEntityAuthNum() {
        postRequest(TelderoParams.setEntityAuthNum(), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity result, String jsonResult) {
            }

            @Override
            public void onRequestFailed(String msg) {
                TelderoToast.showText(msg);
            }
        });
    }


    /**
     * 用户点击协议弹窗
     *
     * @param type 弹窗中对应的协议类型
     */
    @Override
    public void onClickWebViewDialogSure(int type) {
        // Only the buy agreement leads to registration; confirming the digital certificate dialog
        // does nothing here.
        if (type == TYPE_BOCHE_BUY_PROTOCOL) {
            // 发起实名认证的流程
            showProgressDialog("");
            bochePresenter.regist();
        }
    }

    /**
     * Cancelling either dialog leaves the page as it was and starts no purchase.
     */
    @Override
    public void onClickWebViewDialogCancel(int type) {
    }

    /**
     * Buy entry without the is_cart agreement. Type 1 orders through payGoods; other types first
     * need an option when specs exist, then order through goodsCreate.
     */
    public void btnBuy() {
        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        /*判读是不是牛播豆*/
        if (type == 1) {
            payGoods();
        } else {
            /*弹出窗口规格*/
            if (specs != null && specs.size() > 0 && optionid.equals("0")) {
                telderoShopDetailsFragment.initGoodsSpecsPopuWindowView(1);
            } else {
                if (!optionid.equals("0") && total == 0) {
                    showToast("库存不足");
                } else {
                    goodsCreate();
                }
            }
        }
    }

    /**
     * is_cart goods go to the agreement dialog behind the shared click window; all other goods
     * fall through to btnBuy, which applies its own check of the same window.
     */
    public void onSpecBtnBuy() {
        if ("1".equals(infoData.getIs_cart())) {
            if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            if (!TelderoTools.isEmpty(carPeriodizationAgreement)) {
                TelderoWebViewSureCancelDialogFragment.createInstance(TYPE_BOCHE_BUY_PROTOCOL,
                        TelderoResUtil.getString(R.string.string_boche_buy_protocol_title),
                        carPeriodizationAgreement).show(getSupportFragmentManager(), "buy_protocol");
            }
        } else {
            btnBuy();
        }
    }

    public void btnCollect() {
        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        toggleFavoriteGoods();
    }

    /**
     * typeBtn 0 opens the picker when specs exist and no option is chosen; any other typeBtn in
     * that case does nothing. Otherwise the goods are added to the cart directly.
     */
    public void btnAddShopCar(int typeBtn) {
        /*弹出窗口规格*/
        if (specs != null && specs.size() > 0 && optionid.equals("0")) {
            if (typeBtn == 0) {
                telderoShopDetailsFragment.initGoodsSpecsPopuWindowView(0);
            }
        } else {
            addShopmemberCart();
        }
    }

    /**
     * 开始购买
     */
    private void payGoods() {
        showProgressDialog(getString(R.string.waiting));
        // Type 1 order request; the option is always "0" and no quantity is sent. On code 0 the
        // spec popup is closed and the order page opens with the returned log id.
        postRequest(TelderoParams.payGoods(goodsId, "0", fromid, fromtype), TelderoCreditDone.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity result, String jsonResult) {
                closeProgressDialog();
                TelderoLogger.i(TAG, jsonResult);
                if (result != null) {
                    if (result.isSuccesses()) {
                        if (result instanceof TelderoCreditDone) {
                            TelderoCreditDone creditDone = (TelderoCreditDone) result;
                            if (creditDone != null && creditDone.getData() != null && creditDone.getData().getCode() == 0) {
                                if (telderoShopDetailsFragment.popupWindow != null) {
                                    telderoShopDetailsFragment.popupWindow.dismiss();
                                }
                                TeldeRoPlaceOrderActivity.startPlaceOrderActivity(TelderoTranslucentShopDetailsActivity.this, creditDone.getData().getInfo().getLogid(), type, null, 0);
                            } else {
                                if (creditDone != null && creditDone.getData() != null) {
                                    showToast(creditDone.getData().getMsg());
                                }
                            }
                        }
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                closeProgressDialog();
                showToast(msg);
            }
        });
    }

    /**
     * 开始购买
     */
    private void goodsCreate() {
        // Creates the order from goodsId, optionid and totalCount, with action "buy" for type 0
        // and "cbuy" otherwise. Code 0 opens the order page; 1100034 with an order id offers that
        // order; 1100035 offers the cart; other codes show the message.
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.getGoodsCreate(goodsId, optionid, String.valueOf(totalCount), type == 0 ? "buy" : "cbuy", fromid, fromtype), TelderoGoodsCreate.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity result, String jsonResult) {
                closeProgressDialog();
                TelderoLogger.i(TAG, jsonResult);
                if (result != null) {
                    if (result.isSuccesses()) {
                        if (result instanceof TelderoGoodsCreate) {
                            TelderoGoodsCreate goodsCreate = (TelderoGoodsCreate) result;
                            if (goodsCreate != null && goodsCreate.getData() != null) {
                                if (goodsCreate.getData().getCode() == 0) {
                                    if (telderoShopDetailsFragment.popupWindow != null) {
                                        telderoShopDetailsFragment.popupWindow.dismiss();
                                    }

                                    // The order page receives is_cart from the details, so it
                                    // opens only once infoData has loaded.
                                    if (null != infoData) {
                                        TeldeRoPlaceOrderActivity.startPlaceOrderActivity(TelderoTranslucentShopDetailsActivity.this, "", type, goodsCreate.getData().getInfo(), 0, infoData.getIs_cart());
                                    }
                                } else if (goodsCreate.getData().getCode() == 1100034) {
                                    if (!TelderoTools.isEmpty(goodsCreate.getData().getInfo().getOrderid())) {
                                        ToOrderDetailsDialog(goodsCreate.getData().getInfo().getOrderid(), goodsCreate.getData().getMsgX());
                                    }
                                } else if (goodsCreate.getData().getCode() == 1100035) {
                                    ToShopCart(goodsCreate.getData().getMsgX());
                                } else {
                                    showToast(goodsCreate.getData().getMsgX());
                                }
                            }
                        }
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                closeProgressDialog();
                showToast(msg);
            }
        });
    }

    /**
     * 订单跳转确认弹窗
     */
    private void ToOrderDetailsDialog(final String orderid, String msg) {
        // Confirm opens the order detail page for orderid; cancel only dismisses the dialog.
        new TelderoConfirmDialog(mContext).showConfirmDialog(mContext,
                null,
                msg,
                getResources().getString(R.string.sure),
                getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The order page numbers types with 1 and 2 swapped, as getGoodsType does:
                        // type 2 sends 1, type 1 sends 2, type 0 sends 0.
                        int Type = 0;
                        if (type == 2) {
                            Type = 1;
                        } else if (type == 1) {
                            Type = 2;
                        }
                        dialog.dismiss();
                        Intent intent = new Intent(mContext, TelderoMyOrderDetailActivity.class);
                        intent.putExtra("id", orderid);
                        intent.putExtra("orderType", Type);
                        startActivity(intent);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 购物车跳转确认弹窗
     */
    private void ToShopCart(String msg) {
        new TelderoConfirmDialog(mContext).showConfirmDialog(mContext,
                null,
                msg,
                getResources().getString(R.string.sure),
                getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent1 = new Intent(mContext, TelderoShopCartActivity.class);
                        startActivity(intent1);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    //设置收藏样式
    public void setFavoriteView() {
        // One drawable is chosen from isFavorite and applied to the activity's favorite label and
        // to the fragment's two favorite labels when they exist, so the three icons match.
        Drawable drawable = getResources().getDrawable(isFavorite == 0 ? R.mipmap.teldero_xiangqing_else : R.mipmap.teldero_foot_else_soucang);
        tv_favorite.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        if (telderoShopDetailsFragment.tv_specs_favorite != null) {
            telderoShopDetailsFragment.tv_specs_favorite.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        if (telderoShopDetailsFragment.tv_coupon_favorite != null) {
            telderoShopDetailsFragment.tv_coupon_favorite.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    //请求商品加入购物车
    private void addShopmemberCart() {
        showProgressDialog(getString(R.string.waiting));
        // Cart request with the same goods, option, quantity and source as goodsCreate plus an
        // empty last argument. Code 0 shows the server text or a default, closes the picker and
        // refreshes the badge; codes 1100034 and 1100035 offer the order or the cart.
        postRequest(TelderoParams.addShopmemberCart(goodsId, optionid, String.valueOf(totalCount), fromid, fromtype, ""), TelderoAddShopCartBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity result, String jsonResult) {
                closeProgressDialog();
                TelderoLogger.i(TAG, jsonResult);
                if (result != null) {
                    if (result.isSuccesses()) {
                        if (result instanceof TelderoAddShopCartBean) {
                            TelderoAddShopCartBean addShopCartBean = (TelderoAddShopCartBean) result;
                            if (addShopCartBean != null && addShopCartBean.getData() != null) {
                                if (addShopCartBean.getData().getCode() == 0) {
                                    showToast(TelderoTools.isEmpty(addShopCartBean.getData().getInfo().getMsg()) ? "加入购物车成功" : addShopCartBean.getData().getInfo().getMsg());
                                    if (telderoShopDetailsFragment != null && telderoShopDetailsFragment.popupWindow != null) {
                                        telderoShopDetailsFragment.popupWindow.dismiss();
                                    }
                                    setShopCarCount();
                                } else if (addShopCartBean.getData().getCode() == 1100034) {
                                    if (!TelderoTools.isEmpty(addShopCartBean.getData().getInfo().getOrderid())) {
                                        ToOrderDetailsDialog(addShopCartBean.getData().getInfo().getOrderid(), addShopCartBean.getData().getMsg());
                                    }
                                } else if (addShopCartBean.getData().getCode() == 1100035) {
                                    ToShopCart(addShopCartBean.getData().getMsg());
                                } else {
                                    showToast(addShopCartBean.getData().getMsg());
                                }
                            }
                        }
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                closeProgressDialog();
                showToast(msg);
            }
        });
    }

    //请求收藏
    private void toggleFavoriteGoods() {
        showProgressDialog(getString(R.string.waiting));
        // Sends "1" to favorite when isFavorite is 0 and "0" to unfavorite otherwise. The flag
        // flips only after code 0, so a failed request leaves the icons unchanged.
        postRequest(TelderoParams.ToggleFavoriteGoods(goodsId, isFavorite == 0 ? "1" : "0", String.valueOf(type)), TelderoAddShopCartBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity result, String jsonResult) {
                closeProgressDialog();
                TelderoLogger.i(TAG, jsonResult);
                if (result != null) {
                    if (result.isSuccesses()) {
                        if (result instanceof TelderoAddShopCartBean) {
                            TelderoAddShopCartBean favoriteGoodsBean = (TelderoAddShopCartBean) result;
                            if (favoriteGoodsBean != null && favoriteGoodsBean.getData() != null && favoriteGoodsBean.getData().getCode() == 0) {
                                showToast(isFavorite == 0 ? "收藏成功" : "取消收藏");
                                isFavorite = isFavorite == 0 ? 1 : 0;
                                setFavoriteView();
                                telderoShopDetailsFragment.uodateFavoriter(isFavorite);
                            } else {
                                if (favoriteGoodsBean != null && favoriteGoodsBean.getData() != null) {
                                    showToast(favoriteGoodsBean.getData().getMsg());
                                }
                            }
                        }
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                closeProgressDialog();
                showToast(msg);
            }
        });
    }

    /**
     * 获取规格
     */
    public void getGoodsSpecs() {
        // Loads spec groups and options. Non-empty specs put a prompt listing each title into the
        // fragment's spec row; empty specs or a non-zero code hide that row.
        postRequest(TelderoParams.getGoodsSpecs(goodsId, type), TelderoGoodsSpecs.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity result, String jsonResult) {
                TelderoLogger.i(TAG, jsonResult);
                if (result != null) {
                    if (result.isSuccesses()) {
                        if (result instanceof TelderoGoodsSpecs) {
                            TelderoGoodsSpecs goodsSpecs = (TelderoGoodsSpecs) result;
                            if (goodsSpecs != null && goodsSpecs.getData() != null && goodsSpecs.getData().getCode() == 0) {
                                specs = goodsSpecs.getData().getInfo().getSpecs();
                                options = goodsSpecs.getData().getInfo().getOptions();
                                if (specs != null && specs.size() > 0) {
                                    specsIds = new String[specs.size()];
                                    specsTitles = new String[specs.size()];
                                    // Each title is followed by a space, e.g. titles 颜色 and 尺码
                                    // give "请选择: 颜色 尺码 ".
                                    String specsName = "请选择: ";
                                    for (int i = 0; i < specs.size(); i++) {
                                        specsName += specs.get(i).getTitle() + " ";
                                    }
                                    if (telderoShopDetailsFragment != null) {
                                        if (telderoShopDetailsFragment.tvGoodsSpecs != null) {
                                            telderoShopDetailsFragment.tvGoodsSpecs.setText(specsName);
                                        }
                                    }
                                } else {
                                    if (telderoShopDetailsFragment != null) {
                                        if (telderoShopDetailsFragment.rlGoodsSpecs != null) {
                                            telderoShopDetailsFragment.rlGoodsSpecs.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                if (goodsSpecs != null && goodsSpecs.getData() != null) {
                                    showToast(goodsSpecs.getData().getMsgX());
                                    if (telderoShopDetailsFragment != null) {
                                        if (telderoShopDetailsFragment.rlGoodsSpecs != null) {
                                            telderoShopDetailsFragment.rlGoodsSpecs.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            // The bottom bar becomes visible once any specs response with a
                            // successful envelope has been handled, whatever its inner code.
                            l_bottom_view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                closeProgressDialog();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvviewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Any page other than the first releases all videos: on item 1, 1 + 1 is 2, not 1,
                // so playback stops; on item 0 nothing is released.
                if (tvviewpager.getCurrentItem() + 1 != 1) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public void onSeeShowDetail() {
        // Jumps to the web-content page at index 1.
        tvviewpager.setCurrentItem(1);
    }

    @Override
    public void onClickSeeTotalEvaluate() {
        // Jumps to the review page at index 2, which is created only when type is not 1.
        tvviewpager.setCurrentItem(2);
    }

    @Override //安卓的返回键监听
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped and saved progress cleared on pause, destroy and resume, so no saved
        // position is reused when a video plays again.
        JCVideoPlayer.clearSavedProgress(mContext, null);
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        JCVideoPlayer.clearSavedProgress(mContext, null);
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 0 only, matching UpdateShopCartCount: each resume refreshes the cart badge.
        if (type == 0) {
            setShopCarCount();
        }
        JCVideoPlayer.clearSavedProgress(mContext, null);
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Pager adapter over a fixed list; setFragments must run before the adapter is attached, since
     * getItem and getCount read the list directly.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragmentList;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            mFragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    /**
     * Stores the agreement URL only for code 0 with a non-empty URL, so carPeriodizationAgreement
     * keeps its previous value otherwise; error messages are shown as toasts.
     */
    private class CarPeriodizationCallBack implements RequestCallback {
        @Override
        public void onRequestSuccess(BaseEntity result, String jsonResult) {
            closeProgressDialog();
            if (result.isSuccesses()) {
                if (result instanceof TelderoUserAgreementBean) {
                    TelderoUserAgreementBean agreementInfo = (TelderoUserAgreementBean) result;
                    if (agreementInfo != null && agreementInfo.getData() != null && agreementInfo.getData().getCode() == 0) {
                        if (agreementInfo.getData().getInfo() != null && !TelderoTools.isEmpty(agreementInfo.getData().getInfo().getUrl())) {
                            carPeriodizationAgreement = agreementInfo.getData().getInfo().getUrl();
                        }
                    } else {
                        if (agreementInfo != null && agreementInfo.getData() != null && agreementInfo.getData().getMsgX() != null) {
                            TelderoTools.showToast(mContext, agreementInfo.getData().getMsgX());

                        }
                    }
                }
            } else {
                if (result.getMsg() != null) {
                    TelderoTools.showToast(mContext, result.getMsg());
                }
            }

        }

        @Override
        public void onRequestFailed(String msg) {
            closeProgressDialog();
            TelderoTools.showToast(mContext, msg);
        }
    }

    //等待商品详情与规格加载完成后触发tvAddShopCar的点击,超时则关闭页面
    private class CartRunnable implements Runnable {

        /**
         * Milliseconds waited so far, carried into each new instance.
         */
        private int time = 0;

        public CartRunnable(int time) {
            this.time = time;
        }

        @Override
        public void run() {
            // infoData comes from the details loaders; specs and options are assigned in
            // getGoodsSpecs. Each miss adds 200 ms: the fifteenth run reaches 3000 and closes the
            // page, about 3 seconds after the first run.
            if (infoData == null || specs == null || options == null) {
                time += 200;
                if (time < 3000) {
                    new Handler().postDelayed(new CartRunnable(time), 200);
                } else {
                    finish();
                }
            } else {
                // With data ready this acts as a tap on the cart button: the spec picker opens in
                // cart mode when specs exist, otherwise the goods are added to the cart directly.
                onClick(tvAddShopCar);
            }
        }
    }
}
