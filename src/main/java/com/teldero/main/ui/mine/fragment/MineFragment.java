/*
 * Builds the account screen from the logged-in user's info and rebuilds it whenever that info
 * changes. updateUi binds the user to the layout and fills two grid sections, services and help,
 * by wrapping each included layout in a MineSettingItemsHolder. It then gives each holder a
 * SettingItemBox of icon and label items. The fragment registers as a user-info listener when its
 * view is created and unregisters when the view is destroyed, so updates only reach a live view.
 * Taps on grid items are handled in MineSettingItemHolder, which matches the labels built here.
 */
package com.teldero.main.ui.mine.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.FragmentMineBinding;
import com.teldero.jiuyuanke.databinding.HolderMineSettingItemsBinding;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.common.SettingItemBox;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.iface.TelderoUpdateUserInfoListener;
import com.teldero.main.manager.TelderoUserInfoUpdateManager;
import com.teldero.main.ui.base.TelderoBaseBindingFragment;
import com.teldero.main.ui.mine.TelderoMessageBoxActivity;
import com.teldero.main.ui.mine.TelderoMineSettingsActivity;
import com.teldero.main.ui.mine.holder.MineSettingItemsHolder;
import com.teldero.main.util.TelderoResUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends TelderoBaseBindingFragment<FragmentMineBinding> implements TelderoUpdateUserInfoListener {

    /**
     * These are replaced with new holders on every updateUi call rather than being created once.
     */
    private MineSettingItemsHolder holderSetMyService;
    private MineSettingItemsHolder holderSetHelp;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateUi();
        // The message and settings icons open their screens with the hosting activity.
        binding.ivMessage.setOnClickListener(v -> {
            TelderoMessageBoxActivity.startMessageBoxActivity(getActivity());
        });
        binding.ivSetting.setOnClickListener(v -> {
            TelderoMineSettingsActivity.startActivity(getActivity());
        });
        // Does nothing when there is no user info or the commission QR-code URL is empty;
        // otherwise that URL opens in the web screen.
        binding.llVipCodeShare.setOnClickListener(v -> {
            TelderoUserLoginEntity.DataBean.UserInfo userInfo = getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getCommission_qrcode_url())) {
                startWebActivity(userInfo.getCommission_qrcode_url());
            }
        });
        // Must be paired with the removal in onDestroyView. Otherwise a later info update would
        // call updateUi on a view that no longer exists.
        TelderoUserInfoUpdateManager.addUpdateUserInfoListener(this);
    }

    /**
     * Rebuilds both grids from scratch from the current user info; it runs on first display and
     * again on each user-info update. Item labels double as click keys: MineSettingItemHolder
     * compares a tapped label with the same string resources, so a label changed here must also be
     * changed there.
     */
    private void updateUi() {
        TelderoUserLoginEntity.DataBean.UserInfo userInfo = getUserInfo();
        binding.setUserInfo(userInfo);
        // Binds onto the views already inflated by the included layouts instead of inflating new
        // ones.
        holderSetMyService = new MineSettingItemsHolder(getActivity(), (HolderMineSettingItemsBinding) DataBindingUtil.bind(binding.vMyService.getRoot()));
        holderSetHelp = new MineSettingItemsHolder(getActivity(), (HolderMineSettingItemsBinding) DataBindingUtil.bind(binding.vHelp.getRoot()));
        List<SettingItemBox.Item> items = new ArrayList<>();

        //我的服务
        items.add(new SettingItemBox.Item(R.mipmap.order_shop, TelderoResUtil.getString(R.string.order_shop)));//门店订单
        items.add(new SettingItemBox.Item(R.mipmap.order_easybuy, TelderoResUtil.getString(R.string.order_easybuy)));//同城订单
        items.add(new SettingItemBox.Item(R.mipmap.user_center, TelderoResUtil.getString(R.string.string_member_award)));//会员中心
        items.add(new SettingItemBox.Item(R.mipmap.account_manage, TelderoResUtil.getString(R.string.account_manage)));//账户管理
        items.add(new SettingItemBox.Item(R.mipmap.my_coupon, TelderoResUtil.getString(R.string.my_coupon)));//代金券中心
        items.add(new SettingItemBox.Item(R.mipmap.hometown_gongxian, TelderoResUtil.getString(R.string.hometown_gongxian)));
        // Adds at most one merchant entry. A status of "0" adds the open-shop entry, "1" adds shop
        // management, and any other status or missing user info adds neither.
        if (userInfo != null && "0".equals(userInfo.getCitymerchstatus())) {
            items.add(new SettingItemBox.Item(R.mipmap.teldero_icon_my_store, TelderoResUtil.getString(R.string.i_want_open_shop)));// 我要开店
        } else if (userInfo != null && "1".equals(userInfo.getCitymerchstatus())) {
            items.add(new SettingItemBox.Item(R.mipmap.mendian_manage, TelderoResUtil.getString(R.string.shop_manage)));//店铺管理
        }


        // The video entry is hidden only when the stored version state is exactly "1".
        if (!"1".equals(TelderoShareData.getVersionState())) {
            items.add(new SettingItemBox.Item(R.mipmap.my_video, TelderoResUtil.getString(R.string.my_video)));
        }
        items.add(new SettingItemBox.Item(R.mipmap.live_earn, TelderoResUtil.getString(R.string.string_live_earning_detail_item_text)));
        items.add(new SettingItemBox.Item(R.mipmap.collect, TelderoResUtil.getString(R.string.shoppingcart_collection_folder)));
        items.add(new SettingItemBox.Item(R.mipmap.favorite_shop, TelderoResUtil.getString(R.string.favorite_shop)));

        // Four columns. For example, merchant status "0" with the video entry shown gives 6 + 1 +
        // 1 + 3 = 11 items, which is three rows with three items in the last.
        SettingItemBox boxService = new SettingItemBox(TelderoResUtil.getString(R.string.string_my_service), items, 4);
        holderSetMyService.bindData(0, boxService);

        //帮助
        items = new ArrayList<>();
        // The help grid always has the same two items. Its title reuses the help-center label,
        // which is harmless because titles are not click keys.
        items.add(new SettingItemBox.Item(R.mipmap.help_center, TelderoResUtil.getString(R.string.string_mine_help_center)));//帮助中心
        items.add(new SettingItemBox.Item(R.mipmap.about, TelderoResUtil.getString(R.string.string_about_us)));
        SettingItemBox boxHelp = new SettingItemBox(TelderoResUtil.getString(R.string.string_mine_help_center), items, 4);
        holderSetHelp.bindData(0, boxHelp);

    }

    /**
     * The pushed userInfo argument is ignored; updateUi reads the current info itself.
     */
    @Override
    public void onUpdateUserInfoListener(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
        updateUi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops user-info callbacks once the view is gone.
        TelderoUserInfoUpdateManager.removeUpdateUserInfoListener(this);
    }
}
