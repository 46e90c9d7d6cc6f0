/*
 * Maps an XStream model element to a device name and five boolean flags covering volume-button
 * mapping, screen wake-up, animation and headset boost. Each flag stays false when its element is
 * missing, and toString lists them all.
 */
package com.garderio.voiceping.model

import com.thoughtworks.xstream.annotations.XStreamAlias

@XStreamAlias("model")
class Model {
    /**
     * Unlike most fields here, name and turnOnScreenReconnection keep public setters, so code
     * outside deserialization can change them.
     */
    @XStreamAlias("name")
    var name: String? = null

    @XStreamAlias("map_volume_button")
    var mapVolumeButton = false
        private set

    @XStreamAlias("turn_on_screen_reconnection")
    var turnOnScreenReconnection = false

    @XStreamAlias("turn_on_screen_on_quick_ptt_press")
    var turnOnScreenOnQuickPttPress = false
        private set

    @XStreamAlias("is_animation_enabled")
    var isAnimationEnabled = false
        private set


    /**
     * The XML name enable_headset_boost differs from the property name, and the parser matches the
     * alias.
     */
    @XStreamAlias("enable_headset_boost")
    var isHeadsetBoostEnabled = false
        private set

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Model {")
            .append(  "name: ").append(name)
            .append(", map_volume_button: ").append(mapVolumeButton)
            .append(", turn_on_screen_reconnection: ").append(turnOnScreenReconnection)
            .append(", turn_on_screen_on_quick_ptt_press: ").append(turnOnScreenOnQuickPttPress)
            .append(", is_animation_enabled: ").append(isAnimationEnabled)
            .append(", enable_headset_boost: ").append(isHeadsetBoostEnabled)
            .append("}")
        return sb.toString()
    }
}
