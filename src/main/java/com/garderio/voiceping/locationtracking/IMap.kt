/*
 * Defines a map abstraction whose map objects are typed as Any, so implementations must cast them.
 * reload redraws all users' locations and takes a listener for selection changes, while
 * reloadSingle draws one user's location.
 */
package com.garderio.voiceping.locationtracking

import android.view.LayoutInflater
import com.garderio.voiceping.model.UserLocationModel
import com.garderio.voiceping.viewmodel.GroupMapViewModel

interface IMap {
    fun init(mapObj: Any)
    fun getMap(): Any?
    fun reload(map: Any, usersLocationModel: List<UserLocationModel>, userLocationModelMap: Map<Int, UserLocationModel>,
               selectedUserId: Int, inflater: LayoutInflater, mapMeasuredWidth: Int, mapMeasuredHeight: Int,
               onSelectedUserChangeListener: GroupMapViewModel.OnSelectedUserChangeListener)

    fun reloadSingle(map: Any, userLocationModel: UserLocationModel, inflater: LayoutInflater)
}
