/*
 * Shows a favorite's avatar with mic and play icons, turns a drag from the avatar into record or
 * play actions, and shows recording progress overlays. The constructor registers with EventBus,
 * inflates and binds the layout, offsets it by padding and resets the favorite's contextual state
 * to 0. Each move highlights the icon under the raw touch point and posts a delayed message tagged
 * with a random id. The handler fires the action only if that id is still current, so leaving the
 * icons cancels it. Release resets to state 0 and notifies the listener, and only onDismiss undoes
 * the EventBus registration.
 */
package com.garderio.voiceping.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garderio.voiceping.R;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.customview.AvatarView;
import com.garderio.voiceping.event.ProcessorStateEvent;
import com.garderio.voiceping.event.WebSocketEvent;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.FavoriteModel;
import com.garderio.voiceping.model.User;
import com.garderio.voiceping.vp.connection.ConnectionState;
import com.garderio.voiceping.vp.constant.ProcessorState;
import com.garderio.voiceping.widget.VPProgressWheel;

import java.lang.ref.WeakReference;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A view that provides contextual record and play controls around a favorite's avatar.
 */
public class ContextualControlView extends FrameLayout {
    public static final String TAG = ContextualControlView.class.getSimpleName();
    boolean isMove;
    /**
     * Id of the pending delayed message, or 0 when none is pending; ids come from
     * random.nextInt(100) + 1 (1 to 100), so a real id is never 0.
     */
    int lastId;
    ImageView mSwipeMic;
    AvatarView mAvatarView;
    ImageView mSwipePlay;
    VPProgressWheel overlay;
    ImageView mWaitingOverlay;
    OnControlActionListener onControlActionListener;
    /**
     * Posts delayed highlight messages back to this view while holding it only weakly.
     */
    Handler mHandler = new ContextualControlViewHandler(this);
    Random random = new Random();
    FavoriteModel favoriteModel;
    Animation anim;
    long showTime;

    /**
     * The offsets become left and top padding, and clipToPadding is off so children may draw into
     * that padding area.
     */
    public ContextualControlView(Context context, int offsetX, int offsetY, FavoriteModel fraction) {
        super(context);
        EventBus.getDefault().register(this);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Binding must come before initData, which uses the bound mAvatarView and mSwipePlay.
        ButterKnife.inject(this, inflater.inflate(R.layout.view_contextual_control, this, true));
        setPadding(offsetX, offsetY, 0, 0);
        setClipToPadding(false);
        this.favoriteModel = fraction;
        anim = AnimationUtils.loadAnimation(getContext(),
                R.anim.rotate_indefinitely);
        showTime = System.currentTimeMillis();
        initData();
    }

    public void setOnControlActionListener(OnControlActionListener onControlActionListener) {
        this.onControlActionListener = onControlActionListener;
    }

    private void initData() {
        // Private favorites show the user's avatar, or a generic private avatar when there is no
        // user; group favorites show a generic avatar with the channel name; other types leave the
        // avatar untouched.
        if (favoriteModel.getType() == ChannelType.Private_type.getType()) {
            User user = favoriteModel.getUser();
            if (user != null) {
                mAvatarView.setUserAvatarView(user);
            } else {
                mAvatarView.setGeneralAvatarView(ChannelType.Private_type.getType(), null, null);
            }
        } else if (favoriteModel.getType() == ChannelType.Group_type.getType()) {
            mAvatarView.setGeneralAvatarView(ChannelType.Group_type.getType(),
                    favoriteModel.getChannel().getName(), null);
        }
        favoriteModel.setCurrentContextualState(0);
        if (UserDataHelper.isShowingHistory()) {
            mSwipePlay.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the play icon's layout space.
            mSwipePlay.setVisibility(INVISIBLE);
        }
    }

    /**
     * check position and invoke action
     * 
     * @param x
     * @param y
     */
    private void checkToInvokeAction(float x, float y) {
        // Called by the handler 200 ms after a highlight. Nothing happens without a listener or
        // when FavoriteView.ENABLE_SWIPE is false. The mic is checked first: a hit on a visible
        // mic starts recording only from state 0, and a mic hit in another state does nothing
        // rather than falling through to play. Play fires in any state except 1.
        if (onControlActionListener == null) {
            return;
        }
        if(FavoriteView.ENABLE_SWIPE) {
            if (calcHighlightViaPosition(mSwipeMic, x, y) && mSwipeMic.getVisibility() == VISIBLE) {
                if (favoriteModel.getCurrentContextualState() == 0) {
                    onStateChange(2);
                    onControlActionListener.onActionRecord(this, favoriteModel);
                }
            } else if (calcHighlightViaPosition(mSwipePlay, x, y)
                    && favoriteModel.getCurrentContextualState() != 1) {
                onControlActionListener.onActionPlay(this, favoriteModel);
            }
        }
    }

    /**
     * @param x raw position
     * @param y raw position
     */
    private boolean highlightIcon(float x, float y) {
        // In state 1 the mic stays selected and nothing is scheduled, so dragging cannot start
        // another action.
        if (favoriteModel.getCurrentContextualState() == 1) {
            mSwipeMic.setSelected(true);
            return false;
        } else {
            // Play is tested first; the mic's selection is updated only when play is not selected
            // and the mic is visible.
            mSwipePlay.setSelected(calcHighlightViaPosition(mSwipePlay, x, y));
            if (!mSwipePlay.isSelected() && mSwipeMic.getVisibility() == VISIBLE) {
                mSwipeMic.setSelected(calcHighlightViaPosition(mSwipeMic, x, y));
            }
            if (mSwipeMic.isSelected() || mSwipePlay.isSelected()) {
                // invoke the action after a short delay if the touch stays on the same icon
                if (lastId == 0) {
                    lastId = random.nextInt(100) + 1;
                    Message message = Message.obtain();
                    message.what = lastId;
                    Bundle data = new Bundle();
                    data.putFloat("x", x);
                    data.putFloat("y", y);
                    message.setData(data);
                    LogUtils.LOGD(TAG, " random " + lastId);
                    mHandler.sendMessageDelayed(message, 200);
                }
                return true;
            } else {
                // Resetting the id is what cancels a pending action.
                lastId = 0;
            }
        }
        return false;
    }

