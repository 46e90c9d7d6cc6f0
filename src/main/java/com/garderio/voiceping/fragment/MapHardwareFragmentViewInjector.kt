/*
 * Implements ButterKnife's Injector contract for MapHardwareFragment. inject looks up each
 * required view by id in the given root, casts it to the field's type and assigns it to the
 * fragment's @JvmField fields; it also wires the Seecode button's click to
 * onSeecodeMappingClicked. reset sets the same fields back to null, after which the fragment's !!
 * accesses would throw. The description strings passed with each lookup name the field, so a
 * missing or mistyped view produces an error naming what it was meant for.
 */
package com.garderio.voiceping.fragment

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.internal.DebouncingOnClickListener
import com.garderio.voiceping.R

// ButterKnife.inject looks this class up by name
class `MapHardwareFragment$$ViewInjector`<T : MapHardwareFragment> : ButterKnife.Injector<T> {
    /**
     * The finder hides how views are found in obj, which here is the view inflated in
     * onCreateView. findRequiredView fails when an id is absent, and castView checks that the view
     * has the field's type.
     */
    override fun inject(finder: ButterKnife.Finder, target: T, obj: Any) {
        target.mLlMapHardWare = finder.castView(
            finder.findRequiredView(obj, R.id.fm_map_hardware_ll, "field 'mLlMapHardWare'"),
            R.id.fm_map_hardware_ll,
            "field 'mLlMapHardWare'"
        )
        target.mTVMapPTTDescription = finder.castView(
            finder.findRequiredView(
                obj,
                R.id.fm_map_hardware_tv_map_ptt_description,
                "field 'mTVMapPTTDescription'"
            ),
            R.id.fm_map_hardware_tv_map_ptt_description,
            "field 'mTVMapPTTDescription'"
        )
        target.mTVMapNextChannelDescription = finder.castView(
            finder.findRequiredView(
                obj,
                R.id.fm_map_hardware_tv_map_next_channel_description,
                "field 'mTVMapNextChannelDescription'"
            ),
            R.id.fm_map_hardware_tv_map_next_channel_description,
            "field 'mTVMapNextChannelDescription'"
        )
        target.mBtnMapPTT = finder.castView(
            finder.findRequiredView(obj, R.id.fm_map_hardware_btn_map_ptt, "field 'mBtnMapPTT'"),
            R.id.fm_map_hardware_btn_map_ptt,
            "field 'mBtnMapPTT'"
        )
        target.mBtnMapNextChannel = finder.castView(
            finder.findRequiredView(
                obj,
                R.id.fm_map_hardware_btn_map_next_channel,
                "field 'mBtnMapNextChannel'"
            ),
            R.id.fm_map_hardware_btn_map_next_channel,
            "field 'mBtnMapNextChannel'"
        )
        target.mSpinnerConnectionType = finder.castView(
            finder.findRequiredView(obj, R.id.spinner_connection_type, "field 'mSpinnerConnectionType'"),
            R.id.spinner_connection_type,
            "field 'mSpinnerConnectionType'"
        )
        // This view is found once and used both for the field and the click binding, so its
        // description names both.
        val view: View =
            finder.findRequiredView(obj, R.id.button_seecode_mapping, "field 'mBtnMapSeecode' and method 'onSeecodeMappingClicked'")
        target.mBtnMapSeecode = finder.castView(view, R.id.button_seecode_mapping, "field 'mBtnMapSeecode'")
        // DebouncingOnClickListener ignores further clicks until it is re-enabled on the main
        // looper, so a quick double tap cannot run pair and unpair back to back.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                target.onSeecodeMappingClicked()
            }
        })
        target.mTvSeecodeStatus = finder.castView(
            finder.findRequiredView(obj, R.id.tv_seecode_status, "field 'mTvSeecodeStatus'"),
            R.id.tv_seecode_status,
            "field 'mTvSeecodeStatus'"
        )
        target.mTvSeecodeName = finder.castView(
            finder.findRequiredView(obj, R.id.tv_seecode_name, "field 'mTvSeecodeName'"),
            R.id.tv_seecode_name,
            "field 'mTvSeecodeName'"
        )
        target.mTvSeecodeMacAddress = finder.castView(
            finder.findRequiredView(obj, R.id.tv_seecode_mac_address, "field 'mTvSeecodeMacAddress'"),
            R.id.tv_seecode_mac_address,
            "field 'mTvSeecodeMacAddress'"
        )
        target.hardwareButtonsTextView = finder.castView(
            finder.findRequiredView(obj, R.id.hardwareButtonsTextView, "field 'hardwareButtonsTextView'"),
            R.id.hardwareButtonsTextView,
            "field 'hardwareButtonsTextView'"
        )
    }

    /**
     * Clears only the fields; the click listener set in inject stays on the view.
     */
    override fun reset(target: T) {
        target.mLlMapHardWare = null
        target.mTVMapPTTDescription = null
        target.mTVMapNextChannelDescription = null
        target.mBtnMapPTT = null
        target.mBtnMapNextChannel = null
        target.mSpinnerConnectionType = null
        target.mBtnMapSeecode = null
        target.mTvSeecodeStatus = null
        target.mTvSeecodeName = null
        target.mTvSeecodeMacAddress = null
        target.hardwareButtonsTextView = null
    }
}
