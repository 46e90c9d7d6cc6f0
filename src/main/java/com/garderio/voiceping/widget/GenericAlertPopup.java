/*
 * Shows a configurable alert dialog and reports which button was pressed by posting an
 * AlertButtonClickEvent on the default EventBus instead of calling back into the host. The static
 * factories store every setting in the fragment's argument Bundle, and onCreateDialog reads them
 * back to build the dialog. A button is added only when its label is non-empty.
 */
package com.garderio.voiceping.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.garderio.voiceping.event.AlertButtonClickEvent;

import org.greenrobot.eventbus.EventBus;

public class GenericAlertPopup extends DialogFragment {

    public static final int ALERT_ERROR = 0;

    public GenericAlertPopup() {
        // Empty constructor required for DialogFragment
    }

    /**
     * Shortcut for the full factory with userId 0 and needToUpdate false.
     */
    public static GenericAlertPopup newInstance(int alertType, String title,
                                                String desc, String positiveBtnStr, String negativeBtnStr) {
        return newInstance(alertType, title, desc, positiveBtnStr, negativeBtnStr, 0, false);
    }

    public static GenericAlertPopup newInstance(int alertType, String title,
                                                String desc, String positiveBtnStr, String negativeBtnStr, boolean needToUpdate) {
        return newInstance(alertType, title, desc, positiveBtnStr, negativeBtnStr, 0, needToUpdate);
    }

    /**
     * Everything goes into the argument Bundle rather than fields, so the settings are still there
     * when the framework rebuilds the fragment through the empty constructor.
     */
    public static GenericAlertPopup newInstance(int alertType, String title,
                                                String desc, String positiveBtnStr, String negativeBtnStr, int userId, boolean needToUpdate) {
        GenericAlertPopup frag = new GenericAlertPopup();
        Bundle args = new Bundle();
        args.putString("titleStr", title);
        args.putString("descStr", desc);
        args.putInt("alertType", alertType);
        args.putString("positiveBtn", positiveBtnStr);
        args.putString("negativeBtn", negativeBtnStr);
        args.putInt("userId", userId);
        args.putBoolean("needToUpdate", needToUpdate);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The keys read here must match the ones written in the full newInstance factory; a
        // missing int or boolean key reads as 0 or false.
        final int alertType = getArguments().getInt("alertType");
        final String negative = getArguments().getString("negativeBtn");
        String positive = getArguments().getString("positiveBtn");
        String title = getArguments().getString("titleStr");
        String desc = getArguments().getString("descStr");
        final int userId = getArguments().getInt("userId");
        final boolean needToUpdate = getArguments().getBoolean("needToUpdate");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).
                setTitle(title)
                .setMessage(desc);
        // A null or empty label leaves the dialog without a positive button, so callers can show a
        // message with only one button or none.
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // needToUpdate only chooses which AlertButtonClickEvent constructor is used;
                    // both forms report the alert type and a positive choice.
                    if (needToUpdate) {
                        EventBus.getDefault().post(new AlertButtonClickEvent(alertType, true, true));
                    } else {
                        EventBus.getDefault().post(new AlertButtonClickEvent(alertType, true));
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Dismisses explicitly before posting, so a subscriber reacting to the
                    // negative choice runs after the dismiss call.
                    dialog.dismiss();
                    EventBus.getDefault().post(new AlertButtonClickEvent(alertType, false));

                }
            });
        }

        return builder.create();
    }
}
