/*
 * Runs the main screen of the push-to-talk client: a ViewPager whose page 0 shows recent contacts
 * and whose later pages show grids of favorite channels and users, filtered by the text typed into
 * the search bar. FavoriteListLoader delivers the list to onLoadFinished, which resizes the pager
 * only when the set of favorite ids changed or a forced render is pending. EventBus events for
 * voice state, sync, profile, connection and settings update each favorite's state, force reloads
 * and toggle the warning bars, while view-model LiveData flags drive the permission and
 * optimization bars. Pressing a favorite opens a full-screen popup ContextualControlView for
 * recording or replaying history, and hardware keys drive paging, searching and opening the focus
 * screen. onCreate registers the EventBus subscriber and the loader, onResume re-syncs stale
 * favorite states and restarts the service, and onDestroy undoes the registrations.
 */
package com.garderio.voiceping

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import com.garderio.voiceping.adapter.FavoriteSlidePagerAdapter
import com.garderio.voiceping.asynctask.UpdateOwnInformationTask
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.dialog.AskOverlayPermissionDialog
import com.garderio.voiceping.dialog.AskPermissionDialog
import com.garderio.voiceping.dialog.HideUiDialog
import com.garderio.voiceping.dialog.LocationProminentDisclosureDialog
import com.garderio.voiceping.dialog.SeecodeDeviceDialog
import com.garderio.voiceping.dialog.SwitchAccountDialog
import com.garderio.voiceping.event.BluetoothHeadsetEvent
import com.garderio.voiceping.event.BluetoothStatusUpdateEvent
import com.garderio.voiceping.event.ChangePTTTargetEvent
import com.garderio.voiceping.event.ChangePTTTargetInFocusModeEvent
import com.garderio.voiceping.event.DefaultChannelSetEvent
import com.garderio.voiceping.event.DeviceTimeSyncEvent
import com.garderio.voiceping.event.ErrorRecordEvent
import com.garderio.voiceping.event.EventStatus
import com.garderio.voiceping.event.FavoriteChangeStateEvent
import com.garderio.voiceping.event.ForceSearchEvent
import com.garderio.voiceping.event.GetContactsEvent
import com.garderio.voiceping.event.LocationSettingsChangeEvent
import com.garderio.voiceping.event.LocationTrackingShouldStartEvent
import com.garderio.voiceping.event.NewRecordEvent
import com.garderio.voiceping.event.ProcessorDebugStateEvent
import com.garderio.voiceping.event.SpeakerModeEvent
import com.garderio.voiceping.event.SyncConfigPreferenceFinishedEvent
import com.garderio.voiceping.event.TextToSpeechEvent
import com.garderio.voiceping.event.UnauthorizedEvent
import com.garderio.voiceping.event.UpdateFavoritesEvent
import com.garderio.voiceping.event.UpdateProfileEvent
import com.garderio.voiceping.event.VoiceEvent
import com.garderio.voiceping.event.VoiceEvent.VoiceState
import com.garderio.voiceping.event.WebSocketEvent
import com.garderio.voiceping.extensions.isServiceRunning
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.features.GetAllFilteredChannelsAndUsers
import com.garderio.voiceping.features.SyncContactAndChannel
import com.garderio.voiceping.helper.BluetoothHelper
import com.garderio.voiceping.helper.BluetoothStatus
import com.garderio.voiceping.helper.LinkHelper
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.PhoneCallHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VPHelper
import com.garderio.voiceping.helper.Worker
import com.garderio.voiceping.loader.FavoriteListLoader
import com.garderio.voiceping.locationtracking.LocationErrorChecker
import com.garderio.voiceping.locationtracking.LocationSettingsChangeListener
import com.garderio.voiceping.locationtracking.LocationTrackingManager
import com.garderio.voiceping.locationtracking.LocationUtil
import com.garderio.voiceping.locationtracking.MapProviderType
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.CompanyType
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.model.RecordingTrigger
import com.garderio.voiceping.model.StopRecordingTrigger
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.repository.KeyboardMode
import com.garderio.voiceping.services.ServerTimeSynchronizer
import com.garderio.voiceping.services.VoicePingServices
import com.garderio.voiceping.viewmodel.FavoriteActivityViewModel
import com.garderio.voiceping.views.ContextualControlView
import com.garderio.voiceping.views.FavoriteCalculator
import com.garderio.voiceping.views.FavoriteView
import com.garderio.voiceping.views.InterceptViewParent
import com.garderio.voiceping.views.SearchBar
import com.garderio.voiceping.vp.PTTTextWatcher
import com.garderio.voiceping.vp.RecentUserManager
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.VoiceProcessorState
import com.garderio.voiceping.vp.connection.ConnectReason
import com.garderio.voiceping.vp.connection.ConnectionState
import com.garderio.voiceping.vp.connection.VPConnector
import com.garderio.voiceping.vp.connection.WebSocketClientManager
import com.garderio.voiceping.vp.constant.ProcessorState
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.viewpagerindicator.CirclePageIndicator
import com.zenretro.jitcall.util.JitCallPermissionUtil
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drakeet.materialdialog.MaterialDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity that acts as the loader callback for the favorite list, the gesture listener for each
 * FavoriteView and the listener for actions chosen in the popup control. The injected fields are
 * usable from onCreate on, and every view field is read from onCreate on, so none of them may be
 * touched earlier.
 */
