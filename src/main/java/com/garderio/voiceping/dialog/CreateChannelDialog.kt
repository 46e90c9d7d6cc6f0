/*
 * Shows a dialog that reads a channel name from a search bar, creates that channel and adds the
 * current user to it. onCreateView sets the binding that every later step reads. onViewCreated
 * wires the buttons and initializes the search bar only while the weak owner reference still
 * resolves. onResume stretches the window. The network calls run on an IO scope and the results
 * return through a main-thread scope, which swaps OK to a plain dismiss button on success.
 */
package com.garderio.voiceping.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import com.garderio.voiceping.R
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.databinding.DialogFragmentCreateChannelBinding
import com.garderio.voiceping.helper.NetworkUtils
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.network.response.VPJobManager
import com.garderio.voiceping.repository.KeyboardMode
import com.garderio.voiceping.views.DialogView
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CreateChannelDialog(private val lifecycleOwnerRef: WeakReference<LifecycleOwner>,
                          private val keyboardMode: KeyboardMode?) : DialogFragment() {

  // The fragment manager re-creates a shown dialog (rotation, process recreation) through this
  // one; with no owner the search bar is left uninitialized, as below.
  constructor() : this(WeakReference(null), null)

  /**
   * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
   */
  lateinit var binding: DialogFragmentCreateChannelBinding

  companion object {

    fun newInstance(lifecycleOwnerRef: WeakReference<LifecycleOwner>, keyboardMode: KeyboardMode): CreateChannelDialog {
      return CreateChannelDialog(lifecycleOwnerRef, keyboardMode)
    }
  }


  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = DialogFragmentCreateChannelBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // Writing the attributes object back to the window is what applies the new size, and this runs
    // again on each resume.
    dialog!!.window!!.attributes.let {
      it.width = WindowManager.LayoutParams.MATCH_PARENT
      it.height = WindowManager.LayoutParams.WRAP_CONTENT
      dialog!!.window!!.attributes = it
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.cancel.setOnClickListener {
      dismiss()
    }

    binding.ok.setOnClickListener {
      if (NetworkUtils.isInternetConnected())
        // The name is read at click time and passed on unchanged, even when it is empty.
        createChannelAsync(binding.searchBar.searchView.text.toString())
      else
          CoroutineScope(Job() + Dispatchers.Main).launch {
              DialogView().show(requireContext(), VoiceOverApplication.getStringResource(R.string.error), VoiceOverApplication.getStringResource(R.string.no_network), R.string.ok, 0)
          }
    }

    // If the owner has already been collected, or the dialog was built with the no-argument
    // constructor, the search bar is never initialized.
    lifecycleOwnerRef.get()?.let { binding.searchBar.initialize(keyboardMode, it) }
  }

  private fun createChannelAsync(channelName: String) {
    // Hiding OK while the progress bar spins prevents a second create request during the call in
    // flight.
    binding.indeterminateBar.visibility = View.VISIBLE
    binding.ok.visibility = View.INVISIBLE

    // UI updates after the network calls go through one shared main-thread scope
    val mainScope = CoroutineScope(Job() + Dispatchers.Main)
    CoroutineScope(Job() + Dispatchers.IO).launch {
      // Both calls run in sequence on IO; when creation succeeds, addUser adds the current user to
      // the channel id that createChannel returned.
      val channel = VPJobManager.createChannel(JobManager.getInstance().apiClient, JobManager.getToken(), channelName)
      // A negative errorCode means failure, so zero counts as success; when it fails, no user is
      // added.
      if (channel.errorCode >= 0)
        VPJobManager.addUser(JobManager.getInstance().apiClient, JobManager.getToken(), channel.channelId, UserDataHelper.getUserId())

      mainScope.launch {

        binding.indeterminateBar.visibility = View.GONE

        if (channel.errorCode >= 0) {
          binding.ok.setOnClickListener {
            dismiss()
          }
          binding.ok.setText(R.string.ok)
          binding.cancel.visibility = View.INVISIBLE

          JobManager.getInstance().syncContacts()
        } else
            context?.let { DialogView().show(it, VoiceOverApplication.getStringResource(R.string.error), channel.message, R.string.ok, 0) }

        // OK reappears in both outcomes. After a failure it still carries the create listener, so
        // tapping it retries with the current text.
        binding.ok.visibility = View.VISIBLE
      }
    }
  }
}
