/*
 * Lets the user pick tones for four sound slots from an expandable list, with one group per slot.
 * onCreate sets a coloured title, injects the list view, fetches the notification player and then
 * builds the list. A child tap stores the child index as that slot's choice, refreshes the adapter
 * and plays a preview of the new sound. The order matters because initData dereferences both the
 * list view and the player.
 */
package com.garderio.voiceping

import com.garderio.voiceping.audio.AudioUtils

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectToneActivity : com.garderio.voiceping.Hilt_SelectToneActivity() {
    // Bound by SelectToneActivity$$ViewInjector
    @kotlin.jvm.JvmField
    var mELVListOption: android.widget.ExpandableListView? = null

    @javax.inject.Inject
    lateinit var fastSoundPlayer: com.garderio.voiceping.audio.FastSoundPlayer

    private var mNotificationSoundPlayer: com.garderio.voiceping.helper.NotificationSoundPlayer? = null

    @javax.inject.Inject
    lateinit var getPageSound: com.garderio.voiceping.repository.GetPageSound
    /**
     * Built directly rather than injected. Its invoke returns a nullable sound id, so the
     * stop-recording preview is skipped when it yields null.
     */
    private val getStopRecordingSound = com.garderio.voiceping.repository.GetStopRecordingSound()
    private var mAdapter: com.garderio.voiceping.adapter.ToneOptionAdapter? = null
    override fun hasBack(): kotlin.Boolean {
        return true
    }

    override fun isConnectService(): kotlin.Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        var actionBarColor: kotlin.String
        super.onCreate(savedInstanceState)
        // White title text in dark mode, black otherwise. An action bar must already exist at this
        // point, or the !! throws.
        if (com.garderio.voiceping.helper.UserDataHelper.isUsingDarkMode()) {
            actionBarColor = (("<font color=\"#FFFFFF\">" + getString(com.garderio.voiceping.R.string.app_name_from_gradle)) + "</font>")
            getSupportActionBar()!!.setTitle(android.text.Html.fromHtml(actionBarColor))
        } else {
            actionBarColor = (("<font color=\"#000000\">" + getString(com.garderio.voiceping.R.string.app_name_from_gradle)) + "</font>")
            getSupportActionBar()!!.setTitle(android.text.Html.fromHtml(actionBarColor))
        }
        setContentView(com.garderio.voiceping.R.layout.activity_select_tone)
        // Must run after setContentView so the injector can find act_select_tone_list_option and
        // fill mELVListOption.
        butterknife.ButterKnife.inject(this)
        setTitle(getString(com.garderio.voiceping.R.string.select_tone))
        mNotificationSoundPlayer = com.garderio.voiceping.helper.NotificationSoundPlayer.getInstance()
        initData()
    }

    private fun initData() {
        mAdapter = com.garderio.voiceping.adapter.ToneOptionAdapter()
        mELVListOption!!.setAdapter(mAdapter)
        mELVListOption!!.setOnChildClickListener(android.widget.ExpandableListView.OnChildClickListener { parent: android.widget.ExpandableListView, v: android.view.View, groupPosition: kotlin.Int, childPosition: kotlin.Int, id: kotlin.Long ->
            when (groupPosition) {
                0 -> {
                    com.garderio.voiceping.helper.UserDataHelper.setIncomingSound(childPosition)
                    // Asks the adapter to redraw its rows after the preference has changed.
                    mAdapter!!.notifyDataSetChanged()
                    mNotificationSoundPlayer!!.playSound(2)
                }
                1 -> {
                    com.garderio.voiceping.helper.UserDataHelper.setStartRecordingSound(childPosition)
                    mAdapter!!.notifyDataSetChanged()
                    mNotificationSoundPlayer!!.playSound(0)
                }
                2 -> {
                    com.garderio.voiceping.helper.UserDataHelper.setStopRecordingSound(childPosition)
                    mAdapter!!.notifyDataSetChanged()
                    this@SelectToneActivity.getStopRecordingSound.invoke()?.let { soundId ->
                        fastSoundPlayer.play(
                            soundId,
                            AudioUtils.getVolume()
                        )
                    }
                }
                3 -> {
                    com.garderio.voiceping.helper.UserDataHelper.setPagingTone(childPosition)
                    mAdapter!!.notifyDataSetChanged()
                    fastSoundPlayer.play(
                        this@SelectToneActivity.getPageSound.invoke().component1().toInt(),
                        AudioUtils.getVolume(),
                        0
                    )
                }
            }
            // Returning false tells the list that the click was not consumed.
            false
        })
        mELVListOption!!.expandGroup(3, true)
        mELVListOption!!.expandGroup(2, true)
        mELVListOption!!.expandGroup(1, true)
        // Groups 1 to 3 are always expanded. The incoming group is expanded only when incoming
        // message notifications are enabled.
        if (com.garderio.voiceping.helper.UserDataHelper.getPrefEnableIncomingMessageNotification()) {
            mELVListOption!!.expandGroup(0, true)
        }
    }
}
