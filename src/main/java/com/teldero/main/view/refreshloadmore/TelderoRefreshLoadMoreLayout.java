/*
 * Watches vertical drags in onInterceptTouchEvent without ever taking the touch. A long enough
 * pull past an end of the first child becomes a refresh or load-more callback. init stores the
 * Config and appends the footer as the last child, so the content must already be child 0.
 * loadingMore latches load more until the owner calls stopLoadMore, and refreshFired limits
 * refresh to one per gesture. The footer text switches between its normal and loading strings with
 * that latch.
 */
package com.teldero.main.view.refreshloadmore;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout that turns a pull past its content's ends into actions: pulling up at the bottom
 * (or tapping the footer) asks the CallBack to load more, pulling down at the top asks it to
 * refresh, each when the Config allows it. The owner ends a load with stopLoadMore.
 */
public class TelderoRefreshLoadMoreLayout extends LinearLayout {

    private Config config;
    private FooterLayout footerLayout;
    private boolean loadingMore;
    private float downY;
    private boolean refreshFired;
    private final int pullDistance;

    public TelderoRefreshLoadMoreLayout(Context context) {
        this(context, null);
    }

    public TelderoRefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The trigger distance is four touch slops, so a slop of 8 px needs a 32 px pull before
        // any callback fires.
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void init(Config config) {
        this.config = config;
        footerLayout = new FooterLayout(getContext());
        footerLayout.setVisibility(config.canLoadMore ? VISIBLE : GONE);
        footerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public FooterLayout getFooterLayout() {
        return footerLayout;
    }

    public void stopLoadMore() {
        loadingMore = false;
        if (footerLayout != null) footerLayout.textView.setText(FooterLayout.TEXT_NORMAL);
    }

    private View getContent() {
        // The first child is the content unless it is the footer itself, which happens when init
        // runs on an empty layout.
        return getChildCount() > 0 && getChildAt(0) != footerLayout ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Before init there is no config or callback, so touches pass through unobserved.
        if (config == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                refreshFired = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = getContent();
                // A pull up (negative dy) counts only once the content cannot scroll further down,
                // and missing content counts as already at the end. loadMore ignores repeats while
                // loading, so it can be called on every move.
                if (dy < -pullDistance && config.canLoadMore && (content == null || !content.canScrollVertically(1))) {
                    loadMore();
                } else if (!refreshFired && dy > pullDistance && config.canRefresh && (content == null || !content.canScrollVertically(-1))) {
                    refreshFired = true;
                    config.callBack.onRefresh();
                }
                break;
        }
        // Always false, so the child receives the whole gesture and this method only observes it.
        return false;
    }

    private void loadMore() {
        // A footer tap also lands here, so the loading latch and canLoadMore are checked again.
        if (loadingMore || config == null || !config.canLoadMore) return;
        loadingMore = true;
        footerLayout.textView.setText(FooterLayout.TEXT_LOADING);
        config.callBack.onLoadMore();
    }

    public interface CallBack {
        void onRefresh();

        void onLoadMore();
    }

    public static class Config {
        private final CallBack callBack;
        private boolean canRefresh = true;
        private boolean canLoadMore = true;

        public Config(CallBack callBack) {
            this.callBack = callBack;
        }

        public Config canRefresh(boolean canRefresh) {
            this.canRefresh = canRefresh;
            return this;
        }

        public Config canLoadMore(boolean canLoadMore) {
            this.canLoadMore = canLoadMore;
            return this;
        }
    }

    /** The "pull up" bar under the content: an icon left of a line of text. */
    public static class FooterLayout extends LinearLayout {
        static final String TEXT_NORMAL = "上拉查看图文详情";
        static final String TEXT_LOADING = "正在加载...";
        private final ImageView imageView;
        private final TextView textView;

        FooterLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            // 12 dp of padding above and below the text, and half of it between icon and text.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            imageView = new ImageView(context);
            imageView.setVisibility(GONE);
            addView(imageView);
            textView = new TextView(context);
            textView.setText(TEXT_NORMAL);
            textView.setPadding(padding / 2, 0, 0, 0);
            addView(textView);
        }

        public void setBg(int colorRes) {
            setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        }

        /**
         * The icon stays hidden until this sets an image and a square size in pixels.
         */
        public void setImageLeftInfo(int imageRes, int sizePx) {
            imageView.setImageResource(imageRes);
            imageView.setLayoutParams(new LayoutParams(sizePx, sizePx));
            imageView.setVisibility(VISIBLE);
        }

        public void setTextInfo(int sizeDimenRes, int colorRes) {
            // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to
            // avoid scaling it twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizeDimenRes));
            textView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }
}
