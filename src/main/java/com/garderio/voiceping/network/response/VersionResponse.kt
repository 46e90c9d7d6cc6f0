/*
 * Holds a build number and download link, either possibly absent.
 */
package com.garderio.voiceping.network.response

data class VersionResponse(val build:Int?, val download_url:String?)
