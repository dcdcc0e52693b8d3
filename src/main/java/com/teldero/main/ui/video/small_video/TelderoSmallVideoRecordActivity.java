package com.teldero.main.ui.video.small_video;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.video.small_video.choose.TCVideoFileInfo;
import com.teldero.main.ui.video.viewholder.TelderoVideoChooseHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Source of a new small video. Camera recording is the Tencent UGC SDK's (native, not available
 * here), so the video is picked from the device's videos; its first frame becomes the cover and
 * both go to the publish screen.
 */
public class TelderoSmallVideoRecordActivity extends TelderoBaseActivity implements TelderoVideoChooseHolder.Listener {

    private final List<TCVideoFileInfo> videos = new ArrayList<>();

    public static void startSmallVideoRecordActivity(Context context) {
        context.startActivity(new Intent(context, TelderoSmallVideoRecordActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_film);
    }

    @Override
    public void initData() {
        findViewById(R.id.imageViewFilmBack).setOnClickListener(v -> finish());
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                videos.add(new TCVideoFileInfo(cursor.getString(0), cursor.getLong(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videos.isEmpty()) {
            showToast(R.string.live_video_empty);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerViewFilm);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<TelderoVideoChooseHolder>() {
            @Override
            public TelderoVideoChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TelderoVideoChooseHolder(parent.getContext(), parent, TelderoSmallVideoRecordActivity.this);
            }

            @Override
            public void onBindViewHolder(TelderoVideoChooseHolder holder, int position) {
                holder.bindData(position, videos.get(position));
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        });
    }

    @Override
    public void onClickLocalVideo(TCVideoFileInfo data) {
        String thumbPath = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(data.getFilePath());
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                File thumb = new File(getCacheDir(), "small_video_cover_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(thumb)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                thumbPath = thumb.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        TelderoSmallVideoPublishActivity.startSmallVideoPublishActivity(this, "", data.getFilePath(), thumbPath);
        finish();
    }
}
