/*
 * A circular dial: dragging a finger around the view rotates the selectItem child to follow the
 * touch angle, and touchPoint is shown for as long as the finger is down. dispatchTouchEvent does
 * all the work. On DOWN it turns the touch position into an absolute clockwise angle from the top,
 * and on MOVE it adds the angle swept since the last point. Small changes in the wrapped angle go
 * to OnItemScrollListener. mStartAngle, mLastX, mLastY and keepAngle carry the state between
 * events, and resetUI puts the rotation back to zero.
 */
package com.norrarix.oxygentest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.utils.HelperUtil;

public class MyTimePick extends LinearLayout {
    /**
     * Total rotation in degrees, clockwise from the top; drags don't wrap it, so it can go past
     * 360 or below 0.
     */
    private double mStartAngle = 0;
    /**
     * Holds the larger measured side; the center is taken as mRadius / 2 on both axes.
     */
    private int mRadius;
    private float mLastY;
    private float mLastX;
    /**
     * The previous wrapped whole-degree angle, used to work out scroll deltas.
     */
    private float keepAngle = 0;
    private OnItemClickListener mOnItemClickListener;
    private onTouchListener mOnTouchListener;
    private OnItemScrollListener mOnItemScrollListener;
    private View selectItem;
    private View touchPoint;

    public MyTimePick(Context context) {
        super(context);
        initView(context, null);
    }

    public MyTimePick(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyTimePick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.my_time_picker, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children are looked up after inflation, and dispatchTouchEvent needs them to be
        // present.
        selectItem = findViewById(R.id.time_picker_select_item);
        touchPoint = findViewById(R.id.touchPoint);
    }

    public void setOnTouchListener(onTouchListener mOnTouchListener) {
        this.mOnTouchListener = mOnTouchListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void OnItemScrollListener(OnItemScrollListener mOnItemScrollListener) {
        this.mOnItemScrollListener = mOnItemScrollListener;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recomputed on every event, so a change in size takes effect.
        mRadius = Math.max(getMeasuredWidth(), getMeasuredHeight());
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint.setVisibility(View.VISIBLE);
                if (mOnTouchListener != null) {
                    mOnTouchListener.onTouch();
                }
                mLastX = x;
                mLastY = y;
                float angle = getAngle(x, y);
                // Turns asin's -90..90 range into a full clockwise circle: above the center gives
                // -90 + 90 = 0, right gives 90 + 0 = 90, below gives 90 + 90 = 180, left gives 90
                // - 0 + 180 = 270.
                switch (getQuadrant(x, y)) {
                    case 1:
                        angle = angle + 90;
                        break;
                    case 2:
                        angle = 270 + Math.abs(angle);
                        break;
                    case 3:
                        angle = 90 - angle + 180;
                        break;
                    case 4:
                        angle = 90 + angle;
                        break;
                }
                mStartAngle = angle;
                selectItem.setRotation((float) mStartAngle);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float start = getAngle(mLastX, mLastY);
                float end = getAngle(x, y);
                // On the right half the asin angle grows clockwise and on the left half it
                // shrinks, so the sign flips there to make a clockwise drag always raise
                // mStartAngle.
                if (getQuadrant(x, y) == 1 || getQuadrant(x, y) == 4) {
                    mStartAngle += (end - start);
                } else {
                    mStartAngle += -(end - start);
                }
                selectItem.setRotation((float) mStartAngle);
                if (mOnItemScrollListener != null) {
                    // The int cast truncates, and Java's % keeps the sign, so a negative rotation
                    // gives a negative i.
                    int i = (int) (mStartAngle % 360);
                    // Reports only changes from 1 to 9 degrees: 40 to 43 reports 3, while the jump
                    // from 359 to 1 when wrapping (-358) and any zero change are suppressed.
                    if (Math.abs(i - keepAngle) < 10 && Math.abs(i - keepAngle) > 0) {
                        HelperUtil.INSTANCE.log("anglePerSecond =" + (i - keepAngle));
                        mOnItemScrollListener.ItemScroll(i - keepAngle);
                    }
                    // Updated even when nothing is reported, so the next delta is measured from
                    // here after a suppressed jump.
                    keepAngle = i;
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchPoint.setVisibility(View.GONE);
                break;
        }
        // The event still goes on to the children after the rotation is handled.
        return super.dispatchTouchEvent(ev);
    }

    private int getDefaultWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    private float getAngle(float xTouch, float yTouch) {
        // Offsets are taken from the center, with y growing downward.
        double x = xTouch - (mRadius / 2d);
        double y = yTouch - (mRadius / 2d);
        // asin of y over the distance gives -90..90 degrees: -90 straight above the center, 0 on
        // the horizontal line, 90 straight below.
        return (float) (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
    }

    private int getQuadrant(float x, float y) {
        int tempX = (int) (x - mRadius / 2);
        int tempY = (int) (y - mRadius / 2);
        if (tempX >= 0) {
            // Because y grows downward, quadrant 1 is upper right, 2 upper left, 3 lower left and
            // 4 lower right.
            return tempY >= 0 ? 4 : 1;
        } else {
            return tempY >= 0 ? 3 : 2;
        }

    }

    /**
     * Resets only the rotation; keepAngle keeps its last value.
     */
    public void resetUI() {
        mStartAngle = 0;
        selectItem.setRotation(0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming DOWN keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }


    public interface onTouchListener {
        void onTouch();
    }

    public interface OnItemClickListener {
        void itemClick(View view, int id);

        void itemCenterClick(View view);
    }


    public interface OnItemScrollListener {
        void ItemScroll(float anglePerSecond);
    }

}
