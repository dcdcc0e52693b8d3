/*
 * Hosts LiveSmallVideoFragment, opened on its small-video tab, inside a plain frame that is built
 * in code.
 */
package com.teldero.main.ui.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.home.activity.LiveSmallVideoActivity;
import com.teldero.main.ui.home.fragment.LiveSmallVideoFragment;

/**
 * Small-video tab of the video page: the small-video grid of LiveSmallVideoFragment.
 */
public class TelderoSmallVideoListFragment extends TelderoBaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // A generated id gives the child transaction a container to add into, and lets initView
        // find a child that is already there.
        frame.setId(View.generateViewId());
        view = frame;
        return frame;
    }

    @Override
    public void initView() {
        // After recreation the child manager restores the earlier child into this id, so adding
        // only when it is empty avoids stacking a second copy; commitAllowingStateLoss does not
        // throw if state was already saved.
        if (getChildFragmentManager().findFragmentById(view.getId()) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(view.getId(), LiveSmallVideoFragment.newInstance(LiveSmallVideoActivity.TAB_SMALL_VIDEO))
                    .commitAllowingStateLoss();
        }
    }
}
