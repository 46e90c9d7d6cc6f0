/*
 * Keeps the keyboard input type as an Int stored in shared preferences and mirrored in a
 * StateFlow. The flow starts from the stored value. Each setKeyboardInputType call queues an
 * asynchronous preferences write and then updates the flow.
 */
package com.garderio.voiceping.repository

import android.content.Context
import android.content.SharedPreferences
import com.garderio.voiceping.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

class KeyboardMode @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val context: Context,
) {

    private val key: String = "key_input_type"
    /**
     * This must stay below key, because property initializers run in order and
     * getKeyboardInputType reads key.
     */
    private val _current = MutableStateFlow(getKeyboardInputType())
    val current: StateFlow<Int> = _current.asStateFlow()

    fun setKeyboardInputType(inputType: Int) {
        sharedPreferences
            .edit()
            .putInt(key, inputType)
            .apply()
        _current.value = inputType
    }

    private fun getKeyboardInputType(): Int {
        val default = context.getString(R.string.default_search_keyboard)
        // The default string "text" in any case maps to 1, and every other value maps to 3; a
        // stored value always wins over this default.
        val code = if (default.equals("text", true)) 1 else 3

        return sharedPreferences
            .getInt(key, code)
    }

}
