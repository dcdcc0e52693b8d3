/*
 * Shows the image URLs from the "thumbs" extra in a ViewPager, with one
 * TelderoLargeImageZoomFragment per URL, opening at the "position" extra. The pager's transition
 * name comes from "transitionNames" for the current page and is replaced on every page change, so
 * a shared-element transition targets the visible image. setTransitionName needs API 21, which the
 * annotations mark.
 */
package com.teldero.main.ui.common;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TelderoLargeImageZoomActivity extends TelderoBaseActivity {
    private ViewPager viewPager;
    private int position;
    private TelderoFragmentAdapter fragmentAdapter;
    private List<String> thumbs;
    private List<String> transitionNames;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_large_image_zoom);
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_zoom);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initData() {
        position = getIntent().getIntExtra("position", 0);
        thumbs = getIntent().getStringArrayListExtra("thumbs");
        transitionNames = getIntent().getStringArrayListExtra("transitionNames");
        // If either list is missing or position falls outside transitionNames, the pager is left
        // with no adapter. transitionNames also needs an entry for every page, because
        // onPageSelected indexes it by page.
        if (thumbs != null && transitionNames != null && transitionNames.size() > position) {
            viewPager.setTransitionName(transitionNames.get(position));
            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < thumbs.size(); i++) {
                TelderoLargeImageZoomFragment fragment = new TelderoLargeImageZoomFragment();
                Bundle bundle = new Bundle();
                bundle.putString("thumb", thumbs.get(i));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            fragmentAdapter = new TelderoFragmentAdapter(getSupportFragmentManager(), fragments);
            viewPager.setOnPageChangeListener(new PageChangeListener());
            // A limit equal to the page count keeps every page's fragment alive once created.
            viewPager.setOffscreenPageLimit(thumbs.size());
            viewPager.setAdapter(fragmentAdapter);
            // Selecting the start page only works after the adapter is set.
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the transition name on the page now shown, so a return transition matches the
            // image the user ended on.
            viewPager.setTransitionName(transitionNames.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
