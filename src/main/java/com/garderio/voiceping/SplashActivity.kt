/*
 * Decides where the app goes at launch and then closes the splash screen. It inflates the splash
 * layout, then posts a routing step that reads the boot extra and starts one destination in
 * priority order: hidden UI, ongoing call, logged-in favorites, otherwise onboarding. A separate
 * IO coroutine resets favorite model state at the same time.
 */
package com.garderio.voiceping

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.garderio.voiceping.databinding.ActivitySplashBinding
import com.garderio.voiceping.helper.UserDataHelper
import com.zenretro.jitcall.JitCallManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    private var isFromBoot = false
    companion object {
        /**
         * Intent extra key read into isFromBoot; when true, a logged-in user's FavoriteActivity
         * intent also carries action_open_ft.
         */
        const val HIDE_SCREEN = "extra_is_from_boot"

        private val TAG = "SplashActivity"
    }

    lateinit var binding: ActivitySplashBinding
    lateinit var mTVAppName: TextView
    lateinit var mTVFooter: TextView
    lateinit var mIVFooter: ImageView
    lateinit var mLayoutRoot: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mTVAppName = binding.actPlashTvAppName
        mTVFooter = binding.actSplashTvFooter
        mIVFooter = binding.footerLogo
        mLayoutRoot = binding.layoutRoot

        // Posting queues routing on the main thread after onCreate returns, so the splash content
        // is set before navigation and finish happen.
        binding.root.post {
            isFromBoot = intent.getBooleanExtra(HIDE_SCREEN, false)
            openAppropriateActivity()
        }
        // Not awaited by the routing block, so the reset can complete before or after navigation
        // starts.
        lifecycleScope.launch(Dispatchers.IO) {
            Utils.resetFavoriteModelState(this@SplashActivity)
        }
    }

    private fun openAppropriateActivity() {
        // Only the first matching branch runs. For example, a logged-in user with the UI hidden
        // goes to HiddenUiActivity, not FavoriteActivity.
        when {
            UserDataHelper.isUiHidden() -> {
                VPLog.getInstance().logDefault(TAG, "Starting HiddenUiActivity")
                startActivity(Intent(this, HiddenUiActivity::class.java))
            }

            JitCallManager.isOnCall() -> {
                VPLog.getInstance().logDefault(TAG, "VpCall: Should open CallingActivity")
                // No activity is started here; opening the call screen is left to JitCallManager.
                JitCallManager.openOngoingCallUi()
            }

            UserDataHelper.isLoggedIn() -> {
                VPLog.getInstance().logDefault(TAG, "Starting FavoriteActivity")
                val intent = Intent(this, FavoriteActivity::class.java)
                if (isFromBoot) {
                    intent.putExtra("action_open_ft", true)
                }
                startActivity(intent)
            }

            else -> {
                VPLog.getInstance().logDefault(TAG, "Starting OnBoardingActivity")
                startActivity(Intent(this, OnBoardingActivity::class.java))
            }
        }

        // Runs after every branch, so the splash is always removed once a destination is chosen.
        finish()
    }
}
