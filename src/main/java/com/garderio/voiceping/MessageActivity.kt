/*
 * Runs the conversation screen for one push-to-talk target, a group channel or a private user,
 * identified by the id and chat type taken from the launching intent. onCreate and onNewIntent
 * both read the extras, then rebuild the voice fragment, the optional history fragment and the
 * toolbar. Toolbar buttons differ for public channels, group chats and private chats. EventBus
 * handlers close the screen whenever the current PTT target stops matching this screen's id and
 * type. Voice events swap the content for a currently-talking banner, and presence events recolour
 * the toolbar icon. onStart/onStop and onResume/onPause pair up to add and remove the layout
 * listener and the presence timer.
 */
package com.garderio.voiceping

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import butterknife.ButterKnife

import com.github.channguyen.adv.AnimatedDotsView
import com.garderio.voiceping.customview.CustomAvatarView
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.dialog.PublicChannelInfoPopup
import com.garderio.voiceping.event.ChangePTTTargetEvent
import com.garderio.voiceping.event.ChangePTTTargetInFocusModeEvent
import com.garderio.voiceping.event.DefaultChannelEvent
import com.garderio.voiceping.event.FinishEvent
import com.garderio.voiceping.event.PTTTargetUpdateEvent
import com.garderio.voiceping.event.PresenceUpdateEvent
import com.garderio.voiceping.event.ScreenResizedEvent
import com.garderio.voiceping.event.SyncConfigPreferenceFinishedEvent
import com.garderio.voiceping.event.VoiceEvent
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.fragment.HistoryListFragment
import com.garderio.voiceping.fragment.VoiceFragment
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.ShareChannelHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.User
import com.garderio.voiceping.presence.PresenceColor
import com.garderio.voiceping.presence.PresenceManager
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.VoiceProcessorState

import dagger.hilt.android.AndroidEntryPoint

import java.io.IOException

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * MessageActivity that manage overall message screens
 */
