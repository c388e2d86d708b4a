/*
 * Keeps the last angle between pointer 0 and pointer 1 in mLastAngle, where NaN means there is no
 * baseline. ACTION_POINTER_DOWN sets the baseline. Each ACTION_MOVE computes the wrapped
 * difference, stores it for getRotationDegreesDelta() and calls the listener. Any other action, or
 * fewer than two pointers, clears the baseline.
 */
package com.QuasaRia.photomovie.maker;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports how the line between the first two fingers turns from one touch event to the next, in
 * degrees, counter-clockwise on screen being positive.
 */
public class RotateGestureDetector {
    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener mListener;
    /**
     * NaN marks a missing baseline, so the first event after a reset only records an angle.
     */
    private float mLastAngle = Float.NaN;
    private float mDelta;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Lifting one of three fingers still leaves two, but it arrives as ACTION_POINTER_UP and
        // so resets. The next move then becomes a fresh baseline rather than a jump.
        if (event.getPointerCount() < 2
                || (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_POINTER_DOWN)) {
            mLastAngle = Float.NaN;
            return true;
        }
        // Screen y grows downwards, so it is negated to measure the angle counter-clockwise.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1),
                event.getX(1) - event.getX(0)));
        // Example: finger 0 at (0, 100) and finger 1 at (100, 0) give atan2(100, 100), which is
        // 45°, because finger 1 sits up and to the right on screen.
        if (action == MotionEvent.ACTION_MOVE && !Float.isNaN(mLastAngle)) {
            // The turn is taken the short way round, so crossing ±180° is not a full circle.
            mDelta = ((angle - mLastAngle) % 360 + 540) % 360 - 180;
            // Example: a last angle of 170° and a new angle of −170° give ((−340 % 360) + 540) %
            // 360 − 180 = 20, a small counter-clockwise turn. Java's % keeps the sign of the
            // dividend, which is why 540 is added before the second %.
            mListener.onRotate(this);
        }
        mLastAngle = angle;
        return true;
    }

    public float getRotationDegreesDelta() {
        return mDelta;
    }
}
