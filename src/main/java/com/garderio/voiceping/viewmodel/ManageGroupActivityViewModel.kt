/*
 * Exposes ToastMessenger's text stream as LiveData so the manage-group screen can observe toast
 * messages with its lifecycle.
 */
package com.garderio.voiceping.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.garderio.voiceping.repository.ToastMessenger
import javax.inject.Inject

class ManageGroupActivityViewModel @Inject constructor(toastMessenger: ToastMessenger) : ViewModel() {

    val toast: LiveData<String> = toastMessenger.text.asLiveData()

}
