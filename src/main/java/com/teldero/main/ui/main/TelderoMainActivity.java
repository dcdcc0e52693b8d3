/*
 * Runs the app's main tabbed screen: four fragments share one container and are switched by tag,
 * and the bottom navigation bar is kept in step with them. On creation it logs into the message
 * service with the stored credentials, requests permissions, registers the push ID and, one second
 * later, follows any ad jump carried in the launch intent. Each resume refreshes user info and
 * checks the app version, which may show an update dialog or hide the live button. Message login
 * failures share one retry counter across onError, reLogin and onSuccess. The static instance lets
 * updateMainActivity switch tabs from outside, and the back key needs a double press to exit.
 */
package com.teldero.main.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoClickEvent;
import com.teldero.main.common.TelderoErrorCode;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.download.lanou3g.DownloadManager;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.home.TelderoBeanAdvertisement;
import com.teldero.main.entity.home.TelderoVersionData;
import com.teldero.main.entity.live.TelderoEndLive;
import com.teldero.main.entity.live.TelderoMerchCheck;
import com.teldero.main.entity.live.TelderoResetTimAccountBean;
import com.teldero.main.entity.live.TelderoStartLive;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.receiver.TelderoNetBroadcastReceiver;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.easybuy.fragment.EasybuyFragment;
import com.teldero.main.ui.home.TelderoHomeFragment;
import com.teldero.main.ui.home.fragment.FarmerShopFragment;
import com.teldero.main.ui.live.TelderoAnchorsEndActivity;
import com.teldero.main.ui.live.TelderoAnchorsHorizontalActivity;
import com.teldero.main.ui.live.TelderoAnchorsVerticalActivity;
import com.teldero.main.ui.live.TelderoLiveStartActivity;
import com.teldero.main.ui.mine.TelderoBindUpActivity;
import com.teldero.main.ui.mine.TelderoBindingPhoneActivity;
import com.teldero.main.ui.mine.TelderoMineFragment;
import com.teldero.main.ui.mine.fragment.MineFragment;
import com.teldero.main.ui.shop.TelderoShopFragment;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.util.TelderoNetUtil;
import com.teldero.main.util.download.TelderoUpdateManager;
import com.teldero.main.util.easypermissions.TelderoEasyPermissions;
import com.teldero.main.view.TelderoHomeNavigationBar;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.timmessage.OnBSMessageNormalListener;

import java.util.List;

