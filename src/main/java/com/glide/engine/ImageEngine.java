/*
 * Builds a Glide RequestOptions for each display style and passes it, with the model, to load,
 * which starts the request into the ImageView. Overloads only fill defaults or swap argument order
 * before delegating. placeholder adds one drawable as both placeholder and error image, and round
 * is shared by all rounded variants.
 */
package com.glide.engine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Image loading on Glide. Radii are in pixels; a placeholder of 0 means none.
 */
public class ImageEngine {

    private static RequestOptions placeholder(RequestOptions options, int placeholder) {
        // Zero leaves the options untouched; any other id is shown while loading and again when
        // the load fails.
        return placeholder == 0 ? options : options.placeholder(placeholder).error(placeholder);
    }

    private static void load(Context context, Object model, ImageView imageView, RequestOptions options) {
        // Glide.with(context) ties the request to that context, and the model's type picks the
        // loader, e.g. a String is read as a URL or path, an Integer as a resource id, a File from
        // disk.
        Glide.with(context).load(model).apply(options).into(imageView);
    }

    public static void display(Context context, ImageView imageView, String url) {
        display(context, imageView, url, 0);
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder) {
        load(context, url, imageView, placeholder(new RequestOptions(), placeholder));
    }

    /**
     * Same as the overload above with url and imageView swapped.
     */
    public static void display(Context context, String url, ImageView imageView, int placeholder) {
        display(context, imageView, url, placeholder);
    }

    public static void displayLocalFile(Context context, ImageView imageView, String path) {
        // The path is wrapped in a File and centre-cropped; no placeholder is set.
        load(context, new File(path), imageView, new RequestOptions().centerCrop());
    }

    public static void displayCircleImage(Context context, ImageView imageView, String url) {
        displayCircleImage(context, imageView, url, 0);
    }

    public static void displayCircleImage(Context context, ImageView imageView, String url, int placeholder) {
        load(context, url, imageView, placeholder(RequestOptions.circleCropTransform(), placeholder));
    }

    public static void displayCircleImage(Context context, ImageView imageView, int resId) {
        load(context, resId, imageView, RequestOptions.circleCropTransform());
    }

    public static void displayBlurImage(Context context, ImageView imageView, String url) {
        // Uses a blur radius of 25; blurred loads never get a placeholder.
        displayBlurImage(context, imageView, url, 25);
    }

    public static void displayBlurImage(Context context, ImageView imageView, String url, int radius) {
        load(context, url, imageView, RequestOptions.bitmapTransform(new BlurTransformation(radius)));
    }

    private static RequestOptions round(int radius, RoundedCornersTransformation.CornerType type, int placeholder) {
        // Centre-crops first so the corners are cut on the cropped image; the corner
        // transformation gets margin 0 and the chosen corners, e.g. ALL rounds all four.
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(radius, 0, type)));
        return placeholder(options, placeholder);
    }

    public static void displayRoundImage(Context context, ImageView imageView, String url) {
        // Defaults to a 10 px radius on all corners with no placeholder.
        displayRoundImage(context, imageView, url, 10);
    }

    public static void displayRoundImage(Context context, String url, ImageView imageView) {
        displayRoundImage(context, imageView, url);
    }

    public static void displayRoundImage(Context context, ImageView imageView, String url, int radius) {
        displayRoundImage(context, imageView, url, radius, RoundedCornersTransformation.CornerType.ALL, 0);
    }

    public static void displayRoundImage(Context context, ImageView imageView, String url, int radius,
                                         RoundedCornersTransformation.CornerType type, int placeholder) {
        load(context, url, imageView, round(radius, type, placeholder));
    }

    /** width and height are the size the image is decoded at. */
    public static void displayRoundImage(Context context, ImageView imageView, String url, int radius,
                                         int placeholder, int width, int height) {
        // override asks for a result of width by height instead of the view's size, e.g. 200 and
        // 200 give a 200x200 image before the corners are rounded.
        load(context, url, imageView, round(radius, RoundedCornersTransformation.CornerType.ALL, placeholder).override(width, height));
    }

    /** Decodes at the view's laid-out size when its layout params give one. */
    public static void displayRoundImageSizeByView(Context context, ImageView imageView, String url, int radius,
                                                   RoundedCornersTransformation.CornerType type, int placeholder) {
        RequestOptions options = round(radius, type, placeholder);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) fail the > 0 test, so only fixed sizes such as
        // 120 by 80 are used; otherwise Glide sizes from the view itself.
        if (lp != null && lp.width > 0 && lp.height > 0) {
            options = options.override(lp.width, lp.height);
        }
        load(context, url, imageView, options);
    }
}
