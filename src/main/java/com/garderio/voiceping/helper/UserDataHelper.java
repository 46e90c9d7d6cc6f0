/*
 * Stores the app's per-device settings, session data and runtime flags in Android
 * SharedPreferences, with one static getter/setter pair for each key. Almost every accessor goes
 * through a small set of private typed helpers that read or write the main preferences file and
 * commit with apply(). A second file holds per-user status values keyed by user id. Getters supply
 * a default when a key is absent, often read from app resources, so a stored value overrides that
 * default until the key is removed. The logged-in user is cached in a static field next to its
 * stored JSON copy, and setSyncPreference lets key/type/value triples overwrite or reset any key
 * in the main file.
 */
package com.garderio.voiceping.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.audio.AudioParams;
import com.garderio.voiceping.audio.AudioUtils;
import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.locationtracking.LocationServerType;
import com.garderio.voiceping.locationtracking.MapProviderType;
import com.garderio.voiceping.model.BluetoothType;
import com.garderio.voiceping.model.ConnStatus;
import com.garderio.voiceping.model.Status;
import com.garderio.voiceping.model.User;
import com.garderio.voiceping.network.JSONParser;
import com.garderio.voiceping.vp.constant.AudioSourceData;

import java.io.IOException;

/**
 * All members are static and share the two preference files and the cached user, so there is no
 * per-instance state and every caller in the process sees the same values.
 */
public class UserDataHelper {
    private final static String TAG = UserDataHelper.class.getSimpleName();
    /**
     * Name of the main preferences file, which every private put/get helper, clearAll and
     * clearUserAndToken work on. Changing this string would leave all previously stored settings
     * in a file the code no longer opens.
     */
    private static final String PREFS_NAME = "myPrefsFile";
    /**
     * Separate file used only by setStatus and getStatus. clearAll clears just the main file, so a
     * status saved here for a user id survives a full clear.
     */
    private static final String PREFS_USER_STATUS_NAME = "myUserStatusPrefsFile";
    /**
     * Opened once while the class initialises, through VoiceOverApplication.getInstance(), so the
     * first access to any member of this class depends on that call returning a usable
     * application. The field is public, so other code can read and edit the same keys directly,
     * bypassing the typed accessors and their defaults.
     */
    public static final SharedPreferences sharedPreferences = VoiceOverApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    /**
     * Package-private and also opened at class load. It is not final, so reassigning it would
     * redirect only the two status accessors.
     */
    static SharedPreferences sharedPreferences_UserStatus = VoiceOverApplication.getInstance().getSharedPreferences(PREFS_USER_STATUS_NAME, Context.MODE_PRIVATE);
    /**
     * Holds the int id written by saveUser and read by getUserId; the full user JSON goes under
     * PREF_KEY_COMPLETE_USER_JSON.
     */
    private static final String PREF_KEY_USER_ID = "user";
    private static final String PREF_KEY_COMPLETE_USER_JSON = "userId";
    /**
     * In-memory copy of the user last passed to saveUser. getUser returns it without touching
     * storage, setStatus and getStatus prefer its id over the stored one, and clearUserAndToken
     * and clearAll reset it to null. It starts as null in each new process, and getUser does not
     * fill it from storage.
     */
    static User user;
    private static final String PREF_KEY_STATUS = "userStatus";
    private static final String PREF_KEY_CONNECTION_STATUS = "connStatus";
    private static final String PREF_KEY_DEBUG_LOCAL = "debug_local";
    private static final String PREF_KEY_LOCAL_IP = "local_ip";
    private static final String PREF_KEY_MAP_HARDWARE_PTT = "hardware_ptt";
    private static final String PREF_KEY_MAP_HARDWARE_NEXT_CHANNEL = "hardware_next_channel";
    private static final String PREF_KEY_AVATAR_URL = "avatarUrl";
    private static final String PREF_KEY_TOTAL_PING = "totalPing";
    private static final String PREF_KEY_TOTAL_PONG = "totalPong";
    private static final String PREF_KEY_TOTAL_SEND = "totalSend";
    private static final String PREF_KEY_TOTAL_SENT = "totalSent";
    private static final String PREF_KEY_TOTAL_FAIL_ACK_START = "failACKSTART";
    private static final String PREF_KEY_TOTAL_FAIL_ACK_END = "failACKEND";
    private static final String PREF_KEY_IS_STARTED_TEST = "isStartedTest";
    private static final String PREF_KEY_USER_TEST_DURATION = "testDuration";
    private static final String PREF_KEY_RECORD_DURATION = "recordDuration";
    private static final String PREF_KEY_RECORD_INTERVAL = "recordInterval";
    private static final String PREF_KEY_USER_TARGET = "targetUser";
    private static final String PREF_KEY_USER_COMPANY = "userCompany";
    private static final String PREF_KEY_PREVIOUS_THEME = "currentTheme";
    private static final String PREF_KEY_SHOULD_CHANGE_THEME = "shouldChangeTheme";
    /**
     * Placed both before and after a color file name to build per-name color keys in getColor and
     * setColor. Because it contains characters none of the plain keys here use, a color key cannot
     * equal any of them.
     */
    private static final String PREF_KEY_COLOR = "colorPref~!@#$%^&_*";
    private static final String PREF_KEY_SPEAKER_MODE = "speakerMode";
    private static final String PREF_KEY_TOKEN = "token";
    private static final String PREF_KEY_USE_DARK_MODE = "useDarkMode";
    private static final String PREF_BOOST_VOLUME = "boostVolume";
    private static final String PREF_BOOST_VOLUME_VALUE = "boostVolume_value";
    private static final String PREF_BLUETOOTH_PRIORITY = "bluetoothPriority";
    private static final String PREF_BOOST_VOLUME_RECORD = "boostVolumeRecord";
    private static final String PREF_BOOST_VOLUME_RECORD_VALUE = "boostVolumeRecord_value";
    private static final String PREF_KEY_STOP_RECORDING_SOUND = "stopRecordingSound";
    private static final String PREF_KEY_START_RECORDING_SOUND = "startRecordingSound";
    private static final String PREF_NEED_TO_BOOST_HEADSETS_RECORD_VOLUME = "needToBoostBluetoothRecordVolume";
    private static final String PREF_KEY_BOOST_HEADSETS_RECORD_VOLUME_VALUE = "boostBluetoothRecordVolumeValue";
    private static final String PREF_KEY_INCOMING_SOUND = "incomingSound";
    private static final String PREF_IS_FIRST_LOGIN = "isFirstLogin";
    private static final String PREF_IS_FROM_JOIN_CHANNEL = "isFromJoinChannel";
    private static final String PREF_USE_AGC = "useAGC";
    private static final String PREF_USE_NOISE_SUPPRESSOR = "useNoiseSuppressor";
    private static final String PREF_USE_ACE = "useACE";
    private static final String PREF_CURRENT_AUDIO_SOURCE_FOR_RECORDING = "currentAudioSourceForRecording";
    private static final String PREF_SEECODE_PAIRED = "seecodePaired";
    private static final String PREF_SEECODE_ID = "seecodeId";
    private static final String PREF_SEECODE_NAME = "seecodeName";
    private static final String PREF_SEECODE_CONNECTION_TYPE = "seecodeConnectionType";
    private static final String PREF_FLIC_NAME = "flicName";
    private static final String PREF_FLIC_PAIRED = "flicPaired";
    private static final String PREF_SEECODE_LAST_UPGRADE_TIME = "seecodeLastUpgradeTime";
    private static final String PREF_SEECODE_UPGRADING_TO_BLE = "seecodeUpgradingToBle";
    private static final String PREF_IS_FIRST_CONNECT_AFTER_LOGGING_IN = "isFirstConnectAfterLoggingIn";
    private static final String PREF_TTS_OPTION = "prefTTSOption";
    private static final String PREF_KEY_PAID_USER = "paidUser";
    private static final String PREF_RECEIVE_MESSAGE_ON_OPTION = "ReceiveMessageOnOption";
    private static final String PREF_KEY_IS_WARN_INCOMING_MESSAGE = "isWarnIncomingMessage";
    private static final String PREF_USE_VOICE_RECOGNITION = "useVoiceRecognition";
    private static final String PREF_USE_BT_BUTTON_TO_PTT = "prefUseBtButtonToPtt";
    private static final String PREF_ENABLE_TONE_ON_CHANNEL_CHANGE = "PREF_ENABLE_TONE_ON_CHANNEL_CHANGE";
    private static final String PREF_SHOW_ACTIVE_USERS_ON_MAP_WITHIN = "PREF_SHOW_ACTIVE_USERS_ON_MAP_WITHIN";
    private static final String PREF_HAS_ONSCREEN_SOS = "has_onscreen_sos";
    private static final String PREF_ENABLE_DOWNLOAD_OFFLINE_MESSAGE = "enable_download_offline_message";
    private static final String PREF_ENABLE_RECORD_VIA_VOICE_FRAGMENT = "enable_record_via_voice_fragment";
    private static final String PREF_ENABLE_ANIMATION = "enable_animation";
    private static final String PREF_ENABLE_TTS = "enable_tts";
    private static final String PREF_ENABLE_EDIT_PROFILE = "enable_edit_profile";
    private static final String PREF_ENABLE_EXIT = "enable_exit";
    private static final String PREF_ENABLE_CAMERA = "enable_camera";
    private static final String PREF_SHOW_SIGN_OUT = "show_sign_out";
    private static final String PREF_ENABLE_TEXT_MESSAGE = "enable_text_message";
    private static final String PREF_ENABLE_TONE_SELECTION = "enable_tone_selection";
    private static final String PREF_SHOW_AND_SYNC_ALL_USER_ON_THE_SAME_COMPANY = "show_and_sync_all_user_on_the_same_company";
    private static final String PREF_ENABLE_IMAGE_MESSAGE = "enable_image_message";
    private static final String PREF_ENABLE_INCOMING_MESSAGE_NOTIFICATION = "enable_incoming_message_notification";
    private static final String PREF_SHOW_AUTO_FORWARD_PICTURE_TO_EMAIL_OPTIONS_ON_SETTINGS = "show_auto_forward_picture_to_email_options_on_settings";
    private static final String PREF_SHOW_BLUETOOTH_PRIORITY_OPTIONS_ON_SETTINGS = "show_bluetooth_priority_options_on_settings";
    private static final String PREF_SHOW_BOOST_RECORDER_PHONE_OPTIONS_ON_SETTINGS = "show_boost_recorder_phone_options_on_settings";
    private static final String PREF_SHOW_BOOST_RECORDER_HEADSET_OPTIONS_ON_SETTINGS = "show_boost_recorder_headset_options_on_settings";
    private static final String PREF_SHOW_HARD_BUTTON_OPTIONS_ON_SETTINGS = "show_hard_button_options_on_settings";
    private static final String PREF_SHOW_THEME_OPTIONS_ON_SETTINGS = "show_theme_options_on_settings";
    private static final String PREF_SHOW_AUDIO_SOURCE_OPTIONS_ON_SETTINGS = "show_audio_source_options_on_settings";
    private static final String PREF_SHOW_TONE_VOLUME_OPTIONS_ON_SETTINGS = "show_tone_volume_options_on_settings";
    private static final String PREF_SHOW_AUTOMATIC_GAIN_CONTROL_OPTIONS_ON_SETTINGS = "show_automatic_gain_control_options_on_settings";
    private static final String PREF_SHOW_NOISE_SUPPRESSION_OPTIONS_ON_SETTINGS = "show_noise_suppression_options_on_settings";
    private static final String PREF_SHOW_ACOUSTIC_ECHO_CANCELER_OPTIONS_ON_SETTINGS = "show_acoustic_echo_canceler_options_on_settings";
    private static final String PREF_SHOW_DEFAULT_SETTINGS_OPTIONS_ON_SETTINGS = "show_default_settings_options_on_settings";
    private static final String PREF_SHOW_QUICK_PRESS_PTT_BUTTON_OPTIONS_ON_SETTINGS = "show_quick_press_ptt_button_options_on_settings";
    private static final String PREF_ENABLE_PASSWORD_CHANGE = "enable_password_change";
    private static final String PREF_AUTO_CLICK_LOGIN_ON_ONBOARDING = "auto_click_login_on_onboarding";
    private static final String PREF_ENABLE_CUSTOM_PTT_KEY  = "enable_custom_ptt_key";
    private static final String PREF_ENABLE_VERBOSE_LOGGING = "enable_verbose_logging";
    private static final String PREF_ENABLE_FAVORITE_SWIPE_ACTION = "enable_favorite_swipe_action";
    private static final String PREF_SAME_PTT_EXPIRATION_TIME = "same_ptt_expiration_time";
    private static final String PREF_MAX_RECORD_DURATION = "max_record_duration";
    private static final String PREF_MAX_RECORD_DURATION_BLUETOOTH = "max_record_duration_bluetooth";
    private static final String PREF_MAX_RECORD_DURATION_WIRED_HEADSET = "max_record_duration_wired_headset";
    private static final String PREF_PAGING_INTERVAL_LIMIT = "paging_interval_limit";
    private static final String PREF_MAX_RECORD_DURATION_SOS = "max_record_duration_sos";
    private static final String PREF_CLEAR_DATA_UPON_BOOT = "clear_data_upon_boot";
    private static final String PREF_NUMBER_OF_PAGE_IN_CONTACT = "number_of_page_in_contact";
    private static final String PREF_FILE_SERVER_ACCESS_KEY = "file_server_access_key";
    private static final String PREF_FILE_SERVER_SECRET = "file_server_secret";
    private static final String PREF_BUCKET = "bucket";
    private static final String PREF_IMAGE_BUCKET = "image_bucket";
    private static final String PREF_ENABLE_PRIVATE_PTT_INITIATION = "enable_private_ptt_initiation";
    private static final String PREF_DELETE_CREATED_FILE_DURING_TAKE_PHOTO = "delete_created_file_during_take_photo";
    private static final String PREF_SHOW_ADD_CONTACT_PLUS_BUTTON_ON_FAVORITE = "show_add_contact_plus_button_on_favorite";
    private static final String PREF_SHOW_HISTORY = "show_history";
    private static final String PREF_APP_IN_BACKGROUND = "appInBackGround";
    private static final String PREF_CHANGE_TO_DEFAULT_CHANNEL_TIME = "change_to_default_channel_time";
    private static final String PREF_MUTE_DISCONNECTION_ALERT = "muteDisconnectAlert";
    private static final String PREF_SEND_READ_MESSAGE_LATER = "sendReadMessageLater";
    private static final String PREF_IS_FIRST_PTT_SENT = "isFirstPttSent";
    private static final String PREF_IS_FIRST_PTT_RECEIVED = "isFirstPttReceived";
    private static final String PREF_IS_UI_HIDDEN = "isUiHidden";
    private static final String PREF_LICENSE_CODE = "licenseCode";

