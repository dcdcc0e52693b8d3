/*
 * Group-buy goods detail screen. initView reads a goods id or a team id, and isGroup records which
 * one was given. initRequest loads the details, replaces goodsId with the id from the reply,
 * builds the three pages and, when not joining a team, loads open teams into the goods page. The
 * goods page and this activity share the public fields: the buy buttons set isSingle and load the
 * specs once. The goods page's spec popup fills optionid, total and totalCount, and btnBuy sends
 * them with the group size chosen there. A created order opens in the group order detail.
 */
package com.teldero.main.ui.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.group.TelderoGroupTeamListBean;
import com.teldero.main.entity.shop.TelderoAddShopCartBean;
import com.teldero.main.entity.shop.TelderoGoodsCreate;
import com.teldero.main.entity.shop.TelderoGoodsSpecs;
import com.teldero.main.entity.shop.TelderoGroupStoreInfo;
import com.teldero.main.entity.shop.TelderoShopDetails;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.cservice.TelderoCustomService;
import com.teldero.main.ui.evaluate.fragment.TelderoGoodEvaluateFragment;
import com.teldero.main.ui.evaluate.view.TelderoGoodEvaluateTopView;
import com.teldero.main.ui.group.activity.TelderoGroupOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Group-buy goods detail (GroupBuy.GetGoodsDetails): pages goods / detail / evaluations. The goods
 * page (TelderoGroupShopDetailsFragment) reads the loaded data and the buying state from the public
 * fields here. Opened for a goods id, or for a team to join (startOfferedShopDetailsActivity,
 * isGroup "1"). Buying alone (isSingle "1") or in a group ("2") goes through the spec popup, then
 * GroupBuy.GoodsCreate, and the created order opens in the group order detail.
 */
