/*
 * Loads the goods details, then drives the add-to-cart and buy flows and the favourite toggle.
 * upDataFragment stores the reply in infoData, total and isFavorite, and builds the two-tab pager
 * only on the first success; later successes hand the goods to the existing goods fragment.
 * getGoodsSpecs fills specs and options, writes the spec hint, may open the spec popup once and
 * shows the bottom view. The cart and buy buttons send a request at once when there are no specs
 * or an option is chosen, and otherwise open the spec popup in mode 0 (cart) or 1 (buy).
 */
package com.teldero.main.ui.shop.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.shop.TelderoAddShopCartBean;
import com.teldero.main.entity.shop.TelderoGoodsSpecs;
import com.teldero.main.entity.shop.TelderoShopDetails;
import com.teldero.main.entity.shop.TelderoTCGoodsCreate;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.cservice.TelderoCustomService;
import com.teldero.main.ui.evaluate.view.TelderoGoodEvaluateTopView;
import com.teldero.main.ui.shop.TelderoShopCartActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Same-city goods page, the host of TelderoTCShopDetailsFragment (goods) and
 * TelderoTCShopDetailsWebViewFragment (details), which read the public members below. Details, specs,
 * cart, order and favourite go to the Cityreception services; the order continues in
 * TelderoTCPlaceOrderActivity.
 */
public class TelderoTCShopDetailsActivity extends TelderoBaseActivity implements View.OnClickListener, TelderoGoodEvaluateTopView.Listener {

    /**
     * Made visible by getGoodsSpecs once a specs reply is delivered.
     */
    public LinearLayout l_bottom_view;
    public String[] specsTitles;
    public String[] specsIds;
    /**
     * Null until the first good details reply; onClick ignores the cart and buy buttons while it
     * is null.
     */
    public TelderoShopDetails.DataBean.Info infoData;
    /**
     * Stays null until a good specs reply; a later failed reply keeps the earlier lists.
     */
    public List<TelderoGoodsSpecs.DataBean.InfoBean.Specs> specs;
    public List<TelderoGoodsSpecs.DataBean.InfoBean.Options> options;
    /**
     * Set from goods_total on each details reply; goodsCreate refuses to order when an option is
     * chosen and this is 0.
     */
    public int total = 1;
    /**
     * Quantity sent as a string to the cart and order services; starts at 1.
     */
    public int totalCount = 1;
    /**
     * "0" means no option is chosen: it skips the stock check in goodsCreate and, when specs
     * exist, routes the cart and buy buttons to the spec popup.
     */
    public String optionid = "0";
    /**
     * Read once, when initViewPager builds the details fragment.
     */
    public int type = 0;

    private String goodsId;
    /**
     * One-shot flag from the launch intent, cleared by getGoodsSpecs the first time it opens the
     * popup.
     */
    private boolean openSpecs;
    /**
     * 0 means not a favourite; set from each details reply and flipped only after the server
     * accepts a toggle.
     */
    private int isFavorite;
    private TextView tvFavorite;
    private ViewPager viewPager;
    /**
     * Null until initViewPager runs, so it also marks whether the pager is built.
     */
    private TelderoTCShopDetailsFragment goodsFragment;

    public static void startTCShopDetailsActivity(Context context, String goodsId) {
        // Plain launch: the spec popup does not open on its own.
        startActivity(context, goodsId, false);
    }

