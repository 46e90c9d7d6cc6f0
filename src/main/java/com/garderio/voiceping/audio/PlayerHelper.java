package com.garderio.voiceping.audio;

public class PlayerHelper {
    /**
     * Same in-place boost as Player.volumeBoostRecord. 6 dB multiplies samples by about 2. Results
     * outside the 16-bit range clip to 32767 or -32768. size must be even.
     */
    public static byte[] volumeBoostRecord(double DB, byte[] rawData,
                                           int size)
    {
        // size is the size of the data array. i.e., audioData.length
        // 16bit sample size

        for (int cnt = 0; cnt < size; cnt += 2) {
            int sIn = (rawData[cnt + 0] & 0xFF) | (rawData[cnt + 1] << 8);
            // gain in dB converted to a linear factor (20log)
            float value = ((float) sIn) * ((float) Math.pow(10, DB / 20.0));

            if (value >= Short.MAX_VALUE) {
                rawData[cnt + 0] = (byte) 0xFF;
                rawData[cnt + 1] = 0x7F;// Short.MAX_VALUE;
            } else if (value <= Short.MIN_VALUE) {
                rawData[cnt + 0] = 0x00;
                rawData[cnt + 1] = (byte) 0x80; // Short.MIN_VALUE;
            } else {
                int round = (int) (value + 0.5f);
                rawData[cnt + 0] = (byte) (round & 0xFF);
                rawData[cnt + 1] = (byte) ((round >> 8) & 0xFF);
            }
        }
        return rawData;
    }
}
