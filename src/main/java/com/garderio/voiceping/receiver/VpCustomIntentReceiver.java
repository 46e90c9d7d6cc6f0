/*
 * Turns hardware-button broadcasts from many device vendors into EventBus events for PTT press and
 * release, SOS or page, channel changes, replay, speaker mode and channel search.
 * generateIntentFilter gathers every action the receiver understands. onReceive logs each intent,
 * drops fast duplicates on one brand, and matches the action against the lists through an else-if
 * chain. The chosen branch posts an event directly or through the send helpers. Static fields
 * carry state between broadcasts: the last action for the duplicate check, the last channel action
 * for long-press suppression, a pending knob handler, and the PTT press and release times.
 */
package com.garderio.voiceping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.event.ChangePTTTargetEvent;
import com.garderio.voiceping.event.ChangePTTTargetInFocusModeEvent;
import com.garderio.voiceping.event.ChannelSearchEvent;
import com.garderio.voiceping.event.PTTIntentEvent;
import com.garderio.voiceping.event.ReplayEvent;
import com.garderio.voiceping.event.SosAndPageKeyEvent;
import com.garderio.voiceping.event.SpeakerModeEvent;
import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.RecordingTrigger;

import org.greenrobot.eventbus.EventBus;

public class VpCustomIntentReceiver extends BroadcastReceiver {
  public static final String LOG_TAG = "CustomPttPhone";
  public static final String ACTION_PTT_KEY_DOWN = "android.intent.action.PTT.down";
  public static final String ACTION_PTT_KEY_UP = "android.intent.action.PTT.up";
  public static final String ACTION_SOS_KEY_DOWN = "android.intent.action.SOS.down";
  public static final String ACTION_SOS_KEY_UP = "android.intent.action.SOS.up";
  public static final String BV6000_SOS_KEY_DOWN = "com.android.SOS_KEY_DOWN";
  public static final String BV6000_SOS_KEY_UP = "com.android.SOS_KEY_UP";
  public static final String INRICO_SOS_KEY_UP = "com.android.extKey.voice.up";
  public static final String NOMU_T18_SOS_KEY_UP = "com.agold.hy.sos.up";
  public static final String NOMU_T18_SOS_KEY_DOWN = "com.agold.hy.sos.down";
  /**
   * Compared against the int key-code and report-type extras read in the hard-key report branch;
   * any other code or report type is ignored there.
   */
  public static final int VALUE_XCOVER_KEYCODE_PTT = 1015;
  public static final int VALUE_XCOVER_KEYCODE_EMERGENCY = 1079;
  public static final int VALUE_XCOVER_KEY_ACTION_DOWN = 1;
  public static final int VALUE_XCOVER_KEY_ACTION_UP = 2;
  public static final String EXTRA_XCOVER_KEY_CODE = "com.samsung.android.knox.intent.extra.KEY_CODE";
  public static final String EXTRA_XCOVER_KEY_REPORT_TYPE = "com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE";
  private static final String TAG = VpCustomIntentReceiver.class.getSimpleName();
  public static final String ACTION_FUNC_KEY_DOWN = "android.intent.action.FUNC.down";
  public static final String ACTION_FUNC_KEY_UP = "android.intent.action.FUNC.up";
  public static final String ACTION_SPK_KEY_UP = "android.intent.action.SPK.up";
  public static final String ACTION_SPK_KEY_DOWN = "android.intent.action.SPK.down";
  /**
   * Matched case-insensitively by isEqualPTTButtonPressed, and each entry is also registered by
   * generateIntentFilter, so a new press action added here is both received and handled.
   */
  private static final String[] ACTIONS_PTT_PRESSED = {
      "android.intent.action.PTT.down", "com.android.PTT_KEY_DOWN",
      "com.zello.ptt.down", "com.ntdj.ptt_down",
      "com.sonim.intent.action.PTT_KEY_DOWN", "com.runbo.ptt.key.down",
      "com.android.ptt.down", "com.dfl.a9.camdown", "com.agold.hy.dualtalkie.down",
      "unipro.hotkey.ptt.down", "com.ecom.intent.action.PTT_BUTTON_DOWN",
      "com.hmdglobal.intent.action.PTT_DOWN",
      "com.samsung.android.knox.intent.action.PTT_PRESS"
  };
  private static final String[] ACTIONS_PTT_RELEASED = {
      "android.intent.action.PTT.up", "com.android.PTT_KEY_UP",
      "com.zello.ptt.up", "com.ntdj.ptt_up",
      "com.sonim.intent.action.PTT_KEY_UP", "com.runbo.ptt.key.up",
      "com.agold.hy.ptt.up", "com.agold.hy.ptt",
      "com.android.ptt.up", "com.dfl.a9.camup", "com.agold.hy.dualtalkie.up",
      "unipro.hotkey.ptt.up", "com.ecom.intent.action.PTT_BUTTON_UP",
      "com.hmdglobal.intent.action.PTT_UP",
      "com.samsung.android.knox.intent.action.PTT_RELEASE"
  };
  private static final String[] ACTIONS_SOS_PRESSED = {
      "android.intent.action.SOS.down", "com.android.SOS_KEY_DOWN",
      "com.agold.hy.sos.down", "unipro.hotkey.help.down",
      "com.ecom.intent.action.SOS_BUTTON_DOWN", "com.hmdglobal.intent.action.PTT_EMERGENCY_DOWN"
  };
  private static final String[] ACTIONS_SOS_RELEASED = {
      "android.intent.action.SOS.up", "com.android.SOS_KEY_UP",
      INRICO_SOS_KEY_UP,
      "com.agold.hy.sos.up", "unipro.hotkey.help.up",
      "com.ecom.intent.action.SOS_BUTTON_UP", "com.hmdglobal.intent.action.PTT_EMERGENCY_UP"
  };
  /**
   * These actions carry no direction in their name; onReceive reads a KeyEvent from the extras to
   * decide between press, release and SOS.
   */
  private static final String[] ACTIONS_PTT_TRIGGERED = {
      "com.kodiak.intent.action.PTT_BUTTON",
      "com.kyocera.android.intent.action.PTT_BUTTON",
      "android.intent.action.KEY_EVENT",
      "device.common.BROADCAST_KEYEVENT"
  };
  /**
   * Kept out of ACTIONS_PTT_PRESSED because it only counts as a press after a package check, so it
   * is registered on its own in generateIntentFilter.
   */
  private static final String AGOLD_PTT_PRESSED = "com.agold.hy.ptt.down";
  /**
   * A release from this list is skipped when the channel action before it was a long press.
   */
  private static final String[] ACTIONS_NEXT_CHANNEL_RELEASED = {
      "android.intent.action.CHANNELDOWN.up",
      "com.agold.hy.clockwise",
      "CHANG_CHANNEL",
      "android.intent.zrk.button1.up",
      "unipro.hotkey.volumeup.up"
  };
  public static final String ACTION_INRICO_REPLAY_BUTTON_1 = "com.android.extKey.one.down";
  public static final String ACTION_INRICO_REPLAY_BUTTON_2 = "com.android.extKey.two.down";
  public static final String ACTION_INRICO_SWITCH_KNOB = "com.dfl.knob";

