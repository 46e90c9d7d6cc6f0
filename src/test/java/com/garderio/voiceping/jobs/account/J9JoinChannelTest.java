/*
 * Drives the channel-join keypad against a stub server. Code 9999 is a channel seeded as closed to
 * sign-ups, so entering it and pressing proceed must show PublicSingaporeWarningDialog. Code 4301
 * must sign in as a new member and open FavoriteActivity. Both attempts use the same activity, so
 * the first code is erased with backspace before the second. click presses buttons one at a time
 * and idles the main looper after each.
 */
package com.garderio.voiceping.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.JoinChannelActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.dialog.PublicSingaporeWarningDialog;
import com.garderio.voiceping.helper.UserDataHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * J9: a 4-digit code on the keypad signs in as a new member of that public channel (refused, then signed
 * up and signed in) and opens the main screen; a channel closed to sign-ups shows the warning dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class J9JoinChannelTest {

    private StubServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void codeJoinsThePublicChannel() throws Exception {
        server = Accounts.startServer();
        JoinChannelActivity join = Robolectric.buildActivity(JoinChannelActivity.class).setup().get();
        // The keypad's zero button has the id key_0, not key_zero, as used for 4301 below.
        assertNull(join.findViewById(R.id.key_zero));

        click(join, R.id.key_nine, R.id.key_nine, R.id.key_nine, R.id.key_nine, R.id.proceed); // seeded closed
        // Scans every dialog shown so far and needs the warning dialog to still be showing.
        Accounts.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PublicSingaporeWarningDialog && d.isShowing()), 40);
        // Asserted again so that the test fails here if the wait ended without the dialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PublicSingaporeWarningDialog && d.isShowing()));

        // Four backspaces clear the four digits of 9999.
        click(join, R.id.backspace, R.id.backspace, R.id.backspace, R.id.backspace);
        click(join, R.id.key_four, R.id.key_three, R.id.key_0, R.id.key_one, R.id.proceed);
        Intent[] next = new Intent[1];
        Accounts.await(() -> (next[0] = shadowOf(join).getNextStartedActivity()) != null, 40);
        assertEquals(FavoriteActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(UserDataHelper.getUser().getUsername().matches("\\d{4}@4301\\.vp"));
        assertEquals("4301.vp", UserDataHelper.getUser().getCompany());
        // The sign-in is marked as coming from a channel join.
        assertTrue(UserDataHelper.isFromJoinChannel());
    }

    private static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper(); // ButterKnife's click debounce
        }
    }
}
