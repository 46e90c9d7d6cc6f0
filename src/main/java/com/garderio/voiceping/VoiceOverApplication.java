/*
 * Application subclass that runs once per process start. It publishes itself through static
 * accessors and turns off Crashlytics collection when a resource flag is false. It then reads the
 * package version, restarts the voice service for a logged-in user who did not exit manually,
 * sends a restart broadcast and registers a shared sound player. It also holds process-wide state
 * that other components set and read: current activity, foreground flag, screen flag and a
 * Bluetooth int. A function key press becomes either a short click that opens this app's launch
 * intent, or a long click after one second held that vibrates and posts a ReplayEvent; two flags
 * shared with the inner handler decide which.
 */
package com.garderio.voiceping;

import static com.garderio.voiceping.helper.LogUtils.LOGI;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garderio.voiceping.audio.AudioUtils;
import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.credentials.LoginCredentialsHelper;
import com.garderio.voiceping.di.Provider;
import com.garderio.voiceping.event.ReplayEvent;
import com.garderio.voiceping.helper.BroadcastSender;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.helper.VibrationHelper;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.hilt.android.HiltAndroidApp;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@HiltAndroidApp
public class VoiceOverApplication extends Hilt_VoiceOverApplication {
    private static final String TAG = VoiceOverApplication.class.getSimpleName();
    /**
     * Both are filled in onCreate from the package info; if that lookup throws they keep their
     * defaults of 0 and null.
     */
    public static int versionCode;
    public static String versionName;

    /**
     * Null until some caller invokes setCurrentActivity; this class only stores and returns it.
     */
    private Activity mCurrentActivity = null;
    /**
     * Holds the same object as instance; it stays null until onCreate assigns it, so getContext
     * and isApplicationBroughtToBackground need onCreate to have run.
     */
    private static Context sContext;
    /**
     * Created lazily on the first getVoicePingProcessor call and reused after that.
     */
    private static VoicePingProcessor sVoicePingProcessor;
    /**
     * Public and static, and built in onCreate with this application; null before then.
     */
    public static LoginCredentialsHelper sLoginCredentialHelper;
    private static VoiceOverApplication instance;

    /**
     * True from a key-down until the matching key-up; while it is true, further key-downs are
     * ignored.
     */
    private boolean mIsFuncKeyDown;
    /**
     * Set by ApplicationHandler when the one-second delay elapses, which tells the key-up path
     * that this press was already handled as a long click.
     */
    private boolean mIsFuncKeyLongClickedTriggered;
    /**
     * Created without an explicit Looper, so it delivers messages on the thread that ran
     * initHandlerForFuncKey, which is the thread running onCreate.
     */
    private Handler mFunctionKeyEventHandler;
    private boolean mIsAppInForeground;
    private boolean mIsScreenOn;
    /**
     * An int stored by setConnectedBT and only returned by getConnectedBT; nothing else in this
     * class reads it.
     */
    private int mConnectedBT;

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static VoiceOverApplication getInstance(){
        return instance;
    }