    private static final String ROUTER_KEY = "ROUTER";
    private static final String PREF_KEY_TONE_NOTIFICATION_VOLUME_LEVEL = "toneNotificationVolumeLevel";
    private static final String PREF_KEY_UPDATE_APPLIED_FOR_BADGEPING_RELEASE = "updateAppliedForBadgePingRelease";
    private static final String PREF_KEY_HAS_SHOWN_PUBLIC_CHANNEL_POPUP = "hasShownPublicChannelPopup";
    private static final String PREF_KEY_SENDING_PING_INTERVAL_IN_MILLIS = "sendingPingIntervalInMillis";
    private static final String PREF_KEY_MULTIPLE_PING_TOLERANCE_INTERVAL = "multiplePingToleranceIntervalInMs";

    private static final String PREF_KEY_PRESENCE_URL = "presenceUrl";
    private static final String PREF_KEY_PRESENCE_ENABLED = "presenceEnabled";
    private static final String PREF_KEY_LAST_LOCATION_TIMESTAMP = "lastLocationTimestamp";
    private static final String PREF_KEY_LAST_LOCATION_LATITUDE = "lastLocationLatitude";
    private static final String PREF_KEY_LAST_LOCATION_LONGITUDE = "lastLocationLongitude";
    private static final String PREF_KEY_LAST_LOCATION_ADDRESS = "lastLocationAddress";
    private static final String PREF_KEY_LOCATION_URL = "locationUrl";
    private static final String PREF_KEY_LOCATION_ACTIVE = "locationActive";
    /**
     * Prefix for per-channel "left" flags; getPrefKeyToLeaveChannel appends the channel id, so
     * channel 12 gives the key mutedChannel_12.
     */
    private static final String PREF_KEY_LEFT_CHANNEL_PREFIX = "mutedChannel_";
    /**
     * Prefix for per-channel mute flags, joined with the id in isChannelMuted and setChannelMuted.
     * Channel 12 gives mutedGroup_12, so one id has separate keys for muted and left.
     */
    private static final String PREF_KEY_MUTE_GROUP_PREFIX = "mutedGroup_";
    private static final String PREF_KEY_DEFAULT_CHANNEL = "defaultChannel";
    private static final String PREF_KEY_ALWAYS_USE_PHONE_MIC = "alwaysUsePhoneMic";
    private static final String PREF_START_RECORD_DELAY = "PREF_START_RECORD_DELAY";
    private static final String PREF_KEY_AUTO_FORWARD_PICTURE_HAVE_ASKED_AUTO_FORWARD_BEFORE = "haveAskedAutoForwardBefore";
    private static final String PREF_KEY_AUTO_FORWARD_PICTURE = "autoForwardPicture";
    private static final String PREF_KEY_AUTO_FORWARD_PICTURE_EMAIL_ADDRESS = "autoForwardPictureEmailAddress";
    private static final String PREF_USER_LOCATION_STORAGE = "location_data_storage";
    private static final String PREF_FRAMES_PER_PACKAGE = "framesPerPackage";
    private static final String PREF_PLAYER_TIMEOUT = "playerTimeout";
    private static final String PREF_KEY_ALLOW_GCM_NETWORK_MANAGER = "allowGcmNetworkManager";
    private static final String PREF_KEY_SERVER_ADD = "server_address";
    private static final String PREF_KEY_FINISH_MESSAGE_ACTIVITY = "finishMessageActivity";
    private static final String PREF_KEY_BADGEPING_NOTIFICATION_VOLUME_LEVEL = "badgePingNotificationVolumeLevel";
    private static final String PREF_KEY_MUTE_DURING_PHONE_CALLS = "muteDuringPhoneCalls";
    private static final String PREF_KEY_TEST_DELAY_STOP_SOUND = "testDelayStopSound";
    private static final String PREF_KEY_TEST_DELAY_TTS_VOLUME_PERCENTAGE = "testTtsVolumePercentage";
    private static final String PREF_KEY_UPDATES_APPLIED_FOR_141 = "updateAppliedFor141";
    private static final String PREF_KEY_UPDATES_APPLIED_FOR_147 = "updateAppliedFor147";
    private static final String PREF_KEY_UPDATES_APPLIED_FOR_2_6_4 = "updatesAppliedFor264";
    private static final String PREF_KEY_UNDER_FAILOVER_TEST = "underFailoverTest";
    private static final String PREF_KEY_UPDATES_APPLIED_FOR_2_7_1 = "updatesAppliedFor271";
    private static final String PREF_KEY_LAST_SELF_INFO_UPDATED_TIME = "prefKeyLastSelfInfoUpdatedTime";
    private static final String PREF_LAST_CONTACT_UPDATED_TIME = "lastContactUpdatedTime";
    private static final String PREF_LAST_CHANNEL_UPDATED_TIME = "lastChannelUpdatedTime";
    private static final String PREF_KEY_CLEAR_FAVORITE = "clearFavorite";
    private static final String PREF_KEY_PAGING_TONE = "pagingTone";
    private static final String PREF_KEY_BUTTON_WORKS_WITH_SCREEN_OFF = "buttonWorksWithScreenOff";
    private static final String PREF_KEY_MESSAGE_ACTIVITY_AS_FIRST = "messageActivityAsFirst";

    private static final String RECORD_DELAY_INTERVAL_IN_MS = "record_delay_interval_in_ms";

    //reconnection - poll
    private static final String POLL_SERVICE_LAST_EXECUTED_TIME = "poll_service_last_executed_time";
    private static final String LAST_POLL_TIMESTAMP = "last_poll_timestamp";
    private static final String SHOW_WHOS_TALKING = "show_whos_talking";
    private static final String RESET_BUTTON = "reset_button";
    private static final String POLL_SERVICE_STARTED = "poll_service_started";
    private static final String FROM_RECONNECTION = "from_reconnection";
    private static final String IS_FIRST_CONNECT = "is_first_connect";
    //paging
    private static final String PAGING_START_TIME = "paging_start_time";
    private static final String SHOULD_REPEAT_PAGE_SOUND = "should_repeat_page_sound";
    private static final String PAGING_INTERVAL_IN_SEC = "paging_interval_in_s";
    private static final String PAGING_INTERVAL_POSITION = "paging_interval_position"; // spinner selection
    private static final String RECORD_DELAY_INTERVAL_POSITION = "record_delay_interval_position"; // spinner selection
    private static final String CHECKING_TASK_START_TIME = "checking_task_start_time";
    private static final String CHECKING_TASK_STOP_TIME = "checking_task_stop_time";

    private static final String IS_EXIT_MANUALLY = "is_exit_manually";
    private static final String RECONNECTION_TRY_COUNTER = "RECONNECTION TRY COUNTER";

    private static final String QUICK_PTT_TO_TURN_SCREEN_ON = "quick_ptt_to_turn_screen_on";
    private static final String CONNECTION_DETAIL_TIMESTAMP = "connection_detail_timestamp";
    private static final String IS_ADMIN_ENABLED = "is_admin_enabled";

    private static final String CURRENT_SOS_PAGE_TARGET_ID = "current_sos_page_target_id";
    private static final String CURRENT_SOS_PAGE_TARGET_CHANNEL_TYPE = "current_sos_target_channel_type";
    private static final String PAGING_SENDER_USERNAME = "paging_sender_username";
    private static final String RECEIVED_SOS_TIME = "received_sos_time";
    private static final String PAGE_IS_SENT = "pageIsSent";
    private static final String IN_SOS_MODE = "in_sos_mode";
    private static final String IS_PIC_SUCCESSFULLY_TAKEN = "is_pic_successfully_taken";
    private static final String DEFAULT_SOS_CHANNEL_ID = "default_sos_channel_id";
    private static final String DEFAULT_SOS_CHANNEL_TYPE = "default_sos_channel_type";

    private static final String PREFS_OPEN_PERMISSION_SETTING_FIRST_TIME = "PREFS_OPEN_PERMISSION_SETTING_FIRST_TIME";

    private static final String USER_LOGIN_TIMESTAMP = "user_login_timestamp";
    private static final String PASSWORD_KEY = "password_key";
    private static final String USERNAME_KEY = "username_key";

    private static final String LAST_NETWORK_MODE = "last_network_mode";
    private static final String LAST_FOREGROUND_TIME = "last_foreground_time";
    private static final String PREF_NETWORK_CONNECTION = "prefNetworkConnection";
    private static final String PREF_KEY_GLOBAL_MUTE = "globalMute";

    private static final String LOG_FILE_SIZE_KEY = "log_file_size_key";
    private static final String PREF_ONGOING_PAGE_EXIST = "ongoingPageExists";

    private static final String PREF_FILTERED_FAVORITE_TEXT = "filteredFavoriteText";
    private static final String PREF_CUSTOM_FAKE_PAYLOAD_SIZE = "customFakePayloadSize";
    private static final String PREF_CUSTOM_FAKE_PLAYER_DELAY = "customFakePlayerDelay";
    private static final String HAVE_RECENT_OUTGOING_MESSAGE = "have_recent_outgoing_message";
    private static final String SHOULD_REPEAT_UNREAD_NOTIF_SOUND = "should_repeat_unread_notif_sound";
    private static final String PREF_EXTERNAL_BLUETOOTH_START_RECORD_DELAY = "external_bluetooth_start_record_delay";
    private static final String PREF_LAST_UPDATE_PROMPT_TIMESTAMP = "PREF_LAST_UPDATE_PROMPT_TIMESTAMP";
    private static final String IS_BG_DATA_ON = "is_bg_data_on";
    private static final String IS_BATTERY_OPTIMIZATION_OFF = "is_battery_optimization_off";
    private static final String IS_APP_OPTIMIZED = "is_app_optimized";

    private static final String RECENT_MESSAGE_SESSION = "recent_message_session";

    private static final String FINISH_SYNC_CONTACTS = "finish_sync_contacts";

    private static final String CONNECTION_CLEAN_STATUS = "connection_clean_status";

    private static final String COMPANY_DOMAIN_LIST = "prefs_company_domain_list";
    private static final String IS_TIMER_RUNNING = "is_timer_running";
    private static final String IS_PING_PONG_IN_PROCESS = "is_ping_pong_in_process";
    private static final String FROM_BOOT = "from_boot";

    public final static int SCREEN_ON_WHEN_NEVER = 0;
    public final static int SCREEN_ON_WHEN_CHANNEL_CHANGE = 2;
    public final static int SCREEN_ON_WHEN_INCOMING_MESSAGE = 3;
    private static final String PREF_PTT_ONLY_WHEN_SCREEN_IS_ON = "ptt_only_when_screen_is_on";
    /**
     * Public, unlike most keys here, so code outside this class can name the key that
     * setPTTTargetComposedID and getPTTTargetComposedID use.
     */
    public static final String PREF_PTT_TARGET_COMPOSED_ID = "pttTargetComposedID";
    private static final String PREF_VOICE_VIDEO_CALL_SERVER_URL = "voice_video_call_server_url";
    private static final String PREF_USER_LOCATION_TOKEN = "pref_user_location_token";
    private static final String PREF_UPDATE_LOCATION_PRIORITY = "updateLocationPriority";
    private static final String PREF_UPDATE_LOCATION_MIN_DISTANCE = "updateLocationMinDistance";
    private static final String PREF_UPDATE_LOCATION_INTERVAL = "updateLocationInterval";
    private static final String PREF_MAP_PROVIDER = "location_map_provider";

    private static final String PREF_MAP_OSM_URL = "osm_url";

    /**
     * Public key for the busy-tone flag read by getEnableBusyTone and written by
     * setEnableBusyTone.
     */
    public static final String PREF_ENABLE_BUSY_TONE = "enable_busy_tone";

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private UserDataHelper() {

    }

