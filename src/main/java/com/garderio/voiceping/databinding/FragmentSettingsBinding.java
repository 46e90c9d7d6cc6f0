/*
 * Binds the settings screen's layout (R.layout.fragment_settings, whose root is a ScrollView) to
 * typed, final references, so callers reach each child view as a field instead of calling
 * findViewById themselves. Control runs one way: either inflate overload inflates the layout and
 * hands the root to bind. bind looks up every child id in a fixed order and passes all results, by
 * position, to the private constructor. An instance is created only through bind, which throws on
 * the first absent id, so every public field of a returned object is non-null. The object holds no
 * other state, and nothing in it changes after construction.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

/**
 * Each field below is filled once, from a lookup in bind, and is final, so a binding reflects the
 * view tree as it stood when bind ran; a view added or replaced later under the same id is not
 * seen through these fields.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to ScrollView by the cast in bind's return statement;
   * getRoot hands back this same object.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up under R.id.clearAllIndicator. Here the field name matches the id, but for many
   * fields below it does not, so locate a view in the layout by the id used in bind rather than by
   * the field name.
   */
  @NonNull
  public final ProgressBar clearAllIndicator;

  @NonNull
  public final TextView connectionStatus;

  /**
   * Looked up under R.id.ctv_alert_incoming_sound; the snake_case ids used in bind correspond to
   * these camelCase field names.
   */
  @NonNull
  public final CheckedTextView ctvAlertIncomingSound;

  /**
   * Declared as TextView, not CheckedTextView, though it shares the ctv prefix with the fields
   * around it, so checked-state methods are not reachable through this field without a cast.
   */
  @NonNull
  public final TextView ctvAppInfo;

  @NonNull
  public final CheckedTextView ctvAppTheme;

  @NonNull
  public final CheckedTextView ctvBusyTone;

  @NonNull
  public final CheckedTextView ctvChannelChangeTone;

  @NonNull
  public final CheckedTextView ctvPttBtHeadset;

  @NonNull
  public final CheckedTextView ctvPttScreenOnOnly;

  @NonNull
  public final CheckedTextView ctvQuickPttToTurnScreenOn;

  /**
   * Declared as Spinner although its prefix matches the CheckedTextView fields; code using it must
   * go through the Spinner API (adapter and selection), not setChecked.
   */
  @NonNull
  public final Spinner ctvShowWhosTalkingOptions;

  @NonNull
  public final TextView ctvShowWhosTalkingTxt;

  /**
   * The EditText fields from here on are looked up under et_-prefixed ids, for example
   * et_external_bluetooth_start_record_delay for this one; the binding only holds them, so any
   * reading or parsing of their text is done by callers.
   */
  @NonNull
  public final EditText etExternalBluetoothStartRecordDelay;

  @NonNull
  public final EditText etFakePayloadSize;

  @NonNull
  public final EditText etFakePlayerDelay;

  @NonNull
  public final EditText etFramesPerPackage;

  @NonNull
  public final EditText etPlayerTimeout;

  @NonNull
  public final EditText etStartRecordDelay;

  @NonNull
  public final LinearLayout fakePayloadSizeContainer;

  /**
   * The only ImageView in the binding, looked up under R.id.fm_setting_iv_edit_email.
   */
  @NonNull
  public final ImageView fmSettingIvEditEmail;

  @NonNull
  public final LinearLayout fmSettingLlAudioSourceGroup;

  @NonNull
  public final RelativeLayout fmSettingRlPagingInterval;

  @NonNull
  public final RelativeLayout fmSettingRlRecordDelayInterval;

  @NonNull
  public final RelativeLayout fmSettingRlToneNotiVolume;

  /**
   * One of several Spinner fields; this one is looked up under R.id.fm_setting_spn_audio_source.
   */
  @NonNull
  public final Spinner fmSettingSpnAudioSource;

  @NonNull
  public final Spinner fmSettingSpnPagingInterval;

  @NonNull
  public final Spinner fmSettingSpnRecordDelayInterval;

  @NonNull
  public final Spinner fmSettingSpnToneNotiVolume;

  /**
   * The name carries Tv but the type is CheckedTextView, while other fmSettingTv fields, such as
   * fmSettingTvAudioSource, are plain TextView; check each declaration before calling setChecked.
   */
  @NonNull
  public final CheckedTextView fmSettingTvAlwaysUsePhoneMic;

  @NonNull
  public final TextView fmSettingTvAudioSource;

  @NonNull
  public final CheckedTextView fmSettingTvAutoForward;

  @NonNull
  public final TextView fmSettingTvAutoForwardEmail;

  /**
   * Declared CheckedTextView even though its name ends in Value, like tvBoostRecordVolumeValue
   * below; the declared type, not the name, decides which methods callers can use.
   */
  @NonNull
  public final CheckedTextView fmSettingTvBoostBluetoothRecordVolumeValue;

  @NonNull
  public final CheckedTextView fmSettingTvBoostHeadsetsRecordVolume;

  @NonNull
  public final CheckedTextView fmSettingTvButtonWorksWithScreenOff;

  @NonNull
  public final CheckedTextView fmSettingTvMute;

  @NonNull
  public final TextView fmSettingTvPagingInterval;

  @NonNull
  public final TextView fmSettingTvRecordDelayInterval;

  @NonNull
  public final TextView fmSettingTvToneNotiVolume;

  /**
   * This field and the next two use the fmSettings prefix, with an s, versus fmSetting on the
   * fields above; their ids follow the same split (fm_settings_ versus fm_setting_).
   */
  @NonNull
  public final TextView fmSettingsDefaultSettings;

  @NonNull
  public final TextView fmSettingsPrivacyPolicy;

  @NonNull
  public final TextView fmSettingsTvExit;

  @NonNull
  public final LinearLayout framesPerPackageContainer;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final LinearLayout llExternalBluetoothStartRecordDelay;

  @NonNull
  public final LinearLayout llFakePlayerDelay;

  @NonNull
  public final LinearLayout llPlayerTimeout;

  @NonNull
  public final LinearLayout llStartRecordDelay;

  @NonNull
  public final TextView location;

  @NonNull
  public final RelativeLayout rlAutoForwardPictToEmail;

  @NonNull
  public final RelativeLayout rlTtsOptionsContainer;

  /**
   * The only SeekBar in the binding, looked up under R.id.seekbar_tone_volume.
   */
  @NonNull
  public final SeekBar seekbarToneVolume;

  @NonNull
  public final Spinner spTtsOptions;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final CheckedTextView tvBluetoothPriority;

  @NonNull
  public final CheckedTextView tvBoostRecordVolume;

  @NonNull
  public final CheckedTextView tvBoostRecordVolumeValue;

  @NonNull
  public final CheckedTextView tvBoostVolume;

  /**
   * Declared as ConstraintLayout despite the tv prefix; it is looked up under
   * R.id.tvClearAllContainer and is a separate view from tvClearall and clearAllIndicator, which
   * have their own ids.
   */
  @NonNull
  public final ConstraintLayout tvClearAllContainer;

  @NonNull
  public final TextView tvClearall;

  @NonNull
  public final TextView tvExternalBluetoothStartRecordDelay;

  @NonNull
  public final TextView tvFakePayloadSize;

  @NonNull
  public final TextView tvFakePlayerDelay;

  @NonNull
  public final TextView tvInstallDownloaded;

  @NonNull
  public final TextView tvMapHardware;

  @NonNull
  public final TextView tvPictOptions;

  @NonNull
  public final TextView tvPlayerTimeout;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvSectionApplicationTheme;

  @NonNull
  public final TextView tvSectionBoostRecorder;

  @NonNull
  public final TextView tvSelectTone;

  @NonNull
  public final TextView tvStartRecordDelay;

  @NonNull
  public final TextView tvTonesSection;

  @NonNull
  public final TextView tvTtsOptions;

  /**
   * These three CheckedTextView fields use camelCase ids exactly as written (R.id.tvUseACE,
   * R.id.tvUseAGC, R.id.tvUseNoiseSuppressor), unlike snake_case ids such as the one for
   * tvSelectTone.
   */
  @NonNull
  public final CheckedTextView tvUseACE;

  @NonNull
  public final CheckedTextView tvUseAGC;

  @NonNull
  public final CheckedTextView tvUseNoiseSuppressor;

  /**
   * The last field in lookup order, found under R.id.update_ft, so it is set only once every
   * earlier lookup in bind has succeeded.
   */
  @NonNull
  public final TextView updateFt;

  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar clearAllIndicator, @NonNull TextView connectionStatus,
      @NonNull CheckedTextView ctvAlertIncomingSound, @NonNull TextView ctvAppInfo,
      @NonNull CheckedTextView ctvAppTheme, @NonNull CheckedTextView ctvBusyTone,
      @NonNull CheckedTextView ctvChannelChangeTone, @NonNull CheckedTextView ctvPttBtHeadset,
      @NonNull CheckedTextView ctvPttScreenOnOnly,
      @NonNull CheckedTextView ctvQuickPttToTurnScreenOn,
      @NonNull Spinner ctvShowWhosTalkingOptions, @NonNull TextView ctvShowWhosTalkingTxt,
      @NonNull EditText etExternalBluetoothStartRecordDelay, @NonNull EditText etFakePayloadSize,
      @NonNull EditText etFakePlayerDelay, @NonNull EditText etFramesPerPackage,
      @NonNull EditText etPlayerTimeout, @NonNull EditText etStartRecordDelay,
      @NonNull LinearLayout fakePayloadSizeContainer, @NonNull ImageView fmSettingIvEditEmail,
      @NonNull LinearLayout fmSettingLlAudioSourceGroup,
      @NonNull RelativeLayout fmSettingRlPagingInterval,
      @NonNull RelativeLayout fmSettingRlRecordDelayInterval,
      @NonNull RelativeLayout fmSettingRlToneNotiVolume, @NonNull Spinner fmSettingSpnAudioSource,
      @NonNull Spinner fmSettingSpnPagingInterval, @NonNull Spinner fmSettingSpnRecordDelayInterval,
      @NonNull Spinner fmSettingSpnToneNotiVolume,
      @NonNull CheckedTextView fmSettingTvAlwaysUsePhoneMic,
      @NonNull TextView fmSettingTvAudioSource, @NonNull CheckedTextView fmSettingTvAutoForward,
      @NonNull TextView fmSettingTvAutoForwardEmail,
      @NonNull CheckedTextView fmSettingTvBoostBluetoothRecordVolumeValue,
      @NonNull CheckedTextView fmSettingTvBoostHeadsetsRecordVolume,
      @NonNull CheckedTextView fmSettingTvButtonWorksWithScreenOff,
      @NonNull CheckedTextView fmSettingTvMute, @NonNull TextView fmSettingTvPagingInterval,
      @NonNull TextView fmSettingTvRecordDelayInterval,
      @NonNull TextView fmSettingTvToneNotiVolume, @NonNull TextView fmSettingsDefaultSettings,
      @NonNull TextView fmSettingsPrivacyPolicy, @NonNull TextView fmSettingsTvExit,
      @NonNull LinearLayout framesPerPackageContainer, @NonNull LinearLayout listContainer,
      @NonNull LinearLayout llExternalBluetoothStartRecordDelay,
      @NonNull LinearLayout llFakePlayerDelay, @NonNull LinearLayout llPlayerTimeout,
      @NonNull LinearLayout llStartRecordDelay, @NonNull TextView location,
      @NonNull RelativeLayout rlAutoForwardPictToEmail,
      @NonNull RelativeLayout rlTtsOptionsContainer, @NonNull SeekBar seekbarToneVolume,
      @NonNull Spinner spTtsOptions, @NonNull TextView tvAccount,
      @NonNull CheckedTextView tvBluetoothPriority, @NonNull CheckedTextView tvBoostRecordVolume,
      @NonNull CheckedTextView tvBoostRecordVolumeValue, @NonNull CheckedTextView tvBoostVolume,
      @NonNull ConstraintLayout tvClearAllContainer, @NonNull TextView tvClearall,
      @NonNull TextView tvExternalBluetoothStartRecordDelay, @NonNull TextView tvFakePayloadSize,
      @NonNull TextView tvFakePlayerDelay, @NonNull TextView tvInstallDownloaded,
      @NonNull TextView tvMapHardware, @NonNull TextView tvPictOptions,
      @NonNull TextView tvPlayerTimeout, @NonNull TextView tvProfile,
      @NonNull TextView tvSectionApplicationTheme, @NonNull TextView tvSectionBoostRecorder,
      @NonNull TextView tvSelectTone, @NonNull TextView tvStartRecordDelay,
      @NonNull TextView tvTonesSection, @NonNull TextView tvTtsOptions,
      @NonNull CheckedTextView tvUseACE, @NonNull CheckedTextView tvUseAGC,
      @NonNull CheckedTextView tvUseNoiseSuppressor, @NonNull TextView updateFt) {
    // Plain assignments with no null checks; non-nullness rests on bind having rejected every
    // missing view before calling here.
    this.rootView = rootView;
    this.clearAllIndicator = clearAllIndicator;
    this.connectionStatus = connectionStatus;
    this.ctvAlertIncomingSound = ctvAlertIncomingSound;
    this.ctvAppInfo = ctvAppInfo;
    this.ctvAppTheme = ctvAppTheme;
    this.ctvBusyTone = ctvBusyTone;
    this.ctvChannelChangeTone = ctvChannelChangeTone;
    this.ctvPttBtHeadset = ctvPttBtHeadset;
    this.ctvPttScreenOnOnly = ctvPttScreenOnOnly;
    this.ctvQuickPttToTurnScreenOn = ctvQuickPttToTurnScreenOn;
    this.ctvShowWhosTalkingOptions = ctvShowWhosTalkingOptions;
    this.ctvShowWhosTalkingTxt = ctvShowWhosTalkingTxt;
    this.etExternalBluetoothStartRecordDelay = etExternalBluetoothStartRecordDelay;
    this.etFakePayloadSize = etFakePayloadSize;
    this.etFakePlayerDelay = etFakePlayerDelay;
    this.etFramesPerPackage = etFramesPerPackage;
    this.etPlayerTimeout = etPlayerTimeout;
    this.etStartRecordDelay = etStartRecordDelay;
    this.fakePayloadSizeContainer = fakePayloadSizeContainer;
    this.fmSettingIvEditEmail = fmSettingIvEditEmail;
    this.fmSettingLlAudioSourceGroup = fmSettingLlAudioSourceGroup;
    this.fmSettingRlPagingInterval = fmSettingRlPagingInterval;
    this.fmSettingRlRecordDelayInterval = fmSettingRlRecordDelayInterval;
    this.fmSettingRlToneNotiVolume = fmSettingRlToneNotiVolume;
    this.fmSettingSpnAudioSource = fmSettingSpnAudioSource;
    this.fmSettingSpnPagingInterval = fmSettingSpnPagingInterval;
    this.fmSettingSpnRecordDelayInterval = fmSettingSpnRecordDelayInterval;
    this.fmSettingSpnToneNotiVolume = fmSettingSpnToneNotiVolume;
    this.fmSettingTvAlwaysUsePhoneMic = fmSettingTvAlwaysUsePhoneMic;
    this.fmSettingTvAudioSource = fmSettingTvAudioSource;
    this.fmSettingTvAutoForward = fmSettingTvAutoForward;
    this.fmSettingTvAutoForwardEmail = fmSettingTvAutoForwardEmail;
    this.fmSettingTvBoostBluetoothRecordVolumeValue = fmSettingTvBoostBluetoothRecordVolumeValue;
    this.fmSettingTvBoostHeadsetsRecordVolume = fmSettingTvBoostHeadsetsRecordVolume;
    this.fmSettingTvButtonWorksWithScreenOff = fmSettingTvButtonWorksWithScreenOff;
    this.fmSettingTvMute = fmSettingTvMute;
    this.fmSettingTvPagingInterval = fmSettingTvPagingInterval;
    this.fmSettingTvRecordDelayInterval = fmSettingTvRecordDelayInterval;
    this.fmSettingTvToneNotiVolume = fmSettingTvToneNotiVolume;
    this.fmSettingsDefaultSettings = fmSettingsDefaultSettings;
    this.fmSettingsPrivacyPolicy = fmSettingsPrivacyPolicy;
    this.fmSettingsTvExit = fmSettingsTvExit;
    this.framesPerPackageContainer = framesPerPackageContainer;
    this.listContainer = listContainer;
    this.llExternalBluetoothStartRecordDelay = llExternalBluetoothStartRecordDelay;
    this.llFakePlayerDelay = llFakePlayerDelay;
    this.llPlayerTimeout = llPlayerTimeout;
    this.llStartRecordDelay = llStartRecordDelay;
    this.location = location;
    this.rlAutoForwardPictToEmail = rlAutoForwardPictToEmail;
    this.rlTtsOptionsContainer = rlTtsOptionsContainer;
    this.seekbarToneVolume = seekbarToneVolume;
    this.spTtsOptions = spTtsOptions;
    this.tvAccount = tvAccount;
    this.tvBluetoothPriority = tvBluetoothPriority;
    this.tvBoostRecordVolume = tvBoostRecordVolume;
    this.tvBoostRecordVolumeValue = tvBoostRecordVolumeValue;
    this.tvBoostVolume = tvBoostVolume;
    this.tvClearAllContainer = tvClearAllContainer;
    this.tvClearall = tvClearall;
    this.tvExternalBluetoothStartRecordDelay = tvExternalBluetoothStartRecordDelay;
    this.tvFakePayloadSize = tvFakePayloadSize;
    this.tvFakePlayerDelay = tvFakePlayerDelay;
    this.tvInstallDownloaded = tvInstallDownloaded;
    this.tvMapHardware = tvMapHardware;
    this.tvPictOptions = tvPictOptions;
    this.tvPlayerTimeout = tvPlayerTimeout;
    this.tvProfile = tvProfile;
    this.tvSectionApplicationTheme = tvSectionApplicationTheme;
    this.tvSectionBoostRecorder = tvSectionBoostRecorder;
    this.tvSelectTone = tvSelectTone;
    this.tvStartRecordDelay = tvStartRecordDelay;
    this.tvTonesSection = tvTonesSection;
    this.tvTtsOptions = tvTtsOptions;
    this.tvUseACE = tvUseACE;
    this.tvUseAGC = tvUseAGC;
    this.tvUseNoiseSuppressor = tvUseNoiseSuppressor;
    this.updateFt = updateFt;
  }

  /**
   * Returns the ScrollView stored at construction, meeting the ViewBinding contract; after inflate
   * with attachToParent true it is already a child of the given parent.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so attachToParent must stay false here; with true, the overload below
    // would call addView on null.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_settings and binds it; a non-null parent supplies layout params for
   * the root. When attachToParent is true the parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater.inflate would return the parent
    // instead of the inflated root, and bind would then search and cast the wrong view. Attachment
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Attaching after inflation keeps root pointing at the ScrollView either way; for example
    // inflate(inflater, container, true) adds the ScrollView to container and still returns a
    // binding over the ScrollView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if it throws for a missing view, the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere. That view must be a ScrollView, or the cast when the
   * result is built throws ClassCastException, and that check comes only after every child lookup
   * has succeeded.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id for the error below.
    int id;
    // Each step sets id, searches below rootView with ViewBindings.findChildViewById and breaks
    // out on null; the block cannot end by falling through, because its last statement returns.
    missingId: {
      id = R.id.clearAllIndicator;
      // findChildViewById is generic, so the cast to ProgressBar happens at this assignment: a
      // view with this id but of another type throws ClassCastException here rather than giving
      // null, so only absence, not a wrong type, reaches the error below.
      ProgressBar clearAllIndicator = ViewBindings.findChildViewById(rootView, id);
      if (clearAllIndicator == null) {
        break missingId;
      }

      // Lookup order decides which id the error names: if both connectionStatus and location are
      // absent, the break happens here first and the message names connectionStatus alone;
      // location is never looked up.
      id = R.id.connectionStatus;
      TextView connectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.ctv_alert_incoming_sound;
      CheckedTextView ctvAlertIncomingSound = ViewBindings.findChildViewById(rootView, id);
      if (ctvAlertIncomingSound == null) {
        break missingId;
      }

      // This id is camelCase (R.id.ctvAppInfo) while its neighbours use snake_case, and the local
      // is typed TextView to match the field.
      id = R.id.ctvAppInfo;
      TextView ctvAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (ctvAppInfo == null) {
        break missingId;
      }

      id = R.id.ctv_app_theme;
      CheckedTextView ctvAppTheme = ViewBindings.findChildViewById(rootView, id);
      if (ctvAppTheme == null) {
        break missingId;
      }

      id = R.id.ctv_busy_tone;
      CheckedTextView ctvBusyTone = ViewBindings.findChildViewById(rootView, id);
      if (ctvBusyTone == null) {
        break missingId;
      }

      id = R.id.ctv_channel_change_tone;
      CheckedTextView ctvChannelChangeTone = ViewBindings.findChildViewById(rootView, id);
      if (ctvChannelChangeTone == null) {
        break missingId;
      }

      id = R.id.ctv_ptt_bt_headset;
      CheckedTextView ctvPttBtHeadset = ViewBindings.findChildViewById(rootView, id);
      if (ctvPttBtHeadset == null) {
        break missingId;
      }

      id = R.id.ctv_ptt_screen_on_only;
      CheckedTextView ctvPttScreenOnOnly = ViewBindings.findChildViewById(rootView, id);
      if (ctvPttScreenOnOnly == null) {
        break missingId;
      }

      id = R.id.ctv_quick_ptt_to_turn_screen_on;
      CheckedTextView ctvQuickPttToTurnScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (ctvQuickPttToTurnScreenOn == null) {
        break missingId;
      }

      // Typed Spinner here; if the layout puts a CheckedTextView under this id, the implicit cast
      // fails with ClassCastException rather than a missing-view error.
      id = R.id.ctv_show_whos_talking_options;
      Spinner ctvShowWhosTalkingOptions = ViewBindings.findChildViewById(rootView, id);
      if (ctvShowWhosTalkingOptions == null) {
        break missingId;
      }

      id = R.id.ctv_show_whos_talking_txt;
      TextView ctvShowWhosTalkingTxt = ViewBindings.findChildViewById(rootView, id);
      if (ctvShowWhosTalkingTxt == null) {
        break missingId;
      }

      id = R.id.et_external_bluetooth_start_record_delay;
      EditText etExternalBluetoothStartRecordDelay = ViewBindings.findChildViewById(rootView, id);
      if (etExternalBluetoothStartRecordDelay == null) {
        break missingId;
      }

      id = R.id.et_fake_payload_size;
      EditText etFakePayloadSize = ViewBindings.findChildViewById(rootView, id);
      if (etFakePayloadSize == null) {
        break missingId;
      }

      id = R.id.et_fake_player_delay;
      EditText etFakePlayerDelay = ViewBindings.findChildViewById(rootView, id);
      if (etFakePlayerDelay == null) {
        break missingId;
      }

      id = R.id.et_frames_per_package;
      EditText etFramesPerPackage = ViewBindings.findChildViewById(rootView, id);
      if (etFramesPerPackage == null) {
        break missingId;
      }

      id = R.id.et_player_timeout;
      EditText etPlayerTimeout = ViewBindings.findChildViewById(rootView, id);
      if (etPlayerTimeout == null) {
        break missingId;
      }

      id = R.id.et_start_record_delay;
      EditText etStartRecordDelay = ViewBindings.findChildViewById(rootView, id);
      if (etStartRecordDelay == null) {
        break missingId;
      }

      id = R.id.fake_payload_size_container;
      LinearLayout fakePayloadSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakePayloadSizeContainer == null) {
        break missingId;
      }

      id = R.id.fm_setting_iv_edit_email;
      ImageView fmSettingIvEditEmail = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingIvEditEmail == null) {
        break missingId;
      }

      id = R.id.fm_setting_ll_audio_source_group;
      LinearLayout fmSettingLlAudioSourceGroup = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingLlAudioSourceGroup == null) {
        break missingId;
      }

      id = R.id.fm_setting_rl_paging_interval;
      RelativeLayout fmSettingRlPagingInterval = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingRlPagingInterval == null) {
        break missingId;
      }

      id = R.id.fm_setting_rl_record_delay_interval;
      RelativeLayout fmSettingRlRecordDelayInterval = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingRlRecordDelayInterval == null) {
        break missingId;
      }

      id = R.id.fm_setting_rl_tone_noti_volume;
      RelativeLayout fmSettingRlToneNotiVolume = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingRlToneNotiVolume == null) {
        break missingId;
      }

      id = R.id.fm_setting_spn_audio_source;
      Spinner fmSettingSpnAudioSource = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingSpnAudioSource == null) {
        break missingId;
      }

      id = R.id.fm_setting_spn_paging_interval;
      Spinner fmSettingSpnPagingInterval = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingSpnPagingInterval == null) {
        break missingId;
      }

      id = R.id.fm_setting_spn_record_delay_interval;
      Spinner fmSettingSpnRecordDelayInterval = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingSpnRecordDelayInterval == null) {
        break missingId;
      }

      id = R.id.fm_setting_spn_tone_noti_volume;
      Spinner fmSettingSpnToneNotiVolume = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingSpnToneNotiVolume == null) {
        break missingId;
      }

      id = R.id.fm_setting_tv_always_use_phone_mic;
      CheckedTextView fmSettingTvAlwaysUsePhoneMic = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingTvAlwaysUsePhoneMic == null) {
        break missingId;
      }

      id = R.id.fm_setting_tv_audio_source;
      TextView fmSettingTvAudioSource = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingTvAudioSource == null) {
        break missingId;
      }

      id = R.id.fm_setting_tv_auto_forward;
      CheckedTextView fmSettingTvAutoForward = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingTvAutoForward == null) {
        break missingId;
      }

      id = R.id.fm_setting_tv_auto_forward_email;
      TextView fmSettingTvAutoForwardEmail = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingTvAutoForwardEmail == null) {
        break missingId;
      }

      id = R.id.fm_setting_tv_boost_bluetooth_record_volume_value;
      CheckedTextView fmSettingTvBoostBluetoothRecordVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingTvBoostBluetoothRecordVolumeValue == null) {
        break missingId;
      }

      id = R.id.fm_setting_tv_boost_headsets_record_volume;
      CheckedTextView fmSettingTvBoostHeadsetsRecordVolume = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingTvBoostHeadsetsRecordVolume == null) {
        break missingId;
      }

      id = R.id.fm_setting_tv_button_works_with_screen_off;
      CheckedTextView fmSettingTvButtonWorksWithScreenOff = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingTvButtonWorksWithScreenOff == null) {
        break missingId;
      }

      id = R.id.fm_setting_tv_mute;
      CheckedTextView fmSettingTvMute = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingTvMute == null) {
        break missingId;
      }

      id = R.id.fm_setting_tv_paging_interval;
      TextView fmSettingTvPagingInterval = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingTvPagingInterval == null) {
        break missingId;
      }

      id = R.id.fm_setting_tv_record_delay_interval;
      TextView fmSettingTvRecordDelayInterval = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingTvRecordDelayInterval == null) {
        break missingId;
      }

      id = R.id.fm_setting_tv_tone_noti_volume;
      TextView fmSettingTvToneNotiVolume = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingTvToneNotiVolume == null) {
        break missingId;
      }

      id = R.id.fm_settings_default_settings;
      TextView fmSettingsDefaultSettings = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingsDefaultSettings == null) {
        break missingId;
      }

      id = R.id.fm_settings_privacy_policy;
      TextView fmSettingsPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingsPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.fm_settings_tv_exit;
      TextView fmSettingsTvExit = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingsTvExit == null) {
        break missingId;
      }

      id = R.id.frames_per_package_container;
      LinearLayout framesPerPackageContainer = ViewBindings.findChildViewById(rootView, id);
      if (framesPerPackageContainer == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.ll_external_bluetooth_start_record_delay;
      LinearLayout llExternalBluetoothStartRecordDelay = ViewBindings.findChildViewById(rootView, id);
      if (llExternalBluetoothStartRecordDelay == null) {
        break missingId;
      }

      id = R.id.ll_fake_player_delay;
      LinearLayout llFakePlayerDelay = ViewBindings.findChildViewById(rootView, id);
      if (llFakePlayerDelay == null) {
        break missingId;
      }

      id = R.id.ll_player_timeout;
      LinearLayout llPlayerTimeout = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerTimeout == null) {
        break missingId;
      }

      id = R.id.ll_start_record_delay;
      LinearLayout llStartRecordDelay = ViewBindings.findChildViewById(rootView, id);
      if (llStartRecordDelay == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.rl_auto_forward_pict_to_email;
      RelativeLayout rlAutoForwardPictToEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoForwardPictToEmail == null) {
        break missingId;
      }

      id = R.id.rl_tts_options_container;
      RelativeLayout rlTtsOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTtsOptionsContainer == null) {
        break missingId;
      }

      // The only lookup typed SeekBar; replacing this control in the layout with another widget
      // type means changing the field, the constructor parameter and this local together.
      id = R.id.seekbar_tone_volume;
      SeekBar seekbarToneVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarToneVolume == null) {
        break missingId;
      }

      id = R.id.sp_tts_options;
      Spinner spTtsOptions = ViewBindings.findChildViewById(rootView, id);
      if (spTtsOptions == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvBluetoothPriority;
      CheckedTextView tvBluetoothPriority = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothPriority == null) {
        break missingId;
      }

      id = R.id.tvBoostRecordVolume;
      CheckedTextView tvBoostRecordVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvBoostRecordVolume == null) {
        break missingId;
      }

      id = R.id.tvBoostRecordVolumeValue;
      CheckedTextView tvBoostRecordVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBoostRecordVolumeValue == null) {
        break missingId;
      }

      id = R.id.tvBoostVolume;
      CheckedTextView tvBoostVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvBoostVolume == null) {
        break missingId;
      }

      // The local is typed as androidx ConstraintLayout, so the layout must use that class, or a
      // subclass of it, under this id, or the assignment throws ClassCastException.
      id = R.id.tvClearAllContainer;
      ConstraintLayout tvClearAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAllContainer == null) {
        break missingId;
      }

      id = R.id.tvClearall;
      TextView tvClearall = ViewBindings.findChildViewById(rootView, id);
      if (tvClearall == null) {
        break missingId;
      }

      id = R.id.tv_external_bluetooth_start_record_delay;
      TextView tvExternalBluetoothStartRecordDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvExternalBluetoothStartRecordDelay == null) {
        break missingId;
      }

      id = R.id.tv_fake_payload_size;
      TextView tvFakePayloadSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFakePayloadSize == null) {
        break missingId;
      }

      id = R.id.tv_fake_player_delay;
      TextView tvFakePlayerDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvFakePlayerDelay == null) {
        break missingId;
      }

      id = R.id.tv_install_downloaded;
      TextView tvInstallDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallDownloaded == null) {
        break missingId;
      }

      id = R.id.tvMapHardware;
      TextView tvMapHardware = ViewBindings.findChildViewById(rootView, id);
      if (tvMapHardware == null) {
        break missingId;
      }

      id = R.id.tvPictOptions;
      TextView tvPictOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvPictOptions == null) {
        break missingId;
      }

      id = R.id.tv_player_timeout;
      TextView tvPlayerTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerTimeout == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_section_application_theme;
      TextView tvSectionApplicationTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionApplicationTheme == null) {
        break missingId;
      }

      id = R.id.tv_section_boost_recorder;
      TextView tvSectionBoostRecorder = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionBoostRecorder == null) {
        break missingId;
      }

      id = R.id.tv_select_tone;
      TextView tvSelectTone = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTone == null) {
        break missingId;
      }

      id = R.id.tv_start_record_delay;
      TextView tvStartRecordDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRecordDelay == null) {
        break missingId;
      }

      id = R.id.tv_tones_section;
      TextView tvTonesSection = ViewBindings.findChildViewById(rootView, id);
      if (tvTonesSection == null) {
        break missingId;
      }

      id = R.id.tv_tts_options;
      TextView tvTtsOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvTtsOptions == null) {
        break missingId;
      }

      id = R.id.tvUseACE;
      CheckedTextView tvUseACE = ViewBindings.findChildViewById(rootView, id);
      if (tvUseACE == null) {
        break missingId;
      }

      id = R.id.tvUseAGC;
      CheckedTextView tvUseAGC = ViewBindings.findChildViewById(rootView, id);
      if (tvUseAGC == null) {
        break missingId;
      }

      id = R.id.tvUseNoiseSuppressor;
      CheckedTextView tvUseNoiseSuppressor = ViewBindings.findChildViewById(rootView, id);
      if (tvUseNoiseSuppressor == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means every earlier id resolved, so the
      // constructor never receives null.
      id = R.id.update_ft;
      TextView updateFt = ViewBindings.findChildViewById(rootView, id);
      if (updateFt == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all lookups, so a root of another type
      // that still contains every id fails with ClassCastException, not the missing-view
      // NullPointerException. The arguments must follow the constructor's parameter order exactly.
      return new FragmentSettingsBinding((ScrollView) rootView, clearAllIndicator, connectionStatus,
          ctvAlertIncomingSound, ctvAppInfo, ctvAppTheme, ctvBusyTone, ctvChannelChangeTone,
          ctvPttBtHeadset, ctvPttScreenOnOnly, ctvQuickPttToTurnScreenOn, ctvShowWhosTalkingOptions,
          ctvShowWhosTalkingTxt, etExternalBluetoothStartRecordDelay, etFakePayloadSize,
          etFakePlayerDelay, etFramesPerPackage, etPlayerTimeout, etStartRecordDelay,
          fakePayloadSizeContainer, fmSettingIvEditEmail, fmSettingLlAudioSourceGroup,
          fmSettingRlPagingInterval, fmSettingRlRecordDelayInterval, fmSettingRlToneNotiVolume,
          fmSettingSpnAudioSource, fmSettingSpnPagingInterval, fmSettingSpnRecordDelayInterval,
          fmSettingSpnToneNotiVolume, fmSettingTvAlwaysUsePhoneMic, fmSettingTvAudioSource,
          fmSettingTvAutoForward, fmSettingTvAutoForwardEmail,
          fmSettingTvBoostBluetoothRecordVolumeValue, fmSettingTvBoostHeadsetsRecordVolume,
          fmSettingTvButtonWorksWithScreenOff, fmSettingTvMute, fmSettingTvPagingInterval,
          fmSettingTvRecordDelayInterval, fmSettingTvToneNotiVolume, fmSettingsDefaultSettings,
          fmSettingsPrivacyPolicy, fmSettingsTvExit, framesPerPackageContainer, listContainer,
          llExternalBluetoothStartRecordDelay, llFakePlayerDelay, llPlayerTimeout,
          llStartRecordDelay, location, rlAutoForwardPictToEmail, rlTtsOptionsContainer,
          seekbarToneVolume, spTtsOptions, tvAccount, tvBluetoothPriority, tvBoostRecordVolume,
          tvBoostRecordVolumeValue, tvBoostVolume, tvClearAllContainer, tvClearall,
          tvExternalBluetoothStartRecordDelay, tvFakePayloadSize, tvFakePlayerDelay,
          tvInstallDownloaded, tvMapHardware, tvPictOptions, tvPlayerTimeout, tvProfile,
          tvSectionApplicationTheme, tvSectionBoostRecorder, tvSelectTone, tvStartRecordDelay,
          tvTonesSection, tvTtsOptions, tvUseACE, tvUseAGC, tvUseNoiseSuppressor, updateFt);
    }
    // Reached only through a break, with id holding the first view that was not found.
    // getResourceName returns the full "package:type/entry" form. For example, a missing
    // connectionStatus gives "com.garderio.voiceping:id/connectionStatus".
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent id surfaces as this NullPointerException, never as a null field; no instance is
    // created, so callers get no partial binding to fall back on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
