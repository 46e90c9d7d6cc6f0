/*
 * Checks against the user endpoint whether an expired password has been replaced, and reports
 * progress to the screen through two LiveData fields. recheckPasswordChangeStatus drives the flow:
 * it calls the blocking isPasswordChanged and, on success, posts a confirmation string resource
 * and hands off to logoutToLogin, which clears local data and restarts at the login screen with
 * the username. On failure it posts a failure string and waits ten seconds before clearing the
 * loading flag. Values are posted rather than set, so the methods can run off the main thread.
 */
package com.garderio.voiceping.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.garderio.voiceping.LoginActivity
import com.garderio.voiceping.PasswordExpiredActivity
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.UserJWT
import com.garderio.voiceping.network.JSONParser
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.network.response.BaseResponse

import javax.inject.Inject

import kotlinx.coroutines.delay

import okhttp3.OkHttpClient
import okhttp3.Request

class PasswordExpiredViewModel @Inject constructor(private val httpClient: OkHttpClient) : ViewModel() {

    /**
     * Posted true at the start of each operation and back to false at its end.
     */
    val isLoading = MutableLiveData<Boolean>(false)
    /**
     * Holds a string resource id, not text, so the observer must resolve it.
     */
    val defaultMessageText = MutableLiveData<Any>()

    //return true if password is changed
    fun isPasswordChanged(baseUrl: String): Boolean {
        isLoading.postValue(true)
        val request = Request.Builder()
            .url("${baseUrl}/api/v2/users/${UserDataHelper.getUserId()}")
            .addHeader("Authorization", JobManager.getToken())
            .get()
            .build()
        // The call is executed synchronously, so this must not run on the main thread; the
        // response is closed by use on every return path.
        FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).use {
            try {
                if (it.code == 200) {
                    return true
                } else if (JSONParser.parseFromString(BaseResponse::class.java, it.body!!.string()).code == 104) {
                    return false
                }
            } catch (ex: Exception) {
            }
        }
        isLoading.postValue(false)
        return false
    }

    @Throws(Exception::class)
    fun getUUID(uid: String): String {
        // Decodes the token payload and parses it into UserJWT; decoding or parsing errors
        // propagate to the caller.
        return JSONParser.parseFromString(UserJWT::class.java,Utils.decodeJWT(uid)).uuid
    }

    fun logoutToLogin(activity: PasswordExpiredActivity, username: String) {
        isLoading.postValue(true)
        val context = activity as Context
        Utils.clearNonEssentialData(context, false)
        val intent = Intent(context, LoginActivity::class.java)
        // CLEAR_TASK with NEW_TASK makes the login screen the only activity left in the task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("username", username)
        activity.startActivity(intent)
        isLoading.postValue(false)
    }

    suspend fun recheckPasswordChangeStatus(activity: PasswordExpiredActivity, baseUrl: String, username: String) {
        isLoading.postValue(true)
        if (isPasswordChanged(baseUrl)) {
            defaultMessageText.postValue(R.string.password_changed)
            logoutToLogin(activity, username)
        } else {
            defaultMessageText.postValue(R.string.password_change_failed)
            // Keeps isLoading true for ten seconds after a failed check before it is reset.
            delay(10_000)
        }
        isLoading.postValue(false)
    }

}
