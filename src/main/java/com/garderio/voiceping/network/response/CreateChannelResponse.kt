/*
 * Channel-creation result: inherited errorCode and message plus the new channelId; code stays
 * zero.
 */
package com.garderio.voiceping.network.response

class CreateChannelResponse(errorCode: Int, message: String, val channelId: Int) : BaseResponse(errorCode, message)
