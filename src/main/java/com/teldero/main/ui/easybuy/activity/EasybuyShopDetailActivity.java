/*
 * A shop page with a header of shop info bound through data binding, a three-tab pager, a
 * collapsing header whose top block fades while scrolling, and a shopping-cart panel with clear
 * and checkout. Requests go to EasybuyPresenter, and results come back through the ebView
 * callbacks, which update the binding and the cart adapter. onResume reloads the shop info and
 * cart each time the page returns. A TelderoActionManager listener, added in onCreate and removed
 * in onDestroy, reloads the cart when an add-to-cart action is sent.
 */
package com.teldero.main.ui.easybuy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.ActivityEasybuyShopDetailBinding;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.entity.base.SimpleInfo;
import com.teldero.main.entity.bobao.TelderoGood;
import com.teldero.main.entity.shop.TelderoShopInfo;
import com.teldero.main.entity.shop.TelderoTCGoodsCreate;
import com.teldero.main.manager.TelderoActionManager;
import com.teldero.main.ui.base.TelderoBaseBindingActivity;
import com.teldero.main.ui.common.TelderoMapChooseDialogFragment;
import com.teldero.main.ui.easybuy.adapter.EasybuyAdapter;
import com.teldero.main.ui.easybuy.fragment.EasybuyAllGoodFragment;
import com.teldero.main.ui.easybuy.fragment.EasybuyVideoFragment;
import com.teldero.main.ui.easybuy.presenter.EasybuyPresenter;
import com.teldero.main.ui.easybuy.presenter.view.IEasybuyView;
import com.teldero.main.ui.easybuy.presenter.view.impl.EasybuyViewImpl;
import com.teldero.main.ui.shop.TelderoGoodsSearchActivity;
import com.teldero.main.ui.shop.store.TelderoTCPlaceOrderActivity;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.TelderoScreenUtils;
import com.teldero.main.util.TelderoStringUtil;

import java.util.ArrayList;
import java.util.List;

public class EasybuyShopDetailActivity extends TelderoBaseBindingActivity<ActivityEasybuyShopDetailBinding> implements TelderoActionManager.Listener {

    /**
     * Key for both the launch extra and the saved state, so onCreate can read the shop id from
     * either bundle.
     */
    private static final String KEY_SHOPID = "key_shopid";
    private EasybuyPresenter presenter;
    private String shopId;
    /**
     * Measured once after the first layout and 0 until then; the offset listener does nothing
     * while it is 0.
     */
    private int appbarlayoutHeight;
    private EasybuyAdapter adapterShoppingCartItem;