  /**
   * Values of the int "Keycode" extra on the SOS/page action: short and long press both start SOS,
   * and 3 releases it.
   */
  public static final int ACTION_MYTERA_SOS_PAGE_SHORT_PRESSED = 1;
  public static final String ACTION_MYTERA_SOS_PAGE = "android.intent.action.button1Key";

  public static final int ACTION_MYTERA_SOS_PAGE_LONG_PRESSED = 2;
  public static final int ACTION_MYTERA_SOS_PAGE_RELEASED = 3;

  public static final int ACTION_MYTERA_REPLAY_BUTTON_SHORT_PRESSED = 1;
  public static final String ACTION_MYTERA_REPLAY_BUTTON = "android.intent.action.button2Key";

  /**
   * Knob values of the "Keycode" extra: 1 moves the PTT target forward and 2 moves it backward.
   */
  public static final int ACTION_MYTERA_NEXT_CHANNEL = 1;
  public static final int ACTION_MYTERA_PREV_CHANNEL = 2;
  public static final String ACTION_MYTERA_SWITCH_KNOB = "android.intent.action.channelKey";

  /**
   * Both short and long press are treated as a PTT press, and 3 as a release.
   */
  public static final int MYTERA_PTT_SHORT_PRESSED = 1;
  public static final int MYTERA_PTT_LONG_PRESSED = 2;
  public static final int MYTERA_PTT_RELEASED = 3;
  public static final String ACTION_MYTERA_PTT = "android.intent.action.PTT";

