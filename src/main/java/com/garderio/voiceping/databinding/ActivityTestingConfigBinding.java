/*
 * Wraps the views of the activity_testing_config layout in one object whose public final fields
 * give typed access to each widget by its id. Either inflate method builds the view tree from that
 * layout and hands its root to bind, and bind can also be called on a tree inflated elsewhere.
 * bind looks up every id in a fixed order and calls the private constructor only once all are
 * found. Otherwise the first id not found ends the lookups with a NullPointerException naming it.
 * getRoot returns the ScrollView at the top of the tree.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class ActivityTestingConfigBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind casts the bound view to ScrollView, so a layout
   * whose top element is another type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is assigned once by the constructor, and because bind builds the object
   * only after each lookup returned non-null, none of them is ever null.
   */
  @NonNull
  public final Button actTestBtnChDown;

  @NonNull
  public final Button actTestBtnChUp;

  @NonNull
  public final Button actTestBtnFunc;

  @NonNull
  public final Button actTestBtnPttDown;

  @NonNull
  public final Button actTestBtnPttUp;

  @NonNull
  public final Button actTestBtnSos;

  @NonNull
  public final Button actTestBtnSpk;

  @NonNull
  public final Button actTestingConfigBtnPingIntervalAppy;

  @NonNull
  public final Button actTestingConfigBtnSave;

  /**
   * A CheckedTextView rather than a plain TextView, so it carries a checked state that callers can
   * read or set.
   */
  @NonNull
  public final CheckedTextView actTestingConfigCheckedTvAllowGcmNetworkManager;

  @NonNull
  public final EditText actTestingConfigEtDelayStopSound;

  @NonNull
  public final EditText actTestingConfigEtPingInterval;

  @NonNull
  public final SeekBar actTestingConfigSeekbarTtsVolumePercentage;

  @NonNull
  public final TextView actTestingConfigTvDelay;

  @NonNull
  public final TextView actTestingConfigTvPingIntervalCurrent;

  @NonNull
  public final TextView actTestingConfigTvPingIntervalUnit;

  @NonNull
  public final TextView actTestingConfigTvTtsVolumePercentage;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Button killPollService;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Button startPollService;

  /**
   * This field and the next three are typed EditText, so bind requires an EditText, or a subclass
   * of it, under each of these ids; a plain TextView there would fail the cast in bind.
   */
  @NonNull
  public final EditText tvDuration;

  @NonNull
  public final EditText tvEndAfterMin;

  @NonNull
  public final EditText tvInterval;

  @NonNull
  public final EditText tvNumberRecord;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView wakelockInfoTv;

  @NonNull
  public final EditText wakelockValueEt;

  /**
   * Private, so bind is the only way to get an instance. Arguments are positional and many share
   * the Button, EditText or TextView type, so swapping two of them in the call from bind still
   * compiles but wires each field to the wrong widget.
   */
  private ActivityTestingConfigBinding(@NonNull ScrollView rootView,
      @NonNull Button actTestBtnChDown, @NonNull Button actTestBtnChUp,
      @NonNull Button actTestBtnFunc, @NonNull Button actTestBtnPttDown,
      @NonNull Button actTestBtnPttUp, @NonNull Button actTestBtnSos, @NonNull Button actTestBtnSpk,
      @NonNull Button actTestingConfigBtnPingIntervalAppy, @NonNull Button actTestingConfigBtnSave,
      @NonNull CheckedTextView actTestingConfigCheckedTvAllowGcmNetworkManager,
      @NonNull EditText actTestingConfigEtDelayStopSound,
      @NonNull EditText actTestingConfigEtPingInterval,
      @NonNull SeekBar actTestingConfigSeekbarTtsVolumePercentage,
      @NonNull TextView actTestingConfigTvDelay,
      @NonNull TextView actTestingConfigTvPingIntervalCurrent,
      @NonNull TextView actTestingConfigTvPingIntervalUnit,
      @NonNull TextView actTestingConfigTvTtsVolumePercentage, @NonNull Button btnAction,
      @NonNull Button btnCreate, @NonNull Button btnRefresh, @NonNull Button killPollService,
      @NonNull Spinner spinner, @NonNull Button startPollService, @NonNull EditText tvDuration,
      @NonNull EditText tvEndAfterMin, @NonNull EditText tvInterval,
      @NonNull EditText tvNumberRecord, @NonNull TextView tvResult,
      @NonNull TextView wakelockInfoTv, @NonNull EditText wakelockValueEt) {
    this.rootView = rootView;
    this.actTestBtnChDown = actTestBtnChDown;
    this.actTestBtnChUp = actTestBtnChUp;
    this.actTestBtnFunc = actTestBtnFunc;
    this.actTestBtnPttDown = actTestBtnPttDown;
    this.actTestBtnPttUp = actTestBtnPttUp;
    this.actTestBtnSos = actTestBtnSos;
    this.actTestBtnSpk = actTestBtnSpk;
    this.actTestingConfigBtnPingIntervalAppy = actTestingConfigBtnPingIntervalAppy;
    this.actTestingConfigBtnSave = actTestingConfigBtnSave;
    this.actTestingConfigCheckedTvAllowGcmNetworkManager = actTestingConfigCheckedTvAllowGcmNetworkManager;
    this.actTestingConfigEtDelayStopSound = actTestingConfigEtDelayStopSound;
    this.actTestingConfigEtPingInterval = actTestingConfigEtPingInterval;
    this.actTestingConfigSeekbarTtsVolumePercentage = actTestingConfigSeekbarTtsVolumePercentage;
    this.actTestingConfigTvDelay = actTestingConfigTvDelay;
    this.actTestingConfigTvPingIntervalCurrent = actTestingConfigTvPingIntervalCurrent;
    this.actTestingConfigTvPingIntervalUnit = actTestingConfigTvPingIntervalUnit;
    this.actTestingConfigTvTtsVolumePercentage = actTestingConfigTvTtsVolumePercentage;
    this.btnAction = btnAction;
    this.btnCreate = btnCreate;
    this.btnRefresh = btnRefresh;
    this.killPollService = killPollService;
    this.spinner = spinner;
    this.startPollService = startPollService;
    this.tvDuration = tvDuration;
    this.tvEndAfterMin = tvEndAfterMin;
    this.tvInterval = tvInterval;
    this.tvNumberRecord = tvNumberRecord;
    this.tvResult = tvResult;
    this.wakelockInfoTv = wakelockInfoTv;
    this.wakelockValueEt = wakelockValueEt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows the View that ViewBinding requires to ScrollView, so callers get the concrete root
    // type without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityTestingConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root stands alone and no layout
    // params are built for it from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestingConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root rather than parent, while
    // parent is still used to build the root's layout params. Passing true here would make bind
    // search from parent and cast parent to ScrollView.
    View root = inflater.inflate(R.layout.activity_testing_config, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so if bind then throws, parent still holds it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestingConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed. When
    // several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.act_test_btn_ch_down;
      // Returns the view with this id found under rootView, or null. The result is cast to the
      // declared local type at this assignment, so a widget of another type under this id throws
      // ClassCastException here instead of reaching the missing-view path.
      Button actTestBtnChDown = ViewBindings.findChildViewById(rootView, id);
      if (actTestBtnChDown == null) {
        break missingId;
      }

      id = R.id.act_test_btn_ch_up;
      Button actTestBtnChUp = ViewBindings.findChildViewById(rootView, id);
      if (actTestBtnChUp == null) {
        break missingId;
      }

      id = R.id.act_test_btn_func;
      Button actTestBtnFunc = ViewBindings.findChildViewById(rootView, id);
      if (actTestBtnFunc == null) {
        break missingId;
      }

      id = R.id.act_test_btn_ptt_down;
      Button actTestBtnPttDown = ViewBindings.findChildViewById(rootView, id);
      if (actTestBtnPttDown == null) {
        break missingId;
      }

      id = R.id.act_test_btn_ptt_up;
      Button actTestBtnPttUp = ViewBindings.findChildViewById(rootView, id);
      if (actTestBtnPttUp == null) {
        break missingId;
      }

      // Example: if the layout has no act_test_btn_sos, the first six lookups succeed, id is left
      // as R.id.act_test_btn_sos, break skips to the throw, and the message ends with that view's
      // resource name.
      id = R.id.act_test_btn_sos;
      Button actTestBtnSos = ViewBindings.findChildViewById(rootView, id);
      if (actTestBtnSos == null) {
        break missingId;
      }

      id = R.id.act_test_btn_spk;
      Button actTestBtnSpk = ViewBindings.findChildViewById(rootView, id);
      if (actTestBtnSpk == null) {
        break missingId;
      }

      id = R.id.act_testing_config_btn_ping_interval_appy;
      Button actTestingConfigBtnPingIntervalAppy = ViewBindings.findChildViewById(rootView, id);
      if (actTestingConfigBtnPingIntervalAppy == null) {
        break missingId;
      }

      id = R.id.act_testing_config_btn_save;
      Button actTestingConfigBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (actTestingConfigBtnSave == null) {
        break missingId;
      }

      id = R.id.act_testing_config_checked_tv_allow_gcm_network_manager;
      CheckedTextView actTestingConfigCheckedTvAllowGcmNetworkManager = ViewBindings.findChildViewById(rootView, id);
      if (actTestingConfigCheckedTvAllowGcmNetworkManager == null) {
        break missingId;
      }

      id = R.id.act_testing_config_et_delay_stop_sound;
      EditText actTestingConfigEtDelayStopSound = ViewBindings.findChildViewById(rootView, id);
      if (actTestingConfigEtDelayStopSound == null) {
        break missingId;
      }

      id = R.id.act_testing_config_et_ping_interval;
      EditText actTestingConfigEtPingInterval = ViewBindings.findChildViewById(rootView, id);
      if (actTestingConfigEtPingInterval == null) {
        break missingId;
      }

      id = R.id.act_testing_config_seekbar_tts_volume_percentage;
      SeekBar actTestingConfigSeekbarTtsVolumePercentage = ViewBindings.findChildViewById(rootView, id);
      if (actTestingConfigSeekbarTtsVolumePercentage == null) {
        break missingId;
      }

      id = R.id.act_testing_config_tv_delay;
      TextView actTestingConfigTvDelay = ViewBindings.findChildViewById(rootView, id);
      if (actTestingConfigTvDelay == null) {
        break missingId;
      }

      id = R.id.act_testing_config_tv_ping_interval_current;
      TextView actTestingConfigTvPingIntervalCurrent = ViewBindings.findChildViewById(rootView, id);
      if (actTestingConfigTvPingIntervalCurrent == null) {
        break missingId;
      }

      id = R.id.act_testing_config_tv_ping_interval_unit;
      TextView actTestingConfigTvPingIntervalUnit = ViewBindings.findChildViewById(rootView, id);
      if (actTestingConfigTvPingIntervalUnit == null) {
        break missingId;
      }

      id = R.id.act_testing_config_tv_tts_volume_percentage;
      TextView actTestingConfigTvTtsVolumePercentage = ViewBindings.findChildViewById(rootView, id);
      if (actTestingConfigTvTtsVolumePercentage == null) {
        break missingId;
      }

      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.kill_poll_service;
      Button killPollService = ViewBindings.findChildViewById(rootView, id);
      if (killPollService == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.start_poll_service;
      Button startPollService = ViewBindings.findChildViewById(rootView, id);
      if (startPollService == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      EditText tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvEndAfterMin;
      EditText tvEndAfterMin = ViewBindings.findChildViewById(rootView, id);
      if (tvEndAfterMin == null) {
        break missingId;
      }

      id = R.id.tvInterval;
      EditText tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tvNumberRecord;
      EditText tvNumberRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberRecord == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.wakelock_info_tv;
      TextView wakelockInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (wakelockInfoTv == null) {
        break missingId;
      }

      id = R.id.wakelock_value_et;
      EditText wakelockValueEt = ViewBindings.findChildViewById(rootView, id);
      if (wakelockValueEt == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. rootView is cast only here, so a
      // root that is not a ScrollView passes every lookup and then throws ClassCastException.
      return new ActivityTestingConfigBinding((ScrollView) rootView, actTestBtnChDown,
          actTestBtnChUp, actTestBtnFunc, actTestBtnPttDown, actTestBtnPttUp, actTestBtnSos,
          actTestBtnSpk, actTestingConfigBtnPingIntervalAppy, actTestingConfigBtnSave,
          actTestingConfigCheckedTvAllowGcmNetworkManager, actTestingConfigEtDelayStopSound,
          actTestingConfigEtPingInterval, actTestingConfigSeekbarTtsVolumePercentage,
          actTestingConfigTvDelay, actTestingConfigTvPingIntervalCurrent,
          actTestingConfigTvPingIntervalUnit, actTestingConfigTvTtsVolumePercentage, btnAction,
          btnCreate, btnRefresh, killPollService, spinner, startPollService, tvDuration,
          tvEndAfterMin, tvInterval, tvNumberRecord, tvResult, wakelockInfoTv, wakelockValueEt);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that wants to handle a missing view has to catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
