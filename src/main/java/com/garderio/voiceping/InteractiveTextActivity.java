/*
 * Shows a stored interactive text message with two reply options, the sender and channel, and a
 * countdown. onCreate reads the record id from the intent, decodes the record content as JSON
 * twice (an outer identification whose text is itself the model's JSON), fills the views and
 * resolves the sender, fetching an unknown one synchronously. It then either starts a 500 ms
 * polling timer or disables both options. Choosing an option sends the reply through JobManager,
 * and on success sends the option title as a private text to the original sender and opens that
 * conversation. Back, dismiss, both options and timer expiry all end through finishAndResetData,
 * which also clears the shared InteractiveTextHelper state.
 */
package com.garderio.voiceping;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.garderio.voiceping.asynctask.UpdateUnknownUserTask;
import com.garderio.voiceping.customview.AvatarView;
import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.InteractiveTextHelper;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.Channel;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.InteractiveTextModel;
import com.garderio.voiceping.model.InteractiveTextReply;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.model.TextMessageIdentification;
import com.garderio.voiceping.model.User;
import com.garderio.voiceping.network.JobManager;
import com.garderio.voiceping.network.response.InteractiveTextReplyResponse;
import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.vp.VoicePingProcessor;
import com.garderio.voiceping.vp.constant.MessageType;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Interactive text Activity
 */
@AndroidEntryPoint
public class InteractiveTextActivity extends Hilt_InteractiveTextActivity {
    /**
     * Intent extra key holding the record id that onCreate looks up in DBRecordAdapter.
     */
    public static final String EXTRAS_MESSAGE_ID = "EXTRAS_MESSAGE_ID";
    private static final String TAG = InteractiveTextActivity.class.getSimpleName();

    @Inject
    VoicePingProcessor voicePingProcessor;

    @Inject
    DefaultChannelTrigger defaultChannelTrigger;

    @InjectView(R.id.title)
    TextView mTvTitle;
    @InjectView(R.id.btn_option_1)
    Button mBtnFirstOption;
    @InjectView(R.id.btn_option_2)
    Button mBtnSecondOption;
    @InjectView(R.id.inflater_recent_user_tv_sender_name)
    TextView mTvSender;
    @InjectView(R.id.channel_tv)
    TextView mTvChannel;
    @InjectView(R.id.inflater_recent_user_avatar_view)
    AvatarView mSenderAvatarView;
    @InjectView(R.id.current_time_left)
    TextView mTvCurrentTimeLeft;

