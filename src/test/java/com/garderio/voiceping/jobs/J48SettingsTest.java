/*
 * Signs carol in, opens the main screen and, from its menu, the settings screen, then changes
 * settings and checks what they do. The boost toggle and value are set first. The incoming tone is
 * then picked on the tone screen, and a held push-to-talk to bob must log the boost value.
 * Resetting to defaults is checked next, and the account panel last. Effects are observed through
 * the app's log file, read by logs(), and through the user data helper.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.SelectToneActivity;
import com.garderio.voiceping.SettingsActivity;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.dialog.EditValueDialog;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.ChannelType;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.StubServer;

/**
 * J48: the settings screen stores a recording boost (its value through the edit dialog) that the
 * next talk records with, a picked incoming tone that is the one played, shows the account's
 * servers, and resets all to the defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class J48SettingsTest {

    private StubServer server;
    private Peer bob;

    @After
    public void end() throws Exception {
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    /**
     * Reads the whole log file on each call and searches it for the text. Any read failure, such
     * as a file not yet written, counts as not found, so App.await keeps polling.
     */
    private static boolean logs(String text) {
        try {
            return new String(Files.readAllBytes(new File(VPLog.getInstance().getLogFilePath()).toPath())).contains(text);
        } catch (Exception e) {
            return false;
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        App.idle(200); // the rows' click debounce ends on the main looper
    }

    @Test
    public void changesDriveTheBoostAndTheToneAndResetToDefaults() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0)); // the tones' length
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        FavoriteActivity main = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // Drains the activities the main screen started while setting up, so the next started
        // activity is the settings screen.
        while (shadowOf(main).getNextStartedActivity() != null) { } // start-up requests
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        CheckedTextView boost = settings.findViewById(R.id.tvBoostRecordVolume);
        click(settings, R.id.tvBoostRecordVolume);
        assertTrue(boost.isChecked());
        click(settings, R.id.tvBoostRecordVolumeValue);
        // The edit dialog is a child fragment of the "settings" fragment, so it is looked up
        // through that fragment's child manager.
        EditValueDialog edit = (EditValueDialog) settings.getSupportFragmentManager().findFragmentByTag("settings")
                .getChildFragmentManager().findFragmentByTag("fragment_edit_name");
        EditText value = edit.getView().findViewById(R.id.txt_your_name);
        value.setText("25");
        // The DONE editor action submits the value, as the keyboard's Done key would.
        value.onEditorAction(EditorInfo.IME_ACTION_DONE);
        App.idle(200);
        // The float 25 is shown as "25.0" after the label.
        assertEquals(settings.getString(R.string.boostValue) + " 25.0",
                ((TextView) settings.findViewById(R.id.tvBoostRecordVolumeValue)).getText().toString());

        click(settings, R.id.tv_select_tone);
        SelectToneActivity tones = Robolectric.buildActivity(SelectToneActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ExpandableListView list = tones.findViewById(R.id.act_select_tone_list_option);
        // Group 0 is clicked only if it is collapsed, since a click on an expanded header would
        // collapse it.
        if (!list.isGroupExpanded(0)) list.performItemClick(list.getChildAt(0), 0, 0);
        App.idle(200);
        // Child 6 of group 0 is converted to its flat list position; getChildAt needs an index
        // relative to the first visible row, hence the subtraction.
        int springy = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 6));
        list.performItemClick(list.getChildAt(springy - list.getFirstVisiblePosition()), springy, 0);
        // The play log shows that the picked tone, and not another, was prepared.
        assertTrue(App.await(() -> logs("Play tone:sound_opt_springy prepared")));
        tones.finish();

        Activity toBob = App.openConversation(bob.userId, ChannelType.Private_type.getType());
        // Holding the PTT button for 1000 ms records a talk, which must log the boost value set
        // above.
        J25PushToTalkTest.holdPtt(toBob, 1000);
        assertTrue(App.await(() -> logs("Boost value:25.0")));
        toBob.finish();

        click(settings, R.id.fm_settings_default_settings);
        // The reset asks for confirmation, and the positive button applies it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle(200);
        assertFalse(UserDataHelper.isBoostRecord());
        assertFalse(boost.isChecked());
        // The defaults after reset are boost off, a value of 17 and incoming sound 3.
        assertEquals(17f, UserDataHelper.getBoostRecordVolumeValue(), 0);
        assertEquals(3, UserDataHelper.getIncomingSound());

        click(settings, R.id.tvAccount);
        assertEquals("carol@acme", ((TextView) settings.findViewById(R.id.username)).getText().toString());
        // The account panel shows the signed-in name, and the endpoint field holds the server's
        // dashboard URL.
        assertEquals(server.dashboardUrl(), ((TextView) settings.findViewById(R.id.tv_s3_endpoint)).getText().toString());
    }
}
