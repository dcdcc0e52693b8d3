package me.wangyi.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.wangyi.imagepicker.ImagePicker;
import me.wangyi.imagepicker.model.Image;

/**
 * Stand-in for wangyi imagepicker (me.wangyi.imagepicker): a grid of the device's images
 * (MediaStore, newest first). A tap selects or unselects an image (up to the limit); "完成"
 * returns the selection. In single mode the first tap returns it.
 */
public class ImagePickerActivity extends Activity {
    private final ArrayList<Image> images = new ArrayList<>();
    private final ArrayList<Image> selected = new ArrayList<>();
    private int selectLimit;
    private boolean multiple;
    private TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiple = getIntent().getIntExtra(ImagePicker.EXTRA_MODE, 0) == 1;
        selectLimit = multiple ? getIntent().getIntExtra(ImagePicker.EXTRA_SELECT_LIMIT, 1) : 1;
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        tvCount = new TextView(this);
        bar.addView(tvCount, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishWithSelection());
        bar.addView(done);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new GridAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> onImageClick(position, view));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateCount();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            images.add(new Image(cursor.getString(0)));
        }
        cursor.close();
    }

    private void onImageClick(int position, View view) {
        Image image = images.get(position);
        if (selected.contains(image)) {
            selected.remove(image);
        } else if (selected.size() < selectLimit) {
            selected.add(image);
        }
        if (!multiple && !selected.isEmpty()) {
            finishWithSelection();
            return;
        }
        view.setAlpha(selected.contains(image) ? 0.5f : 1f);
        updateCount();
    }

    private void updateCount() {
        tvCount.setText(selected.size() + "/" + selectLimit);
    }

    private void finishWithSelection() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGE_LIST, selected));
        finish();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(Color.LTGRAY);
                int size = parent.getWidth() / 3;
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            Image image = images.get(position);
            imageView.setAlpha(selected.contains(image) ? 0.5f : 1f);
            if (ImagePicker.imageLoader != null) {
                ImagePicker.imageLoader.displayImage(imageView, image);
            }
            return imageView;
        }
    }
}
