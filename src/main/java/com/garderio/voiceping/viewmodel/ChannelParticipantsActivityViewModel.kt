/*
 * Passes the shared ToastMessenger text to the channel participants screen as LiveData, which the
 * screen observes.
 */
package com.garderio.voiceping.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.garderio.voiceping.repository.ToastMessenger
import javax.inject.Inject

class ChannelParticipantsActivityViewModel @Inject constructor(toastMessenger: ToastMessenger): ViewModel(){
    val toast = toastMessenger.text.asLiveData()
}
