/*
 * Static helpers shared across the app, grouped around a few flows: progress and error popups
 * driven by event status, logout and app exit, dialogs and toasts, audio output detection,
 * device-specific behaviour read from a bundled XML config, and string, email, date and image
 * conversions. Logout may first run clearNonEssentialData, then logout calls exitApp, which posts
 * ExitAppEvent, and afterwards posts UnauthorizedEvent on EventBus. Shared static state includes
 * the cached device config, the two comparator singletons, the reused toast, and two Handlers: one
 * on the main looper and one on a lazily started background HandlerThread whose accessors are
 * synchronized. showDialog and showToast go through needToShowDialog, so they do nothing for a
 * null, paused, finishing or destroyed activity.
 */
package com.garderio.voiceping;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garderio.voiceping.audio.AudioParams;
import com.garderio.voiceping.audio.AudioUtils;
import com.garderio.voiceping.audio.Player;
import com.garderio.voiceping.credentials.PersistInfoUponLogout;
import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBRecentUserAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.event.BaseEvent;
import com.garderio.voiceping.event.EventStatus;
import com.garderio.voiceping.event.ExitAppEvent;
import com.garderio.voiceping.event.UnauthorizedEvent;
import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.features.leave.LeaveGroupManager;
import com.garderio.voiceping.helper.BroadcastSender;
import com.garderio.voiceping.helper.BuildHelper;
import com.garderio.voiceping.helper.FileUtils;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.NotificationSoundPlayer;
import com.garderio.voiceping.helper.ScreenHelper;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.helper.VibrationHelper;
import com.garderio.voiceping.helper.VpCallHelper;
import com.garderio.voiceping.locationtracking.LocationTrackingManager;
import com.garderio.voiceping.model.Brand;
import com.garderio.voiceping.model.Channel;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Devices;
import com.garderio.voiceping.model.FavoriteModel;
import com.garderio.voiceping.model.Manufacturer;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.Model;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.model.User;
import com.garderio.voiceping.receiver.MediaButtonReceiver;
import com.garderio.voiceping.receiver.VpCustomIntentReceiver;
import com.garderio.voiceping.services.VoicePingServices;
import com.garderio.voiceping.vp.PageAlertProcessor;
import com.garderio.voiceping.vp.VoiceProcessorState;
import com.garderio.voiceping.vp.connection.VPConnector;
import com.garderio.voiceping.vp.constant.MessageType;
import com.garderio.voiceping.widget.GenericAlertPopup;
import com.garderio.voiceping.widget.ProgressPopup;
import com.zenretro.jitcall.util.JitCallPermissionUtil;
import com.squareup.picasso.Picasso;
import com.thoughtworks.xstream.XStream;
import com.toastfix.toastcompatwrapper.ToastHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.msgpack.annotation.NotNullable;

public class Utils {
    /**
     * Codes returned by getAudioOutput and named by getAudioOutputName; -1 is the fallback when
     * none of the AudioManager queries answers true.
     */
    public static final int AUDIO_OUTPUT_UNKNOWN = -1;
    public static final int AUDIO_OUTPUT_SPEAKER = 0;
    public static final int AUDIO_OUTPUT_WIRED_HEADSET = 1;
    public static final int AUDIO_OUTPUT_BLUETOOTH = 2;
    /**
     * Number of entries drawn from the password character array in generatePassword; an entry may
     * hold more than one character, so the password string can be longer than this count.
     */
    public static final int PASSWORD_LENGHT = 8;

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Matched as a lowercase substring of Build.MODEL by isTokie and isR887, so any model name
     * that contains it counts as a match.
     */
    private static final String MODEL_TOKIE = "tk1000";
    private static final String MODEL_R887 = "R887";

    /**
     * isZenreTroButtonInstalled looks up SWBA_PACKAGE_NAME first and only falls back to this
     * package when that lookup fails.
     */
    private static final String ORIGINAL_SWBA_PACKAGE_NAME = "com.spazedog.xposed.additionsgb";
    private static final String SWBA_PACKAGE_NAME = ORIGINAL_SWBA_PACKAGE_NAME + ".voicepingcustom";

    private Utils() {
    }

    /**
     * Serialises with an explicit TypeToken so Gson knows the element type of the list;
     * parseDatafromBundle reads back the same shape.
     */
    public static String serialData(List<FavoriteModel> people) {
        Gson gson = new Gson();
        String json = gson.toJson(people, new TypeToken<List<FavoriteModel>>() {}.getType());
        LogUtils.LOGD("serialData", json);
        return json;
    }

    /**
     * Gson returns null rather than an empty list when jsonData is null or empty, so callers must
     * check the result before iterating.
     */
    public static List<FavoriteModel> parseDatafromBundle(String jsonData) {
        Gson gson = new Gson();
        List<FavoriteModel> people = gson.fromJson(jsonData, new TypeToken<List<FavoriteModel>>() {}.getType());

        return people;
    }

