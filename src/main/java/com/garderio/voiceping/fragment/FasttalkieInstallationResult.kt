/*
 * Awaits updateFastTalkieStatus with the fragment's context; requireContext throws when the
 * fragment is detached.
 */
package com.garderio.voiceping.fragment

suspend fun SettingsFragment.onFastTalkieInstallationResult() {
    val context = requireContext()
    updateFastTalkieStatus(context)
}
