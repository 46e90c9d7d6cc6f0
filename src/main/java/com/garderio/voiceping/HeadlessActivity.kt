/*
 * Starts HeadlessService as a foreground service, then finishes this activity and those below it
 * in its task, so nothing stays on screen.
 */
package com.garderio.voiceping

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HeadlessActivity : Hilt_HeadlessActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ContextCompat.startForegroundService(this, Intent(this, HeadlessService::class.java))
        this.finishAffinity()
    }
}
