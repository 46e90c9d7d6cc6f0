/*
 * Drives the login screen under Robolectric against a StubServer seeded from seed.json and checks
 * the three outcomes of the sign-in button. A good password leads to FavoriteActivity and fills
 * the channel and user tables, a wrong one shows a toast and opens nothing, and an empty one is
 * stopped by the form before any request. Each test gets a fresh server with the app's preferences
 * pointed at it, and afterwards the server stops and the sign-in is cleared. The static await and
 * nextScreen helpers are reused by other tests.
 */
package com.garderio.voiceping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.UserDataHelper;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * J8: signing in from the login screen against the replacement server (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8), 0, 0);
        // commit writes synchronously, so the dashboard, router, failover router and file store
        // URLs are stored before any test builds the activity that reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("custom_dashboard_key", server.dashboardUrl())
                .putString("custom_router_key", server.routerUrl())
                .putString("failover_router_key", server.routerUrl())
                .putString("custom_s3_key", server.dashboardUrl())
                .commit();
    }

    /** The app's static preferences outlive each test's application: the next test starts signed out. */
    @After
    public void stopServer() throws Exception {
        server.stop();
        UserDataHelper.clearUserAndToken();
    }

    /**
     * setup takes the activity through create, start and resume, so the bound fields exist before
     * they are filled. The click only starts the sign-in, so callers must wait for its outcome.
     */
    private LoginActivity signIn(String user, String company, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.binding.etUserName.setText(user);
        activity.binding.etCompany.setText(company);
        activity.binding.etPassword.setText(password);
        activity.binding.emailSignInButton.performClick();
        return activity;
    }

    /** Retrofit 1 answers on its own threads: idle the main looper until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up silently after 20 s of wall time instead of failing, which is why each test
        // asserts its condition again after awaiting it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs 100 ms of main-looper time, delivering callbacks posted by the network threads.
            // The real sleep lets those threads progress between passes.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** The next screen this activity started, past the permission requests. */
    static String nextScreen(android.app.Activity activity) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns. Intents without a component, such
        // as permission requests, are dropped, so the first explicit screen wins, or null once the
        // queue is empty.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) return intent.getComponent().getClassName();
        }
        return null;
    }

    @Test
    public void goodPasswordOpensTheMainScreenWithSyncedContactsAndChannels() throws Exception {
        LoginActivity activity = signIn("alice", "acme", "alice-pass");
        // A one-slot array lets the lambda keep the screen it found, because a second nextScreen
        // call would return null after the first consumed the intent.
        String[] next = new String[1];
        await(() -> (next[0] = nextScreen(activity)) != null);
        assertEquals(FavoriteActivity.class.getName(), next[0]);
        DBChannelAdapter channels = new DBChannelAdapter(activity);
        // Channels arrive through the background sync after the screen change, so the count must
        // be awaited before it is asserted.
        await(() -> channels.getChannels().size() == 2);
        assertEquals(2, channels.getChannels().size());
        assertNotNull(new DBUserAdapter(activity).getUserbyId(3));
    }

    @Test
    public void wrongPasswordShowsInvalidUsernamePassword() throws Exception {
        LoginActivity activity = signIn("alice", "acme", "wrong");
        String expected = activity.getString(R.string.invalid_username_password);
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(activity));
    }

    @Test
    public void emptyPasswordIsRefusedByTheForm() throws Exception {
        LoginActivity activity = signIn("alice", "acme", "");
        // One second of looper time gives any request a chance to be sent, so zero requests means
        // the form refused the input itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(activity.binding.etPassword.getError());
        assertEquals(0, server.requests());
        assertFalse(activity.isFinishing());
    }
}
