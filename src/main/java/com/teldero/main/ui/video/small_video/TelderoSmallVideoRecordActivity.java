/*
 * Lets the user pick a video from the device and carries it through cover choice to publishing.
 * initData reads all device videos from MediaStore, newest first, into a three-column grid. A tap
 * lands in onClickLocalVideo, which checks the file with the UGC info reader and puts a new editor
 * and the file info into the TCVideoEditerWrapper singleton. It then remembers the path and
 * registers this activity with the cover manager before opening the cover screen. The cover screen
 * reports back through onCoverItemClicked, which unregisters, opens the publish screen with empty
 * text, the clip and the cover, and finishes.
 */
package com.teldero.main.ui.video.small_video;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.widget.smallvideo.TCVideoEditerWrapper;
import com.teldero.main.iface.TelderoSmallVideoSelectCoverListener;
import com.teldero.main.manager.TelderoSmallVideoSelectCoverMannager;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.video.small_video.choose.TCVideoFileInfo;
import com.teldero.main.ui.video.small_video.editor.cover.TelderoChooseCoverActivity;
import com.teldero.main.ui.video.viewholder.TelderoVideoChooseHolder;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Source of a new small video. Camera recording is the Tencent UGC SDK's (native, not available
 * here), so the video is picked from the device's videos; it is handed to the editor, whose cover
 * screen gives the cover, and both go to the publish screen.
 */
public class TelderoSmallVideoRecordActivity extends TelderoBaseActivity implements TelderoVideoChooseHolder.Listener, TelderoSmallVideoSelectCoverListener {

    /**
     * Grid rows in query order; position i is videos.get(i).
     */
    private final List<TCVideoFileInfo> videos = new ArrayList<>();
    /**
     * Path of the clip sent to the cover screen, needed again when its cover comes back.
     */
    private String filmPath;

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
        // The order of these columns fixes the cursor indexes below: 0 is the path and 1 is the
        // duration.
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                videos.add(new TCVideoFileInfo(cursor.getString(0), cursor.getLong(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no videos the grid stays empty and a toast says so.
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

    /** The picked clip goes to the editor: the cover screen works on it through TCVideoEditerWrapper. */
    @Override
    public void onClickLocalVideo(TCVideoFileInfo data) {
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(this).getVideoFileInfo(data.getFilePath());
        // A file the reader cannot parse goes no further, so the editor never receives a clip
        // without info.
        if (info == null) {
            showToast(R.string.live_video_empty);
            return;
        }
        TXVideoEditer editer = new TXVideoEditer(this);
        editer.setVideoPath(data.getFilePath());
        // The wrapper carries the editor and the info to the cover screen, so both are set before
        // that screen starts.
        TCVideoEditerWrapper.getInstance().setEditer(editer);
        TCVideoEditerWrapper.getInstance().setTXVideoInfo(info);
        filmPath = data.getFilePath();
        // Registered before the cover screen opens, so its choice reaches onCoverItemClicked.
        TelderoSmallVideoSelectCoverMannager.addSmallVideoCoverListener(this);
        TelderoChooseCoverActivity.startTelderoChooseCoverActivity(this, 4, filmPath);
    }

    /** The cover taken on the cover screen: the clip and its cover go to the publish screen. */
    @Override
    public void onCoverItemClicked(String path) {
        // Removed first, so no later cover event reaches this activity while it finishes.
        TelderoSmallVideoSelectCoverMannager.removeSmallVideoCoverListener(this);
        TelderoSmallVideoPublishActivity.startSmallVideoPublishActivity(this, "", filmPath, path);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Also removed here for the case where the screen closes without a cover being chosen, so
        // the manager keeps no reference to the destroyed activity.
        TelderoSmallVideoSelectCoverMannager.removeSmallVideoCoverListener(this);
        super.onDestroy();
    }
}
