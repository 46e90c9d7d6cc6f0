// Stand-in for zvalidations (not served): the text must be an email address.
package ua.org.zasadnyy.zvalidations.validations;

import android.content.Context;
import android.util.Patterns;
import android.widget.TextView;

import ua.org.zasadnyy.zvalidations.Field;
import ua.org.zasadnyy.zvalidations.ValidationResult;

public class IsEmail extends BaseValidation {
    private IsEmail(Context context) {
        super(context);
    }

    public static Validation build(Context context) {
        return new IsEmail(context);
    }

    @Override
    public ValidationResult validate(Field field) {
        TextView view = field.getTextView();
        return Patterns.EMAIL_ADDRESS.matcher(view.getText().toString()).matches()
                ? ValidationResult.buildSuccess(view)
                : ValidationResult.buildFailed(view, "Not a valid email address");
    }
}
