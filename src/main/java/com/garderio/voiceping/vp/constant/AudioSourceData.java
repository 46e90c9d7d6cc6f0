/*
 * Maps named audio input sources to fixed integers and picks the source this device should record
 * from. getDefaultAudioSourceData checks a hard-coded list of device models first, then the
 * manufacturer entries in the device configuration, and falls back to VOICE_COMMUNICATION.
 * findAudioSourceName does the reverse lookup, from an integer back to a name.
 */
package com.garderio.voiceping.vp.constant;

import android.os.Build;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.model.Manufacturer;

import java.io.IOException;
import java.util.List;

public enum AudioSourceData {
    DEFAULT(0, "DEFAULT"),
    MIC(1, "MIC"),
    VOICE_UPLINK(2, "VOICE_UPLINK"),
    VOICE_DOWNLINK(3, "VOICE_DOWNLINK"),
    VOICE_CALL(4, "VOICE_CALL"),
    CAMCORDER(5, "CAMCORDER"),
    VOICE_RECOGNITION(6, "VOICE_RECOGNITION"),
    VOICE_COMMUNICATION(7, "VOICE_COMMUNICATION"),
    /**
     * Integer.MIN_VALUE keeps UNKNOWN apart from the 0 to 7 range used by the other constants.
     */
    UNKNOWN(Integer.MIN_VALUE, "UNKNOWN");

    private static final String TAG = AudioSourceData.class.getSimpleName();

    final int mAudioSourceValue;
    final String mName;

    AudioSourceData(int value, String name) {
        mAudioSourceValue = value;
        mName = name;
    }

    public int getAudioSourceValue() {
        return mAudioSourceValue;
    }

    public String getAudioSourceName() {
        return mName;
    }

    /**
     * Device model matches win over configuration, so a listed model gets MIC whatever its
     * manufacturer entry says.
     */
    public static AudioSourceData getDefaultAudioSourceData() throws IOException {

        // Model names are compared ignoring case, so a model reported in lower case still matches.
        if (Build.MODEL.equalsIgnoreCase("SM-G715FN/DS")
                || Build.MODEL.equalsIgnoreCase("SM-G715FN")
                || Build.MODEL.equalsIgnoreCase("SM-G715F")
                || Build.MODEL.equalsIgnoreCase("SM-G715W")
                || Build.MODEL.equalsIgnoreCase("SM-G715U")
                || Build.MODEL.equalsIgnoreCase("SM-G715U1")) {

            return MIC;

        }
        else if (Build.MODEL.equalsIgnoreCase("SM-G525F")
                || Build.MODEL.equalsIgnoreCase("SM-G525F/DS")) {

            return MIC;
        }
        //If no configured manufacturer matches, use default source VOICE_COMMUNICATION
        else {

            //get the audio source from configuration
            List<Manufacturer> manufacturers = Utils.getDeviceConfig().getManufacturers();

            // The match is a substring test in one direction: the configured name must contain the
            // device's manufacturer. For example, a configured "acme mobile" matches a device
            // reporting "ACME", but not the other way round.
            for (Manufacturer manufacturer : manufacturers) {
                if (manufacturer.getName().toLowerCase().contains(Build.MANUFACTURER.toLowerCase())) {

                    VPLog.getInstance().logDefault(TAG, "manufacturer: " + manufacturer.getName());
                    VPLog.getInstance().logDefault(TAG, "audio source: " + manufacturer.getAudioSource());

                    // Only three source strings are recognised. Any other value falls out of the
                    // switch, and the loop goes on to later manufacturer entries, so an entry
                    // further down can still match.
                    switch (manufacturer.getAudioSource()) {
                        case "VOICE_COMMUNICATION":
                            return VOICE_COMMUNICATION;
                        case "VOICE_RECOGNITION":
                            return VOICE_RECOGNITION;
                        case "MIC":
                            return MIC;
                    }

                }
            }

            // Reached when the list is empty, nothing matches, or no matching entry names a
            // recognised source.
            return VOICE_COMMUNICATION;
        }

    }

    /**
     * Tests each value in turn. For example, 6 returns "VOICE_RECOGNITION". Any value outside 0 to
     * 7, including UNKNOWN's own value, gets "UNKNOWN".
     */
    public static String findAudioSourceName(int audioSourceValue) {
        final int DEFAULT_VALUE = AudioSourceData.DEFAULT.getAudioSourceValue();
        final int MIC_VALUE = AudioSourceData.MIC.getAudioSourceValue();
        final int UPLINK_VALUE = AudioSourceData.VOICE_UPLINK.getAudioSourceValue();
        final int DOWNLINK_VALUE = AudioSourceData.VOICE_DOWNLINK.getAudioSourceValue();
        final int CALL_VALUE = AudioSourceData.VOICE_CALL.getAudioSourceValue();
        final int CAMCORDER_VALUE = AudioSourceData.CAMCORDER.getAudioSourceValue();
        final int VOICE_REC_VALUE = AudioSourceData.VOICE_RECOGNITION.getAudioSourceValue();
        final int COMM_VALUE = AudioSourceData.VOICE_COMMUNICATION.getAudioSourceValue();

        if (DEFAULT_VALUE == audioSourceValue)
            return AudioSourceData.DEFAULT.getAudioSourceName();

        if (MIC_VALUE == audioSourceValue)
            return AudioSourceData.MIC.getAudioSourceName();

        if (UPLINK_VALUE == audioSourceValue)
            return AudioSourceData.VOICE_UPLINK.getAudioSourceName();

        if (DOWNLINK_VALUE == audioSourceValue)
            return AudioSourceData.VOICE_DOWNLINK.getAudioSourceName();

        if (CALL_VALUE == audioSourceValue)
            return AudioSourceData.VOICE_CALL.getAudioSourceName();

        if (CAMCORDER_VALUE == audioSourceValue)
            return AudioSourceData.CAMCORDER.getAudioSourceName();

        if (VOICE_REC_VALUE == audioSourceValue)
            return AudioSourceData.VOICE_RECOGNITION.getAudioSourceName();

        if (COMM_VALUE == audioSourceValue)
            return AudioSourceData.VOICE_COMMUNICATION.getAudioSourceName();

        return AudioSourceData.UNKNOWN.getAudioSourceName();
    }

}
