/*
 * Lets the user scrub through an edited video and save the frame on screen as a JPEG cover. The
 * editor and video info come from the shared TCVideoEditerWrapper singleton; a thumbnail progress
 * bar sends seek events that jump the preview to one frame. Playback runs through the integer
 * mCurrentState, which the play, pause, resume, stop and preview methods test and set. Tapping
 * done grabs the TextureView frame, writes it in a background task, passes the path to
 * TelderoSmallVideoSelectCoverMannager and finishes. Phone call state and lifecycle callbacks
 * stop, pause or restart playback, and both listeners are unregistered in onDestroy.
 */
package com.teldero.main.ui.video.small_video.editor.cover;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.common.widget.smallvideo.TCVideoEditerWrapper;
import com.teldero.main.common.widget.smallvideo.VideoWorkProgressFragment;
import com.teldero.main.common.widget.smallvideo.videotimeline.VideoProgressController;
import com.teldero.main.common.widget.smallvideo.videotimeline.VideoProgressView;
import com.teldero.main.manager.TelderoSmallVideoSelectCoverMannager;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.view.smallvideo.TCToolsView;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class TelderoChooseCoverActivity extends TelderoBaseActivity implements TCVideoEditerWrapper.TXVideoPreviewListenerWrapper {

    private LinearLayout mLlBack;
    private FrameLayout mVideoPlayerLayout;
    private ImageButton mIbPlay;
    private TXVideoEditer mTXVideoEditer;
    private FrameLayout editer_layout_player;

    private VideoProgressController mVideoProgressController;
    private VideoProgressView mVideoProgressView;

    /**
     * The time last passed to previewAtTime; in state 6 playVideo starts from it, or ends at it
     * when the wrapper reports reverse.
     */
    private long mPreviewAtTime;
    /**
     * Both dragging and releasing the bar go through previewAtTime, so each move pauses playback
     * and shows the single frame at that time.
     */
    private VideoProgressController.VideoProgressSeekListener mVideoProgressSeekListener = new VideoProgressController.VideoProgressSeekListener() {
        @Override
        public void onVideoProgressSeek(long currentTimeMs) {
            TXCLog.i(TAG, "onVideoProgressSeek, currentTimeMs = " + currentTimeMs);
            previewAtTime(currentTimeMs);
        }

        @Override
        public void onVideoProgressSeekFinish(long currentTimeMs) {
            TXCLog.i(TAG, "onVideoProgressSeekFinish, currentTimeMs = " + currentTimeMs);
            previewAtTime(currentTimeMs);
        }
    };

    private Fragment mCurrentFragment;
    private Fragment mMotionFragment;
    private Fragment mStaticFilterFragment;
    private Fragment mBGMSettingFragment;
    private Fragment mTimeFragment;

    private VideoWorkProgressFragment mWorkLoadingProgress;
    private long mVideoDuration;
    private String mVideoOutputPath;
    private TCToolsView mToolsView;
    private ImageView editer_iv_done;
    private int mVideoFrom;//标记录制来源

    private KeyguardManager mKeyguardManager;

    /**
     * Both extras are read back in initData; the path names the edited video file, and the cover
     * directory is built from it.
     */
    public static void startTelderoChooseCoverActivity(Context content, int fromType, String videoEditerPath) {
        Intent starter = new Intent(content, TelderoChooseCoverActivity.class);
        starter.putExtra("type", fromType);
        starter.putExtra("key_video_editer_path", videoEditerPath);
        content.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_samllvideo_choose_cover);
    }

    @Override
    public void initView() {
        editer_iv_done = (ImageView) findViewById(R.id.editer_iv_done);
        editer_layout_player = (FrameLayout) findViewById(R.id.editer_layout_player);
        mVideoPlayerLayout = (FrameLayout) findViewById(R.id.editer_fl_video);
        mIbPlay = (ImageButton) findViewById(R.id.editer_ib_play);

    }

    /**
     * Exits with a toast and finish() when the wrapper has no editor or no video info, because
     * every later step reads both.
     */
    @Override
    public void initData() {
        setCommonTitle(getResources().getString(R.string.string_cover));

        wrapper = TCVideoEditerWrapper.getInstance();
        // Registered before the early-exit check, so the removal in onDestroy still runs when the
        // activity finishes at once.
        wrapper.addTXVideoPreviewListenerWrapper(this);
        mTXVideoEditer = wrapper.getEditer();
        if (mTXVideoEditer == null
                || wrapper.getTXVideoInfo() == null) {
            Toast.makeText(TelderoChooseCoverActivity.this, "状态异常，结束编辑", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mVideoDuration = wrapper.getTXVideoInfo().duration;
        // Resets the shared cutter range to the whole clip, [0, duration], so each
        // getCutterStartTime/getCutterEndTime call below spans the full video.
        TCVideoEditerWrapper.getInstance().setCutterStartTime(0, mVideoDuration);
        mVideoFrom = getIntent().getIntExtra("type", 4);
        mVideoOutputPath = getIntent().getStringExtra("key_video_editer_path");
        initPhoneListener();
        //开始预览
        initVideoProgressLayout();
        previewVideo();

        mKeyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
    }

    @Override
    public void initListener() {

        editer_iv_done.setOnClickListener(onClickListener);
        editer_layout_player.setOnClickListener(onClickListener);
        mIbPlay.setOnClickListener(onClickListener);
    }

    @Override
    public void initRequest() {

    }

    /**
     * The dialog decides whether to leave; returning true from onKeyDown consumes the back key so
     * the default finish does not run.
     */
    @Override
    public boolean onCommonBackClicked() {
        showBackDialog(this);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private TCVideoEditerWrapper wrapper;

    /**
     * 电话状态监听
     */
    private TXPhoneStateListener mPhoneListener = null;

    /**
     * Holds the activity only weakly, so the registration with TelephonyManager does not keep a
     * destroyed activity alive.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TelderoChooseCoverActivity> mEditer;

        public TXPhoneStateListener(TelderoChooseCoverActivity editer) {
            mEditer = new WeakReference<>(editer);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TelderoChooseCoverActivity editer = mEditer.get();
            // The activity has been collected; nothing left to control.
            if (editer == null)
                return;
            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    editer.stopPlay();
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    editer.stopPlay();
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    // When the call ends, playback restarts from the cutter start, not from where
                    // it stopped.
                    editer.restartPlay();
                    break;
            }
        }
    }

    /**
     * The null check means at most one listener is registered; onDestroy unregisters it with
     * LISTEN_NONE.
     */
    private void initPhoneListener() {
        // 记录来电状态
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener(TelderoChooseCoverActivity.this);

            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Falls back to 0 when no wrapper is set; getCutterEndTime does the same.
     */
    private long getCutterStartTime() {
        if (wrapper != null)
            return wrapper.getCutterStartTime();
        return 0;
    }

    private long getCutterEndTime() {
        if (wrapper != null)
            return wrapper.getCutterEndTime();
        return 0;
    }

    private void previewVideo() {
        initVideoProgressLayout();
        initPlayerLayout();
        startPlay(getCutterStartTime(), getCutterEndTime());
    }

    /**
     * 初始化视频进度条
     */
    private void initVideoProgressLayout() {
        // The bar spans the full screen width in pixels, and the controller maps positions across
        // that width to times within mVideoDuration.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int displayWidth = size.x;

        mVideoProgressView = (VideoProgressView) findViewById(R.id.editer_video_progress_view);
        mVideoProgressView.setViewWidth(displayWidth);
        mVideoProgressView.setCustomThumbnailWidth(TelderoResUtil.getDimension(R.dimen.video_special_thumb_size));
        // Thumbnails cover the whole clip, from 0 to the full duration, to match the full cutter
        // range.
        List<Bitmap> thumbnailList = wrapper.getThumbnailList(0, wrapper.getTXVideoInfo().duration);
        mVideoProgressView.setThumbnailData(thumbnailList);

        mVideoProgressController = new VideoProgressController(mVideoDuration);
        mVideoProgressController.setVideoProgressView(mVideoProgressView);
        mVideoProgressController.setVideoProgressSeekListener(mVideoProgressSeekListener);
        mVideoProgressController.setVideoProgressDisplayWidth(displayWidth);
    }

    /**
     * 初始化视频播放层
     */
    private void initPlayerLayout() {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = mVideoPlayerLayout;
        param.renderMode = 2;
        // Binds the editor's rendering to mVideoPlayerLayout; onRestart calls this again before
        // onResume restarts playback.
        mTXVideoEditer.initWithPreview(param);
    }

    /**
     * Writes the cover off the UI thread. The video path, minus its extension, is nested under
     * txrtmp, so /x/clip.mp4 becomes external storage/txrtmp/x/clip/thumbnail.jpg.
     */
    private void createThumbFile(final Bitmap bitmapThumb) {
        new AsyncTask<Void, String, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                File file = new File(mVideoOutputPath);
                // A missing video file or a null bitmap returns null, yet onPostExecute still
                // passes that null on and finishes.
                if (!file.exists()) {
                    return null;
                }
                if (bitmapThumb == null) {
                    return null;
                }
                String fileName = file.getAbsolutePath();
                // The text after the last dot is stripped from the whole absolute path.
                if (fileName.lastIndexOf(".") != -1)
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                File thumbPath = new File(Environment.getExternalStorageDirectory() + File.separator + "txrtmp" + File.separator + fileName);
                if (!thumbPath.exists()) {
                    // If the directories cannot be made, the FileOutputStream below throws
                    // FileNotFoundException and the task returns null.
                    thumbPath.mkdirs();
                }
                File thumbFile = new File(thumbPath, "thumbnail.jpg");
                Log.i("==========", thumbFile.getAbsolutePath());
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(thumbFile);
                    bitmapThumb.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The path is returned only when the write above did not throw; otherwise null
                // is returned, as for a missing output file.
                return thumbFile.getAbsolutePath();
            }

            @Override
            protected void onPostExecute(String filePath) {
                // Runs on the UI thread with either the written path or null.
                TelderoSmallVideoSelectCoverMannager.onCoverItemClicked(filePath);
                finish();
            }
        }.execute();

    }

    private void setIvDoneCheck(boolean isCheck) {
        editer_iv_done.setEnabled(isCheck);
        editer_iv_done.setClickable(isCheck);
    }

    /**
     * 0 before any playback, 1 after startPlay, 2 after resumePlay, 3 after pausePlay, 4 after
     * stopPlay, 6 after previewAtTime.
     */
    private int mCurrentState = 0;

    /**
     * pausePlay acts only in state 1 or 2; the state then becomes 6 whatever it was, so the next
     * play tap starts from this frame.
     */
    public void previewAtTime(long timeMs) {
        pausePlay();
        mPreviewAtTime = timeMs;
        mCurrentState = 6;
        mTXVideoEditer.previewAtTime(timeMs);
    }

    /**
     * stopPlay does nothing in state 0 or 6, but startPlay always runs, so this plays the whole
     * cutter range from its start.
     */
    public void restartPlay() {
        stopPlay();
        startPlay(getCutterStartTime(), getCutterEndTime());
    }

    /**
     * Example with range [0, 10000]: after a seek to 3000 (state 6), a tap plays 3000–10000, or
     * 0–3000 when reversed. A seek to exactly 0 or 10000 falls outside the strict bounds and plays
     * the full range. A true argument forces the seek-time branch and keeps a tap in state 1 or 2
     * from pausing.
     */
    public void playVideo(boolean startPlay) {
        TXCLog.i(TAG, "editer_ib_play clicked, mCurrentState = " + mCurrentState);

        if (mCurrentState == 0 || mCurrentState == 4) {
            startPlay(getCutterStartTime(), getCutterEndTime());
        } else if (((mCurrentState == 2 || mCurrentState == 1)) && !startPlay) {
            pausePlay();
        } else if (mCurrentState == 3) {
            resumePlay();
        } else if (mCurrentState == 6) {
            if ((mPreviewAtTime < getCutterEndTime() && mPreviewAtTime > getCutterStartTime()) || startPlay) {
                if (!TCVideoEditerWrapper.getInstance().isReverse()) {
                    startPlay(mPreviewAtTime, getCutterEndTime());
                } else {
                    startPlay(getCutterStartTime(), mPreviewAtTime);
                }
            } else {
                startPlay(getCutterStartTime(), getCutterEndTime());
            }
        }
    }

    /**
     * Posts the button change to the UI thread so callers on any thread can use it; state 1 lets
     * pause, stop and progress updates act.
     */
    public void startPlay(long startTime, long endTime) {
        mTXVideoEditer.startPlayFromTime(startTime, endTime);
        mCurrentState = 1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setmIbPlayGONE();
            }
        });
    }

    private void setmIbPlayVISIBLE() {
        if (mIbPlay != null) {
            mIbPlay.setVisibility(View.VISIBLE);
        }
    }

    private void setmIbPlayGONE() {
        if (mIbPlay != null) {
            mIbPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Only a paused (state 3) playback resumes; other states are left alone.
     */
    public void resumePlay() {
        if (mCurrentState != 3) {
            return;
        }
        mTXVideoEditer.resumePlay();
        mCurrentState = 2;
        setmIbPlayGONE();
    }

    /**
     * Acts only while playing (states 1 or 2) and touches the button directly, so it must be
     * called on the UI thread.
     */
    public void pausePlay() {
        if (mCurrentState != 2
                && mCurrentState != 1) {
            return;
        }
        mTXVideoEditer.pausePlay();
        mCurrentState = 3;
        setmIbPlayVISIBLE();
    }

    /**
     * A no-op in states 0 and 6, so stopping after a frame preview leaves the editor as it is.
     */
    public void stopPlay() {
        if (mCurrentState != 2
                && mCurrentState != 1
                && mCurrentState != 4
                && mCurrentState != 3) {
            return;
        }
        mTXVideoEditer.stopPlay();
        mCurrentState = 4;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setmIbPlayVISIBLE();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Activity切换到前台后，resume预览
        if (!mKeyguardManager.inKeyguardRestrictedInputMode()) {
            // Rebinds the preview view, unless the screen is still locked.
            initPlayerLayout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 锁屏暂停后，亮屏恢复
        if (!mKeyguardManager.inKeyguardRestrictedInputMode()) {
            // Playback starts again from the cutter start; a paused position is not kept.
            restartPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only if something is playing; otherwise the state is kept for onResume.
        pausePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }

        // Stops the shared singleton from calling back into this destroyed activity.
        TCVideoEditerWrapper.getInstance().removeTXVideoPreviewListenerWrapper(this);
    }

    /**
     * The last progress time from the editor; in this code it is only logged.
     */
    private long currentTims = 0;

    /**
     * Moves the bar only while playing (state 1 or 2), so a paused or frame-preview position on
     * the bar is not overwritten.
     */
    @Override
    public void onPreviewProgressWrapper(int time) {
        currentTims = time;
        TXCLog.i(TAG, "onPreviewProgressWrapper, currentTimeMs = " + currentTims);
        if (mCurrentState == 2
                || mCurrentState == 1) {
            mVideoProgressController.setCurrentTimeMs(time);
        }
    }

    /**
     * When playback reaches the end, it stops and plays the full cutter range again, so the
     * preview loops.
     */
    @Override
    public void onPreviewFinishedWrapper() {
        TXCLog.d(TAG, "---------------onPreviewFinished-----------------");
        stopPlay();
        startPlay(getCutterStartTime(), getCutterEndTime());
    }

    @Override
    public VideoProgressController getVideoProgressViewController() {
        return mVideoProgressController;
    }

    /**
     * The play button and the player area both call playVideo(false), so a tap pauses during
     * playback and starts or resumes otherwise.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.editer_ib_play:
                case R.id.editer_layout_player:
                    playVideo(false);
                    break;
                case R.id.editer_iv_done:
                    // 截取当前预览画面作为封面
                    TextureView temptextureView = (TextureView) mVideoPlayerLayout.getChildAt(0);

                    // getVideoViewSize runs twice with the same four inputs; the returned map is
                    // read once for "width" and once for "height".
                    Bitmap bitmap = TelderoTools.getVideoScreenshot(TelderoChooseCoverActivity.this,
                            mVideoPlayerLayout,
                            temptextureView,
                            TelderoTools.getVideoViewSize(wrapper.getTXVideoInfo().width,
                                    wrapper.getTXVideoInfo().height,
                                    temptextureView.getWidth(),
                                    temptextureView.getHeight()).get("width"),
                            TelderoTools.getVideoViewSize(wrapper.getTXVideoInfo().width,
                                    wrapper.getTXVideoInfo().height,
                                    temptextureView.getWidth(),
                                    temptextureView.getHeight()).get("height"));

                    // The write is asynchronous; the activity finishes only in onPostExecute,
                    // after the file step completes or fails.
                    createThumbFile(bitmap);
                    break;
                default:
                    break;
            }
        }
    };

}
