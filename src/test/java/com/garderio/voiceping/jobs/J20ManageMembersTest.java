/*
 * Walks from a channel profile to the member screen and checks the result on both sides. The
 * profile of group channel 2 is opened by intent extras, and the intent its manage button starts
 * is built by hand into ManageGroupActivity. Rows of the users list are found by their content
 * text. One row action adds Bob; another on Carol opens a confirmation whose positive button
 * removes her. Membership is then read from DBChannelAdapter through members and from the stub
 * server's channel JSON, and both must equal {1, 2}.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garderio.voiceping.ProfileActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.User;
import com.garderio.voiceping.vp.ManageGroupActivity;

import com.google.gson.JsonElement;

import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * J20: from a channel's profile an admin opens the member screen, adds one colleague and
 * removes another (after the confirmation), on the server and in the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class J20ManageMembersTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        SignedIn.stop(server);
    }

    @Test
    public void adminAddsAndRemovesMembers() throws Exception {
        server = SignedIn.start("alice@acme", "alice-pass");
        // The group type with extra_id 2 selects the night-shift channel's profile.
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("extra_chat_type", ChannelType.Group_type.getType()).putExtra("extra_id", 2);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
        activity.findViewById(R.id.manageParticipantBtn).performClick();
        // Robolectric only records started activities, so the manage screen's intent is taken from
        // the shadow and built explicitly, keeping its extras.
        Intent manage = shadowOf(activity).getNextStartedActivity();
        ManageGroupActivity screen = Robolectric.buildActivity(ManageGroupActivity.class, manage).setup().get();
        RecyclerView users = screen.findViewById(R.id.users);
        // Rows are bound asynchronously, so wait until both names are attached children of the
        // list.
        SignedIn.await(() -> row(users, "Bob Driver") != null && row(users, "Carol Guard") != null);

        row(users, "Bob Driver").findViewById(R.id.action).performClick(); // night-shift: alice, carol
        // Adding needs no confirmation, so wait only until Bob's id 2 is stored locally.
        SignedIn.await(() -> members().contains(2));
        // Runs pending main-thread work before the next tap.
        ShadowLooper.idleMainLooper();
        row(users, "Carol Guard").findViewById(R.id.action).performClick();
        // Carol is a member, so her action asks for confirmation first; the removal happens only
        // after the positive button.
        SignedIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Alice (1) and Bob (2) remain once Carol is removed.
        SignedIn.await(() -> members().equals(Set.of(1, 2)));

        Set<Integer> onServer = new TreeSet<>();
        // Reads the channel from the stub server; its users array gives the membership the server
        // holds.
        for (JsonElement user : SignedIn.get(server, "/api/v2/channels/2").getAsJsonObject().getAsJsonArray("users")) {
            onServer.add(user.getAsJsonObject().get("id").getAsInt());
        }
        assertEquals(Set.of(1, 2), onServer);
    }

    /**
     * Scans only the attached children, so a row outside the visible range gives null; matching is
     * by the exact text of R.id.content.
     */
    private static android.view.View row(RecyclerView users, String name) {
        for (int i = 0; i < users.getChildCount(); i++) {
            android.view.View row = users.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.content)).getText().toString())) return row;
        }
        return null;
    }

    /**
     * Loads channel 2 with its users from a new DBChannelAdapter on each call, so every poll sees
     * the current rows.
     */
    private static Set<Integer> members() {
        Set<Integer> ids = new TreeSet<>();
        for (User user : new DBChannelAdapter(RuntimeEnvironment.getApplication()).getChannelWithUsersById(2).getUsers()) ids.add(user.getId());
        return ids;
    }
}
