/*
 * Runs the login screen. It sends an already logged-in user straight to FavoriteActivity;
 * otherwise it fills the username and password from saved credentials, intent extras or MDM app
 * restrictions, and each of those sources can start a login without a tap. attemptLogin validates
 * the form and completes the username with the postfix and company domains. It copies the hidden
 * developer fields into the shared VoiceOverApplication.sLoginCredentialHelper, stores the ping
 * interval and then calls viewModel.signIn on the IO dispatcher. The view model's LiveData drives
 * the toasts and the loading indicator, and onResume reloads the fields, resets the press counter
 * and retries the MDM login each time the screen returns.
 */
package com.garderio.voiceping

import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.garderio.voiceping.databinding.ActivityLoginBinding
import com.garderio.voiceping.helper.BluetoothHelper
import com.garderio.voiceping.helper.LinkHelper
import com.garderio.voiceping.helper.NetworkUtils
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VPHelper
import com.garderio.voiceping.validation.UrlValidation
import com.garderio.voiceping.viewmodel.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ua.org.zasadnyy.zvalidations.Field
import ua.org.zasadnyy.zvalidations.Form
import ua.org.zasadnyy.zvalidations.validations.NotEmpty
import java.util.Locale

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    /**
     * Starts with NotEmpty validators on the username and password; URL validators for the three
     * hidden address fields are appended only on the tenth empty press in attemptLogin.
     */
    private var mForm: Form? = null

    /**
     * Null until onResume or onRequestPermissionsResult fills it, so a login started from onCreate
     * through the intent extras passes null to signIn.
     */
    private var imei: String? = null
    lateinit var binding: ActivityLoginBinding
    /**
     * Counts taps on login made while both fields are empty; a tap with text does not reset it,
     * only onResume does.
     */
    private var mLoginPressCounter = 0
    private val TAG = "LoginActivity"

    private val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The back-arrow tint and action bar background are applied only above KitKat; older
        // devices keep the theme defaults.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            val upArrow = resources.getDrawable(R.drawable.abc_ic_ab_back_material)
            supportActionBar!!.setBackgroundDrawable(resources.getDrawable(R.drawable.actionbar))
            upArrow.setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)
            supportActionBar!!.setHomeAsUpIndicator(upArrow)
        }

        /* Check if already logged in */
        if (UserDataHelper.isLoggedIn()) {
            // finish() and return keep the rest of setup from running, since this screen is being
            // left.
            startActivity(Intent(this, FavoriteActivity::class.java))
            finish()
            return
        }

        // Pressing Done on the keyboard logs in the same way as the button; returning true tells
        // the editor the action was handled.
        binding.etPassword.setOnEditorActionListener(OnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                attemptLogin()
                return@OnEditorActionListener true
            }
            false
        })

        // Saved credentials are restored only when the stored username has a non-public domain, as
        // decided by isPrivateChannel.
        if (isPrivateChannel(VoiceOverApplication.sLoginCredentialHelper!!.username)) {
            binding.etPassword.setText(VoiceOverApplication.sLoginCredentialHelper!!.password)
            binding.etUserName.setText(VoiceOverApplication.sLoginCredentialHelper!!.username)
        }

        val context = this

        mForm = Form(context)
        mForm!!.addField(Field.using(binding.etUserName).validate(NotEmpty.build(context)))
        mForm!!.addField(Field.using(binding.etPassword).validate(NotEmpty.build(context)))

        // On VpTeams devices the activate-account link replaces the request-account link.
        val isVpTeams = VPHelper.isVpTeamsDevice()
        binding.textRequestAccount.visibility = if (isVpTeams) View.GONE else View.VISIBLE
        binding.textActivateAccount.visibility = if (isVpTeams) View.VISIBLE else View.GONE


        /*
         * Developer options, this should be hidden from enduser
         */
        binding.tvDashboardRouterAddress.visibility = View.GONE
        // These developer fields start hidden and are shown only by the tenth empty login press,
        // yet attemptLogin always reads them, so they still carry the stored values loaded in
        // onResume.
        binding.etDashboardUrl.visibility = View.GONE
        binding.customRouter.visibility = View.GONE
        binding.actvFailoverRouter.visibility = View.GONE
        binding.fmSettingRlPingToleranceInterval.visibility = View.GONE
        binding.actvS3Custom.visibility = View.GONE


        val intent = intent
        val COMPANY_DOMAIN_LIST = UserDataHelper.getCompanyDomainList()
        // The stored list is joined by a fixed separator; splitting on it yields one domain per
        // entry.
        val companyDomainArray = COMPANY_DOMAIN_LIST!!.split("QAZWSXCEDCRFVTGBYHNUJMIKOPL")


        val acptvList: MutableList<String> =
            ArrayList() // company domains that are not public channels

        // Only private domains go to the spinner; if none remain, the spinner gets no adapter and
        // etCompany keeps whatever text it had.
        for (s in companyDomainArray) {
            if (isPrivateChannel(s)) {
                acptvList.add(s)
            }
        }

        if (acptvList.size > 0) {
            val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, acptvList as List<Any?>)
            binding.spinnerCompany.adapter = adapter
            binding.etCompany.setText(acptvList[0])
        }

        binding.spinnerCompany.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes acptvList directly, since the adapter was built from that
                // same list in the same order.
                if (position != -1) {
                    if (acptvList.size > 0) {
                        binding.etCompany.setText(acptvList[position])
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The options are kept as strings because attemptLogin parses the selected one with toInt
        // and onResume matches it against the stored interval as text.
        val pingToleranceIntervalList: MutableList<String> = ArrayList()
        pingToleranceIntervalList.add("120")
        pingToleranceIntervalList.add("40")
        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, pingToleranceIntervalList as List<Any?>)
        binding.settingSpnPingToleranceInterval.adapter = adapter
        // The same boolean resource decides whether each developer field can be edited once it has
        // been revealed.
        binding.customRouter.isEnabled =
            resources.getBoolean(R.bool.enable_manual_router_login)
        binding.actvFailoverRouter.isEnabled =
            resources.getBoolean(R.bool.enable_manual_router_login)
        binding.settingSpnPingToleranceInterval.isEnabled =
            resources.getBoolean(R.bool.enable_manual_router_login)
        binding.etDashboardUrl.isEnabled =
            resources.getBoolean(R.bool.enable_manual_router_login)
        binding.actvS3Custom.isEnabled =
            resources.getBoolean(R.bool.enable_manual_router_login)
        binding.customRouter.setText(VoiceOverApplication.sLoginCredentialHelper!!.router)
        binding.actvFailoverRouter.setText(VoiceOverApplication.sLoginCredentialHelper!!.failoverRouter)
        binding.emailSignInButton.setOnClickListener { attemptLogin() }
        binding.textRequestAccount.setOnClickListener { requestAccountClick() }
        binding.textActivateAccount.setOnClickListener { activateAccountClick() }

        // The username and password extras let the caller prefill the form; focus moves to the
        // password so the user can finish typing.
        if (intent.getStringExtra(EXTRAS_USERNAME) != null) {
            binding.etUserName.setText(intent.getStringExtra(EXTRAS_USERNAME))
            Utils.showKeyboard(binding.etPassword, applicationContext)
        }
        if (intent.getStringExtra(EXTRAS_PASSWORD) != null) {
            binding.etPassword.setText(intent.getStringExtra(EXTRAS_PASSWORD))
        }
        // An automatic login happens only when both extras are present and non-blank.
        if (intent.getStringExtra(EXTRAS_USERNAME) != null && !intent.getStringExtra(EXTRAS_USERNAME)!!.isBlank()
            && intent.getStringExtra(EXTRAS_PASSWORD) != null && !intent.getStringExtra(EXTRAS_PASSWORD)!!.isBlank()) {
            attemptLogin()
        }


        // The view model posts either a literal message or a string resource id; values of any
        // other type are ignored.
        viewModel.toastMutableLiveData.observe(this){
            when(it){
                is String -> Toast.makeText(this,it,Toast.LENGTH_LONG).show()
                is Int -> Toast.makeText(this,it,Toast.LENGTH_LONG).show()
            }

        }
        // While loading, the sign-in button is hidden, so it cannot start a second login.
        viewModel.isLoading.observe(this){
            if (it){
                binding.loadingIndicator.visibility = View.VISIBLE
                binding.emailSignInButton.visibility = View.GONE
            } else{
                binding.loadingIndicator.visibility = View.GONE
                binding.emailSignInButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns true only when the username is non-empty, Utils.getEmailDomain finds a non-empty
     * domain and that domain is not public; null, "" or a missing domain all give false.
     */
    private fun isPrivateChannel(username: String?): Boolean {
        var isPrivateChannel = false
        if (username != null && username.isNotEmpty()) {
            val emailDomain = Utils.getEmailDomain(username)
            if (emailDomain != null && emailDomain.isNotEmpty()) {
                if (!Utils.isPublicChannel(emailDomain)) {
                    isPrivateChannel = true
                }
            }
        }
        return isPrivateChannel
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_login, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the forgot-password item is handled here; the call still falls through to super, so
        // the item is not reported as consumed.
        if (item.itemId == R.id.action_forgot_password) {
            LinkHelper.openBrowser(this, Constants.getUrlForgotPassword(), "Forgot Password")
        }
        return super.onOptionsItemSelected(item)
    }


    fun attemptLogin() {
        val context: Context = this
        Utils.hideKeyboard(context, binding.etPassword)
        Utils.hideKeyboard(context, binding.etUserName)
        // Both fields empty is a special case that never signs in; it either shows the validation
        // errors or advances the hidden-field sequence.
        if (binding.etUserName.text.toString().length == 0 && binding.etPassword.text.toString().length == 0) {
            // The counter is incremented before any comparison. Press 1 and presses 11 and up show
            // the NotEmpty errors, press 7 shows the hint, press 10 reveals the fields, and
            // presses 2–6, 8 and 9 do nothing.
            if (++mLoginPressCounter == 1 || mLoginPressCounter > 10) {
                mForm!!.isValid
            } else if (mLoginPressCounter == 7) {
                Utils.showToast(context, "Press 3 more times to activate hidden fields.")
            } else if (mLoginPressCounter == 10) {
                VPLog.getInstance().logDefault(TAG, "User Press 10x on login.")
                binding.tvDashboardRouterAddress.visibility = View.VISIBLE
                binding.etDashboardUrl.visibility = View.VISIBLE
                binding.customRouter.visibility = View.VISIBLE
                binding.actvFailoverRouter.visibility = View.VISIBLE
                // The revealed fields are refilled from the stored credentials so the user edits
                // the current values.
                binding.etDashboardUrl.setText(VoiceOverApplication.sLoginCredentialHelper!!.dashboard)
                binding.actvFailoverRouter.setText(VoiceOverApplication.sLoginCredentialHelper!!.failoverRouter)
                binding.fmSettingRlPingToleranceInterval.visibility = View.VISIBLE
                binding.actvS3Custom.visibility = View.VISIBLE
                binding.actvS3Custom.setText(VoiceOverApplication.sLoginCredentialHelper!!.customS3)

                /* Add Validation */
                mForm!!.addField(Field.using(binding.etDashboardUrl).validate(UrlValidation.build(context)))
                // Once these are added, every later isValid call also requires valid URLs in the
                // dashboard, router and failover fields.
                mForm!!.addField(Field.using(binding.customRouter).validate(UrlValidation.build(context)))
                mForm!!.addField(Field.using(binding.actvFailoverRouter).validate(UrlValidation.build(context)))
            }
            return
        }

        // Check for a valid user name / Password
        if (!mForm!!.isValid) {
            return
        }

        var username = binding.etUserName.text.toString()
        // Append the postfix domain if the user didn't type it
        val post_key = VoiceOverApplication.getStringResource(R.string.specific_postfix_domain)
        // Only the user's input is lowercased for the suffix check, and post_key is compared as it
        // stands.
        if (!post_key.equals("", ignoreCase = true)) {
            if (!username.lowercase(Locale.getDefault()).endsWith(post_key)) {
                username = username + post_key
            }
        }
        // When the postfix already added an "@", the company domain is skipped.
        if (!username.contains("@")) {
            var selected_company = binding.etCompany.text.toString()
            if (!selected_company.startsWith("@")) {
                selected_company = "@$selected_company"
            }
            username = username + selected_company
        }
        val password = binding.etPassword.text.toString()

        // The local val shadows the application field so the later lines read and write the same
        // non-null instance.
        val `sLoginCredentialHelper` = VoiceOverApplication.sLoginCredentialHelper!!

        // These four values are written back on every login, even when the fields stayed hidden,
        // so they keep what onResume loaded unless the user edited them.
        `sLoginCredentialHelper`.dashboard = binding.etDashboardUrl.text.toString()
        `sLoginCredentialHelper`.router = binding.customRouter.text.toString()
        `sLoginCredentialHelper`.failoverRouter = binding.actvFailoverRouter.text.toString()
        `sLoginCredentialHelper`.customS3 = binding.actvS3Custom.text.toString()

        // The spinner only offers "120" and "40", so toInt parses one of those values.
        UserDataHelper.setServerPingIntervalInSeconds(binding.settingSpnPingToleranceInterval.selectedItem.toString().toInt())
        // Once set, the manual-router flag stays true; it becomes true only when the router field
        // was revealed at login time.
        if (!sLoginCredentialHelper.isUserTypeRouterManually) {
            sLoginCredentialHelper.isUserTypeRouterManually = binding.customRouter.visibility == View.VISIBLE
        }
        VPLog.getInstance().logDefault(TAG, "Dashboard: " + sLoginCredentialHelper.dashboard)
        VPLog.getInstance().logDefault(TAG, "Router: " + sLoginCredentialHelper.router)
        VPLog.getInstance().logDefault(TAG, "Failover Router: " + sLoginCredentialHelper.failoverRouter)
        VPLog.getInstance().logDefault(TAG, "S3: " + sLoginCredentialHelper.customS3)
        VPLog.getInstance().logDefault(TAG, "Ping Tolerance: " + UserDataHelper.getServerPingIntervalInSeconds())


        // With no connection the login stops after the settings above have already been saved.
        if (!NetworkUtils.isInternetConnected()) {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG).show()
            return
        }
        // signIn runs on the IO dispatcher inside lifecycleScope, so the call is cancelled if the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.signIn(username,password,imei,this@LoginActivity)
        }
    }

    fun requestAccountClick() {
        VpAnalytics.logEvent("click_request_account")
        // Opens the pricing page in a browser after logging the analytics event.
        LinkHelper.openBrowser(this, "https://www.app-vendor.example/pricing", "")
    }

    fun activateAccountClick() {
        VpAnalytics.logEvent("click_activate_account")
        // Opens the activation page, which only VpTeams devices offer through the visible link.
        LinkHelper.openBrowser(this, "https://activate.app-vendor.example", "Activate Account")
    }

    override fun onStart() {
        super.onStart()
        // Only permissions not yet granted are requested; the answer arrives in
        // onRequestPermissionsResult with request code 0.
        val filteredPermissions = PermissionHelper.getFilteredPermission(this, PermissionHelper.getAllPermissions())
        if (filteredPermissions.size > 0) {
            ActivityCompat.requestPermissions(this, filteredPermissions, 0)
        }
    }


    override fun onResume() {
        super.onResume()
        // Resetting here means the hidden-field sequence starts over each time the screen returns.
        mLoginPressCounter = 0

        // Reloads the stored values so fields edited before leaving the screen return to what was
        // saved.
        binding.etDashboardUrl.setText(VoiceOverApplication.sLoginCredentialHelper!!.dashboard)
        binding.customRouter.setText(VoiceOverApplication.sLoginCredentialHelper!!.router)
        binding.actvFailoverRouter.setText(VoiceOverApplication.sLoginCredentialHelper!!.failoverRouter)
        binding.actvS3Custom.setText(VoiceOverApplication.sLoginCredentialHelper!!.customS3)

        //Ping tolerance
        val adapter = binding.settingSpnPingToleranceInterval.adapter
        // Compares as strings, so a stored interval of 40 selects the "40" item; a value matching
        // neither item leaves the current selection.
        for (i in 0 until adapter.count) {
            if (adapter.getItem(i).toString() == "" + UserDataHelper.getServerPingIntervalInSeconds()) {
                binding.settingSpnPingToleranceInterval.setSelection(i)
                break
            }
        }

        imei = Utils.getDeviceIdentifiers(VoiceOverApplication.getContext())
        // Runs on every resume, so a login is attempted each time MDM restrictions with both
        // values are present.
        retrieveFromMDMAndLogin()
    }

    private fun retrieveFromMDMAndLogin() {
        // RestrictionsManager exists only from Lollipop, so older devices skip MDM login.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        // A missing service or missing restrictions bundle ends the attempt quietly.
        val manager = getSystemService(RESTRICTIONS_SERVICE) as RestrictionsManager? ?: return
        val restrictions = manager.applicationRestrictions ?: return
        val username = restrictions.getString("username")
        val password = restrictions.getString("password")
        // Null and blank values are logged separately so the MDM log shows which case stopped the
        // login.
        if (username == null || password == null) {
            VPLog.getInstance().logDefault(TAG, "MDM username or password is null")
            return
        }
        if (username.isBlank() || password.isBlank()) {
            VPLog.getInstance().logDefault(TAG, "MDM username or password is blank")
            return
        }
        // The MDM values overwrite anything typed, then go through the same attemptLogin path as a
        // button press.
        binding.etUserName.setText(username)
        binding.etPassword.setText(password)
        attemptLogin()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The identifiers are read again because the answer to the permission request may now
        // allow access to them.
        imei = Utils.getDeviceIdentifiers(VoiceOverApplication.getContext())
        if (PermissionHelper.isBluetoothPermissionGranted(this)) {
            BluetoothHelper.getInstance().checkBluetoothWhenApplicationCreated()
        }
    }

    companion object {
        /**
         * The intent extra keys that onCreate reads for prefilling and automatic login.
         */
        const val EXTRAS_USERNAME = "username"
        const val EXTRAS_PASSWORD = "password"

        /*
		 * Generic helper for getting routers address
		 */
        fun getRoutersAddress(): Array<String> {
            val fields = R.string::class.java.fields
            val routerList = ArrayList<String>()
            for (i in fields.indices) {
                if (fields[i].name.contains("router")) {
                    try {
                        val stringRouter = VoiceOverApplication.getStringResource(fields[i].getInt(null))
                        if (stringRouter.startsWith("ws://") || stringRouter.startsWith("wss://")) {
                            routerList.add(stringRouter)
                        }
                    } catch (e: IllegalAccessException) {
                        // A field that cannot be read is skipped after its stack trace is printed,
                        // and the scan continues.
                        e.printStackTrace()
                    }
                }
            }
            return routerList.toTypedArray()
        }

    }
}
