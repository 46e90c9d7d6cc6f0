package com.garderio.voiceping

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import com.google.android.material.snackbar.Snackbar
import com.garderio.voiceping.adapter.FavoriteSlidePagerAdapter
import com.garderio.voiceping.asynctask.UpdateOwnInformationTask
import com.garderio.voiceping.dialog.AskOverlayPermissionDialog
import com.garderio.voiceping.dialog.AskPermissionDialog
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.features.SyncContactAndChannel
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.locationtracking.LocationSettingsChangeListener
import com.garderio.voiceping.locationtracking.LocationTrackingManager
import com.garderio.voiceping.locationtracking.LocationUtil
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.services.VoicePingServices
import com.garderio.voiceping.views.ContextualControlView
import com.garderio.voiceping.views.FavoriteCalculator
import com.garderio.voiceping.views.FavoriteView
import com.garderio.voiceping.vp.RecentUserManager
import com.garderio.voiceping.vp.VoiceProcessorState
import com.garderio.voiceping.vp.constant.ProcessorState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class FavoriteActivity : Hilt_FavoriteActivity(), LoaderManager.LoaderCallbacks<List<FavoriteModel>>, FavoriteView.OnGestureListener, ContextualControlView.OnControlActionListener {

    private lateinit var mPagerAdapter: FavoriteSlidePagerAdapter
    /**
     * 0 is the recent page. Updated while scrolling, not only on selection.
     */
    private var currentPagerPage = 0
    @Inject
    lateinit var syncContactAndChannel: SyncContactAndChannel
    private var voicepingServiceIntent: Intent? = null
    private var contextualControlView: ContextualControlView? = null
    private var loader: Loader<List<FavoriteModel>>? = null
    /**
     * Set when launched for a default-channel event.
     */
    private var mShowRecentScreen = false
    lateinit var mTvAppIsNotOptimized: TextView
    lateinit var mTvBluetoothPermissionNotGranted: TextView
    lateinit var mTvConnectedToSecondaryRouter: TextView
    lateinit var mTvDisplayOverAnyApps: TextView
    lateinit var mTvLocationNotEnabled: TextView
    lateinit var mTvLocationNotUpdating: TextView
    lateinit var mTvLocationPermissionNotGranted: TextView
    lateinit var mTvScheduleExactAlarmPermissionNotGranted: TextView
    private lateinit var mVoiceProcessorState: VoiceProcessorState
    private var popupFavorite: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme must be set before setContentView, or the layout inflates with the manifest
        // theme.
        if (UserDataHelper.isUsingDarkMode()) {
            setTheme(R.style.ThemeBlack)
        } else {
            setTheme(R.style.ThemeOriginal)
        }
        setContentView(R.layout.activity_favorite)
        ButterKnife.inject(this)

        mEtFilter = searchBar.findViewById(R.id.search_view)
        searchBar.initialize(keyboardMode, this)
        adjustView()

        // Reset the flag by default
        UserDataHelper.setFromReconnection(false)

        mVoiceProcessorState = VoiceProcessorState.getInstance()

        val intent = intent
        val isFromDefaultChannelEvent = intent.getBooleanExtra("default_channel_event", false)
        logger.log(TAG, "from default channel: $isFromDefaultChannelEvent")
        if (isFromDefaultChannelEvent) {
            mShowRecentScreen = true
            // Turns the screen on when this activity is shown for a default-channel event.
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }

        val onLoadingForeverBug = intent.getBooleanExtra("com.garderio.voiceping.FavoriteActivity.INTENT_EXTRA_FROM_NOTIFICATION_CLICKED", false)
        val processorState = mVoiceProcessorState.processorState
        LogUtils.LOGI("LoadingForeverBug", "FavoriteActivity onCreate from notificaiton clicked: $onLoadingForeverBug processorState: $processorState")
        // Favorite state is reset only when opened from the notification while the processor is
        // idle, so an active session keeps its state.
        if (onLoadingForeverBug && processorState == ProcessorState.STATE_IDLE) {
            Utils.resetFavoriteModelState(this)
        }

        // Returns false, so the parent still handles the touch normally. contextualControlView
        // must be non-null whenever popupFavorite exists.
        mParent.setOnTouchListener { _, event ->
            if (popupFavorite != null) {
                if (popupFavorite!!.isShowing) { // forward touches to the contextual control view
                    contextualControlView!!.onTouchEvent(event)
                }
            }
            false
        }

        mMapButton.visibility = if (Utils.isPublicChannel()) GONE else VISIBLE

        // Loader id 0 is reused. initLoader keeps existing data across recreation, while
        // restartLoader discards it.
        loader = if (loader?.isReset == true) {
            supportLoaderManager.restartLoader(0, null, this)
        } else {
            supportLoaderManager.initLoader(0, null, this)
        }

        // clear filter text
        UserDataHelper.setFilteredFavoriteText("")
        // Runs after setTheme, because it reads values from the chosen theme.
        FavoriteCalculator.calculate(resources, theme)

        mPagerAdapter = FavoriteSlidePagerAdapter(supportFragmentManager)
        mPager.adapter = mPagerAdapter
        mIndicator.setViewPager(mPager)

        mIndicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // position is the leftmost page currently visible, so mid-swipe this holds the page
            // being left or entered.
            override fun onPageScrolled(position: Int, v: Float, i1: Int) {
                Log.v(TAG, "onPageScrolled :$position")
                currentPagerPage = position
            }

            override fun onPageSelected(position: Int) {
                Log.v(TAG, "onPageSelected :$position")
                val isPublicChannel = Utils.isPublicChannel()
                // Page 0 is the recent list, so its data is refreshed each time it is selected.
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

                // The search bar appears only on page 1, and only when the config enables it and
                // the channel is not public.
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

        if (UserDataHelper.getUser() != null) {
            // Right after sign-in, the own-information update is skipped.
            if (!isAfterSignIn(intent)) {
                UpdateOwnInformationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        }

        mTvAppIsNotOptimized.setOnClickListener { // Ignore battery optimization process starts.
            // isIgnoringBatteryOptimizations exists only from API 23.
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
        if (resources.getBoolean(R.bool.show_search_bar) && !Utils.isPublicChannel() && currentPagerPage != 0) {
            searchBarContainer.visibility = VISIBLE
        } else {
            searchBarContainer.visibility = GONE
        }

        // force favorite region reload
        mEtFilter!!.addTextChangedListener(object : TextWatcher {
            // Cancels the running load on every edit, so results for older text are not delivered
            // after the new text.
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (loader == null) {
                    return
                }
                logger.log(TAG, "beforeTextChanged:$charSequence")
                loader!!.cancelLoad()
            }

            // Branch order matters. A lone "*" opens SOS, and the text is cleared only if that
            // succeeded. Text equal to the stored filter (ignoring case) returns before any
            // reload. Any "#" wipes the filter. Text like "ab*" opens the focus screen after 750
            // ms without storing "ab*" as the filter.
            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                logger.log(TAG, "afterTextChanged:$text")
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
                        // Clearing the editable here re-enters this watcher with an empty string
                        // before the stored filter is reset.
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
                // The filter is still stored while paused, but the reload waits.
                if (!isPaused) {
                    updateFilteredTextAndForceLoad()
                }
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        })

        // Added after the filter watcher, so it runs second for each edit.
        mEtFilter!!.addTextChangedListener(pttTextWatcher)

        // hardware key handling on the filter field
        mEtFilter!!.setOnKeyListener(object : View.OnKeyListener {
            // -1 means no held key yet; 1 means some key (any key, not only pound) reached its
            // first repeat. Holding pound to its 20th repeat then toggles the current PTT target:
            // leave if joined, join if left. The flag then resets.
            private var goSosRepeatCountFlag = -1
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Enter or D-pad center opens the messaging screen, or the focus screen when a filter is typed
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && isOnFavoriteScreen) {
                    val filterText = mEtFilter!!.text
                    if (filterText.isEmpty()) {
                        goToPrivateMessageScreen(pttTargetModel)
                    } else {
                        enterFocusScreenIfAllowedDeferred(0)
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
                // On T310 devices, key code 232 is re-sent to the field as a delete key with the
                // same action and consumed.
                if ("T310".equals(Build.MODEL, ignoreCase = true)) {
                    if (keyCode == 232) {
                        val event = KeyEvent(event.action, KeyEvent.KEYCODE_DEL)
                        mEtFilter!!.dispatchKeyEvent(event)
                        return true
                    }
                }
                logger.log(TAG, "onKey keycode:$keyCode do nothing")
                // Returning false lets the field handle the key normally.
                return false
            }
        })

        if (resources.getBoolean(R.bool.set_notification_volume_to_low)) {
            setNotificationVolumeToLow()
        }

        if (LocationUtil.isEnabledInConfig()) {
            LocationTrackingManager.setLocationSettingsListener(object : LocationSettingsChangeListener {
                override fun onChange(enabled: Boolean) {
                    logger.log(TAG, "LocationSettingsChangeListener, enabled: $enabled")
                    checkIfAppIsOptimized()
                }
            })
        }

        mTvDisplayOverAnyApps.setOnClickListener {
            Toast.makeText(this, getString(R.string.display_over_other_apps_description), Toast.LENGTH_SHORT).show()
            AskOverlayPermissionDialog(this).show()
        }

        mTvBluetoothPermissionNotGranted.setOnClickListener {
            PermissionHelper.showPermissionIfNeeded(this, PermissionHelper.getBluetoothPermissionList(), generalPermissionCallback)
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so the prompt is wired only
        // there.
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

        mTvConnectedToSecondaryRouter.setOnClickListener {
            val snackbar = Snackbar.make(it, R.string.will_reconnect_to_primary, Snackbar.LENGTH_LONG)
            snackbar.setAction(R.string.ok) {
                snackbar.dismiss()
            }.show()
        }


        if (intent.getBooleanExtra("action_open_ft", false)) {
            sendBroadcast(Intent("vp_ready_to_ptt_after_boot"))
        }

        UserDataHelper.setExitManually(false)

        syncContactAndChannel()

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

        viewModel.isConnectedToSecondaryRouter().observe(this) { value ->
            mTvConnectedToSecondaryRouter.visibility = if (value) VISIBLE else GONE
        }

        // Pager index 0 is the recent screen and never follows channel changes. Other pages jump
        // to the page holding the new channel after 500 ms. The delay is tied to lifecycleScope,
        // so it is dropped if the activity is destroyed.
        CurrentChannelManager.getCurrentChannelLiveData().observe(this) { channel ->

            if (getCurrentPagerPage() == 0) return@observe

            val pageToSwitch = findPageOfPTTTarget(CurrentChannelManager.composeId(channel.type, channel.id))
            logger.log(TAG, "findPageOfPPTTarget: $pageToSwitch")
            if (getCurrentPagerPage() != pageToSwitch) {
                lifecycleScope.launch {
                    delay(500)
                    mPager.currentItem = pageToSwitch
                }.start()
            }
        }

        mToolbar.isFocusable = false

        viewModel.toast.observe(this) {
            // Blank messages are ignored, so an empty value can reset the LiveData without showing
            // a snackbar.
            if (it.isBlank()) return@observe
            Snackbar.make(mParent, it, Snackbar.LENGTH_SHORT).show()
        }

        EventBus.getDefault().register(this)
        logger.log(TAG, "Run VoicePingServices: FavoriteActivity onCreate")

        voicepingServiceIntent = Intent(this, VoicePingServices::class.java)
        val isBackground = intent.getBooleanExtra("headless", false)
        // The UI-hidden flag is persisted, so once set, later launches also finish at once until
        // it is cleared elsewhere. Finishing happens after setup, so loaders, listeners and
        // EventBus registration have already run.
        if (isBackground || UserDataHelper.isUiHidden()) {
            logger.log(TAG, "Open in headless mode")
            UserDataHelper.setUiHidden(true)
            UserDataHelper.setQuickPttToTurnScreenOn(false)
            finish()
        } else {
            UserDataHelper.setUiHidden(false)
        }
    }

    val pttTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        // Only on page 0 does any typed character lead to the messaging screen. Other pages leave
        // typing to the filter watcher.
        override fun afterTextChanged(editable: Editable) {

            // avoid double call
            if (currentPagerPage != 0) return

            val text = editable.toString()
            logger.log(TAG, "pttTextWatcher afterTextChanged:$text")
            val flag = text.isNotEmpty()
            if (flag) {

                // The 350 ms delay lets the triggering key finish first. The field is cleared only
                // if it still has focus, and that clear re-enters this watcher with empty text,
                // which does nothing.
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
        // Normal dispatch runs first, and its result is returned. The showing popup's control view
        // receives a copy of the same event.
        val result = super.dispatchTouchEvent(ev)
        if (popupFavorite != null) {
            if (popupFavorite!!.isShowing) {
                contextualControlView!!.onTouchEvent(ev)
            }
        }
        return result
    }
}
