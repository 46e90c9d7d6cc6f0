package com.garderio.voiceping.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garderio.voiceping.VoiceOverApplication;

public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when the active network is connected (or connecting is finished), whatever its type.
     */
    public static boolean isInternetConnected() {
        ConnectivityManager manager = (ConnectivityManager) VoiceOverApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The name of a ConnectivityManager.TYPE_* value, null for an unknown type.
     */
    public static String getNetworkTypeString(int connectivityType) {
        switch (connectivityType) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_BLUETOOTH:
                return "BLUETOOTH";
            case ConnectivityManager.TYPE_VPN:
                return "VPN";
            case ConnectivityManager.TYPE_WIMAX:
                return "WIMAX";
            default:
                return null;
        }
    }
}
