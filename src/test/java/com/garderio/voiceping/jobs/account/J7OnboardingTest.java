/*
 * Covers the onboarding screen in two passes against a stub server. The first instance is paged to
 * its last slide and must have requested a permission; its manual-login button starts
 * LoginActivity, after which the start button reads join-channel and starts JoinChannelActivity.
 * The second instance is created after credentials are stored in VoiceOverApplication's credential
 * helper. Its start button reads restore and, once the asynchronous sign-in completes, it opens
 * FavoriteActivity with that user signed in. The helper next skips started intents that carry no
 * component.
 */
package com.garderio.voiceping.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.JoinChannelActivity;
import com.garderio.voiceping.LoginActivity;
import com.garderio.voiceping.OnBoardingActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.helper.UserDataHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * J7: onboarding shows its slides and asks for the permissions; "Login" opens the login screen, the start
 * button joins a channel, or, with saved credentials, restores the sign-in and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class J7OnboardingTest {

    private StubServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void slidesThenLoginJoinOrRestore() throws Exception {
        server = Accounts.startServer();

        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // More than one slide is needed so that moving to the last one is a real page change.
        int slides = onboarding.mPager.getAdapter().getCount();
        assertTrue(slides > 1);
        onboarding.mPager.setCurrentItem(slides - 1);
        // Lets the pager settle on the new page before it is read back.
        ShadowLooper.idleMainLooper();
        assertEquals(slides - 1, onboarding.mPager.getCurrentItem());
        assertNotNull(shadowOf(onboarding).getLastRequestedPermission());

        onboarding.findViewById(R.id.act_on_boarding_btn_manual_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), next(onboarding).getComponent().getClassName());
        assertEquals(onboarding.getString(R.string.join_channel), onboarding.mBtnStart.getText().toString());
        onboarding.mBtnStart.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(JoinChannelActivity.class.getName(), next(onboarding).getComponent().getClassName());

        // The credentials a former sign-in saved.
        VoiceOverApplication.sLoginCredentialHelper.setUsername("bob@acme");
        VoiceOverApplication.sLoginCredentialHelper.setPassword("bob-pass");
        // Created after the credentials are set, so it can read them while starting up.
        OnBoardingActivity restore = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        assertEquals(restore.getString(R.string.restore), restore.mBtnStart.getText().toString());
        restore.mBtnStart.performClick();
        Intent[] started = new Intent[1];
        // The restore sign-in is asynchronous, so this waits for the first started activity that
        // names a component.
        Accounts.await(() -> (started[0] = next(restore)) != null, 40);
        assertEquals(FavoriteActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(UserDataHelper.isLoggedIn());
        assertEquals("bob@acme", UserDataHelper.getUser().getUsername());
    }

    /**
     * Pops recorded started activities until one names a component, dropping implicit intents on
     * the way; returns that one, or null once none is left. The loop body is empty because the
     * condition does the work.
     */
    private static Intent next(OnBoardingActivity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() == null) { }
        return intent;
    }
}
