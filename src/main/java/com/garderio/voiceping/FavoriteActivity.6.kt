package com.garderio.voiceping

import android.annotation.SuppressLint
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.garderio.voiceping.event.DefaultChannelSetEvent
import com.garderio.voiceping.event.ErrorRecordEvent
import com.garderio.voiceping.event.EventStatus
import com.garderio.voiceping.event.ForceSearchEvent
import com.garderio.voiceping.event.GetContactsEvent
import com.garderio.voiceping.event.NewRecordEvent
import com.garderio.voiceping.event.ProcessorDebugStateEvent
import com.garderio.voiceping.event.TextToSpeechEvent
import com.garderio.voiceping.event.UnauthorizedEvent
import com.garderio.voiceping.event.UpdateFavoritesEvent
import com.garderio.voiceping.event.UpdateProfileEvent
import com.garderio.voiceping.event.VoiceEvent
import com.garderio.voiceping.event.VoiceEvent.VoiceState
import com.garderio.voiceping.event.WebSocketEvent
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.loader.FavoriteListLoader
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.model.StopRecordingTrigger
import com.garderio.voiceping.views.ContextualControlView
import com.garderio.voiceping.views.FavoriteView
import com.garderio.voiceping.vp.VoiceProcessorState
import com.garderio.voiceping.vp.connection.ConnectionState
import com.garderio.voiceping.vp.constant.ProcessorState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class FavoriteActivity :
        BaseActivity(),
        LoaderManager.LoaderCallbacks<List<FavoriteModel>>,
        FavoriteView.OnGestureListener,
        ContextualControlView.OnControlActionListener {

    companion object {

        private lateinit var TAG: String
    }

    private var contextualControlView: ContextualControlView? = null

    private var loader: Loader<List<FavoriteModel>>? = null

    @Inject lateinit var logger: Logger

    lateinit private var mVoiceProcessorState: VoiceProcessorState

    private var popupFavorite: PopupWindow? = null

    /**
     * Starts true, so the first load always renders the pager.
     */
    private var forceRenderFavorite = true

    private fun setInterceptTouchEvent(interceptTouchEvent: Boolean) {
        mParent.setIntercept(interceptTouchEvent)
    }

    /**
     * Touch interception is always released, but the popup and view references are cleared only if
     * the popup was showing.
     */
    private fun dismissContextualControl() {
        mParent.setIntercept(false)
        if (popupFavorite != null) {
            if (popupFavorite!!.isShowing) {
                contextualControlView?.onDismiss()
                popupFavorite!!.dismiss()
                popupFavorite = null
                contextualControlView = null
            }
        }
    }

    /**
     * POSTING delivers on the poster's thread, which may not be the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: VoiceEvent?) {
        if (event == null) return
        var voiceState = event.voiceState
        LogUtils.LOGV(TAG, "Fav event:${event.voiceState}")
        if (voiceState === VoiceState.START_RECORD ||
                        voiceState === VoiceState.STOP_RECORD ||
                        voiceState === VoiceState.IDLE_DISCONNECTED
        ) {
            // The control view gets 1 only while recording and 0 when recording stops or the
            // session goes idle-disconnected.
            contextualControlView?.onStateChange(if (voiceState === VoiceState.START_RECORD) 1 else 0)
        }

        // If an equal model is already in favoriteModelList, that instance is updated instead, so
        // its other fields are kept.
        var model = FavoriteModel.fromVoiceEvent(event)
        val indexOf = favoriteModelList.indexOf(model)
        if (indexOf >= 0) {
            model = favoriteModelList[indexOf]
        }
        when (voiceState) {
            VoiceState.START_RECORD -> model.currentFavoriteState = 2
            VoiceState.STOP_RECORD -> model.currentFavoriteState = 0
            VoiceState.IDLE_DISCONNECTED -> model.currentFavoriteState = 0
            VoiceState.DISCONNECTED -> {
                model.currentFavoriteState = 1
                clearPageMessagesIfNeeded()
            }
            // The adapter's returned model replaces the local one rather than being mutated in
            // place.
            VoiceState.NEW_RECORD -> model = mDBFavoriteAdapter.updateUnreadCount(model)
            VoiceState.RECEIVE_ERROR_RECORD -> model.setHasUnsendMessage(true)
            VoiceState.UPDATE_STATUS -> model.status = event.status
            VoiceState.CHANNEL_MUTED -> model.setIsChannelMuted(true)
            VoiceState.CHANNEL_UNMUTED -> model.setIsChannelMuted(false)
            else -> {}
        }
        updateFavoriteState(model!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ProcessorDebugStateEvent) {
        val stateText = event.debugString
        mTvDebug.text = stateText
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: ErrorRecordEvent) {
        // Closes the contextual control popup before the base class handles the error.
        dismissContextualControl()
        super.onEventMainThread(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateFavoritesEvent) {
        // loader is only set in onCreateLoader; events arriving before that are dropped.
        if (loader == null) return
        logger.log(TAG, "ForceLoad, because UpdateFavoritesEvent")
        // Forces a rebuild even when the loaded ids match the current list.
        forceRenderFavorite = true
        loader?.forceLoad()
        updateTitleBar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DefaultChannelSetEvent) {
        if (loader == null) return
        logger.log(
            TAG,
            "ForceLoad, because DefaultChannelSetEvent. DefaultChannel will be on first."
        )
        // A new default channel moves it to the front without changing ids. needToReloadPager
        // ignores order, so the render must be forced here.
        forceRenderFavorite = true
        loader?.forceLoad()
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitleBar() {
        mTvDisplayName.text = UserDataHelper.getUser().getDisplayName()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onEventMainThread(event: GetContactsEvent) {
        if (event.status === EventStatus.SUCCEED) {
            // Both flags are cleared first, so the automatic jump to the focus screen happens once
            // per login or channel join.
            if (UserDataHelper.isFirstLogin() || UserDataHelper.isFromJoinChannel()) {
                UserDataHelper.setIsFirstLogin(false)
                UserDataHelper.setFromJoinChannel(false)
                // after the first login or joining a channel, go to focus screen.
                if (CurrentChannelManager.getPttTargetId() > 0
                ) { // if there is no channel, let user go to focus screen by self.
                    Utils.goToFocusScreen()
                }
            }
        } else {
            toastShower.show(R.string.load_contact_failed)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NewRecordEvent) {
        // A resent message reloads only while the processor is idle. Without forceRenderFavorite,
        // the pager is rebuilt only if the ids changed.
        if (loader == null) return
        if (event.isFromResendMessage) {
            if (mVoiceProcessorState.processorState == ProcessorState.STATE_IDLE) {
                logger.log(TAG, "ForceLoad, because NewRecordEvent")
                loader?.forceLoad()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WebSocketEvent) {
        if (event.connectionState === ConnectionState.CONNECTED_CLEAN_SELECTED ||
                        event.connectionState === ConnectionState.TOTAL_DISCONNECTED
        ) {
            checkToShowDisconnectedBar()
            checkIfAppIsOptimized()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ForceSearchEvent) {
        // Page 1 is the search page, so nothing is launched if it is already showing.
        if (mPager.currentItem != 1) {
            lifecycleScope.launch {
                // Slide to search page.
                adjustPagerPage(1)
            }.start()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateProfileEvent) {
        logger.log(TAG, "Edit profile status:${event.status}")
        when (event.status) {
            EventStatus.SUCCEED -> {
                // Update display name when success
                updateTitleBar()
            }
            EventStatus.ERROR -> {
                updateTitleBar()
            }
            // Shows a placeholder while the update is pending. Success and error both restore the
            // stored display name.
            EventStatus.LOADING -> {
                mTvDisplayName.text = "..."
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TextToSpeechEvent) {
        val status = event.status
        LogUtils.LOGI("tts", "Fav act event status: " + status)
        if (status == TextToSpeech.SUCCESS) { // SUCCESS is 0
            val languageStatus = event.languageStatus
            when (languageStatus) {
                TextToSpeech.LANG_MISSING_DATA ->
                    logger.log(TAG, getString(R.string.tts_lang_missing))
                TextToSpeech.LANG_NOT_SUPPORTED ->
                    logger.log(TAG, getString(R.string.tts_lang_not_supported))
                else ->
                    logger.log(TAG, getString(R.string.tts_ready))
            }
        } else { // error
            logger.log(TAG, getString(R.string.tts_init_fail))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: UnauthorizedEvent) {
        // Playback and recording stop, and the popup closes, before the base class handles the
        // logout.
        stopPlayingMessage()
        voicePingProcessor.stopRecording(StopRecordingTrigger.LOGGED_OUT)
        dismissContextualControl()
        super.onEventMainThread(event)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<FavoriteModel>> {
        val favListLoader =
                FavoriteListLoader(
                    this,
                    getAllFilteredChannelsAndUsers,
                    dbFavoriteAdapter,
                    dbRecordAdapter,
                )
        // Loading starts immediately. The loader is kept so that event handlers can call forceLoad
        // later.
        favListLoader.forceLoad()
        loader = favListLoader
        return favListLoader
    }

    override fun onLoadFinished(loader: Loader<List<FavoriteModel>>, data: List<FavoriteModel>) {
        logger.log(
            TAG,
            "Loaded favorite count:${data.size} filtered:${UserDataHelper.getFilteredFavoriteText()}"
        )
        // Runs on the IO dispatcher. forceRenderFavorite is cleared only after a rebuild, so a
        // pending forced render survives a load that changed nothing.
        lifecycleScope.launch(Dispatchers.IO) {
            if (forceRenderFavorite || needToReloadPager(favoriteModelList, data)) {
                favoriteModelList = data
                updateFavoritePager()
                forceRenderFavorite = false
                logger.log(TAG, "Favorite needToReloadPager = true")
            } else {
                logger.log(TAG, "Favorite needToReloadPager = false")
            }
            // With exactly one favorite, that entry becomes the PTT target, but only while the
            // activity is not paused.
            if (data.size == 1 && !isPaused) {
                VoiceProcessorState.getInstance()
                        .changePttTarget(data[0].getReceiverId(), data[0].type)
            }
        }
    }

    /**
     * Decides whether the favorite pager must be rebuilt: true when either list is null or empty,
     * the sizes differ, or any new id is missing from the old list. Order is ignored, so old ids
     * [1,2] and new ids [2,1] return false.
     */
    private fun needToReloadPager(
        oldData: List<FavoriteModel>?,
        newData: List<FavoriteModel>?
    ): Boolean {
        if (oldData == null) {
            logger.log(TAG, "needToReloadPager, because oldData == null")
            return true
        }
        if (newData == null) {
            logger.log(TAG, "needToReloadPager, because newData == null")
            return true
        }
        // An empty list on either side always forces a rebuild, so the initial empty
        // favoriteModelList never leaves the pager unrendered.
        if (oldData.isEmpty() || newData.isEmpty()) {
            logger.log(TAG, "needToReloadPager, because size 0.")
            return true
        }
        if (oldData.size != newData.size) {
            logger.log(TAG, "needToReloadPager, because size diff.")
            return true
        }
        var isNew = true
        for (model in newData) {
            // A new entry is one whose id is not in the old list.
            isNew = true
            for (oldM in oldData) {
                if (model.getId() == oldM.getId()) {
                    isNew = false
                    break
                }
            }
            if (isNew) {
                logger.log(TAG, "needToReloadPager, because already found 1 user mismatch.")
                return true
            }
        }
        // newData is non-empty here, so the loop ran at least once; reaching this line means every
        // new id was found and isNew is false.
        return isNew
    }

    var favoriteModelList: List<FavoriteModel> = ArrayList()
}
