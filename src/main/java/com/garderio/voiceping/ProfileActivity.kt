/*
 * Shows a profile screen for either a group channel or a user, picked by intent extras, and lets
 * the user mark that target as a favorite. onCreate reads the extras and looks up the channel or
 * user from the database. It then builds the toolbar and adds the matching profile fragment, and
 * the fragment setup also starts a background read of the saved favorite state. That initial read
 * and every favorite toggle run on the IO dispatcher under one mutex, share the isFavorite flag,
 * and post the icon change back to the main thread. Each toggle is also broadcast over EventBus.
 */
package com.garderio.voiceping

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.databinding.ActivityProfileBinding
import com.garderio.voiceping.event.FavoriteClick
import com.garderio.voiceping.event.UpdateFavoritesEvent
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.features.ToastShower
import com.garderio.voiceping.fragment.ChannelProfileFragment
import com.garderio.voiceping.fragment.UserProfileFragment
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.Channel
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.model.User
import com.garderio.voiceping.repository.DefaultChannelTrigger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus

/*
 * Displays the profile of a channel or of a user, with a button to toggle it as favorite.
 */
@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity() {
    private lateinit var binding: ActivityProfileBinding
    private val TAG = "ProfileActivity"
    /**
     * Only one of user and channel is loaded, depending on the chat type extra, so the other stays
     * null.
     */
    private var user: User? = null
    private var channel: Channel? = null
    /**
     * Read and written only inside favoriteMutex on the IO dispatcher, so it reflects the last
     * completed database change.
     */
    internal var isFavorite = false
    /**
     * Runs the initial favorite lookup and any clicks one after another, so a toggle always sees
     * the state left by the step before it.
     */
    private val favoriteMutex = Mutex()
    private var jsonNonCompanyUserData: String? = null
    private var isNonCompanyUserProfile = false

    @Inject lateinit var dbFavoriteAdapter: DBFavoriteAdapter
    @Inject lateinit var dbRecordAdapter:DBRecordAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the layout is inflated so the inflated views pick it up.
        if (UserDataHelper.isUsingDarkMode()) {
            setTheme(R.style.ThemeBlack)
        } else {
            setTheme(R.style.ThemeOriginal)
        }
        binding= ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras default to 0. Any chat type other than the group type is looked up as a
        // user.
        val chatType = intent.getIntExtra("extra_chat_type", 0)
        val id = intent.getIntExtra("extra_id", 0)
        isNonCompanyUserProfile = intent.getBooleanExtra("extra_is_non_company_profile", false)
        BaseActivity.isInProfile = true
        if (chatType == ChannelType.Group_type.type) {
            channel = DBChannelAdapter(this).getChannelById(id)
        } else {
            user = DBUserAdapter(this).getUserbyId(id)
        }

        initToolbar(chatType, id)
        initContentFragment(chatType, id, isNonCompanyUserProfile)
    }

    override fun onPause() {
        // The trigger runs while this screen is paused and is stopped again when it resumes.
        defaultChannelTrigger.start()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        defaultChannelTrigger.stop()
    }

    private fun initToolbar(channelType:Int,channelId:Int) {

        // If this throws, the error is logged and supportActionBar may stay null, which skips all
        // the toolbar setup below, including the favorite click listener.
        try {
            setSupportActionBar(binding.toolbar)
        } catch (e: RuntimeException) {
            VPLog.getInstance().logDefault(TAG, "initToolbar, Error: " + e.message)
        }

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            // The back arrow is tinted white on the dark action bar and black on the light one so
            // it stays visible.
            var upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)
            if (UserDataHelper.isUsingDarkMode()) {
                supportActionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.actionbar_black))
                if (upArrow != null) {
                    upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)
                }
            } else {
                supportActionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.actionbar))
                if (upArrow != null) {
                    upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP)
                }
            }
            supportActionBar.setHomeAsUpIndicator(upArrow)

            // display channel or user name in toolbar
            var channelName = ""
            // A channel takes priority over a user. The avatar view is shown only for channels.
            if (channel != null) {
                channelName = channel!!.name ?: ""
                binding.textName.text = channelName
                binding.avatar.setGeneralAvatarView(ChannelType.Group_type.type, channelName, null)
                binding.avatar.visibility = View.VISIBLE
            } else if (user != null) {
                binding.textName.text = user!!.displayName ?: ""
                binding.avatar.visibility = View.GONE
            }
            binding.imageFavorite.setOnClickListener {
                onFavoriteClick(channelType, channelId)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes the activity instead of navigating to a parent screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initContentFragment(channelType: Int, channelId: Int, isNonCompanyUserProfile: Boolean) {
        if (channelType == ChannelType.Private_type.type) {

            // The tag check stops a second fragment being added when the activity is recreated and
            // the fragment manager has already restored the first one.
            if (supportFragmentManager.findFragmentByTag(TAG_USER_PROFILE_FRAGMENT) == null) {
                if (isNonCompanyUserProfile) {
                    jsonNonCompanyUserData = intent.getStringExtra("extra_non_company_user_data")
                    supportFragmentManager.beginTransaction().add(R.id.layout_fragment_container, UserProfileFragment.newNonCompanyUserInstance(jsonNonCompanyUserData), TAG_USER_PROFILE_FRAGMENT)
                        .commit()
                } else {
                    supportFragmentManager.beginTransaction().add(R.id.layout_fragment_container, UserProfileFragment.newInstance(channelId), TAG_USER_PROFILE_FRAGMENT)
                        .commit()
                }
            }
        } else if (channel == null) {
            toastShower.show(R.string.can_not_find_channel_information_message)
            finish()
            return
        } else if (supportFragmentManager.findFragmentByTag(TAG_CHANNEL_PROFILE_FRAGMENT) == null) {
            supportFragmentManager.beginTransaction().add(R.id.layout_fragment_container, ChannelProfileFragment.newInstance(channelId), TAG_CHANNEL_PROFILE_FRAGMENT)
                .commit()
        }

        lifecycleScope.launch(Dispatchers.IO) {
            favoriteMutex.withLock {
                // The favorite row is keyed by the composed id, which combines the chat type and
                // the numeric id.
                val id = CurrentChannelManager.composeId(channelType, channelId)
                isFavorite = dbFavoriteAdapter.findFavoriteById(id) != null
                updateFavoriteUI(isFavorite)
            }
        }
    }

    private fun onFavoriteClick(channelType: Int, channelId: Int) {
        // A click goes ahead if private initiation is enabled, if the target is not a private
        // chat, or if a private record exists from that id. Otherwise it only shows a toast and
        // leaves the state unchanged.
        if (UserDataHelper.getPrefEnablePrivatePttInitiation()) {
            // continue
        } else if (channelType != ChannelType.Private_type.type) {
            // continue
        } else if (dbRecordAdapter.hasPrivateRecordFrom(channelId)) {
            // continue
        } else {
            Toast.makeText(this, R.string.variant_limit_private_ptt_favorite, Toast.LENGTH_SHORT)
                .show()
            return
        }

        lifecycleScope.launch(Dispatchers.IO) {
            favoriteMutex.withLock {
            val favoriteModel = FavoriteModel(channelId, channelType)
            // Two quick clicks on a non-favorite queue on the mutex: the first inserts and sets
            // the flag to true, then the second deletes and sets it back to false.
            if (isFavorite)
                dbFavoriteAdapter.deleteFavorite(favoriteModel)
            else
                dbFavoriteAdapter.insertFavorite(favoriteModel)

            isFavorite = !isFavorite
            updateFavoriteUI(isFavorite)
            // FavoriteClick carries the new state with the type and id. UpdateFavoritesEvent is
            // posted right after with no payload.
            EventBus.getDefault().post(FavoriteClick(isFavorite, channelType, channelId))
            EventBus.getDefault().post(UpdateFavoritesEvent())
            }
        }
    }


    /**
     * Safe to call from the IO coroutines above because the image change is relaunched on the main
     * dispatcher.
     */
    internal fun updateFavoriteUI(isFavorite: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.imageFavorite.setImageResource(if (isFavorite) R.drawable.contact_start_fill else R.drawable.contact_start)
        }
    }

    companion object {
        const val INTENT_IS_FAVORITE = "com.garderio.voiceping.ProfileActivity.INTENT_IS_FAVORITE"
        const val INTENT_USER_ID = "com.garderio.voiceping.ProfileActivity.INTENT_USER_ID"
        /**
         * These fragment tags are used both when adding the fragments and when checking whether
         * one already exists.
         */
        const val TAG_USER_PROFILE_FRAGMENT = "userProfileFragment"
        const val TAG_CHANNEL_PROFILE_FRAGMENT = "channelProfileFragment"
    }

    
    /**
     * These fields are filled by Hilt during super.onCreate, before onCreate, onPause, onResume or
     * initContentFragment use them.
     */
    @Inject lateinit var defaultChannelTrigger:DefaultChannelTrigger
    @Inject lateinit var toastShower: ToastShower
    
}
