package com.garderio.voiceping

import android.content.Intent
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.garderio.voiceping.event.LocationTrackingShouldStartEvent
import com.garderio.voiceping.extensions.isServiceRunning
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.locationtracking.LocationTrackingManager
import com.garderio.voiceping.locationtracking.LocationUtil
import com.garderio.voiceping.model.CompanyType
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.services.VoicePingServices
import com.garderio.voiceping.views.ContextualControlView
import com.garderio.voiceping.views.FavoriteCalculator
import com.garderio.voiceping.views.FavoriteView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Favorites screen; it also acts as the loader callback, the gesture listener and the contextual
 * control listener for its own views.
 */
@AndroidEntryPoint
class FavoriteActivity : BaseActivity(), LoaderManager.LoaderCallbacks<List<FavoriteModel>>,
    FavoriteView.OnGestureListener, ContextualControlView.OnControlActionListener {

    @Inject
    lateinit var logger: Logger

    lateinit var mTvDisplayName: TextView
    private lateinit var loader: Loader<List<FavoriteModel>>

    private val resumeCheckRunnable = Runnable {
    }

    private lateinit var voicepingServiceIntent: Intent
    @JvmField
    var favoriteModelList: MutableList<FavoriteModel> = ArrayList()

    private fun updateFilteredTextAndForceLoad(){
        // Can be called before the loader is assigned; reading an unset lateinit would throw, so
        // the reload is skipped until then.
        if(!::loader.isInitialized)
            return

        logger.log(TAG, "ForceLoad, because updateFilteredTextAndForceLoad")
        loader.forceLoad()
    }

    private fun goToSosChannel(): Boolean{
        val sosTargetId = UserDataHelper.getDefaultSosChannelId();
        val sosTargetType = UserDataHelper.getDefaultSosChannelType();

        // Without a default SOS channel, fall back to the current PTT target.
        val id = if (sosTargetId != -1 && sosTargetType != -1) {
            CurrentChannelManager.composeId(sosTargetType, sosTargetId)
        } else {
            // Used only when no default SOS channel is stored, and then a PTT target id must
            // exist, since `!!` throws on null.
            UserDataHelper.getPTTTargetComposedID()!!
        }

        // Returns true only when the composed id matches a stored favorite; otherwise nothing
        // opens.
        val favoriteModel = mDBFavoriteAdapter.findFavoriteById(id);
        if(favoriteModel != null) {
            goToMessageScreen(favoriteModel);
            return true;
        }

        return false;
    }


    /**
     * Runs on a background thread after `ms` milliseconds. It opens the first favorite of the
     * current pager page, but only if its name still matches the filter text.
     */
    private fun enterFocusScreenIfAllowedDeferred(ms: Long) {
        Utils.runOnDefaultBackgroundThread({
          // With an empty list there is nothing to open.
          if (favoriteModelList.size < 1)
            return@runOnDefaultBackgroundThread
            LogUtils.LOGV(TAG, "Favorite length:" + favoriteModelList.size + " textToSearch:" + UserDataHelper.getFilteredFavoriteText())
          // Page 0 is not a favorites page, so it is skipped. For example, with 6 favorites per
          // page, pager item 2 gives index 6, the first favorite of the second favorites page.
          val index = (mPager.currentItem - 1) * FavoriteCalculator.totalFavoritePerPage
          val favoriteModel = if ((index < 0) || (index >= favoriteModelList.size)) {
            logger.log(TAG, "index is out of bound: $index")
            // An out-of-range index, including the negative one from page 0, falls back to the
            // first favorite. That favorite exists because of the size check above.
            favoriteModelList[0]
          } else {
              favoriteModelList[index]
          }

          // The match is a case-insensitive prefix match with "*" removed. An empty filter matches
          // every name, so the favorite is opened.
          val filteredText: Boolean =
          if (favoriteModel.channel != null) {
              favoriteModel.channel.name.lowercase(Locale.getDefault()).startsWith(UserDataHelper.getFilteredFavoriteText().lowercase(Locale.getDefault()).replace("*", ""))
          }
          else{
              // A favorite with neither a channel nor a user ends the check without opening
              // anything.
              val user = favoriteModel.user?:return@runOnDefaultBackgroundThread
              user.displayName
              .lowercase(Locale.getDefault()).startsWith(
                  UserDataHelper.getFilteredFavoriteText().lowercase(Locale.getDefault()).replace("*", ""))
          }
          if(filteredText){

              // View changes must run on the main thread. The stored filter is cleared along with
              // the field before the reload, so the new load is unfiltered.
              this.runOnUiThread{
                  goToPrivateMessageScreen(favoriteModel)
                  mEtFilter.text.clear()
                  UserDataHelper.setFilteredFavoriteText("")

                  loader.forceLoad()
              }
              logger.log(TAG, "ForceLoad, because afterTextChanged: need to clear previous search entry")
          }
      }, ms)
    }

    private val favoriteIdleRunnable = Runnable {
    }

    override fun onStart() {
        super.onStart()

        // The start event is posted only while tracking is off, so repeated onStart calls do not
        // request a second start.
        if (LocationUtil.isEnabled()) {
            LocationTrackingManager.checkLocationSettings()

            if (!LocationTrackingManager.isTrackingStarted) {
                EventBus.getDefault().post(LocationTrackingShouldStartEvent())
            }
        }
    }

    override fun onResume() {
        val onResumeStartTime = System.currentTimeMillis()
        Log.d(TAG, "onResume")
        super.onResume()

        // Runs off the main thread and is tied to the lifecycle scope.
        lifecycleScope.launch(Dispatchers.IO){
            favoriteIdleRunnable.run()
            resumeCheckRunnable.run()
        }


        showAppropriateSeecodeBleView()

        // Measures only up to this point; the optimisation check and service start below are not
        // included.
        logger.log(TAG, "onResume delay speed:" + (System.currentTimeMillis() - onResumeStartTime))

        checkIfAppIsOptimized()

        // The service is started only if it is not already running. A failed start is logged and
        // onResume still finishes.
        if (!applicationContext.isServiceRunning(VoicePingServices::class.java)) {
            try {
                ContextCompat.startForegroundService(this, voicepingServiceIntent)
            } catch (e: Exception) {
                logger.log(TAG, "Error running service. Should not happened, because executed onResume. e:" + e.message)
            }
        }
    }

    private fun setFavoriteToIdle(favorite: FavoriteModel) {
        favorite.currentFavoriteState = 0
        updateFavoriteState(favorite)
        logger.log(TAG, "Setting up favorite to idle. Id:" + favorite.id)
    }

    private fun adjustView() {
        if (UserDataHelper.isUsingDarkMode()) {
            mTvDisplayName.setTextColor(ContextCompat.getColor(this, R.color.white))
            searchBarContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
            cbInputMode.setBackgroundResource(R.drawable.selector_text_input_white)
            mEtFilter.setTextColor(ContextCompat.getColor(this, R.color.textWhitePrimary))
        } else {
            mTvDisplayName.setTextColor(ContextCompat.getColor(this, R.color.black))
            searchBarContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            cbInputMode.setBackgroundResource(R.drawable.selector_text_input)
            mEtFilter.setTextColor(ContextCompat.getColor(this, R.color.textDarkPrimary))
        }

        mTvDisplayName.setText(R.string.recent)
        mTvDisplayName.visibility = View.VISIBLE

        if (UserDataHelper.isUsingDarkMode()) {
            mToolbar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.actionbar_black))
        } else {
            mToolbar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.actionbar))
        }

        setSupportActionBar(mToolbar)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replaces the stored intent so that later getIntent calls see this one.
        setIntent(intent)
        val action = intent.getStringExtra("action")
        // The constant is compared first, so a missing "action" extra is simply no match.
        if ("com.garderio.voiceping.FavoriteActivity.INTENT_EXTRA_AFTER_CHANGE_PTT" == action) {
            lifecycleScope.launch {
                adjustPagerPage(0)
            }.start()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        Log.d(TAG, "onWindowFocusChanged, hasFocus: $hasFocus")
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        super.onDestroy()

        if (LocationUtil.isEnabled()) {
            // Clears the listener so the location manager no longer refers to this activity.
            LocationTrackingManager.setLocationSettingsListener(null)
        }

        locationErrorChecker.resetErrorUiHiddenTime()

        mEtFilter.removeTextChangedListener(pttTextWatcher)

        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        // Back first clears a focused, non-empty filter, then returns to page 0, and only then
        // leaves the screen.
        if (mEtFilter.isFocused && mEtFilter.text.isNotEmpty()){
            mEtFilter.text.clear()
            return
        }
        else if (mPager.currentItem != 0) {
            mPager.currentItem = 0
            return
        }
        super.onBackPressed()
    }

    /**
     * Each item is looked up with a null check, so a menu that lacks an item does not crash. These
     * checks only ever hide items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_favorite, menu)

        if (resources.getBoolean(R.bool.show_setting_option)) {
            val action_logout: MenuItem? = menu.findItem(R.id.action_logout)
            if(action_logout != null){
                val show = resources.getBoolean(R.bool.show_logout_under_favorite_menu)
                action_logout.isVisible = show
            }
        } else {
            val action_settings: MenuItem? = menu.findItem(R.id.action_settings)
            if (action_settings != null) {
                action_settings.isVisible = false
            }
        }

        if (!resources.getBoolean(R.bool.show_vp_help_url)) {
            val action_about: MenuItem? = menu.findItem(R.id.action_about)
            if (action_about != null) {
                action_about.isVisible = false
            }

            val action_give_us_feedback: MenuItem? = menu.findItem(R.id.action_give_us_feedback)
            if (action_give_us_feedback != null) {
                action_give_us_feedback.isVisible = false
            }

            val action_get_help: MenuItem? = menu.findItem(R.id.action_get_help)
            if (action_get_help != null) {
                action_get_help.isVisible = false
            }
        }

        //Multiple account switcher : public build only
        if (!Utils.isPublicChannel()) {
            val action_switch_account: MenuItem? = menu.findItem(R.id.action_switch_account)
            if (action_switch_account != null) {
                action_switch_account.isVisible = false
            }
        }

        val user = UserDataHelper.getUser()
        if (user != null && user.username != null && user.company != null) {
            val company = user.company
            val companyType = CompanyType.getType(company)

            // Switch account is hidden here for non-public companies, in addition to the build
            // check above.
            if (companyType != CompanyType.PUBLIC) {
                val action_switch_account: MenuItem? = menu.findItem(R.id.action_switch_account)
                if (action_switch_account != null) {
                    action_switch_account.isVisible = false
                }
            }

            if (companyType == CompanyType.ENTERPRISE) {
                val action_invite_friends: MenuItem? = menu.findItem(R.id.action_invite_friends)
                if (action_invite_friends != null) {
                    action_invite_friends.isVisible = false
                }
            }
            else if(companyType == CompanyType.ENTERPRISE_TRIAL ||
                     companyType == CompanyType.PERSONAL){

                val phoneNumberString = user.username
                // Splits the username on "@". A username with no "@" yields the whole string, and
                // an empty one yields no tokens, so invite stays visible.
                val token = phoneNumberString.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                // Invite friends stays visible only when the text before the first "@" is exactly
                // "11".
                if (token.isNotEmpty() && token[0] != "11") {
                    val action_invite_friends: MenuItem? = menu.findItem(R.id.action_invite_friends)
                    if (action_invite_friends != null) {
                        action_invite_friends.isVisible = false
                    }
                }
            }
        }

        if (!resources.getBoolean(R.bool.enable_to_hide_ui)) {
            val action_hide_ui: MenuItem? = menu.findItem(R.id.action_hide_ui)
            if (action_hide_ui != null) {
                action_hide_ui.isVisible = false
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    companion object {
        private val TAG = FavoriteActivity::class.java.simpleName
    }

}
