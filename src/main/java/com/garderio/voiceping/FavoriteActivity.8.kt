package com.garderio.voiceping

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.google.android.gms.common.GoogleApiAvailability
import com.garderio.voiceping.adapter.FavoriteSlidePagerAdapter
import com.garderio.voiceping.dialog.SeecodeDeviceDialog
import com.garderio.voiceping.event.BluetoothHeadsetEvent
import com.garderio.voiceping.event.BluetoothStatusUpdateEvent
import com.garderio.voiceping.event.DeviceTimeSyncEvent
import com.garderio.voiceping.event.LocationSettingsChangeEvent
import com.garderio.voiceping.event.SyncConfigPreferenceFinishedEvent
import com.garderio.voiceping.helper.BluetoothHelper
import com.garderio.voiceping.helper.BluetoothStatus
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VPHelper
import com.garderio.voiceping.locationtracking.LocationTrackingManager
import com.garderio.voiceping.locationtracking.LocationUtil
import com.garderio.voiceping.locationtracking.MapProviderType
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.views.ContextualControlView
import com.garderio.voiceping.views.FavoriteView
import com.garderio.voiceping.vp.connection.WebSocketClientManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drakeet.materialdialog.MaterialDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class FavoriteActivity : Hilt_FavoriteActivity(), LoaderManager.LoaderCallbacks<MutableList<FavoriteModel>>, FavoriteView.OnGestureListener, ContextualControlView.OnControlActionListener {

    private var loader: Loader<MutableList<FavoriteModel>>? = null

    @Inject lateinit var logger: Logger

    private lateinit var mPagerAdapter: FavoriteSlidePagerAdapter
    private var seecodeDeviceDialog: SeecodeDeviceDialog? = null
    private var forceRenderFavorite = true
    @JvmField
    var favoriteModelList: MutableList<FavoriteModel> = ArrayList()

    /**
     * Switches to the main thread because the pager adapter is a view object and callers may be on
     * a background dispatcher.
     */
    private suspend fun updateFavoritePager() {
        withContext(Dispatchers.Main) {
            val t1 = System.currentTimeMillis()

            // Only the page count is pushed to the adapter, derived from the list size; the time
            // taken is logged.
            mPagerAdapter.setCount(getNumberOfPage(favoriteModelList.size))

            val now = System.currentTimeMillis()
            logger.log(TAG, "Reload speed:" + (now - t1))
        }
    }

    /**
     * Posted through runOnUiThread so this may be called from any thread.
     */
    private fun checkToShowDisconnectedBar() {
        if (!WebSocketClientManager.isConnected()) {
            runOnUiThread { mTvDisconnectedBar!!.visibility = View.VISIBLE }
        } else {
            runOnUiThread { mTvDisconnectedBar!!.visibility = View.GONE }
        }
    }

    private fun canShowFunctionPopup(model: FavoriteModel?): Boolean {
        // With no model there is nothing to send to, so no popup.
        model ?: return false

        // decomposeId yields the user id first and the group id second; canSendMessage takes them
        // the other way round, group first.
        val ids = Utils.decomposeId(model.id)
        val userId: Int = ids[0]
        val groupId: Int = ids[1]
        return voicePingProcessor.canSendMessage(groupId, userId)
    }

    private fun stopPlayingMessageBecauseOfUser() {
        voicePingProcessor.interruptByUserPause()
    }

    private fun setNotificationVolumeToLow() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                ?: return

        // Ringer changes are skipped while Do Not Disturb is on. Outside it, a SecurityException
        // from the audio calls is caught and printed, so the activity keeps running.
        if (VPHelper.isDoNotDisturbOn(this)) {
            logger.log(TAG, "Do not disturb: ON. setNotificationVolumeToLow is cancelled")
            return
        }
        try {
            audioManager.ringerMode = AudioManager.RINGER_MODE_SILENT
            audioManager.setStreamVolume(AudioManager.STREAM_RING, 1, 1)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    private fun checkIfAppIsOptimized(): Job {
        // The optimization check runs on the IO dispatcher, tied to this activity's lifecycle; the
        // Job is returned so callers can wait on or cancel it.
        return lifecycleScope.launch(Dispatchers.IO) {
            viewModel.checkIfAppIsOptimized(this@FavoriteActivity)
        }
    }

    fun getPttTargetModel(): FavoriteModel? {
        return mDBFavoriteAdapter.findFavoriteById(UserDataHelper.getPTTTargetComposedID())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BluetoothHeadsetEvent?) {
        updateScoView()
    }

    private fun updateScoView() {
    }

    private fun showBtScoStateContainer(activity: FavoriteActivity) {
        activity.btScoStateContainer.visibility = View.VISIBLE
    }

    fun onBluetoothScoIconClicked() {

        val currentState = BluetoothHelper.getInstance().scoState

        val mode = audioManager.mode

        // Only scoState 1 is shown as connected; every other value reads as disconnected.
        val message: String = if (currentState == 1) {
            "Connected"
        } else {
            "Disconnected"
        }

        // Modes other than the two named ones are shown as their raw integer.
        val mReadableMode = when (mode) {
            AudioManager.MODE_NORMAL -> " :NORMAL"
            AudioManager.MODE_IN_COMMUNICATION -> " :MODE_IN_COMMUNICATION"
            else -> " :${audioManager.mode}"
        }

        toastShower.show("$message$mReadableMode")

    }

    fun onBluetoothAudioClicked() {
        // The dialog is built on first use and reused on later clicks.
        if (seecodeDeviceDialog == null) {
            seecodeDeviceDialog = SeecodeDeviceDialog(this)
        }
        seecodeDeviceDialog!!.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceTimeSyncEvent) {
        updateTimeWarning(event.isTooFar)
    }

    /**
     * Runs on the UI thread even when the caller is not, so posting events from background threads
     * stays valid.
     */
    private fun updateTimeWarning(isTooFar: Boolean) {
        runOnUiThread { mTVTimeTooFar!!.visibility = if (isTooFar) View.VISIBLE else View.GONE }
    }

    fun onTimeTooFarClicked() {

        val dialog = MaterialDialog(this)

        dialog.setTitle(R.string.app_is_not_optimized)
            .setMessage(R.string.device_time_unset)
            .setNegativeButton(R.string.ok) { view -> dialog.dismiss() }
            .setPositiveButton(R.string.open_phone_settings) { view ->
                startActivityForResult(Intent(Settings.ACTION_DATE_SETTINGS), 4)
                dialog.dismiss()
            }.show()

    }

    fun onLocationNotEnabledClick() {

        if (LocationUtil.isEnabled()) {
            LocationTrackingManager.enableLocationSettings(this)
        }

    }

    fun onLocationNotUpdatingClick() {
        logger.log(TAG, "Location: hide location-not-updating warning bar")
        mTvLocationNotUpdating!!.visibility = View.GONE
        locationErrorChecker.updateErrorUiHiddenTime()
    }

    fun onMapButtonClick() {

        logger.log(TAG, "Map button clicked")

        val user = UserDataHelper.getUser()
        if (user == null) {
            return
        }

        // Checks run in order: tracking feature enabled, then admin, then map availability. Each
        // failure shows its own toast and stops there.
        if (!UserDataHelper.isLocationActive()) {
            toastShower.show(String.format(this.getString(R.string.location_tracking_feature_is_not_enabled), user.company))
        } else {
            if (!user.isAdmin) {
                toastShower.show(R.string.must_be_admin)
            } else {

                // Play Services only matters when the configured provider is Google, compared
                // case-insensitively; other providers open the map regardless.
                if (!VPHelper.isGooglePlayServicesAvailable(this)
                    && UserDataHelper.getMapProvider().equals(MapProviderType.GOOGLE.mapProviderType, ignoreCase = true)
                ) {
                    val googleApiAvailability = GoogleApiAvailability.getInstance()
                    val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
                    logger.log(TAG, "Google Play Services not available, result code: $resultCode. Provider:" + UserDataHelper.getMapProvider())
                    toastShower.show(resources.getString(R.string.map_not_available) + " Provider:" + UserDataHelper.getMapProvider())
                } else {
                    startActivity(Intent(this, GroupMapActivity::class.java))
                }
            }
        }
    }

    private fun showAppropriateSeecodeBleView() {

        if (UserDataHelper.isSeecodePaired()) {
            var backgroundResource = R.drawable.circle_background_grey

            // Connecting is checked before connected, so it wins if both report true; grey means
            // neither.
            if (BluetoothStatus.isConnecting()) {
                backgroundResource = R.drawable.circle_background_orange
            } else if (BluetoothStatus.isConnected()) {
                backgroundResource = R.drawable.circle_background
            }

            mLayoutBluetoothAudio.setBackgroundResource(backgroundResource)
            mLayoutBluetoothAudio.visibility = View.VISIBLE
        } else {
            // Without a paired device the button is hidden whatever the connection state.
            mLayoutBluetoothAudio.visibility = View.GONE
        }

    }

    /**
     * Returns early when the pager is already on the target page. Otherwise it jumps there with
     * smooth scrolling off, so no page animation plays.
     */
    suspend fun adjustPagerPage(page: Int) {
        withContext(Dispatchers.Main) {
            if (mPager.currentItem == page) {
                return@withContext
            }
            mPager.setCurrentItem(page, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BluetoothStatusUpdateEvent?) {
        showAppropriateSeecodeBleView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LocationSettingsChangeEvent?) {
        checkIfAppIsOptimized()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SyncConfigPreferenceFinishedEvent?) {

        // The loader is only set once loading has started, so a config sync that finishes earlier
        // is ignored here rather than forcing a load.
        if (loader == null) {
            return
        }

        logger.log(TAG, "ForceLoad, because SyncConfigPreferenceFinishedEvent")
        // The flag is set before forceLoad() so the load it starts sees it and re-renders the
        // favorites.
        forceRenderFavorite = true
        loader!!.forceLoad()
    }

    override fun onFavoriteLongClick(v: FavoriteView) {
        // Long click on a favorite has no action
    }

    companion object {
        private val TAG = FavoriteActivity::class.java.simpleName

        /**
         * Matches ASCII letters only; the loop covers all 52 characters, so letters like 'é'
         * return false.
         */
        fun isLetter(key: Char): Boolean {
            val abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
            for (i in 0..51) {
                if (abc[i] == key) {
                    return true
                }
            }
            return false
        }

        /**
         * Matches ASCII digits 0 to 9 only; other Unicode digits return false.
         */
        fun isNumber(key: Char): Boolean {
            val n = "1234567890"
            for (i in 0..9) {
                if (n[i] == key) {
                    return true
                }
            }
            return false
        }
    }

    override fun isConnectService(): Boolean = true

    override fun onLoaderReset(loader: Loader<MutableList<FavoriteModel>>) {

    }

}
