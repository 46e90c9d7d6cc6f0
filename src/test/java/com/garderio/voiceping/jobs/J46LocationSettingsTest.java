/*
 * Signs alice in, waits for the location tracker to start and feeds it one GPS fix through the
 * shadowed LocationManager. It then checks that the "My location" screen shows that fix along with
 * the storage, provider and tracking state. Next it opens the location settings screen, picks new
 * interval and distance values and applies them, and checks that the running tracker took the new
 * interval. Finally it switches tracking off. The fix is simulated only after the tracker reports
 * started, so that it reaches a running tracker.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.Spinner;
import android.widget.TextView;

import com.garderio.voiceping.LocationActivity;
import com.garderio.voiceping.LocationSettingsActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.locationtracking.LocationTrackingManager;
import com.garderio.voiceping.services.VoicePingServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.StubServer;

/**
 * J46: "My location" shows the last fix, storage and provider; the location settings screen
 * retunes the running tracker and turns it off.
 */
@RunWith(RobolectricTestRunner.class)
public class J46LocationSettingsTest {

    private StubServer server;
    private ServiceController<VoicePingServices> service;

    @After
    public void stop() throws Exception {
        LocationJobs.stop(server, service);
    }

    /**
     * Selects a spinner position and calls the spinner's item-selected listener directly, because
     * setSelection alone does not notify it until a layout pass. The position is also passed as
     * the id argument.
     */
    private static void choose(LocationSettingsActivity activity, int spinnerId, int position) {
        Spinner spinner = activity.findViewById(spinnerId);
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), position, position);
    }

    @Test
    public void myLocationShowsTheLastFixAndSettingsRetuneTheTracker() throws Exception {
        StartApp.host();
        server = LocationJobs.startServer("self-osm", false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationJobs.signIn("alice@acme", "alice-pass");
        service = Robolectric.buildService(VoicePingServices.class).create();
        LocationJobs.sync();
        LocationJobs.await(() -> LocationTrackingManager.INSTANCE.isTrackingStarted());
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(1.5);
        location.setLongitude(103.5);
        location.setAccuracy(8f);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        // 1.5 is exact in binary, so comparing the stored latitude with == is reliable.
        LocationJobs.await(() -> UserDataHelper.getLastLocationLatitude() == 1.5);

        LocationActivity my = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // The storage line is filled in asynchronously, so the other fields are read only after it
        // ends with READY.
        LocationJobs.await(() -> ((TextView) my.findViewById(R.id.tv_storage_type)).getText().toString().endsWith("READY"));
        assertEquals("1.5 / 103.5", ((TextView) my.findViewById(R.id.tv_location_lat_lng)).getText().toString());
        assertEquals("intranet - READY", ((TextView) my.findViewById(R.id.tv_storage_type)).getText().toString());
        assertTrue(((TextView) my.findViewById(R.id.tv_map_provider)).getText().toString().startsWith("self-osm"));
        assertEquals("On", ((TextView) my.findViewById(R.id.location_tracking)).getText().toString());
        // The tracker's interval before any change is shown as the text "60".
        assertEquals("60", ((TextView) my.findViewById(R.id.location_update_interval)).getText().toString());

        LocationSettingsActivity settings = Robolectric.buildActivity(LocationSettingsActivity.class).setup().get();
        // Position 3 of the interval spinner is expected to give 300_000 ms, that is 5 × 60 ×
        // 1000, as checked below.
        choose(settings, R.id.spinner_update_interval, 3); // 5 min
        choose(settings, R.id.spinner_min_distance, 2); // 50 m
        settings.findViewById(R.id.button_apply).performClick();
        // The apply click retunes the tracker asynchronously, so the test waits for the new
        // interval; tracking must still be on afterwards.
        LocationJobs.await(() -> LocationTrackingManager.INSTANCE.getLocationInterval() == 300_000L);
        assertEquals(300_000L, LocationTrackingManager.INSTANCE.getLocationInterval());
        assertEquals(50, UserDataHelper.getUpdateLocationMinDistance());
        assertTrue(LocationTrackingManager.INSTANCE.isTrackingStarted());

        // Choosing OFF and applying again must stop tracking and clear the stored active flag,
        // both checked below.
        choose(settings, R.id.spinner_status, 1); // OFF
        settings.findViewById(R.id.button_apply).performClick();
        LocationJobs.await(() -> !LocationTrackingManager.INSTANCE.isTrackingStarted());
        assertFalse(LocationTrackingManager.INSTANCE.isTrackingStarted());
        assertFalse(UserDataHelper.isLocationActive());
    }
}
