/*
 * Drives a password-expired sign-in through the app's screens against the seeded server. The login
 * screen's next started activity must be PasswordExpiredActivity, whose WebView holds the
 * dashboard's reset page. The test then feeds that activity's WebViewClient two HTTP errors and
 * checks which one changes the status message. It posts the reset form by hand, signals the
 * success page, and follows the Login button back to a sign-in with the new password.
 */
package com.garderio.voiceping.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.LoginActivity;
import com.garderio.voiceping.PasswordExpiredActivity;
import com.garderio.voiceping.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import server.StubServer;

/**
 * J10: a sign-in answered "password expired" opens the dashboard's reset page in PasswordExpiredActivity; an
 * HTTP error there re-checks the user (without a sign-in the check cannot succeed: "change failed"); after
 * the reset, the success page's Login button goes back to login, where the new password signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class J10PasswordExpiredTest {

    private StubServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void expiredPasswordIsResetOnTheDashboardPage() throws Exception {
        // Hosts the app and points its dashboard and router at this server before any screen is
        // built.
        server = Accounts.startServer();

        LoginActivity login = signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "dave", "dave-pass");
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the intent it found, since a lambda can
        // only capture effectively final locals.
        Accounts.await(() -> (next[0] = next(login)) != null, 40);
        assertEquals(PasswordExpiredActivity.class.getName(), next[0].getComponent().getClassName());

        PasswordExpiredActivity expired = Robolectric.buildActivity(PasswordExpiredActivity.class, next[0]).setup().get();
        ShadowLooper.idleMainLooper();
        String page = shadowOf(expired.binding.webView).getLastLoadedUrl();
        // The reset URL must carry a token, which the form post below sends back.
        assertTrue(page.startsWith(server.dashboardUrl() + "/resetPwd?token="));
        WebViewClient client = shadowOf(expired.binding.webView).getWebViewClient();

        // an error of one of the page's parts is only logged: the status is not checked again
        client.onReceivedHttpError(expired.binding.webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(server.dashboardUrl() + "/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }, null);
        // This wait is meant to time out. After 5 s the message must still differ, proving a
        // sub-resource error did not trigger a check.
        Accounts.await(() -> Integer.valueOf(R.string.password_change_failed).equals(expired.getViewModel().getDefaultMessageText().getValue()), 5);
        assertNotEquals(Integer.valueOf(R.string.password_change_failed), expired.getViewModel().getDefaultMessageText().getValue());

        // A null request goes down the other branch: the user is checked again and the message
        // must become password_change_failed.
        client.onReceivedHttpError(expired.binding.webView, null, null);
        Accounts.await(() -> Integer.valueOf(R.string.password_change_failed).equals(expired.getViewModel().getDefaultMessageText().getValue()), 40);
        assertEquals(R.string.password_change_failed, expired.getViewModel().getDefaultMessageText().getValue());

        // The user, in the page: its form, then the new password.
        String form = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(form.contains("New password for dave@acme"));
        HttpURLConnection post = (HttpURLConnection) new URL(server.dashboardUrl() + "/resetPwd").openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // The regex keeps what lies between token= and the next &, or the end of the URL: for
            // /resetPwd?token=abc&x=1 it yields abc.
            out.write(("token=" + page.replaceAll(".*token=([^&]*).*", "$1") + "&password=dave-new").getBytes(StandardCharsets.UTF_8));
        }
        // Redirects are not followed (see above), so the 302 and its Location header can be read
        // directly.
        assertEquals(302, post.getResponseCode());
        assertEquals("/successpwd", post.getHeaderField("Location"));
        // The test calls the page-finished hook with the success URL itself, as the app's reaction
        // to that page is what shows the Login button.
        client.onPageFinished(expired.binding.webView, server.dashboardUrl() + "/successpwd");
        assertEquals(View.VISIBLE, expired.binding.login.getVisibility());
        expired.binding.login.performClick();
        ShadowLooper.idleMainLooper();
        Intent back = next(expired);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("dave@acme", back.getStringExtra("username"));

        // A null user leaves the user-name field as the screen set it when opened with the back
        // intent, so only the password is typed.
        LoginActivity again = signIn(Robolectric.buildActivity(LoginActivity.class, back).setup().get(), null, "dave-new");
        Accounts.await(() -> (next[0] = next(again)) != null, 40);
        assertEquals(FavoriteActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /**
     * Fills the login form for company acme and presses sign in. The result arrives later as a
     * started activity.
     */
    private static LoginActivity signIn(LoginActivity login, String user, String password) {
        if (user != null) login.binding.etUserName.setText(user);
        login.binding.etCompany.setText("acme");
        login.binding.etPassword.setText(password);
        login.binding.emailSignInButton.performClick();
        return login;
    }

    private static Intent next(Activity activity) {
        Intent intent;
        // Skips started intents without a component and returns the first one naming an activity
        // class, or null when none is left.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() == null) { }
        return intent;
    }
}
