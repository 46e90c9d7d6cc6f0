/*
 * Checks a form field's text against Android's built-in email address pattern and returns a
 * success or failure result tied to that field's view. The constructor is private, so instances
 * come only from the static build method, and validate reads the current text on every call.
 */
package com.garderio.voiceping.validation;

import android.content.Context;
import android.util.Patterns;
import android.widget.TextView;

import com.garderio.voiceping.R;

import ua.org.zasadnyy.zvalidations.Field;
import ua.org.zasadnyy.zvalidations.ValidationResult;
import ua.org.zasadnyy.zvalidations.validations.BaseValidation;
import ua.org.zasadnyy.zvalidations.validations.Validation;

public class MyEmailValidation extends BaseValidation {

    private MyEmailValidation(Context context) {
        super(context);
    }

    public static Validation build(Context context) {
        return new MyEmailValidation(context);
    }

    @Override
    public ValidationResult validate(Field field) {
        final TextView target = field.getTextView();
        final String value = target.getText().toString();

        // matches() needs the whole text to fit the pattern, so trailing spaces or an empty field
        // give a failure.
        boolean validate = Patterns.EMAIL_ADDRESS.matcher(value).matches();
        if (validate) {
            return ValidationResult.buildSuccess(target);
        } else {
            // The message is looked up as a string resource through the context given to build.
            return ValidationResult.buildFailed(target, mContext.getString(R.string.zvalidations_not_email));
        }
    }
}
