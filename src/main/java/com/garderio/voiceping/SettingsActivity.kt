/*
 * Hosts the settings screens as fragments placed in android.R.id.content. onCreate reads an
 * optional action extra that can open the change-password or profile screen directly as the first
 * screen; otherwise it adds the settings fragment once. The go methods swap in other screens,
 * pushing them onto the back stack unless they are opened as the first screen. A result for
 * request 88 is forwarded to the profile fragment found by its tag. A pending theme change
 * restarts the app at FavoriteActivity when this activity stops.
 */
package com.garderio.voiceping

import com.garderio.voiceping.helper.UserDataHelper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsActivity : com.garderio.voiceping.Hilt_SettingsActivity(), com.garderio.voiceping.event.OnFavoriteUpdate {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        var actionBarColor: kotlin.String
        super.onCreate(savedInstanceState)
        // White title text in dark mode, black otherwise. An action bar must exist at this point,
        // or the !! throws.
        if (com.garderio.voiceping.helper.UserDataHelper.isUsingDarkMode()) {
            actionBarColor = (("<font color=\"#FFFFFF\">" + getString(com.garderio.voiceping.R.string.app_name_from_gradle)) + "</font>")
            getSupportActionBar()!!.setTitle(android.text.Html.fromHtml(actionBarColor))
        } else {
            actionBarColor = (("<font color=\"#000000\">" + getString(com.garderio.voiceping.R.string.app_name_from_gradle)) + "</font>")
            getSupportActionBar()!!.setTitle(android.text.Html.fromHtml(actionBarColor))
        }
        var action: kotlin.String? = getIntent().getStringExtra(com.garderio.voiceping.SettingsActivity.ACTION)
        if ((action != null)) {
            if (action!!.equals(com.garderio.voiceping.SettingsActivity.ACTION_CHANGE_PASSWORD)) {
                goToChangePassword(true)
            } else if (action!!.equals(com.garderio.voiceping.SettingsActivity.ACTION_CHANGE_AVATAR)) {
                goToProfile(true)
            } else if (getSupportFragmentManager().findFragmentByTag("settings") == null) {
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, com.garderio.voiceping.fragment.SettingsFragment.newInstance(), "settings").commit()
            }
        } else if (getSupportFragmentManager().findFragmentByTag("settings") == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, com.garderio.voiceping.fragment.SettingsFragment.newInstance(), "settings").commit()
        }
    }

    override fun onActivityResult(requestCode: kotlin.Int, resultCode: kotlin.Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 88 with RESULT_OK is passed on, and only to a fragment added under the
        // UserProfileFragment tag, which goToProfile uses.
        if ((requestCode == 88) && (resultCode == android.app.Activity.RESULT_OK)) {
            var fragment: androidx.fragment.app.Fragment? = getSupportFragmentManager().findFragmentByTag("UserProfileFragment")
            if ((fragment != null)) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Returns false for the back, home and app-switch keys, and true for any other key code.
     */
    public fun isValidKeycode(keyCode: kotlin.Int): kotlin.Boolean {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            return false
        }
        if (keyCode == android.view.KeyEvent.KEYCODE_HOME) {
            return false
        }
        if (keyCode == android.view.KeyEvent.KEYCODE_APP_SWITCH) {
            return false
        }
        return true
    }

    override fun onStop() {
        super.onStop()
        // When a theme change is pending, this activity is finished and FavoriteActivity starts in
        // a fresh task, with the old task cleared and no animation. The flag is then reset so the
        // next stop does not trigger another restart.
        if (UserDataHelper.shouldChangeTheme()) {
            finish()
            var intent: android.content.Intent = android.content.Intent(this, com.garderio.voiceping.FavoriteActivity::class.java)
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY)
            startActivity(intent)
            UserDataHelper.setShouldChangeTheme(false)
        }
    }

    public fun goToSettingAccount() {
        var transaction: androidx.fragment.app.FragmentTransaction = getSupportFragmentManager().beginTransaction()
        transaction.replace(android.R.id.content, com.garderio.voiceping.fragment.SettingAccountFragment.newInstance())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * With isToFirstFragment true, the transaction is not added to the back stack, so back does
     * not return to an earlier fragment.
     */
    @JvmOverloads public fun goToChangePassword(isToFirstFragment: kotlin.Boolean = false) {
        var transaction: androidx.fragment.app.FragmentTransaction = getSupportFragmentManager().beginTransaction()
        transaction.replace(android.R.id.content, com.garderio.voiceping.fragment.ChangePasswordFragment.newInstance())
        if (isToFirstFragment == false) transaction.addToBackStack(null)
        transaction.commit()
    }

    @JvmOverloads public fun goToProfile(isToFirstFragment: kotlin.Boolean = false) {
        // Opens the current user's profile in profile-screen mode. newInstance must already have
        // set arguments, because args is dereferenced with !!. The tag lets onActivityResult find
        // this fragment later.
        val userId = UserDataHelper.getUserId()
        val fragment = com.garderio.voiceping.fragment.UserProfileFragment.newInstance(userId)
        val args = fragment.getArguments()
        args!!.putBoolean(com.garderio.voiceping.fragment.UserProfileFragment.ARG_IS_PROFILE_SCREEN, true)
        fragment.setArguments(args)
        val transaction = getSupportFragmentManager().beginTransaction()
        transaction.replace(android.R.id.content, fragment, "UserProfileFragment")
        if (isToFirstFragment == false) transaction.addToBackStack(null)
        transaction.commit()
    }

    public fun gotoMapHardware() {
        var transaction: androidx.fragment.app.FragmentTransaction = getSupportFragmentManager().beginTransaction()
        // Tagged MapHardwareFragment and pushed onto the back stack, so back returns to the
        // previous screen.
        transaction.replace(android.R.id.content, com.garderio.voiceping.fragment.MapHardwareFragment(), "MapHardwareFragment")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun hasBack(): kotlin.Boolean {
        return true
    }

    override fun isConnectService(): kotlin.Boolean {
        return true
    }

    /**
     * Required by OnFavoriteUpdate; this activity ignores the callback.
     */
    public override fun onFavorite(isFavorite: kotlin.Boolean) {
    }

    companion object {
        /**
         * Key of the intent extra read in onCreate; the two values below select which screen is
         * shown first.
         */
        public const val ACTION: kotlin.String = "action"
        public const val ACTION_CHANGE_PASSWORD: kotlin.String = "changePassword"
        public const val ACTION_CHANGE_AVATAR: kotlin.String = "changeAvatar"
        private val TAG: kotlin.String = SettingsActivity::class.java.simpleName
    }
}
