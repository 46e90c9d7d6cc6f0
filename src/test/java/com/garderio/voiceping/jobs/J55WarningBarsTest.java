/*
 * Steps the main screen through its four warning bars by fixing one missing item at a time: the
 * microphone permission, battery optimisation, drawing over other apps, and exact alarms. Overlay
 * and exact-alarm access start denied and no permissions are granted, so the microphone bar comes
 * up first. After each fix, a pause and resume makes the screen check again; the next bar is
 * awaited and the previous one must be hidden. The helper next drains the started intents and
 * keeps the last one with an action, the system flow the bar opened. The server field is shared
 * with stop.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.helper.UserDataHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import server.StubServer;

/**
 * J55: the main screen's warning bars, each shown only while its permission or setting is missing
 * (the first one missing, in the view model's order), each opening its system flow.
 */
@RunWith(RobolectricTestRunner.class)
public class J55WarningBarsTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        server.stop();
        UserDataHelper.clearUserAndToken();
    }

    @Test
    public void eachBarShowsInItsStateAndOpensItsFlow() throws Exception {
        server = Signed.in("alice@acme", "alice-pass");
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(false);
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class).setup();
        FavoriteActivity activity = controller.get();
        View mic = activity.findViewById(R.id.mic_permission_not_granted);
        View battery = activity.findViewById(R.id.app_is_not_optimized_tv);
        View overlay = activity.findViewById(R.id.display_over_any_apps_tv);
        View alarm = activity.findViewById(R.id.schedule_exact_alarm_permission_not_granted);

        // The multiple-ping bar is checked hidden once, at start.
        assertEquals(View.GONE, activity.findViewById(R.id.multiple_ping_tv).getVisibility());
        // Bar visibility is set asynchronously, so each bar is awaited rather than asserted right
        // away.
        Signed.await(() -> mic.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mic.getVisibility());
        // The battery setting is also missing here, yet its bar stays hidden because only the
        // first missing item's bar shows.
        assertEquals(View.GONE, battery.getVisibility());
        // The microphone bar opens a dialog first; its positive button leads on to the request,
        // read after the looper idles.
        mic.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // never asked before: the system's request, not the settings page
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(activity).getAction());

        // Granting both permissions together is what lets the microphone bar hide and the battery
        // bar show.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        controller.pause().resume();
        Signed.await(() -> battery.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mic.getVisibility());
        // Unlike the other bars, the battery bar starts its flow directly, with no dialog. The
        // intent's data is a package URI for this app.
        battery.performClick();
        Intent ignore = next(activity);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, ignore.getAction());
        assertEquals("package:" + app.getPackageName(), ignore.getDataString());

        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        controller.pause().resume();
        Signed.await(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, battery.getVisibility());
        overlay.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next(activity).getAction());

        // With overlays allowed, only exact alarms remain missing, so the alarm bar is next.
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        Signed.await(() -> alarm.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, overlay.getVisibility());
        alarm.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, next(activity).getAction());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        controller.pause().resume();
        // With the last item fixed, the alarm bar must go away too, leaving none of the four bars
        // showing.
        Signed.await(() -> alarm.getVisibility() == View.GONE);
        assertEquals(View.GONE, alarm.getVisibility());
    }

    /** The last system flow started (an intent with an action, not one of the app's own screens). */
    private static Intent next(FavoriteActivity activity) {
        Intent last = null;
        // The loop runs until the queue is empty, so it also clears older intents. It returns null
        // if none had an action.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) if (i.getAction() != null) last = i;
        return last;
    }
}
