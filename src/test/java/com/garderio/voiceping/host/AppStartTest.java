/*
 * Starts the application twice within one test. The first time, with no token stored, it sends the
 * restarted broadcast and starts no service. After a token is stored and overlay drawing is
 * denied, a second onCreate must ask for VoicePingServices without the foreground extra set. Once
 * created and started, the service reports running and has posted a foreground notification.
 */
package com.garderio.voiceping.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.services.VoicePingServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/**
 * J1: a start of the process with a stored sign-in brings up the PTT service and its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void signedInStartRunsThePttServiceWithItsNotification() throws Exception {
        // StartApp.host creates the manifest's content providers and the native library folder
        // that the application needs when it starts.
        StartApp.host();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.voiceping.store.restarted".equals(i.getAction())));
        assertEquals(null, shadowOf(app).getNextStartedService()); // signed out: nothing starts

        UserDataHelper.setToken("token-of-a-sign-in");
        // Overlay permission is denied before the restart, and the assertions below expect the
        // service intent to carry a false foreground flag.
        ShadowSettings.setCanDrawOverlays(false);
        app.onCreate(); // the process starting again

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VoicePingServices.class.getName(), started.getComponent().getClassName());
        // The default of true makes this fail unless the extra is present and explicitly false.
        assertFalse(started.getBooleanExtra(VoicePingServices.EXTRAS_START_FOREGROUND, true));
        // startCommand(0, 1) delivers the intent with no flags and start id 1, the way a first
        // start would.
        ServiceController<VoicePingServices> service = Robolectric.buildService(VoicePingServices.class, started).create().startCommand(0, 1);
        assertTrue(VoicePingServices.Companion.isRunning());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // Static state outlives the test: leave the app signed out, without its service.
        UserDataHelper.setExitManually(true);
        service.destroy();
        UserDataHelper.clearAll();
    }
}
