package com.garderio.voiceping

import android.content.Intent
import android.media.AudioManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.viewpager.widget.ViewPager
import com.garderio.voiceping.adapter.FavoriteSlidePagerAdapter
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.dialog.AskOverlayPermissionDialog
import com.garderio.voiceping.dialog.HideUiDialog
import com.garderio.voiceping.dialog.LocationProminentDisclosureDialog
import com.garderio.voiceping.dialog.SeecodeDeviceDialog
import com.garderio.voiceping.dialog.SwitchAccountDialog
import com.garderio.voiceping.event.UnauthorizedEvent
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.features.GetAllFilteredChannelsAndUsers
import com.garderio.voiceping.features.SyncContactAndChannel
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.locationtracking.LocationErrorChecker
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.repository.KeyboardMode
import com.garderio.voiceping.services.ServerTimeSynchronizer
import com.garderio.voiceping.viewmodel.FavoriteActivityViewModel
import com.garderio.voiceping.views.ContextualControlView
import com.garderio.voiceping.views.FavoriteView
import com.garderio.voiceping.views.InterceptViewParent
import com.garderio.voiceping.views.SearchBar
import com.garderio.voiceping.vp.PTTTextWatcher
import com.garderio.voiceping.vp.RecentUserManager
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.VoiceProcessorState
import com.viewpagerindicator.CirclePageIndicator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FavoriteActivity : Hilt_FavoriteActivity(),
    LoaderManager.LoaderCallbacks<List<FavoriteModel>>,
    FavoriteView.OnGestureListener,
    ContextualControlView.OnControlActionListener {
    private var askOverlayPermissionDialog: AskOverlayPermissionDialog? = null
    lateinit var mIvSpeakerMode: ImageView
    lateinit var cbInputMode: CheckBox
    private val viewModel: FavoriteActivityViewModel by viewModels()
    private var seecodeDeviceDialog: SeecodeDeviceDialog? = null
    private var switchAccountDialog: SwitchAccountDialog? = null
    private var locationProminentDisclosureDialog: LocationProminentDisclosureDialog? = null
    private var hideUiDialog: HideUiDialog? = null
    private var contextualControlView: ContextualControlView? = null
    private var currentPagerPage = 0
    private var mPagerAdapter: FavoriteSlidePagerAdapter? = null
    private var forceRenderFavorite = true

    /**
     * Exposed as a plain field so that Java callers read it without a getter.
     */
    @JvmField
    var favoriteModelList: List<FavoriteModel> = ArrayList()

    lateinit var mToolbar: Toolbar

    lateinit var mTvPollTimeDebug: TextView
    lateinit var mTvDebug: TextView

    lateinit var mTVCannotWorkInBackground: TextView
    lateinit var mTvMultiplePingTv: TextView
    lateinit var mTvLocationNotEnabled: TextView
    lateinit var mTvLocationNotUpdating: TextView
    lateinit var mTvLocationPermissionNotGranted: TextView
    lateinit var mTvScheduleExactAlarmPermissionNotGranted: TextView

    lateinit var mTvAppIsNotOptimized: TextView
    lateinit var mTVCameraPermissionNotGranted: TextView
    lateinit var mTVMicPermissionNotGranted: TextView
    lateinit var mTvBluetoothPermissionNotGranted: TextView
    lateinit var mTvDisconnectedBar: TextView
    lateinit var mTvDisplayName: TextView
    lateinit var mTvDisplayOverAnyApps: TextView
    lateinit var searchBar: SearchBar
    lateinit var mParent: InterceptViewParent
    lateinit var mLayoutBluetoothAudio: FrameLayout
    lateinit var mTvConnectedToSecondaryRouter: TextView
    lateinit var mEtFilter: EditText
    lateinit var mTVTimeTooFar: TextView
    lateinit var mConnectionDetailLl: LinearLayout
    lateinit var mMapButton: ImageView
    lateinit var mPager: ViewPager
    lateinit var mIvEditProfile: ImageView
    lateinit var mIndicator: CirclePageIndicator

    lateinit var searchBarContainer: LinearLayout
    lateinit var btScoStateContainer: RelativeLayout

    /**
     * Injected fields are set during super.onCreate() and must not be read before it.
     */
    @Inject
    lateinit var audioManager: AudioManager

    @Inject
    lateinit var dbRecordAdapter: DBRecordAdapter

    @Inject
    lateinit var dbFavoriteAdapter: DBFavoriteAdapter

    @Inject
    lateinit var voicePingProcessor: VoicePingProcessor

    @Inject
    lateinit var jobManager: JobManager

    @Inject
    lateinit var locationErrorChecker: LocationErrorChecker

    @Inject
    lateinit var keyboardMode: KeyboardMode

    @Inject
    lateinit var getAllFilteredChannelsAndUsers: GetAllFilteredChannelsAndUsers

    @Inject
    lateinit var mDBFavoriteAdapter: DBFavoriteAdapter

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var syncContactAndChannel: SyncContactAndChannel

    private var mShowRecentScreen = false

    @Inject
    lateinit var pttTextWatcher: PTTTextWatcher

    private var popupFavorite: PopupWindow? = null

    private var voicepingServiceIntent: Intent? = null

    private var mRequestUpdateUserTimestampInMillis: Long = 0

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started. The battery optimization check runs after the dialog closes,
     * whether or not the permissions were granted.
     */
    private val generalPermissionCallback = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { checkIfAppIsOptimized() }

    private var mHasActionDownWhenCanNotSend = false
    private var mVoiceProcessorState: VoiceProcessorState? = null
    var loader: Loader<List<FavoriteModel>>? = null

    private val resumeCheckRunnable = Runnable {
        // Without a user there is nothing to refresh. The unauthorized flow is started and the
        // remaining resume checks are skipped.
        if (UserDataHelper.getUser() == null) {
            logger.log(TAG, "User null. Proceeding Unauthorized event.")
            // The event handler is called through runOnUiThread, so it runs on the UI thread
            // whichever thread runs this runnable.
            runOnUiThread { onEventMainThread(UnauthorizedEvent(false, 0)) }
            return@Runnable
        }
        // The page is read before the jump to page 0 below. So the recent list is refreshed only
        // when the pager was already on page 0 at resume time, not right after that jump.
        val currentItem = mPager.currentItem
        if (mShowRecentScreen) {
            // Bring the recent page (page 0) to front
            lifecycleScope.launch { mPager.setCurrentItem(0, true) }.start()
            mShowRecentScreen = false
        }
        if (currentItem == 0) {
            LogUtils.LOGI("RecentUser", "Fav act onResume call refresh")
            RecentUserManager.getInstance().notifyRefreshRecent()
        }
        updateSpeakerModeUi(UserDataHelper.getSpeakerMode())
        checkToShowDisconnectedBar()
        voicePingProcessor.playQueuedMessageIfAny()
        updateScoView()
        updateTimeWarning(ServerTimeSynchronizer.isTooFar())
    }

    /**
     * Resets finished favorites back to state 0. Entries in state 0 are skipped, state 2 is always
     * reset, and state 1 is reset unless its recording is still active. Any other state value is
     * left untouched. With the list starting empty, this does nothing until favoriteModelList is
     * assigned.
     */
    private val favoriteIdleRunnable = Runnable {
        for (favoriteModel in favoriteModelList) {
            if (favoriteModel.currentFavoriteState == 0) {
                // This favorite is already set to idle. No need to further check it.
                continue
            }
            if (favoriteModel.currentFavoriteState == 2) {
                // Need to reset it to idle.
                setFavoriteToIdle(favoriteModel)
                continue
            }
            if (favoriteModel.currentFavoriteState == 1) {
                // Reset unless still recording to this favorite.
                if (!voicePingProcessor.isRecording) {
                    setFavoriteToIdle(favoriteModel)
                    continue
                }
                // A state-1 favorite stays active only while recording and only if both receiverId
                // and type equal the current PTT target. A mismatch in either one resets it.
                if (voicePingProcessor.isRecording && (favoriteModel.receiverId != CurrentChannelManager.getPttTargetId()
                            || favoriteModel.type != CurrentChannelManager.getPttTargetChannelType())
                ) {
                    setFavoriteToIdle(favoriteModel)
                }
            }
        }
    }

    companion object {
        const val ACTION = "action"
        const val ACTION_AFTERSIGNIN = "afterSignIn"
        const val ACTION_OPEN_FT = "action_open_ft"
        /**
         * The request codes 1, 2, 4 and 5 are distinct so that results can be told apart.
         * HISTORY_LOADER_ID shares the value 1 with FAVORITE_REQUEST, but loader ids are a
         * separate namespace from request codes.
         */
        const val BATTERY_OPTIMIZATION_REQUEST = 5
        const val EXTRAS_HEADLESS = "headless"
        const val FAVORITE_REQUEST = 1
        const val HISTORY_LOADER_ID = 1
        const val INTENT_EXTRA_AFTER_CHANGE_PTT =
            "com.garderio.voiceping.FavoriteActivity.INTENT_EXTRA_AFTER_CHANGE_PTT"
        const val INTENT_EXTRA_FROM_NOTIFICATION_CLICKED =
            "com.garderio.voiceping.FavoriteActivity.INTENT_EXTRA_FROM_NOTIFICATION_CLICKED"
        const val OPEN_DEVICE_TIME_SETTING_REQUEST = 4
        const val RESULT_EXIT_APP = 100
        const val SETTING_REQUEST = 2
        private val TAG = "FavoriteActivity"

        /**
         * Matches only the 52 ASCII letters, so accented letters and other scripts return false,
         * unlike Char.isLetter(). For example, 'a' and 'Z' give true, but 'é' gives false.
         */
        fun isLetter(key: Char): Boolean {
            for (letter in "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz") {
                if (letter == key) {
                    return true
                }
            }
            return false
        }

        /**
         * Matches only the ASCII digits 0 to 9. Other Unicode digits return false, unlike
         * Char.isDigit().
         */
        fun isNumber(key: Char): Boolean {
            for (digit in "1234567890") {
                if (digit == key) {
                    return true
                }
            }
            return false
        }
    }

}
