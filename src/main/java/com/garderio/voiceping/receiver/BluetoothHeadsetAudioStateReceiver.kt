/*
 * Publishes, as LiveData, whether a Bluetooth headset is ready for push-to-talk. The flag is
 * recomputed after each broadcast caught by getIntentFilter() and, on API level S and later, after
 * each audio mode or communication device change. The SCO state used by the check comes only from
 * those broadcasts.
 */
package com.garderio.voiceping.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.Executors

@AndroidEntryPoint
class BluetoothHeadsetAudioStateReceiver (
    private val audioManager: AudioManager,
    val logger : Logger
) : Hilt_BluetoothHeadsetAudioStateReceiver() {

    val TAG = "BluetoothHeadsetAudioStateReceiver"

    /*
        0 (Disconnected)
        1 (Connected)
        2 (Connecting)
        -1 (Error)
     */
    private var scoState = 0

    /**
     * Seeded at construction, when scoState is still 0, so the first value is always false.
     */
    private val isBluetoothHeadsetReadyForPTT = MutableLiveData<Boolean>(isBluetoothReadyForPTT())

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Both listeners share this one thread, so their callbacks run one at a time, and
            // postValue hands each result to the main thread.
            val executor = Executors.newFixedThreadPool(1)
            audioManager.addOnModeChangedListener(executor) { mode ->
                isBluetoothHeadsetReadyForPTT.postValue(isBluetoothReadyForPTT())}
            audioManager.addOnCommunicationDeviceChangedListener(executor) {device ->
                isBluetoothHeadsetReadyForPTT.postValue(isBluetoothReadyForPTT())
            }
        }


    }

    fun isBluetoothHeadsetReadyForPTT() : MutableLiveData<Boolean> {
        return isBluetoothHeadsetReadyForPTT
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        super.onReceive(context, intent)
        if(intent == null) return

        logger.log(TAG, "Intent received. Action:${intent.action}")

        if(intent.action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
            // A missing extra yields -1, which fails the check like any state other than 1.
            scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)

        }

        // Runs for every action, including ACTION_AUDIO_BECOMING_NOISY, which only rechecks with
        // the cached SCO state.
        isBluetoothHeadsetReadyForPTT.postValue(isBluetoothReadyForPTT())

    }

    fun getIntentFilter() : IntentFilter {
        // Build filter to listen to the switch
        var btIntentFilter = IntentFilter()
        btIntentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        btIntentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        return btIntentFilter
    }

    private fun isBluetoothReadyForPTT() : Boolean {
        if(!UserDataHelper.isBluetoothPriority()){
            return false
        }
        if(scoState != 1){
            return false
        }
        if(audioManager.mode != AudioManager.MODE_IN_COMMUNICATION){
            return false
        }
        if(!audioManager.isBluetoothScoOn){
            return false
        }
        return true
    }

}
