/*
 * Builds a personal-center page: a header with the user's name, level, balances and avatar,
 * toolbar icons with badge counts, and three sections of tiles (orders, finances, services). Each
 * section's tiles come from parallel static name and icon arrays, are filtered by flags on the
 * current user info, and are stored as text/image maps in one list per section. initMineData draws
 * a list into its layout, four tiles per row, tagging each tile with its list position. A tile
 * click looks up the tile's text at that position and matches it against the static names to pick
 * an activity or web page. Two actions first post a merchant check and only continue when its
 * response carries code 0.
 */
package com.teldero.main.ui.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.aftersale.activity.TelderoAfterSaleRecordActivity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.bobao.activity.TelderoBoBaoMyShopActivity;
import com.teldero.main.ui.group.TelderoGroupOrderListActivity;
import com.teldero.main.ui.group.activity.TelderoGroupMyHostListActivity;
import com.teldero.main.ui.mine.operation_center.TeldeRoDistrictOperationCenterActivity;
import com.teldero.main.ui.mine.recharge.TelderoRechargeCenterActivity;
import com.teldero.main.ui.mine.voucher_center.TelderoMyCouponActivity;
import com.teldero.main.ui.samecity.activity.order.TelderoTCOrderListActivity;
import com.teldero.main.ui.shop.TelderoAreaCenterActivity;
import com.teldero.main.ui.shop.TelderoShopCartActivity;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.view.TelderoNestedScrollView;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 *
 */
@Deprecated
public class TelderoMineFragment extends TelderoBaseFragment {
    /**
     * Section codes: each selects which list and layout initMineData uses, and which item listener
     * handles that section's tile clicks.
     */
    private static final int MINE_ORDER = 0;
    private static final int MINE_FINANACES = 1;
    private static final int MINE_SERVICE = 2;
    /**
     * Action codes carried through RequestCheckMerch into converseToClick; LIVING_HOME has the
     * same value 2 as MINE_SERVICE.
     */
    private static final int LIVING_PROFIT = 1;//直播收益
    private static final int LIVING_HOME = 2;//我的主页
    /**
     * Static and reassigned on every initView, so it refers to the view of the most recently
     * created instance while that view exists; it is cleared when that view is destroyed.
     */
    public static CollapsingToolbarLayout collapsingToolbarLayout;


    private ImageView iv_mine_user_avatar;
    private TextView tv_mine_nickname, tv_mine_niudou, tv_mine_bobi, tv_mine_bodou, tv_bobi_credit;
    private LinearLayout lin_mine_balance, lin_bobi_credit;
    private TextView tv_mine_parent_nickname, tv_mine_parent_gxd, tv_mine_telderoId;
    private View rl_mine_niudou, rl_mine_bodou;
    private TextView tvBoKeVIP;
    private ImageView ivVip;
    private TextView tv_my_order;

    private GridView gridViewService;
    private SimpleAdapter sim_adapter;
    /**
     * Their values "0" and "1" are the same literals the order listener passes when it opens the
     * same-city and bobao order lists.
     */
    public static final String TYPE_SAMECITY = "0";
    public static final String TYPE_BOBAO = "1";

    /**
     * Order tile names; the order listener matches tile text against these entries, and positions
     * 1 and 2 are the ones filtered by user flags. The last entry is read from a string resource
     * when the class is initialised.
     */
    private static final String[] orderName = {
            "播币订单",
            "播豆订单",
            "牛播豆订单",
            "拼单订单",
            "同城订单",
            "播宝订单",
            TelderoResUtil.getString(R.string.string_aftersale_flag)
    };
    /**
     * Boxed Integer[] rather than int[], so Arrays.asList gives a List<Integer> that
     * initMyOrderData can copy and remove from by position, in step with the names.
     */
    private static final Integer[] orderIcon = {
            R.mipmap.icon_bobi_84,//0
            R.mipmap.icon_bodou_84,//1
            R.mipmap.icon_niubodou_84,//2
            R.mipmap.icon_group_84,//3
            R.mipmap.icon_samecity_84,//4
            R.mipmap.icon_bobao_84,//5
            R.mipmap.aftersale_flag//6
    };

