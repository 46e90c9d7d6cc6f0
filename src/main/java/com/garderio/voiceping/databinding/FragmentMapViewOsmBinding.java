/*
 * Binds the fragment_map_view_osm layout, whose root view is itself an osmdroid MapView. bind
 * casts that root instead of searching its children. It stores the same object both as the private
 * root and as the public map field.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderio.voiceping.R;

import org.osmdroid.views.MapView;

@SuppressWarnings("ALL")
public final class FragmentMapViewOsmBinding implements ViewBinding {
  /**
   * Holds the same object as map, because both are set from the one root passed to bind.
   */
  @NonNull
  private final MapView rootView;

  /**
   * Exposes the root again, under its layout role, so callers can use map and getRoot()
   * interchangeably.
   */
  @NonNull
  public final MapView map;

  private FragmentMapViewOsmBinding(@NonNull MapView rootView, @NonNull MapView map) {
    this.rootView = rootView;
    this.map = map;
  }

  @Override
  @NonNull
  public MapView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapViewOsmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapViewOsmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map_view_osm, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapViewOsmBinding bind(@NonNull View rootView) {
    // Explicit null check with the message "rootView", since bind makes no id lookup that would
    // report a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search: a root that is not a MapView makes this cast throw ClassCastException.
    MapView map = (MapView) rootView;

    // The root is cast a second time, so map and getRoot() return the identical instance.
    return new FragmentMapViewOsmBinding((MapView) rootView, map);
  }
}
