/*
 * Feeds a vertically paged list of full-screen short films into a RecyclerView, with one shared
 * TXVodPlayer whose view and listener move to whichever bound entry has its play flag set. Binding
 * resets the item, then that flagged entry becomes the current holder and its details are
 * requested; the detail reply starts playback and the delayed goods popup only if its position
 * still equals currentPosition and the adapter is not in the background. Focus, collect, comment
 * and share taps pass debounce checks and go through network callbacks that update the FilmVideo
 * and then the holder. Single and double taps on the item are told apart with a 400 ms Timer whose
 * task posts back to a Handler, and the goods popup uses the same Timer-then-Handler path. The
 * caller keeps playback in step by calling updateCurrentPosition and setInBackground, and supplies
 * the activity through initActivity.
 */
package com.teldero.main.adapter.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoRequestCallback;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseResponse;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.video.TelderoHomeVideoFilmBean;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.manager.TelderoVideoUpdateManager;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.bobao.activity.TelderoBoBaoGoodsListActivity;
import com.teldero.main.ui.city.TelderoBobaoVideoGoodsFragment;
import com.teldero.main.ui.mine.TelderoPersonalPageActivity;
import com.teldero.main.ui.shop.store.TelderoTCShopDetailsActivity;
import com.teldero.main.ui.video.TelderoFilmCommentFragment;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.TelderoWindowUtil;
import com.teldero.main.util.download.TelderoUpdateManager;
import com.teldero.main.view.TelderoFilmItemLayout;
import com.teldero.main.view.TelderoMusicAnimatorView;
import com.teldero.main.view.city.TelderoBobaoGoodsView;
import com.teldero.main.view.video.TelderoSmallVideoGoods;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TelderoHomeVideoFilmAdapter extends RecyclerView.Adapter<TelderoHomeVideoFilmAdapter.ViewHolder> {
	/**
	 * Held by reference, not copied, so the caller's list is what getItemCount, binding and every
	 * callback read; the caller must notify the adapter after changing it.
	 */
	private List<FilmVideo> filmVideos;
	private Context context;
	/**
	 * Position the caller reports as on screen; onFilmInfoSuccess plays only when a reply's
	 * position equals it, and onUpdateFilmVideo edits the entry at it.
	 */
	private int currentPosition;
	/**
	 * While true, a detail reply still refreshes the right-side counts and buttons but starts
	 * neither playback nor the goods timer.
	 */
	private boolean isInBackground;
	/**
	 * Read in bindData so that, once set, the last item's TelderoFilmItemLayout is bound clickable
	 * and set to deal with events.
	 */
	private boolean noMoreData;
	private RecyclerView recyclerView;
	private TXVodPlayer txVodPlayerFilm;
	/**
	 * Holder that last took the player view. startPlayer and stopPlayer do nothing while it is
	 * null, and initItemView cancels its pending goods timer and hides its goods overlay before
	 * another item is bound.
	 */
	private ViewHolder holderCurrent;
	private boolean isToShare = false;
	private TelderoBaseActivity activity;

	/**
	 * The player comes from the caller; the adapter only moves its view and listener between
	 * holders, so one player serves every item.
	 */
	public TelderoHomeVideoFilmAdapter(Context context, List<FilmVideo> filmVideos, TXVodPlayer txVodPlayerFilm) {
		this.context = context;
		this.filmVideos = filmVideos;
		this.txVodPlayerFilm = txVodPlayerFilm;
	}

	/**
	 * Keeps the RecyclerView so onUpdateFilmVideo and onNoMoreData can look up the on-screen
	 * holder by adapter position.
	 */
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with the parent and false takes the parent's layout params without attaching;
		// initItemView then replaces them with a full-screen size.
		View contentView = LayoutInflater.from(context).inflate(R.layout.teldero_item_home_video_film, parent, false);
		return new ViewHolder(contentView, context);
	}

	/**
	 * initItemView runs first, so the view reset, player hookup and detail request happen before
	 * bindData fills text and listeners for the same position.
	 */
	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public void onBindViewHolder(ViewHolder holder, int position) {
		initItemView(holder, position);
		holder.bindData(position);
	}

	@Override
	public int getItemCount() {
		return filmVideos.size();
	}

	public void initActivity(TelderoBaseActivity activity) {
		this.activity = activity;
	}

	public void setInBackground(boolean inBackground) {
		this.isInBackground = inBackground;
	}

	/**
	 * Bound to one holder; a new instance replaces the previous one each time a flagged entry is
	 * bound, so events only touch the holder that owns the player view.
	 */
	private class TXVodPlayListener implements ITXVodPlayListener {
		private ViewHolder holder;

		public TXVodPlayListener(ViewHolder itemViewHoder) {
			holder = itemViewHoder;
		}

		@Override
		public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
			// -2301 shows the network-check toast, 2003 hides the cover and enables the goods
			// label that initItemView disabled, 2004 hides the pause icon, and 2006 restarts the
			// film; 2005 reads the progress value but does nothing with it.
			switch (event) {
				case -2301:
					TelderoTools.showToast(context, R.string.string_check_net_connect);
					break;
				case 2003:
					//开始播放
					holder.imageViewThumb.setVisibility(View.GONE);

					holder.textViewGoods.setEnabled(true);
					break;
				case 2004:
					holder.imageViewHalt.setVisibility(View.GONE);
					break;
				case 2005:
					//播放进度
					param.getInt("EVT_PLAY_PROGRESS");
					break;
				case 2006:
					//播放结束了，自动重新播发
					txVodPlayerFilm.seek(0);
					txVodPlayerFilm.pause();
					txVodPlayerFilm.resume();
					break;
				default:
					break;
			}
		}

		@Override
		public void onNetStatus(TXVodPlayer player, Bundle status) {
		}
	}

	/**
	 * Puts a freshly bound holder into its loading look: goods label disabled until the player's
	 * start event, cover shown, pause icon hidden.
	 */
	private void initItemView(final ViewHolder holderCurrent, final int position) {
		holderCurrent.textViewGoods.setEnabled(false);
		holderCurrent.imageViewThumb.setVisibility(View.VISIBLE);
		holderCurrent.imageViewHalt.setVisibility(View.GONE);
		//处理单页高度
		holderCurrent.relativeLayoutItem.setLayoutParams(new LinearLayout.LayoutParams(TelderoWindowUtil.getFullScreenWidth(context), TelderoWindowUtil.getFullScreenHeight(context)));
		holderCurrent.txCloudVideoViewFilm.setTag(filmVideos.get(position));
		if (filmVideos.get(position).getVideo() != null) {
			ImageEngine.display(context, holderCurrent.imageViewThumb, filmVideos.get(position).getVideo().getThumb());//图片
		}
		// For merchtype "0" the small-video goods view is hidden, for "1" the bobao goods view;
		// with no video or another merchtype only the timer is cancelled. This runs even when the
		// previous holder is the one being bound again.
		if (this.holderCurrent != null) {
			if (this.holderCurrent.timerGoods != null) {
				this.holderCurrent.timerGoods.cancel();
				this.holderCurrent.timerGoods = null;
			}
			TelderoHomePageVideoBean.Video previousVideo = this.holderCurrent.filmVideo == null ? null : this.holderCurrent.filmVideo.getVideo();
			if (previousVideo != null && "0".equals(previousVideo.getMerchtype())) {
				this.holderCurrent.smallVideoGoods.setVisibility(View.GONE);
			} else if (previousVideo != null && "1".equals(previousVideo.getMerchtype())) {
				this.holderCurrent.bobaoGoodsView.setVisibility(View.GONE);
			}
		}
		// Only an entry flagged to play takes the shared player: it becomes holderCurrent, gets a
		// fresh listener and the player view, and its details are requested; playback itself waits
		// for onFilmInfoSuccess.
		if (filmVideos.get(position).getPlay()) {
			this.holderCurrent = holderCurrent;
			txVodPlayerFilm.setVodListener(new TXVodPlayListener(holderCurrent));
			txVodPlayerFilm.setPlayerView(holderCurrent.txCloudVideoViewFilm);
			holderCurrent.getFilmInfoFromServer(position, holderCurrent);
		}
		// Hides the focus button when the logged-in user's merchid equals the video's; an empty
		// merchid on either side skips the check and leaves the button as it was.
		if (filmVideos.get(position).getVideo() != null && !TelderoTools.isEmpty(TelderoShareData.getUserInfo(context).getMerchid()) && !TelderoTools.isEmpty(filmVideos.get(position).getVideo().getMerchid()) && TelderoShareData.getUserInfo(context).getMerchid().equals(filmVideos.get(position).getVideo().getMerchid())) {
			holderCurrent.textViewFocus.setVisibility(View.GONE);
		}
	}

	/**
	 * Toggles from the player's own isPlaying state and shows the pause icon only while paused; a
	 * null holder does nothing. ClickHandler calls this once the single-tap delay passes.
	 */
	private void changeState(ViewHolder holder) {
		if (holder != null) {
			if (txVodPlayerFilm.isPlaying()) {
				txVodPlayerFilm.pause();
				holder.imageViewHalt.setVisibility(View.VISIBLE);
			} else {
				txVodPlayerFilm.resume();
				holder.imageViewHalt.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Starts the entry's video url with auto play, but only once some holder has taken the player
	 * view and only if the entry is not marked missing.
	 */
	private void startPlayer(FilmVideo filmVideo) {
		if (holderCurrent != null && !filmVideo.isNotExist()) {
			txVodPlayerFilm.setAutoPlay(true);
			txVodPlayerFilm.startPlay(filmVideo.getVideo().getVideourl());
		}
	}

	/**
	 * Schedules the goods popup at most once per holder, second seconds after details load, and
	 * only for a non-empty goods list; e.g. second 5 schedules at 5000 ms, while 0 or an already
	 * pending timer schedules nothing. The handler is built here, so it runs on the looper of the
	 * thread that calls this.
	 */
	private void startGoodsTimer(int second, ViewHolder holder, int position) {
		if (filmVideos.get(position).getVideo().getGoodslist() != null && filmVideos.get(position).getVideo().getGoodslist().size() > 0) {
			if (second != 0 && holder.timerGoods == null) {
				holder.timerGoods = new Timer();
				holder.goodsHandler = new GoodsHandler(holder, position);
				holder.timerGoods.schedule(new GoodsTimerTask(holder), second * 1000);
			}
		}
	}

	/**
	 * Handles the message from GoodsTimerTask: merchtype "0" loads the small-video goods for the
	 * video id, merchtype "1" shows the bobao goods view with the first goods entry's title and
	 * thumb, but only while the activity is set and not destroyed.
	 */
	private class GoodsHandler extends Handler {
		private ViewHolder holder;
		private int position;

		public GoodsHandler(ViewHolder holder, int position) {
			this.holder = holder;
			this.position = position;
		}

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			TelderoHomePageVideoBean.Video video = filmVideos.get(position).getVideo();
			if ("0".equals(filmVideos.get(position).getVideo().getMerchtype())) {
				holder.smallVideoGoods.initParams(video.getId());
			} else if ("1".equals(filmVideos.get(position).getVideo().getMerchtype()) && (activity != null && !activity.isDestroyed())) {
				holder.bobaoGoodsView.initParams(context, video.getGoodslist().get(0).getTitle(), video.getGoodslist().get(0).getThumb());
				holder.bobaoGoodsView.initListener(new GoodsViewListener(position));
				holder.bobaoGoodsView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * run executes on the Timer's own thread, so it clears timerGoods and cancels that Timer,
	 * ending its thread, then hands the view work to goodsHandler on its looper.
	 */
	private class GoodsTimerTask extends TimerTask {
		private ViewHolder holder;

		public GoodsTimerTask(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void run() {
			Timer timer = holder.timerGoods;
			holder.timerGoods = null;
			if (timer != null) {
				timer.cancel();
			}
			holder.goodsHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Receives the delayed single-tap message and toggles play and pause for its holder.
	 */
	private class ClickHandler extends Handler {
		private ViewHolder holder;

		public ClickHandler(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			changeState(holder);
		}
	}

	/**
	 * Clearing timerClick before posting lets the next tap start a new 400 ms delay; a tap while
	 * it is still set schedules nothing.
	 */
	private class ClickTimerTask extends TimerTask {
		private ViewHolder holder;

		public ClickTimerTask(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void run() {
			Timer timer = holder.timerClick;
			holder.timerClick = null;
			if (timer != null) {
				timer.cancel();
			}
			holder.clickHandler.sendEmptyMessage(0);
		}
	}


	/*播放指定位置的视频*/
	public void startPlayer(int position) {
		// A null list counts as empty, so any position of zero or more returns early instead of
		// reading the list.
		int total = filmVideos == null ? 0 : filmVideos.size();
		if (position >= total) {
			return;
		}
		startPlayer(filmVideos.get(position));
	}

	/**
	 * Nothing happens until some item has taken the player; after this call the current holder's
	 * video view is destroyed as well as playback stopped.
	 */
	public void stopPlayer() {
		if (holderCurrent != null) {
			txVodPlayerFilm.stopPlay(true);
			holderCurrent.txCloudVideoViewFilm.onDestroy();
		}
	}

	public void updateCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	/**
	 * Only forwards to the share dialog callback when setShareStatus(true) was called earlier.
	 */
	public void setShareCallback() {
		if (isToShare)
			TelderoCommonDialog.shareVideoCallback();
	}

	public void setShareStatus(boolean isToShare) {
		this.isToShare = isToShare;
	}

	/**
	 * Merges a video updated elsewhere: the current entry is replaced only when ids match, then
	 * the focus flag is copied to every entry with the same merchid, and last the visible current
	 * holder refreshes its share count and focus button. A currentPosition at or past the list
	 * size skips everything.
	 */
	public void onUpdateFilmVideo(TelderoHomePageVideoBean.Video video) {
		if (filmVideos != null && filmVideos.size() > currentPosition) {
			if (video.getId().equals(filmVideos.get(currentPosition).getVideo().getId())) {
				filmVideos.get(currentPosition).setVideo(video);
			}
			for (int i = 0; i < filmVideos.size(); i++) {
				TelderoHomePageVideoBean.Video temp = filmVideos.get(i).getVideo();
				if (temp.getMerchid().equals(video.getMerchid())) {
					temp.setFocus("1".equals(video.getIsfocus()));
				}
			}

			// findViewHolderForAdapterPosition returns null when that item is not laid out; then
			// only the data changes and the view picks it up on its next bind.
			RecyclerView.ViewHolder holderCurrent = recyclerView.findViewHolderForAdapterPosition(currentPosition);
			if (holderCurrent != null && holderCurrent instanceof ViewHolder) {
				ViewHolder holder = (ViewHolder) holderCurrent;
				//刷新分享数据
				holder.updateSharecount(filmVideos.get(currentPosition).getVideo().getSharecount());
				holder.updateFocusView(video);
			}
		}
	}

	/**
	 * Records the flag and, when true, makes the last item's layout clickable at once if it is on
	 * screen, e.g. position 9 of 10 items; items bound later read the flag in bindData.
	 */
	public void onNoMoreData(boolean noMoreData) {
		this.noMoreData = noMoreData;
		if (this.noMoreData) {
			RecyclerView.ViewHolder holderCurrent = recyclerView.findViewHolderForAdapterPosition(getItemCount() - 1);
			if (holderCurrent != null && holderCurrent instanceof ViewHolder) {
				ViewHolder holder = (ViewHolder) holderCurrent;
				holder.setNoMoreDataByHand();
			}
		}
	}

	/**
	 * Per-item state: play marks the entry that takes the shared player when bound, notExist is
	 * set when the detail reply reports the file missing, and isCollecting blocks overlapping
	 * collect requests until CollectionCallBack clears it.
	 */
	public static class FilmVideo {
		private boolean play;
		private TelderoHomePageVideoBean.Video video;
		private boolean notExist;
		private boolean isCollecting;

		public FilmVideo(boolean play, TelderoHomePageVideoBean.Video video) {
			this.play = play;
			this.video = video;
		}

		public boolean getPlay() {
			return play;
		}

		public void setPlay(boolean play) {
			this.play = play;
		}

		public TelderoHomePageVideoBean.Video getVideo() {
			return video;
		}

		/**
		 * Returns an empty string rather than null for a missing video or id, so VideoInfoCallBack
		 * can compare ids without null checks.
		 */
		public String getVideoId() {
			String videoId = video == null ? "" : video.getId();
			if (videoId == null) {
				videoId = "";
			}
			return videoId;
		}

		public void setVideo(TelderoHomePageVideoBean.Video video) {
			this.video = video;
		}

		public boolean isNotExist() {
			return notExist;
		}

		public void setNotExist(boolean notExist) {
			this.notExist = notExist;
		}

		public void setVideoUrl(String videoUrl) {
			if (video != null) {
				video.setVideourl(videoUrl);
			}
		}

		public boolean isCollecting() {
			return isCollecting;
		}

		public void setCollecting(boolean collecting) {
			isCollecting = collecting;
		}
	}

	/**
	 * Inner, not static, so it reads the adapter's list, player, activity and flags directly.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView imageViewThumb;
		private ImageView imageViewHalt;
		private RelativeLayout relativeLayoutItem;
		private TXCloudVideoView txCloudVideoViewFilm;

		private ViewGroup viewGroupNotExist;

		private ImageView imageViewHeader;
		private TelderoMusicAnimatorView animatorView;

		private TelderoSmallVideoGoods smallVideoGoods;
		private TelderoBobaoGoodsView bobaoGoodsView;

		private TextView textViewFocus;

		private ImageView imageViewComment;
		private TextView textViewComment;
		private TextView textViewShare;
		private ImageView imageViewCollect;
		private TextView textViewCollect;
		private TextView textViewGoods;

		private RelativeLayout relativeLayoutMusicThumb;
		private ImageView imageViewMusicThumb;
		private LinearLayout lViewMusic;
		private LinearLayout linearLayoutShare;

		/**
		 * Entry last bound here; callbacks compare against it to drop results for a film this
		 * holder no longer shows.
		 */
		private FilmVideo filmVideo;

		/**
		 * Each Timer is non-null only while its delay is pending; its task nulls it on firing, and
		 * taps or a new bind cancel it early.
		 */
		private Timer timerGoods;
		private GoodsHandler goodsHandler;
		private Timer timerClick;
		private ClickHandler clickHandler;

		private Context context;
		private TextView textViewTitle;
		private TextView textViewDesc;
		private TextView textViewMusicName;

		public ViewHolder(View itemView, Context context) {
			super(itemView);
			this.context = context;
			imageViewThumb = (ImageView) itemView.findViewById(R.id.imageViewThumb);
			imageViewHalt = (ImageView) itemView.findViewById(R.id.imageViewHalt);
			relativeLayoutItem = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutItem);
			txCloudVideoViewFilm = (TXCloudVideoView) itemView.findViewById(R.id.txCloudVideoViewFilm);
			imageViewHeader = (ImageView) itemView.findViewById(R.id.imageViewHeader);
			animatorView = (TelderoMusicAnimatorView) itemView.findViewById(R.id.animatorView);
			smallVideoGoods = (TelderoSmallVideoGoods) itemView.findViewById(R.id.smallVideoGoods);
			bobaoGoodsView = (TelderoBobaoGoodsView) itemView.findViewById(R.id.bobaoGoodsView);
			textViewFocus = (TextView) itemView.findViewById(R.id.textViewFocus);
			imageViewComment = (ImageView) itemView.findViewById(R.id.imageViewComment);
			textViewComment = (TextView) itemView.findViewById(R.id.textViewComment);
			textViewShare = (TextView) itemView.findViewById(R.id.textViewShare);
			imageViewCollect = (ImageView) itemView.findViewById(R.id.imageViewCollect);
			textViewCollect = (TextView) itemView.findViewById(R.id.textViewCollect);
			textViewGoods = (TextView) itemView.findViewById(R.id.textViewGoods);
			textViewTitle = itemView.findViewById(R.id.textViewTitle);
			textViewDesc = itemView.findViewById(R.id.textViewDesc);
			textViewMusicName = itemView.findViewById(R.id.textViewMusicName);
			lViewMusic = itemView.findViewById(R.id.lViewMusic);
			linearLayoutShare = itemView.findViewById(R.id.linearLayoutShare);
			viewGroupNotExist = itemView.findViewById(R.id.viewGroupNotExist);
			relativeLayoutMusicThumb = itemView.findViewById(R.id.relativeLayoutMusicThumb);
			imageViewMusicThumb = itemView.findViewById(R.id.imageViewMusicThumb);
		}

		/**
		 * Fills the holder from the entry: missing-film overlay, avatar, counts and focus, click
		 * listeners, title, music row and last-item clickability. A null video clears only the
		 * comment, collect and share listeners and returns, leaving the rest as the recycled view
		 * had it.
		 */
		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		public void bindData(int position) {

			filmVideo = filmVideos.get(position);
			viewGroupNotExist.setVisibility(filmVideo.isNotExist() ? View.VISIBLE : View.GONE);
			imageViewThumb.setVisibility(filmVideo.isNotExist() ? View.GONE : View.VISIBLE);
			if (filmVideo.getVideo() == null) {
				imageViewComment.setOnClickListener(null);
				imageViewCollect.setOnClickListener(null);
				linearLayoutShare.setOnClickListener(null);

				TelderoLogger.e("bindData", "video.getVideo() is null");
				return;
			}
			ImageEngine.displayCircleImage(context, imageViewHeader, filmVideo.getVideo().getLogo());

			updateRightUi(position);

			final ViewHolder holder = this;
			//关注
			textViewFocus.setOnClickListener(v -> {
				if (TelderoTools.isFastDoubleClick()) {
					return;
				}

				if (holder.isFilmNotExist()) {
					return;
				}

				HttpRequestEngine.getInstance().postRequest(holder.context, TelderoParams.getMerchTogglemerchData(filmVideos.get(position).getVideo().getMerchid(), filmVideos.get(position).getVideo().isFocus() ? "0" : "1"), TelderoBaseResponse.class, new FocusCallBack(holder, filmVideos.get(position)));
			});
			//评论
			imageViewComment.setOnClickListener(v -> {
				if (TelderoTools.isFastDoubleClick()) {
					return;
				}

				if (holder.isFilmNotExist()) {
					return;
				}
				holder.onClickComment(filmVideo);
			});

			//收藏
			imageViewCollect.setOnClickListener(v -> {
				if (TelderoTools.isFastDoubleClick()) {
					return;
				}

				if (holder.isFilmNotExist()) {
					return;
				}

				if (filmVideo.isCollecting()) {
					//请求还没有响应，不可以重复点击
					TelderoLogger.w("CollectFilm", "你点的太快了");
					return;
				}
				// Collecting is set before sending and cleared by CollectionCallBack on every
				// reply path and on failure; the request asks for the opposite of the current
				// favorite state.
				filmVideo.setCollecting(true);
				boolean collect = !filmVideo.getVideo().isFavorite();
				HttpRequestEngine.getInstance().postRequest(holder.context, TelderoParams.getUserCollectFilm(filmVideo.getVideo().getIdLong(), collect), TelderoBaseResponse.class, new CollectionCallBack(holder, filmVideo));
			});

			//分享
			linearLayoutShare.setOnClickListener(v -> {
				if (TelderoTools.isFastDoubleClick()) {
					return;
				}

				if (holder.isFilmNotExist()) {
					return;
				}

				TelderoLogger.d("share", String.format("title:%s,des:%s,icon:%s,url:%s", filmVideo.getVideo().getShare_title(), filmVideo.getVideo().getShare_des(), filmVideo.getVideo().getShare_icon(), filmVideo.getVideo().getShare_url()));

				// With a download url the dialog gets a DialogListener so it can stop playback or
				// start the download; without one it gets no callback.
				if (filmVideo.getVideo().canShare()) {
					if (TelderoTools.isEmpty(filmVideo.getVideo().getDownloadurl())) {
						TelderoCommonDialog.showCommonShareDialog(holder.context, filmVideo.getVideo().getShare_title(), filmVideo.getVideo().getShare_des(), filmVideo.getVideo().getShare_icon(), filmVideo.getVideo().getShare_url(), "", filmVideo.getVideo(), null);
					} else {
						TelderoCommonDialog.showCommonShareDialog(holder.context, filmVideo.getVideo().getShare_title(), filmVideo.getVideo().getShare_des(), filmVideo.getVideo().getShare_icon(), filmVideo.getVideo().getShare_url(), "", filmVideo.getVideo(), new DialogListener(filmVideo.getVideo()));
					}
				} else {
					TelderoLogger.e("share", "分享数据异常");
				}

			});

			//头像
			imageViewHeader.setOnClickListener(v -> TelderoPersonalPageActivity.startPersonalPageActivity(holder.context, holder.filmVideo.getVideo().getMerchid(), holder.filmVideo.getVideo()));

			//先收起商品浮层；双击收藏，单击延时切换播放/暂停
			relativeLayoutItem.setOnClickListener(v -> {
				if ("0".equals(filmVideo.getVideo().getMerchtype())) {
					if (holder.smallVideoGoods.getVisibility() == View.VISIBLE) {
						holder.smallVideoGoods.setVisibility(View.GONE);
						return;
					}
				} else if ("1".equals(filmVideo.getVideo().getMerchtype()) && holder.bobaoGoodsView.getVisibility() == View.VISIBLE) {
					holder.bobaoGoodsView.setVisibility(View.GONE);
					return;
				}
				// When isFastDoubleClick returns true the pending single-tap toggle is cancelled
				// and the tap can only collect, never uncollect, and only if no collect request is
				// in flight. Otherwise the first tap schedules changeState 400 ms later, and
				// further taps while that delay is pending do nothing.
				if (TelderoTools.isFastDoubleClick()) {
					if (holder.timerClick != null) {
						holder.timerClick.cancel();
						holder.timerClick = null;
					}
					boolean collect = !filmVideo.getVideo().isFavorite();
					if (collect && !filmVideo.isCollecting()) {
						filmVideo.setCollecting(true);
						// Uses the application context, unlike the collect button, which passes
						// the holder's context.
						HttpRequestEngine.getInstance().postRequest(TelderoMyApplication.getApplication(), TelderoParams.getUserCollectFilm(filmVideo.getVideo().getIdLong(), collect), TelderoBaseResponse.class, new CollectionCallBack(holder, filmVideo));
					}
				} else if (holder.timerClick == null) {
					holder.timerClick = new Timer();
					holder.clickHandler = new ClickHandler(holder);
					holder.timerClick.schedule(new ClickTimerTask(holder), 400);
				}
			});

			textViewTitle.setText(filmVideo.getVideo().getTitle());
			textViewDesc.setText(filmVideo.getVideo().getDescription());
			if (!TelderoTools.isEmpty(filmVideo.getVideo().getMutitle())) {
				animatorView.setVisibility(View.VISIBLE);
				lViewMusic.setVisibility(View.VISIBLE);
				relativeLayoutMusicThumb.setVisibility(View.VISIBLE);
				// Titles longer than 10 characters are used as they are; titles of 6 to 10 get a
				// short run of trailing spaces and titles of 5 or fewer a longer run, so a
				// 7-character title gets the shorter padding.
				textViewMusicName.setText(filmVideo.getVideo().getMutitle().length() > 10 ? filmVideo.getVideo().getMutitle() : (filmVideo.getVideo().getMutitle().length() > 5 ? (filmVideo.getVideo().getMutitle() + "               ") : filmVideo.getVideo().getMutitle() + "                                   "));
				textViewMusicName.requestFocus();
				ImageEngine.displayCircleImage(context, imageViewMusicThumb, filmVideo.getVideo().getMuthumb());
				TelderoTools.speedAnimation5000(context, relativeLayoutMusicThumb);
			} else {
				lViewMusic.setVisibility(View.INVISIBLE);
				relativeLayoutMusicThumb.setVisibility(View.INVISIBLE);
				animatorView.setVisibility(View.GONE);
			}

			TelderoFilmItemLayout filmItemLayout = (TelderoFilmItemLayout) itemView;
			// Only the last position, and only once noMoreData is set, is clickable and deals with
			// events; every other bind turns both off, which also resets recycled views.
			boolean clickable = noMoreData && position == getItemCount() - 1;
			filmItemLayout.setClickable(clickable);
			filmItemLayout.setDealEvent(clickable);
		}

		/**
		 * Requests details for the entry at currentPosition; the callback keeps this holder, the
		 * entry and the position so a late reply can be checked against what the holder shows by
		 * then.
		 */
		public void getFilmInfoFromServer(int currentPosition, final ViewHolder holder) {
			final ViewHolder that = this;
			HttpRequestEngine.getInstance().postRequest(context, TelderoParams.getFilmInfoParam(filmVideos.get(currentPosition).getVideoId()), TelderoHomeVideoFilmBean.class, new VideoInfoCallBack(that, filmVideos.get(currentPosition), currentPosition, holder));
		}

		/**
		 * Adds commentNum, which may be negative, to the parsed count and stores it back as a
		 * string; e.g. "12" plus 1 shows "13".
		 */
		public void addCommentNum(int commentNum) {
			if (filmVideo != null && filmVideo.getVideo() != null) {
				TelderoHomePageVideoBean.Video video = filmVideo.getVideo();

				video.setCommentcount(String.valueOf(video.getCommentcountInt() + commentNum));
				textViewComment.setText(video.getCommentcount());
			}
		}

		/**
		 * filmVideo must already be bound here; only a null video inside it is tolerated.
		 */
		public void updateCountValueView() {
			TelderoHomePageVideoBean.Video video = filmVideo.getVideo();
			if (video != null) {
				textViewCollect.setText(video.getFavcount());
				textViewComment.setText(video.getCommentcount());
				textViewShare.setText(video.getSharecount());
				imageViewCollect.setImageResource(video.isFavorite() ? R.mipmap.video_collected : R.mipmap.video_collect);
			}
		}

		/**
		 * isfocus "1" hides the button and still sets the cancel text; anything else shows it with
		 * the follow text. The user's own merchid hides it in either case.
		 */
		public void updateFocusView(TelderoHomePageVideoBean.Video video) {
			if ("1".equals(video.getIsfocus())) {
				textViewFocus.setVisibility(View.GONE);
				textViewFocus.setText(R.string.string_shop_detail_attention_cancel);
			} else {
				textViewFocus.setVisibility(View.VISIBLE);
				textViewFocus.setText(R.string.string_mine_focus_on);
			}
			if (!TelderoTools.isEmpty(TelderoShareData.getUserInfo(context).getMerchid()) && !TelderoTools.isEmpty(video.getMerchid()) && TelderoShareData.getUserInfo(context).getMerchid().equals(video.getMerchid())) {
				textViewFocus.setVisibility(View.GONE);
			}
		}

		/**
		 * Only a FragmentActivity context can show the comment sheet; a null or other context does
		 * nothing. The holder is handed to the fragment through setExtraArgu.
		 */
		private void onClickComment(FilmVideo filmVideo) {
			if (context == null) {
				return;
			}
			if (context instanceof FragmentActivity) {
				FragmentActivity activity = (FragmentActivity) context;
				TelderoFilmCommentFragment commentFragment = TelderoFilmCommentFragment.createInstance(filmVideo.getVideo().getIdLong());
				commentFragment.setExtraArgu(this);
				commentFragment.show(activity.getSupportFragmentManager(), "film_comment");
			}
		}

		private void onCollectActionSuccess(FilmVideo filmVideo) {
			// The identity check drops a result for a film this holder no longer shows. The change
			// is then broadcast through TelderoVideoUpdateManager.
			if (filmVideo == this.filmVideo && filmVideo.getVideo() != null) {
				boolean collected = filmVideo.getVideo().isFavorite();

				textViewCollect.setText(filmVideo.getVideo().getFavcount());
				imageViewCollect.setImageResource(collected ? R.mipmap.video_collected : R.mipmap.video_collect);

				// CollectionCallBack flipped the favorite flag before calling here, so collected
				// already reflects the new state and picks the matching toast.
				TelderoToast.showText(collected ? R.string.collect_success : R.string.string_collect_cancle);

				TelderoVideoUpdateManager.onUpdateFilmVideo(filmVideo.getVideo());

			}
		}

		/**
		 * FocusCallBack has already flipped the focus flag, so the toast follows the new state;
		 * isfocus is then rewritten as exactly "1" or "0" before the change is broadcast.
		 */
		private void onFocusActionSuccess(TelderoHomePageVideoBean.Video video) {
			updateFocusView(video);

			TelderoTools.showToast(context, filmVideo.getVideo().isFocus() ? R.string.string_attention_success : R.string.cancel_attention);
			if (video != null) {
				video.setIsfocus("1".equals(filmVideo.getVideo().getIsfocus()) ? "1" : "0");
				TelderoVideoUpdateManager.onUpdateFilmVideo(video);
			}
		}

		/*显示影片不存在*/
		private void onFilmNotExist() {
			viewGroupNotExist.setVisibility(View.VISIBLE);
			imageViewThumb.setVisibility(View.GONE);
			startPlayer(filmVideo);
		}

		private boolean isFilmNotExist() {
			return filmVideo.isNotExist();
		}

		/**
		 * Playback and the goods timer start only if this reply's position is still the current
		 * one, so a late reply for a scrolled-away item only refreshes counts. getSecond is parsed
		 * with Integer.valueOf, e.g. "3" schedules the popup after 3000 ms.
		 */
		private void onFilmInfoSuccess(int currentPosition, final ViewHolder holder) {
			if (currentPosition == TelderoHomeVideoFilmAdapter.this.currentPosition && !isInBackground) {
				//在后台时不启动视频播放和商品倒计时
				startPlayer(filmVideo);
				startGoodsTimer(Integer.valueOf(filmVideo.getVideo().getSecond()), holder, currentPosition);
			}
			updateRightUi(currentPosition);
		}

		/**
		 * Refreshes counts, focus button and goods label. Merchtype "0" with hasGoods "1" wires
		 * the label to load the small-video goods, merchtype "1" with a non-empty goods list wires
		 * it to a bottom dialog for the first goods item, and both clicks cancel the pending goods
		 * timer. Any other merchtype leaves the label's listener and visibility as they were.
		 */
		private void updateRightUi(int currentPosition) {
			TelderoHomePageVideoBean.Video video = filmVideo.getVideo();
			if (video == null) {
				return;
			}

			updateCountValueView();
			updateFocusView(video);
			if (!TelderoTools.isEmpty(TelderoShareData.getUserInfo(context).getMerchid()) && !TelderoTools.isEmpty(video.getMerchid()) && TelderoShareData.getUserInfo(context).getMerchid().equals(video.getMerchid())) {
				textViewFocus.setVisibility(View.GONE);
			}

			if (video.getCitymerch() != null) {
				textViewGoods.setText(video.getCitymerch().getCompany());
			}

			if ("0".equals(video.getMerchtype())) {
				if ("1".equals(video.getHasGoods())) {
					textViewGoods.setOnClickListener(v -> {
						smallVideoGoods.initParams(video.getId());
						if (timerGoods != null) {
							timerGoods.cancel();
							timerGoods = null;
						}

					});
					textViewGoods.setVisibility(View.VISIBLE);
				} else {
					textViewGoods.setVisibility(View.GONE);
				}
			} else if ("1".equals(video.getMerchtype())) {
				if (video.getGoodslist() != null && video.getGoodslist().size() > 0) {
					textViewGoods.setOnClickListener(v -> {

						if (timerGoods != null) {
							timerGoods.cancel();
							timerGoods = null;
						}

						TelderoBobaoVideoGoodsFragment goodsFragment = TelderoBobaoVideoGoodsFragment.getInstance();
						goodsFragment.initParams(video.getStorename(), video.getGoodslist().get(0).getTitle(), video.getGoodslist().get(0).getPrice(), video.getGoodslist().get(0).getThumb());
						goodsFragment.initListener(new GoodsFragmentListener(currentPosition));
						goodsFragment.show(activity.getSupportFragmentManager(), "");
					});
					textViewGoods.setVisibility(View.VISIBLE);
				} else {
					textViewGoods.setVisibility(View.GONE);
				}
			}
		}

		private void updateSharecount(String count) {
			textViewShare.setText(count);
		}

		/**
		 * Does what bindData does for the last position, for a holder already on screen when
		 * noMoreData turns true.
		 */
		private void setNoMoreDataByHand() {
			TelderoFilmItemLayout filmItemLayout = (TelderoFilmItemLayout) itemView;
			filmItemLayout.setClickable(true);
			filmItemLayout.setDealEvent(true);
		}
	}

	/*拉取影片详情接口*/
	private static class VideoInfoCallBack extends TelderoRequestCallback<ViewHolder> {

		private FilmVideo filmVideo;
		private int position;
		/**
		 * Holder passed on to startGoodsTimer; initItemView supplies the same holder here and as
		 * wrView.
		 */
		private ViewHolder holder;

		public VideoInfoCallBack(TelderoHomeVideoFilmAdapter.ViewHolder wrView, FilmVideo filmVideo, int position, ViewHolder holder) {
			super(wrView);
			this.filmVideo = filmVideo;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onRequestSuccess(BaseEntity response, String msg) {
			super.onRequestSuccess(response, msg);
			ViewHolder holder = wrView.get();
			if (holder == null) {
				return;
			}
			if (TextUtils.isEmpty(holder.filmVideo.getVideoId()) || !holder.filmVideo.getVideoId().equals(filmVideo.getVideoId())) {
				return;
			}
			if (response.isSuccesses() && response instanceof TelderoHomeVideoFilmBean) {
				TelderoHomeVideoFilmBean dataObject = (TelderoHomeVideoFilmBean) response;
				if (dataObject != null && dataObject.getData() != null) {
					int code = dataObject.getData().getCode();
					if (code == 1140004) {
						//文件不存在
						filmVideo.setNotExist(true);
						filmVideo.setVideoUrl("");
						holder.onFilmNotExist();
					} else if (code == 0) {
						if (dataObject.getData().getInfo() != null) {
							filmVideo.setVideo(dataObject.getData().getInfo());
						}
						filmVideo.setNotExist(false);
						holder.onFilmInfoSuccess(position, this.holder);
					}
				}
			}
		}
	}

	/*收藏影片*/
	private static class CollectionCallBack extends TelderoRequestCallback<ViewHolder> {

		private FilmVideo filmVideo;

		public CollectionCallBack(ViewHolder wrView, FilmVideo filmVideo) {
			super(wrView);
			this.filmVideo = filmVideo;
		}

		@Override
		public void onRequestSuccess(BaseEntity response, String msg) {
			super.onRequestSuccess(response, msg);
			ViewHolder holder = wrView.get();
			if (response.isSuccesses()) {
				if (response instanceof TelderoBaseResponse) {
					TelderoBaseResponse responseObject = (TelderoBaseResponse) response;
					if (responseObject.getData() != null) {
						if (responseObject.getData().getCode() == 0) {
							TelderoHomePageVideoBean.Video video = filmVideo.getVideo();
							if (video != null) {
								video.setFavorite(!video.isFavorite());
								video.addFavoriteCount(video.isFavorite() ? 1 : -1);
								if (holder != null) {
									holder.onCollectActionSuccess(filmVideo);
								}
							}
						} else {
							TelderoToast.showText(responseObject.getData().getMsg());
						}
					}
				}
			} else {
				TelderoToast.showText(response.getMsg());
			}
			filmVideo.setCollecting(false);
		}

		@Override
		public void onRequestFailed(String msg) {
			filmVideo.setCollecting(false);
		}
	}

	/*关注*/
	private static class FocusCallBack extends TelderoRequestCallback<ViewHolder> {

		private FilmVideo filmVideo;

		public FocusCallBack(ViewHolder wrView, FilmVideo filmVideo) {
			super(wrView);
			this.filmVideo = filmVideo;
		}

		@Override
		public void onRequestSuccess(BaseEntity response, String msg) {
			super.onRequestSuccess(response, msg);
			if (response.isSuccesses()) {
				if (response instanceof TelderoBaseResponse) {
					TelderoBaseResponse responseObject = (TelderoBaseResponse) response;
					if (responseObject.getData() != null) {
						if (responseObject.getData().getCode() == 0) {
							TelderoHomePageVideoBean.Video video = filmVideo.getVideo();
							video.setFocus(!video.isFocus());
							ViewHolder holder = wrView.get();
							if (holder == null) {
								return;
							}
							holder.onFocusActionSuccess(filmVideo.getVideo());
						} else {
							TelderoToast.showText(responseObject.getData().getMsg());
						}
					}
				}
			} else {
				TelderoToast.showText(response.getMsg());
			}
		}
	}

	/**
	 * onList opens the hot-selling goods list; onCheck opens shop details for the first goods item
	 * of the entry at the stored position, read from filmVideos at click time.
	 */
	private class GoodsFragmentListener implements TelderoBobaoVideoGoodsFragment.VideoGoodsCallback {

		private int position;

		public GoodsFragmentListener(int position) {
			this.position = position;
		}

		@Override
		public void onList() {
			TelderoBoBaoGoodsListActivity.startTelderoBoBaoGoodsListActivity(context, TelderoResUtil.getString(R.string.string_hot_selling), R.mipmap.icon_rcommend_title, 1, 0, 0);
		}

		@Override
		public void onCheck() {
			TelderoTCShopDetailsActivity.startTCShopDetailsActivity(context, filmVideos.get(position).getVideo().getGoodslist().get(0).getId());
		}
	}

	/**
	 * Opens shop details for the first goods item of the entry at the stored position, read at
	 * click time, as GoodsHandler set up for merchtype "1".
	 */
	private class GoodsViewListener implements TelderoBobaoGoodsView.VideoGoodsCallback {

		private int position;

		public GoodsViewListener(int position) {
			this.position = position;
		}

		@Override
		public void onCheck() {
			TelderoTCShopDetailsActivity.startTCShopDetailsActivity(context, filmVideos.get(position).getVideo().getGoodslist().get(0).getId());
		}
	}

	/**
	 * Share dialog callback: a dialog click stops playback, and a download request fetches this
	 * video.
	 */
	private class DialogListener implements TelderoCommonDialog.DialogCallback {

		private TelderoHomePageVideoBean.Video video;

		public DialogListener(TelderoHomePageVideoBean.Video video) {
			this.video = video;
		}

		@Override
		public void onDialogClick() {
			stopPlayer();
		}

		@Override
		public void onDownloadSmallVideo() {
			downloadSmallVideo(video);
		}
	}

	/**
	 * Gives the update manager the adapter's context before starting the download with the video's
	 * downloadurl and id.
	 */
	private void downloadSmallVideo(TelderoHomePageVideoBean.Video video) {
		TelderoUpdateManager.getInstance().setmContext(context);
		TelderoUpdateManager.getInstance().DownloadSmallVideo(video.getDownloadurl(), video.getId());
	}

}
