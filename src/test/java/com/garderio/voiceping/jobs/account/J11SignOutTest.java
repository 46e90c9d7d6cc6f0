/*
 * Checks both ways a signed-in user is sent back to onboarding. The first is the main menu's
 * logout, confirmed in its dialog. The second is a sync whose token the server rejects. Each path
 * must clear the sign-in, and FavoriteActivity must start OnBoardingActivity with a cleared task
 * and finish.
 */
package com.garderio.voiceping.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.OnBoardingActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.network.JobManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * J11: signing out from the main menu, and the forced logout when the server answers 401, both clear the
 * sign-in and open onboarding as the only screen.
 */
@RunWith(RobolectricTestRunner.class)
public class J11SignOutTest {

    private StubServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void menuSignOutAndForcedLogout() throws Exception {
        server = Accounts.startServer();

        signIn();
        FavoriteActivity main = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(UserDataHelper.isLoggedIn());
        // The menu path marks the exit as manual, which the forced logout below is not checked
        // for.
        assertTrue(UserDataHelper.isExitManually());
        assertOnboarding(main);

        signIn();
        main = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // A token the server does not know makes the next request fail with 401, which triggers
        // the forced logout.
        UserDataHelper.setToken("a-token-the-server-no-longer-knows");
        JobManager.getInstance().syncContacts();
        // A copy, because main is reassigned and the lambda needs an effectively final local.
        FavoriteActivity screen = main;
        Accounts.await(() -> screen.isFinishing(), 20);
        assertFalse(UserDataHelper.isLoggedIn());
        assertOnboarding(main);
    }

    private static void assertOnboarding(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(from.isFinishing());
    }

    /**
     * Each sign-in waits up to 20 s for the logged-in flag, since the answer comes on the app's
     * own threads.
     */
    private static void signIn() throws InterruptedException {
        JobManager.getInstance().signIn("bob@acme", "bob-pass", null);
        Accounts.await(UserDataHelper::isLoggedIn, 20);
    }
}
