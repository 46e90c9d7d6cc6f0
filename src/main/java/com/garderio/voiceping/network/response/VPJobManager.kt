/*
 * Wraps callback-based Retrofit calls to the backend as suspend functions, so coroutine code can
 * await channel, config, email and license requests in sequence. Each function starts one request
 * inside suspendCoroutine, and every callback path resumes the continuation once. This turns
 * success or failure into a plain return value instead of an exception. Failures are encoded in
 * that value as false, null, an empty string or a negative status, depending on the function. No
 * state is kept between calls; the caller supplies the service client and access token each time.
 */
package com.garderio.voiceping.network.response

import com.garderio.voiceping.R
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.model.RecordModel
import com.garderio.voiceping.network.ApiManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

object VPJobManager {

    /**
     * Returns true when the server accepted adding the user to the channel, and false otherwise;
     * HTTP and network errors never escape as exceptions.
     */
    suspend fun addUser(client: ApiManager.VoiceOverApiService,
                        accessToken: String, channelId:Int, userId:Int):Boolean {
        return suspendCoroutine { cont ->
            client.addUserToChannel(accessToken, channelId, userId, object : Callback<Void> {
                override fun failure(error: RetrofitError?) {
                    // A failure that still carries HTTP status 200 counts as success, because the
                    // server answered OK even though Retrofit reported an error; a failure with no
                    // response, such as a network error, gives false.
                    if (error?.response != null && error!!.response.status == 200) {
                        cont.resume(true)
                    }
                    else cont.resume(false)
                }

                override fun success(t: Void?, response: Response?) {
                    cont.resume(true)
                }

            })
        }
    }

    /**
     * Mirrors addUser for removal, including treating a failed call with status 200 as success.
     */
    suspend fun removeUser(client: ApiManager.VoiceOverApiService,
                        accessToken: String, channelId:Int, userId:Int):Boolean {
        return suspendCoroutine { cont ->
            client.removeUserFromChannel(accessToken, channelId, userId, object : Callback<Void> {
                override fun failure(error: RetrofitError?) {
                    if (error?.response != null && error!!.response.status == 200) {
                        cont.resume(true)
                    }
                    else cont.resume(false)
                }

                override fun success(t: Void?, response: Response?) {
                    cont.resume(true)
                }

            })
        }
    }


    suspend fun createChannel(client: ApiManager.VoiceOverApiService,
                        accessToken: String, channelName:String):CreateChannelResponse {
        return suspendCoroutine { cont ->
            client.createChannel(accessToken, channelName, object : Callback<BaseResponse> {
                // Only a 200 whose message parses yields a real channel id. Any exception while
                // parsing (null body or message, fewer than three parts, non-numeric part) falls
                // through to the -1 result below. For a message "x: y: 17" the id is 17.
                override fun success(baseResponse: BaseResponse?, response: Response?) {
                    if (response != null && response.status == 200) {
                        try {
                            // The new channel id is the third ": "-separated part of the message
                            val id = baseResponse!!.message!!.split(": ")[2].toInt()
                            cont.resume(CreateChannelResponse(response.status, baseResponse.message, id))
                            return
                        } catch (ex: Exception) {

                        }
                    }
                    cont.resume(CreateChannelResponse(-1, "There must be API change", -1))
                }

                override fun failure(error: RetrofitError?) {

                    // HTTP statuses are negated so callers can tell errors apart from the 200 of a
                    // success; a 400 becomes -400 with a localized hint that the name may already
                    // exist.
                    if (error?.response != null && error.response.status == 400) {
                        cont.resume(CreateChannelResponse(error.response.status * -1,
                                VoiceOverApplication.getStringResource(R.string.channel_name_might_exist_error), -1))
                        return
                    }
                    (error?.body as? BaseResponse)?.let {
                        cont.resume(CreateChannelResponse(error.response.status * -1,
                                it.message, -1))
                        return
                    }
                    // With no usable body, status -1 and id -1 mark an unknown failure.
                    cont.resume(CreateChannelResponse(-1,
                            "Something went wrong when creating channel.", -1))
                }

            })
        }
    }

    /**
     * Returns null on any failure; a successful call can also yield null, which is logged but
     * passed through.
     */
    suspend fun syncConfig(client: ApiManager.VoiceOverApiService,
                           accessToken: String):ConfigsResponse? {
        return suspendCoroutine { cont ->
            client.getConfigs(accessToken, object : Callback<ConfigsResponse> {
                override fun success(configs: ConfigsResponse?, response: Response?) {
                    if (configs == null) VPLog.getInstance().logDefault("syncConfig", "Success but ConfigsResponse = null")
                    cont.resume(configs)
                }

                override fun failure(error: RetrofitError?) {
                    cont.resume(null)
                }

            })
        }
    }


    /**
     * The result is inverted: null means the forward succeeded, and a BaseResponse carries the
     * error, with status -1 when the failure had no body.
     */
    suspend fun forwardS3ToEmail(client: ApiManager.VoiceOverApiService,
                           accessToken: String, email:String, recordModel:RecordModel): BaseResponse? {
        return suspendCoroutine { cont ->
            client.forwardS3ToEmail(accessToken, recordModel.url, email, recordModel.fromUser,
                                    recordModel.toUser, recordModel.type,
                                    recordModel.readableContentType,
                    object : Callback<BaseResponse> {
                        override fun success(baseResponse: BaseResponse?, response: Response?) {
                            cont.resume(null)
                        }

                        override fun failure(error: RetrofitError?) {
                            if (error?.body == null) cont.resume(BaseResponse(-1, "Unknown error", 0))
                            else cont.resume((error.body as BaseResponse))
                        }

                    })
        }
    }

    /**
     * Never returns null: it gives the recipient email, "you" when the success body has none, or
     * an empty string on failure.
     */
    suspend fun sendOtherAccountsToEmail(client: ApiManager.InviteApiService, companyName:String): String? {
        return suspendCoroutine { cont ->
            client.sendOtherAccountsToEmail(companyName, object : Callback<InviteFriendsResponse> {

                override fun success(inviteFriendsResponse: InviteFriendsResponse?, response: Response?) {
                    cont.resume(inviteFriendsResponse?.email ?: "you")
                }

                override fun failure(error: RetrofitError?) {
                    cont.resume("")
                }

            })
        }
    }

    /**
     * Returns null on failure or when the response lacks a license code.
     */
    suspend fun getLicenseCode(client: ApiManager.VoiceOverApiService, accessToken:String): String? {
        return suspendCoroutine {cont ->
            client.getLicenseCode(accessToken, object : Callback<LicenseCodeResponse> {
                override fun success(licenseCodeResponse: LicenseCodeResponse?, response: Response?) {
                    cont.resume(licenseCodeResponse?.license_code)
                }

                override fun failure(error: RetrofitError?) {
                    cont.resume(null)
                }

            })
        }
    }
}
