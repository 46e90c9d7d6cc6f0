/*
 * Runs a sign-in through LoginRepository and turns the result into navigation or a toast. signIn
 * raises isLoading, awaits the repository, routes the result through handleSignInResult and lowers
 * isLoading before returning the result unchanged. Toasts go out on toastMutableLiveData as either
 * a string resource id or a ready message string.
 */
package com.garderio.voiceping.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garderio.voiceping.FavoriteActivity
import com.garderio.voiceping.PasswordExpiredActivity
import com.garderio.voiceping.R
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.model.BaseResult
import com.garderio.voiceping.model.InvalidUserNamePassword
import com.garderio.voiceping.model.PasswordExpired
import com.garderio.voiceping.repository.LoginRepository
import javax.inject.Inject

class LoginViewModel @Inject constructor(private val loginRepository: LoginRepository) : ViewModel() {


    /**
     * Typed Any because it carries an Int resource id for bad credentials and a String otherwise.
     */
    val toastMutableLiveData = MutableLiveData<Any>()
    val isLoading = MutableLiveData<Boolean>(false)

    suspend fun signIn(username: String, pwd: String, imei: String?, activity: Activity): BaseResult {
        isLoading.postValue(true)
        val result = loginRepository.signIn(username, pwd, imei)
        handleSignInResult(result, activity, username)
        isLoading.postValue(false)
        return result
    }

    private fun handleSignInResult(baseResult: BaseResult, activity: Activity, username: String) {
        when {
            // Checked first, so any result with error code 0 counts as success whatever its
            // subclass.
            baseResult.errorCode == 0 -> {
                val intent = Intent(activity, FavoriteActivity::class.java)
                intent.putExtra("action", "afterSignIn")
                // Clearing the task together with finish leaves the login screen out of the back
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                // Activity calls go through runOnUiThread because signIn is a suspend function
                // that may resume on any thread.
                activity.runOnUiThread {
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            baseResult is InvalidUserNamePassword -> {
                toastMutableLiveData.postValue(R.string.invalid_username_password)
            }
            baseResult is PasswordExpired -> {
                // Started from the application context with a new task; unlike success, the login
                // activity is not finished here.
                val intent = Intent(VoiceOverApplication.getContext(), PasswordExpiredActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("baseUrl", VoiceOverApplication.sLoginCredentialHelper.dashboard)
                intent.putExtra("token", baseResult.token)
                intent.putExtra("uid", baseResult.uniqId)
                intent.putExtra("username", username)
                activity.runOnUiThread {
                    activity.startActivity(intent)
                }
            }
            else -> {
                // A messageResource of -1 means no resource, so the raw message is used; the !!
                // below throws if that message is null.
                val string = if (baseResult.messageResource != -1) {
                    activity.resources.getString(baseResult.messageResource)
                } else {
                    baseResult.message
                }
                toastMutableLiveData.postValue(string!!)
            }
        }
    }

    companion object {
        const val TAG = "LoginViewModel"
    }

}
