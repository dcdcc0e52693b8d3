/*
 * Shows one goods item and drives its purchase flow. The extras "type" and "goodsid" are read
 * first, and the details request is chosen by type. A successful response fills infoData and calls
 * initViewPager, which sets up the bottom bar and builds a pager of two or three fragments.
 * Bottom-bar clicks lead to add-to-cart, order creation or direct payment. Items whose is_cart is
 * "1" first pass a protocol dialog and bochePresenter.regist(); that path can run RPSDK face
 * verification and retry registration until the presenter reports success, which then creates the
 * order. The activity and its fragments share public fields: infoData, specs, optionid,
 * totalCount, total and lastClickTime.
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
import android.support.design.widget.TabLayout;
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
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.base.TelderoBasePresenter;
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

/**
 * Acts as the listener for its own bottom-bar clicks, for the web-view confirm dialog, for the
 * details fragment and for the evaluate header. Those callbacks only switch pager pages or start
 * registration.
 */
public class TelderoShopDetailsActivity extends TelderoBaseActivity implements TelderoWebViewSureCancelDialogFragment.Listener
        , View.OnClickListener, TelderoShopDetailsFragment.Listener, TelderoGoodEvaluateTopView.Listener {


    /**
     * Public and hidden until getGoodsSpecs gets a successful TelderoGoodsSpecs response; nothing
     * else in this class makes it visible.
     */
    public LinearLayout l_bottom_view;


    private TabLayout tvtablayout;
    private ViewPager tvviewpager;
    private TextView tvAddShopCar;
    private TextView tvGoodsBuy;
    private ImageView iv_cart_num;
    private TextView tv_inventory;
    private TextView tv_buycount;
    private TextView tv_start_buy;
    private TextView tv_favorite;
    private LinearLayout l_tablayout;

    private MyPagerAdapter myPagerAdapter;

    private ArrayList<Fragment> fragments;

    /**
     * getGoodsSpecs allocates this array and specsIds with one slot per spec, but leaves the slots
     * null.
     */
    public String[] specsTitles;//规则项目Title
    public String[] specsIds;//规则项目ID

    /**
     * Stays null until a details request succeeds. The buy-click paths read getIs_cart() on it
     * without a null check, so they rely on details having loaded first.
     */
    public TelderoShopDetails.DataBean.Info infoData;//商品数据
    /**
     * Stays null until getGoodsSpecs runs. A non-empty list means an option must be picked, so buy
     * and cart clicks open the spec popup instead of calling the server directly.
     */
    public List<TelderoGoodsSpecs.DataBean.InfoBean.Specs> specs;//规格值
    public List<TelderoGoodsSpecs.DataBean.InfoBean.Options> options;//规格商品

    private TelderoShopDetailsFragment telderoShopDetailsFragment;


    /**
     * Seeded from goods_total in initViewPager. Together with optionid it blocks ordering: a
     * chosen option (optionid not "0") with total 0 shows a stock toast instead of goodsCreate.
     */
    public int total = 1;//库存数量
    /**
     * Sent as the count string in goodsCreate and addShopmemberCart; this class never changes it
     * from 1.
     */
    public int totalCount = 1;//购买数量
    /**
     * One timestamp shared by the buy button, btnBuy, onSpecBtnBuy and btnCollect. A tap on any of
     * them blocks the others for 500 ms: a buy tap at t=1000 makes a favorite tap at t=1300 return
     * early, while one at t=1500 goes through.
     */
    public long lastClickTime = 0;//防重复点击
    /**
     * The value "0" means no option has been picked. It is sent as-is to goodsCreate and
     * addShopmemberCart.
     */
    public String optionid = "0";//规格选择ID

    /**
     * Selects the details endpoint, the bottom-bar layout, whether the evaluate tab exists,
     * whether the cart badge shows, and the request arguments sent to the server.
     */
    public int type = 0; // 商品类型 0：播币  1：牛播豆 2：播豆
    /**
     * Set in initView: type 0 gives "0", type 1 gives "2", and any other type gives "1".
     * getGoodsType maps these strings back to the type values.
     */
    public String goodsTypeString = "";
    private int isFavorite = 0;//是否收藏  0：没有收藏  1:收藏
    private String goodsId = "";//商品ID
    /**
     * These keep their defaults unless the intent carries "fromid". They are forwarded unchanged
     * to payGoods, goodsCreate and addShopmemberCart.
     */
    private String fromid = "0";
    private String fromtype = "";

    private View mView;
    /**
     * The agreement URL loaded by getCarPeriodization. While it is null or empty, a buy tap on an
     * is_cart "1" item shows no dialog and does nothing else.
     */
    private String carPeriodizationAgreement;

    /**
     * Created on first use in UpdateShopCartCount and reused after that, so repeated count updates
     * refresh one badge.
     */
    private BadgeView badgeViewMessage;

    public static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔

    /**
     * Leaves out "fromid", so the opened screen keeps the default fromid "0" and an empty
     * fromtype.
     */
    public static void startShopDetailsActivity(Context context, int type, String goodsId) {
        // Repeated taps that TelderoTools.isFastDoubleClick() reports as too fast open nothing.
        if (TelderoTools.isFastDoubleClick()) return;
        Intent intent = new Intent(context, TelderoShopDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("goodsid", goodsId);
        context.startActivity(intent);
    }

    /**
     * Same as startShopDetailsActivity but adds FLAG_ACTIVITY_NEW_TASK, which a caller needs when
     * the Context is not an Activity.
     */
    public static void startShopDetailsActivityNewTask(Context context, int type, String goodsId) {
        if (TelderoTools.isFastDoubleClick()) return;
        Intent intent = new Intent(context, TelderoShopDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        intent.putExtra("goodsid", goodsId);
        context.startActivity(intent);
    }

    /**
     * Reverses the goodsTypeString mapping from initView: "0" gives 0, "1" gives 2 and "2" gives
     * 1. For example, goodsTypeString "2" (set for type 1) maps back to 1. A null or unknown
     * string gives -1.
     */
    public static int getGoodsType(String goodsType) {
        if (goodsType == null) {
            return -1;
        }
        switch (goodsType) {
            case "0":
                return 0;
            case "1":
                return 2;
            case "2":
                return 1;
            default:
                return -1;
        }
    }

    /**
     * The bocheCb field initializer runs during construction, before onCreate, so the presenter
     * gets a non-null callback here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_shop_details);
        bochePresenter = new TelderoBoChePresenter(bocheCb);
    }

    /**
     * Reads the launch extras and wires views and clicks, then starts the details request.
     * initListener uses tvviewpager, so this method has to run before it.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        goodsId = intent.getStringExtra("goodsid");
        // fromtype is read only when "fromid" is present. Otherwise both keep their field
        // defaults.
        if (intent.hasExtra("fromid")) {
            fromid = intent.getStringExtra("fromid");
            fromtype = intent.getStringExtra("fromtype");
        }

        tvtablayout = (TabLayout) findViewById(R.id.tvtablayout);
        tvviewpager = (ViewPager) findViewById(R.id.tvviewpager);
        l_bottom_view = (LinearLayout) findViewById(R.id.l_bottom_view);
        l_tablayout = (LinearLayout) findViewById(R.id.l_tablayout);
        ImageView backView = (ImageView) findViewById(R.id.teldero_common_back);

        tvAddShopCar = (TextView) findViewById(R.id.tv_add_shop_car);
        tvGoodsBuy = (TextView) findViewById(R.id.tv_goods_buy);
        iv_cart_num = (ImageView) findViewById(R.id.iv_cart_num);
        RelativeLayout rlContractCustomer = (RelativeLayout) findViewById(R.id.rl_contract_customer);
        RelativeLayout rlFavorite = (RelativeLayout) findViewById(R.id.rl_favorite);
        tv_favorite = (TextView) findViewById(R.id.tv_favorite);
        tv_inventory = (TextView) findViewById(R.id.tv_inventory);
        tv_buycount = (TextView) findViewById(R.id.tv_buycount);
        tv_start_buy = (TextView) findViewById(R.id.tv_start_buy);

        mView = (View) findViewById(R.id.mView);

        rlContractCustomer.setOnClickListener(this);
        rlFavorite.setOnClickListener(this);
        tvAddShopCar.setOnClickListener(this);
        iv_cart_num.setOnClickListener(this);
        tv_start_buy.setOnClickListener(this);
        tvGoodsBuy.setOnClickListener(this);
        backView.setOnClickListener(this);
        // Type 0 keeps the cart button. Other types hide the cart button and the cart icon, and
        // give the buy button a layout weight of 2 so it fills the space they leave.
        if (type == 0) {
            tvGoodsBuy.setText("立即购买");
            goodsTypeString = "0";
        } else if (type == 1) {
            tvAddShopCar.setVisibility(View.GONE);
            iv_cart_num.setVisibility(View.GONE);
            tvGoodsBuy.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
            tvGoodsBuy.setText("立即兑换");
            goodsTypeString = "2";
        } else {
            iv_cart_num.setVisibility(View.GONE);
            tvAddShopCar.setVisibility(View.GONE);
            tvGoodsBuy.setText("立即兑换");
            tvGoodsBuy.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
            goodsTypeString = "1";
        }

        // Only type 1 uses the separate details endpoint; types 0 and 2 both use getGoodsDetails
        // with different credit arguments.
        if(type == 1){
            getNiuGoodsDetails();
        }else{
            getGoodsDetails();
        }
    }


    /**
     * Repeats the details request. Because fragments already exist by then, initViewPager takes
     * its refresh branch and updates the first fragment instead of rebuilding the pager.
     */
    public void upDataFragment() {
        if(type == 1){
            getNiuGoodsDetails();
        }else{
            getGoodsDetails();
        }
    }

    /**
     * Needs infoData and its goods object to be non-null; both details callbacks call it only
     * after checking infoData. Stock and presell status decide the button states first, and then
     * the pager is built once.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViewPager() {
        total = infoData.getGoods().getGoods_total();
        isFavorite = infoData.getGoods().getIsFavorite();
        // A stock of zero takes priority over type and presell status: buying is disabled and the
        // cart button is hidden, even for type 0.
        if (infoData.getGoods().getGoods_total() == 0) {
            tvGoodsBuy.setEnabled(false);
            tvGoodsBuy.setBackgroundColor(getResources().getColor(R.color.color_bbbbbb));
            tv_inventory.setVisibility(View.VISIBLE);
            tvGoodsBuy.setText("库存不足");
            tvAddShopCar.setVisibility(View.GONE);
            tvGoodsBuy.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        } else if (type == 0) {
            // For type 0, presell status "1" shows only the start-buy button, status "2" shows
            // both buttons plus an optional buyer count, and any other value restores the normal
            // buy and cart colors.
            if ("1".equals(infoData.getGoods().getPresellstatus())){
                tvGoodsBuy.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
                tvAddShopCar.setBackgroundColor(getResources().getColor(R.color.color_ffc000));
                tvAddShopCar.setTextColor(getResources().getColor(R.color.white));
                tv_start_buy.setVisibility(View.VISIBLE);
            }else if ("2".equals(infoData.getGoods().getPresellstatus())){
                tv_start_buy.setVisibility(View.GONE);
                tvAddShopCar.setVisibility(View.VISIBLE);
                tvGoodsBuy.setVisibility(View.VISIBLE);
                // The buyer-count line is hidden when buycount is empty or "0", so "12" shows the
                // count while "0" hides the line.
                if (!TextUtils.isEmpty(infoData.getGoods().getBuycount()) && !"0".equals(infoData.getGoods().getBuycount())){
                    tv_buycount.setVisibility(View.VISIBLE);
                    tv_buycount.setText("已有"+infoData.getGoods().getBuycount()+"人购买");
                }else {
                    tv_buycount.setVisibility(View.GONE);
                }
                mView.setVisibility(View.VISIBLE);
                tvAddShopCar.setBackgroundColor(getResources().getColor(R.color.color_ffc000));
                tvAddShopCar.setTextColor(getResources().getColor(R.color.white));
                tvGoodsBuy.setText("马上抢");
            }else {
                tv_buycount.setVisibility(View.GONE);
                tvAddShopCar.setVisibility(View.VISIBLE);
                tvAddShopCar.setBackgroundColor(getResources().getColor(R.color.white));
                tvAddShopCar.setTextColor((getResources().getColor(R.color.color_212121)));
                tvGoodsBuy.setVisibility(View.VISIBLE);
                tvGoodsBuy.setText("立即购买");
                tvGoodsBuy.setBackgroundColor(getResources().getColor(R.color.color_eb5f2e));
                tvGoodsBuy.setTextColor(getResources().getColor(R.color.white));
                tv_start_buy.setVisibility(View.GONE);
            }
        }


        // The null check separates the first build from later refreshes. Without it, each
        // upDataFragment call would add new tabs and a new adapter.
        if (fragments == null) {
            fragments = new ArrayList<>();
            telderoShopDetailsFragment = TelderoShopDetailsFragment.newInstance();
            fragments.add(telderoShopDetailsFragment);
            fragments.add(TelderoShopDetailsWebViewFragment.newInstance(type));

            // Type 1 has no evaluate fragment, so its pager holds two pages instead of three.
            if(type != 1){
                fragments.add(TelderoGoodEvaluateFragment.createInstanceFromShopDetail(String.valueOf(type),
                        infoData.getGoods().getId()));
            }
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            myPagerAdapter.setFragments(fragments);
            // A limit of 2 keeps every page alive on both sides of the current one, so the pages
            // keep their state when the user switches tabs.
            tvviewpager.setOffscreenPageLimit(2);
            tvviewpager.setAdapter(myPagerAdapter);
            tvtablayout.addTab(tvtablayout.newTab());
            tvtablayout.addTab(tvtablayout.newTab());
            tvtablayout.addTab(tvtablayout.newTab());
            tvtablayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // setupWithViewPager rebuilds the tabs from the adapter, so the tab count follows the
            // fragment count. That is why tab index 2 is labelled only when the evaluate page
            // exists.
            tvtablayout.setupWithViewPager(tvviewpager);
            tvtablayout.getTabAt(0).setText("商品");
            tvtablayout.getTabAt(1).setText("详情");
            if(type != 1){
                tvtablayout.getTabAt(2).setText(
                        TelderoResUtil.getString(R.string.string_evaluate));
            }
            l_tablayout.setBackground(getResources().getDrawable(R.drawable.teldero_bgd_rounds));
        } else {
            // 刷新页面数据
            telderoShopDetailsFragment.initPrepareBuying(infoData.getGoods());
        }
    }

    /**
     * No work is done here; the data comes from the requests started in initView and initRequest.
     */
    @Override
    public void initData() {
    }

    /**
     * Loads the service contacts used by showCustomDialog, and agreement 14, which
     * CarPeriodizationCallBack stores in carPeriodizationAgreement.
     */
    @Override
    public void initRequest() {
        getServiceTels();
        getCarPeriodization();
    }

    private void getCarPeriodization() {
        postRequest(TelderoParams.getHomeGetUserAgreementData("14"),
                TelderoUserAgreementBean.class, new CarPeriodizationCallBack());
    }

    //自定义客服
    public void showCustomDialog() {
        String typeName = "";
        if (type == 0) {
            typeName = "播币";
        } else if (type == 2) {
            typeName = "播豆";
        }else if (type == 1) {
            typeName = "牛播豆";
        }

        // Only the exact string "1" enables the consult path; null or any other value falls back
        // to the plain dialog.
        if (!"1".equals(getUserInfo().getIs_skill_android())) {
            new TelderoCustomService(this).showDialog(getTelsData());
        } else {
            if (type == 1) {
                new TelderoCustomService(this).showDialog(getTelsData());
            } else {
                // Any null in the infoData, skill, shopdetail or user chain throws a
                // NullPointerException, which the catch below turns into the plain contact dialog.
                try {
                    TelderoServiceCardExtraBean serviceCardExtraBean = new TelderoServiceCardExtraBean();
                    serviceCardExtraBean.setId(infoData.getGoods().getId());
                    serviceCardExtraBean.setName(infoData.getShopdetail().getShopname());
                    serviceCardExtraBean.setSkill(infoData.getSkill().getMerchGroupName());
                    serviceCardExtraBean.setSign(infoData.getSkill().getSkillGroup());
                    serviceCardExtraBean.setUserId(getUserInfo().getUid());
                    // The open-status flag is passed as a boolean that is true only when
                    // open_status equals "0". The price argument is marketprice followed by the
                    // type label chosen above, which stays empty for any type outside 0 to 2.
                    TelderoTools.startConsultService(
                            this,
                            "0".equals(infoData.getSkill().getOpen_status()),
                            infoData.getSkill().getMerchGroupName(),
                            infoData.getSkill().getSkillGroup(),
                            infoData.getSkill().getKf_mobile(),
                            infoData.getGoods().getThumb(),
                            infoData.getGoods().getTitle(),
                            infoData.getGoods().getMarketprice() + typeName,
                            "",
                            infoData.getGoods().getShare_url(),
                            getUserInfo().getNickname(),
                            getUserInfo().getUid(),
                            1,
                            serviceCardExtraBean);
                } catch (NullPointerException e) {
                    new TelderoCustomService(this).showDialog(getTelsData());
                }
            }
        }
    }

    /**
     * Only asks for fresh user info. The badge itself is set in onUpdateCartCountListener from the
     * count it receives.
     */
    private void setShopCarCount() {
        //获取用户信息
        getLatestUserInfo();
    }

    /**
     * Calls the base handler first, then passes the user's cart count on to the badge.
     */
    @Override
    public void onUpdateCartCountListener(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
        super.onUpdateCartCountListener(userInfo);
        UpdateShopCartCount(userInfo.getBobiCartCount());
    }

    /**
     * Only type 0 goods show the cart badge; for other types the call does nothing.
     * TelderoTools.getIntValue is given 0 as the fallback for the count string.
     */
    private void UpdateShopCartCount(String cartCount) {
        if (type == 0) {
            if (badgeViewMessage == null) {
                badgeViewMessage = new BadgeView(mContext);
            }
            messageBadgeView(badgeViewMessage, iv_cart_num, mContext,
                    14, TelderoTools.getIntValue(cartCount,0), 2, 5,
                    "#eb5f2e");
        }
    }

    /**
     * 获取牛播豆商品详情
     **/
    private void getNiuGoodsDetails() {
        // The progress dialog is closed in both callbacks. On success, the view is updated only
        // when the response reports success and has non-null info.
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.getNiuGoodsDetails(goodsId),
                TelderoShopDetails.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String source) {
                        closeProgressDialog();
                        TelderoLogger.i(TAG, source);
                        if (baseEntity != null) {
                            if (baseEntity.isSuccesses()) {
                                TelderoShopDetails shopDetails = (TelderoShopDetails) baseEntity;
                                infoData = shopDetails.getData().getInfo();
                                if (infoData != null) {
                                    initViewPager();
                                    // An is_cart value of "1" hides add-to-cart after
                                    // initViewPager, so this overrides any visibility
                                    // initViewPager set.
                                    if ("1".equals(infoData.getIs_cart())) {
                                        tvAddShopCar.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                showToast(baseEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String error) {
                        closeProgressDialog();
                        showToast(error);
                    }
                });
    }

    /**
     * 获取普通商品详情
     **/
    private void getGoodsDetails() {
        showProgressDialog(getString(R.string.waiting));
        // Type 0 asks with "credit2" and every other type here with "credit3". This method is
        // reached only for types other than 1.
        postRequest(TelderoParams.getRechargeLogList(goodsId, type == 0 ? "credit2" : "credit3"),
                TelderoShopDetails.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String source) {
                        closeProgressDialog();
                        TelderoLogger.i(TAG, source);
                        if (baseEntity != null) {
                            if (baseEntity.isSuccesses()) {
                                if (baseEntity instanceof TelderoShopDetails) {
                                    TelderoShopDetails shopDetails = (TelderoShopDetails) baseEntity;
                                    // Besides the success flag, the inner data code must be 0. A
                                    // non-zero code shows the data message instead.
                                    if (shopDetails != null && shopDetails.getData() != null && shopDetails.getData().getCode() == 0) {
                                        infoData = shopDetails.getData().getInfo();
                                        if (infoData != null) {
                                            initViewPager();
                                            // For is_cart "1", add-to-cart is hidden and protocol
                                            // 15 is requested. A new progress dialog is opened for
                                            // that request and is closed by onGetProtocolSuccess
                                            // or onGetProtocolFailed.
                                            if ("1".equals(infoData.getIs_cart())) {
                                                tvAddShopCar.setVisibility(View.GONE);
                                                // 获取数字证书协议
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
                                showToast(baseEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String error) {
                        closeProgressDialog();
                        showToast(error);
                    }
                });
    }


    /**
     * Routes bottom-bar clicks. Only the buy button applies the 500 ms guard here; the favorite
     * tap gets its own guard inside btnCollect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_contract_customer:  //联系客服
                showCustomDialog();
                break;
            case R.id.teldero_common_back:  //返回
                finish();
                break;
            case R.id.rl_favorite: //收藏
                btnCollect();
                break;
            case R.id.tv_add_shop_car: //加入购物车
            // Add-to-cart and start-buy behave the same: when specs exist, the spec popup opens in
            // mode 0; otherwise the item goes to the cart with the current optionid.
            case R.id.tv_start_buy://开启购买模式
                if (specs != null && specs.size() > 0) {
                    telderoShopDetailsFragment.initGoodsSpecsPopuWindowView(0);
                } else {
                    addShopmemberCart();
                }
                break;
            case R.id.iv_cart_num: //购物车
                startActivity(new Intent(this, TelderoShopCartActivity.class));
                break;
            case R.id.tv_goods_buy://购买或兑换
                if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Type 1 never looks at specs. An is_cart "1" item goes through the protocol
                // dialog, and any other item is paid directly with option "0".
                if (type == 1) {
                    if ("1".equals(infoData.getIs_cart())) {
                        if (!TelderoTools.isEmpty(carPeriodizationAgreement)) {
                            TelderoWebViewSureCancelDialogFragment.createInstance(
                                    TYPE_BOCHE_BUY_PROTOCOL,
                                    TelderoResUtil.getString(R.string.string_boche_buy_protocol_title),
                                    carPeriodizationAgreement)
                                    .show(getSupportFragmentManager(), "buy_protocol");
                        }
                    } else {
                        payGoods();
                    }
                } else {
                    // When specs exist, an is_cart "1" item goes to the protocol dialog and the
                    // option choice waits until registration succeeds (see
                    // onActBoCheRegistSuccess). Other items open the spec popup in mode 1.
                    if (specs != null && specs.size() > 0) {
                        if ("1".equals(infoData.getIs_cart())) {
                            if (!TelderoTools.isEmpty(carPeriodizationAgreement)) {
                                TelderoWebViewSureCancelDialogFragment.createInstance(
                                        TYPE_BOCHE_BUY_PROTOCOL,
                                        TelderoResUtil.getString(R.string.string_boche_buy_protocol_title),
                                        carPeriodizationAgreement)
                                        .show(getSupportFragmentManager(), "buy_protocol");
                            }
                        } else {
                            telderoShopDetailsFragment.initGoodsSpecsPopuWindowView(1);
                        }
                    } else {
                        // With no specs, the stock toast appears only when an option is set and
                        // total is 0. With optionid still "0", the order request goes ahead and
                        // the server decides.
                        if (!optionid.equals("0") && total == 0) {
                            showToast("库存不足");
                        } else {
                            if ("1".equals(infoData.getIs_cart())) {
                                if (!TelderoTools.isEmpty(carPeriodizationAgreement)) {
                                    TelderoWebViewSureCancelDialogFragment.createInstance(
                                            TYPE_BOCHE_BUY_PROTOCOL,
                                            TelderoResUtil.getString(R.string.string_boche_buy_protocol_title),
                                            carPeriodizationAgreement)
                                            .show(getSupportFragmentManager(), "buy_protocol");
                                }
                            } else {
                                goodsCreate();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Called after registration succeeds or the presenter reports 1800001, and marks the state as
     * registered. Ordering then goes ahead directly unless specs exist and no option is picked
     * yet, in which case the spec popup opens in mode 1 first. Example: with two specs and
     * optionid "0" the popup opens, while with optionid "37" goodsCreate runs at once.
     */
    final void onActBoCheRegistSuccess() {
        authSuccessAndServerDataSynced = 2;
        if (specs == null || specs.isEmpty()) {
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
     * Starts face verification by fetching a token. It is reached only from a 1800002 registration
     * failure while the state is still 0.
     */
    final void doRP() {
        getEntityAuthToken();
    }

    /**
     * The success path needs a data code of 0 and then passes the token to getEntityAuthInfo with
     * isRedirectToRp true. Each other outcome shows a toast and stops the flow.
     */
    private void getEntityAuthToken() {
        postRequest(TelderoParams.getEntityAuthToken(),
                TelderoEntityAuthToken.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String source) {
                        if (baseEntity != null) {
                            if (baseEntity.isSuccesses()) {
                                if (baseEntity instanceof TelderoEntityAuthToken) {
                                    TelderoEntityAuthToken token = (TelderoEntityAuthToken) baseEntity;
                                    if (token != null && token.getData() != null && token.getData().getCode() == 0) {
                                        String entityAuthToken = token.getData().getInfo().getEntityAuthToken();
                                        getEntityAuthInfo(true, null, entityAuthToken);
                                    } else {
                                        if (token != null && token.getData() != null) {
                                            TelderoToast.showText(token.getData().getMsgX() + "");
                                        }
                                    }
                                } else {
                                    TelderoToast.showText(baseEntity.getMsg());
                                }
                            } else {
                                TelderoToast.showText(baseEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String error) {
                        TelderoToast.showText(error);
                    }
                });
    }

    /**
     * Called twice in the face flow. First, with isRedirectToRp true, it opens the SDK with the
     * token. After the SDK reports back, with false, it hands the audit result to auditData. Both
     * steps run only after a successful response with data code 0 and non-null info.
     */
    private void getEntityAuthInfo(boolean isRedirectToRp,
                                   RPSDK.AUDIT isFaceRecognitionPass,
                                   String entityAuthToken) {
        postRequest(TelderoParams.getEntityAuthInfo(),
                TelderoEntityAuthInfo.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String source) {
                        if (baseEntity != null) {
                            if (baseEntity.isSuccesses()) {
                                if (baseEntity instanceof BaseEntity) {
                                    TelderoEntityAuthInfo entityAuthInfo = (TelderoEntityAuthInfo) baseEntity;
                                    if (entityAuthInfo != null
                                            && entityAuthInfo.getData() != null
                                            && entityAuthInfo.getData().getCode() == 0
                                            && entityAuthInfo.getData().getInfo() != null) {
                                        if (entityAuthInfo.getData().getInfo().getEntityAuthInfo() != null) {
                                            entityAuthInfo.getData().getInfo().getEntityAuthInfo().getCompare_value();
                                        }
                                        if (isRedirectToRp) {
                                            startRP(entityAuthToken);
                                        } else {
                                            auditData(isFaceRecognitionPass);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String error) {
                        Toast.makeText(TelderoMyApplication.getApplication(), "" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The attempt is recorded with setEntityAuthNum before the result is checked, so every audit
     * result is counted. Both pass and in-audit move the state to 1 and retry registration. A fail
     * result opens the result screen, and the remaining results do nothing.
     */
    private void auditData(RPSDK.AUDIT auditResult) {
        setEntityAuthNum();
        if (auditResult == RPSDK.AUDIT.AUDIT_PASS) {
            showProgressDialog("");
            // 注册黑卡，若用户已与黑卡匹配，则响应1800001，执行后续操作
            authSuccessAndServerDataSynced = 1;
            bochePresenter.regist();
        } else if (auditResult == RPSDK.AUDIT.AUDIT_FAIL) {
            TelderoFaceRecognitionResultActivity.startFaceRecognitionResultActivity(
                    this,
                    RPSDK.AUDIT.AUDIT_FAIL);
        } else if (auditResult == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
            showProgressDialog("");
            // 注册黑卡，若用户已与黑卡匹配，则响应1800001，执行后续操作
            authSuccessAndServerDataSynced = 1;
            bochePresenter.regist();
        } else if (auditResult == RPSDK.AUDIT.AUDIT_NOT) {
            //无操作
        } else if (auditResult == RPSDK.AUDIT.AUDIT_EXCEPTION) {
            //无操作
        }
    }

    /*
     * 开始SDK，传入刷脸凭证
     * */
    private void startRP(String token) {
        // resumeTimers acts on every WebView in the process, not only this one. The instance is
        // destroyed once the SDK reports a result.
        final WebView rpWebView = new WebView(TelderoMyApplication.getApplication());
        rpWebView.resumeTimers();
        // The SDK result is not acted on directly. Auth info is fetched again first, and the
        // result is forwarded only if that request succeeds.
        RPSDK.start(token, this, auditResult -> {
            getEntityAuthInfo(false, auditResult, token);
            rpWebView.destroy();
        });
    }

    /**
     * Only a failed request is reported, as a toast. A successful response is ignored.
     */
    private void setEntityAuthNum() {
        postRequest(TelderoParams.setEntityAuthNum(), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String source) {
            }

            @Override
            public void onRequestFailed(String error) {
                TelderoToast.showText(error);
            }
        });
    }

    /**
     * Only the buy-protocol dialog starts registration. If the state is still 0, a 1800002 reply
     * leads to face verification; a 1800001 reply goes straight to ordering.
     */
    @Override
    public void onClickWebViewDialogSure(int dialogType) {
        if (dialogType == TYPE_BOCHE_BUY_PROTOCOL) {
            showProgressDialog("");
            // 注册黑卡，若用户已与黑卡匹配，则响应1800001，执行后续操作
            bochePresenter.regist();
        }
    }

    /**
     * Cancelling either dialog type has no effect; the flow simply stops.
     */
    @Override
    public void onClickWebViewDialogCancel(int dialogType) {

    }

    /**
     * Uses the same 500 ms guard as the buy button. Unlike onClick, it goes straight to
     * goodsCreate when specs exist and an option is already picked. It opens the spec popup only
     * while optionid is "0".
     */
    public void btnBuy() {
        if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (type == 1) {
            payGoods();
        } else {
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

    /*
     * 先获取协议，再刷脸，刷脸成功后再进行注册黑卡，黑卡注册成功则继续后续操作
     * */
    public void onSpecBtnBuy() {
        // An is_cart "1" item always goes through the protocol dialog, even when the agreement URL
        // has not arrived yet. In that case the tap is used up by the guard and nothing is shown.
        if ("1".equals(infoData.getIs_cart())) {
            if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            if (!TelderoTools.isEmpty(carPeriodizationAgreement)) {
                TelderoWebViewSureCancelDialogFragment.createInstance(
                        TYPE_BOCHE_BUY_PROTOCOL,
                        TelderoResUtil.getString(R.string.string_boche_buy_protocol_title),
                        carPeriodizationAgreement)
                        .show(getSupportFragmentManager(), "buy_protocol");
            }
        } else {
            btnBuy();
        }
    }

    /**
     * The favorite toggle shares lastClickTime with the buy paths, so a favorite tap within 500 ms
     * of a buy tap is dropped.
     */
    public void btnCollect() {
        if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        toggleFavoriteGoods();
    }

    /**
     * The parameter type hides the goods-type field of the same name. With specs present and no
     * option picked, mode 0 opens the popup and any other value does nothing; otherwise the item
     * is added to the cart.
     */
    public void btnAddShopCar(int type) {
        if (specs != null && specs.size() > 0 && optionid.equals("0")) {
            if (type == 0) {
                telderoShopDetailsFragment.initGoodsSpecsPopuWindowView(0);
            }
        } else {
            addShopmemberCart();
        }
    }

    /**
     * Pays with a fixed option "0", ignoring optionid and totalCount. On data code 0 it closes the
     * spec popup and opens the order screen with the returned log id and no goods-create payload.
     */
    private void payGoods() {
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.payGoods(goodsId, "0", fromid, fromtype),
                TelderoCreditDone.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String source) {
                        closeProgressDialog();
                        TelderoLogger.i(TAG, source);
                        if (baseEntity != null) {
                            if (baseEntity.isSuccesses()) {
                                if (baseEntity instanceof TelderoCreditDone) {
                                    TelderoCreditDone creditDone = (TelderoCreditDone) baseEntity;
                                    if (creditDone != null && creditDone.getData() != null && creditDone.getData().getCode() == 0) {
                                        if (telderoShopDetailsFragment.popupWindow != null) {
                                            telderoShopDetailsFragment.popupWindow.dismiss();
                                        }
                                        TeldeRoPlaceOrderActivity.startPlaceOrderActivity(TelderoShopDetailsActivity.this,
                                                creditDone.getData().getInfo().getLogid(),
                                                type,
                                                null,
                                                0);
                                    } else {
                                        if (creditDone != null && creditDone.getData() != null) {
                                            showToast(creditDone.getData().getMsg());
                                        }
                                    }
                                }
                            } else {
                                showToast(baseEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String error) {
                        closeProgressDialog();
                        showToast(error);
                    }
                });
    }

    /**
     * 生成订单
     **/
    private void goodsCreate() {
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.getGoodsCreate(goodsId, optionid, String.valueOf(totalCount),
                type == 0 ? "buy" : "cbuy", fromid, fromtype),
                TelderoGoodsCreate.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String source) {
                        closeProgressDialog();
                        TelderoLogger.i(TAG, source);
                        if (baseEntity != null) {
                            if (baseEntity.isSuccesses()) {
                                if (baseEntity instanceof TelderoGoodsCreate) {
                                    TelderoGoodsCreate goodsCreate = (TelderoGoodsCreate) baseEntity;
                                    if (goodsCreate != null && goodsCreate.getData() != null) {
                                        if (goodsCreate.getData().getCode() == 0) {
                                            if (telderoShopDetailsFragment.popupWindow != null) {
                                                telderoShopDetailsFragment.popupWindow.dismiss();
                                            }
                                            // If infoData is null, a successful order creation
                                            // only closes the popup and opens no order screen.
                                            if (infoData != null) {
                                                TeldeRoPlaceOrderActivity.startPlaceOrderActivity(TelderoShopDetailsActivity.this,
                                                        "", type,
                                                        goodsCreate.getData().getInfo(),
                                                        0,infoData.getIs_cart());
                                            }
                                        } else if (goodsCreate.getData().getCode() == 1100034) {
                                            // The dialog appears only when the response carries an
                                            // order id; without one the code is silently ignored.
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
                                showToast(baseEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String error) {
                        closeProgressDialog();
                        showToast(error);
                    }
                });
    }

    /**
     * The order type sent to the order screen swaps values 1 and 2: goods type 2 gives 1, type 1
     * gives 2, and any other type gives 0.
     */
    private void ToOrderDetailsDialog(String orderid, String MsgX) {
        new TelderoConfirmDialog(mContext).showConfirmDialog(mContext, null, MsgX, getResources().getString(R.string.sure), getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int orderType = type == 2 ? 1 : (type == 1 ? 2 : 0);
                dialogInterface.dismiss();
                Intent intent = new Intent(mContext, TelderoMyOrderDetailActivity.class);
                intent.putExtra("id", orderid);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Confirming opens the cart screen; cancelling only closes the dialog.
     */
    private void ToShopCart(String MsgX) {
        new TelderoConfirmDialog(mContext).showConfirmDialog(mContext, null, MsgX, getResources().getString(R.string.sure), getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(mContext, TelderoShopCartActivity.class);
                startActivity(intent);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * 更新收藏状态
     */
    public void setFavoriteView() {
        Drawable drawable2 = getResources().getDrawable(isFavorite == 0 ? R.mipmap.teldero_xiangqing_else : R.mipmap.teldero_foot_else_soucang);
        tv_favorite.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
        if (telderoShopDetailsFragment.tv_specs_favorite != null)
            telderoShopDetailsFragment.tv_specs_favorite.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
        if (telderoShopDetailsFragment.tv_coupon_favorite != null)
            telderoShopDetailsFragment.tv_coupon_favorite.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
    }

    /**
     * 添加购物车
     **/
    private void addShopmemberCart() {
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.addShopmemberCart(goodsId, optionid, String.valueOf(totalCount), fromid, fromtype, ""),
                TelderoAddShopCartBean.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String source) {
                        closeProgressDialog();
                        TelderoLogger.i(TAG, source);
                        if (baseEntity != null) {
                            if (baseEntity.isSuccesses()) {
                                if (baseEntity instanceof TelderoAddShopCartBean) {
                                    TelderoAddShopCartBean result = (TelderoAddShopCartBean) baseEntity;
                                    if (result != null && result.getData() != null) {
                                        if (result.getData().getCode() == 0) {
                                            // When the server sends no message of its own, a
                                            // built-in success text is shown instead.
                                            showToast(TelderoTools.isEmpty(result.getData().getInfo().getMsg()) ? "加入购物车成功" : result.getData().getInfo().getMsg());
                                            if (telderoShopDetailsFragment != null && telderoShopDetailsFragment.popupWindow != null) {
                                                telderoShopDetailsFragment.popupWindow.dismiss();
                                            }
                                            setShopCarCount();
                                        } else if (result.getData().getCode() == 1100034) {
                                            if (!TelderoTools.isEmpty(result.getData().getInfo().getOrderid())) {
                                                ToOrderDetailsDialog(result.getData().getInfo().getOrderid(), result.getData().getMsg());
                                            }
                                        } else if (result.getData().getCode() == 1100035) {
                                            ToShopCart(result.getData().getMsg());
                                        } else {
                                            showToast(result.getData().getMsg());
                                        }
                                    }
                                }
                            } else {
                                showToast(baseEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String error) {
                        closeProgressDialog();
                        showToast(error);
                    }
                });
    }

    /**
     * 收藏
     **/
    private void toggleFavoriteGoods() {
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.ToggleFavoriteGoods(goodsId, isFavorite == 0 ? "1" : "0", String.valueOf(type)),
                TelderoAddShopCartBean.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String source) {
                        closeProgressDialog();
                        TelderoLogger.i(TAG, source);
                        if (baseEntity != null) {
                            if (baseEntity.isSuccesses()) {
                                if (baseEntity instanceof TelderoAddShopCartBean) {
                                    TelderoAddShopCartBean result = (TelderoAddShopCartBean) baseEntity;
                                    if (result != null && result.getData() != null && result.getData().getCode() == 0) {
                                        showToast(isFavorite == 0 ? "收藏成功" : "取消收藏");
                                        isFavorite = isFavorite == 0 ? 1 : 0;
                                        setFavoriteView();
                                        telderoShopDetailsFragment.uodateFavoriter(isFavorite);
                                    } else {
                                        if (result != null && result.getData() != null) {
                                            showToast(result.getData().getMsg());
                                        }
                                    }
                                }
                            } else {
                                showToast(baseEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String error) {
                        closeProgressDialog();
                        showToast(error);
                    }
                });
    }

    /**
     * 获取商品规格
     **/
    public void getGoodsSpecs() {
        postRequest(TelderoParams.getGoodsSpecs(goodsId, type),
                TelderoGoodsSpecs.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String source) {
                        TelderoLogger.i(TAG, source);
                        if (baseEntity != null) {
                            if (baseEntity.isSuccesses()) {
                                if (baseEntity instanceof TelderoGoodsSpecs) {
                                    TelderoGoodsSpecs goodsSpecs = (TelderoGoodsSpecs) baseEntity;
                                    if (goodsSpecs != null && goodsSpecs.getData() != null && goodsSpecs.getData().getCode() == 0) {
                                        specs = goodsSpecs.getData().getInfo().getSpecs();
                                        options = goodsSpecs.getData().getInfo().getOptions();

                                        if (specs != null && specs.size() > 0) {
                                            specsIds = new String[specs.size()];
                                            specsTitles = new String[specs.size()];
                                            // The prompt is the prefix followed by each spec title
                                            // and a space. For example, titles A and B give the
                                            // prefix plus "A B ".
                                            String specsSet = "请选择: ";
                                            for (int i = 0; i < specs.size(); i++) {
                                                specsSet = specsSet + specs.get(i).getTitle() + " ";
                                            }
                                            if (telderoShopDetailsFragment != null && telderoShopDetailsFragment.tvGoodsSpecs != null) {
                                                telderoShopDetailsFragment.tvGoodsSpecs.setText(specsSet);
                                            }
                                        } else {
                                            // No specs at all hides the spec row, and the buy
                                            // paths then skip the popup.
                                            if (telderoShopDetailsFragment != null && telderoShopDetailsFragment.rlGoodsSpecs != null) {
                                                telderoShopDetailsFragment.rlGoodsSpecs.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        if (goodsSpecs != null && goodsSpecs.getData() != null) {
                                            showToast(goodsSpecs.getData().getMsgX());
                                            if (telderoShopDetailsFragment != null && telderoShopDetailsFragment.rlGoodsSpecs != null) {
                                                telderoShopDetailsFragment.rlGoodsSpecs.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // The bottom bar is shown for any TelderoGoodsSpecs response
                                    // that reports success, whatever its data code.
                                    l_bottom_view.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String error) {
                        closeProgressDialog();
                    }
                });
    }

    @Override
    public void initListener() {
        // getCurrentItem() + 1 != 1 holds for every page except the first. So each scroll-state
        // change while away from the first page stops playing videos, which keeps playback to the
        // first page.
        tvviewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (tvviewpager.getCurrentItem() + 1 != 1) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        });
    }

    /**
     * getCount and getItem read the list directly, so setFragments must be called before the
     * adapter is attached to the pager.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The list is stored by reference, so changes to the activity's fragments list show up
         * here too.
         */
        public void setFragments(ArrayList<Fragment> mFragmentList) {
            this.mFragmentList = mFragmentList;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

    }

    @Override
    public void onBackPressed() {
        // The video player gets the first chance to handle back; when it does, the activity stays
        // open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Stores the agreement URL only when the response has data code 0 and a non-empty URL;
     * otherwise the previous value is kept. Other outcomes show a toast when a message is present.
     */
    private class CarPeriodizationCallBack implements RequestCallback {
        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String source) {
            closeProgressDialog();
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoUserAgreementBean) {
                    TelderoUserAgreementBean model = (TelderoUserAgreementBean) baseEntity;
                    if (model != null && model.getData() != null && model.getData().getCode() == 0) {
                        if (model.getData().getInfo() != null && !TelderoTools.isEmpty(model.getData().getInfo().getUrl())) {
                            carPeriodizationAgreement = model.getData().getInfo().getUrl();
                        }
                    } else {
                        if (model != null && model.getData() != null && model.getData().getMsgX() != null)
                            TelderoTools.showToast(mContext, model.getData().getMsgX());
                    }
                }
            } else {
                if (baseEntity.getMsg() != null)
                    TelderoTools.showToast(mContext, baseEntity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String error) {
            closeProgressDialog();
            TelderoTools.showToast(mContext, error);
        }
    }

    /**
     * Created in onCreate. Its results come back through bocheCb.
     */
    TelderoBoChePresenter bochePresenter;
    /**
     * Moves from 0 to 1 in auditData and to 2 in onActBoCheRegistSuccess. This class never sets it
     * back to 0.
     */
    int authSuccessAndServerDataSynced = 0;// 0：需要刷脸认证，1：刷脸完成，等待注册结果同步，2：注册成功
    /**
     * Carries the delayed regist retries. onDestroy clears it so no retry runs after the screen is
     * gone.
     */
    Handler handler = new Handler();
    /**
     * Turns presenter results into the next step of the flow: ordering on success, face
     * verification or retry on failure, and the certificate dialog when protocol 15 loads.
     */
    private TelderoIBoChe bocheCb = new TelderoBoCheImpl() {
        @Override
        public void onBoCheRegistSuccess(TelderoBasePresenter.XParam xParam) {
            super.onBoCheRegistSuccess(xParam);
            closeProgressDialog();
            onActBoCheRegistSuccess();
        }

        @Override
        public void onBoCheRegistFailed(TelderoBasePresenter.XParam xParam, int failCode, String msg) {
            super.onBoCheRegistFailed(xParam, failCode, msg);
            // Code 1800002 depends on the state. At 0, face verification starts. At 1, regist is
            // retried every 1000 ms while the same code keeps coming back, with the progress
            // dialog left open. For example, three 1800002 replies before a success mean about
            // three seconds of retries.
            if (failCode == 1800002) {
                if (authSuccessAndServerDataSynced == 0) {
                    closeProgressDialog();
                    doRP();
                } else if (authSuccessAndServerDataSynced == 1) {
                    handler.postDelayed(() -> {
                        bochePresenter.regist();
                    }, 1000);
                }
            } else if (failCode == 1800001) {
                closeProgressDialog();
                onActBoCheRegistSuccess();
            } else if (failCode == 1800003
                    || failCode == 1800004) {
                closeProgressDialog();
                TelderoToast.showText(msg);
            } else {
                closeProgressDialog();
                TelderoToast.showText(msg);
            }
        }

        @Override
        public void onGetProtocolSuccess(int protocolId, TelderoBaseInfo result) {
            super.onGetProtocolSuccess(protocolId, result);
            closeProgressDialog();
            // Only protocol 15 opens the certificate dialog, using the URL from the result.
            if (protocolId == 15) {
                TelderoWebViewSureCancelDialogFragment
                        .createInstance(
                                TYPE_BOCHE_DIGITAL_CERTIFICATE,
                                TelderoResUtil.getString(R.string.string_boche_digital_certificate_protocol_title),
                                result.getUrl(),
                                true)
                        .show(getSupportFragmentManager(), "digital-certificate");
            }
        }

        @Override
        public void onGetProtocolFailed(int protocolId, int code, String msg) {
            super.onGetProtocolFailed(protocolId, code, msg);
            closeProgressDialog();
        }
    };

    /**
     * Dialog type ids passed to TelderoWebViewSureCancelDialogFragment and returned in its sure and
     * cancel callbacks.
     */
    private final int TYPE_BOCHE_BUY_PROTOCOL = 1;
    /**
     * Its confirm and cancel callbacks match no branch in onClickWebViewDialogSure, so closing
     * this dialog starts nothing.
     */
    private final int TYPE_BOCHE_DIGITAL_CERTIFICATE = 2;

    /**
     * Leaving the screen stops any video and drops its saved position.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.clearSavedProgress(mContext, null);
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Pending regist retries are removed before teardown, so the delayed call cannot run
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        JCVideoPlayer.clearSavedProgress(mContext, null);
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * For type 0, the cart badge is refreshed on every resume, for example after returning from
     * the cart screen. Videos are reset as in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (type == 0) {
            setShopCarCount();
        }
        JCVideoPlayer.clearSavedProgress(mContext, null);
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Page 1 is the web-view details page in both pager layouts.
     */
    @Override
    public void onSeeShowDetail() {
        tvviewpager.setCurrentItem(1);
    }

    @Override
    public void onClickSeeTotalEvaluate() {
        // For type 1 the pager has only two pages. ViewPager clamps an index past the end to the
        // last page, so this lands on the details page.
        tvviewpager.setCurrentItem(2);
    }
}
