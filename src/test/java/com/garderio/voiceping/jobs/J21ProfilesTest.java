/*
 * Covers the profile screen for a group channel and for a user in one run. Each action is checked
 * through UserDataHelper's stored state or through the intents the shadow activity records. Every
 * tap goes through click, which idles the main looper afterwards. Every confirmation goes through
 * confirm, which presses the positive button and resets ShadowAlertDialog, so a later confirm can
 * only see a newly shown dialog. The order matters: leave comes before re-join, and the user
 * profile overwrites the default channel that the group profile set.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.garderio.voiceping.ProfileActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.RecordModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * J21: a channel's profile lists its participants and sets local mute, leave and join (muted on
 * the server), and the default and SOS channel; a colleague's profile writes him an e-mail, dials
 * him and makes him the default channel.
 */
@RunWith(RobolectricTestRunner.class)
public class J21ProfilesTest {

    /**
     * The group channel type, used both as an extra and as the prefix of composed ids.
     */
    private static final int GROUP = ChannelType.Group_type.getType();
    private StubServer server;

    @After
    public void stop() throws Exception {
        SignedIn.stop(server);
    }

    @Test
    public void channelAndUserProfileActions() throws Exception {
        server = SignedIn.start("alice@acme", "alice-pass");
        DBRecordAdapter records = DBRecordAdapter.getInstance();
        // Seeds a record for group channel 2 before its profile opens; the count read right after
        // opening must still be 1.
        records.insertRecord(new RecordModel(3, 2, GROUP, "", System.currentTimeMillis(), false, 0, 1, false));
        ProfileActivity channel = open(GROUP, 2); // night-shift: alice and carol
        assertEquals(1, records.getUnreadCount(2, GROUP));

        // The participant list holds two entries, alice and carol.
        assertEquals(2, ((ListView) channel.findViewById(R.id.list)).getAdapter().getCount());
        // The mute row toggles: the first tap sets the local mute flag and the second clears it.
        click(channel, R.id.fm_channel_profile_checked_tv_mute_group);
        assertTrue(UserDataHelper.isChannelMuted(2));
        click(channel, R.id.fm_channel_profile_checked_tv_mute_group);
        assertFalse(UserDataHelper.isChannelMuted(2));

        // Leaving needs a confirmation, and the left flag changes only after the server answers,
        // so the check waits.
        click(channel, R.id.fm_channel_profile_checked_tv_leave_group);
        confirm();
        SignedIn.await(() -> UserDataHelper.isChannelLeft(2)); // the server answered muted
        // A second tap on the same row joins again without any confirmation.
        click(channel, R.id.fm_channel_profile_checked_tv_leave_group);
        SignedIn.await(() -> !UserDataHelper.isChannelLeft(2));

        click(channel, R.id.fm_channel_profile_checked_tv_set_default_channel);
        confirm();
        // A composed id is the channel type, an underscore and the id, e.g. the group type
        // followed by "_2".
        assertEquals(GROUP + "_2", UserDataHelper.getDefaultChannelComposedId());
        // The SOS row stores the id directly, with no confirmation.
        click(channel, R.id.fm_channel_profile_checked_tv_set_as_sos_channel);
        assertEquals(2, UserDataHelper.getDefaultSosChannelId());

        // Private type with id 2 opens Bob's user profile.
        ProfileActivity bob = open(ChannelType.Private_type.getType(), 2);
        click(bob, R.id.layout_email);
        // The started intent wraps the ACTION_SEND intent in its EXTRA_INTENT extra, so the mail
        // intent is unwrapped first.
        Intent email = shadowOf(bob).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("bob@acme.test", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(bob, R.id.layout_phone);
        Intent dial = shadowOf(bob).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550002", dial.getDataString());
        click(bob, R.id.fm_user_profile_checked_tv_set_default_channel);
        confirm();
        // The user profile replaces the group default with the private composed id.
        assertEquals(ChannelType.Private_type.getType() + "_2", UserDataHelper.getDefaultChannelComposedId());
    }

    /**
     * Builds and sets up a ProfileActivity for the given chat type and id.
     */
    private static ProfileActivity open(int type, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("extra_chat_type", type).putExtra("extra_id", id);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    /** A tap, then the frame after it (the click handlers take one tap per frame). */
    private static void click(ProfileActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses the positive button of the dialog shown last, then clears that record and runs the
     * work the button posted.
     */
    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        ShadowLooper.idleMainLooper();
    }
}