    private boolean calcHighlightViaPosition(View view, float x, float y) {
        // A point counts for an icon if it is inside it or in one of the regions returned by
        // SwipeDetector.positionOfView; the mic accepts 2, 3, 4, 7 and 8, play accepts 1, 3, 4, 5
        // and 6. Any other view gives false.
        if (view.equals(mSwipeMic)) {
            if (SwipeDetector.isInside(view, x, y)) {
                return true;
            }
            switch (SwipeDetector.positionOfView(view, x, y)) {
                case 2:
                case 3:
                case 4:
                case 7:
                case 8:
                    return true;
            }
        }
        if (view.equals(mSwipePlay)) {
            if (SwipeDetector.isInside(view, x, y)) {
                return true;
            }
            switch (SwipeDetector.positionOfView(view, x, y)) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Consuming ACTION_DOWN makes this view receive the following move and up events.
            return true;
        case MotionEvent.ACTION_MOVE:
            // ESTIMATE EFFECTING POSTION
            isMove = highlightIcon(event.getRawX(), event.getRawY());
            return true;
        case MotionEvent.ACTION_UP:
            LogUtils.LOGD(TAG, " testing contextual action up state "+favoriteModel.getCurrentFavoriteState());
            // Overlays are cleared before the listener runs, and onStopRecord is sent on every
            // release even if no recording started.
            onStateChange(0);
            if (onControlActionListener != null) {
                onControlActionListener.onStopRecord(this, favoriteModel);
                onControlActionListener.onActionUp(this, favoriteModel);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void onDismiss() {
        // Must be called to end the EventBus registration made in the constructor; detaching from
        // the window does not do it.
        EventBus.getDefault().unregister(this);
    }

    /**
     *
     * @param state the new contextual state of the favorite
     */
    public void onStateChange(int state) {
        // State 2 is set just before onActionRecord and shows the wheel without starting it. State
        // 1 starts the wheel for the processor's maximum recording time, and its completion asks
        // the listener to stop recording even while the finger is still down. State 0 stops and
        // hides everything.
        favoriteModel.setCurrentContextualState(state);
        if (state == 1) {
            mWaitingOverlay.setVisibility(GONE);
            overlay.setVisibility(VISIBLE);
            overlay.start(VoiceOverApplication.getVoicePingProcessor().getMaxRecordingTime(), new VPProgressWheel.OnCompleteListener() {

                @Override
                public void onComplete() {
                    onControlActionListener.onStopRecord(ContextualControlView.this, favoriteModel);
                }
            });
        } else if(state == 2){
            mWaitingOverlay.setVisibility(GONE);
            overlay.setVisibility(VISIBLE);
        }
        else if(state == 0){
            // The null checks let state 0 run on views that may not be bound.
            if(overlay!=null) {
                overlay.stop();
                // The completion listener set in state 1 is detached after the stop.
                overlay.setListenner(null);
                overlay.setVisibility(GONE);
            }
            if(mWaitingOverlay!=null) {
                mWaitingOverlay.clearAnimation();
                mWaitingOverlay.setVisibility(GONE);
            }
        }
    }

    /**
     * POSTING runs these handlers on whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(WebSocketEvent websocketEvent) {
        // A total disconnect hides and stops the wheel but leaves the contextual state unchanged.
        if (websocketEvent.getConnectionState()==ConnectionState.TOTAL_DISCONNECTED) {
            overlay.setVisibility(GONE);
            overlay.stop();
        }else if(websocketEvent.getConnectionState()==ConnectionState.CONNECTED_CLEAN_SELECTED){
            mSwipeMic.setVisibility(VISIBLE);
        }
    }
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ProcessorStateEvent processorStateEvent) {
        // A processor going idle also sends onActionUp, so the listener can get it both here and
        // on release.
        if (processorStateEvent.getNewState()== ProcessorState.STATE_IDLE
                && onControlActionListener != null) {
            onControlActionListener.onActionUp(this, favoriteModel);
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler!=null){
            // Dropping all queued messages keeps a delayed action from firing after detach.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Static with a weak reference, so queued messages do not keep the view alive.
     */
    private static class ContextualControlViewHandler extends Handler {
        private final WeakReference<ContextualControlView> mCcView;

        public ContextualControlViewHandler(ContextualControlView ccView) {
            mCcView = new WeakReference<>(ccView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ContextualControlView contextualControlView = mCcView.get();
            // Acts only when the message's id still equals the view's current lastId.
            if (contextualControlView!=null && contextualControlView.lastId == msg.what) {
                float x = msg.getData().getFloat("x");
                float y = msg.getData().getFloat("y");
                contextualControlView.checkToInvokeAction(x, y);
            }
        }
    }

    public interface OnControlActionListener {
        public void onActionRecord(View view, FavoriteModel model);

        public void onActionPlay(View view, FavoriteModel model);

        public void onStopRecord(View view, FavoriteModel favoriteModel);
        public void onActionUp(View view, FavoriteModel favoriteModel);
    }
}
