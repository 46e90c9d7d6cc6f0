/*
 * Lists the contacts outside the user's company that are stored locally, lets the user filter them
 * by name and toggle favorites, and searches the server for new users to add as favorites. The
 * screen works in two steps held in mCurrentStep: STEP_INIT shows local non-company users and
 * writes favorite changes to the database at once, while STEP_HANDLE_API_RESPONSE shows search
 * results not already stored and only collects checked users in mListNewFavoriteUser until
 * onDoneClick saves them. showData switches steps by swapping the adapter's list and its item and
 * favorite listeners, so onCreate must build those listeners before onCreateView calls showData.
 * The search callback, onDoneClick and onActivityResult all lead back into showData, and an
 * UpdateFavoritesEvent is posted on EventBus after each database favorite change.
 */
package com.garderio.voiceping.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.google.gson.Gson
import com.garderio.voiceping.ContactActivity
import com.garderio.voiceping.ProfileActivity
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.adapter.ContactSearchAdapter
import com.garderio.voiceping.adapter.ContactSearchAdapter.FavoriteClickListener
import com.garderio.voiceping.adapter.ContactSearchAdapter.ItemClickListener
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.event.UpdateFavoritesEvent
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.model.User
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.network.response.SearchUserResponse
import com.garderio.voiceping.repository.KeyboardMode
import com.garderio.voiceping.views.SearchBar
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import ua.org.zasadnyy.zvalidations.Field
import ua.org.zasadnyy.zvalidations.Form
import ua.org.zasadnyy.zvalidations.validations.HasMinimumLength
import ua.org.zasadnyy.zvalidations.validations.NotEmpty

@AndroidEntryPoint
class NonCompanyContactFragment : Hilt_NonCompanyContactFragment(), TextWatcher {
    @JvmField
    var mLlSearchContainer: LinearLayout? = null

    @JvmField
    var mBtnSearch: Button? = null

    /**
     * Hides the keyboard, then searches only if both form fields pass: the text must be non-empty
     * and at least MINIMUM_CHAR_SEARCH long, so "abc" is rejected and "abcd" is sent. On success,
     * status 1 keeps the returned users and starts an empty pending-favorites list. Any other
     * status clears both lists. Either way the screen moves to the result step.
     */
    fun onSearchClick() {
        Utils.hideKeyboard(mParent, mETSearch)
        if (mForm!!.isValid) {
            Utils.displayProgress(mParent, R.string.please_wait)
            val cdno = mETSearch.text.toString()
            JobManager.getInstance().searchUser(cdno, object : Callback<SearchUserResponse> {
                override fun success(responseObject: SearchUserResponse, response: Response) {
                    LogUtils.LOGI(TAG, "onSearchClick searchUser success")
                    // The response can arrive after onDetach has cleared mParent; returning here
                    // skips every list and view update.
                    if (mParent == null) {
                        return
                    }
                    if (responseObject.status == 1) {
                        mListUserFromAPI = responseObject.users
                        // Gets a fresh empty list on each search; favorite toggles in the result
                        // step add to it, and onDoneClick reads it.
                        mListNewFavoriteUser = ArrayList()
                        LogUtils.LOGI(TAG, "onSearchClick: " + mListUserFromAPI.size + " users")
                    } else {
                        clearListsFromAPI()
                        LogUtils.LOGI(TAG, "onSearchClick: no user found")
                    }
                    // The screen switches to the result step even with no users, so that the "no
                    // user found" text and the back-labelled button appear.
                    showData(STEP_HANDLE_API_RESPONSE)
                    Utils.dismissProgress(mParent)
                }

                override fun failure(error: RetrofitError) {
                    LogUtils.LOGI(TAG, "onSearchClick searchUser failure")
                    if (mParent == null) {
                        return
                    }
                    // On a network failure the search results are dropped and the screen goes back
                    // to the local list.
                    clearListsFromAPI()
                    Utils.showToast(mParent, R.string.can_not_get_data_from_server)
                    showData(STEP_INIT)
                    Utils.dismissProgress(mParent)
                }
            })
        }
    }

