package com.garderio.voiceping

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import com.garderio.voiceping.dialog.AskOverlayPermissionDialog
import com.garderio.voiceping.dialog.HideUiDialog
import com.garderio.voiceping.event.ChangePTTTargetInFocusModeEvent
import com.garderio.voiceping.event.VoiceEvent
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.features.SyncContactAndChannel
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.PhoneCallHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VPHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.model.RecordingTrigger
import com.garderio.voiceping.model.StopRecordingTrigger
import com.garderio.voiceping.services.ServerTimeSynchronizer
import com.garderio.voiceping.views.ContextualControlView
import com.garderio.voiceping.views.FavoriteCalculator
import com.garderio.voiceping.views.FavoriteView
import com.garderio.voiceping.vp.VoiceProcessorState
import com.zenretro.jitcall.util.JitCallPermissionUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

@AndroidEntryPoint
class FavoriteActivity : ChatHeadsActivity(), LoaderManager.LoaderCallbacks<List<FavoriteModel>>,
    FavoriteView.OnGestureListener, ContextualControlView.OnControlActionListener {

    @Inject
    lateinit var logger : Logger

    private var mShowRecentScreen: Boolean = false

    private var mRequestUpdateUserTimestampInMillis: Long = 0

    private var forceRenderFavorite: Boolean = true

    @JvmField
    var favoriteModelList: MutableList<FavoriteModel> = mutableListOf()

    // favorite states: 0 idle, 1 recording, 2 playing history
    override fun onFavoriteClick(v: FavoriteView) {
        val model = v.favoriteModel
        if (model == null) {
            return
        }
        // Only state 0 opens the focus screen; states 1 and 2 stop the recording or playback that
        // is in progress.
        if (model!!.currentFavoriteState == 0) {
            goToPrivateMessageScreen(model)

            // Clearing a non-empty filter here, in the saved filter as well, makes the next
            // favorite load show the whole list.
            val currentFilterStr = mEtFilter!!.getText().toString()
            if (currentFilterStr.length > 0) {
                mEtFilter!!.setText("")
                UserDataHelper.setFilteredFavoriteText("")
                forceRenderFavorite = true
                logger.log(TAG, "ForceLoad, because possible of having filtered text.")

            }
        } else if (model!!.currentFavoriteState == 2) {
            logger.log(TAG, "User onFavoriteClick, causing paused")
            this.stopPlayingMessageBecauseOfUser()
            v.updateState(0)
        } else if (model!!.currentFavoriteState == 1) {
            // Stop the recording first, then send the STOP_RECORD event for the same receiver.
            voicePingProcessor!!.stopRecording(StopRecordingTrigger.SWIPE_RELEASE_FAVORITE)

            val stopMessageEvent = VoiceEvent(
                    VoiceEvent.VoiceState.STOP_RECORD,
                    model!!.receiverId,
                    CurrentChannelManager.pttTargetChannelType,
                    false
            )
            voicePingProcessor!!.notifyStateChange(stopMessageEvent)
        }
    }

    fun onToolbarClicked() {
        if (UserDataHelper.getUser() == null) {
            return
        }

        val setting = Intent(this, SettingsActivity::class.java).apply {
            putExtra("action", "changeAvatar")
        }
        this@FavoriteActivity.startActivity(setting)
    }


    private fun goToPrivateMessageScreen(model: FavoriteModel?) {
        if (model == null) {
            return
        }
        val type = model!!.type
        var id: Int
        var name = ""
        var imageUrl = ""

        // Groups take their id and name from the channel and keep an empty image URL; every other
        // type takes id, name and avatar from the user.
        if (type == ChannelType.Group_type.type) {
            val channel = model!!.channel
            if (channel == null) {
                // A missing channel or user is logged and the whole navigation is skipped,
                // including the popup dismissal.
                logger.log(
                        TAG,
                        "goToPrivateMessageScreen channel failed. id:" + model!!.id + " currentUser:" + UserDataHelper.getUser()
                )
                return
            }
            id = channel!!.id
            name = channel!!.name
        } else {
            val user = model!!.user
            if (user == null) {
                logger.log(
                        TAG,
                        "goToPrivateMessageScreen user failed. id:" + model!!.id + " currentUser:" + UserDataHelper.getUser()
                )
                return
            }

            id = user!!.id
            name = user!!.displayName
            imageUrl = user!!.avatar_url
        }

        // The PTT target is set before leaving so the focus screen opens on this contact or
        // channel.
        CurrentChannelManager.setPTTTarget(type, id)

        // add dismiss for the contextual popup
        dismissContextualControl()

        // go to the focus mode screen
        Utils.goToFocusScreen(this@FavoriteActivity, id, type, name, imageUrl, null)

    }

    /**
     * Set when a press is refused and cleared only by onFavoriteUp, so the rest of that gesture
     * gets no further error hints or popups.
     */
    private var mHasActionDownWhenCanNotSend: Boolean = false

    override fun onFavoriteSwipe(view: FavoriteView) {
        // if trigger Move first without start down event, as the channel type
        // has already failed, we should show hint here as well.
        if (mHasActionDownWhenCanNotSend) return
        if (canShowFunctionPopup(view.favoriteModel))
            onSendingAllowed(view)
        else
            onSendingError()
    }

    override fun onFavoriteDown(view: FavoriteView) {
        if (mHasActionDownWhenCanNotSend) return
        if (canShowFunctionPopup(view.favoriteModel))
            onSendingAllowed(view)
        else
            onSendingError()
    }

    override fun onFavoriteUp(view: FavoriteView) {
        mHasActionDownWhenCanNotSend = false
    }

    private fun onSendingError() {
        Utils.notifyErrorSending()
        // Latch the refusal before turning off interception so later down and swipe events of this
        // gesture return early.
        mHasActionDownWhenCanNotSend = true

        // disable any additional for onMove function
        setInterceptTouchEvent(false)
    }

    private fun onSendingAllowed(view: FavoriteView) {
        showContextualControl(view)
        setInterceptTouchEvent(true)
    }

    // ==========================================================
    // ==========================================================
    // ===== History ============================================
    // ==========================================================
    // ==========================================================

    override fun onActionPlay(view: View, favorite: FavoriteModel) {
        val favoriteEnabled = UserDataHelper.isShowingHistory()
        if (!favoriteEnabled) {
            logger.log(TAG, "History feature is disabled.")
            return
        }

        // Any current playback is stopped and the popup dismissed before the last record is looked
        // up.
        stopPlayingMessage()
        dismissContextualControl()

        // The lookup flag is true only when there are no unread messages; toMessage gets the
        // opposite, true when unread messages exist.
        val lastRecord = if (favorite.unReadCount == 0) {
            dbRecordAdapter!!.getLastRecordModel(
                    favorite.destinationId,
                    favorite.type,
                    true
            )
        } else {
            dbRecordAdapter!!.getLastRecordModel(
                    favorite.destinationId,
                    favorite.type,
                    false
            )
        }

        // With no stored record nothing is played.
        if (lastRecord != null) {
            logger.log(TAG, "Play history from arrow")
            super.playHistoryMessage(lastRecord!!.toMessage(favorite.unReadCount != 0), lastRecord)
        }
    }


    override fun onActionRecord(view: View, favorite: FavoriteModel) {
        logger.log(TAG, "Record from arrow")
        // The target is stored in VoiceProcessorState before recording starts.
        VoiceProcessorState.getInstance().setPTTTarget(favorite.destinationId, favorite.type)
        super.startRecording(favorite.destinationId, favorite.type, RecordingTrigger.SWIPE_DOWN_FAVORITE)
    }


    override fun onActionUp(view: View, favorite: FavoriteModel) {
        logger.log(TAG, "FavoriteView up")
        dismissContextualControl()
    }

    override fun onStopRecord(view: View, favorite: FavoriteModel) {
        dismissContextualControl()
        voicePingProcessor!!.stopRecording(StopRecordingTrigger.SWIPE_RELEASE_FAVORITE)
    }

    override fun onServiceConnected() {
        super.onServiceConnected()

        syncContactAndChannel()

        // Stamped after the contact sync has been asked for.
        mRequestUpdateUserTimestampInMillis = System.currentTimeMillis()

    }


    @Inject
    lateinit var syncContactAndChannel : SyncContactAndChannel
    private fun syncContactAndChannel() {
        // sync contact if need, do not care the responses.
        syncContactAndChannel.syncContactsIfNeed()
    }



    // ==========================================================
    // ==========================================================
    // ===== Tool Bar ===========================================
    // ==========================================================
    // ==========================================================
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 2 closes this screen only when it returns the custom RESULT_FAST_LOGIN code;
        // requests 1, 4 and 5 act whatever the result code.
        if (requestCode == 2 && resultCode == RESULT_FAST_LOGIN) {
            LogUtils.LOGV(TAG, "first option")
            finish()
        } else if (requestCode == 1) {
            LogUtils.LOGV(TAG, "second option")
            mShowRecentScreen = true
            this.lifecycleScope.launch {
                this@FavoriteActivity.adjustPagerPage(0)
            }.start()
        } else if (requestCode == 4) {
            LogUtils.LOGV(TAG, "Starting sync time.")
            ServerTimeSynchronizer.start()
        } else if (requestCode == 5) {
            checkIfAppIsOptimized()
        }
    }

    private fun onLogClicked() {
        val intent = Intent(this, LogActivity::class.java)
        startActivity(intent)
    }


    private var hideUiDialog : HideUiDialog? = null
    private var askOverlayPermissionDialog : AskOverlayPermissionDialog? = null
    private fun onHideUiClicked() {
        // Up to Android P the dialog is shown straight away; newer versions first need overlay
        // support and overlay permission.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // Dialogs are created once and reused on later clicks.
            if(hideUiDialog == null)
                hideUiDialog = HideUiDialog(this)
            hideUiDialog!!.show()
        }else{
            if (JitCallPermissionUtil.isSystemAlertWindowEnabled(this)) {
                if (JitCallPermissionUtil.isOverlaySystemAllowed(this)) {
                    if(hideUiDialog == null)
                        hideUiDialog = HideUiDialog(this)
                    hideUiDialog!!.show()
                } else {
                    if(askOverlayPermissionDialog == null)
                        askOverlayPermissionDialog = AskOverlayPermissionDialog(this)
                    askOverlayPermissionDialog!!.show()
                }
            } else {
                getToastShower().show("Your device cannot use this functionality")
            }
        }

    }

    // ==========================================================
    // ==========================================================
    // ===== EventBus ===========================================
    // ==========================================================
    // ==========================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChangePTTTargetInFocusModeEvent) {
        this.lifecycleScope.launch {
            this@FavoriteActivity.adjustPagerPage(0)
        }.start()
    }

    private fun findPageOfPTTTarget(composedID: String?): Int {
        val list = this.favoriteModelList
        Log.v(TAG, "composedId: $composedID")

        for (i in list.indices) {
            if ((composedID == list[i].id)) {
                // Converts a list index into a page number counting from 1: with 3 per row and 4
                // rows (12 per page), index 13 gives 13 / 12 + 1 = 2.
                return i / (FavoriteCalculator.getFavoritePerRow() * FavoriteCalculator.getFavoriteRowCount()) + 1
            }
        }

        // A null or unmatched id keeps the pager on its current page.
        return mPager.getCurrentItem()
    }


    // ==========================================================
    // ==========================================================
    // ===== Speaker mode =======================================
    // ==========================================================
    // ==========================================================

    fun onSpeakerModeClicked() {
        logger.log(TAG, "Click speaker")
        updateSpeaker()
    }

    fun onSpeakerBgClicked() {
        logger.log(TAG, "Click speaker")
        updateSpeaker()
    }

    // speaker modes: 0 earpiece, 1 normal, 2 max
    private fun updateSpeaker() {
        val speakerMode = UserDataHelper.getSpeakerMode()

        // Tapping only alternates between 1 and 2; earpiece mode (0) is reached only by the long
        // click set in updateSpeakerModeUi, and any unknown stored mode falls back to 1.
        when (speakerMode) {
            0 -> switchSpeakerMode(1)

            1 -> switchSpeakerMode(2)

            2 -> switchSpeakerMode(1)

            else -> switchSpeakerMode(1)
        }
    }

    private fun switchSpeakerMode(speakerMode: Int) {
        // If user is on phone call, the switch will be impacted.
        if (PhoneCallHelper.getInstance().havingPhoneCall()) {
            getToastShower().show("Unable to set during phone call.")
            return
        }

        if (VPHelper.isDoNotDisturbOn(this)) {
            getToastShower().show(R.string.unable_to_change_volume)
            return
        }

        // Switch the mode first, then set the volume for it, then refresh the icon.
        voicePingProcessor!!.switchSpeakerMode(true, speakerMode)

        // set the stream volume based on speaker mode
        voicePingProcessor!!.setVolumeForSpeakerMode(speakerMode)

        updateSpeakerModeUi(speakerMode)
    }

    // Show the icon based on speaker mode.
    private fun updateSpeakerModeUi(spkMode: Int) {
        logger.log(TAG, "Speaker mode UI:$spkMode")

        var iconSpkId = R.drawable.icon_spk_loud_mid_transparent

        // devices with max speaker only always show the max icon
        val isMaxSpeakerOnly = resources.getBoolean(R.bool.max_speaker_only)
        if (isMaxSpeakerOnly) {
            iconSpkId = R.drawable.icon_spk_loud_max_transparent
        } else {
            when (spkMode) {
                0 -> iconSpkId =
                        R.drawable.icon_spk_ear_transparent

                1 -> iconSpkId =
                        R.drawable.icon_spk_loud_mid_transparent

                2 -> iconSpkId =
                        R.drawable.icon_spk_loud_max_transparent

                else -> return
            }
        }


        val finalIconSpkId = iconSpkId
        this.runOnUiThread{
            mIvSpeakerMode.setImageDrawable(
                    resources.getDrawable(
                            finalIconSpkId
                    )
            )
        }

        // Set again on every icon refresh; it replaces the previous listener rather than adding
        // one.
        mIvSpeakerMode.setOnLongClickListener {
            // any longClick, reset to earpiece mode
            switchSpeakerMode(0)
            true
        }
    }

    companion object {
        private val TAG = FavoriteActivity::class.java.simpleName

        /**
         * Custom result code compared in onActivityResult for request 2.
         */
        private const val RESULT_FAST_LOGIN = 100
    }
}
