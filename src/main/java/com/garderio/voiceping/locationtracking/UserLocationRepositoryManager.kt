/*
 * Chooses the location repository backend from the stored preference on each access. Each backend
 * is created lazily, once, and kept in its lateinit field.
 */
package com.garderio.voiceping.locationtracking

import com.garderio.voiceping.VPLog
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper

object UserLocationRepositoryManager {
    val userLocationRepository : IUserLocationRepository
        get() {
            // The preference is checked on every get, so changing it switches backends without a
            // restart, and both cached instances remain.
            if( UserDataHelper.getPrefUserLocationStorage() == LocationServerType.FIREBASE.serverType ){
                if(!this::userLocationRepositoryFirebase.isInitialized){
                    userLocationRepositoryFirebase = UserLocationRepositoryFirebase(VPLog.getInstance() as Logger)
                }

                return userLocationRepositoryFirebase
            }else{
                if(!this::userLocationRepositoryOwn.isInitialized){
                    val own = UserLocationRepositoryOwn()
                    // Throws if no user is stored; the URL and uuid are read only on first
                    // creation and never refreshed afterwards.
                    own.setUp(UserDataHelper.getLocationUrl(), UserDataHelper.getUser()!!.uuid)
                    userLocationRepositoryOwn = own
                }

                return userLocationRepositoryOwn
            }
        }

    /**
     * Publicly assignable, so assigning either field replaces the instance the getter returns.
     */
    lateinit var userLocationRepositoryFirebase : IUserLocationRepository
    lateinit var userLocationRepositoryOwn : IUserLocationRepository
}
