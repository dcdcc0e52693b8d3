/*
 * A bottom dialog that slides in two buttons, one for starting a live broadcast and one for
 * recording a short video, and dismisses itself once the close animation ends. The live button
 * first makes sure camera, microphone and storage permissions are held, then posts a merchant
 * check. Depending on the returned code, it opens the live start screen, opens a web page, or
 * offers to resume or end an unfinished broadcast. The video button posts a separate check that
 * sets recording limits and saved merchant values before opening the recorder. A face-verification
 * chain also lives here: it fetches an auth token, records a compare value, runs the verification
 * SDK, and then fetches the compare value again to decide whether to report the audit result.
 */
package com.teldero.main.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.security.rp.RPSDK;
import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoErrorCode;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.live.TelderoEndLive;
import com.teldero.main.entity.live.TelderoEntityAuthInfo;
import com.teldero.main.entity.live.TelderoEntityAuthToken;
import com.teldero.main.entity.live.TelderoMerchCheck;
import com.teldero.main.entity.live.TelderoStartLive;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.base.TelderoBaseBottomDialogFragment;
import com.teldero.main.ui.live.TelderoAnchorsEndActivity;
import com.teldero.main.ui.live.TelderoAnchorsHorizontalActivity;
import com.teldero.main.ui.live.TelderoAnchorsVerticalActivity;
import com.teldero.main.ui.live.TelderoLiveStartActivity;
import com.teldero.main.ui.user.certification.TelderoFaceRecognitionResultActivity;
import com.teldero.main.ui.video.small_video.TelderoSmallVideoRecordActivity;
import com.teldero.main.ui.video.small_video.TelderoSmallVideoTipDialogFragment;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.easypermissions.TelderoEasyPermissions;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.List;

/**
 * The fragment serves as its own click, touch, permission-result and tip-dialog listener, so every
 * callback below is routed back into this one class.
 */
public class TelderoOpenLiveFragment extends TelderoBaseBottomDialogFragment implements View.OnClickListener, View.OnTouchListener, TelderoEasyPermissions.PermissionCallbacks, TelderoSmallVideoTipDialogFragment.Listener {
    @Override
    protected int getLayoutRes() {
        // The layout must contain rl_view, l_open_live, l_pat_video, iv_close and l_close, because
        // onFindView looks up each of them by id.
        return R.layout.teldero_dialog_open_live;
    }


    /**
     * These animations are loaded in initAnimation. Once mButtonOutAnimation ends, its listener
     * dismisses the dialog.
     */
    private Animation mButtonInAnimation;
    private Animation mButtonOutAnimation;
    private Animation mButtonScaleLargeAnimation;
    private Animation mButtonScaleSmallAnimation;
    private Animation mCloseRotateAnimation;

