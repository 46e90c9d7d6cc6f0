/*
 * Wraps one private SharedPreferences file so that login and server settings are read and written
 * as plain properties. Each setter stages a single edit and applies it asynchronously. Each getter
 * reads the stored value and falls back to a string-resource default or an empty string. The
 * failover default and the generated user id are worked out from other state when nothing is
 * stored.
 */
package com.garderio.voiceping.credentials

import android.content.Context
import android.content.SharedPreferences
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VoiceOverApplication

class LoginCredentialsHelper(context: Context){
    private val PREFS_NAME = "myPrefsFile"
    /**
     * All properties below share this one preferences instance, so every key must be unique within
     * it.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val usernameKey = "userName"
    var username: String
        get() = prefs.getString(usernameKey, "") ?: ""
        set(value) = prefs.edit().putString(usernameKey, value).apply()

    private val passwordKey = "userPwd"
    var password: String
        set(value) = prefs.edit().putString(passwordKey, value).apply()
        get() = prefs.getString(passwordKey, "") ?: ""


    private val dashboardKey = "custom_dashboard_key"
    var dashboard: String
        set(value) = prefs.edit().putString(dashboardKey, value).apply()
        get() = prefs.getString(dashboardKey, VoiceOverApplication.getStringResource(R.string.dashboard_default_url)) ?: ""

    private val routerKey = "custom_router_key"
    var router: String
        set(value) = prefs.edit().putString(routerKey, value).apply()
        get() = prefs.getString(routerKey, VoiceOverApplication.getStringResource(R.string.main_router)) ?: ""

    private val failoverRouterKey = "failover_router_key"
    var failoverRouter: String
        set(value) = prefs.edit().putString(failoverRouterKey, value).apply()
        get() {
            // Default failover is a router other than the current one
            val defaultRouter = if(router == "wss://router-a.example"){
                "wss://router-b.example"
            } else{
                // Example: if router equals secondary_router, the fallback is router-a. Any other
                // router, including one typed by hand, falls back to secondary_router.
                if(router == VoiceOverApplication.getStringResource(R.string.secondary_router)) {
                    "wss://router-a.example"
                } else{
                    VoiceOverApplication.getStringResource(R.string.secondary_router)
                }
            }
            // The computed default applies only while no failover value is stored. Once a value is
            // saved, it wins even if router changes later.
            return prefs.getString(failoverRouterKey, defaultRouter) ?: defaultRouter
        }

    fun resetFailoverRouter(){
        prefs.edit().remove(failoverRouterKey).apply()
        // Reading after the removal yields the default for the current router. Writing it back
        // pins that value, so later router changes no longer move it.
        failoverRouter = failoverRouter
    }

    private val customS3Key = "custom_s3_key"
    var customS3: String
        set(value) = prefs.edit().putString(customS3Key, value).apply()
        get() = prefs.getString(customS3Key, VoiceOverApplication.getStringResource(R.string.custom_file_server_endpoint)) ?: ""

    private val overrideManualRouterKey = "is_user_typing_router_manually_and_variant_allowed_it_key"
    /**
     * This is true only when the build resource enables manual router login and the stored flag is
     * also true. With the resource off, the setter writes nothing.
     */
    var isUserTypeRouterManually: Boolean
        get() = VoiceOverApplication.getBooleanResource(R.bool.enable_manual_router_login) == true && prefs.getBoolean(overrideManualRouterKey, false)
        set(value) {
            if(VoiceOverApplication.getBooleanResource(R.bool.enable_manual_router_login)) {
                prefs.edit().putBoolean(overrideManualRouterKey, value).apply()
            }
        }

    private val randomGeneratedUserIdKey = "randomGeneratedUserIdKey"
    var randomGeneratedUserId: String
        set(value) = prefs.edit().putString(randomGeneratedUserIdKey, value).apply()
        get() {
            var randomes = prefs.getString(randomGeneratedUserIdKey, "") ?: ""
            // The first read generates a value with Utils.get4DigitRandomNumber and stores it
            // through the setter. Later reads and restarts then return the same id until it is
            // overwritten.
            if(randomes.isEmpty()) {
                randomes = Utils.get4DigitRandomNumber()
                randomGeneratedUserId = randomes
            }
            return randomes
        }
}
