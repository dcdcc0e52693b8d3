/*
 * Shows a bottom dialog that lets the user pick a payment method for a scanned receipt and then
 * submits it. onInit runs initView, which selects the first entry of infoBean's pay list and binds
 * the adapter. The adapter reports taps through iconCheck, which moves the check flag and updates
 * paytype. The confirm view calls SubmitReceipt, and its SubmitReceiptCallback either reports a
 * completed payment or opens a payment web page, passing a Message to the caller's
 * Handler.Callback when one was given. The onClick methods instead route to withdraw or web
 * screens, based on the inherited extra user info.
 */
package com.teldero.main.ui.user;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.mine.TelderoQRPayMehodAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.shop.TelderoOrderDone;
import com.teldero.main.entity.user.TelderoQRCodePayBean;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.base.TelderoBaseBottomDialog;
import com.teldero.main.ui.mine.TelderoWithdrawTypeActivity;
import com.teldero.main.ui.samecity.activity.TelderoQRCodePayActivity;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.teldero.main.util.TelderoNoScrollListview;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;

import java.util.Map;

public class TelderoQRCodePayTypeDialog extends TelderoBaseBottomDialog implements TelderoQRPayMehodAdapter.QRPayCliker{

    private TelderoNoScrollListview noscroll_listview_pay;
    private TextView tv_sure_pay;
    private TelderoQRPayMehodAdapter qrPayMehodAdapter;
    private TelderoQRCodePayBean.InfoBean infoBean;
    /**
     * PAY_TYPE_BOBI and PAY_TYPE_IPSPAY hold the same literals that SubmitReceiptCallback compares
     * paytype with to choose its branch. Any other type takes the web-page branch.
     */
    public static final String PAY_TYPE_BOBI="credit2";
    public static final String PAY_TYPE_WECHAT="wechat_app";//微信支付
    public static final String PAY_TYPE_ALIPAY="alipay_app";//支付宝支付
    public static final String PAY_TYPE_IPSPAY="ipspay";
    private String mcode;
    private String credit;
    /**
     * Starts as "credit2", but initView replaces it with the type of the first pay list entry.
     */
    private String paytype = "credit2";
    private Handler.Callback callback;
    /**
     * Compared with TelderoQRCodePayActivity.QRCODE_PAY_TYPE in SubmitReceipt to choose between
     * the two receipt parameter builders.
     */
    private String isAdvance="";

    public TelderoQRCodePayTypeDialog(Context context, String mcode, String credit, TelderoQRCodePayBean.InfoBean infoBean, String isAdvance, Handler.Callback callback) {
        super(context);
        this.mcode=mcode;
        this.credit=credit;
        this.infoBean=infoBean;
        this.callback=callback;
        this.isAdvance=isAdvance;
    }

    /**
     * Called when the dialog is starting.
     */
    @Override
    protected void onInit() {
        super.onInit();
        initView();
    }

