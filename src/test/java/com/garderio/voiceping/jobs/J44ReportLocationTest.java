package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.locationtracking.LocationTrackingManager;
import com.garderio.voiceping.services.VoicePingServices;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.StubServer;

/**
 * J44: a paid user's position goes to the company's own location server ("self-osm" in the
 * dashboard config): the service starts tracking from the synced config and uploads each fix.
 */
@RunWith(RobolectricTestRunner.class)
public class J44ReportLocationTest {

    private StubServer server;
    private ServiceController<VoicePingServices> service;

    @After
    public void stop() throws Exception {
        LocationJobs.stop(server, service);
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(12f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void fixesFromTheGpsAreUploadedToTheOwnLocationServer() throws Exception {
        StartApp.host();
        server = LocationJobs.startServer("self-osm", false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        LocationJobs.signIn("alice@acme", "alice-pass");
        service = Robolectric.buildService(VoicePingServices.class).create();
        LocationJobs.sync(); // the service hears the config's location settings
        LocationJobs.await(() -> LocationTrackingManager.INSTANCE.isTrackingStarted());
        assertTrue(LocationTrackingManager.INSTANCE.isTrackingStarted());
        assertEquals(60_000L, LocationTrackingManager.INSTANCE.getLocationInterval());

        shadowOf(locationManager).simulateLocation(fix(35.6812, 139.7671));
        String users = server.dashboardUrl() + "/location/v2/users?company=acme&timeFilter=2000-01-01T00:00:00.000Z";
        LocationJobs.await(() -> {
            try {
                return LocationJobs.get(users).contains("35.68");
            } catch (Exception e) {
                return false;
            }
        });
        JsonArray list = JsonParser.parseString(LocationJobs.get(users)).getAsJsonArray();
        assertEquals(1, list.size());
        JsonObject alice = list.get(0).getAsJsonObject();
        assertEquals("alice@acme", alice.get("username").getAsString()); // registered on the first upload
        assertEquals(139.7671, alice.get("lng").getAsDouble(), 1e-6);
        assertEquals(12.0, alice.get("accuracy").getAsDouble(), 1e-6);
        LocationJobs.await(() -> UserDataHelper.getLastLocationLatitude() == 35.6812);
        assertEquals(35.6812, UserDataHelper.getLastLocationLatitude(), 1e-6);

        // A move below the minimum distance (10 m) is not recorded.
        shadowOf(locationManager).simulateLocation(fix(35.68121, 139.7671));
        Thread.sleep(1000);
        assertTrue(LocationJobs.get(users).contains("35.6812,"));
    }
}
