/*
 * Renders one icon-and-label cell in a settings grid and routes taps to screens. The route is
 * chosen by comparing the cell's label with string resources, so it works only if the labels match
 * those MineFragment uses. Some routes depend on fields of the current user info and silently do
 * nothing when those fields don't allow them. The video and live-earning cells first ask the
 * server to check the merchant and only navigate when the answer's code is 0.
 */
package com.teldero.main.ui.mine.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderSettingItemTopBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.common.SettingItemBox;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.ui.bobao.activity.TelderoBoBaoMyShopActivity;
import com.teldero.main.ui.easybuy.activity.HometownGongxianzhiActivity;
import com.teldero.main.ui.mine.TelderoAboutUsActivity;
import com.teldero.main.ui.mine.TelderoMyAttentionActivity;
import com.teldero.main.ui.mine.TelderoMyCollectionActivity;
import com.teldero.main.ui.mine.TelderoMyFinancesActivity;
import com.teldero.main.ui.mine.TelderoMyOrderActivity;
import com.teldero.main.ui.mine.TelderoPersonalPageActivity;
import com.teldero.main.ui.member.TelderoMemberCenterActivity;
import com.teldero.main.ui.mine.TelderoProfitActivity;
import com.teldero.main.ui.mine.voucher_center.TelderoMyCouponActivity;
import com.teldero.main.ui.samecity.activity.order.TelderoTCOrderListActivity;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

public class MineSettingItemHolder extends TelderoBaseRvBindingViewHolder<SettingItemBox.Item, HolderSettingItemTopBinding> {

    //直播 收益界面
    private final int LIVING_PROFIT = 1;
    //直播 主页
    private final int LIVING_HOME = 2;

    public MineSettingItemHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_setting_item_top, parent);
    }


    /**
     * Reads the bound item's label when the tap happens, so a recycled holder acts on its current
     * item. Labels that match no branch do nothing.
     */
    private View.OnClickListener clickItem = v -> {
        String name = data.getName();
        TelderoUserLoginEntity.DataBean.UserInfo userInfo = getUserInfo();
        if (name.equals(getString(R.string.order_shop))) {
            //门店订单
            TelderoMyOrderActivity.startMyOrderActivity(getContext(), 0);
        } else if (name.equals(getString(R.string.order_easybuy))) {
            //同城订单
            TelderoTCOrderListActivity.startTCOrderListActivity(getContext(), "1");
        } else if (name.equals(getString(R.string.string_member_award))) {
            // Opens the member earnings URL in the web screen if present; without it, the native
            // member center opens instead.
            if (userInfo != null && userInfo.getMemberEarnurl() != null) {
                startWebActivity(userInfo.getMemberEarnurl());
            } else {
                TelderoMemberCenterActivity.startTelderoMemberCenterActivity(context);
            }
        } else if (name.equals(getString(R.string.account_manage))) {
            //my wallet
            TelderoMyFinancesActivity.startMyFinancesActivity(context, null);
        } else if (name.equals(getString(R.string.my_coupon))) {
            //代金券中心
            TelderoMyCouponActivity.startTelderoMyCouponActivity(getContext());
        } else if (name.equals(getString(R.string.hometown_gongxian))) {
            HometownGongxianzhiActivity.startActivity(context);
        } else if (name.equals(getString(R.string.shop_manage))) {
            // Requires both merchant status "1" and merchant type "1". Any other combination makes
            // the tap do nothing.
            if (userInfo != null && "1".equals(userInfo.getCitymerchstatus()) && "1".equals(userInfo.getMerchtype())) {
                //店铺管理
                TelderoBoBaoMyShopActivity.startActivity(context);
            }
        } else if (name.equals(getString(R.string.my_video))) {
            //我的微视频
            requestCheckMerch(LIVING_HOME);
        } else if (name.equals(getString(R.string.string_live_earning_detail_item_text))) {
            //直播收益
            requestCheckMerch(LIVING_PROFIT);
        } else if (name.equals(getString(R.string.shoppingcart_collection_folder))) {
            //我的收藏
            TelderoMyCollectionActivity.startMyCollectionActivity(context);
        } else if (name.equals(getString(R.string.favorite_shop))) {
            //关注商家
            TelderoMyAttentionActivity.startMyAttentionActivity(context);
        } else if (name.equals(getString(R.string.string_mine_help_center))) {
            //帮助中心
            if (userInfo != null && userInfo.getHelpcenterurl() != null) {
                // There is no fallback; if the help-center URL is null, the tap does nothing.
                startWebActivity(userInfo.getHelpcenterurl());
            }
        } else if (name.equals(getString(R.string.string_about_us))) {
            //关于我们
            Intent intent = new Intent(context, TelderoAboutUsActivity.class);
            context.startActivity(intent);
        } else if (name.equals(getString(R.string.i_want_open_shop))) {
            // Requires status "0" and a non-empty merchant URL; the fragment shows this cell only
            // for status "0".
            if (userInfo != null && "0".equals(userInfo.getCitymerchstatus()) && !TextUtils.isEmpty(userInfo.getCitymerchurl())) {
                startWebActivity(userInfo.getCitymerchurl());
            }
        }
    };

    /**
     * Sets the icon and label from the item. The one listener field is reattached on each bind,
     * which is safe because it looks up the label at tap time.
     */
    @Override
    public void bindData(int p, SettingItemBox.Item d) {
        super.bindData(p, d);
        binding.ivTop.setImageResource(d.getImage());
        binding.tvName.setText(d.getName());

        itemView.setOnClickListener(clickItem);

    }

    /**
     * Opens the web screen with the URL passed as the "url" extra; the URL is not checked here.
     */
    public void startWebActivity(String url) {
        Intent intent = new Intent(context, TelderoWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Posts the merchant check and uses key to decide where to go afterwards: LIVING_PROFIT opens
     * the profit screen and LIVING_HOME opens the merchant's personal page. Navigation happens
     * only on a successful response whose data code is 0.
     */
    private void requestCheckMerch(final int key) {
        postRequest(TelderoParams.getMerchCheckMerchData("1"), TelderoBaseBeanNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String result) {
                // A response that is not successful shows the entity's own message.
                if (baseEntity.isSuccesses()) {
                    if (baseEntity instanceof TelderoBaseBeanNoInfo) {
                        TelderoBaseBeanNoInfo bean = (TelderoBaseBeanNoInfo) baseEntity;
                        // A code of 0 in the response data means the merchant is allowed to
                        // continue.
                        if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {
                            //状态正常,继续执行
                            switch (key) {
                                case LIVING_PROFIT:
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), TelderoProfitActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case LIVING_HOME:
                                    TelderoPersonalPageActivity.startPersonalPageActivity(getContext(), getUserInfo().getMerchid());
                                    break;
                            }

                        } else {
                            // A non-zero code shows the data's message; a response without data
                            // shows nothing.
                            if (bean != null && bean.getData() != null) {
                                TelderoToast.showText(bean.getData().getMsg());
                            }

                        }
                    }
                } else {
                    TelderoToast.showText(baseEntity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String errorMessage) {
                // Transport failures show the error text as a toast.
                TelderoToast.showText(errorMessage);
            }
        });
    }
}
