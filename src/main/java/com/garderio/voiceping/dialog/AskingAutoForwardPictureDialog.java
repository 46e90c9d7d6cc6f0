/*
 * Shows an untitled dialog that asks whether pictures should be forwarded to a given email
 * address, and reports the answer to a listener supplied by the caller. The constructor does all
 * the setup: it inflates the layout, fills the message with the address, and routes both buttons
 * to one onClick handler. The class itself never calls dismiss, so the listener is handed the
 * dialog in order to close it.
 */
package com.garderio.voiceping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garderio.voiceping.R;

public class AskingAutoForwardPictureDialog extends Dialog implements View.OnClickListener{

    private TextView mTvContent;
    private Button mBtnYes;
    private Button mBtnNo;
    private OnCustomClickListener mListener;
    private String mEmailAddress;


    public interface OnCustomClickListener{
        void onNoClicked(Dialog thisDialog);
        void onYesClicked(Dialog thisDialog, String emailAddress);
    }


    public AskingAutoForwardPictureDialog(Context context, String emailAddress, OnCustomClickListener listener) {
        super(context);
        mEmailAddress = emailAddress;
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_forward_picture_automatically);
        // The back key and touches outside the dialog cannot close it, so it stays open until code
        // holding it dismisses it.
        setCancelable(false);

        mBtnYes = (Button) findViewById(R.id.dialog_forward_picture_btn_yes);
        mBtnNo = (Button) findViewById(R.id.dialog_forward_picture_btn_no);
        mTvContent = (TextView) findViewById(R.id.dialog_forward_picture_tv_content);

        mBtnYes.setOnClickListener(this);
        mBtnNo.setOnClickListener(this);

        String content = context.getString(R.string.forward_picture_message);
        // The address fills a format placeholder in the string resource. If the resource has no
        // placeholder, String.format ignores the extra argument and the address is not shown.
        String contentFormatted = String.format(content, emailAddress);
        mTvContent.setText(contentFormatted);

    }

    @Override
    public void onClick(View v) {
        // A null listener is tolerated: a tap then does nothing, and the dialog stays open.
        switch (v.getId()){
            case R.id.dialog_forward_picture_btn_no:
                if(mListener != null){
                    mListener.onNoClicked(this);
                }
                break;

            case R.id.dialog_forward_picture_btn_yes:
                if(mListener != null){
                    // The address stored at construction is passed back here; it is not read from
                    // the view.
                    mListener.onYesClicked(this, mEmailAddress);
                }
                break;
        }
    }


}