    /** openSpecs opens the spec popup in buy mode once the specs are loaded. */
    public static void startActivity(Context context, String goodsId, boolean openSpecs) {
        Intent intent = new Intent(context, TelderoTCShopDetailsActivity.class);
        intent.putExtra("goodsid", goodsId);
        intent.putExtra("open_specs", openSpecs);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_shop_details);
    }

    @Override
    public void initView() {
        goodsId = getIntent().getStringExtra("goodsid");
        openSpecs = getIntent().getBooleanExtra("open_specs", false);
        l_bottom_view = findViewById(R.id.l_bottom_view);
        viewPager = findViewById(R.id.tvviewpager);
        tvFavorite = findViewById(R.id.tv_favorite);
        findViewById(R.id.iv_cart_num).setOnClickListener(this);
        findViewById(R.id.tv_add_shop_car).setOnClickListener(this);
        findViewById(R.id.tv_goods_buy).setOnClickListener(this);
        findViewById(R.id.rl_favorite).setOnClickListener(this);
        findViewById(R.id.rl_contract_customer).setOnClickListener(this);
        findViewById(R.id.teldero_common_back).setOnClickListener(this);
    }

    @Override
    public void initRequest() {
        getServiceTels();
        upDataFragment();
    }

    /** Loads the goods again; the pager is built on the first load only. */
    public void upDataFragment() {
        // Both callbacks close this dialog, so every outcome removes it.
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.getTCGoodsDetailsParams(goodsId), TelderoShopDetails.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                closeProgressDialog();
                TelderoShopDetails details = (TelderoShopDetails) entity;
                // The reply fails unless there is transport success, data code 0 and info; the
                // toast prefers the data message.
                if (!entity.isSuccesses() || details.getData() == null || details.getData().getCode() != 0 || details.getData().getInfo() == null) {
                    showToast(details.getData() == null ? entity.getMsg() : details.getData().getMsg());
                    return;
                }
                infoData = details.getData().getInfo();
                total = infoData.getGoods().getGoods_total();
                isFavorite = infoData.getGoods().getIsFavorite();
                // goodsFragment doubles as the built-pager marker: the first load builds the
                // pager, and reloads only pass the goods to initPrepareBuying.
                if (goodsFragment == null) {
                    initViewPager();
                } else {
                    goodsFragment.initPrepareBuying(infoData.getGoods());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                closeProgressDialog();
                showToast(msg);
            }
        });
    }

    private void initViewPager() {
        goodsFragment = TelderoTCShopDetailsFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(goodsFragment);
        fragments.add(TelderoTCShopDetailsWebViewFragment.newInstance(type));
        viewPager.setAdapter(new TelderoFragmentAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabLayout = findViewById(R.id.tvtablayout);
        tabLayout.setupWithViewPager(viewPager);
        // The labels are set after setupWithViewPager, which creates one tab per fragment, so tabs
        // 0 (goods) and 1 (details) exist here.
        tabLayout.getTabAt(0).setText("商品");
        tabLayout.getTabAt(1).setText("详情");
    }

    public void getGoodsSpecs() {
        postRequest(TelderoParams.getTCGoodsSpecsParams(goodsId), TelderoGoodsSpecs.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoGoodsSpecs goodsSpecs = (TelderoGoodsSpecs) entity;
                // Only a good reply replaces specs and options; otherwise the earlier values,
                // possibly null, decide the branch below.
                if (entity.isSuccesses() && goodsSpecs.getData() != null && goodsSpecs.getData().getCode() == 0) {
                    specs = goodsSpecs.getData().getInfo().getSpecs();
                    options = goodsSpecs.getData().getInfo().getOptions();
                }
                if (specs != null && specs.size() > 0) {
                    specsIds = new String[specs.size()];
                    specsTitles = new String[specs.size()];
                    // The hint is a fixed prefix, then each spec title followed by a space; for
                    // specs A and B it ends in "A B ".
                    StringBuilder set = new StringBuilder("请选择: ");
                    for (TelderoGoodsSpecs.DataBean.InfoBean.Specs s : specs) {
                        set.append(s.getTitle()).append(" ");
                    }
                    goodsFragment.tvGoodsSpecs.setText(set.toString());
                    // Cleared before opening, so later specs replies do not reopen the popup; 1 is
                    // buy mode.
                    if (openSpecs) {
                        openSpecs = false;
                        goodsFragment.initGoodsSpecsPopuWindowView(1);
                    }
                } else if (goodsFragment.rlGoodsSpecs != null) {
                    goodsFragment.rlGoodsSpecs.setVisibility(View.GONE);
                }
                // Shown after any delivered reply, with or without specs, but left as it was on a
                // transport failure.
                l_bottom_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    public void addShopmemberCart() {
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.addCityShopmemberCart(goodsId, optionid, String.valueOf(totalCount), "0", "", ""),
                TelderoAddShopCartBean.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        closeProgressDialog();
                        TelderoAddShopCartBean result = (TelderoAddShopCartBean) entity;
                        if (entity.isSuccesses() && result.getData() != null && result.getData().getCode() == 0) {
                            // On success, the spec popup is closed if open, then the toast shows.
                            dismissSpecs();
                            showToast("已加入购物车");
                        } else {
                            showToast(result.getData() == null ? entity.getMsg() : result.getData().getMsg());
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        closeProgressDialog();
                        showToast(msg);
                    }
                });
    }

    public void goodsCreate() {
        // Example: optionid "12" with total 0 shows a toast and sends nothing; optionid "0" skips
        // this check whatever total is.
        if (!"0".equals(optionid) && total == 0) {
            showToast("库存不足");
            return;
        }
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.getTCGoodsCreateParams(goodsId, optionid, String.valueOf(totalCount)),
                TelderoTCGoodsCreate.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        closeProgressDialog();
                        TelderoTCGoodsCreate create = (TelderoTCGoodsCreate) entity;
                        if (entity.isSuccesses() && create.getData() != null && create.getData().getCode() == 0 && create.getData().getInfo() != null) {
                            dismissSpecs();
                            // The order screen gets the prepared info with an empty logid, goods
                            // type 0, fromCart 0 and shop type "0".
                            TelderoTCPlaceOrderActivity.startPlaceOrderActivity(mContext, "", 0, create.getData().getInfo(), 0, "0");
                        } else {
                            // This reply's error text comes from getMsgX, unlike the other replies
                            // in this class.
                            showToast(create.getData() == null ? entity.getMsg() : create.getData().getMsgX());
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        closeProgressDialog();
                        showToast(msg);
                    }
                });
    }

    private void dismissSpecs() {
        if (goodsFragment.popupWindow != null) {
            goodsFragment.popupWindow.dismiss();
        }
    }

    private void toggleFavoriteGoods() {
        // Sends the target state: "1" to add when isFavorite is 0, otherwise "0" to remove.
        postRequest(TelderoParams.getTCToggleFavoriteGoodsParams(goodsId, isFavorite == 0 ? "1" : "0"),
                TelderoAddShopCartBean.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoAddShopCartBean result = (TelderoAddShopCartBean) entity;
                        if (entity.isSuccesses() && result.getData() != null && result.getData().getCode() == 0) {
                            // The flag flips only after code 0, so a rejected toggle leaves the
                            // icons as they were.
                            isFavorite = isFavorite == 0 ? 1 : 0;
                            setFavoriteView();
                        } else {
                            showToast(result.getData() == null ? entity.getMsg() : result.getData().getMsg());
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }

    public void setFavoriteView() {
        // isFavorite 0 picks teldero_xiangqing_else and any other value teldero_foot_else_soucang;
        // the icon is drawn above each text.
        Drawable d = getResources().getDrawable(isFavorite == 0 ? R.mipmap.teldero_xiangqing_else : R.mipmap.teldero_foot_else_soucang);
        tvFavorite.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        // The fragment's views may not exist yet, so each is updated only when present.
        if (goodsFragment != null && goodsFragment.tv_specs_favorite != null) {
            goodsFragment.tv_specs_favorite.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        }
        if (goodsFragment != null && goodsFragment.tv_coupon_favorite != null) {
            goodsFragment.tv_coupon_favorite.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        }
    }

    public void showCustomDialog() {
        // Builds a new customer-service dialog on each tap from the data that getTelsData returns.
        new TelderoCustomService(this).showDialog(getTelsData());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teldero_common_back:
                finish();
                break;
            case R.id.iv_cart_num:
                TelderoShopCartActivity.startShopCartActivityCity(this);
                break;
            case R.id.rl_contract_customer:
                showCustomDialog();
                break;
            case R.id.rl_favorite:
                toggleFavoriteGoods();
                break;
            case R.id.tv_add_shop_car:
            case R.id.tv_goods_buy:
                // Does nothing if the details have not loaded or isFastDoubleClick judges the tap
                // too quick.
                if (infoData == null || TelderoTools.isFastDoubleClick()) {
                    return;
                }
                // 0 means add to cart and 1 means buy, the same codes the spec popup takes.
                int mode = v.getId() == R.id.tv_add_shop_car ? 0 : 1;
                // Example: two specs with optionid "0" open the popup; no specs, or an option
                // already set, go straight to the request.
                if (specs != null && specs.size() > 0 && "0".equals(optionid)) {
                    goodsFragment.initGoodsSpecsPopuWindowView(mode);
                } else if (mode == 0) {
                    addShopmemberCart();
                } else {
                    goodsCreate();
                }
                break;
        }
    }

    /** The same-city page has no evaluation tab. */
    @Override
    public void onClickSeeTotalEvaluate() {
    }
}
