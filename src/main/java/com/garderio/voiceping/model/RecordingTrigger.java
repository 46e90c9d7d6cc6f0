/*
 * Lists the ways a recording can be started, each bound to a fixed int code from 0 to 12 in
 * declaration order, which getType returns.
 */
package com.garderio.voiceping.model;

public enum RecordingTrigger {
    VP_RECORD_SCREEN(0),
    SWIPE_DOWN_FAVORITE(1),
    PHONE_SIDE_BUTTON(2),//hardware side button of phone
    TAP_TO_TALK_APP(3),
    WIRED_HEADSET_BUTTON(4),
    BLUETOOTH_HEADSET_BUTTON(5),
    CONNECTION_TEST(6),
    MEDIA_PLAY(7),
    KEYCODE_HEADSET_HOOK(8),
    KEY_MAP_HARDWARE_PTT(9),
    SOS_BUTTON(10),
    BLUETOOTH_PTT_BUTTON(11),
    OTHER_BUTTON(12);

    private RecordingTrigger(final int type) {
        this.type = type;
    }
    /**
     * Package-private and not final, so code in the same package can read or change a constant's
     * code directly.
     */
    int type;
    public int getType(){
        return  type;
    }
}
