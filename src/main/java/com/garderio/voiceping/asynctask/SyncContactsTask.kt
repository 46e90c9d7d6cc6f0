/*
 * Writes freshly fetched users and channels into the local database, then reconciles favorites,
 * recent contacts, the stored own profile and the push-to-talk target against them, and finally
 * announces completion. doInBackground calls its steps in a fixed order: users are inserted before
 * channels are synced, and favorite cleanup comes after both, so the dangling checks see the new
 * rows. The four database adapters are lateinit fields assigned at the start of doInBackground, so
 * every private helper depends on that call having run first. onPostExecute posts events,
 * schedules offline channel message downloads once per login, and drops the processor reference.
 */
package com.garderio.voiceping.asynctask

import android.os.AsyncTask
import com.google.gson.GsonBuilder
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBRecentUserAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.event.EventStatus
import com.garderio.voiceping.event.GetChannelsEvent
import com.garderio.voiceping.event.GetContactsEvent
import com.garderio.voiceping.event.UpdateFavoritesEvent
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.features.sync.SyncConfigManager
import com.garderio.voiceping.helper.BroadcastSender
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.Channel
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.model.RecentUserModel
import com.garderio.voiceping.model.User
import com.garderio.voiceping.services.ServerTimeSynchronizer
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.VoiceProcessorState
import org.greenrobot.eventbus.EventBus

/**
 * The task result is the channel list read back from the database with its users.
 * voicePingProcessor is a nullable var so onPostExecute can release it once done.
 */
class SyncContactsTask(private val channels: List<Channel>, private val users: List<User>, private var voicePingProcessor: VoicePingProcessor?) : AsyncTask<Void, Void, List<Channel>>() {

    private val TAG = "SyncContactsTask"