    /**
     * Cleared while the live merchant check request is outstanding, and set back to true on every
     * success and failure path of that request.
     */
    private boolean couldCheck = true;
    private LinearLayout lOpenLive;
    private LinearLayout lPatVideo;
    private ImageView ivClose;
    /**
     * Holds the goods count from the most recent successful live check, even when that value is
     * null.
     */
    private String goodsCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a TelderoBaseActivity, or this cast throws. Toasts, the web page and
        // progress dialogs below go through it.
        baseActivity = (TelderoBaseActivity) getActivity();
    }

    private RelativeLayout rl_view;

    @Override
    protected void onFindView(View view) {
        // Must run before openPanelView, which starts mButtonInAnimation; without it the animation
        // fields are still null.
        initAnimation();
        rl_view = view.findViewById(R.id.rl_view);
        lOpenLive = view.findViewById(R.id.l_open_live);
        lPatVideo = view.findViewById(R.id.l_pat_video);
        ivClose = view.findViewById(R.id.iv_close);
        View lClose = view.findViewById(R.id.l_close);
        lOpenLive.setOnClickListener(this);
        lPatVideo.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        lClose.setOnClickListener(this);
        // The touch listeners only run press animations and return false, so the click listeners
        // on the same views still receive the tap.
        lOpenLive.setOnTouchListener(this);
        lPatVideo.setOnTouchListener(this);
        openPanelView();
    }

    @Override
    protected void onInit() {

    }

    /**
     * Assigned in onCreate from the host activity, and used for toasts, web pages and progress
     * dialogs in the callbacks below.
     */
    private TelderoBaseActivity baseActivity;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l_open_live:
                // A fast second tap is ignored. The progress dialog opened here is closed either
                // by RequestCheckMerch, when it has to ask for permissions, or by the network
                // callbacks.
                if (!TelderoTools.isFastDoubleClick2()) {
                    showProgressDialog(getActivity(), "请求中...", false);
                    RequestCheckMerch();
                }
                break;
            case R.id.l_pat_video:
                // smallCheck stays false until RequestSmallCheckMerch reports success or failure,
                // so repeated taps cannot start a second video check in the meantime.
                if (smallCheck) {
                    smallCheck = false;
                    RequestSmallCheckMerch();
                }
                break;
            case R.id.iv_close:
            // Both close targets play only the out animation here; the actual dismiss comes from
            // that animation's end listener.
            case R.id.l_close:
                closePanelView();
                break;
            default:
                break;
        }
    }

    /**
     * Guard for the short-video check: it starts true, is cleared in onClick and is restored in
     * both request callbacks.
     */
    private boolean smallCheck = true;

    /**
     * Reads a TelderoMerchCheck result: code 0 opens the recorder, ERROR_CODE_1140001 may open a
     * web page, and any other code or a missing info block shows the server message.
     */
    private void dealSmallVideoMerchCheckData(BaseEntity entityObj) {
        if (entityObj instanceof TelderoMerchCheck) {
            TelderoMerchCheck merchCheck = (TelderoMerchCheck) entityObj;
            if (merchCheck == null || merchCheck.getData() == null) {
                return;
            }
            TelderoMerchCheck.DataBean.InfoBean info = merchCheck.getData().getInfo();
            if (info != null) {
                if (merchCheck.getData().getCode() == 0) {
                    // 最大和最小录制时间,
                    TelderoFinalData.VIDEO_RECORD_MIN_DURATION = merchCheck.getData().getInfo().getLeasttime();
                    TelderoFinalData.VIDEO_RECORD_MAX_DURATION = merchCheck.getData().getInfo().getLongtime();
                    // The recording limits are set whether or not the fragment is attached, but
                    // the saved values, the recorder launch and the dismiss all need a context.
                    if (getContext() != null) {
                        TelderoShareData.saveString("goods_count", info.getGoodcount());
                        TelderoShareData.saveString("is_city_merch", info.getIscitymerch());
                        TelderoShareData.saveString("city_merch_id", info.getCitymerchid());
                        TelderoSmallVideoRecordActivity.startSmallVideoRecordActivity(getContext());
                        dismiss();
                    }
                } else if (merchCheck.getData().getCode() == TelderoErrorCode.ERROR_CODE_1140001) {
                    if (info != null && info.getUrl() != null && !info.getUrl().equals("1")) {
                        baseActivity.startWebActivity(info.getUrl());
                    }

                } else {
                    baseActivity.showToast(merchCheck.getData().getMsgX());
                }
            } else {
                // With no info block, the code is not examined at all and only msgX is shown.
                baseActivity.showToast(merchCheck.getData().getMsgX());
            }
        }
    }

    /**
     * Posts the short-video merchant check and passes the entity on only when isSuccesses holds;
     * otherwise the top-level getMsg text is toasted.
     */
    private void RequestSmallCheckMerch() {
        postRequest(TelderoParams.smallVideoCheckMerch(), TelderoMerchCheck.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entityObj, String method) {
                if (entityObj.isSuccesses()) {
                    dealSmallVideoMerchCheckData(entityObj);
                } else {
                    baseActivity.showToast(entityObj.getMsg());
                }
                // Reset after both branches, so the next tap can check again whatever the outcome
                // was.
                smallCheck = true;
            }

            @Override
            public void onRequestFailed(String msg) {
                baseActivity.showToast(msg);
                smallCheck = true;
            }
        });
    }

    private void clickRequestPermission() {
        // Opens the system application details settings for this package in a new task without
        // history, so the user can grant permissions that were refused.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        localIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        startActivity(localIntent);
    }

    /**
     * The permission request and onRequestPermissionsResult both use the literal 1 as the request
     * code.
     */
    private static final int REQUEST_SD = 1;
    /**
     * Rebuilt on each live tap; onRequestPermissionsResult reads it, so it must be set before any
     * permission result arrives.
     */
    private String[] perms;

    private void RequestCheckMerch() {
        perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (TelderoEasyPermissions.hasPermissions(getContext(), perms)) {
            RequestMerchCheckMerch();
        } else {
            // No network call follows on this path, so the progress dialog opened in onClick is
            // closed right away.
            TelderoEasyPermissions.requestPermissions(this,
                    "需要获取相关权限", 1, perms);
            closeProgressDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to TelderoEasyPermissions with this fragment as the callbacks
        // receiver, before the live check is retried below.
        TelderoEasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (requestCode == 1) {
            // The number of permissions reported is compared with the number asked for, and the
            // check only runs once all of them are held.
            if (permissions.length == perms.length) {
                if (TelderoEasyPermissions.hasPermissions(getContext(), perms)) {
                    RequestMerchCheckMerch();
                }
            } else {
                // When the result arrays hold a different number of entries than were asked for,
                // the same three permissions are requested again.
                TelderoEasyPermissions.requestPermissions(this,
                        "需要获取相关权限", 1, perms);
            }
        }
    }


    /**
     * Posts the live merchant check with the argument "0". The progress dialog from onClick is
     * closed on success, on an unsuccessful entity and on failure alike.
     */
    private void RequestMerchCheckMerch() {
        couldCheck = false;
        postRequest(TelderoParams.getMerchCheckMerchData("0"), TelderoMerchCheck.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entityObj, String method) {
                closeProgressDialog();
                if (entityObj.isSuccesses()) {
                    dealMerchCheckMerchData(entityObj);
                    couldCheck = true;
                } else {
                    baseActivity.showToast(entityObj.getMsg());
                    couldCheck = true;
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                baseActivity.showToast(msg);
                couldCheck = true;
                closeProgressDialog();
            }
        });
    }

    /**
     * Code 0 launches the live start screen with the goods count, ERROR_CODE_1140001 may open a
     * web page, and ERROR_CODE_1140003 may offer to resume a broadcast. Other codes that do come
     * with info produce no message.
     */
    private void dealMerchCheckMerchData(BaseEntity entityObj) {
        if (entityObj instanceof TelderoMerchCheck) {
            TelderoMerchCheck merchCheck = (TelderoMerchCheck) entityObj;
            if (merchCheck == null || merchCheck.getData() == null) {
                return;
            }
            if (merchCheck.getData().getInfo() != null) {
                TelderoMerchCheck.DataBean.InfoBean info = merchCheck.getData().getInfo();
                if (merchCheck.getData().getCode() == 0) {
                    // goodsCount is stored even when null, but the start screen is only launched,
                    // and the dialog only dismissed, when the count is present.
                    goodsCount = info.getGoodscount();
                    if (info.getGoodscount() != null) {
                        TelderoLiveStartActivity.startLiveStartActivity(getContext(), info.getGoodscount());
                        // dismissAllowingStateLoss lets the dismiss go through even if the host
                        // has already saved its state by the time the response arrives.
                        dismissAllowingStateLoss();
                    }
                } else if (merchCheck.getData().getCode() == TelderoErrorCode.ERROR_CODE_1140001) {
                    if (info.getUrl() != null && !info.getUrl().equals("1")) {
                        baseActivity.startWebActivity(info.getUrl());
                    }
                } else if (merchCheck.getData().getCode() == TelderoErrorCode.ERROR_CODE_1140003) {
                    // A live id that is null or equal to the string "0" shows no dialog, so
                    // nothing visible happens for this code in those cases.
                    if (info.getLiveid() != null && !info.getLiveid().equals("0")) {
                        showKeepLiveDialog(info.getLiveid());
                    }
                }
            } else {
                // An info block that is missing means the code is ignored and msgX is toasted.
                baseActivity.showToast(merchCheck.getData().getMsgX());
            }
        }
    }


    /**
     * ************************************** 人脸识别的逻辑 ***************************************
     */

    private void getEntityAuthToken() {
        // First step of face verification: the token from a code 0 reply is passed to
        // getEntityAuthInfo with first set to true, which records the current compare value before
        // the SDK runs.
        postRequest(TelderoParams.getEntityAuthToken(),
                TelderoEntityAuthToken.class,
                new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String s) {
                        Activity mActivity = getActivity();
                        // If the host activity is gone or finishing, the reply is dropped without
                        // any message.
                        if (mActivity == null || mActivity.isFinishing()) {

                            return;
                        }

                        if (baseEntity == null) {
                            return;
                        }
                        if (!baseEntity.isSuccesses()) {
                            Toast.makeText(getActivity(), baseEntity.getMsg() + "", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if ((baseEntity instanceof TelderoEntityAuthToken)) {
                            TelderoEntityAuthToken entityAuthToken = (TelderoEntityAuthToken) baseEntity;
                            if (entityAuthToken == null || entityAuthToken.getData() == null) {
                                return;
                            }
                            if (entityAuthToken.getData().getCode() == 0) {
                                String auth_token = entityAuthToken.getData().getInfo().getEntityAuthToken();

                                // 调用 getEntityAuthInfo接口，获取认证图片，进行图片比较
                                getEntityAuthInfo(true, null, auth_token);

                            } else {
                                if (entityAuthToken != null && entityAuthToken.getData() != null) {
                                    Toast.makeText(getActivity(), entityAuthToken.getData().getMsgX() + "", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // A successful reply that is not a TelderoEntityAuthToken only shows
                            // its top-level message.
                            Toast.makeText(getActivity(), baseEntity.getMsg() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onRequestFailed(String s) {
                        Toast.makeText(getActivity(), s + "", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Creates a WebView on the application context and resumes WebView timers before starting
     * RPSDK with the token. The WebView is destroyed once the audit result comes back.
     */
    private void startRP(String entityAuthToken) {
        //检测开始
        final WebView webView = new WebView(TelderoMyApplication.getApplication());
        webView.resumeTimers();
        RPSDK.start(entityAuthToken,
                getActivity(),
                new RPSDK.RPCompletedListener() {
                    @Override
                    public void onAuditResult(RPSDK.AUDIT audit) {
                        // The result is not acted on directly: the compare value is fetched again
                        // with first set to false, and auditData runs only if that value has
                        // changed.
                        getEntityAuthInfo(false, audit,
                                entityAuthToken);
                        webView.destroy();
                    }
                });
    }

    /**
     * setEntityAuthNum is posted for every audit value that reaches here. Only AUDIT_PASS and
     * AUDIT_FAIL open the result screen; the remaining states do nothing.
     */
    private void auditData(RPSDK.AUDIT audit) {
        setEntityAuthNum();

        if (audit == RPSDK.AUDIT.AUDIT_PASS) { // 认证通过
            TelderoFaceRecognitionResultActivity.startFaceRecognitionResultActivity(getActivity(), RPSDK.AUDIT.AUDIT_PASS);

        } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) { // 认证不通过
            TelderoFaceRecognitionResultActivity.startFaceRecognitionResultActivity(getActivity(), RPSDK.AUDIT.AUDIT_FAIL);

        } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) { // 认证中

        } else if (audit == RPSDK.AUDIT.AUDIT_NOT) { // 未认证

        } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) { // 系统异常
        }

    }

    /**
     * img1 holds the compare value from before the SDK run and img2 the one from after it.
     * getEntityAuthInfo compares the two.
     */
    String img1;
    String img2;

    /**
     * With first true, the compare value goes into img1 and the SDK is started. With first false,
     * it goes into img2, and auditData runs only when img2 differs from img1. For example, "a"
     * before and "a" after reports nothing, while "a" then "b" reports the audit.
     */
    private void getEntityAuthInfo(boolean first, final RPSDK.AUDIT audit, final String entityAuthToken) {
        postRequest(TelderoParams.getEntityAuthInfo(),
                TelderoEntityAuthInfo.class,
                new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String s) {

                        if (baseEntity != null && baseEntity.isSuccesses()) {
                            if (baseEntity instanceof BaseEntity) {
                                TelderoEntityAuthInfo authInfo = (TelderoEntityAuthInfo) baseEntity;
                                if (authInfo == null || authInfo.getData() == null) {
                                    return;
                                }
                                if (authInfo.getData().getCode() == 0) {
                                    if (authInfo.getData().getInfo() != null) {
                                        String compare_value = "";
                                        if (authInfo.getData().getInfo().getEntityAuthInfo() != null){
                                            compare_value = authInfo.getData().getInfo().getEntityAuthInfo().getCompare_value();
                                        }
                                        if (first) {
                                            img1 = compare_value;
                                            startRP(entityAuthToken);
                                        } else {
                                            img2 = compare_value;
                                            if (!img2.equals(img1)) {
                                                auditData(audit);
                                            }
                                        }
                                    }

                                }


                            }
                        }

                    }

                    @Override
                    public void onRequestFailed(String s) {
                        // Uses the application context, so the toast can still be shown when the
                        // fragment is no longer attached.
                        Toast.makeText(TelderoMyApplication.getApplication(), s + "", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Posts the count update. Its success reply is ignored, and only a failure is toasted.
     */
    private void setEntityAuthNum() {
        postRequest(TelderoParams.setEntityAuthNum(),
                BaseEntity.class,
                new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String s) {

                    }

                    @Override
                    public void onRequestFailed(String s) {
                        Toast.makeText(getActivity(), s + "", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * "Yes" resumes the existing room through requestStartMerchRoomData, and "No" ends it through
     * requestEndLiveData. Both use the same live id, and nothing is shown if the activity is gone
     * or finishing.
     */
    private void showKeepLiveDialog(String liveId) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        } else {

            new TelderoConfirmDialog(activity).showConfirmDialog(activity, "是否继续直播？", null, "是", "否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestStartMerchRoomData(liveId);
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestEndLiveData(liveId);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 商家开始直播
     */

    private void requestStartMerchRoomData(String liveId) {
        // The progress dialog belongs to the host activity and is closed in both callbacks; a
        // failure shows no message of its own.
        baseActivity.showProgressDialog(TelderoResUtil.getString(R.string.waiting));
        postRequest(TelderoParams.getStartMerchRoomData(liveId), TelderoStartLive.class,
                new RequestCallback() {

                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String method) {
                        baseActivity.closeProgressDialog();
                        dealStartMerchRoomData(baseEntity);
                    }

                    @Override
                    public void onRequestFailed(String value) {
                        baseActivity.closeProgressDialog();
                    }
                });
    }

    /**
     * room_type "1" opens the vertical anchor screen and "0" the horizontal one; any other value
     * opens nothing. The dialog is dismissed whenever info is present, even if the activity was
     * finishing and no screen was started.
     */
    private void dealStartMerchRoomData(BaseEntity localBaseEntity) {
        if (localBaseEntity instanceof TelderoStartLive) {
            TelderoStartLive bean = (TelderoStartLive) localBaseEntity;
            if (bean == null || bean.getData() == null) {
                return;
            }
            if (bean.getData().getCode() == 0) {
                if (bean.getData().getInfo() != null) {
                    TelderoStartLive.DataBean.InfoBean startLiveInfo = bean.getData().getInfo();
                    Activity mActivity = getActivity();
                    if (mActivity != null && !mActivity.isFinishing()) {

                        // 1=竖屏
                        if (startLiveInfo.getRoom_type().equals("1")) {
                            TelderoAnchorsVerticalActivity.startAnchorsVerticalActivity(getContext(), startLiveInfo, true, 5,3, true, null, 0);
                        } else if (startLiveInfo.getRoom_type().equals("0")) {
                            // 横屏
                            TelderoAnchorsHorizontalActivity.startAnchorsHorizontalActivity(getContext(),
                                    startLiveInfo);
                        }
                    }
                    dismiss();
                }
            } else {
                // A non-zero code leaves the dialog open and shows msgX.
                baseActivity.showToast(bean.getData().getMsgX());
            }

        }
    }

    /**
     * Ends the unfinished broadcast. The live id is passed on so the end screen can show it
     * together with the returned info.
     */
    private void requestEndLiveData(String liveId) {
        postRequest(TelderoParams.getMerchEndMerchRoomData(liveId), TelderoEndLive.class,
                new RequestCallback() {

                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String method) {
                        if (baseEntity.isSuccesses()) {
                            dealEndLiveData(baseEntity, liveId);
                        } else {
                            baseActivity.showToast(baseEntity.getMsg());
                        }
                    }

                    @Override
                    public void onRequestFailed(String value) {
                        baseActivity.showToast(value);
                    }
                });
    }


    /**
     * Opens the end screen only when the reply carries info; unlike the start path, it does not
     * dismiss this dialog.
     */
    private void dealEndLiveData(BaseEntity localBaseEntity, String liveId) {
        if (localBaseEntity instanceof TelderoEndLive) {
            TelderoEndLive bean = (TelderoEndLive) localBaseEntity;
            if (bean == null || bean.getData() == null) {
                return;
            }
            if (bean.getData().getInfo() != null) {
                TelderoAnchorsEndActivity.startAnchorsEndActivity(getContext(), bean.getData().getInfo(), liveId);

            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                v.startAnimation(mButtonScaleLargeAnimation);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                v.startAnimation(mButtonScaleSmallAnimation);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.clearAnimation();
                    }
                }, 150);
                break;
            }
            case MotionEvent.ACTION_MOVE:
            default: {
                break;
            }
        }
        return false;
    }

    // -------------------------------------------------------------------------------------------
    // ------------------------------------------ Animation ------------------------------------------
    // -------------------------------------------------------------------------------------------
    private void openPanelView() {
        // rl_view is made visible before the two buttons start their shared in animation.
        rl_view.setVisibility(View.VISIBLE);
        lOpenLive.startAnimation(mButtonInAnimation);
        lPatVideo.startAnimation(mButtonInAnimation);
    }

    /**
     * Both buttons play the same out animation object, whose end listener dismisses the dialog, so
     * closing waits for the animation to finish.
     */
    private void closePanelView() {
        lOpenLive.startAnimation(mButtonOutAnimation);
        lPatVideo.startAnimation(mButtonOutAnimation);
    }

    private void initAnimation() {
        mButtonInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.teldero_button_in);
        mButtonOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.teldero_button_out);
        mButtonScaleLargeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.teldero_button_scale_to_large);
        mButtonScaleSmallAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.teldero_button_scale_to_small);
        mCloseRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.teldero_close_rotate);

        mButtonOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This dismiss is the only exit taken by the close buttons.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When any permission is refused, a tip dialog is shown with request code 0. Its OK button
        // leads to the app settings page through onClickOk.
        if (perms.size() > 0) {
            TelderoSmallVideoTipDialogFragment.createInstance(0, TelderoResUtil.getString(R.string.live_permission_tip), TelderoResUtil.getString(R.string.setting), false).show(getChildFragmentManager(), "live_permission");
        }
    }

    @Override
    public void onClickOk(int requestCode) {
        clickRequestPermission();
    }

    @Override
    public void onClickCancel(int requestCode) {

    }
}
