/*
 * Shows one favorite contact or group as a tile with avatar, title, unread badge, mute icon and
 * blue and red overlays, and turns raw touches into press, tap and swipe callbacks.
 * setFavoriteModel stores the model and calls initState, which maps the model's current state to
 * overlay, avatar and pause-icon visibility and then refreshes the badge and mute icon.
 * updateState copies fresh values into the stored model and redraws the same way. onTouchEvent
 * posts two delayed runnables on ACTION_DOWN that share the isTriggerEvent flag with the move and
 * up handling, so a tap is reported on release only when neither runnable nor a drag has set the
 * flag first.
 */
package com.garderio.voiceping.views;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.customview.AvatarView;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.Channel;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.FavoriteModel;
import com.garderio.voiceping.model.User;

import java.io.IOException;

public class FavoriteView extends FrameLayout {
    /**
     * Delay in ms after ACTION_DOWN before triggerShowOverlay runs; a press held longer than this
     * no longer counts as a click on release.
     */
    private static final int Time_Delay = 300;
    /**
     * Delay in ms before longTouchTrigger runs; it acts only if isTriggerEvent is still false at
     * that moment.
     */
    private static final int Time_interval = 1000;
    /**
     * Read once from preferences when the class loads, so later changes to the preference are not
     * seen by this field.
     */
    public static final boolean ENABLE_SWIPE = UserDataHelper.getPrefEnableFavoriteSwipeAction();
    /**
     * Shared by all tiles; while true, ACTION_DOWN cancels pending runnables and returns false, so
     * the tile ignores the rest of that gesture.
     */
    public static boolean isDisableSwipe = false;
    public static final String TAG = "FavoriteView";
    FrameLayout layoutFavAvatar;
    TextView tvTitle;
    TextView tvUnread;
    ImageView blueOverlay;
    ImageView redOverlay;
    ImageView imgPauseIcon;
    AvatarView mAvatarView;
    ImageView mIvMuteGroup;
    LinearLayout rootFavoriteView;

    private int mPage;
    public int getPage() {
        return mPage;
    }
    public void setPage(int page) {
        this.mPage = page;
    }

    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    /**
     * Scaled touch slop from ViewConfiguration; movement must exceed it on the dominant axis
     * before a drag is acted on.
     */
    int MIN_DISTANCE;
    /**
     * Set once a delayed runnable or a drag has claimed the gesture; reset on every ACTION_DOWN
     * and checked on ACTION_UP to decide whether to report a click.
     */
    boolean isTriggerEvent;

    Runnable longTouchTrigger = new Runnable() {
        @Override
        public void run() {
            if(!isTriggerEvent){
                isTriggerEvent = true;
                if (FavoriteView.this.onGestureListener != null && ENABLE_SWIPE)
                    onGestureListener.onFavoriteLongClick(FavoriteView.this);
            }
        }
    };

    Runnable triggerShowOverlay = new Runnable() {
        @Override
        public void run() {
            if(!isTriggerEvent) {
                isTriggerEvent = true;
                if (FavoriteView.this.onGestureListener != null && ENABLE_SWIPE)
                    onGestureListener.onFavoriteDown(FavoriteView.this);
            }
        }
    };

    long time;
    Handler mHandler = new Handler();

    public void setOnGestureListener(OnGestureListener onGestureListener) {
        this.onGestureListener = onGestureListener;
    }

    OnGestureListener onGestureListener;
    public interface OnGestureListener {
        void onFavoriteDown(FavoriteView target);
        void onFavoriteUp(FavoriteView target);
        void onFavoriteLongClick(FavoriteView target);
        void onFavoriteClick(FavoriteView target);
        void onFavoriteSwipe(FavoriteView target);
    }

    FavoriteModel favoriteModel;
    Animation anim;

    public FavoriteModel getFavoriteModel() {
        return favoriteModel;
    }


    public FavoriteView(Context context) {
        this(context, null);
    }

    public FavoriteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavoriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates view_favorite into this frame, binds its views, loads the rotation animation and
     * reads the touch slop; the mute icon ends up hidden here because no model is set yet.
     */
    public void init() {
        LayoutInflater mLayoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.view_favorite, this, true);
        ButterKnife.inject(this);

        anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_indefinitely);
        MIN_DISTANCE = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Lays the tile out horizontally on one specific device model; all others keep the
        // layout's own orientation.
        if (Build.MODEL.equalsIgnoreCase("TM-7Plus")) {
            rootFavoriteView.setOrientation(LinearLayout.HORIZONTAL);
        }

        checkToShowMuteGroupIcon();
    }

    /**
     * favoriteModel must already be set through setFavoriteModel, since the new state is written
     * into it before redrawing.
     */
    public void updateState(int state) {
        favoriteModel.setCurrentFavoriteState(state);
        initState();
    }

    /**
     * Copies state, queue flag, unread count and mute flag into the stored model instead of
     * replacing it, recomputes its alert flag, then redraws; fields not copied, such as the name,
     * keep their old values.
     */
    public void updateState(FavoriteModel newFavoriteModel) {
        favoriteModel.setCurrentFavoriteState(newFavoriteModel.getCurrentFavoriteState());
        favoriteModel.setInQueue(newFavoriteModel.isInQueue());
        favoriteModel.setUnReadCount(newFavoriteModel.getUnReadCount());
        favoriteModel.setIsChannelMuted(newFavoriteModel.getIsChannelMuted());
        favoriteModel.updateHavingAlertMessage();
        initState();
    }

    /**
     * Hides the unread badge first; initState shows it again only when there are unread or alert
     * messages.
     */
    public void setFavoriteModel(FavoriteModel favoriteModel) {
        this.favoriteModel = favoriteModel;
        tvUnread.setVisibility(View.GONE);
        tvTitle.setText(favoriteModel.getName());
        initState();
    }

    /**
     * State 0 is idle: overlays hidden and the avatar rebuilt from the user for private chats or
     * from the channel name for groups, with a blank avatar when either is null. A value other
     * than 0, 1 or 2 leaves the overlays as they were and only refreshes the two icons.
     */
    public void initState() {
        switch (favoriteModel.getCurrentFavoriteState()) {
            case 0:
                blueOverlay.clearAnimation();
                blueOverlay.setVisibility(View.GONE);
                redOverlay.setVisibility(View.GONE);
                setVisibilityForAvatar(View.VISIBLE);
                imgPauseIcon.setVisibility(View.GONE);
                if (favoriteModel.getType() == ChannelType.Private_type.getType()) {
                    User user = favoriteModel.getUser();
                    if (user != null) {
                        mAvatarView.setUserAvatarView(user);
                    } else {
                        mAvatarView.setGeneralAvatarView(ChannelType.Private_type.getType(), null, null);
                    }
                } else if (favoriteModel.getType() == ChannelType.Group_type.getType()) {
                    Channel channel = favoriteModel.getChannel();
                    if (channel != null) {
                        mAvatarView.setGeneralAvatarView(ChannelType.Group_type.getType(), channel.getName(), null);
                    } else {
                        mAvatarView.setGeneralAvatarView(ChannelType.Group_type.getType(), null, null);
                    }
                }
                break;
            // States 1 and 2 both show the blue overlay; state 2 also swaps the avatar for the
            // pause icon.
            case 1:
                showAnimation();
                setVisibilityForAvatar(View.VISIBLE);
                imgPauseIcon.setVisibility(View.GONE);
                break;
            case 2:
                showAnimation();
                setVisibilityForAvatar(View.GONE);
                imgPauseIcon.setVisibility(View.VISIBLE);
                break;
        }
        checkToShowMessageInfoIcon();
        checkToShowMuteGroupIcon();
    }

    private void setVisibilityForAvatar(int visibility) {
        mAvatarView.setVisibility(visibility);
    }

    /**
     * Shows the blue overlay and hides the red one either way; the rotation only runs when both
     * the app preference and the device's animation setting allow it.
     */
    private void showAnimation() {
        try {
            // check animation setting and device animation setting to show animation
            if (UserDataHelper.getPrefEnableAnimation() && Utils.isDeviceAnimationEnabled()) {
                // Starts the rotation only when none is running, so repeated calls from initState
                // do not restart it mid-turn.
                if (blueOverlay.getAnimation() == null || blueOverlay.getAnimation().hasEnded())
                    blueOverlay.startAnimation(anim);
                blueOverlay.setVisibility(View.VISIBLE);
                redOverlay.setVisibility(View.GONE);
            } else {
                redOverlay.setVisibility(View.GONE);
                blueOverlay.setVisibility(View.VISIBLE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels anything still pending from an earlier press and returns false, so no
                // further events of this gesture reach the tile.
                if (isDisableSwipe) {
                    mHandler.removeCallbacks(longTouchTrigger);
                    mHandler.removeCallbacks(triggerShowOverlay);
                    return false;
                } else {
                    downX = motionEvent.getX();
                    downY = motionEvent.getY();
                    isTriggerEvent = false;
                    time = System.currentTimeMillis();
                    // Example: released at 200 ms, neither runnable has run, isTriggerEvent is
                    // still false and ACTION_UP reports a click; released at 500 ms,
                    // triggerShowOverlay has already set the flag and no click follows.
                    mHandler.postDelayed(triggerShowOverlay, Time_Delay);
                    mHandler.postDelayed(longTouchTrigger, Time_interval);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveX = motionEvent.getX();
                moveY = motionEvent.getY();
                // disY holds the horizontal displacement and disX the vertical one. Example with
                // slop 8: down at y=100, move to y=80 with x unchanged gives disX=20 and disY=0,
                // so the first branch reports a swipe; a mainly sideways drag only cancels the
                // runnables.
                float disY = downX - moveX;
                float disX = downY - moveY;

                // swipe up or down
                if (Math.abs(disX) > MIN_DISTANCE && Math.abs(disY) < Math.abs(disX)) {
                    // Cancels the pending press runnables so neither fires after the swipe;
                    // returning false stops the tile from consuming this move event.
                    mHandler.removeCallbacks(longTouchTrigger);
                    mHandler.removeCallbacks(triggerShowOverlay);
                    if (this.onGestureListener != null && ENABLE_SWIPE)
                        onGestureListener.onFavoriteSwipe(FavoriteView.this);
                    isTriggerEvent = true;
                    return false;
                } else if (Math.abs(disY) > MIN_DISTANCE && Math.abs(disY) > Math.abs(disX)) {
                    mHandler.removeCallbacks(longTouchTrigger);
                    mHandler.removeCallbacks(triggerShowOverlay);
                    isTriggerEvent = true;
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The click fires only when nothing else claimed the gesture; control then falls
                // into the cancel branch so cleanup and onFavoriteUp run for both up and cancel.
                if(!isTriggerEvent) {
                    if (this.onGestureListener != null)
                        onGestureListener.onFavoriteClick(FavoriteView.this);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(triggerShowOverlay);
                mHandler.removeCallbacks(longTouchTrigger);
                if (this.onGestureListener != null)
                    onGestureListener.onFavoriteUp(FavoriteView.this);
                return true;
        }

        return super.onTouchEvent(motionEvent);
    }

    public void setPTTTarget(boolean targeted){
        if(targeted){
            layoutFavAvatar.setBackgroundResource(R.drawable.background_dashed_circle);
        }else {
            layoutFavAvatar.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * Shows the mute icon only for a group favorite with a channel whose id UserDataHelper reports
     * as muted or left; every other case, including no model, hides it.
     */
    public void checkToShowMuteGroupIcon() {
        if (favoriteModel != null && favoriteModel.getType() == ChannelType.Group_type.getType() && favoriteModel.getChannel() != null) {
            if (UserDataHelper.isChannelMutedOrLeft(favoriteModel.getChannel().getId())) {
                mIvMuteGroup.setVisibility(View.VISIBLE);
            } else {
                mIvMuteGroup.setVisibility(View.GONE);
            }
        } else {
            mIvMuteGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the listener and every pending runnable so no delayed callback reaches a listener
     * after the tile leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onGestureListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * An alert wins over the count and shows "*" even with unread messages. Otherwise a count of
     * 12 shows "9+" and 3 shows "3"; a count of 0 with no alert hides the badge.
     */
    public void checkToShowMessageInfoIcon() {
        if ((favoriteModel.getUnReadCount() != 0) || favoriteModel.hasAlertMessage()) {
            tvUnread.setVisibility(VISIBLE);

            if (favoriteModel.hasAlertMessage()) {
                tvUnread.setText("*");
            } else if (favoriteModel.getUnReadCount() > 9) {
                tvUnread.setText("9+");
            } else {
                tvUnread.setText("" + favoriteModel.getUnReadCount());
            }
        } else {
            tvUnread.setVisibility(GONE);
        }
    }
}
