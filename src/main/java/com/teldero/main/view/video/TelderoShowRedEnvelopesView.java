/*
 * Builds and runs three dialogs for live-room envelopes: one to open an envelope, one to list its
 * results, and one to create a new one. Each dialog is kept in a static field, so a show call made
 * while that dialog is still visible returns at once; releaseOnDetach clears the field when the
 * dialog's content view leaves the window. Clicks in the open dialog go through
 * PacketGrabClickListener, which dismisses it and posts an HTTP request. The request callbacks
 * open the result dialog and report to the listener set through setPacketObtainListener. The
 * create dialog checks amount and count as they are typed and again on submit, then posts the
 * request and reports the outcome through the caller's Handler.Callback.
 */
package com.teldero.main.view.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.video.TelderoHongBaoRecordAdapter;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.video.TelderoCreateHongBao;
import com.teldero.main.entity.video.TelderoDataHongBao;
import com.teldero.main.entity.video.TelderoHongbaoinfo;
import com.teldero.main.util.TelderoConvertUtil;
import com.teldero.main.util.TelderoMaxLengthWatcher;
import com.teldero.main.util.TelderoUtility;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Every field and method is static and the nested listener class is static, so callers use this
 * class without an instance and all callers share the same dialog state.
 */
public class TelderoShowRedEnvelopesView {
    /**
     * Open dialog built most recently, or null after its content view has detached;
     * showPacketGrabVerticalDialog returns early while it is showing.
     */
    private static Dialog dialogPacketGrab;
    private static Dialog dialogPacketRecord;
    /**
     * Results button of the open dialog; it is set in initPacketGrabView and cleared together with
     * dialogPacketGrab on detach.
     */
    private static TextView textViewRecord;
    private static Dialog createHongBaodialog;
    /**
     * Open button of the open dialog; it is cleared on detach so the static field does not keep
     * the view after the dialog is gone.
     */
    private static ImageView imageViewOpen;
    /**
     * Single listener for envelope results; each setPacketObtainListener call replaces it, and
     * while it is null doPacketRecordCallback does nothing.
     */
    private static Handler.Callback callbackPacketObtain;
    /**
     * Log tag used by the create dialog's amount watcher and submit handler.
     */
    private static String TAG = TelderoShowRedEnvelopesView.class.getSimpleName();


    /**
     * Packs the result into a Message with what 0, arg1 set to the type and obj set to the
     * envelope data, then calls the listener directly, not through a Handler queue, so it runs on
     * the caller's thread. The request callbacks pass 1 or 0 depending on the server's isget
     * value; see those methods for the mapping.
     */
    public static void doPacketRecordCallback(TelderoDataHongBao hongbao, int type) {
        if (callbackPacketObtain != null) {
            Message message = new Message();
            message.what = 0;
            message.arg1 = type;
            message.obj = hongbao;
            callbackPacketObtain.handleMessage(message);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops further notifications.
     */
    public static void setPacketObtainListener(Handler.Callback callback) {
        callbackPacketObtain = callback;
    }

    /**
     * Shows the open dialog for one envelope. It returns at once if that dialog is already
     * visible. It also needs a non-null context that, if it is an Activity, is not finishing;
     * otherwise it only logs a warning. bindId is carried into the click handlers and used as the
     * request key.
     */
    public static void showPacketGrabVerticalDialog(Context context, TelderoDataHongBao dataHongBao, String bindId) {
        if (dialogPacketGrab != null && dialogPacketGrab.isShowing())
            return;
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            View view = LayoutInflater.from(context).inflate(R.layout.teldero_dialog_vertical_live_red_packet_grab, null);
            dialogPacketGrab = new Dialog(context, R.style.common_dialog);
            dialogPacketGrab.setContentView(view);
            // Registered before show so that the detach on dismissal clears dialogPacketGrab and
            // its view fields.
            releaseOnDetach(dialogPacketGrab, view);
            dialogPacketGrab.setCancelable(true);
            dialogPacketGrab.setCanceledOnTouchOutside(true);
            dialogPacketGrab.show();
            // Views are filled after show; the click listeners created there capture this exact
            // dialog instance.
            initPacketGrabView(context, dialogPacketGrab, view, dataHongBao, bindId);
        } else {
            TelderoLogger.w("showPacketGrabVerticalDialog", "无效的context");
        }
    }

    /**
     * Shows the results dialog for the given data. It uses the same visible-dialog and context
     * guards as the open dialog, but does nothing, without logging, when the context is not
     * usable. Unlike the open dialog, the views are filled before setContentView and show.
     */
    public static void showPacketRecordVerticalDialog(Context context, TelderoDataHongBao dataHongBao) {
        if (dialogPacketRecord != null && dialogPacketRecord.isShowing())
            return;
        if (context != null) {
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                View view = LayoutInflater.from(context).inflate(R.layout.teldero_dialog_vertical_live_red_packet_record, null);
                // The header layout is inflated on its own and added to the list in
                // initPacketRecordView, so it scrolls with the rows.
                View headview = LayoutInflater.from(context).inflate(R.layout.teldero_dialog_vertical_live_red_packet_head, null);
                dialogPacketRecord = new Dialog(context, R.style.common_dialog);
                dialogPacketRecord.setCancelable(true);
                dialogPacketRecord.setCanceledOnTouchOutside(true);
                initPacketRecordView(context, dialogPacketRecord, view, headview, dataHongBao);
                dialogPacketRecord.setContentView(view);
                releaseOnDetach(dialogPacketRecord, view);
                dialogPacketRecord.show();
            }
        }
    }


