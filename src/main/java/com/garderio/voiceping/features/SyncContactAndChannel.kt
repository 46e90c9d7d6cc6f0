/*
 * Downloads contacts and channels and hands them to SyncContactsTask, with throttling and retries.
 * syncContactsIfNeed checks the configured interval, and syncContacts then checks canSyncAgain.
 * Contacts are fetched only when the same-company preference is on, and their success chains into
 * syncChannels. Either stage that fails resets the last channel update time to 0 and retries after
 * 3 s on an IO coroutine, giving up at the fourth failure. startSyncTime and the two retry
 * counters are shared instance state, updated from callbacks and coroutines.
 */
package com.garderio.voiceping.features

import android.content.Context
import android.os.AsyncTask
import com.garderio.voiceping.R
import com.garderio.voiceping.asynctask.SyncContactsTask
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.Channel
import com.garderio.voiceping.model.User
import com.garderio.voiceping.network.ApiManager
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.repository.ToastMessenger
import com.garderio.voiceping.vp.VoicePingProcessor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class SyncContactAndChannel @Inject constructor(private val context: Context, val apiClient: ApiManager.VoiceOverApiService,
                                                val logger: Logger, val toastMessenger: ToastMessenger,
                                                private val voicePingProcessor:VoicePingProcessor){
     /**
      * Used only to run the delayed retries.
      */
     val scope = CoroutineScope(Dispatchers.IO)
    val tag = "SyncContactAndChannel"
    /**
     * Per-stage failure counters, reset on success or after the fourth failure.
     */
    private var syncChannelsRetryCount = 0
    private var syncContactsRetryCount = 0

    @Synchronized
    fun syncContactsIfNeed(){
        val lastSyncTime = UserDataHelper.getLastChannelUpdatedTime()

        val interval = context.resources.getInteger(R.integer.update_channel_interval).toLong()

        val timeElapseAfterLastSync = System.currentTimeMillis() - lastSyncTime
        // Syncs when the configured interval has passed since the last channel update, or when the
        // join-channel flag is set.
        if(timeElapseAfterLastSync > interval || UserDataHelper.isFromJoinChannel()){
            syncContacts()
        }else{
            // Integer division gives whole minutes, e.g. a delta of 150000 ms logs 2.
            logger.log(tag,"Sync will be done later. Minutes delta:${(timeElapseAfterLastSync.toInt()/1000/60)}")
        }
    }

    /**
     * Starts at 0, so the first call always passes the 3 s check.
     */
    private var startSyncTime:Long = 0
    /**
     * Example: 5 s after a sync started, an unfinished sync whose last channel update was 4 s ago
     * returns false. If that update time is 0, as after a failure, the 10 s check passes.
     */
    private fun canSyncAgain(): Boolean {
        val elapseFromStartSyncTime = System.currentTimeMillis() - startSyncTime // last sync started
        // allow new sync if more than 3s of inactivity
        if(elapseFromStartSyncTime >= 3000) {
            // allow new sync if sync was completed
            return if (UserDataHelper.isSyncContactsFinished()) {
                true
            } else {
                val elapseFromLastChannelUpdated = System.currentTimeMillis() - UserDataHelper.getLastChannelUpdatedTime()
                // allow new sync if the last channel update was more than 10s ago
                elapseFromLastChannelUpdated > 10000
            }
        }else return false
    }

    @Synchronized
    fun syncContacts(){
        if(canSyncAgain()){
            // Stamped before the request, so calls within the next 3 s are refused.
            startSyncTime = System.currentTimeMillis()
            logger.log(tag,"No contact sync is in process.")
            logger.log(tag,"DataUsage: syncContacts")
            // Stamping now makes syncContactsIfNeed wait a full interval and keeps canSyncAgain's
            // 10 s fallback closed while a sync is unfinished.
            UserDataHelper.setLastChannelUpdatedTime(System.currentTimeMillis())
            if(UserDataHelper.getPrefShowAndSyncAllUserOnTheSameCompany()){
                apiClient.listContacts(JobManager.getToken(), object: Callback<List<User>> {
                    override fun success(contacts: List<User>?, response: Response) {
                        syncContactsRetryCount = 0
                        logger.log(tag, "Req success. Url:${response.url}")
                        syncChannels(contacts)
                    }
                    override fun failure(error: RetrofitError) {
                        // Resetting to 0 lets the next syncContactsIfNeed and canSyncAgain checks
                        // pass, so the retry below is not blocked.
                        UserDataHelper.setLastChannelUpdatedTime(0L)
                        syncContactsRetryCount++
                        logger.log(tag, "Sync /users failed. Count:${syncContactsRetryCount} " +
                                        "Error:" + error.message)
                        // Fourth failure: show the final toast and clear the counter so a later
                        // sync starts with a full set of retries.
                        if(syncContactsRetryCount >= 4){
                            toastMessenger.updateText(context.resources.getString(R.string.sync_contact_failed))
                            syncContactsRetryCount = 0
                        } else {
                            scope.launch(Dispatchers.IO) {
                                delay(3000)
                                // The sync_retry text is formatted with the current failure count.
                                val errorMessage = String.format(context.resources.getString(R.string.sync_retry), syncContactsRetryCount.toString())
                                logger.log(tag, "Retry: ${errorMessage}")
                                toastMessenger.updateText(errorMessage)
                                // After the 3 s delay, this call passes canSyncAgain's 3 s check,
                                // because startSyncTime was set before the failed request.
                                syncContacts()
                            }
                        }
                    }
                })
            }else{
                // With the preference off, the user list is skipped and channels are synced with
                // an empty contact list.
                syncChannels(null)
            }
        }else
            logger.log(tag, "contact sync might already in process.")
    }

    private fun syncChannels(contacts: List<User>?) {
        apiClient.listChannels(JobManager.getToken(), object : Callback<List<Channel>> {
            override fun success(channelList: List<Channel>?, response: Response) {
                toastMessenger.updateText(context.resources.getString(R.string.download_contacts_finished))
                syncChannelsRetryCount = 0
                // Null lists from the server are replaced with empty ones before the task runs on
                // the shared thread pool.
                SyncContactsTask(channelList?: emptyList(), contacts?: emptyList(), voicePingProcessor)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                logger.log(tag, "Req success. Url:${response.url}")
            }
            override fun failure(error: RetrofitError) {
                UserDataHelper.setLastChannelUpdatedTime(0L)
                syncChannelsRetryCount++
                logger.log(tag, "Sync /channels failed. Count:${syncChannelsRetryCount} Error:" + error.message)
                // This toast appears on every channel failure, before the retry or give-up toast.
                toastMessenger.updateText(context.getString(R.string.sync_failed))
                if(syncChannelsRetryCount >= 4){
                    toastMessenger.updateText(context.resources.getString(R.string.sync_contact_failed))
                    syncChannelsRetryCount = 0
                } else {
                    scope.launch(Dispatchers.IO) {
                        delay(3000)
                        val errorMessage = String.format(context.resources.getString(R.string.sync_retry), syncChannelsRetryCount.toString())
                        toastMessenger.updateText(errorMessage)
                        // The retry calls syncChannels directly, so it bypasses canSyncAgain and
                        // reuses the contacts already fetched.
                        syncChannels(contacts)
                    }
                }
            }
        })
    }
}