    lateinit var searchBar: SearchBar

    @JvmField
    var mTVSearchWarning: TextView? = null

    @JvmField
    var mTVContent: TextView? = null

    @JvmField
    var mLLListUser: LinearLayout? = null

    @JvmField
    var mLVUser: RecyclerView? = null

    @JvmField
    var mBtnDone: Button? = null

    /**
     * Saves the users checked in the result step. They are written with their new favorite flag,
     * and each one becomes a private-type FavoriteModel before a single event is posted. With
     * nothing pending, which includes the "back" case after an empty search, it only resets the
     * screen. The pending list itself is emptied later by showData(STEP_INIT) through
     * clearListsFromAPI.
     */
    fun onDoneClick() {
        if (mListNewFavoriteUser != null) {
            if (!mListNewFavoriteUser!!.isEmpty()) {
                mDBUserAdapter.insertListRecordWithNewFavoriteValue(mListNewFavoriteUser)
                val list: MutableList<FavoriteModel> = ArrayList()
                for (user in mListNewFavoriteUser!!) {
                    list.add(FavoriteModel(user, null, ChannelType.Private_type.type))
                }
                mDBFavoriteAdapter.insertListFavorite(list)
                EventBus.getDefault().post(UpdateFavoritesEvent())
                LogUtils.LOGI(TAG, "onDoneClick saved: " + list.size)
            } else {
                LogUtils.LOGI(TAG, "onDoneClick saved: 0")
            }
        } else {
            LogUtils.LOGI(TAG, "onDoneClick saved: 0")
        }
        // setText triggers afterTextChanged, which hides the warning; showData then reloads and
        // refilters the list.
        mETSearch.setText("")
        showData(STEP_INIT)
    }

    /**
     * Set in onAttach and cleared in onDetach; the search callbacks test it to tell whether the
     * fragment is still attached.
     */
    private var mParent: ContactActivity? = null
    lateinit var mETSearch: EditText // search_bar input we need this to be able to check for empty search_bar before user can hit search button

    @Inject
    lateinit var mDBUserAdapter: DBUserAdapter

    @Inject
    lateinit var mDBFavoriteAdapter: DBFavoriteAdapter

    private lateinit var mAdapter: ContactSearchAdapter
    private var mForm: Form? = null

    @Inject
    lateinit var keyboardMode : KeyboardMode

