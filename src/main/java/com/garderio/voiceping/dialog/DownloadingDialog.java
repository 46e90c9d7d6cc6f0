/*
 * A non-cancelable alert dialog that shows download progress as a bar, a percentage and a megabyte
 * count. The constructor inflates the layout, binds the views through ButterKnife and hides the
 * two text labels. updateProgress, called with bytes done and total bytes, fills in all three
 * views and reveals the labels on the first update whose total is nonzero.
 */
package com.garderio.voiceping.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.garderio.voiceping.R;

import java.text.DecimalFormat;

public class DownloadingDialog extends AlertDialog{

    @InjectView(R.id.progress_bar) ProgressBar progressBar;
    @InjectView(R.id.text_percentage)TextView textPercentage;
    @InjectView(R.id.text_size)TextView textSize;

    DecimalFormat mDecimalFormat;

    public DownloadingDialog(Context context) {
        super(context);

        setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_downloading, null);
        this.setView(v);
        ButterKnife.inject(this, v);

        textPercentage.setVisibility(View.INVISIBLE);
        textSize.setVisibility(View.INVISIBLE);
        // The pattern keeps at most two decimals and drops trailing zeros, giving for example 2.5
        // or 3.
        mDecimalFormat = new DecimalFormat("#.##");
    }

    public void updateProgress(long progressByte, long sizeByte){

        // A zero total would divide by zero below, so the call is ignored and the labels keep
        // their previous state.
        if(sizeByte == 0){
            return;
        }

        // The bar works in whole kilobytes so that large sizes fit in an int. For example,
        // 5,242,880 bytes gives 5120 KB, which formats as 5 MB.
        int progress = (int) (progressByte /1024);
        int size = (int) (sizeByte / 1024);

        String progressStr = mDecimalFormat.format(progress/1024.0);
        String sizeStr = mDecimalFormat.format(size/1024.0);

        // The percentage uses exact bytes: 1,048,576 of 4,194,304 gives 25.
        int percentage = (int) ((progressByte *100) / sizeByte);
        progressBar.setMax(size);
        progressBar.setProgress(progress);
        textPercentage.setText(percentage + "%");
        textSize.setText(progressStr + " MB / " + sizeStr + " MB");

        if(textPercentage.getVisibility() != View.VISIBLE){
            textPercentage.setVisibility(View.VISIBLE);
        }

        if(textSize.getVisibility() != View.VISIBLE){
            textSize.setVisibility(View.VISIBLE);
        }

    }
}
