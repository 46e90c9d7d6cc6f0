package com.garderio.voiceping

import android.media.AudioManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.loader.app.LoaderManager
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.views.ContextualControlView
import com.garderio.voiceping.views.FavoriteView
import com.garderio.voiceping.views.InterceptViewParent
import com.garderio.voiceping.views.SearchBar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Implements loader callbacks for a nullable list of nullable FavoriteModel, so callers must
 * handle both a null list and null entries.
 */
@AndroidEntryPoint
class FavoriteActivity : Hilt_FavoriteActivity(), LoaderManager.LoaderCallbacks<List<FavoriteModel?>?>,
    FavoriteView.OnGestureListener, ContextualControlView.OnControlActionListener {

    /**
     * These lateinit views throw UninitializedPropertyAccessException if read before they are
     * assigned, rather than yielding null.
     */
    lateinit var mIvSpeakerMode: ImageView

    lateinit var mTvDisplayOverAnyApps: TextView

    lateinit var mTvConnectedToSecondaryRouter: TextView

    lateinit var mTvAppIsNotOptimized: TextView

    lateinit var mTVCameraPermissionNotGranted: TextView

    lateinit var mTVMicPermissionNotGranted: TextView

    lateinit var mTvLocationPermissionNotGranted: TextView

    lateinit var mTvBluetoothPermissionNotGranted: TextView
    
    lateinit var mTvScheduleExactAlarmPermissionNotGranted: TextView

    lateinit var mTvLocationNotUpdating: TextView

    lateinit var mTvLocationNotEnabled: TextView

    lateinit var searchBarContainer: LinearLayout

    @Inject
    lateinit var audioManager: AudioManager

    lateinit var btScoStateContainer: RelativeLayout

    lateinit var mLayoutBluetoothAudio: FrameLayout

    lateinit var cbInputMode: CheckBox

    lateinit var mParent: InterceptViewParent

    lateinit var searchBar: SearchBar

    @Inject
    lateinit var mDBFavoriteAdapter: DBFavoriteAdapter

    lateinit var mTvDisconnectedBar: TextView

    lateinit var mTvMultiplePingTv: TextView

    lateinit var mTVCannotWorkInBackground: TextView

    lateinit var mTVTimeTooFar: TextView

    lateinit var mTvDebug: TextView

    lateinit var mTvPollTimeDebug: TextView

    /**
     * Other classes can read it, but only this class sets it; it starts at 0.
     */
    var currentPagerPage = 0
        private set

    lateinit var mEtFilter: EditText

}
