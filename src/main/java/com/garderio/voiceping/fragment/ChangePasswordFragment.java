/*
 * Lets the user choose a new password and submit it. onCreateView inflates the layout, binds the
 * fields and builds a validation form over them. The change button runs the form and, if it
 * passes, asks JobManager to change the password. The result comes back as a ChangePasswordEvent
 * on the EventBus, which the fragment listens to only while attached. On success it shows a toast,
 * saves the new password in the stored login credentials and leaves the screen. mPassword carries
 * the submitted text from the click to the event handler.
 */
package com.garderio.voiceping.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.garderio.voiceping.BaseActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.event.ChangePasswordEvent;
import com.garderio.voiceping.network.JobManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ua.org.zasadnyy.zvalidations.Field;
import ua.org.zasadnyy.zvalidations.Form;
import ua.org.zasadnyy.zvalidations.validations.HasMinimumLength;
import ua.org.zasadnyy.zvalidations.validations.NotEmpty;
import ua.org.zasadnyy.zvalidations.validations.NotMatchPassword;

public class ChangePasswordFragment extends Fragment {
    /**
     * The length rule needs at least this many characters in the new password, so "abc" fails and
     * "abcd" passes.
     */
    public static final int MINIMUM_CHAR_PASSWORD = 4;

    private static final String TAG = "ChangePasswordFragment";
    @InjectView(R.id.etNewPw)
    EditText etNewPassword;
    @InjectView(R.id.etConfirm)
    EditText etConfirm;
    private Form mForm;

    /**
     * Set only when a valid form is submitted and read by the success handler.
     */
    private String mPassword;
    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ChangePasswordFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Binding must come before the form is built, because each Field wraps an EditText that is
        // null until injected.
        ButterKnife.inject(this, view);

        mForm = new Form(getActivity());

        // The new-password field gets three rules: not empty, minimum length, and the check
        // against etConfirm added below.
        mForm.addField(Field.using(etNewPassword).validate(NotEmpty.build(getActivity())));
        mForm.addField(Field.using(etNewPassword).validate(HasMinimumLength.build(getActivity(), MINIMUM_CHAR_PASSWORD)));
        mForm.addField(Field.using(etConfirm).validate(NotEmpty.build(getActivity())));
        mForm.addField(Field.using(etNewPassword).validate(
                NotMatchPassword.build(getActivity(), etConfirm)));

        return view;
    }

    @OnClick (R.id.tvChange)
    public void changePassword() {
        // Nothing is sent when any rule fails.
        if(mForm.isValid()) {
            mPassword = etNewPassword.getText().toString();
            // The same string goes in as both arguments. It is kept in mPassword so the success
            // handler saves exactly what was sent.
            JobManager.getInstance().changePassword(mPassword,mPassword);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ChangePasswordEvent event) {

        // The popup helper gets the event and this listener. Failure adds no handling here beyond
        // whatever the helper does itself.
        Utils.toggleEventPopup((BaseActivity) getActivity(), event, R.string.please_wait, new Utils.StatusListener<ChangePasswordEvent>() {

            @Override
            public void onSucceed(ChangePasswordEvent event) {
                Utils.showToast(getActivity(), R.string.password_changed);
                // Saves the submitted mPassword, not the current field text, which the user may
                // have changed since.
                VoiceOverApplication.sLoginCredentialHelper.setPassword(mPassword);
                getActivity().onBackPressed();
            }

            @Override
            public void onFailure(ChangePasswordEvent event) {
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration lasts from onAttach to onDetach, so events reach this handler only while
        // getActivity() is non-null. The handler casts it and calls onBackPressed on it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
