/*
 * Carries a popup flag and a target screen code, which defaults to 0 (ONBOARDING).
 */
package com.garderio.voiceping.event

class UnauthorizedEvent(val isShowPopup: Boolean, val targetScreen: Int = 0) {

    companion object TargetScreen {
        const val ONBOARDING = 0
        const val LOGIN = 1
        const val JOIN_PUBLIC_CHANNEL = 2
    }
}
