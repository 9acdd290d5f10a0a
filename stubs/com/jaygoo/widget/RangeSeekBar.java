// Stand-in for RangeSeekBar (com.jaygoo.widget): a bar holding a min/max range and a left and right
// value inside it. It draws the track, the selected part, two thumbs and their indicator text;
// while enabled, dragging moves the nearer thumb.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    private final SeekBar mLeftSeekBar = new SeekBar(this);
    private final SeekBar mRightSeekBar = new SeekBar(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMin = 0f;
    private float mMax = 100f;
    private float mLeftValue = 0f;
    private float mRightValue = 100f;
    private DecimalFormat mIndicatorFormat = new DecimalFormat("0");
    private String mIndicatorText = null;
    private boolean mDraggingLeft = true;

    /**
     * Attributes are not read, so range, values and styling start from the field defaults whatever
     * the layout sets; the library widget takes them from its XML attributes.
     */
    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeekBar getLeftSeekBar() {
        return mLeftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return mRightSeekBar;
    }

    /** Sets the range; both values are kept inside it. */
    public void setRange(float min, float max) {
        mMin = Math.min(min, max);
        mMax = Math.max(min, max);
        setProgress(mLeftValue, mRightValue);
    }

    /** Sets the left and right values, kept inside the range and in order. */
    public void setProgress(float leftValue, float rightValue) {
        float left = Math.max(mMin, Math.min(mMax, leftValue));
        float right = Math.max(mMin, Math.min(mMax, rightValue));
        mLeftValue = Math.min(left, right);
        mRightValue = Math.max(left, right);
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String formatPattern) {
        mIndicatorFormat = new DecimalFormat(formatPattern);
        invalidate();
    }

    /** A fixed indicator text; null shows the thumbs' values. */
    public void setIndicatorText(String text) {
        mIndicatorText = text;
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float thumbRadius() {
        return Math.max(1f, Math.min(dp(8f), getHeight() / 2f));
    }

    private float xFor(float value) {
        float r = thumbRadius();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r;
        float range = mMax - mMin;
        return getPaddingLeft() + r + (range == 0f ? 0f : (value - mMin) / range * width);
    }

    private float valueFor(float x) {
        float r = thumbRadius();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r;
        return width <= 0f ? mMin : mMin + (x - getPaddingLeft() - r) / width * (mMax - mMin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) dp(24f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - thumbRadius();
        float left = xFor(mLeftValue);
        float right = xFor(mRightValue);
        mPaint.setStrokeWidth(dp(3f));
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(xFor(mMin), cy, xFor(mMax), cy, mPaint);
        // Track, thumb and text colours are fixed here rather than taken from the styling options
        // the library widget offers.
        mPaint.setColor(isEnabled() ? Color.rgb(0, 150, 136) : Color.GRAY);
        canvas.drawLine(left, cy, right, cy, mPaint);
        canvas.drawCircle(left, cy, thumbRadius(), mPaint);
        canvas.drawCircle(right, cy, thumbRadius(), mPaint);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(12f));
        mPaint.setColor(Color.DKGRAY);
        drawIndicator(canvas, mLeftSeekBar, mLeftValue, left, cy);
        drawIndicator(canvas, mRightSeekBar, mRightValue, right, cy);
    }

    private void drawIndicator(Canvas canvas, SeekBar bar, float value, float x, float cy) {
        // Every mode other than hidden draws the text on each frame, including the library's mode
        // that shows it only while a thumb is touched.
        if (bar.getIndicatorShowMode() == SeekBar.INDICATOR_HIDDEN) {
            return;
        }
        String text = mIndicatorText != null ? mIndicatorText : mIndicatorFormat.format(value);
        if (!text.isEmpty()) {
            canvas.drawText(text, x, cy - thumbRadius() - dp(4f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueFor(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDraggingLeft = Math.abs(value - mLeftValue) <= Math.abs(value - mRightValue);
                disallowParentIntercept(true);
                // fall through: the touch also moves the thumb
            case MotionEvent.ACTION_MOVE:
                // The value changes without any range-change callback, which the library widget
                // sends while dragging.
                if (mDraggingLeft) {
                    setProgress(Math.min(value, mRightValue), mRightValue);
                } else {
                    setProgress(mLeftValue, Math.max(value, mLeftValue));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                disallowParentIntercept(false);
                return true;
            default:
                return true;
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
