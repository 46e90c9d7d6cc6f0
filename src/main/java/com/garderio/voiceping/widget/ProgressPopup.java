/*
 * Shows a modal progress dialog whose message comes from a string resource passed in through the
 * fragment arguments, falling back to a default "please wait" text.
 */
package com.garderio.voiceping.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.garderio.voiceping.R;

public class ProgressPopup extends DialogFragment {

    public ProgressPopup() {
        // Empty constructor required for DialogFragment
    }

    /**
     * Only the resource id is stored, and the text is resolved when the dialog is built.
     */
    public static ProgressPopup newInstance(int descStringId) {

        ProgressPopup frag = new ProgressPopup();
        Bundle args = new Bundle();
        args.putInt("desc", descStringId);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        int stringId = getArguments().getInt("desc", 0);

        // A stored 0, or no stored value, uses the default please_wait string; any other value
        // must be a valid string resource id.
        if (stringId == 0)
            progressDialog.setMessage(getString(R.string.please_wait));
        else
            progressDialog.setMessage(getString(stringId));

        return progressDialog;
    }
}
