/*
 * Checks the return to the default channel after idle time, as carol, with the App helper handling
 * sign-in, waiting and teardown. The idle time is written to shared preferences as 8000 ms before
 * the service is created. Group channel 1 is then made the default through its profile's
 * confirmation, and a conversation with user 2 makes him the PTT target. The test waits for the
 * target to return to group 1 and for a FavoriteActivity start carrying default_channel_event.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.MessageActivity;
import com.garderio.voiceping.ProfileActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.services.VoicePingServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * J23: a channel set as default in its profile becomes the PTT target again once the user has
 * left the app idle on another target for the set time, and the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class J23DefaultChannelTest {
    private static final int PRIVATE = ChannelType.Private_type.getType();
    private static final int GROUP = ChannelType.Group_type.getType();

    private StubServer server;
    /**
     * Kept so App.end can tear the service down after the test.
     */
    private ServiceController<VoicePingServices> service;

    @After
    public void end() throws Exception {
        App.end(server, service);
    }

    @Test
    public void targetReturnsToTheDefaultChannelAfterIdle() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        // the idle time, as the dashboard's preferences set it (the app's default is a minute)
        App.context.getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE).edit().putInt("change_to_default_channel_time", 8000).commit();
        service = Robolectric.buildService(VoicePingServices.class).create();

        Intent intent = new Intent(App.context, ProfileActivity.class).putExtra("extra_chat_type", GROUP).putExtra("extra_id", 1);
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        // The tap shows a confirmation, and idling the looper lets it appear before it is looked
        // up.
        profile.get().findViewById(R.id.fm_channel_profile_checked_tv_set_default_channel).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(GROUP + "_1", UserDataHelper.getDefaultChannelComposedId());
        // Closes the profile fully before another target is chosen.
        profile.pause().stop().destroy();

        Utils.goToFocusScreen(App.context, 2, PRIVATE, null, null, null); // talking with bob makes him the target
        assertEquals(PRIVATE + "_2", UserDataHelper.getPTTTargetComposedID());
        // goToFocusScreen only starts an intent, so it is taken from the shadow and the
        // MessageActivity built, leaving the conversation open.
        Robolectric.buildActivity(MessageActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();

        // App.await reports whether the condition came true, so it sits inside assertTrue with a
        // message.
        assertTrue("the default channel is the target again", App.await(() -> (GROUP + "_1").equals(UserDataHelper.getPTTTargetComposedID())));
        assertTrue("the main screen opens", App.await(() -> {
            // getNextStartedActivity consumes one intent per call, so each poll looks at the next
            // one and any other intent is skipped for good.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && FavoriteActivity.class.getName().equals(started.getComponent().getClassName())
                    && started.getBooleanExtra("default_channel_event", false);
        }));
        // The manager's target id agrees with the stored composed id.
        assertEquals(1, CurrentChannelManager.INSTANCE.getPttTargetId());
    }
}