    /**
     * Local users outside the user's company, reloaded from the database on each STEP_INIT;
     * filterUser builds the shown list from it.
     */
    private var mListUser: MutableList<User>? = null
    /**
     * Search results, with any user already in the local database removed in showData. Later clear
     * and removeAll calls change this same list object.
     */
    private var mListUserFromAPI: MutableList<User> = ArrayList<User>()
    private var mListNewFavoriteUser: MutableList<User>? = null //List of user that modified the favorite flag from false to true
    /**
     * Sets which step is shown. onResume re-applies it, afterTextChanged filters only in
     * STEP_INIT, and onActivityResult acts only in STEP_HANDLE_API_RESPONSE.
     */
    private var mCurrentStep = STEP_INIT
    private lateinit var mItemClickListener_StepInit: ItemClickListener
    private var mItemClickListener_StepHandleResponse: ItemClickListener? = null
    private var mFavoriteClickListener_StepHandleResponse: FavoriteClickListener? = null
    private lateinit var mFavoriteClickListener_StepInit: FavoriteClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mListUser = ArrayList()
        mListUserFromAPI = ArrayList()
        // mParent is already set here because onAttach runs before onCreate; the starting empty
        // list is replaced once showData runs.
        mAdapter = ContactSearchAdapter(mParent, mListUser)
        // In the local step a row opens the profile by the user's stored id.
        mItemClickListener_StepInit =
            ItemClickListener { pos: Int ->
                LogUtils.LOGI(TAG, "mItemClickListener_StepInit pos: $pos")
                val user: User? = mAdapter.get(pos)
                if (user != null) {
                    val intent = Intent(mParent, ProfileActivity::class.java)
                    intent.putExtra("extra_id", user.id)
                    intent.putExtra(
                        "extra_chat_type",
                        ChannelType.Private_type.type
                    )
                    startActivity(intent)
                }
            }
        // A search result is not stored locally, so the whole user is passed as JSON with the
        // non-company flag. The profile's answer comes back through onActivityResult.
        mItemClickListener_StepHandleResponse =
            ItemClickListener { pos: Int ->
                LogUtils.LOGI(TAG, "mItemClickListener_StepHandleResponse pos: $pos")
                val user = mAdapter.get(pos)
                val userDataJSON: String = Gson().toJson(user)
                val intent = Intent(mParent, ProfileActivity::class.java)
                intent.putExtra(
                    "extra_chat_type",
                    ChannelType.Private_type.type
                )
                intent.putExtra("extra_is_non_company_profile", true)
                intent.putExtra("extra_non_company_user_data", userDataJSON)
                startActivityForResult(intent, REQUEST_CODE_NON_COMPANY_USER_PROFILE)
            }
        // In the local step a favorite toggle is saved at once: the user row is updated, then the
        // favorite row is inserted or deleted, then the event is posted.
        mFavoriteClickListener_StepInit =
            FavoriteClickListener { isChecked: Boolean, pos: Int ->
                LogUtils.LOGI(
                    TAG,
                    "mFavoriteClickListener_StepInit isChecked: " + isChecked + " pos: " + pos
                )
                val user = mAdapter.get(pos)
                user.isFavorite = isChecked
                user.isShowContact = false
                mDBUserAdapter.update(user)
                val model = FavoriteModel(user, null, ChannelType.Private_type.type)
                if (isChecked) {
                    mDBFavoriteAdapter.insertFavorite(model)
                } else {
                    mDBFavoriteAdapter.deleteFavorite(model)
                }
                EventBus.getDefault().post(UpdateFavoritesEvent())
            }
        // In the result step a toggle only changes the in-memory user and the pending list, and
        // nothing is stored until onDoneClick. Before the first successful search the pending list
        // is null, so toggles are not recorded. remove drops one matching entry.
        mFavoriteClickListener_StepHandleResponse =
            FavoriteClickListener { isChecked: Boolean, pos: Int ->
                LogUtils.LOGI(
                    TAG,
                    "mFavoriteClickListener_StepHandleResponse isChecked: " + isChecked + " pos: " + pos
                )
                val user = mAdapter.get(pos)
                user.isFavorite = isChecked
                user.isShowContact = false
                if (isChecked) {
                    if (mListNewFavoriteUser != null) {
                        mListNewFavoriteUser!!.add(user)
                    }
                } else {
                    if (mListNewFavoriteUser != null) {
                        mListNewFavoriteUser!!.remove(user)
                    }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_non_company_contact, container, false)
        // Views are bound before anything below reads them. mETSearch must be taken from the
        // search bar before initWidget and initForm, which both use it.
        ButterKnife.inject(this, view)
        mETSearch = searchBar.getSearchView()
        searchBar.initialize(keyboardMode,viewLifecycleOwner)
        mLlSearchContainer!!.visibility = View.VISIBLE
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(mParent)
        mLVUser!!.layoutManager = layoutManager
        mLVUser!!.adapter = mAdapter
        initWidget()
        initForm()
        // Runs last because it needs the bound views, the adapter and the listeners built in
        // onCreate.
        showData(STEP_INIT)
        return view
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast throws ClassCastException if the host activity is not a ContactActivity.
        mParent = activity as ContactActivity
    }