    @Override
    public void onCreate() {
        // Calls the Hilt base class, which performs this application's injection before anything
        // below runs.
        super.onCreate();

        // Both statics are set first because the credential helper built next and every static
        // accessor read them.
        instance = this;
        sContext = this;

        sLoginCredentialHelper = new LoginCredentialsHelper(instance);

        // Lets AppCompat inflate vector drawables referenced from resources such as drawable
        // containers.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // A failure to read the device config is only printed, and startup continues without it.
        try {
            Utils.getDeviceConfig();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The handler and both flags must exist before the first function key event reaches
        // handleFuncKeyEvent.
        initHandlerForFuncKey();

        // If the resource flag is false, collection is switched off; if it is true, Crashlytics is
        // left as configured.
        if(!sContext.getResources().getBoolean(R.bool.enable_crashlytics_log)){
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        }

        try {
            // Fetches the package info twice, once per field; if it throws, versionName stays null
            // and the exception is also reported through Utils.notifyException.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Utils.notifyException(e, "VoiceOverApplication onCreate get version name and version code NameNotFoundException: " + e.toString() + " with message: " + e.getMessage());
        }
        // Assumes the screen is on at startup until some caller reports otherwise through
        // setIsScreenOn.
        mIsScreenOn = true;

        // This only logs whether the device supports Bluetooth Low Energy; no other code here acts
        // on the answer.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
            LOGI("Bluetooth", "BLE supported");
        }else{
            LOGI("Bluetooth", "BLE not supported");
        }

        //start voiceping service if login successful before
        if(!UserDataHelper.isExitManually() && UserDataHelper.isLoggedIn()){
            // Runs only when both checks pass, so a manual exit keeps the service stopped even
            // while the user is still logged in.
            Utils.startVoicepingService(getContext());
        }

        // Sent on every process start, whether or not the service was started above.
        BroadcastSender.INSTANCE.sendRestartEvent(this);

        // The player is built with the log instance and the sound resource list, then stored in
        // the Provider as the last startup step.
        Provider.INSTANCE.setFastSoundPlayer(new FastSoundPlayer(this, VPLog.getInstance(), AudioUtils.INSTANCE.getSoundResources()));
    }

    /**
     * Creates the processor on the first call and returns that same object on every later call.
     */
    public static VoicePingProcessor getVoicePingProcessor() {
        if (sVoicePingProcessor == null) {
            sVoicePingProcessor = new VoicePingProcessor();
        }
        return sVoicePingProcessor;
    }

    /**
     * These three helpers read through instance, so calling any of them before onCreate throws
     * NullPointerException; the Integer and Boolean results are boxed primitives.
     */
    public static String getStringResource(int resID) {
        return instance.getString(resID);
    }

    public static Integer getIntegerResource(int resID) {
        return instance.getResources().getInteger(resID);
    }

    public static Boolean getBooleanResource(int resID) {
        return instance.getResources().getBoolean(resID);
    }

    public void setConnectedBT(int connectedBT){
        this.mConnectedBT = connectedBT;
    }

    public int getConnectedBT(){
        return mConnectedBT;
    }

    /**
     * Calling registerReceiver with a null receiver registers nothing and returns the last sticky
     * ACTION_BATTERY_CHANGED intent. For example, level 45 and scale 50 give 100*45/50f = 90.0.
     * The result is -1 when the intent is null or either extra is missing.
     */
    public float getBatteryPercentage(){
        Intent batteryIntent = this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if(batteryIntent != null) {
            int batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int batteryScale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The extras default to -1 when absent, so either sentinel means the percentage cannot
            // be computed, and -1 is returned as the failure value.
            if(batteryLevel != -1 && batteryScale != -1)
                return 100 * batteryLevel / (float)batteryScale;
            else {
                LOGI("Battery", "VoiceOverApplication getBatteryPercentage error: level: " + batteryLevel + " | scale: " + batteryScale);
                return -1;
            }
        }else {
            LOGI("Battery","VoiceOverApplication getBatteryPercentage intent null");
            return -1;
        }
    }

    /**
     * Called once from onCreate; it resets both flags and creates the handler that will carry the
     * delayed long-click message.
     */
    private void initHandlerForFuncKey(){
        mIsFuncKeyLongClickedTriggered = false;
        mIsFuncKeyDown = false;
        mFunctionKeyEventHandler = new ApplicationHandler(this);
    }

