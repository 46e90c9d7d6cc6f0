package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * J43: the main screen's speaker icon switches between mid and max loudness (a tap) and the
 * earpiece (a long press), setting the stream volumes for each; during a phone call it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class J43SpeakerModeTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        SignedIn.stop(server);
    }

    @Test
    public void speakerIconSwitchesModesAndVolumesButNotDuringACall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = app.getSystemService(AudioManager.class);
        int music = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int call = audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        StartApp.host();
        server = SignedIn.start("alice@acme", "alice-pass");
        SignedIn.connect();
        UserDataHelper.setSpeakerMode(1);
        FavoriteActivity main = Robolectric.buildActivity(FavoriteActivity.class).setup().get();

        main.findViewById(R.id.speaker_container).performClick();
        SignedIn.idle(500);
        assertEquals(2, UserDataHelper.getSpeakerMode());
        assertEquals(music, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(call, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

        main.findViewById(R.id.speaker_container).performClick();
        SignedIn.idle(500);
        assertEquals(1, UserDataHelper.getSpeakerMode());
        assertEquals(music / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(call / 2, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

        main.findViewById(R.id.act_fav_iv_speaker_mode).performLongClick();
        SignedIn.idle(500);
        assertEquals(0, UserDataHelper.getSpeakerMode());
        assertEquals(call, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        SignedIn.idle(500);
        main.findViewById(R.id.speaker_container).performClick();
        SignedIn.await(() -> "Unable to set during phone call.".equals(ShadowToast.getTextOfLatestToast()), 45);
        assertEquals("Unable to set during phone call.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserDataHelper.getSpeakerMode());
    }
}
