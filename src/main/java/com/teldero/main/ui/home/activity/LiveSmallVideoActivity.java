/*
 * Hosts two LiveSmallVideoFragment pages, live first and short video second, in a ViewPager with a
 * tab strip, plus back and search buttons. The tab shown first comes from the KEY_TAB_TYPE extra
 * set by startActivity, or from saved state when the activity is recreated.
 */
package com.teldero.main.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.ActivityLiveAndSmallvideoBinding;
import com.teldero.main.ui.base.TelderoBaseBindingActivity;
import com.teldero.main.ui.home.fragment.LiveSmallVideoFragment;
import com.teldero.main.ui.video.TelderoVideoSearchActivity;
import com.teldero.main.util.TelderoResUtil;

import java.util.ArrayList;

/**
 * 直播和短视频聚合
 */

public class LiveSmallVideoActivity extends TelderoBaseBindingActivity<ActivityLiveAndSmallvideoBinding> {

    /**
     * 显示直播Tab
     */
    public static final int TAB_LIVE = 0;
    /**
     * 显示短视频Tab
     */
    public static final int TAB_SMALL_VIDEO = 1;
    /**
     * Key used both for the launch extra and for the saved instance state.
     */
    public static final String KEY_TAB_TYPE = "key_tab_type";

    public static void startActivity(Context context) {
        startActivity(context, TAB_LIVE);
    }

    /**
     * type becomes the ViewPager page index, so it should be TAB_LIVE or TAB_SMALL_VIDEO; the
     * new-task flag is needed when context is not an Activity.
     */
    public static void startActivity(Context context, int type) {
        Intent i = new Intent(context, LiveSmallVideoActivity.class);
        if (!(context instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(KEY_TAB_TYPE, type);
        context.startActivity(i);
    }

    private int initPos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate; saved state takes priority over the intent, so a recreated
        // activity keeps its initial tab.
        Bundle extras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        initPos = extras.getInt(KEY_TAB_TYPE, TAB_LIVE);
        super.onCreate(savedInstanceState);
        LiveSmallVideoActivity activity = LiveSmallVideoActivity.this;
        binding.ivBack.setOnClickListener(v -> activity.finish());
        binding.ivSearch.setOnClickListener(v -> TelderoVideoSearchActivity.startVideoSearchActivity(activity));
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Fragment order matches the TAB_ constants, so initPos can be used directly as the page
        // index.
        fragments.add(LiveSmallVideoFragment.newInstance(TAB_LIVE));
        fragments.add(LiveSmallVideoFragment.newInstance(TAB_SMALL_VIDEO));
        String[] titles = new String[]{TelderoResUtil.getString(R.string.text_live), TelderoResUtil.getString(R.string.text_video)};
        binding.stl.setViewPager(binding.vp, titles, this, fragments);
        binding.vp.setCurrentItem(initPos);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab chosen at launch, not the tab currently shown.
        outState.putInt(KEY_TAB_TYPE, initPos);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_and_smallvideo;
    }
}
