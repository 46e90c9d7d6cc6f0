/*
 * Holds the app's fixed web addresses and opens a URL in an external browser. When no activity can
 * handle the view intent, it falls back to the in-app WebViewActivity.
 */
package com.garderio.voiceping.helper

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.WebViewActivity

import kotlin.jvm.JvmStatic

object LinkHelper {
    const val URL_VP_WEB = "https://web.walkietalk-web.example"
    const val URL_VP_PRICING = "https://www.walkietalk.example/pricing"
    const val URL_VP_APP = "https://www.walkietalk.example"
    const val URL_FEEDBACK = "http://www.walkietalk.example/blog/setup-instructions"
    const val URL_FAST_TALKIE = "http://www.quicktalk.example"
    const val URL_VP_IOS = "https://apps.apple.com/us/app/walkietalk/id0000000000"
    const val URL_DLA = "https://act.walkietalk-info.example"
    const val URL_PRIVACY_POLICY = "https://www.walkietalk.example/blog/terms-of-use"

    @JvmStatic
    fun openBrowser(context: Context?, url: String?, title: String?) {
        // A null context makes the call a silent no-op.
        context ?: return

        // Only null triggers the toast; an empty string goes on to Uri.parse.
        if (url == null) {
            Utils.showToast(context, R.string.can_not_open_empty_url)
            return
        }

        // title is used only by the WebViewActivity fallback; the external browser receives just
        // the URI.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Just in case the browser is not working
            context.startActivity(WebViewActivity.generateIntent(context, url, title))
        }
    }
}
