package com.garderio.voiceping.features

import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.repository.Sort
import javax.inject.Inject

/**
 * Usage:
 * Call invoke() to get all private and group channels from local DB based on the filter.
 * All users and groups that match the filter will be returned and listed in the result list.
 * All users and groups will be sorted in match score.
 * It can support disable the getting the private user who has not sent private PTT to the current user, see [allowPrivatePttInitiation].
 */

class GetAllFilteredChannelsAndUsers @Inject constructor(private val dbUserAdapter: DBUserAdapter,
                                                        private val dbChannelAdapter: DBChannelAdapter,
                                                        private val dbRecordAdapter: DBRecordAdapter,
                                                        private val sort: Sort) {

    /**
     * Returns matching users and group channels. If a name equals the filter (ignoring case), only
     * that item is returned. Otherwise items are in ascending matchScore order.
     */
    operator fun invoke(filter: String, currentUserId: Int, allowPrivatePttInitiation: Boolean):List<FavoriteModel> {

        val result = mutableListOf<FavoriteModel>()
        val allUsers = dbUserAdapter.getUsersByDisplayName(filter)

        // Add all users into result list
        allUsers.forEach {
            // The current user is never listed. When private initiation is off, only users with a
            // private record from them are kept.
            if (currentUserId == it.id) {
            } else if (!allowPrivatePttInitiation && !dbRecordAdapter.hasPrivateRecordFrom(it.id)) {
            } else {
                val user = FavoriteModel(it)
                result.add(user)
            }
        }

        // Add all channels into result list
        val allPrivatePttChannels = dbChannelAdapter.getChannelByName(filter)
        allPrivatePttChannels.forEach {
            val channel = FavoriteModel(it)
            result.add(channel)
        }

        // If a display name matches the filter exactly, return only that item
        result.forEach {
            var nameInComparison = ""
            if (it.type == ChannelType.Private_type.type) {
                if (it.user.id == currentUserId) {
                    return@forEach
                }
                nameInComparison = it.user.displayName
            }else if(it.type == ChannelType.Group_type.type) {
                nameInComparison = it.channel.name
            }

            // The first exact match wins. Users are added before channels, so a user named "Ops"
            // beats a channel named "Ops".
            if (nameInComparison.equals(filter, true)) {
                return listOf(it)
            }
        }

        // Sort
        return result.sortedBy {
            // sortedBy is stable, so items with equal scores keep the users-then-channels order.
            sort.matchScore(it.name, filter)
        }
    }
}
