/*
 * Walks one public channel's info screen through its three actions in order. It reads the channel
 * ID, then taps share and reads the send intent carried as EXTRA_INTENT. It then opens the rating
 * dialog twice. A five-star tap starts a store link at once and dismisses the dialog. A two-star
 * pick needs the positive button and a main-looper idle before the mail intent can be read. The
 * server field is shared with stop, which ends it and clears the stored user.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.garderio.voiceping.PublicChannelInfoActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.helper.UserDataHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** J52: a public channel's info screen: its ID, the share sheet, and the rating flow (store for 4-5 stars, e-mail below). */
@RunWith(RobolectricTestRunner.class)
public class J52PublicChannelInfoTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        server.stop();
        UserDataHelper.clearUserAndToken();
    }

    @Test
    public void channelIdShareAndRating() throws Exception {
        server = Signed.up("eve", "1234", "eve-pass"); // four digits: a public channel
        PublicChannelInfoActivity activity = Robolectric.buildActivity(PublicChannelInfoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("Channel ID: 1234", ((TextView) activity.findViewById(R.id.text_channel_id)).getText().toString());

        activity.findViewById(R.id.button_share).performClick();
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text must hold both the share referrer link and the join line naming channel
        // 1234; the full text is the failure message.
        assertTrue(text, text.contains("http://localhost/download?referrer=utm_source%3Dshare") && text.contains("Use channel ID 1234 to join."));

        Button rate = activity.findViewById(R.id.button_rate_feedback);
        // The second rating round below clicks on this same dialog reference, so the rate button
        // must show the same dialog again for those clicks to reach it.
        rate.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.image_star_5).performClick();
        assertEquals("market://details?id=com.garderio.voiceping.store", shadow.getNextStartedActivity().getDataString());
        assertTrue(!dialog.isShowing());

        rate.performClick();
        dialog.findViewById(R.id.image_star_2).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The mail intent is read only after idling the main looper, which runs any work the
        // positive button posted.
        ShadowLooper.idleMainLooper();
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("devs@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject ends with the star count picked, here 2.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("2 star"));
    }
}
