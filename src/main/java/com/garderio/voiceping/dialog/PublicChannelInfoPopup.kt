/*
 * Builds a tooltip-style Balloon from the public channel info layout, shows the current user's
 * channel ID in it, and wires a share button and a store badge image. Callers create the popup and
 * then call show with an anchor view.
 */
package com.garderio.voiceping.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VpAnalytics
import com.garderio.voiceping.helper.LinkHelper
import com.garderio.voiceping.helper.ShareChannelHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect

class PublicChannelInfoPopup(context: Context) {
    /**
     * This initializer runs before the init block, which is why init can already read views from
     * the balloon's content view.
     */
    val balloon: Balloon = createBalloon(context)

    init {
        val layout = balloon.getContentView()
        val textChannelId = layout.findViewById<TextView>(R.id.text_channel_id)
        val buttonShare = layout.findViewById<TextView>(R.id.button_share)
        val imageAppStore = layout.findViewById<ImageView>(R.id.image_app_store)

        val currentUser = UserDataHelper.getUser()
        // The channel name is the user's company field after Utils.getCleanChannelName; with no
        // signed-in user, null is what gets passed in.
        val channel = Utils.getCleanChannelName(currentUser?.company)
        textChannelId?.text = "Channel ID: $channel"
        // Sharing logs an analytics event tagged with the channel, opens the share flow for that
        // channel, and then shows a toast on top.
        buttonShare?.setOnClickListener {
            VpAnalytics.logEventAndChannelId("click_share_channel", channel!!)

            ShareChannelHelper.sharePublicChannel(context, channel)
            Utils.showToastOnTop(context, "Invite your friends to this channel")
        }
        imageAppStore?.setOnClickListener {
            val url = "https://apps.apple.com/us/app/voiceping/id1249953303"
            LinkHelper.openBrowser(context, url, "")
        }

    }

    /**
     * Places the balloon below the anchor, so the arrow, which points up and sits at 0.5 of the
     * width, is centered toward the anchor.
     */
    fun show(anchorView: View) {
        balloon.showAlignBottom(anchorView)
    }

    private fun createBalloon(context: Context): Balloon {
        // The width is 0.8 of the screen. A touch outside the balloon leaves it open, but tapping
        // the dimmed overlay closes it.
        return Balloon.Builder(context)
                .setLayout(R.layout.layout_public_channel_info)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowPosition(0.5f)
                .setWidthRatio(0.8f)
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setPadding(2)
                .setElevation(4)
                .setIsVisibleOverlay(true)
                .setOverlayColorResource(R.color.dark_transparent)
                .setOverlayShape(BalloonOverlayRoundRect(8f, 8f))
                .setBackgroundColorResource(R.color.white)
                .setDismissWhenTouchOutside(false)
                .setDismissWhenOverlayClicked(true)
                .build()
    }
}
