/*
 * Shows a server-hosted password reset page in a WebView, built from four required intent extras,
 * for a user whose password has expired. When a finished page's URL contains "/successpwd", a
 * login button appears that hands off to the view model's logout flow. An HTTP error on the main
 * frame makes the view model recheck the password status on an IO coroutine, and the page is then
 * reloaded on the main thread. View model LiveData drives the loading spinner and a snackbar.
 */
package com.garderio.voiceping

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.garderio.voiceping.databinding.ActivityPasswordExpiredBinding
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.viewmodel.PasswordExpiredViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PasswordExpiredActivity : Hilt_PasswordExpiredActivity() {

    @Inject
    lateinit var logger: Logger

    val viewModel: PasswordExpiredViewModel by viewModels()

    companion object {
        const val TAG = "PasswordExpiredActivity"
        const val EXTRAS_TOKEN = "token"
        const val EXTRAS_UID = "uid"
        const val EXTRAS_BASE_URL = "baseUrl"
        const val EXTRAS_USERNAME = "username"
    }

    /**
     * These four values are assigned from the intent in onCreate, so reading them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var token: String
    lateinit var uid: String
    lateinit var baseUrl: String
    lateinit var username: String

    lateinit var binding: ActivityPasswordExpiredBinding
    var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPasswordExpiredBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportActionBar?.setBackgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.actionbar_vp))
        }

        // A missing extra throws an Error, which ends the activity instead of loading a page with
        // an incomplete URL.
        token = intent.getStringExtra(EXTRAS_TOKEN) ?: throw Error("token (string) extras needed")
        uid = intent.getStringExtra(EXTRAS_UID) ?: throw Error("uid (string) extras needed")
        baseUrl = intent.getStringExtra(EXTRAS_BASE_URL) ?: throw Error("baseUrl (string) extras needed")
        username = intent.getStringExtra(EXTRAS_USERNAME) ?: throw Error("username (string) extras needed")

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The match ignores case, so a URL ending in "/SuccessPwd" also shows the button;
                // a null url compares as false and changes nothing.
                if (url?.contains("/successpwd", true) == true) {
                    binding.login.setOnClickListener { logoutToLogin() }
                    binding.login.visibility = View.VISIBLE
                }
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    logger.log(TAG, "Error from web: ${errorResponse?.statusCode}")
                }
                // An HTTP error for the main page (or an unknown request) triggers a status recheck
                // and then a full reload of the reset page; errors from subresources are only logged.
                if (request?.isForMainFrame != false) {
                    recheckPasswordChangeStatus()    //rechecks the password status, then reloads the web
                }
            }
        }

        viewModel.isLoading.observe(this) { isLoading ->
            binding.loadingIndicator.visibility = if (isLoading!!) View.VISIBLE else View.GONE
            // The login button is hidden whenever loading ends; INVISIBLE keeps its space in the
            // layout.
            if (!isLoading) binding.login.visibility = View.INVISIBLE
        }

        viewModel.defaultMessageText.observe(this) { msg ->
            snackbar = when (msg) {
                is String -> {
                    // A String is shown as text, while an Int is passed to Snackbar as a string
                    // resource id.
                    Snackbar.make(binding.root, msg, Snackbar.LENGTH_LONG)
                }
                is Int -> {
                    Snackbar.make(binding.root, msg, Snackbar.LENGTH_LONG)
                }
                else -> {
                    // Any other value, including null, dismisses the current snackbar and clears
                    // the reference, so the show call below does nothing.
                    snackbar?.dismiss()
                    null
                }
            }
            snackbar?.show()
        }

        //make sure everything is clear
        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        binding.webView.clearHistory()
        binding.webView.settings.apply {
            // JavaScript is enabled so the reset page's own scripts can run in the WebView.
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
        }
        reloadChangePasswordWeb()
    }

    private fun recheckPasswordChangeStatus() {
        // The status recheck runs on the IO dispatcher; the reload that follows switches to Main
        // itself, because the WebView may only be used on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.recheckPasswordChangeStatus(this@PasswordExpiredActivity, baseUrl, username)
            reloadChangePasswordWeb()
        }
    }

    private fun logoutToLogin() {
        lifecycleScope.launch {
            viewModel.logoutToLogin(this@PasswordExpiredActivity, username)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.refresh, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the refresh item reloads the page; every item is still passed to the superclass.
        if (item.itemId == R.id.action_refresh) {
            reloadChangePasswordWeb()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun reloadChangePasswordWeb() {
        // With baseUrl "B", token "t" and uid "u", this gives "B/resetPwd?token=t&uniqid=u"; the
        // values are inserted without URL encoding.
        val url =  "${baseUrl}/resetPwd?token=${token}&uniqid=$uid"
        // The token is masked in the log line, while the uid is written as is.
        logger.log(TAG, "url: ${baseUrl}/resetPwd?token=***&uniqid=$uid")
        lifecycleScope.launch ( Dispatchers.Main){
            binding.webView.loadUrl(url)
            // The spinner is hidden as soon as the load starts, not when the page finishes.
            binding.loadingIndicator.visibility = View.GONE
        }
    }

}
