package com.teldero.main.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.home.activity.LiveSmallVideoActivity;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;
import com.teldero.main.ui.video.TelderoFilmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home feed's "see more" of the lives opens the lives and small videos, by category and paged. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    @Test
    public void livesByCategoryAndSmallVideosPaged() throws Exception {
        AppHost host = new AppHost();
        for (int i = 0; i < 11; i++) {
            JsonObject v = host.backend.find("smallvideos", "id", "402").deepCopy();
            v.addProperty("id", String.valueOf(500 + i));
            v.addProperty("title", "田间小视频" + i);
            host.backend.table("smallvideos").add(v);
        }
        Activity main = openMain(host);
        View group = row(main.findViewById(R.id.rcv), main.getString(R.string.live_sell_good));
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        group.findViewById(R.id.tv_see_more).performClick();
        FragmentActivity a = AppHost.follow(LiveSmallVideoActivity.class, 5000);

        // the live tab: the categories, and the lives of the first one
        RecyclerView lives = page(a, 0);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(lives).contains("春茶直播"), 8000));
        String shown = AppHost.texts(lives);
        assertTrue(shown, shown.contains("茶叶") && shown.contains("水果") && !shown.contains("果园采摘回放"));
        clickText(lives, "水果");
        assertTrue(AppHost.runUntil(() -> AppHost.texts(lives).contains("果园采摘回放") && !AppHost.texts(lives).contains("春茶直播"), 8000));
        assertEquals("2", tap(lives, "果园采摘回放", TelderoVisitorsVerticalActivity.class).getStringExtra("roomid"));

        // the small video tab: a page of ten, the next page when scrolled to the end
        SlidingTabLayout tabs = a.findViewById(R.id.stl);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        RecyclerView videos = page(a, 1);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(videos).contains("新米开仓"), 8000));
        assertFalse(AppHost.texts(videos).contains("田间小视频10"));
        assertTrue(AppHost.runUntil(() -> {
            videos.scrollBy(0, 2000);
            return AppHost.texts(videos).contains("田间小视频10");
        }, 8000));
        assertTrue(host.backend.requests.stream().anyMatch(r -> "Home.GetSmallVideoList".equals(r.get("service")) && "2".equals(r.get("page"))));
        assertEquals("510", tap(videos, "田间小视频10", TelderoFilmActivity.class).getStringExtra("id"));
    }

    /** Taps the row showing the text and returns the start it makes of the screen. */
    public static Intent tap(View list, String text, Class<?> screen) throws InterruptedException {
        return AppHost.tap(clickable(list, text), screen);
    }

    /** Stored login -> splash -> main screen, until the home feed has loaded. */
    public static Activity openMain(AppHost host) throws Exception {
        Activity main = host.startLoggedIn("13800000001");
        RecyclerView rcv = main.findViewById(R.id.rcv);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(rcv).contains(main.getString(R.string.best_sell_good)), 15000));
        AppHost.runFor(1000);
        return main;
    }

    /** The feed row showing the text, scrolled to as a user would. */
    public static View row(RecyclerView rcv, String text) {
        View[] found = new View[1];
        AppHost.runUntil(() -> {
            for (int i = 0; i < rcv.getChildCount(); i++) {
                if (AppHost.byText(rcv.getChildAt(i), text) != null) found[0] = rcv.getChildAt(i);
            }
            if (found[0] == null) rcv.scrollBy(0, 300);
            return found[0] != null;
        }, 8000);
        if (found[0] == null) throw new AssertionError("no row shows " + text);
        return found[0];
    }

    /** Taps the text where its row takes the tap. */
    public static void clickText(View root, String text) {
        clickable(root, text).performClick();
    }

    /** The view showing the text, or the nearest of its parents that takes a click. */
    static View clickable(View root, String text) {
        View v = AppHost.byText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** The list of the tab's page. */
    private static RecyclerView page(FragmentActivity a, int tab) {
        AppHost.runUntil(() -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + tab) != null
                && a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + tab).getView() != null, 3000);
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + tab).getView().findViewById(R.id.rcv);
    }
}
