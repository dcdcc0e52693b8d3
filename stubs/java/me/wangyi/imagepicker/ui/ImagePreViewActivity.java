package me.wangyi.imagepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.wangyi.imagepicker.ImagePicker;
import me.wangyi.imagepicker.model.Image;

/**
 * Stand-in for wangyi imagepicker (me.wangyi.imagepicker): pages through the given images
 * (paths or URLs) starting at position, with a "n/total" counter; a tap closes it. Images are
 * drawn by ImagePicker.imageLoader (local files directly when no loader is set).
 */
public class ImagePreViewActivity extends Activity {
    public static final String EXTRA_IMAGE_PATHS = "extra_image_paths";
    public static final String EXTRA_POSITION = "extra_position";

    public static void startActivity(Context context, List<String> paths, int position) {
        Intent intent = new Intent(context, ImagePreViewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_PATHS, paths == null ? new ArrayList<String>() : new ArrayList<>(paths));
        intent.putExtra(EXTRA_POSITION, position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ArrayList<String> paths;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paths = getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        if (paths == null) {
            paths = new ArrayList<>();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        root.addView(pager);
        tvIndex = new TextView(this);
        tvIndex.setTextColor(Color.WHITE);
        root.addView(tvIndex, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        pager.setCurrentItem(position, false);
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        tvIndex.setText(paths.isEmpty() ? "" : (position + 1) + "/" + paths.size());
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = paths.get(position);
            if (ImagePicker.imageLoader != null) {
                ImagePicker.imageLoader.displayImage(imageView, new Image(path));
            } else if (new File(path).exists()) {
                imageView.setImageURI(Uri.fromFile(new File(path)));
            }
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