    /**
     * Finance tile names, parallel to financesIcon; entry 3 is the only one that can be hidden.
     */
    private static final String[] financesName = {
            "用户中心",
            "直播收益",
            "交易管理",
            "贡献值补贴"
    };
    private static final int[] financesIcon = {
            R.mipmap.icon_my_member_award,
            R.mipmap.icon_my_earnings,
            R.mipmap.icon_transaction_management,
            R.mipmap.icon_contribution_value
    };
    /**
     * Service tile names, parallel to serviceIcon. The text of entry 7 is replaced per merchant
     * status, and the service listener handles that tile by its replaced text rather than by this
     * entry.
     */
    private static final String[] serviceName = {"我是拼主", "用户升级", "我的推广", "我喜欢的", "我的优惠券", "我的红包",
            "我的视频", "我的店铺", "牛播豆", "我的设置"};
    private static final int[] serviceIcon = {R.mipmap.icon_my_host, R.mipmap.icon_my_members,
            R.mipmap.icon_my_promte, R.mipmap.icon_my_collection,
            R.mipmap.icon_my_coupons, R.mipmap.icon_myredpacket,
            R.mipmap.icon_my_video, R.mipmap.teldero_icon_my_store,
            R.mipmap.icon_my_niubodou, R.mipmap.icon_my_setting};
    /**
     * Rebuilt by the init methods; a position in one of these lists is the tag stored on the
     * matching tile view.
     */
    private List<Map<String, Object>> my_finances_list;
    private List<Map<String, Object>> my_order_list;
    private List<Map<String, Object>> my_service_list;
    private RelativeLayout rlv_operation;

