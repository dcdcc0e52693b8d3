/*
 * Opens the home feed's small video in TelderoFilmActivity and checks the player page's counters,
 * the comment sheet and its input box, like, collect, share, and a follow made from the avatar,
 * against the backend's tables. Each test calls open() first, which sets the host, film and page
 * fields that text(), favourite() and the assertions then read. Clicks go through tap() or
 * touch(), which sleep 600 ms so they fall outside the 500 ms fast-click window, and afterwards
 * run the looper 500 ms so the effects land. The comment sheet and input box are dialog fragments,
 * found by their tags and unwrapped by dialog().
 */
package com.teldero.main.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.home.VideoListsTest;
import com.teldero.main.ui.mine.TelderoPersonalPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A small video of the home feed plays full screen; its comments, a new comment, like, collect and share. */
@RunWith(RobolectricTestRunner.class)
public class FilmPlayTest {

    /**
     * Host built by open(); its backend's tables and request log are what the tests assert on.
     */
    private AppHost host;
    /**
     * The player activity reached by open().
     */
    private FragmentActivity film;
    /**
     * The first item view of the player's list; its counters and buttons are read by text().
     */
    private View page;

    @Test
    public void theVideoPlaysWithItsCommentsAndANewCommentShows() throws Exception {
        open();
        // The seeded video starts with 2 comments, the same 2 rows that anEmptyCommentIsNotSent
        // finds in filmcomments.
        assertEquals("2", text(R.id.textViewComment));
        assertEquals("新米开仓", text(R.id.textViewTitle));
        assertEquals("广州天河便民超市", text(R.id.textViewGoods));

        tap(page.findViewById(R.id.imageViewComment));
        // The comment sheet is the dialog fragment tagged "film_comment" on the player's fragment
        // manager.
        View sheet = dialog(film.getSupportFragmentManager().findFragmentByTag("film_comment"));
        // Comments load after the sheet shows, so one seeded comment is awaited for up to 5000 ms
        // before the other and the "2条评论" count are checked.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(sheet).contains("看着就香"), 5000));
        assertTrue(AppHost.texts(sheet), AppHost.texts(sheet).contains("已经下单了") && AppHost.texts(sheet).contains("2条评论"));

        tap(sheet.findViewById(R.id.textViewFilmCommentInput));
        // The input box is a child of the sheet, tagged "comment_input", so it is looked up on the
        // sheet's child fragment manager rather than the activity's.
        View box = dialog(((DialogFragment) film.getSupportFragmentManager().findFragmentByTag("film_comment"))
                .getChildFragmentManager().findFragmentByTag("comment_input"));
        ((EditText) box.findViewById(R.id.et_comment)).setText("  想买两袋  ");
        // touch() sends real down and up events, so the send icon is hit through the normal touch
        // path.
        touch(box.findViewById(R.id.img_send));
        // The padded text is searched for without its spaces in the sheet and in the backend's
        // filmcomments table.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(sheet).contains("想买两袋"), 5000));
        // One new comment raises the sheet's count from 2 to 3, and the page counter to "3" as
        // well.
        assertTrue(AppHost.texts(sheet).contains("3条评论"));
        assertEquals("3", text(R.id.textViewComment));
        assertNotNull(host.backend.find("filmcomments", "content", "想买两袋"));
    }