  public static final String ACTION_SAMSUNG_XCOVER = "com.samsung.android.knox.intent.action.HARD_KEY_REPORT";

  private static final String[] ACTIONS_PREV_CHANNEL_RELEASED = {
      "android.intent.action.CHANNELUP.up",
      "com.agold.hy.anticlockwise",
      "unipro.hotkey.volumedown.up"
  };

  private static final String[] ACTIONS_CHANNEL_CHANGE_LONG_PRESS = {
      "android.intent.zrk.button1.longpress"
  };

  private static final String[] ACTIONS_SEARCH_CHANNEL = {
          "android.led.ptt.select_channel"
  };

  /**
   * Duplicate-filter state, static so it persists across receiver instances, and updated only for
   * intents that pass the check.
   */
  private static String lastAction = "";
  private static long lastActionTimestamp = 0;

  /**
   * Wall-clock times of the last PTT press and release posted by this class, set by
   * sendPttPressedEvent and sendPttReleasedEvent.
   */
  public static long pttPressTimestamp;
  public static long pttReleaseTimestamp;
  /**
   * Last channel action handled, kept so that a next-channel release following a long press can be
   * suppressed.
   */
  private static String lastChannelAction = "";

  /**
   * Non-null only while a delayed knob change is waiting; the posted runnable resets it to null.
   */
  private static Handler sInricoHandler;

