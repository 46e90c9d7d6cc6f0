/*
 * Holds a package-level log tag string that the helper classes in this package can refer to.
 */
package com.garderio.voiceping.helper

const val TAG: String = "ProximitySensorHelper"
