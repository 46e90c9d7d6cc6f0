/*
 * Shows the members of one channel, loaded from the local database on a background coroutine and
 * sorted before being handed to a list adapter on the UI thread. The channel id arrives as an
 * intent extra written by generateIntent, and a missing or negative id closes the screen. Tapping
 * a row opens settings for the signed-in user and a profile for anyone else. While alive the
 * activity listens on the default EventBus, and a removal of the current user from this channel
 * triggers a contact resync and a return to FavoriteActivity.
 */
package com.garderio.voiceping

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.activity.viewModels
import com.google.android.material.snackbar.Snackbar
import com.garderio.voiceping.adapter.UserAdapter
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.databinding.ActivityChannelParticipantsBinding
import com.garderio.voiceping.event.ChannelUpdateEvent
import com.garderio.voiceping.features.SyncContactAndChannel
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.viewmodel.ChannelParticipantsActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections
import javax.inject.Inject

/**
 * This activity shows all users in a specified channel.
 */
@AndroidEntryPoint
class ChannelParticipantsActivity : Hilt_ChannelParticipantsActivity() {
    private lateinit var binding: ActivityChannelParticipantsBinding

    @Inject
    lateinit var syncContactAndChannel: SyncContactAndChannel

    var usersAdapter: UserAdapter? = null
    /**
     * Its own Job ties the database load to this activity, so the cancel in onDestroy stops it.
     */
    val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)
    var channelId = -1

    val viewModel: ChannelParticipantsActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is chosen before super.onCreate so the views inflated below pick it up.
        if (UserDataHelper.isUsingDarkMode()) {
            setTheme(R.style.ThemeBlack)
        } else {
            setTheme(R.style.ThemeOriginal)
        }
        super.onCreate(savedInstanceState)
        binding = ActivityChannelParticipantsBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // A missing extra yields the -1 default, which the negative check below rejects.
        channelId = intent.getIntExtra(EXTRAS_CHANNEL_ID, -1)
        if (channelId < 0) {
            Utils.showToast(this, "Error, please try again later!")
            finish()
            return
        }
        supportActionBar?.title = "Participants"
        usersAdapter = UserAdapter(this)

        scope.launch {
            val dbChannelAdapter = DBChannelAdapter(VoiceOverApplication.getContext())
            val channelWithUsers = dbChannelAdapter.getChannelWithUsersById(channelId)

            // Sorts the loaded list in place on the IO thread with Utils.UserComparator before the
            // adapter receives it.
            Collections.sort(channelWithUsers.users, Utils.UserComparator())
            // The adapter and list view are touched only on the main thread.
            runOnUiThread {
                usersAdapter?.setItems(channelWithUsers.users)
                binding.listParticipants.adapter = usersAdapter
                binding.listParticipants.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
                    val u = usersAdapter?.getItem(i)
                    // A null row falls back to id 0, which goes through the same comparison and
                    // otherwise opens a profile for id 0.
                    val id = u?.id ?: 0
                    // The signed-in user's own row opens SettingsActivity with the "changeAvatar"
                    // action instead of a profile.
                    if (id == UserDataHelper.getUserId()) {
                        val intent = Intent(
                            this@ChannelParticipantsActivity,
                            SettingsActivity::class.java
                        )
                        intent.putExtra("action", "changeAvatar")
                        startActivity(intent)
                        return@setOnItemClickListener
                    }
                    val intent = Intent(
                        this@ChannelParticipantsActivity,
                        ProfileActivity::class.java
                    )
                    intent.putExtra("extra_chat_type", ChannelType.Private_type.type)
                    intent.putExtra("extra_id", id)
                    startActivity(intent)
                }
            }
        }


        viewModel.toast.observe(this) {
            // Blank messages are skipped, and the !! throws if the LiveData ever emits null.
            if (it!!.isBlank()) return@observe
            Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT).show()
        }
        EventBus.getDefault().register(this)
    }

    /**
     * POSTING runs this handler on whatever thread posted the event, so startActivity runs there
     * too.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ChannelUpdateEvent) {
        // Acts only on removals of the signed-in user, and then only when the event's channel is
        // the one on screen.
        if (!event.isAdd && event.user.id == UserDataHelper.getUserId()) { //current user
            if (channelId == event.channelWithUsers.id) {
                syncContactAndChannel.syncContacts()
                val intent = Intent(this, FavoriteActivity::class.java)
                // With CLEAR_TOP, an existing FavoriteActivity in the task is brought forward and
                // the activities above it, this one included, are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        const val EXTRAS_CHANNEL_ID = "channelId"
        /**
         * Writes the id under the same key that onCreate reads.
         */
        fun generateIntent(context: Context, channelId: Int): Intent {
            val intent = Intent(context, ChannelParticipantsActivity::class.java)
            intent.putExtra(EXTRAS_CHANNEL_ID, channelId)
            return intent
        }
    }
}
