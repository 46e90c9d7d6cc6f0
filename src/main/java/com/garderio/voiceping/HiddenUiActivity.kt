package com.garderio.voiceping

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garderio.voiceping.databinding.ActivityHiddenUiBinding
import com.garderio.voiceping.helper.UserDataHelper

/**
 * Shown instead of the app while its UI is hidden (HideUiDialog): push-to-talk keeps working in
 * the background. "Show UI" clears the flag and goes back through the splash routing; "Close app"
 * exits as the menu's exit does.
 */
class HiddenUiActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHiddenUiBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHiddenUiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.buttonShowUi.setOnClickListener {
            UserDataHelper.setUiHidden(false)
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }
        binding.buttonCloseApp.setOnClickListener {
            Utils.exitApp(this)
            finishAffinity()
        }
    }
}
