/*
 * Fetches the live categories once, then builds one pager page and tab per category, and can jump
 * to a category by its id. initRequest posts the request. On a successful reply that has a list,
 * and only while the fragment is attached, showSorts copies the list into sorts, builds the pages
 * and wires up the tab strip. updateFragmentItem may be called before or after that. It records
 * the wanted id in pendingItem, and showSorts replays it once sorts is filled.
 */
package com.teldero.main.ui.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.video.TelderoHomeVideoSortBean;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.view.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Live tab of the video page: one TelderoVideoItemFragment per live category (Home.GetZhiBoCateList).
 */
public class TelderoLiveFragment extends TelderoBaseFragment {

    private ViewPager viewPager;
    /**
     * Categories in pager order, so index i here is page i; updateFragmentItem searches this list
     * to turn an id into a page.
     */
    private final List<TelderoHomeVideoSortBean.Sort> sorts = new ArrayList<>();
    /**
     * Category id that was asked for but could not be found yet; null once it has been shown, or
     * when none is waiting.
     */
    private String pendingItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_layout_simple_pager);
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPagerSimple);
    }

    @Override
    public void initRequest() {
        postRequest(TelderoParams.getLiveSortParams(), TelderoHomeVideoSortBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                TelderoHomeVideoSortBean bean = (TelderoHomeVideoSortBean) entity;
                // A missing level in the reply, or a non-zero code, leaves the pager untouched;
                // isAdded stops a late reply from building pages after the fragment is detached.
                if (entity.isSuccesses() && bean.getData() != null && bean.getData().getCode() == 0
                        && bean.getData().getInfo() != null && bean.getData().getInfo().getList() != null && isAdded()) {
                    showSorts(bean.getData().getInfo().getList());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    private void showSorts(List<TelderoHomeVideoSortBean.Sort> list) {
        sorts.clear();
        sorts.addAll(list);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (TelderoHomeVideoSortBean.Sort sort : sorts) {
            Bundle args = new Bundle();
            // Each page gets its category under the "sort" key, so the category type has to stay
            // Serializable.
            args.putSerializable("sort", sort);
            TelderoVideoItemFragment fragment = new TelderoVideoItemFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
            titles.add(sort.getName());
        }
        TelderoFragmentAdapter adapter = new TelderoFragmentAdapter(getChildFragmentManager(), fragments);
        adapter.setTitleList(titles);
        viewPager.setAdapter(adapter);
        ((PagerSlidingTabStrip) findViewById(R.id.tabsSimplePager)).setViewPager(viewPager);
        // Replays an id that was requested before the categories arrived.
        if (pendingItem != null) {
            updateFragmentItem(pendingItem);
        }
    }

    /** Shows the category whose id is item (kept until the categories have loaded). */
    public void updateFragmentItem(String item) {
        // Set before the search, so an id that is not found, or that comes before loading, stays
        // pending; with ids "3" and "7", item "7" selects page 1 and clears it.
        pendingItem = item;
        for (int i = 0; i < sorts.size(); i++) {
            if (sorts.get(i).getId().equals(item)) {
                viewPager.setCurrentItem(i);
                pendingItem = null;
                return;
            }
        }
    }
}
