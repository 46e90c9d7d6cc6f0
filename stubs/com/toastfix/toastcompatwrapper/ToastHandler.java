// Stand-in for ToastCompatWrapper (not served): the toast the platform makes.
package com.toastfix.toastcompatwrapper;

import android.content.Context;
import android.widget.Toast;

public class ToastHandler {
    private ToastHandler() {
    }

    public static Toast getToastInstance(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
