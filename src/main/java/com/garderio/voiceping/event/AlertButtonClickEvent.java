/*
 * Carries which alert was answered, whether its positive button was chosen, an optional extra
 * string, and an update flag that is fixed when the event is built.
 */
package com.garderio.voiceping.event;

public class AlertButtonClickEvent {
    int alertType;
    boolean isPositive;
    String extra;
    boolean isNeedToUpdate;

    /**
     * The two-argument form leaves isNeedToUpdate false, and extra stays null until setExtra is
     * called.
     */
    public AlertButtonClickEvent(int alertType, boolean isPositive) {
        this.alertType = alertType;
        this.isPositive = isPositive;
        this.isNeedToUpdate = false;
    }

    public AlertButtonClickEvent(int alertType, boolean isPositive, boolean isNeedToUpdate) {
        this.alertType = alertType;
        this.isPositive = isPositive;
        this.isNeedToUpdate = isNeedToUpdate;
    }

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public boolean isPositive() {
        return isPositive;
    }

    public void setPositive(boolean positive) {
        isPositive = positive;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * There is no setter, so the value chosen at construction holds for the event's whole life.
     */
    public boolean isNeedToUpdate() {
        return isNeedToUpdate;
    }
}
