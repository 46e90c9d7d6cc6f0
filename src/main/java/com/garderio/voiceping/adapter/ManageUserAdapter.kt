/*
 * Shows a list of users, each with a button that adds them to one channel or removes them from it.
 * onBindViewHolder hands each row its user, the current member list, the IO scope and the adapter.
 * A tap shows a spinner; a removal first needs confirming in a dialog. The server request then
 * runs, and on success the local database is changed, a ChannelUpdateEvent is posted and the row
 * is refreshed. The adapter's two lists are shared state: update replaces allUsers, and
 * updateUserChannel replaces usersOnChannel.
 */
package com.garderio.voiceping.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.customview.AvatarView
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.event.ChannelUpdateEvent
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.Channel
import com.garderio.voiceping.model.User
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.network.response.VPJobManager
import com.garderio.voiceping.views.DialogView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Row positions follow the order of allUsers. Whether a row offers add or remove is decided by
 * whether its user id appears in usersOnChannel.
 */
class ManageUserAdapter(private var allUsers : List<User>, private var usersOnChannel: List<User>, private val channelId: Int)
    : RecyclerView.Adapter<ManageUserAdapter.ViewHolder>() {

    /**
     * Network and database work for add/remove runs on this IO scope, off the main thread. Its
     * running work is cancelled when the adapter is detached from its RecyclerView.
     */
    private val operationScope = CoroutineScope(Job() + Dispatchers.IO)

    class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

        private val usernameTextView: TextView = v.findViewById(R.id.content)
        private val avatar = v.findViewById<AvatarView>(R.id.inf_contact_avatar_view)
        private val action = v.findViewById<ImageView>(R.id.action)
        private val actionClickableArea = v.findViewById<View>(R.id.actionClickableArea)
        private val loadingIndicator = v.findViewById<ProgressBar>(R.id.indeterminateBar)

        // Membership is matched by user id alone. The click listener keeps the member list it is
        // given here, so a row judges membership from the list it was last bound with.
        fun render(user: User, allUsers : List<User>, usersOnChannel: List<User>, channelId: Int, operationScope: CoroutineScope, parentAdapter: ManageUserAdapter) {
            usernameTextView.text = user.getDisplayName()
            avatar.setUserAvatarView(user)

            var channelUser = usersOnChannel.filter { member ->
                member.id == user.id
            }.firstOrNull()

            // A non-member gets the add icon and a member gets the remove icon; the click handler
            // picks add or remove by the same test.
            if (channelUser == null) {
                action.setImageResource(R.drawable.add_circle_36)
            } else {
                action.setImageResource(R.drawable.remove_circle_36)
            }

            var clickListener = onClickListener(operationScope, usersOnChannel, user, channelId, parentAdapter)
            actionClickableArea.setOnClickListener(clickListener)
            action.setOnClickListener(clickListener)
        }

        // While waiting, the row and both tap targets are disabled and the action icon is swapped
        // for the spinner, so a second tap cannot start a second request.
        fun setWait(isWaiting: Boolean) {
            v.isEnabled = !isWaiting
            actionClickableArea.isEnabled = !isWaiting
            action.isEnabled = !isWaiting
            if (isWaiting) {
                action.visibility = View.GONE
                loadingIndicator.visibility = View.VISIBLE
            } else {
                action.visibility = View.VISIBLE
                loadingIndicator.visibility = View.GONE
            }
        }

        private fun onClickListener(operationScope: CoroutineScope,
                                    usersOnChannel: List<User>,
                                    user: User, channelId: Int, parentAdapter: ManageUserAdapter): View.OnClickListener {
            return object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The wait state is set at once on the main thread, before the coroutine
                    // starts, so that repeat taps are blocked straight away.
                    setWait(true)

                    operationScope.launch {
                        var isAlreadyOnChannel = isAlreadyOnChannel(usersOnChannel, user.id)
                        var isUserProceed = false
                        if (isAlreadyOnChannel) {
                            // The dialog must be shown on the main thread. The coroutine joins
                            // this job so that isUserProceed holds the user's answer before the
                            // check below reads it.
                            var job = launch(Dispatchers.Main) {
                                setWait(false)
                                val messageResId = if (user.id == UserDataHelper.getUserId()) R.string.are_you_sure_you_want_to_remove_self else R.string.are_you_sure_you_want_to_remove_this_member_from_group
                                var message = String.format(VoiceOverApplication.getStringResource(messageResId), user.getDisplayName())
                                val title = VoiceOverApplication.getStringResource(R.string.confirm_clear_title)
                                isUserProceed = DialogView().show(v.context, title, message)
                                // If the user confirms, the spinner stays up for the request. If
                                // they cancel, the row becomes usable again and nothing else runs.
                                setWait(isUserProceed)
                            }
                            job.join()
                        }

                        // Adding needs no confirmation. Removing goes ahead only after the user
                        // confirms in the dialog.
                        if (!isAlreadyOnChannel || isUserProceed) {
                            // The request returns a success flag. The local database is changed
                            // only when it is true, so the stored membership follows the server.
                            val isSuccess = if (isAlreadyOnChannel) {
                                VPJobManager.removeUser(JobManager.getInstance().apiClient,
                                        JobManager.getToken(),
                                        channelId,
                                        user.id)
                            } else {
                                VPJobManager.addUser(JobManager.getInstance().apiClient,
                                        JobManager.getToken(),
                                        channelId,
                                        user.id)
                            }

                            // On both the success and the failure path, the channel is read back
                            // so that its name can go into the toast or the error message.
                            var updatedChannel : Channel? = null
                            if (isSuccess) {
                                val db = DBChannelAdapter(VoiceOverApplication.getContext())
                                if (isAlreadyOnChannel) {
                                    db.removeUserFromChannel(channelId, user)
                                } else {
                                    db.addUserToChannel(channelId, user)
                                }

                                // The channel is re-read from the database after the local change.
                                // A channel no longer stored posts no update and leaves no members.
                                updatedChannel = DBChannelAdapter(VoiceOverApplication.getContext()).getChannelWithUsersById(channelId)

                                updatedChannel?.let { EventBus.getDefault().post(ChannelUpdateEvent(it, user, !isAlreadyOnChannel)) }
                                val users = updatedChannel?.getUsers() ?: emptyList()

                                // The row is looked up by user id now, when the request finishes.
                                parentAdapter.updateUserChannel(users, parentAdapter.allUsers.indexOfFirst { it.id == user.id })

                                // When the current user changes their own membership, the
                                // coroutine stops here. No toast is shown; the wait state is
                                // cleared and the row refresh above happens.
                                if (user.id == UserDataHelper.getUserId()) {
                                    launch(Dispatchers.Main) { setWait(false) }.join()
                                    return@launch
                                }
                            } else {
                                // On failure the database is left unchanged; the channel is read
                                // only to name it in the error dialog.
                                updatedChannel = DBChannelAdapter(VoiceOverApplication.getContext()).getChannelWithUsersById(channelId)
                            }

                            // Result feedback is shown on the main thread
                            launch(Dispatchers.Main) {
                                setWait(false)

                                if (isSuccess) {
                                    if (isAlreadyOnChannel) {
                                        Toast.makeText(VoiceOverApplication.getContext(), String.format(VoiceOverApplication.getStringResource(R.string.user_has_been_removed_from_channel), user.getDisplayName(), updatedChannel?.getName()), Toast.LENGTH_SHORT).show()
                                    } else {
                                        Toast.makeText(VoiceOverApplication.getContext(), String.format(VoiceOverApplication.getStringResource(R.string.user_has_been_added_to_channel), user.getDisplayName(), updatedChannel?.getName()), Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    val title = VoiceOverApplication.getStringResource(R.string.error)
                                    val message = String.format(VoiceOverApplication.getStringResource(R.string.error_add_remove_member), user.getDisplayName(), updatedChannel?.getName())
                                    // The error dialog passes R.string.ok and 0 as its button
                                    // arguments.
                                    DialogView().show(v.context, title, message, R.string.ok, 0)
                                }
                            }.join()
                        }
                    }
                }
            }
        }

        // Returns true when any entry has the same id. An empty list always gives false.
        fun isAlreadyOnChannel(usersOnChannel: List<User>, userId: Int): Boolean {
            return usersOnChannel.filter {
                user -> user.id == userId
            }.firstOrNull() != null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): ManageUserAdapter.ViewHolder {

        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent's layout params still apply.
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.inflater_user_add_remove, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return allUsers.size
    }

    /**
     * cancelChildren stops the running add/remove coroutines but leaves the scope's Job active. If
     * the adapter is attached again, new clicks can still launch work.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        operationScope.coroutineContext.cancelChildren()
    }


    override fun onBindViewHolder(holder: ViewHolder,
                                  position: Int) {
        holder.render(allUsers[position], allUsers, usersOnChannel, channelId, operationScope, this)
    }

    /**
     * Row positions may all shift, so every row is rebound. Each rebound row also picks up a fresh
     * click listener.
     */
    fun update(updatedUsers: List<User>) {
        allUsers = updatedUsers
        notifyDataSetChanged()
    }

    /**
     * This is called from the IO coroutine in the click handler. Utils.runOnMainThread wraps the
     * notification because it has to reach the RecyclerView on the main thread. Only the row at
     * changedPosition is rebound, and it then gets its icon from the new member list.
     */
    fun updateUserChannel(updatedUsersOnChannel: List<User>, changedPosition: Int) {
        usersOnChannel = updatedUsersOnChannel
        Utils.runOnMainThread(Runnable {
            notifyItemChanged(changedPosition)
        })
    }
}
