/*
 * Signs in as alice, stores an unread group message from bob in channel 1, and opens the main
 * screen. The test waits for two visible tiles named acme and night-shift, with the first one
 * showing an unread count of 1, and for one row in the recent list on page 0. Typing N moves the
 * pager to item 1, sets the filter text to "n" and leaves only night-shift. A full Enter press in
 * the filter field must then start exactly one screen, titled night-shift. Tiles are found by
 * walking the view tree.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.views.FavoriteView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * J17: the main screen shows the synced channels as named tiles with their unread counts, the
 * recent page lists the conversation, and typed keys jump to the first page and filter it.
 */
@RunWith(RobolectricTestRunner.class)
public class J17FavoritesTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        // The StubServer returned by SignedIn.start is handed back here so the same helper can end
        // the session.
        SignedIn.stop(server);
    }

    @Test
    public void favoritesRecentAndKeyFilter() throws Exception {
        server = SignedIn.start("alice@acme", "alice-pass");
        // An unread message from bob in channel acme (1), as the receiver stores it.
        DBRecordAdapter.getInstance().insertRecord(new RecordModel(2, 1, ChannelType.Group_type.getType(),
                "", System.currentTimeMillis(), false, 0, 1, false));

        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Tiles are filled after the activity starts, so the test waits for exactly two visible
        // ones before reading their titles.
        SignedIn.await(() -> tiles(pager).size() == 2);
        assertEquals(List.of("acme", "night-shift"), names(tiles(pager)));
        // The badge shows 1 because the one record inserted above is for channel 1, which has the
        // title acme.
        assertEquals("1", ((TextView) tiles(pager).get(0).findViewById(R.id.tv_unread)).getText().toString());

        pager.setCurrentItem(0, false);
        RecyclerView recent = activity.findViewById(R.id.fm_recent_user_rv_content);
        // The adapter is null until the recent page is attached, so both the adapter and its count
        // of one conversation are awaited.
        SignedIn.await(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);

        activity.onKeyDown(KeyEvent.KEYCODE_N, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_N));
        // Both the page switch and the filtered tile count are awaited, since the filter applies
        // after the key has been handled.
        SignedIn.await(() -> pager.getCurrentItem() == 1 && tiles(pager).size() == 1);
        assertEquals("n", UserDataHelper.getFilteredFavoriteText());
        assertEquals(List.of("night-shift"), names(tiles(pager)));

        // one press of Enter in the filter field opens the filtered channel once
        View filter = activity.findViewById(R.id.search_view);
        // A down and an up event together make one real key press. The test then checks that this
        // pair opens the channel once, not once per event.
        filter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        filter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // peekNextStartedActivity leaves the intent in the queue. The extra second of idling gives
        // any duplicate start time to arrive, so the null below proves there was only one start.
        SignedIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        SignedIn.idle(1000);
        assertEquals("night-shift", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_title"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Collects visible FavoriteViews depth first without searching inside a tile. isShown also
     * checks ancestors, so tiles that are hidden, or inside hidden parents, are left out.
     */
    private static List<FavoriteView> tiles(View root) {
        List<FavoriteView> found = new ArrayList<>();
        if (root instanceof FavoriteView) {
            if (root.isShown()) found.add((FavoriteView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(tiles(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    /**
     * Reads each tile's tvTitle text in tree order, which is the order the list assertions above
     * compare against.
     */
    private static List<String> names(List<FavoriteView> tiles) {
        List<String> names = new ArrayList<>();
        for (FavoriteView tile : tiles) names.add(((TextView) tile.findViewById(R.id.tvTitle)).getText().toString());
        return names;
    }
}
