/*
 * Image crop screen built on simplecropview's CropImageView. initView reads a crop type and the
 * input and output URIs from the intent, picks a crop mode or custom ratio, and loads the image as
 * a thumbnail. Tapping the title-bar menu text crops the image and writes it as a JPEG to the
 * output URI. It then returns RESULT_OK with that URI, or UCrop.RESULT_ERROR carrying the
 * exception.
 */
package com.teldero.main.ui.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.kevin.crop.UCrop;
import com.kevin.crop.util.BitmapLoadUtils;

import java.io.OutputStream;

public class TelderoCropActivity extends TelderoBaseActivity {
    private CropImageView mCropView;
    private Uri mOutputUri;
    /**
     * Both callbacks are empty, so a failed load shows no message; the problem only appears when
     * cropping yields no bitmap.
     */
    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Throwable e) {
        }
    };
    /**
     * Values a caller puts in the "cropType" extra; initView maps each one to a crop mode or a
     * fixed width:height ratio.
     */
    public static final int CROP_9_16 = 1;//9:16
    public static final int CROP_16_9 = 2;//16:9
    public static final int CROP_SQUARE = 3;//1:1
    public static final int CROP_CIRCLE = 4;//圆形
    public static final int CROP_CUSTOM = 5;//自定义
    public static final int CROP_164_180 = 6;//164*180
    public static final int CROP_164_110 = 7;//164*110
    public static final int CROP_320_200 = 8;//320*200

    @Override
    public void initView() {
        mCropView = this.findViewById(R.id.cropImageView);

        // When the extra is missing, the type falls back to CROP_SQUARE, which maps to
        // CIRCLE_SQUARE below.
        int cropType = getIntent().getIntExtra("cropType", CROP_SQUARE);

        // Gives the view a defined mode before the switch; the ratio cases below only call
        // setCustomRatio.
        mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);

        Uri inputUri = getIntent().getParcelableExtra("com.kevin.crop.InputUri");
        mOutputUri = getIntent().getParcelableExtra("com.kevin.crop.OutputUri");

        switch (cropType) {
            case CROP_9_16:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case CROP_16_9:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case CROP_CIRCLE:
                mCropView.setCropMode(CropImageView.CropMode.CIRCLE);
                break;
            // CROP_SQUARE and the default branch both give CIRCLE_SQUARE.
            case CROP_SQUARE:
                mCropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                break;
            case CROP_CUSTOM:
                mCropView.setCropMode(CropImageView.CropMode.CUSTOM);
                break;
            case CROP_320_200:
                // 320:200 reduces to an 8:5 frame; 164:180 is slightly taller than wide, and
                // 164:110 is wider than tall.
                mCropView.setCustomRatio(320, 200);
                break;
            case CROP_164_180:
                mCropView.setCustomRatio(164, 180);
                break;
            case CROP_164_110:
                mCropView.setCustomRatio(164, 110);
                break;
            default:
                mCropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                break;
        }

        mCropView.load(inputUri)
                .useThumbnail(true)
                .execute(mLoadCallback);
        setCommonTitle("裁剪");
        setCommonMenuText("确定");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_crop);
    }

    @Override
    public void onCommonMenuClicked() {
        super.onCommonMenuClicked();
        // The progress dialog is closed by setResultUri on success or by the null-bitmap branch.
        showProgressDialog(getResources().getString(R.string.waiting));
        cropAndSaveImage();
    }

    private void cropAndSaveImage() {
        OutputStream outputStream = null;
        try {
            // A null bitmap is reported as a NullPointerException result, and the screen closes
            // without writing anything.
            Bitmap bitmap = mCropView.getCroppedBitmap();
            if (bitmap == null) {
                setResultException(new NullPointerException("CropImageView.cropImage() returned null."));
                closeProgressDialog();
                finish();
                return;
            }

            // A null or unwritable mOutputUri throws here, and the catch below turns that into an
            // error result.
            outputStream = getContentResolver().openOutputStream(mOutputUri);
            // Compressed at quality 85, then recycled at once because the pixels are no longer
            // needed after the write.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
            bitmap.recycle();
            setResultUri(mOutputUri);
        } catch (Exception e) {
            setResultException(e);
            finish();
        } finally {
            // Closes the stream on every path, including the early return and the exception.
            BitmapLoadUtils.close(outputStream);
        }
    }

    /**
     * Returns the output URI under the same key it was received with, then closes the dialog and
     * finishes.
     */
    private void setResultUri(Uri uri) {
        setResult(RESULT_OK, new Intent().putExtra("com.kevin.crop.OutputUri", uri));
        closeProgressDialog();
        finish();
    }

    /**
     * Only sets the error result; callers call finish themselves.
     */
    private void setResultException(Throwable throwable) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, throwable));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initRequest() {
    }
}