    /**
     * Assigned only in doInBackground; a helper that ran before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var dbChannelAdapter: DBChannelAdapter
    private lateinit var dbUserAdapter: DBUserAdapter
    private lateinit var dbFavoriteAdapter: DBFavoriteAdapter
    private lateinit var dbRecordAdapter: DBRecordAdapter

    override fun doInBackground(vararg params: Void?): List<Channel> {
        log("Start syncing contacts and channels")
        ServerTimeSynchronizer.start()
        // The finished flag is cleared here and set back to true only in onPostExecute, so it
        // reads false while a sync is running.
        UserDataHelper.setFinishSyncContacts(false)
        dbChannelAdapter = DBChannelAdapter(VoiceOverApplication.getContext())
        dbFavoriteAdapter = DBFavoriteAdapter(VoiceOverApplication.getContext())
        dbRecordAdapter = DBRecordAdapter.getInstance()
        dbUserAdapter = DBUserAdapter(VoiceOverApplication.getContext())
        // A pending clear request wipes user favorites before new users are inserted, and the flag
        // is reset so the wipe happens once.
        if (UserDataHelper.isClearFavorite()) {
            dbUserAdapter.deleteFavorite()
            UserDataHelper.setClearFavorite(false)
        }

        log("Insert users to DB")
        // An empty user list skips the insert and leaves stored users unchanged.
        if (!users.isEmpty())
            dbUserAdapter.insertRecordsWithCompanyFlag(UserDataHelper.getCompany(), users)
        syncChannels()

        // Recent-user pruning is skipped on first login.
        if(!UserDataHelper.isFirstLogin())
            syncRecentUsers()
        syncSelf()

        UserDataHelper.setPaidUser(isPaidUser())
        removeSelfFromFavorite()

        // Runs after syncChannels so the favorite and channel tables it falls back to already hold
        // the new data.
        updatePTTIfNeed()
        SyncConfigManager().syncConfig()

        // Favorites are read after all inserts and deletes above; a null result skips both
        // cleanups.
        var danglingFavoriteList = dbFavoriteAdapter.allRecord
        danglingFavoriteList?.let {
            removeDanglingFavoriteUser(it)
            removeDanglingFavoriteChannel(it)
        }
        var channelList = dbChannelAdapter.channelsWithUsers

        // The broadcast goes out only when a stored user exists, and its Gson output keeps only
        // fields marked @Expose. username!! throws if the stored user has no username.
        UserDataHelper.getUser()?.let { user ->
            BroadcastSender.sendSyncFinishedEvent(
                VoiceOverApplication.getContext(), user.username!!, GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(channelList))
        }

        return channelList
    }

    @Deprecated("Deprecated in Java")
    override fun onProgressUpdate(vararg values: Void?) {
    }

    /**
     * Before inserting, collects the ids of previously stored channels that had no favorite row,
     * so channels the user had unfavorited stay that way while new and already-favorited channels
     * get a favorite row.
     */
    private fun syncChannels() {
        log("Sync channels")
        var oldChannelFromDb = dbChannelAdapter.channels
        // Must run before insertRecords and the favorite loop, because it has to reflect the
        // favorite state from before this sync.
        var tryAddTheseChannelsAsFavorite = unFavoriteChannelList(dbFavoriteAdapter, oldChannelFromDb)

        // With no stored channels, every incoming channel is marked favorite.
        if (oldChannelFromDb.isNullOrEmpty()) {
            for (c in channels) {
                c.favorite = true;
            }
        }

        dbChannelAdapter.insertRecords(channels)

        for (channel in channels) {
            var favorite = FavoriteModel(null, channel, ChannelType.Group_type.type)
            // The check compares favorite.id against ids built with composeId for the group type.
            // Example: stored channel 7 had no favorite, so its id is listed and it is not
            // re-added; new channel 9 was never stored, so it gets a favorite row.
            if (!tryAddTheseChannelsAsFavorite.contains(favorite.id)) {
                dbFavoriteAdapter.insertFavorite(favorite)
                channel.favorite = true;
            }

            // only on first login or after joining a channel, target the company channel
            if (!UserDataHelper.isFirstLogin() && !UserDataHelper.isFromJoinChannel()) {
                continue
            }

            // setPTTTarget is called for each channel named like the company, in list order.
            if(channel.name == UserDataHelper.getCompany()) {
                VoiceProcessorState.getInstance().setPTTTarget(channel.id, ChannelType.Group_type.type)
            }
        }

        log("Favorites are updated")

        if (oldChannelFromDb != null) {
            // remove dangling channels
            for (channel in oldChannelFromDb) {
                // contains relies on Channel equality, which decides what counts as removed. A
                // removed channel loses its favorite, its conversation records and then its row.
                if (!channels.contains(channel)) {
                    var favorite = FavoriteModel(null, channel, ChannelType.Group_type.type)
                    dbFavoriteAdapter.deleteFavorite(favorite)
                    dbRecordAdapter.clearConversation(channel.id, ChannelType.Group_type.type)
                    dbChannelAdapter.deleteChannel(channel)
                }
            }
        }

        log("Old Channels and Favorites are deleted")
    }

    private fun syncRecentUsers() {
        log("Sync recent users")
        // drop recent private contacts that should no longer be kept
        val dbRecentUserAdapter = DBRecentUserAdapter(VoiceOverApplication.getContext())
        // Group entries and entries without a user are always kept, and keepOnRecent decides the
        // rest. Removals are collected and deleted in one call after the loop rather than while
        // iterating.
        val recentList = dbRecentUserAdapter.listRecent
        if (recentList != null) {
            val removedRecentUserModels = ArrayList<RecentUserModel>()
            for (recentUserModel in recentList) {
                if (recentUserModel.type == ChannelType.Group_type.type || recentUserModel.user == null) {
                    continue
                }
                //remove
                if (!dbRecentUserAdapter.keepOnRecent(recentUserModel, dbUserAdapter)) {
                    removedRecentUserModels.add(recentUserModel)
                }
            }
            dbRecentUserAdapter.delete(removedRecentUserModels)
        }
    }

    /**
     * Copies profile fields from the matching synced user into the stored user. It returns
     * unchanged if users is empty, no user is stored, or the own id is absent from the list.
     */
    private fun syncSelf() {
        log("Sync self")
        if (users.isEmpty()) {
            return
        }
        val user = UserDataHelper.getUser() ?: return
        val self = users.find {
            it.id == user.id
        } ?: return
        user.fullName = self.fullName
        user.email = self.email
        user.phone = self.phone
        user.company = self.company
        user.privilege = self.privilege
        UserDataHelper.saveUser(user)
    }

