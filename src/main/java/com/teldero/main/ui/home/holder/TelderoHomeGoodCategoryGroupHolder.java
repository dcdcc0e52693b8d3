/*
 * Drives a sliding tab strip of goods categories, using a ViewPager whose pages are blank views
 * only so the strip has something to follow. bindData turns the tab listener off, rebuilds the
 * pager only when the category names change, and then either restores the Param's saved tab or, on
 * a refresh, resets to tab 0. The tab listener is turned back on at the end. User tab choices are
 * written back into the shared Param and reported to a Listener together with this holder's Type.
 * setSelectPositionWithNoEvent moves the tab without reporting it.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.common.TelderoHomePageClassBean;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

public class TelderoHomeGoodCategoryGroupHolder extends TelderoBaseRvViewHolder<TelderoHomeGoodCategoryGroupHolder.Param> implements OnTabSelectListener {

    private SlidingTabLayout tab;

    private ViewPager vp;

    /**
     * Names the pager was last built with, compared in isTitleEqual.
     */
    private String[] titles;

    /**
     * Passed to the Listener so a caller can tell a header instance from a default one; set with
     * setType.
     */
    private Type type = Type.Default;

    /**
     * Constructor for an existing view; it stores the listener itself because the parent
     * constructor here takes none.
     */
    public TelderoHomeGoodCategoryGroupHolder(Context context, View convertView, Object listener) {
        super(context, convertView);
        this.listener = listener;
        initView(convertView);
    }

    public TelderoHomeGoodCategoryGroupHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.teldero_holder_home_good_category_group, parent, listener);
        initView(itemView);
    }

    @Override
    public void bindData(int position, Param data) {
        super.bindData(position, data);

        // Detached so building the pager and moving tabs during bind is not reported as a user
        // selection.
        tab.setOnTabSelectListener(null);

        // categories must be non-null here; Param.isEmpty lets callers check before binding.
        String[] categoryNames = new String[data.categories.size()];
        for (int i = 0; i < data.categories.size(); i++) {
            categoryNames[i] = data.categories.get(i).getName();
        }
        // Same names in the same order keep the current adapter and tab state; any difference
        // rebuilds both.
        if (!isTitleEqual(categoryNames)) {
            vp.setAdapter(new InnerEmptyAdapter(context, categoryNames));
            tab.setViewPager(vp, categoryNames);
            titles = categoryNames;
        }
        // Without a refresh, the saved tab is restored only if it differs from the current one and
        // lies below the tab count. It is posted so it runs after the strip has been laid out.
        if (!data.isRefresh()) {
            if (data.getSelectTabPosition() != tab.getCurrentTab() && data.getSelectTabPosition() < tab.getTabCount()) {
                tab.post(() -> {
                    tab.setCurrentTab(data.getSelectTabPosition(), false);
                    vp.setCurrentItem(data.getSelectTabPosition());
                });
            }
        } else {
            // A refresh resets the saved position and both views to tab 0, again after layout.
            tab.post(() -> {
                data.setSelectTabPosition(0);
                tab.setCurrentTab(0, false);
                vp.setCurrentItem(0);
            });
        }
        tab.setOnTabSelectListener(this);
        // The flag is cleared after one use, so the next bind of the same Param restores the saved
        // tab instead of resetting.
        if (data.isRefresh()) {
            data.setRefresh(false);
        }
    }

    /**
     * Compares element by element; a null on either side counts as different, so the first bind
     * always builds the pager.
     */
    private boolean isTitleEqual(String[] titles) {
        if (titles == null || this.titles == null) {
            return false;
        }
        if (titles.length != this.titles.length) {
            return false;
        }
        for (int i = 0; i < titles.length; i++) {
            if (!titles[i].equals(this.titles[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Out-of-range positions are ignored. The Param's saved position is left untouched.
     */
    public void setSelectPositionWithNoEvent(int position) {
        if (position < tab.getTabCount()) {
            tab.setOnTabSelectListener(null);
            tab.setCurrentTab(position);
            tab.setOnTabSelectListener(this);
        }
    }

    private void initView(View convertView) {
        tab = convertView.findViewById(R.id.tab);
        vp = convertView.findViewById(R.id.vp);
    }

    /**
     * Stores the choice in the bound Param so a later bind restores it, and reports the category
     * at the same index.
     */
    @Override
    public void onTabSelect(int position) {
        Param param = super.data;
        param.setSelectTabPosition(position);
        if (listener != null && listener instanceof Listener) {
            ((Listener) listener).onRecommendGoodCategorySelect(type, position, param.getCategories().get(position));
        }
    }

    @Override
    public void onTabReselect(int i) {

    }

    /**
     * Each page is an empty TextView; only the count matters, since it must equal the number of
     * tab titles.
     */
    private static class InnerEmptyAdapter extends PagerAdapter {

        private Context context;

        private String[] titles;

        public InnerEmptyAdapter(Context context, String[] titles) {
            this.context = context;
            this.titles = titles;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TextView tv = new TextView(context);
            container.addView(tv);
            return tv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // A page matches its object only by identity, because instantiateItem returns the view
            // itself.
            return view == object;
        }

    }

    /**
     * Tab state owned by the caller and kept across binds. bindData reads the refresh flag and the
     * selected tab, then writes them back.
     */
    public static class Param {
        private boolean refresh;

        private int selectTabPosition;

        private List<TelderoHomePageClassBean.Class> categories;

        public List<TelderoHomePageClassBean.Class> getCategories() {
            return categories;
        }

        public void setCategories(List<TelderoHomePageClassBean.Class> categories) {
            this.categories = categories;
        }

        public boolean isEmpty() {
            return categories == null || categories.isEmpty();
        }

        public int getSelectTabPosition() {
            return selectTabPosition;
        }

        public void setSelectTabPosition(int selectTabPosition) {
            this.selectTabPosition = selectTabPosition;
        }

        public boolean isRefresh() {
            return refresh;
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Header or Default instance, sent with every category selection.
     */
    public enum Type {
        Default, Header
    }

    /**
     * Told of each user tab choice, with the holder's Type, the index and the category at that
     * index.
     */
    public interface Listener {
        public void onRecommendGoodCategorySelect(Type type, int selectIndex, TelderoHomePageClassBean.Class category);
    }
}
