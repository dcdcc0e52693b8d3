/*
 * Checks the finances screen's balances and its two record screens, and also holds the helpers the
 * other finance and member tests call. Each run saves a login built from backend user 1, then goes
 * through the splash to the main screen and the mine tab, and for openFinances on to account
 * manage. An optional Change edits backend records after that save, so the screens show values the
 * saved login lacks. tap empties the queue of started intents before clicking, so next then sees
 * only starts caused by that click.
 */
package com.teldero.main.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.user.TelderoSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The finances screen (mine tab -> account manage) and its records, against the stand-in; helpers for the other finance tests. */
@RunWith(RobolectricTestRunner.class)
public class FinancesTest {

    /**
     * Set at the start of each test; the Change lambdas read it when they run.
     */
    private AppHost host;

    @Test
    public void financesScreenShowsTheBalancesOfTheStandIn() throws Exception {
        host = new AppHost();
        // credit3 is set to 35 on the record after the login is saved, so the bodou figure must
        // show 35.
        Activity finances = openFinances(host, () -> host.backend.find("users", "uid", "1").addProperty("credit3", "35"));
        assertEquals("张三", text(finances, R.id.tv_nickname));
        assertEquals("0", text(finances, R.id.tv_bobi_value));
        assertEquals("35", text(finances, R.id.tv_bodou_value));
        assertEquals("100", text(finances, R.id.tv_niubodou_value));
        assertTrue(text(finances, R.id.tv_recommend_nickname).endsWith("李四"));
        // Both bodou rows must be visible for this user.
        assertEquals(View.VISIBLE, finances.findViewById(R.id.llBoDou).getVisibility());
        assertEquals(View.VISIBLE, finances.findViewById(R.id.tv_niubodou_record).getVisibility());
    }

    @Test
    public void recordsListByTypeAndPage() throws Exception {
        host = new AppHost();
        // Adds twelve credit3 logs whose day digit cycles by i % 9 + 1, e.g. i = 9 gives 1 and i =
        // 12 gives 4.
        for (int i = 1; i <= 12; i++) {
            JsonObject log = new JsonObject();
            log.addProperty("userid", "1");
            log.addProperty("credittype", "credit3");
            log.addProperty("num", String.valueOf(i));
            log.addProperty("title", "任务奖励" + i);
            log.addProperty("createtime", "2026-12-0" + (i % 9 + 1) + " 10:00");
            host.backend.table("creditlogs").add(log);
        }
        Activity finances = openFinances(host, null);

        tap(finances.findViewById(R.id.tv_bobi_recharge_record));
        FragmentActivity recharges = AppHost.follow(TelderoRechargeLogListActivity.class, 5000);
        // Fragment 0 is taken as the paid list and fragment 1 as the withdrawn list, by their
        // order in the manager.
        View paid = recharges.getSupportFragmentManager().getFragments().get(0).getView();
        View withdrawn = recharges.getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(paid).contains("30播币") && AppHost.texts(withdrawn).contains("提现到微信"), 5000));
        assertTrue(AppHost.texts(paid).contains("50播币"));
        assertTrue("an unpaid recharge is not listed", !AppHost.texts(paid).contains("80播币"));
        assertTrue(AppHost.texts(withdrawn).contains("60播币"));

        // The same record screen class opens for bodou, so follow returns a new instance of it.
        tap(finances.findViewById(R.id.tv_bodou_record));
        FragmentActivity bodou = AppHost.follow(TelderoRechargeLogListActivity.class, 5000);
        View added = bodou.getSupportFragmentManager().getFragments().get(0).getView();
        View consumed = bodou.getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(consumed).contains("兑换商品"), 5000));
        assertTrue(AppHost.texts(added).contains("任务奖励12") && !AppHost.texts(added).contains("签到奖励"));
        android.support.v7.widget.RecyclerView list = added.findViewById(R.id.rv_content);
        // Scrolling far past the end should append the next page, and the count must then reach
        // 14.
        list.scrollBy(0, 100000);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 14, 5000));
    }

    /**
     * A no-argument hook, run once before the splash starts, that edits backend records.
     */
    public interface Change {
        void run();
    }

    /** Stored login -> splash -> main screen -> mine tab -> account manage; the change (if any) is made to the records after the login is stored. */
    public static Activity openFinances(AppHost host, Change change) throws Exception {
        Activity main = openMine(host, change);
        tap(AppHost.byText(main.getWindow().getDecorView(), main.getString(R.string.account_manage)));
        Activity finances = AppHost.follow(TelderoMyFinancesActivity.class, 5000);
        // A non-empty bodou value marks that the finance data has loaded.
        assertTrue(AppHost.runUntil(() -> !text(finances, R.id.tv_bodou_value).isEmpty(), 8000));
        return finances;
    }

    /** Stored login -> splash -> main screen -> mine tab; the change (if any) is made to the records after the login is stored. */
    public static Activity openMine(AppHost host, Change change) throws Exception {
        TelderoUserLoginEntity.DataBean.UserInfo user = new Gson().fromJson(host.backend.find("users", "uid", "1"),
                TelderoUserLoginEntity.DataBean.UserInfo.class);
        user.setIsMobileLogin(1);
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        if (change != null) change.run();
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TelderoSplashActivity.class));
        // followAny is given only the main screen class, so the screens in between need not be
        // named here.
        Activity main = AppHost.followAny(12000, TelderoMainActivity.class);
        main.findViewById(R.id.home_navigation_mine).performClick();
        AppHost.runFor(500);
        return main;
    }

    public static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view or the nearest parent that listens (past TelderoTools.isFastDoubleClick()'s 500 ms), dropping earlier starts. */
    public static void tap(View v) throws InterruptedException {
        while (AppHost.nextStarted() != null) ;
        // Draining the queue first means next sees only the starts that this tap causes.
        Thread.sleep(600);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The climb stops at the first ancestor with a listener, so tapping a label inside a row
        // clicks the row.
        v.performClick();
    }

    /** The next start of the screen the app asks for. */
    public static Intent next(Class<?> screen) {
        // A one-element array lets the lambda keep the last start it polled.
        Intent[] started = new Intent[1];
        // Each poll removes one start from the queue, so starts of other screens are skipped and
        // lost.
        AppHost.runUntil(() -> (started[0] = AppHost.nextStarted()) != null && started[0].getComponent() != null
                && started[0].getComponent().getClassName().equals(screen.getName()), 5000);
        // If the wait ran out, the assertion reports the last start polled, or null when the queue
        // was empty.
        assertEquals(screen.getName(), started[0] == null ? null : started[0].getComponent().getClassName());
        return started[0];
    }
}
