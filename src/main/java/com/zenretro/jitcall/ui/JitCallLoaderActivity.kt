/*
 * Warms up the Jitsi Meet SDK. onCreate reads the server URL, creates a temporary JitsiMeetView,
 * joins with an empty room name and no user info, and then finishes straight away. onDestroy then
 * leaves and disposes that view, so nothing from this activity outlives it.
 */
package com.zenretro.jitcall.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.modules.core.PermissionListener
import com.zenretro.jitcall.R
import com.zenretro.jitcall.util.JitCallUtil
import org.jitsi.meet.sdk.JitsiMeetActivityInterface
import org.jitsi.meet.sdk.JitsiMeetView
import timber.log.Timber

/**
 * this activity is just to initialize jitsimeet view.
 */
class JitCallLoaderActivity : AppCompatActivity(), JitsiMeetActivityInterface {

    companion object {
        private const val KEY_SERVER_URL = "server_url"

        fun generateIntent(context: Context, serverUrl: String): Intent {
            val intent = Intent(context, JitCallLoaderActivity::class.java)
            intent.putExtra(KEY_SERVER_URL, serverUrl)
            return intent
        }
    }

    private lateinit var jitsiMeetView: JitsiMeetView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jit_call_loader)

        Timber.d("onCreate: Load jitsi meet initially")

        //region get intent data
        val serverUrl = intent.getStringExtra(KEY_SERVER_URL)!!
        //endregion

        //region initialization
        jitsiMeetView = JitsiMeetView(this)
        //endregion

        val options = JitCallUtil.getJitsiMeetOptions(serverUrl, "", null, false, false)
        jitsiMeetView.join(options)

        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")

        // leave comes before dispose, so the warm-up connection is closed before the view is
        // released.
        jitsiMeetView.leave()
        jitsiMeetView.dispose()
    }

    /**
     * Permission requests from the SDK are ignored here, and the listener receives no result.
     */
    override fun requestPermissions(permissions: Array<out String>?, requestCode: Int, listener: PermissionListener?) {

    }
}
