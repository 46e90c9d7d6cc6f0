/*
 * Changes bob's password through Settings and checks the result on the server by posting sign-ins
 * directly to its token endpoint. A first attempt with a mismatched confirmation must leave an
 * error on the field and change nothing. A matching one must raise the password_changed toast,
 * make the server accept only the new password, and update the app's saved credential.
 */
package com.garderio.voiceping.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garderio.voiceping.R;
import com.garderio.voiceping.SettingsActivity;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.fragment.ChangePasswordFragment;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.network.JobManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.StubServer;

/**
 * J12: Settings, Account, "change password": a confirmation that differs is refused by the form; a matching
 * one changes the password the server keeps, and the app saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class J12ChangePasswordTest {

    private StubServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void newPasswordReachesTheServer() throws Exception {
        server = Accounts.startServer();
        JobManager.getInstance().signIn("bob@acme", "bob-pass", null);
        Accounts.await(UserDataHelper::isLoggedIn, 40);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tvAccount).performClick();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.changePassword).performClick();
        ShadowLooper.idleMainLooper();
        // Opening Account, then change password, must put ChangePasswordFragment into the
        // activity's content container.
        assertTrue(settings.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ChangePasswordFragment);
        EditText password = settings.findViewById(R.id.etNewPw);
        EditText confirm = settings.findViewById(R.id.etConfirm);

        password.setText("bob-new");
        confirm.setText("bob-typo");
        settings.findViewById(R.id.tvChange).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(password.getError());
        // The 401 shows the refused form sent nothing to the server.
        assertEquals(401, signIn("bob-new"));

        confirm.setText("bob-new");
        settings.findViewById(R.id.tvChange).performClick();
        String changed = settings.getString(R.string.password_changed);
        // Waits up to 40 s for the toast, as the server's answer comes back on another thread.
        Accounts.await(() -> changed.equals(ShadowToast.getTextOfLatestToast()), 40);
        assertEquals(changed, ShadowToast.getTextOfLatestToast());
        assertEquals(200, signIn("bob-new"));
        assertEquals(401, signIn("bob-pass"));
        // The app's stored credential now holds the new password, so a later automatic sign-in
        // would use it.
        assertEquals("bob-new", VoiceOverApplication.sLoginCredentialHelper.getPassword());
    }

    /** The server's answer to a sign-in of bob with this password. */
    private int signIn(String password) throws Exception {
        // Returns only the status code, 200 when the server accepts the password and 401 when it
        // refuses it.
        HttpURLConnection post = (HttpURLConnection) new URL(server.dashboardUrl() + "/v2/oauth/token").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // %40 is the encoded @ of bob@acme. The password is sent unencoded, which the plain
            // test passwords allow.
            out.write(("username=bob%40acme&grant_type=password&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        return post.getResponseCode();
    }
}