    //region General pref manipulation methods
    private static void putInt(String key, int value) {
        // Each helper opens its own editor and commits with apply(). That updates the in-memory
        // preferences at once and writes to disk asynchronously, so a getter called right after
        // sees the new value even if the file has not been written yet. Calling several helpers in
        // a row makes separate commits, not one atomic batch.
        sharedPreferences.edit().putInt(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        // Boolean writes follow the same single-key, apply()-committed pattern as putInt.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    private static void putString(String key, String value) {
        // With SharedPreferences, putting a null string acts like removing the key, so a later
        // getString returns the caller's default rather than null.
        sharedPreferences.edit().putString(key, value).apply();
    }

    private static void putFloat(String key, float value) {
        // Floats are stored natively; the boost value getters read them back with getFloat and a
        // default of 17.
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    private static void putLong(String key, long value) {
        // Longs hold timestamps, durations and, through putDouble, the bit patterns of doubles.
        sharedPreferences.edit().putLong(key, value).apply();
    }

    private static void putDouble(String key, double value) {
        // Stores the double as its raw IEEE 754 bit pattern in a long, since SharedPreferences has
        // no double type. The key must be read back through getDouble, because getLong would
        // return the raw bits; 1.5, for example, is stored as 4609434218613702656.
        putLong(key, Double.doubleToRawLongBits(value));
    }

    private static void removePrefKey(String key) {
        // Removing a key makes the typed getters fall back to their defaults again.
        // setChannelMuted, setChannelLeft and setSyncPreference rely on this instead of writing
        // explicit default values.
        sharedPreferences.edit().remove(key).apply();
    }

    //endregion

    //region General pref getter methods
    private static int getInt(String key, int defValue) {
        // The getters return defValue only when the key is absent. If the key exists with another
        // type, SharedPreferences throws ClassCastException, which matters for keys written
        // through setSyncPreference with a type that differs from the one the accessor reads.
        return sharedPreferences.getInt(key, defValue);
    }

    private static boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    private static String getString(String key, String defValue) {
        // String getters in this class mostly pass "" as the default.
        // getAutoForwardPictureEmailAddress and getDefaultChannelComposedId pass null, so their
        // callers can get null back.
        return sharedPreferences.getString(key, defValue);
    }

    private static float getFloat(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    private static long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    private static double getDouble(String key, double defValue) {
        // Reverses putDouble by reading the stored long bits back as a double. The default goes
        // through a numeric cast to long before that reinterpretation, so with the 0 defaults used
        // in this file an absent key yields 0.0.
        return Double.longBitsToDouble(getLong(key, (long) defValue));
    }

    //endregion

    public static void setToken(String token) {
        // The token also marks the login state: isLoggedIn reports true for any non-empty stored
        // token, and clearUserAndToken removes it.
        putString(PREF_KEY_TOKEN, token);
    }

    public static String getToken() {
        // An empty string, not null, comes back when no token is stored, so isLoggedIn can test it
        // with TextUtils.isEmpty.
        return getString(PREF_KEY_TOKEN, "");
    }

    public static void saveUser(User _user) {
        // Writes the id, then the JSON produced by JSONParser.getFormatJson, then updates the
        // static cache, so getUser returns this same object afterwards without parsing. _user must
        // be non-null because getId is called on it first.
        putInt(PREF_KEY_USER_ID, _user.getId());
        putString(PREF_KEY_COMPLETE_USER_JSON, JSONParser.getFormatJson(_user));

        user = _user;
        LogUtils.LOGI("userInfo" , "userDataHelper saveUser after: " + user.toString());
    }

    public static int getUserId() {
        // Returns 0 when no user has been saved. setStatus treats 0 as "no user" and does not
        // write.
        return getInt(PREF_KEY_USER_ID, 0);
    }


    public static User getUser() {
        // Fast path: a user saved in this process comes back as the same object, so a caller that
        // changes it changes what later callers see, until the next saveUser or clear.
        if (user != null) {
            LogUtils.LOGI(TAG, "getUser 1: " + user.toString());
            return user;
        } else {
            // After a process restart the cache is null, so the user is rebuilt from the stored
            // JSON. This path does not put the parsed result in the cache, so each call parses
            // again and returns a new object.
            String userStr = getString(PREF_KEY_COMPLETE_USER_JSON, "");

            if (!TextUtils.isEmpty(userStr)) {
                // The log call parses the JSON once and the return statement parses it again, so
                // each uncached call does two parses and returns an object separate from the one
                // logged.
                LogUtils.LOGI("userInfo", "userDataHelper getUser 3: " + JSONParser.parseFromString(User.class, userStr).toString());
                return JSONParser.parseFromString(User.class, userStr);
            } else {
                LogUtils.LOGI("userInfo", "userDataHelper getUser 2: " + userStr);
                // Null when no JSON is stored, for example before the first saveUser or after
                // clearAll.
                return null;
            }
        }
    }

    public static boolean isLoggedIn() {
        // Depends only on the token, not on the stored user, so after clearUserAndToken this
        // returns false even though the user JSON and id are still stored.
        return !TextUtils.isEmpty(getToken());
    }

    public static void clearUserAndToken(){
        VPLog.getInstance().logDefault(TAG, "logout: clearing user and token");
        // Clears only the cache and the token. PREF_KEY_USER_ID and the user JSON stay, so getUser
        // afterwards rebuilds the previous user from storage and getUserId still returns its id.
        user = null;
        sharedPreferences.edit().remove(PREF_KEY_TOKEN).apply();
    }

    public static void clearAll() {
        user = null;
        // Wipes every key in the main file in one commit, including stored overrides of resource
        // defaults, so all getters return their defaults afterwards. The separate status file is
        // left unchanged.
        sharedPreferences.edit().clear().apply();
    }

    public static void saveCompany(String company) {
        // The company name is a plain string setting; getCompany returns "" until one is saved.
        putString(PREF_KEY_USER_COMPANY, company);
    }

    public static String getCompany() {
        return getString(PREF_KEY_USER_COMPANY, "");
    }

    public static void setStatus(int status) {
        // The id comes from the cached user if there is one, otherwise from storage. With no cache
        // and a stored id of 42, for example, the status is written under userStatus42 in the
        // status file.
        int userId = 0;
        if (user != null)
            userId = user.getId();
        else
            userId = getUserId();
        // Id 0 means no user was ever saved (getUserId's default), so nothing is written and only
        // a debug line is logged.
        if (userId != 0) {
            sharedPreferences_UserStatus.edit().putInt(PREF_KEY_STATUS + userId, status).apply();
            LogUtils.LOGD("UserStatus", "setStatus success. User ID: " + userId + " status: " + status);
        } else {
            LogUtils.LOGD("UserStatus", "setStatus failed. User ID: " + userId);
        }
    }


    public static int getStatus() {
        int userId;
        if (user != null)
            userId = user.getId();
        else
            userId = getUserId();
        // Reads the same per-user key that setStatus writes. With no saved user the id is 0, and
        // setStatus never writes userStatus0, so this returns the type of Status.Online.
        return sharedPreferences_UserStatus.getInt(PREF_KEY_STATUS + userId, Status.Online.getType());
    }

    public static void setConnStatus(int status) {
        // The connection status lives in the main file, not per user, so it is shared across
        // logins and removed by clearAll.
        putInt(PREF_KEY_CONNECTION_STATUS, status);
    }

    public static int getConnectionStatus() {
        // When nothing is stored, returns the type of ConnStatus.CONNECTING.
        return getInt(PREF_KEY_CONNECTION_STATUS, ConnStatus.CONNECTING.getType());
    }

    public static boolean isDebugLocal() {
        // Local-debug mode is off unless debugLocal(true) has been stored.
        return getBoolean(PREF_KEY_DEBUG_LOCAL, false);
    }

    public static void debugLocal(boolean value) {
        putBoolean(PREF_KEY_DEBUG_LOCAL, value);
    }

    public static void saveLocalIP(String ip) {
        // Stored as given; getLocalIp returns "" when unset.
        putString(PREF_KEY_LOCAL_IP, ip);
    }

    public static String getLocalIp() {
        return getString(PREF_KEY_LOCAL_IP, "");
    }

    public static int getKeyMapHardware_PTT() {
        // Integer.MIN_VALUE is the "never stored" sentinel, so -1 (no key mapped) can be stored
        // and returned like any other key code.
        int value = getInt(PREF_KEY_MAP_HARDWARE_PTT, Integer.MIN_VALUE);
        if (value != Integer.MIN_VALUE) {
            return value;
        }

        // The default is worked out once: 25 when Utils.isMapVolDownToPttAsDefault() is true;
        // otherwise 276 when Utils.isZenreTroButtonInstalled() is false and Build.MODEL contains a
        // specific model string; otherwise it stays -1.
        value = -1;
        try {
            if (Utils.isMapVolDownToPttAsDefault()) {
                value = 25;
            } else if (!Utils.isZenreTroButtonInstalled() && Build.MODEL.contains("BV6000")) {
                value = 276;
            }
        } catch (IOException e) {
            // An IOException from either check is logged and leaves value at -1, because no
            // assignment happens before the call that throws.
            VPLog.getInstance().logDefault(TAG, "Error getKeyMapHardware_PTT:" + e.getMessage());
        }

        // The computed default is stored, so later calls return it straight from storage and the
        // checks run at most once until the key is removed or the file is cleared. A -1 left by a
        // failed check is stored too.
        setKeyMapHardware_PTT(value);
        return value;
    }

    public static void setKeyMapHardware_PTT(int keyCode) {
        // Logs every new PTT key code before storing it, including the default stored by
        // getKeyMapHardware_PTT.
        VPLog.getInstance().logDefault(TAG, "set to: " + keyCode);
        putInt(PREF_KEY_MAP_HARDWARE_PTT, keyCode);
    }

    public static int getKeyMapHardware_NextChannel() {
        // Returns -1 when no next-channel key is mapped. Unlike the PTT mapping, this one has no
        // computed default.
        return getInt(PREF_KEY_MAP_HARDWARE_NEXT_CHANNEL, -1);
    }

    public static void setKeyMapHardware_NextChannel(int keyCode) {
        putInt(PREF_KEY_MAP_HARDWARE_NEXT_CHANNEL, keyCode);
    }

    public static void saveAvatarUrl(String avatarUrl) {
        // Stores the URL under its own key and also inside the user object, which is saved again
        // so both the cache and the stored JSON hold it. getUser must return a user here, because
        // setAvatar_url is called on the result without a null check.
        putString(PREF_KEY_AVATAR_URL, avatarUrl);
        User user = getUser();
        user.setAvatar_url(avatarUrl);
        saveUser(user); //Update
    }

    public static String getAvatarUrl() {
        // Reads the separate key, not the user object, so this returns "" until saveAvatarUrl
        // runs, even if the stored user JSON already has an avatar.
        return getString(PREF_KEY_AVATAR_URL, "");
    }

    public static boolean isStartedTest() {
        return getBoolean(PREF_KEY_IS_STARTED_TEST, false);
    }

    public static void startTest() {
        // startTest and stopTest only flip the flag; the counters keep their values until
        // clearTestData.
        putBoolean(PREF_KEY_IS_STARTED_TEST, true);
    }

    public static void stopTest() {
        putBoolean(PREF_KEY_IS_STARTED_TEST, false);
    }

    public static void clearTestData() {
        // Resets all six test counters to 0 in six separate commits. The started flag, the
        // durations and the target user are left as they are.
        putInt(PREF_KEY_TOTAL_PING, 0);
        putInt(PREF_KEY_TOTAL_PONG, 0);
        putInt(PREF_KEY_TOTAL_SEND, 0);
        putInt(PREF_KEY_TOTAL_SENT, 0);
        putInt(PREF_KEY_TOTAL_FAIL_ACK_END, 0);
        putInt(PREF_KEY_TOTAL_FAIL_ACK_START, 0);
    }

    public static void increasePing() {
        // Each increase method reads the current count (0 if absent) and writes it plus one, so 4
        // becomes 5; clearTestData sets it back to 0.
        putInt(PREF_KEY_TOTAL_PING, getInt(PREF_KEY_TOTAL_PING, 0) + 1);
    }

    public static void increasePong() {
        putInt(PREF_KEY_TOTAL_PONG, getInt(PREF_KEY_TOTAL_PONG, 0) + 1);
    }

    public static void increaseSend() {
        putInt(PREF_KEY_TOTAL_SEND, getInt(PREF_KEY_TOTAL_SEND, 0) + 1);
    }

    public static void increaseSent() {
        putInt(PREF_KEY_TOTAL_SENT, getInt(PREF_KEY_TOTAL_SENT, 0) + 1);
    }

    public static void setRecordTestDuration(long duration) {
        // Record test duration and interval are separate long keys that default to 0.
        putLong(PREF_KEY_RECORD_DURATION, duration);
    }

    public static long getRecordTestDuration() {
        return getLong(PREF_KEY_RECORD_DURATION, 0);
    }

    public static void setRecordTestInterval(long interval) {
        putLong(PREF_KEY_RECORD_INTERVAL, interval);
    }

    public static long getRecordTestInterval() {
        return getLong(PREF_KEY_RECORD_INTERVAL, 0);
    }

    public static void setUserTarget(int userId) {
        // The target user id defaults to 0 when no target has been set.
        putInt(PREF_KEY_USER_TARGET, userId);
    }

    public static int getUserTarget() {
        return getInt(PREF_KEY_USER_TARGET, 0);
    }

    public static int getTotalPing() {
        // The total getters return 0 for counters that were never increased or were reset.
        return getInt(PREF_KEY_TOTAL_PING, 0);
    }

    public static int getTotalPong() {
        return getInt(PREF_KEY_TOTAL_PONG, 0);
    }

    public static int getTotalSend() {
        return getInt(PREF_KEY_TOTAL_SEND, 0);
    }

    public static int getTotalSent() {
        return getInt(PREF_KEY_TOTAL_SENT, 0);
    }

    public static long getTestDuration() {
        // Uses PREF_KEY_USER_TEST_DURATION, a different key from the record duration handled by
        // setRecordTestDuration.
        return getLong(PREF_KEY_USER_TEST_DURATION, 0);
    }

    public static void setTestDuration(long duration) {
        putLong(PREF_KEY_USER_TEST_DURATION, duration);
    }

    public static void increaseACK_STARTFAIL() {
        // ACK failure counters follow the same read-plus-one pattern as increasePing and are also
        // zeroed by clearTestData.
        putInt(PREF_KEY_TOTAL_FAIL_ACK_START, getInt(PREF_KEY_TOTAL_FAIL_ACK_START, 0) + 1);
    }

    public static void increaseACK_ENDFAIL() {
        putInt(PREF_KEY_TOTAL_FAIL_ACK_END, getInt(PREF_KEY_TOTAL_FAIL_ACK_END, 0) + 1);
    }

    public static int getTotalACK_START_FAIL() {
        return getInt(PREF_KEY_TOTAL_FAIL_ACK_START, 0);
    }

    public static int getTotalACK_END_FAIL() {
        return getInt(PREF_KEY_TOTAL_FAIL_ACK_END, 0);
    }

    public static void setPTTTargetComposedID(String targetComposedId) {
        // Stored as the composed id string under the public key PREF_PTT_TARGET_COMPOSED_ID;
        // getPTTTargetComposedID returns "" when unset.
        putString(PREF_PTT_TARGET_COMPOSED_ID, targetComposedId);
    }

    public static String getPTTTargetComposedID() {
        return getString(PREF_PTT_TARGET_COMPOSED_ID, "");
    }

    public static void setShouldChangeTheme(boolean shouldChangeTheme) {
        // The theme-change flag defaults to false.
        putBoolean(PREF_KEY_SHOULD_CHANGE_THEME, shouldChangeTheme);
    }

    public static boolean shouldChangeTheme() {
        return getBoolean(PREF_KEY_SHOULD_CHANGE_THEME, false);
    }

    public static void setUseDarkMode(boolean value) {
        putBoolean(PREF_KEY_USE_DARK_MODE, value);
    }

    public static boolean isUsingDarkMode() {
        // Dark mode counts as on when nothing has been stored.
        return getBoolean(PREF_KEY_USE_DARK_MODE, true);
    }

    public static void setBoostVolume(boolean isBoost) {
        putBoolean(PREF_BOOST_VOLUME, isBoost);
    }

    public static boolean isBoostVolume() {
        // The default comes from the boolean resource enable_boost_volume_by_default and is read
        // on each call while the key is absent.
        return getBoolean(PREF_BOOST_VOLUME, VoiceOverApplication.getBooleanResource(R.bool.enable_boost_volume_by_default));
    }

    public static void setIsFirstLogin(boolean value) {
        putBoolean(PREF_IS_FIRST_LOGIN, value);
    }

    public static boolean isFirstLogin() {
        // Returns true until setIsFirstLogin(false) is stored, and again after clearAll.
        return getBoolean(PREF_IS_FIRST_LOGIN, true);
    }

    public static void setFromJoinChannel(boolean value) {
        putBoolean(PREF_IS_FROM_JOIN_CHANNEL, value);
    }

    public static boolean isFromJoinChannel() {
        return getBoolean(PREF_IS_FROM_JOIN_CHANNEL, false);
    }

    public static void setUseVoiceRecognition(boolean value) {
        putBoolean(PREF_USE_VOICE_RECOGNITION, value);
    }

    public static boolean useVoiceRecognition() {
        // Voice recognition, AGC and noise suppression all default to true when unset.
        return getBoolean(PREF_USE_VOICE_RECOGNITION, true);
    }

    public static void setUseAGC(boolean value) {
        putBoolean(PREF_USE_AGC, value);
    }

    public static boolean isUseAGC() {
        return getBoolean(PREF_USE_AGC, true);
    }

    public static void setUseNoiseSuppressor(boolean value) {
        putBoolean(PREF_USE_NOISE_SUPPRESSOR, value);
    }

    public static boolean isUseNoiseSuppressor() {
        return getBoolean(PREF_USE_NOISE_SUPPRESSOR, true);
    }

    public static void setCurrentAudioSourceForRecording(int audioSourceForRecording) {
        putInt(PREF_CURRENT_AUDIO_SOURCE_FOR_RECORDING, audioSourceForRecording);
    }

    public static int getCurrentAudioSourceForRecording() {
        // Starts from AudioSourceData.DEFAULT and replaces it with the device-specific default
        // when getDefaultAudioSourceData() succeeds. An IOException silently keeps DEFAULT.
        int defaultAudioSourceValue = AudioSourceData.DEFAULT.getAudioSourceValue();
        try {
            defaultAudioSourceValue = AudioSourceData.getDefaultAudioSourceData().getAudioSourceValue();
        } catch (IOException e) {
        }
        // The computed default is used only while no source is stored, and unlike
        // getKeyMapHardware_PTT it is not saved, so the check runs on every call until a value is
        // set.
        return (getInt(PREF_CURRENT_AUDIO_SOURCE_FOR_RECORDING, defaultAudioSourceValue));
    }

    public static void setUseACE(boolean value) {
        putBoolean(PREF_USE_ACE, value);
    }

    public static boolean isUseAEC() {
        // Reads PREF_USE_ACE, the same key that setUseACE writes; it defaults to true.
        return getBoolean(PREF_USE_ACE, true);
    }

    public static boolean isSeecodePaired() {
        // The pairing flag defaults to false; the id and name below default to "".
        return getBoolean(PREF_SEECODE_PAIRED, false);
    }

    public static void setSeecodePaired(boolean value) {
        putBoolean(PREF_SEECODE_PAIRED, value);
    }

    public static void setSeecodeId(String id) {
        putString(PREF_SEECODE_ID, id);
    }

    public static String getSeecodeId() {
        return getString(PREF_SEECODE_ID, "");
    }

    public static String getSeecodeName() {
        return getString(PREF_SEECODE_NAME, "");
    }

    public static void setSeecodeName(String name) {
        putString(PREF_SEECODE_NAME, name);
    }

    public static String getSeecodeConnectionType() {
        // Defaults to the name of BluetoothType.SPP, so a device that never stored a type counts
        // as SPP in isSeecodeSppType.
        return getString(PREF_SEECODE_CONNECTION_TYPE, BluetoothType.SPP.name());
    }

    public static void setSeecodeConnectionType(String connectionType) {
        putString(PREF_SEECODE_CONNECTION_TYPE, connectionType);
    }

    public static boolean isSeecodeSppType() {
        String connectionType = getSeecodeConnectionType();
        // A null or empty value gives false, while an absent key gives the SPP default and so
        // true. A stored "" gives false; a stored value equal to BluetoothType.SPP.name() gives
        // true.
        if (connectionType != null && !connectionType.isEmpty()) {
            return connectionType.equals(BluetoothType.SPP.name());
        } else {
            return false;
        }
    }

    public static boolean isSeecodeUpgradingToBle() {
        boolean upgradingToBle = getBoolean(PREF_SEECODE_UPGRADING_TO_BLE, false);
        long lastUpgradeTime = getLong(PREF_SEECODE_LAST_UPGRADE_TIME, 0);

        // The stored flag counts only within one minute of the last time it was set to true. Set
        // at t=0, a call at 30 s returns the flag and a call at 61 s returns false. With no
        // timestamp stored, the difference from 0 is the full current epoch time, so the result is
        // false.
        if (System.currentTimeMillis() - lastUpgradeTime <= 1 * 60 * 1000) {
            // upgrade started no more than 1 minute ago
            return upgradingToBle;
        } else {
            return false;
        }
    }

    public static void setSeecodeUpgradingToBle(boolean value) {
        putBoolean(PREF_SEECODE_UPGRADING_TO_BLE, value);

        // Only setting true refreshes the timestamp. Setting false leaves the old timestamp, and
        // isSeecodeUpgradingToBle then returns the stored false anyway.
        if (value) {
            putLong(PREF_SEECODE_LAST_UPGRADE_TIME, System.currentTimeMillis());
        }
    }

    public static void setIsFirstConnectAfterLoggingIn(boolean value) {
        putBoolean(PREF_IS_FIRST_CONNECT_AFTER_LOGGING_IN, value);
    }

    public static boolean isFirstConnectAfterLoggingIn() {
        // Defaults to true, so a fresh install or a cleared file counts as the first connection
        // after logging in.
        return getBoolean(PREF_IS_FIRST_CONNECT_AFTER_LOGGING_IN, true);
    }

    public static void setIncomingSound(int type) {
        putInt(PREF_KEY_INCOMING_SOUND, type);
    }

    public static int getIncomingSound() {
        // Each tone kind takes its default from its own integer resource: incoming, start
        // recording and stop recording.
        return getInt(PREF_KEY_INCOMING_SOUND, VoiceOverApplication.getIntegerResource(R.integer.default_incoming_message_tone));
    }

    public static void setStartRecordingSound(int value) {
        putInt(PREF_KEY_START_RECORDING_SOUND, value);
    }

    public static int getStartRecordingSound() {
        return getInt(PREF_KEY_START_RECORDING_SOUND, VoiceOverApplication.getIntegerResource(R.integer.default_start_recording_tone));
    }

    public static void setStopRecordingSound(int value) {
        putInt(PREF_KEY_STOP_RECORDING_SOUND, value);
    }

    public static int getStopRecordingSound() {
        return getInt(PREF_KEY_STOP_RECORDING_SOUND, VoiceOverApplication.getIntegerResource(R.integer.default_stop_recording_tone));
    }

    public static int getPagingTone() {
        // The paging tone defaults to the fixed id 1 rather than a resource value.
        return getInt(PREF_KEY_PAGING_TONE, 1);
    }

    public static void setPagingTone(int toneId) {
        putInt(PREF_KEY_PAGING_TONE, toneId);
    }

    public static void setNeedToBoostHeadsetsRecordVolume(boolean need) {
        putBoolean(PREF_NEED_TO_BOOST_HEADSETS_RECORD_VOLUME, need);
    }

    public static boolean isNeedToBoostHeadsetsRecordVolume() {
        // The default comes from AudioUtils.INSTANCE.isHeadsetBoostEnabledByDefault() and is
        // evaluated on every call while the key is absent.
        return getBoolean(PREF_NEED_TO_BOOST_HEADSETS_RECORD_VOLUME, AudioUtils.INSTANCE.isHeadsetBoostEnabledByDefault());
    }

    public static void setBoostVolumeValue(float value) {
        putFloat(PREF_BOOST_VOLUME_VALUE, value);
    }

    public static float getBoostVolumeValue() {
        // The default of 17 is shared by getBoostRecordVolumeValue and
        // getBoostHeadsetsRecordValue; each of the three uses its own key.
        return getFloat(PREF_BOOST_VOLUME_VALUE, 17);
    }

    public static void setIsBluetoothPriority(boolean isBluetoothPriority) {
        putBoolean(PREF_BLUETOOTH_PRIORITY, isBluetoothPriority);
    }

    public static boolean isBluetoothPriority() {
        // The default comes from the bluetooth_priority resource, read through the application
        // context.
        return getBoolean(PREF_BLUETOOTH_PRIORITY, VoiceOverApplication.getContext().getResources().getBoolean(R.bool.bluetooth_priority));
    }

    public static void setBoostRecord(boolean isBoost) {
        putBoolean(PREF_BOOST_VOLUME_RECORD, isBoost);
    }

    public static boolean isBoostRecord() {
        // Record boost is off by default, unlike playback boost, whose default comes from a
        // resource.
        return getBoolean(PREF_BOOST_VOLUME_RECORD, false);
    }

    public static void setBoostRecordVolumeValue(float value) {
        putFloat(PREF_BOOST_VOLUME_RECORD_VALUE, value);
    }

    public static float getBoostRecordVolumeValue() {
        return getFloat(PREF_BOOST_VOLUME_RECORD_VALUE, 17);
    }

    public static void setUpdatesAppliedFor141(boolean value) {
        putBoolean(PREF_KEY_UPDATES_APPLIED_FOR_141, value);
    }

    public static boolean isUpdatesAppliedFor141() {
        // The update-applied flags default to false, so each one reads as not applied until its
        // setter stores true.
        return getBoolean(PREF_KEY_UPDATES_APPLIED_FOR_141, false);
    }

    public static void setNetworkConnected(boolean isConnected) {
        putBoolean(PREF_NETWORK_CONNECTION, isConnected);
    }

    public static boolean isNetworkConnected() {
        // Counts as connected (true) until a value is stored.
        return getBoolean(PREF_NETWORK_CONNECTION, true);
    }

    public static void setUpdatesAppliedFor147(boolean value) {
        putBoolean(PREF_KEY_UPDATES_APPLIED_FOR_147, value);
    }

    public static boolean isUpdatesAppliedFor147() {
        return getBoolean(PREF_KEY_UPDATES_APPLIED_FOR_147, false);
    }

    public static void setButtonWorksWithScreenOff(boolean value) {
        putBoolean(PREF_KEY_BUTTON_WORKS_WITH_SCREEN_OFF, value);
    }

    public static boolean isButtonWorksWithScreenOff() {
        // Defaults to true when unset.
        return getBoolean(PREF_KEY_BUTTON_WORKS_WITH_SCREEN_OFF, true);
    }

    public static void setTestDelayStopSound(int value) {
        putInt(PREF_KEY_TEST_DELAY_STOP_SOUND, value);
    }

    public static int getTestDelayStopSound() {
        // Defaults to 1800 when unset.
        return getInt(PREF_KEY_TEST_DELAY_STOP_SOUND, 1800);
    }

    public static void setTtsVolumePercentage(int value) {
        putInt(PREF_KEY_TEST_DELAY_TTS_VOLUME_PERCENTAGE, value);
    }

    public static int getTtsVolumePerccentage() {
        // Defaults to 100 when unset.
        return getInt(PREF_KEY_TEST_DELAY_TTS_VOLUME_PERCENTAGE, 100);
    }

    public static void setToneNotificationVolumeLevel(int value) {
        VPLog.getInstance().logDefault("tone", "set level: " + value);
        putInt(PREF_KEY_TONE_NOTIFICATION_VOLUME_LEVEL, value);
    }

    public static int getToneNotificationVolumeLevel() {
        // Reads the key twice, once for the log line and once for the result; both reads use the
        // default 1.
        VPLog.getInstance().logDefault("tone", "get level: " + getInt(PREF_KEY_TONE_NOTIFICATION_VOLUME_LEVEL,
                1));
        return getInt(PREF_KEY_TONE_NOTIFICATION_VOLUME_LEVEL,
                1);
    }

    public static void setAlwaysUsePhoneMic(boolean value) {
        putBoolean(PREF_KEY_ALWAYS_USE_PHONE_MIC, value);
    }

    public static boolean isAlwaysUsePhoneMic() {
        // Defaults to false, so the phone mic is not forced unless this has been set.
        return getBoolean(PREF_KEY_ALWAYS_USE_PHONE_MIC, false);
    }

    public static void setHaveAskedAutoForwardBefore(boolean value) {
        putBoolean(PREF_KEY_AUTO_FORWARD_PICTURE_HAVE_ASKED_AUTO_FORWARD_BEFORE, value);
    }

    public static boolean isHaveAskedAutoForwardBefore() {
        return getBoolean(PREF_KEY_AUTO_FORWARD_PICTURE_HAVE_ASKED_AUTO_FORWARD_BEFORE, false);
    }

    public static void setAutoForwardPicture(boolean value) {
        putBoolean(PREF_KEY_AUTO_FORWARD_PICTURE, value);
    }

    public static boolean isNeedToAutoForwardPicture() {
        return getBoolean(PREF_KEY_AUTO_FORWARD_PICTURE, false);
    }

    public static void setAutoForwardPictureEmailAddress(String value) {
        putString(PREF_KEY_AUTO_FORWARD_PICTURE_EMAIL_ADDRESS, value);
    }

    public static String getAutoForwardPictureEmailAddress() {
        // Defaults to null, not "", so callers get null until an address is stored.
        return getString(PREF_KEY_AUTO_FORWARD_PICTURE_EMAIL_ADDRESS, null);
    }

    public static void setSpeakerMode(int value) {
        putInt(PREF_KEY_SPEAKER_MODE, value);
    }

    public static int getSpeakerMode() {
        // When the max_speaker_only resource is true, the stored mode is ignored and 2 is
        // returned; otherwise the stored mode is returned, or 1 if unset.
        if (VoiceOverApplication.getContext().getResources().getBoolean(R.bool.max_speaker_only)) {
            return 2;
        }
        return getInt(PREF_KEY_SPEAKER_MODE, 1);
    }

    public static void setBoostHeadsetsRecordValue(float value) {
        putFloat(PREF_KEY_BOOST_HEADSETS_RECORD_VOLUME_VALUE, value);
    }

    public static float getBoostHeadsetsRecordValue() {
        // Headset record boost has its own key, with the same default of 17 as the other boost
        // values.
        return getFloat(PREF_KEY_BOOST_HEADSETS_RECORD_VOLUME_VALUE, 17);
    }

    public static boolean isUpdatesAppliedFor_2_6_4() {
        return getBoolean(PREF_KEY_UPDATES_APPLIED_FOR_2_6_4, false);
    }

    public static void setUpdatesAppliedFor_2_6_4(boolean value) {
        putBoolean(PREF_KEY_UPDATES_APPLIED_FOR_2_6_4, value);
    }

    public static boolean isChannelMuted(int channelId) {
        // A channel with no mutedGroup_ key counts as not muted; channel 12, for example, is
        // looked up under mutedGroup_12.
        return getBoolean(PREF_KEY_MUTE_GROUP_PREFIX + channelId, false);
    }

    public static void setChannelMuted(int channelId, boolean value) {
        // Unmuting removes the key instead of writing false. With the getter's false default the
        // two are the same to readers, and no entry is kept for unmuted channels.
        if (value) {
            putBoolean(PREF_KEY_MUTE_GROUP_PREFIX + channelId, value);
        } else {
            removePrefKey(PREF_KEY_MUTE_GROUP_PREFIX + channelId);
        }
    }

    public static boolean isChannelLeft(int channelId) {
        return getBoolean(getPrefKeyToLeaveChannel(channelId), false);
    }

    public static void setChannelLeft(int channelId, boolean value) {
        // Left flags use the key from getPrefKeyToLeaveChannel, which starts with mutedChannel_,
        // while mute flags use mutedGroup_. Building a key with the other prefix would read or
        // write the wrong flag.
        String prefKeyToLeaveChannel = getPrefKeyToLeaveChannel(channelId);
        if (value) {
            putBoolean(prefKeyToLeaveChannel, value);
        } else {
            removePrefKey(prefKeyToLeaveChannel);
        }
    }

    public static boolean isChannelMutedOrLeft(int channelId) {
        // True if either flag is set; the left flag is checked first.
        return isChannelLeft(channelId) || isChannelMuted(channelId);
    }

    public static boolean isGlobalMute() {
        // Global mute is a single flag, separate from the per-channel flags, and
        // isChannelMutedOrLeft does not check it.
        return getBoolean(PREF_KEY_GLOBAL_MUTE, false);
    }

    public static void setGlobalMute(boolean isMute) {
        putBoolean(PREF_KEY_GLOBAL_MUTE, isMute);
    }

    public static boolean ongoingPageExists() {
        // Defaults to false, so no page counts as ongoing after a fresh install or clearAll.
        return getBoolean(PREF_ONGOING_PAGE_EXIST, false);
    }

    public static void setOngoingPageExists(boolean value) {
        putBoolean(PREF_ONGOING_PAGE_EXIST, value);
    }

    private static String getPrefKeyToLeaveChannel(int channelId) {
        // The key is the prefix followed by the decimal id; channel 7, for example, gives
        // mutedChannel_7.
        return PREF_KEY_LEFT_CHANNEL_PREFIX + channelId;
    }

    public static boolean isUpdatesAppliedFor_2_7_1() {
        return getBoolean(PREF_KEY_UPDATES_APPLIED_FOR_2_7_1, false);
    }

    public static void setUpdatesAppliedFor_2_7_1(boolean value) {
        putBoolean(PREF_KEY_UPDATES_APPLIED_FOR_2_7_1, value);
    }

    public static void setDefaultChannel(int channelType, int channelId) {
        // composeId takes the id first and the type second, the reverse of this method's parameter
        // order. The stored string is what getDefaultChannelComposedId returns.
        putString(PREF_KEY_DEFAULT_CHANNEL, CurrentChannelManager.INSTANCE.composeId(channelId, channelType));
    }
    /**
     * Stores an already composed id as given, so it must use the same format composeId produces.
     */
    public static void setDefaultChannel(String composedId) {
        putString(PREF_KEY_DEFAULT_CHANNEL, composedId);
    }

    public static String getDefaultChannelComposedId() {
        // Returns null, not "", when no default channel is stored.
        return getString(PREF_KEY_DEFAULT_CHANNEL, null);
    }

    public static void setLastContactUpdatedTime(long lastContactUpdatedTime){
        // The last-updated times for contacts, channels and self info are separate long keys that
        // each default to 0.
        putLong(PREF_LAST_CONTACT_UPDATED_TIME,lastContactUpdatedTime);
    }

    public static long getLastContactUpdateTime(){
        return getLong(PREF_LAST_CONTACT_UPDATED_TIME,0);
    }

    public static void setLastChannelUpdatedTime(long lastChannelUpdatedTime){
        putLong(PREF_LAST_CHANNEL_UPDATED_TIME,lastChannelUpdatedTime);
    }

    public static long getLastChannelUpdatedTime(){
        return getLong(PREF_LAST_CHANNEL_UPDATED_TIME,0);
    }

    public static void setLastSelfInfoUpdatedTime(long lastSelfInfoUpdatedTime){
        putLong(PREF_KEY_LAST_SELF_INFO_UPDATED_TIME,lastSelfInfoUpdatedTime);
    }

    public static long getLastSelfInfoUpdatedTime(){
        return getLong(PREF_KEY_LAST_SELF_INFO_UPDATED_TIME,0);
    }

    public static void setFramesPerPackage(int framesPerPackage) {
        putInt(PREF_FRAMES_PER_PACKAGE, framesPerPackage);
    }

    public static int getFramesPerPackage() {
        // Defaults to the frames_per_package integer resource.
        return getInt(PREF_FRAMES_PER_PACKAGE, VoiceOverApplication.getContext().getResources().getInteger(R.integer.frames_per_package));
    }

    public static String getFilteredFavoriteText() {
        // The favorite filter text defaults to "".
        return getString(PREF_FILTERED_FAVORITE_TEXT, "");
    }

    public static void setFilteredFavoriteText(String filteredFavoriteText){
        putString(PREF_FILTERED_FAVORITE_TEXT, filteredFavoriteText);
    }

    public static int getCustomFakePayloadSize() {
        // Defaults to AudioParams.ENCODER_SIZE.
        return getInt(PREF_CUSTOM_FAKE_PAYLOAD_SIZE, AudioParams.ENCODER_SIZE);
    }

    public static void setCustomFakePayloadSize(int counter) {
        putInt(PREF_CUSTOM_FAKE_PAYLOAD_SIZE, counter);
    }

    public static long getCustomFakePlayerDelay() {
        // The player delay defaults to 0.
        return getLong(PREF_CUSTOM_FAKE_PLAYER_DELAY, 0L);
    }

    public static void setCustomFakePlayerDelay(long delay) {
        putLong(PREF_CUSTOM_FAKE_PLAYER_DELAY, delay);
    }

    public static void setPrefPlayerTimeout(long duration) {
        putLong(PREF_PLAYER_TIMEOUT, duration);
    }

    public static long getPrefPlayerTimeout() {
        // Defaults to 300 when unset.
        return getLong(PREF_PLAYER_TIMEOUT, 300L);
    }

    public static void setStartRecordDelay(long delay) {
        putLong(PREF_START_RECORD_DELAY, delay);
    }

    public static long getStartRecordDelay() {
        // Defaults to AudioUtils.INSTANCE.getStartRecordDelay(), evaluated on each call while the
        // key is absent.
        return getLong(PREF_START_RECORD_DELAY, AudioUtils.INSTANCE.getStartRecordDelay());
    }

    public static int getColor(Context context, String svgName) {
        // The key is the marker, then the name, then the marker again; the name "mic" gives
        // PREF_KEY_COLOR + "mic" + PREF_KEY_COLOR. getColor and setColor build it the same way, so
        // the names passed to each must match exactly. When unset, the voice_ping_red color
        // resource is returned.
        return getInt(PREF_KEY_COLOR + svgName + PREF_KEY_COLOR,
                context.getResources().getColor(R.color.voice_ping_red));
    }

    public static void setColor(String colorFileName, int colorInt) {
        putInt(PREF_KEY_COLOR + colorFileName + PREF_KEY_COLOR, colorInt);
    }

    public static String getLocationUrl() {
        // The location URL defaults to "" and the active flag to false.
        return getString(PREF_KEY_LOCATION_URL, "");
    }

    public static void setLocationUrl(String url) {
        putString(PREF_KEY_LOCATION_URL, url);
    }

    public static boolean isLocationActive() {
        return getBoolean(PREF_KEY_LOCATION_ACTIVE, false);
    }

    public static void setLocationActive(boolean active) {
        putBoolean(PREF_KEY_LOCATION_ACTIVE, active);
    }

    public static void setUpdateLocationPriority(int priority) {
        putInt(PREF_UPDATE_LOCATION_PRIORITY, priority);
    }

    public static int getUpdateLocationPriority() {
        // Defaults to 102 when unset; the minimum distance defaults to 10 and the interval to 300.
        return getInt(PREF_UPDATE_LOCATION_PRIORITY, 102);
    }

    public static void setUpdateLocationMinDistance(int minDistance) {
        putInt(PREF_UPDATE_LOCATION_MIN_DISTANCE, minDistance);
    }

    public static int getUpdateLocationMinDistance() {
        return getInt(PREF_UPDATE_LOCATION_MIN_DISTANCE, 10);
    }

    public static void setUpdateLocationInterval(long interval) {
        putLong(PREF_UPDATE_LOCATION_INTERVAL, interval);
    }

    public static long getUpdateLocationInterval() {
        return getLong(PREF_UPDATE_LOCATION_INTERVAL, 300L);
    }

    public static long getLastLocationTimestamp() {
        // The timestamp defaults to 0 when no location has been saved.
        return getLong(PREF_KEY_LAST_LOCATION_TIMESTAMP, 0);
    }

    public static void setLastLocationTimestamp(long value) {
        putLong(PREF_KEY_LAST_LOCATION_TIMESTAMP, value);
    }

    public static double getLastLocationLatitude() {
        // Decoded from the stored long bits by getDouble; it is 0.0 when no location has been
        // saved.
        return getDouble(PREF_KEY_LAST_LOCATION_LATITUDE, 0);
    }

    public static void setLastLocationLatitude(double value) {
        // Stored as raw bits through putDouble, so this key must be read only through
        // getLastLocationLatitude.
        putDouble(PREF_KEY_LAST_LOCATION_LATITUDE, value);
    }

    public static double getLastLocationLongitude() {
        return getDouble(PREF_KEY_LAST_LOCATION_LONGITUDE, 0);
    }

    public static void setLastLocationLongitude(double value) {
        // Stored the same way as the latitude, under its own key.
        putDouble(PREF_KEY_LAST_LOCATION_LONGITUDE, value);
    }

    public static String getLastLocationAddress() {
        return getString(PREF_KEY_LAST_LOCATION_ADDRESS, "");
    }

    public static void setLastLocationAddress(String value) {
        putString(PREF_KEY_LAST_LOCATION_ADDRESS, value);
    }

    public static String getPresenceUrl() {
        // The presence URL defaults to "" and presence is disabled by default.
        return getString(PREF_KEY_PRESENCE_URL, "");
    }

    public static void setPresenceUrl(String value) {
        putString(PREF_KEY_PRESENCE_URL, value);
    }

    public static boolean isPresenceEnabled() {
        return getBoolean(PREF_KEY_PRESENCE_ENABLED, false);
    }

    public static void setPresenceEnabled(boolean value) {
        putBoolean(PREF_KEY_PRESENCE_ENABLED, value);
    }

    public static boolean isPaidUser() {
        // The paid-user flag defaults to false.
        return getBoolean(PREF_KEY_PAID_USER, false);
    }

    public static void setPaidUser(boolean value) {
        putBoolean(PREF_KEY_PAID_USER, value);
    }

    public static boolean hasShownPublicChannelPopup() {
        // Defaults to false, so the popup counts as not yet shown after a fresh install or
        // clearAll.
        return getBoolean(PREF_KEY_HAS_SHOWN_PUBLIC_CHANNEL_POPUP, false);
    }

    public static void setHasShownPublicChannelPopup(boolean hasShown) {
        putBoolean(PREF_KEY_HAS_SHOWN_PUBLIC_CHANNEL_POPUP, hasShown);
    }

    public static void setCheckingStartTime(long time) {
        // The checking start and stop times are separate longs that default to 0.
        putLong(CHECKING_TASK_START_TIME, time);
    }

    public static long getCheckingStartTime() {
        return getLong(CHECKING_TASK_START_TIME, 0);
    }

    public static void setCheckingStopTime(long time) {
        putLong(CHECKING_TASK_STOP_TIME, time);
    }

    public static long getCheckingStopTime() {
        return getLong(CHECKING_TASK_STOP_TIME, 0);
    }

    public static void setClearFavorite(boolean value) {
        putBoolean(PREF_KEY_CLEAR_FAVORITE, value);
    }

    public static boolean isClearFavorite() {
        // The clear-favorite flag defaults to false.
        return getBoolean(PREF_KEY_CLEAR_FAVORITE, false);
    }

    public static void setServerTimeSyncValue(long time) {
        // The key is a string literal, not a constant, so the setter and getter must keep the same
        // text. The getter returns 0 when unset.
        putLong("SERVER_LOCAL_TIME_DIFF", time);
    }

    public static long getServerTimeSyncValue() {
        return getLong("SERVER_LOCAL_TIME_DIFF", 0);
    }

    public static void setUnderFailoverTest(boolean value) {
        putBoolean(PREF_KEY_UNDER_FAILOVER_TEST, value);
    }

    public static boolean isUnderFailoverTest() {
        return getBoolean(PREF_KEY_UNDER_FAILOVER_TEST, false);
    }

    public static void setRecordDelayIntervalInMs(int delayInterval) {
        putInt(RECORD_DELAY_INTERVAL_IN_MS, delayInterval);
    }

    public static int getRecordDelayIntervalInMs() {
        // The record delay interval defaults to 0 when unset.
        return getInt(RECORD_DELAY_INTERVAL_IN_MS, 0);
    }

    public static void setFinishSyncContacts(boolean isFinished){
        putBoolean(FINISH_SYNC_CONTACTS, isFinished);
    }

    public static boolean isSyncContactsFinished(){
        // Defaults to true, so contacts count as synced until setFinishSyncContacts(false) is
        // stored.
        return getBoolean(FINISH_SYNC_CONTACTS, true);
    }

    public static void setLastPollTimestamp(String ts) {
        // The last poll timestamp is kept as a string, not a long, and defaults to "".
        putString(LAST_POLL_TIMESTAMP, ts);
    }

    public static String getLastPollTimestamp() {
        return getString(LAST_POLL_TIMESTAMP, "");
    }

    public static void setShowWhosTalking(boolean show) {
        putBoolean(SHOW_WHOS_TALKING, show);
    }

    public static boolean showWhosTalking() {
        // Defaults to false.
        return getBoolean(SHOW_WHOS_TALKING, false);
    }

    public static void setResetButton(boolean value) {
        putBoolean(RESET_BUTTON, value);
    }

    public static boolean shouldResetButton() {
        return getBoolean(RESET_BUTTON, false);
    }

    public static void setPollServiceStarted(boolean isStarted) {
        putBoolean(POLL_SERVICE_STARTED, isStarted);
    }

    public static boolean isPollServiceStarted() {
        // The poll-service flag defaults to false.
        return getBoolean(POLL_SERVICE_STARTED, false);
    }

    public static void setFromReconnection(boolean value) {
        putBoolean(FROM_RECONNECTION, value);
    }

    public static boolean isFromReconnection() {
        // Defaults to false.
        return getBoolean(FROM_RECONNECTION, false);
    }

    public static void setAsFirstConnect(boolean value) {
        putBoolean(IS_FIRST_CONNECT, value);
    }

    public static boolean isFirstConnect() {
        // Defaults to true, so a new install or a cleared file counts as a first connection.
        return getBoolean(IS_FIRST_CONNECT, true);
    }

    public static void setPagingStartTime(long timestamp) {
        putLong(PAGING_START_TIME, timestamp);
    }

    public static long getPagingStartTime() {
        // When no start time is stored, the current time is returned, so an elapsed time worked
        // out from it comes out near zero rather than the full epoch time.
        return getLong(PAGING_START_TIME, System.currentTimeMillis());
    }

    public static void setRepeatPageSound(boolean value) {
        putBoolean(SHOULD_REPEAT_PAGE_SOUND, value);
    }

    public static boolean shouldRepeatPageSound() {
        // Repeating the page sound is off by default.
        return getBoolean(SHOULD_REPEAT_PAGE_SOUND, false);
    }

    public static void setToolbarBgColor(int bgColor) {
        // The key is the text of the contact string resource, resolved on each call. The getter
        // and setter resolve it the same way, so they agree as long as that resource gives the
        // same text at both calls.
        putInt(VoiceOverApplication.getStringResource(R.string.contact), bgColor);
    }

    public static int getToolbarBgColor() {
        // When unset, the appThemeColor color resource is returned.
        return getInt(VoiceOverApplication.getStringResource(R.string.contact),
                VoiceOverApplication.getContext().getResources().getColor(R.color.appThemeColor));
    }

    /**
     * return and set repeatInterval value in seconds
     */
    public static void setPagingIntervalInSec(int value) {
        // The value is in seconds, as the comment above says; the getter defaults to 30.
        putInt(PAGING_INTERVAL_IN_SEC, value);
    }

    public static int getPagingIntervalInSec() {
        return getInt(PAGING_INTERVAL_IN_SEC, 30);
    }

    public static void setExitManually(boolean value) {
        putBoolean(IS_EXIT_MANUALLY, value);
    }

    public static boolean isExitManually() {
        // The manual-exit flag defaults to false.
        return getBoolean(IS_EXIT_MANUALLY, false);
    }

    public static void setReconnectionTryCounter(int value) {
        putInt(RECONNECTION_TRY_COUNTER, value);
    }

    public static int getReconnectionTryCounter() {
        // The reconnection try counter defaults to 0, and its key contains spaces.
        return getInt(RECONNECTION_TRY_COUNTER, 0);
    }

    public static void setQuickPttToTurnScreenOn(boolean value) {
        putBoolean(QUICK_PTT_TO_TURN_SCREEN_ON, value);
    }

    public static boolean isQuickPttTurnScreenOn() {
        // Defaults to false.
        return getBoolean(QUICK_PTT_TO_TURN_SCREEN_ON, false);
    }

    public static void setConnectionDetailTimestamp(String value) {
        putString(CONNECTION_DETAIL_TIMESTAMP, value);
    }

    public static String getConnectionDetailTimestamp() {
        // The connection detail timestamp is a string that defaults to "".
        return getString(CONNECTION_DETAIL_TIMESTAMP, "");
    }

    public static void setAdminAsEnabled(boolean value) {
        putBoolean(IS_ADMIN_ENABLED, value);
    }

    public static boolean isAdminEnabled() {
        // The admin flag defaults to false.
        return getBoolean(IS_ADMIN_ENABLED, false);
    }

    public static void setCurrentSosPageTargetId(int targetId){
        putInt(CURRENT_SOS_PAGE_TARGET_ID, targetId);
    }

    public static int getCurrentSosPageTargetId() {
        // -1 means no SOS page target is stored; the target channel type defaults to 1.
        return getInt(CURRENT_SOS_PAGE_TARGET_ID, -1);
    }

    public static void setCurrentSosPageTargetChannelType(int channelType){
        putInt(CURRENT_SOS_PAGE_TARGET_CHANNEL_TYPE, channelType);
    }

    public static int getCurrentSosPageTargetChannelType() {
        return getInt(CURRENT_SOS_PAGE_TARGET_CHANNEL_TYPE, 1);
    }

    public static void setPagingSenderUsername(String senderUsername) {
        putString(PAGING_SENDER_USERNAME, senderUsername);
    }

    public static String getPagingSenderUsername() {
        // The paging sender username defaults to "".
        return getString(PAGING_SENDER_USERNAME, "");
    }

    public static void setReceivedSosTime(long timestamp) {
        putLong(RECEIVED_SOS_TIME, timestamp);
    }

    public static long getReceivedSosTime() {
        // The received SOS time defaults to 0.
        return getLong(RECEIVED_SOS_TIME, 0);
    }

    public static void setPageIsSent(boolean value) {
        putBoolean(PAGE_IS_SENT, value);
    }

    public static boolean isPageSent() {
        // The page-sent, SOS-mode and picture-taken flags each default to false.
        return getBoolean(PAGE_IS_SENT, false);
    }

    public static void setInSosMode(boolean inSosMode) {
        putBoolean(IN_SOS_MODE, inSosMode);
    }

    public static boolean isInSosMode() {
        return getBoolean(IN_SOS_MODE, false);
    }

    public static void setPicAsSuccessfullyToken(boolean value) {
        putBoolean(IS_PIC_SUCCESSFULLY_TAKEN, value);
    }

    public static boolean isPicSuccessfullyToken() {
        return getBoolean(IS_PIC_SUCCESSFULLY_TAKEN, false);
    }

    public static void setDefaultSosChannelId(int targetId) {
        putInt(DEFAULT_SOS_CHANNEL_ID, targetId);
    }

    public static int getDefaultSosChannelId() {
        // The default SOS channel id and type both return -1 when unset.
        return getInt(DEFAULT_SOS_CHANNEL_ID, -1);
    }

    public static void setDefaultSosChannelType(int targetType) {
        putInt(DEFAULT_SOS_CHANNEL_TYPE, targetType);
    }

    public static int getDefaultSosChannelType() {
        return getInt(DEFAULT_SOS_CHANNEL_TYPE, -1);
    }

    public static void setPagingIntervalPosition(int position) {
        putInt(PAGING_INTERVAL_POSITION, position);
    }

    public static int getPagingIntervalPosition() {
        // The spinner index defaults to 4. It is stored apart from PAGING_INTERVAL_IN_SEC, so the
        // two stay consistent only if callers set both.
        return getInt(PAGING_INTERVAL_POSITION, 4);
    }

    public static void setRecordDelayIntervalPosition(int position) {
        putInt(RECORD_DELAY_INTERVAL_POSITION, position);
    }

    public static int getRecordDelayIntervalPosition() {
        // Index 0 by default, stored apart from RECORD_DELAY_INTERVAL_IN_MS.
        return getInt(RECORD_DELAY_INTERVAL_POSITION, 0);
    }

    public static void setOpenPermissionSettingFirstTime(boolean value) {
        putBoolean(PREFS_OPEN_PERMISSION_SETTING_FIRST_TIME, value);
    }

    public static boolean isPermissionSettingOpenedForFirstTime() {
        // Returns true until setOpenPermissionSettingFirstTime(false) is stored.
        return getBoolean(PREFS_OPEN_PERMISSION_SETTING_FIRST_TIME, true);
    }

    public static void setUserLoginTimestamp(long value) {
        putLong(USER_LOGIN_TIMESTAMP, value);
    }

    public static long getUserLoginTimestamp() {
        // The login timestamp defaults to 0.
        return getLong(USER_LOGIN_TIMESTAMP, 0);
    }

    public static void setPasswordKey(String value) {
        // Stored as given under PASSWORD_KEY in the main file; clearAll removes it, but
        // clearUserAndToken does not.
        putString(PASSWORD_KEY, value);
    }

    public static String getPasswordKey() {
        return getString(PASSWORD_KEY, "");
    }

    public static void setLastNetworkMode(String value) {
        putString(LAST_NETWORK_MODE, value);
    }

    public static String getLastNetworkMode() {
        // The last network mode defaults to "" and the last foreground time to 0.
        return getString(LAST_NETWORK_MODE, "");
    }

    public static void setLastForegroundTime(long value) {
        putLong(LAST_FOREGROUND_TIME, value);
    }

    public static long getLastForegroundTime() {
        return getLong(LAST_FOREGROUND_TIME, 0);
    }

    public static void setServerPingIntervalInSeconds(int seconds) {
        // Stored under PREF_KEY_MULTIPLE_PING_TOLERANCE_INTERVAL, the same key the getter reads.
        // When unset, the getter returns the server_ping_interval_in_second integer resource.
        putInt(PREF_KEY_MULTIPLE_PING_TOLERANCE_INTERVAL, seconds);
    }

    public static int getServerPingIntervalInSeconds() {
        return getInt(PREF_KEY_MULTIPLE_PING_TOLERANCE_INTERVAL, VoiceOverApplication.getIntegerResource(R.integer.server_ping_interval_in_second));
    }

    public static void setMessageActivityAsFirst(boolean value) {
        // Logs each change before storing it.
        VPLog.getInstance().logDefault(TAG, "set messageactivity as first: " + value);
        putBoolean(PREF_KEY_MESSAGE_ACTIVITY_AS_FIRST, value);
    }

    public static boolean isMessageActivityAsFirst() {
        // Defaults to true when unset.
        return getBoolean(PREF_KEY_MESSAGE_ACTIVITY_AS_FIRST, true);
    }

    public static void setCompanyDomainList(String list) {
        putString(COMPANY_DOMAIN_LIST, list);
    }

    public static String getCompanyDomainList() {
        // The company domain list is a single string that defaults to "".
        return getString(COMPANY_DOMAIN_LIST, "");
    }

    public static int getTTSOption() {
        // The TTS option defaults to 0.
        return getInt(PREF_TTS_OPTION, 0);
    }

    public static void setTTSOption(int point) {
        putInt(PREF_TTS_OPTION, point);
    }

    public static void setReceiveMessageWhenOption(int screenOn){
        putInt(PREF_RECEIVE_MESSAGE_ON_OPTION, screenOn);
    }

    public static int getReceiveMessageWhenOption(){
        // Defaults to the default_screen_on integer resource.
        return getInt(PREF_RECEIVE_MESSAGE_ON_OPTION, VoiceOverApplication.getIntegerResource(R.integer.default_screen_on));
    }

    public static void setIsWarnIncomingMessage(boolean isWarn) {
        putBoolean(PREF_KEY_IS_WARN_INCOMING_MESSAGE, isWarn);
    }

    public static boolean getIsWarnIncomingMessage() {
        // The incoming-message warning defaults to false.
        return getBoolean(PREF_KEY_IS_WARN_INCOMING_MESSAGE, false);
    }

    public static void setUseBTButtonToPTT(boolean isUsing) {
        putBoolean(PREF_USE_BT_BUTTON_TO_PTT, isUsing);
    }

    public static boolean isUsingBTButtonToPTT(Context context) {
        // The default comes from the use_bluetooth_button_to_ptt resource, read through the
        // context passed in rather than the application context.
        return getBoolean(PREF_USE_BT_BUTTON_TO_PTT, context.getResources().getBoolean(R.bool.use_bluetooth_button_to_ptt));
    }

    public static boolean isPlayingToneOnChannnelChange() {
        // The tone on channel change is off by default.
        return getBoolean(PREF_ENABLE_TONE_ON_CHANNEL_CHANGE, false);
    }

    public static void setIsPlayingToneOnChannelChange(boolean isPlaying) {
        putBoolean(PREF_ENABLE_TONE_ON_CHANNEL_CHANGE, isPlaying);
    }

    public static void setShowUsersOnMapWithin(long value) {
        putLong(PREF_SHOW_ACTIVE_USERS_ON_MAP_WITHIN, value);
    }

    public static long getShowUsersOnMapWithinDuration() {
        // When unset, returns 1000 * 60 * 30 = 1,800,000.
        return getLong(PREF_SHOW_ACTIVE_USERS_ON_MAP_WITHIN, 1000 * 60 * 30);
    }

    public static void setFirstPttSent(boolean value) {
        putBoolean(PREF_IS_FIRST_PTT_SENT, value);
    }

    public static boolean isFirstPttSent() {
        // The first-PTT-sent and first-PTT-received flags default to false.
        return getBoolean(PREF_IS_FIRST_PTT_SENT, false);
    }

    public static void setFirstPttReceived(boolean value) {
        putBoolean(PREF_IS_FIRST_PTT_RECEIVED, value);
    }

    public static boolean isFirstPttReceived() {
        return getBoolean(PREF_IS_FIRST_PTT_RECEIVED, false);
    }

    public static void setLicenseCode(String licenseText) {
        UserDataHelper.putString(PREF_LICENSE_CODE, licenseText);
    }

    public static String getLicenseCode() {
        // The license code defaults to "".
        return getString(PREF_LICENSE_CODE, "");
    }

    public static void setUiHidden(boolean value) {
        putBoolean(PREF_IS_UI_HIDDEN, value);
    }

    public static boolean isUiHidden() {
        // The UI-hidden flag defaults to false.
        return getBoolean(PREF_IS_UI_HIDDEN, false);
    }

    public static void setLastUpdatePromptTimeStamp(long value) {
        putLong(PREF_LAST_UPDATE_PROMPT_TIMESTAMP, value);
    }

    public static long getLastUpdatePromptTimeStamp() {
        // Defaults to 0L, so no update prompt counts as shown yet.
        return getLong(PREF_LAST_UPDATE_PROMPT_TIMESTAMP, 0L);
    }

    public static void setEnableEditProfile(boolean value) {
        putBoolean(PREF_ENABLE_EDIT_PROFILE, value);
    }

    public static boolean getEnableEditProfile() {
        // From here on, many flags take their default from a boolean, integer or string resource
        // of the same name. A stored value overrides it, and setSyncPreference with the value
        // "default" removes the key so the resource default applies again.
        return getBoolean(PREF_ENABLE_EDIT_PROFILE, VoiceOverApplication.getBooleanResource(R.bool.enable_edit_profile));
    }

    public static void setEnableExit(boolean value) {
        putBoolean(PREF_ENABLE_EXIT, value);
    }

    public static boolean getEnableExit() {
        return getBoolean(PREF_ENABLE_EXIT, VoiceOverApplication.getBooleanResource(R.bool.enable_exit));
    }

    public static void setEnableCamera(boolean value) {
        putBoolean(PREF_ENABLE_CAMERA, value);
    }

    public static boolean getEnableCamera() {
        return getBoolean(PREF_ENABLE_CAMERA, VoiceOverApplication.getBooleanResource(R.bool.enable_camera));
    }

    public static void setShowSignOut(boolean value) {
        putBoolean(PREF_SHOW_SIGN_OUT, value);
    }

    public static boolean getShowSignOut() {
        return getBoolean(PREF_SHOW_SIGN_OUT, VoiceOverApplication.getBooleanResource(R.bool.show_sign_out));
    }


    public static void setEnableTextMessage(boolean value) {
        putBoolean(PREF_ENABLE_TEXT_MESSAGE, value);
    }

    public static boolean getEnableTextMessage() {
        return getBoolean(PREF_ENABLE_TEXT_MESSAGE, VoiceOverApplication.getBooleanResource(R.bool.enable_text_message));
    }

    public static void setEnableToneSelection(boolean value) {
        putBoolean(PREF_ENABLE_TONE_SELECTION, value);
    }

    public static boolean getEnableToneSelection() {
        return getBoolean(PREF_ENABLE_TONE_SELECTION, VoiceOverApplication.getBooleanResource(R.bool.enable_tone_selection));
    }

    public static void setEnableImageMessage(boolean value) {
        putBoolean(PREF_ENABLE_IMAGE_MESSAGE, value);
    }

    public static boolean getEnableImageMessage() {
        return getBoolean(PREF_ENABLE_IMAGE_MESSAGE, VoiceOverApplication.getBooleanResource(R.bool.enable_image_message));
    }


    public static void setHasOnScreenSOS(boolean value) {
        putBoolean(PREF_HAS_ONSCREEN_SOS, value);
    }

    public static boolean getHasOnScreenSOS() {
        return getBoolean(PREF_HAS_ONSCREEN_SOS, VoiceOverApplication.getBooleanResource(R.bool.has_onscreen_sos));
    }

    public static void setPrefEnableDownloadOfflineMessage(boolean value) {
        putBoolean(PREF_ENABLE_DOWNLOAD_OFFLINE_MESSAGE, value);
    }

    public static boolean getPrefEnableDownloadOfflineMessage() { return getBoolean(PREF_ENABLE_DOWNLOAD_OFFLINE_MESSAGE, VoiceOverApplication.getBooleanResource(R.bool.enable_download_offline_message)); }

    public static void setPrefEnableRecordViaVoiceFragment(boolean value) {
        putBoolean(PREF_ENABLE_RECORD_VIA_VOICE_FRAGMENT, value);
    }

    public static boolean getPrefEnableRecordViaVoiceFragment() { return getBoolean(PREF_ENABLE_RECORD_VIA_VOICE_FRAGMENT, VoiceOverApplication.getBooleanResource(R.bool.enable_record_via_voice_fragment)); }

    public static void setPrefShowAutoForwardPictureToEmailOptionsOnSettings(boolean value) {
        putBoolean(PREF_SHOW_AUTO_FORWARD_PICTURE_TO_EMAIL_OPTIONS_ON_SETTINGS, value);
    }

    public static boolean getPrefShowAutoForwardPictureToEmailOptionsOnSettings() { return getBoolean(PREF_SHOW_AUTO_FORWARD_PICTURE_TO_EMAIL_OPTIONS_ON_SETTINGS, VoiceOverApplication.getBooleanResource(R.bool.show_auto_forward_picture_to_email_options_on_settings)); }

    public static void setPrefEnableAnimation(boolean value) {
        putBoolean(PREF_ENABLE_ANIMATION, value);
    }

    public static boolean getPrefEnableAnimation() {
        return getBoolean(PREF_ENABLE_ANIMATION, VoiceOverApplication.getBooleanResource(R.bool.enable_animation));
    }

    public static void setPrefShowThemeOptionsOnSettings(boolean value) {
        putBoolean(PREF_SHOW_THEME_OPTIONS_ON_SETTINGS, value);
    }

    public static boolean getPrefShowThemeOptionsOnSettings() { return getBoolean(PREF_SHOW_THEME_OPTIONS_ON_SETTINGS, VoiceOverApplication.getBooleanResource(R.bool.show_theme_options_on_settings)); }

    public static void setPrefEnableTts(boolean value) {
        putBoolean(PREF_ENABLE_TTS, value);
    }

    public static boolean getPrefEnableTts() { return getBoolean(PREF_ENABLE_TTS, VoiceOverApplication.getBooleanResource(R.bool.enable_tts)); }

    public static void setPrefShowBluetoothPriorityOptionsOnSettings(boolean value) {
        putBoolean(PREF_SHOW_BLUETOOTH_PRIORITY_OPTIONS_ON_SETTINGS, value);
    }

    public static boolean getPrefShowBluetoothPriorityOptionsOnSettings() { return getBoolean(PREF_SHOW_BLUETOOTH_PRIORITY_OPTIONS_ON_SETTINGS, VoiceOverApplication.getBooleanResource(R.bool.show_bluetooth_priority_options_on_settings)); }

    public static void setPrefShowQuickPressPttButtonOptionsOnSettings(boolean value) {
        putBoolean(PREF_SHOW_QUICK_PRESS_PTT_BUTTON_OPTIONS_ON_SETTINGS, value);
    }

    public static boolean getPrefShowQuickPressPttButtonOptionsOnSettings() { return getBoolean(PREF_SHOW_QUICK_PRESS_PTT_BUTTON_OPTIONS_ON_SETTINGS, VoiceOverApplication.getBooleanResource(R.bool.show_quick_press_ptt_button_options_on_settings)); }

    public static void setPrefShowToneVolumeOptionsOnSettings(boolean value) {
        putBoolean(PREF_SHOW_TONE_VOLUME_OPTIONS_ON_SETTINGS, value);
    }

    public static boolean getPrefShowToneVolumeOptionsOnSettings() { return getBoolean(PREF_SHOW_TONE_VOLUME_OPTIONS_ON_SETTINGS, VoiceOverApplication.getBooleanResource(R.bool.show_tone_volume_options_on_settings)); }

    public static void setPrefShowBoostRecorderPhoneOptionsOnSettings(boolean value) {
        putBoolean(PREF_SHOW_BOOST_RECORDER_PHONE_OPTIONS_ON_SETTINGS, value);
    }

    public static boolean getPrefShowBoostRecorderPhoneOptionsOnSettings() { return getBoolean(PREF_SHOW_BOOST_RECORDER_PHONE_OPTIONS_ON_SETTINGS, VoiceOverApplication.getBooleanResource(R.bool.show_boost_recorder_phone_options_on_settings)); }

    public static void setPrefShowBoostRecorderHeadsetOptionsOnSettings(boolean value) {
        putBoolean(PREF_SHOW_BOOST_RECORDER_HEADSET_OPTIONS_ON_SETTINGS, value);
    }

    public static boolean getPrefShowBoostRecorderHeadsetOptionsOnSettings() { return getBoolean(PREF_SHOW_BOOST_RECORDER_HEADSET_OPTIONS_ON_SETTINGS, VoiceOverApplication.getBooleanResource(R.bool.show_boost_recorder_headset_options_on_settings)); }

    public static void setPrefShowHardButtonOptionsOnSettings(boolean value) {
        putBoolean(PREF_SHOW_HARD_BUTTON_OPTIONS_ON_SETTINGS, value);
    }

    public static boolean getPrefShowHardButtonOptionsOnSettings() { return getBoolean(PREF_SHOW_HARD_BUTTON_OPTIONS_ON_SETTINGS, VoiceOverApplication.getBooleanResource(R.bool.show_hard_button_options_on_settings)); }

    public static void setPrefShowAutomaticGainControlOptionsOnSettings(boolean value) {
        putBoolean(PREF_SHOW_AUTOMATIC_GAIN_CONTROL_OPTIONS_ON_SETTINGS, value);
    }

    public static boolean getPrefShowAutomaticGainControlOptionsOnSettings() { return getBoolean(PREF_SHOW_AUTOMATIC_GAIN_CONTROL_OPTIONS_ON_SETTINGS, VoiceOverApplication.getBooleanResource(R.bool.show_automatic_gain_control_options_on_settings)); }

    public static void setPrefShowAcousticEchoCancelerOptionsOnSettings(boolean value) {
        putBoolean(PREF_SHOW_ACOUSTIC_ECHO_CANCELER_OPTIONS_ON_SETTINGS, value);
    }

    public static boolean getPrefShowAcousticEchoCancelerOptionsOnSettings() { return getBoolean(PREF_SHOW_ACOUSTIC_ECHO_CANCELER_OPTIONS_ON_SETTINGS, VoiceOverApplication.getBooleanResource(R.bool.show_acoustic_echo_canceler_options_on_settings)); }

    public static void setPrefShowNoiseSuppressionOptionsOnSettings(boolean value) {
        putBoolean(PREF_SHOW_NOISE_SUPPRESSION_OPTIONS_ON_SETTINGS, value);
    }

    public static boolean getPrefShowNoiseSuppressionOptionsOnSettings() { return getBoolean(PREF_SHOW_NOISE_SUPPRESSION_OPTIONS_ON_SETTINGS, VoiceOverApplication.getBooleanResource(R.bool.show_noise_suppression_options_on_settings)); }

    public static void setPrefShowAudioSourceOptionsOnSettings(boolean value) {
        putBoolean(PREF_SHOW_AUDIO_SOURCE_OPTIONS_ON_SETTINGS, value);
    }

    public static boolean getPrefShowAudioSourceOptionsOnSettings() { return getBoolean(PREF_SHOW_AUDIO_SOURCE_OPTIONS_ON_SETTINGS, VoiceOverApplication.getBooleanResource(R.bool.show_audio_source_options_on_settings)); }

    public static void setPrefShowDefaultSettingsOptionsOnSettings(boolean value) {
        putBoolean(PREF_SHOW_DEFAULT_SETTINGS_OPTIONS_ON_SETTINGS, value);
    }

    public static boolean getPrefShowDefaultSettingsOptionsOnSettings() { return getBoolean(PREF_SHOW_DEFAULT_SETTINGS_OPTIONS_ON_SETTINGS, VoiceOverApplication.getBooleanResource(R.bool.show_default_settings_options_on_settings)); }

    public static void setPrefShowAndSyncAllUserOnTheSameCompany(boolean value) {
        putBoolean(PREF_SHOW_AND_SYNC_ALL_USER_ON_THE_SAME_COMPANY, value);
    }

    public static boolean getPrefShowAndSyncAllUserOnTheSameCompany() { return getBoolean(PREF_SHOW_AND_SYNC_ALL_USER_ON_THE_SAME_COMPANY, VoiceOverApplication.getBooleanResource(R.bool.show_and_sync_all_user_on_the_same_company)); }

    public static void setPrefEnablePasswordChange(boolean value) {
        putBoolean(PREF_ENABLE_PASSWORD_CHANGE, value);
    }

    public static boolean getPrefEnablePasswordChange() { return getBoolean(PREF_ENABLE_PASSWORD_CHANGE, VoiceOverApplication.getBooleanResource(R.bool.enable_password_change)); }

    public static void setPrefAutoClickLoginOnOnboarding(boolean value) {
        putBoolean(PREF_AUTO_CLICK_LOGIN_ON_ONBOARDING, value);
    }

    public static boolean getPrefAutoClickLoginOnOnboarding() { return getBoolean(PREF_AUTO_CLICK_LOGIN_ON_ONBOARDING, VoiceOverApplication.getBooleanResource(R.bool.auto_click_login_on_onboarding)); }

    public static void setPrefEnableCustomPttKey(boolean value) {
        putBoolean(PREF_ENABLE_CUSTOM_PTT_KEY, value);
    }

    public static boolean getPrefEnableCustomPttKey() { return getBoolean(PREF_ENABLE_CUSTOM_PTT_KEY, VoiceOverApplication.getBooleanResource(R.bool.enable_custom_ptt_key)); }

    public static void setPrefEnableIncomingMessageNotification(boolean value) {
        putBoolean(PREF_ENABLE_INCOMING_MESSAGE_NOTIFICATION, value);
    }

    public static boolean getPrefEnableIncomingMessageNotification() { return getBoolean(PREF_ENABLE_INCOMING_MESSAGE_NOTIFICATION, VoiceOverApplication.getBooleanResource(R.bool.enable_incoming_message_notification)); }

    public static void setPrefEnableFavoriteSwipeAction(boolean value) {
        putBoolean(PREF_ENABLE_FAVORITE_SWIPE_ACTION, value);
    }

    public static boolean getPrefEnableFavoriteSwipeAction() { return getBoolean(PREF_ENABLE_FAVORITE_SWIPE_ACTION, VoiceOverApplication.getBooleanResource(R.bool.enable_favorite_swipe_action)); }

    public static void setPrefSamePttExpirationTime(int value) {
        putInt(PREF_SAME_PTT_EXPIRATION_TIME, value);
    }

    /**
     * Integer limits follow the same pattern, with defaults from the integer resources of the same
     * name.
     */
    public static int getPrefSamePttExpirationTime() { return getInt(PREF_SAME_PTT_EXPIRATION_TIME, VoiceOverApplication.getIntegerResource(R.integer.same_ptt_expiration_time)); }

    public static void setPrefMaxRecordDuration(int value) {
        putInt(PREF_MAX_RECORD_DURATION, value);
    }

    public static int getPrefMaxRecordDuration() { return getInt(PREF_MAX_RECORD_DURATION, VoiceOverApplication.getIntegerResource(R.integer.max_record_duration)); }

    public static void setPrefMaxRecordDurationBluetooth(int value) {
        putInt(PREF_MAX_RECORD_DURATION_BLUETOOTH, value);
    }

    public static int getPrefMaxRecordDurationBluetooth() { return getInt(PREF_MAX_RECORD_DURATION_BLUETOOTH, VoiceOverApplication.getIntegerResource(R.integer.max_record_duration_bluetooth)); }

    public static void setPrefMaxRecordDurationWiredHeadset(int value) {
        putInt(PREF_MAX_RECORD_DURATION_WIRED_HEADSET, value);
    }

    public static int getPrefMaxRecordDurationWiredHeadset() { return getInt(PREF_MAX_RECORD_DURATION_WIRED_HEADSET, VoiceOverApplication.getIntegerResource(R.integer.max_record_duration_wired_headset)); }

    public static void setPrefPagingIntervalLimit(int value) {
        putInt(PREF_PAGING_INTERVAL_LIMIT, value);
    }

    public static int getPrefPagingIntervalLimit() { return getInt(PREF_PAGING_INTERVAL_LIMIT, VoiceOverApplication.getIntegerResource(R.integer.paging_interval_limit)); }

    public static void setPrefMaxRecordDurationSos(int value) {
        putInt(PREF_MAX_RECORD_DURATION_SOS, value);
    }

    public static int getPrefMaxRecordDurationSos() { return getInt(PREF_MAX_RECORD_DURATION_SOS, VoiceOverApplication.getIntegerResource(R.integer.max_record_duration_sos)); }

    public static void setPrefClearDataUponBoot(boolean value) {
        putBoolean(PREF_CLEAR_DATA_UPON_BOOT, value);
    }

    /**
     * Defaults to the clear_data_upon_boot boolean resource while no value is stored.
     */
    public static boolean getPrefClearDataUponBoot() { return getBoolean(PREF_CLEAR_DATA_UPON_BOOT, VoiceOverApplication.getBooleanResource(R.bool.clear_data_upon_boot)); }


    public static void setPrefNumberOfPageInContact(int value) {
        putInt(PREF_NUMBER_OF_PAGE_IN_CONTACT, value);
    }

    /**
     * Defaults to the number_of_page_in_contact integer resource.
     */
    public static int getPrefNumberOfPageInContact() { return getInt(PREF_NUMBER_OF_PAGE_IN_CONTACT, VoiceOverApplication.getIntegerResource(R.integer.number_of_page_in_contact)); }

    public static void setPrefFileServerAccessKey(String value) {
        putString(PREF_FILE_SERVER_ACCESS_KEY, value);
    }

    /**
     * When no value is stored, the file_server_access_key string resource is returned.
     */
    public static String getPrefFileServerAccessKey() { return getString(PREF_FILE_SERVER_ACCESS_KEY, VoiceOverApplication.getStringResource(R.string.file_server_access_key)); }

    public static void setPrefFileServerSecret(String value) {
        putString(PREF_FILE_SERVER_SECRET, value);
    }

    public static String getPrefFileServerSecret() { return getString(PREF_FILE_SERVER_SECRET, VoiceOverApplication.getStringResource(R.string.file_server_secret)); }

    public static void setPrefBucket(String value) {
        putString(PREF_BUCKET, value);
    }

    /**
     * The bucket names default to the bucket and image_bucket string resources.
     */
    public static String getPrefBucket() { return getString(PREF_BUCKET, VoiceOverApplication.getStringResource(R.string.bucket)); }

    public static void setPrefImageBucket(String value) {
        putString(PREF_IMAGE_BUCKET, value);
    }

    public static String getPrefImageBucket() { return getString(PREF_IMAGE_BUCKET, VoiceOverApplication.getStringResource(R.string.image_bucket)); }

    public static void setPrefEnablePrivatePttInitiation(boolean value) {
        putBoolean(PREF_ENABLE_PRIVATE_PTT_INITIATION, value);
    }

    public static boolean getPrefEnablePrivatePttInitiation() { return getBoolean(PREF_ENABLE_PRIVATE_PTT_INITIATION, VoiceOverApplication.getBooleanResource(R.bool.enable_private_ptt_initiation)); }


    public static void setPrefDeleteCreatedFileDuringTakePhoto(boolean value) {
        putBoolean(PREF_DELETE_CREATED_FILE_DURING_TAKE_PHOTO, value);
    }

    public static boolean getPrefDeleteCreatedFileDuringTakePhoto() { return getBoolean(PREF_DELETE_CREATED_FILE_DURING_TAKE_PHOTO, VoiceOverApplication.getBooleanResource(R.bool.delete_created_file_during_take_photo)); }


    public static void setSyncPreference(String key, String variableType, String value) {
        // The literal "default", in any case, removes the key whatever the type, so the getter's
        // default applies again. value must be non-null, because equalsIgnoreCase is called on it.
        if (value.equalsIgnoreCase("default")) {
            removePrefKey(key);
        } else {
            // Type names match case-insensitively: "bool", "integer" or "int", "string", "float",
            // "double" and "long". Boolean.valueOf gives true only for "true" in any case, so
            // "yes" stores false. The numeric valueOf calls throw NumberFormatException on text
            // they cannot parse, before anything is written.
            if (variableType.equalsIgnoreCase("bool")) {
                // ("enable_camera", "bool", "false"), for example, stores false under
                // PREF_ENABLE_CAMERA, so getEnableCamera returns false instead of its resource
                // default.
                putBoolean(key, Boolean.valueOf(value));
            } else if (variableType.equalsIgnoreCase("integer") || variableType.equalsIgnoreCase("int")) {
                putInt(key, Integer.valueOf(value));
            } else if (variableType.equalsIgnoreCase("string")) {
                putString(key, value);
            } else if (variableType.equalsIgnoreCase("float")) {
                putFloat(key, Float.valueOf(value));
            } else if (variableType.equalsIgnoreCase("double")) {
                // Doubles go through putDouble, so such keys must be read with getDouble.
                putDouble(key, Double.valueOf(value));
            } else if (variableType.equalsIgnoreCase("long")) {
                putLong(key, Long.valueOf(value));
            } else {
                // An unknown type throws java.lang.Error, which catch (Exception) blocks do not
                // catch.
                throw new Error("Unsupported type:" + variableType + " key:" + key + " value:" + value);
            }
        }
    }

    public static boolean getShowPlusButtonOnFavorite(){
        // The default comes from the add_contact_button resource. This class has no setter for the
        // key, so only setSyncPreference or a direct edit of sharedPreferences changes it.
        return getBoolean(PREF_SHOW_ADD_CONTACT_PLUS_BUTTON_ON_FAVORITE, VoiceOverApplication.getBooleanResource(R.bool.add_contact_button));
    }

    public static void setExternalBluetoothStartRecordDelay(int value) {
        putInt(PREF_EXTERNAL_BLUETOOTH_START_RECORD_DELAY, value);
    }

    /**
     * Defaults to 500 when unset.
     */
    public static int getExternalBluetoothStartRecordDelay() { return getInt(PREF_EXTERNAL_BLUETOOTH_START_RECORD_DELAY, 500); }

    public static void setUserLocationToken(String value) { putString(PREF_USER_LOCATION_TOKEN, value); }

    /**
     * The location token defaults to "".
     */
    public static String getUserLocationToken() { return getString(PREF_USER_LOCATION_TOKEN, ""); }

    public static String getPrefUserLocationStorage(){
        // Defaults to the server type of LocationServerType.FIREBASE.
        return  getString(PREF_USER_LOCATION_STORAGE, LocationServerType.FIREBASE.getServerType());
    }

    public static void setPrefUserLocationStorage(String value){
        putString(PREF_USER_LOCATION_STORAGE, value);
    }

    public static String getMapProvider() {
        // Defaults to the provider type of MapProviderType.GOOGLE.
        return getString(PREF_MAP_PROVIDER, MapProviderType.GOOGLE.getMapProviderType());
    }

    public static void setMapProvider(String value) {
        putString(PREF_MAP_PROVIDER, value);
    }

    /**
     * The OSM URL defaults to "".
     */
    public static String getOSMUrl() { return  getString(PREF_MAP_OSM_URL, ""); }

    public static void setOSMUrl(String value) { putString(PREF_MAP_OSM_URL, value); }

    /**
     * Verbose logging is off by default.
     */
    public static boolean getEnableVerboseLogging()  { return getBoolean(PREF_ENABLE_VERBOSE_LOGGING, false); }

    public static void setEnableVerboseLogging(boolean value) {
        putBoolean(PREF_ENABLE_VERBOSE_LOGGING, value);
    }

    public static String getVPCallUrl(Context context) {
        // The default comes from the voice_video_call_server_url string resource, read through the
        // given context; this class has no setter for the key.
        return getString(PREF_VOICE_VIDEO_CALL_SERVER_URL, context.getString(R.string.voice_video_call_server_url));
    }

    /**
     * Defaults to true; like getShowPlusButtonOnFavorite, it has no setter in this class.
     */
    public static boolean isShowingHistory() { return getBoolean(PREF_SHOW_HISTORY, true);}

    /**
     * Defaults to false when unset.
     */
    public static boolean getPTTOnlyWhenScreenOn() { return getBoolean(PREF_PTT_ONLY_WHEN_SCREEN_IS_ON, false); }

    public static void setPttOnlyWhenScreenOn(boolean isPttOnlyWhenScreenOn) {
        putBoolean(PREF_PTT_ONLY_WHEN_SCREEN_IS_ON, isPttOnlyWhenScreenOn);
    }

    public static void setEnableBusyTone(boolean isSelected) {
        putBoolean(PREF_ENABLE_BUSY_TONE, isSelected);
    }

    /**
     * Reads the public PREF_ENABLE_BUSY_TONE key; it defaults to false.
     */
    public static boolean getEnableBusyTone() { return getBoolean(PREF_ENABLE_BUSY_TONE, false); }
}
