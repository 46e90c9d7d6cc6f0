/*
 * This dialog shows the saved pairing and the live connection status, and turns button taps into
 * BluetoothEvent action codes posted on the default EventBus. It redraws every view from
 * UserDataHelper and BluetoothStatus when it starts and again on each BluetoothStatusUpdateEvent.
 * It is registered with the bus only between onStart and onStop. Every path that posts a pair,
 * unpair or reconnect action first passes checkIfBluetoothIsReady, except the SPP-to-BLE upgrade,
 * which does not check it.
 */
package com.garderio.voiceping.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.event.BluetoothEvent;
import com.garderio.voiceping.event.BluetoothStatusUpdateEvent;
import com.garderio.voiceping.helper.BluetoothHelper;
import com.garderio.voiceping.helper.BluetoothStatus;
import com.garderio.voiceping.helper.PermissionHelper;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.BluetoothType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeecodeDeviceDialog extends AlertDialog {

    private static final String TAG = SeecodeDeviceDialog.class.getSimpleName();
    /**
     * Kept for the location-permission request. A null activity makes every readiness check fail.
     */
    Activity mActivity;
    /**
     * Bound to the main looper, so the delayed BLE pairing step in upgradeToBle runs on the UI
     * thread.
     */
    Handler mainHandler;

    // views are injected by SeecodeDeviceDialog$$ViewInjector
    Button mBtnMapSeecode;
    TextView mTvUnpairedInfo;

    LinearLayout mLayoutPairedInfo;
    ImageView mIvStatusDisconnected;
    ImageView mIvStatusConnected;
    ProgressBar mProgressBarConnecting;
    TextView mTvSeecodeStatus;
    TextView mTvSeecodeName;
    TextView mTvConnectionType;

    LinearLayout mLayoutUpgrade;


    public SeecodeDeviceDialog(final Activity activity) {
        super(activity);
        log("constructor...");
        this.mActivity = activity;
        mainHandler = new Handler(Looper.getMainLooper());

        setCancelable(true);
        setTitle("Bluetooth Device");
        setButton(DialogInterface.BUTTON_POSITIVE, "Done", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                log("onDismiss...");
            }
        });
        // The layout is inflated with no parent and handed to setView. Its views must exist before
        // injection can find them by id.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_seecode_device, null, false);
        setView(dialogView);

        // Injection has to come before modifyProgressBar and every status method, since all of
        // them read the injected fields.
        ButterKnife.inject(this,dialogView);
        modifyProgressBar();

    }


    /*************************************************************/
    /* END OF CONSTRUCTOR */
    /*************************************************************/

    private void modifyProgressBar() {
        // The yellow tint is applied to a mutated copy of the indeterminate drawable, so other
        // progress bars sharing the same drawable state are not recolored.
        if (mProgressBarConnecting != null && mProgressBarConnecting.getIndeterminateDrawable() != null) {
            final Drawable progressDrawable = mProgressBarConnecting.getIndeterminateDrawable().mutate();
            progressDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.yellowConnecting), PorterDuff.Mode.SRC_IN);
            mProgressBarConnecting.setProgressDrawable(progressDrawable);
        }
    }

    /**
     * The views are drawn before registering, so the dialog shows the current state even if no
     * status event ever arrives.
     */
    @Override
    protected void onStart() {
        super.onStart();
        log("onStart...");
        showAppropriateSeecodeView();

        //register here; essentially subscribeEventOnMainThread...
        EventBus.getDefault().register(this);

        //auto-connect back to paired bluetooth device
        if (!BluetoothStatus.isConnected()) {
            // The reconnect is attempted only when not already connected, so reopening the dialog
            // on a live link posts nothing.
            repairConnection();
        }
    }

    @Override
    protected void onStop() {
        // This pairs with the registration in onStart, so each start and stop cycle registers the
        // dialog with the bus exactly once.
        super.onStop();
        log("onStop...");
        //unregister this subscriber
        EventBus.getDefault().unregister(this);
    }


    /**
     * Rebuilds the whole dialog from the stored pairing data. The button label chosen here is what
     * onSeecodeMappingClicked later reads to decide between pairing and unpairing.
     */
    private void showAppropriateSeecodeView() {
        if (UserDataHelper.isSeecodePaired()) {
            //paired seecode
            mTvSeecodeName.setText(UserDataHelper.getSeecodeName());

            String connectionTypeText = UserDataHelper.isSeecodeSppType()? "SPP":"BLE";
            mTvConnectionType.setText("You are using " + connectionTypeText + " connection");

            mTvUnpairedInfo.setVisibility(View.GONE);
            mLayoutPairedInfo.setVisibility(View.VISIBLE);
            mBtnMapSeecode.setText(R.string.unpair);

            // Only an SPP pairing offers the upgrade section, which matches the early return in
            // upgradeToBle.
            mLayoutUpgrade.setVisibility(UserDataHelper.isSeecodeSppType()? View.VISIBLE : View.GONE);
        } else {
            //no paired seecode
            mLayoutPairedInfo.setVisibility(View.GONE);
            // With no pairing saved, a connection in progress or an SPP-to-BLE upgrade still
            // counts as pairing. This keeps the button label at "Pairing..." while the old pairing
            // is cleared.
            if (BluetoothStatus.isConnecting() || UserDataHelper.isSeecodeUpgradingToBle()) {
                mBtnMapSeecode.setText("Pairing...");
                if (Utils.isVoisChatDevice(BluetoothHelper.getInstance().getLastConnectedDevice()))
                    mTvUnpairedInfo.setText("Restart your VP Clip device if the device is not connected in 5 seconds");
                else
                    mTvUnpairedInfo.setText("Press your Seecode device's PTT button");
            } else {
                mBtnMapSeecode.setText(R.string.scan_seecode);
                mTvUnpairedInfo.setText("No paired device. Go to Settings and then go to Hard Button to pair to a Seecode device.");
            }
            mTvUnpairedInfo.setVisibility(View.VISIBLE);
        }
        // Done is re-enabled on every redraw before the status UI runs, so it stays disabled only
        // while a connection is in progress.
        getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        showAppropriateStatusUi();
    }

    /**
     * Hides all three status indicators, then shows the one that matches the current status and
     * colors the status text to match. Yellow is the default color.
     */
    private void showAppropriateStatusUi() {
        mIvStatusDisconnected.setVisibility(View.GONE);
        mIvStatusConnected.setVisibility(View.GONE);
        mProgressBarConnecting.setVisibility(View.GONE);

        int color = R.color.yellowConnecting;
        // status 0: disconnected, 1: connecting, 2: connected
        if (BluetoothStatus.getStatus() == 0 && UserDataHelper.isSeecodeUpgradingToBle()){
            getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            mProgressBarConnecting.setVisibility(View.VISIBLE);
            mTvSeecodeStatus.setText("CONNECTING");
            mTvSeecodeStatus.setTextColor(ContextCompat.getColor(getContext(), color));
            return;
        }

        // Status 1 keeps the yellow default. Any unknown status gets red text but no icon.
        switch (BluetoothStatus.getStatus()){
            case 0:

                mIvStatusDisconnected.setVisibility(View.VISIBLE);
                color = R.color.redDisconnected;
                break;
            case 1:
                getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                mProgressBarConnecting.setVisibility(View.VISIBLE);
                break;
            case 2:
                mIvStatusConnected.setVisibility(View.VISIBLE);
                color = R.color.greenConnected;
                break;
            default:
                color = R.color.redDisconnected;
                break;
        }

        mTvSeecodeStatus.setText(BluetoothStatus.getStatusText());
        mTvSeecodeStatus.setTextColor(ContextCompat.getColor(getContext(), color));

    }

