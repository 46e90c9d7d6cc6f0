/*
 * Picks MapGoogle when the stored provider contains the Google type name, ignoring case, otherwise
 * MapOSM. Each read builds a new instance.
 */
package com.garderio.voiceping.locationtracking

import com.garderio.voiceping.helper.UserDataHelper

class MapManager {
    val map: IMap get() {
        val mapProvider = UserDataHelper.getMapProvider()
        return if (mapProvider.contains(MapProviderType.GOOGLE.mapProviderType, true)) {
            MapGoogle()
        } else {
            MapOSM()
        }

    }
}
