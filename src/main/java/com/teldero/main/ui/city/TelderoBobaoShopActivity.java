/*
 * Shows one shop's page: a header with its name, fan count, logo, follow toggle and live badge,
 * above a three-page pager driven by a tab bar. The shop id arrives in the launch intent and is
 * read in initData before the pages are built; it then goes to every page and every request. The
 * shop info request fills the header and the shopInfo field. It is sent from initRequest, again in
 * onRestart, and whenever updateShopInfo is called. The navigation field remembers the last real
 * page, so the tab bar can be reset after the fourth tab, which offers a phone number instead of
 * turning a page.
 */
package com.teldero.main.ui.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBean;
import com.teldero.main.entity.shop.TelderoShopInfo;
import com.teldero.main.listener.NavigationListener;
import com.teldero.main.manager.TelderoBoBaoUpdateManager;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.bobao.activity.TeldeRoBobaoSearchActivity;
import com.teldero.main.ui.bobao.activity.TelderoBoBaoHomeActivity;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;
import com.teldero.main.ui.mine.TelderoMessageBoxActivity;
import com.teldero.main.ui.shop.TelderoShopCartActivity;
import com.teldero.main.view.NavigationBar;
import com.teldero.main.view.NavigationViewPager;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class TelderoBobaoShopActivity extends TelderoBaseActivity {

    private NavigationViewPager navigationViewPager;
    private NavigationBar navigationBar;

    private ImageView imageViewBack;
    private ImageView imageViewLogo;
    private ImageView imageViewMenu;
    private ImageView imageViewFocus;
    private ImageView imageViewLicence;

    private LinearLayout linearLayoutSearch;

    private String shopId;
    /**
     * Unread message count from the last shop info. initShopMenuView reads it each time the menu
     * is built to set the badge.
     */
    private String messageCount = "";
    /**
     * A new window replaces this one each time the menu opens, and the menu item clicks dismiss
     * whichever one is current.
     */
    private PopupWindow popupWindow;

    /**
     * Index of the page last shown through a tab, the licence icon or updateCateGoods. The tab bar
     * is reset to it after the call tab, since that tab has no page of its own.
     */
    private int navigation;

    private TelderoBobaoNavigationHomeFragment homeFragment;
    private TelderoBobaoNavigationCategoryFragment categoryFragment;
    private TelderoBobaoNavigationShopFragment shopFragment;

    private TextView textViewName;
    private TextView textViewFans;
    private TextView textViewLive;

    /**
     * Last shop info whose info block was present. The live click and the call tab both read it
     * and check for null, because it stays null until the first usable response.
     */
    private TelderoShopInfo shopInfo;

    /**
     * Launches the page for one shop. The id travels as the shop_id extra, which initData reads
     * back.
     */
    public static void startBobaoShopActivity(Context context, String shopId) {
        Intent intent = new Intent(context, TelderoBobaoShopActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_bobao_shop);
    }

    @Override
    protected void onRestart() {
        // Refetches the shop info each time the user returns to this page, so the follow state,
        // fan count and message badge pick up changes made in pages opened from here.
        super.onRestart();

        postRequest(TelderoParams.getShopInfo(1, shopId),
                TelderoShopInfo.class, new ShopInfoCallback());
    }

    @Override
    public void initView() {
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        linearLayoutSearch = (LinearLayout) findViewById(R.id.linearLayoutSearch);
        imageViewMenu = (ImageView) findViewById(R.id.imageViewMenu);

        imageViewLogo = (ImageView) findViewById(R.id.imageViewLogo);
        textViewName = (TextView) findViewById(R.id.textViewName);
        textViewFans = (TextView) findViewById(R.id.textViewFans);
        textViewLive = (TextView) findViewById(R.id.textViewLive);
        imageViewFocus = (ImageView) findViewById(R.id.imageViewFocus);
        imageViewLicence = (ImageView) findViewById(R.id.imageViewLicence);

        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationViewPager = (NavigationViewPager) findViewById(R.id.navigationViewPager);
        // With only three pages, a limit of 3 keeps every page alive once created, so switching
        // tabs does not rebuild them.
        navigationViewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void initData() {
        // Must come before the adapter line, because getNavigationFragments hands shopId to each
        // page.
        shopId = getIntent().getStringExtra("shop_id");

        navigationViewPager.setAdapter(new TelderoFragmentAdapter(getSupportFragmentManager(), getNavigationFragments()));
    }

    @Override
    public void initListener() {
        navigationBar.initNavigationListener(new NavigationSelectListener());

        imageViewBack.setOnClickListener(new ClickListener());
        linearLayoutSearch.setOnClickListener(new ClickListener());
        imageViewMenu.setOnClickListener(new ClickListener());
        imageViewLicence.setOnClickListener(new ClickListener());
        imageViewFocus.setOnClickListener(new ClickListener());
        textViewLive.setOnClickListener(new ClickListener());
    }

    @Override
    public void initRequest() {
        postRequest(TelderoParams.getShopInfo(1, shopId),
                TelderoShopInfo.class, new ShopInfoCallback());
    }

    /**
     * Public way for other code to refresh the header. It sends the same request as initRequest
     * and is handled by the same callback.
     */
    public void updateShopInfo() {
        postRequest(TelderoParams.getShopInfo(1, shopId),
                TelderoShopInfo.class, new ShopInfoCallback());
    }

    /**
     * Builds the pages in the order home, category, shop, so indexes 0 to 2 match the pager and
     * tab positions used elsewhere. It keeps the home reference so that updateCateGoods can reach
     * that page.
     */
    private List<Fragment> getNavigationFragments() {
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        homeFragment = TelderoBobaoNavigationHomeFragment.newInstance(shopId);
        categoryFragment = TelderoBobaoNavigationCategoryFragment.newInstance(shopId);
        shopFragment = TelderoBobaoNavigationShopFragment.newInstance(shopId);

        fragmentList.add(homeFragment);
        fragmentList.add(categoryFragment);
        fragmentList.add(shopFragment);

        return fragmentList;
    }

    private void updateView(TelderoShopInfo shopInfo) {
        // Saved for the menu badge, because the menu is only built later, when it opens.
        messageCount = shopInfo.getData().getInfo().getMsgnum();

        textViewName.setText(shopInfo.getData().getInfo().getCompany());
        textViewFans.setText("粉丝 : " + shopInfo.getData().getInfo().getFansnum());

        // Selected means not followed: is_favorite "0" selects the icon and shows the off image.
        // The click handler reads this selection to decide whether to send "1" to follow or "0" to
        // unfollow.
        if ("0".equals(shopInfo.getData().getInfo().getIs_favorite())) {
            imageViewFocus.setSelected(true);
            imageViewFocus.setImageResource(R.mipmap.teldero_bobao_shop_focus_off);
        } else {
            imageViewFocus.setSelected(false);
            imageViewFocus.setImageResource(R.mipmap.teldero_bobao_shop_focus_on);
        }

        if ("1".equals(shopInfo.getData().getInfo().getIs_live())) {
            textViewLive.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            textViewLive.setVisibility(View.INVISIBLE);
        }

        ImageEngine.displayRoundImage(this, imageViewLogo, shopInfo.getData().getInfo().getLogo(), 10);
    }

    /**
     * Inflates a fresh menu each time, 167 by 218 dp, and drops it below the menu icon,
     * right-aligned, shifted 3 dp right and 10 dp up. The transparent background, together with
     * outside-touchable and focusable, lets a tap outside or the back key close it. The lint
     * suppression covers the gravity overload of showAsDropDown.
     */
    @SuppressLint("NewApi")
    private void showShopMenuPopWindow() {

        View popView = LayoutInflater.from(this).inflate(R.layout.teldero_bobao_shop_menu, null);
        initShopMenuView(popView);
        popupWindow = new PopupWindow(this);
        popupWindow.setHeight(dp2px(this, 218));
        popupWindow.setWidth(dp2px(this, 167));
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.color_00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(popView);
        popupWindow.showAsDropDown(imageViewMenu, dp2px(this, 3), -dp2px(this, 10), Gravity.RIGHT);
    }

    private void initShopMenuView(View parent) {
        TextView textViewNew = (TextView) parent.findViewById(R.id.textViewNew);
        TextView textViewMessage = (TextView) parent.findViewById(R.id.textViewMessage);
        TextView textViewHome = (TextView) parent.findViewById(R.id.textViewHome);
        TextView textViewShopcart = (TextView) parent.findViewById(R.id.textViewShopcart);
        TextView textViewShare = (TextView) parent.findViewById(R.id.textViewShare);

        // Badge example: "5" shows 5, "12" shows 9+, and "0" hides the badge. The count is parsed
        // only after the emptiness check passes.
        if (!TelderoTools.isEmpty(messageCount) && Integer.valueOf(messageCount) > 0) {
            textViewNew.setText(Integer.valueOf(messageCount) > 9 ? "9+" : messageCount);
            textViewNew.setVisibility(View.VISIBLE);
        } else {
            textViewNew.setVisibility(View.GONE);
        }

        textViewMessage.setOnClickListener(new ClickListener());
        textViewHome.setOnClickListener(new ClickListener());
        textViewShopcart.setOnClickListener(new ClickListener());
        textViewShare.setOnClickListener(new ClickListener());
    }

    /**
     * Switches to the home page (index 0), brings navigation and the tab bar in line with the
     * pager, then passes the category id to the home page. homeFragment exists only after initData
     * has built the pages.
     */
    public void updateCateGoods(String cateId) {
        navigation = 0;
        navigationViewPager.setCurrentItem(0);
        navigationBar.updateCurrentNavigation(0);
        homeFragment.updateCateGoods(cateId);
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One handler serves the header views and the menu items. The menu cases dismiss the
            // popup first; those ids exist only inside the menu, so popupWindow is already set
            // when they fire.
            switch (v.getId()) {
                case R.id.imageViewBack:
                    finish();
                    break;
                case R.id.linearLayoutSearch:
                    TeldeRoBobaoSearchActivity
                            .startBobaoSearchActivity(TelderoBobaoShopActivity.this, true, shopId, false);
                    break;
                case R.id.imageViewMenu:
                    showShopMenuPopWindow();
                    break;
                case R.id.textViewShopcart:
                    popupWindow.dismiss();
                    TelderoShopCartActivity.startShopCartActivityBoBao(TelderoBobaoShopActivity.this);
                    break;
                case R.id.textViewShare:
                    popupWindow.dismiss();
                    TelderoBobaoCardActivity.startBobaoCardActivity(TelderoBobaoShopActivity.this, shopId);
                    break;
                case R.id.textViewMessage:
                    popupWindow.dismiss();
                    TelderoMessageBoxActivity.startMessageBoxActivity(TelderoBobaoShopActivity.this);
                    break;
                case R.id.textViewHome:
                    popupWindow.dismiss();
                    TelderoBoBaoHomeActivity.startActivity(TelderoBobaoShopActivity.this);
                    break;
                case R.id.imageViewFocus:
                    // The selection is left unchanged here. FavoriteShopCallback reads it
                    // afterwards to tell which request was sent.
                    if (imageViewFocus.isSelected()) {
                        postRequest(TelderoParams.favoriteShop(shopId, "1"), TelderoBaseBean.class,
                                new FavoriteShopCallback());
                    } else {
                        postRequest(TelderoParams.favoriteShop(shopId, "0"), TelderoBaseBean.class,
                                new FavoriteShopCallback());
                    }
                    // FavoriteShopCallback closes this dialog on both success and failure.
                    showProgressDialog("");
                    break;
                case R.id.imageViewLicence:
                    // Jumps to the shop page at index 2 and keeps navigation and the tab bar in
                    // step with the pager.
                    navigation = 2;
                    navigationViewPager.setCurrentItem(2);
                    navigationBar.updateCurrentNavigation(2);
                    break;
                case R.id.textViewLive:
                    // Opens the live room only when the last shop info carried a room id;
                    // otherwise the tap does nothing.
                    if (shopInfo != null && shopInfo.getData() != null && shopInfo.getData().getInfo() != null
                            && !TelderoTools.isEmpty(shopInfo.getData().getInfo().getRoomid())) {
                        TelderoVisitorsVerticalActivity
                                .startVisitorsVerticalActivity(TelderoBobaoShopActivity.this, shopInfo.getData().getInfo().getRoomid(), false, "");
                    }
                    break;
            }
        }
    }

    private class ShopInfoCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String response) {
            // Success is checked at two levels: first the entity flag, then the data code, where 0
            // means the info can be shown. Any other code shows the server's message, if there is
            // one.
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoShopInfo) {
                    TelderoShopInfo shopInfo = (TelderoShopInfo) entity;
                    if (shopInfo != null && shopInfo.getData() != null && shopInfo.getData().getCode() == 0) {
                        if (shopInfo.getData().getInfo() != null) {
                            updateView(shopInfo);
                            // Stored only when the info block exists, so a refresh that fails
                            // keeps the previous info for the live and call actions.
                            TelderoBobaoShopActivity.this.shopInfo = shopInfo;
                        }
                    } else if (shopInfo != null && shopInfo.getData() != null
                            && shopInfo.getData().getMsg() != null) {
                        TelderoTools.showToast(TelderoBobaoShopActivity.this, shopInfo.getData().getMsg());
                    }
                }
            } else if (entity.getMsg() != null) {
                TelderoTools.showToast(TelderoBobaoShopActivity.this, entity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String message) {
            // A failed request only shows a toast, so the header keeps whatever it last displayed.
            TelderoTools.showToast(TelderoBobaoShopActivity.this, message);
        }
    }

    private class FavoriteShopCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String response) {
            closeProgressDialog();
            // A null entity just closes the dialog with no message. A successful reply of another
            // type shows its message instead of toggling the icon.
            if (entity != null) {
                if (entity.isSuccesses()) {
                    if (entity instanceof TelderoBaseBean) {
                        TelderoBaseBean baseBean = (TelderoBaseBean) entity;
                        if (baseBean.isSuccesses()) {
                            // The flip mirrors the request just sent: selected meant "1" was sent,
                            // so the toast says followed and the icon becomes unselected. The
                            // manager receives that same value.
                            if (imageViewFocus.isSelected()) {
                                showToast("关注成功");
                                imageViewFocus.setSelected(false);
                                imageViewFocus.setImageResource(R.mipmap.teldero_bobao_shop_focus_on);
                                TelderoBoBaoUpdateManager.updateBobaoListener(shopId, "1");
                            } else {
                                showToast("取消关注");
                                imageViewFocus.setSelected(true);
                                imageViewFocus.setImageResource(R.mipmap.teldero_bobao_shop_focus_off);
                                TelderoBoBaoUpdateManager.updateBobaoListener(shopId, "0");
                            }
                        }
                    } else {
                        showToast(entity.getMsg());
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }
        }

        @Override
        public void onRequestFailed(String message) {
            closeProgressDialog();
            showToast(message);
        }
    }

    private class NavigationSelectListener implements NavigationListener {

        @Override
        public void onSelected(int position) {
            // Tab 3 has no page. It offers the customer service number, falling back to the mobile
            // number. With neither number, it shows a toast and puts the highlight straight back
            // on navigation. Example: on page 1, tapping tab 3 with a number opens the dialog, and
            // DismissListener moves the highlight back to 1.
            if (position == 3) {
                if (shopInfo != null && shopInfo.getData() != null
                        && shopInfo.getData().getInfo() != null) {
                    if (!TelderoTools.isEmpty(shopInfo.getData().getInfo().getCustomer_service())) {
                        TelderoTools.showPhoneDialog(TelderoBobaoShopActivity.this,
                                shopInfo.getData().getInfo().getCustomer_service(), new DismissListener());
                    } else if (!TelderoTools.isEmpty(shopInfo.getData().getInfo().getMobile())) {
                        TelderoTools.showPhoneDialog(TelderoBobaoShopActivity.this,
                                shopInfo.getData().getInfo().getMobile(), new DismissListener());
                    } else {
                        showToast("暂时没有卖家客服电话哦");
                        navigationBar.updateCurrentNavigation(navigation);
                    }
                } else {
                    showToast("暂时没有卖家客服电话哦");
                    navigationBar.updateCurrentNavigation(navigation);
                }
            } else {
                // Only real pages update navigation, so tab 3 never becomes the remembered page.
                navigation = position;
                navigationViewPager.setCurrentItem(position);
            }
        }
    }

    private class DismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Moves the tab highlight off the call tab and back to the page still showing, however
            // the phone dialog was closed.
            navigationBar.updateCurrentNavigation(navigation);
        }
    }
}