//***************************************************/
    /* LISTENERS */
//***************************************************/

    /**
     * just an easy way to tell if seecode has been paired or not. This is not reliable if seecode has been paired but not connected.
     * It assumes the seecode is paired, or choose to pair.
     */

    public void onSeecodeMappingClicked() {

        // A failed readiness check posts nothing and leaves the button label unchanged.
        if (!checkIfBluetoothIsReady())
            return;

        //user choose to unpair
        if (mBtnMapSeecode.getText().toString().contains("Unpair") || mBtnMapSeecode.getText().toString().contains("Pairing")) {
            // The label decides the branch: "Unpair" or "Pairing..." leads to unpairing, and
            // anything else starts pairing. Tapping during pairing therefore cancels it.
            Utils.showToast(getContext(), "Current paired Seecode is now unpaired");
            mBtnMapSeecode.setText(R.string.scan_seecode);

            // The action code depends on the stored connection type: 7 for SPP and 4 otherwise.
            int action = UserDataHelper.isSeecodeSppType()? 7: 4;
            EventBus.getDefault().post(new BluetoothEvent(action));
        } else {
            //user choose to pair
            mBtnMapSeecode.setText("Pairing...");

            // Pairing likewise posts 6 for SPP and 3 otherwise.
            int action = UserDataHelper.isSeecodeSppType()? 6: 3;
            EventBus.getDefault().post(new BluetoothEvent(action));
        }

    }

    /**
     * Moves an SPP pairing to BLE in two steps: first unpair with code 7, then, 1500 ms later,
     * pair again with code 3.
     */
    public void upgradeToBle() {
        //upgrade from spp to ble
        if (!UserDataHelper.isSeecodeSppType())
            return;

        // The upgrading flag is set before unpairing, so the redraws that follow show a connecting
        // state rather than an empty or disconnected one.
        UserDataHelper.setSeecodeUpgradingToBle(true);
        //unpair classic bluetooth
        log("Unpair from SPP connection");
        EventBus.getDefault().post(new BluetoothEvent(7));


        // The delay gives the SPP unpair a head start before the BLE pairing request is posted.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //connect ble
                log("Pair to BLE connection");
                // The stored type is switched to BLE before code 3 is posted, so later SPP/BLE
                // checks already see BLE.
                UserDataHelper.setSeecodeConnectionType(BluetoothType.BLE.name());
                EventBus.getDefault().post(new BluetoothEvent(3));

            }
        }, 1500);

    }

    /**
     * Run only when it detects SeecodeDevice is not connected
     */
    private void repairConnection() {
        if (!checkIfBluetoothIsReady())
            return;

        // Reconnecting posts 8 for SPP and 5 otherwise.
        int action = UserDataHelper.isSeecodeSppType()? 8: 5;
        EventBus.getDefault().post(new BluetoothEvent(action));
    }

    //checked before any pairing or reconnect event is posted
    private boolean checkIfBluetoothIsReady() {

        // Returns false if the activity is null, location permission is missing, Bluetooth is
        // absent or Bluetooth is turned off. Each failure except the null activity also logs,
        // requests permission or shows a toast.
        boolean isReady = true;

        if (mActivity == null){
            return false;
        }

        // A missing permission triggers a request and returns at once. The user must tap again
        // after granting it.
        if (!PermissionHelper.INSTANCE.isLocationPermissionGranted(getContext())) {
            VPLog.getInstance().logDefault("seecode", "location permission not granted");
            PermissionHelper.INSTANCE.requestLocationPermission(mActivity);

            return false;
        }


        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            Utils.showToast(getContext(), "This device does not support Bluetooth");
            isReady = false;
        } else {

            if (!bluetoothAdapter.isEnabled()) {
                isReady = false;
                Utils.showToast(getContext(), "Please turn on your Bluetooth");
            }
        }

        return isReady;
    }

    /******************************************************************************/
    /* Bluetooth Events and Status Update*/
    /*****************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStatusUpdateEvent event) {
        // Every status update redraws both the pairing views and the status UI.
        log("BluetoothLeStatusEvent...");

        showAppropriateSeecodeView();
    }


    private void log(String str) {
        VPLog.getInstance().logDefault(TAG, str);
    }


}
