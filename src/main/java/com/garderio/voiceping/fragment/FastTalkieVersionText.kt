/*
 * Shows installedFTVersion in fastTalkieUpdater through the ft_latest format string and normal
 * text colour, and skips a null label.
 */
package com.garderio.voiceping.fragment

import com.garderio.voiceping.R

fun SettingsFragment.applyFastTalkieVersionText(installedFTVersion: Long) {
    fastTalkieUpdater?.text = String.format(getString(R.string.ft_latest), installedFTVersion)
    fastTalkieUpdater?.setTextColor(resources.getColor(R.color.text_color))
}