public class TelderoMainActivity extends TelderoBaseActivity
        implements TelderoEasyPermissions.PermissionCallbacks, TelderoHomeNavigationBar.HomeNavigationCallback, OnBSMessageNormalListener {
    /**
     * REQUEST_LOCATION is the request code checkAllPermission uses; REQUEST_SD is the only code
     * onRequestPermissionsResult acts on.
     */
    private static final int REQUEST_LOCATION = 2;
    private static final int REQUEST_SD = 1;

    @Deprecated
    private TelderoMineFragment telderoMineFragment;
    private FarmerShopFragment farmerShopFragment;
    private TelderoShopFragment telderoShopFragment;

    private TelderoHomeFragment telderoHomeFragment;
    private TelderoHomeNavigationBar navigationBar;
    /**
     * The first four tags name the fragments added in addFragments and select tabs; the
     * TAG_VIDEO_* tags are only matched in updateFragmentTagAndItem.
     */
    public static final String TAG_HOME = "TAG_HOME";
    public static final String TAG_SHOP = "TAG_SHOP";
    public static final String TAG_VIDEO = "TAG_VIDEO";
    public static final String TAG_MINE = "TAG_MINE";
    public static final String TAG_VIDEO_LIVE = "TAG_VIDEO_LIVE";
    public static final String TAG_VIDEO_FILM = "TAG_VIDEO_FILM";
    public static final String TAG_VIDEO_CITY = "TAG_VIDEO_CITY";
    public static final String TAG_VIDEO_VR = "TAG_VIDEO_VR";

    public static final String TAG_VIDEO_CITY_SHOP = "TAG_VIDEO_CITY_SHOP";
    public static final String TAG_VIDEO_CITY_SOURCE = "TAG_VIDEO_CITY_SOURCE";

    /**
     * Filled by checkAllPermission and read by onRequestPermissionsResult, so checkAllPermission
     * must run first, as it does in onCreate.
     */
    private String[] perms;
    /**
     * Static and written on every connectivity broadcast by NetEventListener; it stays false until
     * the first broadcast arrives.
     */
    public static boolean haveNetWork;
    private TelderoNetBroadcastReceiver netBroadcastReceiver;

    /**
     * True during the two second window after the first back press; mHandler sets it back to
     * false.
     */
    boolean isExit;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no main activity is alive;
     * callers of updateMainActivity pass it in.
     */
    public static TelderoMainActivity instance;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts such as a service or the
     * application, since Android needs a new task to start an activity from those.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TelderoMainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The three extras are read back in initData to pick a tab and forward a sub tag and item;
     * this variant adds no FLAG_ACTIVITY_NEW_TASK, unlike startMainActivityNewTask.
     */
    public static void startMainActivity(Context context, String f_tag, String t_tag, String item) {
        Intent intent = new Intent(context, TelderoMainActivity.class);
        intent.putExtra("tab", f_tag);
        intent.putExtra("tag", t_tag);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    /**
     * @MethodName startMainActivityNewTask
     * @Param [context, f_tag, t_tag, item]
     * @Return void
     */
    public static void startMainActivityNewTask(Context context, String f_tag, String t_tag, String item) {
        // Same extras as startMainActivity, but always starts in a new task, for callers that hold
        // no Activity context.
        Intent intent = new Intent(context, TelderoMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tab", f_tag);
        intent.putExtra("tag", t_tag);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    /**
     * Applies the same three steps initData takes to a running instance. instance must be
     * non-null, and f_tag and t_tag must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    public static void updateMainActivity(TelderoMainActivity instance, String f_tag, String t_tag, String item) {
        instance.setCurrentFragmentByTag(f_tag);
        instance.updateNavigationBarItem(f_tag);
        instance.updateFragmentTagAndItem(t_tag, item);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_main_activity);
        instance = this;
        // Message login is started first; its result comes back asynchronously through onSuccess
        // or onError.
        loginToBsMessage();
        checkAllPermission();
        initJPushRegistration();

        // Posted to the main thread's handler, so the ad jump runs one second after onCreate has
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getADData();
            }
        }, 1000);
    }

    private void getADData() {
        //处理启动时带入的广告跳转数据
        if (getIntent().getExtras() != null) {
            TelderoBeanAdvertisement.DataBean.InfoBean.ListBean infoBean = (TelderoBeanAdvertisement.DataBean.InfoBean.ListBean) getIntent().getExtras().get("data");
            if (infoBean != null) {
                TelderoClickEvent.conversionToActivity(TelderoMainActivity.this, infoBean.getClicktype(), infoBean.getClickbody(), infoBean.getClickvalue(), false);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check keeps repeated onStart calls from registering a second receiver; the
        // receiver stays registered until onDestroy.
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new TelderoNetBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netBroadcastReceiver, filter);
            // Broadcasts for a receiver registered without a handler are delivered later on this
            // main thread, so setting the listener after registerReceiver still comes before the
            // first onNetChange.
            netBroadcastReceiver.setNetEvent(new NetEventListener());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from any screen refreshes user info and rechecks
        // the version; the dialog flags keep update dialogs from stacking.
        getLatestUserInfo();
        requestSystemGetVersionData();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared login flag and the static instance, then releases the receiver, logs
        // out of the message service and dismisses any open update dialog.
        TelderoMyApplication.LoginBsMessageSuccess = false;
        instance = null;
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
        TelderoMyApplication.getApplication().bsMessageManager.loginOut(null);
        if (updateDialg != null) {
            updateDialg.dismiss();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Fragments are added before the bar is looked up. initData's updateNavigationBarItem
        // needs navigationBar, so its tab handling depends on initView having run first.
        addFragments();
        navigationBar = (TelderoHomeNavigationBar) findViewById(R.id.main_nav_bar);
        navigationBar.initHomeNavigationCallback(this);
    }

    @Override
    public void initData() {
        // The current version string is sent with each version check made in onResume.
        versionCurrect = getVersion();
        // 是否从登录/注册完成
        if (getIntent().hasExtra("isFromLogin")) {
            isFromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        }

        // These extras come only from the startMainActivity variants; the plain startActivity
        // leaves them null, so the home tab stays selected.
        String f_tag = getIntent().getStringExtra("tab");
        String t_tag = getIntent().getStringExtra("tag");
        String item = getIntent().getStringExtra("item");

        if (!TelderoTools.isEmpty(f_tag)) {
            setCurrentFragmentByTag(f_tag);
            updateNavigationBarItem(f_tag);
        }
        // A missing item is replaced with "" so the fragment never gets null; for example tag
        // TAG_SHOP with no item calls farmerShopFragment.updateFragmentItem("").
        if (!TelderoTools.isEmpty(t_tag)) {
            if (!TelderoTools.isEmpty(item))
                updateFragmentTagAndItem(t_tag, item);
            else
                updateFragmentTagAndItem(t_tag, "");
        }
        postUserCreatMemberOperation("1");
    }

    @Override
    public void initRequest() {

    }

    private void checkAllPermission() {
        // All four permissions are requested together under REQUEST_LOCATION with one rationale
        // text; nothing is requested when every one is already granted.
        perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!TelderoEasyPermissions.hasPermissions(this, perms)) {
            TelderoEasyPermissions.requestPermissions(this, "需要获取相关权限", REQUEST_LOCATION, perms);
        }
    }

    private void addFragments() {

        // Only the shop fragment is kept in a field, because updateFragmentTagAndItem forwards
        // items to it.
        farmerShopFragment = FarmerShopFragment.newInstance();
        // These tags must match the TAG_* values used by setCurrentFragmentByTag and
        // onHomeNavigationUpdate. The home tab uses the fragment class from ui.home.fragment, not
        // the imported TelderoHomeFragment.
        addFragment(R.id.main_fragment_group, new com.teldero.main.ui.home.fragment.TelderoHomeFragment(), TAG_HOME);
        addFragment(R.id.main_fragment_group, farmerShopFragment, TAG_SHOP);
        addFragment(R.id.main_fragment_group, EasybuyFragment.newInstance(), TAG_VIDEO);
        addFragment(R.id.main_fragment_group, new MineFragment(), TAG_MINE);
        // One commit covers all four adds; home is then selected as the default tab.
        commit();
        setCurrentFragmentByTag(TAG_HOME);
    }

    private void initJPushRegistration(){
        // Sends the JPush registration ID for this device to the server; the callback only checks
        // whether the request succeeded.
        postRequest(TelderoParams.getRegistrationIdParams(JPushInterface.getRegistrationID(mContext)), TelderoBaseBeanNoInfo.class, new RegistrationCallback());
    }

    private class RegistrationCallback implements RequestCallback<BaseEntity> {
        @Override
        public void onRequestSuccess(BaseEntity entity, String runnable) {
            if(entity.isSuccesses()){
                boolean isBaseBean = entity instanceof TelderoBaseBeanNoInfo;
            }
        }

        @Override
        public void onRequestFailed(String msg) {
        }
    }

    /**
     * Maps a tab tag to bar index 0 to 3, the reverse of onHomeNavigationUpdate; any other tag
     * leaves the bar unchanged.
     */
    public void updateNavigationBarItem(String f_tag) {
        switch (f_tag) {
            case TAG_HOME:
                navigationBar.updateNavigationItem(0);
                break;
            case TAG_SHOP:
                navigationBar.updateNavigationItem(1);
                break;
            case TAG_VIDEO:
                navigationBar.updateNavigationItem(2);
                break;
            case TAG_MINE:
                navigationBar.updateNavigationItem(3);
                break;
        }
    }

    /**
     * Only TAG_SHOP has an effect, passing item to the shop fragment, for example ("TAG_SHOP",
     * "2") forwards "2"; the other listed tags and unknown tags are accepted and ignored.
     */
    public void updateFragmentTagAndItem(String tag, String item) {
        switch (tag) {
            case TAG_SHOP:
                if (farmerShopFragment != null)
                    farmerShopFragment.updateFragmentItem(item);
                break;
            case TAG_VIDEO_LIVE:
                break;
            case TAG_VIDEO_FILM:
                break;
            case TAG_VIDEO_CITY:
                break;
            case TAG_VIDEO_VR:
                break;
            case TAG_VIDEO_CITY_SHOP:
                break;
            case TAG_VIDEO_CITY_SOURCE:
                break;
        }
    }

    @Override
    public void onHomeNavigationUpdate(int position) {
        // Positions 0 to 3 switch the visible fragment; position 4 opens the start live dialog
        // fragment without changing tabs; other values are ignored.
        switch (position) {
            case 0:
                setCurrentFragmentByTag(TAG_HOME);
                break;
            case 1:
                setCurrentFragmentByTag(TAG_SHOP);
                break;
            case 2:
                setCurrentFragmentByTag(TAG_VIDEO);
                break;
            case 3:
                setCurrentFragmentByTag(TAG_MINE);
                break;
            case 4:   //开播
                new TelderoOpenLiveFragment().show(getSupportFragmentManager(), "opendialog");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The branch depends only on how many permissions the result lists: with four entries
        // RequestMerchCheckMerch runs, with fewer all four are requested again under REQUEST_SD,
        // which brings the answer back here.
        if (requestCode == REQUEST_SD) {//只处理SD卡
            if (permissions.length == perms.length) {
                RequestMerchCheckMerch();
            } else {
                TelderoEasyPermissions.requestPermissions(this, "需要获取相关权限", REQUEST_SD, perms);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Set false while the merchant check request is in flight and back to true in both of its
     * callbacks.
     */
    private boolean couldCheck = true;//是否允许访问会员开播状态

    private void RequestMerchCheckMerch() {
        couldCheck = false;
        // The response is parsed as TelderoMerchCheck; a server failure or network error shows its
        // message as a toast.
        postRequest(TelderoParams.getMerchCheckMerchData("0"), TelderoMerchCheck.class, new RequestCallback<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String runnable) {
                if (entity.isSuccesses()) {
                    dealMerchCheckMerchData(entity);
                } else {
                    showToast(entity.getMsg());
                }
                couldCheck = true;
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
                couldCheck = true;
            }
        });
    }

    /**
     * Dispatches on the inner code: 0 with a goods count opens the live start screen,
     * ERROR_CODE_1140001 with a url other than "1" opens that url, and ERROR_CODE_1140003 with a
     * live id other than "0" asks whether to continue. Missing info shows the server message, and
     * other codes do nothing.
     */
    private void dealMerchCheckMerchData(BaseEntity entity) {
        if (entity instanceof TelderoMerchCheck) {
            TelderoMerchCheck data = (TelderoMerchCheck) entity;
            if (data == null || data.getData() == null) {
                return;
            } else {
                if (data.getData().getInfo() != null) {
                    TelderoMerchCheck.DataBean.InfoBean info = data.getData().getInfo();
                    if (data.getData().getCode() == 0) {
                        if (info.getGoodscount() != null)
                            TelderoLiveStartActivity.startLiveStartActivity(TelderoMainActivity.this, info.getGoodscount());
                    } else if (data.getData().getCode() == TelderoErrorCode.ERROR_CODE_1140001) {
                        if (info.getUrl() != null && !info.getUrl().equals("1")) {
                            startWebActivity(info.getUrl());
                        }
                    } else if (data.getData().getCode() == TelderoErrorCode.ERROR_CODE_1140003) {//已有开播
                        //展示一个dialog跳回页面
                        if (info.getLiveid() != null && !info.getLiveid().equals("0")) {
                            final String liveid = info.getLiveid();
                            showKeepLiveDialog(liveid);
                        }
                    }
                } else {
                    showToast(data.getData().getMsgX());
                }
            }
        }
    }

    /**
     * "Yes" resumes the existing room through requestStartMerchRoomData and "No" ends it through
     * requestEndLiveData; liveid is final so the anonymous listeners can capture it.
     */
    private void showKeepLiveDialog(final String liveid) {
        new TelderoConfirmDialog(mContext).showConfirmDialog(mContext, "是否继续直播？", null, "是", "否",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TelderoMainActivity.this.requestStartMerchRoomData(liveid);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TelderoMainActivity.this.requestEndLiveData(liveid);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onUpdateUserInfoListener(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
        super.onUpdateUserInfoListener(userInfo);
        // isCreate limits the profile completion check to the first user info update after
        // creation, and bindShowed opens the phone binding screen at most once per activity
        // instance.
        if (isCreate) {
            isCreate = false;
            if (getUserInfo().getIs_binding_level().equals("0")) {//未完善资料
                TelderoBindUpActivity.startBindUpActivity(this);
            }
        }
        if (getUserInfo() != null && getUserInfo().getNeedbind() == 1 && !bindShowed) {
            bindShowed = true;
            TelderoBindingPhoneActivity.startBindingPhoneActivity(this);
        }
        if (telderoMineFragment != null) {
            telderoMineFragment.UpdateMineUserInfo(userInfo);
        }

    }

    private boolean isFromLogin = false;//是否从登录或注册页面跳转过来
    private boolean isCreate = true;//创建初始化完成
    /**
     * Set once the phone binding screen has been opened, so later user info updates do not open it
     * again.
     */
    private boolean bindShowed = false;

    @Override
    public void onUpdateCartCountListener(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
        super.onUpdateCartCountListener(userInfo);
        // Forwards the updated cart count to whichever fragments are held.
        if (telderoShopFragment != null) {
            telderoShopFragment.UpdateShopUserInfo(userInfo);
        }
        if (telderoMineFragment != null) {
            telderoMineFragment.updataCartCount(userInfo);
        }
    }

    private void loginToBsMessage() {
        TelderoUserLoginEntity.DataBean.UserInfo info = getUserInfo();
        // Missing stored credentials take the delayed reLogin path to fetch new ones; otherwise
        // login runs with this activity as listener, so onSuccess or onError follows.
        if (info == null || TextUtils.isEmpty(info.getTim_identifier()) || TextUtils.isEmpty(info.getTim_usersig())){
            reLogin();
        }else{
            TelderoMyApplication.getApplication().bsMessageManager.login(info.getTim_identifier(), info.getTim_usersig(), this);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        TelderoMyApplication.LoginBsMessageSuccess = false;
        TelderoLogger.i(TAG, "IM消息登录错误 " + errorCode + "   errorMsg" + errorMsg);
        // On code 6208 login is retried at once with the stored credentials, at most
        // RELOGIN_MAX_COUNT times. Any other error goes through the delayed reLogin path.
        if (IM_ERROR_CODE == errorCode) {
            // With the counter starting at 1 and a maximum of 5, errors at counts 1 to 5 retry and
            // raise it, so five retries happen; the sixth error finds 6 and resets it to 1 with no
            // retry. The budget is shared with reLogin.
            if (reLoginCount <= RELOGIN_MAX_COUNT) {
                reLoginCount++;
                loginToBsMessage();
            } else {
                reLoginCount = 1;//注：此元素是重登的一个标志，不可删除
            }
        } else {
            reLogin();
        }
    }

    @Override
    public void onSuccess() {
        // Resetting the counter on success gives the next run of failures the full retry budget
        // again.
        TelderoMyApplication.LoginBsMessageSuccess = true;
        reLoginCount = 1;//注：此元素是重登的一个标志，不可删除
        TelderoLogger.i(TAG, "IM消息登录成功");
    }

    private final int IM_ERROR_CODE = 6208;
    private int reLoginCount = 1;
    /**
     * Upper bound on the shared counter, checked by both onError and reLogin.
     */
    private int RELOGIN_MAX_COUNT = 5;

    /**
     * Each call schedules doRelogin 5000 ms later while the counter allows; once it runs out the
     * counter is reset to 1 and no further attempt is scheduled until loginToBsMessage is called
     * again.
     */
    private void reLogin() {
        if (reLoginCount <= RELOGIN_MAX_COUNT) {
            reLoginCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doRelogin();
                }
            }, 5000);
        } else {
            reLoginCount = 1;//注：此元素是重登的一个标志，不可删除
        }
    }

    private void doRelogin() {
        // Asks the server for a fresh identifier and signature; on code 0 with both non-empty they
        // are written into the stored user info. loginToBsMessage runs in every outcome, so a
        // failure returns to reLogin or onError, bounded by the counter.
        postRequest(TelderoParams.getUserResetTimAccountData("1"), TelderoResetTimAccountBean.class, new RequestCallback<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String runnable) {
                if (entity.isSuccesses()) {
                    TelderoResetTimAccountBean data = (TelderoResetTimAccountBean) entity;
                    if (data != null && data.getData() != null && data.getData().getInfo() != null) {
                        if (data.getData().getCode() == 0 &&
                                !TextUtils.isEmpty(data.getData().getInfo().getIdentifier()) && !TextUtils.isEmpty(data.getData().getInfo().getUsersig())) {
                            String identifier = data.getData().getInfo().getIdentifier();
                            String usersig = data.getData().getInfo().getUsersig();
                            TelderoUserLoginEntity.DataBean.UserInfo userInfo = getUserInfo();
                            userInfo.setTim_identifier(identifier);
                            userInfo.setTim_usersig(usersig);
                            TelderoShareData.saveUserInfo(TelderoMainActivity.this, userInfo);
                        }
                    }
                }
                loginToBsMessage();
            }

            @Override
            public void onRequestFailed(String msg) {
                loginToBsMessage();
            }
        });
    }

    private void requestStartMerchRoomData(String liveId) {
        // The progress dialog is closed in both callbacks, so it never outlives the request.
        showProgressDialog(getResources().getString(R.string.waiting));
        postRequest(TelderoParams.getStartMerchRoomData(liveId), TelderoStartLive.class, new RequestCallback<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String runnable) {
                closeProgressDialog();
                dealStartMerchRoomData(entity);
            }

            @Override
            public void onRequestFailed(String msg) {
                closeProgressDialog();
            }
        });
    }

    /**
     * A room_type of "1" opens the vertical anchor screen and "0" the horizontal one; any other
     * value opens nothing, and a non-zero code shows the server message.
     */
    private void dealStartMerchRoomData(BaseEntity entity) {
        if (entity instanceof TelderoStartLive) {
            TelderoStartLive data = (TelderoStartLive) entity;
            if (data == null || data.getData() == null) {
                return;
            } else {
                if (data.getData().getCode() == 0) {
                    if (data.getData().getInfo() != null) {
                        TelderoStartLive.DataBean.InfoBean info = data.getData().getInfo();
                        if (info.getRoom_type().equals("1")) {
                            TelderoAnchorsVerticalActivity.startAnchorsVerticalActivity(TelderoMainActivity.this, info, true, 5, 3, true, null, 0);
                        } else if (info.getRoom_type().equals("0")) {
                            TelderoAnchorsHorizontalActivity.startAnchorsHorizontalActivity(TelderoMainActivity.this, info);
                        }
                    }
                } else {
                    showToast(data.getData().getMsgX());
                }
            }
        }
    }

    /**
     * liveid is kept final so the callback can pass it on to the end screen.
     */
    private void requestEndLiveData(final String liveid) {
        postRequest(TelderoParams.getMerchEndMerchRoomData(liveid), TelderoEndLive.class, new RequestCallback<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String runnable) {
                if (entity.isSuccesses()) {
                    dealEndLiveData(entity, liveid);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Opens the anchor end screen with the returned info and the same liveid; a response without
     * info opens nothing.
     */
    private void dealEndLiveData(BaseEntity entity, String liveid) {
        if (entity instanceof TelderoEndLive) {
            TelderoEndLive data = (TelderoEndLive) entity;
            if (data == null || data.getData() == null) {
                showToast(entity.getMsg());
            } else {
                if (data.getData().getInfo() != null) {
                    TelderoAnchorsEndActivity.startAnchorsEndActivity(TelderoMainActivity.this, data.getData().getInfo(), liveid);
                }
            }
        }
    }

    /**
     * newVersion holds the version from the last check and only gates the update dialogs;
     * updateDialg is the last dialog shown, dismissed in onDestroy.
     */
    private Object newVersion;
    private Dialog updateDialg;

    /**
     * Every response first shows the live button and saves version state "0"; code 1020017 then
     * reverses both, so the saved state always reflects the latest response. A network failure
     * leaves the previous state in place.
     */
    private void requestSystemGetVersionData() {
        postRequest(TelderoParams.getSystemGetVersionData("android", versionCurrect), TelderoVersionData.class, new RequestCallback<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String runnable) {
                navigationBar.setImageViewLiveVisibility(View.VISIBLE);
                TelderoShareData.saveVersionStateMsg(mContext, "0");
                if (telderoMineFragment != null) {
                    telderoMineFragment.FoldHomePage();
                }
                TelderoLogger.i(TAG + "getversion", runnable);
                if (entity.isSuccesses()) {
                    dealSystemGetVersionData(entity);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * An update is offered only when update is "1": need "1" shows the forced dialog and need "0"
     * the optional one, each at most once per activity instance because of the flags. Code 1020017
     * saves state "1" and hides the live button; other codes show the message.
     */
    private void dealSystemGetVersionData(BaseEntity entity) {
        if (entity instanceof TelderoVersionData) {
            TelderoVersionData data = (TelderoVersionData) entity;
            if (data == null || data.getData() == null) {
                showToast(entity.getMsg());
            } else {
                if (data.getData().getCode() == 0) {
                    if (data.getData().getInfo() != null) {
                        TelderoVersionData.DataBean.InfoBean info = data.getData().getInfo();
                        newVersion = info.getVersion();
                        if (info.getUpdate().equals("1")) {
                            TelderoUpdateManager mUpdateManager = TelderoUpdateManager.getInstance();
                            mUpdateManager.setmContext(TelderoMainActivity.this);
                            if (newVersion != null) {
                                if (info.getNeed().equals("1")) {
                                    if (!isShowForceUpdateDialog) {
                                        isShowForceUpdateDialog = true;
                                        updateDialg = mUpdateManager.showForceUpdateDialog(info);
                                    }
                                } else if (info.getNeed().equals("0")) {
                                    if (!isShowUpdateDialog) {
                                        isShowUpdateDialog = true;
                                        updateDialg = mUpdateManager.showUpdateDialog(info);
                                    }
                                }
                            }
                        }
                    }
                } else if(data.getData().getCode() == 1020017){
                    TelderoShareData.saveVersionStateMsg(mContext, "1");
                    navigationBar.setImageViewLiveVisibility(View.GONE);
                    if (telderoMineFragment != null) {
                        telderoMineFragment.FoldHomePage();
                    }
                }else {
                    showToast(data.getMsg());
                }
            }
        }
    }

    /**
     * Set when the matching update dialog is first shown and never cleared, so later resumes do
     * not show it again.
     */
    private boolean isShowForceUpdateDialog = false;
    private boolean isShowUpdateDialog = false;
    private String versionCurrect = "";
    private String update = "";

    /**
     * A value of -1 cancels the running download; any other value hands this activity to the
     * update manager and calls DownloadApk.
     */
    private class NetEventListener implements TelderoNetUtil.NetEvent {
        @Override
        public void onNetChange(int netMobile) {
            if (netMobile == -1) {//无网络
                haveNetWork = false;
                DownloadManager.getInstance().cancelDownload();
            } else {//有网络
                haveNetWork = true;
                TelderoUpdateManager mUpdateManager = TelderoUpdateManager.getInstance();
                mUpdateManager.setmContext(TelderoMainActivity.this);
                mUpdateManager.DownloadApk();
            }
        }
    }

    /**
     * Any message clears isExit; only exit sends one, two seconds after the first back press.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to exit instead of super.onKeyDown, whose default handling would lead to
        // the activity finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press sets isExit, shows a toast and schedules the reset 2000 ms later; a second
     * press inside that window sends the user to the home screen and then ends the process with
     * System.exit(0). Any Throwable there is only printed.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            showToast("双击退出玖源客");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                System.exit(0);//包括Dalvik虚拟机在一起都关闭了
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
