/*
 * Holds the app-wide constants: the package names of related apps, the FileProvider authority,
 * login request parameters, request codes, key codes, intervals in milliseconds, intent extra keys
 * and speaker modes. Two static helpers build the forgot-password address and name a speaker mode.
 * MAX_DURATION_IN_MILLIS is read from preferences when the class is first initialized.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.helper.UserDataHelper;

public class Constants {

  public final static String VPCALL_PACKAGE_NAME = "com.zenretro.vpcall"; //3rd party app
  public final static String TAP_TO_TALK_APP_PACKAGE_NAME = "com.github.fkloft.taptotalk";
  /**
   * The same value as this app's own package.
   */
  public final static String VOICEPING_APP_PACKAGE_NAME = "com.garderio.voiceping"; //VP app

  /**
   * CameraActivity passes this as the authority to FileProvider.getUriForFile.
   */
  public static final String FILE_PROVIDER = "com.garderio.voiceping.fileprovider";

  /**
   * Positions 0 to 3 hold the primary background, secondary background, main text and secondary
   * text attributes, in that order.
   */
  public static final int[] customAttrs = new int[]{
    R.attr.bgColorPrimary, R.attr.bgColorSecondary, R.attr.mainTextColor, R.attr.mainTextColorSecondary
  };

  /**
   * "password" is the standard OAuth 2 grant type for logging in with a user name and password.
   */
  public static final String GRANT_TYPE = "password";
  public static final String CLIENT_ID = "YOUR_CLIENT_ID";
  public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
  /**
   * Ends in a space, so prefix plus token abc gives "Bearer abc".
   */
  public static final String TOKEN_PREFIX = "Bearer ";

  /**
   * Reads the dashboard base at each call, so with base B it returns B + "/forgotpwd".
   * VoiceOverApplication.sLoginCredentialHelper must already be set.
   */
  public static String getUrlForgotPassword() {
    return VoiceOverApplication.sLoginCredentialHelper.getDashboard() + "/forgotpwd";
  }

  public static final String DEFAULT_SERVER_NAME = "singapore";
  public static final int DEFAULT_SERVER_ID = 7;

  public static final String M4A_FORMAT = "audio/mp4";
  public static final String TEXT_FORMAT = "text/plain";
  public static final int KEYCODE_PTT_ZEBRA = 291;
  /**
   * -1 marks that no key is assigned.
   */
  public static final int KEYCODE_NOT_ASSIGNED = -1;
  public static final int KEYCODE_BACKBUTTON_HARDKEY = 4;
  public static final int KEYCODE_SPACE = 32;
  public static final int KEYCODE_TAB = 61;
  public static final int KEYCODE_GRAVE_ACCENT = 68;
  public static final int CONNECTION_CHECK_RECEIVER_RC = 1001;
  public static final int DEFAULT_CHANNEL_RECEIVER_RC = 1002;
  public static final int PAGING_RECEIVER_RC = 1004;
  public static final int TEST_EVENT_RECEIVER_RC = 1005;
  public static final int UNREAD_MESSAGE_NOTIFICATION_RECEIVER_RC = 1006;
  public static final int WS_CONNECT_TIMEOUT_RC = 1007;
  /**
   * The intervals from here on are in milliseconds unless the name says otherwise.
   */
  public static final int CONNECTION_TEST_DELAY = 5000;    //5s
  public static final String VPCALL = "vpcall";
  public static final int NOTIFICATION_ID = 10;
  public static final int NOTIFICATION_LOGOUT = 11;
  public static final int UNSPECIFIED_COLOR = 0;
  public static final String BLUETOOTH_DEVICE_DELKING_PTT_NAME_CHECK = "PTT";
  public static final int BLUETOOTH_DEVICE_NOT_CONNECTED = -1;
  public static final int BLUETOOTH_DEVICE_BT_D650 = 1;
  public static final int BLUETOOTH_DEVICE_OTHER = 2;
  public static final int BLUETOOTH_SCO_FAILED_LIMIT = 1;
  public static final int MAX_CHAR_COUNT_CUSTOM_NAME = 4;
  public static final int UNAUTHORIZED_REQUEST = 401;
  public static final int DELETE_ALL = -1;

  public static final int LIMIT_KEEP_ALIVE_MESSAGE_COUNT = 1000;
  public static final String PRIMITIVE_SPLIT_CHARACTER = "QAZWSXCEDCRFVTGBYHNUJMIKOPL";

  public static final long SPAM_ACK_START_PREVENTION_INTERVAL = 300;
  public static final long QUICK_PRESS_INTERVAL = 600;

  public static final long DELAY_START_RECORDING_AFTER_PLAYING_START_SOUND_IN_MILLIS = 800;

  public static final long FORCE_SCREEN_ON_INTERVAL_IN_MILIS = 60000;
  /**
   * 5 * 60 * 1000 = 300000; ONE_MIN below is 60000.
   */
  public static final long FIVE_MINUTES = 5 * 60 * 1000;
  public static final long ONE_MIN = 60 * 1000;
  public static final long LAST_TIMESTAMP_INTERVAL = 600000;    //10 * 60 * 1000
  public static final String PHUTAG = "devTag";
  public static final int RECENT_MESSAGE_TIME_IN_MILLIS = 120000;    //2m*60s*1000ms
  public static final long MIN_AUDIO_MESSAGE_DURATION_IN_MILLIS = 300;
  /**
   * 15 * 60 * 1000 = 900000, fifteen minutes.
   */
  public static final long UPDATE_CONTACT_LIST_INTERVAL_IN_MILLIS = 15 * 60 * 1000;
  /**
   * Not a compile-time constant: it is read from preferences once, when Constants is first loaded.
   * A preference changed later does not show up here until the process restarts.
   */
  public static final long MAX_DURATION_IN_MILLIS = UserDataHelper.getPrefMaxRecordDuration();
  public static final long RESENDING_IGNORE_THRESHOLD_MILLI = 120000;    //2m
  public static final long RECENT_OUTGOING_INCOMING_THRESHOLD_MILLIS = 2 * 60 * 1000;    //2m
  public static final long JUST_NOW_THRESHOLD_IN_MILLIS = 60 * 1000;  //  1m
  public static final String EXTRA_ID = "extra_id";
  public static final String EXTRA_CHAT_TYPE = "extra_chat_type";
  public static final String EXTRA_TITLE = "extra_title";
  public static final String EXTRA_AVATAR_URL = "extra_avatar_url";
  public static final String EXTRA_IS_NON_COMPANY_USER_PROFILE = "extra_is_non_company_profile";
  public static final String EXTRA_NON_COMPANY_USER_DATA = "extra_non_company_user_data";
  public static final String EXTRA_RECONNECT = "extra_reconnect";
  public static final String EXTRA_FORCE_FOREGROUND = "extra_force_foreground";

  /**
   * The L suffix makes the product a long; 29 * 86400 * 1000 would not fit in an int, whose
   * maximum is 2147483647.
   */
  public static final long AUTO_DELETED_MESSAGE_ON_SERVER_INTERVAL = 29L * 86400 * 1000;    //2505600000

  public static final int LIMIT_NUMBER_DELETED_MESSAGE_EACH_OPERATION = 10;
  /**
   * 86400 * 1000 = 86400000, which fits in an int.
   */
  public static final int THIRD_PARTY_APP_UPDATE_INTERVAL = 86400 * 1000;    //ONE_DAY;
  public static final String DEFAULT_CHANNEL_EVENT = "default_channel_event";
  public static final long MAX_AUDIO_FILE_DURATION_TO_DOWNLOAD_IN_MILLIS = 90000;
  public static final String ALERT_STRING = "*";

  public static final int AUTO_PLAY_OFFLINE_MESSAGE_TIME_CONDITION_IN_MILLIS = 70000;

  public static final String UNSENT_STRING = "!";

  public static final int RESPONSE_SEARCH_USER_SUCCESSFUL = 1;
  public static final int RESPONSE_SEARCH_USER_UNSUCCESSFUL = 0;

  public static final int WAITING_FOR_ACK_TIMEOUT_IN_MILLIS = 4000;
  public static final long WEBSOCKET_CONNECT_TIMEOUT_IN_MILLIS = 30000;        // see also WebSocketConnection.ACTION_WEB_SOCKET_CONNECT_TIMEOUT
  public static final String ACTION_WEB_SOCKET_CONNECT_TIMEOUT = "com.garderio.voiceping.vp.connection.WebSocketConnection.ACTION_WEB_SOCKET_CONNECT_TIMEOUT";
  public static final String COMPANY_GENERATED_POSTFIX = ".vp";

  /**
   * SPEAKER_MODE_DEFAULT and SPEAKER_MODE_LOUD_SPEAKER_MID are both 1, so
   * getSpeakerModeName(SPEAKER_MODE_DEFAULT) returns "SPEAKER_MODE_LOUD_SPEAKER_MID".
   */
  public static final int SPEAKER_MODE_EAR_SPEAKER = 0;
  public static final int SPEAKER_MODE_DEFAULT = 1;
  public static final int SPEAKER_MODE_LOUD_SPEAKER_MID = 1;
  public static final int SPEAKER_MODE_LOUD_SPEAKER_MAX = 2;

  public static final long SOS_PROCESS_INTERVAL = 1 * 60 * 1000;
  public static final long SOS_WAIT_INTERVAL = 15 * 1000;
  /**
   * -99 marks that no reconnection should be made.
   */
  public static final int NO_RECONNECTION = -99;
  public static final int ONE_SECOND = 1000;

  public static final int MAX_RECONNECTION_TRY = 3;

  public static final long DUPLICATE_LOGIN_THRESHHOLD = 60 * 1000;
  /**
   * 300 * 1000 = 300000, the same five minutes as FIVE_MINUTES.
   */
  public static final long MAX_DURATION_TO_TRY_RECONNECT_IN_MILLIS = 300 * 1000;
  public static final long ONE_HOUR = 3600 * 1000;

  /**
   * Only 0, 1 and 2 have names. Any other mode, such as 5, gives "UNKNOWN: 5".
   */
  public static String getSpeakerModeName(int mode) {
    switch (mode) {
      case 0:
        return "SPEAKER_MODE_EAR_SPEAKER";
      case 1:
        return "SPEAKER_MODE_LOUD_SPEAKER_MID";
      case 2:
        return "SPEAKER_MODE_LOUD_SPEAKER_MAX";
      default:
        return "UNKNOWN: " + mode;
    }
  }

}
