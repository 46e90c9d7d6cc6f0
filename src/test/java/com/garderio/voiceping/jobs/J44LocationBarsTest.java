package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.PowerManager;
import android.view.View;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.services.VoicePingServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import server.StubServer;

/**
 * J44's warning bars on the main screen: "location not permitted" while the permission is missing,
 * "location off" while the device's location is off, neither once both are in place.
 */
@RunWith(RobolectricTestRunner.class)
public class J44LocationBarsTest {

    private StubServer server;
    private ServiceController<VoicePingServices> service;

    @After
    public void stop() throws Exception {
        LocationJobs.stop(server, service);
    }

    @Test
    public void eachLocationBarShowsOnlyInItsState() throws Exception {
        StartApp.host();
        server = LocationJobs.startServer("self-osm", false);
        Application app = RuntimeEnvironment.getApplication();
        // The bars before the location ones are satisfied.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(false);
        LocationJobs.signIn("alice@acme", "alice-pass");
        service = Robolectric.buildService(VoicePingServices.class).create();
        LocationJobs.sync();
        LocationJobs.await(UserDataHelper::isLocationActive);

        ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class).setup();
        FavoriteActivity activity = controller.get();
        View notPermitted = activity.findViewById(R.id.location_permission_not_granted);
        View off = activity.findViewById(R.id.location_not_enabled);
        LocationJobs.await(() -> off.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, off.getVisibility());
        assertEquals(View.GONE, notPermitted.getVisibility());

        // Location turned on: the system's broadcast has the settings checked again.
        shadowOf(locationManager).setLocationEnabled(true);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        LocationJobs.await(() -> off.getVisibility() == View.GONE);
        assertEquals(View.GONE, off.getVisibility());
        assertEquals(View.GONE, notPermitted.getVisibility());

        // The permission taken back in the system settings, then the app brought back to the front.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller.pause().stop().start().resume();
        LocationJobs.await(() -> notPermitted.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, notPermitted.getVisibility());
        assertEquals(View.GONE, off.getVisibility());
    }
}
