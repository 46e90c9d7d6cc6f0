// Stand-in for zvalidations (not served): whether a field passed a rule, and the message if not.
package ua.org.zasadnyy.zvalidations;

import android.widget.TextView;

public class ValidationResult {
    private final TextView textView;
    private final boolean valid;
    private final String message;

    private ValidationResult(TextView textView, boolean valid, String message) {
        this.textView = textView;
        this.valid = valid;
        this.message = message;
    }

    public static ValidationResult buildSuccess(TextView textView) {
        return new ValidationResult(textView, true, null);
    }

    public static ValidationResult buildFailed(TextView textView, String message) {
        return new ValidationResult(textView, false, message);
    }

    public TextView getTextView() {
        return textView;
    }

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }
}
