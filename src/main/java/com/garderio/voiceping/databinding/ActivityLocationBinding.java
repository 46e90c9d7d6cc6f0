/*
 * Binds the location screen, whose root is a ScrollView, by inflating R.layout.activity_location
 * and resolving eighteen required child views by id. Nine are LinearLayouts and nine are
 * TextViews, held in final fields so callers reach each one without repeated lookups. Both inflate
 * overloads hand off to bind, which searches the root's tree in a fixed order. It either returns a
 * complete binding or throws a NullPointerException naming the first id it could not find, so no
 * field of a returned binding is null.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

/**
 * Immutable after construction; a new instance comes only from bind.
 */
public final class ActivityLocationBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot returns that type rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The nine LinearLayout fields start here, ordered by id name, which is also the order in which
   * bind looks them up.
   */
  @NonNull
  public final LinearLayout layoutLocationAccuracy;

  @NonNull
  public final LinearLayout layoutLocationAddress;

  @NonNull
  public final LinearLayout layoutLocationLatLng;

  @NonNull
  public final LinearLayout layoutLocationMinDistance;

  @NonNull
  public final LinearLayout layoutLocationTimestamp;

  @NonNull
  public final LinearLayout layoutLocationTracking;

  @NonNull
  public final LinearLayout layoutLocationUpdateIterval;

  @NonNull
  public final LinearLayout layoutMapProvider;

  @NonNull
  public final LinearLayout layoutStorageType;

  /**
   * The TextView fields follow: four are bound from location_ ids and five from tv_ ids.
   */
  @NonNull
  public final TextView locationAccuracy;

  @NonNull
  public final TextView locationMinDistance;

  @NonNull
  public final TextView locationTracking;

  @NonNull
  public final TextView locationUpdateInterval;

  @NonNull
  public final TextView tvLocationAddress;

  @NonNull
  public final TextView tvLocationLatLng;

  @NonNull
  public final TextView tvLocationTimestamp;

  @NonNull
  public final TextView tvMapProvider;

  @NonNull
  public final TextView tvStorageType;

  /**
   * Takes the root plus eighteen views in field order, and bind passes them in that same order, so
   * adding a view means changing both lists together.
   */
  private ActivityLocationBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout layoutLocationAccuracy, @NonNull LinearLayout layoutLocationAddress,
      @NonNull LinearLayout layoutLocationLatLng,
      @NonNull LinearLayout layoutLocationMinDistance,
      @NonNull LinearLayout layoutLocationTimestamp,
      @NonNull LinearLayout layoutLocationTracking,
      @NonNull LinearLayout layoutLocationUpdateIterval, @NonNull LinearLayout layoutMapProvider,
      @NonNull LinearLayout layoutStorageType, @NonNull TextView locationAccuracy,
      @NonNull TextView locationMinDistance, @NonNull TextView locationTracking,
      @NonNull TextView locationUpdateInterval, @NonNull TextView tvLocationAddress,
      @NonNull TextView tvLocationLatLng, @NonNull TextView tvLocationTimestamp,
      @NonNull TextView tvMapProvider, @NonNull TextView tvStorageType) {
    this.rootView = rootView;
    this.layoutLocationAccuracy = layoutLocationAccuracy;
    this.layoutLocationAddress = layoutLocationAddress;
    this.layoutLocationLatLng = layoutLocationLatLng;
    this.layoutLocationMinDistance = layoutLocationMinDistance;
    this.layoutLocationTimestamp = layoutLocationTimestamp;
    this.layoutLocationTracking = layoutLocationTracking;
    this.layoutLocationUpdateIterval = layoutLocationUpdateIterval;
    this.layoutMapProvider = layoutMapProvider;
    this.layoutStorageType = layoutStorageType;
    this.locationAccuracy = locationAccuracy;
    this.locationMinDistance = locationMinDistance;
    this.locationTracking = locationTracking;
    this.locationUpdateInterval = locationUpdateInterval;
    this.tvLocationAddress = tvLocationAddress;
    this.tvLocationLatLng = tvLocationLatLng;
    this.tvLocationTimestamp = tvLocationTimestamp;
    this.tvMapProvider = tvMapProvider;
    this.tvStorageType = tvStorageType;
  }

  /**
   * Returns the stored ScrollView, the same object on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is inflated detached and without parent-derived layout params.
   */
  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout root itself, which bind casts to
    // ScrollView; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id under rootView in id-name order and stops at the first one absent. A tree
   * that holds all eighteen ids yields a binding even if it also holds other views.
   */
  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failed lookup can report which view is missing.
    int id;
    // The block ends either in the return below or through a break, and id always holds the last
    // id tried, which on a break is the missing one. If layout_location_accuracy is found but
    // layout_location_address is not, the message names layout_location_address and no later
    // lookup runs.
    missingId: {
      id = R.id.layout_location_accuracy;
      LinearLayout layoutLocationAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationAccuracy == null) {
        break missingId;
      }

      id = R.id.layout_location_address;
      LinearLayout layoutLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationAddress == null) {
        break missingId;
      }

      id = R.id.layout_location_lat_lng;
      LinearLayout layoutLocationLatLng = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationLatLng == null) {
        break missingId;
      }

      id = R.id.layout_location_min_distance;
      LinearLayout layoutLocationMinDistance = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationMinDistance == null) {
        break missingId;
      }

      id = R.id.layout_location_timestamp;
      LinearLayout layoutLocationTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationTimestamp == null) {
        break missingId;
      }

      id = R.id.layout_location_tracking;
      LinearLayout layoutLocationTracking = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationTracking == null) {
        break missingId;
      }

      id = R.id.layout_location_update_iterval;
      LinearLayout layoutLocationUpdateIterval = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationUpdateIterval == null) {
        break missingId;
      }

      id = R.id.layout_map_provider;
      LinearLayout layoutMapProvider = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapProvider == null) {
        break missingId;
      }

      id = R.id.layout_storage_type;
      LinearLayout layoutStorageType = ViewBindings.findChildViewById(rootView, id);
      if (layoutStorageType == null) {
        break missingId;
      }

      id = R.id.location_accuracy;
      TextView locationAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (locationAccuracy == null) {
        break missingId;
      }

      id = R.id.location_min_distance;
      TextView locationMinDistance = ViewBindings.findChildViewById(rootView, id);
      if (locationMinDistance == null) {
        break missingId;
      }

      id = R.id.location_tracking;
      TextView locationTracking = ViewBindings.findChildViewById(rootView, id);
      if (locationTracking == null) {
        break missingId;
      }

      id = R.id.location_update_interval;
      TextView locationUpdateInterval = ViewBindings.findChildViewById(rootView, id);
      if (locationUpdateInterval == null) {
        break missingId;
      }

      id = R.id.tv_location_address;
      TextView tvLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationAddress == null) {
        break missingId;
      }

      id = R.id.tv_location_lat_lng;
      TextView tvLocationLatLng = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationLatLng == null) {
        break missingId;
      }

      id = R.id.tv_location_timestamp;
      TextView tvLocationTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTimestamp == null) {
        break missingId;
      }

      id = R.id.tv_map_provider;
      TextView tvMapProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvMapProvider == null) {
        break missingId;
      }

      id = R.id.tv_storage_type;
      TextView tvStorageType = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageType == null) {
        break missingId;
      }

      // Runs only after all eighteen lookups succeed; a root that is not a ScrollView fails here
      // with a ClassCastException, not with the missing-view message.
      return new ActivityLocationBinding((ScrollView) rootView, layoutLocationAccuracy,
          layoutLocationAddress, layoutLocationLatLng, layoutLocationMinDistance,
          layoutLocationTimestamp, layoutLocationTracking, layoutLocationUpdateIterval,
          layoutMapProvider, layoutStorageType, locationAccuracy, locationMinDistance,
          locationTracking, locationUpdateInterval, tvLocationAddress, tvLocationLatLng,
          tvLocationTimestamp, tvMapProvider, tvStorageType);
    }
    // Reached only through a break; the resource name turns the int id into readable text, for
    // example ending in id/tv_map_provider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
