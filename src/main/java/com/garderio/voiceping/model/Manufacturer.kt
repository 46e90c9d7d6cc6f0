/*
 * Maps an XStream manufacturer element to name, tts_volume_reduction and audio_source. All three
 * are nullable strings with private setters, so they are set only by deserialization and stay null
 * when their element is absent.
 */
package com.garderio.voiceping.model

import com.thoughtworks.xstream.annotations.XStreamAlias

@XStreamAlias("manufacturer")
class Manufacturer {
    @field:XStreamAlias("name")
    var name: String? = null
        private set

    @field:XStreamAlias("tts_volume_reduction")
    var ttsVolumeReduction: String? = null
        private set

    @field:XStreamAlias("audio_source")
    var audioSource: String? = null
        private set

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Manufacturer {")
            .append(  "name: ").append(name)
            .append(", audio_source: ").append(audioSource)
            .append(", tts_volume_reduction: ").append(ttsVolumeReduction)
            .append("}")
        return sb.toString()
    }
}
