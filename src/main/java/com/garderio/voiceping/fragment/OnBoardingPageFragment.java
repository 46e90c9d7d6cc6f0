/*
 * Shows one page of an onboarding sequence. newInstance stores the page position in the fragment's
 * arguments, and onCreateView reads it back to pick the image, title and text from three parallel
 * resource arrays.
 */
package com.garderio.voiceping.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garderio.voiceping.R;

public class OnBoardingPageFragment extends Fragment {

    public static final String INDEX = "Index";
    /**
     * The three arrays are indexed together and each has six entries, so valid positions are 0 to
     * 5; adding a page means extending all three.
     */
    public static final int[] resources = {R.drawable.onboarding_0, R.drawable.onboarding_1,
            R.drawable.onboarding_2, R.drawable.onboarding_3, R.drawable.onboarding_4, R.drawable.onboarding_5};
    public static final int[] titles = {R.string.onboarding_title_0, R.string.onboarding_title_1, R.string.onboarding_title_2,
            R.string.onboarding_title_3, R.string.onboarding_title_4, R.string.onboarding_title_5};
    public static final int[] contents = {R.string.onboarding_content_0, R.string.onboarding_content_1, R.string.onboarding_content_2,
            R.string.onboarding_content_3, R.string.onboarding_content_4, R.string.onboarding_content_5};

    /**
     * The position goes through arguments rather than a field, so the framework can restore it
     * when it recreates the fragment.
     */
    public static OnBoardingPageFragment newInstance(int position) {
        OnBoardingPageFragment pageFragment = new OnBoardingPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(INDEX, position);
        pageFragment.setArguments(arguments);

        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_on_boarding, container, false);
        ImageView content = rootView.findViewById(R.id.fm_on_boarding_iv_content);
        TextView title = rootView.findViewById(R.id.title);
        TextView desc = rootView.findViewById(R.id.content);
        // getArguments() is null if the fragment was built without newInstance, and a position
        // outside 0..5 throws ArrayIndexOutOfBoundsException. For position 2 the page shows
        // onboarding_2, onboarding_title_2 and onboarding_content_2.
        int position = getArguments().getInt(INDEX);
        content.setImageResource(resources[position]);
        title.setText(titles[position]);
        desc.setText(contents[position]);

        return rootView;
    }

}
