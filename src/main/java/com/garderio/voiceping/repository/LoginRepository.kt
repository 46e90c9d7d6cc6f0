/*
 * Signs a user in with a username and password through a callback-based Retrofit client and
 * suspends the calling coroutine until the callback resumes it. On success, the response is
 * checked and then persisted: the token, user, company, credentials, an optional router address
 * and a saved company-domain list. A contact sync is then started and code 0 is returned. On
 * failure, the stored password key is cleared and the HTTP status is mapped to a BaseResult, or to
 * its PasswordExpired or InvalidUserNamePassword forms for specific 403 body codes. State is
 * shared through VoiceOverApplication.sLoginCredentialHelper and UserDataHelper.
 */
package com.garderio.voiceping.repository

import android.text.TextUtils
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.BaseResult
import com.garderio.voiceping.model.InvalidUserNamePassword
import com.garderio.voiceping.model.PasswordExpired
import com.garderio.voiceping.features.SyncContactAndChannel
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.network.response.ErrorSignInResponse
import com.garderio.voiceping.network.response.SignInResponse
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class LoginRepository @Inject constructor (
    private val jobManager: JobManager,
    internal val logger: Logger,
    private val syncContactAndChannel: SyncContactAndChannel,
) {

    companion object {
        const val TAG = "LoginRepository"
        private const val SERVER_CLIENT_ID = "YOUR_CLIENT_ID"
        private const val SERVER_CLIENT_SECRET = "YOUR_CLIENT_SECRET"
    }
    /**
     * login API
     */
    suspend fun signIn(username: String, pwd : String, imei: String?): BaseResult = suspendCoroutine {
        logger.log(TAG, "DataUsage: API /v2/oauth/token")

        val client = jobManager.apiClient
        client.signIn(username, pwd, SERVER_CLIENT_ID, SERVER_CLIENT_SECRET, "password", imei, object : Callback<SignInResponse> {
            override fun success(signInResponse: SignInResponse?, response: Response) {

                // A successful call with no parsed body is still reported as an error rather than
                // persisted.
                if (signInResponse == null) {
                    it.resume(BaseResult(-1, "Something went wrong. signInResponse = null"))
                    return
                }

                it.resume(handleSuccessfulSignIn(signInResponse, username, pwd))
            }

            override fun failure(error: RetrofitError?) {
                // This runs before the error is inspected, so every failure path drops the stored
                // password key.
                UserDataHelper.setPasswordKey("")
                if (error == null) {
                    logger.log(TAG, "Error when login, Retrofit error saying null. Might be retrofit issue.")
                    return
                }

                logger.log(TAG, "Error when login: " + error.message)
                // Without an HTTP response there is no status to report, so -1 keeps this case
                // apart from server errors.
                if (error.response == null) {
                    it.resume(BaseResult(-1, "Error: " + error.message))
                    return
                }

                when (error.response.status) {
                    401 -> { // invalid credential

                        UserDataHelper.setResetButton(true)
                        // The message text is left empty and the caller gets the string resource
                        // id to display instead.
                        it.resume(BaseResult(error.response.status, "", R.string.invalid_username_password))
                    }

                    403 -> { //permission forbidden
                        try {
                            // The 403 body decides the result: code 104 carries the token and
                            // uniqid needed for a password change, and code 2 marks bad
                            // credentials. Any other code, or a body that cannot be parsed, gives
                            // a generic 403 result.
                            val errorObj = error.getBodyAs(ErrorSignInResponse::class.java) as ErrorSignInResponse
                            if (errorObj.code == 104){
                                val result = PasswordExpired (errorObj.token, errorObj.uniqid)
                                result.message = errorObj.message
                                result.errorCode = errorObj.code
                                it.resume(result)
                            }else if (errorObj.code == 2){
                                val result = InvalidUserNamePassword()
                                result.errorCode = errorObj.code
                                result.message = errorObj.message
                                it.resume(result)
                            } else {
                                it.resume(BaseResult(error.response.status, "Unknown 403 Error"))
                            }
                        } catch (e: Exception) {
                            it.resume(BaseResult(error.response.status, "Unknown 403 Error"))
                        }


                    }
                    else -> {
                        it.resume(BaseResult(error.response.status, "Unspecified Error: " + error.message))
                    }
                }

            }
        })
    }

    private fun handleSuccessfulSignIn(signInResponse: SignInResponse, username: String, pwd: String): BaseResult {

        // The token is checked before anything is written, so an empty token leaves all stored
        // state untouched.
        if (TextUtils.isEmpty(signInResponse.token)) {
            return BaseResult(500, "Token is not retrieved")
        }

        // Local data is cleared only when a username was already stored and differs from the one
        // the server returns. A first login never clears it.
        if (VoiceOverApplication.sLoginCredentialHelper.username.length > 0) {
            if (VoiceOverApplication.sLoginCredentialHelper.username != signInResponse.username) {
                //it is a different user, therefore data in db should be cleared
                logger.log(TAG, "login info: clearing data")
                Utils.clearNonEssentialData(VoiceOverApplication.getContext(), true)
            }
        }

        val user = signInResponse.user
        UserDataHelper.setResetButton(Utils.isPublicChannel(user.company))

        //Allow to override saved socket url with new version from dashboard api.
        //If router address is manually keyed, do not override with dashboard api
        val enableDashboardReturnedRouter = VoiceOverApplication.getBooleanResource(R.bool.enable_dashboard_returned_router)
        val isCompanyCodeRouter = VoiceOverApplication.sLoginCredentialHelper.isUserTypeRouterManually
        logger.log(TAG,"Dashboard-returned Router: ${user.socket_url} enableDashboardReturnedRouter:$enableDashboardReturnedRouter userTypeRouterManually:$isCompanyCodeRouter")
        // The router is overwritten only when the resource flag allows it and the user did not
        // enter a router by hand.
        if (enableDashboardReturnedRouter && !isCompanyCodeRouter){
            VoiceOverApplication.sLoginCredentialHelper.router = user.socket_url
        }

        UserDataHelper.setToken(signInResponse.token)
        VoiceOverApplication.sLoginCredentialHelper.username = username
        VoiceOverApplication.sLoginCredentialHelper.password = pwd
        UserDataHelper.setUserLoginTimestamp(System.currentTimeMillis())
        UserDataHelper.saveUser(user)
        UserDataHelper.saveCompany(user.company)

        val companyDomainList = UserDataHelper.getCompanyDomainList()
        try {
            // For example, "alice@acme" splits into ["alice", "acme"], which gives "@acme". The
            // new list is "@acme" plus the marker, followed by the old list with any earlier
            // "@acme"+marker removed. The domain moves to the front and is not stored twice. A
            // username without "@" has no index 1, so the exception is logged and the list stays
            // unchanged.
            val userNameList = user.username.split("@".toRegex()).dropLastWhile { it.isEmpty() }
            val companyCodeDomain = "@" + userNameList.toTypedArray()[1]
            UserDataHelper.setCompanyDomainList(companyCodeDomain + "QAZWSXCEDCRFVTGBYHNUJMIKOPL" + companyDomainList.replace(companyCodeDomain + "QAZWSXCEDCRFVTGBYHNUJMIKOPL", ""))
        } catch (e: Exception) {
            logger.log(TAG,"Failed to append  to list of saved company domain with username:" + user.username)
        }

        // The sync starts only after the token and user have been saved, so it sees the new
        // session.
        syncContactAndChannel.syncContacts()

        return BaseResult(0)
    }



}
