/*
 * Shows a local video file in a picker: the duration as text and a thumbnail loaded from the file
 * path. On tap, the duration in milliseconds is checked against the minimum and maximum from
 * TelderoFinalData, each multiplied by 1000, so those limits are in seconds. A clip outside the
 * range shows a toast and stops there, and only a clip within range reaches the Listener, if the
 * listener implements it.
 */
package com.teldero.main.ui.video.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.ui.video.small_video.choose.TCVideoFileInfo;
import com.teldero.main.util.TelderoTimeUtil;
import com.glide.engine.ImageEngine;

public class TelderoVideoChooseHolder extends TelderoBaseRvViewHolder<TCVideoFileInfo> {
    private ImageView imgVideo;
    private TextView tvDuration;

    public TelderoVideoChooseHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.teldero_holder_video_choose, parent, listener);
        imgVideo = itemView.findViewById(R.id.img_video);
        tvDuration = itemView.findViewById(R.id.tv_duration);
    }

    @Override
    public void bindData(int position, TCVideoFileInfo data) {
        super.bindData(position, data);
        tvDuration.setText(formatTime(data.getDuration()));
        ImageEngine.displayLocalFile(context, imgVideo, data.getFilePath());
        itemView.setOnClickListener(view -> {
            // Both tests are strict, so a clip exactly at either limit passes; with a limit of N
            // seconds the comparison is against N * 1000 ms.
            if (data.getDuration() < TelderoFinalData.VIDEO_RECORD_MIN_DURATION * 1000) {
                TelderoToast.showText(R.string.video_too_short);
                return;
            }
            if (data.getDuration() > TelderoFinalData.VIDEO_LOCAL_CHOOSE_MAX_DURATION * 1000) {
                TelderoToast.showText(R.string.video_too_long);
                return;
            }
            if (listener != null && listener instanceof TelderoVideoChooseHolder.Listener) {
                TelderoVideoChooseHolder.Listener _listener = (TelderoVideoChooseHolder.Listener) listener;
                _listener.onClickLocalVideo(data);
            }
        });
    }

    /**
     * If the first element of the split is above zero, three two-digit fields are shown; otherwise
     * only the last two. For example, [0, 1, 15] gives 01:15 and [1, 2, 5] gives 01:02:05.
     */
    private String formatTime(long millis) {
        int[] time = TelderoTimeUtil.getHourMinuteSecond(millis);
        if (time[0] > 0)
            return String.format("%02d:%02d:%02d", time[0], time[1], time[2]);
        else
            return String.format("%02d:%02d", time[1], time[2]);
    }


    public interface Listener {
        void onClickLocalVideo(TCVideoFileInfo data);
    }
}
