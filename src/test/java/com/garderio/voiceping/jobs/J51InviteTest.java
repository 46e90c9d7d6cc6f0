/*
 * Drives the invite screen from the main screen's menu for two kinds of sign-up and checks what
 * its buttons do. openFromMenu asserts the invite item is visible, clicks it and skips started
 * intents until one names the invite screen, then builds that screen with it. The first test reads
 * the send intent carried as the started intent's EXTRA_INTENT. The second waits for the failure
 * toast, since the invitation server cannot be reached. The server field is shared with stop,
 * which ends it and clears the stored user.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.InviteFriendsActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.helper.UserDataHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * J51: invite colleagues by company type. A public channel shares its invitation text; a trial
 * company asks the fixed invitation address, which is unreachable here: the app's failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class J51InviteTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        server.stop();
        UserDataHelper.clearUserAndToken();
    }

    private static InviteFriendsActivity openFromMenu() {
        FavoriteActivity main = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        Menu menu = shadowOf(main).getOptionsMenu();
        assertTrue(menu.findItem(R.id.action_invite_friends).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_invite_friends);
        Intent next;
        // The loop stops at the first intent whose component is the invite screen, or at null once
        // the queue runs out. Intents with no component and intents for other screens are skipped.
        while ((next = shadowOf(main).getNextStartedActivity()) != null
                && (next.getComponent() == null || !next.getComponent().getClassName().equals(InviteFriendsActivity.class.getName()))) { }
        return Robolectric.buildActivity(InviteFriendsActivity.class, next).setup().get();
    }

    @Test
    public void publicChannelSharesItsInvitation() throws Exception {
        // A four-digit company id gives a public channel, and the screen shows it as the channel
        // ID.
        server = Signed.up("eve", "1234", "eve-pass");
        InviteFriendsActivity invite = openFromMenu();
        assertEquals("Channel ID: 1234", ((TextView) invite.findViewById(R.id.text_company_name)).getText().toString());
        invite.findViewById(R.id.button_send).performClick();
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the encoded referrer parameter is checked, so the rest of the invitation text can
        // change without breaking this test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("referrer=utm_source%3Dinvite"));
    }

    @Test
    public void trialCompanyRequestFailsWhereTheInvitationServerIsUnreachable() throws Exception {
        server = Signed.up("11", "12345", "trial-pass"); // 1xxxx: a trial company; "11@" shows the menu item
        InviteFriendsActivity invite = openFromMenu();
        invite.findViewById(R.id.button_get_other_accounts).performClick();
        // The wait needs a toast starting with the failure prefix, so an earlier unrelated toast
        // does not end it. The full text is checked only afterwards.
        Signed.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Request failed"), 40);
        assertEquals("Request failed, please try again or contact sales@company.example", ShadowToast.getTextOfLatestToast());
    }
}
