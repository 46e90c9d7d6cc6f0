/*
 * Shows one group channel's profile: its sorted participant list plus toggles for leaving or
 * joining, muting, default channel and SOS channel, and a clear-conversation action. The channel
 * id comes in through newInstance arguments, and onCreate loads the channel with its users from
 * the database. onCreateView then binds the views with ButterKnife, fills the list, sets each
 * toggle from UserDataHelper or DefaultChannel, and registers on EventBus until onDestroyView.
 * ChannelUpdateEvent, VoiceEvent and FavoriteClick events keep the screen and database in step.
 * ChannelUpdateEvent also raises a flag that the next onResume consumes by syncing contacts.
 */
package com.garderio.voiceping.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import butterknife.ButterKnife
import butterknife.InjectView
import butterknife.OnClick
import butterknife.Optional
import com.garderio.voiceping.ChannelParticipantsActivity
import com.garderio.voiceping.ProfileActivity
import com.garderio.voiceping.R
import com.garderio.voiceping.SettingsActivity
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.adapter.UserAdapter
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.event.ChannelUpdateEvent
import com.garderio.voiceping.event.DefaultChannelSetEvent
import com.garderio.voiceping.event.FavoriteClick
import com.garderio.voiceping.event.UpdateFavoritesEvent
import com.garderio.voiceping.event.VoiceEvent
import com.garderio.voiceping.features.SyncContactAndChannel
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VibrationHelper
import com.garderio.voiceping.model.Channel
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.repository.DefaultChannel
import com.garderio.voiceping.viewmodel.ChannelProfileFragmentViewModel
import com.garderio.voiceping.vp.ManageGroupActivity
import com.garderio.voiceping.vp.VoicePingProcessor
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class ChannelProfileFragment : Hilt_ChannelProfileFragment() {

    companion object {
        private val TAG = "ChannelProfileFragment"
        private const val EXTRA_CHANNEL_ID = "EXTRA_CHANNEL_ID"
        /**
         * Request code for ProfileActivity; onActivityResult matches it to reload the participants
         * once that screen returns.
         */
        private const val REQUEST_USER_PROFILE = 1

        /**
         * The id travels in the arguments Bundle so it survives fragment recreation; onCreate
         * reads it back, and without it mChannelId stays 0.
         */
        fun newInstance(id: Int): ChannelProfileFragment {
            val fragment = ChannelProfileFragment()
            val args = Bundle()
            args.putInt(EXTRA_CHANNEL_ID, id)
            fragment.arguments = args
            return fragment
        }
    }

    @JvmField @InjectView(R.id.participant) var tvParticipant: TextView? = null
    @JvmField @Optional @InjectView(R.id.list) var listView: ListView? = null
    @JvmField @InjectView(R.id.fm_channel_profile_checked_tv_leave_group) var mCtvLeaveGroup: CheckedTextView? = null
    @JvmField @InjectView(R.id.fm_channel_profile_checked_tv_mute_group) var mCtvMuteGroup: CheckedTextView? = null
    @JvmField @InjectView(R.id.fm_channel_profile_checked_tv_set_default_channel) var mCtvSetAsDefaultChannel: CheckedTextView? = null
    @JvmField @InjectView(R.id.fm_channel_profile_checked_tv_set_as_sos_channel) var mCtvSetAsSOSChannel: CheckedTextView? = null
    @JvmField @InjectView(R.id.option_container) var mOptionContainer: LinearLayout? = null
    @JvmField @InjectView(R.id.showAllParticipants) var showAllParticipants: Button? = null

    /**
     * Set by every ChannelUpdateEvent, even for other channels, and cleared by onResume after one
     * syncContacts call.
     */
    private var isChannelMemberUpdated: Boolean = false

    @Inject
    lateinit var defaultChannel: DefaultChannel

    @Inject
    lateinit var voicePingProcessor: VoicePingProcessor

    @Inject
    lateinit var syncContactAndChannel: SyncContactAndChannel

    var mChannelId: Int = 0
    var mUserAdapter: UserAdapter? = null
    /**
     * Null when the database has no channel for mChannelId; onCreateView then skips filling the
     * list.
     */
    var mChannel: Channel? = null
    private var mLoadingDialog: AlertDialog? = null
    val viewModel: ChannelProfileFragmentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        if (arguments != null) {
            mChannelId = requireArguments().getInt(EXTRA_CHANNEL_ID)
        }

        val channelDbAdapter = DBChannelAdapter(activity)
        mChannel = channelDbAdapter.getChannelWithUsersById(mChannelId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.fragment_channel_profile_container, container, false)

        ButterKnife.inject(this, v)

        // When the channel was not found, the list stays empty until a ChannelUpdateEvent calls
        // reloadParticipantsList.
        if(mChannel != null)
            reloadParticipantsList()

        showAppropriateLeftMutedView()

        val setAsDefaultChannel = defaultChannel.isDefaultChannel(mChannelId, ChannelType.Group_type.type)

        mCtvSetAsDefaultChannel!!.isChecked = setAsDefaultChannel

        // On screens with density below 1.0, for example 0.75, the list is hidden and a button
        // that opens ChannelParticipantsActivity is shown instead; at 1.0 or more the layout stays
        // as inflated.
        val scale = resources.displayMetrics.density

        if(scale < 1.0f) {
            showAllParticipants!!.visibility = View.VISIBLE
            listView!!.visibility = View.GONE
        }

        val defaultSosChannelId = UserDataHelper.getDefaultSosChannelId()

        // Checked only when the stored SOS id equals this channel, so the -1 written on uncheck
        // never matches a loaded channel.
        val selectedAsSosChannel = defaultSosChannelId == mChannelId

        mCtvSetAsSOSChannel!!.isChecked = selectedAsSosChannel

        mOptionContainer!!.invalidate()

        // Registration is paired with onDestroyView, so events only reach the fragment while its
        // views exist.
        EventBus.getDefault().register(this)

        return v
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Needs a non-null mChannel and injected views. Each call builds a new adapter and sorts the
     * channel's own user list in place with Utils.UserComparator. Tapping your own row opens
     * SettingsActivity to change the avatar. Tapping any other row opens ProfileActivity as a
     * private chat with that user, for a result.
     */
    fun reloadParticipantsList() {
        mUserAdapter = UserAdapter(activity)
        val users = mChannel!!.users
        Collections.sort(users, Utils.UserComparator())

        mUserAdapter!!.items = users
        listView!!.adapter = mUserAdapter
        listView!!.setOnItemClickListener { _, _, position, _ ->
            val id = mUserAdapter!!.getItem(position).id

            if (id == UserDataHelper.getUserId()) {
                // Tapping on yourself opens the avatar settings
                context?.apply {
                    val intent = Intent(this, SettingsActivity::class.java)
                    intent.putExtra("action", "changeAvatar")
                    startActivity(intent)
                }
            } else {
                val intent = Intent(activity, ProfileActivity::class.java)
                intent.putExtra("extra_chat_type", ChannelType.Private_type.type)
                intent.putExtra("extra_id", id)
                // Started for a result so onActivityResult can reload the participants after that
                // profile screen closes.
                startActivityForResult(intent, REQUEST_USER_PROFILE)
            }
        }
    }

    /**
     * Keeps leaving and muting mutually exclusive in the UI. For example, left=true and
     * muted=false gives the join_group text, a disabled mute toggle and an enabled leave toggle;
     * muted=true disables the leave toggle.
     */
    private fun showAppropriateLeftMutedView() {

        val channelLeft = UserDataHelper.isChannelLeft(mChannelId)
        val leftResId = if (channelLeft) R.string.join_group else R.string.leave_group

        mCtvLeaveGroup!!.text = getString(leftResId)

        mCtvMuteGroup!!.isEnabled = !channelLeft

        val channelMuted = UserDataHelper.isChannelMuted(mChannelId)

        mCtvMuteGroup!!.isChecked = channelMuted

        mCtvLeaveGroup!!.isEnabled = !channelMuted
    }

    /**
     * Reloads the channel from the database and, only when the show_user_profile resource is true,
     * re-sorts and swaps the existing adapter's items instead of building a new adapter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_USER_PROFILE) {
            val dbAdapter = DBChannelAdapter(activity)
            mChannel = dbAdapter.getChannelWithUsersById(mChannelId)
            if (mChannel != null) {
                if (requireActivity().resources.getBoolean(R.bool.show_user_profile)) {
                    val users = mChannel!!.users
                    Collections.sort(users, Utils.UserComparator())
                    mUserAdapter!!.items = users
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        // Membership changed while the fragment existed, so contacts are synced once and the flag
        // is reset.
        if (isChannelMemberUpdated) {
            syncContactAndChannel.syncContacts()
            isChannelMemberUpdated = false
        }
    }

    /**
     * POSTING runs on the poster's thread. The event's favourite flag is written to either the
     * channel or the user row, and the favourites table gets a matching insert or delete;
     * UpdateFavoritesEvent goes out after those writes.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: FavoriteClick) {
        val userDbAdapter = DBUserAdapter(activity)
        val dbFavoriteAdapter = DBFavoriteAdapter(activity)

        val dbChannelAdapter = DBChannelAdapter(activity)

        val favoriteModel: FavoriteModel

        if (event.chatType == ChannelType.Group_type.type) {
            val channel = dbChannelAdapter.getChannelById(event.id)
            channel.isFavorite = event.isFavorite
            dbChannelAdapter.update(channel)
            favoriteModel = FavoriteModel(null, channel, event.chatType)
            if (channel.isFavorite)
                dbFavoriteAdapter.insertFavorite(favoriteModel)
            else
                dbFavoriteAdapter.deleteFavorite(favoriteModel)
        } else {
            // An unknown user id ends the handler here, so no favourite row changes and no
            // UpdateFavoritesEvent is posted.
            val userToBeFavorite = userDbAdapter.getUserbyId(event.id) ?: return
            userToBeFavorite.setFavorite(event.isFavorite)
            userDbAdapter.update(userToBeFavorite)
            favoriteModel = FavoriteModel(userToBeFavorite, null, ChannelType.Private_type.type)
            if (userToBeFavorite.isFavorite)
                dbFavoriteAdapter.insertFavorite(favoriteModel)
            else
                dbFavoriteAdapter.deleteFavorite(favoriteModel)
        }

        EventBus.getDefault().post(UpdateFavoritesEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChannelUpdateEvent) {
        // Only an update for this channel replaces mChannel and rebuilds the list; updates for
        // other channels just set the sync flag below.
        if (event.channelWithUsers.id == mChannelId) {
            mChannel = event.channelWithUsers
            reloadParticipantsList()
        }

        isChannelMemberUpdated = true
    }

    @OnClick(R.id.fm_channel_profile_checked_tv_mute_group)
    fun onMuteGroupClicked() {
        // Despite its name, this variable holds the left state; muting can only be toggled while
        // the channel has not been left.
        val isMuted = UserDataHelper.isChannelLeft(mChannelId)

        if (!isMuted) {
            val muted = UserDataHelper.isChannelMuted(mChannelId)
            UserDataHelper.setChannelMuted(mChannelId, !muted)
            showAppropriateLeftMutedView()

            // The event is built as MUTED and switched to UNMUTED below when the flip turned
            // muting off. For example, muted=false becomes true, the device vibrates and MUTED is
            // sent to the processor.
            val event = VoiceEvent(VoiceEvent.VoiceState.MUTED, mChannelId, ChannelType.Group_type.type, false)

            if (UserDataHelper.isChannelMuted(mChannelId))
                VibrationHelper.getInstance().vibrateForAlertMessage()
            else
                event.voiceState = VoiceEvent.VoiceState.UNMUTED

            voicePingProcessor.notifyStateChange(event)
            mOptionContainer!!.invalidate()
        }
    }


    /**
     * Three views share this handler; only an admin user reaches ManageGroupActivity, everyone
     * else gets a toast.
     */
    @OnClick(R.id.participant, R.id.manageParticipantBtn, R.id.manageParticipantContainer)
    fun onManageParticipantButtonClicked() {
        if (UserDataHelper.getUser() != null && UserDataHelper.getUser().isAdmin) {
            val intent = Intent(activity, ManageGroupActivity::class.java)
            intent.putExtra("channelId", mChannelId)
            startActivity(intent)
        } else {
            Toast.makeText(context, R.string.must_be_admin, Toast.LENGTH_LONG).show()
        }
    }

    @OnClick(R.id.fm_channel_profile_checked_tv_leave_group)
    fun onLeaveGroupClicked() {
        // Mirrors the disabled leave toggle: while muted, leave or join clicks are ignored.
        if (UserDataHelper.isChannelMuted(mChannelId)) {
            return
        }

        val isLeft = UserDataHelper.isChannelLeft(mChannelId)

        // Joining happens at once; leaving first asks for confirmation, and only the positive
        // button calls toggleLeaveGroup.
        if (isLeft) {
            // join group
            toggleLeaveGroup()
        } else {
            // leave group
            Utils.showDialog(activity, getString(R.string.leave_group_confirmation),
                    getString(R.string.leave_group_message), getString(R.string.leave),
                    getString(R.string.cancel), object : Utils.VPDialogCallback {
                override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                    toggleLeaveGroup()
                }

                override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            })
        }
    }

    /**
     * Sends the inverse of the current left state together with the application context. This
     * method does not redraw the toggles itself; showAppropriateLeftMutedView runs when a matching
     * group VoiceEvent arrives.
     */
    private fun toggleLeaveGroup() {
        val isLeft = !UserDataHelper.isChannelLeft(mChannelId)
        voicePingProcessor.leaveOrJoinGroup(VoiceOverApplication.getContext(), mChannelId, isLeft, null)
    }

    private fun hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
        }
    }

    /**
     * Refreshes the leave and mute toggles only for group-type events whose target is this
     * channel; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: VoiceEvent?) {
        event?.let {
            if (it.channelType == ChannelType.Group_type.type) {
                if (it.target == mChannelId) {
                    showAppropriateLeftMutedView()
                    mOptionContainer!!.invalidate()
                }
            }
        }
    }

    @OnClick(R.id.fm_channel_profile_checked_tv_set_default_channel)
    fun onSetAsDefaultChannelClicked() {
        // When this channel is the default already, the click removes it at once. Otherwise only a
        // broadcaster of the channel can set it, after confirmation, and only that set path posts
        // DefaultChannelSetEvent.
        if(defaultChannel.isDefaultChannel(mChannelId, ChannelType.Group_type.type)) {
            defaultChannel.removeDefaultChannel()
            mCtvSetAsDefaultChannel!!.text = getString(R.string.set_as_default_channel)
            mCtvSetAsDefaultChannel!!.isChecked = false
            mOptionContainer!!.invalidate()
        } else {
            if (activity == null) {
                return
            }
            val dbChannelAdapter = DBChannelAdapter(context)
            if (dbChannelAdapter.isBroadcaster(UserDataHelper.getUserId(), mChannelId)) {
                Utils.showDialog(activity, R.string.confirm_clear_title,
                        R.string.set_as_default_channel_prompt, R.string.yes, R.string.cancel,
                        object : Utils.VPDialogCallback {
                            override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                                // The default is stored through UserDataHelper.setDefaultChannel
                                // here, while the check and the removal above go through
                                // defaultChannel.
                                UserDataHelper.setDefaultChannel(mChannelId, ChannelType.Group_type.type)
                                mCtvSetAsDefaultChannel!!.text = getText(R.string.remove_from_default_channel)
                                mCtvSetAsDefaultChannel!!.isChecked = true
                                dialog.dismiss()
                                mOptionContainer!!.invalidate()
                                EventBus.getDefault().post(DefaultChannelSetEvent())
                            }

                            override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                            }
                        })
            } else {
                Toast.makeText(context, R.string.only_broadcaster_can_send_message_to_this_channel, Toast.LENGTH_LONG).show()
                return
            }
        }
    }

    @OnClick(R.id.showAllParticipants)
    fun onShowHideParticipants() {
        // Guards against a detached fragment before requireActivity builds the intent.
        if (activity == null) {
            return
        }
        startActivity(ChannelParticipantsActivity.generateIntent(requireActivity(), mChannelId))
    }

    @OnClick(R.id.fm_channel_profile_checked_tv_set_as_sos_channel)
    fun onSetAsSosChannelClicked() {

        // The checkbox itself, not the stored id, decides whether this click clears or sets.
        // Unchecking writes -1; checking requires broadcaster rights and stores both this channel
        // id and the group type.
        if (mCtvSetAsSOSChannel!!.isChecked) {
            mCtvSetAsSOSChannel!!.isChecked = false
            //if groupParticipants group is default sos group, remove the default settings
            UserDataHelper.setDefaultSosChannelId(-1)
        } else {
            val dbChannelAdapter = DBChannelAdapter(context)
            if (dbChannelAdapter.isBroadcaster(UserDataHelper.getUserId(), mChannelId)) {
                //if groupParticipants group is his available group, and is not his default sos group, set it

                mCtvSetAsSOSChannel!!.isChecked = true
                UserDataHelper.setDefaultSosChannelId(mChannelId)
                UserDataHelper.setDefaultSosChannelType(ChannelType.Group_type.type)
            } else {
                Toast.makeText(context, R.string.only_broadcaster_can_send_message_to_this_channel, Toast.LENGTH_LONG).show()
                // A refused change returns before the invalidate, so the toggle stays as it was.
                return
            }
        }
        mOptionContainer!!.invalidate()
    }

    @OnClick(R.id.btnClear)
    fun onClearConversationClicked() {
        if (activity == null) {
            return
        }

        // Conversations are cleared through the view model only after the user confirms;
        // cancelling just dismisses the dialog.
        Utils.showDialog(activity, R.string.confirm_clear_title,
                R.string.confirm_clear_single_conversation, R.string.clear, R.string.cancel,
                object : Utils.VPDialogCallback {
                    override fun onPositiveClick(dialog: DialogInterface, which: Int) {

                        viewModel.clearGroupConversations(mChannelId, ChannelType.Group_type.type)
                        dialog.dismiss()
                    }

                    override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }
                })
    }
}
