package com.garderio.voiceping.helper;

import com.garderio.voiceping.Utils;

/**
 * The distribution is named in the version name, e.g. 3.2.0.ps-10614-ea5c ("ps": Play Store,
 * "trial": trial build).
 */
public class BuildHelper {

    public enum BuildFlavor {
        PlayStore, Trial
    }

    private BuildHelper() {
    }

    public static BuildFlavor getBuildFlavor() {
        String versionName = Utils.getVersionName();
        String[] parts = versionName.split("-")[0].split("\\.");
        String code = parts[parts.length - 1];
        return code.startsWith("tr") ? BuildFlavor.Trial : BuildFlavor.PlayStore;
    }
}
