// Stand-in for zvalidations (not served): the text must have at least the given number of characters.
package ua.org.zasadnyy.zvalidations.validations;

import android.content.Context;
import android.widget.TextView;

import ua.org.zasadnyy.zvalidations.Field;
import ua.org.zasadnyy.zvalidations.ValidationResult;

public class HasMinimumLength extends BaseValidation {
    private final int minLength;

    private HasMinimumLength(Context context, int minLength) {
        super(context);
        this.minLength = minLength;
    }

    public static Validation build(Context context, int minLength) {
        return new HasMinimumLength(context, minLength);
    }

    @Override
    public ValidationResult validate(Field field) {
        TextView view = field.getTextView();
        return view.getText().length() < minLength
                ? ValidationResult.buildFailed(view, "Must be at least " + minLength + " characters long")
                : ValidationResult.buildSuccess(view);
    }
}
