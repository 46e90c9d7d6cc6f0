/*
 * Shows the app's log file in a WebView, reading it off the UI thread through ShowLogTask, which
 * also stores the file's path in logPath. Menu actions scroll the view, share the file by email,
 * delete it, or export the database. Sharing and clearing use whatever path the task has stored.
 */
package com.garderio.voiceping;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.garderio.voiceping.helper.FileUtils;

import java.io.File;

public class LogActivity extends AppCompatActivity {

    /**
     * Written by the background task and read on the UI thread by the menu actions; it stays ""
     * until doInBackground sets it.
     */
    String logPath = "";

    WebView mTVContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        ButterKnife.inject(this);

        // Runs onPreExecute first, so "Loading..." appears before the file is read.
        new ShowLogTask().execute(new Void[0]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_log, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_move_to_bottom:
                mTVContent.pageDown(true);
                break;
            case R.id.action_share_email:
                doShareViaEmail();
                break;
            case R.id.action_clear_log:
                // The delete result is not checked; the view reports the log as cleared either
                // way.
                File file = new File(logPath);
                if (file.exists()) {
                    file.delete();
                }
                setText("Log is cleared");
                break;
            case R.id.action_export_db:
                VPLog.getInstance().writeDBToSD(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void doShareViaEmail() {
        File log = new File(logPath);
        if (!log.exists()) {
            Toast.makeText(this, "Log file does not exist", Toast.LENGTH_LONG).show();
            return;
        }
        // The authority string must match the provider declared for the app; the URI is readable
        // by the recipient only through the grant flag added below.
        Uri contentUri = FileProvider.getUriForFile(VoiceOverApplication.getContext(), "com.garderio.voiceping.fileprovider", log);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("vnd.android.cursor.dir/email");
        String to[] = {"support@company.example"};
        sendIntent.putExtra(Intent.EXTRA_EMAIL, to);
        sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Log File VoicePing");
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sendIntent, "Send email..."));
    }

    private void setText(String content) {
        // Content is inserted unescaped, so callers pass already-encoded text, as ShowLogTask
        // does.
        String summary = "<html><body>" + content + "</body></html>";
        // loadData reads its text as a URL: a bare '#' would end it and a bare '%' escape the next bytes.
        mTVContent.loadData(summary.replace("%", "%25").replace("#", "%23"), "text/html", "utf-8");
    }

    public class ShowLogTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setText("Loading...");
        }

        @Override
        protected String doInBackground(Void... params) {
            String result;

            logPath = VPLog.getInstance().getLogFilePath();
            // A null or empty path skips the file read and shows an error message instead.
            if (logPath != null && logPath.length() > 0) {
                File log = new File(logPath);
                try {
                    // htmlEncode makes markup characters display literally; newlines then become
                    // breaks, e.g. "a<b\nc" becomes "a&lt;b</br>c".
                    result = TextUtils.htmlEncode(FileUtils.readFileToString(log));
                    result = result.replaceAll("\n", "</br>");
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception text is shown in the view and also sent to
                    // Utils.notifyException.
                    result = "Some thing went wrong: " + e.toString();
                    Utils.notifyException(e, "LogActivity ShowLogTask Exception: " + e.toString() + " with message: " + e.getMessage());
                }
            } else {
                result = "Some thing went wrong: log file path is null";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            setText(s);
        }
    }

}
