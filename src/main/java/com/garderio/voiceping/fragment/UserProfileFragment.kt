/*
 * Shows one user's profile in one of three modes, chosen in onCreate from the arguments: the
 * signed-in user's own profile, read from UserDataHelper and editable through the options menu;
 * another user loaded from the local database by id; or a non-company user parsed from JSON.
 * onCreateView binds the views, then sets the call buttons, the default-channel checkbox and an
 * optional map, and onViewCreated starts loading the viewed user's last location for admins. The
 * edit menu switches isInEditMode, and save validates the email and calls
 * JobManager.updateProfile. The resulting UpdateProfileEvent leaves edit mode and uploads any
 * avatar picked earlier through onActivityResult; ChangeAvatarEvent then redraws the profile. The
 * fragment is registered on EventBus from onCreateView until onDestroyView.
 */
package com.garderio.voiceping.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import butterknife.ButterKnife
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.Gson
import com.garderio.voiceping.BaseActivity
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.customview.AvatarView
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.event.ChangeAvatarEvent
import com.garderio.voiceping.event.EventStatus
import com.garderio.voiceping.event.FavoriteClick
import com.garderio.voiceping.event.OnFavoriteUpdate
import com.garderio.voiceping.event.UpdateFavoritesEvent
import com.garderio.voiceping.event.UpdateProfileEvent
import com.garderio.voiceping.features.ToastShower
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VPHelper
import com.garderio.voiceping.helper.VpCallConfigsHelper
import com.garderio.voiceping.helper.VpCallHelper
import com.garderio.voiceping.locationtracking.IMap
import com.garderio.voiceping.locationtracking.MapGoogle
import com.garderio.voiceping.locationtracking.MapManager
import com.garderio.voiceping.locationtracking.MapProviderType
import com.garderio.voiceping.locationtracking.UserLocationRepositoryManager
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.model.User
import com.garderio.voiceping.model.UserLocationModel
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.repository.DefaultChannel
import com.garderio.voiceping.vp.PTTTextWatcher
import com.garderio.voiceping.asynctask.GetReversedGeoAddress
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.osmdroid.config.Configuration
import retrofit.mime.TypedFile
import ua.org.zasadnyy.zvalidations.Field
import ua.org.zasadnyy.zvalidations.Form
import ua.org.zasadnyy.zvalidations.FormUtils
import ua.org.zasadnyy.zvalidations.validations.IsEmail

@AndroidEntryPoint
class UserProfileFragment : Hilt_UserProfileFragment(), OnMapReadyCallback {

    @Inject
    lateinit var toastShower: ToastShower

    @Inject
    lateinit var dbFavoriteAdapter: DBFavoriteAdapter

    @Inject
    lateinit var dbUserAdapter: DBUserAdapter

    @Inject
    lateinit var defaultChannel: DefaultChannel

    @Inject
    lateinit var pttTextWatcher: PTTTextWatcher

    lateinit var mUserDetailsLl: LinearLayout

    lateinit var tvUsername: TextView

    lateinit var tvFullname: EditText

    lateinit var etEmail: EditText

    lateinit var tvEmail: TextView

    lateinit var etPhone: EditText

    lateinit var tvPhone: TextView

    lateinit var avatarView: AvatarView

    lateinit var imageVoiceCall: ImageView

    lateinit var imageVideoCall: ImageView

    lateinit var mCtvSetAsDefaultChannel: CheckedTextView

    lateinit var mLlEnterEmailReminder: LinearLayout

    lateinit var textAddress: TextView

    lateinit var textLastSeen: TextView

    lateinit var layoutMapContainer: LinearLayout

    lateinit var mapContainer: FrameLayout
    /**
     * Assigned only when the map container is shown in onCreateView; syncGoogleMap reads it only
     * under the same needToShowMap condition.
     */
    lateinit var imap: IMap
    /**
     * Drives which fields are editable in initEditMode and whether the options menu shows edit or
     * save.
     */
    private var isInEditMode = false
    lateinit var mUser: User
    private var mForm: Form? = null
    private var isFromOnActivityResult = false
    /**
     * Path of the compressed avatar image made in onActivityResult; uploadImage sends it once a
     * profile update finishes, and it stays null until an image is picked.
     */
    private var filePath: String? = null
    private var mIsSelfProfileScreen = false

