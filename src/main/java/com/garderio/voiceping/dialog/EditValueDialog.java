/*
 * Dialog fragment in which the user types a new numeric boost value, which is then posted on the
 * default EventBus as a ChangeBoostValueEvent. The caller must supply arguments holding a
 * ValueType under EXTRA_TYPE and the current float under EXTRA_VALUE; onCreateView reads both and
 * pre-fills the field. The keyboard's Done action parses the text, posts the event tagged with the
 * type, hides the keyboard and closes the dialog.
 */
package com.garderio.voiceping.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.event.ChangeBoostValueEvent;

import org.greenrobot.eventbus.EventBus;

public class EditValueDialog extends DialogFragment implements TextView.OnEditorActionListener{

    public static final String EXTRA_TYPE = "com.garderio.voiceping.dialog.EditValueDialog.EXTRA_TYPE";
    public static final String EXTRA_VALUE = "com.garderio.voiceping.dialog.EditValueDialog.EXTRA_VALUE";

    public enum ValueType{
        BoostPlayer,
        BoostRecord,
        BoostBluetoothRecord
    }

    /**
     * Read from the arguments in onCreateView and sent with every posted event so that receivers
     * know which boost changed.
     */
    ValueType valueType;
    float currentValue;
    private EditText mEditText;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_value, container);
        mEditText = (EditText) view.findViewById(R.id.txt_your_name);
        // A missing argument bundle throws here, while a missing type leaves valueType null.
        valueType = (ValueType)getArguments().get(EXTRA_TYPE);
        // getFloat returns 0 when the key is absent, so the field would then show 0.0.
        currentValue = getArguments().getFloat(EXTRA_VALUE);
        mEditText.setText(String.valueOf(currentValue));
        // Show soft keyboard automatically and request focus to field
        mEditText.requestFocus();
        getDialog().setTitle(R.string.enter_value);
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mEditText.setOnEditorActionListener(this);

        return view;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false so that default handling still applies.
        if (EditorInfo.IME_ACTION_DONE == actionId) {

            try{
                float boostValue = Float.parseFloat(mEditText.getText().toString());
                EventBus.getDefault().post(new ChangeBoostValueEvent(valueType, boostValue));
            }catch (Exception e){}
            Utils.hideKeyboard(getActivity(), mEditText);
            this.dismiss();

            return true;
        }
        return false;
    }
}
