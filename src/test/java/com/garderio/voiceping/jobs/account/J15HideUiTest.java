/*
 * Walks the hide-UI round trip against a stub server, with the seeded user signed in and overlay
 * drawing allowed. On the main screen the menu item is confirmed through the newest alert dialog,
 * which must set the hidden flag in UserDataHelper and finish the screen. A fresh Splash must then
 * route to HiddenUiActivity, and that screen's two buttons are tried on separate instances: show
 * UI clears the flag and restarts Splash, while close app marks a manual exit and finishes. The
 * flag set in the first part is what routes Splash in the second, so the steps must run in this
 * order.
 */
package com.garderio.voiceping.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.HiddenUiActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.SplashActivity;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.network.JobManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import server.StubServer;

/**
 * J15: the main menu's "hide UI", shown on the main screen, asks with HideUiDialog;
 * yes hides the UI and closes the screen; the next start goes to HiddenUiActivity, whose "show UI" goes back
 * through Splash and "close app" exits.
 */
@RunWith(RobolectricTestRunner.class)
public class J15HideUiTest {

    private StubServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void hideThenShowAndClose() throws Exception {
        server = Accounts.startServer();
        JobManager.getInstance().signIn("bob@acme", "bob-pass", null);
        Accounts.await(UserDataHelper::isLoggedIn, 20);
        // Makes Settings.canDrawOverlays report true for the app during the test.
        ShadowSettings.setCanDrawOverlays(true);

        FavoriteActivity main = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.action_hide_ui).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_hide_ui);
        // The positive button of the most recent dialog answers yes to the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(UserDataHelper.isUiHidden());
        assertTrue(main.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs what Splash posted to the main looper, so the activity it chose is already
        // recorded.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HiddenUiActivity.class.getName(), next.getComponent().getClassName());

        // Built with the intent Splash sent, so it receives the same extras.
        HiddenUiActivity hidden = Robolectric.buildActivity(HiddenUiActivity.class, next).setup().get();
        hidden.findViewById(R.id.button_show_ui).performClick();
        assertFalse(UserDataHelper.isUiHidden());
        assertEquals(SplashActivity.class.getName(), shadowOf(hidden).getNextStartedActivity().getComponent().getClassName());

        // A second, plain instance is needed, since the first has already gone on to Splash.
        hidden = Robolectric.buildActivity(HiddenUiActivity.class).setup().get();
        hidden.findViewById(R.id.button_close_app).performClick();
        assertTrue(UserDataHelper.isExitManually());
        assertTrue(hidden.isFinishing());
    }
}
