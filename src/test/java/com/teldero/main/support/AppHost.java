package com.teldero.main.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * Runs the app as Android would under Robolectric, against the backend stand-in: starts the stand-in
 * with the data file, points the app's URL setting at it, starts activities from their intents and
 * lets the main looper and the network run until a condition holds.
 */
public final class AppHost {

    public final BackendStandIn backend;
    /** The stand-in of the running test, whose records a waited-for condition reads. */
    private static BackendStandIn current;

    public AppHost() throws IOException {
        // the stand-in of an earlier test goes with its threads and sockets, as an earlier process's server would
        if (current != null) current.stop();
        current = backend = BackendStandIn.start(new String(Files.readAllBytes(Paths.get("stubs/data/backend.json")), StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication().getSharedPreferences("HTTPS_URL", Context.MODE_PRIVATE).edit()
                .putString("HTTPS_URL", backend.url()).commit();
        // a new process: no location manager yet (its singleton would keep an earlier test's client and start flag)
        try {
            java.lang.reflect.Field f = com.teldero.main.manager.TelderoLocationManager.class.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
            // nor the loading dialog an earlier test's screen left showing (its window belongs to that test's looper)
            java.lang.reflect.Field dialogs = com.dialogs.Dialogs.class.getDeclaredField("instance");
            dialogs.setAccessible(true);
            dialogs.set(null, null);
            // nor the drafts an earlier test's app saved (the draft store keeps its database helper in a static field)
            java.lang.reflect.Field drafts = com.teldero.main.dao.crud.TelderoSmallVideoDraftDao.class.getDeclaredField("helper");
            drafts.setAccessible(true);
            drafts.set(null, null);
            // nor the chat rooms an earlier test's app joined (the chat stand-in keeps its rooms in static maps)
            for (String rooms : new String[]{"MEMBERS", "HISTORY"}) {
                java.lang.reflect.Field r = com.timmessage.BSMessageManager.class.getDeclaredField(rooms);
                r.setAccessible(true);
                ((java.util.Map<?, ?>) r.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the storage permission the splash asks for, granted as a user would
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Stores the login of the stand-in's user with this mobile, as a past login would, then starts the app (splash) until the main screen. */
    public Activity startLoggedIn(String mobile) throws ClassNotFoundException {
        com.teldero.main.entity.user.TelderoUserLoginEntity.DataBean.UserInfo user = new com.google.gson.Gson().fromJson(
                backend.find("users", "mobile", mobile), com.teldero.main.entity.user.TelderoUserLoginEntity.DataBean.UserInfo.class);
        user.setIsMobileLogin(1);
        com.teldero.main.common.TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        start(new Intent(RuntimeEnvironment.getApplication(), com.teldero.main.ui.user.TelderoSplashActivity.class));
        return followAny(12000, com.teldero.main.ui.main.TelderoMainActivity.class);
    }

    /** Lets time pass on the main looper (and the network threads) until the condition holds. */
    public static boolean runUntil(BooleanSupplier done, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!holds(done)) {
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        return true;
    }

    /** Whether the condition holds, read while the stand-in answers no request (a condition may read its records). */
    private static boolean holds(BooleanSupplier done) {
        if (current == null) return done.getAsBoolean();
        synchronized (current.lock()) {
            return done.getAsBoolean();
        }
    }

    public static void runFor(long millis) {
        runUntil(() -> false, millis);
    }

    /** The next activity the app asked to start (from any context), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as Android would, and returns it resumed. */
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        createSurfaces(c.get().getWindow().getDecorView());
        return c.get();
    }

    /** Tells each SurfaceView's listeners that its surface is created, as Android does once the window is shown. */
    private static void createSurfaces(View v) {
        if (v instanceof android.view.SurfaceView) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) createSurfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Follows the started intents until one for the given activity class comes, then starts it. */
    public static <T extends Activity> T follow(Class<T> cls, long maxMillis) throws ClassNotFoundException {
        Intent[] found = new Intent[1];
        boolean ok = runUntil(() -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                System.out.println("started: " + i);
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, maxMillis);
        if (!ok) throw new AssertionError("no start of " + cls.getSimpleName());
        return start(found[0]);
    }

    /** Starts each activity the app starts, as Android would, until one of the given classes comes. */
    public static Activity followAny(long maxMillis, Class<?>... targets) throws ClassNotFoundException {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            Intent[] next = new Intent[1];
            runUntil(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null, end - System.currentTimeMillis());
            if (next[0] == null) break;
            Activity a = start(next[0]);
            for (Class<?> t : targets) {
                if (t.isInstance(a)) return a;
            }
        }
        throw new AssertionError("none of the screens started");
    }

    /** Taps the view (past TelderoTools.isFastDoubleClick()'s 500 ms) and returns the start it makes, which must be of the screen. */
    public static Intent tap(View v, Class<?> screen) throws InterruptedException {
        while (nextStarted() != null) ;
        Thread.sleep(600);
        v.performClick();
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = nextStarted()) != null, 5000);
        org.junit.Assert.assertEquals(screen.getName(), started[0] == null ? null : started[0].getComponent().getClassName());
        return started[0];
    }

    /** The first view in a tree that is a TextView showing exactly the text, or null. */
    public static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view in a tree (the view itself included) of the type, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible texts of a view tree, one per line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
