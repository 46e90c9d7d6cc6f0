/*
 * Builds one page of a paged favorites grid. Each instance slices its page out of the host
 * FavoriteActivity's favoriteModelList, merges stored state from DBFavoriteAdapter into each
 * model, and lays FavoriteView tiles into weighted rows sized by FavoriteCalculator. onAttach must
 * capture the host before onCreateView calls addView. Each tile is tagged with its model id, so
 * the current-channel observer can mark the PTT target and EventBus FavoriteChangeStateEvent
 * messages can refresh a single tile.
 */
package com.garderio.voiceping.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.garderio.voiceping.ContactActivity
import com.garderio.voiceping.FavoriteActivity
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.event.FavoriteChangeStateEvent
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.views.FavoriteCalculator
import com.garderio.voiceping.views.FavoriteView

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.min

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class FavoriteFragment : Hilt_FavoriteFragment() {

    @Inject
    lateinit var dbFavoriteAdapter: DBFavoriteAdapter

    @Inject lateinit var logger: Logger

    /**
     * Zero-based page index, read from the arguments in onCreate; it picks which slice of the
     * shared list this fragment shows.
     */
    var page: Int = 0
    /**
     * Holds one row layout per FavoriteCalculator.getFavoriteRowCount(), built in onCreateView;
     * addView and addBtnAddNewContact index into it by row.
     */
    private lateinit var linearLayouts: Array<LinearLayout?>
    private var onGestureListener: FavoriteView.OnGestureListener? = null
    private var parentActivity: FavoriteActivity? = null
    private var mNoResultFoundTv: TextView? = null
    private var parentView: LinearLayout? = null
    private val favoriteViews = mutableListOf<FavoriteView>()
    /**
     * Read from PARAM_IS_LAST_PAGE with a default of false. newInstance does not put this key, so
     * the flag stays false unless the arguments carry it.
     */
    private var isLastPage = false


    companion object {
        const val PARAM_SHOW_SEARCHBAR = "PARAM_SHOW_SEARCHBAR"
        private const val PARAM_PAGE = "PARAM_PAGE"
        const val PARAM_IS_LAST_PAGE = "PARAM_IS_LAST_PAGE"
        private const val TAG = "FavoriteFragment"

        @JvmStatic
        fun newInstance(page: Int): FavoriteFragment {
            val fragment = FavoriteFragment()
            val args = Bundle()
            args.putInt(PARAM_PAGE, page)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onAttach(activity: Activity) {
        LogUtils.LOGI("disappear", "fm onAttach page: $page")
        super.onAttach(activity)
        // The host must implement FavoriteView.OnGestureListener and be a FavoriteActivity,
        // otherwise these casts throw; the listener is passed on to every tile.
        onGestureListener = activity as FavoriteView.OnGestureListener?
        EventBus.getDefault().register(this)
        parentActivity = activity as FavoriteActivity?
    }

    override fun onDetach() {
        super.onDetach()
        onGestureListener = null
        EventBus.getDefault().unregister(this)
        parentActivity = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            page = requireArguments().getInt(PARAM_PAGE)
            isLastPage = requireArguments().getBoolean(PARAM_IS_LAST_PAGE,false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtils.LOGD(TAG, "onCreateView")
        parentView = inflater.inflate(R.layout.view_page, container, false) as LinearLayout
        // The weightSum equals the row count and each row gets weight 1, so all rows share the
        // page height equally.
        parentView!!.weightSum = FavoriteCalculator.getFavoriteRowCount().toFloat()
        linearLayouts = arrayOfNulls(FavoriteCalculator.getFavoriteRowCount())
        for (i in linearLayouts.indices) {
            linearLayouts[i] = LinearLayout(parentActivity,null, 0, R.style.fm_view_page_row)
        }
        mNoResultFoundTv = parentView!!.findViewById(R.id.tv_no_results_found)

        // A height of 0 with weight 1 lets the weights decide each row's height. One params object
        // is shared by every row.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        for (i in 0 until FavoriteCalculator.getFavoriteRowCount()) {
            linearLayouts[i]!!.layoutParams = layoutParams
            linearLayouts[i]!!.weightSum = FavoriteCalculator.getFavoritePerRow().toFloat()
            parentView!!.addView(linearLayouts[i])
        }
        addView()


        // Scoped to viewLifecycleOwner, so observation stops when the view is destroyed. Each
        // tile's tag is compared with the composed id to flag the active target.
        CurrentChannelManager.currentChannelLiveData.observe(viewLifecycleOwner, Observer { current ->
            val composeId = CurrentChannelManager.composeId(current.type, current.id)
            for (favoriteView in favoriteViews) {
                val current = favoriteView.tag as String
                favoriteView.setPTTTarget(current == composeId)
            }
        })
        return parentView
    }

    override fun onResume() {
        super.onResume()
        logger.log(TAG,"onResume")
    }

    private fun addView() {
        favoriteViews.clear()
        val linearParams = LinearLayout.LayoutParams( 0,ViewGroup.LayoutParams.WRAP_CONTENT, 1F)

        val favoriteList = parentActivity!!.favoriteModelList
        val size = favoriteList.size

        var iterator = 0
        var linearLayoutPosition = 0

        // With 12 per page, page 1 reads indices 12 until min(24, size); for a size of 15 that is
        // 12, 13 and 14.
        for (i in (page * FavoriteCalculator.getTotalFavoritePerPage()) until min((page + 1) * FavoriteCalculator.getTotalFavoritePerPage(),size)) {
            val favoriteModel = favoriteList[i]
            // The stored copy supplies favorite state and the unsent-message flag, which overwrite
            // the values on the object returned by updateUnreadCount.
            val favoriteFromRealm = dbFavoriteAdapter.findFavoriteById(favoriteModel!!.getId())
            val aa = dbFavoriteAdapter.updateUnreadCount(favoriteModel)
            if (favoriteFromRealm != null) {
                aa.setCurrentFavoriteState(favoriteFromRealm.getCurrentFavoriteState())
                aa.setHasUnsendMessage(favoriteFromRealm.isHasUnsendMessage())
            }


            LogUtils.LOGD(TAG, "model: "+ aa.getName() +" state:"+ aa.getCurrentFavoriteState() + " unread:" + aa.getUnReadCount())

            val favoriteView = FavoriteView(activity)
            favoriteView.setFavoriteModel(aa)
            favoriteView.setOnGestureListener(onGestureListener)
            favoriteView.tag = aa.getId()

            // iterator restarts at 0 on each page, so it is always below the per-page total. With
            // 4 per row, iterator 5 gives (5 % 12) / 4 = 1, the second row.
            linearLayoutPosition = (iterator % FavoriteCalculator.getTotalFavoritePerPage()) / FavoriteCalculator.getFavoritePerRow()

            linearLayouts[linearLayoutPosition]!!.addView(favoriteView,linearParams)

            favoriteViews.add(favoriteView)
            iterator++
        }

        // size counts the whole list, not this page, so the empty message shows only when there
        // are no favorites at all.
        if (size == 0) {
            mNoResultFoundTv!!.visibility = View.VISIBLE
        } else {
            mNoResultFoundTv!!.visibility = View.GONE
        }

        if (isLastPage && UserDataHelper.getShowPlusButtonOnFavorite()) {
            // Add + button after the last valid favorite item if the number of favorite is divisible by number of column.
            if (FavoriteCalculator.getFavoritePerRow() != 0 && FavoriteCalculator.getTotalFavoritePerPage() != 0) {
                // linearLayoutPosition still holds the row of the last tile. With 4 per row and 12
                // per page, size 8 gives 8 % 4 == 0 and 8 % 12 != 0, so the button moves from row
                // 1 to the empty row 2.
                if (size % FavoriteCalculator.getFavoritePerRow() == 0 && (size % FavoriteCalculator.getTotalFavoritePerPage()) != 0 && linearLayoutPosition < FavoriteCalculator.getFavoriteRowCount() -1) {
                    linearLayoutPosition++
                }
            }

            // The add-contact button is skipped whenever Utils.isPublicChannel() returns true.
            if (!Utils.isPublicChannel()) {
                addBtnAddNewContact(linearLayoutPosition,linearParams)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FavoriteChangeStateEvent?) {
        if (event?.favoriteModel != null) {
            // The lookup matches the id tag set in addView; a null result means the favorite is
            // not on this page and the event is ignored.
            val v = parentView!!.findViewWithTag<FavoriteView>(event.favoriteModel.id)
            if (v != null) {
                v.updateState(event.favoriteModel)
            }
        }
    }

    private fun addBtnAddNewContact(rowPosition: Int, lp: LinearLayout.LayoutParams) {
        val inflater = LayoutInflater.from(activity)
        val userListItemView = inflater.inflate(R.layout.view_add_contact, null)
        userListItemView.setOnClickListener(View.OnClickListener {
            val user = UserDataHelper.getUser()
            logger.log("IMEIx", " UserDataHelper.getUser().getCompany() : ${user.company}")
            logger.log("IMEI", " Company: " + user.company)
            val intent = Intent(activity, ContactActivity::class.java)
            // Started through the host activity with request code 1, so the result goes to the
            // activity's onActivityResult.
            requireActivity().startActivityForResult(intent, 1)
        })
        // If the row array is empty, no button is added.
        if (linearLayouts.isNotEmpty()) {
            linearLayouts[rowPosition]!!.addView(userListItemView,lp)
        }
    }

    override fun onDestroy() {
        // Drops the tile references that the current-channel observer iterates over.
        favoriteViews.clear()
        super.onDestroy()
    }
}
