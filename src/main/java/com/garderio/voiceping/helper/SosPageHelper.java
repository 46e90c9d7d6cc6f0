/*
 * Turns presses of an SOS/page button, or rapid PTT presses, into sending an "SOS" or "*" text
 * message, optionally followed by a recording. The button path counts presses within a 2 s window
 * and sends on the third. The PTT path needs five presses, then schedules a preparing step 2 s
 * later that plays a sound and schedules the send 3 s after that; a PTT press while the send waits
 * cancels it. The Handler, counters, pending-runnable flags and the two runnables are shared state
 * across calls. SosPageTarget resolves the destination, reading the current PTT target from
 * CurrentChannelManager each time it is asked.
 */
package com.garderio.voiceping.helper;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.FavoriteModel;
import com.garderio.voiceping.model.RecordingTrigger;
import com.garderio.voiceping.vp.VoicePingProcessor;

public class SosPageHelper {
    private final String TAG = "SosPageHelper";

    /**
     * Created with the no-argument constructor, so it uses the constructing thread's Looper, and
     * every delayed runnable runs there.
     */
    private Handler handler;

    private Context context;

    private DBFavoriteAdapter dbFavoriteAdapter;
    private DBChannelAdapter dbChannelAdapter;
    private VoicePingProcessor processor;

    /**
     * Kept so that showToast can cancel the previous toast.
     */
    private Toast toast;

    private Runnable sendingSosPageRunnable;
    private Runnable preparingSosPageRunnable;
    /**
     * Set while the matching runnable is queued, so that cancel and the PTT path know what to
     * remove.
     */
    private boolean hasDelayedSendingSosPage;
    private boolean hasDelayedPreparingSosPage;

    /**
     * Start time in ms of the current SOS-button press series; the window is measured from it, not
     * from the latest press.
     */
    private long sosPressedStartingTime;
    private int sosPressCounter = 0;

    /**
     * Start time in ms of the current PTT press series.
     */
    private long pttPressedStartingTime;
    private int pttPressCounter = 0;

    public SosPageHelper(Context context, VoicePingProcessor processor) {
        this.context = context;
        this.processor = processor;
        dbFavoriteAdapter = new DBFavoriteAdapter(context);
        dbChannelAdapter = new DBChannelAdapter(context.getApplicationContext());
        handler = new Handler();
    }

    // Send SOS/page if the SOS/page button is triggered
    public void sendSosPageFromSosPageButton(boolean isOnScreenButton) {
        sendSosPageIfNeeded(isOnScreenButton, true);
    }

    // Send SOS/page if the PTT button is triggered
    public void sendSosPageFromPttButton() {
        sendSosPageIfNeeded(false, false);
    }

    /**
     * Resets both counters and removes whichever runnables are still queued. It is also called
     * from inside those runnables when they abort.
     */
    public void cancelDelayedSosPage() {
        log("cancelDelayedSosPage");
        sosPressCounter = 0;
        pttPressCounter = 0;

        if (hasDelayedPreparingSosPage) {
            if (preparingSosPageRunnable != null) {
                handler.removeCallbacks(preparingSosPageRunnable);
            }
            hasDelayedPreparingSosPage = false;
        }

        if (hasDelayedSendingSosPage) {
            if (sendingSosPageRunnable != null) {
                handler.removeCallbacks(sendingSosPageRunnable);
            }
            hasDelayedSendingSosPage = false;
        }
    }

