package com.garderio.voiceping.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.garderio.voiceping.R
import com.garderio.voiceping.VoiceOverApplication

/**
 * Share texts that invite others to a public channel or to a device-licensed company. The source
 * ("share", "invite") tags the download link so installs can be traced to the screen they came
 * from.
 */
object ShareChannelHelper {

    fun sharePublicChannel(context: Context, channelName: String?, source: String = "share") {
        if (channelName.isNullOrEmpty()) {
            return
        }
        share(context, getPublicChannelText(channelName, source))
    }

    fun getPublicChannelText(channelName: String, source: String): CharSequence {
        val context = VoiceOverApplication.getContext()
        val downloadLink = context.getString(R.string.download_link)
        val link = downloadLink + (if (downloadLink.contains('?')) "&" else "?") + "referrer=utm_source%3D" + source
        return String.format(context.getString(R.string.invite_text_content), link) + " " +
                context.getString(R.string.invite_text_content_sub_invalid_user, channelName)
    }

    fun getDeviceLicensedCompanyText(companyName: String, licenseCode: String): CharSequence {
        val context = VoiceOverApplication.getContext()
        val text = String.format(context.getString(R.string.invite_text_content), context.getString(R.string.download_link)) +
                "\nCompany name: $companyName"
        return if (licenseCode.isBlank()) text else "$text\nJoin PIN: $licenseCode"
    }

    fun shareDeviceLicensedCompany(context: Context, companyName: String, licenseCode: String) {
        share(context, getDeviceLicensedCompanyText(companyName, licenseCode))
    }

    private fun share(context: Context, text: CharSequence) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text.toString())
        val chooser = Intent.createChooser(intent, null)
        if (context !is Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(chooser)
    }
}
