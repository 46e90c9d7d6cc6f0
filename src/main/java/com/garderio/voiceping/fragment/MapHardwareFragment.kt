/*
 * Lets the user bind hardware keys to the push-to-talk and next-channel actions, and pair or
 * unpair a Seecode device over SPP or BLE. Tapping a map button arms a listening state made of
 * isListenEvent and mCurrentListeningButton. The next OnKeyEvent from the EventBus then stores its
 * keycode through UserDataHelper, and reloadUI redraws both rows from the stored values, where -1
 * means unmapped. Pairing starts in onSeecodeMappingClicked, which checks the adapter and runtime
 * permission and then posts a BluetoothEvent. BluetoothStatusUpdateEvent posts come back and
 * refresh the Seecode section. The view fields are filled by ButterKnife in onCreateView, so every
 * method that dereferences them needs the view to exist.
 */
package com.garderio.voiceping.fragment

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.event.BluetoothEvent
import com.garderio.voiceping.event.BluetoothStatusUpdateEvent
import com.garderio.voiceping.event.OnKeyEvent
import com.garderio.voiceping.helper.BluetoothStatus
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.UserDataHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapHardwareFragment : Fragment() {
    companion object {
        /**
         * Values for mCurrentListeningButton; NONE means no key press is awaited.
         */
        private const val LISTENING_BUTTON_NONE = 0
        private const val LISTENING_BUTTON_PTT = 1
        private const val LISTENING_BUTTON_NEXT_CHANNEL = 2
        private const val PERMISSION_REQUEST_CODE_PAIR = 1
    }

    /**
     * Decides which stored mapping the next captured key is written to; reset to NONE once a key
     * is taken.
     */
    var mCurrentListeningButton = 0

    @JvmField
    var mLlMapHardWare: LinearLayout? = null

    @JvmField
    var mTVMapPTTDescription: TextView? = null

    @JvmField
    var mTVMapNextChannelDescription: TextView? = null

    @JvmField
    var mBtnMapPTT: Button? = null

    @JvmField
    var mBtnMapNextChannel: Button? = null

    @JvmField
    var mSpinnerConnectionType: Spinner? = null

    @JvmField
    var mBtnMapSeecode: Button? = null

    @JvmField
    var mTvSeecodeStatus: TextView? = null

    @JvmField
    var mTvSeecodeName: TextView? = null

    @JvmField
    var mTvSeecodeMacAddress: TextView? = null

    @JvmField
    var hardwareButtonsTextView: TextView? = null

    /**
     * True only between tapping a map button and the next OnKeyEvent; while false, key events are
     * ignored here.
     */
    var isListenEvent = false
    /**
     * Mirrors whether a key is stored; reloadUI resyncs both flags from UserDataHelper, and the
     * click listeners read them to choose between map and clear.
     */
    var mIsMappedPTT = false
    var mIsMappedNextChannel = false

    /**
     * Index order matters: position 0 is "SPP" and 1 is "BLE", matching the setSelection call in
     * initTextAndListeners.
     */
    private val bluetoothTypes = arrayListOf(
        "SPP",
        "BLE"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_map_hardware, container, false)

        // Must run before initTextAndListeners, because that method dereferences the injected
        // views.
        ButterKnife.inject(this, view)

        initTextAndListeners()

        return view
    }

    private fun initTextAndListeners() {
        reloadUI()
        // The flag flips before the action, so a second tap while still waiting for a key takes
        // the clear branch: it stores -1 and ends listening.
        mBtnMapPTT!!.setOnClickListener(View.OnClickListener {
            if (mIsMappedPTT) {
                mIsMappedPTT = false
                onClearPTTClick()
            } else {
                mIsMappedPTT = true
                onMapPTTClick()
            }
        })
        mBtnMapNextChannel!!.setOnClickListener(View.OnClickListener {
            if (mIsMappedNextChannel) {
                mIsMappedNextChannel = false
                onClearNextChannelClick()
            } else {
                mIsMappedNextChannel = true
                onMapNextChannelClick()
            }
        })

        val adapter =
            ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1, bluetoothTypes)
        mSpinnerConnectionType!!.adapter = adapter

        mSpinnerConnectionType!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The chosen label is persisted as-is, so later reads of the connection type
                // depend on these exact strings.
                UserDataHelper.setSeecodeConnectionType(bluetoothTypes[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // Restores the saved type; when this changes the selection, the listener above fires and
        // writes the same type back.
        mSpinnerConnectionType!!.setSelection(if (UserDataHelper.isSeecodeSppType()) 0 else 1)

        showAppropriateSeecodeView()
    }

    private fun showAppropriateSeecodeView() {

        // A paired device locks the spinner, so the connection type cannot change until the device
        // is unpaired.
        if (UserDataHelper.isSeecodePaired()) {
            mTvSeecodeName!!.text = "Name: ${UserDataHelper.getSeecodeName()}"
            mTvSeecodeMacAddress!!.text = "Mac: ${UserDataHelper.getSeecodeId()}"
            mTvSeecodeName!!.visibility = View.VISIBLE
            mTvSeecodeMacAddress!!.visibility = View.VISIBLE
            mBtnMapSeecode!!.setText(R.string.unpair)
            mSpinnerConnectionType!!.isEnabled = false
        } else {
            mTvSeecodeName!!.visibility = View.GONE
            mTvSeecodeMacAddress!!.visibility = View.GONE

            // "Pairing..." here is also the text that onSeecodeMappingClicked tests to take the
            // unpair branch.
            if (BluetoothStatus.isConnecting()) {
                mBtnMapSeecode!!.text = "Pairing..."
            } else {
                mBtnMapSeecode!!.text = getString(R.string.scan_seecode)
            }
            mSpinnerConnectionType!!.isEnabled = true
        }

        if (BluetoothStatus.isConnecting()) {
            mTvSeecodeStatus!!.text = "Status: CONNECTING..."
        } else {
            mTvSeecodeStatus!!.text = "Status: " + BluetoothStatus.getStatusText()
        }
    }

    fun onMapPTTClick() {
        // Disables the other map button so only one slot can be listening at a time; onEvent or
        // onClearPTTClick re-enables it.
        mTVMapPTTDescription!!.setText(R.string.choose_ptt_button_listening_state)
        mBtnMapPTT!!.text = getString(R.string.waiting)
        isListenEvent = true
        mBtnMapNextChannel!!.isEnabled = false
        mCurrentListeningButton = LISTENING_BUTTON_PTT
    }

    fun onClearPTTClick() {
        // -1 is the unmapped sentinel that reloadUI renders as the choose-button state.
        UserDataHelper.setKeyMapHardware_PTT(-1)
        isListenEvent = false
        mBtnMapNextChannel!!.isEnabled = true
        reloadUI()
    }

    fun onMapNextChannelClick() {
        // Same arming sequence as onMapPTTClick, with the roles of the two buttons swapped.
        mTVMapNextChannelDescription!!.setText(R.string.choose_change_channel_button_listening_state)
        mBtnMapNextChannel!!.setText(R.string.waiting)
        isListenEvent = true
        mBtnMapPTT!!.isEnabled = false
        mCurrentListeningButton = LISTENING_BUTTON_NEXT_CHANNEL
    }

    fun onClearNextChannelClick() {
        UserDataHelper.setKeyMapHardware_NextChannel(-1)
        isListenEvent = false
        mBtnMapPTT!!.isEnabled = true
        reloadUI()
    }

    /**
     * Handles three cases in order. While paired or pairing it unpairs. Without a usable adapter
     * it stops with a toast. Otherwise it may request permission and then posts the pairing event.
     */
    fun onSeecodeMappingClicked() {

        if (activity == null) return

        // The branch is chosen from the button's visible text, so it depends on the texts set in
        // showAppropriateSeecodeView and in this method.
        if (mBtnMapSeecode!!.text.toString().contains("Unpair") || mBtnMapSeecode!!.text.toString()
                .contains("Pairing")
        ) {
            Utils.showToast(activity, "Current paired Seecode is now unpaired")
            mBtnMapSeecode!!.text = getString(R.string.scan_seecode)
            // Two events are posted in this order; the button text is reset right away rather than
            // waiting for a status update.
            EventBus.getDefault().post(BluetoothEvent(7))
            EventBus.getDefault().post(BluetoothEvent(4))
            return
        }

        val btAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        if (btAdapter == null) {
            Utils.showToast(activity, "This device does not support Bluetooth")
            return
        } else if (!btAdapter.isEnabled) {
            Utils.showToast(activity, "Please turn on your Bluetooth")
            return
        }

        if (!PermissionHelper.isBluetoothPermissionGranted(requireActivity())) {
            VPLog.getInstance().logDefault("seecode", "bluetooth permission not granted")
            Utils.showToast(activity, "Please allow the permission for Bluetooth / Nearby devices")

            // runtime request only exists from Android 12 on; older versions go on pairing
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val neededPermissions = arrayOf(
                    android.Manifest.permission.BLUETOOTH_SCAN,
                    android.Manifest.permission.BLUETOOTH_CONNECT
                )
                // After the user answers, the launcher callback re-enters this method, and if
                // every permission was granted, this check passes.
                bluetoothScanConnectPermissionCallback.launch(neededPermissions)
                return
            }
        }

        // This text makes a repeated tap unpair or cancel instead of starting a second pairing.
        mBtnMapSeecode!!.text = "Pairing..."

        // action id depends on the chosen connection type
        val event = if (UserDataHelper.isSeecodeSppType()){
            6
        }else {
            3
        }

        EventBus.getDefault().post(BluetoothEvent(event))
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, as the androidx result API requires before the fragment is started.
     */
    private val bluetoothScanConnectPermissionCallback: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->

            if (result.containsValue(false)) {
                Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT).show()
            } else {
                onSeecodeMappingClicked()
            }
        }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Registered from attach to detach, so events can also arrive while the view is absent.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; it only redraws the Seecode section from the current
     * BluetoothStatus and the stored pairing data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BluetoothStatusUpdateEvent?) {
        showAppropriateSeecodeView()
    }

    /**
     * POSTING runs this handler on whichever thread posted the OnKeyEvent, and reloadUI at its end
     * updates views from that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: OnKeyEvent) {
        if (isListenEvent) {
            val keycode = event.keycode
            //if the key is already mapped to the other button, clear that mapping first
            if (mCurrentListeningButton == LISTENING_BUTTON_PTT) {
                if (keycode == UserDataHelper.getKeyMapHardware_NextChannel()) {
                    UserDataHelper.setKeyMapHardware_NextChannel(-1)
                }
            } else if (mCurrentListeningButton == LISTENING_BUTTON_NEXT_CHANNEL) {
                if (keycode == UserDataHelper.getKeyMapHardware_PTT()) {
                    UserDataHelper.setKeyMapHardware_PTT(-1)
                }
            }
            // Each branch, volume keys and others alike, stores the raw keycode into the listening
            // slot; the volume cases differ only in how reloadUI labels them.
            when (keycode) {
                KeyEvent.KEYCODE_VOLUME_UP -> if (mCurrentListeningButton == LISTENING_BUTTON_PTT) {
                    UserDataHelper.setKeyMapHardware_PTT(keycode)
                } else if (mCurrentListeningButton == LISTENING_BUTTON_NEXT_CHANNEL) {
                    UserDataHelper.setKeyMapHardware_NextChannel(keycode)
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> if (mCurrentListeningButton == LISTENING_BUTTON_PTT) {
                    UserDataHelper.setKeyMapHardware_PTT(keycode)
                } else if (mCurrentListeningButton == LISTENING_BUTTON_NEXT_CHANNEL) {
                    UserDataHelper.setKeyMapHardware_NextChannel(keycode)
                }
                else -> if (mCurrentListeningButton == LISTENING_BUTTON_PTT) {
                    UserDataHelper.setKeyMapHardware_PTT(keycode)
                } else if (mCurrentListeningButton == LISTENING_BUTTON_NEXT_CHANNEL) {
                    UserDataHelper.setKeyMapHardware_NextChannel(keycode)
                }
            }
            // Re-enables the button that the arming step disabled, whichever slot was listening.
            if (mCurrentListeningButton == LISTENING_BUTTON_PTT && !mBtnMapNextChannel!!.isEnabled) {
                mBtnMapNextChannel!!.isEnabled = true
            } else if (mCurrentListeningButton == LISTENING_BUTTON_NEXT_CHANNEL && !mBtnMapPTT!!.isEnabled) {
                mBtnMapPTT!!.isEnabled = true
            }
            // Listening ends after one key, so each tap captures exactly one keycode.
            isListenEvent = false
            mCurrentListeningButton = LISTENING_BUTTON_NONE
            reloadUI()
        }
    }

    /**
     * Rebuilds both rows from stored keycodes only, never from the current button texts, and
     * resets mIsMappedPTT and mIsMappedNextChannel to match.
     */
    private fun reloadUI() {
        //PTT
        val keyMapPTT: Int = UserDataHelper.getKeyMapHardware_PTT()
        var PTTDescription = getString(R.string.ptt_button) + " "
        // Volume up and down get named labels, -1 shows the prompt, and any other keycode counts
        // as a custom button that can be cleared.
        when (keyMapPTT) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                PTTDescription += getString(R.string.volume_down)
                mTVMapPTTDescription!!.text = PTTDescription
                mBtnMapPTT!!.text = getString(R.string.clear_ptt)
                mIsMappedPTT = true
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                PTTDescription += getString(R.string.volume_up)
                mTVMapPTTDescription!!.text = PTTDescription
                mBtnMapPTT!!.text = getString(R.string.clear_ptt)
                mIsMappedPTT = true
            }
            -1 -> {

                //no custom key is mapped
                mTVMapPTTDescription!!.setText(R.string.choose_ptt_button_description)
                mBtnMapPTT!!.text = getString(R.string.choose_button_ptt)
                mIsMappedPTT = false
            }
            else -> {
                PTTDescription += getString(R.string.custom_button)
                mTVMapPTTDescription!!.text = PTTDescription
                mBtnMapPTT!!.text = getString(R.string.clear_ptt)
                mIsMappedPTT = true
            }
        }

        //Next Channel
        val keyMapNext: Int = UserDataHelper.getKeyMapHardware_NextChannel()
        var nextDescription = getString(R.string.next_channel_button) + " "
        // Same mapping as the PTT row: named volume labels, a prompt for -1, and a custom label
        // otherwise.
        when (keyMapNext) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                nextDescription += getString(R.string.volume_down)
                mBtnMapNextChannel!!.setText(R.string.clear_next)
                mTVMapNextChannelDescription!!.text = nextDescription
                mIsMappedNextChannel = true
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                nextDescription += getString(R.string.volume_up)
                mBtnMapNextChannel!!.setText(R.string.clear_next)
                mTVMapNextChannelDescription!!.text = nextDescription
                mIsMappedNextChannel = true
            }
            -1 -> {
                mBtnMapNextChannel!!.setText(R.string.choose_button_next)
                mTVMapNextChannelDescription!!.setText(R.string.choose_change_channel_button_description)
                mIsMappedNextChannel = false
            }
            else -> {
                nextDescription += getString(R.string.custom_button)
                mBtnMapNextChannel!!.setText(R.string.clear_next)
                mTVMapNextChannelDescription!!.text = nextDescription
                mIsMappedNextChannel = true
            }
        }

        // When the custom key preference is off, the whole hardware key section is hidden, but
        // stored mappings are left unchanged.
        if (UserDataHelper.getPrefEnableCustomPttKey()) {
            hardwareButtonsTextView!!.visibility = View.VISIBLE
            mBtnMapPTT!!.visibility = View.VISIBLE
            mTVMapPTTDescription!!.visibility = View.VISIBLE
            mBtnMapNextChannel!!.visibility = View.VISIBLE
            mTVMapNextChannelDescription!!.visibility = View.VISIBLE
        } else {
            hardwareButtonsTextView!!.visibility = View.GONE
            mBtnMapPTT!!.visibility = View.GONE
            mTVMapPTTDescription!!.visibility = View.GONE
            mBtnMapNextChannel!!.visibility = View.GONE
            mTVMapNextChannelDescription!!.visibility = View.GONE
        }
    }
}
