/*
 * Read-only pair of an EditValueDialog.ValueType and the float value given for it; there are no
 * setters, so both are fixed once the event is built.
 */
package com.garderio.voiceping.event;

import com.garderio.voiceping.dialog.EditValueDialog;

public class ChangeBoostValueEvent {
    EditValueDialog.ValueType valueType;
    float value;

    public ChangeBoostValueEvent(EditValueDialog.ValueType valueType, float value) {
        this.valueType = valueType;
        this.value = value;
    }

    public EditValueDialog.ValueType getValueType() {
        return valueType;
    }

    public float getValue() {
        return value;
    }
}
