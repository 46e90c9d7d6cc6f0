// Stand-in for zvalidations (not served): a TextView and the rules its text must pass.
package ua.org.zasadnyy.zvalidations;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ua.org.zasadnyy.zvalidations.validations.Validation;

public class Field {
    private final TextView textView;
    private final List<Validation> validations = new ArrayList<>();

    private Field(TextView textView) {
        this.textView = textView;
    }

    public static Field using(TextView textView) {
        return new Field(textView);
    }

    public Field validate(Validation validation) {
        validations.add(validation);
        return this;
    }

    public TextView getTextView() {
        return textView;
    }

    /** The first failing rule's result, or success. */
    ValidationResult validate() {
        for (Validation validation : validations) {
            ValidationResult result = validation.validate(this);
            if (!result.isValid()) {
                return result;
            }
        }
        return ValidationResult.buildSuccess(textView);
    }
}
