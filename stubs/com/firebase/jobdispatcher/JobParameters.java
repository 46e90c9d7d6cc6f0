// Stand-in for Firebase JobDispatcher (not served): what a job was started with.
package com.firebase.jobdispatcher;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface JobParameters {
    @Nullable
    Bundle getExtras();
}
