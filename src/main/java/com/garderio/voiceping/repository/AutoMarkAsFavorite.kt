/*
 * Marks a user or group as a favorite, doing all the database work on the IO dispatcher.
 * Group-type ids are looked up as channels and every other type as users. Both branches run the
 * same steps: skip rows already flagged, set and save the flag, then insert a favorite record only
 * if none exists under the composed id. A new record is logged and announced with an
 * UpdateFavoritesEvent. Because invoke suspends, callers must run it from a coroutine.
 */
package com.garderio.voiceping.repository

import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.event.UpdateFavoritesEvent
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.FavoriteModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class AutoMarkAsFavorite @Inject constructor(
    private val dbFavoriteAdapter: DBFavoriteAdapter,
    private val dbChannelAdapter: DBChannelAdapter,
    private val dbUserAdapter: DBUserAdapter,
    private val logger: Logger
){
    private val tag = "AutoMarkAsFavorite"

    suspend operator fun invoke(id: Int, channelType: Int){
        withContext(Dispatchers.IO) {
            // A private target whose id equals the signed-in user's own id is skipped, so a user
            // is never made their own favorite.
            if (id == UserDataHelper.getUserId() && channelType == ChannelType.Private_type.type) {
                return@withContext
            }
            // The favorite table is keyed by type and id together, so the same numeric id under
            // group and private types gives separate entries.
            val composedId = CurrentChannelManager.composeId(channelType, id)
            if (channelType == ChannelType.Group_type.type) {
                val channel = dbChannelAdapter.getChannelById(id)
                if (channel != null) {
                    // A row already flagged as favorite causes no write, no insert and no event,
                    // even if its favorite record is absent.
                    if (!channel.isFavorite){
                        channel.isFavorite = true
                        dbChannelAdapter.update(channel)
                        // The flag is saved before this check, so when a favorite record already
                        // exists only the flag changes and no event is posted.
                        val favoriteById = dbFavoriteAdapter.findFavoriteById(composedId)
                        if (favoriteById == null) {
                            val favoriteModel = FavoriteModel(null, channel, channelType)
                            dbFavoriteAdapter.insertFavorite(favoriteModel)
                            logger.log(tag, "autoMarkAsFavorite id:" + favoriteModel.id)
                            EventBus.getDefault().post(UpdateFavoritesEvent())
                        }
                    }
                }
            } else {
                // Any non-group type, including private, resolves through the user table.
                val user = dbUserAdapter.getUserbyId(id)
                if (user != null) {
                    if (!user.isFavorite){
                        user.isFavorite = true
                        dbUserAdapter.update(user)
                        val favoriteById = dbFavoriteAdapter.findFavoriteById(composedId)
                        if (favoriteById == null) {
                            // User favorites carry a null channel, the mirror of the group case
                            // above.
                            val favoriteModel = FavoriteModel(user, null, channelType)
                            dbFavoriteAdapter.insertFavorite(favoriteModel)
                            logger.log(tag, "autoMarkAsFavorite id:" + favoriteModel.id)
                            EventBus.getDefault().post(UpdateFavoritesEvent())
                        }
                    }
                }
            }
        }
    }
}
