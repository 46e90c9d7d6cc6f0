/*
 * Form validation rule for a name field. It passes when VPHelper.validateName accepts the field's
 * current text and fails with a fixed special-character message otherwise.
 */
package com.garderio.voiceping.validation

import android.content.Context
import com.garderio.voiceping.helper.VPHelper
import ua.org.zasadnyy.zvalidations.Field
import ua.org.zasadnyy.zvalidations.ValidationResult
import ua.org.zasadnyy.zvalidations.validations.BaseValidation

class UsernameValidation(context: Context) : BaseValidation(context) {
    override fun validate(field: Field): ValidationResult {
        // The text is read each time validate runs, so every check sees what is in the view right
        // now.
        val text = field.textView.text.toString()

        return if (VPHelper.validateName(text))
            ValidationResult.buildSuccess(field.textView)
        else
            ValidationResult.buildFailed(
                field.textView,
                "Special character is not allowed"
            )
    }
}
