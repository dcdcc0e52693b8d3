/*
 * Builds and shows the app's reusable dialogs as static helpers: a web-page dialog with confirm
 * and cancel buttons, a bottom share sheet, a recharge prompt, a chat-room reconnect prompt and a
 * voice on/off sheet. For sharing, one of the two eight-argument showCommonShareDialog overloads
 * stores a video or a team id and a callback in static fields and raises a pending flag. The
 * seven-argument overload then takes and clears that flag, and hands it back only when a share
 * target is tapped, just before TelderoTools.doShareWork runs with shareListener. When the share
 * SDK reports success, shareListener posts a video share-count or group share-count request,
 * according to the armed flags. All state is static, so each field holds whatever the most recent
 * dialog call stored.
 */
package com.teldero.main.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.shop.TelderoQRCodeReceiptBean;
import com.teldero.main.entity.video.TelderoShareCallBack;
import com.teldero.main.manager.TelderoVideoUpdateManager;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.mine.recharge.TelderoRechargeCenterActivity;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.teldero.main.util.TelderoExpJavaScriptInterface;
import com.teldero.main.util.TelderoRechargeConfirmDialog;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 1.复用公用自定义Dialog
 */
public class TelderoCommonDialog {

    /**
     * Context of the latest share sheet or voice dialog; shareListener casts it to
     * TelderoBaseActivity, and the request callbacks use it for toasts and string resources.
     */
    private static Context mContext;
    /**
     * Pending marker set by the team overload and read then cleared as the sheet opens, so it only
     * says that the sheet now opening was asked for a team.
     */
    private static boolean addShareGroupRequestFlag;
    /**
     * Armed only when a share target is tapped in a team sheet; cleared on share error, cancel, or
     * once the group increase is posted.
     */
    public static boolean isAddShareGroupRequest;
    /**
     * Used twice: first as the pending marker set by the video overload and cleared as the sheet
     * opens, then re-armed when a target is tapped; cleared on error, cancel, or once the count is
     * posted.
     */
    private static boolean isAddShareVideoRequest;
    /**
     * Latest video passed to the video overload; nothing here clears it, so it stays set for later
     * sheets, and the video layout is chosen only when its id is non-empty and isFilmShare is
     * true.
     */
    private static TelderoHomePageVideoBean.Video videoInfo;
    /**
     * Callback of the latest eight-argument overload; calling the seven-argument overload directly
     * leaves whatever callback was stored before.
     */
    private static DialogCallback dialogListener;
    /**
     * Kept static so GetEntitySetMerchJPushCallback can relabel it when the voice request returns,
     * after the dialog has already been dismissed.
     */
    private static TextView tv_open_voice;//语音按钮

    /**
     * onDialogClick runs after a share has been handed to doShareWork; onDownloadSmallVideo runs
     * when the save-to-album entry of the video layout is tapped, and that entry is only visible
     * when a callback is set.
     */
    public interface DialogCallback {

        void onDialogClick();

        void onDownloadSmallVideo();
    }

    /**
     * Group id used for the share-count increase; onResult posts it only when it is non-null and
     * isAddShareGroupRequest is armed.
     */
    public static String teamId;
    /**
     * Index 0 serves both WEIXIN targets, 1 serves QQ and QZONE, 2 serves SINA; the click handler
     * requires the chosen package to be installed, except for SINA.
     */
    public static final String[] sharePackage = new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"};

    /**
     * Passed to every doShareWork call made from the share sheet, so its callbacks read the static
     * flags as they were when the target was tapped.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // On success, each armed flag leads to at most one request, because each callback method
        // clears its own flag before posting; a later result for the same share posts nothing.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            TelderoLogger.i("Share", "分享成功");
            //新增 小视频 分享次数
            if (videoInfo != null && videoInfo.getId() != null && isAddShareVideoRequest) {
                shareVideoCallback();
            }
            // 新增 分享计入 群成员数
            if (null != teamId && isAddShareGroupRequest) {
                shareGroupCallback();
            }
            ((TelderoBaseActivity) mContext).postUserCreatMemberOperation("2");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Clearing both flags here keeps a failed share from leaving them armed for a later
            // success.
            isAddShareGroupRequest = false;
            isAddShareVideoRequest = false;
            //分享失败的时候
            TelderoLogger.i("Share", "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            isAddShareGroupRequest = false;
            isAddShareVideoRequest = false;
            TelderoLogger.i("Share", "分享取消");
        }
    };

    /**
     * Clears the flag before posting so a repeated result does not post twice;
     * postAddGroupShareNumber clears it again before sending.
     */
    public static void shareGroupCallback() {
        isAddShareGroupRequest = false;
        postAddGroupShareNumber(mContext, teamId);
    }

