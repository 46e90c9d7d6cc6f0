// Stand-in for zvalidations (ua.org.zasadnyy, not served): a form of fields whose rules are checked together;
// each failing field shows its first failure as the TextView's error, the others have theirs cleared.
package ua.org.zasadnyy.zvalidations;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Form {
    private final List<Field> fields = new ArrayList<>();

    public Form(Context context) {
    }

    public void addField(Field field) {
        fields.add(field);
    }

    public boolean isValid() {
        Set<TextView> failed = new HashSet<>();
        for (Field field : fields) {
            ValidationResult result = field.validate();
            if (!result.isValid() && failed.add(field.getTextView())) {
                field.getTextView().setError(result.getMessage());
            }
        }
        for (Field field : fields) {
            if (!failed.contains(field.getTextView())) {
                field.getTextView().setError(null);
            }
        }
        return failed.isEmpty();
    }
}
