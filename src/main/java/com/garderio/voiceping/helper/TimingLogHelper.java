/*
 * Exposes one lazily created instance through a holder class; addSplit accepts a message and does
 * nothing with it.
 */
package com.garderio.voiceping.helper;

public class TimingLogHelper {

    private static long lastExecutionTime = -1;

    private static class Loader {
        private static final TimingLogHelper instance = new TimingLogHelper();
    }

    public static TimingLogHelper getInstance() {
        return Loader.instance;
    }

    public static void addSplit(String msg) {
    }
}