    private void sendSosPageIfNeeded(boolean isSosOnAppScreen,  boolean isSosButton) {

        // Decide which channel to send SOS/page to
        int defaultSosChannelId = UserDataHelper.getDefaultSosChannelId();
        int defaultSosChannelType = UserDataHelper.getDefaultSosChannelType();
        // -1 in either value means unset. The first default SOS favourite is then used, and if
        // none exists both values stay -1.
        if (defaultSosChannelId == -1 || defaultSosChannelType == -1) {
            // If the default SOS channel is not set, use the first default SOS model's destination if can be found
            FavoriteModel defaultFavoriteModel = dbFavoriteAdapter.getFirstDefaultSosModel();
            if (defaultFavoriteModel != null) {
                defaultSosChannelId = defaultFavoriteModel.getDestinationId();
                defaultSosChannelType = defaultFavoriteModel.getType();
            }
        }
        // The runnables below capture this target, so a destination read from
        // CurrentChannelManager is resolved when the send runs, not at press time.
        final SosPageTarget target = new SosPageTarget(defaultSosChannelId, defaultSosChannelType, isSosOnAppScreen);

        final String sosOrPage = target.isSosNotPage() ? "SOS" : "page";

        long current = System.currentTimeMillis();

        // Display a toast if the user is a non-broadcaster
        if (target.getTargetType() == ChannelType.Group_type.getType()) {
            if (!dbChannelAdapter.isBroadcaster(UserDataHelper.getUserId(), target.getTargetId())) {
                Toast.makeText(context, R.string.only_broadcaster_can_send_message_to_this_channel, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (isSosButton) {
            // Example: presses at 0, 1500 and 2500 ms give counts 1 and 2. The third press is 2500
            // ms past the start, so the window restarts and the count is 1 again. A fourth press
            // in one window does nothing.
            if (current - sosPressedStartingTime > 2000) {
                sosPressedStartingTime = current;
                sosPressCounter = 0;
            }
            sosPressCounter++;

            log("sendSosPageIfNeeded, SOS/Page button, isOnScreenButton: " + isSosOnAppScreen + ", kind: " + sosOrPage + ", counter: " + sosPressCounter);
            if (sosPressCounter == 1) {
                showToast("Press 2 more times to send " + sosOrPage);
            } else if (sosPressCounter == 2) {
                showToast("Press 1 more time to send " + sosOrPage);
            } else if (sosPressCounter == 3) {
                sendSosPage(target);
            }
        } else {
            // The window is not restarted while the preparing step is queued, so presses in that
            // period keep raising the count.
            if (current - pttPressedStartingTime > 3 * 1000 && !hasDelayedPreparingSosPage) {
                pttPressedStartingTime = current;
                pttPressCounter = 0;
            }
            pttPressCounter++;

            log("sendSosPageIfNeeded, PTT button, kind: " + sosOrPage + ", counter: " + pttPressCounter);
            // Any PTT press while the send is pending cancels it. If the count is still at five or
            // more, the code below queues a new preparing step.
            if (hasDelayedSendingSosPage) {
                if (sendingSosPageRunnable != null) {
                    handler.removeCallbacks(sendingSosPageRunnable);
                }
                showToast("Sending " + sosOrPage + " canceled");
                hasDelayedSendingSosPage = false;
                log("sendSosPageIfNeeded, " + sosOrPage + " is canceled");
            }

            if (pttPressCounter >= 5) {
                // Each further press at five or more drops the queued preparing step and queues a
                // new one, so the 2 s delay counts from the latest press.
                if (preparingSosPageRunnable != null) {
                    handler.removeCallbacks(preparingSosPageRunnable);
                    hasDelayedPreparingSosPage = false;
                }

                preparingSosPageRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The SOS rate limit and recording state are checked again here because
                        // they can change during the 2 s delay.
                        if (target.isSosNotPage() && Utils.justSentSos()) {
                            showToast("You've just sent an SOS.\nPlease wait one minute before sending another SOS.");
                            cancelDelayedSosPage();
                            return;
                        }
                        if (processor.isRecording()) {
                            log("sendSosPageIfNeeded, " + sosOrPage + " is canceled. Processor is recording. Not preparing to send " + sosOrPage + ".");
                            cancelDelayedSosPage();
                            return;
                        }

                        showToast("Preparing to send " + sosOrPage);
                        // Plays a notification sound to signal the coming send;
                        // NotificationSoundPlayer decides which sound the value 15 selects.
                        NotificationSoundPlayer.getInstance().playSound(15);

                        sendingSosPageRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (processor.isRecording()) {
                                    log("sendSosPageIfNeeded, " + sosOrPage + " is canceled. Processor is recording. Not sending " + sosOrPage + ".");
                                    cancelDelayedSosPage();
                                    return;
                                }

                                sendSosPage(target);
                                // Cleared after sendSosPage returns, including when the rate limit
                                // stopped the send.
                                hasDelayedSendingSosPage = false;
                            }
                        };

                        handler.postDelayed(sendingSosPageRunnable, 3000);
                        hasDelayedSendingSosPage = true;

                        hasDelayedPreparingSosPage = false;

                    }
                };

                handler.postDelayed(preparingSosPageRunnable, 2000);
                hasDelayedPreparingSosPage = true;
            }
        }

    }

    /**
     * Sends the payload to the resolved target, shows a toast, and then starts recording to the
     * same id and type when the target calls for it. An SOS is refused with a toast while
     * Utils.justSentSos reports a recent one; a page is never limited.
     */
    private void sendSosPage(SosPageTarget target) {
        if (target.isSosNotPage() && Utils.justSentSos()) {
            showToast("You've just sent an SOS.\nPlease wait one minute before sending another SOS.");
            return;
        }

        int id = target.getTargetId();
        int type = target.getTargetType();
        log("sending " + (target.isSosNotPage() ? "SOS" : "page") + ", target ID: " + id + ", target type: " + type);
        String payload = target.isSosNotPage() ? "SOS" : "*";
        processor.sendTextMessage(id, type, payload);

        showToast(target.isSosNotPage() ? "SOS sent" : "Page sent");

        // Recording is started with the same target ID and type as the message.
        if (target.shouldInitiateRecording()) {
            processor.initiateRecording(id, type, RecordingTrigger.SOS_BUTTON);
        }
    }

    private void log(String content) {
        VPLog.getInstance().logDefault(TAG, content);
    }

    /**
     * Cancelling first makes each new message replace the one on screen instead of waiting behind
     * it.
     */
    private void showToast(String content) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Holds the default SOS channel and where the press came from. Each method recomputes its
     * answer from these fields and the current PTT target.
     */
    private static class SosPageTarget {

        int defaultSosChannelId;
        int defaultSosChannelType;
        boolean isOnScreenButton;

        SosPageTarget(int defaultSosChannelId, int defaultSosChannelType, boolean isOnScreenButton) {
            this.defaultSosChannelId = defaultSosChannelId;
            this.defaultSosChannelType = defaultSosChannelType;
            this.isOnScreenButton = isOnScreenButton;
        }

        // Whether default SOS channel is set up
        boolean isDefaultSosChannelSet() {
            return defaultSosChannelId != -1 && defaultSosChannelType != -1;
        }

        // Whether the SOS should be sent to the default SOS channel
        boolean shouldSendSosToDefaultSosChannel() {
            // The on-screen button always targets the current PTT target, even when a default
            // channel is set.
            return !isOnScreenButton && isDefaultSosChannelSet();
        }

        // Whether the target is an SOS or page
        boolean isSosNotPage() {
            // Example: an on-screen press with a private PTT target is a page. A hardware press
            // with the default channel set is always an SOS.
            return shouldSendSosToDefaultSosChannel() || !CurrentChannelManager.INSTANCE.isPTTTargetPrivate();
        }

        // Check the send target ID
        int getTargetId() {
            return shouldSendSosToDefaultSosChannel() ? defaultSosChannelId : CurrentChannelManager.INSTANCE.getPttTargetId();
        }

        // Check the send target type
        int getTargetType() {
            return shouldSendSosToDefaultSosChannel() ? defaultSosChannelType : CurrentChannelManager.INSTANCE.getPttTargetChannelType();
        }

        // The target of the SOS button is the same as the default SOS channel
        boolean isTargetTheDefaultSosChannel() {
            // Example: an on-screen press whose PTT target equals the default channel still
            // qualifies for recording through this check.
            return getTargetId() == defaultSosChannelId && getTargetType() == defaultSosChannelType;
        }

        // Initiate recording if the SOS is sent to the default SOS channel, or the default SOS channel is the same as the target.
        boolean shouldInitiateRecording() {
            return shouldSendSosToDefaultSosChannel() || isTargetTheDefaultSosChannel();
        }

    }
}
