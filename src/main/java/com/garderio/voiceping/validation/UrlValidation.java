/*
 * Checks a form field's text against the app's VpPattern.WEB_URL pattern and returns a success or
 * failure result tied to that field's view. Instances come only from the static build method, and
 * the text is read fresh on each validate call.
 */
package com.garderio.voiceping.validation;

import android.content.Context;
import android.widget.TextView;

import com.garderio.voiceping.helper.VpPattern;

import ua.org.zasadnyy.zvalidations.Field;
import ua.org.zasadnyy.zvalidations.ValidationResult;
import ua.org.zasadnyy.zvalidations.validations.BaseValidation;
import ua.org.zasadnyy.zvalidations.validations.Validation;

public class UrlValidation extends BaseValidation {

    private UrlValidation(Context context) {
        super(context);
    }

    public static Validation build(Context context) {
        return (new UrlValidation(context));
    }

    @Override
    public ValidationResult validate(Field field) {
        final TextView target = field.getTextView();
        final String value = target.getText().toString();

        // matches() requires the entire text to fit, not just a substring.
        boolean validate = VpPattern.WEB_URL.matcher(value).matches();
        if (validate) {
            return ValidationResult.buildSuccess(target);
        } else {
            // The message is a fixed English literal, not a resource lookup, so it is not
            // localized.
            return ValidationResult.buildFailed(target, "value is not a valid url address");
        }
    }
}
