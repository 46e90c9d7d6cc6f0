/*
 * Runs a background Android service that keeps one RFCOMM Serial Port Profile link to an external
 * push-to-talk device and turns the bytes it sends into press and release events. The service
 * reacts to start commands and to BluetoothEvent bus messages. It picks a device (the last
 * connected one, else a bonded one), stores it as the paired device in UserDataHelper and starts a
 * BluetoothSppConnectionThread. That thread connects the socket, publishes status 0, 1 or 2
 * through the shared BluetoothStatus with a bus post, then reads the stream in a loop until the
 * socket or the shared status drops. Starting a new thread closes the old one first, and onDestroy
 * closes the current one.
 */
package com.garderio.voiceping.services

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.ParcelUuid

import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.event.BluetoothEvent
import com.garderio.voiceping.event.BluetoothStatusUpdateEvent
import com.garderio.voiceping.helper.BluetoothHelper
import com.garderio.voiceping.helper.BluetoothPttEventSender
import com.garderio.voiceping.helper.BluetoothStatus
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.vp.VoiceProcessorState

import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Android bluetooth SPP profile.
// A point to point connection.

class BluetoothSppService : Service() {

    private val TAG = "BluetoothSppService"

    private var bluetoothManager: BluetoothManager? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Holds the current connection thread. It is null until the first connect, replaced by
     * startThread and closed by disconnect.
     */
    private var bluetoothSppConnectionThread: BluetoothSppConnectionThread? = null

