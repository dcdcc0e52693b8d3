package com.teldero.main.support;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before Robolectric sets the next test up (and empties the main looper), lets the requests an earlier test left in
 * flight end: OkHttp runs a call, its reply handler included, on a thread it names "OkHttp " and the URL. A reply that
 * came while the next test was being set up would be handed to that test's main looper, to screens it never opened.
 */
public final class RequestDrain implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && inFlight()) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Whether OkHttp is running a call. */
    public static boolean inFlight() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }
}
