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
import com.garderio.voiceping.locationtracking.FirebaseManager;
import com.garderio.voiceping.locationtracking.LocationTrackingManager;
import com.garderio.voiceping.model.UserLocationModel;
import com.garderio.voiceping.services.VoicePingServices;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.StubServer;

/**
 * J44, Firestore path: with a Google map in the company's config the app signs in to Firebase with
 * the location server's custom token and stores each fix on the user's document (made by the
 * dashboard beforehand) and in its locations history.
 */
@RunWith(RobolectricTestRunner.class)
public class J44FirestoreLocationTest {

    private StubServer server;
    private ServiceController<VoicePingServices> service;

    @After
    public void stop() throws Exception {
        LocationJobs.stop(server, service);
    }

    @Test
    public void fixesAreStoredInFirestore() throws Exception {
        StartApp.host();
        server = LocationJobs.startServer("gmaps", false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The dashboard makes each member's document; the app only updates it.
        Map<String, Object> member = new HashMap<>();
        member.put("name", "Alice");
        member.put("username", "alice@acme");
        DocumentReference alice = FirebaseFirestore.getInstance().collection("companies").document("acme").collection("users").document("1");
        alice.set(member);

        LocationJobs.signIn("alice@acme", "alice-pass");
        service = Robolectric.buildService(VoicePingServices.class).create();
        LocationJobs.sync();
        LocationJobs.await(() -> LocationTrackingManager.INSTANCE.isTrackingStarted());
        assertTrue(LocationTrackingManager.INSTANCE.isTrackingStarted());
        assertEquals("firebase", UserDataHelper.getPrefUserLocationStorage());
        assertTrue(FirebaseManager.INSTANCE.isSignedIn());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        fix.setAccuracy(9f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        LocationJobs.await(() -> stored(alice).getLat() != null && !history(alice).isEmpty());
        UserLocationModel stored = stored(alice);
        assertEquals(48.8584, stored.getLat(), 1e-9);
        assertEquals(2.2945, stored.getLng(), 1e-9);
        assertEquals(9.0, stored.getAccuracy(), 1e-6);
        assertEquals("", stored.getAddress()); // the app's own geocoder finds no address in the host
        assertEquals("alice@acme", stored.getUsername()); // the dashboard's fields stay
        assertTrue(Math.abs(stored.getUpdatedTimeStamp().toDate().getTime() - System.currentTimeMillis()) < 60_000);
        List<DocumentSnapshot> history = history(alice);
        assertEquals(1, history.size());
        assertEquals(48.8584, history.get(0).toObject(UserLocationModel.class).getLat(), 1e-9);
    }

    private static UserLocationModel stored(DocumentReference ref) {
        return ref.get().getResult().toObject(UserLocationModel.class);
    }

    private static List<DocumentSnapshot> history(DocumentReference ref) {
        return ref.collection("locations").get().getResult().getDocuments();
    }
}