    private RecordModel interactiveTextRecord;
    private Message interactiveTextMessage;
    private InteractiveTextModel interactiveTextModel;
    /**
     * One Timer per activity instance; onDestroy cancels it, and a cancelled Timer cannot be
     * scheduled again.
     */
    private final Timer mainTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interactive_text_view);

        ButterKnife.inject(this);


        try {
            String messageId = getIntent().getStringExtra(EXTRAS_MESSAGE_ID);
            interactiveTextRecord = DBRecordAdapter.getInstance().getRecordbyId(messageId);
            Gson gson = new Gson();
            // Two-stage decode: the record content is JSON whose text field holds the
            // InteractiveTextModel JSON. A missing record, bad JSON or fewer than two options all
            // throw inside this try.
            TextMessageIdentification identification = gson.fromJson(interactiveTextRecord.getContent(), TextMessageIdentification.class);
            interactiveTextModel = gson.fromJson(identification.text, InteractiveTextModel.class);

            mTvTitle.setText(interactiveTextModel.title);
            // Options are read by index 0 and 1, so a model with one option throws
            // ArrayIndexOutOfBoundsException and is caught below.
            mBtnFirstOption.setText(interactiveTextModel.options[0].title);
            mBtnSecondOption.setText(interactiveTextModel.options[1].title);
        } catch (Exception e) {
            // On any parse failure onCreate stops here, so no sender lookup, timer start or
            // trigger stop happens.
            log("Error parsing interactive text model:" + e.getMessage());
            return;
        }

        interactiveTextMessage = interactiveTextRecord.toMessage(false);
        // Group messages are addressed to a channel, so the target is the channel id; otherwise it
        // is the receiving user id. targetId is only read in the group branch below.
        int targetId = (interactiveTextMessage.channelType == ChannelType.Group_type.getType())
                ? interactiveTextMessage.receiveChannelId : interactiveTextMessage.receiveId;

        DBUserAdapter userAdapter = new DBUserAdapter(VoiceOverApplication.getContext());

        User senderUser = userAdapter.getUserbyId(interactiveTextMessage.senderUserId);
        // An unknown sender is fetched first. get() blocks the main thread until the task ends. A
        // false result or an exception aborts.
        if (senderUser == null) {
            // The constructor flag is true only when the message came over a private channel.
            UpdateUnknownUserTask updateUserTask = new UpdateUnknownUserTask(interactiveTextMessage.channelType == ChannelType.Private_type.getType());
            updateUserTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, interactiveTextMessage.senderUserId);
            try {
                Boolean result = updateUserTask.get();
                if (!result) {
                    log("Invalid interactive text. Unknown sender.");
                    return;
                }
                // After a true result the local lookup is repeated to get the sender for the
                // header below.
                senderUser = userAdapter.getUserbyId(interactiveTextMessage.senderUserId);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            } catch (ExecutionException e) {
                e.printStackTrace();
                return;
            }
        }
        // Channel types other than group and private leave the avatar and channel label as laid
        // out.
        if (interactiveTextMessage.channelType == ChannelType.Group_type.getType()) {
            DBChannelAdapter channelAdapter = new DBChannelAdapter(VoiceOverApplication.getContext());
            Channel channel = channelAdapter.getChannelById(targetId);
            mSenderAvatarView.setGeneralAvatarView(ChannelType.Group_type.getType(), channel.getName(), null);
            mTvChannel.setText(channel.getName());
        } else if (interactiveTextMessage.channelType == ChannelType.Private_type.getType()) {
            mTvChannel.setVisibility(View.GONE);
            mSenderAvatarView.setGeneralAvatarView(ChannelType.Private_type.getType(), senderUser.getDisplayName(), senderUser.getAvatar_url());
        }
        mTvSender.setText(senderUser.getDisplayName());

        // The countdown runs only when the helper allows it and no reply is recorded for this
        // message; otherwise options are disabled and only dismiss or back remain.
        if (!InteractiveTextHelper.INSTANCE.canStartTimer() || DBRecordAdapter.getInstance().isReplied(interactiveTextMessage)) {
            log("Cannot start timer. Hide timer UI.");
            mTvCurrentTimeLeft.setVisibility(View.INVISIBLE);
            mBtnFirstOption.setEnabled(false);
            mBtnSecondOption.setEnabled(false);
        } else {
            log("Initiate count down timer");
            initiateTimer();
        }

        // The default channel trigger stays stopped while this screen is shown; onStop starts it
        // again.
        defaultChannelTrigger.stop();
    }

    private void initiateTimer() {
        // Runs on the Timer's own thread, first at once and then every 500 ms, so the text update
        // must go through runOnUiThread. Once the helper reports inactive, finishAndResetData is
        // called on each tick until onDestroy cancels the timer, so it may run more than once.
        mainTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                log("Timer, time remaining: " + getTimeRemaining());
                if (InteractiveTextHelper.INSTANCE.isActive()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvCurrentTimeLeft.setText(getTimeRemaining());
                        }
                    });

                } else {
                    finishAndResetData();
                }
            }
            // Milliseconds
        }, 0, 500); // every 500ms
    }

    /**
     * Whole seconds from the helper, as a string for the countdown view.
     */
    private String getTimeRemaining() {
        return String.valueOf(InteractiveTextHelper.INSTANCE.getTimeRemainingInSec());
    }

    /**
     * The user must already be in the local database, since its name and avatar are read without a
     * null check.
     */
    private void startMessageActivity(int userId) {
        DBUserAdapter userAdapter = new DBUserAdapter(VoiceOverApplication.getContext());
        User user = userAdapter.getUserbyId(userId);
        Utils.goToFocusScreen(this, userId, ChannelType.Private_type.getType(), user.getDisplayName(), user.getAvatar_url(), null);
    }

    /**
     * Synchronized with onOption2Clicked on the activity, so two quick taps run one after the
     * other, and the buttons are disabled first. The reply is asynchronous: the activity finishes
     * right away and the callback runs later.
     */
    public synchronized void onOption1Clicked() {
        disableAllButton();
        onOptionClicked(new InteractiveTextReply(interactiveTextModel.options[0].title, interactiveTextModel.options[0].option_id));
        finishAndResetData();
    }

    public synchronized void onOption2Clicked() {
        disableAllButton();
        onOptionClicked(new InteractiveTextReply(interactiveTextModel.options[1].title, interactiveTextModel.options[1].option_id));
        finishAndResetData();
    }

    public void onDismissClicked() {
        finishAndResetData();
    }

    private void onOptionClicked(InteractiveTextReply interactiveTextReply) {
        if (interactiveTextReply != null) {
            // Captured for the callback; it is the same object as interactiveTextMessage.
            final Message message = interactiveTextMessage;
            JobManager.getInstance().replyInteractiveText(interactiveTextMessage.ackIds, interactiveTextReply,
                    new Callback<InteractiveTextReplyResponse>() {

                        @Override
                        public void success(InteractiveTextReplyResponse interactiveTextReplyResponse, Response response) {
                            VPLog.getInstance().logDefault(TAG, "Req success. Url:" + response.getUrl());
                            voicePingProcessor.getVoicePlayer().stopPlayingMessage(false);
                            LogUtils.LOGV(TAG, "AW_InteractiveText reply success");

                            //Create Outgoing Message
                            int senderId = UserDataHelper.getUserId();
                            // The original sender is read before senderUserId is overwritten with
                            // the own user id below; reversing these steps would send the reply to
                            // oneself.
                            int receiverId = message.senderUserId;
                            // Same reference, not a copy, so the edits below also change
                            // interactiveTextMessage.
                            Message newMessage = message;
                            newMessage.messageType = MessageType.Text.getType();
                            newMessage.content = interactiveTextReply.title;
                            newMessage.senderUserId = senderId;
                            newMessage.receiveId = receiverId;
                            newMessage.channelType = ChannelType.Private_type.getType();

                            // The reply text is the chosen option's title, sent privately to
                            // whoever sent the interactive text.
                            voicePingProcessor.handleSendTextMessage(receiverId, ChannelType.Private_type.getType(), newMessage.content, false);
                            startMessageActivity(receiverId);
                            DBRecordAdapter.getInstance().setRecordToSent(newMessage);
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            // Failure is only logged; the screen has already closed and nothing is
                            // retried.
                            LogUtils.LOGV(TAG, "AW_InteractiveText reply failed");
                        }
                    });
        }
    }

    private void disableAllButton() {
        mBtnFirstOption.setEnabled(false);
        mBtnSecondOption.setEnabled(false);
    }

    /**
     * finish comes first, then the helper's shared state is reset, which canStartTimer and the
     * timer's isActive check read.
     */
    private void finishAndResetData() {
        log("finishAndResetData");
        finish();
        InteractiveTextHelper.INSTANCE.resetData();
    }

    @Override
    public void onBackPressed() {
        finishAndResetData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        log("onDestroy, cancel timer");
        // Stops further ticks so the timer thread no longer calls into this activity.
        mainTimer.cancel();
    }

    private void log(String msg){
        VPLog.getInstance().logDefault(TAG, msg);
    }





    @Override
    public boolean hasActionBar() {
        // This screen is shown without an action bar.
        return false;
    }

    @Override
    protected void onStop() {
        // Restarts the trigger stopped at the end of onCreate before the base class handles
        // onStop.
        defaultChannelTrigger.start();
        super.onStop();
    }
}
