/*
 * Calls TelderoClickEvent.conversionToActivity with the application context and reads the intents
 * it starts from AppHost, in order.
 */
package com.teldero.main.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.teldero.main.support.AppHost;
import com.teldero.main.ui.web.TelderoWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The click-bean routing: a web address (the value, else the body) opens the web screen; anything else opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class TelderoClickEventTest {

    @Test
    public void aWebAddressOpensTheWebScreenAndOtherTargetsNothing() {
        // When both are set, the value wins over the body. FLAG_ACTIVITY_NEW_TASK is required
        // because the intent is started from the application context, not from an activity.
        TelderoClickEvent.conversionToActivity(RuntimeEnvironment.getApplication(), "1", "https://body.example/a", "https://value.example/b", true);
        Intent web = AppHost.nextStarted();
        assertEquals(TelderoWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://value.example/b", web.getStringExtra("url"));
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An empty value falls back to the body.
        TelderoClickEvent.conversionToActivity(RuntimeEnvironment.getApplication(), "1", "https://body.example/a", "", true);
        assertEquals("https://body.example/a", AppHost.nextStarted().getStringExtra("url"));

        // With no address in either, nothing is started and nextStarted gives null.
        TelderoClickEvent.conversionToActivity(RuntimeEnvironment.getApplication(), "1", "", "", true);
        assertNull(AppHost.nextStarted());
    }
}
