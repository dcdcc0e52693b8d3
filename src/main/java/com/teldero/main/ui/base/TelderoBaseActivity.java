/*
 * Gives every screen shared plumbing. onCreate adds the activity to the application's
 * open-activity list and registers it for user-info and cart-count updates, measures the screen
 * and status bar, and can start location; setContentView then wires the common title bar and runs
 * the four init hooks. Network calls go through the shared HttpRequestEngine with this activity as
 * context, and the engine reports an invalid session back here, which clears the stored user,
 * closes every listed activity and opens login. It also holds helpers for a progress dialog,
 * switching fragments by tag, image loading, keyboard hiding and WebView setup.
 */
package com.teldero.main.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.HttpConfig;
import com.http.engine.HttpRequestEngine;
import com.http.engine.HttpUserInvalidListener;
import com.http.engine.HttpsEnv;
import com.http.engine.RequestCallback;
import com.jauker.widget.BadgeView;
import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoCommonRequest;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.user.TelderoCustomServiceTel;
import com.teldero.main.entity.user.TelderoLatestUserInfoEntity;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.iface.TelderoOnReasonClickedListener;
import com.teldero.main.iface.TelderoUpdateCartCountListener;
import com.teldero.main.iface.TelderoUpdateUserInfoListener;
import com.teldero.main.manager.TelderoLocationManager;
import com.teldero.main.manager.TelderoUserInfoUpdateManager;
import com.teldero.main.ui.user.TelderoLoginActivity;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.timmessage.OnBSMessageNormalListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens. A subclass calls setContentView in onCreate; the hooks initView,
 * initData, initListener and initRequest then run in that order. The common title bar
 * (teldero_layout_common_title) is wired when the layout includes it.
 */