    override fun onCreate() {
        super.onCreate()

        // The cast to a nullable type lets the service start without a Bluetooth manager;
        // getBondedBluetoothDevice then returns null because the adapter is null too.
        bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        bluetoothAdapter = bluetoothManager?.adapter
        // The subscription is tied to the service lifetime: it is registered here and unregistered
        // in onDestroy.
        EventBus.getDefault().register(this)
        if (bluetoothManager == null) {
            log("BluetoothManager is null!")
        }

        if (bluetoothAdapter == null) {
            log("BluetoothAdapter is null!")
        }

        log("onCreate, phone's bluetooth is ${if (bluetoothAdapter?.isEnabled==true) "enabled" else "disabled"}!")
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("onStartCommand")

        // connect runs only when the Bluetooth permission is granted; otherwise the command just
        // returns the base class result.
        if (PermissionHelper.isBluetoothPermissionGranted(this)) {
            connect()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()

        disconnect()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: BluetoothEvent){
        // Events are ignored unless the stored connection type is exactly "SPP". A null type also
        // returns early.
        val seecodeConnectionType = UserDataHelper.getSeecodeConnectionType() ?: return

        if (seecodeConnectionType != "SPP") return

        log("onEvent, BluetoothEvent: ${event.eventInString}")

        // Codes 6, 8 and 9 reconnect and 10 disconnects. Code 7 also clears the stored pairing.
        // Every other code is ignored.
        when(event.event){
            6  -> connect()
            7  -> {
                disconnect()
                setStatusUnpaired()
            }
            8  -> connect()
            9  -> connect()
            10 -> disconnect()
            else -> Unit
        }
    }

    /**
     * When a device is already paired, only the bonded device whose address equals the stored id
     * is returned, else null. Otherwise the first bonded device that
     * Utils.isSupportedBluetoothDevice accepts is chosen; the targetDevice == null test keeps
     * later matches from replacing it.
     */
    private fun getBondedBluetoothDevice(): BluetoothDevice?{
        val adapter = bluetoothAdapter ?: return null
        val bondedDevices = adapter.bondedDevices ?: return null

        log("Size of bonded devices: ${bondedDevices.size}")

        var targetDevice: BluetoothDevice? = null

        if (UserDataHelper.isSeecodePaired()) {
            bondedDevices.forEach {
                if (it.address == UserDataHelper.getSeecodeId()) {
                    return it
                }
            }
        } else {
            bondedDevices.forEach {
                if (targetDevice == null && Utils.isSupportedBluetoothDevice(it)) {
                        log("getBondedBluetoothDevice, name: ${it.name}, address: ${it.address}, state: ${it.bondState}, type: ${it.type}")
                        targetDevice = it
                }
            }
        }

        return targetDevice
    }

    /**
     * Prefers BluetoothHelper's lastConnectedDevice over a bonded lookup; with neither, it returns
     * without touching the stored pairing. setStatusPaired and setExternalBTConnected(true) run
     * right after the thread starts, before its socket has connected, so they do not mean the link
     * is up.
     */
    private fun connect() {

        // Already connected, close the old connection first.
        if (BluetoothStatus.isConnected()) disconnect()

        var existedDevice = BluetoothHelper.getInstance().lastConnectedDevice

        if (null == existedDevice) {
            existedDevice = getBondedBluetoothDevice()
            if (null == existedDevice) {
                // No bonded device!
                return
            }
        }

        // Start new thread!
        startThread(existedDevice!!)

        // Update the status!
        setStatusPaired(existedDevice)

        // Mark the external bluetooth device as connected.
        VoiceProcessorState.getInstance().setExternalBTConnected(true)
    }

    /**
     * Overwrites the stored name, id and paired flag, so later bonded lookups match only this
     * address.
     */
    private fun setStatusPaired(device: BluetoothDevice){
        UserDataHelper.setSeecodeName(device.name)
        UserDataHelper.setSeecodeId(device.address)
        UserDataHelper.setSeecodePaired(true)

        log("Paired to SPP device: ${device.name}")
    }

    /**
     * Clears the stored name and id to empty strings and the flag to false, so the next bonded
     * lookup falls back to the first supported device.
     */
    private fun setStatusUnpaired(){
        val oldDeviceName = UserDataHelper.getSeecodeName()

        UserDataHelper.setSeecodeName("")
        UserDataHelper.setSeecodeId("")
        UserDataHelper.setSeecodePaired(false)

        log("Unpaired from BLE device: $oldDeviceName")
    }

    /**
     * The previous thread's socket is closed before a new thread and socket are created.
     */
    private fun startThread(device: BluetoothDevice){
        bluetoothSppConnectionThread?.disconnect()

        bluetoothSppConnectionThread = BluetoothSppConnectionThread(device)
        bluetoothSppConnectionThread!!.start()
    }

    /**
     * Clears the external-device flag even when no thread exists. The thread's own disconnect
     * clears it again and publishes status 0.
     */
    private fun disconnect(){

        // Mark the external bluetooth device as disconnected.
        VoiceProcessorState.getInstance().setExternalBTConnected(false)

        bluetoothSppConnectionThread?.disconnect()
    }

    private fun logUuids(uuids: Array<ParcelUuid>){
        for(uuid in uuids) {
            log("uuid: ${uuid.uuid}, string: $uuid")
        }
    }

    private fun log(message: String) {
        VPLog.getInstance().logDefault(TAG, message)
    }

    /**
     * Owns one RFCOMM socket for btDevice, created when the object is built. Calling close() on
     * that socket from another thread is what ends a blocked connect or read.
     */
    class BluetoothSppConnectionThread(private val btDevice: BluetoothDevice): Thread() {

        private val TAG = "BluetoothSppConnectionThread"

        // Serial Port Profile UUID.
        private val uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        // RFCOMM socket for this connection.
        private val socket = btDevice.createRfcommSocketToServiceRecord(uuid)
        private val pttEventSender = BluetoothPttEventSender()

        /**
         * Counts consecutive read failures; a successful read resets it to 0.
         */
        private var errorCount = 0
        /**
         * The last event acted on. A repeat of the same event is dropped, so a press is sent once
         * until a different event arrives.
         */
        private var lastActionEvent = ActionEvent.UNKNOWN

        /**
         * Runs on the new thread, so the blocking connect and read loop stay off the caller's
         * thread.
         */
        override fun run() {
            log("Run thread. Bluetooth device, name: ${btDevice.name}, address: ${btDevice.address}, type: ${btDevice.type}")

            connect()
        }

        /**
         * Called from the service and from this thread on failure. It always publishes status 0
         * and clears the external flag, even if close() throws.
         */
        fun disconnect() {
            try {
                // Close the bluetooth socket, and it will disconnect itself.
                socket.close()
            } catch (e: IOException) {
                e.printStackTrace()
                log("Failed to close bluetooth socket!")
            }

            // Update status: disconnected.
            updateStatus(0)
            VoiceProcessorState.getInstance().setExternalBTConnected(false)
        }

        /**
         * Publishes 1 before the blocking socket.connect() and 2 only after it returns. On
         * IOException it falls through to disconnect, which publishes 0.
         */
        private fun connect() {
            // Update status: connecting.
            updateStatus(1)

            log("Connect to SPP")

            try {
                socket.connect()

                // Update status: connected.
                updateStatus(2)

                // connectionType exists only from API 23 (M), so this log is skipped on older
                // versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    log("Successfully connected to SPP, isConnected: ${socket.isConnected}, type: ${socket.connectionType}")
                }

                listenForAction()
            } catch (e: IOException) {
                e.printStackTrace()
                log("Failed to connect to SPP!")

                // Did not succeed, disconnect!
                disconnect()
            }
        }

        private fun listenForAction(){
            val buffer: InputStream

            try {
                buffer = socket.inputStream
            } catch (e: IOException) {
                e.printStackTrace()
                log("Failed to create InputStream!")
                return
            }

            log("Successfully created InputStream. Start listening for InputStream.")

            // Each read fills at most 32 bytes. Bytes past numOfBytes keep data from earlier
            // reads, which is why both branches trim by numOfBytes.
            val byteArray = ByteArray(32)

            // The loop also stops when the shared BluetoothStatus stops reporting connected, for
            // example after any disconnect publishes 0.
            while (socket.isConnected && BluetoothStatus.isConnected()) {
                try {
                    val numOfBytes = buffer.read(byteArray)

                    // Seems different bluetooth device get different InputStream format.
                    // Handle them explicitly for now...
                    if (Utils.isVoisChatDevice(btDevice)) {
                        val hexString = byteArray.joinToString(separator = "") {
                            String.format("%02x", it)
                        }
                        // Each byte becomes two hex characters, so numOfBytes*2 characters keep
                        // only this read. For example, bytes 0x42 0x01 read as 2 bytes give
                        // "4201", which maps to PTT_PRESSED.
                        val cleanedHexString = hexString.take(numOfBytes*2)
                        log("Read numOfBytes: $numOfBytes, cleanedHexString: $cleanedHexString")

                        val actionEvent = if (cleanedHexString.contains("4201")) {
                            ActionEvent.PTT_PRESSED
                        } else if (cleanedHexString.contains("4301")) {
                            ActionEvent.PTT_RELEASED
                        } else ActionEvent.UNKNOWN

                        if (lastActionEvent == actionEvent) {
                            log("lastActionEvent equals actionEvent. Ignore it.")
                        } else {
                            proceedActionEvent(actionEvent)
                        }
                    } else {
                        val string = String(byteArray, Charset.forName("UTF-8"))
                        // Trimming counts characters, one per byte for ASCII input. For example, a
                        // read of "+PTT=R" maps to PTT_RELEASED.
                        val cleanedString = string.take(numOfBytes)
                        log("Read numOfBytes: $numOfBytes, cleanedString: $cleanedString")

                        val actionEvent = if (cleanedString.startsWith("+PTT=P")) {
                            ActionEvent.PTT_PRESSED
                        } else if (cleanedString.startsWith("+PTT=R")) {
                            ActionEvent.PTT_RELEASED
                        } else ActionEvent.UNKNOWN

                        if (lastActionEvent == actionEvent) {
                            log("lastActionEvent equals actionEvent. Ignore it.")
                        } else {
                            proceedActionEvent(actionEvent)
                        }
                    }

                    // Reached only when the read did not throw, so errorCount counts failures in a
                    // row.
                    errorCount = 0
                } catch (e: IOException) {
                    e.printStackTrace()

                    log("Failed to read an InputStream!")

                    // Starting from 0, the fifth straight failure makes ++errorCount equal 5. The
                    // thread then disconnects and ends.
                    if (++errorCount >= 5) {
                        log("Error 5 times (or more). Disconnect the bluetooth socket.")
                        disconnect()
                        return
                    }
                }
            }

            // Leaving the loop also disconnects, unless the socket was already closed elsewhere,
            // which has already set the status to disconnected.
            if (socket.isConnected) disconnect()
        }

        /**
         * Sends the matching PTT event and records it as lastActionEvent. UNKNOWN sends nothing
         * but is still recorded, so a press that follows unrecognised input is not dropped as a
         * repeat.
         */
        private fun proceedActionEvent(actionEvent: ActionEvent){
            log("ActionEvent: $actionEvent")

            when(actionEvent){
                ActionEvent.PTT_PRESSED  -> pttEventSender.sendPttPressedEvent()
                ActionEvent.PTT_RELEASED -> pttEventSender.sendPttReleasedEvent()
                ActionEvent.UNKNOWN -> Unit
            }

            lastActionEvent = actionEvent
        }

        /**
         * Writes the shared status before posting, so subscribers that read BluetoothStatus see
         * the new value. Per the callers' comments, 0, 1 and 2 mean disconnected, connecting and
         * connected.
         */
        private fun updateStatus(status: Int){
            BluetoothStatus.status = status
            EventBus.getDefault().post(BluetoothStatusUpdateEvent())
        }

        private fun log(message: String) {
            VPLog.getInstance().logDefault(TAG, message)
        }
    }

    /**
     * Result of parsing one read. UNKNOWN covers any input that matches neither marker.
     */
    enum class ActionEvent{
        PTT_PRESSED,
        PTT_RELEASED,
        UNKNOWN
    }
}
