package com.garderio.voiceping.network.response

import androidx.annotation.Keep

/**
 * Answer of the invitation service: the address the other accounts were mailed to.
 */
@Keep
data class InviteFriendsResponse(val email: String?)
