package com.garderio.voiceping.helper

/**
 * The private voice and video call settings that the dashboard's configs send, kept in the app's
 * preferences.
 */
object VpCallConfigsHelper {
    private const val PREF_PRIVATE_VOICE_ENABLED = "private_voice_call_enabled"
    private const val PREF_PRIVATE_VOICE_KEY = "private_voice_call_key"
    private const val PREF_PRIVATE_VOICE_SECRET = "private_voice_call_secret"
    private const val PREF_PRIVATE_VIDEO_ENABLED = "private_video_call_enabled"
    private const val PREF_PRIVATE_VIDEO_KEY = "private_video_call_key"
    private const val PREF_PRIVATE_VIDEO_SECRET = "private_video_call_secret"

    private val prefs get() = UserDataHelper.sharedPreferences

    fun setPrivateVoiceEnabled(enabled: Boolean) = prefs.edit().putBoolean(PREF_PRIVATE_VOICE_ENABLED, enabled).apply()

    fun setPrivateVoiceKey(key: String) = prefs.edit().putString(PREF_PRIVATE_VOICE_KEY, key).apply()

    fun setPrivateVoiceSecret(secret: String) = prefs.edit().putString(PREF_PRIVATE_VOICE_SECRET, secret).apply()

    fun setPrivateVideoEnabled(enabled: Boolean) = prefs.edit().putBoolean(PREF_PRIVATE_VIDEO_ENABLED, enabled).apply()

    fun setPrivateVideoKey(key: String) = prefs.edit().putString(PREF_PRIVATE_VIDEO_KEY, key).apply()

    fun setPrivateVideoSecret(secret: String) = prefs.edit().putString(PREF_PRIVATE_VIDEO_SECRET, secret).apply()

    fun getPrivateVoiceEnabled(): Boolean = prefs.getBoolean(PREF_PRIVATE_VOICE_ENABLED, false)

    fun getPrivateVideoEnabled(): Boolean = prefs.getBoolean(PREF_PRIVATE_VIDEO_ENABLED, false)

    fun isEnabled(): Boolean = getPrivateVoiceEnabled() || getPrivateVideoEnabled()
}
