package com.garderio.voiceping.fragment

//refresh the latest status when user open the setting
suspend fun SettingsFragment.refreshFastTalkieStatusOnCreateView() {
    // requireContext throws if the fragment has already detached.
    val context = requireContext()
    updateFastTalkieStatus(context)
}
