/*
 * Drives the contacts screen under Robolectric against a stub server signed in as alice. It reads
 * the company adapter's channel and user groups, then stars one user through that row's favourite
 * checkbox. It then switches the pager to the second page, searches by name and stars the single
 * result. Both checks read favourites back from the app's database through favoriteUsers, so each
 * click must already be stored when the assertions run. SignedIn starts the server and the @After
 * hook stops it.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garderio.voiceping.ContactActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.fragment.NonCompanyContactFragment;
import com.garderio.voiceping.model.FavoriteModel;
import com.garderio.voiceping.model.User;

import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * J18: the contacts screen lists the company's channels and users, starring one makes it a
 * favourite, and the other tab searches users of other companies on the server and adds them.
 */
@RunWith(RobolectricTestRunner.class)
public class J18ContactsTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        SignedIn.stop(server);
    }

    @Test
    public void companyTabStarsAndSearchAddsOutsiders() throws Exception {
        server = SignedIn.start("alice@acme", "alice-pass");
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.list);
        ExpandableListAdapter company = list.getExpandableListAdapter();
        assertEquals(2, company.getChildrenCount(0)); // channels acme and night-shift
        // Stays -1 unless a User child with id 2 is found; the instanceof check is needed because
        // group 1 also holds a non-User invite row.
        int bob = -1;
        for (int i = 0; i < company.getChildrenCount(1); i++) {
            Object child = company.getChild(1, i); // the users, then the invite row
            if (child instanceof User && ((User) child).getId() == 2) bob = i;
        }
        // With convertView null the adapter inflates and binds a fresh row for bob, and clicking
        // its star goes through the adapter's own handler.
        company.getChildView(1, bob, false, null, list).findViewById(R.id.cbFavorite).performClick();
        assertEquals(Set.of(2), favoriteUsers());

        ViewPager pager = activity.findViewById(R.id.act_contact_vp_content);
        // Passing false skips the page animation, so the second page is current at once.
        pager.setCurrentItem(1, false);
        View tab = null;
        // The view of the NonCompanyContactFragment found among the activity's fragments is the
        // search page used below.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NonCompanyContactFragment) tab = fragment.getView();
        }
        View search = tab;
        ((EditText) search.findViewById(R.id.search_view)).setText("erin");
        search.findViewById(R.id.fm_contact_search_btn_search).performClick();
        RecyclerView found = search.findViewById(R.id.fm_contact_search_recycler_view_list_user);
        // The search reaches the server asynchronously, so wait until exactly one result exists
        // and is bound to a view holder before tapping it.
        SignedIn.await(() -> found.getAdapter().getItemCount() == 1 && found.findViewHolderForAdapterPosition(0) != null);
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbFavorite).performClick();
        ShadowLooper.idleMainLooper(); // one tap per frame
        search.findViewById(R.id.fm_contact_search_btn_done).performClick();
        // Done adds the starred outsider, so the favourites hold bob (2) and the user found by
        // "erin" (5).
        assertEquals(Set.of(2, 5), favoriteUsers());
    }

    /**
     * Reads every favourite record through a new DBFavoriteAdapter and keeps only user ids;
     * records with no user are skipped. The TreeSet compares to Set.of by content, so order does
     * not matter.
     */
    private static Set<Integer> favoriteUsers() {
        Set<Integer> ids = new TreeSet<>();
        for (FavoriteModel favorite : new DBFavoriteAdapter(RuntimeEnvironment.getApplication()).getAllRecord()) {
            if (favorite.getUser() != null) ids.add(favorite.getUser().getId());
        }
        return ids;
    }
}
