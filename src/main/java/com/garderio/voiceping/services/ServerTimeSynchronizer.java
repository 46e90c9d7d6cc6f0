/*
 * Measures how far the local clock is from the router server's clock and stores that offset for
 * later reads. start() moves the work to a background thread. There,
 * updateLocalTimeDiffWithServer() connects to the router host over HTTP and reads the reply's Date
 * header. On a fast 200 reply it saves server time minus local time through UserDataHelper and
 * posts a DeviceTimeSyncEvent. getServerTimeDiff() and isTooFar() read back the last value saved.
 */
package com.garderio.voiceping.services;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.event.DeviceTimeSyncEvent;
import com.garderio.voiceping.helper.UserDataHelper;

import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class ServerTimeSynchronizer {

    private static final String TAG = ServerTimeSynchronizer.class.getSimpleName();

    private static final int JOB_ID = 2;
    public static final String SERVER_LOCAL_TIME_DIFF = "SERVER_LOCAL_TIME_DIFF";

    /**
     * This is 120000 ms, the limit isTooFar() compares the offset's magnitude against.
     */
    private static final long MAX_DIFF = 2 * 60 * 1000;  // maximum 2 minute difference


    public static void start() {
        Utils.runOnDefaultBackgroundThread(new Runnable() {
            @Override
            public void run() {
                updateLocalTimeDiffWithServer();
            }
        });
    }

    /**
     * Because the method is static synchronized, overlapping background runs take the class lock
     * and sync one after another.
     */
    private synchronized static void updateLocalTimeDiffWithServer() {
        if (!VoiceOverApplication.getBooleanResource(R.bool.enable_server_time_check)) {
            VPLog.getInstance().logDefault(TAG, "This variant disables server time check");
            return;
        }

        HttpURLConnection conn = null;
        try {
            String routerAddress = getRouterAddress();
            // The websocket router address is mapped to its HTTP or HTTPS form so that a plain
            // HTTP request reaches the same host.
            String baseUrl = routerAddress.replace("wss://", "https://");
            baseUrl = baseUrl.replace("ws://", "http://");
            URL url = new URL(baseUrl);
            long beforeRequestTime = System.currentTimeMillis();
            String domain = url.getHost();

            VPLog.getInstance().logDefault(TAG, "DataUsage: Sync with server: " + domain);

            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setConnectTimeout(1000);
            conn.connect();

            // A connect step taking a second or more is discarded, since that network delay would
            // be folded into the measured offset.
            if ((System.currentTimeMillis() - beforeRequestTime) < 1000) {
                // A positive value means the server is ahead: a Date of 12:00:05 read at local
                // 12:00:00 gives +5000 ms. The header only has one-second resolution.
                long diffMs = conn.getDate() - System.currentTimeMillis();
                if (conn.getResponseCode() == 200) {
                    UserDataHelper.setServerTimeSyncValue(diffMs);
                    // The event is posted after the new offset is stored, so isTooFar() here
                    // already sees it.
                    EventBus.getDefault().post( (new DeviceTimeSyncEvent(isTooFar())));
                    VPLog.getInstance().logDefault(TAG, "Adjusting time diff to: " + diffMs + " ms. Router: " + domain);
                }
                else {
                    VPLog.getInstance().logDefault(TAG, "Adjusting time ignored. Code:" + conn.getResponseCode() + " diff:" + diffMs + " ms");
                }
            }
            else {
                VPLog.getInstance().logDefault(TAG, "Requesting time from ("+ domain + ") takes more than 1 second. " +
                        "Will retry on next connect event");
            }

        }
        catch (Exception e) {
            VPLog.getInstance().logDefault(TAG, "Error retrieving date: " + e.getMessage());
        }
        finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String getRouterAddress() {
        return VoiceOverApplication.sLoginCredentialHelper.getRouter();
    }

    public static long getServerTimeDiff(){
        // in ms
        return UserDataHelper.getServerTimeSyncValue();
    }

    /**
     * For example, an offset of -150000 ms has a magnitude above 120000 and returns true, while
     * exactly 120000 returns false.
     */
    public static boolean isTooFar(){
        return (Math.abs(getServerTimeDiff()) > MAX_DIFF);
    }


}