    @Test
    public void likeCollectAndShareChangeTheRecords() throws Exception {
        open();
        // The collect counter starts at "1"; a like raises it to "2" and the collect button lowers
        // it back to "1".
        assertEquals("1", text(R.id.textViewCollect));
        // a double tap on the video likes it: the user's favourite
        View video = page.findViewById(R.id.relativeLayoutItem);
        // The sleep keeps the pair clear of the previous click, and the two back-to-back
        // performClick calls make the double tap.
        Thread.sleep(600);
        video.performClick();
        video.performClick();
        assertTrue(AppHost.runUntil(() -> "2".equals(text(R.id.textViewCollect)), 5000));
        // favourite() looks for the user 1 / video 401 row in filmfavorites.
        assertTrue(favourite());
        // the collect button takes it back
        tap(page.findViewById(R.id.imageViewCollect));
        assertTrue(AppHost.runUntil(() -> "1".equals(text(R.id.textViewCollect)), 5000));
        assertFalse(favourite());
        // a share counts at the stand-in
        assertEquals("3", text(R.id.textViewShare));
        // The share counter goes from "3" to "4" once the Sina target in the share dialog is
        // chosen, and record 401 in smallvideos stores the same count.
        tap(page.findViewById(R.id.linearLayoutShare));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textViewSina));
        assertTrue(AppHost.runUntil(() -> "4".equals(text(R.id.textViewShare)), 5000));
        assertEquals("4", host.backend.find("smallvideos", "id", "401").get("sharecount").getAsString());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        open();
        tap(page.findViewById(R.id.imageViewComment));
        View sheet = dialog(film.getSupportFragmentManager().findFragmentByTag("film_comment"));
        tap(sheet.findViewById(R.id.textViewFilmCommentInput));
        View box = dialog(((DialogFragment) film.getSupportFragmentManager().findFragmentByTag("film_comment"))
                .getChildFragmentManager().findFragmentByTag("comment_input"));
        ((EditText) box.findViewById(R.id.et_comment)).setText("   ");
        // A blank comment leaves the send icon disabled, and the touch on it must send nothing.
        assertFalse(box.findViewById(R.id.img_send).isEnabled());
        touch(box.findViewById(R.id.img_send));
        AppHost.runFor(1000);
        // No SmallVideo.SendComment request may be recorded, and filmcomments keeps its 2 seeded
        // rows.
        assertFalse(host.backend.requests.stream().anyMatch(r -> "SmallVideo.SendComment".equals(r.get("service"))));
        assertEquals(2, host.backend.table("filmcomments").size());
    }

    @Test
    public void aFollowFromTheAvatarIsKeptWhenThePersonalPageReopens() throws Exception {
        open();
        // AppHost.tap checks that the avatar click starts TelderoPersonalPageActivity and returns
        // the intent, which AppHost.start then launches.
        android.app.Activity personal = AppHost.start(AppHost.tap(page.findViewById(R.id.imageViewHeader), TelderoPersonalPageActivity.class));
        // The personal page shows 0 fans before the follow.
        assertTrue(AppHost.runUntil(() -> "0".equals(((TextView) personal.findViewById(R.id.tv_fans)).getText().toString()), 5000));
        personal.findViewById(R.id.btn_attention).performClick();
        String cancel = personal.getString(R.string.string_shop_detail_attention_cancel);
        // After the follow, the button shows the cancel-follow string, taken from resources rather
        // than fixed text.
        assertTrue(AppHost.runUntil(() -> cancel.equals(((TextView) personal.findViewById(R.id.btn_attention)).getText().toString()), 5000));
        // Reopening from the same avatar builds a new personal page, which must load 1 fan and the
        // cancel text.
        android.app.Activity again = AppHost.start(AppHost.tap(page.findViewById(R.id.imageViewHeader), TelderoPersonalPageActivity.class));
        assertTrue(AppHost.runUntil(() -> "1".equals(((TextView) again.findViewById(R.id.tv_fans)).getText().toString())
                && cancel.equals(((TextView) again.findViewById(R.id.btn_attention)).getText().toString()), 5000));
    }

    @Test
    public void followingAnotherMerchsVideoLeavesThePersonalPageAsItWas() throws Exception {
        open();
        android.app.Activity personal = AppHost.start(AppHost.tap(page.findViewById(R.id.imageViewHeader), TelderoPersonalPageActivity.class));
        assertTrue(AppHost.runUntil(() -> "0".equals(((TextView) personal.findViewById(R.id.tv_fans)).getText().toString()), 5000));
        // Button text before the second video's follow, kept to check afterwards that it has not
        // changed.
        String shown = ((TextView) personal.findViewById(R.id.btn_attention)).getText().toString();
        RecyclerView pages = film.findViewById(R.id.recyclerViewFilm);
        // Scrolls the player to its second page and waits for its view holder, which exists only
        // once that position is laid out.
        pages.scrollToPosition(1);
        assertTrue(AppHost.runUntil(() -> pages.findViewHolderForAdapterPosition(1) != null, 5000));
        tap(pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textViewFocus));
        // The second video's follow shows in merchfollows as merchid "6", matched as the table's
        // serialized text.
        assertTrue(AppHost.runUntil(() -> host.backend.table("merchfollows").toString().contains("\"merchid\":\"6\""), 5000));
        AppHost.runFor(500);
        // The first merchant's personal page, still open, keeps the same button text.
        assertEquals(shown, ((TextView) personal.findViewById(R.id.btn_attention)).getText().toString());
    }

    /** Home feed -> the small video's row -> the full-screen player, until the video plays. */
    private void open() throws Exception {
        host = new AppHost();
        android.app.Activity main = VideoListsTest.openMain(host);
        View row = VideoListsTest.row(main.findViewById(R.id.rcv), "新米开仓");
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        VideoListsTest.clickText(row, "新米开仓");
        film = AppHost.follow(TelderoFilmActivity.class, 5000);
        RecyclerView pages = film.findViewById(R.id.recyclerViewFilm);
        // The video counts as playing once the first page exists and its thumbnail is GONE,
        // allowed up to 8000 ms.
        assertTrue(AppHost.runUntil(() -> pages.getChildCount() > 0
                && pages.getChildAt(0).findViewById(R.id.imageViewThumb).getVisibility() == View.GONE, 8000));
        page = pages.getChildAt(0);
        // Opening the player must have requested SmallVideo.GetSmallVideoInfo with id 401, the
        // video the other checks refer to.
        assertTrue(host.backend.requests.stream().anyMatch(r -> "SmallVideo.GetSmallVideoInfo".equals(r.get("service")) && "401".equals(r.get("id"))));
    }

    private String text(int id) {
        // Text of a view on the first player page; open() must have run first.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private boolean favourite() {
        // Matches the favourite as serialized JSON text, so key order (userid, then videoid) and
        // the string values must match exactly.
        return host.backend.table("filmfavorites").toString().contains("{\"userid\":\"1\",\"videoid\":\"401\"}");
    }

    private static View dialog(android.support.v4.app.Fragment f) {
        // Waits up to 3000 ms for the fragment to exist and show its dialog, then returns that
        // dialog's decor view, in which the dialog's views are found.
        AppHost.runUntil(() -> f != null && ((DialogFragment) f).getDialog() != null, 3000);
        return ((DialogFragment) f).getDialog().getWindow().getDecorView();
    }

    /** A click past TelderoTools.isFastDoubleClick()'s 500 ms. */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(600);
        v.performClick();
        // Running the looper 500 ms lets handlers and replies started by the click complete.
        AppHost.runFor(500);
    }

    /** A finger's tap: a disabled view takes it without acting. */
    private static void touch(View v) throws InterruptedException {
        Thread.sleep(600);
        // Both events share the down time t; the up comes 50 ms later at point (1, 1), a short tap
        // inside the view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.runFor(500);
    }
}
