/*
 * Shows toasts by launching on the injected main scope. It uses ToastHandler up to API 27 and the
 * platform Toast from API 28. The last toast is kept so that hide can cancel it.
 */
package com.garderio.voiceping.features

import android.content.Context
import android.os.Build
import android.widget.Toast
import com.garderio.voiceping.helper.Logger
import com.toastfix.toastcompatwrapper.ToastHandler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ToastShower @Inject constructor(
    private val context: Context,
    private val mainScope: CoroutineScope,
    private val logger: Logger
) {
    /**
     * Returns the launched Job, so callers can wait for or cancel the toast.
     */
    fun show(text: String, duration: Int = Toast.LENGTH_SHORT): Job = mainScope.launch {
        logger.log(tag, "Attempt to show toast with message:$text")

        toast = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            // Up to API 27 (Android 8.1)
            ToastHandler.getToastInstance(context, text, duration)
        } else {
            // API 28 and above
            Toast.makeText(context, text, duration)
        }

        toast!!.show()
    }

    fun show(
        text: Int,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        show(context.getString(text), duration)
    }

    fun hide() {
        // Cancels only the most recently shown toast, and does nothing if none has been shown.
        toast?.cancel()
    }

    private val tag = "ToastShower"
    private var toast: Toast? = null
}
