/*
 * Prompts for an email address and passes it to a listener only when it passes Utils.isValidEmail.
 * An invalid entry shows a toast and selects the text for correction instead. The views are built
 * in onCreate, and the field is pre-filled with the constructor's address when that address is
 * valid. On every text change, BaseActivity.setTyping is set to true while the field is focused
 * and non-empty, and to false otherwise. Neither button dismisses the dialog; the listener
 * receives the dialog so that it can.
 */
package com.garderio.voiceping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.garderio.voiceping.BaseActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;

public class ForwardToEmailDialog extends Dialog implements View.OnClickListener{

    private EditText mEtInput;
    private Button mBtnCancel;
    private Button mBtnOk;
    private OnCustomClickListener mListener;
    private String mInitEmailAddress;

    public interface OnCustomClickListener{
        void onCancel(Dialog thisDialog);
        void onOk(Dialog thisDialog, String inputInEditText);
    }

    /**
     * Same as the three-argument form with a null initial address.
     */
    public ForwardToEmailDialog(Context context, OnCustomClickListener listener){
        this(context, null, listener);
    }

    public ForwardToEmailDialog(Context context, String initEmailAddress, OnCustomClickListener listener) {
        super(context);
        mInitEmailAddress = initEmailAddress;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_forward_to_email);

        mEtInput = (EditText) findViewById(R.id.dialog_forward_to_email_et_input);
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged and afterTextChanged both update the flag, so it follows each
                // edit; clearing the text sets it back to false.
                boolean focused = s.length() > 0 && mEtInput.isFocused();
                BaseActivity.setTyping(focused);
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean focused = s.length() > 0 && mEtInput.isFocused();
                BaseActivity.setTyping(focused);
            }
        });

        mBtnCancel = (Button) findViewById(R.id.dialog_forward_to_email_btn_cancel);
        mBtnOk = (Button) findViewById(R.id.dialog_forward_to_email_btn_ok);
        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        // An initial address that fails validation is not shown, which leaves the field empty.
        if(Utils.isValidEmail(mInitEmailAddress)){
            mEtInput.setText(mInitEmailAddress);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_forward_to_email_btn_cancel:
                if(mListener != null){
                    mListener.onCancel(this);
                }
                break;

            case R.id.dialog_forward_to_email_btn_ok:
                String inputInEditText = mEtInput.getText().toString();
                // Validation happens here, so onOk receives only input that passed isValidEmail.
                if(Utils.isValidEmail(inputInEditText)){
                    if(mListener != null){
                        mListener.onOk(this, inputInEditText);
                    }
                }else{
                    Utils.showToast(getContext(), R.string.invalid_email_address_message);
                    // Selecting all the text lets the next keystroke replace the rejected input.
                    mEtInput.selectAll();
                }
                break;
        }
    }
}
