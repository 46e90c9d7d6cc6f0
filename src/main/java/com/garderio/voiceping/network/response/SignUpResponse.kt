package com.garderio.voiceping.network.response

import androidx.annotation.Keep

/**
 * Body of a successful sign-up; the app signs in right after it, so only the error fields matter.
 */
@Keep
class SignUpResponse : BaseResponse()
