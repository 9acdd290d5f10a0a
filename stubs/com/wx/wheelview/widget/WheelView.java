// Stand-in for WheelView (com.wx.wheelview.widget): a vertical picker wheel. It holds a list and a
// selected position, shows wheelSize rows with the selection in the middle, scrolls by dragging
// (wrapping round when looped) and reports each new selection to its listener.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * A single view that draws text rows itself, so there are no item views and no fling, unlike the
 * library's ListView-based wheel.
 */
public class WheelView<T> extends View {
    public enum Skin { None, Holo }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /** Colours and zoom of the wheel's text and border. */
    public static class WheelViewStyle {
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public float selectedTextZoom = 1f;
        public int holoBorderColor = Color.LTGRAY;
    }

    private ArrayWheelAdapter<T> mAdapter = null;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> mListener = null;
    private int mWheelSize = 3;
    private boolean mLoop = false;
    private int mSelection = 0;
    private float mScrollOffset = 0f;
    private float mLastY = 0f;
    private String mExtraText = null;
    private int mExtraTextColor = Color.BLACK;
    private int mExtraTextSize = 0;
    private int mExtraMargin = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        invalidate();
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    /** The number of rows shown; made odd so one row is in the middle. */
    public void setWheelSize(int wheelSize) {
        mWheelSize = Math.max(1, wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize);
        requestLayout();
        invalidate();
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        invalidate();
    }

    public void setWheelData(List<T> list) {
        if (mAdapter == null) {
            mAdapter = new ArrayWheelAdapter<>(getContext());
        }
        mAdapter.setData(list);
        select(mSelection);
    }

    public void setSelection(int selection) {
        select(selection);
    }

    /** Text drawn beside the selected row, e.g. a unit. */
    public void setExtraText(String text, int textColor, int textSize, int margin) {
        mExtraText = text;
        mExtraTextColor = textColor;
        mExtraTextSize = textSize;
        mExtraMargin = margin;
        invalidate();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void select(int position) {
        int count = count();
        if (count == 0) {
            mSelection = 0;
            invalidate();
            return;
        }
        mSelection = mLoop ? ((position % count) + count) % count : Math.max(0, Math.min(count - 1, position));
        mScrollOffset = 0f;
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(mSelection, mAdapter.getItem(mSelection));
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) mWheelSize : dp(45f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (dp(45f) * mWheelSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (mSkin == Skin.Holo) {
            mPaint.setColor(mStyle.holoBorderColor);
            mPaint.setStrokeWidth(dp(1f));
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mPaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaint);
        }
        int count = count();
        if (count == 0) {
            return;
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        int half = mWheelSize / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = mSelection + i;
            if (mLoop) {
                position = ((position % count) + count) % count;
            } else if (position < 0 || position >= count) {
                continue;
            }
            boolean selected = i == 0;
            float textSize = dp(16f) * (selected ? mStyle.selectedTextZoom : 1f);
            mPaint.setTextSize(textSize);
            mPaint.setColor(selected ? mStyle.selectedTextColor : mStyle.textColor);
            float y = centerY + i * itemHeight + mScrollOffset + textSize / 3f;
            canvas.drawText(mAdapter.getItemText(position), centerX, y, mPaint);
        }
        if (mExtraText != null) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setTextSize(mExtraTextSize > 0 ? mExtraTextSize : dp(15f));
            mPaint.setColor(mExtraTextColor);
            canvas.drawText(mExtraText, centerX + mExtraMargin, centerY + mPaint.getTextSize() / 3f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                disallowParentIntercept(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // dragging down by one row moves the selection one item up
                int rows = Math.round(mScrollOffset / itemHeight);
                select(mSelection - rows);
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
