/*
 * A warning alert whose OK button only dismisses it, with a custom body whose link text opens the
 * terms page in a browser.
 */
package com.garderio.voiceping.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.garderio.voiceping.R
import com.garderio.voiceping.helper.LinkHelper

class PublicSingaporeWarningDialog(context: Context) : AlertDialog(context) {

    init {
        setButton(AlertDialog.BUTTON_POSITIVE, "OK") { dialog, which ->
            dialog.dismiss()
        }

        // The view is inflated with no parent because setView attaches it to the dialog.
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_public_singapore_warning, null)
        setView(layout)

        val textLink = layout.findViewById<TextView>(R.id.text_link)
        textLink?.setOnClickListener {
            LinkHelper.openBrowser(context, "https://www.voicepingapp.com/blog/voiceping-terms-of-use", "Privacy Policy")
        }

    }
}
