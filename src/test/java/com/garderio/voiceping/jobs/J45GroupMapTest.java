/*
 * Signs alice in against the stub server, lets two colleagues report positions, opens the group
 * map and checks its markers. It then searches by name and checks that the map keeps only the
 * match. Sign-in, sync, reports and shutdown come from LocationJobs. Both reports are sent before
 * the activity is built, so the map loads them when it opens.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.garderio.voiceping.GroupMapActivity;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.services.VoicePingServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.StubServer;

/**
 * J45: an admin's group map shows the company's last locations from the own location server on
 * OSM (osmdroid), and the name search narrows them.
 */
@RunWith(RobolectricTestRunner.class)
public class J45GroupMapTest {

    private StubServer server;
    private ServiceController<VoicePingServices> service;

    @After
    public void stop() throws Exception {
        LocationJobs.stop(server, service);
    }

    @Test
    public void mapShowsColleaguesLastLocationsAndSearchesByName() throws Exception {
        StartApp.host();
        server = LocationJobs.startServer("self-osm", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationJobs.signIn("alice@acme", "alice-pass");
        service = Robolectric.buildService(VoicePingServices.class).create();
        LocationJobs.sync();
        // Without this wait the activity could be built before the synced provider is set, and the
        // cast to an osmdroid MapView would not hold.
        LocationJobs.await(() -> "self-osm".equals(UserDataHelper.getMapProvider())); // the config's settings applied
        LocationJobs.report(server, "bob@acme", "bob-pass", 35.0, 139.0);
        LocationJobs.report(server, "carol@acme", "carol-pass", 35.1, 139.2);

        GroupMapActivity activity = Robolectric.buildActivity(GroupMapActivity.class).setup().get();
        MapView map = (MapView) activity.map.getMap();
        // Waits for both reports to become markers; carol, who reported second, is the second
        // overlay, at latitude 35.1.
        LocationJobs.await(() -> map.getOverlays().size() == 2);
        assertEquals(2, map.getOverlays().size());
        assertEquals(35.1, ((Marker) map.getOverlays().get(1)).getPosition().getLatitude(), 1e-9);
        // No marker has been tapped yet, so the selected-user panel stays hidden.
        assertEquals(View.GONE, activity.binding.layoutSelectedUser.getVisibility());

        // The text is typed into the search view and the button applies it; with "carol" only the
        // marker at longitude 139.2 should remain.
        activity.binding.searchText.getSearchView().setText("carol");
        activity.binding.buttonSearch.performClick();
        LocationJobs.await(() -> map.getOverlays().size() == 1);
        assertEquals(1, map.getOverlays().size());
        assertEquals(139.2, ((Marker) map.getOverlays().get(0)).getPosition().getLongitude(), 1e-9);
    }
}
