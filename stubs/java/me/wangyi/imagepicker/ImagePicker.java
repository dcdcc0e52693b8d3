package me.wangyi.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import me.wangyi.imagepicker.model.Image;
import me.wangyi.imagepicker.ui.ImagePickerActivity;

/**
 * Stand-in for wangyi imagepicker (me.wangyi.imagepicker): opens the picker screen for a result.
 * The picked images come back as an ArrayList of Image under EXTRA_IMAGE_LIST. Mode 1 picks up
 * to selectLimit images; any other mode picks one. imageLoader draws the thumbnails and previews.
 */
public class ImagePicker {
    public static final String EXTRA_IMAGE_LIST = "extra_image_list";
    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_SELECT_LIMIT = "extra_select_limit";

    public static ImageLoader imageLoader;

    private int mode;
    private int selectLimit = 1;
    private int requestCode;

    public ImagePicker mode(int mode) {
        this.mode = mode;
        return this;
    }

    public ImagePicker imageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public ImagePicker selectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
        return this;
    }

    public ImagePicker requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_SELECT_LIMIT, selectLimit);
        activity.startActivityForResult(intent, requestCode);
    }

    public interface ImageLoader {
        void displayImage(ImageView imageView, Image image);
    }
}