    /**
     * Clears the flag, sets back to false the TelderoVideoUpdateManager marker that the click
     * handler set to true for video shares, then posts the count for the stored video.
     */
    public static void shareVideoCallback() {
        isAddShareVideoRequest = false;
        TelderoVideoUpdateManager.isToShareFilmVideo(false);
        postAddVideoShareNumber(mContext, videoInfo);
    }

    /**
     * 1.车分期 Dialog
     *
     * @param instance 上下文
     */

    public static void showCarPeriodizationDialog(Context instance, String url, View.OnClickListener okListener, View.OnClickListener cancleListener) {
        //  Init Dialog Layout
        View dialogView = LayoutInflater.from(instance).inflate(R.layout.teldero_dialog_car_periodization, null);
        // Can be closed by back or an outside tap; shown before initView wires the views, and
        // initView gets the dialog so each button and the root layout can dismiss it.
        Dialog dialogDescription = new Dialog(instance, R.style.common_dialog);
        dialogDescription.setCancelable(true);
        dialogDescription.setCanceledOnTouchOutside(true);
        dialogDescription.setContentView(dialogView);
        dialogDescription.show();
        initView(instance, url, dialogDescription, dialogView, okListener, cancleListener);

    }

    /**
     * Turns on JavaScript and DOM storage and exposes a TelderoExpJavaScriptInterface to page
     * scripts under the name "android"; the app cache limit is 8 * 1024 * 1024 = 8,388,608 bytes
     * in the context's cache directory.
     */
    private static void initWebView(Context instance, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAppCacheMaxSize(8 * 1024 * 1024);//缓存最多可以有8M
        settings.setAppCachePath(instance.getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);

        // setMediaPlaybackRequiresUserGesture is only called on API 17 and above, letting media
        // play without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);

        // Mixed-content mode exists only from API 21, so older versions keep their default.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        settings.setDisplayZoomControls(false);

        settings.setAllowFileAccess(true);

        settings.setLoadsImagesAutomatically(true);

        settings.setDefaultTextEncodingName("utf-8");

        settings.setDomStorageEnabled(true);

        TelderoExpJavaScriptInterface telderoExpJavaScriptInterface = new TelderoExpJavaScriptInterface();
        webView.addJavascriptInterface(telderoExpJavaScriptInterface, "android");
    }