    /**
     * A key-down arms a delayed message; a key-up before it fires cancels it and treats the press
     * as a short click. For example, press at 0 ms and release at 400 ms: the message is removed,
     * and the app is opened if the screen is on. Release at 1500 ms instead: the handler has
     * already set the long-click flag, so the key-up only clears the down flag and returns.
     */
    public void handleFuncKeyEvent(boolean isKeyDown){
        if(isKeyDown){
            // Repeated key-down events while the key is held return here, so the one-second timer
            // is not restarted.
            if(mIsFuncKeyDown){
                LOGI("PingTT", "VoiceOverApplication handleFuncKeyEvent func key is down alr, return");
                return;
            }
            LOGI("PingTT", "VoiceOverApplication handleFuncKeyEvent down, send message delay");
            // Cleared before arming, so a long click from an earlier press cannot suppress this
            // press's short click.
            mIsFuncKeyLongClickedTriggered = false;
            mIsFuncKeyDown = true;
            // a long click fires if the key is still held after one second
            mFunctionKeyEventHandler.sendEmptyMessageDelayed(0, 1000L);
        }else{   //on function key up
            LOGI("PingTT", "VoiceOverApplication handleFuncKeyEvent up");
            // Cleared before the long-click check, so the next key-down is accepted on either
            // path.
            mIsFuncKeyDown = false;

            // The flag stays true here and is reset by the next key-down.
            if(mIsFuncKeyLongClickedTriggered){
                LOGI("PingTT", "VoiceOverApplication handleFuncKeyEvent long click is triggered, return");
                return;
            }

            // Passing null removes every pending message and callback on this handler, which
            // cancels the long-click message before it fires.
            mFunctionKeyEventHandler.removeCallbacksAndMessages(null);

            // A short click acts only while the screen flag is true; with the screen off it just
            // logs.
            if(isScreenOn()) {
                // Asks for an intent that opens this app's own package; a null result means
                // nothing is started.
                Intent intent = Utils.getIntentToOpenOtherApplication(this, this.getPackageName());
                if(intent != null){
                    // NEW_TASK is required when starting an activity from a non-activity context,
                    // and CLEAR_TASK replaces any existing task with the new activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }else{
                LOGI("PingTT", "VoiceOverApplication handleFuncKeyEvent on click screen off");
            }
        }
    }

    /**
     * Looks only at the single top task; it returns true when that task's top activity belongs to
     * another package, and false when the list is empty.
     */
    public boolean isApplicationBroughtToBackground() {
        ActivityManager am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            return !topActivity.getPackageName().equals(sContext.getPackageName());
        }
        return false;
    }

    /**
     * Each call with true stores the current time as the last foreground time; a call with false
     * only clears the flag.
     */
    public void setAppInForeground(boolean b){
        if(b){
            UserDataHelper.setLastForegroundTime(System.currentTimeMillis());
        }
        mIsAppInForeground = b;
    }

    public boolean isAppInForeground(){
        return mIsAppInForeground;
    }

    public boolean isScreenOn(){
        return mIsScreenOn;
    }

    public void setIsScreenOn(boolean isScreenOn){
        mIsScreenOn = isScreenOn;
    }

    public static Context getContext(){
        return sContext;
    }

    /**
     * Scans every running service the ActivityManager reports and compares fully qualified class
     * names, so a service with the same simple name in another package does not match.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public Activity getCurrentActivity(){
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity){
        mCurrentActivity = activity;
    }

    /**
     * Keeps the application through a WeakReference, so a pending message does not by itself keep
     * the application reachable.
     */
    private static class ApplicationHandler extends Handler {

        private final WeakReference<VoiceOverApplication> mApplication;

        public ApplicationHandler(VoiceOverApplication application) {
            mApplication = new WeakReference<>(application);
        }

        /**
         * Every message delivered here is treated as a long click, without checking its what
         * value: it sets the flag, vibrates, then posts a new ReplayEvent to the default EventBus.
         */
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ReplayEvent event = new ReplayEvent();
            // The flag is set before the vibration and the post, so a key-up processed afterwards
            // returns without opening the app.
            mApplication.get().mIsFuncKeyLongClickedTriggered = true;

            VibrationHelper.getInstance().vibrateForFuncKeyOnPingttTriggered();
            EventBus.getDefault().post(event);
            LOGI("PingTT", "VoiceOverApplication mFunctionKeyEventHandler long click 's triggered");
        }
    }
}