    private fun removeSelfFromFavorite() {
        // The id is composed from the private type and the own user id; deleting it when present
        // keeps the own account out of favorites.
        val selfChannel = dbFavoriteAdapter.findFavoriteById(CurrentChannelManager.composeId(ChannelType.Private_type.type, UserDataHelper.getUserId()))
        selfChannel?.let {
            dbFavoriteAdapter.deleteFavorite(selfChannel)
        }
    }

    private fun isPaidUser(): Boolean {
        // The resource flag wins outright. Otherwise, for example, privileges ["user", "admin"]
        // return true at the second user, and ["USER", "user"] return false.
        if (VoiceOverApplication.getBooleanResource(R.bool.is_paid_user)) {
            log("Paid user. Variant.")
            return true;
        } else {
            // otherwise any synced user with a privilege other than "user" makes this a paid account
            for (user in users) {
                if (user.privilege.equals("user", ignoreCase = true)) {
                    continue
                }
                log("Paid user, because userId:${user.id} username:${user.username} privilege:${user.privilege}")
                return true
            }
            log( "NOT Paid user.")
            return false;
        }
    }

    /**
     * Replaces the PTT target when it is no longer among the synced users or channels.
     */
    private fun updatePTTIfNeed() {
        // keep the current target if it is still present in the synced data
        if (CurrentChannelManager.getPttTargetChannelType() == ChannelType.Private_type.type) {
            for (user in users) {
                if (user.id == CurrentChannelManager.getPttTargetId()) {
                    // When the private target is the user themself, break falls through to
                    // replacement, so self is never kept as the target.
                    if(user.id == UserDataHelper.getUserId()){
                        break
                    }
                    log("PTT target (private) still on newly sync data. Need nothing")
                    return
                }
            }
        } else if (CurrentChannelManager.getPttTargetChannelType() == ChannelType.Group_type.type) {
            for (channel in channels) {
                if (channel.id == CurrentChannelManager.getPttTargetId()) {
                    log("PTT target (channel) still on newly sync data. Need nothing")
                    return
                }
            }
        }
        // fall back to the first favorite, then the first channel, then a user
        val firstFavoriteChannel = dbFavoriteAdapter.firstFavorite
        if (firstFavoriteChannel != null) {
            VoiceProcessorState.getInstance().changePttTarget(firstFavoriteChannel.receiverId, firstFavoriteChannel.type)
            return
        } else {
            val firstChannel = dbChannelAdapter.firstChannel
            if (firstChannel != null) {
                VoiceProcessorState.getInstance().changePttTarget(firstChannel.id, ChannelType.Group_type.type)
                return
            } else {
                // With private initiation enabled, the first stored user is taken; otherwise the
                // sender of the first received record is used. Either way the own id is rejected.
                if (UserDataHelper.getPrefEnablePrivatePttInitiation()) {
                    val firstUser = dbUserAdapter.firstUser

                    if (firstUser != null && firstUser.id != UserDataHelper.getUserId()) {
                        VoiceProcessorState.getInstance().changePttTarget(firstUser.id, ChannelType.Private_type.type)
                        return
                    }
                } else {
                    val firstReceivedRecord = dbRecordAdapter.getFirstReceivedRecord(UserDataHelper.getUserId())
                    if (firstReceivedRecord != null) {
                        val firstUser = dbUserAdapter.getUserbyId(firstReceivedRecord.fromUser)
                        if (firstUser != null && firstUser.id != UserDataHelper.getUserId()) {
                            VoiceProcessorState.getInstance().changePttTarget(firstUser.id, ChannelType.Private_type.type)
                            return
                        }
                    }
                }
            }
        }
        // Reached when there is no favorite, no channel and no eligible user, including when the
        // only candidate was self.
        log("PTT is null, because 0 channel and 0 users.")
        VoiceProcessorState.getInstance().changePttTarget(-1, -1);
    }