    /**
     * Clears the static references to a dialog and its views once its content leaves the window,
     * whether dismissed or removed with its Activity.
     */
    private static void releaseOnDetach(final Dialog dialog, View view) {
        // Each static field is compared by identity with the dialog captured here. When an older
        // dialog detaches, a newer instance already stored in the field is left untouched.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The two view fields belong only to the open dialog, so they are cleared together
                // with it.
                if (dialogPacketGrab == dialog) {
                    dialogPacketGrab = null;
                    textViewRecord = null;
                    imageViewOpen = null;
                }
                if (dialogPacketRecord == dialog) {
                    dialogPacketRecord = null;
                }
                if (createHongBaodialog == dialog) {
                    createHongBaodialog = null;
                }
            }
        });
    }

    /**
     * Fills the open dialog from dataHongBao.getData().getInfo(). The hongbaoinfo type "1" selects
     * the first label text and any other value selects the second. A qiang value of 0 hides the
     * open button and shows the empty text; 1 shows the button. Any other qiang value leaves the
     * layout's default visibility.
     */
    private static void initPacketGrabView(Context context, Dialog dialogPacketGrab, View view, TelderoDataHongBao dataHongBao, String bindId) {
        TextView textViewEmpty = (TextView) view.findViewById(R.id.textViewEmpty);
        textViewEmpty.getPaint().setFakeBoldText(true);
        TextView textViewHongbaoType = (TextView) view.findViewById(R.id.textViewHongbaoType);
        textViewHongbaoType.setText("1".equals(dataHongBao.getData().getInfo().getHongbaoinfo().getType()) ? "发了一个随机红包" : "发了一个普通红包");
        TextView textViewHongbaoContent = (TextView) view.findViewById(R.id.textViewHongbaoContent);
        textViewHongbaoContent.setText(dataHongBao.getData().getInfo().getHongbaoinfo().getName());
        imageViewOpen = (ImageView) view.findViewById(R.id.imageViewOpen);
        // The open and results views each get their own listener carrying bindId and the data. The
        // close area gets an empty bindId and null data because its branch in onClick uses
        // neither.
        imageViewOpen.setOnClickListener(new PacketGrabClickListener(context, dialogPacketGrab, bindId, dataHongBao));
        textViewRecord = (TextView) view.findViewById(R.id.textViewRecord);
        textViewRecord.setOnClickListener(new PacketGrabClickListener(context, dialogPacketGrab, bindId, dataHongBao));
        ImageView imageViewPortrait = (ImageView) view.findViewById(R.id.imageViewPortrait);
        RelativeLayout rlv_close_hongbao = view.findViewById(R.id.rlv_close_hongbao);
        rlv_close_hongbao.setOnClickListener(new PacketGrabClickListener(context, dialogPacketGrab, "", null));
        // The avatar is loaded only for a non-null, non-empty URL; otherwise the layout's own
        // image stays.
        if (dataHongBao.getData().getInfo().getHongbaoinfo().getHeadimgurl() != null && !dataHongBao.getData().getInfo().getHongbaoinfo().getHeadimgurl().equals("")) {
            ImageEngine.displayCircleImage(context, imageViewPortrait, dataHongBao.getData().getInfo().getHongbaoinfo().getHeadimgurl());
        }
        TextView textViewNickname = (TextView) view.findViewById(R.id.textViewNickname);
        textViewNickname.setText(dataHongBao.getData().getInfo().getHongbaoinfo().getNickname());
        if (dataHongBao.getData().getInfo().getQiang() == 0) {
            //抢过了
            imageViewOpen.setVisibility(View.GONE);
            textViewEmpty.setVisibility(View.VISIBLE);
            // Status "3" and "2" each pick a string resource. Any other status leaves
            // textViewEmpty with the text from its layout.
            if (dataHongBao.getData().getInfo().getHongbaoinfo().getHongbao_status().equals("3")) {
                //已过期了
                textViewEmpty.setText(context.getResources().getString(R.string.hongbao_out_time));
            } else if (dataHongBao.getData().getInfo().getHongbaoinfo().getHongbao_status().equals("2")) {
                textViewEmpty.setText(context.getResources().getString(R.string.hongbao_over));
            }

        } else if (dataHongBao.getData().getInfo().getQiang() == 1) {
            //没抢过
            imageViewOpen.setVisibility(View.VISIBLE);
            textViewEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the results header and list from dataHongBao.getData().getInfo(). The header is added
     * before setAdapter, the order ListView requires on older platform versions.
     */
    private static void initPacketRecordView(Context context, Dialog dialogPacketRecord, View view, View headview, TelderoDataHongBao dataHongBao) {
        ListView listViewRecord = (ListView) view.findViewById(R.id.listViewRecord);
        listViewRecord.addHeaderView(headview);

        ImageView imageviewPing = (ImageView) headview.findViewById(R.id.imageviewPing);
        TelderoHongbaoinfo info = dataHongBao.getData().getInfo().getHongbaoinfo();
        // The header image is visible only for type "1" and hidden for every other type, including
        // null.
        if ("1".equals(info.getType())) {
            imageviewPing.setVisibility(View.VISIBLE);
        } else {
            imageviewPing.setVisibility(View.GONE);
        }

        LinearLayout linearLayoutshowhongbao = (LinearLayout) headview.findViewById(R.id.linearLyaoutShowHongbao);
        TextView textViewCongratulations = (TextView) headview.findViewById(R.id.textViewCongratulations);
        // A null or empty name falls back to a string resource.
        if (!TelderoUtility.isNullOrEmpty(info.getName())) {
            textViewCongratulations.setText(info.getName());
        } else {
            textViewCongratulations.setText(context.getResources().getString(R.string.hongbao_name));
        }

        ImageView imageViewPortrait = (ImageView) headview.findViewById(R.id.imageViewPortrait);
        if (info.getHeadimgurl() != null && !info.getHeadimgurl().equals("")) {
            ImageEngine.displayCircleImage(context, imageViewPortrait, info.getHeadimgurl(), R.mipmap.i_loading);
        }
        TextView textViewNickname = (TextView) headview.findViewById(R.id.textViewNickname);
        textViewNickname.setText(info.getNickname());
        TextView textViewPrice = (TextView) headview.findViewById(R.id.textViewPrice);
        // The money value is compared as text, so only the exact string "0" hides the amount row.
        // Any other text, such as "0.00", is shown as given.
        if (dataHongBao.getData().getInfo().getHongbao().getMoney().equals("0")) {
            linearLayoutshowhongbao.setVisibility(View.GONE);
        } else {
            linearLayoutshowhongbao.setVisibility(View.VISIBLE);
            textViewPrice.setText(dataHongBao.getData().getInfo().getHongbao().getMoney());
        }
        TextView textViewRemain = (TextView) headview.findViewById(R.id.textViewRemain);
        // Joins the count, total value and remaining count into one line. For example, shu 10,
        // value 100 and leftshu 3 give "10个红包共100播币，还剩3个".
        textViewRemain.setText(info.getShu() + "个红包共" + info.getValue() + "播币，还剩" + info.getLeftshu() + "个");
        // Each entry of getHongbaolists becomes one row using the given item layout.
        TelderoHongBaoRecordAdapter telderoHongBaoRecordAdapter = new TelderoHongBaoRecordAdapter(context, R.layout.teldero_item_lisyview_vertical_hongbao, dataHongBao.getData().getInfo().getHongbaolists());
        listViewRecord.setAdapter(telderoHongBaoRecordAdapter);
        RelativeLayout rlv_close_hongbao_record = (RelativeLayout) view.findViewById(R.id.rlv_close_hongbao_record);
        rlv_close_hongbao_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the static field rather than the parameter. The null check covers the case
                // where detach has already cleared the field.
                if (dialogPacketRecord != null && dialogPacketRecord.isShowing()) {
                    dialogPacketRecord.dismiss();
                }
            }
        });
    }

    /**
     * One listener type handles three views by switching on the clicked view's id. The dialog,
     * context, bindId and data are fixed when it is created.
     */
    private static class PacketGrabClickListener implements View.OnClickListener {
        private Dialog dialogPacketGrab;
        private String bindId;
        private TelderoDataHongBao dataHongBao;
        private Context context;

        public PacketGrabClickListener(Context context, Dialog dialogPacketGrab, String bindId, TelderoDataHongBao dataHongBao) {
            this.bindId = bindId;
            this.dataHongBao = dataHongBao;
            this.dialogPacketGrab = dialogPacketGrab;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlv_close_hongbao:
                    // Every branch dismisses first. The dialog reference kept here is still passed
                    // on to the requests, whose own isShowing check then finds it already closed.
                    dialogPacketGrab.dismiss();
                    break;
                case R.id.imageViewOpen:
                    dialogPacketGrab.dismiss();
                    // The open button starts the real grab request; the results view starts the
                    // results request.
                    requestRealRedPacketData(context, dialogPacketGrab, bindId);
                    break;
                case R.id.textViewRecord:
                    dialogPacketGrab.dismiss();
                    requestLuckRedPacketData(context, dialogPacketGrab, bindId);
                    break;
            }
        }
    }

    /**
     * Posts the grab request for bindId. A usable reply must pass isSuccesses and be a
     * TelderoDataHongBao with non-null data, code 0 and non-null info. An isget of 0 opens the
     * results dialog and notifies with type 1; an isget of 1 does the same with type 0. A code of
     * 1 falls through to requestGrabRedPacketData. Any other code with data shows the server
     * message, and a network failure shows the failure message.
     */
    private static void requestRealRedPacketData(final Context context, final Dialog dialogPacketGrab, final String bindId) {
        Map<String, String> map = TelderoParams.getRoomRealqiangRoomHongbaoData(bindId);
        HttpRequestEngine.getInstance().postRequest(context, map, TelderoDataHongBao.class, new RequestCallback() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onRequestSuccess(BaseEntity entity, String message) {
                TelderoLogger.i("抢直播间红包返回数据", message);
                if (entity.isSuccesses()) {
                    if (entity instanceof TelderoDataHongBao) {
                        TelderoDataHongBao telderoDataHongBao = (TelderoDataHongBao) entity;
                        if (telderoDataHongBao != null && telderoDataHongBao.getData() != null && telderoDataHongBao.getData().getCode() == 0 && telderoDataHongBao.getData().getInfo() != null) {
                            // The click handler has already dismissed this dialog, so this check
                            // normally finds it closed and does nothing.
                            if (dialogPacketGrab.isShowing()) {
                                dialogPacketGrab.dismiss();
                            }
                            if (telderoDataHongBao.getData().getInfo().getIsget() == 0) {
                                showPacketRecordVerticalDialog(context, telderoDataHongBao);
                                doPacketRecordCallback(telderoDataHongBao, 1);
                            } else if (telderoDataHongBao.getData().getInfo().getIsget() == 1) {
                                showPacketRecordVerticalDialog(context, telderoDataHongBao);
                                doPacketRecordCallback(telderoDataHongBao, 0);
                            }
                        } else {
                            if (telderoDataHongBao != null && telderoDataHongBao.getData() != null && telderoDataHongBao.getData().getCode() == 1) {
                                // Asks for the envelope details. That request can open the open
                                // dialog again with fresh data, or go straight to the results.
                                requestGrabRedPacketData(context, bindId);
                            } else if (telderoDataHongBao != null && telderoDataHongBao.getData() != null) {
                                TelderoTools.showToast(context, telderoDataHongBao.getData().getMsg());
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestFailed(String message) {
                TelderoTools.showToast(context, message);
            }
        });
    }

    /**
     * Posts a details request for bindId. On code 0, an isget of 0 reopens the open dialog with
     * the new data, and an isget of 1 shows the results and notifies with type 1. A code of 1
     * shows the server message. Both display paths cast the context to Activity, so callers pass
     * an Activity.
     */
    private static void requestGrabRedPacketData(final Context context, final String bindId) {
        Map<String, String> map = TelderoParams.getRoomQiangRoomHongbaoData(bindId);
        HttpRequestEngine.getInstance().postRequest(context, map, TelderoDataHongBao.class, new RequestCallback() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onRequestSuccess(BaseEntity entity, String message) {
                TelderoLogger.i("获取红包信息返回数据", message);
                if (entity.isSuccesses()) {
                    if (entity instanceof TelderoDataHongBao) {
                        TelderoDataHongBao telderoDataHongBao = (TelderoDataHongBao) entity;
                        if (telderoDataHongBao.getData().getCode() == 0) {
                            if (telderoDataHongBao.getData().getInfo().getIsget() == 0) {
                                // isDestroyed needs API 17 (JELLY_BEAN_MR1), which the
                                // @RequiresApi annotation on this callback declares. The check
                                // keeps a dialog from being created on an Activity that has gone
                                // away while the request was in flight.
                                if (!TelderoUtility.isNullOrEmpty(context) && !((Activity) context).isDestroyed()) {
                                    showPacketGrabVerticalDialog(context, telderoDataHongBao, bindId);
                                }
                            } else if (telderoDataHongBao.getData().getInfo().getIsget() == 1) {
                                if (!TelderoUtility.isNullOrEmpty(context) && !((Activity) context).isDestroyed()) {
                                    showPacketRecordVerticalDialog(context, telderoDataHongBao);
                                    doPacketRecordCallback(telderoDataHongBao, 1);
                                }
                            }
                        } else if (telderoDataHongBao.getData().getCode() == 1) {
                            TelderoTools.showToast(context, telderoDataHongBao.getData().getMsg());
                        }
                    }
                }
            }

            // A failed details request shows nothing to the user.
            @Override
            public void onRequestFailed(String message) {
            }
        });
    }

    /**
     * Posts the results request for bindId. Code 0 opens the results dialog and always notifies
     * with type 1; any other code shows the server message.
     */
    private static void requestLuckRedPacketData(final Context context, final Dialog dialogPacketGrab, final String bindId) {
        Map<String, String> map = TelderoParams.getRoomShouqiRoomHongbaoData(bindId);
        HttpRequestEngine.getInstance().postRequest(context, map, TelderoDataHongBao.class, new RequestCallback() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onRequestSuccess(BaseEntity entity, String message) {
                TelderoLogger.i("用于获取大家手气返回数据", message);
                if (entity.isSuccesses()) {
                    if (entity instanceof TelderoDataHongBao) {
                        TelderoDataHongBao telderoDataHongBao = (TelderoDataHongBao) entity;
                        if (telderoDataHongBao.getData().getCode() == 0) {
                            // Already dismissed by the click handler, so this normally does
                            // nothing.
                            if (dialogPacketGrab.isShowing()) {
                                dialogPacketGrab.dismiss();
                            }
                            showPacketRecordVerticalDialog(context, telderoDataHongBao);
                            doPacketRecordCallback(telderoDataHongBao, 1);
                        } else {
                            TelderoTools.showToast(context, telderoDataHongBao.getData().getMsg());
                        }
                    }
                }
                // The record button is re-enabled on both the success and failure paths.
                // textViewRecord is static and refers to the view from the most recently built
                // grab dialog while that dialog is attached.
                if (textViewRecord != null) {
                    textViewRecord.setEnabled(true);
                }
            }

            @Override
            public void onRequestFailed(String message) {
                if (textViewRecord != null) {
                    textViewRecord.setEnabled(true);
                }
            }
        });
    }


    /**
     * Shows the create dialog for room mRootid. Nothing is sent until the create button's checks
     * pass. The outcome of the request reaches createHongbaoCallback as a Message.
     */
    public static void showCreateHongBaoDialog(final Context activityContext, final String mRootid, final Handler.Callback createHongbaoCallback) {
        if (createHongBaodialog != null && createHongBaodialog.isShowing()) {
            return;
        }
        // One-element arrays let the anonymous watchers and click handler, which may only capture
        // effectively final locals, read and change shared state. The type starts as "shouqi".
        final boolean[] has_price = {false};
        final boolean[] has_num = {false};
        final String[] hongbao_price = {""};
        final String[] hongbao_num = {""};
        final String[] hongbaoType = {"shouqi"};
        final String[] content_hongbao = {""};

        // Same context rule as the open dialog: non-null and, if it is an Activity, not finishing.
        if (activityContext != null && (!(activityContext instanceof Activity) || !((Activity) activityContext).isFinishing())) {
            View layoutView = LayoutInflater.from(activityContext).inflate(R.layout.teldero_layout_create_hongbao, null);
            createHongBaodialog = new Dialog(activityContext, R.style.common_dialog);
            createHongBaodialog.setContentView(layoutView);
            // Registered before show so that dismissing the dialog, including the dismiss on
            // successful submit, clears createHongBaodialog.
            releaseOnDetach(createHongBaodialog, layoutView);
            createHongBaodialog.show();
            final TextView textviewChangeHongbaoType = (TextView) layoutView.findViewById(R.id.textviewChangeHongbaoType);
            final TextView textviewHongBaoType = (TextView) layoutView.findViewById(R.id.textviewHongBaoType);
            final TextView textviewHongbaoPrice = (TextView) layoutView.findViewById(R.id.textviewHongbaoPrice);
            final TextView tv_hb_value = (TextView) layoutView.findViewById(R.id.tv_hb_value);
            final EditText hongbaoNumEdit = (EditText) layoutView.findViewById(R.id.e_hongbao_numb);
            final EditText e_hongbao_price = layoutView.findViewById(R.id.e_hongbao_price);
            final EditText edittextHongbaoContent = (EditText) layoutView.findViewById(R.id.edittextHongbaoContent);
            TextView create_hongbao = layoutView.findViewById(R.id.create_hongbao);
            // Number input that allows a decimal point; the filter below limits the digits after
            // the point.
            e_hongbao_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            //设置小数点后只保留后两位数
            e_hongbao_price.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Typing "." into an empty field inserts "0." instead, so the text never
                    // starts with a bare point.
                    if (source.equals(".") && dest.toString().length() == 0) {
                        return "0.";
                    }
                    // When the current text holds a point followed by two characters, the
                    // substring from the point has length 3 and the new input is dropped with a
                    // toast. For example, "12.3" gives ".3" (length 2) and is accepted, while
                    // "12.34" gives ".34" and is rejected. Returning null keeps the input
                    // unchanged.
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        int length = dest.toString().substring(index).length();
                        if (length == 3) {
                            TelderoTools.showToast(activityContext, "不超过2位小数");
                            return "";
                        }
                    }
                    return null;
                }
            }});
            //要求输入框输入的字符不超过9位
            int MaxCount = 9;
            // Added before the amount watcher below, so it sees each change first; watchers run in
            // the order they were added.
            e_hongbao_price.addTextChangedListener(new TelderoMaxLengthWatcher(MaxCount, e_hongbao_price));


            // One watcher is shared by the amount and count fields. Each change re-reads both
            // fields' text instead of using s, then updates the validity flags and the total shown
            // in tv_hb_value. Its three fields keep the last parsed values between calls.
            TextWatcher textWatcher = new TextWatcher() {
                public float editPrice;
                public float totalPrice;
                public int hongbaoNum = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    hongbao_price[0] = e_hongbao_price.getText().toString();
                    hongbao_num[0] = hongbaoNumEdit.getText().toString();
                    //判断来判断数量是否有超额
                    if (hongbao_num[0].length() > 0) {
                        // A count that does not parse to a value above zero clears has_num.
                        hongbaoNum = TelderoConvertUtil.convertToInt(hongbao_num[0], 0);
                        if (hongbaoNum > 0) {
                            has_num[0] = true;
                            // The count cap depends on type: 100 for "putong" and 200 otherwise.
                            // setText here re-enters this watcher; that second pass reads the
                            // capped value, which is within the limit, so it does not loop.
                            if (hongbaoType[0].equals("putong")) {
                                //普通最大的数量是100
                                if (hongbaoNum > 100) {
                                    TelderoTools.showToast(activityContext, "红包数量不能大于100");
                                    // Setting the text moves the cursor, so the selection is put
                                    // back at the end of the new text.
                                    hongbaoNumEdit.setText("100");
                                    hongbaoNumEdit.setSelection(hongbaoNumEdit.getText().toString().length());
                                    hongbaoNum = 100;
                                }
                            } else {
                                if (hongbaoNum > 200) {
                                    hongbaoNumEdit.setText("200");
                                    TelderoTools.showToast(activityContext, "红包数量不能大于200");
                                    hongbaoNumEdit.setSelection(hongbaoNumEdit.getText().toString().length());
                                    hongbaoNum = 200;
                                }
                            }
                        } else {
                            has_num[0] = false;
                        }
                    } else {
                        has_num[0] = false;
                    }

                    if (hongbao_price[0].length() > 0) {
                        //判断金额是不是有超额
                        editPrice = TelderoConvertUtil.convertToFloat(hongbao_price[0], 0);
                        TelderoLogger.i(TAG, "editPrice" + editPrice);
                        if (editPrice > 0) {
                            has_price[0] = true;
                            if (hongbaoType[0].equals("putong")) {
                                if (editPrice > 200) {
                                    TelderoTools.showToast(activityContext, "单个金额不能大于200");
                                    e_hongbao_price.setText("200");
                                    e_hongbao_price.setSelection(e_hongbao_price.getText().toString().length());
                                    editPrice = 200;
                                }
                            } else {
                                if (editPrice > 20000) {
                                    TelderoTools.showToast(activityContext, "总金额不能大于20000");
                                    e_hongbao_price.setText("20000");
                                    e_hongbao_price.setSelection(e_hongbao_price.getText().toString().length());
                                    editPrice = 20000;
                                }
                            }
                        } else {
                            has_price[0] = false;
                        }
                    } else {
                        has_price[0] = false;
                    }
                    // When both values are valid, "shouqi" shows the amount as the total, and
                    // "putong" shows amount times count; for example, 1.5 and 4 show "6.00". The
                    // pattern pads to two decimals, so an amount of 5 shows "5.00".
                    if (has_price[0]) {
                        if (has_num[0]) {
                            //都有值，则显示总金额
                            if (tv_hb_value != null) {
                                DecimalFormat df = new DecimalFormat("######0.00");
                                if (hongbaoType[0].equals("shouqi")) {
                                    tv_hb_value.setText(df.format(editPrice) + "");
                                } else {
                                    totalPrice = editPrice * hongbaoNum;
                                    tv_hb_value.setText(df.format(totalPrice) + "");
                                }

                            }
                        } else {
                            // Without a valid count, "shouqi" can still show its total, but
                            // "putong" cannot compute one and shows "0.00".
                            if (tv_hb_value != null) {
                                //没有填写数字，有金额
                                if (hongbaoType[0].equals("shouqi")) {
                                    DecimalFormat df = new DecimalFormat("######0.00");
                                    tv_hb_value.setText(df.format(editPrice) + "");
                                } else {
                                    tv_hb_value.setText("0.00");
                                }
                            }
                        }
                    } else {
                        //金额不合法
                        if (tv_hb_value != null) {
                            tv_hb_value.setText("0.00");
                        }
                    }
                }
            };
            // Handles both the create button and the type toggle by switching on the view id.
            View.OnClickListener clickListenernew = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.create_hongbao:
                            // An empty greeting falls back to the field's hint text.
                            content_hongbao[0] = edittextHongbaoContent.getText().toString();
                            if (TelderoUtility.isNullOrEmpty(content_hongbao[0])) {
                                // 未填写祝词时使用提示文字
                                content_hongbao[0] = edittextHongbaoContent.getHint().toString();
                            }
                            hongbao_price[0] = e_hongbao_price.getText().toString();
                            hongbao_num[0] = hongbaoNumEdit.getText().toString();
                            // Both values are parsed here, before the emptiness checks, but are
                            // read only after those checks pass.
                            float hongbaoPrice = TelderoConvertUtil.convertToFloat(hongbao_price[0], 0);
                            int hongbaonumber = TelderoConvertUtil.convertToInt(hongbao_num[0], 0);
                            // Checks run in order: empty amount, empty count, count below 1, an
                            // amount written as zero, then an amount below 0.01. The first one
                            // that fails shows a toast and ends the click.
                            if (TelderoUtility.isNullOrEmpty(hongbao_price[0])) {
                                TelderoTools.showToast(activityContext, "请输入红包金额");
                                return;
                            }
                            if (TelderoUtility.isNullOrEmpty(hongbao_num[0])) {
                                TelderoTools.showToast(activityContext, "请输入红包个数");
                                return;
                            }
                            try {
                                // A count that is not a plain integer makes parseInt throw. The
                                // catch below then only prints the stack trace, so nothing is sent
                                // and the dialog stays open.
                                if (Integer.parseInt(hongbao_num[0]) < 1) {
                                    TelderoTools.showToast(activityContext, "红包个数不能小于1");
                                    return;
                                }
                                // The three zero spellings are caught by text before the numeric
                                // check catches smaller values such as "0.001".
                                if (hongbao_price[0].equals("0.00")|| hongbao_price[0].equals("0.0")|| hongbao_price[0].equals("0") ) {
                                    TelderoTools.showToast(activityContext, "红包金额不能小于0.01");
                                    return;
                                } else {
                                    if (TelderoConvertUtil.convertToDouble(hongbao_price[0],0.0)<0.01){
                                        TelderoTools.showToast(activityContext, "红包金额不能小于0.01");
                                        return;
                                    }
                                }
                                if (hongbaoType[0].equals("shouqi")) {
                                    //拼手气
                                    float dangeAvgPrice = hongbaoPrice / hongbaonumber;
                                    if (dangeAvgPrice > 200) {
                                        TelderoTools.showToast(activityContext, "单个平均金额不能大于200");
                                        return;
                                    }
                                    requestRoomCreateRoomHongbao(activityContext, mRootid, hongbao_num[0], hongbao_price[0], createHongbaoCallback, content_hongbao[0], 1, 1);
                                } else {
                                    //普通 获取总金额
                                    float totalPrice = hongbaoPrice * hongbaonumber;
                                    TelderoLogger.i(TAG, "totalPrice" + totalPrice);
                                    if (totalPrice > 20000) {
                                        TelderoTools.showToast(activityContext, "总金额不能大于20000");
                                        return;
                                    }
                                    requestRoomCreateRoomHongbao(activityContext, mRootid, hongbao_num[0], hongbao_price[0], createHongbaoCallback, content_hongbao[0], 2, 0);
                                }
                                // The dialog closes as soon as the request is posted, before any
                                // reply. Detach then clears createHongBaodialog, so the success
                                // handler's own dismiss finds nothing to do.
                                if (createHongBaodialog.isShowing()) {
                                    createHongBaodialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.textviewChangeHongbaoType:
                            // Toggling between "shouqi" and "putong" swaps the three labels for
                            // the other type.
                            if (hongbaoType[0].equals("shouqi")) {
                                //改为普通红包
                                hongbaoType[0] = "putong";
                                textviewHongBaoType.setText(activityContext.getResources().getString(R.string.hongbao_putong));
                                textviewHongbaoPrice.setText(activityContext.getResources().getString(R.string.string_live_goods_sign_bobi));
                                textviewChangeHongbaoType.setText(activityContext.getResources().getString(R.string.hongbao_change_pingshouqi));
                            } else if (hongbaoType[0].equals("putong")) {
                                hongbaoType[0] = "shouqi";
                                textviewHongBaoType.setText(activityContext.getResources().getString(R.string.hongbao_ping_shouqi));
                                textviewHongbaoPrice.setText(activityContext.getResources().getString(R.string.string_create_hongbao_all_bobi));
                                textviewChangeHongbaoType.setText(activityContext.getResources().getString(R.string.hongbao_change_putong));
                            }
                            // Both fields are cleared because the limits and the meaning of the
                            // amount change with the type. Clearing them fires the watcher, and
                            // the total is set to "0.00" again here.
                            e_hongbao_price.setText("");
                            hongbaoNumEdit.setText("");
                            tv_hb_value.setText("0.00");
                            break;
                    }
                }
            };
            // The toggle and the create button share one listener, and both number fields share
            // one watcher.
            textviewChangeHongbaoType.setOnClickListener(clickListenernew);
            e_hongbao_price.addTextChangedListener(textWatcher);
            hongbaoNumEdit.addTextChangedListener(textWatcher);
            edittextHongbaoContent.addTextChangedListener(new TextWatcher() {
                // Set to false after the first toast, so the warning appears at most once for each
                // dialog.
                boolean coundShow = true;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    content_hongbao[0] = edittextHongbaoContent.getText().toString();
                    // Fires only when the text length equals exactly 10. This watcher does not
                    // shorten the text.
                    if (content_hongbao[0].length() == 10) {
                        if (coundShow) {
                            TelderoTools.showToast(activityContext, "祝词内容不能超过10个字符");
                            coundShow = false;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            create_hongbao.setOnClickListener(clickListenernew);
        } else {
            TelderoLogger.w("showCreateHongBaoDialog", "Activity 已经无效");
        }
    }

    /**
     * Posts the creation request. From the caller's argument order, s is the count and s1 the
     * amount. type is sent to the server as text, while hongbaoType is only returned in the result
     * map. On code 0 the dialog is dismissed and a MESSAGE_CORRECT message is passed on. On code
     * 1030022 a MESSAGE_ERROR message with an empty string is passed on. Any other code shows
     * getMsgX, and a network failure shows nothing. The success paths call createHongbaoCallback
     * without a null check, so callers supply one.
     */
    private static void requestRoomCreateRoomHongbao(final Context activityContext, String mRootid, String s, String s1, final Handler.Callback createHongbaoCallback, String content_hongbao, int type, final int hongbaoType) {
        Map<String, String> map = TelderoParams.getRoomCreateRoomHongbaoData(mRootid, s, s1, content_hongbao, String.valueOf(type));
        HttpRequestEngine.getInstance().postRequest(activityContext, map, TelderoCreateHongBao.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String message) {
                if (entity != null && entity.isSuccesses()) {
                    if (entity instanceof TelderoCreateHongBao) {
                        TelderoCreateHongBao data = (TelderoCreateHongBao) entity;
                        if (data != null && data.getData() != null && data.getData().getCode() == 0 && data.getData().getInfo() != null) {
                            TelderoCreateHongBao.DataBean.InfoBean info = data.getData().getInfo();
                            int value = info.getId();
                            String name = info.getName();
                            if (createHongBaodialog != null && createHongBaodialog.isShowing()) {
                                createHongBaodialog.dismiss();
                            }
                            // The map holds the id as a String, hongbaoType as a boxed Integer and
                            // name as a String; readers of the message cast each entry to match.
                            Map<String, Object> map = new HashMap<>();
                            map.put("hbid", value + "");
                            map.put("hongbaoType", hongbaoType);
                            map.put("name", name);
                            createHongbaoCallback.handleMessage(TelderoTools.getMessageData(TelderoFinalData.MESSAGE_CORRECT, map));
                        } else if (data != null && data.getData() != null && data.getData().getCode() == 1030022) {
                            createHongbaoCallback.handleMessage(TelderoTools.getMessageData(TelderoFinalData.MESSAGE_ERROR, ""));
                        } else {
                            if (data != null && data.getData() != null) {
                                TelderoTools.showToast(activityContext, data.getData().getMsgX());
                            }
                        }

                    }
                }
            }

            @Override
            public void onRequestFailed(String message) {

            }
        });
    }

}