public class TelderoGroupShopDetailsActivity extends TelderoBaseActivity implements View.OnClickListener,
        TelderoGroupShopDetailsFragment.Listener, TelderoGoodEvaluateTopView.Listener {

    public LinearLayout l_bottom_view;
    /**
     * Null until the details load succeeds; onClick ignores every tap while it is null.
     */
    public TelderoShopDetails.DataBean.Info infoData;
    public List<TelderoGoodsSpecs.DataBean.InfoBean.Specs> specs;
    public List<TelderoGoodsSpecs.DataBean.InfoBean.Options> options;
    /**
     * specsTitles and specsIds are sized to the spec count when specs load, and stay null when
     * there are no specs.
     */
    public String[] specsTitles;
    public String[] specsIds;
    /**
     * Checked only in btnBuy: a chosen option (optionid not "0") with total 0 stops the purchase
     * with a stock message.
     */
    public int total = 1;
    /**
     * The quantity sent to GoodsCreate.
     */
    public int totalCount = 1;
    /**
     * Time of the last accepted buy tap, used for the 500 ms repeat-tap guard in onClick.
     */
    public long lastClickTime = 0;
    /**
     * "0" means no option is chosen; btnBuy then skips the stock check.
     */
    public String optionid = "0";
    /** Goods type as in TelderoShopDetailsActivity; group goods are bobi goods. */
    public int type = 0;
    /** "0" opened for the goods, "1" opened for a team to join. */
    public String isGroup = "0";
    /** "1" buy alone, "2" buy in a group. */
    public String isSingle = "2";

    /**
     * Taken from the intent, then replaced by the id in the details reply. That matters when the
     * screen opens for a team and no goods id was passed.
     */
    private String goodsId;
    /**
     * Null when opened for a goods item; it is then passed as null to the details and order-create
     * requests.
     */
    private String teamId;
    /**
     * 0 means not a favourite; the value flips only after a successful toggle request.
     */
    private int isFavorite;
    private TelderoGroupStoreInfo groupStoreInfo;
    private ViewPager viewPager;
    private TextView tvFavorite;
    private TelderoGroupShopDetailsFragment goodsFragment;

    public static void startShopDetailsActivity(Context context, String goodsId) {
        if (TelderoTools.isFastDoubleClick()) return;
        Intent intent = new Intent(context, TelderoGroupShopDetailsActivity.class);
        intent.putExtra("goodsid", goodsId);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * No goods id is passed here; it is filled in from the details reply.
     */
    public static void startOfferedShopDetailsActivity(TelderoBaseActivity activity, String teamId) {
        if (TelderoTools.isFastDoubleClick()) return;
        Intent intent = new Intent(activity, TelderoGroupShopDetailsActivity.class);
        intent.putExtra("teamid", teamId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_shop_details);
    }

    @Override
    public void initView() {
        goodsId = getIntent().getStringExtra("goodsid");
        teamId = getIntent().getStringExtra("teamid");
        // Whether a team id was passed decides the join mode and the text of the group-buy button.
        isGroup = teamId == null ? "0" : "1";
        l_bottom_view = findViewById(R.id.l_bottom_view);
        viewPager = findViewById(R.id.tvviewpager);
        tvFavorite = findViewById(R.id.tv_favorite);
        ((TextView) findViewById(R.id.tv_add_shop_car)).setText(R.string.groupbuy_buy_single);
        ((TextView) findViewById(R.id.tv_goods_buy)).setText("1".equals(isGroup) ? R.string.groupbuy_join_group : R.string.groupbuy_buy_group);
        findViewById(R.id.iv_cart_num).setVisibility(View.GONE);
        findViewById(R.id.tv_add_shop_car).setOnClickListener(this);
        findViewById(R.id.tv_goods_buy).setOnClickListener(this);
        findViewById(R.id.rl_favorite).setOnClickListener(this);
        findViewById(R.id.rl_contract_customer).setOnClickListener(this);
    }

    @Override
    public void initRequest() {
        getServiceTels();
        showProgressDialog(getString(R.string.waiting));
        // Either goodsId or teamId may be null here, depending on which start helper opened the
        // screen.
        postRequest(TelderoParams.getGroupGoodsDetailsParams(goodsId, teamId), TelderoShopDetails.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                closeProgressDialog();
                TelderoShopDetails details = (TelderoShopDetails) entity;
                // Success requires the envelope, data code 0 and a non-null info; any other reply
                // only shows a message and builds no pages.
                if (entity.isSuccesses() && details.getData() != null && details.getData().getCode() == 0 && details.getData().getInfo() != null) {
                    infoData = details.getData().getInfo();
                    goodsId = infoData.getGoods().getId();
                    isFavorite = infoData.getGoods().getIsFavorite();
                    // The pages are created only after infoData is set, so the goods page can read
                    // it.
                    initViewPager();
                    // When joining a team the open-team list is not loaded.
                    if ("0".equals(isGroup)) {
                        getTeamList();
                    }
                } else {
                    showToast(details.getData() == null ? entity.getMsg() : details.getData().getMsg());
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
        goodsFragment = TelderoGroupShopDetailsFragment.newInstance();
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(goodsFragment);
        fragments.add(TelderoGroupShopDetailsWebViewFragment.newInstance(type));
        fragments.add(TelderoGoodEvaluateFragment.createInstanceFromShopDetail(String.valueOf(type), goodsId));
        // A limit of 2 keeps all three pages alive at once, so goodsFragment keeps its view while
        // other tabs are shown, and the evaluation page loads early.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        TabLayout tabLayout = findViewById(R.id.tvtablayout);
        tabLayout.setupWithViewPager(viewPager);
        // The tab order matches the fragments list; onSeeShowDetail and onClickSeeTotalEvaluate
        // depend on indexes 1 and 2.
        tabLayout.getTabAt(0).setText("商品");
        tabLayout.getTabAt(1).setText("详情");
        tabLayout.getTabAt(2).setText(R.string.string_evaluate);
    }

    private void getTeamList() {
        postRequest(TelderoParams.getGroupGoodsTeamListParams(goodsId), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoGroupTeamListBean.InfoBean>>>() {
        }.getType(), new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<TelderoGroupTeamListBean.InfoBean> data = ((TelderoBaseResponseT<TelderoBaseData<TelderoGroupTeamListBean.InfoBean>>) entity).getData();
                // The reply can arrive before the goods page has a view. In that case, or on any
                // failure, the team list is simply not shown.
                if (entity.isSuccesses() && data != null && data.isSuccess() && data.getInfo() != null && goodsFragment.getView() != null) {
                    goodsFragment.initTeamListView(data.getInfo());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
            }
        });
    }

    /** Loads the specs once, then opens the spec popup of the goods page (popupType as its initGoodsSpecsPopuWindowView). */
    public void getGoodsSpecs(final int popupType) {
        // Specs are fetched once; when either list is already loaded the popup opens straight
        // away.
        if (specs != null || options != null) {
            goodsFragment.initGoodsSpecsPopuWindowView(popupType);
            return;
        }
        postRequest(TelderoParams.getGoodsSpecs(goodsId, type), TelderoGoodsSpecs.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoGoodsSpecs goodsSpecs = (TelderoGoodsSpecs) entity;
                if (entity.isSuccesses() && goodsSpecs.getData() != null && goodsSpecs.getData().getCode() == 0) {
                    // getInfo() is dereferenced without a check, so a code-0 reply must carry
                    // info.
                    specs = goodsSpecs.getData().getInfo().getSpecs();
                    options = goodsSpecs.getData().getInfo().getOptions();
                    // A missing or empty spec list leaves both arrays null while the popup still
                    // opens.
                    if (specs != null && specs.size() > 0) {
                        specsIds = new String[specs.size()];
                        specsTitles = new String[specs.size()];
                    }
                    goodsFragment.initGoodsSpecsPopuWindowView(popupType);
                } else {
                    showToast(goodsSpecs.getData() == null ? entity.getMsg() : goodsSpecs.getData().getMsgX());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    /** Creates the order for the chosen option and count, alone or in the group size of the goods page. */
    public void btnBuy() {
        if (!"0".equals(optionid) && total == 0) {
            showToast("库存不足");
            return;
        }
        String[] groupsnum = infoData.getGoods().getGroupsnum();
        // The group size is empty for a single purchase or when the goods has no sizes. Otherwise
        // it is taken at the goods page's chosen index, for example groupsnum {"2","3"} with index
        // 1 gives "3".
        String num = "1".equals(isSingle) || groupsnum == null || groupsnum.length == 0 ? "" : groupsnum[goodsFragment.selectGroupPostion];
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.getGroupGoodsCreateParams(goodsId, optionid, String.valueOf(totalCount), isSingle, num, teamId),
                TelderoGoodsCreate.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        closeProgressDialog();
                        TelderoGoodsCreate create = (TelderoGoodsCreate) entity;
                        if (entity.isSuccesses() && create.getData() != null && create.getData().getCode() == 0) {
                            // The spec popup is closed before the order detail opens, so it does
                            // not remain over this screen.
                            if (goodsFragment.popupWindow != null) {
                                goodsFragment.popupWindow.dismiss();
                            }
                            TelderoGroupOrderDetailActivity.startGroupOrderDetailActivity(mContext, create.getData().getInfo().getOrderid());
                        } else {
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

    public void setFavoriteView() {
        // isFavorite 0 picks the not-favourite icon and any other value the favourite icon.
        Drawable drawable = getResources().getDrawable(isFavorite == 0 ? R.mipmap.teldero_xiangqing_else : R.mipmap.teldero_foot_else_soucang);
        tvFavorite.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // The popup favourite views of the goods page exist only after their popups are built, so
        // each one is null-checked.
        if (goodsFragment != null && goodsFragment.tv_specs_favorite != null)
            goodsFragment.tv_specs_favorite.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        if (goodsFragment != null && goodsFragment.tv_coupon_favorite != null)
            goodsFragment.tv_coupon_favorite.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    public void setGroupStoreInfo(TelderoGroupStoreInfo storeInfo) {
        groupStoreInfo = storeInfo;
    }

    @Override
    public void onClick(View v) {
        // Taps before the details load are ignored, since buying and favouriting need infoData and
        // the real goodsId.
        if (infoData == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_add_shop_car:
            case R.id.tv_goods_buy:
                // Taps on either buy button less than 500 ms after the previous accepted one are
                // ignored, for example taps at 1000 and 1300 ms keep only the first.
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The single-buy button sets "1" and opens the popup with type 1; the group button
                // sets "2" and opens it with type 0.
                isSingle = v.getId() == R.id.tv_add_shop_car ? "1" : "2";
                getGoodsSpecs("1".equals(isSingle) ? 1 : 0);
                break;
            case R.id.rl_favorite:
                toggleFavorite();
                break;
            case R.id.rl_contract_customer:
                new TelderoCustomService(this).showDialog(getTelsData());
                break;
            default:
                break;
        }
    }

    private void toggleFavorite() {
        // The requested state is the opposite of the current one: isFavorite 0 sends "1", and 1
        // sends "0".
        postRequest(TelderoParams.ToggleFavoriteGoods(goodsId, isFavorite == 0 ? "1" : "0", String.valueOf(type)), TelderoAddShopCartBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoAddShopCartBean result = (TelderoAddShopCartBean) entity;
                if (entity.isSuccesses() && result.getData() != null && result.getData().getCode() == 0) {
                    // The local state flips only after the server confirms, so a failed request
                    // leaves the icon unchanged.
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

    @Override
    public void onSeeShowDetail() {
        // Index 1 is the detail page, as set up in initViewPager.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onClickSeeTotalEvaluate() {
        // Index 2 is the evaluation page.
        viewPager.setCurrentItem(2);
    }
}