    public static void startActivity(Context context, String shopId) {
        Intent intent = new Intent(context, EasybuyShopDetailActivity.class);
        // A context that is not an Activity has no task to start into, so NEW_TASK is needed
        // there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_SHOPID, shopId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_easybuy_shop_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved bundle holds the id written by onSaveInstanceState; otherwise
        // the id comes from the launch extras.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;

        int statusHeight = TelderoScreenUtils.getStatusHeight(EasybuyShopDetailActivity.this);
        // The cover is 155/375 of the screen width minus the status bar; for example, a 375px-wide
        // screen with a 20px bar gives 155 - 20 = 135px.
        binding.cover.getLayoutParams().height = (int) (TelderoScreenUtils.getScreenWidth(EasybuyShopDetailActivity.this) * 155f / 375f - statusHeight);
        shopId = bundle.getString(KEY_SHOPID);
        // ebView is a field initializer, so it already exists here, and presenter must be set
        // before onResume uses it.
        presenter = new EasybuyPresenter(ebView);
        binding.tvSearch.setOnClickListener(v -> TelderoGoodsSearchActivity.startGoodsSearchActivity(EasybuyShopDetailActivity.this));
        binding.ivBack.setOnClickListener(v -> finish());
        // Share, follow and directions all need the info from getShopInfo, and they do nothing
        // until it has arrived.
        binding.ivShare.setOnClickListener(v -> {
            TelderoShopInfo.Data.InfoData info = binding.getInfo();
            if (info == null) {
                return;
            }
            TelderoCommonDialog.showCommonShareDialog(
                    EasybuyShopDetailActivity.this,
                    info.getShare_title(),
                    info.getShare_desc(),
                    info.getShare_icon(),
                    info.getShare_link(),
                    "", false);
        });
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(EasybuyAllGoodFragment.newInstance(shopId));
        // The same fragment class fills two tabs, told apart by the argument 1 or 2, and the
        // titles array below follows the same order of three tabs.
        fragments.add(EasybuyVideoFragment.newInstance(shopId, 1));
        fragments.add(EasybuyVideoFragment.newInstance(shopId, 2));
        TelderoFragmentAdapter adapter = new TelderoFragmentAdapter(getSupportFragmentManager(), fragments);
        // A limit of 2 keeps all three pages alive from any tab, so switching tabs does not
        // recreate them.
        binding.vp.setOffscreenPageLimit(2);
        binding.vp.setAdapter(adapter);
        String[] titles = new String[]{TelderoResUtil.getString(R.string.store_all_shop), TelderoResUtil.getString(R.string.store_all_video), TelderoResUtil.getString(R.string.store_all_small_video)};
        binding.stl.setViewPager(binding.vp, titles);

        int topBarHeight = (int) TelderoScreenUtils.dp2px(this, 45);
        int slidingHeight = (int) TelderoScreenUtils.dp2px(this, 42);
        // The height is only known after layout, so the listener removes itself and runs only
        // once.
        binding.appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                appbarlayoutHeight = binding.appBarLayout.getHeight();
            }
        });
        binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (appbarlayoutHeight <= 0) {
                return;
            }
            verticalOffset = Math.abs(verticalOffset);
            // Alpha falls from 1 to 0 over the scroll distance that leaves the 45dp top bar and
            // 42dp tab strip visible. Example: with height 400, top bar 135 and strip 126, the
            // range is 139; an offset of 70 gives about 0.50, and from 119 on the value is below
            // 0.15 and forced to 0.
            float alpha = 1 - ((float) verticalOffset) / (appbarlayoutHeight - topBarHeight - slidingHeight);
            if (alpha < 0.15) {
                alpha = 0;
            }
            binding.clTopScroll.setAlpha(alpha);
            TelderoLogger.d(TAG, String.format("%d,%d,%d,%f", verticalOffset, appbarlayoutHeight, topBarHeight, binding.clTopScroll.getAlpha()));
        });
        binding.tvFocus.setOnClickListener(v -> {
            TelderoShopInfo.Data.InfoData info = binding.getInfo();
            if (info == null) {
                return;
            }
            // A current value of "0" sends "1", and any other value, null included, sends "0". The
            // bound info changes only in onFavoriteShopSuccess.
            if ("0".equals(info.getIs_favorite())) {
                presenter.favoriteShop(shopId, "1");
            } else {
                presenter.favoriteShop(shopId, "0");
            }
        });
        binding.llGoHere.setOnClickListener(v -> {
            TelderoShopInfo.Data.InfoData info = binding.getInfo();
            if (info == null) {
                return;
            }
            new TelderoMapChooseDialogFragment().setArgs(
                    TelderoStringUtil.doubleValue(info.getLat()),
                    TelderoStringUtil.doubleValue(info.getLng()))
                    .show(getSupportFragmentManager(), "map");
        });
        // Tapping the bottom bar toggles the cart panel, and tapping the panel area hides it.
        binding.clBottom.setOnClickListener(v -> binding.clShoppingCart.setVisibility(binding.clShoppingCart.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        binding.clShoppingCart.setOnClickListener(v -> binding.clShoppingCart.setVisibility(View.GONE));
        adapterShoppingCartItem = new EasybuyAdapter(EasybuyShopDetailActivity.this);
        binding.rcvShoppingCart.addItemDecoration(new InnerDecoration());
        binding.rcvShoppingCart.setLayoutManager(new LinearLayoutManager(EasybuyShopDetailActivity.this));
        binding.rcvShoppingCart.setAdapter(adapterShoppingCartItem);
        // Sends every good id now held by the cart adapter; the list is reloaded in
        // onRemoveShopCarGoodSuccess.
        binding.tvShoppingcarClear.setOnClickListener(v -> presenter.removeShoppingCartGood(adapterShoppingCartItem.getGoodIds()));
        binding.tvGoPay.setOnClickListener(v -> {
            showProgressDialog("");
            // The progress dialog shown here is closed in onGoodsCreateSuccess or in
            // onGoodsCreateFailed.
            presenter.goodsCreate("","","","","","","1",shopId);
        });

        TelderoActionManager.getInstance().addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, the first one included, so returning from another screen
        // shows fresh shop and cart data.
        presenter.getShopInfo(shopId);
        presenter.getShopShoppingCarGoodList(shopId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SHOPID, shopId);
    }

    /**
     * Used from layout XML as peisongFeiTextSize: a fee that is empty or "0" gets the larger
     * px28sp size, and any other value gets px20sp.
     */
    @BindingAdapter("peisongFeiTextSize")
    public static void setPeisongFeiTextSize(TextView textView, String peisongfee) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TelderoResUtil.getDimension(!TextUtils.isEmpty(peisongfee) && !"0".equals(peisongfee) ? R.dimen.px20sp : R.dimen.px28sp));
    }

    /**
     * Handles the presenter's results; each override calls super first and then updates this
     * screen.
     */
    private IEasybuyView ebView = new EasybuyViewImpl() {

        @Override
        public void onGetShopDetailInfoSuccess(TelderoShopInfo.Data.InfoData data) {
            super.onGetShopDetailInfoSuccess(data);
            binding.setInfo(data);
        }

        @Override
        public void onFavoriteShopSuccess(String shopid, String on) {
            super.onFavoriteShopSuccess(shopid, on);
            // Changes the flag on the info object already bound, instead of fetching the shop info
            // again.
            binding.getInfo().setIs_favorite(on);
        }

        @Override
        public void onGetShopShoppingCarGoodListSuccess(TelderoGood.InfoList data) {
            super.onGetShopShoppingCarGoodListSuccess(data);
            binding.setShoppingcar(data);
            // Clearing before adding replaces the whole cart list with the server's current one.
            adapterShoppingCartItem.clear();
            adapterShoppingCartItem.addChild(data.getList());
        }

        @Override
        public void onRemoveShopCarGoodSuccess(SimpleInfo data) {
            super.onRemoveShopCarGoodSuccess(data);
            presenter.getShopShoppingCarGoodList(shopId);
        }

        @Override
        public void onGoodsCreateSuccess(TelderoTCGoodsCreate.DataBean.InfoBean data) {
            super.onGoodsCreateSuccess(data);
            closeProgressDialog();
            // The created order data is handed to the place-order screen.
            TelderoTCPlaceOrderActivity.startPlaceOrderActivity(mContext,"",0,data,1,"1");
        }

        @Override
        public void onGoodsCreateFailed(int code, String msg) {
            super.onGoodsCreateFailed(code, msg);
            closeProgressDialog();
        }
    };

    @Override
    public void onAction(Object action) {
        // Only the add-to-cart action is handled, and other actions are ignored.
        if (action instanceof TelderoGood.ActionEasybuyAddToShoppingCart) {
            presenter.getShopShoppingCarGoodList(shopId);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener before super.onDestroy stops the manager from calling onAction on
        // a destroyed activity.
        TelderoActionManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Draws a 1px #f4f4f4 line over the bottom pixel row of each visible cart row, on top of the
     * row's content.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {
        private Paint paint;

        {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#f4f4f4"));
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(canvas, parent, state);
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = parent.getChildAt(i);
                // The line spans x from 0 to the child's right and y from bottom-1 to bottom, so
                // it sits inside the row and adds no offset.
                canvas.drawRect(0, v.getBottom() - 1, v.getRight(), v.getBottom(), paint);
            }
        }
    }
}
