/*
 * Shows an invite screen whose layout and share action depend on the company type worked out from
 * the signed-in user's company, and closes the screen when there is no company or the type is not
 * handled. onCreate copies the company, its cleaned channel name and any stored license code into
 * fields, then initToolbar and initView build the views from them. Network work runs on bgScope on
 * the IO dispatcher and posts view updates back through child coroutines on the Main dispatcher.
 * getLicenseCode can fill licenseCode after the screen is shown and then rewrites the PIN and
 * share text. onDestroy cancels the scope, which also cancels those child coroutines.
 */
package com.garderio.voiceping

import android.os.Bundle
import android.view.View

import com.garderio.voiceping.databinding.ActivityInviteFriendsBinding
import com.garderio.voiceping.helper.LinkHelper
import com.garderio.voiceping.helper.ShareChannelHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.CompanyType
import com.garderio.voiceping.network.ApiManager
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.network.response.VPJobManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class InviteFriendsActivity : BaseActivity() {

    private val TAG = "InviteFriendsActivity"

    /**
     * The Job parent lets onDestroy cancel every coroutine launched here with one call.
     */
    private val bgScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    private lateinit var binding: ActivityInviteFriendsBinding

    /**
     * companyName keeps the raw value for the email request, while cleanCompanyName is used for
     * display, analytics and sharing.
     */
    private var companyName: String = ""
    private var cleanCompanyName: String = ""
    /**
     * An empty string means no license code is known yet, and every check on it uses isBlank or
     * isNotBlank.
     */
    private var licenseCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the layout is inflated so the inflated views use it.
        setTheme(
            if (UserDataHelper.isUsingDarkMode()) R.style.ThemeBlack
            else R.style.ThemeOriginal
        )
        binding = ActivityInviteFriendsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If there is no user or the user has no company, the activity finishes and no views are
        // set up; a null stored license code becomes an empty string.
        UserDataHelper.getUser()?.company?.let {
            companyName = it
            cleanCompanyName = Utils.getCleanChannelName(it)
            licenseCode = UserDataHelper.getLicenseCode() ?: ""
            initToolbar()
            initView()
        } ?: run {
            finish()
        }
    }

    private fun initToolbar() {
        // set toolbar
        try {
            // setSupportActionBar throws IllegalStateException when the window already has its own
            // action bar, so the error is printed and setup goes on with whatever supportActionBar
            // returns.
            setSupportActionBar(binding.toolbar.toolbar)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.toolbarTitle.text = "Invite Friends"
    }

    private fun initView() {
        // The type comes from the cleaned name, and any type without its own branch closes the
        // screen.
        when (CompanyType.getType(cleanCompanyName)) {
            CompanyType.PUBLIC -> {
                VpAnalytics.logEventAndChannelId("open_invite_public_screen", cleanCompanyName)
                binding.layoutShareInfo.visibility = View.VISIBLE // display company info
                binding.layoutTrialAccount.visibility = View.GONE
                binding.layoutMoreAccounts.visibility = View.GONE

                binding.textCompanyName.text = "Channel ID: $cleanCompanyName"
                binding.textJoinPin.visibility = View.GONE // hide pin

                binding.textContent.text = ShareChannelHelper.getPublicChannelText(cleanCompanyName,
                    "invite")
                binding.buttonSend.setOnClickListener {
                    VpAnalytics.logEventAndChannelId("click_send_invite_channel", cleanCompanyName)
                    ShareChannelHelper.sharePublicChannel(this, cleanCompanyName, "invite")
                }
            }
            CompanyType.DEVICE_LICENSED -> {
                binding.layoutShareInfo.visibility = View.VISIBLE // display company info
                binding.layoutTrialAccount.visibility = View.GONE
                binding.layoutMoreAccounts.visibility = View.VISIBLE

                binding.textClickHere.visibility = View.GONE
                binding.textContactSales.visibility = View.VISIBLE
                binding.textCompanyName.text = "Company name: $cleanCompanyName"
                binding.textJoinPin.text = "Join PIN: $licenseCode"
                // INVISIBLE rather than GONE keeps the PIN's space in the layout, so the views
                // don't shift if getLicenseCode fills it in later.
                binding.textJoinPin.visibility = if(licenseCode.isBlank()) View.INVISIBLE else View.VISIBLE

                binding.textContent.text = ShareChannelHelper.getDeviceLicensedCompanyText(cleanCompanyName, licenseCode)
                binding.buttonSend.setOnClickListener {
                    VpAnalytics.logEventAndChannelId("click_send_license_code", cleanCompanyName)
                    ShareChannelHelper.shareDeviceLicensedCompany(this, cleanCompanyName, licenseCode)
                }

                // The fetch runs only when no code is known, and its result updates the same views
                // that were set above.
                if (licenseCode.isBlank()) { // get license code, if exists
                    getLicenseCode()
                }
            }
            CompanyType.ENTERPRISE_TRIAL, CompanyType.PERSONAL -> {
                VpAnalytics.logEventAndChannelId("open_invite_trial_screen", cleanCompanyName)
                binding.layoutShareInfo.visibility = View.GONE
                binding.layoutTrialAccount.visibility = View.VISIBLE
                binding.layoutMoreAccounts.visibility = View.VISIBLE

                binding.textClickHere.visibility = View.VISIBLE
                binding.textContactSales.visibility = View.GONE // hide contact sales info

                // Starts with the button shown and the progress hidden, the state that
                // sendOtherAccountsToEmail returns to when it finishes.
                showLoadingView(false)

                binding.buttonGetOtherAccounts.setOnClickListener {
                    VpAnalytics.logEventAndChannelId("click_get_other_accounts", cleanCompanyName)
                    // Sends the raw company name, not the cleaned one.
                    sendOtherAccountsToEmail(companyName)
                }
                binding.textClickHere.setOnClickListener {
                    VpAnalytics.logEvent("click_here_to_learn_how")
                    LinkHelper.openBrowser(this, "https://www.app.example/pricing", "")
                }
            }
            else -> {
                finish()
            }
        }
    }

    private fun showLoadingView(isLoading: Boolean) {
        binding.progressGetOtherAccounts.visibility = if(isLoading) View.VISIBLE else View.GONE
        binding.buttonGetOtherAccounts.visibility = if(isLoading) View.GONE else View.VISIBLE
    }

    private fun sendOtherAccountsToEmail(companyName: String) {
        // The button is swapped for progress on the main thread before the request starts, so a
        // second tap can't be made while it runs.
        showLoadingView(true)
        bgScope.launch {
            log("sendOtherAccountsToEmail: $companyName")

            val inviteService = ApiManager.getInstance().inviteApiClient
            // A null or blank email is treated as failure in the toast below.
            val targetEmail = VPJobManager.sendOtherAccountsToEmail(inviteService, companyName)

            log("sendOtherAccountsToEmail, target email: $targetEmail")
            // This coroutine is a child of bgScope's job, so if the scope is cancelled in
            // onDestroy the toast and the reset are skipped.
            launch(Dispatchers.Main) {
                Utils.showToast(this@InviteFriendsActivity,
                    if (!targetEmail.isNullOrBlank())
                        "Email successfully sent to $targetEmail"
                    else
                        "Request failed, please try again or contact sales@company.example"
                )
                showLoadingView(false)
            }
        }
    }

    private fun getLicenseCode() {
        // Without a stored token no request is made; the request itself uses the token from
        // JobManager.getToken.
        UserDataHelper.getToken() ?: return

        bgScope.launch {
            val otpService = ApiManager.getInstance().defaultApiClient
            val token = JobManager.getToken()
            // licenseCode is written here on an IO thread and read on Main in the block below.
            licenseCode = VPJobManager.getLicenseCode(otpService, token) ?: ""
            // A blank result leaves the PIN hidden and saves nothing.
            if (licenseCode.isBlank()) return@launch

            UserDataHelper.setLicenseCode(licenseCode)
            launch(Dispatchers.Main) {
                if (licenseCode.isNotBlank()) {
                    binding.textJoinPin.text = "Join PIN: $licenseCode"
                    binding.textJoinPin.visibility = View.VISIBLE // display pin
                    binding.textContent.text = ShareChannelHelper.getDeviceLicensedCompanyText(cleanCompanyName, licenseCode)
                }
            }
        }
    }

    private fun log(message: String?) {
        VPLog.getInstance().logDefault(TAG, message)
    }

    override fun onDestroy() {
        // Cancels pending requests so their Main blocks don't touch the views of a destroyed
        // activity.
        bgScope.cancel()
        super.onDestroy()
    }

    override fun hasBack(): Boolean {
        return true
    }
}
