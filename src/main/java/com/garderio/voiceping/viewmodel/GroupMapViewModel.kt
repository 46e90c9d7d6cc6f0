/*
 * Loads the last known location of each user in the current company, indexes it by user id and
 * keeps a filtered, time-sorted subset for an IMap. initialize fills the list and index and
 * applies a first filter, filter narrows by name and recency, and safelyReloadMap draws whatever
 * filter last produced.
 */
package com.garderio.voiceping.viewmodel

import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.locationtracking.IMap
import com.garderio.voiceping.locationtracking.UserLocationRepositoryManager
import com.garderio.voiceping.model.UserLocationModel
import java.util.Locale

class GroupMapViewModel(private val dbUserAdapter: DBUserAdapter,
                        val onSelectedUserChangeListener: OnSelectedUserChangeListener) : ViewModel() {

    interface OnSelectedUserChangeListener{
        fun onSelectedUserChange(userLocationModel: UserLocationModel?)
    }

    private val TAG = GroupMapViewModel::class.java.simpleName
    private var filteredUsersLocationModel: List<UserLocationModel>? = null
    private var selectedUserId: Int = 0
    private var userLocationModelList: List<UserLocationModel>? = null
    /**
     * Built with associateBy, so if two entries share a user id the later one wins.
     */
    private var userLocationModelMap: Map<Int, UserLocationModel>? = null

    suspend fun initialize(showDurationWithin: Long) {
        userLocationModelList = UserLocationRepositoryManager.userLocationRepository.getUsersLastLocation(UserDataHelper.getCompany(), dbUserAdapter)
        userLocationModelMap = userLocationModelList?.associateBy { it.userId }

        // An empty name matches every entry whose user is set, so only the time window applies
        // here.
        filter("", showDurationWithin)
    }

    fun safelyReloadMap(map: IMap, inflater: LayoutInflater, mapMeasuredWidth:Int, mapMeasuredHeight:Int){
        // Skips the redraw when the IMap has no map yet; a null list or index is passed as empty.
        map.getMap()?.let { it1 ->
            map.reload(it1, filteredUsersLocationModel ?: emptyList(), userLocationModelMap ?: emptyMap(), selectedUserId, inflater, mapMeasuredWidth, mapMeasuredHeight, onSelectedUserChangeListener)
        }
    }

    fun filter(displayName: String, showDurationWithin: Long) {

        log("filter: name: $displayName, duration: $showDurationWithin")
        val start = System.currentTimeMillis()

        val filters = mutableListOf<(UserLocationModel) -> Boolean>()

        // Case-insensitive substring match; entries without a user are always dropped.
        filters.add { it.user != null && it.user!!.displayName.lowercase(Locale.ROOT).contains(displayName.lowercase(Locale.ROOT)) } //Name filter
        // The timestamp is in seconds, so it becomes milliseconds before subtraction: with a
        // one-hour window of 3,600,000, a fix 30 minutes old (age 1,800,000) is kept.
        filters.add { System.currentTimeMillis() - it.updatedTimeStamp.seconds * 1000 <= showDurationWithin } //Time filter
        // Stays null if initialize has not loaded a list; otherwise sorted oldest update first.
        filteredUsersLocationModel = userLocationModelList?.filter { m -> filters.all { it(m) } }?.sortedBy { it.updatedTimeStamp }
        log("Filter load speed: ${System.currentTimeMillis() - start}ms")
    }

    private fun log(message: String) {
        VPLog.getInstance().logDefault(TAG, message)
    }
}
