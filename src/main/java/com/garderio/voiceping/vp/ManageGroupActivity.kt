/*
 * Edits who belongs to one channel. It reads the channel id from the launching intent, loads the
 * channel and the company's users off the main thread, and lists them through ManageUserAdapter.
 * Typing in the search bar runs a name query and replaces the list contents. View-model messages
 * show as snackbars. Between onCreate and onDestroy it listens for ChannelUpdateEvent on the
 * default EventBus, and goes back to FavoriteActivity when the current user is removed from this
 * channel.
 */
package com.garderio.voiceping.vp

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.garderio.voiceping.FavoriteActivity
import com.garderio.voiceping.R
import com.garderio.voiceping.adapter.ManageUserAdapter
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.databinding.ActivityManageGroupBinding
import com.garderio.voiceping.event.ChannelUpdateEvent
import com.garderio.voiceping.features.SyncContactAndChannel
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.repository.KeyboardMode
import com.garderio.voiceping.viewmodel.ManageGroupActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class ManageGroupActivity: Hilt_ManageGroupActivity() {

    @Inject lateinit var dbChannelAdapter: DBChannelAdapter
    @Inject lateinit var dbUserAdapter: DBUserAdapter
    @Inject lateinit var keyboardMode: KeyboardMode
    @Inject lateinit var syncContactAndChannel: SyncContactAndChannel

    /**
     * Stays -1 when the intent has no EXTRAS_CHANNEL_ID extra, and that -1 is then used for the
     * lookup and for event matching.
     */
    var channelId: Int = -1

    lateinit var binding: ActivityManageGroupBinding
    /**
     * Null until the background load finishes, so a search typed before then reaches it through ?.
     * and does nothing.
     */
    var adapter: ManageUserAdapter? = null
    /**
     * Holds only the latest search, so the next keystroke can cancel it.
     */
    private var searchJob: Job? = null

    private val viewModel: ManageGroupActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme is set before super.onCreate so that the inflated views use it.
        if(UserDataHelper.isUsingDarkMode())
            setTheme(R.style.ThemeBlack)
        else
            setTheme(R.style.ThemeOriginal)

        super.onCreate(savedInstanceState)
        binding = ActivityManageGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.users.layoutManager = LinearLayoutManager(this)
        channelId = intent.getIntExtra(EXTRAS_CHANNEL_ID, -1)

        lifecycleScope.launch (Dispatchers.IO) {

            val channel = dbChannelAdapter.getChannelWithUsersById(channelId)
            val contact = dbUserAdapter.getUsersOnCompany(UserDataHelper.getCompany())
            val user = channel.users

            // Built on the IO thread but attached to the RecyclerView only on the UI thread below.
            adapter = ManageUserAdapter(contact, user, channelId)

            runOnUiThread {
                binding.users.adapter = adapter
                supportActionBar?.title = getString(R.string.manage) + " " + channel?.name
            }
        }

        binding.searchBar.searchView.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                // Cancellation is checked when the job switches to Main, so the result of an older
                // query is dropped if a newer keystroke cancels it before that switch.
                searchJob?.cancel()
                searchJob = lifecycleScope.launch {

                    withContext(Dispatchers.IO) {
                        // A null Editable is passed on as a null name.
                        val contacts = dbUserAdapter.getUsersByDisplayNameOrdered(s?.toString(), UserDataHelper.getCompany())
                        withContext(Dispatchers.Main) {
                            adapter?.update(contacts)
                        }
                    }
                }
            }
        })

        // Blank messages are skipped, so setting an empty value shows nothing.
        viewModel.toast.observe(this, Observer { s ->
            if (s!!.isBlank()) return@Observer
            Snackbar.make(binding.root, s, Snackbar.LENGTH_SHORT).show()
        })

        binding.searchBar.initialize(keyboardMode, this)

        // Matched by unregister in onDestroy, so events arrive only while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Detaching the adapter cancels its running add/remove work.
        binding.users.adapter = null
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * POSTING runs this handler on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ChannelUpdateEvent) {
        // The current user was removed from this channel: resync and go back to favorites
        if (event.isAdd.not()
            && event.user.id == UserDataHelper.getUserId()
            && channelId == event.channelWithUsers.id) {

            syncContactAndChannel.syncContacts()

            val intent = Intent(this, FavoriteActivity::class.java)
            // If FavoriteActivity is already in the task, CLEAR_TOP returns to it and closes the
            // activities above it, this screen included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Callers must store the channel id as an Int under this key, because onCreate reads it
         * with getIntExtra.
         */
        const val EXTRAS_CHANNEL_ID = "channelId"
    }
}
