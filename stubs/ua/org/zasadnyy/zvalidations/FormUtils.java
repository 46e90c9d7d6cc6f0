// Stand-in for zvalidations (not served): showing and hiding the soft keyboard for a view.
package ua.org.zasadnyy.zvalidations;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class FormUtils {
    private FormUtils() {
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
