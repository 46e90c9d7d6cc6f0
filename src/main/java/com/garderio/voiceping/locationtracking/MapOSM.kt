/*
 * Draws group members' locations as marker overlays on an osmdroid MapView and zooms to fit them.
 * init must run first, because it stores the MapView in mapInstance, which every other method
 * uses. init also sets a default centre and zoom, and switches to a custom tile server when a URL
 * is configured. reload and reloadSingle clear all overlays, add one marker per user who has a
 * name and coordinates, and then call zoomToAllOfVisibleMarkers. That method fits the bounds,
 * zooms out a step, and one second later caps the zoom at maxZoomLevel.
 */
package com.garderio.voiceping.locationtracking

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VPHelper
import com.garderio.voiceping.model.UserLocationModel
import com.garderio.voiceping.viewmodel.GroupMapViewModel
import org.osmdroid.api.IGeoPoint
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.MapTileIndex
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

class MapOSM : IMap {

    /**
     * Set by init. Touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mapInstance: MapView

    val TAG = "MapOSM"
    /**
     * Upper zoom limit enforced after markers are fitted.
     */
    val maxZoomLevel = 19.0
    override fun getMap() : Any? {
        return mapInstance
    }

    override fun init(mapObj: Any) {
        mapInstance = mapObj as MapView
        mapInstance.controller.setCenter(GeoPoint(1.3521, 103.8198) as IGeoPoint?)
        mapInstance.controller.setZoom(11.0)
        mapInstance.setMinZoomLevel(1.0);

        // if there's any custom tile fetching mechanism to be used
        if(UserDataHelper.getOSMUrl().isNullOrEmpty()==false) {
            val customTile: String = UserDataHelper.getOSMUrl()
            VPLog.getInstance().logDefault(TAG, "Using custom map: $customTile")
            // Tiles are served for zoom 1 to 20 as 256-pixel PNGs, with the configured URL as the
            // only base URL.
            mapInstance.setTileSource(object : OnlineTileSourceBase(
                "Custom Tiles",
                1, 20, 256, ".png",
                arrayOf<String>(customTile)) {
                override fun getTileURLString(pMapTileIndex: Long): String {
                    // Concatenates base URL, tile index string and ".png" with no separator added
                    // here. Every tile URL is logged.
                    val tileUrl = baseUrl +
                            MapTileIndex.toString(pMapTileIndex) +
                            mImageFilenameEnding
                    VPLog.getInstance().logDefault(TAG, "tile: $tileUrl")
                    return tileUrl
                }
            })

        }


    }

    override fun reload(map: Any, usersLocationModel: List<UserLocationModel>,
                        userLocationModelMap: Map<Int, UserLocationModel>, selectedUserId : Int,
                        inflater: LayoutInflater,
                        mapMeasuredWidth : Int,
                        mapMeasuredHeight : Int,
                        onSelectedUserChangeListener : GroupMapViewModel.OnSelectedUserChangeListener) {

        // Below API 18 nothing is redrawn, and the previous overlays stay on the map.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            VPLog.getInstance().logDefault(TAG, "require JELLY_BEAN_MR2 or above. Current:" + Build.VERSION.SDK_INT)
            return
        }
        reloadMap(map as MapView, usersLocationModel, userLocationModelMap, selectedUserId, inflater,mapMeasuredWidth,mapMeasuredHeight, onSelectedUserChangeListener)
    }

    /**
     * Uses mapInstance, not the map argument. Overlays are cleared first, so a missing name, lat
     * or lng leaves the map empty.
     */
    override fun reloadSingle(map: Any, userLocationModel: UserLocationModel, inflater: LayoutInflater) {
        mapInstance.overlays.clear()

        if (userLocationModel.name == null) return

        val lat = userLocationModel.lat?.toDouble()  ?: return
        val lng = userLocationModel.lng?.toDouble() ?: return

        val marker = createMarker(inflater, userLocationModel.updatedTimeStamp.seconds, userLocationModel.name, lat, lng)

        mapInstance.overlays.add(marker)

        zoomToAllOfVisibleMarkers()
    }

    /**
     * reload the map with markers for the given users.
     */
    private fun reloadMap(osm : MapView,
                          filteredUsersLocationModel: List<UserLocationModel>,
                          userLocationModelMap: Map<Int, UserLocationModel>,
                          selectedId : Int,
                          inflater: LayoutInflater,
                          mapMeasuredWidth : Int,
                          mapMeasuredHeight : Int,
                          onSelectedUserChangeListener : GroupMapViewModel.OnSelectedUserChangeListener) {
        // Users without a name or either coordinate are skipped.
        mapInstance.overlays.clear()
        val boundsMarkers  = mutableListOf<Marker>()
        filteredUsersLocationModel.forEach { userLocationModel ->
            userLocationModel.name ?: return@forEach

            val lat = userLocationModel.lat?.toDouble()  ?: return@forEach
            val lng = userLocationModel.lng?.toDouble() ?: return@forEach



            val marker = createMarker(inflater, userLocationModel.updatedTimeStamp.seconds, userLocationModel.name, lat, lng)


            // A tap reports this user directly, with no id lookup. Returning true marks the click
            // as handled by this listener.
            marker.setOnMarkerClickListener { pMarker, pMapView ->
                onSelectedUserChangeListener.onSelectedUserChange(userLocationModel)
                true
            }
            mapInstance.overlays.add(marker)

            boundsMarkers.add(marker)
        }
        zoomToAllOfVisibleMarkers()
    }

    /**
     * Zoom to all of the visible markers.
     */
    private fun zoomToAllOfVisibleMarkers() {
        // With no overlays there is nothing to fit. Every overlay is cast to Marker to read its
        // position.
        if (mapInstance.overlays.isEmpty()) {
            return
        }
        val boundingBox = BoundingBox.fromGeoPoints(mapInstance.overlays.map { it as Marker }.map { it.position })
        // Fits without animation, then zooms out one level to leave a margin around the markers.
        mapInstance.zoomToBoundingBox(boundingBox, false)
        mapInstance.controller.zoomOut()
        // After 1000 ms the zoom is checked. If it is above maxZoomLevel, it is animated back to
        // 19 over 1000 ms, so a fit ending at 21 becomes 19. The map is redrawn either way.
        Utils.runOnMainThread(Runnable {
            if (mapInstance.zoomLevelDouble > maxZoomLevel) {
                mapInstance.controller.zoomTo(maxZoomLevel,1000)
            }
            mapInstance.invalidate()
        },1000)
    }

    /**
     * Create a marker based on the provided information.
     */
    fun createMarker(inflater: LayoutInflater, timeInSec: Long, text : String, lat : Double, lng : Double): Marker {
        val coordinate = GeoPoint(lat, lng)

        val marker = Marker(mapInstance)
        marker.position = coordinate
        // Anchored bottom-centre so the bottom edge of the icon sits on the coordinate.
        marker.setAnchor(org.osmdroid.views.overlay.Marker.ANCHOR_CENTER, org.osmdroid.views.overlay.Marker.ANCHOR_BOTTOM);

        val view = createMarkerView(inflater, timeInSec, text)
        // The inflated view is turned into a drawable and used as the marker icon.
        view.let { marker.icon = VPHelper.loadDrawableFromView(it as View) }

        return marker
    }

    /**
     * Marks a timestamp older than 30 minutes as inactive, for example 31 minutes gives 1,860,000
     * ms > 1,800,000. Cuts the label to 8 characters.
     */
    fun createMarkerView(inflater: LayoutInflater, timeInSec: Long, text : String): Any {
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
