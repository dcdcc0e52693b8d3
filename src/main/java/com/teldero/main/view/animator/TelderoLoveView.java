/*
 * Plays a one-shot love gift animation: a background bitmap and four letter bitmaps fade in while
 * the whole scene scales up with an overshoot. The letters then fly out diagonally and spin while
 * everything fades away, and a field of dot bitmaps blinks around them. The constructors decode
 * the bitmaps, and the first onDraw lays out the elements and starts the animators. The animator
 * listeners only update model fields and call invalidate. Once the fade reaches zero the state
 * becomes finished, which stops dots from respawning.
 */
package com.teldero.main.view.animator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.teldero.jiuyuanke.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class TelderoLoveView extends TelderoBaseAnimationView {


	/**
	 * 保存love元素的array
	 */
	private ArrayList<Love> loveArray = new ArrayList<Love>();

	/**
	 * 保存背景的bitmap
	 */
	private Bitmap bitmapBg;

	/**
	 * 保存Love元素的数值
	 */
	private Love loveBg;

	/**
	 * 保存点的bitmap
	 */
	private Bitmap bitmapDian;

	/**
	 * 保存L的bitmap
	 */
	private Bitmap bitmapL;

	/**
	 * 保存O的bitmap
	 */
	private Bitmap bitmapO;

	/**
	 * 保存V的bitmap
	 */
	private Bitmap bitmapV;

	/**
	 * 保存E的bitmap
	 */
	private Bitmap bitmapE;

	private int mainAlpha = 0;
	/**
	 * Written by the overshoot animator; the canvas uses twice this value as the scene's scale.
	 */
	private float mainScale = 0;

	/**
	 * paint保存画笔
	 */
	private Paint paint;

	/**
	 * 存放粒子ArrayList
	 */
	private ArrayList<Star> starList = new ArrayList<TelderoLoveView.Star>();

	/**
	 * View size cached at each onDraw and used when laying out the elements and the dot box.
	 */
	private int width;
	private int height;

	public TelderoLoveView(Context context) {
		super(context);
		loveBg = new Love();
		init();
	}

	public TelderoLoveView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		loveBg = new Love();
		init();
	}

	/**
	 * Bitmaps are decoded at construction so they exist before the first onDraw reads their sizes
	 * for the layout.
	 */
	private void init() {
		bitmapBg = BitmapFactory.decodeResource(getResources(), R.mipmap.love_bg);
		bitmapDian = BitmapFactory.decodeResource(getResources(), R.mipmap.love_dian);
		bitmapL = BitmapFactory.decodeResource(getResources(), R.mipmap.love_l);
		bitmapO = BitmapFactory.decodeResource(getResources(), R.mipmap.love_o);
		bitmapV = BitmapFactory.decodeResource(getResources(), R.mipmap.love_v);
		bitmapE = BitmapFactory.decodeResource(getResources(), R.mipmap.love_e);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(255);

	}

	/**
	 * Recycles each bitmap and nulls its field; loveBg.bitmap still points at the recycled
	 * background, which is why onDraw checks isRecycled before drawing.
	 */
	private void destoryAll() {
		if (bitmapBg != null) {
			bitmapBg.recycle();
			bitmapBg = null;
		}

		if (bitmapDian != null) {
			bitmapDian.recycle();
			bitmapDian = null;
		}

		if (bitmapL != null) {
			bitmapL.recycle();
			bitmapL = null;
		}

		if (bitmapO != null) {
			bitmapO.recycle();
			bitmapO = null;
		}

		if (bitmapV != null) {
			bitmapV.recycle();
			bitmapV = null;
		}

		if (bitmapE != null) {
			bitmapE.recycle();
			bitmapE = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		width = getWidth();
		height = getHeight();

		// makeEle only builds the layout while the letter list is empty, so the layout is built
		// once, and after destoryAll the null background stops the call.
		if (bitmapBg != null)
			makeEle();//初始化元素

		if (loveBg.bitmap != null && !loveBg.bitmap.isRecycled()) {
			canvas.save();
			// Everything inside this save is scaled about the view centre by twice mainScale, so
			// the scene settles at double size after the overshoot.
			canvas.scale(mainScale * 2, mainScale * 2, width / 2, height / 2);
			paint.setAlpha(loveBg.alpha);
			canvas.drawBitmap(loveBg.bitmap, loveBg.x, loveBg.y, paint);

			for (Love e : loveArray) {
				canvas.save();
				// Each letter spins about its own centre by its rotate value in degrees.
				canvas.rotate(e.rotate, e.x + e.bitmap.getWidth() / 2, e.y + e.bitmap.getHeight() / 2);
				paint.setAlpha(e.alpha);
				canvas.drawBitmap(e.bitmap, e.x, e.y, paint);
				canvas.restore();
			}

			for (Star star : starList) {
				canvas.save();
				// Dots grow about the centre of the dot bitmap, so they swell in place.
				canvas.scale(star.scale, star.scale, star.x + bitmapDian.getWidth() / 2,
						star.y + bitmapDian.getHeight() / 2);
				paint.setAlpha(star.alpha);
				canvas.drawBitmap(bitmapDian, star.x, star.y, paint);
				canvas.restore();
			}

			canvas.restore();
		}
	}

	/**
	 * 初始化love元素都的位置 透明度之类的信息
	 */
	private void makeEle() {

		// The background is centered and the letters are spaced a quarter of its width apart; a
		// 400 wide background puts them at x offsets 0, 100, 200 and 300, each vertically centered
		// within it.
		if (loveArray.size() == 0) {
			int loveWidth = bitmapBg.getWidth();
			int loveHeight = bitmapBg.getHeight();

			loveBg.bitmap = bitmapBg;
			loveBg.x = (width - loveWidth) / 2;
			loveBg.y = (height - loveHeight) / 2;
			loveBg.alpha = 0;
			loveBg.scale = 0.0f;

			for (int ii = 0; ii < 4; ii++) {

				Love e = new Love();

				e.x = loveBg.x + loveWidth / 4 * ii;

				switch (ii) {
				case 0:
					e.bitmap = bitmapL;
					break;
				case 1:
					e.bitmap = bitmapO;
					break;
				case 2:
					e.bitmap = bitmapV;
					break;
				case 3:
					e.bitmap = bitmapE;
					break;
				default:
					break;
				}

				e.y = loveBg.y + (loveHeight - e.bitmap.getHeight()) / 2;
				e.alpha = 0;
				loveArray.add(e);

				// orgX and orgY keep the starting point that the fly-out offsets are added to, and
				// index picks the direction.
				e.orgX = e.x;
				e.orgY = e.y;
				e.index = ii;
			}
			// The fade-in and the dots start only after the layout has the sizes they depend on.
			initAnimator();
			makeStar();
		}
	}

	/**
	 * 修改love背景图片的位置 l o v e的位置 透明度等信息
	 */
	private void initAnimator() {

		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 255);
		valueAnimator.setDuration(1000);
		valueAnimator.setInterpolator(new AccelerateInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int alpha = (Integer) animation.getAnimatedValue();
				loveBg.alpha = alpha;
				for (Love e : loveArray) {
					e.alpha = alpha;
				}
				invalidate();
				// The update that reaches 255 starts the fly-out stage, which waits another second
				// before moving.
				if (alpha >= 255) {
					makeMoreAnimator();
				}
			}
		});

		valueAnimator.start();

		ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0, 1.0f);
		valueAnimator2.setDuration(1000);
		valueAnimator2.setInterpolator(new OvershootInterpolator());
		valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float a = (Float) animation.getAnimatedValue();
				mainScale = a;
				invalidate();
			}
		});

		valueAnimator2.start();

	}

	/**
	 * 执行l o v e飞出去的动画
	 */
	private void makeMoreAnimator() {
		Iterator<Love> iterator = loveArray.iterator();
		while (iterator.hasNext()) {
			final Love e = iterator.next();

			// Each letter travels 150 px along a 45 degree diagonal, about 106 px on each axis
			// (150 × 0.707).
			final int distance = 150;

			ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, distance);
			valueAnimator.setDuration(1000);
			valueAnimator.setStartDelay(1000);
			valueAnimator.setInterpolator(new DecelerateInterpolator());
			final double angle = 45;
			final double radius = Math.toRadians(angle);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float distanceFloat = (Float) animation.getAnimatedValue();

					// Index 0 moves left and down, 1 left and up, 2 right and up, 3 right and
					// down; rotation in degrees equals the distance, ending at 150.
					if (e.index == 0) {
						e.x = (float) (e.orgX - distanceFloat * Math.cos(radius));
						e.y = (float) (e.orgY + distanceFloat * Math.sin(radius));
					} else if (e.index == 1) {
						e.x = (float) (e.orgX - distanceFloat * Math.sin(radius));
						e.y = (float) (e.orgY - distanceFloat * Math.cos(radius));
					} else if (e.index == 2) {
						e.x = (float) (e.orgX + distanceFloat * Math.sin(radius));
						e.y = (float) (e.orgY - distanceFloat * Math.cos(radius));
					} else if (e.index == 3) {
						e.x = (float) (e.orgX + distanceFloat * Math.cos(radius));
						e.y = (float) (e.orgY + distanceFloat * Math.sin(radius));
					}
					e.rotate = distanceFloat;
					invalidate();
				}
			});

			valueAnimator.start();
		}

		// The fade starts with the fly-out and lasts 100 ms longer, so the letters become fully
		// transparent only after they stop moving.
		ValueAnimator valueAnimator3 = ValueAnimator.ofInt(255, 0);
		valueAnimator3.setDuration(1100);
		valueAnimator3.setStartDelay(1000);
		valueAnimator3.setInterpolator(new LinearInterpolator());
		final double angle = 45;
		final double radius = Math.toRadians(angle);
		valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int alpha = (Integer) animation.getAnimatedValue();

				for (Love e : loveArray) {
					e.alpha = alpha;
				}

				loveBg.alpha = alpha;
				invalidate();

				// The state turns finished at the end of the fade, so stars stop respawning; the
				// bitmap release and the callback happen only when a listener is set.
				if (alpha == 0) {
					currentAnimationState = STATE_FINISHED;
					if (viewAnimationFinishListener != null) {
						destoryAll();
						viewAnimationFinishListener.onViewAnimationFinishListener(TelderoLoveView.this);
					}
				}
			}
		});

		valueAnimator3.start();

	}

	private void makeStar() {
		// Dots fill a box twice the background's size centered in the view; 60 are made, and each
		// replaces itself, so the count stays 60 while running.
		int mwidth = loveBg.bitmap.getWidth() * 2;
		int mheight = loveBg.bitmap.getHeight() * 2;

		int startX = (width - mwidth) / 2;
		int startY = (height - mheight) / 2;

		int number = 60;

		for (int ii = 0; ii < number; ii++) {

			addStar(startX, startY, mwidth, mheight);
		}
	}

	/**
	 * The width and height parameters are the dot box, not the view size fields they shadow.
	 */
	private void addStar(final int startX, final int startY, final int width, final int height) {

		final Star star = new Star();
		star.alpha = 0;
		star.x = new Random().nextInt(width) + startX;
		star.y = new Random().nextInt(height) + startY;

		starList.add(star);
		// Each dot fades in over 400 to 499 ms after a random delay up to 999 ms; on reaching full
		// alpha while still running it is removed and a fresh dot appears at a new random point.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 255);
		valueAnimator.setDuration(new Random().nextInt(100) + 400);
		valueAnimator.setStartDelay(new Random().nextInt(1000));
		valueAnimator.setInterpolator(new AccelerateInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int alpha = (Integer) animation.getAnimatedValue();
				star.alpha = alpha;
				invalidate();
				if (alpha == 255 && currentAnimationState == STATE_RUNNING) {
					starList.remove(star);
					addStar(startX, startY, width, height);
				}
			}
		});

		valueAnimator.start();

		// The scale grows without delay from 0 to a random 0.8 up to 1.8 in 300 ms, so dots
		// delayed over 300 ms are already full size when they start to appear.
		ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0, new Random().nextFloat() + 0.8f);
		valueAnimator2.setDuration(300);
		valueAnimator2.setInterpolator(new AccelerateInterpolator());
		valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float scale = (Float) animation.getAnimatedValue();
				star.scale = scale;
				invalidate();
			}
		});

		valueAnimator2.start();

	}

	/**
	 * One drawn element, the background or a letter; orgX, orgY and index are only used by
	 * letters.
	 */
	class Love {
		Bitmap bitmap;
		float x;
		float y;
		int alpha;
		float scale;
		float rotate;
		int index;
		float orgX;
		float orgY;
	}

	/**
	 * One blinking dot drawn with the shared dot bitmap.
	 */
	class Star {
		float x;
		float y;
		int alpha;
		float scale;
	}

}
