/*
 * Opens a store page for the shop id passed in the intent, builds three tab fragments for that id,
 * loads the store header with one request and lets the user follow or unfollow with another. The
 * header reply sets the favorite flag. A follow tap sends the opposite of that flag and flips it
 * only when the server accepts, so the label drawn by showFavorite tracks the server's answer.
 * initListener and initRequest both use the views and shopId that initView sets, so initView has
 * to run first.
 */
package com.teldero.main.ui.shop.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseBean;
import com.teldero.main.entity.shop.TelderoShopInfo;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Same-city store page: header from Cityreception.GetShopInfo (logo, name, fans, follow toggle via
 * Cityreception.FavoriteShop) over three tabs: all goods, videos and small videos of the store.
 */
public class TelderoTCStoreDetailsActivity extends TelderoBaseActivity {

    /**
     * Read from the "shop_id" extra. It is null when the activity is started without that extra,
     * and it is passed unchecked to the fragments and to both requests.
     */
    private String shopId;
    /**
     * Follow state as last confirmed by the server. It stays false until the header reply arrives,
     * so a tap before then sends "1".
     */
    private boolean favorite;
    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvFans;
    private TextView tvFavorite;

    /**
     * The extra key written here must match the one initView reads.
     */
    public static void startTCStoreDetailsActivity(Context context, String shopId) {
        Intent intent = new Intent(context, TelderoTCStoreDetailsActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_tc_store_details);
    }

    @Override
    public void initView() {
        shopId = getIntent().getStringExtra("shop_id");
        ivLogo = findViewById(R.id.iv_store_logo);
        tvName = findViewById(R.id.tv_store_name);
        tvFans = findViewById(R.id.tv_store_fans);
        tvFavorite = findViewById(R.id.tv_store_favorite);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TelderoTCStoreAllShopFragment.newInstance(shopId));
        fragments.add(TelderoTCStoreVideoFragment.newInstance(shopId));
        fragments.add(TelderoTCStoreSmallVideoFragment.newInstance(shopId));
        ViewPager pager = findViewById(R.id.vp_store);
        // A limit of 2 with three pages keeps every page alive from any tab, so switching tabs
        // does not destroy and rebuild a fragment.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new TelderoFragmentAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabs = findViewById(R.id.tl_store);
        tabs.setupWithViewPager(pager);
        // Tab indexes follow the order of the fragment list. setupWithViewPager makes one tab per
        // adapter page, so these three calls need exactly three fragments.
        tabs.getTabAt(0).setText(R.string.string_store_all_goods);
        tabs.getTabAt(1).setText(R.string.string_store_video);
        tabs.getTabAt(2).setText(R.string.string_store_small_video);
    }

    @Override
    public void initListener() {
        // Sends the opposite of the current state: when favorite is true it sends "0", otherwise
        // "1".
        tvFavorite.setOnClickListener(v -> postRequest(TelderoParams.favoriteShop(shopId, favorite ? "0" : "1"), TelderoBaseBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                if (entity.isSuccesses()) {
                    // Flipped only after a successful reply, so a failed request leaves both the
                    // flag and the label unchanged.
                    favorite = !favorite;
                    showFavorite();
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        }));
    }

    @Override
    public void initRequest() {
        postRequest(TelderoParams.getShopInfo(1, shopId), TelderoShopInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoShopInfo info = (TelderoShopInfo) entity;
                // Four cases count as failure: outer failure, missing data, a non-zero inner code,
                // or missing info. The toast shows the inner message when data exists and the
                // outer one otherwise. For example, an outer success with an inner code of 1 shows
                // data's message.
                if (!entity.isSuccesses() || info.getData() == null || info.getData().getCode() != 0 || info.getData().getInfo() == null) {
                    showToast(info.getData() == null ? entity.getMsg() : info.getData().getMsg());
                    return;
                }
                TelderoShopInfo.Data.InfoData data = info.getData().getInfo();
                setCommonTitle(data.getCompany());
                tvName.setText(data.getCompany());
                tvFans.setText(getString(R.string.string_store_fans, data.getFansnum()));
                ImageEngine.displayRoundImage(mContext, ivLogo, data.getLogo(), 10);
                // Only the exact string "1" means followed. Null, "0" or any other value leaves
                // the button on follow.
                favorite = "1".equals(data.getIs_favorite());
                showFavorite();
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Label only; the request and flag handling live in the click listener.
     */
    private void showFavorite() {
        tvFavorite.setText(favorite ? R.string.string_store_followed : R.string.string_store_follow);
    }
}
