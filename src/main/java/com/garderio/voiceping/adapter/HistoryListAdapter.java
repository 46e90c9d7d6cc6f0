/*
 * Binds a list of RecordModel chat records to RecyclerView rows. Each row gets an outgoing or
 * incoming bubble layout, chosen by comparing the record's sender with the userId given to the
 * constructor. Callers fill the list through setItems or add, then push per-record updates by id
 * through updateStatus (playback flag) and onFileMessageStateChanged (replacement model); each of
 * these refreshes only the matched row. ViewHolder.render sends each record to audio, text, image
 * or video drawing by content type, then applies playing state, the group-mode sender header, the
 * send-step background and the status ticks. render also writes back: an uploading record older
 * than two minutes is set to step 5 and saved through DBRecordAdapter.
 */
package com.garderio.voiceping.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.customview.AvatarView;
import com.garderio.voiceping.customview.SquareImageView;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.event.FileMessageEvent;
import com.garderio.voiceping.helper.DateHelper;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.InteractiveTextModel;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.model.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.ViewHolder> {

    public final String TAG = HistoryListAdapter.class.getSimpleName();
    /**
     * Age thresholds for setTimeText: ONE_MIN is 60,000 ms and SIXTY_MIN is 3,600,000 ms.
     */
    static private final int ONE_MIN = 60 * 1000;
    static private final int SIXTY_MIN = 60 * 1000 * 60;

    /**
     * Backing list, null until setItems or add runs; setItems stores the caller's list object
     * itself, so the caller and the adapter share it.
     */
    private List<RecordModel> mRecordModels;
    private OnItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * Channel type given with setItems; only the group type turns on the sender name and avatar in
     * each row.
     */
    private int mode;
    /**
     * Id of the local user; records whose getFromUser equals it use the MY_MESSAGE layout, the
     * send-step background and the status ticks.
     */
    private int userId;

    private DBRecordAdapter mDBRecordAdapter;
    /**
     * Playback position shared by every row, shown as text and as seek-bar progress, with the
     * record's duration as the maximum, only for records whose isPlay is true; nothing in this
     * class assigns it.
     */
    public long time;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int MY_MESSAGE = 0;
    private final int THEIR_MESSAGE = 1;


    public HistoryListAdapter(final int userId, final Context context) {
        super();
        this.userId = userId;
        this.mContext = context;

        if (context instanceof VoiceOverApplication) {
        }
        // Shared record store, used by render to save a record whose send step it changes.
        mDBRecordAdapter = DBRecordAdapter.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Both layouts are inflated into the same ViewHolder, so any view present in only one of
        // them must be an @Optional field.
        switch (viewType) {
            case MY_MESSAGE:
                View myMsgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_record_blue, parent, false);
                return new ViewHolder(myMsgView);
            case THEIR_MESSAGE:
                View theirMsgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_record_white, parent, false);
                return new ViewHolder(theirMsgView);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is passed along so render can give the first row extra top padding.
        holder.render(mRecordModels.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mRecordModels == null ? 0 : mRecordModels.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // RecyclerView asks only for positions below getItemCount, so the list is non-null here.
        if (mRecordModels.get(position).getFromUser() == userId) {
            return MY_MESSAGE;
        } else {
            return THEIR_MESSAGE;
        }
    }

    /**
     * Linear search by record id that stops at the first match; when the list is null or no id
     * matches, nothing is changed or redrawn.
     */
    public void updateStatus(final boolean isPlay, final String id) {
        if (mRecordModels != null) {
            for (int i = 0; i < mRecordModels.size(); ++i) {
                RecordModel record = mRecordModels.get(i);
                if (record.getId().equals(id)) {
                    mRecordModels.get(i).setPlay(isPlay);
                    notifyItemChanged(i);
                    LogUtils.LOGV(TAG, "Play history" + " id:" + id + " playing:" + isPlay);
                    break;
                }
            }
        }
    }

    /**
     * Replaces the whole data set and the channel mode together, then rebinds every row.
     */
    public void setItems(final List<RecordModel> values, final int mode) {
        this.mode = mode;
        this.mRecordModels = values;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on first use so add works before any setItems call; every row is rebound,
     * not just the new one.
     */
    public void add(final RecordModel recordModel) {
        if (mRecordModels == null) {
            mRecordModels = new ArrayList<>();
        }
        mRecordModels.add(recordModel);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Valid positions run from 0 to getItemCount() - 1; with 3 items, both -1 and 3 return null
     * instead of throwing.
     */
    public RecordModel getRecorModel(final int position) {
        if (position < 0 || position > getItemCount() - 1) {
            return null;
        }
        return mRecordModels.get(position);
    }

    /**
     * With an empty list the last index is -1, so no valid position counts as last.
     */
    public boolean isLastRecord(int position) {
        return position == getItemCount() - 1;
    }

    /**
     * Finds the row whose id matches the event's model and swaps in that model object whole, so
     * the row then shows all of the event model's fields, not only its file state. Returns true
     * when a row was found and refreshed and false when the id is not in the list.
     */
    public boolean onFileMessageStateChanged(FileMessageEvent event) {
        RecordModel model = event.getModel();
        String id = model.getId();
        int state = model.getFileState();

        int itemCount = getItemCount();
        int fileMsgPosition = -1;
        VPLog.getInstance().logDefault(TAG, "File message: onFileMessageStateChanged state: " + RecordModel.getFileStateString(state));
        for(int i=0; i<itemCount; i++) {
            if(mRecordModels.get(i).getId().equals(id)) {
                fileMsgPosition = i;
                break;
            }
        }
        if (fileMsgPosition != -1) {
            VPLog.getInstance().logDefault(TAG, "File message: onFileMessageStateChanged pos " + fileMsgPosition);
            mRecordModels.set(fileMsgPosition,model);
            notifyItemChanged(fileMsgPosition);
            return true;
        }
        VPLog.getInstance().logDefault(TAG, "File message: onFileMessageStateChanged pos -1");
        return false;
    }

    /**
     * Callbacks fired by ViewHolder with the adapter position and the record found at that
     * position when the view was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(final View view, final int position, final RecordModel model);

        void onSendOffline(final View view, final int position, final RecordModel model);

        void onItemLongClick(final View view, final int position, final RecordModel model);
    }

    /**
     * Misc
     */

    private CharSequence getRelativeFormattedTime(long timestamp) {
        // A minimum resolution of 0 lets the span be shown at its natural unit, in abbreviated
        // form such as a count of minutes ago.
        return DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), 0L, DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    /**
     * One row of either bubble layout; render resets the shared views on every bind, because
     * holders are reused across records of different types.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        // Common views
        @InjectView(R.id.layout_container)
        View layoutContainer;
        @InjectView(R.id.tvDuration)
        TextView mTvDuration;
        @InjectView(R.id.layout_stop)
        View layoutStop;
        @InjectView(R.id.layout_play)
        View layoutPlay;
        @InjectView(R.id.tvStop)
        TextView tvStop;
        @InjectView(R.id.tvStart)
        TextView tvStart;
        @InjectView(R.id.seek)
        SeekBar seekBar;
        @InjectView(R.id.layoutContent)
        LinearLayout layoutContent;
        @InjectView(R.id.offline)
        ImageView imgOffline;
        @InjectView(R.id.progress)
        ProgressBar progress;

        /**
         * These views may be absent from a layout, in which case ButterKnife leaves the field
         * null; most uses below check for null first.
         */
        @Optional
        @InjectView(R.id.imgUser)
        AvatarView mAvatarView;
        @Optional
        @InjectView(R.id.userName)
        TextView userName;
        @Optional
        @InjectView(R.id.imgstatus)
        ImageView imgStatus;
        @Optional @InjectView(R.id.interactive_text_icon_sign) ImageView mInteractiveTextIcon;

        // Audio
        @InjectView(R.id.icon_play)
        ImageView mIvIconPlay;
        @InjectView(R.id.icon_stop)
        ImageView mIvIconStop;

        @InjectView(R.id.layout_audio)
        RelativeLayout rlLayoutAudio;

        // Text
        @InjectView(R.id.layout_text)
        LinearLayout llLayoutText;
        @InjectView(R.id.text_tv_message)
        TextView tvTextMessage;
        @InjectView(R.id.text_tv_time)
        TextView tvTextTime;
        @InjectView(R.id.fl_group_layout_text)
        FrameLayout flGroupLayoutText;
        @InjectView(R.id.layout_text_playing)
        LinearLayout layoutTextPlaying;
        @InjectView(R.id.text_image_group)
        FrameLayout flImageGroup;
        @InjectView(R.id.text_iv_image)
        SquareImageView ivImage;
        @InjectView(R.id.text_progress_bar)
        ProgressBar progressBarLoading;
        @InjectView(R.id.text_iv_download_failed)
        ImageView ivDownloadFailed;
        @InjectView(R.id.image_play_video)
        ImageView ivPlayVideo;

        View view;

        /**
         * The seek bar is disabled so it only shows progress and can't be dragged; the bubble, the
         * offline icon and, if present, the interactive icon all share this holder's onClick.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            seekBar.setEnabled(false);
            view = itemView;
            layoutContent.setOnClickListener(this);
            layoutContent.setOnLongClickListener(this);
            imgOffline.setOnClickListener(this);

            if (mInteractiveTextIcon != null) {
                mInteractiveTextIcon.setOnClickListener(this);
            }
        }

        void render(RecordModel model, int position) {

            int contentType = model.getContentType();

            // Padding is set first because it depends only on the position, not on the record.
            setPaddingForContainer(position);

            // Hidden on every bind so a reused holder doesn't keep the icon from an earlier
            // interactive record; only content type 3 turns it back on.
            mInteractiveTextIcon.setVisibility(View.GONE);

            // Content type 0 is audio, 1 is text, and 3 is interactive text drawn as text plus the
            // icon; any other value calls neither renderer.
            if (contentType == 0) {
                renderAudio(model);
            } else if (contentType == 1) {
                renderText(model);
            } else if (contentType == 3) {
                renderText(model);
                mInteractiveTextIcon.setVisibility(View.VISIBLE);
            }


            // Runs for every content type, not just audio; a playing row shows the shared position
            // against the record's duration, e.g. time 4,000 with duration 10,000 fills the bar 40
            // percent.
            if (model.isPlay()) {
                layoutStop.setVisibility(View.INVISIBLE);
                layoutPlay.setVisibility(View.VISIBLE);
                tvStart.setText(Utils.getStringDuration(time));
                seekBar.setMax((int) model.getDuration());
                seekBar.setProgress((int) time);
                LogUtils.LOGV(TAG, "max:" + seekBar.getMax() + " progress:" + seekBar.getProgress());
                seekBar.setEnabled(false);
            } else {
                layoutStop.setVisibility(View.VISIBLE);
                layoutPlay.setVisibility(View.INVISIBLE);
            }

            if (mAvatarView != null) {
                // Sender details are shown only in group mode; other modes hide both views.
                if (mode == ChannelType.Group_type.getType()) {
                    mAvatarView.setVisibility(View.VISIBLE);
                    userName.setVisibility(View.VISIBLE);
                    int userId = model.getFromUser();
                    // Looks the sender up on each bind; an unknown id such as 42 falls back to the
                    // label "User 42" and a general private-channel avatar.
                    User from = new DBUserAdapter(mContext).getUserbyId(userId);
                    if (from != null) {
                        userName.setText(from.getDisplayName());
                        mAvatarView.setUserAvatarView(from);
                    } else {
                        userName.setText("User " + userId);
                        mAvatarView.setGeneralAvatarView(ChannelType.Private_type.getType(), null, null);
                    }
                } else {
                    mAvatarView.setVisibility(View.GONE);
                    userName.setVisibility(View.GONE);
                }
            }

            // Only the local user's records react to the send step: step 5 shows the tappable
            // offline icon, steps 1, 5 and 6 get the grey bubble, and every other step gets the
            // blue one.
            if (model.getFromUser() == userId) {
                if (model.getSendStep() == 5) {
                    imgOffline.setVisibility(View.VISIBLE);
                } else {
                    imgOffline.setVisibility(View.GONE);
                }

                switch (model.getSendStep()) {
                    case 1:
                    case 5: // Offline in gray
                    case 6: // Uploading in gray
                        setGreyBackground();
                        break;
                    case 2:
                    case 3: // Delivered in blue
                    case 4: // Read in blue
                    default:
                        setBlueBackground();
                        break;

                }
            }

            // Step 6 is treated as uploading. A missing last-update time is first filled with the
            // record's timestamp. Once more than 120,000 ms have passed since then, e.g. timestamp
            // 1,000,000 and now 1,130,000 (130,000 elapsed), the record drops to step 5, is saved,
            // and shows the offline icon instead of the spinner. This check is not limited to the
            // local user's records.
            if(model.getSendStep() == 6) {
                if(model.getLastUpdateTimestamp()==0) {
                    model.setLastUpdateTimestamp(model.getTimestamp());
                }

                if ( (System.currentTimeMillis() - model.getLastUpdateTimestamp()) > 120000) {
                    model.setSendStep(5);
                    mDBRecordAdapter.updateRecord(model);
                    imgOffline.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                } else {
                    imgOffline.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                }
            } else {
                progress.setVisibility(View.GONE);
            }


            // Ticks appear only when not playing: step 3 shows one tick, step 4 shows two, and any
            // other step hides the icon; while playing, the icon is left as it was.
            if (imgStatus != null && !model.isPlay()) {

                if (model.getSendStep() == 3) {  // Delivered
                    imgStatus.setVisibility(View.VISIBLE);
                    imgStatus.setImageResource(R.drawable.one_ticks_black);

                } else if (model.getSendStep() == 4) { // read
                    imgStatus.setVisibility(View.VISIBLE);
                    imgStatus.setImageResource(R.drawable.two_tick_black);

                } else {
                    imgStatus.setVisibility(View.GONE);
                }
            }

            // Disables the row root after each bind; clicks are handled by the child views
            // registered in the constructor.
            view.setEnabled(false);
        }

        /**
         * The first row gets padding_large on top and all others get chat_bubble_padding, so the
         * list starts with a wider gap; the bottom padding is the same for every row.
         */
        private void setPaddingForContainer(int position) {
            int paddingTopInPixel;

            if (position == 0) {
                paddingTopInPixel = (int) mContext.getResources().getDimension(R.dimen.padding_large);
            } else {
                paddingTopInPixel = (int) mContext.getResources().getDimension(R.dimen.chat_bubble_padding);
            }

            int paddingBottomInPixel = (int) mContext.getResources().getDimension(R.dimen.chat_bubble_padding);
            layoutContainer.setPadding(0, paddingTopInPixel, 0, paddingBottomInPixel);
        }

        /**
         * Blue bubble, used for outgoing records past the early send steps.
         */
        private void setBlueBackground() {
            layoutContent.setBackgroundResource(R.drawable.outgoing_chat_bubble_bg);
        }

        /**
         * Grey bubble, used for outgoing records at steps 1, 5 and 6.
         */
        private void setGreyBackground() {
            layoutContent.setBackgroundResource(R.drawable.incoming_chat_bubble_bg);
        }

        /**
         * Shows the audio block and hides the text and media block, then sets the play or stop
         * state and the duration labels.
         */
        private void renderAudio(RecordModel model) {

            flGroupLayoutText.setVisibility(View.GONE);
            rlLayoutAudio.setVisibility(View.VISIBLE);

            if (model.isPlay()) {
                layoutStop.setVisibility(View.INVISIBLE);
                layoutPlay.setVisibility(View.VISIBLE);
                tvStart.setText(Utils.getStringDuration(time));
                seekBar.setMax((int) model.getDuration());
                seekBar.setProgress((int) time);
            } else {
                layoutStop.setVisibility(View.VISIBLE);
                layoutPlay.setVisibility(View.INVISIBLE);
            }
            // Only records from other users switch between the played and unplayed icons, based on
            // isRead.
            if (model.getFromUser() != userId) {
                if (model.isRead()) {
                    mIvIconPlay.setImageResource(R.drawable.ic_play_30);
                } else {
                    mIvIconPlay.setImageResource(R.drawable.ic_unplayed_30);
                }
            }
            mTvDuration.setText(Utils.getStringDuration(model.getDuration()));

            // The timestamp goes into tvTextTime even for audio rows, so both row types use the
            // same time label.
            setTimeText(tvTextTime, model);
            tvStop.setText(Utils.getStringDuration(model.getDuration()));
        }

        /**
         * Content starting with the image marker draws an image, content starting with the video
         * marker goes to renderVideo, and anything else, including null, is drawn as plain text.
         */
        private void renderText(RecordModel model) {

            rlLayoutAudio.setVisibility(View.GONE);
            flGroupLayoutText.setVisibility(View.VISIBLE);

            String content = model.getContent();

            if (content != null && content.startsWith("**VP_image:")) {
                // When the camera setting is off, the media frame is replaced by an italic
                // "unsupported" message; the file-state handling below still runs on the hidden
                // image view.
                if (!UserDataHelper.getEnableCamera()) {
                    flImageGroup.setVisibility(View.GONE);
                    tvTextMessage.setVisibility(View.VISIBLE);
                    tvTextMessage.setText(R.string.version_image_unsupported);
                    tvTextMessage.setTypeface(null, Typeface.ITALIC);
                } else {
                    tvTextMessage.setVisibility(View.GONE);
                    flImageGroup.setVisibility(View.VISIBLE);
                }
                layoutTextPlaying.setVisibility(View.GONE);
                ivPlayVideo.setVisibility(View.GONE);

                String imageFileName = model.getFilename();
                int fileState = model.getFileState();
                // File state 1 shows the loading placeholder and 3 shows the failed overlay.
                // States 0, 2, 6 and 7 load the file with no overlay, and 4 and 5 load it under a
                // spinner. Any other value leaves the image views as the previous bind set them.
                if (fileState == 1) {
                    showNormalImage();
                    ivImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_loading));
                } else if (fileState == 3) {
                    showFailedImage();
                    ivImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default));
                } else if (fileState == 2 || fileState == 0) {
                    showNormalImage();
                    showImageFile(imageFileName);
                } else if (fileState == 4 || fileState == 5) {
                    showLoadingIndicator();
                    showImageFile(imageFileName);
                } else if (fileState == 6) {
                    showNormalImage();
                    showImageFile(imageFileName);
                } else if (fileState == 7) {
                    showNormalImage();
                    showImageFile(imageFileName);
                }
            } else if (content != null && content.startsWith("**VP_video:")) {
                renderVideo(model);
            } else {
                tvTextMessage.setVisibility(View.VISIBLE);
                flImageGroup.setVisibility(View.GONE);

                String originalDisplayText = model.getContent();

                // Interactive records (type 3) store structured content, so only the title from
                // InteractiveTextModel is shown; plain text is shown as stored.
                String displayText = model.getContentType() == 3 ?
                        InteractiveTextModel.contentToTitle(model.getContent()) : originalDisplayText;

                tvTextMessage.setText(displayText);
                tvTextMessage.setTypeface(null, Typeface.NORMAL);
                // The playing strip appears for a text record only while its isPlay flag is set.
                if (model.isPlay()) {
                    layoutTextPlaying.setVisibility(View.VISIBLE);
                } else {
                    layoutTextPlaying.setVisibility(View.GONE);
                    LogUtils.LOGI("NoTTS", "HistoryListAdapter renderText isPlay false, gone playing");
                }
            }

            setTimeText(tvTextTime, model);
        }

        /**
         * Follows the same file-state mapping as images but loads the thumbnail file instead of
         * the media file; showVideoThumbnail also shows the play overlay.
         */
        private void renderVideo(RecordModel model) {

            if (!UserDataHelper.getEnableCamera()) {
                flImageGroup.setVisibility(View.GONE);
                tvTextMessage.setVisibility(View.VISIBLE);
                tvTextMessage.setText(R.string.version_image_unsupported);
                tvTextMessage.setTypeface(null, Typeface.ITALIC);
            } else {
                tvTextMessage.setVisibility(View.GONE);
                flImageGroup.setVisibility(View.VISIBLE);
            }
            layoutTextPlaying.setVisibility(View.GONE);

            int fileState = model.getFileState();
            if (fileState == 1) {
                showNormalImage();
                ivImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_loading));
            } else if (fileState == 3) {
                showFailedImage();
                ivImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default));
            } else if (fileState == 2 || fileState == 0) {
                showNormalImage();
                showVideoThumbnail(model.getThumbnailName());
            } else if (fileState == 4 || fileState == 5) {
                showLoadingIndicator();
                showVideoThumbnail(model.getThumbnailName());
            } else if (fileState == 6) {
                showNormalImage();
                showVideoThumbnail(model.getThumbnailName());
            } else if (fileState == 7) {
                showNormalImage();
                showVideoThumbnail(model.getThumbnailName());
            }
        }

        /**
         * Checking the position guards against a holder that is no longer bound or a list that has
         * shrunk since the view was laid out.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && position < mRecordModels.size()) {
                    if (v == layoutContent) {
                        mItemClickListener.onItemClick(v, position, mRecordModels.get(position));
                    } else if (v == imgOffline) {
                        mItemClickListener.onSendOffline(v, position, mRecordModels.get(position));
                    } else if (v == mInteractiveTextIcon) {
                        // The interactive icon skips the listener and gives the record, turned
                        // into a message, straight to the app's processor.
                        RecordModel recordModel = mRecordModels.get(position);

                        // Send direct notification
                        VoiceOverApplication.getVoicePingProcessor().processMessage(
                                recordModel.toMessage(false));
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= mRecordModels.size()) {
                return false;
            }
            RecordModel mModel = mRecordModels.get(position);
            if (mItemClickListener != null && mModel.getContentType() == 1
                    && !mModel.isImageMessage()) {
                mItemClickListener.onItemLongClick(v, position, mRecordModels.get(position));
                return true;
            }
            return false;
        }

        /**
         * Spinner on, failure icon off, for file states 4 and 5.
         */
        private void showLoadingIndicator() {
            progressBarLoading.setVisibility(View.VISIBLE);
            ivDownloadFailed.setVisibility(View.GONE);
        }

        /**
         * Failure icon on, spinner off, for file state 3.
         */
        private void showFailedImage() {
            progressBarLoading.setVisibility(View.GONE);
            ivDownloadFailed.setVisibility(View.VISIBLE);
        }

        /**
         * Clears both overlays so a recycled holder shows no leftover state.
         */
        private void showNormalImage() {
            progressBarLoading.setVisibility(View.GONE);
            ivDownloadFailed.setVisibility(View.GONE);
        }

        private void showImageFile(String imageFileName) {
            if (Utils.isTextEmpty(imageFileName)) {
                ivImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default));
            } else {
                String url = "file://" + imageFileName;
                Picasso.get().load(url).placeholder(R.drawable.img_default)
                        .error(R.drawable.img_default)
                        .into(ivImage);
            }
        }

        /**
         * An empty thumbnail name fills the view with black; the play overlay is shown in both
         * cases.
         */
        private void showVideoThumbnail(String videoFileName) {
            if (Utils.isTextEmpty(videoFileName)) {
                ivImage.setImageResource(R.color.black);
            } else {
                String url = "file://" + videoFileName;
                Picasso.get().load(url).placeholder(R.drawable.img_default)
                        .error(R.drawable.img_default)
                        .into(ivImage);
            }
            ivPlayVideo.setVisibility(View.VISIBLE);
        }

        /**
         * Age is now minus the timestamp: under 60,000 ms shows "just now", under 3,600,000 ms
         * shows a relative span (a 15-minute-old record, 900,000 ms, shows as minutes ago), and
         * older records show an exact time. A future timestamp gives a negative age, which also
         * shows "just now".
         */
        private void setTimeText(TextView view, RecordModel model) {
            if ((System.currentTimeMillis() - model.getTimestamp()) < ONE_MIN) {
                view.setText(R.string.just_now);
            } else if ((System.currentTimeMillis() - model.getTimestamp()) < SIXTY_MIN) {
                // Like 15 min ago
                view.setText(getRelativeFormattedTime(model.getTimestamp()));
            } else {
                view.setText(DateHelper.getExactFormattedTime(model.getTimestamp()));
            }
        }

    }
}
