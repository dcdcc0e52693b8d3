/*
 * Shows a shop's share QR code and lets the user share the shop to one of four Umeng SHARE_MEDIA
 * targets. A caller starts it through the static launcher with a shop id; initData reads that id
 * and initRequest posts it, so initData must run before initRequest. GetShareQrcodeCallBack hands
 * a good reply to setQrcodeData, which stores the bean and loads its QR image; that stored bean is
 * the state the click listener reads. Each click copies title, description, icon and link from the
 * bean into shared fields, picks a target and passes them to TelderoTools.doShareWork, whose
 * outcome reaches shareListener as toasts.
 */
package com.teldero.main.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.shop.TelderoShopShareBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class TelderoShopShareQrcodeActivity extends TelderoBaseActivity {
    private ImageView iv_share_qrcode;
    private TextView tv_share_shop_qzone, tv_share_shop_friends, tv_share_shop_wechat, tv_share_shop_sina;
    private TelderoShopShareBean telderoShopShareBean;
    /**
     * Share payload fields, overwritten on each click by the branch for the pressed view and then
     * passed together to doShareWork; they hold nothing until the first click.
     */
    private String Share_url, shareTitle, Share_des, Share_icon;
    /**
     * Starts empty and is replaced in initData by the "shopid" extra, which is null when the
     * activity was started without that extra.
     */
    private String shopid = "";
    private SHARE_MEDIA share_media;


    /**
     * Stores the shop id under the "shopid" key that initData reads back; the two keys must stay
     * equal or the request goes out without the id.
     */
    public static void startTelderoSameCityShareQrcodeActivity(Context context, String shopid) {
        Intent intent = new Intent(context, TelderoShopShareQrcodeActivity.class);
        intent.putExtra("shopid", shopid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_samecity_shareqrcode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*完成 Umeng 的回调*/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * initListener dereferences these views, so these lookups must happen before it.
     */
    @Override
    public void initView() {
        iv_share_qrcode = (ImageView) findViewById(R.id.iv_share_qrcode);
        tv_share_shop_qzone = (TextView) findViewById(R.id.tv_share_shop_qzone);
        tv_share_shop_friends = (TextView) findViewById(R.id.tv_share_shop_friends);
        tv_share_shop_wechat = (TextView) findViewById(R.id.tv_share_shop_wechat);
        tv_share_shop_sina = (TextView) findViewById(R.id.tv_share_shop_sina);
    }

    @Override
    public void initData() {
        setCommonTitle(getResources().getString(R.string.string_shop_qrcode));
        shopid = getIntent().getStringExtra("shopid");
    }

    @Override
    public void initListener() {
        tv_share_shop_sina.setOnClickListener(ShareOnClickListener);
        tv_share_shop_friends.setOnClickListener(ShareOnClickListener);
        tv_share_shop_wechat.setOnClickListener(ShareOnClickListener);
        tv_share_shop_qzone.setOnClickListener(ShareOnClickListener);

    }

    @Override
    public void initRequest() {
        // The dialog opened here is closed first in both callbacks of GetShareQrcodeCallBack, so
        // any reply, success or failure, dismisses it.
        showProgressDialog(getResources().getString(R.string.string_loading));
        postRequest(TelderoParams.getCityreceptionGetShareQrcodeParams(shopid), TelderoShopShareBean.class, new GetShareQrcodeCallBack());
    }

    /**
     * Keeps the bean for the share listener and shows its QR image with rounded corners; until
     * this runs, the bean is null and clicks on the share buttons do nothing.
     */
    private void setQrcodeData(TelderoShopShareBean telderoShopShareBean) {
        this.telderoShopShareBean = telderoShopShareBean;
        ImageEngine.displayRoundImage(mContext,iv_share_qrcode,telderoShopShareBean.getData().getInfo().getShare_qrcode());
    }

    /**
     * 分享
     */
    View.OnClickListener ShareOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (telderoShopShareBean != null) {

                String sharePackage = "";
                // Both WEIXIN targets send the share title, icon and link, while SINA and QZONE
                // send the subtitle, the QR image as icon and the business card URL; sharePackage
                // takes indices 0, 0, 2 and 1 of TelderoCommonDialog.sharePackage for wechat,
                // friends, sina and qzone in that order.
                switch (v.getId()) {
                    case R.id.tv_share_shop_wechat:
                        sharePackage = TelderoCommonDialog.sharePackage[0];
                        shareTitle = telderoShopShareBean.getData().getInfo().getShare_title();
                        Share_des = telderoShopShareBean.getData().getInfo().getShare_desc();
                        Share_icon = telderoShopShareBean.getData().getInfo().getShare_icon();
                        Share_url = telderoShopShareBean.getData().getInfo().getShare_link();
                        share_media = SHARE_MEDIA.WEIXIN;
                        break;
                    case R.id.tv_share_shop_friends:
                        sharePackage = TelderoCommonDialog.sharePackage[0];
                        shareTitle = telderoShopShareBean.getData().getInfo().getShare_title();
                        Share_des = telderoShopShareBean.getData().getInfo().getShare_desc();
                        Share_icon = telderoShopShareBean.getData().getInfo().getShare_icon();
                        Share_url = telderoShopShareBean.getData().getInfo().getShare_link();
                        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case R.id.tv_share_shop_sina:
                        sharePackage = TelderoCommonDialog.sharePackage[2];
                        shareTitle = telderoShopShareBean.getData().getInfo().getShare_subtitle();
                        Share_des = telderoShopShareBean.getData().getInfo().getShare_desc();
                        Share_icon = telderoShopShareBean.getData().getInfo().getShare_qrcode();
                        Share_url = telderoShopShareBean.getData().getInfo().getShare_business_card_url();
                        share_media = SHARE_MEDIA.SINA;
                        break;
                    case R.id.tv_share_shop_qzone:
                        sharePackage = TelderoCommonDialog.sharePackage[1];
                        shareTitle = telderoShopShareBean.getData().getInfo().getShare_subtitle();
                        Share_des = telderoShopShareBean.getData().getInfo().getShare_desc();
                        Share_icon = telderoShopShareBean.getData().getInfo().getShare_qrcode();
                        Share_url = telderoShopShareBean.getData().getInfo().getShare_business_card_url();
                        share_media = SHARE_MEDIA.QZONE;
                        break;
                    // Only the four views registered in initListener use this listener, so a click
                    // on one of them never lands here.
                    default:
                        break;
                }
                // Only the two targets that use the QR image as icon check it: an empty
                // share_qrcode stops a QZONE share with a toast, while an empty share_icon still
                // goes through for WEIXIN.
                if (share_media == SHARE_MEDIA.SINA || share_media == SHARE_MEDIA.QZONE) {
                    if (TelderoTools.isEmpty(Share_icon)) {
                        showToast("二维码图片不能为空");
                        return;
                    }
                }
                TelderoTools.doShareWork(TelderoShopShareQrcodeActivity.this, shareTitle, Share_des, Share_icon, Share_url, share_media, shareListener, sharePackage);
            }
        }
    };

    //分享的回调
    public UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功了");
            ((TelderoBaseActivity) mContext).postUserCreatMemberOperation("2");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败" + t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消了");

        }
    };

    /**
     * Turns the server reply into UI: only a successful entity of the expected type whose data
     * code is 0 reaches setQrcodeData; a non-zero code shows the data's message, and a failed
     * entity shows its top-level message when there is one.
     */
    private class GetShareQrcodeCallBack implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity successEntity, String flag) {
            closeProgressDialog();
            if (successEntity.isSuccesses()) {
                if (successEntity instanceof TelderoShopShareBean) {
                    TelderoShopShareBean bean = (TelderoShopShareBean) successEntity;
                    // When data is null, no message is shown and the QR image stays empty.
                    if (bean != null && bean.getData() != null) {
                        if (bean.getData().getCode() == 0) {
                            setQrcodeData(bean);
                        } else {
                            showToast(bean.getData().getMsgX());
                        }
                    }
                }
            } else {
                if (successEntity.getMsg() != null) {
                    TelderoTools.showToast(mContext, successEntity.getMsg());
                }
            }
        }

        @Override
        public void onRequestFailed(String errorMsg) {
            // A failed request also closes the dialog and shows the error text; the bean stays
            // null, so the share buttons stay inert.
            closeProgressDialog();
            TelderoTools.showToast(mContext, errorMsg);
        }
    }
}
