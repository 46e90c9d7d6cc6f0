/*
 * A rating dialog with five star images and a free-text feedback field. Tapping four or five stars
 * goes straight to the store listing and closes the dialog. One to three stars wait for CONTINUE,
 * which emails the feedback. selectedStar holds the current choice and is reset to zero in both
 * onCreate and show, so every showing starts blank.
 */
package com.garderio.voiceping.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VpAnalytics
import com.garderio.voiceping.databinding.DialogRateFeedbackBinding

class RateFeedbackDialog(context: Context) : AlertDialog(context) {

    lateinit var binding: DialogRateFeedbackBinding
    /**
     * Zero means no star has been chosen, and valid ratings run from 1 to 5.
     */
    private var selectedStar = 0

    init {
        setTitle("Rate and give feedback")

        setButton(AlertDialog.BUTTON_POSITIVE, "CONTINUE") { dialog, _ ->
            dialog.dismiss()
        }
        setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL") { dialog, _ ->
            dialog.dismiss()
        }

        binding = DialogRateFeedbackBinding.inflate(layoutInflater)
        setView(binding.root)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        selectedStar = 0
        // Passing 0 draws all five stars as outlines and skips the store branch.
        onStarClick(selectedStar)
        binding.editFeedback.setText("")

        binding.imageStar1.setOnClickListener { onStarClick(1) }
        binding.imageStar2.setOnClickListener { onStarClick(2) }
        binding.imageStar3.setOnClickListener { onStarClick(3) }
        binding.imageStar4.setOnClickListener { onStarClick(4) }
        binding.imageStar5.setOnClickListener { onStarClick(5) }
        binding.layoutFeedback.setOnClickListener { focusOnEditFeedback() }
    }

    override fun show() {
        super.show()

        selectedStar = 0
        onStarClick(selectedStar)
        binding.editFeedback.setText("")

        // getButton returns the button only once the dialog is shown, so this has to come after
        // super.show. Setting the listener directly replaces the default dismiss-on-click, so the
        // dialog closes only when proceedRateAndFeedback returns true.
        val button = getButton(AlertDialog.BUTTON_POSITIVE)
        button.setOnClickListener {
            if (proceedRateAndFeedback()) {
                dismiss()
            }
        }
    }

    private fun onStarClick(star: Int) {
        selectedStar = star
        // Star n is filled when star > n-1. For example, star 3 fills stars 1 to 3 and leaves 4
        // and 5 as outlines.
        binding.imageStar1.setImageDrawable(getStarImageDrawable(star > 0))
        binding.imageStar2.setImageDrawable(getStarImageDrawable(star > 1))
        binding.imageStar3.setImageDrawable(getStarImageDrawable(star > 2))
        binding.imageStar4.setImageDrawable(getStarImageDrawable(star > 3))
        binding.imageStar5.setImageDrawable(getStarImageDrawable(star > 4))

        // Four or five stars log the rating and open the store at once, with no feedback step.
        if (star > 3) {
            VpAnalytics.logRateEvent(star)
            openVoicePingOnPlayStore()
            dismiss()
        }
    }

    private fun getStarImageDrawable(isFilled: Boolean): Drawable? {
        val drawable = if (isFilled) {
            R.drawable.ic_baseline_star_36
        } else {
            R.drawable.ic_baseline_star_outline_36
        }

        return ContextCompat.getDrawable(context, drawable)
    }

    private fun focusOnEditFeedback() {
        binding.editFeedback.requestFocus()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.showSoftInput(binding.editFeedback, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun proceedRateAndFeedback(): Boolean {
        // This catches the reset state of 0 when CONTINUE is pressed before any star is tapped.
        if (selectedStar < 1 || selectedStar > 5) {
            Utils.showToast(context, "Please rate us first")
            return false
        }

        VpAnalytics.logRateEvent(selectedStar)

        val email = arrayOf("devs@feedback.example")
        // ACTION_SENDTO with a bare mailto: URI offers only email apps. The recipient, a subject
        // carrying the star count, and the typed feedback go in as extras.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, email)
            putExtra(Intent.EXTRA_SUBJECT, "Feedback for VoicePing - $selectedStar star")
            putExtra(Intent.EXTRA_TEXT, binding.editFeedback.text)
        }

        try {
            context.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            Utils.showToast(context, "Failed to send feedback. Please install an email app.")
        }

        // This returns true even when no email app was found, so the dialog still closes after the
        // toast.
        return true
    }

    private fun openVoicePingOnPlayStore() {
        val appId = "com.garderio.voiceping.store"
        val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId"))
        var marketFound = false
        // The market: URI is tried first, and if no app handles it, the web listing for the same
        // app id is opened instead.
        try {
            context.startActivity(rateIntent)
            marketFound = true
        } catch (e: ActivityNotFoundException) {
        }
        if (!marketFound) {
            val webIntent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appId"))
            context.startActivity(webIntent)
        }

        Utils.showToastOnTop(context, "Please rate us on Play Store")
    }

}
