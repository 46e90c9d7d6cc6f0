/*
 * Binds the three progress views of DownloadingDialog by id from a source view, filling its
 * @InjectView fields for ButterKnife. inject looks up each view, failing if it is absent, and
 * casts it to the field's type; reset sets the same fields back to null.
 */
package com.garderio.voiceping.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garderio.voiceping.R;

public class DownloadingDialog$$ViewInjector<T extends com.garderio.voiceping.dialog.DownloadingDialog>
    implements ButterKnife.Injector<T>
{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field name passed alongside the id identifies the binding in the error raised when
        // the id is missing.
        view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progressBar'");
        view = (View) finder.findRequiredView(source, R.id.text_percentage, "field 'textPercentage'");
        target.textPercentage = (TextView) finder.castView(view, R.id.text_percentage, "field 'textPercentage'");
        view = (View) finder.findRequiredView(source, R.id.text_size, "field 'textSize'");
        target.textSize = (TextView) finder.castView(view, R.id.text_size, "field 'textSize'");
    }

    /**
     * After reset the target's view fields stay null until inject runs again.
     */
    @Override public void reset(T target) {
        target.progressBar = null;
        target.textPercentage = null;
        target.textSize = null;
    }
}
