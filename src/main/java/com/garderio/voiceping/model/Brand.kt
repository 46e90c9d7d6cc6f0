/*
 * Maps an XStream brand element to a name and a map_volume_button flag. The setters are private,
 * so the values come only from deserialization, and toString prints both.
 */
package com.garderio.voiceping.model

import com.thoughtworks.xstream.annotations.XStreamAlias

@XStreamAlias("brand")
class Brand {
    @field:XStreamAlias("name")
    var name: String? = null
        private set

    @field:XStreamAlias("map_volume_button")
    var mapVolumeButton = false
        private set

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Brand {")
            .append(  "name: ").append(name)
            .append(", map_volume_button: ").append(mapVolumeButton)
            .append("}")
        return sb.toString()
    }
}
