/*
 * Starts the live and small-video screen under Robolectric and checks its two tabs, live then
 * video. Clicking the second tab must turn the pager to page 1. That page's fragment must be
 * resumed and visible, and it must have been given tab type 1.
 */
package com.teldero.main.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.home.activity.LiveSmallVideoActivity;
import com.teldero.main.ui.home.fragment.LiveSmallVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveSmallVideoTabsTest {

    @Test
    public void tappingTheVideoTabTurnsToTheVideoPage() throws Exception {
        new AppHost();
        LiveSmallVideoActivity.startActivity(RuntimeEnvironment.getApplication());
        FragmentActivity a = AppHost.follow(LiveSmallVideoActivity.class, 3000);
        SlidingTabLayout tabs = a.findViewById(R.id.stl);
        ViewPager vp = a.findViewById(R.id.vp);
        // The expected text puts a newline after each tab title, so two tabs read as live,
        // newline, video, newline.
        assertEquals(a.getString(R.string.text_live) + "\n" + a.getString(R.string.text_video) + "\n", AppHost.texts(tabs));
        assertEquals(0, vp.getCurrentItem());

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Runs the looper for a while so the tab click can turn the pager before the checks.
        AppHost.runFor(500);
        assertEquals(1, vp.getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());
        // A pager's fragment adapter tags each page "android:switcher:<pager id>:<position>", so
        // the tag ending ":1" finds the video page.
        LiveSmallVideoFragment shown = (LiveSmallVideoFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp + ":1");
        // Being resumed alone does not prove the page is the one shown, because a pager also keeps
        // its neighbour resumed; the user-visible hint marks the shown page.
        assertTrue(shown.isResumed() && shown.getUserVisibleHint());
        assertEquals(1, shown.getArguments().getInt(LiveSmallVideoFragment.KEY_TAB_TYPE));
    }
}
