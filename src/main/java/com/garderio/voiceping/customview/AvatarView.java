package com.garderio.voiceping.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;
import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.User;

public class AvatarView  extends FrameLayout {
    /**
     * Only one of the three child views is meant to be visible at a time. Each setter below
     * switches their visibility.
     */
    RoundedImageView mRivRealAvatar;                // to display real background, ex the avatar url

    CustomAvatarView mCusAvatarView;// to display: background + custom text + group icon

    RoundedImageView mFavoriteStarView;

    private String mAvatarUrl;                          // to download background image
    private int mChannelType;                           // user, private, public...
    private String mDisplayName;                        // user's username, private or public's channel name
    private float mCustomAvatarTextSize;                // custom text size
    private boolean mUseSmallView;                      // for small view (ex, under channel name), do not show group icon,
                                                        // make text smaller, and make circle an opaque/transparent shadow

    public AvatarView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both dimensions, so the view is always square.
        int minWidthHeight = widthMeasureSpec;
        super.onMeasure(minWidthHeight, minWidthHeight);
    }

    /**
     * Inflating must come before ButterKnife.inject, because inject looks up the child views
     * inside the inflated layout.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_avatar, this, true);
        ButterKnife.inject(this);

        mAvatarUrl = null;
        mDisplayName = null;
        mChannelType = ChannelType.Private_type.getType();
        mUseSmallView = false;
        // When the view is built in code (attrs null), mCustomAvatarTextSize stays 0 until
        // setCustomAvatarTextSize is called.
        if(attrs != null){
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomViewAttrs, defStyle, 0);
            try {
                // Attributes are read by raw index into R.styleable.CustomViewAttrs, so these
                // indices must follow that styleable's declared order.
                mUseSmallView = a.getBoolean(14, false);
                mCustomAvatarTextSize = a.getDimensionPixelSize(5, context.getResources().getDimensionPixelSize(R.dimen.text_size_custom_avatar));
            } finally {
                a.recycle();
            }
        }

        // Pushes the small-view flag and text size to the child, which has no attrs of its own.
        mCusAvatarView.setUseSmallView(mUseSmallView, mCustomAvatarTextSize);
    }

    /**
     * set UI for avatar view to display user data
     * if user's avatar url is null, display text and background color
     * else display the avatar url inside a round shape
     * @param user user data
     */
    public void setUserAvatarView(User user) {
        // user must be non-null. The user's stored background color is passed on, and 0 makes the
        // child generate one from the name.
        mChannelType = ChannelType.Private_type.getType();
        mDisplayName = user.getDisplayName();
        mAvatarUrl = user.getAvatar_url();

        mFavoriteStarView.setVisibility(GONE);
        if(Utils.shouldUseAvatarUrl(user.getAvatar_url())){ // show avatar url
            mRivRealAvatar.setVisibility(VISIBLE);
            mCusAvatarView.setVisibility(GONE);
            Utils.displayImageUrl(mAvatarUrl, mRivRealAvatar, true);
        } else { // show generated image with text avatar
            mRivRealAvatar.setVisibility(GONE);
            mCusAvatarView.setVisibility(VISIBLE);
            mCusAvatarView.setTextTypeAndColor(mDisplayName, mChannelType, user.getAvatarBgColor()); // avatar background color from previous color, or generate new
        }
    }

    /**
     * set UI for other cases: channel, search
     * @param channelType user, private, public or group
     * @param displayName full, short username, private or public's channel name
     * @param avatarUrl  url to show avatar
     */
    public void setGeneralAvatarView(int channelType, String displayName, String avatarUrl) {
        mChannelType = channelType;
        mDisplayName = displayName;
        mAvatarUrl = avatarUrl;

        if(Utils.shouldUseAvatarUrl(mAvatarUrl)) {  // show avatar url
            mRivRealAvatar.setVisibility(VISIBLE);
            mCusAvatarView.setVisibility(GONE);
            mFavoriteStarView.setVisibility(GONE);
            Utils.displayImageUrl(mAvatarUrl, mRivRealAvatar, true);
        } else { // show generated image with channelname/username
            mRivRealAvatar.setVisibility(GONE);
            mFavoriteStarView.setVisibility(GONE);
            mCusAvatarView.setVisibility(VISIBLE);
            // Color 0 means the background color is always generated from displayName here.
            mCusAvatarView.setTextTypeAndColor(mDisplayName, mChannelType, 0);
        }
    }

    public void setCustomAvatarTextSize(float textSize) {
        mCustomAvatarTextSize = textSize;
        mCusAvatarView.setUseSmallView(mUseSmallView, mCustomAvatarTextSize);
    }

    /**
     * Hides the other two views so that only the returned image is shown.
     */
    public RoundedImageView getImageViewToShowCustomImage(){
        mCusAvatarView.setVisibility(GONE);
        mFavoriteStarView.setVisibility(GONE);
        mRivRealAvatar.setVisibility(VISIBLE);
        return  mRivRealAvatar;
    }

    /**
     * Shows only the star. The caller sets its image.
     */
    public RoundedImageView getFavoriteStarView(){
        mFavoriteStarView.setVisibility(VISIBLE);
        mRivRealAvatar.setVisibility(GONE);
        mCusAvatarView.setVisibility(GONE);
        return mFavoriteStarView;
    }
}
