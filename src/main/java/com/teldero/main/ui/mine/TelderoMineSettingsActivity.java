/*
 * Shows the signed-in user's profile settings, refetches them on every resume, and sends each row
 * tap to a screen for the nickname, mobile, password, address or binding, or to a confirmed
 * logout. Changing the avatar is a chain of steps. doUpdatePhoto registers a listener and opens a
 * bottom popup, and the camera or gallery choice starts an activity for a result. onActivityResult
 * sends the picked image to the crop screen, and the crop output is decoded and handed to the
 * listener. The listener uploads the file and then posts the returned URL as the new avatar. The
 * camera temp path and the crop destination set in initView are shared by every step of that
 * chain, so initView must run before any of them.
 */
package com.teldero.main.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoCommonDataEntity;
import com.teldero.main.entity.live.TelderoUpload;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.live.TelderoCropActivity;
import com.teldero.main.ui.shop.address.TelderoManageAddressActivity;
import com.teldero.main.ui.user.TelderoLoginActivity;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.util.TelderoGenericFileProvider;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.kevin.crop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TelderoMineSettingsActivity extends TelderoBaseActivity {

    /**
     * Starting an activity from a context that is not an Activity (for example the application
     * context) needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void startActivity(Context context) {
        Intent starter = new Intent(context, TelderoMineSettingsActivity.class);
        if (!(context instanceof Activity))
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    private TextView tvNickname;
    private TextView tvUserId;
    private TextView tvMobile;
    private TextView tvBindNNTB;
    private TextView tvIsBindWChat;
    private ImageView photo;
    private LinearLayout lin_bind_nntb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_mine_settings_activity);
    }

    @Override
    public void initView() {
        // Every crop writes to this one file in the app cache, so each new crop overwrites the
        // previous result.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "teldero_cropImage.jpg"));
        // The camera app is told to write to this fixed external-storage path. takePhoto deletes
        // it before each capture, and both crop handlers delete it afterwards.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "teldero_photo.jpeg";

        setCommonTitle(getString(R.string.string_mine_settings));
        photo = (ImageView) findViewById(R.id.iv_photo);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvUserId = (TextView) findViewById(R.id.tv_id);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvBindNNTB = (TextView) findViewById(R.id.tv_bind_nntb);
        tvIsBindWChat = (TextView) findViewById(R.id.isBindWChat);
        lin_bind_nntb = (LinearLayout) findViewById(R.id.lin_bind_nntb);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {

    }

    @Override
    public void initData() {
        // When no user info is stored, nothing is set and the views keep whatever text they
        // already show.
        TelderoUserLoginEntity.DataBean.UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            tvNickname.setText(userInfo.getNickname());
            tvUserId.setText(userInfo.getUid());
            // An empty mobile reuses the _0 label, which the flag rows below show for their off
            // state.
            if (TelderoTools.isEmpty(userInfo.getMobile()))
                tvMobile.setText(R.string.string_settings_bind_nntb_0);
            else
                tvMobile.setText(userInfo.getMobile());
            if (!TelderoTools.isEmpty(userInfo.getHeadimgurl()))
                loadImageWithCircle(photo, userInfo.getHeadimgurl(), R.mipmap.teldero_icon_touxiang_man);
            // The flags are tested differently. is_niu is compared with "0", so a null or any
            // other value shows _1. isBindWChat and is_nntb_bind are compared with "1", so a null
            // value there gives the off state or hides the row.
            if ("0".equals(userInfo.getIs_niu())) {
                tvBindNNTB.setText(R.string.string_settings_bind_nntb_0);
            } else {
                tvBindNNTB.setText(R.string.string_settings_bind_nntb_1);
            }

            if ("1".equals(userInfo.getIsBindWChat())) {
                tvIsBindWChat.setText(R.string.string_settings_bind_nntb_1);
            } else {
                tvIsBindWChat.setText(R.string.string_settings_bind_nntb_0);
            }

            // The whole bind row is shown only when this flag is exactly "1".
            if ("1".equals(userInfo.getIs_nntb_bind())) {
                lin_bind_nntb.setVisibility(View.VISIBLE);
            } else {
                lin_bind_nntb.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新请求最新用户信息
        getLatestUserInfo();
    }

    /**
     * The nickname screen only posts the change and finishes; the new name appears here because
     * onResume refetches the user info.
     */
    public void doUpdateNickName(View view) {
        startActivity(new Intent(this, TelderoMineUpdateNicknameActivity.class));
    }

    public void doUpdateMobile(View view) {
        TelderoBindingPhoneActivity.startBindingPhoneActivity(this, "updataPhone");
    }

    /**
     * Acts only when the stored user has moreImportantData and the WeChat flag is not "1". It then
     * opens the web screen at bdurl; in every other case the tap does nothing.
     */
    public void doUpdateWChat(View view) {
        TelderoUserLoginEntity.DataBean.UserInfo userInfo = TelderoShareData.getUserInfo(this);
        if (userInfo != null) {
            if (userInfo.getMoreImportantData() != null) {
                if (!"1".equals(userInfo.getIsBindWChat())) {
                    Intent intent = new Intent(this, TelderoWebActivity.class);
                    intent.putExtra("url", userInfo.getMoreImportantData().getBdurl());
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * The mobile is trimmed before the emptiness check, so a value of only spaces becomes "" and
     * goes to the binding screen with a toast instead of the password screen.
     */
    public void doUpdatePwd(View view) {
        String mobile = getUserInfo().getMobile();
        if (!TelderoTools.isEmpty(mobile)) {
            mobile = mobile.trim();
        }
        if (TelderoTools.isEmpty(mobile)) {
            showToast(R.string.string_not_bind_phone);
            TelderoBindingPhoneActivity.startBindingPhoneActivity(this);
        } else {
            // Type 1 and the trimmed mobile are passed to the password screen as extras.
            Intent intent = new Intent(this, TelderoSafePsdActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("mobile", mobile);
            startActivity(intent);
        }
    }

    // 收货地址管理
    public void doMyAddress(View view) {
        TelderoManageAddressActivity.startManageAddressActivity(mContext);
    }

    public void doBindNNTB(View view) {
        TelderoMineBindNNTBActivity.startMineBindNNTBActivity(this);
    }

    /**
     * Only the "是" button logs out; the "否" listener is empty, so that button just closes the
     * dialog.
     */
    public void doExit(View view) {
        new TelderoConfirmDialog(this).showConfirmDialog(this, null, "是否退出登录", "是", "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                _doExit();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * The login flag, the stored user and the WeChat login data are cleared first. The login
     * screen is started next, and exitAllActivity is called last.
     */
    private void _doExit() {
        TelderoMyApplication.LoginBsMessageSuccess = false;
        TelderoShareData.saveUserInfo(this, null);
        TelderoShareData.saveWChatLoginMsg(mContext, null); // 清除微信用户登录数据
        startActivity(new Intent(this, TelderoLoginActivity.class));
        TelderoMyApplication.getApplication().exitAllActivity();
    }

    /**
     * initData rereads getUserInfo() rather than using the userInfo argument, so the views show
     * whatever the base class has stored.
     */
    @Override
    public void onUpdateUserInfoListener(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
        super.onUpdateUserInfoListener(userInfo);
        initData();
    }

    /**************************************************
     ********** 修改头像相关
     **************************************************/

    public void doUpdatePhoto(View view) {
        // Each tap replaces the listener, so only the latest registration receives the crop
        // result.
        setOnPictureSelectedListener(new OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(Uri fullPhotoUri, Bitmap smallPhoto) {
                // The crop output is a file URI, so decoding its encoded path gives a local file
                // path that the upload can read.
                String path = Uri.decode(fullPhotoUri.getEncodedPath());
                // 上传图片
                toUploadFile(path);
                TelderoLogger.d("图片已经保存到", path);
            }
        });
        showPopupWindow();
    }

    private PopupWindow popupWindow;

    /**
     * 显示popupWindow
     */
    public void showPopupWindow() {
        // 加载popupWindow的布局文件
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.teldero_layout_camera_control, null);
        // btn_open_camera 打开照相
        layout.findViewById(R.id.btn_open_camera).setOnClickListener(btnlistener);
        // btn_choose_img 打开相册
        layout.findViewById(R.id.btn_choose_img).setOnClickListener(btnlistener);
        // btn_cancel 取消按钮
        layout.findViewById(R.id.btn_cancel).setOnClickListener(btnlistener);
        // 头部标题
        TextView dialoa_camera_title = (TextView) layout.findViewById(R.id.dialoa_camera_title);
        // 布局
        LinearLayout l_view = (LinearLayout) layout.findViewById(R.id.l_view);
        // Focusable plus outside-touchable with a background drawable lets a tap outside or the
        // back key dismiss the popup. The dismiss listener then restores full window alpha.
        dialoa_camera_title.setText("设置头像");
        //设置窗体宽高
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置窗体具有获取焦点
        popupWindow.setFocusable(true);
        // 窗体显示时背景变暗
        backgroundAlpha(0.4f);
        // 设置窗口具有触摸事件
        popupWindow.setOutsideTouchable(true);
        // 窗体背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 窗体显示动画
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        //显示位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //窗口消失事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    //设置背景颜色变暗
    public void backgroundAlpha(float bgAlpha) {
        // Setting alpha on the activity's own window attributes fades the whole screen behind the
        // popup. Passing 0.4f dims it, and 1f restores it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = bgAlpha;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener btnlistener = new View.OnClickListener() {
        // Clicks from any view other than the three popup buttons fall through the switch and are
        // ignored.
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // 打开照相
                case R.id.btn_open_camera:
                    takePhoto();
                    break;
                // 打开相册
                case R.id.btn_choose_img:
                    pickPhoto();
                    break;
                // 取消
                case R.id.btn_cancel:
                    dismissPopupWindow();
                    break;
            }
        }
    };

    private void takePhoto() {
        // Removing any leftover file first means the crop step reads only what this capture writes
        // to that path.
        deleteTempPhotoFile(mTempPhotoPath);

        // Without the permission this tap only sends the request and the popup stays open. The
        // camera is started only on a tap made while the permission is already held.
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(
                    new String[]{android.Manifest.permission.CAMERA},
                    getString(R.string.permission_write_storage_rationale),
                    REQUEST_STORAGE_WRITE_ACCESS_PERMISSION); // 请求权限
        } else {
            dismissPopupWindow();

            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 下面这句指定调用相机拍照后的照片存储的路径
            if (Build.VERSION.SDK_INT >= 24) {
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, TelderoGenericFileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName(), new File(mTempPhotoPath)));
            } else {
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTempPhotoPath)));
            }
            // If no app can handle the capture intent, the exception is swallowed after the popup
            // has already been dismissed, so the tap has no visible effect.
            try {
                startActivityForResult(takePhotoIntent, CAMERA_REQUEST_CODE);
            } catch (Exception e) {

            }
        }
    }

    private void pickPhoto() {
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    getString(R.string.permission_read_storage_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION); // 请求权限
        } else {
            dismissPopupWindow();

            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
            photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            try {
                startActivityForResult(photoPickerIntent, GALLERY_REQUEST_CODE);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 关闭popWindow
     */
    public void dismissPopupWindow() {
        // Clearing the field makes the next showPopupWindow build a fresh popup, and makes a
        // second call here a no-op.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void requestPermission(final String[] permission, String rationale, final int requestCode) {
        // The rationale dialog is shown only when the system asks for one, and only the first
        // permission in the array is checked. Its positive button sends the request and its cancel
        // button does nothing.
        if (shouldShowRequestPermissionRationale(permission[0])) {
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(permission, requestCode);
                        }
                    }, getString(R.string.sure1), null, getString(R.string.cancel));
        } else {
            requestPermissions(permission, requestCode);
        }
    }

    public void showAlertDialog(@Nullable String title, @Nullable String message,
                                @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                @NonNull String positiveText,
                                @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        // Only the most recently shown dialog is kept in mAlertDialog.
        mAlertDialog = builder.show();
    }

    private AlertDialog mAlertDialog;
    private Uri mDestinationUri;
    private String mTempPhotoPath;
    /**
     * Set by doUpdatePhoto and called from handleCropResult; while it is null, a finished crop
     * only shows a toast.
     */
    private OnPictureSelectedListener mOnPictureSelectedListener;
    // 照相
    public static final int CAMERA_REQUEST_CODE = 1;
    // 本地相册
    public static final int GALLERY_REQUEST_CODE = 0;
    public static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    public static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        TelderoLogger.i(TAG, "requestCode" + requestCode + "resultCode" + resultCode);
        // Cancelled or failed results are ignored for every request code, except a crop error,
        // which arrives as result code 96 under request code 69.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GALLERY_REQUEST_CODE:
                    if (intent == null) {
                        showToast("选择图片文件出错");
                        return;
                    }
                    // An intent with no data URI counts as a failed pick and stops the chain with
                    // a toast.
                    Uri sourceUri = intent.getData();
                    if (sourceUri == null) {
                        showToast("选择图片文件出错");
                        return;
                    }
                    startCropActivity(sourceUri);
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera result carries no image URI, so the photo is read from the path
                    // that takePhoto passed as EXTRA_OUTPUT.
                    File photoFile = new File(mTempPhotoPath);
                    Uri photoUri = Uri.fromFile(photoFile);
                    startCropActivity(photoUri);
                    break;
                // 剪切完成
                case UCrop.REQUEST_CROP:
                    handleCropResult(intent);
                    break;
                // 剪切出错
                case UCrop.RESULT_ERROR:
                    handleCropError(intent);
                    break;
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            handleCropError(intent);
        }
    }

    private void handleCropError(Intent result) {
        deleteTempPhotoFile(mTempPhotoPath);
        // UCrop.getError reads the Throwable from the result intent. When there is none, a fixed
        // message is shown instead.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            TelderoLogger.i(TAG, "handleCropError: " + cropError);
            showToast(cropError.getMessage());
        } else {
            showToast("无法剪切选择图片");
        }
    }

    private void handleCropResult(Intent result) {
        deleteTempPhotoFile(mTempPhotoPath);
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null && mOnPictureSelectedListener != null) {
            Bitmap bitmap = null;
            try {
                // If decoding fails, the exception is only printed and the listener is still
                // called with the URI and a null bitmap.
                bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOnPictureSelectedListener.onPictureSelected(resultUri, bitmap);
            // The bitmap is recycled as soon as the listener returns, so a listener must not keep
            // a reference to it.
            if (bitmap != null)
                bitmap.recycle();
        } else {
            showToast("无法剪切选择图片");
        }
    }

    /******************************************
     ******************* 图片剪切选择
     *******************************************/
    public void setOnPictureSelectedListener(OnPictureSelectedListener listener) {
        mOnPictureSelectedListener = listener;
    }

    public void startCropActivity(Uri sourceUri) {
        // TelderoCropActivity hosts the crop, and its result returns to onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, mDestinationUri).withTargetActivity(TelderoCropActivity.class).start(this);
    }

    public interface OnPictureSelectedListener {
        void onPictureSelected(Uri fullPhotoUri, Bitmap smallPhoto);
    }

    private void toUploadFile(String path) {
        // The image is sent as the multipart field "file". Only a successful TelderoUpload that
        // carries a URL moves on to updateUserAvater. A success without a URL shows the upload's
        // message, and a success of any other entity type is ignored silently.
        postFileRequest(TelderoParams.upLoad(), "file", path, TelderoUpload.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String response) {
                TelderoLogger.i(TAG, "onRequestSuccess = " + response);
                if (baseEntity.isSuccesses()) {
                    if (baseEntity instanceof TelderoUpload) {
                        TelderoUpload upload = (TelderoUpload) baseEntity;
                        if (upload != null && upload.getData() != null && upload.getData().getUrl() != null) {
                            updateUserAvater(upload.getData().getUrl());
                        } else {
                            showToast(upload.getMsg());
                        }
                    }
                } else {
                    showToast(baseEntity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String failedReason) {
                showToast(failedReason);
            }
        });
    }

    private void updateUserAvater(final String avater) {
        // With no stored user nothing is sent and no feedback is shown.
        final TelderoUserLoginEntity.DataBean.UserInfo userInfo = TelderoShareData.getUserInfo(this);
        if (userInfo != null) {
            showProgressDialog(getString(R.string.string_settings_update_commit_ing));
            postRequest(TelderoParams.updateUserAvater(avater), TelderoCommonDataEntity.class, new RequestCallback() {

                @Override
                public void onRequestSuccess(BaseEntity baseEntity, String response) {
                    // Both callbacks close the progress dialog first, so it never stays up after
                    // the request ends.
                    closeProgressDialog();
                    if (baseEntity.isSuccesses()) {
                        TelderoCommonDataEntity dataEntity = (TelderoCommonDataEntity) baseEntity;
                        // The change counts only when the envelope reports success and the inner
                        // code is 0. The new URL is then loaded into the avatar view straight
                        // away, without waiting for a user-info refresh.
                        if (dataEntity.getData().getCode() == 0) {
                            loadImageWithCircle(photo, avater, R.mipmap.teldero_icon_touxiang_man);
                            showToast("修改头像成功");
                        } else {
                            showToast(dataEntity.getData().getMsgX());
                        }
                    } else {
                        showToast(baseEntity.getMsg());
                    }
                }

                @Override
                public void onRequestFailed(String failedReason) {
                    closeProgressDialog();
                    showToast(failedReason);
                }
            });
        }
    }
}
