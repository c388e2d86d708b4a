/*
 * Follows the same pattern as RotateGestureDetector, but tracks the mean y of exactly two
 * pointers. ACTION_POINTER_DOWN sets the baseline in mLastY. Each level ACTION_MOVE stores the
 * change for getShovePixelsDelta() and calls the listener. Any other action, another finger count
 * or a slant too steep clears the baseline.
 */
package com.QuasaRia.photomovie.maker;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports how far two fingers held roughly level side by side move up or down together from one
 * touch event to the next. Level means the line between them rises less than half its width.
 */
public class ShoveGestureDetector {
    public static class SimpleOnShoveGestureListener {
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnShoveGestureListener mListener;
    private float mLastY = Float.NaN;
    private float mDelta;

    public ShoveGestureDetector(Context context, SimpleOnShoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Example: fingers at (0, 100) and (100, 140) give 40 × 2 = 80, which is below 100, so
        // they count as level. Fingers at (0, 100) and (100, 160) give 120, which resets the
        // baseline.
        if (event.getPointerCount() != 2
                || (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_POINTER_DOWN)
                || Math.abs(event.getY(0) - event.getY(1)) * 2 >= Math.abs(event.getX(0) - event.getX(1))) {
            mLastY = Float.NaN;
            return true;
        }
        float y = (event.getY(0) + event.getY(1)) / 2;
        if (action == MotionEvent.ACTION_MOVE && !Float.isNaN(mLastY)) {
            // A positive delta means the fingers moved down, since screen y grows downwards.
            mDelta = y - mLastY;
            mListener.onShove(this);
        }
        mLastY = y;
        return true;
    }

    public float getShovePixelsDelta() {
        return mDelta;
    }
}
