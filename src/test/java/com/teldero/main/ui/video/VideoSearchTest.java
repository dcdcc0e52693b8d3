/*
 * Reaches the video search screen from the home feed's lives group and checks a keyword search
 * across its two pages, lives and anchors, and the refusal of a blank word. open() keeps the host
 * in a field so the tests can read the backend's request log afterwards. Each result page is
 * checked for the match and against a seeded item that does not match, and a tap on the match is
 * checked by an extra of the activity it starts.
 */
package com.teldero.main.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.home.VideoListsTest;
import com.teldero.main.ui.home.activity.LiveSmallVideoActivity;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;
import com.teldero.main.ui.mine.TelderoPersonalPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search of the lives page finds the lives and the anchors by the typed word. */
@RunWith(RobolectricTestRunner.class)
public class VideoSearchTest {

    private AppHost host;

    @Test
    public void searchFindsLivesAndAnchorsByTheWord() throws Exception {
        Activity search = open();
        ((EditText) search.findViewById(R.id.editTextVideoSearch)).setText("果园");
        search.findViewById(R.id.buttonVideoSearch).performClick();
        ViewPager pager = search.findViewById(R.id.viewPagerVideoSearch);
        // The lives page must show the matching replay within 8000 ms, while the non-matching live
        // stays out.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(pager).contains("果园采摘回放"), 8000));
        assertFalse(AppHost.texts(pager).contains("春茶直播"));
        // Tapping the replay starts the vertical visitors activity with roomid "2".
        assertEquals("2", VideoListsTest.tap(pager, "果园采摘回放", TelderoVisitorsVerticalActivity.class).getStringExtra("roomid"));

        pager.setCurrentItem(1);
        // the anchors' own page (the lives' page shows 赣南果园 too, as a live's store)
        View[] page = new View[1];
        assertTrue(AppHost.runUntil(() -> {
            // The fragments are rescanned on each poll, so an anchor fragment added after the page
            // switch is picked up.
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) search).getSupportFragmentManager().getFragments()) {
                if (f instanceof TelderoVideoAnchorSearchFragment) page[0] = f.getView();
            }
            return page[0] != null && AppHost.texts(page[0]).contains("赣南果园");
        }, 8000));
        View anchors = page[0];
        assertFalse(AppHost.texts(anchors).contains("九源茶园"));
        // Tapping the anchor opens the personal page with march_id "4".
        assertEquals("4", VideoListsTest.tap(anchors, "赣南果园", TelderoPersonalPageActivity.class).getStringExtra("march_id"));
        // The anchor search must have sent Home.GetZhuBoList with the typed word as keywords.
        assertTrue(host.backend.requests.stream().anyMatch(r -> "Home.GetZhuBoList".equals(r.get("service")) && "果园".equals(r.get("keywords"))));
    }

    @Test
    public void anEmptyWordIsNotSearched() throws Exception {
        Activity search = open();
        // Requests sent so far are counted, so only those made after the blank search are checked.
        int sent = host.backend.requests.size();
        ((EditText) search.findViewById(R.id.editTextVideoSearch)).setText("  ");
        search.findViewById(R.id.buttonVideoSearch).performClick();
        AppHost.runFor(1000);
        // The toast text is matched with the trailing newline that AppHost.texts gives.
        assertEquals("请输入搜索内容\n", AppHost.texts(ShadowToast.getLatestToast().getView()));
        // The pager has no adapter, so no result page was built.
        assertNull(((ViewPager) search.findViewById(R.id.viewPagerVideoSearch)).getAdapter());
        assertFalse(host.backend.requests.subList(sent, host.backend.requests.size()).stream()
                .anyMatch(r -> "Home.GetZhuBoList".equals(r.get("service")) || "Home.GetZhiboVideoList".equals(r.get("service"))));
    }

    /** Home feed -> "see more" of the lives -> the search icon. */
    private Activity open() throws Exception {
        host = new AppHost();
        Activity main = VideoListsTest.openMain(host);
        // The lives group row is found by the live_sell_good string.
        android.view.View group = VideoListsTest.row(main.findViewById(R.id.rcv), main.getString(R.string.live_sell_good));
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        group.findViewById(R.id.tv_see_more).performClick();
        Activity lives = AppHost.follow(LiveSmallVideoActivity.class, 5000);
        lives.findViewById(R.id.iv_search).performClick();
        return AppHost.follow(TelderoVideoSearchActivity.class, 5000);
    }
}
