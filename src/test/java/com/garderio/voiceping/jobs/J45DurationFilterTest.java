/*
 * Drives a sign-in, two location reports (one back-dated, one current) and the group map screen
 * through the stub server. It then changes the duration in the map settings dialog and checks that
 * the map redraws with the wider set. The shared LocationJobs helpers do the sign-in, sync,
 * reports and teardown; the test only puts them in order. Both reports are sent before the
 * activity is built, because the first marker count is read from what the screen loads when it
 * opens.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.widget.Spinner;

import com.garderio.voiceping.GroupMapActivity;
import com.garderio.voiceping.dialog.CompanyMapSettingsDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * J45's duration filter: the group map first shows only the colleagues who reported in the last
 * 30 minutes; the settings dialog's "24 hours" brings in an older fix.
 */
@RunWith(RobolectricTestRunner.class)
public class J45DurationFilterTest {

    private StubServer server;
    private ServiceController<VoicePingServices> service;

    @After
    public void stop() throws Exception {
        LocationJobs.stop(server, service);
    }

    @Test
    public void mapShowsOnlyFixesWithinTheChosenDuration() throws Exception {
        // Setting it means the duration window the app measures from its own clock lines up with
        // the report times the server records.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device's clock is set, as a phone's is
        StartApp.host();
        server = LocationJobs.startServer("self-osm", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationJobs.signIn("alice@acme", "alice-pass");
        service = Robolectric.buildService(VoicePingServices.class).create();
        LocationJobs.sync();
        // Waits until the synced config has set the map provider, so the activity below opens the
        // osmdroid map that the cast expects.
        LocationJobs.await(() -> "self-osm".equals(UserDataHelper.getMapProvider()));
        // The offset is set only around carol's report and is reset to 0 before bob's. So bob's
        // fix stays current and falls inside the first window, while carol's falls outside it.
        server.location.clockOffsetMs = -2 * 3600_000L; // carol's fix is two hours old
        LocationJobs.report(server, "carol@acme", "carol-pass", 35.1, 139.2);
        server.location.clockOffsetMs = 0;
        LocationJobs.report(server, "bob@acme", "bob-pass", 35.0, 139.0);

        GroupMapActivity activity = Robolectric.buildActivity(GroupMapActivity.class).setup().get();
        MapView map = (MapView) activity.map.getMap();
        // The wait lets the markers arrive; the assertion repeats the count so the test fails on
        // it if the wait ends without it.
        LocationJobs.await(() -> map.getOverlays().size() == 1);
        assertEquals(1, map.getOverlays().size());
        // With a single marker the only overlay must be bob's, at latitude 35.0; the 1e-9
        // tolerance allows only rounding.
        assertEquals(35.0, ((Marker) map.getOverlays().get(0)).getPosition().getLatitude(), 1e-9);

        activity.binding.buttonSettings.performClick();
        CompanyMapSettingsDialog settings = (CompanyMapSettingsDialog) ShadowDialog.getLatestDialog();
        Spinner duration = settings.binding.spinnerDuration;
        duration.setSelection(1); // the last 24 hours
        // setSelection does not notify the listener at once, so the listener is called by hand
        // with position and id 1 to record the choice before the dialog is confirmed.
        duration.getOnItemSelectedListener().onItemSelected(duration, duration.getSelectedView(), 1, 1);
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the positive button before the test waits on the
        // map.
        ShadowLooper.idleMainLooper();
        LocationJobs.await(() -> map.getOverlays().size() == 2);
        assertEquals(2, map.getOverlays().size());
        // Checks that the choice was stored in the user data as well as applied to the map.
        assertEquals(CompanyMapSettingsDialog.ONE_DAY, UserDataHelper.getShowUsersOnMapWithinDuration());
        assertEquals(35.1, ((Marker) map.getOverlays().get(0)).getPosition().getLatitude(), 1e-9); // oldest first
    }
}
