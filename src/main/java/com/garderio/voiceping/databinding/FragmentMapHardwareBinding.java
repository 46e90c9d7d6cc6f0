/*
 * Gives typed access to the eleven child views of the fragment_map_hardware layout plus its
 * ScrollView root. inflate creates the view tree and passes the root to bind. bind looks each
 * child up by id in a fixed order. If every lookup succeeds, bind returns a new instance holding
 * them all. Otherwise it throws a NullPointerException carrying the resource name of the first id
 * that was not found.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

@SuppressWarnings("ALL")
public final class FragmentMapHardwareBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the passed root to ScrollView, so the
   * layout's root must be of that class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This and every other public field is final and set once by the constructor to a view bind has
   * already found, so none is null on a built instance.
   */
  @NonNull
  public final Button buttonSeecodeMapping;

  @NonNull
  public final Button fmMapHardwareBtnMapNextChannel;

  @NonNull
  public final Button fmMapHardwareBtnMapPtt;

  /**
   * Typed as LinearLayout, so the view carrying this id must be a LinearLayout or one of its
   * subclasses.
   */
  @NonNull
  public final LinearLayout fmMapHardwareLl;

  @NonNull
  public final TextView fmMapHardwareTvMapNextChannelDescription;

  @NonNull
  public final TextView fmMapHardwareTvMapPttDescription;

  @NonNull
  public final TextView hardwareButtonsTextView;

  /**
   * Typed as Spinner; a view with this id of another class makes bind throw ClassCastException at
   * the assignment, because the generic lookup's cast takes effect there.
   */
  @NonNull
  public final Spinner spinnerConnectionType;

  @NonNull
  public final TextView tvSeecodeMacAddress;

  @NonNull
  public final TextView tvSeecodeName;

  @NonNull
  public final TextView tvSeecodeStatus;

  /**
   * Private, so only bind creates instances, and only after all eleven lookups have succeeded.
   */
  private FragmentMapHardwareBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonSeecodeMapping, @NonNull Button fmMapHardwareBtnMapNextChannel,
      @NonNull Button fmMapHardwareBtnMapPtt, @NonNull LinearLayout fmMapHardwareLl,
      @NonNull TextView fmMapHardwareTvMapNextChannelDescription,
      @NonNull TextView fmMapHardwareTvMapPttDescription,
      @NonNull TextView hardwareButtonsTextView, @NonNull Spinner spinnerConnectionType,
      @NonNull TextView tvSeecodeMacAddress, @NonNull TextView tvSeecodeName,
      @NonNull TextView tvSeecodeStatus) {
    this.rootView = rootView;
    this.buttonSeecodeMapping = buttonSeecodeMapping;
    this.fmMapHardwareBtnMapNextChannel = fmMapHardwareBtnMapNextChannel;
    this.fmMapHardwareBtnMapPtt = fmMapHardwareBtnMapPtt;
    this.fmMapHardwareLl = fmMapHardwareLl;
    this.fmMapHardwareTvMapNextChannelDescription = fmMapHardwareTvMapNextChannelDescription;
    this.fmMapHardwareTvMapPttDescription = fmMapHardwareTvMapPttDescription;
    this.hardwareButtonsTextView = hardwareButtonsTextView;
    this.spinnerConnectionType = spinnerConnectionType;
    this.tvSeecodeMacAddress = tvSeecodeMacAddress;
    this.tvSeecodeName = tvSeecodeName;
    this.tvSeecodeStatus = tvSeecodeStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapHardwareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapHardwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachToRoot stays false, and the root is added
    // by hand below when asked.
    View root = inflater.inflate(R.layout.fragment_map_hardware, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapHardwareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup runs in this fixed order and a successful pass returns from inside the block,
    // so the code after the block runs only on a miss.
    missingId: {
      // The check order decides which id is reported. If both button_seecode_mapping and
      // tv_seecode_status are absent, only button_seecode_mapping is named, because the first
      // break skips every later lookup.
      id = R.id.button_seecode_mapping;
      Button buttonSeecodeMapping = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeecodeMapping == null) {
        break missingId;
      }

      id = R.id.fm_map_hardware_btn_map_next_channel;
      Button fmMapHardwareBtnMapNextChannel = ViewBindings.findChildViewById(rootView, id);
      if (fmMapHardwareBtnMapNextChannel == null) {
        break missingId;
      }

      id = R.id.fm_map_hardware_btn_map_ptt;
      Button fmMapHardwareBtnMapPtt = ViewBindings.findChildViewById(rootView, id);
      if (fmMapHardwareBtnMapPtt == null) {
        break missingId;
      }

      id = R.id.fm_map_hardware_ll;
      LinearLayout fmMapHardwareLl = ViewBindings.findChildViewById(rootView, id);
      if (fmMapHardwareLl == null) {
        break missingId;
      }

      id = R.id.fm_map_hardware_tv_map_next_channel_description;
      TextView fmMapHardwareTvMapNextChannelDescription = ViewBindings.findChildViewById(rootView, id);
      if (fmMapHardwareTvMapNextChannelDescription == null) {
        break missingId;
      }

      id = R.id.fm_map_hardware_tv_map_ptt_description;
      TextView fmMapHardwareTvMapPttDescription = ViewBindings.findChildViewById(rootView, id);
      if (fmMapHardwareTvMapPttDescription == null) {
        break missingId;
      }

      // This id is written in camel case in the resource, unlike the snake-case ids around it, and
      // the lookup uses it exactly as it is.
      id = R.id.hardwareButtonsTextView;
      TextView hardwareButtonsTextView = ViewBindings.findChildViewById(rootView, id);
      if (hardwareButtonsTextView == null) {
        break missingId;
      }

      id = R.id.spinner_connection_type;
      Spinner spinnerConnectionType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerConnectionType == null) {
        break missingId;
      }

      id = R.id.tv_seecode_mac_address;
      TextView tvSeecodeMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSeecodeMacAddress == null) {
        break missingId;
      }

      id = R.id.tv_seecode_name;
      TextView tvSeecodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeecodeName == null) {
        break missingId;
      }

      id = R.id.tv_seecode_status;
      TextView tvSeecodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSeecodeStatus == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast to ScrollView can still fail with
      // ClassCastException if the root is another class.
      return new FragmentMapHardwareBinding((ScrollView) rootView, buttonSeecodeMapping,
          fmMapHardwareBtnMapNextChannel, fmMapHardwareBtnMapPtt, fmMapHardwareLl,
          fmMapHardwareTvMapNextChannelDescription, fmMapHardwareTvMapPttDescription,
          hardwareButtonsTextView, spinnerConnectionType, tvSeecodeMacAddress, tvSeecodeName,
          tvSeecodeStatus);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into a
    // package:type/entry string ending in id/ and the resource entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name; the exception type is
    // NullPointerException, whatever id is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
