/*
 * Keeps its own list of announcements and a ViewPager whose adapter builds each page on demand: a
 * white, scrollable panel with the title above the content. updateView replaces the list and
 * notifies the adapter. setCurrentPosition jumps without animation, so it belongs after
 * updateView, once the pages exist. Because getItemPosition reports every page as gone, each
 * notify rebuilds the pages from the new list.
 */
package com.teldero.main.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldero.main.entity.common.TelderoHomePageAnnouncementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Announcement dialog body: one page per announcement (title over content), swiped sideways.
 */
public class TelderoHomePageAnnouncementShow extends FrameLayout {

    private final ViewPager viewPager;
    /**
     * The adapter reads only this list, so later edits to the caller's list show up only after
     * another updateView.
     */
    private final List<TelderoHomePageAnnouncementBean.Announcement> announcements = new ArrayList<>();

    public TelderoHomePageAnnouncementShow(Context context) {
        this(context, null);
    }

    public TelderoHomePageAnnouncementShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new AnnouncementAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void updateView(List<TelderoHomePageAnnouncementBean.Announcement> datas) {
        announcements.clear();
        // A null argument leaves the pager with zero pages.
        if (datas != null) {
            announcements.addAll(datas);
        }
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        viewPager.setCurrentItem(position, false);
    }

    private class AnnouncementAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return announcements.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ScrollView it adds, so an identity check is enough to
            // match a view with its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            TelderoHomePageAnnouncementBean.Announcement announcement = announcements.get(position);
            // 16 dp in pixels, used for the page padding and for the gap between title and
            // content.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setPadding(padding, padding, padding, padding);
            page.setBackgroundColor(Color.WHITE);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.parseColor("#212121"));
            title.setText(announcement.getTitle());
            page.addView(title);
            TextView content = new TextView(context);
            content.setPadding(0, padding, 0, 0);
            content.setTextColor(Color.parseColor("#666666"));
            content.setText(announcement.getContent());
            page.addView(content);
            // The ScrollView lets long content scroll vertically while the pager handles sideways
            // swipes.
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(page);
            container.addView(scrollView);
            return scrollView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ScrollView that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page after
            // notifyDataSetChanged; otherwise pages built from the old list could stay on screen.
            return POSITION_NONE;
        }
    }
}
