package com.garderio.voiceping.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;

import com.garderio.voiceping.R;
import com.garderio.voiceping.repository.KeyboardMode;

/**
 * Search field used above contact lists and the favorite pager. It holds one EditText (id
 * search_view) whose keyboard follows the user's KeyboardMode: 1 gives a text keyboard, 3 a phone
 * keypad, which are InputType's TYPE_CLASS_TEXT and TYPE_CLASS_PHONE.
 */
public class SearchBar extends LinearLayout {
    private final EditText searchView;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchView = new EditText(context);
        searchView.setId(R.id.search_view);
        searchView.setSingleLine(true);
        searchView.setHint(android.R.string.search_go);
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        addView(searchView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getSearchView() {
        return searchView;
    }

    /**
     * Applies the current keyboard mode now and each time it changes while owner is at least
     * started.
     */
    public void initialize(KeyboardMode keyboardMode, LifecycleOwner owner) {
        FlowLiveDataConversions.asLiveData(keyboardMode.getCurrent())
                .observe(owner, inputType -> searchView.setInputType(inputType));
    }
}