    /**
     * Guards only the video tile: it is set to false while a merchant check is in flight and set
     * back to true on any response, so repeated taps do not post duplicate requests.
     */
    private boolean checkPage = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the page layout through the base fragment helper.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_mine_fragment);
    }

    @Override
    public void initView() {
        tv_bobi_credit = (TextView) findViewById(R.id.tv_bobi_credit);
        lin_mine_balance = (LinearLayout) findViewById(R.id.lin_mine_balance);
        lin_bobi_credit = (LinearLayout) findViewById(R.id.lin_bobi_credit);
        // Stored in the static field so code outside this instance can reach the toolbar; see
        // onDestroyView for when it is cleared.
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);

        tv_mine_nickname = (TextView) findViewById(R.id.tv_mine_nickname);
        tv_mine_niudou = (TextView) findViewById(R.id.tv_mine_niudou);
        tv_mine_bobi = (TextView) findViewById(R.id.tv_mine_bobi);
        tv_mine_bodou = (TextView) findViewById(R.id.tv_mine_bodou);
        tvBoKeVIP = (TextView) findViewById(R.id.tv_boke_vip);
        ivVip = (ImageView) findViewById(R.id.iv_vip);
        iv_mine_user_avatar = (ImageView) findViewById(R.id.iv_mine_user_avatar);
        tv_mine_parent_nickname = (TextView) findViewById(R.id.tv_mine_parent_nickname);
        tv_mine_parent_gxd = (TextView) findViewById(R.id.tv_mine_parent_gxd);
        tv_mine_telderoId = (TextView) findViewById(R.id.tv_mine_telderoId);
        rl_mine_niudou = findViewById(R.id.rl_mine_niudou);
        rl_mine_bodou = findViewById(R.id.rl_mine_bodou);
        tv_my_order = (TextView) findViewById(R.id.tv_my_order);
        TelderoNestedScrollView nestedScrollView = (TelderoNestedScrollView) findViewById(R.id.nestedScrollView);
        nestedScrollView.scrollBy(0, 0);
    }

    @Override
    public void onDestroyView() {
        // Clears the static only if it still holds this fragment's own view, so an older instance
        // destroyed later cannot null a reference that a newer instance has set.
        if (collapsingToolbarLayout != null && collapsingToolbarLayout == findViewById(R.id.collapsingToolbarLayout)) {
            collapsingToolbarLayout = null;
        }
        super.onDestroyView();
    }

    @Override
    public void initData() {
        // Both toolbar badges start at "0"; UpdateMineUserInfo and updataCartCount later replace
        // them with real counts.
        setAppbarlayoutToolbarTitle(getResources().getString(R.string.text_mine));
        setMineImageToolbar1Visibility(true, R.mipmap.my_bar_icon_notice, "0");
        setImageToolbar2Visibility(true, R.mipmap.my_bar_icon_shopping, "0");
        setAppbarlayoutAddViewVisibility(false, null);
        setCoordinatorLayout(false);
        // The lists must exist before getData, because each init method begins by clearing its
        // list.
        my_service_list = new ArrayList<Map<String, Object>>();
        my_order_list = new ArrayList<Map<String, Object>>();
        my_finances_list = new ArrayList<Map<String, Object>>();
        getData();
    }

    /**
     * Adds or removes the "我的视频" tile in the service list to match the version state, then redraws
     * that section. The tile belongs at position 6 when the "我是拼主" tile leads the list, and at 5
     * when that tile was filtered out. Example: with version state "1" and "我的视频" at position 6,
     * it is removed; with any other state and a different tile at that position, a new video tile
     * is inserted there. The list must hold more than index items, or get throws.
     */
    public void FoldHomePage() {
        int index = 6;
        if (my_service_list.get(0).get("text").equals(serviceName[0])) index = 6;
        else index = 5;
        if (TelderoShareData.getVersionState(mContext).equals("1")
                && my_service_list.get(index).get("text").equals(serviceName[6])) {
            my_service_list.remove(index);
        } else if (!TelderoShareData.getVersionState(mContext).equals("1")
                && !my_service_list.get(index).get("text").equals(serviceName[6])) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("image", serviceIcon[6]);
            item.put("text", serviceName[6]);
            my_service_list.add(index, item);
        }
        initMineData(MINE_SERVICE);
    }

    /**
     * Rebuilds and redraws all three sections from the current getUserInfo(); each call is
     * independent of the others.
     */
    public void getData() {
        initMyFinanacesData();
        initMyOrderData();
        initMySerciveData();
    }

    //我的订单
    private void initMyOrderData() {
        my_order_list.clear();
        List<String> iconNameList = new ArrayList<String>(Arrays.asList(orderName));
        List<Integer> iconList = new ArrayList<Integer>(Arrays.asList(orderIcon));
        if (getUserInfo() != null && getUserInfo().getRefundopen() == 0) {
            int index = iconNameList.indexOf(TelderoResUtil.getString(R.string.string_aftersale_flag));
            if (index != -1) {
                iconNameList.remove(index);
                iconList.remove(index);
            }
        }
        // Without user info every tile is kept. Example: havebodou "0", is_niu "1" and refundopen
        // 1 yield six tiles, with 播豆订单 dropped.
        for (int i = 0; i < iconList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", iconList.get(i));
            map.put("text", iconNameList.get(i));
            if (i != 1 || getUserInfo() == null || "1".equals(getUserInfo().getHavebodou())) {
                //播豆
                if (i != 2 || getUserInfo() == null || "1".equals(getUserInfo().getIs_niu())) {
                    //牛播豆
                    my_order_list.add(map);
                }
            }
        }
        initMineData(MINE_ORDER);
    }

    //我的财务
    private void initMyFinanacesData() {
        // Hides 贡献值补贴 (index 3) only when user info exists and citymerchstatus is non-empty and
        // not "1", for example "0"; an empty status keeps it.
        my_finances_list.clear();
        for (int i = 0; i < financesIcon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", financesIcon[i]);
            map.put("text", financesName[i]);
            if (i != 3 || getUserInfo() == null || TelderoTools.isEmpty(getUserInfo().getCitymerchstatus()) || getUserInfo().getCitymerchstatus().equals("1")) {
                my_finances_list.add(map);
            }
        }
        initMineData(MINE_FINANACES);
    }

    // 动态更新我的服务
    private void initMySerciveData() {
        // Index 0 is dropped when groupshost is "0", index 6 when the version state is "1", and
        // index 8 when user info exists and is_niu is not "1". Index 7 is labelled 我要开店 for
        // merchant status "0" and 我的店铺 otherwise.
        my_service_list.clear();
        for (int i = 0; i < serviceIcon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", serviceIcon[i]);
            map.put("text", serviceName[i]);
            if (!(i == 0 && (getUserInfo() != null && "0".equals(getUserInfo().getGroupshost())))) {//普通会员不显示拼主申请
                if (i != 6 || !"1".equals(TelderoShareData.getVersionState())) {
                    if (i == 7) {
                        if (getUserInfo() != null && "0".equals(getUserInfo().getCitymerchstatus())) {//普通会员
                            map.put("image", serviceIcon[7]);
                            map.put("text", "我要开店");
                        } else if (getUserInfo() != null && "1".equals(getUserInfo().getCitymerchstatus())) {
                            map.put("image", serviceIcon[7]);
                            map.put("text", "我的店铺");
                        }
                    }
                    if (i != 8 || getUserInfo() == null || "1".equals(getUserInfo().getIs_niu())) {//没有牛播豆
                        my_service_list.add(map);
                    }
                }
            }
        }
        initMineData(MINE_SERVICE);
    }


    @Override
    public void initListener() {
        // Wires only the fixed views of the layout; tile clicks are attached per cell in
        // initMineData.
        tv_my_order.setOnClickListener(onClickListener);
        TeldeRoSwipeRefreshLayoutCompat mSwipeRefreshLayout = (TeldeRoSwipeRefreshLayoutCompat) findViewById(R.id.swipeRefreshLayoutCompat);
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        findViewById(R.id.btn_recharge).setOnClickListener(onClickListener);
        findViewById(R.id.tv_my_join).setOnClickListener(onClickListener);
        findViewById(R.id.tv_work_list).setOnClickListener(onClickListener);
        findViewById(R.id.tv_help_center).setOnClickListener(onClickListener);
        findViewById(R.id.tv_about_us).setOnClickListener(onClickListener);
        findViewById(R.id.tv_customer_service).setOnClickListener(onClickListener);
        findViewById(R.id.tv_investment_consulting).setOnClickListener(onClickListener);
        findViewById(R.id.tv_operation_center).setOnClickListener(onClickListener);
    }

    /**
     * getData reads getUserInfo(), not bean, so the tile sections reflect stored user info while
     * the header reflects bean. bean must be non-null, and initView must already have run.
     */
    public void UpdateMineUserInfo(TelderoUserLoginEntity.DataBean.UserInfo bean) {
        getData();
        tv_mine_nickname.setText(bean.getNickname());
        if (!TelderoTools.isEmpty(bean.getParent_nickname())) {
            tv_mine_parent_nickname.setVisibility(View.VISIBLE);
            tv_mine_parent_nickname.setText(getResources().getString(R.string.string_my_finances_recommend) + bean.getParent_nickname());
        } else {
            tv_mine_parent_nickname.setVisibility(View.GONE);
        }
        //178
        if (!TelderoTools.isEmpty(bean.getShare_178())) {
            tv_mine_parent_gxd.setVisibility(View.VISIBLE);
            tv_mine_parent_gxd.setText(getResources().getString(R.string.string_my_finances_gxd) + bean.getShare_178());
        } else {
            tv_mine_parent_gxd.setVisibility(View.GONE);
        }
        //播客ID
        if (!TelderoTools.isEmpty(bean.getUid())) {
            tv_mine_telderoId.setVisibility(View.VISIBLE);
            tv_mine_telderoId.setText(getResources().getString(R.string.string_my_finances_id) + bean.getUid());
        } else {
            tv_mine_telderoId.setVisibility(View.GONE);
        }
        //播客等级
        if (!TextUtils.isEmpty(bean.getVip_team()))
            tvBoKeVIP.setText(bean.getGroupname() + " " + bean.getVip_team());
        else tvBoKeVIP.setText(bean.getGroupname());
        // A certified host ("1") shows the VIP badge and drops the level text's right padding; any
        // other value, or none, hides the badge and adds 4dp of right padding.
        String isCer = bean.getCertified_host(); //是否认证
        if (!TextUtils.isEmpty(isCer)) {
            if (isCer.equals("1")) {
                ivVip.setVisibility(View.VISIBLE);
                setParentNickname(15);
                tvBoKeVIP.setPadding(0, 0, 0, 0);
            } else {
                ivVip.setVisibility(View.GONE);
                setParentNickname(13);
                tvBoKeVIP.setPadding(0, 0, TelderoTools.dip2px(mContext, 4.0F), 0);
            }
        } else {
            ivVip.setVisibility(View.GONE);
            setParentNickname(13);
            tvBoKeVIP.setPadding(0, 0, TelderoTools.dip2px(mContext, 4.0F), 0);
        }

        // credit1, credit2 and credit3 fill the niudou, bobi and bodou balances; credit2 also
        // fills the single-balance row.
        tv_mine_niudou.setText(bean.getCredit1());
        tv_mine_bobi.setText(bean.getCredit2());
        tv_mine_bodou.setText(bean.getCredit3());
        tv_bobi_credit.setText(bean.getCredit2());

        // Either flag "1" shows the full balance row, otherwise only the bobi row. INVISIBLE
        // rather than GONE keeps the hidden row's space in the layout.
        if ("1".equals(bean.getIs_niu()) || "1".equals(bean.getHavebodou())) {//有牛播豆||播豆显示所有
            lin_mine_balance.setVisibility(View.VISIBLE);
            lin_bobi_credit.setVisibility(View.INVISIBLE);
        } else {//没有牛播豆||播豆只显示播币
            lin_mine_balance.setVisibility(View.INVISIBLE);
            lin_bobi_credit.setVisibility(View.VISIBLE);
        }
        // Within the full row, each balance item follows its own flag. Example: is_niu "1" with
        // havebodou "0" shows niudou and hides bodou.
        rl_mine_niudou.setVisibility("1".equals(bean.getIs_niu()) ? View.VISIBLE : View.GONE);
        rl_mine_bodou.setVisibility("1".equals(bean.getHavebodou()) ? View.VISIBLE : View.GONE);

        // Stops the pull-to-refresh spinner now that new data is shown.
        TeldeRoSwipeRefreshLayoutCompat mSwipeRefreshLayout = (TeldeRoSwipeRefreshLayoutCompat) findViewById(R.id.swipeRefreshLayoutCompat);
        mSwipeRefreshLayout.setRefreshing(false);
        loadImageWithCircle(iv_mine_user_avatar, bean.getHeadimgurl(), R.mipmap.teldero_icon_touxiang_man);
        // Integer.valueOf throws if either count is null or not numeric. The notice badge shows
        // their sum, e.g. 2 skill messages and 3 messages give "5".
        int skillCount = Integer.valueOf(bean.getSkillCount());//技能消息
        int msgCount = Integer.valueOf(bean.getMsgCount());//消息数量
        setMineImageToolbar1Visibility(true, R.mipmap.my_bar_icon_notice, String.valueOf(skillCount + msgCount));

        // Uniform auto-sizing lets long balances shrink to fit; the bounds come from dimension
        // resources, with a step of 2.
        int textminSize = getResources().getDimensionPixelSize(R.dimen.px14dp);
        int textmaxSize = getResources().getDimensionPixelSize(R.dimen.px34dp);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_mine_niudou, textminSize, textmaxSize, 2, TypedValue.COMPLEX_UNIT_SP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_mine_bodou, textminSize, textmaxSize, 2, TypedValue.COMPLEX_UNIT_SP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_mine_bobi, textminSize, textmaxSize, 2, TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * 更新购物车统计数量
     */

    public void updataCartCount(TelderoUserLoginEntity.DataBean.UserInfo bean) {
        // The cart badge changes only when all three counts are non-empty; each must then be
        // numeric, or Integer.valueOf throws. Example: 1, 0 and 2 give "3".
        if (!TelderoTools.isEmpty(bean.getBobiCartCount()) && !TelderoTools.isEmpty(bean.getCityCartcount()) && !TelderoTools.isEmpty(bean.getBobaoCartCount())) {
            int count = Integer.valueOf(bean.getBobiCartCount()) + Integer.valueOf(bean.getCityCartcount()) + Integer.valueOf(bean.getBobaoCartCount());
            setImageToolbar2Visibility(true, R.mipmap.my_bar_icon_shopping, String.valueOf(count));
        }
    }

    @Override
    public void initRequest() {

    }

    /**
     * The host activity must be a TelderoBaseActivity or the cast throws. The spinner is stopped
     * right away rather than when the new user info arrives.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {//TelderoBaseActivity
            ((TelderoBaseActivity) getActivity()).getLatestUserInfo();
            TeldeRoSwipeRefreshLayoutCompat mSwipeRefreshLayout = (TeldeRoSwipeRefreshLayoutCompat) findViewById(R.id.swipeRefreshLayoutCompat);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onImageViewCollapsingClicked_1() {
        converseToMessageActivity();
        super.onImageViewCollapsingClicked_1();
    }

    @Override
    public void onImageViewCollapsingClicked_2() {
        converseToShoppingCart();
        super.onImageViewCollapsingClicked_2();
    }

    private void converseToShoppingCart() {
        Intent intent = new Intent(mContext, TelderoShopCartActivity.class);
        startActivity(intent);
    }

    private void converseToMessageActivity() {
        TelderoMessageBoxActivity.startMessageBoxActivity(mContext);
    }

    /**
     * 处理我的服务的事件
     */
    private AdapterView.OnItemClickListener gridviewOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TelderoUserLoginEntity.DataBean.UserInfo mUser = getUserInfo();
            String text = (String) my_service_list.get(position).get("text");
            if (text.equals(serviceName[0])) {//我是拼主
                TelderoGroupMyHostListActivity.startGroupHostOrderListActivity(mContext);
            } else if (text.equals(serviceName[1])) {//用户升级
                if (mUser != null && mUser.getSowCommonurl() != null)
                    startWebActivity(mUser.getSowCommonurl());
            } else if (text.equals(serviceName[2])) {//我的推广
                if (mUser != null && mUser.getCommission_qrcode_url() != null)
                    startWebActivity(mUser.getCommission_qrcode_url());
            } else if (text.equals(serviceName[3])) {//我喜欢的
                TelderoILikeActivity.startTelderoILikeActivity(mContext);
            } else if (text.equals(serviceName[4])) {//我的优惠券
                TelderoMyCouponActivity.startTelderoMyCouponActivity(getContext());
            } else if (text.equals(serviceName[5])) {//我的红包
                if (mUser != null && mUser.getMyredpacket() != null)
                    startWebActivity(mUser.getMyredpacket());
            } else if (text.equals(serviceName[6])) {//我的视频
                // Passes MINE_SERVICE, whose value 2 equals LIVING_HOME, so a successful check
                // opens the personal page.
                if (checkPage)
                    RequestCheckMerch(MINE_SERVICE);
            } else if (text.equals(serviceName[8])) {    //牛播豆
                TelderoAreaCenterActivity.startAreaCenterActivity(getContext(), "2");
            } else if (text.equals(serviceName[9])) {    //我的设置
                Intent intent = new Intent(getParent(), TelderoMineSettingsActivity.class);
                startActivity(intent);
            } else if ((text.equals("我要开店") || text.equals("我的店铺"))) { //用户开店
                if (mUser == null)
                    return;
                // Only a user with both citymerchstatus and merchtype "1" goes to their shop;
                // anyone else gets the open-a-shop page, if its URL is set.
                if (!TelderoTools.isEmpty(mUser.getCitymerchstatus()) && !TelderoTools.isEmpty(mUser.getMerchtype())
                        && "1".equals(mUser.getCitymerchstatus()) && "1".equals(mUser.getMerchtype())) {//是商家，进入店铺
                    TelderoBoBaoMyShopActivity.startActivity(mContext);
                } else { //不是商家，进入开店页面
                    if (mUser.getCitymerchurl() != null)
                        startWebActivity(mUser.getCitymerchurl());
                }

            }
        }
    };

    private AdapterView.OnItemClickListener myOrderOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Position 0 to 2 open the order list with types 0, 1 and 2; the same-city list gets
            // "0" and the bobao list "1".
            String text = (String) my_order_list.get(position).get("text");
            if (text.equals(orderName[0])) {
                TelderoMyOrderActivity.startMyOrderActivity(getContext(), 0);
            } else if (text.equals(orderName[1])) {
                TelderoMyOrderActivity.startMyOrderActivity(getContext(), 1);
            } else if (text.equals(orderName[2])) {
                TelderoMyOrderActivity.startMyOrderActivity(getContext(), 2);
            } else if (text.equals(orderName[3])) {
                TelderoGroupOrderListActivity.startGroupOrderListActivity(getContext());
            } else if (text.equals(orderName[4])) {
                TelderoTCOrderListActivity.startTCOrderListActivity(getContext(), "0");
            } else if (text.equals(orderName[5])) {
                TelderoTCOrderListActivity.startTCOrderListActivity(getContext(), "1");
            } else if (text.equals(orderName[6])) {
                TelderoAfterSaleRecordActivity.startActivity(getActivity());
            }
        }
    };

    private AdapterView.OnItemClickListener myFinanacesOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position is an index into my_finances_list, taken from the tile's tag.
            String text = (String) my_finances_list.get(position).get("text");
            TelderoUserLoginEntity.DataBean.UserInfo mUser = getUserInfo();
            if (text.equals(financesName[0])) {//用户中心
                if (mUser != null && mUser.getMemberEarnurl() != null)
                    startWebActivity(mUser.getMemberEarnurl());
            } else if (text.equals(financesName[1])) {//直播收益
                // Unlike the video tile, this path does not consult checkPage, so repeated taps
                // can each post a request.
                RequestCheckMerch(LIVING_PROFIT);
            } else if (text.equals(financesName[2])) { // 交易管理
                TelderoMyFinancesActivity.startMyFinancesActivity(mContext, null);
            } else if (text.equals(financesName[3])) { //贡献值补贴
                if (mUser != null && mUser.getPacketurl() != null)
                    startWebActivity(mUser.getPacketurl());
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Read once per click; the URL-based cases do nothing when it or their URL is null.
            TelderoUserLoginEntity.DataBean.UserInfo mUser = getUserInfo();
            switch (v.getId()) {
                case R.id.btn_recharge:
                    TelderoRechargeCenterActivity.startTelderoRechargeCenterActivity(mContext);
                    break;
                case R.id.tv_my_join: //我是拼主
                    if (mUser != null && mUser.getJoinurl() != null) {
                        String jointurl = mUser.getJoinurl();
                        startWebActivity(jointurl);
                    }
                    break;
                case R.id.tv_work_list: //智能工作表
                    if (mUser != null && mUser.getSheeturl() != null)
                        startWebActivity(mUser.getSheeturl());
                    break;
                case R.id.tv_help_center: //帮助中心
                    if (mUser != null && mUser.getHelpcenterurl() != null)
                        startWebActivity(mUser.getHelpcenterurl());
                    break;
                case R.id.tv_about_us:  //关于我们
                    Intent intent = new Intent(getParent(), TelderoAboutUsActivity.class);
                    startActivity(intent);
                    break;
                // Customer service and investment consulting open the same activity, told apart by
                // 1 and 2.
                case R.id.tv_customer_service:
                    TelderoConsultServiceActivity.startConsultServiceActivity(getContext(), 1);
                    break;
                case R.id.tv_investment_consulting:
                    TelderoConsultServiceActivity.startConsultServiceActivity(getContext(), 2);
                    break;
                case R.id.tv_operation_center:
                    TeldeRoDistrictOperationCenterActivity.startDistrictOperationCenterActivity(mContext);
                    break;
                default:
                    break;
            }
        }
    };

    private void setParentNickname(int size) {
    }

    private void initMineData(int type) {
        // Every cell is a quarter of the screen width, which matches the four tiles per row.
        int width = TelderoTools.getScreenWidth(getParent()) / 4;
        List<Map<String, Object>> currentList = new ArrayList<>();
        LinearLayout monthLayout = null;
        // Copied into a final local so the anonymous click listener below can capture it. A type
        // other than the three section codes leaves monthLayout null, and the next line throws.
        final int dataType = type;
        switch (dataType) {
            case MINE_ORDER:
                monthLayout = (LinearLayout) findViewById(R.id.lin_myorder);
                currentList = my_order_list;
                break;
            case MINE_FINANACES:
                monthLayout = (LinearLayout) findViewById(R.id.lin_myfinances);
                currentList = my_finances_list;
                break;
            case MINE_SERVICE:
                monthLayout = (LinearLayout) findViewById(R.id.myservices);
                currentList = my_service_list;
                break;
        }
        monthLayout.removeAllViews();
        // 每行4个
        int rowNum = (currentList.size() / 4) + (currentList.size() % 4 > 0 ? 1 : 0);
        for (int i = 0; i < rowNum; i++) {
            LinearLayout row = (LinearLayout) LayoutInflater.from(TelderoMyApplication.getApplication()).inflate(R.layout.teldero_mine_serivce_item_layout, null);
            // Only the last row can be short: with 10 tiles it gets 10 % 4 = 2 cells, while with 8
            // tiles it gets a full 4.
            int count = i == rowNum - 1 ? currentList.size() % 4 > 0 ? currentList.size() % 4 : 4 : 4;
            for (int j = 0; j < count; j++) {
                LinearLayout inflaterCell = (LinearLayout) LayoutInflater.from(TelderoMyApplication.getApplication()).inflate(R.layout.teldero_mine_service_item_cell_layout, null);
                TextView tv_item_text = (TextView) inflaterCell.findViewById(R.id.service_item);
                // Sets the width on the text view itself, so each cell takes a quarter of the
                // screen whatever the cell layout says.
                tv_item_text.getLayoutParams().width = width;
                row.addView(inflaterCell);
                inflaterCell.requestLayout();
                // Maps the row and column back to the list, e.g. row 2, column 1 gives position 9.
                int position = i * 4 + j;
                Map<String, Object> map = currentList.get(position);
                String text = (String) map.get("text");
                int image = (Integer) map.get("image");
                tv_item_text.setText(text);
                // If the icon cannot be loaded, the failure is printed and the tile keeps its text
                // without an icon.
                try {
                    Drawable drawable = getResources().getDrawable(image);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv_item_text.setCompoundDrawables(null, drawable, null, null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // The tag carries the list position to the click handler, which passes it as the
                // position argument; the parent and view arguments are null.
                inflaterCell.setTag(position);
                inflaterCell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (dataType) {
                            case MINE_ORDER:
                                myOrderOnItemClickListener.onItemClick(null, null, (Integer) v.getTag(), 0);
                                break;
                            case MINE_FINANACES:
                                myFinanacesOnItemClickListener.onItemClick(null, null, (Integer) v.getTag(), 0);
                                break;
                            case MINE_SERVICE:
                                gridviewOnItemClickListener.onItemClick(null, null, (Integer) v.getTag(), 0);
                                break;
                        }
                    }
                });
            }
            monthLayout.addView(row);
        }

    }


    /**
     * The action is carried through the callback. Every response, success or failure, resets
     * checkPage before anything else. A response not marked successful shows its message.
     */
    private void RequestCheckMerch(final int action) {
        checkPage = false;
        postRequest(TelderoParams.getMerchCheckMerchData("1"), TelderoBaseBeanNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity json, String method) {
                updateCheckMerchView();
                if (json.isSuccesses()) {
                    dealMerchCheckMerchData(json, action);
                } else {
                    showToast(json.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String result) {
                updateCheckMerchView();
                showToast(result);
            }
        });
    }

    private void updateCheckMerchView() {
        checkPage = true;
    }

    /**
     * Proceeds only when the response parsed as TelderoBaseBeanNoInfo. Inner code 0 continues to
     * the action; any other code shows the inner message.
     */
    private void dealMerchCheckMerchData(BaseEntity data, int action) {
        if (data instanceof TelderoBaseBeanNoInfo) {
            TelderoBaseBeanNoInfo bean = (TelderoBaseBeanNoInfo) data;
            if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {
                converseToClick(action);
            } else if (bean != null && bean.getData() != null) {
                showToast(bean.getData().getMsg());
            }
        }
    }

    /**
     * Any state other than the two handled does nothing. LIVING_HOME needs getUserInfo() to be
     * non-null for its merchid.
     */
    private void converseToClick(int state) {
        switch (state) {
            case LIVING_PROFIT:  //直播收益
                converseToLivingProfit();
                break;
            case LIVING_HOME: //直播主页
                TelderoPersonalPageActivity.startPersonalPageActivity(getContext(), getUserInfo().getMerchid());
                break;
        }
    }

    /**
     * Builds an explicit intent against the host activity and starts it through mContext.
     */
    private void converseToLivingProfit() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TelderoProfitActivity.class);
        mContext.startActivity(intent);
    }
}
