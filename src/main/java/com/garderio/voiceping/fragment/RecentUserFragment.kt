package com.garderio.voiceping.fragment

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garderio.voiceping.Utils
import com.garderio.voiceping.customview.AvatarView
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBRecentUserAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.databinding.FragmentRecentUserBinding
import com.garderio.voiceping.databinding.InflaterFirstRecentUserBinding
import com.garderio.voiceping.databinding.InflaterRecentUserBinding
import com.garderio.voiceping.event.RecentUserUpdatedEvent
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.RecentUserModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Page 0 of the main pager: the recent conversations, private and group, newest first (the
 * newest in its own row layout). Tapping one opens its message screen. The list reloads on
 * RecentUserUpdatedEvent.
 */
@AndroidEntryPoint
class RecentUserFragment : Hilt_RecentUserFragment() {

    @Inject
    lateinit var userAdapter: DBUserAdapter

    @Inject
    lateinit var channelAdapter: DBChannelAdapter

    @Inject
    lateinit var dbRecordAdapter: DBRecordAdapter

    @Inject
    lateinit var dbRecentUserAdapter: DBRecentUserAdapter

    @Inject
    lateinit var logger: Logger

    private var binding: FragmentRecentUserBinding? = null
    private val adapter = RecentAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRecentUserBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.fmRecentUserRvContent.layoutManager = LinearLayoutManager(requireContext())
        binding.fmRecentUserRvContent.adapter = adapter
        binding.layoutPublicChannelWarning.root.visibility = if (Utils.isPublicChannel()) View.VISIBLE else View.GONE
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        reload()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RecentUserUpdatedEvent) {
        reload()
    }

    private fun reload() {
        viewLifecycleOwner.lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) { dbRecentUserAdapter.getListRecent() }
            logger.log(TAG, "recent conversations: " + list.size)
            adapter.items = list
            adapter.notifyDataSetChanged()
            binding?.fmRecentUserTvNoRecent?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun open(model: RecentUserModel) {
        if (model.type == ChannelType.Group_type.type) {
            val channel = model.channel ?: return
            Utils.goToFocusScreen(requireContext(), channel.id, model.type, channel.name, "", null)
        } else {
            val user = model.user ?: return
            Utils.goToFocusScreen(requireContext(), user.id, model.type, user.displayName, user.avatar_url, null)
        }
    }

    /** Fills a row's avatar and name, and its time, unread count and click. */
    private fun bindRow(
        model: RecentUserModel, root: View, avatar: AvatarView, name: TextView,
        time: TextView, unreadBackground: View, unreadCount: TextView
    ) {
        if (model.type == ChannelType.Group_type.type) {
            val channelName = model.channel?.name ?: ""
            name.text = channelName
            avatar.setGeneralAvatarView(model.type, channelName, null)
        } else {
            name.text = model.user?.displayName ?: ""
            model.user?.let { avatar.setUserAvatarView(it) }
        }
        time.text = DateUtils.getRelativeTimeSpanString(model.timestamp)
        val unread = model.unreadMessageCount
        unreadCount.text = unread.toString()
        unreadCount.visibility = if (unread > 0) View.VISIBLE else View.GONE
        unreadBackground.visibility = unreadCount.visibility
        root.setOnClickListener { open(model) }
    }

    private inner class RecentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<RecentUserModel> = emptyList()

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = if (position == 0) TYPE_FIRST else TYPE_OTHER

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_FIRST) {
                FirstHolder(InflaterFirstRecentUserBinding.inflate(inflater, parent, false))
            } else {
                RowHolder(InflaterRecentUserBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = items[position]
            if (holder is FirstHolder) {
                val b = holder.binding
                b.userRecentMute.visibility = View.GONE
                bindRow(model, b.root, b.inflaterFirstRecentUserAvatarView, b.inflaterFirstRecentUserTvGroupName,
                    b.inflaterFirstRecentUserTvTime, b.unreadBackground, b.unreadCount)
            } else if (holder is RowHolder) {
                val b = holder.binding
                b.ivMuteGroup.visibility = View.GONE
                bindRow(model, b.root, b.inflaterRecentUserAvatarView, b.inflaterRecentUserTvGroupName,
                    b.inflaterRecentUserTvTime, b.unreadBackground, b.unreadCount)
            }
        }
    }

    private class FirstHolder(val binding: InflaterFirstRecentUserBinding) : RecyclerView.ViewHolder(binding.root)

    private class RowHolder(val binding: InflaterRecentUserBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TAG = "RecentUserFragment"
        private const val TYPE_FIRST = 0
        private const val TYPE_OTHER = 1

        @JvmStatic
        fun getInstance(): Fragment = RecentUserFragment()
    }
}