    private void initView() {
      tv_sure_pay= (TextView) findViewById(R.id.tv_sure_pay);
        findViewById(R.id.tv_sure_pay).setOnClickListener(onClickListener);
        noscroll_listview_pay= (TelderoNoScrollListview) findViewById(R.id.noscroll_listview_pay);
        // Selecting position 0 requires a non-empty pay list. It runs before the adapter is
        // created, so the first row shows as checked.
        setIconCheckStatus(0);
        qrPayMehodAdapter=new TelderoQRPayMehodAdapter(context,infoBean.getPaylist(),this);
        noscroll_listview_pay.setAdapter(qrPayMehodAdapter);
    }
    /**
     * Marks only the given position with isCheck "1" and every other entry with "0", then takes
     * paytype from that entry. For example, with three entries and position 2, the flags become
     * "0", "0", "1".
     */
    private void setIconCheckStatus(int position){
        for (int i=0;i<infoBean.getPaylist().size();i++){//选中项置为选中，其余置为未选中
             if (i==position){
                 infoBean.getPaylist().get(i).setIsCheck("1");
             }else {
                 infoBean.getPaylist().get(i).setIsCheck("0");
             }
        }
        paytype= infoBean.getPaylist().get(position).getType();
    }
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_sure_pay:
                    SubmitReceipt();
                    break;
            }
        }
    };

    @Override
    public void iconCheck(int position) {
        setIconCheckStatus(position);
        // Called by the adapter on a row tap; the list is redrawn so that the rows reflect the new
        // isCheck flags.
        qrPayMehodAdapter.notifyDataSetChanged();
    }
    /**
     * 扫一扫，提交收款单
     */
    private void SubmitReceipt(){
        Map<String,String> map=null;
        // When isAdvance equals QRCODE_PAY_TYPE, the plain receipt parameters are used. Any other
        // value, including the default "", uses the ADV variant.
        if (TelderoQRCodePayActivity.QRCODE_PAY_TYPE.equals(isAdvance)) {
            map = TelderoParams.getEntitySubmitReceiptParams(mcode, credit, paytype);
        } else {
            map = TelderoParams.getEntitySubmitADVReceiptParams(mcode, credit, paytype);
        }
        // The context is cast to Activity, so the dialog must be constructed with an Activity.
        HttpRequestEngine.getInstance().postRequest(context,map,TelderoOrderDone.class,new SubmitReceiptCallback(callback,(Activity)context,paytype));
    }
   /**
    * Keeps its own callback, activity and pay type, so a reply is judged by the pay type chosen at
    * submit time even if the selection changes while the request is pending.
    */
   private class SubmitReceiptCallback implements RequestCallback{
        private Handler.Callback callback;
        private String paytype;
       private Activity activity;
        public SubmitReceiptCallback(Handler.Callback callback, Activity activity, String paytype){
            this.callback=callback;
            this.paytype=paytype;
            this.activity=activity;
        }

       /**
        * 提交收款成功，跳转付款页，返回信息
        */
       @Override
       public void onRequestSuccess(BaseEntity entity, String flag) {
            // A reply acts only when isSuccesses holds, the entity is a TelderoOrderDone, and its
            // data has code 0 with non-null info. A top-level failure toasts entity.getMsg(), and
            // a code other than 0 toasts the data message.
            if (entity.isSuccesses()){
                if (entity instanceof TelderoOrderDone){
                    TelderoOrderDone done= (TelderoOrderDone) entity;
                    if (done!=null&&done.getData()!=null&&done.getData().getCode()==0&&done.getData().getInfo()!=null){
                        // For "credit2" the payment is already done: the dialog shows a toast,
                        // dismisses, then reports a Message built from 0 and the log id.
                        if (paytype.equals("credit2")){
                            TelderoTools.showToast(activity,"付款成功");
                            dismiss();
                            if (callback!=null){
                                Message message= TelderoTools.getMessageData(0,done.getData().getInfo().getLogid());
                                callback.handleMessage(message);
                            }
                        }else if (paytype.equals("ipspay")){//得到webview网址
                            if (done.getData().getInfo()!=null){
                                if (!TelderoTools.isEmpty(done.getData().getInfo().getUrl())){
                                    if (callback!=null){//成功回调
                                        // Both web-page branches report 1 with the log id before
                                        // opening TelderoWebActivity, so the caller is told before
                                        // the page appears.
                                        Message message= TelderoTools.getMessageData(1,done.getData().getInfo().getLogid());
                                        callback.handleMessage(message);
                                    }
                                    String url=done.getData().getInfo().getUrl();
                                    TelderoWebActivity.startWebActivity(activity,url,1);
                                    dismiss();
                                }
                            }else {
                                TelderoTools.showToast(activity,done.getData().getMsg());
                            }
                        }else {//其他支付方式，跳转支付网页
                            // Other types read the URL from info.getPayinfo(). A null payinfo
                            // toasts the data message, and an empty URL does nothing.
                            if (done.getData().getInfo().getPayinfo()!=null){
                                if (!TelderoTools.isEmpty(done.getData().getInfo().getPayinfo().getUrl())){
                                    if (callback!=null){//成功回调
                                        Message message= TelderoTools.getMessageData(1,done.getData().getInfo().getLogid());
                                        callback.handleMessage(message);
                                    }

                                    String url=done.getData().getInfo().getPayinfo().getUrl();
                                    TelderoWebActivity.startWebActivity(activity,url,1);
                                    dismiss();
                                }
                            }else {
                                TelderoTools.showToast(activity,done.getData().getMsg());
                            }
                        }
                    }else {
                       if (done!=null&&done.getData()!=null){
                           TelderoTools.showToast(activity,done.getData().getMsg());
                       }
                            }
                }
            }else {
                TelderoTools.showToast(activity,entity.getMsg());
            }
       }

       /**
        * Request failures are ignored; the dialog stays open and shows no message.
        */
       @Override
       public void onRequestFailed(String flag) {

       }
   }
    /**
     * Implemented by the hosting context when it can show a WeChat binding tip. onClickBobi and
     * onClickWeChat call it for users whose isBindWChat is not "1".
     */
    public interface Listener {
        void onShowWeChatBindTipDialog();
    }

    /**
     * Only dismisses unless extra is a UserInfo. A bound user (isBindWChat "1") goes to
     * TelderoWithdrawTypeActivity with 1; otherwise the context is asked to show the bind tip, if
     * it implements Listener.
     */
    protected void onClickBobi(){
        dismiss();
        if (extra != null && extra instanceof TelderoUserLoginEntity.DataBean.UserInfo) {
            TelderoUserLoginEntity.DataBean.UserInfo info = (TelderoUserLoginEntity.DataBean.UserInfo) extra;
            if ("1".equals(info.getIsBindWChat())) {
                TelderoWithdrawTypeActivity.startActivity(context, info, 1);
            } else {
                if (context != null && context instanceof  TelderoQRCodePayTypeDialog.Listener) {
                    ((TelderoQRCodePayTypeDialog.Listener) context).onShowWeChatBindTipDialog();
                }
            }
        }
    }
    /**
     * Uses the same routing as onClickBobi.
     */
    protected void onClickWeChat() {
        dismiss();
        if (extra != null && extra instanceof TelderoUserLoginEntity.DataBean.UserInfo) {
            TelderoUserLoginEntity.DataBean.UserInfo info = (TelderoUserLoginEntity.DataBean.UserInfo) extra;
            if ("1".equals(info.getIsBindWChat())) {
                TelderoWithdrawTypeActivity.startActivity(context, info, 1);
            } else {
                if (context != null && context instanceof  TelderoQRCodePayTypeDialog.Listener) {
                    ((TelderoQRCodePayTypeDialog.Listener) context).onShowWeChatBindTipDialog();
                }
            }
        }
    }

    /**
     * Opens TelderoWithdrawTypeActivity with 2 without checking any binding flag.
     */
    protected void onClickAlipay() {
        dismiss();
        if (extra != null && extra instanceof TelderoUserLoginEntity.DataBean.UserInfo) {
            TelderoUserLoginEntity.DataBean.UserInfo info = (TelderoUserLoginEntity.DataBean.UserInfo) extra;
            TelderoWithdrawTypeActivity.startActivity(context, info, 2);
        }
    }

    /**
     * Opens the user's IpsEbp URL in TelderoWebActivity only when it is non-null; otherwise the
     * dialog just closes.
     */
    protected void onClickIpsEbp(){
        dismiss();
        if (extra != null && extra instanceof TelderoUserLoginEntity.DataBean.UserInfo) {
            TelderoUserLoginEntity.DataBean.UserInfo info = (TelderoUserLoginEntity.DataBean.UserInfo) extra;
            if (info.getIpsEbpurl()!=null){
                TelderoWebActivity.startWebActivity(context, info.getIpsEbpurl());
            }
        }
    }
    /**
     * Provide your own layout resource ID that the dialog will show when started.
     *
     * @return the id of the layout resource
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.teldero_dialog_qrcode_pay_type;
    }
}
