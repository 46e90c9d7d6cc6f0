/*
 * Builds the favorites list on a background loader. With blank filter text it reads the stored
 * favorites; otherwise it hands the text, the user id and the private PTT setting to the filtered
 * channel-and-user search. When private PTT initiation is off, stored favorites are narrowed to
 * entries that have no user and to other users who have a private record.
 */
package com.garderio.voiceping.loader

import android.content.Context
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.features.GetAllFilteredChannelsAndUsers
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.FavoriteModel

class FavoriteListLoader(ctx: Context,
                         private val getAllFilteredChannelsAndUsers: GetAllFilteredChannelsAndUsers,
                         private val dbFavoriteAdapter: DBFavoriteAdapter,
                         private val dbRecordAdapter: DBRecordAdapter) : ListLoader<FavoriteModel>(ctx) {

    override fun loadInBackground(): List<FavoriteModel> {
        // The !! throws if the stored filter text is null, so a null filter is not treated like a
        // blank one.
        val filteredText = UserDataHelper.getFilteredFavoriteText()!!

        if (filteredText.isBlank()) {
            // A null favorites list gives an empty result rather than an error.
            val favoritesList = dbFavoriteAdapter.allRecord ?: return emptyList()

            if (UserDataHelper.getPrefEnablePrivatePttInitiation()) {
                return favoritesList
            }

            val filteredList = mutableListOf<FavoriteModel>()
            val myUserId = UserDataHelper.getUserId()

            for (model in favoritesList) {
                val user = model.user
                // Entries without a user are always kept.
                if (user == null) {
                    filteredList.add(model)
                    continue
                }
                // The signed-in user's own entry is always dropped, even if it has private
                // records.
                if (myUserId == user.getId()) continue

                // other users' entries are only shown when they have sent a private record
                if (dbRecordAdapter.hasPrivateRecordFrom(user.getId())) {
                    filteredList.add(model)
                    continue
                }
            }

            return filteredList

        } else {
            return getAllFilteredChannelsAndUsers(
                filteredText,
                UserDataHelper.getUserId(),
                UserDataHelper.getPrefEnablePrivatePttInitiation()
            )
        }
    }

}
