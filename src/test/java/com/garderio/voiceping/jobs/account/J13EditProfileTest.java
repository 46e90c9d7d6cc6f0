/*
 * Drives the profile edit end to end against a stub server started for the test: it signs in,
 * opens the profile from the settings screen, switches to edit mode, picks a locally written PNG
 * through a simulated gallery result, changes name, e-mail and phone, and saves. It then polls the
 * server's user record with id 2 until the uploaded avatar URL appears and matches the one the
 * profile fragment holds. The server record, the signed-in user kept by UserDataHelper, the avatar
 * bytes behind the URL and the profile's text views must then all agree. The StubServer field is
 * shared only with the @After method, which stops it.
 */
package com.garderio.voiceping.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.garderio.voiceping.R;
import com.garderio.voiceping.SettingsActivity;
import com.garderio.voiceping.fragment.UserProfileFragment;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.network.JobManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.StubServer;

/**
 * J13: Settings, Profile, edit: new name, e-mail and phone and an avatar picked from the gallery; save
 * updates the server's user record and uploads the avatar, and the profile shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class J13EditProfileTest {

    private StubServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void profileAndAvatarReachTheServer() throws Exception {
        server = Accounts.startServer();
        Context app = RuntimeEnvironment.getApplication();
        JobManager.getInstance().signIn("bob@acme", "bob-pass", null);
        // Sign-in runs asynchronously, so the profile screen is opened only once UserDataHelper
        // reports a signed-in user.
        Accounts.await(UserDataHelper::isLoggedIn, 40);
        // Granted before the screens open, so the avatar click below can lead straight to the
        // picker intent asserted after it rather than to a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tvProfile).performClick();
        // Runs the pending fragment transaction from the profile click; without it
        // findFragmentByTag would not yet find the fragment.
        ShadowLooper.idleMainLooper();
        UserProfileFragment profile = (UserProfileFragment) settings.getSupportFragmentManager().findFragmentByTag("UserProfileFragment");
        shadowOf(settings).clickMenuItem(R.id.action_edit);
        ShadowLooper.idleMainLooper();
        profile.avatarView.performClick();
        // Robolectric records startActivityForResult instead of launching anything; the recorded
        // intent is handed back in receiveResult so the result reaches the request the fragment
        // made.
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "photo.png"); // the picture the gallery hands back
        // Writes a real 64 by 48 PNG, so the app gets decodable image bytes to upload.
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        profile.tvFullname.setText("Bob Dispatcher");
        profile.etEmail.setText("bob@dispatch.test");
        profile.etPhone.setText("5550999");
        shadowOf(settings).clickMenuItem(R.id.action_save);

        // One-element array: the lambda may only capture an effectively final local, yet the last
        // record it fetched is needed after the wait.
        JsonObject[] bob = new JsonObject[1];
        // Each poll fetches the record afresh; it passes once the server holds a non-empty avatar
        // URL and that URL equals the fragment's user, meaning the upload finished and its result
        // reached the screen.
        Accounts.await(() -> !(bob[0] = user(2)).get("avatar_url").getAsString().isEmpty()
                && bob[0].get("avatar_url").getAsString().equals(profile.mUser.getAvatar_url()), 40);
        assertEquals("Bob Dispatcher", bob[0].get("fullname").getAsString());
        assertEquals("bob@dispatch.test", bob[0].get("email").getAsString());
        assertEquals("5550999", bob[0].get("phone").getAsString());
        String avatar = bob[0].get("avatar_url").getAsString();
        assertEquals(avatar, UserDataHelper.getUser().getAvatar_url());
        // Downloads the avatar from the stored URL to show that the server kept the uploaded
        // bytes, not just a link.
        assertTrue(new URL(avatar).openStream().readAllBytes().length > 0);
        // After saving, the read-only views (tvEmail and tvPhone, not the edit fields) must show
        // the new values.
        assertEquals("Bob Dispatcher", profile.tvFullname.getText().toString());
        assertEquals("bob@dispatch.test", profile.tvEmail.getText().toString());
        assertEquals("5550999", profile.tvPhone.getText().toString());
    }

    /** The server's record of a user, as the dashboard API gives it. */
    private JsonObject user(int id) {
        // Sends the token from JobManager as the Authorization header; any failure, including the
        // IOException that getInputStream throws on an error status, becomes an AssertionError, so
        // callers handle no checked exception.
        try {
            HttpURLConnection get = (HttpURLConnection) new URL(server.dashboardUrl() + "/api/v2/users/" + id).openConnection();
            get.setRequestProperty("Authorization", JobManager.getToken());
            try (InputStreamReader in = new InputStreamReader(get.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
