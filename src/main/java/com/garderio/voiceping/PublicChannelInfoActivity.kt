/*
 * Shows a public channel's info screen. It first picks the dark or original theme, then inflates
 * the view binding and sets up a toolbar with a back arrow and a fixed title. It then wires
 * buttons for sharing the channel, opening a store page, switching account and rating. The
 * sign-out and rating dialogs are built on the first tap and kept in fields, so later taps reuse
 * the same instance.
 */
package com.garderio.voiceping

import android.os.Bundle

import com.garderio.voiceping.databinding.ActivityPublicChannelInfoBinding
import com.garderio.voiceping.dialog.RateFeedbackDialog
import com.garderio.voiceping.dialog.SwitchAccountDialog
import com.garderio.voiceping.helper.LinkHelper
import com.garderio.voiceping.helper.ShareChannelHelper
import com.garderio.voiceping.helper.UserDataHelper

class PublicChannelInfoActivity : BaseActivity() {
    private lateinit var binding: ActivityPublicChannelInfoBinding
    /**
     * Created lazily by openRateFeedbackDialog and reused on every later tap, so at most one
     * instance exists per activity.
     */
    private var rateFeedbackDialog: RateFeedbackDialog? = null
    private var switchAccountDialog: SwitchAccountDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before the binding is inflated, so the inflated views pick up the chosen theme.
        setTheme(
            if (UserDataHelper.isUsingDarkMode()) R.style.ThemeBlack else R.style.ThemeOriginal
        )

        binding = ActivityPublicChannelInfoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        initToolbar()
        initView()
        VpAnalytics.logEvent("open_public_channel_info_screen")
    }

    private fun initToolbar() {
        // setSupportActionBar throws IllegalStateException if the window already has an action
        // bar. The error is only logged, which can leave supportActionBar null; the let below
        // handles that case.
        try {
            setSupportActionBar(binding.toolbar.toolbar)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // Display home button & hide title
        val actionBar = supportActionBar
        actionBar?.let {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
        }

        binding.toolbar.toolbarTitle.text = "Channel Info"
    }

    private fun initView() {
        val user = UserDataHelper.getUser()
        // The channel ID shown comes from the user's company value passed through
        // getCleanChannelName. The same value is logged and shared when the share button is
        // tapped.
        val channelId = Utils.getCleanChannelName(user?.company)
        binding.layoutPublicChannelInfo.textChannelId.text = "Channel ID: $channelId"

        binding.layoutPublicChannelInfo.buttonShare.setOnClickListener {
            VpAnalytics.logEventAndChannelId("click_share_channel", channelId!!)
            ShareChannelHelper.sharePublicChannel(this, channelId)
            Utils.showToastOnTop(this, "Invite your friends to this channel")
        }
        binding.layoutPublicChannelInfo.imageAppStore.setOnClickListener {
            LinkHelper.openBrowser(this, "https://apps.apple.com/us/app/example-app/id1000000000", "")
        }

        binding.buttonSignOut.setOnClickListener {
            openSwitchAccountDialog()
        }
        binding.buttonRateFeedback.setOnClickListener {
            openRateFeedbackDialog()
        }
    }

    private fun openSwitchAccountDialog() {
        if (switchAccountDialog == null) {
            switchAccountDialog = SwitchAccountDialog(this)
        }
        switchAccountDialog?.show()
    }

    private fun openRateFeedbackDialog() {
        VpAnalytics.logEvent("click_rate_feedback")
        if (rateFeedbackDialog == null) {
            rateFeedbackDialog = RateFeedbackDialog(this)
        }
        rateFeedbackDialog?.show()
    }

    override fun hasBack(): Boolean = true
}
