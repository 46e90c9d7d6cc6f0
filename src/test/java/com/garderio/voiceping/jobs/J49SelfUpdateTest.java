/*
 * Signs alice in, runs the PTT service and the main screen, then publishes a newer build on the
 * stub server and triggers a sync from the menu. The sync requests a transfer service, which the
 * test builds by hand so that it downloads the file. After that, pausing and resuming the main
 * screen must start an install intent for the downloaded build.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.services.VoicePingServices;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import server.StubServer;

/**
 * J49: a newer build announced in the server's configs is downloaded from the file store while the
 * PTT service runs, and the main screen, on coming back, hands it to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
public class J49SelfUpdateTest {

    private StubServer server;
    private ServiceController<VoicePingServices> service;

    @After
    public void stop() throws Exception {
        UserDataHelper.setExitManually(true); // the service's end would otherwise exit the process
        if (service != null) service.destroy();
        server.stop();
        UserDataHelper.clearUserAndToken();
    }

    @Test
    public void newerBuildIsDownloadedAndOfferedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        server = App.signIn("alice@acme", "alice-pass"); // its sync has finished
        service = Robolectric.buildService(VoicePingServices.class, new Intent(app, VoicePingServices.class)).create().startCommand(0, 1);
        ActivityController<FavoriteActivity> main = Robolectric.buildActivity(FavoriteActivity.class).setup();

        // ISO-8859-1 maps each character to one byte, so the bytes compared after the download are
        // known exactly.
        byte[] apk = "PK\3\4 build 10615".getBytes(StandardCharsets.ISO_8859_1);
        server.releases.publish(10615, apk);
        SignedIn.idle(3500); // a sync begun within 3 s refuses another
        shadowOf(main.get()).clickMenuItem(R.id.action_sync);
        // Robolectric only records the service start, so the transfer service is built and started
        // from that intent here.
        Intent transfer = App.nextService("TransferService");
        assertNotNull(transfer);
        Robolectric.buildService(App.serviceClass(transfer), transfer).create().startCommand(0, 1);
        File downloaded = new File(app.getExternalFilesDir(null), "vp-update-10615.apk");
        assertTrue(App.await(downloaded::exists));
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));

        while (shadowOf(main.get()).getNextStartedActivity() != null) { } // earlier requests
        // The pause and resume runs the screen's resume path, which must offer the downloaded
        // build.
        main.pause().resume();
        // A one-element array lets the lambda keep the intent it matched.
        Intent[] install = new Intent[1];
        assertTrue(App.await(() -> (install[0] = shadowOf(main.get()).getNextStartedActivity()) != null
                && Intent.ACTION_INSTALL_PACKAGE.equals(install[0].getAction())));
        // The APK is handed over through the app's file provider with read permission granted,
        // which the flag check below confirms.
        assertEquals("com.garderio.voiceping.fileprovider", install[0].getData().getAuthority());
        assertTrue(install[0].getData().getPath().endsWith("/vp-update-10615.apk"));
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
