/*
 * Unlike SimpleCropView, whose frame the user drags and resizes by touch and whose CropMode has
 * more values, this stub keeps one fixed centred frame and offers only these five modes.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.InputStream;

/**
 * Stand-in for SimpleCropView (com.isseiaoki.simplecropview): shows the loaded image with the
 * largest centred frame of the mode's aspect ratio and crops the bitmap to that frame (a circle
 * for CIRCLE). The frame is fixed; it cannot be dragged.
 */
public class CropImageView extends ImageView {
    private static final int THUMBNAIL_MAX = 1024;

    public enum CropMode {RATIO_9_16, RATIO_16_9, CIRCLE, CIRCLE_SQUARE, CUSTOM}

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CropMode cropMode = CropMode.CIRCLE_SQUARE;
    private int customRatioX = 1;
    private int customRatioY = 1;
    private Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Rect frame = frame();
        Bitmap cropped = Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
        if (cropMode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap circle = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = cropped.getWidth() / 2f;
        new Canvas(circle).drawCircle(r, r, r, paint);
        return circle;
    }

    /** The frame in bitmap pixels. */
    private Rect frame() {
        int rx = 1;
        int ry = 1;
        if (cropMode == CropMode.RATIO_9_16) {
            rx = 9;
            ry = 16;
        } else if (cropMode == CropMode.RATIO_16_9) {
            rx = 16;
            ry = 9;
        } else if (cropMode == CropMode.CUSTOM) {
            rx = customRatioX;
            ry = customRatioY;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int w = bw;
        int h = bh;
        if ((long) bw * ry > (long) bh * rx) {
            w = Math.max(1, (int) ((long) bh * rx / ry));
        } else {
            h = Math.max(1, (int) ((long) bw * ry / rx));
        }
        int left = (bw - w) / 2;
        int top = (bh - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF frame = new RectF(frame());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        if (cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE) {
            canvas.drawCircle(frame.centerX(), frame.centerY(), frame.width() / 2, framePaint);
        }
        canvas.drawRect(frame, framePaint);
    }

    public class LoadRequest {
        private final Uri uri;
        private boolean useThumbnail;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        public LoadRequest useThumbnail(boolean useThumbnail) {
            this.useThumbnail = useThumbnail;
            return this;
        }

        /**
         * Decodes and calls back on the calling thread before execute returns; SimpleCropView
         * loads on a background thread and delivers the callback later on the main thread.
         */
        public void execute(LoadCallback callback) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (useThumbnail) {
                    options.inJustDecodeBounds = true;
                    decode(options);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 1;
                    while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > THUMBNAIL_MAX) {
                        options.inSampleSize *= 2;
                    }
                }
                Bitmap loaded = decode(options);
                if (loaded == null) {
                    throw new IllegalArgumentException("cannot decode " + uri);
                }
                bitmap = loaded;
                setImageBitmap(loaded);
                callback.onSuccess();
            } catch (Exception e) {
                callback.onError(e);
            }
        }

        private Bitmap decode(BitmapFactory.Options options) throws Exception {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
    }
}