@AndroidEntryPoint
class FavoriteActivity : Hilt_FavoriteActivity(),
    LoaderManager.LoaderCallbacks<List<FavoriteModel>>,
    FavoriteView.OnGestureListener,
    ContextualControlView.OnControlActionListener {
    /**
     * Created the first time onHideUiClicked needs it and reused afterwards.
     */
    private var askOverlayPermissionDialog: AskOverlayPermissionDialog? = null
    lateinit var mIvSpeakerMode: ImageView
    lateinit var cbInputMode: CheckBox
    /**
     * Exposes one LiveData flag per warning bar plus a toast text; checkIfAppIsOptimized asks it
     * to recompute the flags and the observers set up in onCreate apply them.
     */
    private val viewModel: FavoriteActivityViewModel by viewModels()
    /**
     * Created on the first tap of the Bluetooth audio layout and reused for later taps.
     */
    private var seecodeDeviceDialog: SeecodeDeviceDialog? = null
    /**
     * Created on the first switch-account menu choice and reused.
     */
    private var switchAccountDialog: SwitchAccountDialog? = null
    /**
     * Created the first time the location permission warning is tapped and reused.
     */
    private var locationProminentDisclosureDialog: LocationProminentDisclosureDialog? = null
    /**
     * Created on the first hide-UI request and reused.
     */
    private var hideUiDialog: HideUiDialog? = null
    /**
     * Exists only while popupFavorite is showing; showContextualControl creates both and
     * dismissContextualControl clears both, so a non-null value means a popup is open.
     */
    private var contextualControlView: ContextualControlView? = null
    /**
     * Updated from onPageScrolled, so it follows the page currently being scrolled rather than the
     * settled selection; 0 means the recent page, which the message-screen watcher and the channel
     * observer test for.
     */
    private var currentPagerPage = 0
    private lateinit var mPagerAdapter: FavoriteSlidePagerAdapter
    /**
     * Starts true so the first finished load always sets the page count; events that change how
     * favorites render set it again so the next load rebuilds the pager even when the id list is
     * unchanged.
     */
    private var forceRenderFavorite = true

    /**
     * Last list accepted by onLoadFinished; it is replaced only when a rebuild happens, and the
     * idle reset, voice events, page lookup and focus search all read it.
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

    /**
     * Set when the activity is opened from a default-channel event or returns from request 1;
     * resumeCheckRunnable then moves the pager to the recent page and clears it.
     */
    private var mShowRecentScreen = false

    @Inject
    lateinit var pttTextWatcher: PTTTextWatcher

    /**
     * Non-null while a contextual popup is open; showContextualControl does nothing until
     * dismissContextualControl has cleared it.
     */
    private var popupFavorite: PopupWindow? = null

    /**
     * Built in onCreate; onResume uses it to start the foreground service whenever the service is
     * not running.
     */
    private lateinit var voicepingServiceIntent: Intent

    /**
     * Records when the service connection last completed.
     */
    private var mRequestUpdateUserTimestampInMillis: Long = 0

    /**
     * Registered while the activity is being constructed, as activity result launchers must be
     * registered before the activity starts; whatever the user grants or denies, the optimization
     * check runs again so the warning bars match the new permission state.
     */
    private val generalPermissionCallback = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { checkIfAppIsOptimized() }

    /**
     * Set when a press on a favorite was refused; down and swipe callbacks are then ignored until
     * onFavoriteUp clears it, so one gesture reports the sending error once instead of on every
     * move.
     */
    private var mHasActionDownWhenCanNotSend = false
    /**
     * The shared processor state singleton, assigned in onCreate before the notification-click
     * check reads it.
     */
    private lateinit var mVoiceProcessorState: VoiceProcessorState
    /**
     * Assigned in onCreateLoader; event handlers and text watchers null-check it because they can
     * fire before the loader exists.
     */
    var loader: Loader<List<FavoriteModel>>? = null

    /**
     * Run by onResume on an IO coroutine. Without a signed-in user it hands the unauthorized
     * handling to the UI thread and stops; otherwise it brings back the recent page if asked,
     * refreshes the recent list when already on it, and refreshes the speaker icon, disconnected
     * bar, queued message playback, SCO view and device time warning that may have changed while
     * paused.
     */
    private val resumeCheckRunnable = Runnable {
        if (UserDataHelper.getUser() == null) {
            logger.log(TAG, "User null. Proceeding Unauthorized event.")
            runOnUiThread { onEventMainThread(UnauthorizedEvent(false, 0)) }
            return@Runnable
        }
        // Read before any page change, so the recent list is refreshed only when the pager was
        // already on page 0; the page change itself refreshes through onPageSelected.
        val currentItem = mPager.currentItem
        if (mShowRecentScreen) {
            // Bring the recent page (page 0) to front
            lifecycleScope.launch { mPager.setCurrentItem(0, true) }.start()
            // Cleared so later resumes leave the pager on whatever page the user chose.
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
     * Resets favorite states left stale while the screen was away; states are 0 idle, 1 recording
     * and 2 playing history. Playing is always reset; recording survives only while the processor
     * still records to a target with the same id and channel type. Example: a favorite in state 1
     * with receiverId 7 of group type, while recording to user 7, is reset because the types
     * differ.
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
                // Both id and channel type must match, so a user and a channel that share a
                // numeric id are treated as different targets.
                if (voicePingProcessor.isRecording && (favoriteModel.receiverId != CurrentChannelManager.getPttTargetId()
                            || favoriteModel.type != CurrentChannelManager.getPttTargetChannelType())
                ) {
                    setFavoriteToIdle(favoriteModel)
                }
            }
        }
    }

    /**
     * Builds the whole screen: theme, views, loader, pager, listeners, warning-bar observers and
     * the EventBus registration, and finishes at once when started headless or with the UI hidden.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is chosen before setContentView so the inflated layout takes the dark or light
        // styles.
        if (UserDataHelper.isUsingDarkMode()) {
            setTheme(R.style.ThemeBlack)
        } else {
            setTheme(R.style.ThemeOriginal)
        }
        setContentView(R.layout.activity_favorite)
        ButterKnife.inject(this)

        // mEtFilter is taken from the search bar before adjustView, which colors it.
        mEtFilter = searchBar.findViewById(R.id.search_view)
        searchBar.initialize(keyboardMode, this)
        adjustView()

        // Reset the flag by default
        UserDataHelper.setFromReconnection(false)

        // Needed here because the notification-click check below reads the processor state.
        mVoiceProcessorState = VoiceProcessorState.getInstance()

        val intent = intent
        // Opening from a default-channel event shows the recent page on the next resume and turns
        // the screen on.
        val isFromDefaultChannelEvent = intent.getBooleanExtra("default_channel_event", false)
        logger.log(TAG, "from default channel: $isFromDefaultChannelEvent")
        if (isFromDefaultChannelEvent) {
            mShowRecentScreen = true
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }

        // When the activity is opened by a notification tap while the processor is idle, stored
        // favorite states are reset so no favorite stays shown as recording or playing.
        val onLoadingForeverBug = intent.getBooleanExtra("com.garderio.voiceping.FavoriteActivity.INTENT_EXTRA_FROM_NOTIFICATION_CLICKED", false)
        val processorState = mVoiceProcessorState.processorState
        LogUtils.LOGI("LoadingForeverBug", "FavoriteActivity onCreate from notificaiton clicked: $onLoadingForeverBug processorState: $processorState")
        if (onLoadingForeverBug && processorState == ProcessorState.STATE_IDLE) {
            Utils.resetFavoriteModelState(this)
        }

        // The popup is not focusable, so touches reach this parent and are forwarded to the
        // control view while it is showing; returning false leaves the touch for normal handling.
        mParent.setOnTouchListener { _, event ->
            if (popupFavorite != null) {
                if (popupFavorite!!.isShowing) { // forward touches to the contextual control view
                    contextualControlView!!.onTouchEvent(event)
                }
            }
            false
        }

        // The map button is shown only outside public-channel builds.
        mMapButton.visibility = if (Utils.isPublicChannel()) GONE else VISIBLE

        // initLoader reuses an existing loader with id 0, for example across a configuration
        // change, while a loader already reset is restarted; onCreateLoader also stores the new
        // loader in the field.
        loader = if (loader?.isReset == true) {
            supportLoaderManager.restartLoader(0, null, this)
        } else {
            supportLoaderManager.initLoader(0, null, this)
        }

        // clear filter text
        UserDataHelper.setFilteredFavoriteText("")
        FavoriteCalculator.calculate(resources, theme)

        // The adapter starts without a page count; updateFavoritePager sets it once a load
        // finishes.
        mPagerAdapter = FavoriteSlidePagerAdapter(supportFragmentManager)
        mPager.adapter = mPagerAdapter
        mIndicator.setViewPager(mPager)

        // The listener is set through the indicator, which passes pager events on to it.
        mIndicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // position is the page whose left edge is visible, so during a swipe currentPagerPage
            // can hold the page being left.
            override fun onPageScrolled(position: Int, v: Float, i1: Int) {
                Log.v(TAG, "onPageScrolled :$position")
                currentPagerPage = position
            }

            // Page 0 shows the recent title, refreshes the recent list and hides the edit icon;
            // any other page shows the user's display name and, in public builds, a theme-matched
            // edit icon.
            override fun onPageSelected(position: Int) {
                Log.v(TAG, "onPageSelected :$position")
                val isPublicChannel = Utils.isPublicChannel()
                if (position == 0) {
                    setCustomTitle(R.string.recent)
                    LogUtils.LOGI("RecentUser", "Fav act onPageSelected call refresh")
                    RecentUserManager.getInstance().notifyRefreshRecent()
                    mTvDisplayName.setText(R.string.recent)
                    mIvEditProfile.visibility = GONE
                } else { // other pager page
                    if (isPublicChannel) {
                        mIvEditProfile.visibility = VISIBLE
                        if (UserDataHelper.isUsingDarkMode()) {
                            mIvEditProfile.setImageResource(R.drawable.edit_white)
                        } else {
                            mIvEditProfile.setImageResource(R.drawable.edit)
                        }
                    }
                    updateTitleBar()
                }

                // When the search bar is configured and the build is not public, it shows only on
                // page 1.
                if (resources.getBoolean(R.bool.show_search_bar) && !isPublicChannel) {
                    if (position == 1) {
                        searchBarContainer.visibility = VISIBLE
                    } else {
                        searchBarContainer.visibility = GONE
                    }
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        mConnectionDetailLl.visibility = GONE

        // Own account information is refreshed in the background unless the activity was opened
        // right after sign-in.
        if (UserDataHelper.getUser() != null) {
            if (!isAfterSignIn(intent)) {
                UpdateOwnInformationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        }

        // Asks the system to exempt the app from battery optimization; request code 5 makes
        // onActivityResult run the optimization check again on return.
        mTvAppIsNotOptimized.setOnClickListener { // Ignore battery optimization process starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent()
                val packageName = packageName
                val pm = (getSystemService(Context.POWER_SERVICE) as PowerManager)
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    intent.data = Uri.parse("package:$packageName")
                    startActivityForResult(intent, 5)
                }
            }
        }
        // At first creation currentPagerPage is 0, so the bar starts hidden until page 1 is
        // selected.
        if (resources.getBoolean(R.bool.show_search_bar) && !Utils.isPublicChannel() && currentPagerPage != 0) {
            searchBarContainer.visibility = VISIBLE
        } else {
            searchBarContainer.visibility = GONE
        }

        // force favorite region reload
        mEtFilter!!.addTextChangedListener(object : TextWatcher {
            // Asks the loader to cancel any load in progress before the filter changes.
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (loader == null) {
                    return
                }
                logger.log(TAG, "beforeTextChanged:$charSequence")
                loader!!.cancelLoad()
            }

            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                logger.log(TAG, "afterTextChanged:$text")
                // Cases are tried in order: a lone "*" opens the SOS channel and clears the field
                // if that worked; text equal to the stored filter, ignoring case, returns without
                // reloading; any "#" clears the field and filter; text ending in "*" after other
                // characters schedules the focus screen; anything else becomes the filter.
                // Example: "ab*" with "ab" stored schedules the focus screen in 750 ms and still
                // reloads, leaving "ab" as the filter.
                when {
                    text == "*" -> {
                        if (goToSosChannel()) {
                            editable.clear()
                        }
                    }
                    UserDataHelper.getFilteredFavoriteText().equals(text, ignoreCase = true) -> {
                        return
                    }
                    text.contains("#") -> { // Ignore the # mark
                        editable.clear()
                        UserDataHelper.setFilteredFavoriteText("")
                    }
                    text.endsWith("*") && text.length > 1 -> { // go to focus screen after 750ms
                        enterFocusScreenIfAllowedDeferred(750)
                    }
                    else -> {
                        UserDataHelper.setFilteredFavoriteText(text)
                    }
                }
                // The reload runs only while the activity is not paused.
                if (!isPaused) {
                    updateFilteredTextAndForceLoad()
                }
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        })

        // Both extra watchers are removed in onDestroy.
        mEtFilter!!.addTextChangedListener(messageScreenTextWatcher)
        mEtFilter!!.addTextChangedListener(pttTextWatcher)

        // hardware key handling on the filter field
        mEtFilter!!.setOnKeyListener(object : View.OnKeyListener {
            // Armed once a held key reaches repeat count 1; holding the pound key to repeat count
            // 20 while armed toggles leaving or joining the current PTT target, then disarms.
            private var goSosRepeatCountFlag = -1
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Enter or D-pad center opens the messaging screen, or the focus screen when a filter is typed
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && isOnFavoriteScreen()) {
                    // Acting on ACTION_UP while returning true for both down and up keeps the key
                    // from also reaching the text field.
                    if (event.action == KeyEvent.ACTION_UP) {
                        val filterText = mEtFilter!!.text
                        if (filterText.isEmpty()) {
                            goToPrivateMessageScreen(pttTargetModel)
                        } else {
                            enterFocusScreenIfAllowedDeferred(0)
                        }
                    }
                    return true
                }
                if (event.repeatCount == 1) {
                    goSosRepeatCountFlag = 1
                }
                if (event.keyCode == KeyEvent.KEYCODE_POUND && event.repeatCount == 20 && goSosRepeatCountFlag == 1) {
                    voicePingProcessor.leaveOrJoinGroup(this@FavoriteActivity, CurrentChannelManager.getPttTargetId(), !UserDataHelper.isChannelLeft(CurrentChannelManager.getPttTargetId()), null)
                    goSosRepeatCountFlag = -1
                }
                // On devices whose model is T310, key code 232 is turned into a delete key event
                // sent to the filter field.
                if ("T310".equals(Build.MODEL, ignoreCase = true)) {
                    if (keyCode == 232) {
                        val event = KeyEvent(event.action, KeyEvent.KEYCODE_DEL)
                        mEtFilter!!.dispatchKeyEvent(event)
                        return true
                    }
                }
                logger.log(TAG, "onKey keycode:$keyCode do nothing")
                return false
            }
        })

        // Resource-controlled; setNotificationVolumeToLow skips itself while Do Not Disturb is on.
        if (resources.getBoolean(R.bool.set_notification_volume_to_low)) {
            setNotificationVolumeToLow()
        }

        // The listener is set only when location is enabled in config, and onDestroy clears it
        // under the same condition.
        if (LocationUtil.isEnabledInConfig()) {
            LocationTrackingManager.setLocationSettingsListener(object : LocationSettingsChangeListener {
                override fun onChange(enabled: Boolean) {
                    logger.log(TAG, "LocationSettingsChangeListener, enabled: $enabled")
                    checkIfAppIsOptimized()
                }
            })
        }

        // A short description is shown, then the overlay permission dialog.
        mTvDisplayOverAnyApps.setOnClickListener {
            Toast.makeText(this, getString(R.string.display_over_other_apps_description), Toast.LENGTH_SHORT).show()
            AskOverlayPermissionDialog(this).show()
        }

        mTvBluetoothPermissionNotGranted.setOnClickListener {
            PermissionHelper.showPermissionIfNeeded(this, PermissionHelper.getBluetoothPermissionList(), generalPermissionCallback)
        }

        // The notification permission exists only from Android 13, so on older versions this bar
        // has no click action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mTVCannotWorkInBackground.setOnClickListener {
                AskPermissionDialog(
                    this,
                    getString(R.string.cannot_work_when_app_in_background),
                    getString(R.string.background_permission_content),
                    generalPermissionCallback,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                ).show()
            }
        }

        mTVMicPermissionNotGranted.setOnClickListener {
            AskPermissionDialog(
                this,
                getString(R.string.mic_permission_required),
                getString(R.string.mic_permission_content),
                generalPermissionCallback,
                arrayOf(Manifest.permission.RECORD_AUDIO)
            ).show()
        }

        mTVCameraPermissionNotGranted.setOnClickListener {
            AskPermissionDialog(
                this,
                getString(R.string.camera_permission_required),
                getString(R.string.camera_permission_content),
                generalPermissionCallback,
                arrayOf(Manifest.permission.CAMERA)
            ).show()
        }

        // Opens the exact-alarm settings page with request code 0, which onActivityResult does not
        // act on; the bar updates when a later optimization check runs.
        mTvScheduleExactAlarmPermissionNotGranted.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(R.string.schedule_exact_alarm_permission_required)
                .setMessage(R.string.schedule_exact_alarm_permission_content)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    startActivityForResult(
                        Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:$packageName")),
                        0
                    )
                }.show()
        }

        // The snackbar only informs; dismissing it triggers nothing.
        mTvConnectedToSecondaryRouter.setOnClickListener {
            val snackbar = Snackbar.make(it, R.string.will_reconnect_to_primary, Snackbar.LENGTH_LONG)
            snackbar.setAction(R.string.ok) {
                snackbar.dismiss()
            }.show()
        }


        // Opened with action_open_ft, the activity broadcasts that PTT is ready after boot.
        if (intent.getBooleanExtra("action_open_ft", false)) {
            sendBroadcast(Intent("vp_ready_to_ptt_after_boot"))
        }

        UserDataHelper.setExitManually(false)

        syncContactAndChannel()

        // Each view-model flag maps to exactly one warning bar; true shows it, false hides it.
        viewModel.needToShowBatteryOptimization.observe(this) { value ->
            mTvAppIsNotOptimized.visibility = if (value) VISIBLE else GONE
        }

        viewModel.needToShowLocationPermission.observe(this) { value ->
            mTvLocationPermissionNotGranted.visibility = if (value) VISIBLE else GONE
        }

        viewModel.needToShowEnableLocationSetting.observe(this) { value ->
            mTvLocationNotEnabled.visibility = if (value) VISIBLE else GONE
        }

        viewModel.needToShowLocationNotUpdating.observe(this) { value ->
            mTvLocationNotUpdating.visibility = if (value) VISIBLE else GONE
        }

        viewModel.needToShowDisplayOverAnyAppPermission.observe(this) { value ->
            mTvDisplayOverAnyApps.visibility = if (value) VISIBLE else GONE
        }

        viewModel.needToShowBluetoothPermission.observe(this) { value ->
            mTvBluetoothPermissionNotGranted.visibility = if (value) VISIBLE else GONE
        }

        viewModel.needToShowNotificationPermission.observe(this) { value ->
            mTVCannotWorkInBackground.visibility = if (value) VISIBLE else GONE
        }

        viewModel.needToShowMicPermission.observe(this) { value ->
            mTVMicPermissionNotGranted.visibility = if (value) VISIBLE else GONE
        }

        viewModel.needToShowCameraPermission.observe(this) { value ->
            mTVCameraPermissionNotGranted.visibility = if (value) VISIBLE else GONE
        }

        viewModel.needToShowScheduleExactAlarmPermission.observe(this) { value ->
            mTvScheduleExactAlarmPermissionNotGranted.visibility = if (value) VISIBLE else GONE
        }

        viewModel.isConnectedToSecondaryRouter.observe(this) { value ->
            mTvConnectedToSecondaryRouter.visibility = if (value) VISIBLE else GONE
        }

        // When the current channel changes while not on the recent page, the pager moves after 500
        // ms to the page holding the new target; a target not in the list maps to the current
        // page, so nothing moves.
        CurrentChannelManager.currentChannelLiveData.observe(this) { channel ->

            if (currentPagerPage == 0) return@observe

            val pageToSwitch = findPageOfPTTTarget(CurrentChannelManager.composeId(channel.type, channel.id))
            logger.log(TAG, "findPageOfPPTTarget: $pageToSwitch")
            if (currentPagerPage != pageToSwitch) {
                lifecycleScope.launch {
                    delay(500)
                    mPager.currentItem = pageToSwitch
                }.start()
            }
        }

        // Keeps the toolbar out of key focus so D-pad input stays with the pager and filter.
        mToolbar.isFocusable = false

        // Blank texts are skipped so clearing the LiveData shows nothing.
        viewModel.toast.observe(this) {
            if (it.isBlank()) return@observe
            Snackbar.make(mParent, it, Snackbar.LENGTH_SHORT).show()
        }

        // Registered here and unregistered in onDestroy, so events can arrive before the first
        // onResume.
        EventBus.getDefault().register(this)
        logger.log(TAG, "Run VoicePingServices: FavoriteActivity onCreate")

        voicepingServiceIntent = Intent(this, VoicePingServices::class.java)
        // Started headless, or with the UI already marked hidden, the hidden flag is saved and the
        // activity finishes right away; onDestroy then undoes the registrations.
        val isBackground = intent.getBooleanExtra("headless", false)
        if (isBackground || UserDataHelper.isUiHidden()) {
            logger.log(TAG, "Open in headless mode")
            UserDataHelper.setUiHidden(true)
            UserDataHelper.setQuickPttToTurnScreenOn(false)
            finish()
        } else {
            UserDataHelper.setUiHidden(false)
        }
    }

    // Kept beside the injected PTTTextWatcher, which reports the typing itself.
    private val messageScreenTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable) {

            // avoid double call
            if (currentPagerPage != 0) return

            val text = editable.toString()
            logger.log(TAG, "pttTextWatcher afterTextChanged:$text")
            val flag = text.isNotEmpty()
            if (flag) {

                // Looper.myLooper() is non-null here because text watchers run on the main thread.
                Handler(Looper.myLooper()!!).postDelayed({

                    LiveMessageManager.getInstance().cancelVPM()
                    goToPrivateMessageScreen(pttTargetModel)
                    if (mEtFilter != null) {
                        if (mEtFilter!!.hasFocus()) { //make sure enter key are handled, clear
                            mEtFilter!!.setText("")
                        }
                    }
                }, 350)
            }
        }
    }

    /* (non-Javadoc)
    * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
    */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val result = super.dispatchTouchEvent(ev)
        if (popupFavorite != null) {
            if (popupFavorite!!.isShowing) {
                contextualControlView!!.onTouchEvent(ev)
            }
        }
        return result
    }

    /**
     * Reloads the favorite list with the filter text already stored in UserDataHelper.
     */
    private fun updateFilteredTextAndForceLoad(){
        // Can be called before the loader is assigned; reading an unset loader would throw, so
        // the reload is skipped until then.
        if(loader == null)
            return

        logger.log(TAG, "ForceLoad, because updateFilteredTextAndForceLoad")
        loader!!.forceLoad()
    }

    /**
     * Returns true only when a favorite exists for the SOS target and its message screen was
     * opened. An id or type of -1 means no SOS channel is set; the fallback throws if no PTT
     * target id is stored.
     */
    private fun goToSosChannel(): Boolean{
        val sosTargetId = UserDataHelper.getDefaultSosChannelId();
        val sosTargetType = UserDataHelper.getDefaultSosChannelType();

        // Without a default SOS channel, fall back to the current PTT target.
        val id = if (sosTargetId != -1 && sosTargetType != -1) {
            // The composed id is the key under which favorites are stored, so it is what
            // findFavoriteById expects.
            CurrentChannelManager.composeId(sosTargetType, sosTargetId)
        } else {
            UserDataHelper.getPTTTargetComposedID()!!
        }

        val favoriteModel = mDBFavoriteAdapter.findFavoriteById(id);
        if(favoriteModel != null) {
            goToMessageScreen(favoriteModel);
            return true;
        }

        return false;
    }


    /**
     * After ms milliseconds on a background thread, takes the first favorite of the current grid
     * page and opens it only if its name starts with the filter, ignoring case and dropping every
     * "*". Example: on pager item 2 with 12 per page the index is 12; with filter "ab*" a channel
     * named "Abbey" matches "ab" and is opened, after which the filter is cleared and the list
     * reloaded.
     */
    private fun enterFocusScreenIfAllowedDeferred(ms: Long) {
        Utils.runOnDefaultBackgroundThread({
          if (favoriteModelList.size < 1)
            return@runOnDefaultBackgroundThread
            LogUtils.LOGV(TAG, "Favorite length:" + favoriteModelList.size + " textToSearch:" + UserDataHelper.getFilteredFavoriteText())
          val index = (mPager.currentItem - 1) * FavoriteCalculator.getTotalFavoritePerPage()
          // An index outside the list, such as on the recent page where it is negative, falls back
          // to the first favorite.
          val favoriteModel = if ((index < 0) || (index >= favoriteModelList.size)) {
            logger.log(TAG, "index is out of bound: $index")
            favoriteModelList[0]
          } else {
              favoriteModelList[index]
          }

          val filteredText: Boolean =
          if (favoriteModel.channel != null) {
              favoriteModel.channel.name.lowercase(Locale.getDefault()).startsWith(UserDataHelper.getFilteredFavoriteText().lowercase(Locale.getDefault()).replace("*", ""))
          }
          else{
              // A favorite with neither channel nor user ends the search without opening anything.
              val user = favoriteModel.user?:return@runOnDefaultBackgroundThread
              user.displayName
              .lowercase(Locale.getDefault()).startsWith(
                  UserDataHelper.getFilteredFavoriteText().lowercase(Locale.getDefault()).replace("*", ""))
          }
          if(filteredText){

              this.runOnUiThread{
                  goToPrivateMessageScreen(favoriteModel)
                  mEtFilter.text.clear()
                  UserDataHelper.setFilteredFavoriteText("")

                  // The list is non-empty here, so a load has finished and the loader field is
                  // set.
                  loader!!.forceLoad()
              }
              logger.log(TAG, "ForceLoad, because afterTextChanged: need to clear previous search entry")
          }
      }, ms)
    }

    /**
     * With location enabled, settings are checked on every start and tracking is asked to start if
     * it has not.
     */
    override fun onStart() {
        super.onStart()

        if (LocationUtil.isEnabled()) {
            LocationTrackingManager.checkLocationSettings()

            if (!LocationTrackingManager.isTrackingStarted) {
                EventBus.getDefault().post(LocationTrackingShouldStartEvent())
            }
        }
    }

    /**
     * Resets stale favorite states, then runs the resume checks, both on an IO coroutine; also
     * refreshes the Bluetooth view, the warning bars and restarts the service when it is not
     * running.
     */
    override fun onResume() {
        val onResumeStartTime = System.currentTimeMillis()
        Log.d(TAG, "onResume")
        super.onResume()

        lifecycleScope.launch(Dispatchers.IO){
            favoriteIdleRunnable.run()
            resumeCheckRunnable.run()
        }


        showAppropriateSeecodeBleView()

        logger.log(TAG, "onResume delay speed:" + (System.currentTimeMillis() - onResumeStartTime))

        checkIfAppIsOptimized()

        if (!applicationContext.isServiceRunning(VoicePingServices::class.java)) {
            // A failed service start is only logged; the screen keeps working without it.
            try {
                ContextCompat.startForegroundService(this, voicepingServiceIntent)
            } catch (e: Exception) {
                logger.log(TAG, "Error running service. Should not happened, because executed onResume. e:" + e.message)
            }
        }
    }

    /**
     * Sets the state to idle, which updateFavoriteState stores in the database and broadcasts.
     */
    private fun setFavoriteToIdle(favorite: FavoriteModel) {
        favorite.currentFavoriteState = 0
        updateFavoriteState(favorite)
        logger.log(TAG, "Setting up favorite to idle. Id:" + favorite.id)
    }

    /**
     * Colors the title, search bar, input-mode box, filter text and toolbar for the dark or light
     * theme, then installs the toolbar as action bar, which setCustomTitle relies on.
     */
    private fun adjustView() {
        if (UserDataHelper.isUsingDarkMode()) {
            mTvDisplayName.setTextColor(ContextCompat.getColor(this, R.color.white))
            searchBarContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
            cbInputMode.setBackgroundResource(R.drawable.selector_text_input_white)
            mEtFilter.setTextColor(ContextCompat.getColor(this, R.color.textWhitePrimary))
        } else {
            mTvDisplayName.setTextColor(ContextCompat.getColor(this, R.color.black))
            searchBarContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            cbInputMode.setBackgroundResource(R.drawable.selector_text_input)
            mEtFilter.setTextColor(ContextCompat.getColor(this, R.color.textDarkPrimary))
        }

        mTvDisplayName.setText(R.string.recent)
        mTvDisplayName.visibility = View.VISIBLE

        if (UserDataHelper.isUsingDarkMode()) {
            mToolbar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.actionbar_black))
        } else {
            mToolbar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.actionbar))
        }

        setSupportActionBar(mToolbar)
    }

    /**
     * setIntent makes later getIntent calls see this intent; after a PTT change the pager returns
     * to page 0.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        setIntent(intent)
        val action = intent.getStringExtra("action")
        if ("com.garderio.voiceping.FavoriteActivity.INTENT_EXTRA_AFTER_CHANGE_PTT" == action) {
            lifecycleScope.launch {
                adjustPagerPage(0)
            }.start()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        Log.d(TAG, "onWindowFocusChanged, hasFocus: $hasFocus")
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Mirrors onCreate: clears the location listener, the error-hidden time, both extra text
     * watchers and the EventBus registration.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (LocationUtil.isEnabledInConfig()) {
            LocationTrackingManager.setLocationSettingsListener(null)
        }

        locationErrorChecker.resetErrorUiHiddenTime()

        mEtFilter.removeTextChangedListener(messageScreenTextWatcher)
        mEtFilter.removeTextChangedListener(pttTextWatcher)

        EventBus.getDefault().unregister(this)
    }

    /**
     * Back first clears typed filter text, then returns to the recent page, and only on the recent
     * page with nothing typed leaves the activity.
     */
    override fun onBackPressed() {
        if (mEtFilter.isFocused && mEtFilter.text.isNotEmpty()){
            mEtFilter.text.clear()
            return
        }
        else if (mPager.currentItem != 0) {
            mPager.currentItem = 0
            return
        }
        super.onBackPressed()
    }

    /**
     * Hides menu items by resource flags and by the user's company type; items are looked up
     * null-safely because the menu resource may lack them.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_favorite, menu)

        if (resources.getBoolean(R.bool.show_setting_option)) {
            val action_logout: MenuItem? = menu.findItem(R.id.action_logout)
            if(action_logout != null){
                val show = resources.getBoolean(R.bool.show_logout_under_favorite_menu)
                action_logout.isVisible = show
            }
        } else {
            val action_settings: MenuItem? = menu.findItem(R.id.action_settings)
            if (action_settings != null) {
                action_settings.isVisible = false
            }
        }

        if (!resources.getBoolean(R.bool.show_vp_help_url)) {
            val action_about: MenuItem? = menu.findItem(R.id.action_about)
            if (action_about != null) {
                action_about.isVisible = false
            }

            val action_give_us_feedback: MenuItem? = menu.findItem(R.id.action_give_us_feedback)
            if (action_give_us_feedback != null) {
                action_give_us_feedback.isVisible = false
            }

            val action_get_help: MenuItem? = menu.findItem(R.id.action_get_help)
            if (action_get_help != null) {
                action_get_help.isVisible = false
            }
        }

        //Multiple account switcher : public build only
        if (!Utils.isPublicChannel()) {
            val action_switch_account: MenuItem? = menu.findItem(R.id.action_switch_account)
            if (action_switch_account != null) {
                action_switch_account.isVisible = false
            }
        }

        val user = UserDataHelper.getUser()
        // Public companies keep the switch-account item, enterprise companies lose the invite
        // item, and trial or personal companies lose it unless the username part before "@" is
        // "11"; for example "5@host" hides it.
        if (user != null && user.username != null && user.company != null) {
            val company = user.company
            val companyType = CompanyType.getType(company)

            if (companyType != CompanyType.PUBLIC) {
                val action_switch_account: MenuItem? = menu.findItem(R.id.action_switch_account)
                if (action_switch_account != null) {
                    action_switch_account.isVisible = false
                }
            }

            if (companyType == CompanyType.ENTERPRISE) {
                val action_invite_friends: MenuItem? = menu.findItem(R.id.action_invite_friends)
                if (action_invite_friends != null) {
                    action_invite_friends.isVisible = false
                }
            }
            else if(companyType == CompanyType.ENTERPRISE_TRIAL ||
                     companyType == CompanyType.PERSONAL){

                val phoneNumberString = user.username
                val token = phoneNumberString.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (token.isNotEmpty() && token[0] != "11") {
                    val action_invite_friends: MenuItem? = menu.findItem(R.id.action_invite_friends)
                    if (action_invite_friends != null) {
                        action_invite_friends.isVisible = false
                    }
                }
            }
        }

        if (!resources.getBoolean(R.bool.enable_to_hide_ui)) {
            val action_hide_ui: MenuItem? = menu.findItem(R.id.action_hide_ui)
            if (action_hide_ui != null) {
                action_hide_ui.isVisible = false
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Handles each menu choice; every branch then falls through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.multiple_socket -> {
                val data = HashMap<String, String>()
                data["VoicePingToken"] = UserDataHelper.getUser().uuid
                data["DeviceId"] = Utils.getDeviceInfo()
                // Queues five low-priority sequential connection attempts to the main router.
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
                // Request code 2 lets onActivityResult finish this activity when settings returns
                // RESULT_FAST_LOGIN.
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
                VPConnector.connectSequentially(ConnectReason.SIMULATE_FAILOVER,
                    VoiceOverApplication.sLoginCredentialHelper.failoverRouter)
            }
            R.id.simulate_incoming_message_from_random_user -> {
                viewModel.simulateIncomingMessageFromAnyUser()
            }
            // The catch covers the missing active socket, where the non-null assertion throws.
            R.id.send_connection_test -> {
                try {
                    VPConnector.sendConnectionTest(
                        WebSocketClientManager.activeSocketConnection!!.socketId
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
                    BluetoothHelper.getInstance().restartBluetooth()
                }
                else {
                    Toast.makeText(this@FavoriteActivity, "Please allow Bluetooth permission", Toast.LENGTH_SHORT).show()
                }
            }
            // When the resource flag allows it, reading index 1 of an empty list throws
            // IndexOutOfBoundsException on the main thread, which crashes the app.
            R.id.action_crash_app -> {
                if (!resources.getBoolean(R.bool.enable_crash_app_option_menu)) {
                    return true;
                }

                val data = ArrayList<String>()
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
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every key press marks PTT as active now. Outside public builds, an ASCII letter or digit
     * moves the pager to the search page, focuses the filter and appends the character, consuming
     * the key; unicodeChar is 0 for keys without a character, which matches neither set.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        logger.log(TAG, "onKeyDown keyCode:$keyCode")
        voicePingProcessor.lastPTTActiveTime = System.currentTimeMillis()
        if (!Utils.isPublicChannel()) {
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
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * On a favorite page, D-pad up and down post a PTT target change backward or forward and keep
     * focus on the pager; pound jumps to the search page; center or enter opens the current
     * target's message screen, or the focus search when filter text exists.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        logger.log(TAG, "onKeyUp keyCode:$keyCode")
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                logger.log(TAG, "KEYCODE_DPAD_UP page:$currentPagerPage currentItem:${mPager.currentItem}")
                if (isOnFavoriteScreen()) {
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

    /**
     * Every page after the recent page counts as a favorite page.
     */
    private fun isOnFavoriteScreen(): Boolean {
        return mPager.currentItem >= 1
    }

    private fun openSwitchAccountDialog() {
        if (switchAccountDialog == null) {
            switchAccountDialog = SwitchAccountDialog(this@FavoriteActivity)
        }
        switchAccountDialog!!.show()
    }

    fun onLocationPermissionWarningClicked(){
        if (locationProminentDisclosureDialog == null) {
            locationProminentDisclosureDialog = LocationProminentDisclosureDialog(this@FavoriteActivity)
        }
        locationProminentDisclosureDialog!!.show()

    }

    /**
     * Requires the action bar installed by adjustView; without it the assertion throws.
     */
    fun setCustomTitle(resID: Int) {
        val bar = supportActionBar
        bar!!.setTitle(resID)
    }

    /**
     * True only when the intent's action extra is exactly "afterSignIn".
     */
    private fun isAfterSignIn(intent: Intent): Boolean {
        val action = intent.getStringExtra("action")
        return action != null && action == "afterSignIn"
    }

    /**
     * Counts the favorite slots, plus one when the plus button is shown, divides rounding up by
     * favorites per page, then adds one page for the recent list. Example: 25 favorites, plus
     * button on, 12 per page: 26 slots, 26/12 = 2 with remainder, so 3 pages, and 4 in total.
     */
    private fun getNumberOfPage(listSize: Int): Int {
        LogUtils.LOGI("Views", "Count 1: $listSize")
        val count = if (UserDataHelper.getShowPlusButtonOnFavorite()) listSize + 1 else listSize
        LogUtils.LOGI("Views", "Count 2: $count")
        var numberOfPage = count / FavoriteCalculator.getTotalFavoritePerPage()
        if (count % FavoriteCalculator.getTotalFavoritePerPage() != 0) {
            numberOfPage += 1
        }
        numberOfPage++
        VPLog.getInstance().logDefault(TAG, "totalFavoritePerPage:" + FavoriteCalculator.getTotalFavoritePerPage() + " numberOfPage:" + numberOfPage + " favorite:" + favoriteModelList.size + " listSize:" + listSize)
        return numberOfPage
    }

    /**
     * Opens the popup only when none is open. It is placed 4 dp left of the avatar and above the
     * favorite by four fifths of the avatar height plus 4 dp, fills the screen, and is not
     * focusable so touches keep reaching the activity.
     */
    private fun showContextualControl(view: FavoriteView) {
        if (popupFavorite == null) {
            val locationFavActivity = IntArray(2)
            view.getLocationOnScreen(locationFavActivity)
            val avatarView = view.findViewById<View>(R.id.fav_view_avatar)
            val locationFavAvatar = IntArray(2)
            avatarView.getLocationOnScreen(locationFavAvatar)
            val x = locationFavAvatar[0] - Utils.dipToPixels(this, 4)
            val y = locationFavActivity[1] - avatarView.height * 4 / 5 - Utils.dipToPixels(this, 4)
            contextualControlView = ContextualControlView(this, x, y, view.getFavoriteModel())
            contextualControlView!!.setOnControlActionListener(this)
            popupFavorite = PopupWindow(contextualControlView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            popupFavorite!!.isFocusable = false
            popupFavorite!!.isOutsideTouchable = true
            popupFavorite!!.setBackgroundDrawable(ColorDrawable(Int.MIN_VALUE))
            popupFavorite!!.animationStyle = R.style.AnimationPopup
            popupFavorite!!.showAtLocation(mParent, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    /**
     * Playing state 2 is only broadcast, never stored, so a restart cannot bring back a favorite
     * stuck in playback; other states are saved first.
     */
    private fun updateFavoriteState(favorite: FavoriteModel) {
        if (favorite.currentFavoriteState != 2) {
            mDBFavoriteAdapter.updateRecord(favorite)
        }
        EventBus.getDefault().post(FavoriteChangeStateEvent(favorite))
    }

    /**
     * One second later on a background thread, when Utils.clearAllPageMessages returns true,
     * clears the alert flag on each loaded favorite that has one and broadcasts the change.
     */
    private fun clearPageMessagesIfNeeded() {
        logger.log(TAG, "clearPageMessagesIfNeeded")
        Utils.runOnDefaultBackgroundThread({
            if (!Utils.clearAllPageMessages()) {
                return@runOnDefaultBackgroundThread }
            for (model in favoriteModelList) {
                if (model.hasAlertMessage()) {
                    model.clearAlertMessage()
                    EventBus.getDefault().post(FavoriteChangeStateEvent(model))
                }
            }
        }, 1000L)
    }

    private fun setInterceptTouchEvent(interceptTouchEvent: Boolean) {
        // While interception is on, the parent keeps the favorite gesture from reaching the pager.
        mParent.setIntercept(interceptTouchEvent)
    }

    private fun dismissContextualControl() {
        // Interception is released even when no popup is open, so a refused gesture never leaves
        // touches blocked.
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

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: VoiceEvent?) {
        if (event == null) return
        var voiceState = event.voiceState
        LogUtils.LOGV(TAG, "Fav event:${event.voiceState}")
        if (voiceState === VoiceState.START_RECORD ||
                        voiceState === VoiceState.STOP_RECORD ||
                        voiceState === VoiceState.IDLE_DISCONNECTED
        ) {
            // The popup control sees 1 for recording start and 0 for both stop and disconnect.
            contextualControlView?.onStateChange(if (voiceState === VoiceState.START_RECORD) 1 else 0)
        }

        var model = FavoriteModel.fromVoiceEvent(event)
        val indexOf = favoriteModelList.indexOf(model)
        if (indexOf >= 0) {
            model = favoriteModelList[indexOf]
        }
        when (voiceState) {
            VoiceState.START_RECORD -> model.currentFavoriteState = 1
            VoiceState.STOP_RECORD -> model.currentFavoriteState = 0
            VoiceState.IDLE_DISCONNECTED -> model.currentFavoriteState = 0
            VoiceState.PLAY_AUDIO -> {
                model.currentFavoriteState = 2
                clearPageMessagesIfNeeded()
            }
            VoiceState.UNREAD_CHANGE -> model = mDBFavoriteAdapter.updateUnreadCount(model)
            VoiceState.UNSEND -> model.setHasUnsendMessage(true)
            VoiceState.STATUS -> model.status = event.status
            VoiceState.MUTED -> model.setIsChannelMuted(true)
            VoiceState.UNMUTED -> model.setIsChannelMuted(false)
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
        dismissContextualControl()
        super.onEventMainThread(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateFavoritesEvent) {
        if (loader == null) return
        logger.log(TAG, "ForceLoad, because UpdateFavoritesEvent")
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
        // After a first login or channel join, both one-shot flags are cleared and the focus
        // screen opens only when a PTT target id above 0 exists; a failed load shows a toast.
        if (event.status === EventStatus.SUCCEED) {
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
        // Success and failure both restore the name from the stored user; ongoing shows "..." in
        // its place.
        when (event.status) {
            EventStatus.SUCCEED -> {
                // Update display name when success
                updateTitleBar()
            }
            EventStatus.FAILED -> {
                updateTitleBar()
            }
            EventStatus.ONGOING -> {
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
        stopPlayingMessage()
        voicePingProcessor.stopRecording(StopRecordingTrigger.LOGGED_OUT)
        dismissContextualControl()
        super.onEventMainThread(event)
    }

    /**
     * Builds the favorite loader, starts it at once and stores it in the field so events and
     * watchers can reload it.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<FavoriteModel>> {
        val favListLoader =
                FavoriteListLoader(
                    this,
                    getAllFilteredChannelsAndUsers,
                    dbFavoriteAdapter,
                    dbRecordAdapter,
                )
        favListLoader.forceLoad()
        loader = favListLoader
        return favListLoader
    }

    override fun onLoadFinished(loader: Loader<List<FavoriteModel>>, data: List<FavoriteModel>) {
        logger.log(
            TAG,
            "Loaded favorite count:${data.size} filtered:${UserDataHelper.getFilteredFavoriteText()}"
        )
        // Runs on the main thread. forceRenderFavorite is cleared only when a rebuild starts, so a
        // pending forced render survives a load that changed nothing, and one asked for during the
        // rebuild stays pending.
        lifecycleScope.launch {
            if (forceRenderFavorite || needToReloadPager(favoriteModelList, data)) {
                forceRenderFavorite = false
                favoriteModelList = data
                updateFavoritePager()
                logger.log(TAG, "Favorite needToReloadPager = true")
            } else {
                logger.log(TAG, "Favorite needToReloadPager = false")
            }
            // A load returning exactly one favorite, such as a filter matching one channel, makes
            // it the PTT target, while the activity is not paused.
            if (data.size == 1 && !isPaused) {
                withContext(Dispatchers.IO) {
                    VoiceProcessorState.getInstance()
                            .changePttTarget(data[0].getReceiverId(), data[0].type)
                }
            }
        }
    }

    /**
     * Returns true when either list is null or empty, the sizes differ, or any new id is missing
     * from the old list. The same ids in another order return false, for example [a, b] then [b,
     * a], while [a, b] then [a, c] returns true; two empty lists also return true.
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
        // Reaching here means every new id was found, so isNew is false.
        return isNew
    }

    // favorite states: 0 idle, 1 recording, 2 playing history
    override fun onFavoriteClick(v: FavoriteView) {
        // An idle favorite opens its message screen and clears any filter; clearing the field runs
        // the filter watcher, which reloads, and forceRenderFavorite makes that load rebuild the
        // pager. A playing favorite is paused by the user; a recording one stops recording and a
        // stop event is sent for it.
        val model = v.favoriteModel
        if (model == null) {
            return
        }
        if (model!!.currentFavoriteState == 0) {
            goToPrivateMessageScreen(model)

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
            voicePingProcessor!!.stopRecording(StopRecordingTrigger.SWIPE_RELEASE_FAVORITE)

            val stopMessageEvent = VoiceEvent(
                    VoiceEvent.VoiceState.STOP_RECORD,
                    model!!.receiverId,
                    CurrentChannelManager.getPttTargetChannelType(),
                    false
            )
            voicePingProcessor!!.notifyStateChange(stopMessageEvent)
        }
    }

    /**
     * Opens settings with the change-avatar action when a user is signed in.
     */
    fun onToolbarClicked() {
        if (UserDataHelper.getUser() == null) {
            return
        }

        val setting = Intent(this, SettingsActivity::class.java).apply {
            putExtra("action", "changeAvatar")
        }
        this@FavoriteActivity.startActivity(setting)
    }


    /**
     * Group favorites supply channel id and name; others supply user id, name and avatar. A
     * favorite missing its channel or user is logged and leaves the PTT target unchanged;
     * otherwise the target is set, the popup closed and the focus screen opened.
     */
    private fun goToPrivateMessageScreen(model: FavoriteModel?) {
        if (model == null) {
            return
        }
        val type = model!!.type
        var id: Int
        var name = ""
        var imageUrl = ""

        if (type == ChannelType.Group_type.type) {
            val channel = model!!.channel
            if (channel == null) {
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

        CurrentChannelManager.setPTTTarget(type, id)

        // add dismiss for the contextual popup
        dismissContextualControl()

        // go to the focus mode screen
        Utils.goToFocusScreen(this@FavoriteActivity, id, type, name, imageUrl, null)

    }

    /**
     * Down and swipe share the same check: a sendable favorite opens the popup and captures
     * touches, otherwise the sending error is shown once for the gesture.
     */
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

    /**
     * Releasing the finger re-allows handling for the next gesture.
     */
    override fun onFavoriteUp(view: FavoriteView) {
        mHasActionDownWhenCanNotSend = false
    }

    /**
     * Reports the error, marks the gesture as refused and lets the pager have further moves.
     */
    private fun onSendingError() {
        Utils.notifyErrorSending()
        mHasActionDownWhenCanNotSend = true

        // disable any additional for onMove function
        setInterceptTouchEvent(false)
    }

    /**
     * The popup opens and the parent starts capturing touches so moves go to the popup, not the
     * pager.
     */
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

        stopPlayingMessage()
        dismissContextualControl()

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

        if (lastRecord != null) {
            logger.log(TAG, "Play history from arrow")
            super.playHistoryMessage(lastRecord!!.toMessage(favorite.unReadCount != 0), lastRecord)
        }
    }


    /**
     * The favorite becomes the PTT target before recording starts, so the recording goes to it.
     */
    override fun onActionRecord(view: View, favorite: FavoriteModel) {
        logger.log(TAG, "Record from arrow")
        VoiceProcessorState.getInstance().setPTTTarget(favorite.destinationId, favorite.type)
        super.startRecording(favorite.destinationId, favorite.type, RecordingTrigger.SWIPE_DOWN_FAVORITE)
    }


    override fun onActionUp(view: View, favorite: FavoriteModel) {
        logger.log(TAG, "FavoriteView up")
        dismissContextualControl()
    }

    /**
     * Closes the popup and stops the recording started from it.
     */
    override fun onStopRecord(view: View, favorite: FavoriteModel) {
        dismissContextualControl()
        voicePingProcessor!!.stopRecording(StopRecordingTrigger.SWIPE_RELEASE_FAVORITE)
    }

    /**
     * Contacts are synced again once the service is connected and the time is recorded.
     */
    override fun onServiceConnected() {
        super.onServiceConnected()

        syncContactAndChannel()

        mRequestUpdateUserTimestampInMillis = System.currentTimeMillis()

    }


    /**
     * Starts a sync if needed; the result is not awaited.
     */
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


    /**
     * Up to Android 9 the hide-UI dialog opens directly; later versions need system alert window
     * support and overlay permission, asking for the permission when missing and showing a toast
     * when the device lacks the support.
     */
    private fun onHideUiClicked() {
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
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
                toastShower.show("Your device cannot use this functionality")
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
        // A PTT change made in the focus screen brings the pager back to page 0.
        this.lifecycleScope.launch {
            this@FavoriteActivity.adjustPagerPage(0)
        }.start()
    }

    /**
     * Finds the favorite with the composed id and returns its grid page: index divided by
     * favorites per row times row count, plus one for the recent page. Example: index 13 with 3
     * per row and 4 rows gives 13/12 = 1, so page 2; an id not in the list returns the current
     * page.
     */
    private fun findPageOfPTTTarget(composedID: String?): Int {
        val list = this.favoriteModelList
        Log.v(TAG, "composedId: $composedID")

        for (i in list.indices) {
            if ((composedID == list[i].id)) {
                return i / (FavoriteCalculator.getFavoritePerRow() * FavoriteCalculator.getFavoriteRowCount()) + 1
            }
        }

        return mPager.getCurrentItem()
    }


    // ==========================================================
    // ==========================================================
    // ===== Speaker mode =======================================
    // ==========================================================
    // ==========================================================

    fun onSpeakerModeClicked() {
        // Both speaker controls cycle the speaker mode the same way.
        logger.log(TAG, "Click speaker")
        updateSpeaker()
    }

    fun onSpeakerBgClicked() {
        logger.log(TAG, "Click speaker")
        updateSpeaker()
    }

    // The SPK key intent and the menu ask for the toggle; the processor asks for the icon refresh.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SpeakerModeEvent) {
        // Other actions are ignored.
        when (event.action) {
            SpeakerModeEvent.ACTION_CHANGE_SPEAKER_MODE -> updateSpeaker()
            SpeakerModeEvent.ACTION_UPDATE_SPEAKER_MODE_UI -> updateSpeakerModeUi(UserDataHelper.getSpeakerMode())
        }
    }

    // speaker modes: 0 earpiece, 1 normal, 2 max
    private fun updateSpeaker() {
        // Cycles 0 to 1, 1 to 2, 2 to 1 and any other value to 1, so earpiece mode 0 is reached
        // only by the long click set in updateSpeakerModeUi.
        val speakerMode = UserDataHelper.getSpeakerMode()

        when (speakerMode) {
            0 -> switchSpeakerMode(1)

            1 -> switchSpeakerMode(2)

            2 -> switchSpeakerMode(1)

            else -> switchSpeakerMode(1)
        }
    }

    /**
     * Blocked during a phone call or Do Not Disturb; otherwise the processor switches the output,
     * then sets the volume for that mode, then the icon is updated.
     */
    private fun switchSpeakerMode(speakerMode: Int) {
        // If user is on phone call, the switch will be impacted.
        if (PhoneCallHelper.getInstance().havingPhoneCall()) {
            toastShower.show("Unable to set during phone call.")
            return
        }

        if (VPHelper.isDoNotDisturbOn(this)) {
            toastShower.show(R.string.unable_to_change_volume)
            return
        }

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


        // The icon is set on the UI thread because resumeCheckRunnable calls this from an IO
        // coroutine.
        val finalIconSpkId = iconSpkId
        this.runOnUiThread{
            mIvSpeakerMode.setImageDrawable(
                    resources.getDrawable(
                            finalIconSpkId
                    )
            )
        }

        mIvSpeakerMode.setOnLongClickListener {
            // any longClick, reset to earpiece mode
            switchSpeakerMode(0)
            true
        }
    }

    /**
     * Sets the page count on the main thread from the current favoriteModelList, which
     * onLoadFinished assigns first.
     */
    private suspend fun updateFavoritePager() {
        withContext(Dispatchers.Main) {
            val t1 = System.currentTimeMillis()

            mPagerAdapter.setCount(getNumberOfPage(favoriteModelList.size))

            val now = System.currentTimeMillis()
            logger.log(TAG, "Reload speed:" + (now - t1))
        }
    }

    /**
     * Shows the disconnected bar exactly when the WebSocket client reports no connection;
     * runOnUiThread lets background callers use it.
     */
    private fun checkToShowDisconnectedBar() {
        if (!WebSocketClientManager.isConnected()) {
            runOnUiThread { mTvDisconnectedBar!!.visibility = View.VISIBLE }
        } else {
            runOnUiThread { mTvDisconnectedBar!!.visibility = View.GONE }
        }
    }

    /**
     * Decomposes the favorite id into user id at index 0 and group id at index 1 and asks the
     * processor whether sending to that pair is allowed; a null model is refused.
     */
    private fun canShowFunctionPopup(model: FavoriteModel?): Boolean {
        model ?: return false

        val ids = Utils.decomposeId(model.id)
        val userId: Int = ids[0]
        val groupId: Int = ids[1]
        return voicePingProcessor.canSendMessage(groupId, userId)
    }

    /**
     * Pauses playback as a user interruption.
     */
    private fun stopPlayingMessageBecauseOfUser() {
        voicePingProcessor.interruptByUserPause()
    }

    /**
     * Silences the ringer and sets the ring stream to 1 while Do Not Disturb is off; a
     * SecurityException is only printed.
     */
    private fun setNotificationVolumeToLow() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                ?: return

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

    /**
     * Recomputes the warning-bar flags on an IO coroutine bound to the activity lifecycle; callers
     * ignore the returned Job.
     */
    private fun checkIfAppIsOptimized(): Job {
        return lifecycleScope.launch(Dispatchers.IO) {
            viewModel.checkIfAppIsOptimized(this@FavoriteActivity)
        }
    }

    /**
     * Looks the current PTT target up in the favorites database on every read.
     */
    val pttTargetModel: FavoriteModel? get() {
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

    /**
     * Shows a toast with "Connected" when the SCO state is 1, otherwise "Disconnected", followed
     * by the audio mode name or its number.
     */
    fun onBluetoothScoIconClicked() {

        val currentState = BluetoothHelper.getInstance().scoState

        val mode = audioManager.mode

        val message: String = if (currentState == 1) {
            "Connected"
        } else {
            "Disconnected"
        }

        val mReadableMode = when (mode) {
            AudioManager.MODE_NORMAL -> " :NORMAL"
            AudioManager.MODE_IN_COMMUNICATION -> " :MODE_IN_COMMUNICATION"
            else -> " :${audioManager.mode}"
        }

        toastShower.show("$message$mReadableMode")

    }

    /**
     * Opens the dialog for the paired Bluetooth audio device.
     */
    fun onBluetoothAudioClicked() {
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
     * Toggles the device time warning on the UI thread, so background callers can use it.
     */
    private fun updateTimeWarning(isTooFar: Boolean) {
        runOnUiThread { mTVTimeTooFar!!.visibility = if (isTooFar) View.VISIBLE else View.GONE }
    }

    /**
     * Explains the unset device time; opening date settings uses request 4, so the server time
     * sync restarts on return.
     */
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

    /**
     * Asks to turn on location settings only when location tracking is enabled.
     */
    fun onLocationNotEnabledClick() {

        if (LocationUtil.isEnabled()) {
            LocationTrackingManager.enableLocationSettings(this)
        }

    }

    /**
     * Hides the bar and records the time so the error checker can keep it hidden for a while.
     */
    fun onLocationNotUpdatingClick() {
        logger.log(TAG, "Location: hide location-not-updating warning bar")
        mTvLocationNotUpdating!!.visibility = View.GONE
        locationErrorChecker.updateErrorUiHiddenTime()
    }

    /**
     * Needs a signed-in user, location tracking on and admin rights; the map opens unless the
     * Google provider is chosen and Play Services is unavailable, which shows a toast with the
     * provider.
     */
    fun onMapButtonClick() {

        logger.log(TAG, "Map button clicked")

        val user = UserDataHelper.getUser()
        if (user == null) {
            return
        }

        if (!UserDataHelper.isLocationActive()) {
            toastShower.show(String.format(this.getString(R.string.location_tracking_feature_is_not_enabled), user.company))
        } else {
            if (!user.isAdmin) {
                toastShower.show(R.string.must_be_admin)
            } else {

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

    /**
     * Shown only with a paired device; the background is orange while connecting, normal when
     * connected and grey otherwise.
     */
    private fun showAppropriateSeecodeBleView() {

        if (UserDataHelper.isSeecodePaired()) {
            var backgroundResource = R.drawable.circle_background_grey

            if (BluetoothStatus.isConnecting()) {
                backgroundResource = R.drawable.circle_background_orange
            } else if (BluetoothStatus.isConnected()) {
                backgroundResource = R.drawable.circle_background
            }

            mLayoutBluetoothAudio.setBackgroundResource(backgroundResource)
            mLayoutBluetoothAudio.visibility = View.VISIBLE
        } else {
            mLayoutBluetoothAudio.visibility = View.GONE
        }

    }

    /**
     * Switches page on the main thread without animation, and does nothing when already on that
     * page.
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

        if (loader == null) {
            return
        }

        logger.log(TAG, "ForceLoad, because SyncConfigPreferenceFinishedEvent")
        forceRenderFavorite = true
        loader!!.forceLoad()
    }

    override fun onFavoriteLongClick(v: FavoriteView) {
        // Long click on a favorite has no action
    }

    override fun isConnectService(): Boolean = true

    override fun onLoaderReset(loader: Loader<List<FavoriteModel>>) {

    }

    /**
     * Extra keys, actions and request codes; the code above uses literals with the same values.
     */
    companion object {
        const val ACTION = "action"
        const val ACTION_AFTERSIGNIN = "afterSignIn"
        const val ACTION_OPEN_FT = "action_open_ft"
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
        private const val RESULT_FAST_LOGIN = 100
        private val TAG = "FavoriteActivity"

        /**
         * Only ASCII letters count, so accented or other letters return false.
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
         * Only ASCII digits count.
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
