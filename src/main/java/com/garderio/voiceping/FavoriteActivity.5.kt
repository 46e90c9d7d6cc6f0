package com.garderio.voiceping

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import com.garderio.voiceping.dialog.LocationProminentDisclosureDialog
import com.garderio.voiceping.dialog.SwitchAccountDialog
import com.garderio.voiceping.event.ChangePTTTargetEvent
import com.garderio.voiceping.event.FavoriteChangeStateEvent
import com.garderio.voiceping.event.SpeakerModeEvent
import com.garderio.voiceping.helper.BluetoothHelper
import com.garderio.voiceping.helper.LinkHelper
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.Worker
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.views.ContextualControlView
import com.garderio.voiceping.views.FavoriteCalculator
import com.garderio.voiceping.views.FavoriteView
import com.garderio.voiceping.vp.connection.ConnectReason
import com.garderio.voiceping.vp.connection.VPConnector
import com.garderio.voiceping.vp.connection.WebSocketClientManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

// This excerpt is part of the FavoriteActivity class. It covers option-menu and key handling,
// the account and location dialogs, the favorite popup window, and clearing page messages.
// Members used here but declared in other parts of the class:
//   val logger: Logger
//   val voicePingProcessor: VoicePingProcessor
//   val syncContactAndChannel: SyncContactAndChannel
//   private val viewModel: FavoriteActivityViewModel
//   val mPager: ViewPager
//   val mParent: InterceptViewParent
//   val mEtFilter: EditText
//   val mDBFavoriteAdapter: DBFavoriteAdapter
//   private fun enterFocusScreenIfAllowedDeferred(delay: Long)
//   private fun goToPrivateMessageScreen(favoriteModel: FavoriteModel)
//   private fun onLogClicked()
//   private fun onHideUiClicked()
//   val pttTargetModel: FavoriteModel
//   suspend fun adjustPagerPage(page: Int)
@AndroidEntryPoint
class FavoriteActivity : Hilt_FavoriteActivity(),
    LoaderManager.LoaderCallbacks<List<FavoriteModel>>,
    FavoriteView.OnGestureListener,
    ContextualControlView.OnControlActionListener {

    private var currentPagerPage = 0

    @JvmField
    var favoriteModelList: List<FavoriteModel> = ArrayList()
    private var popupFavorite: PopupWindow? = null
    private var contextualControlView: ContextualControlView? = null
    private var switchAccountDialog: SwitchAccountDialog? = null
    private var locationProminentDisclosureDialog: LocationProminentDisclosureDialog? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.multiple_socket -> {
                val data = HashMap<String, String>()
                data["VoicePingToken"] = UserDataHelper.getUser().uuid
                data["DeviceId"] = Utils.getDeviceInfo()
                // Five connection attempts are queued on the low-priority worker, so they can run
                // at the same time.
                for (i in 0..4) {
                    Worker.runLow() {
                        VPConnector.connectSequentially(ConnectReason.SIMULATE_DIRTY_SOCKET_ATTEMPT,
                            VoiceOverApplication.sLoginCredentialHelper.router)
                    }
                }
            }
            R.id.action_logout -> {
                Utils.showDialog(
                    this,
                    R.string.sign_out_confirmation_title,
                    R.string.sign_out_confirmation_message,
                    R.string.yes,
                    R.string.cancel,
                    object : Utils.VPDialogCallback {
                        override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                            // The dialog is dismissed before logout starts.
                            dialog.dismiss()
                            Utils.intentionalLogout(this@FavoriteActivity)
                        }

                        override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                        }
                    }
                )
            }
            R.id.action_settings -> {
                startActivityForResult(
                    Intent(this@FavoriteActivity, SettingsActivity::class.java),
                    2
                )
            }
            R.id.action_switch_account -> {
                openSwitchAccountDialog()
            }
            R.id.action_switch_speaker_mode -> {
                EventBus.getDefault().post(SpeakerModeEvent(SpeakerModeEvent.ACTION_CHANGE_SPEAKER_MODE))
            }
            R.id.action_test_failover -> {
                // Unlike the multiple-socket option, this connects on the calling thread.
                VPConnector.connectSequentially(ConnectReason.SIMULATE_FAILOVER,
                    VoiceOverApplication.sLoginCredentialHelper.failoverRouter)
            }
            R.id.simulate_incoming_message_from_random_user -> {
                viewModel.simulateIncomingMessageFromAnyUser()
            }
            R.id.send_connection_test -> {
                try {
                    VPConnector.sendConnectionTest(
                        WebSocketClientManager.getActiveSocketConnection()!!.socketId
                    )
                }
                catch (e: Exception) {
                    // No active socket connection; nothing to test
                }
            }
            R.id.action_stop_failover_test -> {
                VPConnector.disconnectSequentially()
            }
            R.id.action_invite_friends -> {
                val intent = Intent(this@FavoriteActivity, InviteFriendsActivity::class.java)
                startActivity(intent)
            }
            R.id.action_give_us_feedback -> {
                LinkHelper.openBrowser(
                    this@FavoriteActivity,
                    "http://www.vendor.example/blog/setup-instructions",
                    "Feedback"
                )
            }
            R.id.action_get_help -> {
                Utils.sendMailToVPSupporter(this@FavoriteActivity)
            }
            R.id.action_reset_bluetooth -> {
                if (PermissionHelper.isBluetoothPermissionGranted(this@FavoriteActivity)) {
                    // Bluetooth is restarted only with the permission granted; otherwise the user
                    // just sees a toast.
                    BluetoothHelper.getInstance().restartBluetooth()
                }
                else {
                    Toast.makeText(this@FavoriteActivity, "Please allow Bluetooth permission", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.action_crash_app -> {
                if (!resources.getBoolean(R.bool.enable_crash_app_option_menu)) {
                    return true;
                }

                val data = ArrayList<String>()
                // Reading index 1 of an empty list throws IndexOutOfBoundsException and crashes
                // the app; only the resource flag above prevents this.
                val value = data[1]
                LogUtils.LOGI("Crash", "Crash: $value")
            }
            R.id.action_sync -> {
                syncContactAndChannel.syncContacts()
                toastShower.show(R.string.sync_started)
            }
            R.id.action_location_settings -> {
                val intent = Intent(this@FavoriteActivity, LocationSettingsActivity::class.java)
                startActivity(intent)
            }
            R.id.action_about -> {
                LinkHelper.openBrowser(this@FavoriteActivity, "https://www.vendor.example", "About")
            }
            R.id.action_hide_ui -> {
                onHideUiClicked()
            }
            R.id.action_log -> {
                onLogClicked();
            }
        }
        // Handled items still return the superclass result; only a disabled crash option returns
        // true directly.
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        logger.log(TAG, "onKeyDown keyCode:$keyCode")
        // Every key press counts as activity, including keys passed on to super.
        voicePingProcessor.lastPTTActiveTime = System.currentTimeMillis()
        // In a public channel, typing is not redirected into the filter.
        if (!Utils.isPublicChannel()) {
            // Keys with no printable character report unicodeChar 0, which matches neither check,
            // so they fall through to super.
            if (isLetter(event.unicodeChar.toChar()) || isNumber(event.unicodeChar.toChar())) {
                if (mPager.currentItem != 1) {
                    // Switch to the search page before typing into the filter
                    lifecycleScope.launch {
                        adjustPagerPage(1)
                    }.start()
                }
                mEtFilter.requestFocus()
                mEtFilter.append(Character.toString(event.unicodeChar.toChar()))
                LogUtils.LOGV(TAG, "AW_Search letter or number is pressed")
                // Consuming the key keeps the default handler from acting on the typed character.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        logger.log(TAG, "onKeyUp keyCode:$keyCode")
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                logger.log(TAG, "KEYCODE_DPAD_UP page:$currentPagerPage currentItem:${mPager.currentItem}")
                if (isOnFavoriteScreen()) {
                    // Up posts false and Down posts true; focus goes back to the pager so later
                    // D-pad keys keep landing here.
                    EventBus.getDefault().post(ChangePTTTargetEvent(false))
                    mPager.requestFocus()
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                logger.log(TAG, "KEYCODE_DPAD_DOWN page:$currentPagerPage currentItem:${mPager.currentItem}")
                if (isOnFavoriteScreen()) {
                    EventBus.getDefault().post(ChangePTTTargetEvent(true))
                    mPager.requestFocus()
                    return true
                }
            }
            KeyEvent.KEYCODE_POUND -> {
                // enter to search mode
                lifecycleScope.launch {
                    adjustPagerPage(1)
                }.start()
                event.startTracking()
                return true
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                if (isOnFavoriteScreen()) {
                    val text = mEtFilter.text.toString()
                    // With an empty filter, Enter opens the private message screen for the current
                    // PTT target; with filter text, it opens the focus screen at once.
                    if (text.isEmpty()) {
                        goToPrivateMessageScreen(pttTargetModel)
                    }
                    else {
                        enterFocusScreenIfAllowedDeferred(0L)
                    }
                    return true
                }
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    private fun isOnFavoriteScreen(): Boolean {
        // Every pager page from index 1 onward counts; only page 0 does not.
        return mPager.currentItem >= 1
    }

    companion object {
        private val TAG: String
        init {
            TAG = FavoriteActivity::class.java.simpleName
        }

        fun isLetter(key: Char): Boolean {
            val letterList = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
            // The bound 51 matches the 52 characters of letterList and must change with it. Only
            // ASCII letters match; other Unicode letters return false.
            for (i in 0..51) {
                if (letterList[i] == key){
                    return true
                }
            }
            return false
        }

        fun isNumber(key: Char): Boolean {
            val numberList = "1234567890"
            // The bound 9 matches the 10 characters of numberList; only ASCII digits match.
            for (i in 0..9) {
                if (numberList[i] == key){
                    return true
                }
            }
            return false
        }
    }

    private fun openSwitchAccountDialog() {
        // The dialog is created once and reused on later opens.
        if (switchAccountDialog == null) {
            switchAccountDialog = SwitchAccountDialog(this@FavoriteActivity)
        }
        switchAccountDialog!!.show()
    }

    fun onLocationPermissionWarningClicked(){
        // The dialog is created once and reused on later clicks.
        if (locationProminentDisclosureDialog == null) {
            locationProminentDisclosureDialog = LocationProminentDisclosureDialog(this@FavoriteActivity)
        }
        locationProminentDisclosureDialog!!.show()

    }

    fun setCustomTitle(resID: Int) {
        val bar = supportActionBar
        // Requires an action bar; without one, !! throws.
        bar!!.setTitle(resID)
    }

    private fun isAfterSignIn(intent: Intent): Boolean {
        val action = intent.getStringExtra("action")
        // True only when the "action" extra equals "afterSignIn"; a missing extra gives false.
        return action != null && action == "afterSignIn"
    }

    private fun getNumberOfPage(listSize: Int): Int {
        LogUtils.LOGI("Views", "Count 1: $listSize")
        val count = if (UserDataHelper.getShowPlusButtonOnFavorite()) listSize + 1 else listSize
        LogUtils.LOGI("Views", "Count 2: $count")
        // One page is added on top of the favorite pages. With 7 favorites, the plus button shown
        // and 4 per page: count 8 gives 2 pages, plus 1 makes 3. With 9 favorites and no plus
        // button: 9 / 4 is 2, the remainder adds 1, plus 1 makes 4. An empty list without the plus
        // button still gives 1 page.
        var numberOfPage = count / FavoriteCalculator.getTotalFavoritePerPage()
        if (count % FavoriteCalculator.getTotalFavoritePerPage() != 0) {
            numberOfPage += 1
        }
        numberOfPage++
        VPLog.getInstance().logDefault(TAG, "totalFavoritePerPage:" + FavoriteCalculator.getTotalFavoritePerPage() + " numberOfPage:" + numberOfPage + " favorite:" + favoriteModelList.size + " listSize:" + listSize)
        return numberOfPage
    }

    private fun showContextualControl(view: FavoriteView) {
        // Only one contextual control is shown at a time; while popupFavorite is set, further
        // calls do nothing.
        if (popupFavorite == null) {
            val locationFavActivity = IntArray(2)
            view.getLocationOnScreen(locationFavActivity)
            val avatarView = view.findViewById<View>(R.id.fav_view_avatar)
            val locationFavAvatar = IntArray(2)
            avatarView.getLocationOnScreen(locationFavAvatar)
            val x = locationFavAvatar[0] - Utils.dipToPixels(this, 4)
            // The control sits above the favorite view. Example: view top 500 px, avatar height
            // 100 px, 4 dp = 8 px, so y = 500 - 80 - 8 = 412.
            val y = locationFavActivity[1] - avatarView.height * 4 / 5 - Utils.dipToPixels(this, 4)
            contextualControlView = ContextualControlView(this, x, y, view.getFavoriteModel())
            contextualControlView!!.setOnControlActionListener(this)
            // The popup covers the whole parent at 0,0; the control view places itself using the x
            // and y passed in.
            popupFavorite = PopupWindow(contextualControlView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // The popup does not take focus, so key events keep reaching this activity's onKeyDown
            // and onKeyUp while it is shown.
            popupFavorite!!.isFocusable = false
            popupFavorite!!.isOutsideTouchable = true
            // Int.MIN_VALUE read as an ARGB color is 0x80000000, black at about half alpha, so the
            // screen behind the popup is dimmed.
            popupFavorite!!.setBackgroundDrawable(ColorDrawable(Int.MIN_VALUE))
            popupFavorite!!.animationStyle = R.style.AnimationPopup
            popupFavorite!!.showAtLocation(mParent, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    private fun updateFavoriteState(favorite: FavoriteModel) {
        // Favorites in state 2 are not written to the database, but the change event is still
        // posted for every state.
        if (favorite.currentFavoriteState != 2) {
            mDBFavoriteAdapter.updateRecord(favorite)
        }
        EventBus.getDefault().post(FavoriteChangeStateEvent(favorite))
    }

    private fun clearPageMessagesIfNeeded() {
        logger.log(TAG, "clearPageMessagesIfNeeded")
        Utils.runOnDefaultBackgroundThread({
            // After a 1000 ms delay on a background thread; when nothing was cleared, no favorite
            // is touched and no event is posted.
            if (!Utils.clearAllPageMessages()) {
                return@runOnDefaultBackgroundThread }
            for (model in favoriteModelList) {
                if (model.hasAlertMessage()) {
                    // Only favorites that had an alert message are cleared and announced.
                    model.clearAlertMessage()
                    EventBus.getDefault().post(FavoriteChangeStateEvent(model))
                }
            }
        }, 1000L)
    }
}
