/*
 * Shows the Bluetooth device connected to the app in a dialog, and lets the user pair, unpair,
 * reconnect or switch a paired device from SPP to BLE. SeecodeDeviceDialog$$ViewInjector looks up
 * each required view by id in the inflated layout, casts it to its widget type and stores it on
 * the dialog. It also wires the mapping and upgrade buttons to onSeecodeMappingClicked and
 * upgradeToBle. inject must run before the dialog reads any of these fields, and reset clears the
 * stored references afterwards.
 */
package com.garderio.voiceping.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garderio.voiceping.R;

public class SeecodeDeviceDialog$$ViewInjector<T extends SeecodeDeviceDialog> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field and method bound to this id, so a lookup failure
        // can say what was being bound. The same view is reused for both the field and the click
        // listener.
        View view = finder.findRequiredView(source, R.id.button_seecode_mapping, "field 'mBtnMapSeecode' and method 'onSeecodeMappingClicked'");
        target.mBtnMapSeecode = (Button) finder.castView(view, R.id.button_seecode_mapping, "field 'mBtnMapSeecode'");
        // The debouncing listener drops repeated taps that arrive in quick succession, so one
        // burst of taps triggers a single pairing toggle.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View v) {
                target.onSeecodeMappingClicked();
            }
        });
        // Each remaining field follows the same two steps: a required lookup, then a checked cast
        // to the widget type the dialog declares.
        target.mTvUnpairedInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_unpaired_info, "field 'mTvUnpairedInfo'"), R.id.tv_unpaired_info, "field 'mTvUnpairedInfo'");
        target.mLayoutPairedInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_paired_info, "field 'mLayoutPairedInfo'"), R.id.layout_paired_info, "field 'mLayoutPairedInfo'");
        target.mIvStatusDisconnected = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_status_disconnected, "field 'mIvStatusDisconnected'"), R.id.iv_status_disconnected, "field 'mIvStatusDisconnected'");
        target.mIvStatusConnected = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_status_connected, "field 'mIvStatusConnected'"), R.id.iv_status_connected, "field 'mIvStatusConnected'");
        target.mProgressBarConnecting = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar_connecting, "field 'mProgressBarConnecting'"), R.id.progress_bar_connecting, "field 'mProgressBarConnecting'");
        target.mTvSeecodeStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_seecode_status, "field 'mTvSeecodeStatus'"), R.id.tv_seecode_status, "field 'mTvSeecodeStatus'");
        target.mTvSeecodeName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_seecode_name, "field 'mTvSeecodeName'"), R.id.tv_seecode_name, "field 'mTvSeecodeName'");
        target.mTvConnectionType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_connection_type, "field 'mTvConnectionType'"), R.id.tv_connection_type, "field 'mTvConnectionType'");
        target.mLayoutUpgrade = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_upgrade, "field 'mLayoutUpgrade'"), R.id.layout_upgrade, "field 'mLayoutUpgrade'");
        // The upgrade button gets no field of its own; only its click handler is attached, reusing
        // the local view variable.
        view = finder.findRequiredView(source, R.id.button_upgrade, "method 'upgradeToBle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View v) {
                target.upgradeToBle();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the view fields are nulled here; the click listeners stay attached to the views
        // themselves.
        target.mBtnMapSeecode = null;
        target.mTvUnpairedInfo = null;
        target.mLayoutPairedInfo = null;
        target.mIvStatusDisconnected = null;
        target.mIvStatusConnected = null;
        target.mProgressBarConnecting = null;
        target.mTvSeecodeStatus = null;
        target.mTvSeecodeName = null;
        target.mTvConnectionType = null;
        target.mLayoutUpgrade = null;
    }
}