    /**
     * Tapping the root layout only dismisses; confirm and cancel dismiss first and then forward
     * the click, and either listener may be null.
     */
    private static void initView(Context instance, String url, Dialog dialogDescription, View dialogView, View.OnClickListener okListener, View.OnClickListener cancleListener) {

        // 布局
        RelativeLayout relativeLayoutRoot = (RelativeLayout) dialogView.findViewById(R.id.relativeLayoutRoot);
        relativeLayoutRoot.setOnClickListener(v -> dialogDescription.dismiss());
        WebView webViewAgreement = (WebView) dialogView.findViewById(R.id.webViewAgreement);

        initWebView(instance, webViewAgreement);

        View textViewConfirm = dialogView.findViewById(R.id.textViewConfirm);
        View textViewCancel = dialogView.findViewById(R.id.textViewCancel);

        textViewConfirm.setOnClickListener(v -> {
            dialogDescription.dismiss();
            if (okListener != null) {
                okListener.onClick(v);
            }
        });
        textViewCancel.setOnClickListener(v -> {
            dialogDescription.dismiss();
            if (cancleListener != null) {
                cancleListener.onClick(v);
            }
        });

        // Both chrome callbacks add nothing beyond the default behaviour.
        webViewAgreement.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Set WebViewClient
        webViewAgreement.setWebViewClient(new WebViewClient() {
            // Both overloads defer to the default client; the request-based one passes the URL
            // string to the older overload, so the WebView itself handles navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView instance, String url) {
                return super.shouldOverrideUrlLoading(instance, url);
            }

            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView instance, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(instance, request.getUrl().toString());
            }
        });
        // Loads only a non-empty URL, and loads it unchanged whether or not it has a query string;
        // otherwise the page stays blank.
        if (!TelderoTools.isEmpty(url)) {
            if (url.contains("?")) {
                webViewAgreement.loadUrl(url);
            } else {
                webViewAgreement.loadUrl(url);
            }
        }
    }

    /**
     * The parameter hides the static field; shareVideoCallback passes the static value. With a
     * successful response, code 0 and info present, the server's sharecount is copied into the
     * video and handed to TelderoVideoUpdateManager.onUpdateFilmVideo; failures are ignored.
     */
    private static void postAddVideoShareNumber(Context instance, TelderoHomePageVideoBean.Video videoInfo) {
        HttpRequestEngine.getInstance().postRequest(instance, TelderoParams.getWChatLoginParams(videoInfo.getId()), TelderoShareCallBack.class, new RequestCallback() {

            @Override
            public void onRequestSuccess(BaseEntity entity, String msg) {
                if (entity instanceof TelderoShareCallBack) {
                    TelderoShareCallBack stickUp = (TelderoShareCallBack) entity;
                    if (stickUp.isSuccesses()) {
                        if (stickUp.getData().getCode() == 0) {
                            if (stickUp.getData().getInfo() != null) {
                                String sharecount = stickUp.getData().getInfo().getSharecount();
                                videoInfo.setSharecount(sharecount);
                                TelderoVideoUpdateManager.onUpdateFilmVideo(videoInfo);
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestFailed(String msg) {

            }
        });
    }

    /**
     * 分享后群分享数加一
     *
     * @param instance
     * @param groupId
     */
    public static void postAddGroupShareNumber(Context instance, String groupId) {
        // Clears the armed flag before the request so a later result for the same share does not
        // post again; the toast appears only on a successful response with code 0.
        isAddShareGroupRequest = false;
        HttpRequestEngine.getInstance().postRequest(instance, TelderoParams.getGroupShareIncreaseParams(groupId), TelderoBaseBeanNoInfo.class, new RequestCallback() {

            @Override
            public void onRequestSuccess(BaseEntity entity, String msg) {
                if (entity instanceof TelderoBaseBeanNoInfo) {
                    TelderoBaseBeanNoInfo info = (TelderoBaseBeanNoInfo) entity;
                    if (info.isSuccesses()) {
                        if (info.getData().getCode() == 0) {
                            TelderoTools.showToast(instance, "分享成功");
                        }
                    }
                }
            }

            @Override
            public void onRequestFailed(String msg) {

            }
        });
    }

    /**
     * 跳转到充值的对话框
     *
     * @param instance
     * @param title
     * @param content
     * @param positive
     */
    public static void ToRechargeDialog(final Context instance, String title, String content, String positive) {
        // Uses the confirm dialog's shared instance and blocks back and outside taps, so the user
        // must pick a button; both buttons dismiss and recycle the shared instance, and the
        // positive one also opens the recharge center.
        TelderoRechargeConfirmDialog dialog = TelderoRechargeConfirmDialog.getInstance(instance);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showConfirmDialog(instance, null, title, content, positive, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // BOOSOO充值中心
                TelderoRechargeCenterActivity.startTelderoRechargeCenterActivity(instance);
                TelderoRechargeConfirmDialog.recycleInstance();
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                TelderoRechargeConfirmDialog.recycleInstance();
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示分享Dialog
     *
     * @param instance
     * @param shareTitle
     * @param shareDescription
     * @param shareIcon
     * @param shareUrl
     */

    public static void showCommonShareDialog(Context instance, String shareTitle, String shareDescription, String shareIcon, String shareUrl, String shareContent, TelderoHomePageVideoBean.Video videoInfo, DialogCallback callback) {
        // Raises the pending video flag, sets the update manager's share marker back to false, and
        // stores the video and callback before opening the sheet with isFilmShare true.
        isAddShareVideoRequest = true;
        TelderoVideoUpdateManager.isToShareFilmVideo(false);
        TelderoCommonDialog.videoInfo = videoInfo;
        TelderoCommonDialog.dialogListener = callback;
        showCommonShareDialog(instance, shareTitle, shareDescription, shareIcon, shareUrl, shareContent, true);
    }

    public static void showCommonShareDialog(Context instance, String shareTitle, String shareDescription, String shareIcon, String shareUrl, String shareContent, String teamId, DialogCallback callback) {
        // Raises the pending group flag and stores the team id and callback; isFilmShare is false,
        // so the video layout is never used for a team share.
        addShareGroupRequestFlag = true;
        TelderoCommonDialog.teamId = teamId;
        TelderoCommonDialog.dialogListener = callback;
        showCommonShareDialog(instance, shareTitle, shareDescription, shareIcon, shareUrl, shareContent, false);
    }

    /**
     * Shows the share sheet at the bottom of the screen; a tap either copies the link, requests a
     * download, or shares through the chosen target and then dismisses.
     */
    public static void showCommonShareDialog(final Context instance, final String shareTitle, final String shareDescription, final String shareIcon, final String shareUrl, String shareContent, boolean isFilmShare) {
        // One-element arrays act as mutable holders because the anonymous listener can only
        // capture effectively final locals; descriptionHolder becomes " " for a SINA share of a
        // video.
        final String[] descriptionHolder = new String[]{shareDescription};
        final int[] isShowSina = new int[]{0};
        mContext = instance;
        // The flags belong to this dialog only, so one closed without sharing leaves none for a later share.
        final boolean videoShare = isAddShareVideoRequest;
        final boolean groupShare = addShareGroupRequestFlag;
        isAddShareVideoRequest = false;
        addShareGroupRequestFlag = false;
        final SHARE_MEDIA[] share_media = new SHARE_MEDIA[1];
        // 小视频分享时弹框里带有保存到相册
        View shareDialogView = null;
        TextView textDownloadToAlbum = null;
        // The video layout, with its save-to-album entry, is used only for a video share with a
        // stored video id; the entry is invisible but keeps its space when no callback is set.
        if (videoInfo != null && !TelderoTools.isEmpty(videoInfo.getId()) && isFilmShare) {
            shareDialogView = LayoutInflater.from(instance).inflate(R.layout.teldero_dialog_show_vertical_small_live_function_share, null);
            textDownloadToAlbum = (TextView) shareDialogView.findViewById(R.id.textDownloadToAlbum);
            if (dialogListener == null) {
                textDownloadToAlbum.setVisibility(View.INVISIBLE);
            } else {
                textDownloadToAlbum.setVisibility(View.VISIBLE);
            }
        } else {
            shareDialogView = LayoutInflater.from(instance).inflate(R.layout.teldero_dialog_show_vertical_live_function_share, null);
        }

        Dialog shareDialog = new Dialog(instance, R.style.common_dialog);

        shareDialog.setContentView(shareDialogView);
        shareDialog.show();
        // Both names refer to the same dialog as shareDialog.
        final Dialog dialogShare = shareDialog;
        final Dialog dialogShareVideoFunction = dialogShare;

        // Init View
        TextView textViewUrl = (TextView) shareDialogView.findViewById(R.id.textViewUrl);
        TextView textViewFriend = (TextView) shareDialogView.findViewById(R.id.textViewFriend);
        TextView textViewWechat = (TextView) shareDialogView.findViewById(R.id.textViewWechat);
        TextView textViewSina = (TextView) shareDialogView.findViewById(R.id.textViewSina);
        TextView textViewQQ = (TextView) shareDialogView.findViewById(R.id.textViewQQ);
        TextView textViewZone = (TextView) shareDialogView.findViewById(R.id.textViewZone);
        TextView tv_share_content = (TextView) shareDialogView.findViewById(R.id.tv_share_content);
        // A null shareContent keeps the layout's own text.
        if (shareContent != null) {
            tv_share_content.setText(shareContent);
        }
        View.OnClickListener shareClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String packageName = "";
                // Sets the package to check and the target; the link entry copies right away, and
                // save-to-album falls to default with a null target.
                switch (v.getId()) {
                    case R.id.textViewUrl:
                        copyUrlToClipboard(shareUrl, instance);
                        break;
                    case R.id.textViewFriend:
                        packageName = sharePackage[0];
                        share_media[0] = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case R.id.textViewWechat:
                        packageName = sharePackage[0];
                        share_media[0] = SHARE_MEDIA.WEIXIN;
                        break;
                    case R.id.textViewSina:
                        packageName = sharePackage[2];
                        share_media[0] = SHARE_MEDIA.SINA;
                        isShowSina[0] = 1;
                        break;
                    case R.id.textViewQQ:
                        packageName = sharePackage[1];
                        share_media[0] = SHARE_MEDIA.QQ;
                        break;
                    case R.id.textViewZone:
                        packageName = sharePackage[1];
                        share_media[0] = SHARE_MEDIA.QZONE;
                        break;
                    default:
                        share_media[0] = null;
                        break;
                }
                // Link copy and save-to-album skip sharing and go straight to dismissing;
                // save-to-album notifies the callback only if one is set.
                if (v.getId() == R.id.textViewUrl || v.getId() == R.id.textDownloadToAlbum) {
                    if (v.getId() == R.id.textDownloadToAlbum && dialogListener != null) {
                        dialogListener.onDownloadSmallVideo();
                    }
                } else {
                    // SINA needs no installed package; any other target without its package shows
                    // a toast and returns early, leaving the sheet open so another target can be
                    // tried.
                    if (share_media[0] == SHARE_MEDIA.SINA || TelderoTools.checkApkExist(instance, packageName)) {
                        if (isShowSina[0] == 1 && isFilmShare) {
                            descriptionHolder[0] = " ";
                        }
                        // The flags are set back from this sheet's copies just before sharing, so
                        // shareListener sees only what this sheet was opened for.
                        isAddShareGroupRequest = groupShare;
                        isAddShareVideoRequest = videoShare;
                        TelderoTools.doShareWork((Activity) instance, shareTitle, descriptionHolder[0], shareIcon, shareUrl, share_media[0], shareListener, packageName);
                        // For a video share the update manager's marker is set to true;
                        // shareVideoCallback or the next video overload sets it back to false.
                        if (isFilmShare) {//若是短视频分享则走这个逻辑
                            TelderoVideoUpdateManager.isToShareFilmVideo(true);
                        }
                        if (dialogListener != null) {
                            dialogListener.onDialogClick();
                        }

                    } else {
                        TelderoTools.showToast(instance, "您还没有安装该应用哦");
                        return;
                    }
                }
                // Every path that reaches here closes the sheet, so each sheet makes at most one
                // share.
                dialogShareVideoFunction.dismiss();
                addShareGroupRequestFlag = false;
            }
        };

        // The save-to-album entry exists only in the video layout, so it is null otherwise and
        // gets no listener.
        if (textDownloadToAlbum != null) {
            textDownloadToAlbum.setOnClickListener(shareClickListener);
        }
        if (textViewUrl != null)
            textViewUrl.setOnClickListener(shareClickListener);
        if (textViewFriend != null)
            textViewFriend.setOnClickListener(shareClickListener);
        if (textViewWechat != null)
            textViewWechat.setOnClickListener(shareClickListener);
        if (textViewSina != null)
            textViewSina.setOnClickListener(shareClickListener);
        if (textViewQQ != null)
            textViewQQ.setOnClickListener(shareClickListener);
        if (textViewZone != null)
            textViewZone.setOnClickListener(shareClickListener);

        // Runs after show(): removes decor padding and makes the window full width at the bottom
        // of the screen.
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    //复制链接至剪切板
    @SuppressLint("NewApi")
    private static void copyUrlToClipboard(String url, Context instance) {
        // Above HONEYCOMB (API 11) the content ClipboardManager stores a labelled plain-text clip;
        // API 11 and below, because the check is strictly greater, use the legacy text clipboard;
        // both then show the copy-success toast.
        String copyStatus = instance.getResources().getString(R.string.string_copy_success);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion > Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) instance
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("分享链接", url);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) instance
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(url);
        }
        TelderoTools.showToast(instance, copyStatus);
    }

    /**
     * 聊天室重新连接
     *
     * @param instance
     */
    public static void showLoginTimAgain(Context instance, final Handler.Callback callback) {
        // Returns without showing when the context is a finishing Activity; a non-Activity context
        // goes on and shows the dialog.
        if (instance != null && instance instanceof Activity) {
            if (((Activity) instance).isFinishing()) {
                return;
            }
        }
        // Not cancelable, so it closes only through one of its two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(instance, R.style.common_dialog1);
        builder.setCancelable(false);
        View dialogConfirm = LayoutInflater.from(instance).inflate(R.layout.teldero_dialog_confirm, null);
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogConfirm);
        dialog.show();

        TextView textViewTitle = (TextView) dialogConfirm.findViewById(R.id.textViewTitle);
        TextView textViewPositive = (TextView) dialogConfirm.findViewById(R.id.textViewPositive);
        TextView textViewNegative = (TextView) dialogConfirm.findViewById(R.id.textViewNegative);
        TextView textViewMessage = (TextView) dialogConfirm.findViewById(R.id.textViewMessage);

        textViewTitle.setText("聊天室加载失败，是否重新连接？");
        textViewMessage.setVisibility(View.GONE);
        textViewPositive.setText("重新连接");
        textViewNegative.setText("忽略");

        textViewPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The message with what MESSAGE_CORRECT goes straight to callback.handleMessage on
                // this thread, not through a Handler queue, so callback must be non-null; the
                // dialog is dismissed after it returns.
                Message msg = new Message();
                msg.what = TelderoFinalData.MESSAGE_CORRECT;
                callback.handleMessage(msg);
                dialog.dismiss();
            }
        });

        textViewNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示聊天室开启语音，关闭语音弹框
     *
     * @param instance
     * @param isVoiceOpen
     */
    public static void showCommonOpenVoiceDialog(Context instance, boolean isVoiceOpen) {
        // The label reflects the state passed in: when voice is on, the button offers to close it,
        // and when off, to open it.
        mContext = instance;
        // 1. 初始化布局文件
        View dialogView = LayoutInflater.from(instance).inflate(R.layout.teldero_dialog_open_voice, null);
        tv_open_voice = (TextView) dialogView.findViewById(R.id.tv_open_voice);
        TextView tv_action1 = (TextView) dialogView.findViewById(R.id.tv_action1);
        if (isVoiceOpen) {
            tv_open_voice.setText(instance.getResources().getString(R.string.string_close_voice));
        } else {
            tv_open_voice.setText(instance.getResources().getString(R.string.string_open_voice));

        }

// 2. 初始化对话框
        Dialog dialogOpenVoice = new Dialog(instance, R.style.common_dialog);
        dialogOpenVoice.setContentView(dialogView);
        dialogOpenVoice.show();
        // 3. 绑定点击事件监听器
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_open_voice://开启/关闭语音
                        // Sends the toggle request and dismisses at once; the label and
                        // TelderoWebActivity.isOpenVoice are set later from the server's answer,
                        // not from this tap.
                        HttpRequestEngine.getInstance().postRequest(mContext, TelderoParams.getEntitySetMerchJPushParams(), TelderoQRCodeReceiptBean.class, new GetEntitySetMerchJPushCallback());
                        dialogOpenVoice.dismiss();
                        break;
                    case R.id.tv_action1://取消
                        dialogOpenVoice.dismiss();
                        break;
                }
            }
        };
        tv_open_voice.setOnClickListener(clickListener);
        tv_action1.setOnClickListener(clickListener);
