/*
 * Shows a single URL in an embedded WebView with an optional toolbar title. Callers build the
 * intent through generateIntent. onCreate shows a toast and finishes when the URL extra is missing
 * or blank. JavaScript and DOM storage are turned on before loading.
 */
package com.garderio.voiceping

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garderio.voiceping.databinding.ActivityWebViewBinding

class WebViewActivity : BaseActivity() {
    companion object {
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * A null title is stored as-is and becomes an empty toolbar title in onCreate.
         */
        fun generateIntent(context: Context, url: String, title: String?): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
            }
        }
    }

    lateinit var binding: ActivityWebViewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes "", so it takes the same blank-URL exit.
        val url = intent?.getStringExtra(EXTRA_URL) ?: ""
        if (url.isBlank()) {
            Utils.showToast(this, "Invalid URL")
            finish()
            return
        }
        val title = intent?.getStringExtra(EXTRA_TITLE) ?: ""
        initToolbar(title)

        binding.webView.settings.apply {
            // Set before loadUrl, so the first page loads with scripts and DOM storage available.
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        binding.webView.loadUrl(url)
    }

    private fun initToolbar(title: String) {
        supportActionBar?.title = title
    }

    override fun hasBack() = true
}
