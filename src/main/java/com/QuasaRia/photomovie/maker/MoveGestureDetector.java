/*
 * Turns a stream of touch events into focus movements. onTouchEvent averages the pointers and
 * compares the result with the last focus; on ACTION_MOVE it stores the difference and calls the
 * listener, which reads it back through getFocusDelta(). mLastFocus is the only state kept between
 * events, and it is cleared when the gesture ends.
 */
package com.QuasaRia.photomovie.maker;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus, the mean point of the fingers down, moves from one touch event to
 * the next. A finger that goes down or up starts a new baseline, so it never reads as a move.
 */
public class MoveGestureDetector {
    /**
     * Base listener whose onMove does nothing, so a caller overrides only what it needs.
     */
    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener mListener;
    /**
     * A single PointF is reused for every report, so its value holds only until the next move.
     */
    private final PointF mFocusDelta = new PointF();
    private PointF mLastFocus;

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clearing the baseline makes the next gesture's first event a starting point rather
            // than a jump from where this gesture ended.
            mLastFocus = null;
            return true;
        }
        // The finger going up in ACTION_POINTER_UP is still in the event; it is left out.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        PointF focus = new PointF();
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                focus.offset(event.getX(i), event.getY(i));
                count++;
            }
        }
        // Example: fingers at (100, 200) and (300, 400) give a focus of (200, 300).
        focus.set(focus.x / count, focus.y / count);
        // Down and pointer-up events only set a new baseline. A change in finger count shifts the
        // mean, but it never moves the view.
        if (action == MotionEvent.ACTION_MOVE && mLastFocus != null) {
            mFocusDelta.set(focus.x - mLastFocus.x, focus.y - mLastFocus.y);
            mListener.onMove(this);
        }
        mLastFocus = focus;
        return true;
    }

    public PointF getFocusDelta() {
        return mFocusDelta;
    }
}
