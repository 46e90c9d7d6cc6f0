/*
 * Checks the companion-app update path end to end. A package at version code 5 is registered as
 * installed, and the stub file store lists builds 4 and 6. The settings screen is reached from the
 * main menu, and the transfer service it queues is run by hand so the download lands in the app's
 * external files directory. The test then waits for the update row's text, compares the downloaded
 * bytes, and taps the row to check the install intent. The server field is shared with stop, which
 * also clears the stored user so later tests start signed out.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.SettingsActivity;
import com.garderio.voiceping.helper.UserDataHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * J50: with the companion PTT app installed, the settings screen finds a newer build of it in the
 * file store's listing, downloads it and, on a tap, hands it to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
public class J50CompanionUpdateTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        // The server started by the test is stopped first, and the stored user and token are
        // cleared after it.
        server.stop();
        UserDataHelper.clearUserAndToken();
    }

    @Test
    public void newerCompanionBuildIsDownloadedAndOfferedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.zenretro.holdtotalk";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Version 5 sits between the two listed builds: build 4 is older and build 6 newer. So
        // build 6 is the one expected on disk and in the install intent.
        installed.setLongVersionCode(5);
        shadowOf(app.getPackageManager()).installPackage(installed);
        server = Signed.in("alice@acme", "alice-pass");
        byte[] apk = "PK\3\4 companion 6".getBytes(StandardCharsets.ISO_8859_1);
        // A one-byte older build is listed next to the real one; only the build-6 file and bytes
        // are checked below.
        server.files.put("fasttalkie", "fasttalkie-release-4-signed.apk", new byte[] {1}, null);
        server.files.put("fasttalkie", "fasttalkie-release-6-signed.apk", apk, null);

        FavoriteActivity main = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // Drains every intent the main screen started while coming up, so the next started
        // activity read after the menu click is the settings screen.
        while (shadowOf(main).getNextStartedActivity() != null) { } // start-up requests
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();

        // Robolectric does not run started services on its own, so the test builds the service
        // from the queued intent and starts it with start id 1.
        Intent transfer = App.nextService("TransferService");
        assertNotNull(transfer);
        Robolectric.buildService(App.serviceClass(transfer), transfer).create().startCommand(0, 1);
        TextView row = settings.findViewById(R.id.update_ft);
        String available = settings.getString(R.string.ft_update_available);
        // The await's result is asserted, so a timeout fails here rather than at the file read
        // below.
        assertTrue(App.await(() -> available.contentEquals(row.getText())));
        File downloaded = new File(app.getExternalFilesDir(null), "fasttalkie-release-6-signed.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));

        // The tap must start the installer for result with a content URI from the app's file
        // provider, whose path ends in the build-6 file name.
        row.performClick();
        Intent install = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("com.garderio.voiceping.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/fasttalkie-release-6-signed.apk"));
    }
}
