// Stand-in for zvalidations (not served): a rule with the context it reads its messages from.
package ua.org.zasadnyy.zvalidations.validations;

import android.content.Context;

public abstract class BaseValidation implements Validation {
    protected Context mContext;

    protected BaseValidation(Context context) {
        mContext = context;
    }
}
