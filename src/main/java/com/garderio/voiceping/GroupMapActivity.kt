/*
 * Shows where group members are on a map and the details of the one the user selects. onCreate
 * picks a Google or an osmdroid map layout from the stored map provider, puts it in the container
 * and initializes the IMap from MapManager with that layout's map. GroupMapViewModel loads
 * locations off the main thread, and every reload is then posted to the main thread. Searching and
 * changing the duration in the settings dialog both filter the view model and then reload the map.
 * The view model reports selection changes back here to fill the selected-user panel.
 */
package com.garderio.voiceping

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.databinding.ActivityGroupMapBinding
import com.garderio.voiceping.dialog.CompanyMapSettingsDialog
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VPHelper
import com.garderio.voiceping.locationtracking.IMap
import com.garderio.voiceping.locationtracking.MapGoogle
import com.garderio.voiceping.locationtracking.MapManager
import com.garderio.voiceping.locationtracking.MapProviderType
import com.garderio.voiceping.model.UserLocationModel
import com.garderio.voiceping.repository.KeyboardMode
import com.garderio.voiceping.viewmodel.GroupMapViewModel
import com.toastfix.toastcompatwrapper.ToastHandler
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.osmdroid.config.Configuration
import javax.inject.Inject

@AndroidEntryPoint
class GroupMapActivity : Hilt_GroupMapActivity(),
    GroupMapViewModel.OnSelectedUserChangeListener,
    CompanyMapSettingsDialog.OnDurationChange {

    lateinit var binding: ActivityGroupMapBinding
    private lateinit var viewModel: GroupMapViewModel
    @Inject
    lateinit var keyboardMode: KeyboardMode
    internal val inflater: LayoutInflater by lazy {
        getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Kept apart from lifecycleScope so search filtering runs on IO. It is cancelled in onDestroy
     * so that pending filters stop with the activity.
     */
    private val bgScope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Created on the first settings tap and reused on every later tap.
     */
    private var settingsDialog: CompanyMapSettingsDialog? = null

    /**
     * Must be assigned before safelyReloadMap runs. onCreate assigns it before it launches any
     * reload.
     */
    lateinit var map: IMap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGroupMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()

        viewModel = GroupMapViewModel(
            DBUserAdapter(VoiceOverApplication.getContext()), this
        )

        initToolbarView()

        binding.layoutToolbar.visibility = View.VISIBLE
        binding.layoutMapNotAvailable.visibility = View.GONE

        var view: View
        // This is a case-insensitive substring match on the stored provider. Any value containing
        // the GOOGLE type string selects the Google layout, and anything else falls back to
        // osmdroid. The `!!` throws if no provider is stored.
        val gmsIsAvailable =
            UserDataHelper.getMapProvider()!!
                .contains(MapProviderType.GOOGLE.mapProviderType, true)

        if (gmsIsAvailable) {
            view = inflater.inflate(
                R.layout.fragment_map_view,
                binding.layoutMapContainer,
                false
            )
        } else {
            // osmdroid needs a user agent set before its map view loads tiles, and the package
            // name is used for it.
            Configuration.getInstance().userAgentValue = packageName
            view = inflater.inflate(
                R.layout.fragment_map_view_osm,
                binding.layoutMapContainer,
                false
            )
        }

        // The inflated layout is attached before init, so the map lookups below run against the
        // view now in the activity's hierarchy.
        binding.layoutMapContainer.addView(view)
        map = MapManager().map
        if (map is MapGoogle) {
            map.init(supportFragmentManager.findFragmentById(R.id.map)!!)
        } else {
            map.init(view.findViewById<View>(R.id.map))
        }

        // If initialization fails, the error is shown as a toast on the main thread and the reload
        // is skipped. The reload only runs after initialize returns normally.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                viewModel.initialize(UserDataHelper.getShowUsersOnMapWithinDuration())
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    ToastHandler.getToastInstance(
                        this@GroupMapActivity, e.message ?: "", Toast.LENGTH_LONG
                    )
                        .show()
                }
                return@launch
            }
            safelyReloadMap(viewModel)
        }

        // On a fresh start with location permission this reload runs at once, without waiting for
        // the one queued after initialize.
        if (PermissionHelper.isLocationPermissionGranted(this) && savedInstanceState == null) {
            safelyReloadMap(viewModel)
        }
        // The selected-user panel starts hidden until the view model reports a selection.
        updateSelectedUserView(null)
    }

    private fun initToolbarView() {
        binding.searchText.initialize(keyboardMode, this)
        binding.searchText.searchView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Accepts either the IME search action or a hardware Enter key-down. Returning false for
        // other events leaves them to the default handling.
        binding.searchText.searchView.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                || event?.keyCode == KeyEvent.KEYCODE_ENTER
                && event.action == KeyEvent.ACTION_DOWN
            ) {
                filterMapDeferred()
                true
            } else {
                false
            }
        }

        binding.buttonSearch.setOnClickListener {
            filterMapDeferred()
        }

        binding.buttonSettings.setOnClickListener { showSettingsDialog() }
    }

    private fun safelyReloadMap(model: GroupMapViewModel) {
        // The container's measured size is read when this coroutine runs. Before the first layout
        // pass both values are 0.
        lifecycleScope.launch(Dispatchers.Main) {
            model.safelyReloadMap(
                map,
                inflater,
                binding.layoutMapContainer.measuredWidth,
                binding.layoutMapContainer.measuredHeight
            )
        }
    }

    private fun filterMapDeferred() {
        bgScope.launch {
            // The stored duration is widened to Long.MAX_VALUE so a text search is not limited by
            // the time window. The same value is passed to filter before the reload.
            UserDataHelper.setShowUsersOnMapWithin(Long.MAX_VALUE)

            viewModel.filter(binding.searchText.searchView.text.toString(), Long.MAX_VALUE)
            safelyReloadMap(viewModel)
        }
        // The keyboard is hidden right away on the calling thread, without waiting for the
        // launched filter.
        Utils.hideSoftKeyboard(this, binding.searchText.searchView)
    }

    private fun updateSelectedUserView(selectedUser: UserLocationModel?) {

        // Early Exit
        if (selectedUser == null) {
            binding.layoutSelectedUser.visibility = View.GONE
            return
        }

        var user = selectedUser.user

        // A model without a user shows an empty name and leaves the avatar as it was.
        binding.textName.text = user?.displayName ?: ""

        // Update Update Time
        val relativeTime = VPHelper.getRelativeFormattedTime(selectedUser.updatedTimeStamp.toDate())
        binding.textLastUpdate.text = String.format(getString(R.string.last_update_info), relativeTime)

        // Update Avatar
        user?.let {
            binding.avatar.setUserAvatarView(it)
        }

        // Update Accuracy
        if (selectedUser.accuracyText != null) {
            binding.textAccuracy.text = String.format(getString(R.string.accuracy_info), selectedUser.accuracyText)
            binding.textAccuracy.visibility = View.VISIBLE
        } else if (selectedUser.address == "INVALID") {
            binding.textAccuracy.text = getString(R.string.invalid)
            binding.textAccuracy.visibility = View.VISIBLE
        } else {
            binding.textAccuracy.visibility = View.GONE
        }

        binding.layoutSelectedUser.visibility = View.VISIBLE
    }

    private fun showSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = CompanyMapSettingsDialog(this, this)
        }
        settingsDialog?.show()
    }

    /**
     * Called by the view model, which received this activity as its listener in onCreate.
     */
    override fun onSelectedUserChange(user: UserLocationModel?) {
        updateSelectedUserView(user)
    }

    override fun onChange(durationInMillis: Long) {
        // A new duration clears the search box and filters with an empty query over that duration,
        // so the previous text search is dropped.
        binding.searchText.searchView.text.clear()
        viewModel.filter("", durationInMillis)
        safelyReloadMap(viewModel)
    }

    override fun onDestroy() {
        // Stops any pending filter coroutines before the activity is torn down.
        bgScope.cancel()
        super.onDestroy()
    }
}
