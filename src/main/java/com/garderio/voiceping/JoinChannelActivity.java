/*
 * Collects a four-digit channel code from an on-screen keypad or hardware number keys, filling
 * four text views left to right and clearing them right to left. After every change,
 * updateEnableStateUI enables backspace once any digit is set and proceed only when all four are
 * set. Proceeding builds a username from a generated id and the code, and a password from a
 * device-info hash, then starts a sign-in job. Results arrive as SignInEvent and SignUpEvent on
 * the main thread. Sign-in success opens the favorites screen in a fresh task, sign-in failure
 * restores the button states, and a flagged sign-up failure shows a warning dialog.
 */
package com.garderio.voiceping;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garderio.voiceping.dialog.PublicSingaporeWarningDialog;
import com.garderio.voiceping.event.EventStatus;
import com.garderio.voiceping.event.SignInEvent;
import com.garderio.voiceping.event.SignUpEvent;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.network.JobManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinChannelActivity extends BaseActivity {
    private final static String TAG = "JoinChannelActivity";

    /**
     * Digit slots in entry order; "" marks an empty slot, and because slots fill strictly in order
     * a non-empty slot 3 means the code is complete.
     */
    TextView tvChannelDigit_0;
    TextView tvChannelDigit_1;
    TextView tvChannelDigit_2;
    TextView tvChannelDigit_3;
    RelativeLayout backspace;
    ImageView mIvBackspace;
    RelativeLayout proceed;
    ImageView mIvProceed;

    /**
     * Created on the first flagged sign-up failure and reused for later ones.
     */
    private PublicSingaporeWarningDialog publicSingaporeWarningDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.activity_join_channel_container);
        // Binds the view fields, so it must run after setContentView and before
        // updateEnableStateUI dereferences them.
        ButterKnife.inject(this);
        updateEnableStateUI();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Clears the highest non-empty slot, which is the last digit entered since slots fill in
     * order; does nothing when all four are empty.
     */
    public void onBackSpacePressed() {
        if (!tvChannelDigit_3.getText().equals("")) {
            tvChannelDigit_3.setText("");
        } else if (!tvChannelDigit_2.getText().equals("")) {
            tvChannelDigit_2.setText("");
        } else if (!tvChannelDigit_1.getText().equals("")) {
            tvChannelDigit_1.setText("");
        } else if (!tvChannelDigit_0.getText().equals("")) {
            tvChannelDigit_0.setText("");
        }
        updateEnableStateUI();
    }

    public void onProceed() {
        // Disabled at once so a second tap cannot start another sign-in; it comes back only
        // through updateEnableStateUI, for example on sign-in failure.
        proceed.setEnabled(false);
        String digit = VoiceOverApplication.sLoginCredentialHelper.getRandomGeneratedUserId();

        VPLog.getInstance().logDefault(TAG, "Digit:" + digit);
        String companyName = (String.valueOf(tvChannelDigit_0.getText()) + tvChannelDigit_1.getText() + tvChannelDigit_2.getText() + tvChannelDigit_3.getText());
        String displayName = digit;
        String userName = displayName + "@" + companyName + ".vp";
        // Derived only from device info, so the same device produces the same eight-character
        // password on every attempt.
        String password = Utils.md5(Utils.getDeviceInfo(), 0, 0).substring(0, 8);
        LogUtils.LOGV(TAG, "userName:" + userName
                + " companyName:" + companyName
                + " displayName:" + displayName);

        //Sign In channel
        JobManager.getInstance().uniqueIdSignIn(userName, password, userName, companyName, displayName);
    }

    /**
     * Maps keypad view ids to digits; any other id is ignored.
     */
    public void onKeypadClicked(View view) {
        switch (view.getId()) {
            case R.id.key_one:
                onNumberPressed(1);
                break;
            case R.id.key_two:
                onNumberPressed(2);
                break;
            case R.id.key_three:
                onNumberPressed(3);
                break;
            case R.id.key_four:
                onNumberPressed(4);
                break;
            case R.id.key_five:
                onNumberPressed(5);
                break;
            case R.id.key_six:
                onNumberPressed(6);
                break;
            case R.id.key_seven:
                onNumberPressed(7);
                break;
            case R.id.key_eight:
                onNumberPressed(8);
                break;
            case R.id.key_nine:
                onNumberPressed(9);
                break;
            case R.id.key_0:
                onNumberPressed(0);
                break;
        }
    }

    /**
     * Writes the digit into the first empty slot; once all four are full, further digits are
     * dropped.
     */
    private void onNumberPressed(int number) {
        if (tvChannelDigit_0.getText().equals("")) {
            tvChannelDigit_0.setText(String.valueOf(number));
        } else if (tvChannelDigit_1.getText().equals("")) {
            tvChannelDigit_1.setText(String.valueOf(number));
        } else if (tvChannelDigit_2.getText().equals("")) {
            tvChannelDigit_2.setText(String.valueOf(number));
        } else if (tvChannelDigit_3.getText().equals("")) {
            tvChannelDigit_3.setText(String.valueOf(number));
        }
        updateEnableStateUI();
    }

    /**
     * Example: after entering "1", backspace is enabled at alpha 1.0, while proceed stays disabled
     * at alpha 0.4 until the fourth digit arrives.
     */
    private void updateEnableStateUI() {
        backspace.setEnabled(!tvChannelDigit_0.getText().equals(""));
        proceed.setEnabled(!tvChannelDigit_3.getText().equals(""));
        mIvBackspace.setAlpha(backspace.isEnabled() ? 1.0f : 0.4f);
        mIvProceed.setAlpha(proceed.isEnabled() ? 1.0f : 0.4f);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //KEYCODE_0 - KEYCODE_9 have values 7 - 16.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // The digit key codes are contiguous, so subtracting KEYCODE_0 yields the digit, e.g.
            // KEYCODE_7 gives 7.
            onNumberPressed(keyCode - KeyEvent.KEYCODE_0);
            return true;
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Enter-type keys proceed only with a full code; otherwise the switch breaks
                    // and the key goes to the default handling.
                    if (tvChannelDigit_3.getText().length() > 0) { //proceed
                        onProceed();
                        return true;
                    } else {
                        break;
                    }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignInEvent event) {
        // The listener decides the outcome: success navigates away, and failure recomputes button
        // states so proceed, disabled in onProceed, can be tapped again.
        Utils.toggleEventPopupNoMsg(this, event, R.string.action_sign_in, new Utils.StatusListener<SignInEvent>() {
            @Override
            public void onSucceed(SignInEvent event) {
                handleSuccessfulEnter();
            }

            @Override
            public void onFailure(SignInEvent event) {
                updateEnableStateUI();
            }
        });

    }

    // show different error message on error for public SingaporeLine

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignUpEvent event) {

        VPLog.getInstance().logDefault(TAG, "SignUpEvent, status: " + event.getStatus().name() + ", error message: " + event.getErrorMsg());

        // Only failed events carrying the public-line error flag show the dialog; every other
        // status is just logged.
        if (event.getStatus() == EventStatus.FAILED) {
            if (event.isPublicSingaporeError()) {

                if (publicSingaporeWarningDialog == null) {
                    publicSingaporeWarningDialog = new PublicSingaporeWarningDialog(this);
                }
                publicSingaporeWarningDialog.show();
            }
        }
    }

    /**
     * Sets the join flag before navigating; NEW_TASK with CLEAR_TASK drops this activity and its
     * back stack, so Back cannot return to the keypad.
     */
    private void handleSuccessfulEnter() {
        UserDataHelper.setFromJoinChannel(true);
        final Intent intent = new Intent(JoinChannelActivity.this, FavoriteActivity.class);
        intent.putExtra("action", "afterSignIn");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
