// Stand-in for zvalidations (not served): a rule a field's text must pass.
package ua.org.zasadnyy.zvalidations.validations;

import ua.org.zasadnyy.zvalidations.Field;
import ua.org.zasadnyy.zvalidations.ValidationResult;

public interface Validation {
    ValidationResult validate(Field field);
}
