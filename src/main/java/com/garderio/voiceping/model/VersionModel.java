/*
 * Holds one app-version record parsed from JSON by Gson and compares it with the running app's
 * version. compareVersion checks, in order, that the distributions match, that both versions have
 * three dot-separated parts, and whether the two strings are identical. Only then does it compare
 * the parts as numbers. Each failed check returns its own negative code, and the result is read
 * from the local build's point of view.
 */
package com.garderio.voiceping.model;

import com.google.gson.annotations.SerializedName;
import com.garderio.voiceping.Utils;

public class VersionModel {
    /**
     * Negative codes say which input failed a check; the positive codes are the outcome of a real
     * comparison.
     */
    public static final int SERVER_INVAID = -1;
    public static final int CURRENT_INVALID = -2;
    public static final int DISTRIBUTION_INVALID = -3;
    public static final int OLDER = 1;
    public static final int EQUAL = 2;
    public static final int NEWER = 3;
    private String build;
    private String version;
    private String distribution;
    /**
     * Gson maps the JSON key download_url to this field.
     */
    @SerializedName("download_url")
    private String downloadUrl;
    private String platform;

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public static int compareVersion(VersionModel newVersionFromServer){//returns NEWER if the local version is more recent
        // The local distribution is lowercased but the server value is compared as given, so a
        // server value that has capital letters returns DISTRIBUTION_INVALID.
        if (!Utils.getDistributionType().toLowerCase().equals(newVersionFromServer.getDistribution())){
            return DISTRIBUTION_INVALID;
        }

        String[] currentVersion = Utils.getVersionName().split("\\.");
        if (currentVersion.length != 3){
            return CURRENT_INVALID;
        }

        String[] serverVersion = newVersionFromServer.getVersion().split("\\.");
        if (serverVersion.length != 3){
            return SERVER_INVAID;
        }

        // Identical strings return EQUAL before any parsing; when the strings differ, a part that
        // is not a number makes Integer.parseInt throw NumberFormatException.
        if (Utils.getVersionName().equals(newVersionFromServer.getVersion())){
            return EQUAL;
        }

        int currentValue = 0;
        int serverValue = 0;
        // Both arrays have exactly three parts here, so indexing the server array is in range. The
        // loop stops at the first pair that differs and leaves it in the two variables: local
        // 1.10.2 against server 1.9.5 stops at 10 and 9 and gives NEWER. If every pair parses
        // equal, as with 1.02.3 against 1.2.3, the last pair is equal and the result is OLDER.
        for (int i=0; i< currentVersion.length; i++){
            currentValue = Integer.parseInt(currentVersion[i]);
            serverValue = Integer.parseInt(serverVersion[i]);
            if (currentValue != serverValue){//unequal
                break;
            }
        }

        if (currentValue > serverValue){
            return NEWER;
        } else {
            return OLDER;
        }
    }
}
