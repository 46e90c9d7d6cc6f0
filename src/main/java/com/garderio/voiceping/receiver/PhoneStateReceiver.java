/*
 * Listens for signal strength changes and logs only when the signal looks weak. The log line
 * combines the overall level (API 23 and up), an LTE value read by reflection, and the GSM
 * strength. Strong readings return early, so nothing is logged for them.
 */
package com.garderio.voiceping.receiver;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.garderio.voiceping.VPLog;

import java.lang.reflect.Method;

/**
 * Handles and logs low signal strength.
 */
public class PhoneStateReceiver extends PhoneStateListener {
    private static final String TAG = PhoneStateReceiver.class.getSimpleName();

    /**
     * Name of the SignalStrength getter looked up by reflection in getLTEsignalStrength.
     */
    private static final String LTE_SIGNAL_STRENGTH = "getLteSignalStrength";

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);

        String logSupplemental = "";
        // getLevel exists only from API 23, so on older devices the GSM check below is the only
        // filter; a level of 1 or more returns before anything is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            logSupplemental += " Level:" + signalStrength.getLevel();
            if (signalStrength.getLevel() > 0)
                return; // only care about low signal
        }

        int signal = getLTEsignalStrength(signalStrength);
        if (signal != -1) {
            logSupplemental += " LTE signal:" + signal;
        }

        // get gsm signal strength
        int strength = signalStrength.getGsmSignalStrength();
        // GSM values above 8 are skipped, and that includes the unknown value 99. Example: level
        // 0, no LTE getter and GSM 5 logs "Signal Low. Level:0 GSM:5".
        if (strength > 8)
            return; // only care about low signal

        VPLog.getInstance().logDefault(TAG, "Signal Low." + logSupplemental
                + " GSM:" + signalStrength.getGsmSignalStrength());
    }

    /**
     * Scans the public methods for the named getter and calls it with no arguments. Returns -1
     * when no such method exists or the call throws, and a thrown exception is logged.
     */
    private int getLTEsignalStrength(SignalStrength signalStrength){
        try {
            for(Method method : SignalStrength.class.getMethods()){
                if(method.getName().equals(LTE_SIGNAL_STRENGTH)){
                    Object signalObj = method.invoke(signalStrength, (Object [])null);
                    return (Integer)signalObj;
                }
            }

        }catch (Exception e){
            VPLog.getInstance().logDefault(TAG, "Exception: " + e.toString());
        }

        return -1;
    }
}
