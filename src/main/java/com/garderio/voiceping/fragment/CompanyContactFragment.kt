/*
 * Shows the company's channels and users in an expandable list with a search field, and lets the
 * user open an entry or mark it as a favorite. onCreate builds the adapter and registers on
 * EventBus. onCreateView binds the views and attaches the click and text listeners. onResume and
 * each GetContactsEvent reload both lists from the database into the unfiltered snapshots. Typing
 * replaces the adapter's lists with filtered results, and clearing the text restores the
 * snapshots. Favorite toggles write to the database and post UpdateFavoritesEvent.
 */
package com.garderio.voiceping.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import butterknife.ButterKnife
import com.garderio.voiceping.BaseActivity
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.adapter.ContactAdapter
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.dialog.CreateChannelDialog
import com.garderio.voiceping.event.GetContactsEvent
import com.garderio.voiceping.event.UpdateFavoritesEvent
import com.garderio.voiceping.features.GetAllFilteredChannelsAndUsers
import com.garderio.voiceping.features.ToastShower
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.Channel
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.model.User
import com.garderio.voiceping.repository.DefaultChannelTrigger
import com.garderio.voiceping.repository.KeyboardMode
import com.garderio.voiceping.views.SearchBar
import com.garderio.voiceping.vp.VoicePingProcessor
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class CompanyContactFragment : Hilt_CompanyContactFragment(), TextWatcher, ContactAdapter.OnFavoriteClick {
    lateinit var list: ExpandableListView

    lateinit var searchBar: SearchBar

    lateinit var etSearch: EditText
    /**
     * Passed as the fragment-manager tag when the create-channel dialog is shown.
     */
    private val tag: String = "CompanyContactFragment"
    @Inject
    lateinit var dbChannelAdapter: DBChannelAdapter
    @Inject
    lateinit var dbFavoriteAdapter: DBFavoriteAdapter
    @Inject
    lateinit var dbUserAdapter: DBUserAdapter
    private lateinit var mAdapter: ContactAdapter

    /**
     * Unfiltered snapshot from the last database load; it is restored when the search text is
     * emptied, and its size gates child clicks.
     */
    private var originalUsers: List<User> = emptyList()
    private var originalChannels: List<Channel> = emptyList()

    @Inject
    lateinit var getAllFilteredChannelsAndUsers: GetAllFilteredChannelsAndUsers
    @Inject
    lateinit var voicePingProcessor: VoicePingProcessor
    @Inject
    lateinit var toastShower: ToastShower
    @Inject
    lateinit var defaultChannelTrigger: DefaultChannelTrigger
    @Inject
    lateinit var keyboardMode: KeyboardMode

    companion object {
        @JvmStatic
        fun newInstance(): CompanyContactFragment {
            return CompanyContactFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate rather than onCreateView, so the same adapter instance is reused
        // whenever the view is recreated. The callback shows the dialog only while the fragment is
        // attached to an activity.
        mAdapter = ContactAdapter(
            this,
            object : OnShowCompanyDialog {
                override fun invoke() {
                    val activity = activity
                    if (activity != null) {
                        CreateChannelDialog.newInstance(
                            WeakReference(this@CompanyContactFragment.viewLifecycleOwner),
                            keyboardMode
                        )
                            .show(activity.supportFragmentManager, tag)
                    }
                }
            })

        // Paired with the unregister in onDestroy, so events can arrive even while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
            View? {
        val rootView = inflater.inflate(R.layout.fragment_company_contact, container, false)
        // Fills list and searchBar; it must run before either is used below.
        ButterKnife.inject(this, rootView)
        list.setAdapter(mAdapter)

        list.setOnChildClickListener(ExpandableListView.OnChildClickListener { parent, v, groupPosition, childPosition, id ->

            val entityId: Int
            val entityName: String
            var entityUrlAvatar = ""

            // The path is chosen by the child's runtime type, not by groupPosition.
            if (mAdapter.getChild(groupPosition, childPosition) is Channel) {
                val channel = mAdapter.getChild(groupPosition, childPosition) as Channel
                entityId = channel.id
                entityName = channel.name
            } else {
                val user = mAdapter.getChild(groupPosition, childPosition)

                // A child that is neither a Channel nor a User consumes the click and does
                // nothing.
                if (user !is User) {
                    return@OnChildClickListener true
                }

                // the row right after the last user is not handled here
                if (childPosition == originalUsers.size) {
                    // Returning false leaves the click unhandled. With 3 users, childPosition 3
                    // ends here.
                    return@OnChildClickListener false
                }

                // when clicking on the user
                entityId = user.id
                entityName = user.displayName
                entityUrlAvatar = user.avatar_url
            }

            // Channels pass an empty avatar URL; users pass their own.
            Utils.goToFocusScreen(requireActivity(), entityId, groupPosition, entityName, entityUrlAvatar, null)

            true
        })

        // etSearch exists only after this point, which is why loadUsersAndChannelsData checks
        // whether it is initialized.
        etSearch = searchBar.searchView

        searchBar.initialize(keyboardMode, viewLifecycleOwner)

        etSearch.addTextChangedListener(this)

        dbChannelAdapter = DBChannelAdapter(activity)
        dbFavoriteAdapter = DBFavoriteAdapter(activity)
        dbUserAdapter = DBUserAdapter(activity)
        // Expands group 1 and then group 0, both animated.
        list.expandGroup(1, true)
        list.expandGroup(0, true)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        loadUsersAndChannelsData()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Runs on every text change, before afterTextChanged filters the list.
        defaultChannelTrigger.start()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        val str_search = s.toString()

        // True only when the field has text and holds focus; text present in an unfocused field
        // gives false.
        BaseActivity.isTyping = s.length > 0 && etSearch.isFocused

        if (str_search.length > 0) {
            // Filters using the query, the current user id and the private-PTT preference. The
            // result is then split by type.
            val items = getAllFilteredChannelsAndUsers.invoke(str_search, UserDataHelper.getUserId(), UserDataHelper.getPrefEnablePrivatePttInitiation())

            // Private_type items supply users and Group_type items supply channels; items of any
            // other type are dropped.
            val filteredUsers = items.filter { it.type.equals(ChannelType.Private_type.type) }.map { it.user }
            mAdapter.setUsers(filteredUsers)

            val filteredChannels = items.filter { it.type.equals(ChannelType.Group_type.type) }.map { it.channel }
            mAdapter.setChannels(filteredChannels)
        } else {
            // An empty query shows the snapshot again instead of running a filter.
            mAdapter.setUsers(originalUsers)
            mAdapter.setChannels(originalChannels)
        }
    }

    override fun onFavoriteClick(isFavorite: Boolean, group: Int, position: Int) {
        // Group 0 holds channels; every other group is treated as users.
        if (group == 0) {
            val channel = mAdapter.getChild(group, position) as? Channel ?: return

            dbChannelAdapter.update(channel)
            val favoriteModel = FavoriteModel(null, channel, ChannelType.Group_type.type)
            if (isFavorite) {
                dbFavoriteAdapter.insertFavorite(favoriteModel)
            } else {
                dbFavoriteAdapter.deleteFavorite(favoriteModel)
            }
        } else {
            val user = mAdapter.getChild(group, position) as User? ?: return

            // With private PTT initiation disabled, a user can be favorited or unfavorited only if
            // a private record from them exists. Otherwise a toast is shown, nothing is written
            // and no event is posted.
            if (!UserDataHelper.getPrefEnablePrivatePttInitiation()) {
                val privateRecord = DBRecordAdapter.getInstance().hasPrivateRecordFrom(user.id)
                if (!privateRecord) {
                    toastShower.show(R.string.variant_limit_private_ptt_favorite, 0)
                    return
                }
            }

            // The user row is updated before the favorite is inserted or deleted, the same order
            // as the channel branch.
            dbUserAdapter.update(user)
            val favoriteModel = FavoriteModel(user, null, ChannelType.Private_type.type)
            if (isFavorite) {
                dbFavoriteAdapter.insertFavorite(favoriteModel)
            } else {
                dbFavoriteAdapter.deleteFavorite(favoriteModel)
            }
        }
        val updateFavorites = UpdateFavoritesEvent()
        // Posted after either branch completes, so other subscribers can refresh their favorites.
        EventBus.getDefault().post(updateFavorites)
    }

    private fun loadUsersAndChannelsData() {
        // The !! makes a null result from the database throw instead of leaving an empty list.
        originalChannels = dbChannelAdapter.getChannelsWithUsers()!!
        mAdapter.setChannels(originalChannels)

        originalUsers = dbUserAdapter.getUsersOnCompany(UserDataHelper.getCompany())!!
        mAdapter.setUsers(originalUsers)

        // Keeps the shown lists in line with any text still in the search field.
        if (::etSearch.isInitialized && etSearch.text.isNotEmpty()) {
            afterTextChanged(etSearch.text)
        }
    }

    /**
     * Reloads both lists on each GetContactsEvent. With EventBus's default thread mode, it runs on
     * the thread that posted the event.
     */
    @Subscribe
    fun onSync(event: GetContactsEvent) {
        loadUsersAndChannelsData()
    }
}
