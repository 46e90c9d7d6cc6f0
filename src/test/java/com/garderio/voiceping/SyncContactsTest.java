/*
 * Signs in as carol through JobManager with no activity, then starts the contact sync and checks
 * what it stores. Only the dashboard and router URLs are set here. The test waits for both the
 * sync-finished flag and the configured ping interval, and then asserts four users, two channels,
 * a favourite for each channel, the paid flag and the 30 s interval. The server starts inside the
 * test and is stopped after it.
 */
package com.garderio.voiceping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.FavoriteModel;
import com.garderio.voiceping.network.JobManager;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * J16: after a sign-in, the sync of contacts, channels and config fills the database and the
 * favourites from the replacement server (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncContactsTest {

    private StubServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void syncFillsUsersChannelsFavoritesAndConfig() throws Exception {
        server = StubServer.start(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8), 0, 0);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("custom_dashboard_key", server.dashboardUrl())
                .putString("custom_router_key", server.routerUrl())
                .commit();

        JobManager.getInstance().signIn("carol@acme", "carol-pass", null);
        // The sync is started only after the helper reports a login. LoginActivityTest.await
        // returns on timeout without failing, so a missing login surfaces in the assertions below.
        LoginActivityTest.await(UserDataHelper::isLoggedIn);
        JobManager.getInstance().syncContacts();
        DBFavoriteAdapter favorites = new DBFavoriteAdapter(context);
        // The ping interval is awaited together with the sync flag, so the config value is checked
        // only after it has been stored.
        LoginActivityTest.await(() -> UserDataHelper.isSyncContactsFinished() && UserDataHelper.getServerPingIntervalInSeconds() == 30);

        assertEquals(4, new DBUserAdapter(context).getAllUsers().size());
        assertEquals(2, new DBChannelAdapter(context).getChannels().size());
        // Only favourites that carry a channel are counted. The TreeSet removes duplicates and
        // ignores order, so the comparison with Set.of(1, 2) checks contents alone.
        Set<Integer> favoriteChannels = new TreeSet<>();
        for (FavoriteModel favorite : favorites.getAllRecord()) {
            if (favorite.getChannel() != null) favoriteChannels.add(favorite.getChannel().getId());
        }
        assertEquals(Set.of(1, 2), favoriteChannels); // all channels become favourites on the first sync
        assertTrue(UserDataHelper.isPaidUser()); // alice is an admin of the same company
        assertEquals(30, UserDataHelper.getServerPingIntervalInSeconds()); // configs: router ping 30000 ms
    }
}
