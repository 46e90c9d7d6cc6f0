package com.garderio.voiceping.views

import android.app.AlertDialog
import android.content.Context
import com.garderio.voiceping.R
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Plain alert dialogs: a yes/no question that suspends until it is answered, and a message with
 * up to two buttons.
 */
class DialogView {

    /**
     * Shows a yes/no question on the main thread and returns true only when "yes" is chosen;
     * dismissing the dialog counts as "no".
     */
    suspend fun show(context: Context, title: String, message: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            val dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes) { _, _ -> if (continuation.isActive) continuation.resume(true) }
                .setNegativeButton(R.string.no) { _, _ -> if (continuation.isActive) continuation.resume(false) }
                .setOnDismissListener { if (continuation.isActive) continuation.resume(false) }
                .show()
            continuation.invokeOnCancellation { dialog.dismiss() }
        }

    /**
     * Shows a message. A button whose string resource is 0 is left out; both buttons just close
     * the dialog.
     */
    fun show(context: Context, title: String?, message: String?, positiveRes: Int, negativeRes: Int) {
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        if (positiveRes != 0) builder.setPositiveButton(positiveRes, null)
        if (negativeRes != 0) builder.setNegativeButton(negativeRes, null)
        builder.show()
    }
}
