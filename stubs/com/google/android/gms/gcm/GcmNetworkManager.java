// Stand-in for play-services-gcm (not served): the result codes a GcmTaskService returns.
package com.google.android.gms.gcm;

public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;

    private GcmNetworkManager() {
    }
}
