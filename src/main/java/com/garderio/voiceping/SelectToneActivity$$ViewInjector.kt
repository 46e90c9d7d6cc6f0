/*
 * Binds and clears the ExpandableListView field of SelectToneActivity on ButterKnife's behalf.
 */
package com.garderio.voiceping

// ButterKnife looks this class up by name
public open class `SelectToneActivity$$ViewInjector`<T: com.garderio.voiceping.SelectToneActivity> : butterknife.ButterKnife.Injector<T> {
    public override fun reset(target: T?) {
        target!!.mELVListOption = null
    }

    public override fun inject(finder: butterknife.ButterKnife.Finder?, target: T?, source: Any?) {
        // Looks up the required view by id, then casts it to ExpandableListView before storing it
        // on the target.
        var view: android.view.View = finder!!.findRequiredView(source, R.id.act_select_tone_list_option, "field 'mELVListOption'")
        target!!.mELVListOption = finder.castView(view, R.id.act_select_tone_list_option, "field 'mELVListOption'") as android.widget.ExpandableListView
    }
}
