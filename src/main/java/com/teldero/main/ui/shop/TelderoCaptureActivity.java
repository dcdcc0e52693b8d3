/*
 * Scans QR codes from the camera preview. onResume opens the camera on the preview surface, right
 * away if the surface exists and otherwise from surfaceCreated. Each requested preview frame
 * arrives on handler as a MSG_DECODE message carrying the frame bytes and size. handleMessage
 * decodes the frame: a miss requests the next frame, and a hit sends the text to the receipt-code
 * check, then opens a screen and finishes this one. onPause drops any queued frame and releases
 * the camera, and onResume builds a new CameraManager each time.
 */
package com.teldero.main.ui.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.teldero.jiuyuanke.R;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.user.TelderoQRCodePayBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.samecity.activity.TelderoQRCodePayActivity;
import com.teldero.main.ui.user.TelderoScanningResultActivity;

import java.io.IOException;
import java.util.Collections;

/**
 * QR scanner opened from the home page (request code 11002, camera permission already granted).
 * Each camera preview frame is decoded; the first QR code read opens TelderoScanningResultActivity
 * with its text, a frame without one asks the camera for the next.
 */
public class TelderoCaptureActivity extends TelderoBaseActivity implements Handler.Callback {

    /**
     * Message code for preview frames; onPause clears pending messages with this same code.
     */
    private static final int MSG_DECODE = 1;

    private final Handler handler = new Handler(this);
    private final MultiFormatReader reader = new MultiFormatReader();
    private CameraManager cameraManager;
    private SurfaceView previewView;
    /**
     * Whether the preview surface currently exists, which tells onResume whether to open the
     * camera now or wait for surfaceCreated.
     */
    private boolean hasSurface;
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Opens the camera only once for each lifetime of the surface.
            if (!hasSurface) {
                hasSurface = true;
                openCamera(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            hasSurface = false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_capture);
    }

    @Override
    public void initView() {
        setCommonTitle("扫一扫");
        previewView = findViewById(R.id.preview_view);
        // Limiting the reader to QR_CODE stops it from trying other formats on every frame.
        reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh manager on each resume, because onPause closed the previous driver.
        cameraManager = new CameraManager(getApplication());
        if (hasSurface) {
            openCamera(previewView.getHolder());
        } else {
            // The callback stays registered while the surface lives; onPause removes it only when
            // no surface was created.
            previewView.getHolder().addCallback(surfaceCallback);
        }
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            cameraManager.openDriver(holder);
        } catch (IOException e) {
            showToast("相机打开失败");
            // If the camera cannot be opened, the screen closes and no preview starts.
            finish();
            return;
        }
        cameraManager.startPreview();
        // Requests a single frame; handleMessage asks for the next one when a frame holds no code.
        cameraManager.requestPreviewFrame(handler, MSG_DECODE);
    }

    @Override
    protected void onPause() {
        // Drops a frame that is already queued, so it is not decoded after the camera closes.
        handler.removeMessages(MSG_DECODE);
        if (!hasSurface) {
            previewView.getHolder().removeCallback(surfaceCallback);
        }
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        super.onPause();
    }

    @Override
    public boolean handleMessage(Message msg) {
        byte[] data = (byte[]) msg.obj;
        // arg1 and arg2 are the frame's width and height; the crop covers the whole frame and is
        // not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, msg.arg1, msg.arg2, 0, 0, msg.arg1, msg.arg2, false);
        try {
            // decodeWithState reuses the QR-only hints set in initView.
            String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // a merchant's receipt code opens the QR payment; any other text shows as the scanning result
            postRequest(TelderoParams.getEntityCheckQrcodeAdvReceiptParams(text), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoQRCodePayBean.InfoBean>>>() {
            }.getType(), new RequestCallback() {
                @Override
                public void onRequestSuccess(BaseEntity entity, String json) {
                    TelderoBaseData<TelderoQRCodePayBean.InfoBean> data = ((TelderoBaseResponseT<TelderoBaseData<TelderoQRCodePayBean.InfoBean>>) entity).getData();
                    if (entity.isSuccesses() && data != null && data.isSuccess() && data.getInfo() != null) {
                        TelderoQRCodePayActivity.startTelderoQRCodePayActivity(mContext, text, data.getInfo(), TelderoQRCodePayActivity.QRCODE_PAY_TYPE_ADV);
                    } else {
                        TelderoScanningResultActivity.startTelderoScanningResultActivity(mContext, text);
                    }
                    // Finishes after either outcome, so the scanner does not stay underneath the
                    // next screen.
                    finish();
                }

                @Override
                public void onRequestFailed(String msg) {
                    TelderoScanningResultActivity.startTelderoScanningResultActivity(mContext, text);
                    finish();
                }
            });
        } catch (ReaderException e) {
            // No code in this frame, so the next frame is requested. After a successful decode no
            // frame is requested, which stops scanning while the check runs.
            cameraManager.requestPreviewFrame(handler, MSG_DECODE);
        } finally {
            // Clears the reader's state between frames, whether or not the decode succeeded.
            reader.reset();
        }
        return true;
    }
}
