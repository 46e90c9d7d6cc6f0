/*
 * Shows the onboarding pager and sends the user to join-channel, to login or into a direct
 * sign-in, based on an intent extra, stored credentials and managed app restrictions. onCreate
 * injects the views, fills the pager, may jump straight to another screen and registers with
 * EventBus. onStart asks for any permissions still needed, and onResume refreshes the start
 * button, reads the device identifiers and checks managed restrictions. A sign-in started from the
 * start button goes through JobManager, and its result comes back as a SignInEvent handled on the
 * main thread. Events are delivered only between the EventBus registration in onCreate and the
 * unregistration in onDestroy.
 */
package com.garderio.voiceping

import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import butterknife.InjectView
import butterknife.OnClick
import com.google.gson.Gson
import com.garderio.voiceping.adapter.OnBoardingPagerAdapter
import com.garderio.voiceping.event.EventStatus
import com.garderio.voiceping.event.GetGroupsEvent
import com.garderio.voiceping.event.SignInEvent
import com.garderio.voiceping.event.SignUpEvent
import com.garderio.voiceping.features.ToastShower
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.Group
import com.garderio.voiceping.network.JobManager
import com.viewpagerindicator.CirclePageIndicator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class OnBoardingActivity : Hilt_OnBoardingActivity() {
    /**
     * The injected views are filled by ButterKnife.inject in onCreate, so touching them before
     * that call throws because they are uninitialised lateinit properties.
     */
    @InjectView(R.id.pager)
    lateinit var mPager: ViewPager
    @InjectView(R.id.act_on_boarding_indicator)
    lateinit var mIndicator: CirclePageIndicator
    @InjectView(R.id.act_on_boarding_btn_start)
    lateinit var mBtnStart: Button
    @InjectView(R.id.act_on_boarding_btn_manual_login)
    lateinit var mBtnManual: TextView
    @InjectView(R.id.act_on_boarding_spn)
    lateinit var mSpnGroup: Spinner
    @InjectView(R.id.email_and_group_container)
    lateinit var mEmailGroupContainer: RelativeLayout

    private lateinit var mPagerAdapter: PagerAdapter
    /**
     * Stays null until the first onResume, and is passed to signIn as the device identifier.
     */
    private var imei: String? = null
    private var mFullname: String? = null
    private var mUsername: String? = null
    /**
     * mEmail and mPassword are forwarded as extras to LoginActivity after a successful sign-up,
     * and mEmail and mCompanyName go into its log line.
     */
    private var mEmail: String? = null
    private var mPassword: String? = null
    private var mCompanyName: String? = null

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)
        ButterKnife.inject(this)

        setUpWidgets()
        setUpViewPager()

        // A missing extra defaults to 0, which only logs the screen opening. For example, 1 opens
        // LoginActivity, 2 opens JoinChannelActivity, and 3 or above matches no branch and does
        // nothing.
        when (intent.getIntExtra (KEY_TARGET_SCREEN, 0)) {
            1 -> {
                VpAnalytics.logEvent("switch_to_private_channel")
                startActivity(Intent(this, LoginActivity::class.java))
            }
            2 -> {
                startActivity(Intent(this, JoinChannelActivity::class.java))
            }
            in Int.MIN_VALUE..0 -> {
                VpAnalytics.logEvent("open_onboarding_screen")
            }
        }

        val supportActionBar = supportActionBar
        supportActionBar?.hide()
        EventBus.getDefault().register(this)
        // When the auto-login preference is set, the activity finishes and starts LoginActivity
        // with NEW_TASK and CLEAR_TASK, so the back stack is cleared and onboarding is not
        // returned to.
        if(UserDataHelper.getPrefAutoClickLoginOnOnboarding()){
            finish()
            val intent = Intent(this,LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so permissions left ungranted are asked for again each time the
        // activity becomes visible; nothing is requested when the filtered array is empty.
        val permissions = PermissionHelper.getAllPermissions()
        val filteredPermissions = PermissionHelper.getFilteredPermission(this, permissions)
        if (filteredPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, filteredPermissions, 0)
        }
    }

    override
    fun onResume() {
        super.onResume()
        // Runs again here so that the button label reflects credentials changed while another
        // screen was on top.
        setUpWidgets()
        imei = Utils.getDeviceIdentifiers(VoiceOverApplication.getContext())
        retrieveFromMDMAndLogin()
    }

    private fun setUpViewPager() {
        mPagerAdapter = OnBoardingPagerAdapter(supportFragmentManager)
        mPager.adapter = mPagerAdapter
        mIndicator.setViewPager(mPager)
        mPager.isFocusable = false
    }

    /**
     * The label follows the same test as onStartClicked. An empty stored username shows
     * join_channel, while a saved username with shouldResetButton false shows restore.
     */
    private fun setUpWidgets() {
        mSpnGroup.visibility = View.GONE
        mBtnManual.visibility = View.VISIBLE


        //update btn start text
        if (VoiceOverApplication.sLoginCredentialHelper.username.isEmpty() || UserDataHelper.shouldResetButton()) {
            mBtnStart.text = getString(R.string.join_channel)
        } else {
            mBtnStart.text = getString(R.string.restore)
        }
    }

    @OnClick(R.id.act_on_boarding_btn_start)
    fun onStartClicked(){
        // Sign-in is asynchronous. Navigation happens only once the SignInEvent handler below
        // receives the result.
        if(VoiceOverApplication.sLoginCredentialHelper.username.isNotEmpty() && !UserDataHelper.shouldResetButton()){
            JobManager.getInstance().signIn(VoiceOverApplication.sLoginCredentialHelper.username,
                    VoiceOverApplication.sLoginCredentialHelper.password, imei)
        }else{
            VpAnalytics.logEvent("click_join_channel")
            startActivity(Intent(this, JoinChannelActivity::class.java))
        }

    }

    @OnClick(R.id.act_on_boarding_btn_manual_login)
    fun onClick() {
        loginWithManualEmail()
    }

    private fun loginWithManualEmail() {
        VpAnalytics.logEvent("click_login")
        startActivity(Intent(this, LoginActivity::class.java))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SignInEvent) {
        // On success the task is cleared and FavoriteActivity opens with action afterSignIn.
        // Failure adds nothing beyond what toggleEventPopupNoMsg does.
        Utils.toggleEventPopupNoMsg(this, event, R.string.action_sign_in, object : Utils.StatusListener<SignInEvent> {
            override
            fun onSucceed(event: SignInEvent) {
                val intent = Intent(this@OnBoardingActivity, FavoriteActivity::class.java)
                intent.putExtra("action", "afterSignIn")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

            override
            fun onFailure(event: SignInEvent) {}
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SignUpEvent) {
        Utils.toggleEventPopupNoMsg(this, event, R.string.action_sign_in, object : Utils.StatusListener<SignUpEvent> {
            override
            // The sign-up credentials are handed to LoginActivity and this activity finishes, so
            // back does not return to onboarding.
            fun onSucceed(event: SignUpEvent) {
                val intent = Intent(this@OnBoardingActivity, LoginActivity::class.java)
                intent.putExtra("username", mEmail)
                intent.putExtra("password", mPassword)
                VPLog.getInstance().logDefault("NewSignUp", System.currentTimeMillis(), "Username: <$mEmail> Company: $mCompanyName")
                startActivity(intent)
                finish()
            }

            override
            fun onFailure(event: SignUpEvent) {
                toastShower.show(R.string.sign_up_failed)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread (event: GetGroupsEvent) {
        val url: String = VoiceOverApplication.getStringResource(R.string.force_dashboard_address)
        // Any non-empty forced dashboard address means the group list is ignored entirely.
        if (!url.equals("", ignoreCase = true)) {
            VPLog.getInstance().logDefault(TAG, "Login drop down, do nothing. Using forced dashboard:$url")
            return
        }

        if (event.status == EventStatus.SUCCEED) {
            val groupInfo = event.response
            LogUtils.LOGI("groupInfo", Gson().toJson(groupInfo))

            // Remove all non-Singapore group if more than one exists
            if(groupInfo != null && groupInfo.size > 1) {
                val attacks = ArrayList<Group>()
                for (group in groupInfo) {
                    if (group.name != "singapore") {
                        attacks.add(group)
                    }
                }
                // The names are gathered into a separate list first because removing from
                // groupInfo while iterating over it would throw ConcurrentModificationException.
                groupInfo.removeAll(attacks)
            }

            val adapter = ArrayAdapter(this@OnBoardingActivity, android.R.layout.simple_spinner_item, groupInfo)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // setUpWidgets sets mSpnGroup to GONE in both onCreate and onResume, so this adapter
            // fills a spinner that is hidden at those points.
            mSpnGroup.adapter = adapter

        } else {
            toastShower.show(R.string.no_network)
        }
    }

    override
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(PermissionHelper.isMicPermissionGranted(this)){
            VpAnalytics.logEvent("onboarding_mic_allowed")
        }
        // Reads the identifiers again so that a value obtained after the user answers the
        // permission prompt replaces the one read in onResume.
        imei = Utils.getDeviceIdentifiers(VoiceOverApplication.getContext())
    }

    private fun retrieveFromMDMAndLogin() {
        // RestrictionsManager is only available from API 21 onwards, so older devices skip the
        // managed-configuration check.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ){
            return
        }
        val restrictionsManager = this.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
        // Returns early when there is no restrictions bundle.
        val restrictions = restrictionsManager.applicationRestrictions ?: return
        val username : String? =  restrictions.getString("username")
        if(username!=null){
            if(username.isNotBlank()){
                val password : String? =  restrictions.getString("password")
                if(password!=null){
                    if(password.isNotBlank()){
                        // Only non-null, non-blank username and password trigger this. The values
                        // themselves are not passed on; only the login screen is opened, and since
                        // this runs from onResume it reopens each time the activity resumes with
                        // both values set.
                        loginWithManualEmail()
                    }
                }
            }
        }


    }

    override fun onDestroy() {
        try {
            // Any exception from unregister is swallowed so that super.onDestroy still runs.
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    companion object {
        private const val TAG = "OnBoardingActivity"

        /**
         * Intent extra read in onCreate to choose the initial redirect.
         */
        const val KEY_TARGET_SCREEN = "KEY_TARGET_SCREEN"
    }
}