    /**
     * Adds one second before splitting into minutes and seconds, so any partial second rounds up:
     * 59,500 ms becomes 60,500 ms and prints 01:00, and 0 ms prints 00:01. Minutes are not capped
     * at 59, so 3,600,000 ms prints 60:01.
     */
    public static String getStringDuration(long millis) {
        millis += 1000;

        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    /**
     * Callback for the buttons built by getDialog; when it is null the buttons only dismiss the
     * dialog.
     */
    public interface VPDialogCallback {
        public void onPositiveClick(DialogInterface dialog, int which);

        public void onNegativeClick(DialogInterface dialog, int which);
    }

    /**
     * Receives the final outcome of a BaseEvent handled by toggleEventPopup or
     * toggleEventPopupNoMsg.
     */
    public interface StatusListener<T> {
        void onFailure(T event);

        void onSucceed(T event);
    }

    public static <T extends BaseEvent> void toggleEventPopup(BaseActivity mContext, T event, StatusListener<T> listener) {
        toggleEventPopup(mContext, event, R.string.please_wait, listener);
    }

    /**
     * Maps the event status onto the progress popup: ONGOING shows it with msg, SUCCEED dismisses
     * it and calls onSucceed, FAILED dismisses it, shows the event's error text in an alert and
     * calls onFailure. Any other status leaves the screen unchanged. The popup is found again by
     * its "progress" tag in dismissProgress.
     */
    public static <T extends BaseEvent> void toggleEventPopup(BaseActivity mContext, T event, int msg, StatusListener<T> listener) {
        if (event.getStatus() == EventStatus.ONGOING) {
            displayProgress(mContext, msg);
        } else if (event.getStatus() == EventStatus.SUCCEED) {
            dismissProgress(mContext);
            if (listener != null)
                listener.onSucceed(event);

        } else if (event.getStatus() == EventStatus.FAILED) {
            dismissProgress(mContext);
            displayError(mContext, event.getErrorMsg());
            listener.onFailure(event);
        }
    }

    /**
     * Same status handling as toggleEventPopup but with no error alert, so a failure only reaches
     * listener.onFailure; it accepts any AppCompatActivity rather than a BaseActivity.
     */
    public static <T extends BaseEvent> void toggleEventPopupNoMsg(AppCompatActivity mContext, T event, int msg,
                                                                   StatusListener<T> listener) {
        if (event.getStatus() == EventStatus.ONGOING) {
            displayProgress(mContext, msg);
        } else if (event.getStatus() == EventStatus.SUCCEED) {
            dismissProgress(mContext);
            if (listener != null) {
                listener.onSucceed(event);
            }
        } else if (event.getStatus() == EventStatus.FAILED) {
            dismissProgress(mContext);
            listener.onFailure(event);
        }
    }

    /**
     * Parsed device.xml, kept for the life of the process after the first successful load.
     */
    private static Devices devices;

    /**
     * Lazily parses the bundled device.xml asset with XStream, registering the annotations of the
     * four config classes before reading so element names map onto them. The stream is closed in
     * finally; if opening or parsing throws, devices stays null and the next call tries again.
     */
    public static Devices getDeviceConfig() throws IOException {
        if (devices == null) {
            InputStream is = VoiceOverApplication.getContext().getAssets().open("device.xml");
            try {
                XStream xs = new XStream();
                xs.processAnnotations(Devices.class);
                xs.processAnnotations(Manufacturer.class);
                xs.processAnnotations(Brand.class);
                xs.processAnnotations(Model.class);

                devices = (Devices) xs.fromXML(is);
            } finally {
                is.close();
            }
        }
        return devices;
    }

    /**
     * some of the data need to be kept for intentional log out:
     * <p>
     * router
     * customs3
     * failoverrouter
     * dashboard
     */
    public static void clearNonEssentialData(Context context, boolean deleteAllConversation) {
        // Captures the values that must survive logout before anything is cleared, so they can be
        // written back afterwards; moving this below UserDataHelper.clearAll would restore
        // whatever that call left behind instead of the logged-in values.
        PersistInfoUponLogout persistInfoUponLogout = new PersistInfoUponLogout(
                VoiceOverApplication.sLoginCredentialHelper.getDashboard(),
                VoiceOverApplication.sLoginCredentialHelper.getRouter(),
                VoiceOverApplication.sLoginCredentialHelper.getFailoverRouter(),
                VoiceOverApplication.sLoginCredentialHelper.getCustomS3(),
                UserDataHelper.getCompanyDomainList(),
                UserDataHelper.getServerPingIntervalInSeconds(),
                VoiceOverApplication.sLoginCredentialHelper.getRandomGeneratedUserId());

        // Read separately because the router-entry flag is not part of PersistInfoUponLogout.
        boolean isUserTypeRouterManually = VoiceOverApplication.sLoginCredentialHelper.isUserTypeRouterManually();

        // Only callers passing true wipe database rows and stored media; otherwise conversations
        // are kept.
        if (deleteAllConversation) {
            clearAllDBData(context);
        }

        UserDataHelper.clearAll();

        // Broadcasts an empty user name and value so receivers see that no one is logged in.
        BroadcastSender.INSTANCE.sendCurrentUser(context,"", "");

        // Writes the snapshot back: endpoints, custom storage, company domains, ping interval and
        // generated user id are restored while every other stored setting stays cleared.
        VoiceOverApplication.sLoginCredentialHelper.setDashboard(persistInfoUponLogout.getDashboard());
        VoiceOverApplication.sLoginCredentialHelper.setRouter(persistInfoUponLogout.getRouter());
        VoiceOverApplication.sLoginCredentialHelper.setFailoverRouter(persistInfoUponLogout.getFailOverRouter());
        VoiceOverApplication.sLoginCredentialHelper.setCustomS3(persistInfoUponLogout.getCustomS3());
        VoiceOverApplication.sLoginCredentialHelper.setUserTypeRouterManually(isUserTypeRouterManually);
        VoiceOverApplication.sLoginCredentialHelper.setRandomGeneratedUserId(persistInfoUponLogout.getRandomGeneratedUserId());
        UserDataHelper.setCompanyDomainList(persistInfoUponLogout.getListEnteredCompany());
        UserDataHelper.setServerPingIntervalInSeconds(persistInfoUponLogout.getMultiplePingInterval());

    }

    /**
     * Removes all conversations and their files first through deleteConversation with id -1, then
     * empties the user, favorite, channel and recent-user tables.
     */
    private static void clearAllDBData(Context context) {
        deleteConversation(context, -1, 0);
        DBUserAdapter dbUserAdapter = new DBUserAdapter(context);
        dbUserAdapter.deleteAll();

        DBFavoriteAdapter fDb = new DBFavoriteAdapter(context);
        fDb.deleteAll();

        DBChannelAdapter cDb = new DBChannelAdapter(context);
        cDb.deleteAll();

        DBRecentUserAdapter recentDb = new DBRecentUserAdapter(context);
        recentDb.deleteAll();
    }

    /**
     * Deletes the records of one conversation, or of all conversations
     * together with their stored files when channelId is -1.
     */
    public static boolean deleteConversation(Context context, int channelId, int channelType) {
        // The record adapter is a shared singleton, unlike the table adapters that are constructed
        // for each call.
        DBRecordAdapter dbRecord = DBRecordAdapter.getInstance();
        if (channelId == -1) {
            FileUtils.deleteAll(context);
            return dbRecord.clearConversation();
        }

        // For a single conversation each record's file is removed before its row, then the
        // conversation entry itself is cleared. A null or empty record list returns true without
        // calling clearConversation.
        List<RecordModel> records = dbRecord.getlistRecord(channelId, channelType);
        if (records == null || records.isEmpty()) {
            return true;
        }
        for (RecordModel record : records) {
            record.deleteFileIfNeed(context);
            dbRecord.deleteRecord(record);
        }
        return dbRecord.clearConversation(channelId, channelType);
    }

    /**
     * Underscore-joined build fields used as a device description; the fields can themselves
     * contain underscores, so the string cannot be split back into them reliably.
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.FINGERPRINT + "_" + Build.BOOTLOADER + "_" + Build.DISPLAY + "_" +
                Build.HOST;
    }

    /**
     * Shows a GenericAlertPopup tagged "alert". Nothing is shown while the BaseActivity is paused
     * or finishing, because committing a dialog fragment after the activity has saved its state
     * throws IllegalStateException.
     */
    public static void displayAlertPopup(BaseActivity mContext, int code, String title, String msg, String positive, String cancel) {
        // skip when the activity is paused or finishing
        if (mContext.isPaused || mContext.isFinishing()) {
            return;
        }
        FragmentManager fm = mContext.getSupportFragmentManager();
        GenericAlertPopup alertPopup = GenericAlertPopup.newInstance(code, title, msg, positive, cancel);
        alertPopup.show(fm, "alert");
    }

    /**
     * Error alert with the default title resource, an OK button, code 0 and no cancel button.
     */
    public static void displayError(BaseActivity mContext, String error) {
        displayAlertPopup(mContext, 0, mContext.getString(R.string.alert_title_default),
                error, mContext.getString(R.string.ok), null);
    }

    /**
     * Shows a ProgressPopup under the "progress" tag that dismissProgress looks up; a null or
     * finishing activity is skipped silently.
     */
    public static void displayProgress(AppCompatActivity mContext, int msg) {
        if (mContext != null && !mContext.isFinishing()) {
            FragmentManager fm = mContext.getSupportFragmentManager();
            ProgressPopup progressPopup = ProgressPopup.newInstance(msg);
            progressPopup.show(fm, "progress");
            LogUtils.LOGI("progressbar", "show");
        }
    }

    /**
     * Finds the popup by tag instead of keeping a reference, so any caller can dismiss a popup
     * another call showed. Dismissing after the activity saved its state throws
     * IllegalStateException, which is logged and ignored, leaving the popup on screen.
     */
    public static void dismissProgress(AppCompatActivity mContext) {
        if (mContext == null) {
            LogUtils.LOGI("progressbar", "dismiss: activity null, do nothing");
            return;
        }
        FragmentManager fm = mContext.getSupportFragmentManager();
        Fragment loadingFragment = fm.findFragmentByTag("progress");
        if (loadingFragment instanceof ProgressPopup) {
            try {
                ((ProgressPopup) loadingFragment).dismiss();
                LogUtils.LOGI("progressbar", "dismiss");
            } catch (IllegalStateException e) {
                LogUtils.LOGI("progressbar", "failed to dismiss it, IllegalStateException");
            }
        }
    }

    /**
     * Plays the default notification sound once, only when the boolean resource enables it. The
     * MediaPlayer releases itself on completion or error, and each catch branch releases it too,
     * so a failed setup does not keep the player's native resources.
     */
    public static void playNotificationSound() {
        if (!VoiceOverApplication.getBooleanResource(R.bool.enable_android_default_notification_sound)) {
            return;
        }

        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(VoiceOverApplication.getInstance(), alert);
            // The stream type takes effect only if set before prepare, so this order must be kept.
            mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mp.prepare();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mp.release();
                }
            });
            mp.start();
            // Releases the player when playback fails after it has started.
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    return false;
                }
            });
        } catch (IllegalArgumentException e) {
            Utils.notifyException(e,
                    "Utils playNotificationSound IllegalArgumentException: " + e.toString() + " with message: " + e.getMessage());

            e.printStackTrace();
            mp.release();
        } catch (SecurityException e) {
            Utils.notifyException(e, "Utils playNotificationSound SecurityException: " + e.toString() + " with message: " + e.getMessage());

            e.printStackTrace();
            mp.release();
        } catch (IllegalStateException e) {
            Utils.notifyException(e, "Utils playNotificationSound IllegalStateException: " + e.toString() + " with message: " + e.getMessage());

            e.printStackTrace();
            mp.release();
        } catch (IOException e) {
            Utils.notifyException(e, "Utils playNotificationSound IOException: " + e.toString() + " with message: " + e.getMessage());

            e.printStackTrace();
            mp.release();
        } catch (Throwable e) {
            mp.release();
        }
    }

    /**
     * Converts with the display's logical density, so 10 dp at density 2.0 gives 20.0 px.
     */
    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Integer overload scales by the horizontal physical dpi over 160 instead of the logical
     * density, then rounds: with xdpi 320, 10 becomes 20. On the same screen it can give a
     * different value from the float overload.
     */
    public static int dipToPixels(Context context, int value) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(value * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Sets the reset-button flag and clears the public-channel popup flag before logging out with
     * reason 2, which travels in the UnauthorizedEvent.
     */
    public static void logoutToChangeChannel(Context context) {
        VpAnalytics.logEvent("click_change_channel");
        UserDataHelper.setResetButton(true);
        UserDataHelper.setHasShownPublicChannelPopup(false);
        logout(context, 2);
    }

    /**
     * User-initiated logout: clears non-essential data including every conversation, then runs the
     * normal logout with reason 0.
     */
    public static void intentionalLogout(Context context) {
        Utils.clearNonEssentialData(context, true);
        Utils.logout(context);
    }

    public static void logout(Context context) {
        Utils.logout(context, 0);
    }

    /**
     * Stops location tracking, restores left groups asynchronously, broadcasts an empty current
     * user and tears down connections in exitApp; UnauthorizedEvent is posted last, so subscribers
     * receive ExitAppEvent before it.
     */
    public static void logout(Context context, int reason) {
        VPLog.getInstance().logDefault(TAG, "Logging out");
        LocationTrackingManager.INSTANCE.signOut();
        LeaveGroupManager.INSTANCE.restoreAllAsync();

        BroadcastSender.INSTANCE.sendCurrentUser(context, "", "");

        Utils.exitApp(context);
        EventBus.getDefault().post(new UnauthorizedEvent(false, reason));
    }

    /**
     * Marks the exit as manual, which isUserUsingApp reads, resets the channel and contact update
     * timestamps to 0, clears stored page alerts, stops alerting, disconnects any call that may be
     * disconnected and closes the connection before posting ExitAppEvent.
     */
    public static void exitApp(Context context) {
        VPLog.getInstance().logDefault(TAG, "exit out");
        UserDataHelper.setExitManually(true);

        UserDataHelper.setLastChannelUpdatedTime(0);
        UserDataHelper.setLastContactUpdatedTime(0);
        DBRecordAdapter.getInstance().clearAllAlertMessages();
        PageAlertProcessor.getInstance().stopAlerting();
        VpCallHelper.INSTANCE.disconnectIfAllowed();
        VPConnector.INSTANCE.disconnectSequentially();

        EventBus.getDefault().post(new ExitAppEvent());
    }

    /**
     * Reports only wired headsets; Bluetooth output is checked in getAudioOutput.
     */
    public static boolean isEarphonePlug(Context contex) {
        AudioManager audioManager = (AudioManager) contex.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn();
    }

    /**
     * Shared comparator created on first request; creation is not synchronized, but two instances
     * would order items the same way.
     */
    private static UserComparator mUserComparator = null;

    public static UserComparator getUserComparator() {
        if (mUserComparator == null) {
            mUserComparator = new UserComparator();
        }

        return mUserComparator;
    }

    private static ChannelComparator mChannelComparator = null;

    public static ChannelComparator getChannelComparator() {
        if (mChannelComparator == null) {
            mChannelComparator = new ChannelComparator();
        }

        return mChannelComparator;
    }

    /**
     * Orders users by display name ignoring case and breaks ties by ascending id, so "bob" with id
     * 7 sorts before "Bob" with id 9 and equal names keep a fixed order.
     */
    public static class UserComparator implements Comparator<User> {

        @Override
        public int compare(User arg0, User arg1) {
            if (arg0.getDisplayName().equalsIgnoreCase(arg1.getDisplayName())) {
                if (arg0.getId() < arg1.getId())
                    return -1;
                else if (arg0.getId() == arg1.getId())
                    return 0;
                else
                    return 1;
            } else {
                return arg0.getDisplayName().compareToIgnoreCase(arg1.getDisplayName());
            }
        }
    }

    /**
     * Orders channels by name ignoring case and breaks ties by ascending id, the same rule
     * UserComparator uses for users.
     */
    public static class ChannelComparator implements Comparator<Channel> {

        public ChannelComparator() {
        }

        @Override
        public int compare(Channel arg0, Channel arg1) {
            if (arg0.getName().equalsIgnoreCase(arg1.getName())) {
                if (arg0.getId() < arg1.getId())
                    return -1;
                else if (arg0.getId() == arg1.getId())
                    return 0;
                else
                    return 1;
            } else {
                return arg0.getName().compareToIgnoreCase(arg1.getName());
            }
        }
    }

    /**
     * Hashes s + "_" + id1 + "_to" with MD5 and returns the lowercase hex digest, 32 characters
     * long. Each byte is masked to 0..255 and left-padded, so 0x0A becomes "0a". The string's
     * bytes use the platform default charset. When hashing fails the empty string held in s1 is
     * returned.
     */
    public static final String md5(String s, int id1, int id2) {
        final String MD5 = "MD5";
        String s1 = "";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            s = s + "_" + id1 + "_to";
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Utils.notifyException(e, "Utils md5 NoSuchAlgorithmException: " + e.toString() + " with message: " + e.getMessage());

            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return s1;
    }

    /**
     * Loads the image with Picasso, showing the user or channel drawable as placeholder until the
     * download finishes.
     */
    public static void displayImageUrl(String url, ImageView imageView, boolean isUser) {
        int of;
        if (isUser) {
            of = R.drawable.user;
        } else {
            of = R.drawable.channel;
        }

        Picasso.get()
                .load(url)
                .placeholder(of)
                .into(imageView);
    }

    /**
     * Duration is the number of whole encoded frames times the frame length; a trailing partial
     * frame is dropped by the integer division. Null data gives 0.
     */
    public static long calcDuration(byte[] encodedData) {
        if (encodedData == null) return 0;
        return (encodedData.length / AudioParams.ENCODER_SIZE) * AudioParams.MILLISECOND_PER_FRAME;
    }

    /**
     * Uses the edit text's window token, so the view must be attached to a window.
     */
    public static void hideKeyboard(Context context, EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Focus is requested first because the input method shows for the focused view.
     */
    public static void showKeyboard(EditText mEditText, Context context) {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Returns the first output found in priority order: wired headset, Bluetooth A2DP,
     * speakerphone, otherwise AUDIO_OUTPUT_UNKNOWN. A wired headset therefore wins even while
     * Bluetooth is connected.
     */
    public static int getAudioOutput() {
        AudioManager audioManager = (AudioManager) VoiceOverApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Each AudioManager query is guarded separately, a failing one falls through to the next.

        try {
            if (audioManager.isWiredHeadsetOn()) {
                return AUDIO_OUTPUT_WIRED_HEADSET;
            }
        } catch (Exception e) {
            VPLog.getInstance().logDefault(TAG, "error on getting isUsingWiredHeadset. Exception:" + e.getMessage());
        }

        try {
            if (audioManager.isBluetoothA2dpOn()) {
                return AUDIO_OUTPUT_BLUETOOTH;
            }
        } catch (Exception e) {
            VPLog.getInstance().logDefault(TAG, "error on getting isBluetoothA2dpOn. Exception:" + e.getMessage());
        }

        try {
            if (audioManager.isSpeakerphoneOn()) {
                return AUDIO_OUTPUT_SPEAKER;
            }
        } catch (Exception e) {
            VPLog.getInstance().logDefault(TAG, "error on getting isUsingSpeakerPhone. Exception:" + e.getMessage());
        }
        return AUDIO_OUTPUT_UNKNOWN;
    }

    /**
     * Readable label for logs; any value outside the four constants is shown as UNKNOWN followed
     * by the number.
     */
    public static String getAudioOutputName(int audioOutput) {
        switch (audioOutput) {
            case AUDIO_OUTPUT_UNKNOWN:
                return "AUDIO_OUTPUT_UNKNOWN";
            case AUDIO_OUTPUT_SPEAKER:
                return "AUDIO_OUTPUT_SPEAKER";
            case AUDIO_OUTPUT_BLUETOOTH:
                return "AUDIO_OUTPUT_BLUETOOTH";
            case AUDIO_OUTPUT_WIRED_HEADSET:
                return "AUDIO_OUTPUT_WIRED_HEADSET";
        }
        return "UNKNOWN: " + audioOutput;
    }

    /**
     * Returns a fixed build string rather than reading the package info at runtime; getVersionCode
     * does the same for the numeric code.
     */
    public static String getVersionName() {
        return "3.2.0.ps-10614-ea5c";
    }

    /**
     * Only the Trial flavor reports "trial"; every other flavor reports "playstore".
     */
    public static String getDistributionType() {
        if (BuildHelper.getBuildFlavor() == BuildHelper.BuildFlavor.Trial) {
            return "trial";
        } else {
            return "playstore";
        }
    }

    /**
     * Single toast reused by showToast so a new message replaces the one on screen; it is read and
     * written only inside the main-thread Runnable.
     */
    private static Toast toast;

    /**
     * Long-duration toast with a literal message, routed through the shared toast.
     */
    public static void showToast(Context context, String message) {
        Utils.showToast(context, message, Toast.LENGTH_LONG);
    }

    /**
     * Show toast with a given message, this operation is asynchronous UI thread
     *
     * @param contex
     * @param stringResourceId
     */
    public static void showToast(Context contex, int stringResourceId) {
        // Long-duration toast with the text of a string resource.
        Utils.showToast(contex, stringResourceId, Toast.LENGTH_LONG);
    }

    /**
     * Builds its own toast, separate from the shared one, placed 80 units below the top using the
     * xdpi-based integer dipToPixels.
     */
    public static void showToastOnTop(Context context, String title) {
        final Toast top = Toast.makeText(context, title, Toast.LENGTH_LONG);
        top.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, 0, Utils.dipToPixels(context, 80));
        top.show();
    }

    /**
     * Resolves the context, falling back to the application context when null, returns quietly for
     * an unusable activity, and turns message into text: a String is used as is, an Integer as a
     * string resource id, and any other type fails the cast and lands in the catch. Building and
     * showing run in a Runnable on the main looper, so this may be called from any thread.
     */
    public static void showToast(final Context context, final Object message, final int toastType) {
        try {
            Context ctx = context;
            if (ctx == null) {
                ctx = VoiceOverApplication.getContext();
            }
            if (!needToShowDialog(ctx)) {
                return;
            }
            String s;
            if (message instanceof String) {
                s = (String) message;
            } else {
                s = VoiceOverApplication.getStringResource((int) message);
            }

            VPLog.getInstance().logDefault(TAG, "Attempt to show toast with message:" + s);
            final Context finalCtx = ctx;
            final String finalS = s;
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // On API 28+ a toast that is still showing is cancelled before reuse.
                            if (Build.VERSION.SDK_INT >= 28 &&
                                    toast != null && toast.getView() != null && toast.getView().isShown()) {
                                toast.cancel();
                            }
                            // A new toast is needed when none exists, it has no view, or its view
                            // belongs to another context. On API 27 and below ToastHandler
                            // supplies it; on 28 and above a bare Toast is created, which has no
                            // view, so the next check replaces it with makeText.
                            if (toast == null || toast.getView() == null || toast.getView().getContext() != finalCtx) {
                                if (Build.VERSION.SDK_INT <= 27) {
                                    toast = ToastHandler.getToastInstance(finalCtx, finalS, toastType);
                                } else {
                                    toast = new Toast(finalCtx);
                                }
                            }
                            // A reused toast that still has a view only gets the new text.
                            if (toast.getView() == null) {
                                if (Build.VERSION.SDK_INT <= 27) {
                                    toast = ToastHandler.getToastInstance(finalCtx, finalS, toastType);
                                } else {
                                    toast = Toast.makeText(finalCtx, finalS, toastType);
                                }
                            } else {
                                toast.setText(finalS);
                            }
                            VPLog.getInstance().logDefault(TAG, "Showing toast with message:" + finalS);
                            // Duration is applied again on each show because the toast may be
                            // reused from a call with a different duration.
                            toast.setDuration(toastType);
                            toast.show();
                            // An empty message still shows and then immediately cancels the toast,
                            // which clears any toast that was on screen.
                            if (finalS.isEmpty()) {
                                toast.cancel();
                            }
                        }
                    });
        } catch (Exception ex) {
            VPLog.getInstance().logDefault(TAG, "showToast ex: " + ex.toString() + " with message: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees 0, 90, 180 or 270. Missing tags, mirrored
     * or other orientations, unreadable files and non-numeric values all give 0.
     */
    public static int getExifRotation(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            String rotation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (!TextUtils.isEmpty(rotation)) {
                int i = Integer.parseInt(rotation);
                switch (i) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            }
        } catch (Exception e) {
            notifyException(e, "Utils getExifRotation Exception: " + e.toString() + " with message: " + e.getMessage());

            return 0;
        }
        return 0;
    }

    /**
     * Decodes the whole file in RGB_565 with dithering, then builds one matrix that rotates by the
     * EXIF angle and scales to the requested size, and recycles the decoded bitmap. The scale
     * factors come from the decoded width and height before rotation. Returns null when the file
     * cannot be decoded.
     */
    public static Bitmap compressBitmap(int newWidth, int newHeight, String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        if (bitmap == null) return null;

        Matrix matrix = new Matrix();
        int angle = getExifRotation(filePath);
        matrix.preRotate(angle);

        float scaleX = (float) newWidth / bitmap.getWidth();
        float scaleY = (float) newHeight / bitmap.getHeight();
        matrix.postScale(scaleX, scaleY);
        Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return newbitmap;
    }

    /**
     * Writes the bitmap as PNG into a new image file and returns its absolute path, or null when
     * no file could be created. PNG is lossless, so the quality argument 80 has no effect on the
     * output.
     */
    public static String saveCompressFile(Bitmap bt) {

        File file = FileUtils.createImageFile(VoiceOverApplication.getInstance());
        if (file != null) {

            FileOutputStream iStream;
            try {
                iStream = new FileOutputStream(file);
                bt.compress(Bitmap.CompressFormat.PNG, 80, iStream);
                iStream.close();
            } catch (IOException e) {
                Utils.notifyException(e, "Utils saveCompressFile IOException: " + e.toString() + " with message: " + e.getMessage());

                e.printStackTrace();
            }
        }
        return file != null ? file.getAbsolutePath() : null;

    }

    public static AudioManager getAudioManager(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }

    /**
     * Registers the media button receiver and requests audio focus on the default background
     * thread rather than on the caller's thread.
     */
    public static void registerMediaButtonEventReceiver() {
        Runnable r = new Runnable() {

            @Override
            public void run() {
                Context context = VoiceOverApplication.getInstance().getApplicationContext();
                Utils.getAudioManager(context).registerMediaButtonEventReceiver(
                        new ComponentName(context, MediaButtonReceiver.class.getName()));
                AudioUtils.INSTANCE.requestAudioFocus();
            }
        };
        Utils.runOnDefaultBackgroundThread(r);
    }

    /**
     * Returns whether an SOS sent by another user was received within the last 15 seconds.
     *
     * @return
     */
    public static boolean isInSosMode() {
        long receivedTime = UserDataHelper.getReceivedSosTime();
        boolean just = (System.currentTimeMillis() - receivedTime) < 15 * 1000;

        // Both conditions must hold: the last paging sender is compared with the logged-in
        // username ignoring case, so an SOS this user sent does not count.
        boolean isAnotherUser = !UserDataHelper.getPagingSenderUsername()
                .equalsIgnoreCase(VoiceOverApplication.sLoginCredentialHelper.getUsername());

        return (just && isAnotherUser);
    }

    /**
     * True for one minute after this device last sent an SOS, measured from
     * BaseActivity.sTimeSosIsSent.
     */
    public static boolean justSentSos() {
        return ((System.currentTimeMillis() - BaseActivity.sTimeSosIsSent) < 60 * 1000);
    }

    /**
     * Builds a fixed offline-message sample for a private channel, with fixed sender and channel
     * ids and a JSON array holding one audio entry.
     */
    public static Message simulateM4a() {
        Message message = new Message();
        message.messageType = MessageType.Offline_message.getType();
        message.channelType = ChannelType.Private_type.getType();
        message.senderUserId = 74;
        message.receiveChannelId = 10;
        message.offlineMessage = "[{\"from\": 74,\"to\": 10,\"date\": 1432652873757,"
                + "\"duration\": 2000,"
                + "\"type\": \"audio\",\"channel_type\": 1,"
                + "\"bucket_key\":\"samplebot/9_day2_330pm.m4a\","
                + "\"format\":\"audio/mp4\","
                + "\"url\":\"https://media.example/samplebot/9_day2_330pm.m4a\"}]";
        return message;
    }

    /**
     * PlayStore builds go to onboarding after logout; every other flavor goes to the login screen.
     */
    public static Intent getIntentToActivityAfterLogOut(Context context) {
        Class clsActivity;
        if (BuildHelper.getBuildFlavor() == BuildHelper.BuildFlavor.PlayStore) {
            clsActivity = OnBoardingActivity.class;
        } else {
            clsActivity = LoginActivity.class;
        }

        return new Intent(context, clsActivity);
    }

    /**
     * return text content for inviting colleagues
     * @param context
     * @return
     */
    public static String getInviteText(Context context) {
        // Formats the invite text with the download link, then appends a company line when a
        // company is stored. The parts are joined with a space, so with no company the result ends
        // in a trailing space.
        String textContent = String.format(context.getString(R.string.invite_text_content), context.getString(R.string.download_link));

        String company = UserDataHelper.getCompany();
        String textContentSub = "";
        if (company != null && !company.isEmpty()) {
            textContentSub = context.getString(R.string.invite_text_content_sub_invalid_user, company);
        }

        LogUtils.LOGI("inviteColleagues", "invite text: " + textContent);
        return (textContent + " " + textContentSub);
    }

    /**
     * Checks the customised package first and the original package only if the first lookup fails;
     * each missing package is logged through notifyException, so a device with neither logs twice.
     */
    public static boolean isZenreTroButtonInstalled() {
        Context context = VoiceOverApplication.getContext();
        PackageManager pm = context.getPackageManager();
        boolean isAppInstalled = false;
        try {
            pm.getPackageInfo(SWBA_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            Utils.notifyException(e, "NameNotFoundException: " + e.toString() + " with message: " + e.getMessage());

        }

        if (!isAppInstalled) {
            try {
                pm.getPackageInfo(ORIGINAL_SWBA_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
                isAppInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                Utils.notifyException(e, "NameNotFoundException: " + e.toString() + " with message: " + e.getMessage());

            }
        }

        return isAppInstalled;

    }

    /**
     * Builds the dialog without showing it. The positive button is always added; the message and
     * the negative button only when their text is non-empty. Both buttons pass the dialog and
     * button id to the callback.
     */
    public static AlertDialog.Builder
    getDialog(
            @NotNullable Context context,
            @NotNullable String title,
            String message,
            @NotNullable String positiveButtonTitle,
            String negativeButtonTitle,
            @NotNullable final VPDialogCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        if (message != null && !message.isEmpty()) {
            builder.setMessage(message);
        }

        builder.setPositiveButton(positiveButtonTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                {
                    if (callback != null) {
                        callback.onPositiveClick(dialog, id);
                    } else {
                        // by default if no callback set, then just dismiss the dialog
                        dialog.dismiss();
                    }
                }
            }
        });

        if ((negativeButtonTitle != null && !negativeButtonTitle.isEmpty())) {
            builder.setNegativeButton(negativeButtonTitle, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (callback != null) {
                        callback.onNegativeClick(dialog, id);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }

        return builder;
    }

    /**
     * if message is null or empty, it is ignored
     * if negativeButtonTitle is null or empty, NO negative button is shown
     */
    public static Dialog showDialog(
            @NotNullable Context context,
            @NotNullable String title,
            String message,
            @NotNullable String positiveButtonTitle,
            String negativeButtonTitle,
            @NotNullable final VPDialogCallback callback) {

        // Returns null instead of a dialog when the context cannot show one, so callers must
        // handle a null result.
        if (!needToShowDialog(context)) {
            return null;
        }
        AlertDialog.Builder builder = getDialog(context, title, message, positiveButtonTitle, negativeButtonTitle,
                callback);
        return builder.show();
    }

    /**
     * Resource-id overload; negativeButton must be a valid string id because it is resolved
     * unconditionally, and the string overload then adds the button only when that string is
     * non-empty.
     */
    public static Dialog showDialog(
            @NotNullable Context context,
            int title,
            int message,
            int positiveButton,
            int negativeButton,
            @NotNullable VPDialogCallback callback) {

        if (!needToShowDialog(context)) {
            return null;
        }
        return Utils.showDialog(context, context.getString(title), context.getString(message),
                context.getString(positiveButton), context.getString(negativeButton), callback);
    }

    /**
     * Resource-id overload with no negative button.
     */
    public static Dialog showDialog(
            @NotNullable Context context,
            int title,
            int message,
            int positiveButton,
            @NotNullable VPDialogCallback callback) {

        if (!needToShowDialog(context)) {
            return null;
        }
        return Utils.showDialog(context, context.getString(title), context.getString(message),
                context.getString(positiveButton), null, callback);
    }

    /**
     * Checks that the context is usable for showing a dialog: not null, and if it is an activity,
     * not paused, finishing or destroyed.
     */
    private static boolean needToShowDialog(Context context) {
        if (context == null) {
            return false;
        }
        if ((context instanceof BaseActivity) && ((BaseActivity) context).isPaused) {
            return false;
        }
        // A BaseActivity is checked first for its paused flag, then any activity for finishing
        // and, on API 17 and above, destroyed.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= 17) {
                if (((Activity) context).isDestroyed()) {
                    return false;
                }
            }
        }
        // Non-activity contexts, such as the application context, reach this line and count as
        // usable.
        return true;
    }

    /**
     * Copies in 1 KB chunks until the stream reports end; neither stream is closed here, so the
     * caller owns both.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Pixel width and height of the default display as filled in by getScreenDimension.
     */
    public static class ScreenDimension {
        public int width;
        public int height;
    }

    public static ScreenDimension getScreenDimension(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenDimension dimension = new ScreenDimension();
        dimension.width = metrics.widthPixels;
        dimension.height = metrics.heightPixels;
        return dimension;
    }

    /**
     * Null, empty and whitespace-only text all count as empty; trim removes every character up to
     * U+0020, so tabs and newlines count too.
     */
    public static boolean isTextEmptyOrHasOnlySpaceCharacters(String text) {
        return (text == null || text.isEmpty() || text.trim().isEmpty());
    }

    /**
     * Unlike isTextEmptyOrHasOnlySpaceCharacters, a string of spaces is not empty here.
     */
    public static boolean isTextEmpty(String text) {
        return (text == null || text.isEmpty());
    }

    /**
     * Draws PASSWORD_LENGHT entries with SecureRandom from the password character array, repeats
     * allowed. An empty array makes nextInt throw IllegalArgumentException.
     */
    public static String generatePassword() {
        String[] arrayList = VoiceOverApplication.getInstance().getResources().getStringArray(R.array.password_character_list);
        int size = arrayList.length;
        Random random = new SecureRandom();
        LogUtils.LOGI("generatePassword", "List char size: " + size);

        String pass = "";
        for (int i = 0; i < PASSWORD_LENGHT; i++) {
            int index = random.nextInt(size);
            pass += arrayList[index];
        }
        LogUtils.LOGI("generatePassword", "Pass generated, length: " + pass.length());
        return pass;
    }

    /**
     * Same behaviour as hideKeyboard, with the arguments in the other order.
     */
    public static void hideSoftKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Computes a SHA-1 digest of each signing certificate and Base64-encodes it with default
     * flags, which appends a newline. The returned key is the hash of the last signature, or null
     * if the package lookup or digest fails.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), 0));

                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Utils.notifyException(e1, "Utils printKeyHash NameNotFoundException: " + e1.toString() + " with message: " + e1.getMessage());

            LogUtils.LOGE("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Utils.notifyException(e, "Utils printKeyHash NoSuchAlgorithmException: " + e.toString() + " with message: " + e.getMessage());

            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Utils.notifyException(e, "Utils printKeyHash Exception: " + e.toString() + " with message: " + e.getMessage());

            Log.e("Exception", e.toString());
        }

        return key;
    }

    /**
     * Wraps the text in underline tags and parses it as HTML, so markup or entities inside text
     * are interpreted as well.
     */
    public static Spanned getHtmlUnderlineText(String text) {
        String underlineText = "<u>" + text + "</u>";
        return Html.fromHtml(underlineText);
    }

    public static Spanned getHtmlUnderlineText(Context context, int textId) {
        return getHtmlUnderlineText(context.getString(textId));
    }

    /**
     * Builds username@domain with the domain from the test email domain resource.
     */
    public static String generateTestAccountEmail(String username) {
        String domain = VoiceOverApplication.getStringResource(R.string.test_email_domain);
        return username + "@" +domain;
    }

    /**
     * Returns everything after the first @, which may be empty; null input or text without @ gives
     * null.
     */
    public static String
    getEmailDomain(String email) {
        if (email != null) {
            int indexAt = email.indexOf("@");
            if (indexAt != -1) {
                String domain = email.substring(indexAt + 1);
                return domain;
            }
        }
        return null;
    }

    public static String
    getUsernameFromEmail(String email) {
        if (email != null && !email.isEmpty()) {
            String[] splitted = email.split("@");
            return splitted[0];
        }
        return null;
    }

    public static String
    getCompanyNameFromEmail(String email) {
        if (email != null && !email.isEmpty()) {
            String domain = getEmailDomain(email);
            if (domain != null && !domain.isEmpty()) {
                String[] partsOfDomain = domain.split("\\.");
                if (partsOfDomain != null && partsOfDomain.length > 0) {
                    return partsOfDomain[0];
                }
            }
        }
        return null;
    }

    /**
     * Opens a chooser for a plain-text send intent addressed to the support email resource, with
     * empty subject and body.
     */
    public static void sendMailToVPSupporter(Context context) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");

        email.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.support_email)});
        email.putExtra(Intent.EXTRA_SUBJECT, "");
        email.putExtra(Intent.EXTRA_TEXT, "");

        context.startActivity(Intent.createChooser(email, "Send Email"));
    }

    /**
     * Each entry includes the @ and a trailing dot, so an address matches only when its domain
     * starts with one of these names, under any top-level domain.
     */
    public static String[] listFreeEmailDomain = {"@gmail.", "@yahoo.", "@hotmail."};
    /**
     * Substring match on the lowercased address; email must not be null.
     */
    public static boolean isFreeEmail(String email) {
        String emailLower = email.toLowerCase();
        for (String str : listFreeEmailDomain) {
            if (emailLower.contains(str)) {
                return true;
            }
        }
        return false;
    }

    public static String formatTextBeforeSendToServer(String text) {
        // Lower-case the text and replace every space with "-"
        return text.toLowerCase().replaceAll(" ", "-");
    }

    /**
     * Lookup order: a config brand whose name equals Build.BRAND, then a config model whose name
     * equals Build.MODEL or Build.BRAND, then two fixed name keywords that force false, else true.
     * The first match wins, so a brand entry overrides any model entry. Null config names become
     * empty strings. Config read errors propagate as IOException.
     */
    public static boolean isMapVolDownToPttAsDefault() throws IOException {
        for (Brand brand : getDeviceConfig().getBrands()) {
            String name = "";
            if (brand.getName() != null) {
                name = brand.getName();
            }
            if (name.equalsIgnoreCase(Build.BRAND)) {
                VPLog.getInstance().logDefault(TAG, "isMapVolDownToPttAsDefault: " + brand.getMapVolumeButton() +
                        ", brand: " + Build.BRAND);
                return brand.getMapVolumeButton();
            }
        }

        for (Model model : getDeviceConfig().getModels()) {

            String name = "";
            if (model.getName() != null) {
                name = model.getName();
            }
            if (name.equalsIgnoreCase(Build.MODEL) || name.equalsIgnoreCase(Build.BRAND)) {
                VPLog.getInstance().logDefault(TAG, "isMapVolDownToPttAsDefault: " + model.getMapVolumeButton() +
                        ", model: " + Build.MODEL);
                return model.getMapVolumeButton();
            }
        }

        if (Build.MODEL.toLowerCase().contains("voiceping") || Build.BRAND.toLowerCase().contains("voiceping")
                || Build.MODEL.toLowerCase().contains("nomu") || Build.BRAND.toLowerCase().contains("nomu")) {
            return false;
        }

        VPLog.getInstance().logDefault(TAG, "isMapVolDownToPttAsDefault: true, default value");

        return true;
    }

    /**
     * Exact case-insensitive model match; devices not listed keep animations enabled.
     */
    public static boolean isDeviceAnimationEnabled() throws IOException {
        for (Model model : getDeviceConfig().getModels()) {
            if (model.getName().equalsIgnoreCase(Build.MODEL)) {
                return model.isAnimationEnabled();
            }
        }
        return true;
    }

    /**
     * True when the key code is mapped to either the PTT or the next-channel hardware key.
     */
    public static boolean isKeyMapped(int keyCode) {
        if (UserDataHelper.getKeyMapHardware_PTT() == keyCode) {
            return true;
        }

        return (UserDataHelper.getKeyMapHardware_NextChannel() == keyCode);
    }

    /**
     * Matches when a config model name contains the device model, ignoring case, so a short
     * Build.MODEL can match a longer config name; unlisted devices give false.
     */
    public static boolean shouldTurnOnScreenReconnection() throws IOException {
        for (Model model : getDeviceConfig().getModels()) {
            if (model.getName().toLowerCase().contains(Build.MODEL.toLowerCase())) {
                return model.getTurnOnScreenReconnection();
            }
        }

        return false;
    }


    /**
     * Removes only spaces, newlines and tabs, so text made of carriage returns is not blank.
     * Unlike isTextEmptyOrHasOnlySpaceCharacters, null gives false here; empty text gives true.
     */
    public static boolean isTextBlank(String text) {
        if (text == null) {
            return false;
        }
        String check = text.replaceAll(" ", "");
        check = check.replaceAll("\n", "");
        check = check.replaceAll("\t", "");
        LogUtils.LOGI(TAG, "isTextBlank: original <" + text + "> length: " + text.length());
        LogUtils.LOGI(TAG, "isTextBlank: check    <" + check + "> length: " + check.length());

        return check.length() == 0;
    }

    /**
     * Both companies must be non-empty and equal under case-sensitive comparison; a null user or
     * empty company gives false.
     */
    public static boolean isTheSameCompany(User user1, User user2) {
        return (user1 != null
                && user2 != null
                && !Utils.isTextEmpty(user1.getCompany())
                && !Utils.isTextEmpty(user2.getCompany())
                && user1.getCompany().equals(user2.getCompany()));
    }

    /**
     * Keywords from the resource array are compared against the lowercased name, so only keywords
     * written in lowercase can match.
     */
    public static boolean isBluetoothDeviceUsingPhoneMic(String name) {
        if (isTextEmpty(name)) {
            return false;
        }

        String[] listKeyword = VoiceOverApplication.getInstance().getResources()
                .getStringArray(R.array.array_bt_device_name_useing_phone_mic_in_release_build);
        String nameLower = name.toLowerCase();
        for (String keyword : listKeyword) {
            if (nameLower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logged in and not exited manually; exitApp sets the manual-exit flag.
     */
    public static boolean isUserUsingApp() {
        return (UserDataHelper.isLoggedIn() && !UserDataHelper.isExitManually());
    }

    public static boolean isTokie() {
        return Build.MODEL.toLowerCase().contains(MODEL_TOKIE.toLowerCase());
    }

    public static boolean isR887() {
        return Build.MODEL.toLowerCase().contains(MODEL_R887.toLowerCase());
    }

    /**
     * ASCII digits only, unlike Character.isDigit, which also accepts other scripts.
     */
    public static boolean isDigitCharacter(char c) {
        return (c >= '0' && c <= '9');
    }

    /**
     * Times less than a minute old read as the just-now string; older times use DateUtils relative
     * spans with abbreviations. Future times also take the first branch because the difference is
     * negative.
     */
    public static String getTimeDistance(long timeInMillis) {
        String postedSpans = "";
        if (System.currentTimeMillis() - timeInMillis < 60 * 1000) {
            postedSpans = VoiceOverApplication.getStringResource(R.string.just_now);
        } else {
            Long postedTime = timeInMillis;
            Long nowTime = System.currentTimeMillis();
            CharSequence converteredTime = DateUtils.getRelativeTimeSpanString(postedTime,
                    nowTime,
                    0L,
                    DateUtils.FORMAT_ABBREV_ALL);
            postedSpans = converteredTime.toString();
        }
        return postedSpans;
    }

    /**
     * Charge percentage from BatteryManager on API 21 and above; -1 on older releases or when the
     * service is unavailable.
     */
    public static int getBatteryLevel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) VoiceOverApplication.getContext().getSystemService(Context.BATTERY_SERVICE);
            if (bm != null) {
                return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } else {
                VPLog.getInstance().logDefault(TAG, "BatteryManager NULL");
            }
        } else {
            VPLog.getInstance().logDefault(TAG, "BatteryManager not supported on this SDK");
        }

        return -1;
    }

    /**
     * Returns the package's launch intent, or null for an empty name, a package without a launcher
     * activity, or any exception; a null context falls back to the application.
     */
    public static Intent getIntentToOpenOtherApplication(Context context, String packageName) {
        try {
            if (isTextEmpty(packageName)) {
                return null;
            }

            if (context == null) {
                return VoiceOverApplication.getInstance().getPackageManager()
                        .getLaunchIntentForPackage(packageName);
            }

            return context.getPackageManager().getLaunchIntentForPackage(packageName);
        } catch (Exception ex) {
            Utils.notifyException(ex, "Utils getIntentToOpenOtherApplication Exception: " + ex.toString() + " with message: " + ex.getMessage());

            ex.printStackTrace();
            LogUtils.LOGE(TAG, "Utils getIntentToOpenOtherApplication ex: " + ex.toString() + " | " + ex.getMessage());
        }
        return null;

    }

    /**
     * Default "0.3" unless a config manufacturer name contains Build.MANUFACTURER, ignoring case;
     * the first match returns its value. A config read error is printed and the default kept.
     */
    public static String getTtsVolumeReduction() {
        String ttsVolumeReduction = "0.3";
        try {
            for (Manufacturer mf : getDeviceConfig().getManufacturers()) {
                if (mf.getName().toLowerCase().contains(Build.MANUFACTURER.toLowerCase())) {
                    ttsVolumeReduction = mf.getTtsVolumeReduction();

                    return ttsVolumeReduction;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ttsVolumeReduction;
    }

    /**
     * Voice-call stream while the player's audio mode is MODE_IN_COMMUNICATION, music stream
     * otherwise.
     */
    public static int getStreamType() {
        int audioMode = Player.getAudioMode();
        if (audioMode == AudioManager.MODE_IN_COMMUNICATION) {
            return AudioManager.STREAM_VOICE_CALL;
        } else {
            return AudioManager.STREAM_MUSIC;
        }
    }

    /**
     * Cycles speaker modes: 0 goes to 1, 1 to 2 and 2 back to 1, so 0 is reached only as a
     * starting value; anything else gives -1.
     */
    public static int switchSpeakerMode(int mode) {
        switch (mode) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Only logs the message; the exception object is not used, so callers copy its text into
     * message.
     */
    public static void notifyException(Exception e, String message) {
        VPLog.getInstance().logDefault(TAG, "Exception: " + message);
    }

    /**
     * Case-insensitive check for "ptt" anywhere in the name; null or empty gives false.
     */
    public static boolean isDelkingPttDevice(String deviceName) {
        if (deviceName == null || deviceName.isEmpty()) {
            return false;
        }

        String lowerDeviceName = deviceName.toLowerCase();
        return lowerDeviceName.contains("PTT".toLowerCase());
    }

    /**
     * True on Bluetooth or wired output, otherwise only when the stored speaker mode is 0.
     */
    public static boolean isNeedToRemoveDelayStartRecordingAfterStartSound() {
        int audioOutput = Utils.getAudioOutput();
        if (audioOutput == Utils.AUDIO_OUTPUT_BLUETOOTH ||
                audioOutput == Utils.AUDIO_OUTPUT_WIRED_HEADSET) {
            return true;
        } else {
            return UserDataHelper.getSpeakerMode() == 0;
        }
    }

    /**
     * Log label for a Bluetooth SCO audio state, with the number for unknown values.
     */
    public static String getBluetoothScoStateName(int audioState) {
        switch (audioState) {
            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                return "SCO_AUDIO_STATE_CONNECTED";

            case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                return "SCO_AUDIO_STATE_CONNECTING";

            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                return "SCO_AUDIO_STATE_DISCONNECTED";
            case AudioManager.SCO_AUDIO_STATE_ERROR:
                return "SCO_AUDIO_STATE_ERROR";
            default:
                return "UNKNOWN: " + audioState;
        }
    }

    /**
     * Decodes the file at full size on the caller's thread; if decoding fails the image view keeps
     * its current image.
     */
    public static void showBitmapFromPath(String filePath, ImageView imageView) {
        Bitmap myBitmap = BitmapFactory.decodeFile(filePath);

        if (myBitmap != null) {
            imageView.setImageBitmap(myBitmap);
        }
    }

    /**
     * Null or empty is rejected before the platform email pattern is applied to the whole string.
     */
    public static boolean isValidEmail(String email) {
        if (email == null || email.isEmpty()) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static String createUriStringFromPath(String filePath) {
        if (isTextEmpty(filePath)) {
            return null;
        }
        return "file://" + filePath;
    }

    /**
     * Picks a color from name_colors_update based on the hash of the text, black when text is null.
     */
    public static int getColorForString(Context context, String text) {
        if (text == null) {
            return context.getResources().getColor(R.color.black);
        }
        int hash = text.hashCode();
        TypedArray colors = context.getResources().obtainTypedArray(R.array.name_colors_update);
        // Java's % keeps the sign of the hash, so abs brings the result into 0..length-1: hash -7
        // with 5 colors gives -2 and index 2. An empty color array would make the remainder throw
        // ArithmeticException.
        int index = Math.abs(hash % colors.length());
        int color = colors.getColor(index, context.getResources().getColor(R.color.black));
        // The TypedArray must be recycled after reading so the platform can reuse it.
        colors.recycle();
        return color;
    }

    /**
     * Names shorter than four characters stay unchanged; longer ones are cut to four, lowercased
     * and capitalised, so "CHANNEL" gives "Chan".
     */
    public static String getCustomName(String name) {
        if (name == null) {
            return null;
        }
        if (name.length() < 4) {
            return name;
        }
        String firstFour = name.substring(0, 4).toLowerCase();
        return capitaliseFirstChar(firstFour);
    }

    /**
     * Text must be non-empty, since charAt(0) throws on an empty string.
     */
    public static String capitaliseFirstChar(String text) {
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * False for empty or whitespace-only URLs and for any URL containing generic_avatar.
     */
    public static boolean shouldUseAvatarUrl(String avatarUrl) {
        return !isTextEmptyOrHasOnlySpaceCharacters(avatarUrl) && !avatarUrl.contains("generic_avatar");
    }

    /**
     * Puts a space between each digit of a number, other text is returned unchanged.
     */
    public static String addSpacesIfIsNumber(String text) {
        // Null or empty input gives an empty string rather than null.
        if (text == null || text.isEmpty()) {
            return "";
        }
        if (!TextUtils.isDigitsOnly(text)) {
            return text;
        }
        int length = text.length();
        if (length == 1) {
            return text;
        }
        // Builds the spaced form, so "123" becomes "1 2 3"; text containing any non-digit was
        // already returned unchanged.
        String spaced = "" + text.charAt(0);
        for (int i = 1; i < length; i++) {
            spaced = spaced + " " + text.charAt(i);
        }
        return spaced;
    }

    /**
     * Inserts a space between adjacent digits so they are spoken one by one.
     */
    public static String prepareStringToSpeak(String text) {
        // Walks from the end so each inserted space lands at the current index and does not shift
        // the characters still to be checked: "ab123" becomes "ab1 2 3", while "a1b2" is
        // unchanged.
        if (text != null && !text.isEmpty()) {
            for (int i = text.length() - 1; i > 0; i--) {
                char current = text.charAt(i);
                char previous = text.charAt(i - 1);
                if (isDigitCharacter(current) && isDigitCharacter(previous)) {
                    text = text.substring(0, i) + " " + text.substring(i);
                }
            }
        }
        return text;
    }

    /**
     * Null data counts as valid because its duration is 0.
     */
    public static boolean isValidAudioData(byte[] encodedData) {
        // at most 90 seconds of audio
        return calcDuration(encodedData) <= 90000L;
    }

    /**
     * Inverse of the 90-second limit in isValidAudioData: frames in 90 seconds times the encoded
     * frame size. The division runs first, so a frame length that does not divide 90000 rounds the
     * frame count down.
     */
    public static long getMaximumFileSizeToDownload() {
        return 90000L / AudioParams.MILLISECOND_PER_FRAME * AudioParams.ENCODER_SIZE;
    }

    /**
     * Reads the content-length of the url with a HEAD request and compares it with the download limit.
     */
    public static boolean isValidFileSizeToDownload(String url) {
        if (isTextEmpty(url)) {
            return false;
        }

        long fileSize;
        HttpURLConnection connection = null;
        try {
            // Runs a blocking HEAD request, so it must be called off the main thread; on the main
            // thread the platform throws and the catch returns false.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
                    new URL(url).openConnection());
            connection.setRequestMethod("HEAD");
            // A missing content-length header passes null to parseLong, which throws and also
            // leads to false.
            fileSize = Long.parseLong(connection.getHeaderField("content-length"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The connection is closed in finally on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }

        long maxFileSize = getMaximumFileSizeToDownload();
        if (fileSize > maxFileSize) {
            LogUtils.LOGI("OOMError", "Url: " + url);
            LogUtils.LOGI("OOMError", "File size: " + fileSize + " bigger than limit " + maxFileSize + ", return false");
            return false;
        }
        return true;
    }

    /**
     * Time of day only, in the default time zone, for example 13:05:07.250.
     */
    public static String formatTimestamp(long timestamp) {
        return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(timestamp));
    }

    /**
     * Parses a time-of-day string back to milliseconds; the date part is the epoch day in the
     * default time zone, so the result is shifted by that zone's offset. Unparseable text gives
     * -1.
     */
    public static long getTimestampFromString(String time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Plays sound 3 from NotificationSoundPlayer together with the error-sending vibration.
     */
    public static void notifyErrorSending() {
        NotificationSoundPlayer.getInstance().playSound(3);
        VibrationHelper.getInstance().vibrateForErrorSending();
    }

    public static void notifyErrorSendingWithToast(Context context, int msg) {
        Utils.notifyErrorSending();
        Utils.showToast(context, msg);

    }

    /**
     * Decomposes the PTT target's composed id; null when it cannot be split into two parts.
     */
    public static int[] getChannelTypeAndIdOfPttTarget() {
        String composedID = VoiceProcessorState.getInstance().getPTTTargetComposedID();
        return decomposeId(composedID);
    }

    /**
     * Converts the two parts from CurrentChannelManager to ints in the order returned; null for
     * empty input or any other part count. A non-numeric part throws NumberFormatException.
     */
    public static int[] decomposeId(String composedId) {
        if (composedId != null && composedId.length() > 0) {
            String[] split = CurrentChannelManager.INSTANCE.getChannelTypeAndIdFromComposedID(composedId);
            if (split.length == 2) {
                int[] pd = {Integer.parseInt(split[0]), Integer.parseInt(split[1])};
                return pd;
            }
        }
        return null;
    }

    /**
     * Looks for a fixed class name in the current call stack and shows a toast with the result in
     * both cases.
     */
    public static boolean isXposedActive() {

        for (StackTraceElement ste : new Throwable().getStackTrace()) {
            String className = ste.getClassName();
            if (className != null && className.contains("de.robv.android.xposed.XposedBridge")) {
                Utils.showToast(VoiceOverApplication.getContext(), "This is an Xposed device");
                return true;
            }
        }
        Utils.showToast(VoiceOverApplication.getContext(), "This is NOT an Xposed device");
        return false;
    }


    public static void showBluetoothDeviceTypeForDebugging(Context context) {
    }

    public static void showDebugToast(Context context, String text) {
    }

    /**
     * Reports only whether any Bluetooth device is connected; -1 from getConnectedBT means none.
     */
    public static String getBluetoothDeviceTypeString() {
        int connectedBT = VoiceOverApplication.getInstance().getConnectedBT();
        if (connectedBT == -1) {
            return "Bluetooth is not connected";
        }
        return "Normal Bluetooth Device";
    }

    /**
     * Logs at most 200 bytes as signed decimal values separated by spaces.
     */
    public static void logFirst200Bytes(byte[] bytes, String text) {
        String printByte = "";
        for (int i = 0; i < Math.min(bytes.length, 200); i++) {
            printByte = printByte + bytes[i] + " ";
        }
        VPLog.getInstance().logDefault(TAG, text + " " + printByte);
    }

    /**
     * Quick press means less than 600 ms between the last press and release timestamps recorded by
     * VpCustomIntentReceiver.
     */
    public static boolean isPttQuickPress() {
        long delta = VpCustomIntentReceiver.pttReleaseTimestamp - VpCustomIntentReceiver.pttPressTimestamp;
        return ((delta) < 600);
    }

    /**
     * True within one minute of the stored login timestamp.
     */
    public static boolean justLogin() {
        long loginTime = UserDataHelper.getUserLoginTimestamp();
        return (System.currentTimeMillis() - loginTime) < 60 * 1000;
    }

    /**
     * Only when the low-data resource flag is set: logs bytes sent and received by this app's UID
     * and the device-wide totals since boot, tagged with reason.
     */
    public static void logTotalBytesSinceBoot(String reason) {
        if (VoiceOverApplication.getBooleanResource(R.bool.is_for_lowdata) == false) {
            // LOW-data is turned off.
            return;
        }

        VPLog.getInstance().logDefault(TAG,
                "DataCounter since boot. Tx: " + TrafficStats.getUidTxBytes(android.os.Process.myUid()) + " bytes. " +
                        "Rx: " + TrafficStats.getUidRxBytes(android.os.Process.myUid()) + " bytes. " +
                        "GTx: " + TrafficStats.getTotalTxBytes() + " bytes. " +
                        "GRx:" + TrafficStats.getTotalRxBytes() + " bytes. " +
                        "flag: " + reason);
    }

    /**
     * Prefixes the current time on a 12-hour clock with an underscore before the milliseconds, for
     * example 01:05:07_250.
     */
    public static String getFormattedLogString(String str) {
        return (new SimpleDateFormat("hh:mm:ss_SSS")).format(new Date()) + " " + str;
    }

    /**
     * Checks a fixed keyword in either the model or the manufacturer name, ignoring case.
     */
    public static boolean isInricoDevice() {
        return Build.MODEL.toLowerCase().contains("inrico") ||
                Build.MANUFACTURER.toLowerCase().contains("inrico");
    }

    /**
     * Presence check through getPackageInfo; NameNotFoundException means the package is not
     * installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            // means package existed
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when either of the two fixed package names is installed.
     */
    public static boolean isFastTalkieInstalled(Context context) {
        String pkg1 = "com.zenretro.fasttalkie";
        String pkg2 = "com.zenretro.holdtotalk";
        return (isPackageInstalled(context, pkg1) || isPackageInstalled(context, pkg2));
    }

    /**
     * Uniform in 1000..9999, so the string always has four digits.
     */
    public static String get4DigitRandomNumber() {
        int minNumber = 1000;
        int maxNumber = 9999;

        int random = getRandomNumber(minNumber, maxNumber);
        return String.valueOf(random);
    }

    /**
     * Both bounds are inclusive: nextInt(max + 1 - min) gives 0..max-min, then min is added; for
     * 1000 and 9999 that is nextInt(9000) + 1000.
     */
    public static int getRandomNumber(int minNumberIncluded, int maxNumberIncluded) {
        Random r = new Random();
        int number = r.nextInt(maxNumberIncluded + 1 - minNumberIncluded) + minNumberIncluded;
        return number;
    }

    /**
     * Drops everything from the first ".vp" on, so "team.vp.local" gives "team"; names without it
     * are returned whole and null gives an empty string.
     */
    public static String getCleanChannelName(String channelName) {
        if (channelName == null) {
            return "";
        }

        int endIndex = channelName.contains(".vp") ? channelName.indexOf(".vp") : channelName.length();
        String cleanChannelName = channelName.substring(0, endIndex);
        return cleanChannelName;
    }

    /**
     * Created when the class loads, bound to the main looper, so posts from any thread run on the
     * main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts without delay; the runnable runs on the main thread after messages already queued
     * there.
     */
    public static synchronized void runOnMainThread(Runnable r) {
        mainHandler.post(r);
    }

    public static synchronized void runOnMainThread(Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }

    /**
     * Bound to the default background HandlerThread on the first post; null until then.
     */
    private static Handler handler;
    private static HandlerThread handlerThread;

    /**
     * Starts the single shared "default" thread on first use; synchronized so two concurrent first
     * calls do not start two threads.
     */
    public static synchronized HandlerThread getDefaultHandlerThread() {
        if(handlerThread == null) {
            handlerThread = new HandlerThread("default", Thread.NORM_PRIORITY);
            handlerThread.start();
        }

        return handlerThread;
    }

    /**
     * The thread was already started, so getLooper has a looper to return.
     */
    public static synchronized Looper getDefaultLooper() {
        return getDefaultHandlerThread().getLooper();
    }

    public static synchronized void runOnDefaultBackgroundThread(Runnable r){
        runOnDefaultBackgroundThread(r, 0);
    }

    /**
     * Creates the handler on first post; all work posted here runs serially on the one background
     * thread, ordered by due time.
     */
    public static synchronized void runOnDefaultBackgroundThread(Runnable r, long delay) {
        if(handler == null) {
            handler = new Handler(getDefaultLooper());
        }

        handler.postDelayed(r, delay);
    }

    /**
     * Optional minus sign and one or more ASCII digits; there is no range check, so digits beyond
     * the int range still match. Null input throws.
     */
    public static boolean isInteger(String string) {
        return string.matches("-?\\d+");
    }

    /**
     * No-op before anything has been posted, because the handler is created lazily.
     */
    public static synchronized void removeCallbackOnBackgroundThread(Runnable r) {
        if (handler == null) {
            return;
        }

        handler.removeCallbacks(r);

    }

    /**
     * Current activity if one is tracked, otherwise the application context.
     */
    public static Context getContext() {
        Context context = VoiceOverApplication.getInstance().getCurrentActivity();
        if (context == null) {
            context = VoiceOverApplication.getContext();
        }

        return context;
    }

    /**
     * Opens the conversation screen for the current PTT target without extra extras.
     */
    public static void goToFocusScreen() {
        Context context = getContext();

        int channelId = CurrentChannelManager.INSTANCE.getPttTargetId();
        int channelType = CurrentChannelManager.INSTANCE.getPttTargetChannelType();

        Utils.goToFocusScreen(context, channelId, channelType, null);
    }

    public static void goToFocusScreen(Bundle bundle) {
        Context context = getContext();

        int channelId = CurrentChannelManager.INSTANCE.getPttTargetId();
        int channelType = CurrentChannelManager.INSTANCE.getPttTargetChannelType();

        Utils.goToFocusScreen(context, channelId, channelType, bundle);
    }

    /**
     * Resolves the title, and for private channels the avatar, from the local database; a missing
     * row leaves them empty. Any channel type other than group or private is logged and nothing
     * opens.
     */
    public static void goToFocusScreen(Context context, int channelId, int channelType, Bundle bundle) {

        String title = "";
        String avatarUrl = "";

        if (channelType == ChannelType.Group_type.getType()) {
            DBChannelAdapter dbChannel = new DBChannelAdapter(VoiceOverApplication.getContext());
            Channel ch = dbChannel.getChannelById(channelId);
            if (ch != null) {
                title = ch.getName();
            }
        } else if (channelType == ChannelType.Private_type.getType()) {
            DBUserAdapter dbUserAdapter = new DBUserAdapter(VoiceOverApplication.getContext());
            User user = dbUserAdapter.getUserbyId(channelId);
            if (user != null) {
                title = user.getDisplayName();
                avatarUrl = user.getAvatar_url();
            }
        } else {
            VPLog.getInstance().logDefault(TAG, "Cannot goToFocusScreen. channelType:"
                    + channelType + " channelId:" + channelId);
            return;
        }

        Utils.goToFocusScreen(context, channelId, channelType, title, avatarUrl, bundle);
    }

    /**
     * Broadcasts foreground_service_created, turns the screen on, sets the PTT target and starts
     * MessageActivity in a new task, which a non-activity context requires. Bundle extras are
     * added after the fixed ones, so keys with the same name override them. The PTT target is
     * updated before the activity starts.
     */
    public static void goToFocusScreen(@NotNullable Context context,
                                       int channelId,
                                       int channelType,
                                       String title,
                                       String avatarUrl,
                                       Bundle bundle) {
        context.sendBroadcast(new Intent("foreground_service_created"));

        ScreenHelper.INSTANCE.turnOnScreenOnly();

        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("extra_chat_type", channelType);
        intent.putExtra("extra_id", channelId);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_avatar_url", avatarUrl);
        if (bundle != null && !bundle.isEmpty()) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        CurrentChannelManager.INSTANCE.setPTTTarget(channelType, channelId);

        context.startActivity(intent);
    }

    /**
     * Any exception from startService is dropped, so the caller cannot tell whether the service
     * started.
     */
    public static void safelyStartService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            // No need to handle any exception.
        }
    }

    /**
     * Public when the logged-in user's company, with any .vp suffix removed, is exactly four
     * digits; no user or no company gives false.
     */
    public static boolean isPublicChannel() {
        User user = UserDataHelper.getUser();

        if (user != null && user.getCompany() != null) {
            if (isPublicChannel(user.getCompany())) {
                VPLog.getInstance().logDefault(TAG, "company is public");
                return true;
            }

            VPLog.getInstance().logDefault(TAG, "company is private");
        }

        return false;
    }

    /**
     * String.matches needs the whole string to match, so "1234" and "1234.vp" are public while
     * "a1234" and "12345" are not. Null becomes empty and is not public.
     */
    public static boolean isPublicChannel(String company) {
        String company_ = getCleanChannelName(company);
        return company_.matches("\\d{4}$");
    }

    /**
     * Renders one line of text on a bitmap sized to fit it: the baseline is minus the ascent, and
     * width and height are rounded by adding 0.5 and truncating. With ascent -30 and descent 8 the
     * height is 38. Empty text gives width 0, which createBitmap rejects.
     */
    public static Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Matches device names containing any of four fixed upper-case codes; the match is
     * case-sensitive and a null device or name gives false.
     */
    public static boolean isSeecodeDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }

        String connectedDeviceName = device.getName();

        return (connectedDeviceName != null && !connectedDeviceName.isEmpty()) &&
                (connectedDeviceName.contains("SHM") ||
                        connectedDeviceName.contains("NBT") ||
                        connectedDeviceName.contains("SHP") ||
                        connectedDeviceName.contains("SCP"));
    }

    /**
     * Case-sensitive check for a fixed two-letter code in the device name; a null device or name
     * gives false.
     */
    public static boolean isVoisChatDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }

        String deviceName = device.getName();

        if (deviceName != null && !deviceName.isEmpty()) {
            return deviceName.contains("JY");
        }

        return false;
    }

    /**
     * Case-sensitive check for a fixed two-character code in the device name; a null device or
     * name gives false.
     */
    public static boolean isInricoBluetoothDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }

        String deviceName = device.getName();
        if (deviceName != null && !deviceName.isEmpty()) {
            return deviceName.contains("B0");
        }

        return false;
    }

    /**
     * Supported when any of the three name checks matches.
     */
    public static boolean isSupportedBluetoothDevice(BluetoothDevice device) {
        return (Utils.isSeecodeDevice(device)) ||
                (Utils.isVoisChatDevice(device)) ||
                (Utils.isInricoBluetoothDevice(device));
    }

    /**
     * Deletes page alerts from one user; only when at least one row was removed does it turn off
     * repeated page sound and stop the last alert.
     */
    public static boolean clearPageMessages(int userId) {
        int itemCount = DBRecordAdapter.getInstance().clearAlertMessagesByUserId(userId);
        VPLog.getInstance().logDefault(TAG, "clearPageMessages, userId: " + userId + ", count: " + itemCount);

        if (itemCount <= 0) {
            return false;
        }

        UserDataHelper.setRepeatPageSound(false);

        PageAlertProcessor.getInstance().stopLastAlertMessageIfNeeded();
        return true;
    }

    /**
     * Same as clearPageMessages, applied to the alerts of every user.
     */
    public static boolean clearAllPageMessages() {
        int itemCount = DBRecordAdapter.getInstance().clearAllAlertMessages();
        VPLog.getInstance().logDefault(TAG, "clearAllPageMessages, count: " + itemCount);

        if (itemCount <= 0) {
            return false;
        }

        UserDataHelper.setRepeatPageSound(false);

        PageAlertProcessor.getInstance().stopLastAlertMessageIfNeeded();
        return true;
    }

    /**
     * True only when a keyguard manager exists and reports the keyguard as locked.
     */
    public static boolean isDeviceLocked(Context context) {
        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (myKM == null) {
            return false;
        }
        if (myKM.isKeyguardLocked()) {
            //it is locked
            return true;
        } else {
            //it is not locked
            return false;
        }
    }

    /**
     * Measures each adapter view with unspecified specs and adds the divider height between items:
     * 3 items of 40 px with a 2 px divider give 124. A new view is built for every position, so
     * the cost grows with item count; no adapter gives 0.
     */
    public static int getListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    Math.max(numberOfItems - 1, 0);

            // Return the list height.
            return totalItemsHeight + totalDividersHeight;
        } else {
            return 0;
        }
    }

    /**
     * Only on API 23 to 25: collects device ids from slots 0, 1 and 2, each followed by ";",
     * stopping at the first slot that throws. Older and newer releases return null, as does any
     * failure outside the loop, such as a missing telephony service.
     */
    public static String getDeviceIdentifiers(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return null;
        }

        try {
            StringBuilder deviceIdentifiers = new StringBuilder();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);

            for (int j = 0; j < 3; j++) {
                try {
                    String id = tm.getDeviceId(j);
                    if (id != null) {
                        deviceIdentifiers.append(id);
                        deviceIdentifiers.append(";");
                    }
                } catch (Exception e) {
                    // it probably means j >= number of slots (2)
                    return deviceIdentifiers.toString();
                }
            }

            return deviceIdentifiers.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * API 31 and above require an explicit mutability flag on PendingIntents, so immutable is
     * added there; older releases use only update-current.
     */
    public static int getPendingIntentFlag() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and above
            return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }

        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * UTC, US locale and a literal Z, so the output does not depend on the device's zone or
     * language.
     */
    public static String getISODate(Date date) {
        SimpleDateFormat res = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        res.setTimeZone(TimeZone.getTimeZone("UTC"));
        return res.format(date);
    }

    /**
     * Parses the layout getISODate writes; any other layout throws ParseException.
     */
    public static Date getDateFromISODate(String iso) throws ParseException {
        SimpleDateFormat res = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        res.setTimeZone(TimeZone.getTimeZone("UTC"));
        return res.parse(iso);
    }

    /**
     *
     * @param context is needed.
     */
    public static void startVoicepingService(Context context) {
        // An already running service is left alone. With overlay permission, or below API 29, a
        // broadcast goes out and FavoriteActivity is launched headless when the UI is hidden, or
        // SplashActivity otherwise, both marked as coming from boot. Without that permission on
        // API 29 and above the service is started directly with start_foreground false.
        if (VoicePingServices.Companion.isRunning()) {
            VPLog.getInstance().logDefault(TAG, "Restart Service not done: Already run.");
            return;
        } else if (JitCallPermissionUtil.INSTANCE.isOverlaySystemAllowed(context) ||
                Build.VERSION.SDK_INT < 29) {
            context.sendBroadcast(new Intent("foreground_service_created"));

            if (UserDataHelper.isUiHidden()) {
                Intent intent = new Intent(context, FavoriteActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_is_from_boot", true);
                intent.putExtra("headless", true);
                VoiceOverApplication.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(context, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_is_from_boot", true);
                VoiceOverApplication.getContext().startActivity(intent);
            }
        } else {
            // Overlay permission missing on Android 10+: start the service without foreground.
            VPLog.getInstance().logDefault(TAG, "NOT FOREGROUND SERVICE. Overlay permission is not granted.");

            Intent intent = new Intent(context, VoicePingServices.class);
            intent.putExtra("start_foreground", false);
            try {
                context.startService(intent);
            } catch (Throwable e) {
                VPLog.getInstance().logDefault(TAG, "Failed to start VoicePingServices. Error: " + e.getMessage());
            }
        }
    }

    /**
     * Resets the incoming tone preference to the integer resource default.
     */
    public static void setDefaultIncomingSound() {
        UserDataHelper.setIncomingSound(VoiceOverApplication.getIntegerResource(R.integer.default_incoming_message_tone));
    }

    /**
     * Returns the decoded payload JSON of a token after logging header and payload. Only the first
     * two dot-separated segments are decoded; a token with fewer than two segments throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeJWT(String jwt) throws Exception {
        String[] jwtParts = jwt.split("\\."); // Split the token by '.'

        String header = Utils.getJson(jwtParts[0]);
        String payload = Utils.getJson(jwtParts[1]);

        Log.d("JWT_DECODED", "Header: " + header); // Print header
        Log.d("JWT_DECODED", "Body: " + payload);  // Print payload

        return payload;
    }

    /**
     * The URL_SAFE flag decodes the - and _ alphabet used by token segments before the bytes are
     * read as UTF-8.
     */
    private static String getJson(String base64) throws UnsupportedEncodingException {
        byte[] decodedBytes = android.util.Base64.decode(base64, android.util.Base64.URL_SAFE);
        return new String(decodedBytes, "UTF-8");
    }

    /**
     * Year in the default time zone and calendar.
     */
    public static int getYear(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        int year = cal.get(Calendar.YEAR);
        return year;
    }

    /**
     * Fixed number returned rather than read from the package info.
     */
    public static int getVersionCode() {
        return 10614;
    }

    /**
     * Puts every favorite whose state is not idle back to state 0 and writes it to the database,
     * logging each update result.
     */
    public static void resetFavoriteModelState(Context context) {
        DBFavoriteAdapter dbFav = new DBFavoriteAdapter(context);
        List<FavoriteModel> listNotIdle = dbFav.getListOfNotIdleModel();
        if (listNotIdle != null && !listNotIdle.isEmpty()) {
            LogUtils.LOGI("LoadingForeverBug", "SplashActivity resetFavoriteModelState list not idle size: " + listNotIdle.size());
            // change the state to idle and update the model in DB
            for (FavoriteModel model : listNotIdle) {
                model.setCurrentFavoriteState(0);
                long updateRet = dbFav.updateRecord(model);
                LogUtils.LOGI("LoadingForeverBug", "SplashActivity resetFavoriteModelState updated: " + updateRet);
            }
        } else {
            String msg = "SplashActivity resetFavoriteModelState list not idle size: null or empty";
            LogUtils.LOGI("LoadingForeverBug", msg);
        }
    }

    /**
     * Always false.
     */
    public static boolean isDeviceNeedToHideAudioSourceDropdownList() {
        return false;
    }

}