public class TelderoBaseActivity extends AppCompatActivity implements HttpUserInvalidListener,
        TelderoUpdateUserInfoListener, TelderoUpdateCartCountListener {

    /**
     * Taken from the runtime class, so each subclass logs under its own name without overriding
     * this.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Stays 0 when the platform exposes no status_bar_height dimension.
     */
    protected int statusBarHeight1;

    /**
     * Created on the first showProgressDialog and reused afterwards, so a screen has at most one
     * progress dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * When true, a press outside the focused EditText hides the soft keyboard; see
     * dispatchTouchEvent.
     */
    private boolean autoHideKeyboard = true;
    /**
     * Filled by getServiceTels once its reply arrives; null until then, and unchanged when the
     * request fails or the reply has no data.
     */
    private TelderoCustomServiceTel.DataBean.InfoBean telsData;
    /**
     * Open transaction shared by consecutive addFragment calls until commit runs it; null means
     * none is open.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Tags passed to addFragment, in call order; setCurrentFragmentByTag walks this list to decide
     * what to show or hide.
     */
    private final List<String> fragmentTags = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The application-wide list is what exitAllActivity in showExitDialog closes; onDestroy
        // removes this entry again.
        TelderoMyApplication.getApplication().getAllActivity().add(this);
        // With these two registrations, a getLatestUserInfo call from any screen reaches this one
        // through onUpdateUserInfoListener and onUpdateCartCountListener; onDestroy unregisters
        // both.
        TelderoUserInfoUpdateManager.addUpdateUserInfoListener(this);
        TelderoUserInfoUpdateManager.addUpdateCartCountListener(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // getIdentifier returns 0 when the system has no such dimension, and the guard below then
        // leaves statusBarHeight1 at 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resId);
        }
        // Location starts only for subclasses that override isNeedRequestLocation to return true.
        if (isNeedRequestLocation()) {
            TelderoLocationManager.getInstance().startRequestLocation();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated first so the title bar lookup and the hooks can find their views;
        // the hooks then run in a fixed order, so listeners are in place before initRequest fires
        // the first calls.
        super.setContentView(layoutResID);
        initCommonTitle();
        initView();
        initData();
        initListener();
        initRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume; the engine then calls onHttpUserInvalidListener,
        // onHttpBindPhoneListener and onCreditRunningLow on this screen.
        HttpRequestEngine.getInstance().addHttpUserInvalidListener(this);
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before super.onDestroy so its window is not left
        // attached to a destroyed activity.
        closeProgressDialog();
        TelderoMyApplication.getApplication().getAllActivity().remove(this);
        TelderoUserInfoUpdateManager.removeUpdateUserInfoListener(this);
        TelderoUserInfoUpdateManager.removeUpdateCartCountListener(this);
        super.onDestroy();
    }

    /**
     * First hook, run after the title bar is wired; the default, like the other three hooks, does
     * nothing.
     */
    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * Last hook, run after initListener, meant for the screen's first network calls.
     */
    public void initRequest() {
    }

    /**
     * Override to return true to start location updates from onCreate.
     */
    protected boolean isNeedRequestLocation() {
        return false;
    }

    /**
     * Both views are optional: a layout without the common title bar simply gets no listeners.
     */
    private void initCommonTitle() {
        View back = findViewById(R.id.teldero_common_back);
        if (back != null) {
            back.setOnClickListener(v -> {
                // Back finishes the screen unless the subclass's onCommonBackClicked returns true.
                if (!onCommonBackClicked()) {
                    finish();
                }
            });
        }
        View menu = findViewById(R.id.teldero_common_menu);
        if (menu != null) {
            menu.setOnClickListener(v -> onCommonMenuClicked());
        }
    }

    /** Returns true when the subclass handled the back button itself. */
    public boolean onCommonBackClicked() {
        return false;
    }

    public void onCommonMenuClicked() {
    }

    public void setCommonTitle(String title) {
        TextView tv = findViewById(R.id.teldero_common_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    public void setCommonMenuText(String text) {
        // Here teldero_common_menu is cast to TextView, so this call needs the menu view to be a
        // TextView; setting text also makes the menu visible.
        TextView tv = findViewById(R.id.teldero_common_menu);
        if (tv != null) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    public void setCommonMenuVisible(boolean visible) {
        View v = findViewById(R.id.teldero_common_menu);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCommonMenuDotShow(boolean show) {
        View v = findViewById(R.id.teldero_common_menu_dot);
        if (v != null) {
            v.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showToast(String msg) {
        TelderoTools.showToast(this, msg);
    }

    public void showToast(int resId) {
        TelderoTools.showToast(this, getString(resId));
    }

    public void showProgressDialog(String msg) {
        // A dialog cannot be shown for a finishing activity, so the call does nothing then.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Touches outside do not close it; the cancelable setting is left at its default.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // A null or empty msg falls back to the waiting string; calling again while it shows only
        // changes the message.
        progressDialog.setMessage(TextUtils.isEmpty(msg) ? getString(R.string.waiting) : msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void closeProgressDialog() {
        // Does nothing when no dialog was created or it is already hidden; the instance is kept
        // for reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void postRequest(Map<String, String> params, Type type, RequestCallback callback) {
        // The activity is handed to the engine as the request's context.
        HttpRequestEngine.getInstance().postRequest(this, params, type, callback);
    }

    /** backParam is handed back to an XRequestCallback with the reply. */
    public void postRequest(Map<String, String> params, Type type, Object backParam, RequestCallback callback) {
        HttpRequestEngine.getInstance().postRequest(this, params, type, backParam, callback);
    }

    public void postFileRequest(Map<String, String> params, String key, String filePath, Type type, RequestCallback callback) {
        HttpRequestEngine.getInstance().postFileRequest(this, params, key, filePath, type, callback);
    }

    public TelderoUserLoginEntity.DataBean.UserInfo getUserInfo() {
        return TelderoShareData.getUserInfo(this);
    }

    /**
     * Refreshes the stored user from the server and tells every open screen (onUpdateUserInfoListener,
     * onUpdateCartCountListener); on failure only this screen hears onUpdateUserInfoListener(null).
     */
    public void getLatestUserInfo() {
        // Callers need no return value: results arrive through the listener methods of every
        // registered screen.
        postRequest(TelderoParams.getLatestUserInfoParams(), TelderoLatestUserInfoEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoLatestUserInfoEntity result = (TelderoLatestUserInfoEntity) entity;
                // Only a reply that succeeded at both levels, isSuccesses and a data code of 0,
                // with an info block updates the user; anything else is handled like a failed
                // request.
                if (entity.isSuccesses() && result.getData() != null && result.getData().getCode() == 0
                        && result.getData().getInfo() != null) {
                    TelderoLatestUserInfoEntity.DataBean.InfoBean info = result.getData().getInfo();
                    // Fields are copied one by one onto the stored user, so stored fields the
                    // reply does not carry keep their values; the reply's avatar goes into
                    // headimgurl.
                    TelderoUserLoginEntity.DataBean.UserInfo user = getUserInfo();
                    user.setNickname(info.getNickname());
                    user.setMobile(info.getMobile());
                    user.setCredit1(info.getCredit1());
                    user.setCredit2(info.getCredit2());
                    user.setCredit3(info.getCredit3());
                    user.setMerchid(info.getMerchid());
                    user.setMerchtype(info.getMerchtype());
                    user.setHeadimgurl(info.getAvatar());
                    user.setBobiCartCount(info.getBobiCartCount());
                    user.setHelpcenterurl(info.getHelpcenterurl());
                    // Saved before the listeners are told, so any listener that reads
                    // TelderoShareData sees the new values.
                    TelderoShareData.saveUserInfo(mContext, user);
                    TelderoUserInfoUpdateManager.updateUserInfoListener(mContext);
                    TelderoUserInfoUpdateManager.updateCartCountListener(mContext);
                } else {
                    onUpdateUserInfoListener(null);
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                onUpdateUserInfoListener(null);
            }
        });
    }

    @Override
    public void onUpdateUserInfoListener(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
    }

    @Override
    public void onUpdateCartCountListener(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
    }

    /** Records a member operation (type "1" open app, "2" share); the reply is not used. */
    public void postUserCreatMemberOperation(String type) {
        postRequest(TelderoParams.getUserCreatMemberOperationData(type), TelderoBaseBeanNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
            }

            @Override
            public void onRequestFailed(String msg) {
            }
        });
    }

    public void getServiceTels() {
        // Fire and forget: callers read the result later through getTelsData.
        postRequest(TelderoParams.getServiceTelsParams(), TelderoCustomServiceTel.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoCustomServiceTel tel = (TelderoCustomServiceTel) entity;
                if (entity.isSuccesses() && tel.getData() != null) {
                    telsData = tel.getData().getInfo();
                }
            }

            @Override
            public void onRequestFailed(String msg) {
            }
        });
    }

    public TelderoCustomServiceTel.DataBean.InfoBean getTelsData() {
        return telsData;
    }

    /** Logs in to IM with the stored TIM account; on success calls back with what 3. */
    public void LoginToBsMessage(final Handler.Callback callback) {
        TelderoUserLoginEntity.DataBean.UserInfo info = getUserInfo();
        // Without a stored IM identifier or signature the account is reset through
        // TelderoCommonRequest with the same callback, instead of logging in here.
        if (TextUtils.isEmpty(info.getTim_identifier()) || TextUtils.isEmpty(info.getTim_usersig())) {
            TelderoCommonRequest.requestUserResetTimAccountData(this, callback);
            return;
        }
        TelderoMyApplication.getApplication().bsMessageManager.login(info.getTim_identifier(), info.getTim_usersig(), new OnBSMessageNormalListener() {
            @Override
            public void onError(int code, String msg) {
                // The application-wide flag records the outcome for other screens; on error the
                // callback is not called and only a toast is shown.
                TelderoMyApplication.LoginBsMessageSuccess = false;
                TelderoLogger.i(TAG, "IM login failed " + code + " " + msg);
                showToast(msg);
            }

            @Override
            public void onSuccess() {
                TelderoMyApplication.LoginBsMessageSuccess = true;
                // The callback receives the message directly, not through a Handler queue, so
                // handleMessage runs in the login listener's callback.
                Message m = Message.obtain();
                m.what = 3;
                callback.handleMessage(m);
            }
        });
    }

    /** Saves a chat line of a live room on the server. */
    public void requestRoomSendRoomChatData(String text, String roomid) {
        postRequest(TelderoParams.getRoomSendRoomChatData(text, roomid), TelderoBaseBeanNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
            }

            @Override
            public void onRequestFailed(String msg) {
            }
        });
    }

    /**
     * Fragments are only queued here; nothing is added until commit() runs the shared transaction.
     * Example: addFragment(c, a, "A"), addFragment(c, b, "B"), commit(), then
     * setCurrentFragmentByTag("A") shows a and hides b.
     */
    public void addFragment(int containerId, Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        if (fragmentTransaction == null) {
            fragmentTransaction = fm.beginTransaction();
        }
        // findFragmentByTag sees only fragments already committed, so each tag should be added
        // once per batch; a tag already in the manager is not added again.
        if (fm.findFragmentByTag(tag) == null) {
            fragmentTransaction.add(containerId, fragment, tag);
        }
        // Every fragment is queued as hidden, the new one or the one already under that tag, so
        // nothing shows until setCurrentFragmentByTag picks one.
        fragmentTransaction.hide(fm.findFragmentByTag(tag) == null ? fragment : fm.findFragmentByTag(tag));
        // Recorded on every call, so adding the same tag twice lists it twice;
        // setCurrentFragmentByTag then just toggles it twice in one transaction.
        fragmentTags.add(tag);
    }

    public void commit() {
        if (fragmentTransaction != null) {
            // at once, so setCurrentFragmentByTag right after finds the added fragments
            fragmentTransaction.commitNowAllowingStateLoss();
            // Cleared so the next addFragment opens a fresh transaction, since a committed
            // transaction cannot be reused.
            fragmentTransaction = null;
        }
    }

    /** Shows the fragment added under tag and hides the other added ones. */
    public void setCurrentFragmentByTag(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        // An unknown tag, or one whose batch was not committed yet, leaves the current display
        // unchanged.
        if (fm.findFragmentByTag(tag) == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Only fragments registered through addFragment are toggled; other fragments in the
        // manager keep their state.
        for (String t : fragmentTags) {
            Fragment f = fm.findFragmentByTag(t);
            if (f != null) {
                if (t.equals(tag)) {
                    ft.show(f);
                } else {
                    ft.hide(f);
                }
            }
        }
        // Committed asynchronously, unlike commit(), and allowing state loss so a switch after
        // onSaveInstanceState does not throw.
        ft.commitAllowingStateLoss();
    }

    public void darkenBackground(float alpha) {
        // Sets the opacity of this activity's own window, from 0 (transparent) to 1 (opaque), and
        // turns on dimming behind it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public void messageBadgeView(BadgeView badgeView, View target, Context context, int textSize, int count, int margin, int radius, String color) {
        badgeView.setTargetView(target);
        badgeView.setTextSize(textSize);
        badgeView.setBadgeMargin(margin);
        // color must be a string Color.parseColor accepts, such as "#FF0000", or it throws
        // IllegalArgumentException.
        badgeView.setBackground(radius, Color.parseColor(color));
        badgeView.setBadgeCount(count);
    }

    public void showBackDialog(final Activity activity) {
        // OK finishes the given activity; cancel only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("确定放弃当前编辑并返回吗？")
                .setPositiveButton(android.R.string.ok, (d, w) -> activity.finish())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void showExitDialog(final Activity activity, String message) {
        // Showing a dialog for a finishing activity would fail, so the call does nothing then.
        if (activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the user can only confirm: the stored user is cleared, every listed
        // activity is closed and the login screen is started.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    TelderoShareData.saveUserInfo(activity, null);
                    TelderoMyApplication.getApplication().exitAllActivity();
                    startActivity(new Intent(activity, TelderoLoginActivity.class));
                })
                .show();
    }

    @Override
    public void onHttpUserInvalidListener(BaseEntity entity, String result) {
        // The server's message for the invalid session becomes the text of the exit dialog.
        showExitDialog(this, entity.getMsg());
    }

    @Override
    public void onHttpBindPhoneListener(BaseEntity entity, String result) {
        showToast(entity.getMsg());
    }

    @Override
    public void onCreditRunningLow(BaseEntity entity, String result) {
        // A low-credit reply opens the recharge prompt with the server's message.
        TelderoCommonDialog.ToRechargeDialog(this, "余额不足", entity.getMsg(), "去充值");
    }

    private static final String[] CANCEL_REASONS = {"我不想买了", "信息填写错误，重新拍", "卖家缺货", "其他原因"};

    public void showCancelOrderDialog(final Object item, final TelderoOnReasonClickedListener listener) {
        // Picking an item closes the list and hands the caller's item and the chosen reason text
        // to the listener.
        new AlertDialog.Builder(this)
                .setTitle("请选择取消订单的原因")
                .setItems(CANCEL_REASONS, (d, which) -> listener.onReasonClickedListener(item, CANCEL_REASONS[which]))
                .show();
    }

    public void startWeakNetDialogActivity(String type) {
        showToast("当前网络不可用，请检查网络设置");
    }

    public void _setEnvironment(int id) {
        // id indexes HttpsEnv in declaration order; ids outside 0 to length - 1 are ignored and
        // the environment stays as it was.
        HttpsEnv[] envs = HttpsEnv.values();
        if (id >= 0 && id < envs.length) {
            HttpConfig.setCurrentEnvironment(envs[id]);
        }
    }

    public void initWebview(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode fits wide pages to the screen width; the plain
        // WebViewClient keeps link navigation inside this WebView.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public void setAutoHideKeyboard(boolean autoHide) {
        autoHideKeyboard = autoHide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press (ACTION_DOWN) is checked, not moves or releases; the event is still passed
        // on through super, so the tap itself works as usual.
        if (autoHideKeyboard && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                int[] loc = new int[2];
                v.getLocationInWindow(loc);
                // Bounds use window coordinates, as the event does at activity level. Example: an
                // EditText at (20, 100) sized 300 x 50 covers y 100 to 150, so a tap at (200, 170)
                // hides the keyboard.
                if (ev.getX() < loc[0] || ev.getX() > loc[0] + v.getWidth() || ev.getY() < loc[1] || ev.getY() > loc[1] + v.getHeight()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setHideStatusBar() {
        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void deleteTempPhotoFile(String path) {
        // A null or empty path and a missing file are both skipped.
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * options must hold the image size from a bounds-only decode, and reqWidth and reqHeight must
     * be positive.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubles while both halved sides still reach the request. Example: 4000 x 3000 for 1000 x
        // 700 gives 2 (2000 x 1500), then 4 (1000 x 750), then stops because 500 x 375 is too
        // small, so it returns 4.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public String getVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public void loadImage(ImageView iv, String url, int placeholder) {
        ImageEngine.display(this, iv, url, placeholder);
    }

    public void loadImageWithCircle(ImageView iv, String url) {
        ImageEngine.displayCircleImage(this, iv, url);
    }

    public void loadImageWithCircle(ImageView iv, String url, int placeholder) {
        ImageEngine.displayCircleImage(this, iv, url, placeholder);
    }

    public void loadImageWithCorner(ImageView iv, String url, int cornerDp) {
        // The corner radius is given in dp and converted to pixels for this screen's density.
        ImageEngine.displayRoundImage(this, iv, url, dip2px(this, cornerDp));
    }

    public void loadImageWithBlur(ImageView iv, String url, int radius) {
        ImageEngine.displayBlurImage(this, iv, url, radius);
    }

    public void startWebActivity(String url) {
        TelderoWebActivity.startWebActivity(this, url);
    }
}