    /**
     * A null channel list makes channel!! throw, which the catch swallows and which returns an
     * empty list, so on a first sync no channel is excluded from favorites.
     */
    private fun unFavoriteChannelList(dbFavoriteAdapter: DBFavoriteAdapter, channel: List<Channel>?): MutableList<String> {
        var unFavoriteChannelList = mutableListOf<String>()

        try {
            for (c in channel!!) {
                val favoriteId = CurrentChannelManager.composeId(ChannelType.Group_type.type, c.id)
                var favorite = dbFavoriteAdapter.findFavoriteById(favoriteId)
                if (favorite == null) {
                    unFavoriteChannelList.add(favoriteId)
                }
            }
        } catch (e: Exception) {
            // failures leave the ids gathered so far
        }
        return unFavoriteChannelList
    }

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(result: List<Channel>?) {
        log("Finish syncing contacts and channels")
        UserDataHelper.setFinishSyncContacts(true)
        EventBus.getDefault().post(GetChannelsEvent(EventStatus.SUCCEED, result))
        EventBus.getDefault().post(UpdateFavoritesEvent())
        EventBus.getDefault().post(GetContactsEvent(EventStatus.SUCCEED))


        // The flag is reset whether or not the download preference is on, so this block runs at
        // most once per login.
        if (UserDataHelper.isFirstConnectAfterLoggingIn()) {
            log("AW_OfflineMessage isFirstConnectAfterLoggingIn, and fetching all of offline group messages")

            if (UserDataHelper.getPrefEnableDownloadOfflineMessage()) {
                // The processor is copied to a local first because the field is nulled at the end
                // of this method, while the lambda may run later on another thread.
                val heldProcessor = voicePingProcessor
                Utils.runOnDefaultBackgroundThread {
                    var dbChannelAdapter = DBChannelAdapter(VoiceOverApplication.getInstance())
                    // Channels are re-read from the database on the background thread, and one
                    // download task per channel is started on the shared thread pool.
                    for (channel in dbChannelAdapter.channels) {
                        heldProcessor?.let { processor ->
                            DownloadOfflineChannelMessageTask.getInstanceToFetchMessageOfSingleChannel(false, channel!!.id, processor, VoiceOverApplication.getContext())
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null as Void?)
                        }
                    }
                }
            }
            UserDataHelper.setIsFirstConnectAfterLoggingIn(false)
        }

        Utils.showToast(VoiceOverApplication.getInstance().applicationContext, R.string.sync_channel_finished)

        UserDataHelper.setLastChannelUpdatedTime(System.currentTimeMillis())
        // Releasing the processor here means later uses of this task instance no longer hold it.
        voicePingProcessor = null
    }

    /**
     * remove dangling favorite users
     */
    private fun removeDanglingFavoriteUser(danglingFavoriteList: List<FavoriteModel>) {
        // Only private favorites are checked; each is deleted if its user is null or no longer
        // found in the user table.
        dbUserAdapter.batchTask {
            for (favoriteModel in danglingFavoriteList) {
                if (favoriteModel.type == ChannelType.Group_type.type) {
                    continue
                }

                if (favoriteModel.user == null) {
                    dbFavoriteAdapter.deleteFavorite(favoriteModel)
                } else if (dbUserAdapter.getUserbyId(favoriteModel.user.id) == null) {
                    dbFavoriteAdapter.deleteFavorite(favoriteModel)
                }
            }
        }

    }

    /**
     * remove dangling favorite channels
     */
    private fun removeDanglingFavoriteChannel(danglingFavoriteList: List<FavoriteModel>) {
        // Mirrors the user cleanup for group favorites, deleting those whose channel is null or no
        // longer stored.
        dbChannelAdapter.batchTask {
            for (favoriteModel in danglingFavoriteList) {
                if (favoriteModel.type == ChannelType.Private_type.type) {
                    continue
                }

                if (favoriteModel.channel == null) {
                    dbFavoriteAdapter.deleteFavorite(favoriteModel)
                } else if (dbChannelAdapter.getChannelById(favoriteModel.channel.id) == null) {
                    dbFavoriteAdapter.deleteFavorite(favoriteModel)
                }
            }
        }

    }


    /**
     * Every message is logged under the fixed TAG.
     */
    private fun log(msg : String) {
        VPLog.getInstance().logDefault(TAG, msg)
    }

}