  /**
   * The first matching group in the else-if chain wins, so the KeyEvent-carrying triggered actions
   * are tested before the plain press and release lists; an action that matches no group falls
   * through and nothing is posted.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    // A null context, intent or action leaves nothing to dispatch, so the method returns before
    // any static state is touched.
    if (context == null || intent == null) {
      return;
    }
    String action = intent.getAction();
    if (action == null) {
      return;
    }
    VPLog.getInstance().logDefault(LOG_TAG, "Intent received. Action: "
        + action + ", name: " + getActionName(action) + " SenderPackageName:" + intent.getStringExtra("SenderPackageName"));

    // On ecom devices, ignore the same action repeated within 70 ms
    if (Build.BRAND != null && Build.BRAND.equalsIgnoreCase("ecom")) {
      // Example: an accepted action at t=1000 followed by the same action at t=1050 gives 50 < 70
      // and is dropped; the drop returns before the timestamp is updated, so a repeat at t=1075 is
      // measured from 1000 and passes.
      if (action.equals(lastAction)
          && (System.currentTimeMillis() - lastActionTimestamp) < 70) {
        VPLog.getInstance().logDefault(LOG_TAG, "New intent action is same with the last intent action. Ignore it.");
        return;
      }
    }
    // Recorded on every brand, though only the check above reads these values.
    lastAction = action;
    lastActionTimestamp = System.currentTimeMillis();

    if (isEqualPTTTriggered(action)) {
      VPLog.getInstance().logDefault(LOG_TAG, "PTT intent is triggered.");
      // A triggered action without extras posts nothing at all.
      Bundle extras = intent.getExtras();
      if (extras != null) {
        try {
          // Keycode 119 is routed to SOS, and 264 and 291 to PTT; the KeyEvent action chooses
          // press or release, and an action other than down or up breaks out to the EXTRA_KEYEVENT
          // path below.
          KeyEvent keyEvent = (KeyEvent) extras.get("android.intent.extra.KEY_EVENT");
          if (keyEvent != null) {
            int keyCode = keyEvent.getKeyCode();
            switch (keyCode) {
              case 119: {
                int keyAction = keyEvent.getAction();
                if (keyAction == KeyEvent.ACTION_DOWN) {
                  sendSosPressedEvent();
                  return;
                } else if (keyAction == KeyEvent.ACTION_UP) {
                  sendSosReleasedEvent();
                  return;
                }
                break;
              }
              case 264:
              case 291: {
                int keyAction = keyEvent.getAction();
                if (keyAction == KeyEvent.ACTION_DOWN) {
                  sendPttPressedEvent();
                  return;
                } else if (keyAction == KeyEvent.ACTION_UP) {
                  sendPttReleasedEvent();
                  return;
                }
                break;
              }
              // An unrecognised key code only logs the code and all extras, and no event is
              // posted.
              default:
                VPLog.getInstance().logDefault(TAG, "Unknown intent pressed. Keycode:" +  keyCode);
                printAllIntentExtras(intent);
                return;
            }
          }
          // Reached when KEY_EVENT is absent or its action was neither down nor up; an
          // EXTRA_KEYEVENT action of 0 (KeyEvent.ACTION_DOWN) counts as a press, and any other
          // value as a release.
          printAllIntentExtras(intent);
          if (((KeyEvent) extras.get("EXTRA_KEYEVENT")).getAction() == 0) {
            sendPttPressedEvent();
          } else {
            sendPttReleasedEvent();
          }
        } catch (Exception e) {
          // Any failure above, such as an extra that is missing or not a KeyEvent, is logged and
          // becomes a TRIGGERED PTT event that carries no press or release direction.
          printAllIntentExtras(intent);
          VPLog.getInstance().logDefault(TAG, "Error on getting keyCode/action values +" + e.getMessage());
          EventBus.getDefault().post(new PTTIntentEvent(PTTIntentEvent.ActionType.TRIGGERED, RecordingTrigger.PHONE_SIDE_BUTTON));
        }
      }
    } else if (isEqualPTTButtonPressed(action)) {
      sendPttPressedEvent();
    } else if (isEqualPTTButtonReleased(action)) {
      sendPttReleasedEvent();
    } else if (isEqualSOSButtonReleased(action)) {
      // On SOS release the page flag follows the current PTT target: a group target means SOS, and
      // any other type means a page to a user.
      SosAndPageKeyEvent event = new SosAndPageKeyEvent(false);
      if (CurrentChannelManager.INSTANCE.getPttTargetChannelType() == ChannelType.Group_type.getType()) {
        // SOS action
        event.setPage(false);
      } else {
        // Page potential user action
        event.setPage(true);
      }
      EventBus.getDefault().post(event);
    } else if (ACTION_FUNC_KEY_DOWN.equals(action)) {
      // Passes true for key down and false for key up; the application object decides what the
      // function key does.
      VoiceOverApplication.getInstance().handleFuncKeyEvent(true);
    } else if (ACTION_FUNC_KEY_UP.equals(action)) {
      VoiceOverApplication.getInstance().handleFuncKeyEvent(false);
    } else if (isEqualPrevChannelReleased(action)) {
      // Posts a backward target change (false), and adds the focus-mode event only while the app
      // is in the foreground.
      EventBus.getDefault().post(new ChangePTTTargetEvent(false));
      if (VoiceOverApplication.getInstance().isAppInForeground()) {
        EventBus.getDefault().post(new ChangePTTTargetInFocusModeEvent());
      }
      // Storing this replaces any earlier long-press marker, so the next next-channel release is
      // handled normally.
      lastChannelAction = action;
    } else if (isEqualChannelLongPressed(action)) {
      // A long press moves the target backward, the same as a previous-channel release.
      EventBus.getDefault().post(new ChangePTTTargetEvent(false));
      if (VoiceOverApplication.getInstance().isAppInForeground()) {
        EventBus.getDefault().post(new ChangePTTTargetInFocusModeEvent());
      }
      lastChannelAction = action;
    } else if (isEqualNextChannelReleased(action)) {
      // Example: a long press followed by a next-channel release posts one backward change and
      // skips the forward one; a second release then finds the release action stored below and
      // moves forward.
      if (!isEqualChannelLongPressed(lastChannelAction)) {
        EventBus.getDefault().post(new ChangePTTTargetEvent(true));
        if (VoiceOverApplication.getInstance().isAppInForeground()) {
          EventBus.getDefault().post(new ChangePTTTargetInFocusModeEvent());
        }
      }
      lastChannelAction = action;
    } else if (isEqualChannelSearchPressed(action)) {
      try {
        // getStringExtra yields null when the name extra is absent, and that null is posted as the
        // search term.
        String name = intent.getStringExtra("name");
        VPLog.getInstance().logDefault(TAG, "extras name:" + name);
        EventBus.getDefault().post(new ChannelSearchEvent(name));
      } catch (Exception e){
        VPLog.getInstance().logDefault(TAG, "action:"+action
                + " invalid extras. Should use 'name'"  + " instead");
      }
    } else if (ACTION_SPK_KEY_DOWN.equals(action)) {
        // Nothing to do on key down
    } else if (ACTION_SPK_KEY_UP.equals(action)) {
      // Speaker mode changes on key up only, so holding the key does nothing until it is released.
      EventBus.getDefault().post(new SpeakerModeEvent(SpeakerModeEvent.ACTION_CHANGE_SPEAKER_MODE));
    } else if (ACTION_INRICO_SWITCH_KNOB.equals(action)) {
      // Post the knob change delayed, only the last one within the delay is sent
      int inricoChannel = intent.getIntExtra("frequencyNum", -1);
      // The runnable captures this intent's frequencyNum, or -1 when that extra is absent, as the
      // channel for a forward ChangePTTTargetEvent, and clears sInricoHandler so the next knob
      // turn creates a fresh handler.
      final Runnable postKnobChange = new Runnable() {
        @Override
        public void run() {
          VPLog.getInstance().logDefault(TAG, "posting knob change to: " + inricoChannel);
          EventBus.getDefault().post(new ChangePTTTargetEvent(true, inricoChannel));
          sInricoHandler = null;
        }
      };

      if (sInricoHandler != null) {
        // Cancelling every pending callback discards the earlier knob position.
        sInricoHandler.removeCallbacksAndMessages(null);
      } else {
        // Handler() binds to the Looper of the thread running onReceive.
        sInricoHandler = new Handler();
      }
      // Example: knob events at 0, 400 and 800 ms each cancel the previous callback, so a single
      // change carrying the last frequencyNum is posted at 1800 ms.
      sInricoHandler.postDelayed(postKnobChange, 1000);

      VPLog.getInstance().logDefault(TAG, intent.toString());

    } else if (ACTION_INRICO_REPLAY_BUTTON_1.equals(action)) {
      // Both replay buttons post the same ReplayEvent.
      EventBus.getDefault().post(new ReplayEvent());
    } else if (ACTION_INRICO_REPLAY_BUTTON_2.equals(action)) {
      EventBus.getDefault().post(new ReplayEvent());
    } else if (ACTION_MYTERA_PTT.equals(action)) {
      // The press type is read from the int "Keycode" extra (capital K); when it is 0 or absent,
      // only the lowercase "keycode" extra is logged and nothing is posted, and the knob, SOS and
      // replay actions below read their extras the same way.
      int type = intent.getIntExtra("Keycode", 0);
      VPLog.getInstance().logDefault(TAG, "mytera ptt type: " + type);
      if (type == 0) {
        int keyCode = intent.getIntExtra("keycode", 0);
        VPLog.getInstance().logDefault(TAG, "mytera ptt type 2: " + keyCode);
      } else if (type == MYTERA_PTT_SHORT_PRESSED || type == MYTERA_PTT_LONG_PRESSED) {
        sendPttPressedEvent();
      } else if (type == MYTERA_PTT_RELEASED) {
        sendPttReleasedEvent();
      }
    } else if (ACTION_MYTERA_SWITCH_KNOB.equals(action)) {
      // Unlike the list-based channel actions, the knob posts no focus-mode event.
      int type = intent.getIntExtra("Keycode", 0);
      VPLog.getInstance().logDefault(TAG, "mytera knob type: " + type);
      if (type == 0) {
        int keyCode = intent.getIntExtra("keycode", 0);
        VPLog.getInstance().logDefault(TAG, "mytera knob type 2: " + keyCode);
      } else if (type == ACTION_MYTERA_NEXT_CHANNEL) {
        EventBus.getDefault().post(new ChangePTTTargetEvent(true));
      } else if (type == ACTION_MYTERA_PREV_CHANNEL) {
        EventBus.getDefault().post(new ChangePTTTargetEvent(false));
      }
    } else if (ACTION_MYTERA_SOS_PAGE.equals(action)) {
      // Short and long press both go through sendSosPressedEvent, which also records the current
      // target.
      int type = intent.getIntExtra("Keycode", 0);
      VPLog.getInstance().logDefault(TAG, "mytera sos type: " + type);
      if (type == 0) {
        int keyCode = intent.getIntExtra("keycode", 0);
        VPLog.getInstance().logDefault(TAG, "mytera sos type 2: " + keyCode);
      } else if (type == ACTION_MYTERA_SOS_PAGE_SHORT_PRESSED || type == ACTION_MYTERA_SOS_PAGE_LONG_PRESSED) {
        sendSosPressedEvent();
      } else if(type == ACTION_MYTERA_SOS_PAGE_RELEASED) {
        sendSosReleasedEvent();
      }
    } else if (ACTION_MYTERA_REPLAY_BUTTON.equals(action)) {
      // Only a short press posts a replay; other type values are ignored.
      int type = intent.getIntExtra("Keycode", 0);
      VPLog.getInstance().logDefault(TAG, "mytera replay type: " + type);
      if (type == 0) {
        int keyCode = intent.getIntExtra("keycode", 0);
        VPLog.getInstance().logDefault(TAG, "mytera replay type 2: " + keyCode);
      } else if (type == ACTION_MYTERA_REPLAY_BUTTON_SHORT_PRESSED) {
        EventBus.getDefault().post(new ReplayEvent());
      }
    } else if (ACTION_SAMSUNG_XCOVER.equals(action)) {
      // Both extras default to 0, which matches none of the compared values, so a report missing
      // either one is only logged.
      int keyCode = intent.getIntExtra(EXTRA_XCOVER_KEY_CODE, 0);
      int keyReportType = intent.getIntExtra(EXTRA_XCOVER_KEY_REPORT_TYPE, 0);

      VPLog.getInstance().logDefault(TAG, "ACTION_SAMSUNG_XCOVER, keyCode: " + keyCode + ", keyReportType: " + keyReportType);
      // Only the PTT and emergency key codes are mapped, each to down (1) or up (2); other codes
      // and report types are ignored.
      if (keyCode == VALUE_XCOVER_KEYCODE_PTT) {
        if (keyReportType == VALUE_XCOVER_KEY_ACTION_DOWN) {
          sendPttPressedEvent();
        } else if (keyReportType == VALUE_XCOVER_KEY_ACTION_UP) {
          sendPttReleasedEvent();
        }
      } else if(keyCode == VALUE_XCOVER_KEYCODE_EMERGENCY) {
        if (keyReportType == VALUE_XCOVER_KEY_ACTION_DOWN) {
          sendSosPressedEvent();
        } else if(keyReportType == VALUE_XCOVER_KEY_ACTION_UP) {
          sendSosReleasedEvent();
        }
      }
    }
  }

  /**
   * Logs every extra as key, value and runtime class name, writing "null" for the class of a null
   * value; nothing is logged when the intent has no extras.
   */
  private void printAllIntentExtras(Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null) {
      for (String key : extras.keySet()) {
        Object extraObject = extras.get(key);
        VPLog.getInstance().logDefault(TAG,
            String.format("Intent key:%s value:%s (%s)", key, String.valueOf(extraObject),
                extraObject == null ? "null" : extraObject.getClass().getName()));
      }
    }
  }

  /**
   * Stamps pttPressTimestamp before posting a PRESSED event tagged as a phone side-button trigger.
   */
  private void sendPttPressedEvent() {
    pttPressTimestamp = System.currentTimeMillis();
    VPLog.getInstance().logDefault(LOG_TAG, "PTT intent pressed");
    EventBus.getDefault().post(new PTTIntentEvent(PTTIntentEvent.ActionType.PRESSED, RecordingTrigger.PHONE_SIDE_BUTTON));
  }

  /**
   * Stamps pttReleaseTimestamp before posting the matching RELEASED event.
   */
  private void sendPttReleasedEvent() {
    pttReleaseTimestamp = System.currentTimeMillis();
    VPLog.getInstance().logDefault(LOG_TAG, "PTT intent released");
    EventBus.getDefault().post(new PTTIntentEvent(PTTIntentEvent.ActionType.RELEASED, RecordingTrigger.PHONE_SIDE_BUTTON));
  }

  /**
   * A group target becomes SOS and any other type a page; the current target id and type are
   * stored in UserDataHelper before posting, and the release path here does not overwrite them.
   */
  private void sendSosPressedEvent() {
    SosAndPageKeyEvent event = new SosAndPageKeyEvent(true);
    if (CurrentChannelManager.INSTANCE.getPttTargetChannelType() == ChannelType.Group_type.getType()) {
      // SOS action
      event.setPage(false);
    } else {
      // Page potential user action
      event.setPage(true);
    }
    UserDataHelper.setCurrentSosPageTargetId(CurrentChannelManager.INSTANCE.getPttTargetId());
    UserDataHelper.setCurrentSosPageTargetChannelType(CurrentChannelManager.INSTANCE.getPttTargetChannelType());
    EventBus.getDefault().post(event);
  }

  /**
   * Makes the same SOS or page choice as a press but leaves the stored target untouched.
   */
  private void sendSosReleasedEvent() {
    SosAndPageKeyEvent event = new SosAndPageKeyEvent(false);
    if (CurrentChannelManager.INSTANCE.getPttTargetChannelType() == ChannelType.Group_type.getType()) {
      // SOS action
      event.setPage(false);
    } else {
      // Page potential user action
      event.setPage(true);
    }
    EventBus.getDefault().post(event);
  }

  /**
   * Returns a label used for logging, with the first matching check winning; triggered,
   * channel-search, long-press, knob and Keycode-extra actions all come back as UNKNOWN, and the
   * PTT-pressed check may query installed packages.
   */
  public static String getActionName(String action) {
    if (ACTION_FUNC_KEY_DOWN.equals(action)) {
      return "ACTION_FUNC_KEY_DOWN";
    }
    if (ACTION_FUNC_KEY_UP.equals(action)) {
      return "ACTION_FUNC_KEY_UP";
    }
    if (isEqualPTTButtonPressed(action)) {
      return "ACTION_PTT_KEY_DOWN";
    }
    if (isEqualPTTButtonReleased(action)) {
      return "ACTION_PTT_KEY_UP";
    }
    // The SOS labels compare against single constants with case-sensitive equals rather than the
    // SOS arrays, so SOS actions missing from these constants log as UNKNOWN.
    if (ACTION_SOS_KEY_DOWN.equals(action) || BV6000_SOS_KEY_DOWN.equals(action) || NOMU_T18_SOS_KEY_DOWN.equals(action)) {
      return "ACTION_SOS_KEY_DOWN";
    }
    if (ACTION_SOS_KEY_UP.equals(action) || BV6000_SOS_KEY_UP.equals(action) || INRICO_SOS_KEY_UP.equals(action) || NOMU_T18_SOS_KEY_UP.equals(action)) {
      return "ACTION_SOS_KEY_UP";
    }
    if (isEqualNextChannelReleased(action)) {
      return "ACTION_NEXT_CHANNEL";
    }
    if (isEqualPrevChannelReleased(action)) {
      return "ACTION_PREV_CHANNEL";
    }
    if (ACTION_SPK_KEY_DOWN.equals(action)) {
      return "ACTION_SPK_KEY_DOWN";
    }
    if (ACTION_SPK_KEY_UP.equals(action)) {
      return "ACTION_SPK_KEY_UP";
    }
    if (ACTION_SAMSUNG_XCOVER.equals(action)) {
      return "ACTION_SAMSUNG_XCOVER";
    }


    return "UNKNOWN";
  }

  /**
   * The list scan is case-insensitive, while the extra action after it is tested with
   * case-sensitive equals.
   */
  private static boolean isEqualPTTButtonPressed(String action) {
    for (int i = 0; i < ACTIONS_PTT_PRESSED.length; i++) {
      if (ACTIONS_PTT_PRESSED[i].equalsIgnoreCase(action)) {
        return true;
      }
    }

    /*
      Agold PTT down only counts as pressed when the
      "android.serialport.sample" package is installed.
    */
    if (action.equals(AGOLD_PTT_PRESSED)) {
      // The package lookup runs each time this action arrives, including when getActionName labels
      // it for the log.
      boolean hasInstalledPackage = Utils.isPackageInstalled(VoiceOverApplication.getContext(), "android.serialport.sample");
      VPLog.getInstance().logDefault(TAG, "InstalledPackage:" +hasInstalledPackage);
      return hasInstalledPackage;
    }

    return false;
  }

  /**
   * This and the following helpers are linear, case-insensitive membership tests that return false
   * for a null action, since equalsIgnoreCase(null) is false.
   */
  private static boolean isEqualPTTButtonReleased(String action) {
    for (int i = 0; i < ACTIONS_PTT_RELEASED.length; i++) {
      if (ACTIONS_PTT_RELEASED[i].equalsIgnoreCase(action)) {
        return true;
      }
    }
    return false;
  }

  private static boolean isEqualSOSButtonPressed(String action) {
    for (int i = 0; i < ACTIONS_SOS_PRESSED.length; i++) {
      if (ACTIONS_SOS_PRESSED[i].equalsIgnoreCase(action)) {
        return true;
      }
    }
    return false;
  }

  private static boolean isEqualSOSButtonReleased(String action) {
    for (int i = 0; i < ACTIONS_SOS_RELEASED.length; i++) {
      if (ACTIONS_SOS_RELEASED[i].equalsIgnoreCase(action)) {
        return true;
      }
    }
    return false;
  }

  private static boolean isEqualPTTTriggered(String action) {
    for (int i = 0; i < ACTIONS_PTT_TRIGGERED.length; i++) {
      if (ACTIONS_PTT_TRIGGERED[i].equalsIgnoreCase(action)) {
        return true;
      }
    }
    return false;
  }

  private static boolean isEqualNextChannelReleased(String action) {
    for (int i = 0; i < ACTIONS_NEXT_CHANNEL_RELEASED.length; i++) {
      if (ACTIONS_NEXT_CHANNEL_RELEASED[i].equalsIgnoreCase(action)) {
        return true;
      }
    }
    return false;
  }

  private static boolean isEqualPrevChannelReleased(String action) {
    for (int i = 0; i < ACTIONS_PREV_CHANNEL_RELEASED.length; i++) {
      if (ACTIONS_PREV_CHANNEL_RELEASED[i].equalsIgnoreCase(action)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Used both for the incoming action and for the stored lastChannelAction.
   */
  private static boolean isEqualChannelLongPressed(String action) {
    for (int i = 0; i < ACTIONS_CHANNEL_CHANGE_LONG_PRESS.length; i++) {
      if (ACTIONS_CHANNEL_CHANGE_LONG_PRESS[i].equalsIgnoreCase(action)) {
        return true;
      }
    }
    return false;
  }

  private static boolean isEqualChannelSearchPressed(String action) {
    for (int i = 0; i < ACTIONS_SEARCH_CHANNEL.length; i++) {
      if (ACTIONS_SEARCH_CHANNEL[i].equalsIgnoreCase(action)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds the filter a caller registers this receiver with; priority 999 places it ahead of
   * lower-priority receivers of ordered broadcasts, and an action has to be listed here to reach
   * onReceive through this filter.
   */
  public static IntentFilter generateIntentFilter() {
    IntentFilter filter = new IntentFilter();
    filter.setPriority(999);
    addIntentFilter(filter, ACTIONS_PTT_PRESSED);
    addIntentFilter(filter,AGOLD_PTT_PRESSED);
    addIntentFilter(filter, ACTIONS_PTT_RELEASED);
    addIntentFilter(filter, ACTIONS_PTT_TRIGGERED);
    addIntentFilter(filter, ACTIONS_SOS_PRESSED);
    addIntentFilter(filter, ACTIONS_SOS_RELEASED);
    addIntentFilter(filter, ACTIONS_NEXT_CHANNEL_RELEASED);
    addIntentFilter(filter, ACTIONS_PREV_CHANNEL_RELEASED);

    addIntentFilter(filter, ACTION_SPK_KEY_UP);
    addIntentFilter(filter, ACTION_SPK_KEY_DOWN);
    addIntentFilter(filter, ACTIONS_CHANNEL_CHANGE_LONG_PRESS);
    addIntentFilter(filter, ACTIONS_SEARCH_CHANNEL);
    addIntentFilter(filter, ACTION_INRICO_REPLAY_BUTTON_1);
    addIntentFilter(filter, ACTION_INRICO_REPLAY_BUTTON_2);
    addIntentFilter(filter, ACTION_INRICO_SWITCH_KNOB);

    addIntentFilter(filter, ACTION_MYTERA_SOS_PAGE);
    addIntentFilter(filter, ACTION_MYTERA_PTT);
    addIntentFilter(filter, ACTION_MYTERA_REPLAY_BUTTON);
    addIntentFilter(filter, ACTION_MYTERA_SWITCH_KNOB);

    addIntentFilter(filter, ACTION_FUNC_KEY_DOWN);
    addIntentFilter(filter, ACTION_FUNC_KEY_UP);

    addIntentFilter(filter, ACTION_SAMSUNG_XCOVER);

    return filter;
  }

  /**
   * Delegates each entry to the single-action overload, so both overloads add actions the same
   * way.
   */
  private static void addIntentFilter(IntentFilter filter, String[] actions) {
    for (int i = 0; i < actions.length; i++) {
      addIntentFilter(filter, actions[i]);
    }
  }

  private static void addIntentFilter(IntentFilter filter, String action) {
    filter.addAction(action);
  }
}
