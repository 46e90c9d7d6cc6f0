/*
 * Starts the PTT service with a stored token and waits up to 20 000 ms for the audio and video
 * folders to appear in the app's external files directory. It then creates one old video file and
 * 1000 audio files, 1001 message files in all, and waits for housekeeping to remove exactly one.
 * The file times decide which one goes: the video file is older than every audio file. Finally it
 * marks a manual exit, destroys the service and clears the stored user data.
 */
package com.garderio.voiceping.jobs.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.services.DeleteFileService;
import com.garderio.voiceping.services.VoicePingServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * J6: the PTT service starts DeleteFileService, which, when a new audio file appears, keeps the newest 1000
 * message files of its folders and deletes the older ones.
 */
@RunWith(RobolectricTestRunner.class)
public class J6HousekeepingTest {

    @Test
    public void aNewAudioFilePastTheLimitDeletesTheOldest() throws Exception {
        StartApp.host();
        Application app = RuntimeEnvironment.getApplication();
        UserDataHelper.setToken("token-of-a-sign-in");
        ServiceController<VoicePingServices> service = Robolectric.buildService(VoicePingServices.class,
                new Intent(app, VoicePingServices.class)).create().startCommand(0, 1);

        File audio = new File(app.getExternalFilesDir(null), "audio");
        File video = new File(app.getExternalFilesDir(null), "video");
        long end = System.currentTimeMillis() + 20000;
        // Each round advances the main looper by 100 ms and sleeps 50 ms so that other threads can
        // run.
        while (!(audio.isDirectory() && video.isDirectory()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Thread.sleep(500); // the observer starts watching right after it makes the folders
        long now = System.currentTimeMillis();
        File oldestVideo = new File(video, "oldest.mp4");
        assertTrue(oldestVideo.createNewFile());
        // Worked times: the video file is 2000 s old, and audio file i is 1000 − i s old, so
        // 0.opus at 1000 s is the oldest audio file and 999.opus at 1 s is the newest.
        assertTrue(oldestVideo.setLastModified(now - 2000_000));
        for (int i = 0; i < 1000; i++) {
            File file = new File(audio, i + ".opus");
            assertTrue(file.createNewFile());
            assertTrue(file.setLastModified(now - 1000_000 + i * 1000L));
        }

        end = System.currentTimeMillis() + 20000;
        // Only sleeps, without idling the main looper, since the deletion is expected from another
        // thread.
        while (oldestVideo.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertFalse(oldestVideo.exists()); // the oldest of all folders goes, one file past the limit
        // The newest-1000 rule keeps 0.opus, because the older video file is the one removed.
        assertTrue(new File(audio, "0.opus").exists());
        // 1001 files minus the deleted one leaves exactly 1000 across both folders.
        assertEquals(1000, DeleteFileService.getAllFilesInDir(audio).size() + DeleteFileService.getAllFilesInDir(video).size());

        UserDataHelper.setExitManually(true);
        service.destroy();
        UserDataHelper.clearAll();
    }
}
