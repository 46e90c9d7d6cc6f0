/*
 * On each connectivity broadcast, reads the active network, stores it in the companion
 * networkInfo, posts a NetworkInfoEvent, logs the network's details and asks VPConnector to
 * reconnect when connected. The companion init fills networkInfo when the class is first loaded,
 * so readers see a value before any broadcast arrives. Exceptions are caught and logged.
 */
package com.garderio.voiceping.receiver

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.legacy.content.WakefulBroadcastReceiver
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.event.NetworkInfoEvent
import com.garderio.voiceping.helper.NetworkUtils
import com.garderio.voiceping.vp.connection.VPConnector
import org.greenrobot.eventbus.EventBus

class NetworkChangedReceiver : WakefulBroadcastReceiver() {
    val TAG = "NetworkChangedReceiver"

    override fun onReceive(context: Context, intent: Intent) {
        try {
            VPLog.getInstance().logDefault(TAG, "OnReceive. action:" + intent.action)

            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Overwritten on every broadcast, including with null when no network is active; the
            // event is posted in that case too.
            networkInfo = connectivityManager.activeNetworkInfo

            EventBus.getDefault().post(NetworkInfoEvent(networkInfo))

            if (networkInfo == null) {
                VPLog.getInstance().logDefault(TAG, "activeNetworkInfo == null")
            }

            // The companion var can change between reads, so a local copy gives one stable value
            // for the null check and the reads below.
            val currentInfo = networkInfo
            if (currentInfo != null) {

                val typeString: String? = NetworkUtils.getNetworkTypeString(currentInfo.type)
                val subtypeName: String? = currentInfo.subtypeName
                val state: NetworkInfo.State? = currentInfo.state
                val detailedState: NetworkInfo.DetailedState? = currentInfo.detailedState
                val extraInfo: String? = currentInfo.extraInfo
                val connected: Boolean = currentInfo.isConnected

                val msg = "Type:" + typeString +
                        " subtypeName:" + subtypeName + " state:" + state +
                        " detailedState:" + detailedState + " extraInfo:" + extraInfo + " isConnected:" + connected
                VPLog.getInstance().logDefault("NetworkChanged", "NetworkInfo: $msg")

                // Only a connected network triggers the reconnect check; disconnect broadcasts
                // just post and log.
                if (currentInfo.isConnected) {
                    VPConnector.checkAndReconnectIfNeedAsync()
                }
            }
        } catch (e: Exception) {
            // Catching here keeps any exception from leaving onReceive; steps already done, such
            // as the posted event, are not undone.
            VPLog.getInstance().logDefault(TAG, "Exception: " + e + " - " + e.message)
        }
    }

    companion object {
        var networkInfo: NetworkInfo? = null

        init {
            // Runs once, on first use of the companion, and needs the application context to be
            // available by then.
            val connectivityManager = VoiceOverApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkInfo = connectivityManager.activeNetworkInfo
        }
    }
}
