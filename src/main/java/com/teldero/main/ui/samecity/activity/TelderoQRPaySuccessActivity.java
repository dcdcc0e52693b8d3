/*
 * Shows the result after a QR payment: the paid amount, a share action, links home and to the
 * shop, and a list of suggested group goods. The shop id and the amount arrive as intent extras.
 * The shop id drives a request for share info, which GetShareInfoCallBack stores for the share
 * button. The goods list is requested and handled by its own view, with item clicks routed back
 * here to open goods details.
 */
package com.teldero.main.ui.samecity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.group.TelderoPopularityGroupBean;
import com.teldero.main.entity.samecity.TelderoTCGetShareInfoBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.group.TelderoGroupShopDetailsActivity;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.shop.store.TelderoTCStoreDetailsActivity;
import com.teldero.main.ui.user.TelderoLoginActivity;
import com.teldero.main.ui.user.TelderoSplashActivity;
import com.teldero.main.view.group.TelderoPopularityGroupGoods;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

public class TelderoQRPaySuccessActivity extends TelderoBaseActivity implements View.OnClickListener {

    private TelderoPopularityGroupGoods view_guess_you_like_goods_list;

    private TextView tv_dhcg;
    private Button btn_result_share;
    private Button btn_result_home;
    private Button btn_result_shop;

    /**
     * Stays null until GetShareInfoCallBack stores a share block, and the share button does
     * nothing until it is set.
     */
    private TelderoTCGetShareInfoBean.DataBean.InfoBean.ShareBean shareBean;

    private String shopid = "";
    private String price;

    /**
     * The extras "shopid" and "price" are read back in initData. price is shown as given, without
     * formatting.
     */
    public static void startTelderoQRPaySuccessActivity(Context context, String shopId, String price) {

        Intent intent = new Intent(context, TelderoQRPaySuccessActivity.class);
        intent.putExtra("shopid", shopId);
        intent.putExtra("price", price);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_qr_pay_result);
    }

    @Override
    public void initView() {

        view_guess_you_like_goods_list = (TelderoPopularityGroupGoods) findViewById(R.id.view_guess_you_like_goods_list);

        tv_dhcg = (TextView) findViewById(R.id.tv_dhcg);
        btn_result_share = (Button) findViewById(R.id.btn_result_share);
        btn_result_home = (Button) findViewById(R.id.btn_result_home);
        btn_result_shop = (Button) findViewById(R.id.btn_result_shop);

    }

    @Override
    public void initData() {

        view_guess_you_like_goods_list.initAdapter("0");

        setCommonMenuVisible(false);

        setCommonTitle(getString(R.string.string_group_result_state_pay));

        Intent intent = getIntent();

        shopid = intent.getStringExtra("shopid");
        price = intent.getStringExtra("price");

        tv_dhcg.setText("成功支付" + price);

    }

    @Override
    public void initListener() {

        view_guess_you_like_goods_list.initListener(new ListClickListener());

        btn_result_share.setOnClickListener(this);
        btn_result_home.setOnClickListener(this);
        btn_result_shop.setOnClickListener(this);

    }

    @Override
    public void initRequest() {

        // Share info is requested only when a shop id came with the intent, while the goods list
        // is always requested.
        if (!TelderoTools.isEmpty(shopid)) {

            postRequest(TelderoParams.getCityreceptionGetShareInfoParams(shopid), TelderoTCGetShareInfoBean.class, new GetShareInfoCallBack());

        }

        view_guess_you_like_goods_list.initRequest(TelderoParams.getGroupOptionGoodsParams(2, 0));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_result_share:

                // Sharing needs the weixin part of the share block. Its title, description, icon
                // and URL feed the common share dialog.
                if (shareBean != null && shareBean.getWeixin() != null) {

                    TelderoCommonDialog.showCommonShareDialog(mContext, shareBean.getWeixin().getTitle(), shareBean.getWeixin().getDesc(), shareBean.getWeixin().getIcon(), shareBean.getWeixin().getUrl(), getResources().getString(R.string.string_share_title), false);

                }

                break;
            case R.id.btn_result_home:

                breakHome();

                break;
            case R.id.btn_result_shop:

                // Opens the shop's details only when a shop id is known.
                if (!TelderoTools.isEmpty(shopid)) {

                    TelderoTCStoreDetailsActivity.startTCStoreDetailsActivity(mContext, shopid);

                }

                break;
        }

    }

    /**
     * Finishes every tracked activity except splash, main and login screens, including this one.
     * Activities already finishing are skipped, which leaves the main screen on top.
     */
    public void breakHome() {
        // 退回到首页
        for (Activity activity : TelderoMyApplication.getApplication().getAllActivity()) {
            if (!(activity instanceof TelderoSplashActivity) && !(activity instanceof TelderoMainActivity) && !(activity instanceof TelderoLoginActivity)) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    private class ListClickListener implements TelderoInterfaces.ListClickCallback {

        @Override
        public void onItemClick(int position) {

            // The list view may return null for a position, in which case the click is ignored.
            TelderoPopularityGroupBean.Goods goods = view_guess_you_like_goods_list.getGoodsData(position);
            if (goods != null)
                TelderoGroupShopDetailsActivity.startShopDetailsActivity(mContext, goods.getGid());

        }

        @Override
        public void onViewClick(int position, View view) {

        }

    }

    class GetShareInfoCallBack implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity requestEntity, String requestId) {

            // Two levels of status are checked. The envelope must succeed, and then the data must
            // have code 0 with a non-null info before the share block is kept. A failure at data
            // level toasts the envelope message.
            if (requestEntity.isSuccesses()) {

                if (requestEntity instanceof TelderoTCGetShareInfoBean) {

                    TelderoTCGetShareInfoBean TelderoTCGetShareInfoBean = (TelderoTCGetShareInfoBean) requestEntity;

                    if (TelderoTCGetShareInfoBean.getData() != null) {

                        if (TelderoTCGetShareInfoBean.getData() != null && TelderoTCGetShareInfoBean.getData().getCode() == 0 && TelderoTCGetShareInfoBean.getData().getInfo() != null) {

                            shareBean = TelderoTCGetShareInfoBean.getData().getInfo().getShare();

                        } else {

                            showToast(TelderoTCGetShareInfoBean.getMsg());

                        }

                    }

                }

            } else {

                showToast(requestEntity.getMsg());

            }

        }

        /**
         * Network failures are ignored, so the share button simply stays inactive.
         */
        @Override
        public void onRequestFailed(String failedMsg) {

        }

    }

}
