/*
 * Draws group members' locations as bitmap markers on a Google map and moves the camera to a
 * chosen user. init gets the map asynchronously and stores it in googleMap. Until that callback
 * runs, reload does nothing. reload clears the map on the main thread and then either shows a
 * fixed default view or hands off to reloadMap. reloadMap builds one marker per user from an
 * inflated view, picks a focus user, animates the camera and reports the selection through the
 * listener. isInitialLoad carries over between calls and decides between centring on one user and
 * fitting all markers.
 */
package com.garderio.voiceping.locationtracking

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VPHelper
import com.garderio.voiceping.model.UserLocationModel
import com.garderio.voiceping.viewmodel.GroupMapViewModel

class MapGoogle : IMap {

    /**
     * Set by the marker click listener to the tapped marker's user id, or 0 when the tag is not an
     * Int.
     */
    private var selectedUserId: Int = 0
    val TAG = "MapOSM"
    /**
     * Null until the getMapAsync callback in init delivers the map.
     */
    var googleMap: GoogleMap? = null
    override fun getMap(): Any? {
        return googleMap
    }

    /**
     * Stays true until reloadMap takes its centred-zoom branch. While it is true, the viewer's own
     * location wins as focus and the bounds fit is skipped.
     */
    private var isInitialLoad = true

