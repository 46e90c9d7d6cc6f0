// Stand-in for zvalidations (not served): the text must equal another field's (a password and its confirmation).
package ua.org.zasadnyy.zvalidations.validations;

import android.content.Context;
import android.widget.TextView;

import ua.org.zasadnyy.zvalidations.Field;
import ua.org.zasadnyy.zvalidations.ValidationResult;

public class NotMatchPassword extends BaseValidation {
    private final TextView other;

    private NotMatchPassword(Context context, TextView other) {
        super(context);
        this.other = other;
    }

    public static Validation build(Context context, TextView other) {
        return new NotMatchPassword(context, other);
    }

    @Override
    public ValidationResult validate(Field field) {
        TextView view = field.getTextView();
        return view.getText().toString().equals(other.getText().toString())
                ? ValidationResult.buildSuccess(view)
                : ValidationResult.buildFailed(view, "Passwords do not match");
    }
}
