package com.garderio.voiceping.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;

import com.garderio.voiceping.databinding.ViewTextInputBinding;
import com.garderio.voiceping.repository.KeyboardMode;

/**
 * Search field used above contact lists, the favorite pager and the group map: view_text_input's
 * input-mode check box and search text (id search_view). The keyboard of the search text follows
 * the user's KeyboardMode, which the check box switches: checked gives the phone keypad (mode 3,
 * InputType.TYPE_CLASS_PHONE), unchecked the text keyboard (mode 1, TYPE_CLASS_TEXT).
 */
public class SearchBar extends LinearLayout {
    private final ViewTextInputBinding binding;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        binding = ViewTextInputBinding.inflate(LayoutInflater.from(context), this);
    }

    public EditText getSearchView() {
        return binding.searchView;
    }

    /**
     * Applies the current keyboard mode now and each time it changes while owner is at least
     * started, and lets the check box change it.
     */
    public void initialize(KeyboardMode keyboardMode, LifecycleOwner owner) {
        FlowLiveDataConversions.asLiveData(keyboardMode.getCurrent()).observe(owner, inputType -> {
            binding.searchView.setInputType(inputType);
            binding.cbInputMode.setChecked(inputType == InputType.TYPE_CLASS_PHONE);
        });
        binding.cbInputMode.setOnCheckedChangeListener((button, checked) ->
                keyboardMode.setKeyboardInputType(
                        checked ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT));
    }
}
