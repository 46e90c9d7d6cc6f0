/*
 * Lists the map providers, each paired with a short identifier string.
 */
package com.garderio.voiceping.locationtracking

enum class MapProviderType(val mapProviderType: String) {

    GOOGLE("gmaps"),
    PUBLIC_OSM("osm"),
    VOICEPING("self-osm")

}
