/*
 * Opens three main-menu links in turn and checks each started intent. About starts a view intent
 * on a web address. Get help starts a chooser wrapping a send intent to the support address.
 * Feedback, once activity checks are on, falls back to the in-app web view, which is then built to
 * check the URL it loaded and its title. The server field is shared with stop, which ends it and
 * clears the stored user.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.WebViewActivity;
import com.garderio.voiceping.helper.UserDataHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.StubServer;

/** J53: the main screen's about, feedback and help items open a browser (or WebViewActivity) and the support e-mail. */
@RunWith(RobolectricTestRunner.class)
public class J53LinksTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        server.stop();
        UserDataHelper.clearUserAndToken();
    }

    @Test
    public void menuLinksOpenBrowserWebViewOrMail() throws Exception {
        server = Signed.in("alice@acme", "alice-pass");
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Drains the intents started while the screen came up, so each read below sees only what
        // its menu click started.
        while (shadow.getNextStartedActivity() != null) { } // start-up requests

        shadow.clickMenuItem(R.id.action_about);
        Intent about = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals("https://www.vendor.example", about.getDataString());

        shadow.clickMenuItem(R.id.action_get_help);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@localhost", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // No browser on the device: the link opens in the app's own WebViewActivity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, Robolectric throws when starting an intent that no activity
        // resolves. So the recorded intent here is the app's fallback to its own screen.
        shadow.clickMenuItem(R.id.action_give_us_feedback);
        Intent web = shadow.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // The web view's shadow keeps the last URL passed to loadUrl, so this checks what the page
        // actually loaded, not just the intent's extras.
        assertEquals("http://www.vendor.example/blog/setup-instructions", shadowOf(page.binding.webView).getLastLoadedUrl());
        assertEquals("Feedback", page.getSupportActionBar().getTitle());
    }
}
