/*
 * Robolectric tests of SplashActivity's routing. route builds the splash screen, idles the main
 * looper, checks the splash is finishing and returns the screen it started. Signed out it goes to
 * OnBoardingActivity; with a token it goes to FavoriteActivity.
 */
package com.garderio.voiceping.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.OnBoardingActivity;
import com.garderio.voiceping.SplashActivity;
import com.garderio.voiceping.helper.UserDataHelper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * J2: the launcher screen routes by sign-in state and leaves the back stack.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Intent route() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles for a second so that routing posted to the main looper runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The splash must be finishing so that it leaves the back stack.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void signedOutGoesToOnboarding() {
        UserDataHelper.clearUserAndToken(); // as a sign-out leaves it
        assertEquals(OnBoardingActivity.class.getName(), route().getComponent().getClassName());
    }

    @Test
    public void signedInGoesToTheMainScreen() {
        UserDataHelper.setToken("token-of-a-sign-in");
        assertEquals(FavoriteActivity.class.getName(), route().getComponent().getClassName());
        // The token is static and outlives the test, so it is cleared afterwards.
        UserDataHelper.clearUserAndToken();
    }
}