// 4. 设置窗体显示的大小和位置

        Window dialogWindow = dialogOpenVoice.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 语音推送开关的请求回调
     */
    private static class GetEntitySetMerchJPushCallback implements RequestCallback {

        /**
         * The server's answer decides the state: an is_getjpush of "1" shows the close label and
         * sets isOpenVoice true, and any other value shows the open label and sets it false. An
         * unsuccessful response shows its message when there is one.
         */
        @Override
        public void onRequestSuccess(BaseEntity entity, String msg) {
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoQRCodeReceiptBean) {
                    TelderoQRCodeReceiptBean user = (TelderoQRCodeReceiptBean) entity;
                    if (user != null) {
                        if (user.getData() != null) {
                            if (user.getData().getCode() == 0) {
                                if ("1".equals(user.getData().getInfo().getIs_getjpush())) {//获取返回的结果 改变状态
                                    tv_open_voice.setText(mContext.getResources().getString(R.string.string_close_voice));
                                    TelderoWebActivity.isOpenVoice = true;
                                } else {
                                    tv_open_voice.setText(mContext.getResources().getString(R.string.string_open_voice));
                                    TelderoWebActivity.isOpenVoice = false;
                                }
                            }
                        }
                    }
                }
            } else {
                if (entity.getMsg() != null) {
                    TelderoTools.showToast(mContext, entity.getMsg());
                }
            }
        }

        @Override
        public void onRequestFailed(String msg) {
            // A failed request only shows its message; the label and isOpenVoice keep their
            // earlier values.
            TelderoTools.showToast(mContext, msg);
        }
    }

}