    /**
     * Id of the viewed user; for a non-company profile it is replaced in onCreate by the id parsed
     * from the JSON.
     */
    var mExtraId = 0
    private var mListener: OnFavoriteUpdate? = null
    private var mIsSameCompany = false
    private var mIsNeedToShowSetAsDefaultChannelOption = false
    private var mIsNonCompanyUserProfile = false
    /**
     * Written from an IO coroutine in syncGoogleMap and read afterwards on the main thread by
     * onMapReady and the geocoding request.
     */
    var userLocationModel: UserLocationModel? = null

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment starts. If any requested permission is refused, a toast is shown; when
     * all are granted, the avatar request is repeated, which then finds no permission missing and
     * opens the picker.
     */
    private val readMediaPermissionCallback = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.containsValue(false)) {
            toastShower.show("Permission denied", Toast.LENGTH_SHORT)
        } else {
            requestChangeAvatar()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is applied to the host activity before any view is inflated, so the layouts
        // pick up dark or original styling.
        activity?.setTheme(if (UserDataHelper.isUsingDarkMode()) R.style.ThemeBlack else R.style.ThemeOriginal)
        arguments?.let {
            mExtraId = it.getInt(ARG_USER_ID)
            mIsSelfProfileScreen = it.getBoolean(ARG_IS_PROFILE_SCREEN, false)
            mIsNonCompanyUserProfile = it.getBoolean(ARG_IS_NON_COMPANY_USER_PROFILE, false)
            val isNonCompanyUserProfile = mIsNonCompanyUserProfile

            // The own profile comes from stored preferences and is the only case that gets an
            // options menu; it never offers the default-channel option.
            if (mIsSelfProfileScreen) {
                mUser = UserDataHelper.getUser()
                VPLog.getInstance().logDefault(TAG, "Get user from shared pref: $mUser")
                setHasOptionsMenu(true)
                mIsNeedToShowSetAsDefaultChannelOption = false
            } else {
                if (isNonCompanyUserProfile) {
                    val jsonData = it.getString(ARG_NON_COMPANY_USER_DATA)
                    // The JSON user's id replaces the id argument, which newNonCompanyUserInstance
                    // never sets and so reads as 0.
                    mUser = Gson().fromJson(jsonData, User::class.java)
                    mExtraId = mUser.id
                    VPLog.getInstance().logDefault(TAG, "Get user from JSON data")
                } else {
                    val user = dbUserAdapter.getUserbyId(mExtraId)
                    // An unknown id closes the host activity and leaves mUser uninitialised, which
                    // onCreateView and onDestroyView check before touching views.
                    if (user == null) {
                        toastShower.show(R.string.user_info_not_found)
                        activity?.finish()
                        return
                    }
                    mUser = user
                    VPLog.getInstance().logDefault(TAG, "Get user from database: $user")
                }
                // The default-channel checkbox is offered only when the viewed user is not the
                // signed-in user.
                mIsNeedToShowSetAsDefaultChannelOption = (mExtraId != UserDataHelper.getUserId())
            }
            // The company match gates the call buttons and the location lookup further down.
            mIsSameCompany = Utils.isTheSameCompany(UserDataHelper.getUser(), mUser)
            VPLog.getInstance().logDefault(TAG, "is same company = $mIsSameCompany")

            mListener?.onFavorite(mUser.isFavorite)
        }

    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // No view is built when onCreate could not load a user, for example when the database
        // lookup failed.
        if (!::mUser.isInitialized) return null
        val rootView = inflater.inflate(R.layout.fragment_user_profile, container, false)
        ButterKnife.inject(this, rootView)
        displayUserInfo(mUser)
        initEditMode()
        // Only the own profile reacts to avatar taps, and the tap works only while edit mode is
        // on, because initEditMode toggles isEnabled.
        if (mIsSelfProfileScreen) {
            avatarView.setOnClickListener { requestChangeAvatar() }
            avatarView.isEnabled = isInEditMode
        } else {
            /** the avatar can only be changed on the own profile */
            avatarView.isEnabled = false
        }

        // Only the email field is validated; the save menu action checks this form before sending
        // the update.
        mForm = Form(activity)
        mForm!!.addField(Field.using(etEmail).validate(IsEmail.build(activity)))
        if (!mIsNeedToShowSetAsDefaultChannelOption) {
            mCtvSetAsDefaultChannel.visibility = View.GONE
        } else {
            // The checkbox reflects whether this user's private channel is the stored default
            // channel.
            mCtvSetAsDefaultChannel.isChecked = defaultChannel.isDefaultChannel(mExtraId, ChannelType.Private_type.type)
        }

        // Call buttons appear only for another user in the same company when calling is available,
        // and each one also follows its own private voice or video setting.
        if (VpCallHelper.isVpCallAvailable() && !mIsSelfProfileScreen && mIsSameCompany) {
            val isVoiceCallEnabled = VpCallConfigsHelper.getPrivateVoiceEnabled()
            val isVideoCallEnabled = VpCallConfigsHelper.getPrivateVideoEnabled()
            imageVoiceCall.visibility = if (isVoiceCallEnabled) View.VISIBLE else View.GONE
            imageVideoCall.visibility = if (isVideoCallEnabled) View.VISIBLE else View.GONE
        } else {
            imageVoiceCall.visibility = View.GONE
            imageVideoCall.visibility = View.GONE
        }

        if (UserDataHelper.isFromJoinChannel()) {
            mLlEnterEmailReminder.visibility = View.VISIBLE
        } else {
            mLlEnterEmailReminder.visibility = View.GONE
        }

        /** Additional Map setup */
        mapContainer.visibility = if (needToShowMap()) View.VISIBLE else View.GONE
        // The map layout follows the stored provider string: it contains the Google type, ignoring
        // case, or else osmdroid is used. For osmdroid the user agent is set to the package name
        // before its layout is inflated.
        if (mapContainer.visibility == View.VISIBLE) {
            val lastUsedMapProvider = UserDataHelper.getMapProvider()
            var view = if (lastUsedMapProvider.contains(MapProviderType.GOOGLE.mapProviderType, true)) {
                inflater.inflate(R.layout.fragment_map_view, mapContainer, false)
            } else {
                Configuration.getInstance().userAgentValue = requireContext().packageName
                inflater.inflate(R.layout.fragment_map_view_osm, mapContainer, false)
            }
            // The map implementation comes from MapManager. For a Google map, the
            // SupportMapFragment with id map in the child fragment manager is passed to init. Any
            // other map gets a freshly inflated OSM layout, so the view added to the container is
            // always the one init received.
            imap = MapManager().map
            if (imap is MapGoogle) {
                val childFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
                imap.init(childFragment!!)
            } else {
                view = inflater.inflate(R.layout.fragment_map_view_osm, mapContainer, false)
                imap.init(view)
            }
            mapContainer.addView(view)
        }

        // If the host activity does not implement OnFavoriteUpdate, the error is reported and
        // mListener stays null.
        try {
            mListener = activity as OnFavoriteUpdate
        } catch (e: ClassCastException) {
            Utils.notifyException(e, "UserProfileFragment onAttach ClassCastException: $e with message: ${e.message}")
        }
        tvFullname.addTextChangedListener(pttTextWatcher as TextWatcher?)
        // Paired with the unregister call in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the same condition that made the map container visible; syncGoogleMap then applies
        // its stricter checks before loading a location.
        if (needToShowMap()) syncGoogleMap()

    }

    /**
     * Also called by hand from syncGoogleMap once a location is loaded. The my-location button is
     * enabled only when that location has non-zero latitude and longitude.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        if (userLocationModel != null && userLocationModel!!.latitude != 0.0 && userLocationModel!!.longitude != 0.0) {
            googleMap.uiSettings.isMyLocationButtonEnabled = true
        }
    }

    /**
     * True only when location tracking is active, the signed-in user is an admin and the viewed
     * profile belongs to someone else.
     */
    private fun needToShowMap(): Boolean {
        return (UserDataHelper.isLocationActive()
                && UserDataHelper.getUser().isAdmin
                && UserDataHelper.getUserId() != mExtraId)
    }

    /**
     * Runs a chain of guards that return quietly, some after a log line. It needs an attached
     * context and a different-company, non-self profile of the same company, plus an admin current
     * user and active tracking. Only then does it fetch the last location.
     */
    private fun syncGoogleMap() {
        val context = context ?: return
        if (mIsSelfProfileScreen) {
            return
        }

        if (mIsNonCompanyUserProfile) {
            return
        }

        if (!mIsSameCompany) {
            return
        }

        val currentUser = UserDataHelper.getUser()
        if (currentUser == null) {
            VPLog.getInstance().logDefault(this::class.java.simpleName, "current user or mUser is null")
            return
        }

        if (!currentUser.isAdmin) {
            VPLog.getInstance().logDefault(this::class.java.simpleName, "Need admin privilege")
            return
        }

        if (!UserDataHelper.isLocationActive()) {
            VPLog.getInstance().logDefault(this::class.java.simpleName, "Location tracking is disabled")
            return
        }

        // A blank company on the viewed user becomes an empty string before the comparison, and
        // case is ignored, so "Acme" and "ACME" match.
        val userCompany = if (TextUtils.isEmpty(mUser.company)) "" else mUser.company
        val currentUserCompany = currentUser.company

        if (!userCompany.equals(currentUserCompany, ignoreCase = true)) {
            VPLog.getInstance().logDefault(this::class.java.simpleName, "company is different")
            return
        }

        // Missing Google Play services stops the lookup only when the Google provider is selected;
        // an osmdroid map carries on.
        if (!VPHelper.isGooglePlayServicesAvailable(context)) {
            if (UserDataHelper.getMapProvider().contains(MapProviderType.GOOGLE.mapProviderType, ignoreCase = true)) {
                toastShower.show(R.string.common_google_play_services_install_text, Toast.LENGTH_SHORT)
                return
            }
        }

        /** use the id of the loaded user when it differs from the id given in the arguments */
        var userId = mExtraId
        if (userId != mUser.id) {
            userId = mUser.id
        }

        // The location is read on the IO dispatcher, and every view update is moved to the main
        // dispatcher inside the same lifecycle scope.
        lifecycleScope.launch(Dispatchers.IO) {
            userLocationModel = UserLocationRepositoryManager.userLocationRepository.getUserLastLocation(userId, dbUserAdapter)
            userLocationModel?.let { ulm ->
                launch(Dispatchers.Main) {
                    // Without lat and lng, the user gets a toast and the map, last-seen and
                    // address views are left untouched.
                    if (ulm.lat != null && ulm.lng != null) {

                        val lastSeenDate = ulm.updatedTimeStamp.toDate()
                        textLastSeen.text = VPHelper.getRelativeFormattedTime(lastSeenDate)

                        // Draws the single user marker on the current map. The map object is then
                        // read again so a Google map can get the same treatment as onMapReady.
                        imap.reloadSingle(imap.getMap()!!, ulm, getLayoutInflater())

                        val map = imap.getMap() ?: return@launch
                        if (map is GoogleMap) onMapReady(map)

                        // Reverse geocoding runs as an AsyncTask on the thread pool with the
                        // loaded coordinates. On success it fills the address text, and a failure
                        // is only logged.
                        val getReversedGeoAddress = GetReversedGeoAddress(object : GetReversedGeoAddress.Callback {
                            override fun onSuccess(address: String) {
                                textAddress.text = address
                            }

                            override fun onFailure(throwable: Throwable) {
                                VPLog.getInstance().logDefault(TAG, throwable.message)
                            }
                        })
                        getReversedGeoAddress.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            GetReversedGeoAddress.Params(requireContext(), userLocationModel!!.latitude, userLocationModel!!.longitude))
                    } else {
                        toastShower.show(getString(R.string.selected_user_address_error_not_found))
                    }
                }
            }
        }
    }

    /**
     * The listener is cleared and the fragment unregistered from EventBus. The text watcher is
     * removed only when mUser exists, because that is the only case in which onCreateView added
     * it.
     */
    override fun onDestroyView() {
        mListener = null
        EventBus.getDefault().unregister(this)
        if (::mUser.isInitialized) tvFullname.removeTextChangedListener(pttTextWatcher as TextWatcher?)
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        VPLog.getInstance().logDefault("robin", "onactivityresult")
        // Handles only a successful photo pick; REQUEST_CODE_PICK_PHOTO must match the code used
        // in requestChangeAvatar.
        if (requestCode == REQUEST_CODE_PICK_PHOTO && resultCode == Activity.RESULT_OK) {
            val uri = data!!.data
            LogUtils.LOGI("pickImg", uri.toString())
            // Turns the returned URI into a file path with getPath; a URI it cannot resolve gives
            // null and ends here with a toast.
            filePath = getPath(activity, uri)
            LogUtils.LOGI("pickImg", filePath ?: "null")
            if (filePath == null) {
                toastShower.show(R.string.file_path_not_available)
                return
            }
            isFromOnActivityResult = true
            val bitmap: Bitmap?
            bitmap = Utils.compressBitmap(200, 200, filePath)
            if (bitmap == null) {
                toastShower.show(R.string.file_not_available)
                LogUtils.LOGI("pickImg", "Bitmap null")
                return
            }
            // filePath now points at the saved compressed copy, which uploadImage sends later. The
            // bitmap is recycled only after it has been written.
            filePath = Utils.saveCompressFile(bitmap)
            bitmap!!.recycle()
            val imgUri = Uri.fromFile(File(filePath)).toString()
            // Shows the new image as a local preview right away; the server copy changes only
            // after the profile update triggers uploadImage.
            Picasso.get().load(imgUri)
                    .placeholder(R.drawable.user)
                    .error(R.drawable.user)
                    .into(avatarView.imageViewToShowCustomImage as ImageView?)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFromOnActivityResult) {
            isFromOnActivityResult = false
        }
    }

    /**
     * Delivered on the posting thread. A non-company user is changed only in memory. Otherwise the
     * user named by event.id is reloaded, and the event is ignored if that user is missing. Its
     * favourite flag is then saved and the favourites table gets an insert or a delete to match.
     * In every path that gets past the lookup, the activity listener is told and other screens are
     * asked to refresh favourites.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: FavoriteClick) {
        var user: User
        if (mIsNonCompanyUserProfile) {
            user = mUser
            user.isFavorite = event.isFavorite
        } else {
            user = dbUserAdapter.getUserbyId(event.id) ?: return
            user.isFavorite = event.isFavorite
            dbUserAdapter.update(user)

            val favoriteModel = FavoriteModel(user, null, ChannelType.Private_type.type)
            if (user.isFavorite) {
                dbFavoriteAdapter.insertFavorite(favoriteModel)
            } else {
                dbFavoriteAdapter.deleteFavorite(favoriteModel)
            }
        }

        mListener!!.onFavorite(user.isFavorite)
        EventBus.getDefault().post(UpdateFavoritesEvent())
    }

    /**
     * Only the own profile reacts. The wait popup follows the event status, and on success the
     * user is reloaded from stored data so the new avatar is drawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(changeAvatarEvent: ChangeAvatarEvent) {
        LogUtils.LOGI("changeAvatarEvent", "onEventMainThread: " + changeAvatarEvent.status)
        if (!mIsSelfProfileScreen) {
            return
        }
        Utils.toggleEventPopup(activity as BaseActivity?, changeAvatarEvent, R.string.please_wait, object : Utils.StatusListener<ChangeAvatarEvent> {
            override fun onSucceed(event: ChangeAvatarEvent) {
                mUser = UserDataHelper.getUser()
                displayUserInfo(mUser)
                LogUtils.LOGI("avatar", "onEventMainThread: $mUser")
            }

            override fun onFailure(event: ChangeAvatarEvent) {}
        })
    }

    /**
     * When showPermissionIfNeeded returns true, the permissions are being requested and
     * readMediaPermissionCallback calls this method again once all are granted.
     */
    private fun requestChangeAvatar() {
        val permissionList = PermissionHelper.getAttachMediaPermissionList()
        if (PermissionHelper.showPermissionIfNeeded(requireActivity(), permissionList, readMediaPermissionCallback)) {
            return
        }

        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        requireActivity().startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO)
    }

    /**
     * A null phone is shown as an empty string in both the editable and the read-only field.
     */
    fun displayUserInfo(user: User?) {
        if (user == null) return
        tvUsername.text = user.username
        tvFullname.setText(user.fullName)
        etEmail.setText(user.email)
        tvEmail.text = user.email
        etPhone.setText(if (user.phone == null) "" else user.phone)
        tvPhone.text = if (user.phone == null) "" else user.phone
        avatarView.setUserAvatarView(user)
    }

    /**
     * Returns when the fragment is detached; false asks for a voice call, and initVideoCall passes
     * true for video.
     */
    fun initVoiceCall() {
        val activity = activity ?: return
        VpCallHelper.initCallIfAllowed(requireActivity(), mUser.id, false)
    }

    fun initVideoCall() {
        val activity = activity ?: return
        VpCallHelper.initCallIfAllowed(requireActivity(), mUser.id, true)
    }

    /**
     * Send email without the content
     */
    fun sendEmail() {
        // The recipient goes in an array because EXTRA_EMAIL expects a string array; subject and
        // body are left empty.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mUser.email))
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        startActivity(Intent.createChooser(intent, "Send Email"))
    }

    fun call() {
        // A phone that is blank or only spaces gives a long toast instead of opening the dialer.
        val shouldDisplayEmptyToast = Utils.isTextEmptyOrHasOnlySpaceCharacters(mUser.phone)
        if (shouldDisplayEmptyToast) {
            toastShower.show(R.string.phone_empty, Toast.LENGTH_LONG)
            return
        }

        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
        // without the user.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + mUser.phone)
        startActivity(intent)
    }

    /**
     * The current default state is read once, when the dialog opens. Confirming toggles from that
     * state: a default channel is removed through defaultChannel, otherwise this user's private
     * channel is stored as default. The checkbox is updated to match.
     */
    fun onSetAsDefaultChannelClicked() {
        val activity = activity ?: return
        val isCurrentlyDefaultChannel = defaultChannel.isDefaultChannel(mExtraId, ChannelType.Private_type.type)
        val messageResId = if (isCurrentlyDefaultChannel) R.string.remove_from_default_channel_prompt else R.string.set_as_default_channel_prompt
        Utils.showDialog(activity, R.string.confirm_clear_title, messageResId, R.string.yes, R.string.cancel, object : Utils.VPDialogCallback {
            override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                if (isCurrentlyDefaultChannel) {
                    defaultChannel.removeDefaultChannel()
                    mCtvSetAsDefaultChannel.isChecked = false
                } else {
                    UserDataHelper.setDefaultChannel(mExtraId, ChannelType.Private_type.type)
                    mCtvSetAsDefaultChannel.isChecked = true
                }
                mUserDetailsLl.invalidate()
                dialog.dismiss()
            }

            override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        })
    }

    /**
     * init and change ui depend on edit mode
     */
    private fun initEditMode() {
        // Enabled state and visibility both follow the mode. The EditText fields show in edit
        // mode, and their TextView twins show otherwise.
        etPhone.isEnabled = isInEditMode
        etEmail.isEnabled = isInEditMode
        tvFullname.isEnabled = isInEditMode
        avatarView.isEnabled = isInEditMode
        // init show text according to mode
        if (isInEditMode) {
            etEmail.visibility = View.VISIBLE
            tvEmail.visibility = View.GONE
            etPhone.visibility = View.VISIBLE
            tvPhone.visibility = View.GONE
        } else {
            etEmail.visibility = View.GONE
            tvEmail.visibility = View.VISIBLE
            etPhone.visibility = View.GONE
            tvPhone.visibility = View.VISIBLE
        }
        // The full-name field takes focus and the keyboard opens on entering edit mode; leaving
        // edit mode hides it.
        if (isInEditMode) {
            tvFullname.requestFocus()
            FormUtils.showKeyboard(activity, tvFullname)
        } else {
            FormUtils.hideKeyboard(activity, tvFullname)
        }
    }

    /**
     * Sends the current text of the three fields. The outcome comes back as an UpdateProfileEvent
     * handled below.
     */
    private fun updateUserProfile() {
        JobManager.getInstance().updateProfile(
                etEmail.text.toString(),
                etPhone.text.toString(),
                tvFullname.text.toString())
    }

    /**
     * Leaves edit mode and redraws from stored user data whatever the status. On FAILED it shows a
     * toast and still calls uploadImage; the popup listener calls uploadImage on success too.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: UpdateProfileEvent) {
        isInEditMode = false
        initEditMode()
        mUser = UserDataHelper.getUser()
        displayUserInfo(UserDataHelper.getUser())
        if (event.status == EventStatus.FAILED) {
            toastShower.show(R.string.update_profile_fail, Toast.LENGTH_SHORT)
            uploadImage()
        }
        Utils.toggleEventPopup(activity as BaseActivity?, event, R.string.please_wait, object : Utils.StatusListener<UpdateProfileEvent> {
            override fun onSucceed(event: UpdateProfileEvent) {
                uploadImage()
            }

            override fun onFailure(event: UpdateProfileEvent) {}
        })
    }

    /**
     * No menu is shown unless profile editing is enabled. The item shows edit outside edit mode
     * and save inside it, using the white variant in dark mode.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (UserDataHelper.getEnableEditProfile()) {
            if (!isInEditMode) {
                if (UserDataHelper.isUsingDarkMode()) inflater.inflate(R.menu.edit_white, menu) else inflater.inflate(R.menu.edit, menu)
            } else {
                if (UserDataHelper.isUsingDarkMode()) inflater.inflate(R.menu.save_white, menu) else inflater.inflate(R.menu.save, menu)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit -> {
                isInEditMode = true
                initEditMode()
                // Invalidating the menu reruns onCreateOptionsMenu, which swaps edit for save.
                requireActivity().invalidateOptionsMenu()
                true
            }
            R.id.action_save -> {
                // An invalid email skips the update, so isInEditMode stays true and the rebuilt
                // menu still shows save.
                if (mForm!!.isValid) updateUserProfile()
                requireActivity().invalidateOptionsMenu()
                true
            }
            else -> false
        }
    }

    /**
     * The MIME type comes from the file name's extension and may be null when the extension is not
     * recognised.
     */
    private fun uploadImage() {
        if (filePath != null) {
            val file: TypedFile = TypedFile(getMimeType(filePath!!), File(filePath))
            JobManager.getInstance().changeAvatar(file)
        }
    }

    companion object {
        /**
         * Passed to startActivityForResult and compared again in onActivityResult.
         */
        const val REQUEST_CODE_PICK_PHOTO = 88
        @JvmField
        val TAG = "UserProfileFragment"


        /**
         * Argument keys read in onCreate; ARG_IS_PROFILE_SCREEN defaults to false, so a missing
         * value means another user's profile.
         */
        @JvmField
        val ARG_IS_PROFILE_SCREEN = "isProfileScreen"
        val ARG_IS_NON_COMPANY_USER_PROFILE = "isNonCompanyUserProfile"
        val ARG_NON_COMPANY_USER_DATA = "nonCompanyUserData"
        /**
         * The fragment argument representing the item ID that this fragment
         * represents.
         */
        private val ARG_USER_ID = "argUserID"

        /**
         * Returns a new instance of this fragment for the given user id.
         */
        @JvmStatic
        fun newInstance(id: Int): UserProfileFragment {
            // Sets only the id and the company flag, so the fragment opens another user's profile
            // loaded from the database.
            val fragment = UserProfileFragment()
            val args = Bundle()
            args.putBoolean(ARG_IS_NON_COMPANY_USER_PROFILE, false)
            args.putInt(ARG_USER_ID, id)
            fragment.arguments = args
            return fragment
        }

        fun newNonCompanyUserInstance(jsonData: String?): UserProfileFragment {
            // No id argument is stored; onCreate takes the id from the parsed JSON user.
            val fragment = UserProfileFragment()
            val args = Bundle()
            args.putBoolean(ARG_IS_NON_COMPANY_USER_PROFILE, true)
            args.putString(ARG_NON_COMPANY_USER_DATA, jsonData)
            fragment.arguments = args
            return fragment
        }

        /****************************************************************************************
         *                             UTILS
         ****************************************************************************************/
        @SuppressLint("NewApi")
        fun getPath(context: Context?, uri: Uri?): String? {
            // check here to KITKAT or new version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                // An external storage id has the form "primary:DCIM/a.jpg", which becomes the
                // external storage directory plus "/DCIM/a.jpg". A volume other than primary falls
                // through to null.
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]
                    if ("primary".equals(type, ignoreCase = true)) {
                        return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                } else if (isDownloadsDocument(uri)) {
                    // DownloadsProvider
                    val id = DocumentsContract.getDocumentId(uri)
                    // The download document id is parsed as a long and appended to the public
                    // downloads URI, whose _data column is then read.
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))
                    return getDataColumn(context, contentUri, null, null)
                } else if (isMediaDocument(uri)) {
                    // A media id such as "image:42" selects the images collection, and 42 is used
                    // as the _id filter. Types other than image, video or audio leave contentUri
                    // null.
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var contentUri: Uri? = null
                    val type = split[0]
                    if ("image" == type) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    val selectionArgs = arrayOf(split[1])
                    return getDataColumn(context, contentUri, "_id=?", selectionArgs)
                }
            } else if ("content".equals(uri!!.scheme, ignoreCase = true)) {
                return getDataColumn(context, uri, null, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
            return null
        }

        /**
         * Reads the _data column of the first matching row; use closes the cursor, and no row
         * gives null.
         */
        fun getDataColumn(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
            val column = "_data"
            val projection = arrayOf(column)
            context!!.contentResolver.query(uri!!, projection, selection, selectionArgs,
                    null).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow(column)
                    return cursor.getString(columnIndex)
                }
            }
            return null
        }

        fun isExternalStorageDocument(uri: Uri?): Boolean {
            return "com.android.externalstorage.documents" == uri!!.authority
        }

        fun isDownloadsDocument(uri: Uri?): Boolean {
            return "com.android.providers.downloads.documents" == uri!!.authority
        }

        fun isMediaDocument(uri: Uri?): Boolean {
            return "com.android.providers.media.documents" == uri!!.authority
        }

        /**
         * For example, "/x/avatar.jpg" gives the extension "jpg", which MimeTypeMap maps to
         * "image/jpeg"; an unknown or missing extension gives null.
         */
        fun getMimeType(url: String): String? {
            var type: String? = null
            val extension: String? = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension != null) {
                val mime = MimeTypeMap.getSingleton()
                type = mime.getMimeTypeFromExtension(extension)
            }
            return type
        }
    }
}
