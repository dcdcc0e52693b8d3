/*
 * Drives the setup screen shown before a live broadcast: it keeps a TXLivePusher camera preview
 * running while the user enters a title, cover image, topic category, goods, access mode, share
 * target and beauty levels. The cover goes from camera or gallery, through the crop screen, to an
 * upload whose returned URL is kept in Infofm. startLive checks the inputs and posts a
 * room-creation request. Its response either opens the vertical or horizontal anchor screen at
 * once or runs a share first, with onResume or the share callbacks finishing the hand-off.
 * initData uses txCloudVideoView from initView, so initView has to run first.
 */
package com.teldero.main.ui.live;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.live.TelderoGoodsToServer;
import com.teldero.main.entity.live.TelderoStartLive;
import com.teldero.main.entity.live.TelderoUpload;
import com.teldero.main.entity.live.TelderoWareGoodsType;
import com.teldero.main.listener.OnPictureSelectedListener;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoGenericFileProvider;
import com.teldero.main.util.TelderoUnableCopyUtils;
import com.google.gson.Gson;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.kevin.crop.UCrop;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 直播开始界面
 */
public class TelderoLiveStartActivity extends TelderoBaseActivity implements ITXLivePushListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Request codes matched in onActivityResult for the topic-category screen and the
     * goods-selection screen.
     */
    private final int SELECT_TOPIC = 17;
    private final int SELECT_GOODS = 18;

    private TXCloudVideoView txCloudVideoView;
    private EditText etTitle, etPermissionValue, etPermissionPsd;
    private TextView tvPermissionTitle, tvCate, tvOrientation, tvGhfm, tvAddedCheck, tvBeauty, tvAddedEdit, tvAddGoodsHint, tvAddGoodsCount, tvSuyuan;
    private TextView textViewFengmian;
    private RelativeLayout rlSwitch, rlAddShop, rlAddedShop, rlAddCover, rlOrientation, rlTop, rlPermissionContent;
    private ImageView ivClose, ivShareSina, ivShareWechat, ivShareFriends, ivShareQQ, ivShareQzone, ivOrientation, ivHideBeauty;
    private LinearLayout llAdjustBeauty, llStartLive, llShare, llAdjustBeautyLand;
    private RadioGroup rgPermission;
    /**
     * Read by the crop type (6 or 7), by which anchor screen opens, by the "1"/"0" orientation
     * value sent to the server, and by whether startLive demands a topic category.
     */
    private boolean isVertical = true;//判断是否是竖屏--默认竖屏 是1
    private RoundedImageView ivCover;
    /**
     * startLive checks a price for 1 and a six-character password for 2. showAfterBeauty shows the
     * permission row again only when this is not 0.
     */
    private int allowtype=0; //0无限制，1付费进入，2密码进入
    /**
     * A value of 0 makes startLive open the anchor screen as soon as the room exists. Any other
     * value runs initShare first.
     */
    private int shareType=0;//0不分享，1分享新浪，2分享qq，3分享微信，4微信朋友圈，5分享qq空间
    /**
     * A value of -1 means no category was picked. startLive rejects it only in landscape. A topic
     * result without the "cate_id" extra sets it to 0.
     */
    private int cateId = -1;//分类ID
    /**
     * Read only by the log line in the start-live click branch.
     */
    private boolean isCouldLive = true;//用户是否能够正常直播

    /**
     * 短视频以及推流录制
     */
    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;
    /**
     * Lbitmap is decoded in initData and used as the pusher's pause image. Both bitmaps are
     * recycled in onDestroy.
     */
    private Bitmap Lbitmap, fmBitmap;
    private String picPath = null;
    /**
     * Passed to setCustomModeType in initData.
     */
    private int customModeType = 0;

    /**
     * Kept as a string because it is shown in the hint text and forwarded unchanged to the
     * goods-selection screen. It defaults to "10".
     */
    private String maxGoodsCount;//最多可以添加几个

    //推流美化参数
    private int beautyLevel = 5;
    private int whiteLevel = 3;
    private SeekBar sbBeauty, sbWhite, sbBeautyLand, sbWhiteLand;
    /**
     * Cleared in onPushEvent when hardware acceleration is turned off.
     */
    private boolean mHWVideoEncode = false;
    private boolean mVideoPublish = false;
    private Button btnStartLive;
    private View viewHideBeauty;
    /**
     * Holds the uploaded cover URL. startLive refuses to go on while it is empty. The orientation
     * toggle sets it to null, because the crop type depends on orientation, so the cover has to be
     * chosen again.
     */
    private String Infofm = "";

    //相机调用
    public static final int GALLERY_REQUEST_CODE = 0;
    public static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Shares the value 1 with CAMERA_REQUEST_CODE.
     */
    private static final int REQUEST_SD = 1;
    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Request codes for the runtime permission requests made by pickPhoto (storage read) and
     * takePhoto (camera).
     */
    public static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    public static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    protected static final int TO_UPLOAD_FILE = 1;
    protected static final int UPLOAD_FILE_DONE = 2;
    private static final int UPLOAD_INIT_PROCESS = 4;
    private static final int UPLOAD_IN_PROCESS = 5;
    /**
     * The camera app writes the photo to this path on external storage. It is deleted before each
     * capture and after each crop result or error.
     */
    private String mTempPhotoPath;
    /**
     * Fixed cache file for cropped output, so each crop overwrites the previous one.
     */
    private Uri mDestinationUri;
    private PopupWindow popupWindow;
    private OnPictureSelectedListener mOnPictureSelectedListener;
    private TelderoStartLive.DataBean.InfoBean infoData;
    /**
     * Created in initData and replaced wholesale by each goods-selection result.
     */
    private List<TelderoHomePageGoodsBean.Goods> mSelectedGoods;
    /**
     * Rebuilt by formatSelectedGoods on every start attempt.
     */
    private List<TelderoGoodsToServer> goodsToServerList;//上传到服务器的商品集合
    /**
     * Stays null until getWareGoodsType succeeds. It is forwarded as an extra to the
     * goods-selection screen either way.
     */
    private List<TelderoWareGoodsType.DataBean.InfoBean.ListData> goodsTypeList;
    private Uri photoUri;
    private AlertDialog mAlertDialog;
    private Space space2, space3, space4, space5;

    /**
     * Reset on every activity result. Only the camera branch sets it, just before
     * startCropActivity reads it.
     */
    private boolean isFromCamera;//是否是从摄像机进来的

    /**
     * Set by startCropActivity for a camera photo. onRestart consumes it once, when the crop
     * screen returns, and then clears it.
     */
    private boolean isCameraAndCrop;//是否需要重新页面布局，判断上个页面从截图回来

    /**
     * Toggled on every camera switch. Each preview restart calls switchCamera again when this is
     * false, so the visible camera and this flag stay in step.
     */
    private boolean isFrontCamera;//是否是前置摄像头

    /**
     * True only when the capture intent was started without an exception. Only in that case does
     * the camera button stop the pusher.
     */
    private boolean isCameraLaunched;//是否已打开相机页面

    /**
     * Set while a share runs after the room was created. onResume then opens the anchor screen,
     * and startActivity clears it.
     */
    private boolean isshare = false;

    /**
     * Blocks a second start-live request while one is in flight. It is restored on any failure and
     * in startActivity.
     */
    private boolean isShowStartLive = true;

    /**
     * Toggled between "0" and "1" by the traceability button and sent with the room-creation
     * request.
     */
    private String is_traceability="0";

    /**
     * 启动直播间
     *
     * @param activity
     * @param maxCount 最多可添加的商品数
     */
    public static void startLiveStartActivity(Context activity, String maxCount) {
        // A null context returns without starting anything.
        if (null == activity) return;
        Intent starter = new Intent(activity, TelderoLiveStartActivity.class);
        // Read back in initView, where an empty or missing value falls back to "10".
        starter.putExtra("goodscount", maxCount);
        activity.startActivity(starter);
    }



    /**
     * 压缩图片
     *
     * @param filePath 图片路径
     * @return 压缩后的bitmap
     */
    public static Bitmap getSmallBitmap(String filePath) {
        // First pass: with inJustDecodeBounds set, decodeFile fills only the width and height into
        // options and allocates no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // The sample size is computed for a 570x300 target. For example, a value of 4 turns a
        // 2280x1200 image into 570x300 on the second pass.
        options.inSampleSize = calculateInSampleSize(options, 570, 300);
        options.inJustDecodeBounds = false;
        // Second pass decodes the subsampled pixels. decodeFile returns null when the file cannot
        // be decoded, and that null is passed on.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        return bitmap;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen always starts in portrait, which matches the default isVertical = true.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Starts as true to match the mirror set in initData.
        isFrontCamera = true;
        setContentView(R.layout.teldero_live_start_activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Maps display rotation to render rotation: ROTATION_0 gives 0 and ROTATION_90 gives 270.
        // Other rotations leave the current render rotation unchanged.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                mLivePusher.setRenderRotation(0);
                break;
            case Surface.ROTATION_90:
                mLivePusher.setRenderRotation(270);
                break;
        }
        // The config is reapplied and the preview restarted after each configuration change, then
        // the camera is switched again if the back camera was in use.
        mLivePusher.setConfig(mLivePushConfig);
        mLivePusher.startCameraPreview(txCloudVideoView);
        if (!isFrontCamera) { if(mLivePusher!=null) {mLivePusher.switchCamera();}}

        // Landscape shrinks the spacers and hides the extra placeholder views to fit the shorter
        // screen. Portrait restores them.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeSpaceHeight(space2, 5);
            changeSpaceHeight(space3, 5);
            changeSpaceHeight(space4, 7);
            changeSpaceHeight(space5, 5);
            findViewById(R.id.space6).setVisibility(View.GONE);
            findViewById(R.id.textViewHolder1).setVisibility(View.GONE);
            findViewById(R.id.textViewHolder2).setVisibility(View.GONE);
        } else {
            changeSpaceHeight(space2, 30);
            changeSpaceHeight(space3, 25);
            changeSpaceHeight(space4, 20);
            changeSpaceHeight(space5, 20);
            findViewById(R.id.space6).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewHolder1).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewHolder2).setVisibility(View.VISIBLE);
        }
    }

    private void changeSpaceHeight(View view, int height) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // A missing or empty "goodscount" extra becomes "10", so the hint reads "最多添加10个".
        maxGoodsCount = getIntent().getStringExtra("goodscount");
        tvAddGoodsHint = (TextView) findViewById(R.id.tv_add_shop);
        if (TextUtils.isEmpty(maxGoodsCount)) maxGoodsCount = "10";
        tvAddGoodsHint.setText("添加直播间售卖商品(最多添加" + maxGoodsCount + "个)");
        txCloudVideoView = (TXCloudVideoView) findViewById(R.id.tx_video_view);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        rlSwitch = (RelativeLayout) findViewById(R.id.rl_switch);
        rlSwitch.setOnClickListener(this);
        rlOrientation = (RelativeLayout) findViewById(R.id.rl_orientation);
        rlOrientation.setOnClickListener(this);
        ivOrientation = (ImageView) findViewById(R.id.iv_orientation);
        tvOrientation = (TextView) findViewById(R.id.tv_orientation);
        tvGhfm = (TextView) findViewById(R.id.tv_ghfm);
        ivCover = (RoundedImageView) findViewById(R.id.iv_cover);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);

        rlAddCover = (RelativeLayout) findViewById(R.id.rl_cover);
        rlAddCover.setOnClickListener(this);
        etTitle = (EditText) findViewById(R.id.et_title);
        tvCate = (TextView) findViewById(R.id.tv_cate);
        tvCate.setOnClickListener(this);
        rlAddShop = (RelativeLayout) findViewById(R.id.rl_add_shop);
        rlAddShop.setOnClickListener(this);
        rlAddedShop = (RelativeLayout) findViewById(R.id.rl_added_shop);
        rlPermissionContent = (RelativeLayout) findViewById(R.id.rl_permission_content);
        tvPermissionTitle = (TextView) findViewById(R.id.tv_permission_title);
        etPermissionValue = (EditText) findViewById(R.id.et_permission_value);
        etPermissionPsd = (EditText) findViewById(R.id.et_permission_value_psd);
        // Limits the password field to 6 characters, matching the exact-length check in startLive.
        TelderoUnableCopyUtils.psdEditTextLitmit(etPermissionPsd,6);
        ivShareSina = (ImageView) findViewById(R.id.iv_share_sina);
        ivShareSina.setOnClickListener(this);
        ivShareWechat = (ImageView) findViewById(R.id.iv_share_wechat);
        ivShareWechat.setOnClickListener(this);
        ivShareFriends = (ImageView) findViewById(R.id.iv_share_friends);
        ivShareFriends.setOnClickListener(this);
        ivShareQQ = (ImageView) findViewById(R.id.iv_share_qq);
        ivShareQQ.setOnClickListener(this);
        ivShareQzone = (ImageView) findViewById(R.id.iv_share_qzone);
        ivShareQzone.setOnClickListener(this);
        tvBeauty = (TextView) findViewById(R.id.rl_beauty);
        tvBeauty.setOnClickListener(this);
        btnStartLive = (Button) findViewById(R.id.btn_start_live);
        btnStartLive.setOnClickListener(this);
        llStartLive = (LinearLayout) findViewById(R.id.ll_start_live);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        llAdjustBeauty = (LinearLayout) findViewById(R.id.ll_adjust_beauty);
        sbBeauty = (SeekBar) findViewById(R.id.beauty_seekbar);
        sbBeauty.setOnSeekBarChangeListener(this);
        sbWhite = (SeekBar) findViewById(R.id.whiting_seekbar);
        sbWhite.setOnSeekBarChangeListener(this);
        sbBeautyLand = (SeekBar) findViewById(R.id.beauty_seekbar_land);
        sbBeautyLand.setOnSeekBarChangeListener(this);
        sbWhiteLand = (SeekBar) findViewById(R.id.whiting_seekbar_land);
        sbWhiteLand.setOnSeekBarChangeListener(this);
        ivHideBeauty = (ImageView) findViewById(R.id.iv_hide_beauty);
        ivHideBeauty.setOnClickListener(this);
        viewHideBeauty = findViewById(R.id.view_hide_beauty);
        viewHideBeauty.setOnClickListener(this);
        rgPermission = (RadioGroup) findViewById(R.id.rg_permission);
        rgPermission.setOnCheckedChangeListener(this);
        tvAddedCheck = (TextView) findViewById(R.id.tv_added_check);
        tvAddedCheck.setOnClickListener(this);
        tvAddGoodsCount = (TextView) findViewById(R.id.tv_added_goods_count);
        tvAddedEdit = (TextView) findViewById(R.id.tv_added_edit);
        tvAddedEdit.setOnClickListener(this);

        textViewFengmian = (TextView) findViewById(R.id.textViewFengmian);
        llAdjustBeautyLand = (LinearLayout) findViewById(R.id.ll_adjust_beauty_land);
        tvSuyuan = (TextView) findViewById(R.id.tv_suyuan);
        space2 = (Space) findViewById(R.id.space2);
        space3 = (Space) findViewById(R.id.space3);
        space4 = (Space) findViewById(R.id.space4);
        space5 = (Space) findViewById(R.id.space5);
        tvSuyuan.setOnClickListener(this);

        // Only the value "0" hides the traceability button. Any other value, including null, shows
        // it, because "0".equals(null) is false.
        if("0".equals(getUserInfo().getUse_traceability())){
            tvSuyuan.setVisibility(View.GONE);
        }
        else{
            tvSuyuan.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected boolean isNeedRequestLocation() {
        // startLive reads the last known location from the application's location client, so this
        // screen asks for location updates.
        return true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The dialog is built here, after onCreate. Its cancel listener does nothing.
        pd = new ProgressDialog(mContext);
        pd.setMessage("请稍候...");
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

    }

    @Override
    public void initData() {
        // Decoded without density scaling (see decodeResource) and used as the pause image in the
        // push config.
        Lbitmap = decodeResource(getResources(), R.mipmap.teldero_img_anchor_leave_b_l);
        // Crop output lives in the app cache directory, while the camera output path sits on
        // external storage where the camera app writes it.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "teldero_cropImage.jpg"));
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "teldero_photo.jpeg";
        // Every cropped picture ends up here. The crop destination URI is turned back into a file
        // path and uploaded, and the bitmap argument is ignored.
        setOnPictureSelectedListener(new OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
                String url = Uri.decode(fileUri.getEncodedPath());
                TelderoLogger.d("图片已经保存到", url);
                toUploadFile(url);
            }
        });
        mSelectedGoods = new ArrayList<>();
        // Pusher and config are created once per activity. stopPublishRtmp in onDestroy releases
        // the pusher, and takePhoto's caller also releases it while the camera app is open.
        mLivePusher = new TXLivePusher(this);
        mLivePushConfig = new TXLivePushConfig();
        mLivePushConfig.setTouchFocus(false);
        txCloudVideoView.disableLog(true);
        mVideoPublish = false;

        //前置摄像头镜像
        mLivePusher.setMirror(true);
        //RTMP 推流
        //设置横竖屏
        mLivePushConfig.setHomeOrientation(TXLiveConstants.VIDEO_ANGLE_HOME_DOWN);
        mLivePusher.setRenderRotation(0);
        mLivePushConfig.setCustomModeType(customModeType);
        mLivePushConfig.setPauseImg(300, 10);
        mLivePusher.setVideoQuality(TXLiveConstants.VIDEO_QUALITY_HIGH_DEFINITION, true, true);
        mLivePushConfig.setPauseImg(Lbitmap);
        // With both flags set, a paused push stops both video and audio.
        mLivePushConfig.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
        // Applies the initial levels 5 and 3 before the preview starts.
        mLivePushConfig.setBeautyFilter(beautyLevel, whiteLevel, 0);
        mLivePusher.setPushListener(this);
        // Setting the listener before setConfig lets onPushEvent receive events from this
        // configuration on.
        mLivePusher.setConfig(mLivePushConfig);

        // The preview starts 500 ms later. Rotation and home orientation are applied again right
        // before startCameraPreview. The Handler posts to the looper of the thread running
        // initData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLivePusher.setRenderRotation(0);
                mLivePushConfig.setHomeOrientation(TXLiveConstants.VIDEO_ANGLE_HOME_DOWN);
                mLivePusher.setConfig(mLivePushConfig);
                mLivePusher.startCameraPreview(txCloudVideoView);
            }
        }, 500);
    }

    @Override
    public void initRequest() {
        // The goods-type list is fetched once, when the screen opens.
        getWareGoodsType();
    }

    ProgressDialog pd;

    /**
     * 获取商品分类
     */
    private void getWareGoodsType() {
        // Nested checks: the envelope must report success, the body must be a
        // TelderoWareGoodsType, and its data code must be 0. A failed envelope shows getMsg. A
        // non-zero code shows getMsgX. In both cases goodsTypeList keeps its old value.
        postRequest(TelderoParams.addShopmemberCart(), TelderoWareGoodsType.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity response, String responseStr) {
                TelderoLogger.i(TAG, responseStr);
                if (response != null) {
                    if(response.isSuccesses()){
                        if (response instanceof TelderoWareGoodsType) {
                            TelderoWareGoodsType telderoWareGoodsType = (TelderoWareGoodsType) response;
                            if (telderoWareGoodsType != null && telderoWareGoodsType.getData() != null && telderoWareGoodsType.getData().getCode() == 0) {
                                goodsTypeList = telderoWareGoodsType.getData().getInfo().getList();
                            } else {
                                if (telderoWareGoodsType != null && telderoWareGoodsType.getData() != null)
                                    showToast(telderoWareGoodsType.getData().getMsgX());
                            }
                        }
                    }
                    else{
                        showToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String responseStr) {
                closeProgressDialog();
                showToast(responseStr);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cleared before the switch so that a gallery pick is never taken for a camera photo.
        isFromCamera = false;
        TelderoLogger.i(TAG, "requestCode" + requestCode + "resultCode" + resultCode);
        // Every result goes to UMShareAPI first, so the share SDK can deliver its callbacks to
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_TOPIC://话题分类ID
                    // The label changes only when a name comes back. cateId is still replaced,
                    // with 0 when the extra is missing.
                    cateId = intent.getIntExtra("cate_id", 0);
                    String nameCate = intent.getStringExtra("cate_name");
                    if (!TextUtils.isEmpty(nameCate) && cateId > -1) {
                        tvCate.setText(nameCate);
                        tvCate.setTextColor(ContextCompat.getColor(TelderoLiveStartActivity.this, R.color.white));
                    }
                    break;
                case SELECT_GOODS://选择好的商品
                    // The goods screen returns a Serializable list, which is cast back to the
                    // goods type without a check.
                    List<TelderoHomePageGoodsBean.Goods> goods = (List<TelderoHomePageGoodsBean.Goods>) intent.getSerializableExtra("select_list");
                    // A null list still clears the current selection but leaves the two goods rows
                    // as they were. An empty list switches back to the "add" row.
                    if (mSelectedGoods != null)
                        mSelectedGoods.clear();
                    if (goods != null) {
                        mSelectedGoods.addAll(goods);
                        if (mSelectedGoods.size() > 0) {
                            rlAddShop.setVisibility(View.GONE);
                            rlAddedShop.setVisibility(View.VISIBLE);
                            tvAddGoodsCount.setText("已选 " + mSelectedGoods.size() + " 个商品");
                        } else {
                            rlAddShop.setVisibility(View.VISIBLE);
                            rlAddedShop.setVisibility(View.GONE);
                        }
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    isFromCamera = true;
                    // The photo is read from mTempPhotoPath, passed as EXTRA_OUTPUT, so the result
                    // intent is not used.
                    startCropActivity(Uri.fromFile(new File(mTempPhotoPath)));
                    break;
                case GALLERY_REQUEST_CODE:
                    if (intent == null) {
                        showToast("选择图片文件出错");
                        return;
                    }
                    // The gallery returns the picked image as the intent's data URI. A null intent
                    // or URI stops with a toast and starts no crop.
                    photoUri = intent.getData();
                    if (photoUri == null) {
                        showToast("选择图片文件出错");
                        return;
                    }
                    startCropActivity(photoUri);
                    break;
                case UCrop.REQUEST_CROP:
                    handleCropResult(intent);
                    break;
                case UCrop.RESULT_ERROR:
                    handleCropError(intent);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            handleCropError(intent);
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            mLivePusher.setConfig(mLivePushConfig);
            mLivePusher.startCameraPreview(txCloudVideoView);
            if (!isFrontCamera) { if(mLivePusher!=null) {mLivePusher.switchCamera();}}
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the view and the pusher paused in onStop.
        if (txCloudVideoView != null) {
            txCloudVideoView.onResume();
        }
        if (mLivePusher != null) {
            mLivePusher.resumePusher();
        }
        // On return from the share app, this opens the anchor screen for the room already created.
        if (isshare) startActivity();
    }

    @Override
    protected void onDestroy() {
        // The pusher is stopped and the bitmaps are recycled. Then the files in the cover
        // directory are deleted.
        super.onDestroy();
        // Stops preview, screen capture and push, and detaches the listener before the bitmaps
        // below are recycled.
        stopPublishRtmp();
        if (fmBitmap != null) {fmBitmap.recycle();}
        if (Lbitmap != null) {Lbitmap.recycle();}
        if (txCloudVideoView != null) {txCloudVideoView.onDestroy();}
        //删除图片
        TelderoLiveStartActivity.deleteTempPhotoFile(TelderoMyApplication.coverPatch);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the crop screen returns after a camera capture. The preview is restarted here
        // because the pusher was stopped when the camera app launched.
        if (isCameraAndCrop) {//从截屏页面回来
            mLivePusher.setConfig(mLivePushConfig);
            mLivePusher.startCameraPreview(txCloudVideoView);
            if (!isFrontCamera) { if(mLivePusher!=null) {mLivePusher.switchCamera();}}
            isCameraAndCrop = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (txCloudVideoView != null) {
            // Pauses the view and the pusher whenever the screen is hidden, including while
            // camera, gallery or crop screens are on top.
            txCloudVideoView.onPause();
        }
        if (mLivePusher != null) {
            mLivePusher.pausePusher();
        }
    }

    /**
     * 删除临时照片
     */
    public static void deleteTempPhotoFile(String tempPhotoPath) {
        // Expects a directory. listFiles returns null for a missing path or a plain file, and
        // nothing is deleted. Only direct child files are removed, and subdirectories are left
        // alone. Single photo files in this class go through
        // TelderoBaseActivity.deleteTempPhotoFile instead.
        File dir = new File(tempPhotoPath);
        File[] list=dir.listFiles();
        if (list != null && list.length > 0) {
            for(File file: list){
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Clears every share icon so that the caller can select exactly one.
     */
    private void resetShareImageView() {
        ivShareFriends.setSelected(false);
        ivShareQQ.setSelected(false);
        ivShareQzone.setSelected(false);
        ivShareSina.setSelected(false);
        ivShareWechat.setSelected(false);
    }

    @Override
    public void onClick(View view) {
        //隐藏键盘监听
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
        switch (view.getId()) {
            case R.id.iv_close://退出页面
                finish();
                break;
            case R.id.rl_switch://切换摄像头
                // Calls within 1200 ms of the last accepted click are ignored, so isFrontCamera
                // cannot drift from the real camera through rapid taps.
                if (!isFastDoubleClick()) {
                    mLivePusher.switchCamera();//切换摄像头
                    isFrontCamera = !isFrontCamera;
                }
                break;
            case R.id.rl_cover://添加封面
                showPopupWindow();
                break;
            case R.id.rl_orientation://横竖屏切换
                if (!isFastDoubleClick()) {
                    // The preview is stopped and the cover cleared, because the new orientation
                    // needs a cover cropped with the other crop type. The next preview start comes
                    // from onConfigurationChanged.
                    mLivePusher.stopCameraPreview(true);
                    tvGhfm.setVisibility(View.GONE);
                    ivCover.setImageBitmap(null);
                    Infofm=null;
                    textViewFengmian.setVisibility(View.VISIBLE);
                    // Going to landscape shows the category label and restores the text cached
                    // when landscape was last left, or "话题分类" the first time. Going to portrait
                    // caches the label and hides it. cateId is kept either way.
                    if (isVertical) {
                        tvCate.setVisibility(View.VISIBLE);
                        tvOrientation.setText(getResources().getString(R.string.user_home_page_p));
                        ivOrientation.setImageDrawable(getResources().getDrawable(R.mipmap.teldero_list_icon_hegnping));
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                        if (!TextUtils.isEmpty(cacheTvCate)) tvCate.setText(cacheTvCate);
                        else tvCate.setText("话题分类");
                        isVertical = false;
                    } else {
                        tvOrientation.setText(getResources().getString(R.string.user_home_page_h));
                        ivOrientation.setImageDrawable(getResources().getDrawable(R.mipmap.teldero_list_icon_hengshu));
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                        cacheTvCate = tvCate.getText().toString();
                        tvCate.setText(getResources().getString(R.string.user_home_page_p));
                        tvCate.setVisibility(View.INVISIBLE);
                        isVertical = true;
                    }
                }
                break;
            case R.id.iv_share_sina://分享新浪
                // Each share icon sets three linked values: the SHARE_MEDIA target, the app
                // package picked from sharePackage by index, and the shareType code sent on.
                // Choosing an icon only replaces the previous choice, and tapping again never
                // returns shareType to 0.
                share_media = SHARE_MEDIA.SINA;
                shareName = sharePackage[2];
                shareType = 1;
                resetShareImageView();
                ivShareSina.setSelected(true);
                break;
            case R.id.iv_share_wechat://分享微信
                shareName = sharePackage[0];
                share_media = SHARE_MEDIA.WEIXIN;
                shareType = 3;
                resetShareImageView();
                ivShareWechat.setSelected(true);
                break;
            case R.id.iv_share_friends://分享微信朋友圈
                shareName = sharePackage[0];
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareType = 4;
                resetShareImageView();
                ivShareFriends.setSelected(true);
                break;
            case R.id.iv_share_qq://分享qq
                shareName = sharePackage[1];
                share_media = SHARE_MEDIA.QQ;
                resetShareImageView();
                shareType = 2;
                ivShareQQ.setSelected(true);
                break;
            case R.id.iv_share_qzone://分享qq空间
                shareName = sharePackage[1];
                share_media = SHARE_MEDIA.QZONE;
                shareType = 5;
                resetShareImageView();
                ivShareQzone.setSelected(true);
                break;
            case R.id.rl_beauty://调整美颜隐藏页面
                hideForBeauty();
                break;
            case R.id.iv_hide_beauty://恢复美颜编辑页面
            case R.id.view_hide_beauty:
                showAfterBeauty();
                break;
            case R.id.btn_start_live://开始直播
                TelderoLogger.i(TAG, "isCouldLive" + isCouldLive);
                // isShowStartLive stays false while a creation request is pending, so repeated
                // taps send nothing.
                if (isShowStartLive) startLive();
                break;
            case R.id.rl_add_shop://选择直播间商品
                // The current selection and goods types are passed in so the selection screen can
                // start pre-filled. Its result replaces mSelectedGoods in onActivityResult.
                Intent intent = new Intent(this, TelderoLiveStartSelectGoodsActivity.class);
                intent.putExtra("goodscount", maxGoodsCount);
                intent.putExtra("select_list", (Serializable) mSelectedGoods);
                intent.putExtra("goodsTypeList", (Serializable) goodsTypeList);
                startActivityForResult(intent, SELECT_GOODS);
                break;
            case R.id.tv_added_edit://编辑商品
                Intent intent2 = new Intent(this, TelderoLiveStartSelectGoodsActivity.class);
                intent2.putExtra("goodscount", maxGoodsCount);
                intent2.putExtra("goodsTypeList", (Serializable) goodsTypeList);
                intent2.putExtra("select_list", (Serializable) mSelectedGoods);
                startActivityForResult(intent2, SELECT_GOODS);
                break;
            case R.id.tv_added_check://查看商品
                Intent intent3 = new Intent(this, TelderoShowSelectedGoodsActivity.class);
                intent3.putExtra("select_list", (Serializable) mSelectedGoods);
                startActivity(intent3);
                break;
            case R.id.tv_cate:
                // Categories are picked only in landscape. In portrait the label is invisible and
                // a tap does nothing.
                if (isVertical) {
                } else {
                    Intent intentCate = new Intent(this, TelderoTopicCategoriesActivity.class);
                    startActivityForResult(intentCate, SELECT_TOPIC);
                }
                break;
            case R.id.tv_suyuan:
                // Each tap flips between "0" and "1" and mirrors the state in the button's
                // selected look.
                if (is_traceability.equals("0")){
                    is_traceability="1";
                    tvSuyuan.setSelected(true);
                }else {
                    is_traceability="0";
                    tvSuyuan.setSelected(false);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 判断两次点击的间隔，不超过 TIME_DURATION 毫秒则认为是多次无效点击
     */
    public long lastClickTime = System.currentTimeMillis();

    public final int TIME_DURATION = 1200;

    /**
     * Only accepted clicks move lastClickTime. Clicks at 0, 800 and 1300 ms give false, true,
     * false, because the third is measured from 0, not 800. A negative gap (clock set back) is
     * accepted and resets the time.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD >= 0 && timeD <= TIME_DURATION) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * Hides the setup controls and shows the beauty panel that fits the current orientation. Both
     * seek-bar pairs are then set to the shared levels, which also fires onProgressChanged for any
     * bar whose value changes.
     */
    private void hideForBeauty() {
        viewHideBeauty.setVisibility(View.VISIBLE);
        ivHideBeauty.setVisibility(View.VISIBLE);
        rlOrientation.setVisibility(View.INVISIBLE);
        rlSwitch.setVisibility(View.INVISIBLE);
        ivClose.setVisibility(View.INVISIBLE);
        rlTop.setVisibility(View.INVISIBLE);
        rlPermissionContent.setVisibility(View.INVISIBLE);
        rgPermission.setVisibility(View.INVISIBLE);
        llStartLive.setVisibility(View.INVISIBLE);
        llShare.setVisibility(View.INVISIBLE);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            llAdjustBeauty.setVisibility(View.VISIBLE);
            llAdjustBeautyLand.setVisibility(View.GONE);
        } else {
            llAdjustBeauty.setVisibility(View.GONE);
            llAdjustBeautyLand.setVisibility(View.VISIBLE);
        }
        sbBeautyLand.setProgress(beautyLevel);
        sbBeauty.setProgress(beautyLevel);
        sbWhiteLand.setProgress(whiteLevel);
        sbWhite.setProgress(whiteLevel);
    }

    private void showAfterBeauty() {
        viewHideBeauty.setVisibility(View.GONE);
        ivHideBeauty.setVisibility(View.GONE);
        llAdjustBeauty.setVisibility(View.GONE);
        llAdjustBeautyLand.setVisibility(View.GONE);
        rlOrientation.setVisibility(View.VISIBLE);
        rlSwitch.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        rgPermission.setVisibility(View.VISIBLE);
        rlTop.setVisibility(View.VISIBLE);
        // The permission row comes back only for paid or password rooms, so hiding the beauty
        // panel does not reveal an empty row for open rooms.
        if(allowtype!=0) rlPermissionContent.setVisibility(View.VISIBLE);
        llStartLive.setVisibility(View.VISIBLE);
        llShare.setVisibility(View.VISIBLE);
    }

    /**
     * openRawResource fills the TypedValue with the resource's density. Using it as
     * inTargetDensity makes the decoded bitmap keep its pixel size instead of being scaled to the
     * screen density.
     */
    private Bitmap decodeResource(Resources resources, int id) {
        try {
            TypedValue value = new TypedValue();
            resources.openRawResource(id, value).close();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inTargetDensity = value.density;
            return BitmapFactory.decodeResource(resources, id, opts);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPushEvent(int i, Bundle bundle) {
        //硬件编码启动失败时改用软件编码
        if (i == 1103) {
            // Hardware acceleration is switched off in the config and the config is applied again
            // so the pusher uses it.
            mLivePushConfig.setHardwareAcceleration(0);
            mLivePusher.setConfig(mLivePushConfig);
            mHWVideoEncode = false;
        }
    }

    /**
     * 上传图片到服务器
     *
     * @param filePath
     */
    private void toUploadFile(String filePath) {
        // The progress dialog is closed in both callbacks. On success the returned URL becomes the
        // cover (Infofm), is loaded into ivCover with a placeholder, and the "change cover" label
        // appears. A success without a URL shows the response message.
        showProgressDialog(getResources().getString(R.string.waiting));
        postFileRequest(TelderoParams.upLoad(), "file", filePath, TelderoUpload.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity response, String responseStr) {
                TelderoLogger.i(TAG, "onRequestSuccess = " + responseStr);
                closeProgressDialog();
                if(response.isSuccesses()){
                    if (response instanceof TelderoUpload) {
                        TelderoUpload telderoUpload = (TelderoUpload) response;
                        if(telderoUpload!=null&&telderoUpload.getData()!=null&&telderoUpload.getData().getUrl()!=null){
                            Infofm=((TelderoUpload) response).getData().getUrl();
                            loadImage(ivCover, telderoUpload.getData().getUrl(), R.mipmap.teldero_icon_touxiang_man);
                            tvGhfm.setVisibility(View.VISIBLE);
                        }else{
                            showToast(((TelderoUpload) response).getMsg());
                        }
                    }
                }
                else{
                    showToast(response.getMsg());
                }

            }

            @Override
            public void onRequestFailed(String responseStr) {
                closeProgressDialog();
                showToast(responseStr);
            }
        });
    }

    /**
     * A new popup is built on each call and anchored to the bottom of the decor view. Focusable
     * plus outside-touchable with a transparent background makes taps outside close it.
     */
    public void showPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.teldero_layout_camera_control, null);
        view.findViewById(R.id.btn_open_camera).setOnClickListener(btnlistener);
        view.findViewById(R.id.btn_choose_img).setOnClickListener(btnlistener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(btnlistener);
        TextView  title=(TextView)view.findViewById(R.id.dialoa_camera_title);
        title.setText("设置封面");
        popupWindow = new PopupWindow(
                view,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Nulled after dismiss so the next showPopupWindow builds a fresh window.
     */
    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private View.OnClickListener btnlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_choose_img://选择相册
                    pickPhoto();
                    break;
                case R.id.btn_open_camera://开启摄像头
                    // The preview is stopped while the camera app holds the camera. onRestart
                    // restarts it after the crop returns, or onActivityResult if no photo is taken.
                    takePhoto();
                    // When the camera permission was missing, no intent was started and the
                    // preview keeps running.
                    if (isCameraLaunched) stopPublishRtmp();
                    break;
                case R.id.btn_cancel:
                    dismissPopupWindow();
                    break;
                default:
            }
        }

    };

    /**
     * 打开摄像头
     */
    private void takePhoto() {
        // Any earlier photo is removed first so that a stale file cannot be cropped if the camera
        // writes nothing.
        TelderoBaseActivity.deleteTempPhotoFile(mTempPhotoPath);
        isCameraLaunched = false;
        // Without the camera permission the popup stays open and a permission request is made. The
        // user has to tap the camera button again afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.
                checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(new String[]{android.Manifest.permission.CAMERA},
                    getString(R.string.permission_write_camera), REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
        } else {
            dismissPopupWindow();
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Android 7.0 及以上通过 FileProvider 提供照片输出地址
            if (Build.VERSION.SDK_INT >= 24) {
                String pkg = mContext.getApplicationContext().getPackageName();
                File file = new File(mTempPhotoPath);
                Uri contentUri = null;
                contentUri = TelderoGenericFileProvider.getUriForFile(mContext, pkg, file);

                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            } else {
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTempPhotoPath)));
            }
            // If no camera app can handle the intent, the exception is swallowed and
            // isCameraLaunched stays false.
            try {
                startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                isCameraLaunched = true;
            } catch (Exception e) {
            }
        }
    }

    /**
     * 从相册选择图片
     */
    private void pickPhoto() {
        // Same flow as takePhoto: without read access the popup stays open and a permission
        // request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.
                checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    getString(R.string.permission_read_storage_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            dismissPopupWindow();
            // 配置操作类型
            Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT, null);
            intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // 激活系统图库，选择一张图片
            try {
                startActivityForResult(intentFromGallery, GALLERY_REQUEST_CODE);
            } catch (Exception e) {
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void requestPermission(final String[] permission, String rationale, final int requestCode) {
        // Only the first permission in the array decides whether the rationale dialog is shown.
        // Confirming it makes the same request.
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
                                @NonNull String positiveText, @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        // The shown dialog is kept in mAlertDialog.
        mAlertDialog = builder.show();
    }

    public void startCropActivity(Uri uri) {
        // Marks a camera-to-crop trip so onRestart restarts the preview when the crop screen
        // returns. The else assignment leaves the flag false.
        if(isFromCamera){
            isCameraAndCrop = true;
        }else{
            isFromCamera = false;
        }
        Intent intent = new Intent(this,TelderoCropActivity.class);
        // The crop type follows the current orientation: 6 in portrait, 7 in landscape.
        if (isVertical){
            intent.putExtra("cropType", 6);
        }else {
            intent.putExtra("cropType", 7);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(UCrop.EXTRA_INPUT_URI, uri);
        // Output always goes to the same cache file, and handleCropResult reads that file.
        bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, mDestinationUri);
        intent.putExtras(bundle);
        startActivityForResult(intent, UCrop.REQUEST_CROP);
    }


    private void handleCropResult(Intent result) {
        TelderoBaseActivity.deleteTempPhotoFile(mTempPhotoPath);
        // The result intent is ignored. The crop is read from the fixed destination URI.
        final Uri resultUri = mDestinationUri;
        if (null != resultUri && null != mOnPictureSelectedListener) {
            Bitmap bitmap = null;
            try {
                // If decoding fails the bitmap stays null and the listener is still called, with
                // the URI only. The bitmap is recycled right after the listener returns, so
                // listeners must not keep it.
                bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOnPictureSelectedListener.onPictureSelected(resultUri, bitmap);
            if (bitmap != null) {
                bitmap.recycle();
            }
        } else {
            showToast("无法剪切选择图片");
        }
    }

    private void handleCropError(Intent result) {
        TelderoBaseActivity.deleteTempPhotoFile(mTempPhotoPath);
        // The crop error is read from the result intent. Without one, a generic message is shown.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            TelderoLogger.i(TAG, "handleCropError: " + cropError);
            showToast(cropError.getMessage());
        } else {
            showToast("无法剪切选择图片");
        }
    }

    /**
     * 直播开始上传数据
     */
    private void startLive() {
        String coverUrl = Infofm;
        List<TelderoHomePageGoodsBean.Goods> goodsList = new ArrayList<>();
        // Takes a copy so that the selection can change while the request is built.
        goodsList.addAll(mSelectedGoods);

        String title = etTitle.getText().toString();
        // Checks run in order and stop at the first failure: title, cover, price or password, then
        // category in landscape. For example, password mode with "abc12" passes the empty check
        // but fails the length check with "密码必须为6位".
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            showToast("请先设置封面");
            return;
        }
        // paycredit1 and password are only overwritten for their own access type. Otherwise they
        // keep whatever an earlier attempt stored and are sent as they are.
        if (allowtype == 1) {//设置价格
            paycredit1 = etPermissionValue.getText().toString();
            if (TextUtils.isEmpty(paycredit1)) {
                showToast("请输入价格");
                return;
            }
        } else if (allowtype == 2) {//设置密码
            password = etPermissionPsd.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showToast("请输入六位数密码");
                return;
            } else {
                if (password.length() != 6) {
                    showToast("密码必须为6位");
                    return;
                }
            }
        }

        if (cateId == -1 && !isVertical) {
            showToast("请选择话题分类");
            return;
        }
        // The button stays disabled until a failure branch or startActivity enables it again.
        btnStartLive.setEnabled(false);
        isShowStartLive = false;
        showProgressDialog(getResources().getString(R.string.waiting));
        String goodsIdString = formatSelectedGoods();

        BDLocation bdLocation = TelderoMyApplication.getApplication().getLocationClient().getLastKnownLocation();

        // The last known location is converted with bd09_To_Gps84 before province, city and
        // coordinates are read. A missing province or city becomes an empty string.
        BDLocation bdLocation1 = TelderoTools.bd09_To_Gps84(bdLocation);
        String province = bdLocation1.getProvince() == null ? "" : bdLocation1.getProvince();

        String city = bdLocation1.getCity() == null ? "" : bdLocation1.getCity();
        String lat = String.valueOf(bdLocation1.getLatitude());
        String lon = String.valueOf(bdLocation1.getLongitude());

        // cateId is sent in two argument positions, and portrait sends -1 when no category was
        // picked. Orientation is sent as "1" for portrait and "0" for landscape.
        postRequest(TelderoParams.CreatMerchRoom(title, coverUrl, String.valueOf(cateId), province, city, isVertical ? "1" : "0", String.valueOf(cateId), goodsIdString, String.valueOf(allowtype), paycredit1, password, lat, lon,is_traceability), TelderoStartLive.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity response, String responseStr) {
                closeProgressDialog();
                TelderoLogger.i(TAG, responseStr);
                if (response != null) {
                    if(response.isSuccesses()){
                        if (response instanceof TelderoStartLive) {
                            TelderoStartLive telderoStartLive = (TelderoStartLive) response;
                            // Only data code 0 with a non-null info object goes on: directly to
                            // the anchor screen when no share target was chosen, otherwise to a
                            // share with isshare set.
                            if (telderoStartLive != null && telderoStartLive.getData() != null && telderoStartLive.getData().getCode() == 0) {
                                infoData = telderoStartLive.getData().getInfo();
                                if (infoData != null) {
                                    if (shareType == 0) startActivity();
                                    else {
                                        isshare = true;
                                        initShare(infoData);
                                    }
                                }
                            } else {
                                if (telderoStartLive != null && telderoStartLive.getData() != null) {
                                    isShowStartLive = true;
                                    btnStartLive.setEnabled(true);
                                    showToast(telderoStartLive.getData().getMsgX());
                                }
                            }
                        } else {
                            // A response of another type, a failed envelope or a network failure
                            // all restore the start button so that the user can try again.
                            isShowStartLive = true;
                            btnStartLive.setEnabled(true);
                            showToast(response.getMsg());
                        }
                    }
                    else{
                        isShowStartLive = true;
                        btnStartLive.setEnabled(true);
                        showToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String responseStr) {
                closeProgressDialog();
                showToast(responseStr);
                isShowStartLive = true;
                btnStartLive.setEnabled(true);
            }
        });
    }

    UMImage imageurl;
    private SHARE_MEDIA share_media;
    String paycredit1 = "";
    String password = "";
    /**
     * The share title, description, icon and URL all come from the room info returned by the
     * server. The chosen SHARE_MEDIA target and app package decide where it goes.
     */
    private void initShare(TelderoStartLive.DataBean.InfoBean infoBean) {
        String shareTitle = infoBean.getShare_title();
        String shareDesc = infoBean.getShare_des();
        String shareIcon = infoBean.getShare_icon();
        String shareUrl = infoBean.getShare_url();
        TelderoTools.doShareWork(this, shareTitle, shareDesc, shareIcon, shareUrl, share_media, shareListener, shareName);
    }

    /**
     * Indexed by the share click handlers: index 0 for both WEIXIN targets, 1 for QQ and QZONE, 2
     * for SINA.
     */
    final String sharePackage[] = {"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"};
    String shareName = "";
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        // A successful share reports member operation "2". The anchor screen is then opened by
        // onResume through isshare, not here.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功了");
            ((TelderoBaseActivity) mContext).postUserCreatMemberOperation("2");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Error and cancel open the anchor screen directly, so a failed share does not stop
            // the broadcast.
            showToast("分享失败" + t.getMessage());
            startActivity();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消了");
            startActivity();
        }
    };

    /**
     * Clears the share flag and enables the button again before leaving. Portrait goes through the
     * vertical screen's static helper. Landscape builds its own intent. Both paths finish this
     * activity.
     */
    private void startActivity() {
        isshare = false;
        isShowStartLive = true;
        btnStartLive.setEnabled(true);
        if (isVertical) {
            TelderoAnchorsVerticalActivity.startAnchorsVerticalActivity(this, infoData, false, beautyLevel, whiteLevel, isFrontCamera, share_media, shareType);
            finish();
        } else startAnchorsHorizontalActivity(infoData);
    }

    private void startAnchorsHorizontalActivity(TelderoStartLive.DataBean.InfoBean infoData) {
        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        mIntent.putExtra("beautyLevel", beautyLevel);
        mIntent.putExtra("whiteLevel", whiteLevel);
        mIntent.putExtra("isFrontCamera", isFrontCamera);
        // With no share target chosen, shareType 0 is sent even if the field says otherwise.
        if (share_media == null) mIntent.putExtra("shareType", 0);
        else mIntent.putExtra("shareType", shareType);
        // Entry time in whole seconds since the epoch.
        mIntent.putExtra("locaenterTime", System.currentTimeMillis() / 1000);
        bundle.putSerializable("roominfo", infoData);
        mIntent.putExtras(bundle);
        TelderoLogger.i("创建房间用户id", infoData.getMerchid());
        TelderoLogger.i("推流地址livepushurlstr", infoData.getLivepushurlstr());
        mIntent.setClass(this, TelderoAnchorsHorizontalActivity.class);
        startActivity(mIntent);
        finish();
    }

    private String formatSelectedGoods() {
        if (goodsToServerList == null) {
            goodsToServerList = new ArrayList<>();
        } else {
            goodsToServerList.clear();
        }
        // Each goods id must parse as an int, or parseInt throws NumberFormatException and the
        // start attempt stops there.
        for (int i = 0; i < mSelectedGoods.size(); i++) {
            TelderoGoodsToServer telderoGoodsToServer = new TelderoGoodsToServer();
            TelderoHomePageGoodsBean.Goods goods = mSelectedGoods.get(i);
            TelderoLogger.i("id:", goods.getId() + "");
            telderoGoodsToServer.setId(Integer.parseInt(goods.getId()));
            telderoGoodsToServer.setT(goods.getWaretype());
            // o records the selection index before the list is reversed. Selection [A, B, C]
            // becomes [C(o=2), B(o=1), A(o=0)] in the JSON.
            telderoGoodsToServer.setO(i);
            goodsToServerList.add(telderoGoodsToServer);
        }
        Collections.reverse(goodsToServerList);
        return new Gson().toJson(goodsToServerList);
    }

    public void setOnPictureSelectedListener(OnPictureSelectedListener onPictureSelectedListener) {
        mOnPictureSelectedListener = onPictureSelectedListener;
    }

    private void stopPublishRtmp() {
        mLivePusher.stopCameraPreview(true);
        mLivePusher.stopScreenCapture();
        // Detaching the listener before stopping means no further onPushEvent calls reach this
        // activity.
        mLivePusher.setPushListener(null);
        mLivePusher.stopPusher();

        if (mLivePushConfig != null) {
            // Drops the config's reference to the pause image, because onDestroy recycles that
            // bitmap after this call.
            mLivePushConfig.setPauseImg(null);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        bundle.getInt("VIDEO_FPS");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // The portrait and landscape bars write the same two fields, so both orientations share
        // one pair of levels.
        switch (seekBar.getId()) {
            case R.id.beauty_seekbar:
                beautyLevel = progress;
                break;
            case R.id.beauty_seekbar_land:
                beautyLevel = progress;
                break;
            case R.id.whiting_seekbar:
                whiteLevel = progress;
                break;
            case R.id.whiting_seekbar_land:
                whiteLevel = progress;
                break;
            default:
                break;
        }
        if (mLivePusher != null) {
            // setBeautyFilter is applied live with the first and last arguments set to 0. A false
            // return means the device cannot apply the filter, and a toast is shown on every
            // change.
            if (!mLivePusher.setBeautyFilter(0, beautyLevel, whiteLevel, 0)) {
                showToast("当前机型的性能无法支持美颜功能");
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Keeps the category label text while in portrait, where the label is hidden, so it can be
     * restored on the next switch to landscape.
     */
    private String cacheTvCate;

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Choosing paid or password clears that field's text, so a value typed under one mode is
        // not kept after switching. Open mode hides the row.
        switch (checkedId) {
            case R.id.rb_open: //开放
                allowtype = 0;
                rlPermissionContent.setVisibility(View.GONE);
                break;
            case R.id.rb_pay: //付费
                allowtype = 1;
                etPermissionPsd.setVisibility(View.GONE);
                etPermissionValue.setVisibility(View.VISIBLE);
                rlPermissionContent.setVisibility(View.VISIBLE);
                tvPermissionTitle.setText("设置付费播币");
                etPermissionValue.setText("");
                etPermissionValue.setHint("请输入播币");
                break;
            case R.id.rb_password: //密码
                allowtype = 2;
                etPermissionPsd.setVisibility(View.VISIBLE);
                etPermissionValue.setVisibility(View.GONE);
                rlPermissionContent.setVisibility(View.VISIBLE);
                tvPermissionTitle.setText("设置观看密码");
                etPermissionPsd.setText("");
                etPermissionPsd.setHint("数字或字母组成（6位）");
                break;
            default:
                break;
        }
    }

    /**
     * True only for a non-empty string of ASCII letters and digits: "ab12CD" matches, while "ab
     * 12" and "" do not.
     */
    private boolean matchPsd(String psd){
        return psd.matches("^[A-Za-z0-9]+$");
    }

}