    override fun onDetach() {
        super.onDetach()
        mParent = null
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the current step. In STEP_INIT this reloads the local users, picking up any
        // favorite change made in the profile screen. In the result step it again drops users that
        // are now stored locally.
        showData(mCurrentStep)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_NON_COMPANY_USER_PROFILE && resultCode == Activity.RESULT_OK) {
            // data!! throws if a RESULT_OK comes back without an intent; a missing id reads as -1
            // and is then ignored.
            val userID = data!!.getIntExtra("com.garderio.voiceping.ProfileActivity.INTENT_USER_ID", -1)
            val isFavorite = data.getBooleanExtra("com.garderio.voiceping.ProfileActivity.INTENT_IS_FAVORITE", false)
            LogUtils.LOGI(
                TAG,
                "onActivityResult userID: " + userID + " favorite: " + isFavorite
            )
            // The matching result is sent through the same favorite listener as a tap, so the
            // pending list follows the profile's choice. Index i in mListUserFromAPI stands in for
            // the adapter position, which holds because showData gave the adapter that same list.
            if (mCurrentStep == STEP_HANDLE_API_RESPONSE && userID != -1) {
                val size: Int = mListUserFromAPI.size
                for (i in 0 until size) {
                    val user: User = mListUserFromAPI.get(i)
                    if (user.id == userID) {
                        user.isFavorite = isFavorite
                        mFavoriteClickListener_StepHandleResponse!!.onFavoriteClick(isFavorite, i)
                        break
                    }
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * The warning stays visible for any non-empty text, and in STEP_INIT every edit refilters
     * mListUser.
     */
    override fun afterTextChanged(text: Editable) {
        if (text.length > 0) {
            mTVSearchWarning!!.visibility = View.VISIBLE
        } else {
            mTVSearchWarning!!.visibility = View.GONE
        }
        // Typing filters only the local list; search results stay as returned until the next
        // search.
        if (mCurrentStep == STEP_INIT) {
            filterUser(text.toString())
        }
    }

    /**
     * init UI
     */
    private fun initWidget() {
        mETSearch.addTextChangedListener(this)
        mTVSearchWarning!!.text =
            getString(R.string.minimum_char_search_warning, MINIMUM_CHAR_SEARCH.toString())
    }

    /**
     * init form validation
     */
    private fun initForm() {
        // Both fields check the same EditText, so an empty entry fails NotEmpty and a three-letter
        // entry fails the minimum length of MINIMUM_CHAR_SEARCH.
        mForm = Form(mParent)
        val field_name_edt_username: Field = Field
            .using(mETSearch)
            .validate(NotEmpty.build(mParent))
        val field_name_edt_username_length: Field = Field
            .using(mETSearch)
            .validate(
                HasMinimumLength.build(mParent, MINIMUM_CHAR_SEARCH)
            )
        mForm!!.addField(field_name_edt_username)
        mForm!!.addField(field_name_edt_username_length)
    }

    /**
     * Removes all adapter listeners first, then sets the step, the list, the visible views and the
     * Done button, and finally attaches the listeners of the new step.
     */
    private fun showData(step: Int) {
        mAdapter.clearAllListener()
        mCurrentStep = step
        when (step) {
            STEP_INIT -> {
                // Entering the local step drops any earlier search results and pending favorites.
                clearListsFromAPI()
                mListUser = mDBUserAdapter.getUserOutsideCompany(UserDataHelper.getCompany())
                if (mListUser != null && !mListUser!!.isEmpty()) {
                    // Re-applies the text in the search box so the reloaded list stays filtered.
                    filterUser(mETSearch.text.toString())
                    mLLListUser!!.visibility = View.VISIBLE
                    mTVContent!!.visibility = View.GONE
                } else {
                    mLLListUser!!.visibility = View.GONE
                    mTVContent!!.visibility = View.VISIBLE
                    mTVContent!!.setText(R.string.no_non_company_favorite_yet)
                }
                mBtnDone!!.visibility = View.GONE
                mAdapter.setItemClickListener(mItemClickListener_StepInit)
                mAdapter.setFavoriteClickListener(mFavoriteClickListener_StepInit)
            }
            STEP_HANDLE_API_RESPONSE -> {
                if (mListUserFromAPI.isEmpty()) {
                    mLLListUser!!.visibility = View.GONE
                    mTVContent!!.visibility = View.VISIBLE
                    mTVContent!!.setText(R.string.no_user_found)
                    mBtnDone!!.setText(R.string.back)
                } else {
                    //RULE: don't consider users from API that can already be obtain in local DB
                    val listWillBeRemovedFromAPIList: MutableList<User> = ArrayList()
                    // Each result is looked up by id in the local database. For example, three
                    // results with one already stored leave two to show.
                    for (user in mListUserFromAPI) {
                        val userData: User? = mDBUserAdapter.getUserbyId(user.id)
                        if (userData != null) {
                            listWillBeRemovedFromAPIList.add(user)
                        }
                    }
                    if (listWillBeRemovedFromAPIList.isNotEmpty()) {
                        LogUtils.LOGI(
                            TAG,
                            "showData STEP_HANDLE_API_RESPONSE mListUserFromAPI remove " + listWillBeRemovedFromAPIList.size + " user"
                        )
                        mListUserFromAPI.removeAll(listWillBeRemovedFromAPIList)
                    }
                    mAdapter.setListUser(mListUserFromAPI)
                    mLLListUser!!.visibility = View.VISIBLE
                    mTVContent!!.visibility = View.GONE
                    mBtnDone!!.setText(R.string.add)
                }
                // The Done button is shown in both branches: it reads "back" with no results and
                // "add" with results.
                mBtnDone!!.visibility = View.VISIBLE
                mAdapter.setItemClickListener(mItemClickListener_StepHandleResponse)
                mAdapter.setFavoriteClickListener(mFavoriteClickListener_StepHandleResponse)
            }
        }
    }

    /**
     * Filters mListUser by a case-insensitive substring of displayName, lowercased in the default
     * locale, so "ann" matches "Joanna". Empty text shows the whole list, and no local users gives
     * an empty list.
     */
    private fun filterUser(text: String?) {
        if (text == null || text.isEmpty()) {
            mAdapter.setListUser(mListUser)
        } else {
            val list: MutableList<User> = ArrayList()
            if (mListUser != null && !mListUser!!.isEmpty()) {
                for (user in mListUser!!) {
                    if (user.displayName.lowercase(Locale.getDefault())
                            .contains(text.lowercase(Locale.getDefault()))
                    ) {
                        list.add(user)
                    }
                }
            }
            mAdapter.setListUser(list)
        }
    }

    /**
     * Clears the users of the last search and the pending favorite changes.
     */
    private fun clearListsFromAPI() {
        // Empties the results list in place, and the pending list only when it exists, since it
        // stays null until the first successful search.
        mListUserFromAPI.clear()
        if (mListNewFavoriteUser != null && !mListNewFavoriteUser!!.isEmpty()) {
            mListNewFavoriteUser!!.clear()
        }
    }

    companion object {
        const val TAG = "NonCompanyContactFragment"

        /**
         * Creates a new instance of this fragment.
         */
        @JvmStatic
        fun newInstance(): NonCompanyContactFragment {
            return NonCompanyContactFragment()
        }

        /**
         * The two step values are compared against mCurrentStep; showData handles only these two.
         */
        const val STEP_INIT = 0
        const val STEP_HANDLE_API_RESPONSE = 1
        /**
         * Used both by the length check in initForm and by the warning text in initWidget.
         */
        const val MINIMUM_CHAR_SEARCH = 4
        /**
         * Sent with the profile request and checked in onActivityResult to pick out its result.
         */
        const val REQUEST_CODE_NON_COMPANY_USER_PROFILE = 10
    }
}