    override fun reload(map: Any,
                        usersLocationModel: List<UserLocationModel>,
                        userLocationModelMap: Map<Int, UserLocationModel>, selectedUserId: Int,
                        inflater: LayoutInflater,
                        mapMeasuredWidth: Int,
                        mapMeasuredHeight: Int,
                        onSelectedUserChangeListener: GroupMapViewModel.OnSelectedUserChangeListener) {

        // Reads the stored map, not the map argument, so calls made before init completes are
        // dropped.
        val googleMap = googleMap ?: return
        // GoogleMap must be used on the main thread, so the clear and the redraw are posted there.
        Utils.runOnMainThread {

            // Every reload removes all earlier markers, so each call redraws the full set.
            googleMap.clear()

            if (usersLocationModel.isEmpty()) {

                // With no users, the camera jumps to a fixed coordinate at minimum zoom, and the
                // selection is cleared by passing null.
                val cp = CameraPosition.Builder().target(LatLng(1.3521, 103.8198))
                        .zoom(googleMap.minZoomLevel)
                        .build()
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cp))
                onSelectedUserChangeListener.onSelectedUserChange(null)
            } else {
                reloadMap(googleMap, usersLocationModel, userLocationModelMap, selectedUserId, inflater, mapMeasuredWidth, mapMeasuredHeight, onSelectedUserChangeListener)
            }
        }
    }

    /**
     * Each marker is tagged with user.id so the click listener can find the user in
     * userLocationModelMap. The focus user is chosen in this order: the viewer's own drawn
     * location on the initial load, then the entry matching selectedId, then the last user drawn
     * successfully.
     */
    private fun reloadMap(googleMap: GoogleMap, filteredUsersLocationModel: List<UserLocationModel>,
                          userLocationModelMap: Map<Int, UserLocationModel>, selectedId: Int,
                          inflater: LayoutInflater,
                          mapMeasuredWidth: Int,
                          mapMeasuredHeight: Int,
                          onSelectedUserChangeListener: GroupMapViewModel.OnSelectedUserChangeListener) {

        val boundsMarkers = mutableListOf<Marker>()
        val userId = UserDataHelper.getUserId()
        var selectedUserLocationModel: UserLocationModel? = null
        var myUserLocationModel: UserLocationModel? = null
        var lastDrawnUser: UserLocationModel? = null
        // Bitmap width of the selected user's marker, later used as padding for the bounds fit. It
        // stays 0 if that user is absent or has no bitmap.
        var tempWidth = 0
        filteredUsersLocationModel.forEach { userLocationModel ->

            val user = userLocationModel.user ?: return@forEach

            val timeUpdated = userLocationModel.updatedTimeStamp

            //get the coordinate of selected user to move the map to that place.
            if (userLocationModel.userId == selectedId) {
                selectedUserLocationModel = userLocationModel
            }

            val coordinate = LatLng(userLocationModel.latitude, userLocationModel.longitude)
            val markerOption = MarkerOptions()
                    .position(coordinate)
                    .draggable(false)

            try {
                // The updated timestamp picks the active or inactive layout. Any exception here
                // skips the user entirely, so that user gets no marker and cannot become
                // lastDrawnUser or myUserLocationModel.
                val view = createMarker(inflater, timeUpdated.seconds, user.displayName)
                view.let {
                    val bitmap = VPHelper.loadBitmapFromView(it as View)
                    // If the view cannot be rendered, the marker keeps the default pin icon.
                    if (bitmap != null) {
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                    // Only the selected user's iteration changes the padding. For example, a
                    // selected marker 120 px wide gives 120 px of padding around the fitted
                    // bounds.
                    tempWidth = if (selectedUserLocationModel != null && selectedUserLocationModel!!.userId == userLocationModel.userId) {
                        bitmap?.width ?: 0
                    } else {
                        tempWidth
                    }

                }
            } catch (e: Exception) {
                log("Error drawing bitmap:$e user:${userLocationModel.username} id:${userLocationModel.userId}")
                return@forEach
            }

            lastDrawnUser = userLocationModel



            // remember the current user's own location
            if (userLocationModel.userId == userId)
                myUserLocationModel = userLocationModel

            // addMarker may return null, and such a user is left out of the bounds fit.
            val marker = googleMap.addMarker(markerOption)
            if (marker != null) {
                marker.tag = user.id
                boundsMarkers.add(marker)

            }
        }

        // On the first load, the viewer's own position overrides selectedId.
        if (myUserLocationModel != null && isInitialLoad) {
            selectedUserLocationModel = myUserLocationModel
        }

        if (selectedUserLocationModel == null) {
            selectedUserLocationModel = lastDrawnUser
        }

        selectedUserLocationModel?.let {

            val coordinate = LatLng(it.latitude, it.longitude)

            val cp = CameraPosition.Builder().target(coordinate)


            // When the animation finishes, the selection is reported and the camera zooms out one
            // level around the same target, for example from 12 to 11, unless it is already at
            // minimum zoom. onCancel is empty, so a cancelled animation reports nothing.
            val callback = object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    onSelectedUserChangeListener.onSelectedUserChange(selectedUserLocationModel)
                    val cameraZoom = googleMap.cameraPosition.zoom
                    val zoom = if (cameraZoom > googleMap.minZoomLevel) {
                        cameraZoom - 1
                    } else {
                        cameraZoom
                    }
                    val newcp = CameraPosition.Builder().target(googleMap.cameraPosition.target).zoom(zoom)

                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newcp.build()))

                }

                override fun onCancel() {

                }
            }

            // Later reloads with more than one user in the list fit all added markers into the
            // measured map size. This path ignores the target held in cp.
            if (!isInitialLoad && filteredUsersLocationModel.size > 1) {
                val builder = LatLngBounds.Builder()
                boundsMarkers.forEach { marker -> builder.include(marker.position) }
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), mapMeasuredWidth, mapMeasuredHeight, tempWidth), callback)
            } else {
                // Uses the midpoint of the zoom range. For example, min 2 and max 21 give 2 + 19 *
                // 0.5 = 11.5.
                val newZoom = googleMap.minZoomLevel + (googleMap.maxZoomLevel - googleMap.minZoomLevel) * 0.5f
                cp.zoom(newZoom)
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp.build()), callback)
                // Cleared only on this path. Any later load with at most one user also comes
                // through here.
                isInitialLoad = false
            }
        }

        // The listener is replaced on every reload and looks up the tapped user by tag, falling
        // back to id 0. Returning false leaves the map's default marker-click handling in place.
        googleMap.setOnMarkerClickListener { marker ->
            val userId: Int? = marker.tag as? Int
            log("Marker clicked, userId: ${userId ?: 0}")
            selectedUserId = userId ?: 0
            userLocationModelMap[userId ?: 0]?.let {
                onSelectedUserChangeListener.onSelectedUserChange(it)
            }
            return@setOnMarkerClickListener false
        }
    }

    /**
     * Works on the map passed in rather than googleMap. It centres the camera on the marker
     * without changing zoom. A null user leaves the map empty, and a rendering failure returns
     * before any marker is added.
     */
    override fun reloadSingle(map: Any, userLocationModel: UserLocationModel, inflater: LayoutInflater) {
        val googleMap = map as GoogleMap
        googleMap.clear()
        val user = userLocationModel.user ?: return

        val coordinate = LatLng(userLocationModel.latitude, userLocationModel.longitude)
        val markerOption = MarkerOptions()
                .position(coordinate)
                .draggable(false)

        try {
            val view = createMarker(inflater, userLocationModel.updatedTimeStamp.seconds, user.displayName)
            view.let {
                val bitmap = VPHelper.loadBitmapFromView(it as View)
                if (bitmap != null) {
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                }
            }
        } catch (e: Exception) {
            log("Error drawing bitmap:$e user:${user.username}")
            return
        }

        googleMap.addMarker(markerOption)
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(coordinate))
    }

    /**
     * googleMap is stored only inside the async callback, after the max zoom preference is set to
     * the map's own maximum, so reload takes effect only from then on.
     */
    override fun init(mapObj: Any) {
        (mapObj as SupportMapFragment).getMapAsync { googleMap ->
            googleMap.let {
                it.setMaxZoomPreference(it.maxZoomLevel)
                this.googleMap = it
            }
        }
    }

    /**
     * timeInSec is in seconds and is scaled to milliseconds before comparing with the clock. A
     * stamp 31 minutes old gives 1,860,000 > 1,800,000, which selects the inactive layout. The
     * label shows at most 8 characters.
     */
    fun createMarker(inflater: LayoutInflater, timeInSec: Long, text: String): Any {

        // markers not updated within 30 minutes are shown as inactive
        val layoutRes = if ((System.currentTimeMillis() - timeInSec * 1000) > 1800000L)
            R.layout.view_marker_inactive
        else
            R.layout.view_marker

        val view = inflater.inflate(layoutRes, null, false) as ConstraintLayout
        view.findViewById<TextView>(R.id.text)!!.text = text.take(8)

        return view
    }

    private fun log(message: String) {
        VPLog.getInstance().logDefault(TAG, message)
    }
}
