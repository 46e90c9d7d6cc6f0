/*
 * Shows account and connection settings: the username, the stored password, the server addresses
 * and the ping interval, all read once in onCreateView from UserDataHelper and the application's
 * login credential helper. Preference flags hide the password rows and the sign-out button.
 * onStart refreshes the connection status label each time the fragment starts. Sign-out shows a
 * SwitchAccountDialog in public-channel mode and otherwise asks for confirmation before logging
 * out through Utils.
 */
package com.garderio.voiceping.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.garderio.voiceping.R
import com.garderio.voiceping.SettingsActivity
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.databinding.FragmentSettingAccountBinding
import com.garderio.voiceping.dialog.SwitchAccountDialog
import com.garderio.voiceping.helper.UserDataHelper
import com.zenretro.jitcall.JitCallManager

class SettingAccountFragment : Fragment() {

    /**
     * Assigned in onCreateView; updateSocketioStatus reads it from onStart, which runs after the
     * view exists.
     */
    lateinit var binding: FragmentSettingAccountBinding
    /**
     * Created on the first sign-out tap in public-channel mode and reused on later taps.
     */
    private var switchAccountDialog: SwitchAccountDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingAccountBinding.inflate(inflater, container, false)

        if (UserDataHelper.getUser() != null) {
            binding.username.text = UserDataHelper.getUser()?.username
        }

        if (!UserDataHelper.getPrefEnablePasswordChange()) {
            binding.layoutPassword.visibility = View.GONE
            binding.changePassword.visibility = View.GONE
        }

        // The password text is set even when the password rows have just been hidden.
        binding.password.text = VoiceOverApplication.sLoginCredentialHelper.password

        if (!UserDataHelper.getShowSignOut()) {
            binding.logOut.visibility = View.GONE
        }


        binding.tvDashboardAddress.text = VoiceOverApplication.sLoginCredentialHelper.dashboard
        binding.tvRouterAddress.text = VoiceOverApplication.sLoginCredentialHelper.router
        binding.tvFailoverRouter.text = VoiceOverApplication.sLoginCredentialHelper.failoverRouter
        binding.tvS3Endpoint.text = VoiceOverApplication.sLoginCredentialHelper.customS3
        // Shows the server ping interval as a plain number of seconds.
        binding.tvPingTolerance.text = UserDataHelper.getServerPingIntervalInSeconds().toString()


        binding.changePassword.setOnClickListener { gotoChangePasswordScreen() }
        binding.logOut.setOnClickListener { loggingOut() }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        updateSocketioStatus()
    }

    /**
     * Shows green "Connected" or red "Disconnected" based on JitCallManager.isNetworkConnected()
     * at the moment of the call; it does not change again until the next onStart.
     */
    private fun updateSocketioStatus() {
        val connected = JitCallManager.isNetworkConnected()
        val tv = binding.tvSocketio
        val txt: String?
        val col: Int
        if (connected) {
            txt = "Connected"
            col = Color.GREEN
        } else {
            txt = "Disconnected"
            col = Color.RED
        }
        tv.text = txt
        tv.setTextColor(col)
    }

    /**
     * The host must be a SettingsActivity; another host type throws ClassCastException, and a
     * detached fragment throws NullPointerException.
     */
    fun gotoChangePasswordScreen() {
        val activity = activity as SettingsActivity?
        activity!!.goToChangePassword()
    }

    fun loggingOut() {
        // Returns without doing anything when the fragment is not attached to a context.
        if (context == null) {
            return
        }
        if (Utils.isPublicChannel()) {
            if (switchAccountDialog == null) {
                switchAccountDialog = SwitchAccountDialog(requireContext())
            }
            switchAccountDialog!!.show()
        } else {
            Utils.showDialog(
                context,
                R.string.sign_out_confirmation_title,
                R.string.sign_out_confirmation_message,
                R.string.yes,
                R.string.cancel,
                object : Utils.VPDialogCallback {
                    // Confirming dismisses the dialog and then logs out through
                    // Utils.intentionalLogout with the current activity.
                    override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                        Utils.intentionalLogout(activity)
                    }

                    override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }
                })
        }
    }

    companion object {

        private const val TAG = "SettingAccountFragment"

        @JvmStatic
        fun newInstance(): SettingAccountFragment {
            return SettingAccountFragment()
        }
    }
}