@AndroidEntryPoint
class MessageActivity : Hilt_MessageActivity(), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Target id from "extra_id", compared with CurrentChannelManager's PTT target id; -1 when the
     * extra is missing.
     */
    var extraId: Int = 0
    /**
     * Chat type from "extra_chat_type", compared with ChannelType values; -1 when missing, which
     * matches neither the group nor the private branch.
     */
    var chatType: Int = 0
    var title:String? = null
    var mAvatarUrl: String? = null
    lateinit var mRLRootView: RelativeLayout
    lateinit var mToolbar: Toolbar
    lateinit var mToolbarBack: ImageView
    lateinit var mLayoutToolbarTitle: LinearLayout
    lateinit var mToolbarPresenceRiv: ImageView
    lateinit var mToolbarTitleTv: TextView
    lateinit var mToolbarSubtitleTv: TextView
    lateinit var mHistoryLayoutFl: LinearLayout
    lateinit var mVoiceLayoutFl: FrameLayout

    lateinit var mSosButton: CustomAvatarView
    lateinit var mPageButton: CustomAvatarView

    lateinit var mImageAddUser: ImageView

    lateinit var mLlCurrentlyTalking: LinearLayout
    lateinit var mUserNameTalking: TextView
    lateinit var mUserTalkingAdv: AnimatedDotsView
    lateinit var mUserNameDisplayName: TextView
    var voiceFragment: VoiceFragment? = null
    /**
     * Defaults to true when the launching intent lacks the extra, and onNewIntent does not read it
     * again.
     */
    var mNeedNotifyUpdateUiPTT: Boolean = false
    @Inject
    lateinit var mProcessor: VoicePingProcessor
    @Inject
    lateinit var userAdapter: DBUserAdapter
    /**
     * Gates the presence timer: start and stop run only when the target resolves to a stored user
     * and Utils reports the same company as the signed-in user; a failed lookup leaves it false.
     */
    private var isSameCompany: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is chosen before setContentView so the layout inflates with the dark or
        // original style.
        if (UserDataHelper.isUsingDarkMode()) {
            setTheme(R.style.ThemeBlack)
        } else {
            setTheme(R.style.ThemeOriginal)
        }
        setContentView(R.layout.activity_message)
        // Clears FLAG_TURN_SCREEN_ON so showing this window does not switch the screen on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        ButterKnife.inject(this)

        val intent = intent
        // With the -1 defaults, the endActivityIfNeed check in onResume finishes the screen unless
        // the current PTT target also reports -1.
        this.extraId = intent.getIntExtra("extra_id", -1)
        this.chatType = intent.getIntExtra("extra_chat_type", -1)
        this.title = intent.getStringExtra("extra_title")
        this.mAvatarUrl = intent.getStringExtra("extra_avatar_url")
        this.mNeedNotifyUpdateUiPTT = intent.getBooleanExtra("com.garderio.voiceping.fragment.RecentUserFragment.INTENT_RECENT_USER_FRAGMENT_RELOAD_PTT", true)
        val userbyId = userAdapter.getUserbyId(extraId)
        this.isSameCompany = userbyId != null && Utils.isTheSameCompany(UserDataHelper.getUser(), userbyId)

        LogUtils.LOGI(TAG, "MessageActivity onCreate id: $extraId type: $chatType")

        // Fragments and toolbar are set up before the microphone dialog check.
        updateNeededUI()
        showMicPermissionDialogIfNeed()
    }

    /**
     * Uses replace rather than add, so a repeat call from onNewIntent swaps the old fragments out
     * and keeps voiceFragment pointing at the new one.
     */
    private fun updateNeededUI() {
        voiceFragment = VoiceFragment.newInstance(chatType, extraId)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content, voiceFragment!!).commit()

        // When history is disabled nothing is replaced, so a history fragment put there by an
        // earlier call stays in place.
        if (UserDataHelper.isShowingHistory()) { // show list history if enabled.
            val fragment = HistoryListFragment.newInstance(chatType, extraId)
            val transactionHistory = supportFragmentManager.beginTransaction()
            transactionHistory.replace(R.id.listHistory, fragment).commit()
        }
        initActionbar()
        showPublicChannelInfoPopupIfNeeded()
    }

    /**
     * With who's-talking display on and the app last in the foreground more than 60000 ms ago (for
     * example 90000 ms), the rest of resume is skipped; super.onResume still runs on both paths
     * because the platform requires it.
     */
    override fun onResume() {
        val lastForegroundTime = UserDataHelper.getLastForegroundTime()
        val lastForegroundDelta = System.currentTimeMillis() - lastForegroundTime
        val thereWillBeNewIntent = UserDataHelper.showWhosTalking() && lastForegroundDelta > 60000
        VPLog.getInstance().logDefault(TAG, "thereWillBeNewIntent:" + thereWillBeNewIntent + " lastForegroundDelta:" + lastForegroundDelta)
        if (thereWillBeNewIntent) {
            // a new intent will follow, skip the rest of the resume handling
            super.onResume()
            return
        }
        super.onResume()
        // endActivityIfNeed has already finished the screen and started FavoriteActivity when it
        // returns true, so the remaining setup is skipped.
        if (endActivityIfNeed()) {
            return
        }
        isInProfile = false
        // Hides any leftover talking banner so the history and voice layouts show on return.
        hidePlayUI()
        VoiceProcessorState.getInstance().setPrivateScreenOn(true)
        val voicePlayer = mProcessor.voicePlayer
        // Playback stops only when a message is playing and it belongs to a different target;
        // playback for this same target goes on.
        if (!voicePlayer.isPlayingSameMessageTarget(extraId, chatType) && voicePlayer.isPlaying) {
            VPLog.getInstance().logDefault(TAG, "Played message STOPPED, entering:"
                    + extraId + " current:" + CurrentChannelManager.getPttTargetId())
            mProcessor.interruptByUserPause()
        }
        LogUtils.LOGV(TAG, "PTT target:"
                + CurrentChannelManager.getPttTargetId()
                + " channel:" + CurrentChannelManager.getPttTargetChannelType())
        // Resumes the recording animation at its elapsed time: a PTT that last succeeded 1500 ms
        // ago gives continueAnimation(1500).
        if (voiceProcessor.isRecording) {
            voiceFragment!!.continueAnimation(System.currentTimeMillis() - voiceProcessor.lastSuccessfulPTT)
        }

        // special case for disabling SOS button
        if (UserDataHelper.isChannelMutedOrLeft(extraId) && chatType == ChannelType.Group_type.getType()) {
            mSosButton.isEnabled = false
        } else {
            mSosButton.isEnabled = true
        }

        // Paired with stopUserPresenceIfNeeded in onPause so the presence timer runs only while
        // this screen is resumed.
        startUserPresenceIfNeeded()

        voiceProcessor.lastPTTActiveTime = System.currentTimeMillis() // Make it active beyond this point in time.

    }

    /**
     * Mirrors onResume: hides the banner, marks the private screen off and stops the presence
     * timer.
     */
    override fun onPause() {
        hidePlayUI()
        super.onPause()
        VoiceProcessorState.getInstance().setPrivateScreenOn(false)

        stopUserPresenceIfNeeded()
    }

    /**
     * The home item finishes the screen but the superclass result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * setIntent comes first because showMicPermissionDialogIfNeed reads the activity's intent, and
     * it must see the new extras rather than the old ones.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        setIntent(intent)
        this.extraId = intent.getIntExtra("extra_id", -1)
        this.chatType = intent.getIntExtra("extra_chat_type", -1)
        this.title = intent.getStringExtra("extra_title")
        this.mAvatarUrl = intent.getStringExtra("extra_avatar_url")
        val userbyId = userAdapter.getUserbyId(extraId)
        this.isSameCompany = userbyId != null && Utils.isTheSameCompany(UserDataHelper.getUser(), userbyId)
        updateNeededUI()
        showMicPermissionDialogIfNeed()
    }

    /**
     * Back and menu keys are always consumed; the D-pad keys are consumed only when a branch
     * returns, and the rest fall through to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        VPLog.getInstance().logDefault(TAG, "onKeyDown keycode: $keyCode")

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            onToolbarTitleClicked()
            return true
        }

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                val focusView = currentFocus
                if (focusView != null) {
                    // Left from the content area moves focus to the toolbar title; from any other
                    // focused view the voice fragment decides, and with no voice fragment the key
                    // falls through to super.
                    if (focusView.id == R.id.layoutContent) {
                        mLayoutToolbarTitle.requestFocus()
                        return true
                    } else {
                        if (voiceFragment != null) return voiceFragment!!.onDpadLeftClicked(currentFocus)
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (currentFocus != null && voiceFragment != null) return voiceFragment!!.onDpadRightClicked(currentFocus!!)
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (currentFocus != null && voiceFragment != null) return voiceFragment!!.onDpadCenterClicked(currentFocus)
            }
        }
        VPLog.getInstance().logDefault(TAG, "onKeyDown keycode: $keyCode do nothing")
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        setupRootView()
    }

    override fun onStop() {
        VPLog.getInstance().logDefault(TAG, "onStop")
        // Removes the listener that onStart registers through setupRootView.
        mRLRootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onStop()
    }

    /**
     * History playback is stopped before super finishes the screen.
     */
    override fun onBackPressed() {
        VPLog.getInstance().logDefault(TAG, "onBackPressed")

        if (voiceProcessor != null && voiceProcessor.voicePlayer.isPlayingHistoryMessage) {
            stopPlayingMessage()
        }
        super.onBackPressed()
        UserDataHelper.setMessageActivityAsFirst(true)
        // As task root, FavoriteActivity opens with FLAG_ACTIVITY_NO_HISTORY so it is not kept on
        // the back stack after leaving it; otherwise a FinishEvent is posted, whose handler here
        // calls finish.
        if (isTaskRoot) {
            val intent = Intent(VoiceOverApplication.getContext(), FavoriteActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            startActivity(intent)
        } else {
            EventBus.getDefault().post(FinishEvent())
        }
    }

    /**
     * Posts how far this layout falls short of the root view's height: a 1920 px root over a 1200
     * px layout posts 720, and an unshrunk layout posts 0.
     */
    override fun onGlobalLayout() {
        val screenSize = mRLRootView.rootView.height
        val heightDiff = screenSize - mRLRootView.height
        EventBus.getDefault().post(ScreenResizedEvent(heightDiff))
    }

    /**
     * Each PTT target change event only rechecks the target and ignores the Boolean result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChangePTTTargetInFocusModeEvent) {
        endActivityIfNeed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DefaultChannelEvent) {
        endActivityIfNeed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChangePTTTargetEvent) {
        endActivityIfNeed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PTTTargetUpdateEvent) {
        endActivityIfNeed()
    }

    /**
     * Forces a redraw of the root view once synced config preferences arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SyncConfigPreferenceFinishedEvent) {
        mRLRootView.invalidate()
    }

    /**
     * Returns false only when both the type and the id of the current PTT target match this
     * screen. Example: on group 12, a switch to private user 7 finishes with RESULT_OK and opens
     * FavoriteActivity with CLEAR_TOP and the after-change-PTT action extra, then returns true.
     */
    private fun endActivityIfNeed(): Boolean {
        if (CurrentChannelManager.getPttTargetChannelType() == chatType && CurrentChannelManager.getPttTargetId() == extraId) {
            return false
        }
        endActivityWithOk()
        val intent = Intent(VoiceOverApplication.getContext(), FavoriteActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("action", "com.garderio.voiceping.FavoriteActivity.INTENT_EXTRA_AFTER_CHANGE_PTT")
        startActivity(intent)
        return true
    }

    private fun endActivityWithOk() {
        VPLog.getInstance().logDefault(TAG, "end activity with ok. T:$extraId C:$chatType")
        // setResult must come before finish for the caller to receive RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FinishEvent) {
        LogUtils.LOGD(TAG, "Finished from FinishEvent")
        finish()
    }

    private fun setupRootView() {
        mRLRootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun isGroupChat(): Boolean {
        return chatType == ChannelType.Group_type.getType()
    }

    /**
     * The public-channel check comes first and ignores chatType; otherwise group chats get the SOS
     * button and every other type gets the page button. Listeners are set again on each call from
     * updateNeededUI.
     */
    private fun initActionbar() {
        mToolbar.setBackgroundColor(UserDataHelper.getToolbarBgColor())
        mToolbarBack.setOnClickListener { onBackPressed() }
        mToolbarBack.visibility = View.VISIBLE

        mToolbarTitleTv.text = this.title

        mLayoutToolbarTitle.isFocusable = true
        mLayoutToolbarTitle.isClickable = true
        mLayoutToolbarTitle.setOnClickListener{
                onToolbarTitleClicked()
        }

        if (Utils.isPublicChannel()) {
            mToolbarSubtitleTv.visibility = View.VISIBLE
            mSosButton.visibility = View.GONE
            mPageButton.visibility = View.GONE
            mImageAddUser.visibility = View.VISIBLE

            // add public user click listener
            mImageAddUser.setOnClickListener {
                // Does nothing when no user is stored or the cleaned channel name is null or
                // empty.
                val user = UserDataHelper.getUser() ?: return@setOnClickListener
                val channelId = Utils.getCleanChannelName(user.company)
                if (channelId == null || channelId.isEmpty()) return@setOnClickListener
                VpAnalytics.logEventAndChannelId("click_add_public_user", channelId)
                ShareChannelHelper.sharePublicChannel(this@MessageActivity, channelId, "share")
                Utils.showToastOnTop(this@MessageActivity, "Invite your friends to this channel")
            }

        } else if (chatType == ChannelType.Group_type.getType()) {
            mPageButton.visibility = View.GONE
            mImageAddUser.visibility = View.GONE

            // The SOS button is styled and given its listener even when the on-screen SOS setting
            // hides it.
            if (UserDataHelper.getHasOnScreenSOS())
                mSosButton.visibility = View.VISIBLE
            else mSosButton.visibility = View.GONE

            val sosTextSize = resources.getDimensionPixelSize(R.dimen.text_size_sos_button)

            mSosButton.setUseSmallView(false, sosTextSize.toFloat())
            mSosButton.setTextTypeAndColor("SOS", Typeface.BOLD, resources.getColor(R.color.appThemeColor))
            // The group SOS button and the private page button both call
            // sendSosPageFromSosPageButton(true).
            mSosButton.setOnClickListener { mProcessor.sendSosPageFromSosPageButton(true) }
        } else {
            mSosButton.visibility = View.GONE
            mImageAddUser.visibility = View.GONE
            mPageButton.visibility = View.VISIBLE

            val pageTextSize = resources.getDimensionPixelSize(R.dimen.text_size_page_button)

            mPageButton.setUseSmallView(false, pageTextSize.toFloat())
            mPageButton.setTextTypeAndColor("*", Typeface.BOLD, resources.getColor(R.color.appThemeColor))
            mPageButton.setOnClickListener { mProcessor.sendSosPageFromSosPageButton(true) }
        }
    }

    /**
     * Public channels open the channel info screen. Otherwise the profile opens for the current id
     * and type unless extraId equals the signed-in user's id, a check applied to group ids as
     * well.
     */
    private fun onToolbarTitleClicked(){
        if (Utils.isPublicChannel()) {
            val intent = Intent(this, PublicChannelInfoActivity::class.java)
            this.startActivity(intent)
        } else if (extraId != UserDataHelper.getUserId()) {
            val intent = Intent(this, ProfileActivity::class.java)
            intent.putExtra("extra_chat_type", chatType)
            intent.putExtra("extra_id", extraId)
            this.startActivity(intent)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: VoiceEvent) {
        // Runs for every voice event, history ones included, and the handler carries on even when
        // the screen has just been finished.
        endActivityIfNeed()

        // history messages don't need the animation
        if (event.isHistory) return

        when (event.voiceState) {
            VoiceEvent.VoiceState.PLAY_AUDIO ->{
                // While BaseActivity reports typing, incoming audio shows no banner.
                if (BaseActivity.isTyping) {
                    LogUtils.LOGV(TAG, "isTyping")
                    return
                }
                // Hide keyboard.
                if (voiceFragment!!.isKeyboardShowing) voiceFragment!!.handleHideKeyboard()

                var user: User? = null
                // Group audio names the sender; private audio looks up the event's target instead.
                if (event.channelType == ChannelType.Group_type.getType()) {
                    user = userAdapter.getUserbyId(event.senderId)
                } else {
                    user = userAdapter.getUserbyId(event.target)
                }

                // An unknown user shows "----" and "User_" plus the sender id, e.g. "User_42".
                if (user == null) {
                    mUserNameTalking.text = "----"

                    mUserNameDisplayName.text = "User_" + event.senderId
                } else {
                    var name = user.displayName
                    // Shortens the banner name to four characters: "Alexander" becomes "Alex",
                    // while "Bo" stays as is.
                    name = if (name.length > 4) name.substring(0, 4) else name
                    mUserNameTalking.text = name

                    mUserNameDisplayName.text = user.fullName
                }

                try {
                    // Starts the dots only when both app and device animations are enabled and
                    // they are stopped, so repeated PLAY_AUDIO events do not restart them.
                    if (UserDataHelper.getPrefEnableAnimation() && Utils.isDeviceAnimationEnabled() && mUserTalkingAdv.isStop) {
                        mUserTalkingAdv.startAnimation()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // The banner replaces both the history and voice layouts until hidePlayUI restores
                // them.
                mLlCurrentlyTalking.visibility = View.VISIBLE
                mHistoryLayoutFl.visibility = View.GONE
                mVoiceLayoutFl.visibility = View.GONE
            }

            VoiceEvent.VoiceState.STOP_AUDIO -> {
                hidePlayUI()
                return
            }

            // Mute state only toggles the SOS button; onResume sets it again from the stored mute
            // or left state.
            VoiceEvent.VoiceState.MUTED -> {
                mSosButton.isEnabled = false
                return
            }

            VoiceEvent.VoiceState.UNMUTED -> {
                mSosButton.isEnabled = true
                return
            }
            else -> return
        }

    }

    /* Presence for private chat */

    private fun startUserPresenceIfNeeded() {
        // Shows the cached presence at once, asks PresenceManager to fetch if needed, and starts
        // the timer for this user id.
        if (chatType == ChannelType.Private_type.getType() && isSameCompany) {
            updatePresenceView(PresenceManager.getUserPresence(extraId))
            PresenceManager.fetchUserPresenceIfNeeded(extraId)
            PresenceManager.startTimer(extraId)
        }
    }

    private fun stopUserPresenceIfNeeded() {
        if (chatType == ChannelType.Private_type.getType() && isSameCompany) {
            // stopTimer takes no id, so it stops whichever timer PresenceManager holds.
            PresenceManager.stopTimer()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PresenceUpdateEvent) {
        // Filters by chat type and user id only; isSameCompany is not checked here.
        if (chatType == ChannelType.Private_type.getType() && extraId == event.userId) {
            VPLog.getInstance().logDefault(TAG, "PresenceUpdateEvent, userId: " + event.userId)
            updatePresenceView(event.presenceColor)
        }
    }

    private fun updatePresenceView(presenceColor: PresenceColor) {
        // With presence disabled the icon is hidden whatever colour arrives.
        if (UserDataHelper.isPresenceEnabled()) {
            VPLog.getInstance().logDefault(TAG, "updatePresenceView, color: " + presenceColor.name)
            mToolbarPresenceRiv.setImageResource(presenceColor.colorRes)
            if (mToolbarPresenceRiv.visibility != View.VISIBLE) {
                mToolbarPresenceRiv.visibility = View.VISIBLE
            }
        } else {
            mToolbarPresenceRiv.visibility = View.GONE
        }
    }

    /**
     * Called from onResume, onPause and STOP_AUDIO. Stopping the dots uses the same animation gate
     * as starting them, and the layouts are always restored.
     */
    private fun hidePlayUI() {
        try {
            if (UserDataHelper.getPrefEnableAnimation() && Utils.isDeviceAnimationEnabled()) {
                mUserTalkingAdv.stopAnimation()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        mLlCurrentlyTalking.visibility = View.GONE
        mHistoryLayoutFl.visibility = View.VISIBLE
        mVoiceLayoutFl.visibility = View.VISIBLE
    }

    private fun showPublicChannelInfoPopupIfNeeded() {
        // Shows at most once, since the shown flag is saved right after display; SDK levels below
        // 17 never show it.
        if (Build.VERSION.SDK_INT < 17 || UserDataHelper.hasShownPublicChannelPopup()) return

        if (Utils.isPublicChannel()) {
            VpAnalytics.logEvent("join_public_channel_successfully")
            // Logs a separate event when the mic permission is missing, but the popup still shows.
            if (!PermissionHelper.isMicPermissionGranted(this)) {
                VpAnalytics.logEvent("join_public_channel_mic_denied")
            }
            val publicChannelInfoPopup = PublicChannelInfoPopup(this)
            publicChannelInfoPopup.show(mLayoutToolbarTitle as View)
            UserDataHelper.setHasShownPublicChannelPopup(true)
        }
    }

    fun showMicPermissionDialogIfNeed() {
        // Needs both the request extra set to true and RECORD_AUDIO not yet granted.
        if (intent.getBooleanExtra(EXTRAS_REQUEST_MIC_PERMISSION, false) &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            showMicPermissionDialog()
        }
    }

    override fun hasBack(): Boolean {
        return true
    }

    override fun hasShowImageActionbar(): Boolean {
        return true
    }

    override fun isConnectService(): Boolean {
        return true
    }

    companion object {
        private val TAG = "MessageActivity"
        const val SCREEN_RESIZED_LIMIT = 400
        const val EXTRAS_REQUEST_MIC_PERMISSION = "extras_request_mic_permission"
    }
}
