/*
 * Holds a shopping cart split into three fragment pages in a ViewPager (mall, same-city and
 * bobao), with a tab row above it and a shared title-bar menu button that switches edit mode. Each
 * tab has its own edit flag and has-data flag. Tab clicks and page swipes both go through
 * onClickListener, which restores that tab's menu text and visibility and highlights the tab. The
 * fragments report whether they hold data through the set*EditViewVisible methods. These change
 * the menu straight away only when their tab is showing; otherwise the flag is applied the next
 * time that tab is selected. The launch helpers choose the first page through boolean extras.
 */
package com.teldero.main.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.recyclerviewutils.TelderoOnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TelderoShopCartActivity extends TelderoBaseActivity implements TelderoOnLoadMoreListener, TelderoBaseRvViewHolder.Listener {
    private ViewPager vp_shop_cart;
    private TextView tv_mall_shopping_cart, tv_same_city_cart, tv_bobao_cart;
    private View view_mall_shopping_cart, view_same_city_cart, view_bobao_cart;
    private TelderoMallShoppingCartFragment telderoMallShoppingCartFragment;
    private TelderoSameCityShoppingCartFragment telderoSameCityShoppingCartFragment;
    private TelderoBoBaoShoppingCartFragment telderoBoBaoShoppingCartFragment;
    private List<Fragment> fragmentList;
    /**
     * Edit-mode flags, one per page (0, 1, 2). They survive tab switches, so a tab left in edit
     * mode still shows the complete label when the user returns to it.
     */
    private boolean isSmallEdit = false;
    private boolean isSameCityEdit = false;
    private boolean isBobaoEdit = false;
    /**
     * Has-data flags, one per page, set by the fragments. They decide whether the edit menu is
     * visible when that tab is selected.
     */
    private boolean hasMallShopData = false;
    private boolean haveSameCityDta = false;
    private boolean haveBobaoDta = false;
    private boolean isFromCity = false;
    private boolean isFromBobao = false;

    public static void startShopCartActivity(Context context) {
        Intent intent = new Intent(context, TelderoShopCartActivity.class);
        context.startActivity(intent);
    }


    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a context
     * that is not an Activity.
     */
    public static void startShopCartActivityNewTask(Context context) {
        Intent intent = new Intent(context, TelderoShopCartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startShopCartActivityBoBao(Context context) {
        Intent intent = new Intent(context, TelderoShopCartActivity.class);
        intent.putExtra("isFromBobao", true);
        context.startActivity(intent);
    }

    public static void startShopCartActivityCity(Context context) {
        Intent intent = new Intent(context, TelderoShopCartActivity.class);
        intent.putExtra("isFromCity", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before the tab highlight methods run, because they resolve colours
        // through it.
        mContext = this;
        setContentView(R.layout.teldero_shop_cart_activity);
    }

    @Override
    public void initData() {
        setCommonTitle(getString(R.string.string_shopping_cart));
        setCommonMenuText(getString(R.string.string_edit));
        // The menu stays hidden until a fragment reports data through one of the
        // set*EditViewVisible methods.
        setCommonMenuVisible(false);
        if (getIntent() != null) {
            isFromCity = getIntent().getBooleanExtra("isFromCity", false);
            isFromBobao = getIntent().getBooleanExtra("isFromBobao", false);
        }
        // The list order fixes the page index: 0 is mall, 1 is same-city and 2 is bobao.
        // onCommonMenuClicked, onClickListener, tabIds and the set*EditViewVisible checks all rely
        // on these same numbers.
        fragmentList = new ArrayList<>();
        telderoMallShoppingCartFragment = new TelderoMallShoppingCartFragment();
        telderoSameCityShoppingCartFragment = new TelderoSameCityShoppingCartFragment();
        telderoBoBaoShoppingCartFragment = new TelderoBoBaoShoppingCartFragment();
        fragmentList.add(telderoMallShoppingCartFragment);
        fragmentList.add(telderoSameCityShoppingCartFragment);
        fragmentList.add(telderoBoBaoShoppingCartFragment);
        TelderoFragmentAdapter fragmentAdapter = new TelderoFragmentAdapter(getSupportFragmentManager(), fragmentList);
        vp_shop_cart.setAdapter(fragmentAdapter);
        vp_shop_cart.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // tabIds is indexed by page position, so a fourth page would need a fourth id here
                // or the lookup would go out of bounds.
                int[] tabIds = {R.id.rlv_mall_shopping_cart, R.id.rlv_same_city_cart, R.id.rlv_bobao_cart};
                // Sends a swipe through the same handler as a tap. Its setCurrentItem targets the
                // page that is already selected, so ViewPager does not report a new selection and
                // the two listeners do not call each other in a loop.
                onClickListener.onClick(findViewById(tabIds[position]));
            }
        });
        // With three pages and a limit of 2, every page stays created whichever page is showing,
        // so the fragment fields held here remain attached during tab switches.
        vp_shop_cart.setOffscreenPageLimit(2);
        // Bobao takes priority when both extras are true. With neither extra set, the mall page is
        // shown.
        if (isFromBobao) {
            vp_shop_cart.setCurrentItem(2);
            showBobaoCartFragment();
        } else if (isFromCity) {
            vp_shop_cart.setCurrentItem(1);
            showSameCityCartFragment();
        } else {
            vp_shop_cart.setCurrentItem(0);
            showSmallShopCartFragment();
        }
    }

    @Override
    public void initView() {
        vp_shop_cart = findViewById(R.id.vp_shop_cart);
        tv_mall_shopping_cart = findViewById(R.id.tv_mall_shopping_cart);
        tv_same_city_cart = findViewById(R.id.tv_same_city_cart);
        tv_bobao_cart = findViewById(R.id.tv_bobao_cart);
        view_mall_shopping_cart = findViewById(R.id.view_mall_shopping_cart);
        view_same_city_cart = findViewById(R.id.view_same_city_cart);
        view_bobao_cart = findViewById(R.id.view_bobao_cart);
    }

    public void setMallEditViewVisible(boolean visible) {
        // The flag is always stored, even when another page is showing, so that onClickListener
        // can apply it when this tab is selected later. The same pattern repeats for pages 1 and
        // 2.
        hasMallShopData = visible;
        if (vp_shop_cart.getCurrentItem() == 0) {
            setCommonMenuVisible(visible);
        }
    }

    public void setSameCityEditViewVisible(boolean visible) {
        haveSameCityDta = visible;
        if (vp_shop_cart.getCurrentItem() == 1) {
            setCommonMenuVisible(visible);
        }
    }

    public void setBobaoEditViewVisible(boolean visible) {
        haveBobaoDta = visible;
        if (vp_shop_cart.getCurrentItem() == 2) {
            setCommonMenuVisible(visible);
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.rlv_mall_shopping_cart).setOnClickListener(onClickListener);
        findViewById(R.id.rlv_same_city_cart).setOnClickListener(onClickListener);
        findViewById(R.id.rlv_bobao_cart).setOnClickListener(onClickListener);
    }

    @Override
    public void initRequest() {
        // Only shows the progress dialog; this activity sends no request of its own here.
        showProgressDialog("");
    }

    @Override
    public void onCommonMenuClicked() {
        // Toggles only the current page's edit flag, switches the menu label between edit and
        // complete to match, and tells that page's fragment to show or hide its edit view. The
        // other pages keep their state.
        switch (vp_shop_cart.getCurrentItem()) {
            case 0:
                isSmallEdit = !isSmallEdit;
                if (isSmallEdit) {
                    setCommonMenuText(getString(R.string.string_complete));
                    telderoMallShoppingCartFragment.showSmallEditView();
                } else {
                    setCommonMenuText(getString(R.string.string_edit));
                    telderoMallShoppingCartFragment.hideSmallEditView();
                }
                break;
            case 1:
                isSameCityEdit = !isSameCityEdit;
                if (isSameCityEdit) {
                    setCommonMenuText(getString(R.string.string_complete));
                    telderoSameCityShoppingCartFragment.showSmallEditView();
                } else {
                    setCommonMenuText(getString(R.string.string_edit));
                    telderoSameCityShoppingCartFragment.hideSmallEditView();
                }
                break;
            case 2:
                isBobaoEdit = !isBobaoEdit;
                if (isBobaoEdit) {
                    setCommonMenuText(getString(R.string.string_complete));
                    telderoBoBaoShoppingCartFragment.showSmallEditView();
                } else {
                    setCommonMenuText(getString(R.string.string_edit));
                    telderoBoBaoShoppingCartFragment.hideSmallEditView();
                }
                break;
        }
        // The base handler runs after the page-specific toggle has finished.
        super.onCommonMenuClicked();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Kept as a field so the three tab views and the page-change listener share one handler. Each
     * case selects its page, restores that page's menu label from its edit flag, sets menu
     * visibility from its has-data flag and highlights its tab.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlv_mall_shopping_cart:
                    //商城商品
                    vp_shop_cart.setCurrentItem(0);
                    if (isSmallEdit) {
                        setCommonMenuText(getString(R.string.string_complete));
                    } else {
                        setCommonMenuText(getString(R.string.string_edit));
                    }
                    setCommonMenuVisible(hasMallShopData);

                    showSmallShopCartFragment();
                    break;
                case R.id.rlv_same_city_cart:
                    //同城商品
                    vp_shop_cart.setCurrentItem(1);
                    if (isSameCityEdit) {
                        setCommonMenuText(getString(R.string.string_complete));
                    } else {
                        setCommonMenuText(getString(R.string.string_edit));
                    }
                    setCommonMenuVisible(haveSameCityDta);

                    showSameCityCartFragment();
                    break;
                case R.id.rlv_bobao_cart:
                    vp_shop_cart.setCurrentItem(2);
                    if (isBobaoEdit) {
                        setCommonMenuText(getString(R.string.string_complete));
                    } else {
                        setCommonMenuText(getString(R.string.string_edit));
                    }
                    setCommonMenuVisible(haveBobaoDta);

                    showBobaoCartFragment();
                    break;
            }
        }
    };

    /**
     * Highlights one tab with colour 212121 and shows its indicator, while the other two tabs get
     * colour 7e7e7e and their indicators are hidden. The two methods that follow do the same for
     * pages 1 and 2.
     */
    private void showSmallShopCartFragment() {
        tv_mall_shopping_cart.setTextColor(ContextCompat.getColor(mContext, R.color.color_212121));
        tv_same_city_cart.setTextColor(ContextCompat.getColor(mContext, R.color.color_7e7e7e));
        tv_bobao_cart.setTextColor(ContextCompat.getColor(mContext, R.color.color_7e7e7e));
        view_mall_shopping_cart.setVisibility(View.VISIBLE);
        view_same_city_cart.setVisibility(View.GONE);
        view_bobao_cart.setVisibility(View.GONE);
    }

    private void showSameCityCartFragment() {
        tv_mall_shopping_cart.setTextColor(ContextCompat.getColor(mContext, R.color.color_7e7e7e));
        tv_same_city_cart.setTextColor(ContextCompat.getColor(mContext, R.color.color_212121));
        tv_bobao_cart.setTextColor(ContextCompat.getColor(mContext, R.color.color_7e7e7e));
        view_mall_shopping_cart.setVisibility(View.GONE);
        view_same_city_cart.setVisibility(View.VISIBLE);
        view_bobao_cart.setVisibility(View.GONE);
    }

    private void showBobaoCartFragment() {
        tv_mall_shopping_cart.setTextColor(ContextCompat.getColor(mContext, R.color.color_7e7e7e));
        tv_same_city_cart.setTextColor(ContextCompat.getColor(mContext, R.color.color_7e7e7e));
        tv_bobao_cart.setTextColor(ContextCompat.getColor(mContext, R.color.color_212121));
        view_mall_shopping_cart.setVisibility(View.GONE);
        view_same_city_cart.setVisibility(View.GONE);
        view_bobao_cart.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public FragmentManager onGetFragmentManager() {
        return getSupportFragmentManager();
    }

}
