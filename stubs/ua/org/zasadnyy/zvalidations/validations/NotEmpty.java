// Stand-in for zvalidations (not served): the text must not be empty once trimmed.
package ua.org.zasadnyy.zvalidations.validations;

import android.content.Context;
import android.widget.TextView;

import ua.org.zasadnyy.zvalidations.Field;
import ua.org.zasadnyy.zvalidations.ValidationResult;

public class NotEmpty extends BaseValidation {
    private NotEmpty(Context context) {
        super(context);
    }

    public static Validation build(Context context) {
        return new NotEmpty(context);
    }

    @Override
    public ValidationResult validate(Field field) {
        TextView view = field.getTextView();
        return view.getText().toString().trim().isEmpty()
                ? ValidationResult.buildFailed(view, "This field must not be empty")
                : ValidationResult.buildSuccess(view);
    }
}
