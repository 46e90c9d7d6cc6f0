package com.garderio.voiceping.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.ChannelType;

public class CustomAvatarView extends View {
    public static final String DEFAULT_TEXT = "";

    private Paint mPaintCircularBackgroud;
    private Paint mPaintText;
    private Paint mPaintGroupIcon;
    private Rect mRectText;
    private Rect mRectGroupIcon;

    /** background color, text, channel type */
    private String mFullText;                   // full name for getting color
    /**
     * -1 means no color has been set yet, and onDraw then paints black.
     */
    private int mColor;                         // specific color for background circle
    private String mText;                       // generate from full name
    private int mType;                          // channel type

    private float mTextSize;                    // to be calculated or custom
    private boolean mUseSmallView;                  // for small view (ex, under channel name), do not show group icon,
    // make text smaller, and make circle an opaque/transparent shadow

    public CustomAvatarView(Context context) {
        super(context);

        init();
    }

    public CustomAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CustomAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is measured with the width spec, which keeps the view square. onDraw relies
        // on this when it uses centerX as centerY and as the radius.
        int minWidthHeight = widthMeasureSpec;
        super.onMeasure(minWidthHeight, minWidthHeight);
    }

    /**
     * Method is called to render the view
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;               // circle's center and radius, the view is square
        int centerY = centerX;
        int radius = centerX;

        // A color set to -1 falls back to R.color.black.
        mPaintCircularBackgroud.setColor(mColor == -1 ? getContext().getResources().getColor(R.color.black) : mColor); // generate color for background
        canvas.drawCircle(centerX, centerY, radius, mPaintCircularBackgroud);

        if(mText == null){ // avoid to draw null text - java.lang.IllegalArgumentException: character must not be null
            mText = DEFAULT_TEXT;
        }

        /** set text request bounds */
        mPaintText.setTextSize(mTextSize);
        mPaintText.getTextBounds(mText, 0, mText.length(), mRectText);

        int textHeight = mRectText.bottom - mRectText.top;
        // This is the gap from the top of the circle to the top of the text. Example: width 100
        // and text height 20 give 50 - 10 = 40.
        float heightCircleToTextEdge = centerY - textHeight / 2f;

        // Continuing the example: icon width 28, left 36, right 64, top 100 - 28 - 6 = 66, bottom
        // 94.
        float widthIcon = heightCircleToTextEdge * 0.7f;
        mRectGroupIcon.left = (int) (centerX - widthIcon / 2); // group icon left
        mRectGroupIcon.right = (int) (centerX + widthIcon / 2); // group icon right
        mRectGroupIcon.top = (int) (getHeight() - widthIcon - heightCircleToTextEdge * 0.15f);
        mRectGroupIcon.bottom = (int) (mRectGroupIcon.top + widthIcon);

        /** custom text */
        canvas.drawText(mText, centerX, centerY + textHeight / 2f, mPaintText);

        /** set group icon */
        if (!mUseSmallView && mType == ChannelType.Group_type.getType()) {
            // The icon is decoded, scaled and recycled on every draw of a group avatar, so no
            // bitmap is kept between frames.
            Bitmap lockOrig = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_group_white_without_bg);
            int widthIconResize = (int) widthIcon;
            Bitmap bitmap = Bitmap.createScaledBitmap(lockOrig, widthIconResize, widthIconResize, false);

            canvas.drawBitmap(bitmap, mRectGroupIcon.left, mRectGroupIcon.top, mPaintGroupIcon);

            lockOrig.recycle();
            bitmap.recycle();
        }
    }

    private void init() {
        /** avatar background color, text, channel type */
        mColor = -1;
        mText = null;
        mType = ChannelType.Private_type.getType();
        mUseSmallView = false;

        mPaintCircularBackgroud = new Paint();
        mPaintCircularBackgroud.setStyle(Paint.Style.FILL);
        mPaintCircularBackgroud.setFlags(Paint.ANTI_ALIAS_FLAG);

        mPaintGroupIcon = new Paint();
        mPaintGroupIcon.setAntiAlias(true);
        mPaintGroupIcon.setFilterBitmap(true);
        mPaintGroupIcon.setDither(true);

        mPaintText = new Paint();
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(getContext().getResources().getColor(R.color.white));
        mPaintText.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setTextAlign(Paint.Align.CENTER);

        // Allocated once and reused, so onDraw creates no Rect objects.
        mRectText = new Rect(); // to get text bound, avoid to new instance during onDraw
        mRectGroupIcon = new Rect(); // group icon bounds, avoid to new instance during onDraw
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        // Overwrites any color set earlier through setColor.
        mColor = Utils.getColorForString(getContext(), mText);
        invalidate();
    }

    public void setType(int type) {
        mType = type;
        invalidate();
    }

    public void setTextTypeAndColor(String text, int type, int color){
        /** full text is kept for the color, the displayed text is a short form of it */
        this.mFullText = text;
        mText = Utils.getCustomName(text);
        mType = type;
        // 0 means no stored color. Any other value, including -1, is used as it is.
        if(color == 0){ // generate color from full text
            mColor = Utils.getColorForString(VoiceOverApplication.getContext(), mFullText);
        } else { // get previous color
            mColor = color;
        }
        // Stores the color keyed by the full text, so later avatars for the same name can reuse
        // it.
        if (text != null) UserDataHelper.setColor(text, mColor);
        invalidate();
    }

    public void setUseSmallView(boolean useSmallView, float textSize){
        this.mUseSmallView = useSmallView;
        mTextSize = textSize;
        invalidate();
    }
}
