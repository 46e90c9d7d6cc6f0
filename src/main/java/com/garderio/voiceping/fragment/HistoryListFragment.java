/*
 * Shows the message history of one channel, picked by a type and an id, as a list fed by a loader
 * that is reloaded through forceLoad whenever bus events, resume, resends or deletes may have
 * changed the stored records. Tapping a row hands playback to the host activity, or opens the
 * image or video preview. For audio the item's progress is driven by a countdown timer, and when
 * an item finishes the next playable row is started automatically. mIsPlaying, shouldPlayNext and
 * mCurrentPosition are shared between the click path, the async player task, the timer and the
 * event handlers. After each load, unread incoming text messages are acknowledged in the
 * background and the unread state is broadcast.
 */
package com.garderio.voiceping.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.garderio.voiceping.BaseActivity;
import com.garderio.voiceping.MessageActivity;
import com.garderio.voiceping.PreviewActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.adapter.HistoryListAdapter;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.event.AckTextEvent;
import com.garderio.voiceping.event.FavoriteChangeStateEvent;
import com.garderio.voiceping.event.FileMessageEvent;
import com.garderio.voiceping.event.FinishTextHistoryPlayingEvent;
import com.garderio.voiceping.event.NewRecordEvent;
import com.garderio.voiceping.event.SendOfflineMessageEvent;
import com.garderio.voiceping.event.VoiceEvent;
import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.TimingLogHelper;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.loader.HistoryListLoader;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.FavoriteModel;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.vp.VoicePingProcessor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class HistoryListFragment extends Hilt_HistoryListFragment implements HistoryListAdapter.OnItemClickListener,
		LoaderManager.LoaderCallbacks<List<RecordModel>> {

	private static final String TAG = "HistoryListFragment";

	/**
	 * Bundle keys that newInstance writes and onCreate reads back.
	 */
	private static final String EXTRA_ID = "id";
	private static final String EXTRA_TYPE = "type";

	private HistoryListAdapter		mAdapter;

	/**
	 * Set when a new record arrives during playback, so the list is reloaded once more after
	 * playback stops. checkIfHavePendingMessage consumes it.
	 */
	private boolean					mHasPendingMessage	= false;

	/**
	 * The host activity, cast in onAttach and cleared in onDetach. Background callbacks check it
	 * for null before using it.
	 */
	BaseActivity mBaseActivity;

	int				mType;
	int				mId;
	/**
	 * True while a history item is playing through the host activity. The player task reads it to
	 * decide whether a tap stops playback or starts it.
	 */
	boolean			mIsPlaying;

	private RecyclerView mListView;

	/**
	 * Assigned in onCreateLoader and used by every refresh path. It is null until the loader has
	 * been created.
	 */
	Loader<List<RecordModel>> mLoader;

	/**
	 * Allows auto-advance after the current item finishes. A tap sets it, and live playback,
	 * recording or onStop clears it.
	 */
	private boolean shouldPlayNext	= false;
	/**
	 * Row of the item last started, used to refresh that row and to find the next one.
	 */
	int				mCurrentPosition;

	/**
	 * Progress timer for the audio item that is playing. It is cancelled before a new one starts,
	 * on stop and on finish.
	 */
	private CountDownTimer mCountDownTimer;

	@Inject
	VoicePingProcessor voicePingProcessor;

	/**
	 * Callers must create the fragment here so that onCreate can read the channel type and id from
	 * the arguments.
	 */
	public static HistoryListFragment newInstance(int type, int id) {
		HistoryListFragment fragment = new HistoryListFragment();
		Bundle args = new Bundle();
		args.putInt(EXTRA_ID, id);
		args.putInt(EXTRA_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mId = getArguments().getInt(EXTRA_ID);
			mType = getArguments().getInt(EXTRA_TYPE);
		}
		// The adapter needs the current user's id. It is created here, not in onCreateView, so it
		// outlives view recreation.
		mAdapter = new HistoryListAdapter(UserDataHelper.getUserId(), getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fragment_history, container, false);

		mListView = rootView.findViewById(android.R.id.list);
		mListView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mListView.setLayoutManager(layoutManager);

		final RecyclerView.ItemAnimator itemAnimator = mListView.getItemAnimator();
        // Turning off change animations stops every notifyItemChanged progress tick from
        // cross-fading the row.
        if (itemAnimator instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
		}

		mListView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(this);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loader id 1 is this fragment's only loader. initLoader reuses an existing one, which
		// triggers onCreateLoader and in turn sets mLoader.
		getLoaderManager().initLoader(1, null, this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseActivity, or this cast throws. Registering here and unregistering
		// in onDetach limits bus delivery to the attached period.
		mBaseActivity = (BaseActivity) activity;
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mBaseActivity = null;
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// On resume the history is reloaded so changes made while paused appear. On a first resume
		// mLoader may still be null.
		if (mLoader != null) {
			mLoader.forceLoad();
		}

		UserDataHelper.setPicAsSuccessfullyToken(false);
		checkPageAlert();
	}

	/**
	 * Group channels are skipped. For other channels, page messages for this id are cleared off
	 * the main thread, and only if something was cleared is the matching favourite looked up by
	 * its composed id and posted so its state can refresh.
	 */
	private void checkPageAlert() {
		if (mType == ChannelType.Group_type.getType())
			return;

		Utils.runOnDefaultBackgroundThread(new Runnable() {
			@Override
			public void run() {
				VPLog.getInstance().logDefault(TAG, "clearing page for (in focus): " + mId);
				if (Utils.clearPageMessages(mId)) {
					DBFavoriteAdapter dbFavoriteAdapter = new DBFavoriteAdapter(mBaseActivity);
					String channelIdentifier = CurrentChannelManager.INSTANCE.composeId(mType, mId);
					FavoriteModel favoriteModel = dbFavoriteAdapter.findFavoriteById(channelIdentifier);
					EventBus.getDefault().post(new FavoriteChangeStateEvent(favoriteModel));
				}
			}
		});
	}

	/**
	 * Delivered on the posting thread, so the reload is moved to the UI thread. If playback is in
	 * progress, a second reload is also queued for when it stops.
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEvent(NewRecordEvent event) {

		getActivity().runOnUiThread(() -> {
			if (mLoader != null) {// may be null when rotating screen
				if (mIsPlaying) {
					// reload once more when playing stops
					mHasPendingMessage = true;
				}
				mLoader.forceLoad();
			}
		});

	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(VoiceEvent event) {

		// Live playback or a recording start, meaning a non-history event, cancels auto-advance so
		// history won't resume over it.
		if (!event.isHistory() && (event.getVoiceState() == VoiceEvent.VoiceState.PLAY_AUDIO || event.getVoiceState() == VoiceEvent.VoiceState.START_RECORD)) {
			shouldPlayNext = false;
		}

		if (event.getVoiceState() == VoiceEvent.VoiceState.START_RECORD) {
			if (mIsPlaying) {
				mIsPlaying = false;
			}
		} else if (event.isHistory()) {
			// History play and stop events switch the playing indicator of the row that holds the
			// event's message id.
			switch (event.getVoiceState()) {
				case PLAY_AUDIO:
					mAdapter.updateStatus(true, event.getMessageId());
					break;

				case STOP_AUDIO:
					mAdapter.updateStatus(false, event.getMessageId());
					break;

				default:
					break;
			}
		}

	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AckTextEvent event) {
		if (mLoader != null) {// may be null when rotating screen
			mLoader.forceLoad();
		}
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FileMessageEvent event) {
		RecordModel model = event.getModel();
		// Only events for this channel count: same type, and this id as sender or receiver. If the
		// adapter can't update the row in place, the whole list is reloaded instead.
		if (model.getType() == mType && (model.getFromUser() == mId || model.getToUser() == mId)) {
			boolean updateItemSuccess = mAdapter.onFileMessageStateChanged(event);
			if (!updateItemSuccess) {
				if (mLoader != null) {
					VPLog.getInstance().logDefault(TAG, "File offline: FileMessageEvent force load");
					mLoader.forceLoad();
				}
			}
		} else {
			VPLog.getInstance().logDefault(TAG, "File offline: FileMessageEvent different channel");
		}

	}

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishTextHistoryPlayingEvent event) {
		LogUtils.LOGV(TAG, "History message finish playing");
		onFinishHistoryItemPlay();
    }

	/**
	 * Replaces any running timer and ticks over the record's duration. Each tick stores the
	 * elapsed time and refreshes the row. Example: duration 3000 and l = 2000 remaining gives time
	 * 1000.
	 */
	private void initTimer(RecordModel recordModel, final int position) {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}

		Activity activity = getActivity();
		// Resources can't be read once the activity is gone or finishing, so no timer is started
		// then.
		if (activity == null || activity.isFinishing())
			return;
		Resources resources = activity.getResources();
		// The tick interval is five times the frame-time resource. If that resource were 16, ticks
		// would come every 80 ms.
		long defaultInterval = 5L * resources.getInteger(R.integer.millisecond_per_frame);

		mCountDownTimer = new CountDownTimer(recordModel.getDuration(), defaultInterval) {
			@Override
			public void onTick(long l) {
				mAdapter.time = recordModel.getDuration() - l;
				LogUtils.LOGV(TAG, "Progress pos:" + position + " updated to:" + mAdapter.time);
				HistoryListFragment.this.mAdapter.notifyItemChanged(position);
			}

			@Override
			public void onFinish() {
				LogUtils.LOGV(TAG, "onFinish timer. ");
				// The same finish path as FinishTextHistoryPlayingEvent, so audio and text both
				// auto-advance.
				onFinishHistoryItemPlay();
			}
		};

		mCountDownTimer.start();
	}

	@Override
	public void onItemClick(View view, int position, final RecordModel recordModel) {
		VPLog.getInstance().logDefault(TAG, "HistoryListFragment onItemClick pos: " + position);

		// Remembered so that onFinishHistoryItemPlay knows which row to refresh and where to
		// continue. Every tap re-enables auto-advance.
		this.mCurrentPosition = position;
		shouldPlayNext = true;

		Context context = getContext();
		// Video rows bypass the player task and go straight to an external viewer.
		if (recordModel.isVideoMessage() && context != null) {
			handleVideoMessageClicked(context, recordModel);
			return;
		}

		HistoryPlayerAsyncTask task = new HistoryPlayerAsyncTask(this, recordModel, position);
		// The player task builds the Message on a pool thread and then plays or stops it on the
		// main thread.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}

	@Override
	public void onSendOffline(View view, int position, final RecordModel recordModel) {
		// Ignored while recording. The resend-or-delete dialog is offered only in a
		// MessageActivity that is not a group chat.
		if (mBaseActivity.isRecording())
			return;

		if (mBaseActivity instanceof MessageActivity) {
			if (!((MessageActivity) mBaseActivity).isGroupChat()) {
				Utils.showDialog(mBaseActivity, R.string.resend_or_delete_title, R.string.resend_or_delete_message,
						R.string.resend, R.string.delete, new Utils.VPDialogCallback() {
							@Override
							public void onPositiveClick(DialogInterface dialog, int which) {
								resendMessage(recordModel);
							}

							@Override
							public void onNegativeClick(DialogInterface dialog, int which) {
								deleteMessage(recordModel);
							}
						});
			}
		}
	}

	private void resendMessage(final RecordModel recordModel) {
		// content type 1: text message
		if (recordModel.getContentType() == 1) {
			// Text goes straight to the processor. Other content is first converted to a Message
			// off the main thread and then sent by the activity.
			voicePingProcessor.handleSendOfflineTextMessage(recordModel);
		} else {
			AsyncTask<Void, Integer, Message> convertToMessage = new AsyncTask<Void, Integer, Message>() {
				RecordModel mRecordModel = recordModel;

				@Override
				protected Message doInBackground(Void... voids) {
					return mRecordModel.toMessage(false);
				}

				@Override
				protected void onPostExecute(Message message) {
					if (mBaseActivity == null) return;

					// Only a successful send updates the record's send step, persists it and
					// redraws the whole list.
					boolean success = mBaseActivity.sendOfflineMessage(message);
					if (success) {
						recordModel.setSendStep(6);
						DBRecordAdapter.getInstance().updateRecord(recordModel);
						mAdapter.notifyDataSetChanged();
					}
				}
			};
			convertToMessage.execute();
		}
	}

	private void deleteMessage(final RecordModel recordModel) {
		// The local file goes first, then the database row. The reload then drops the row from the
		// list.
		recordModel.deleteFileIfNeed(mBaseActivity);
		DBRecordAdapter.getInstance().deleteRecord(recordModel);

		if (mLoader != null) {
			mLoader.forceLoad();
		}
	}

	@Override
	public void onItemLongClick(View view, int position, final RecordModel recordModel) {
		String text = recordModel.getContent();
		LogUtils.LOGI("CopyText", "HistoryListFragment onItemLongClick text: " + text);
		// Copies the record's content as plain text to the clipboard and confirms with a toast.
		ClipboardManager clipboardManager = (ClipboardManager) mBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("VoicePing", text);
		clipboardManager.setPrimaryClip(clipData);
		Utils.showToast(mBaseActivity, R.string.copied_to_clipboard);
	}

	@Override
	public Loader<List<RecordModel>> onCreateLoader(int id, Bundle args) {
		// Keeping the loader in mLoader lets the event handlers force reloads on it.
		return mLoader = new HistoryListLoader(getActivity(), mId, mType);
	}

	@Override
	public void onLoadFinished(Loader<List<RecordModel>> loader, List<RecordModel> data) {
		LogUtils.LOGI("jdoe", " loaded " + (data == null? "data null" : data.size()));
		// A null result leaves the current list untouched.
		if (data == null) {
			return;
		}
		// A reload scrolls to the bottom only when the row count changes. Example: 10 shown and 11
		// loaded scrolls to index 10, while a same-size reload keeps the current position.
		boolean needScrollBottom = data.size() != mAdapter.getItemCount();
		LogUtils.LOGI("scrollBtm", "data size: " + data.size() + " mUserAdapter size: " + mAdapter.getItemCount());
		mAdapter.setItems(data, mType);

		if (needScrollBottom)
			scrollToBottom();

		// Each load also acknowledges unread incoming text and rechecks page messages.
		checkToSendReadMessageForTextMessage(data);
		checkPageAlert();
	}

	@Override
	public void onLoaderReset(Loader<List<RecordModel>> loader) {

	}

	@Override
	public void onStop() {

		// Leaving the screen stops history playback and disables auto-advance and the progress
		// timer, so nothing resumes in the background.
		if (mIsPlaying) {
			mBaseActivity.stopPlayingMessage();
			mIsPlaying = false;
			shouldPlayNext = false;
			if (mCountDownTimer != null) {
				mCountDownTimer.cancel();
				mCountDownTimer = null;
			}
		}

		super.onStop();
	}

	private void scrollToBottom() {
		scrollToPosition(mAdapter.getItemCount() - 1);
	}

	private void scrollToPosition(final int position) {
		// Posting to the view queues the scroll behind work already pending on the UI thread, such
		// as applying the items just set.
		mListView.post(new Runnable() {
			@Override
			public void run() {
				mListView.scrollToPosition(position);
			}
		});
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode= ThreadMode.MAIN)
	public void onEvent(SendOfflineMessageEvent event) {
		if (mLoader != null) {// may be null when rotating screen
			mLoader.forceLoad();
		}
	}

	/*
	 * Return true when a reload was pending
	 */
	private boolean checkIfHavePendingMessage() {
		// Returns whether a reload was pending. The flag is cleared only when a loader existed to
		// reload, so without one it stays set for a later call.
		boolean hasPendingMessage = mHasPendingMessage;
		if (hasPendingMessage) {
			if (mLoader != null) {// may be null when rotating screen
				mLoader.forceLoad();
				mHasPendingMessage = false;
			}
		}
		return hasPendingMessage;
	}

	/**
	 * Runs off the main thread over the loaded records. It only sends acknowledgements and updates
	 * the database, and it never changes the list.
	 */
	private void checkToSendReadMessageForTextMessage(final List<RecordModel> listRecord) {
		Utils.runOnDefaultBackgroundThread(new Runnable() {
			@Override
			public void run() {
				DBRecordAdapter dbRecordAdapter = DBRecordAdapter.getInstance();
				int myUserId = UserDataHelper.getUserId();
				boolean shouldPostVoiceEvent = false;
				for (RecordModel model : listRecord) {
					// This handles incoming text that is not an image, is unread or has a receive
					// step other than 9. A read message is sent for it, and it is saved with step
					// 9 so later loads skip it.
					if (model.getFromUser() != myUserId && model.getContentType() == 1) {
						if (!model.isImageMessage()) {
							if (model.isRead() == false || model.getReceiveStep() != 9) {
								// Alert messages are still acknowledged but don't by themselves
								// trigger the unread-change broadcast.
								if (!model.isAlertMessage()) {
									shouldPostVoiceEvent = true;
								}

								String messageID = model.getId();
								LogUtils.LOGI("SendReadMessage", "MessageID before: " + messageID);
								int userId = model.getFromUser();

								int toUserId = model.getToUser();
								int type = model.getType();
								// A sender id of -1 falls back to the receiver id as the
								// acknowledged user.
								if (userId == -1) {
									userId = toUserId;
								}

								if (mBaseActivity != null) {
									voicePingProcessor.sendReadMessage(toUserId, userId, type, messageID);
									model.setReceiveStep(9);
									dbRecordAdapter.updateRecord(model);
								}
							}

						}
					}
				}

				if (shouldPostVoiceEvent) {
					// One unread-change event for this channel is posted after the loop, however
					// many records matched.
					VoiceEvent voiceEvent = new VoiceEvent(VoiceEvent.VoiceState.UNREAD_CHANGE, mId, mType, true);
					EventBus.getDefault().post(voiceEvent);
					LogUtils.LOGI("UnreadChange", "HistoryListFragment check send read for text post voice event");
				}
			}
		});
	}

	/**
	 * Weak references let the fragment and record be collected while the task runs. Each phase
	 * returns early if either is gone.
	 */
	private static class HistoryPlayerAsyncTask extends AsyncTask<Void, Integer, Message> {
		private final WeakReference<HistoryListFragment> parent;
		private final WeakReference<RecordModel> mRecordModel;
		private final int position;

		HistoryPlayerAsyncTask(HistoryListFragment fragment, RecordModel mRecordModel, int position) {
			this.parent = new WeakReference<>(fragment);
			this.mRecordModel = new WeakReference<>(mRecordModel);
			this.position = position;
		}

		@Override
		protected Message doInBackground(Void... voids) {
			if (mRecordModel.get() == null || parent.get() == null) {
				return null;
			}

			// The adapter reports whether this row is the last one, and that flag goes into the
			// Message conversion.
			return mRecordModel.get().toMessageWithNeedToPlaySubsequentMessage(false, parent.get().mAdapter.isLastRecord(position) );
		}

		@Override
		protected void onPostExecute(Message message) {
			if (parent.get() == null || mRecordModel.get() == null) {
				return;
			}

			if (parent.get().mBaseActivity == null) {
				VPLog.getInstance().logDefault(TAG, "mBaseActivity is null");
				return;
			}

			boolean isPlaying = parent.get().mIsPlaying;

			// This branch acts as a toggle. Images open the preview. A tap while playing stops
			// playback, reloads the list and cancels the timer. Otherwise the message is played.
			boolean isImageMessage = mRecordModel.get().isImageMessage();
			if (isImageMessage) {
				parent.get().handleImageMessageClicked(mRecordModel.get());
			} else if (isPlaying) {
				LogUtils.LOGV(TAG, "History will stop");
				parent.get().mIsPlaying = false;
				parent.get().mBaseActivity.stopPlayingMessage();
				if (parent.get().mLoader != null) // may be null when rotating screen
				{
					parent.get().mLoader.forceLoad();
				}
				if (parent.get().mCountDownTimer != null) {
					parent.get().mCountDownTimer.cancel();
					parent.get().mCountDownTimer = null;
				}
			} else {
				LogUtils.LOGV(TAG, "History will play");
				// A missing payload on content type 0 aborts playback unless the format is
				// audio/mp4.
				if (message.payload == null && message.contentType == 0 && !"audio/mp4".equals(message.format)) {
					Toast.makeText(parent.get().getContext(), "Can't play missing file", Toast.LENGTH_SHORT).show();
					return;
				}

				// Progress is reset before playback starts, and the row is refreshed to show the
				// playing state.
				parent.get().mAdapter.time = 0L;
				parent.get().mIsPlaying = true;
				parent.get().mBaseActivity.playHistoryMessage(message, mRecordModel.get());
				parent.get().mAdapter.notifyItemChanged(position);
				TimingLogHelper.addSplit("Notify item changed");

				// Only content type 0 gets a progress timer. Other content reports its end through
				// FinishTextHistoryPlayingEvent.
				if (message.contentType == 0) {
					parent.get().initTimer(mRecordModel.get(), position);
				}
			}
		}
	}

	/**
	 * Refreshes the finished row and stops its timer. If auto-advance is on, it starts the next
	 * playable row, otherwise it just marks playback stopped.
	 */
	private void onFinishHistoryItemPlay() {
		mAdapter.notifyItemChanged(mCurrentPosition);

		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		if (!shouldPlayNext) {
			return;
		}

		if (mCurrentPosition < mAdapter.getItemCount() - 1) {
			final int index = mCurrentPosition + 1;

			int next = index;
			RecordModel nextRecord = null;
			// skip images, and text messages when text-to-speech is off
			while (next < mAdapter.getItemCount()) {
				nextRecord = mAdapter.getRecorModel(next);
				if (nextRecord.isImageMessage() ||
						(!UserDataHelper.getPrefEnableTts() && nextRecord.getContentType() == 1)){
					next++;
				}else {
					break;
				}
			}

			if(next < mAdapter.getItemCount()) {
				scrollToPosition(next);

				if (nextRecord != null) {
					int finalNext = next;
					RecordModel finalNextRecord = nextRecord;
					Utils.runOnDefaultBackgroundThread(new Runnable() {
						@Override
						public void run() {
							// Clearing mIsPlaying first makes the player task take its play branch
							// instead of treating the tap as a stop.
							mIsPlaying = false;
							onItemClick(null, finalNext, finalNextRecord);
						}
					}, 300);
				}

			}else {
				stopPlayNextHistoryMessage();
			}

		} else {// Last record

			stopPlayNextHistoryMessage();
		}
	}

	/**
	 * The end of an auto-advance chain, and the point where a reload deferred during playback
	 * finally runs.
	 */
	private void stopPlayNextHistoryMessage() {
		mIsPlaying = false;
		checkIfHavePendingMessage();
	}

	private void handleImageMessageClicked(RecordModel record) {
		// Does nothing at all when image messages are disabled in the user's settings.
		if(! UserDataHelper.getEnableImageMessage()) return;

		int fileState = record.getFileState();
		if (fileState == 2 || fileState == 6
				|| fileState == 7) {// file available locally
			Intent intent = new Intent(mBaseActivity, PreviewActivity.class);
			intent.putExtra("com.garderio.voiceping.PreviewActivity.EXTRA_IMAGE_PATH", record.getFilename());
			intent.putExtra("com.garderio.voiceping.PreviewActivity.EXTRA_IMAGE_URL", record.getS3ImageKeyIfImageMessage());
			intent.putExtra("com.garderio.voiceping.PreviewActivity.EXTRA_RECORD_MODEL_ID", record.getId());
			startActivity(intent);
		} else if (fileState == 1
				|| fileState == 3) {// needs download
			Utils.showToast(mBaseActivity, R.string.downloading_image);
			// Download needs the record id and the image's remote key. The preview itself opens on
			// a later tap, once the file state changes.
			downloadImageFromS3(record.getId(), record.getS3ImageKeyIfImageMessage());
		} else if (fileState == 5 ||
				fileState == 4) {// uploading
			Utils.showToast(mBaseActivity, R.string.uploading_image);
		} else {
			if (!UserDataHelper.getEnableCamera()) {//not support feature
				Utils.showToast(mBaseActivity, R.string.version_image_unsupported);
			} else {
				// When the camera feature is enabled, an unrecognised file state is logged
				// together with the full record as JSON.
				LogUtils.LOGI(TAG, "Model: " + new Gson().toJson(record));
				Utils.showToast(mBaseActivity, R.string.unknown_image);
			}

		}
	}

	private void handleVideoMessageClicked(Context context, RecordModel record) {
		if (context == null || record == null) return;

		int fileState = record.getFileState();
		if (fileState == 2 || fileState == 6
				|| fileState == 7) {// file available locally
			if (record.getFilename() == null) {
				Utils.showToast(context, "Video message is not available");
				return;
			}

			// The file is exposed through a content URI with a read grant, so the external viewer
			// can open it.
			Uri videoURI = FileProvider.getUriForFile(context,
					"com.garderio.voiceping.fileprovider",
					new File(record.getFilename()));
			Intent videoIntent = new Intent(Intent.ACTION_VIEW);
			videoIntent.setDataAndType(videoURI, "video/mp4");

			videoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				startActivity(videoIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				Utils.showToast(context, "Please install a Video Player app to play this video message");
			}

		} else if (fileState == 1
				|| fileState == 3) {// needs download
			// Unlike images, a video in a needs-download state only shows a message here and
			// starts no download.
			Utils.showToast(context, "Downloading video...");
		} else if (fileState == 5 ||
				fileState == 4) {// uploading
			Utils.showToast(context, "Uploading video...");
		} else {
			if (!UserDataHelper.getEnableCamera()) {//not support feature
				Utils.showToast(context, "Video message is not supported yet");
			} else {
				LogUtils.LOGI(TAG, "Model: " + new Gson().toJson(record));
				Utils.showToast(context, "Unknown video");
			}
		}
	}

	/**
	 * Passes the record id and remote key to the processor, which performs the download.
	 */
	void downloadImageFromS3(String recordModelId, String s3ImageKey) {
		voicePingProcessor.downloadImageFromS3(recordModelId, s3ImageKey);
	}
}
