package com.garderio.voiceping.helper;

import android.util.Log;

/**
 * Logcat shortcuts. Tags longer than Logcat's 23-character limit are cut, and a null message is
 * logged as "null".
 */
public class LogUtils {
    private static final String LOG_PREFIX = "vp_";
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    public static String makeLogTag(Class<?> cls) {
        return tag(LOG_PREFIX + cls.getSimpleName());
    }

    public static void LOGD(String tag, String message) {
        Log.d(tag(tag), String.valueOf(message));
    }

    public static void LOGI(String tag, String message) {
        Log.i(tag(tag), String.valueOf(message));
    }

    public static void LOGV(String tag, String message) {
        Log.v(tag(tag), String.valueOf(message));
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag(tag), String.valueOf(message));
    }

    private static String tag(String tag) {
        if (tag == null) {
            return LOG_PREFIX;
        }
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }
}
