/*
 * Holds a channel's id and type together as one comparable value.
 */
package com.garderio.voiceping.features

data class CurrentChannel(val id:Int, val type:Int)
