/*
 * Exercises channel creation from the contacts screen. Each test signs in, taps the right button
 * on the header of the company adapter's group 0, and finds the CreateChannelDialog by scanning
 * the activity's fragments. The admin paths type a name into the dialog's search bar, press ok,
 * and wait until the channel shows in the adapter or in DBChannelAdapter. The rotation path
 * recreates the activity before typing, so the dialog must be looked up again on the new instance.
 * The non-admin path expects a toast and no dialog.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.garderio.voiceping.ContactActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.dialog.CreateChannelDialog;
import com.garderio.voiceping.model.Channel;

import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * J19: the "+" on the contacts screen's Channels header lets an admin create a channel on the
 * server, which adds the creator; it appears after the sync, also from a dialog that Android
 * built anew when the screen turned. A non-admin gets the refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class J19CreateChannelTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        SignedIn.stop(server);
    }

    @Test
    public void adminCreatesAChannel() throws Exception {
        server = SignedIn.start("alice@acme", "alice-pass");
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.list);
        ExpandableListAdapter company = list.getExpandableListAdapter();
        // getGroupView with convertView null inflates a fresh header for group 0, and its right
        // button is the control that opens the dialog.
        company.getGroupView(0, true, null, list).findViewById(R.id.right_button).performClick();
        // The dialog is attached as a fragment, so it only appears in getFragments once queued
        // work runs; await polls until it does.
        SignedIn.await(() -> dialog(activity) != null);
        CreateChannelDialog dialog = dialog(activity);
        dialog.binding.searchBar.getSearchView().setText("day-shift");
        // Lets 3500 ms pass between typing the name and pressing ok.
        SignedIn.idle(3500);
        dialog.binding.ok.performClick();

        // Group 0 held two channels at sign-in (acme, night-shift), so a count of three means the
        // new channel reached the list after the sync.
        SignedIn.await(() -> company.getChildrenCount(0) == 3);
        Set<String> names = new TreeSet<>();
        // The adapter's order is not asserted, so the names go into a TreeSet and are compared as
        // a set.
        for (int i = 0; i < 3; i++) names.add(((Channel) company.getChild(0, i)).getName());
        assertEquals(Set.of("acme", "day-shift", "night-shift"), names);
        // The database must hold the same three channels, not only the on-screen list.
        assertEquals(3, new DBChannelAdapter(RuntimeEnvironment.getApplication()).getChannels().size());
    }

    @Test
    public void dialogTurnedWithTheScreenStillCreates() throws Exception {
        server = SignedIn.start("alice@acme", "alice-pass");
        ActivityController<ContactActivity> screen = Robolectric.buildActivity(ContactActivity.class).setup();
        ExpandableListView list = screen.get().findViewById(R.id.list);
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.right_button).performClick();
        SignedIn.await(() -> dialog(screen.get()) != null);

        // recreate destroys this activity and builds a new one, and screen.get() then returns the
        // new instance, so the dialog found before is not reused.
        screen.recreate(); // Android builds the shown dialog anew
        CreateChannelDialog dialog = dialog(screen.get());
        assertNotNull(dialog);
        dialog.binding.searchBar.getSearchView().setText("day-shift");
        dialog.binding.ok.performClick();
        DBChannelAdapter channels = new DBChannelAdapter(RuntimeEnvironment.getApplication());
        // Success here is judged by the database reaching three channels.
        SignedIn.await(() -> channels.getChannels().size() == 3);
        assertEquals(3, channels.getChannels().size());
    }

    @Test
    public void nonAdminIsRefused() throws Exception {
        // Signed in as bob, who is expected to be refused.
        server = SignedIn.start("bob@acme", "bob-pass");
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.list);
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.right_button).performClick();
        // The refusal follows the click directly: the latest toast must be must_be_admin and no
        // dialog fragment may exist.
        assertEquals(activity.getString(R.string.must_be_admin), ShadowToast.getTextOfLatestToast());
        assertNull(dialog(activity));
    }

    /**
     * Returns the first CreateChannelDialog among the activity's fragments, or null while none is
     * attached, which lets callers poll it.
     */
    private static CreateChannelDialog dialog(ContactActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CreateChannelDialog) return (CreateChannelDialog) fragment;
        }
        return null;
    }
}
