/*
 * Feeds each touch to three detectors whose callbacks write straight into the view's scale,
 * rotation and translation: the platform ScaleGestureDetector and the app's RotateGestureDetector
 * and MoveGestureDetector. The detectors are built on the first touch and kept after that, so
 * their baselines persist across events. mView is refreshed on each event so that the callbacks
 * act on the view being touched. Every event goes to all three detectors, so one two-finger
 * gesture can scale, turn and move at once.
 */
package com.QuasaRia.photomovie.maker;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Lets the fingers move the view that it is set on: one finger drags it, two pinch to scale it
 * and turn to rotate it. It consumes every touch.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * The view of the latest touch; the detector callbacks read it.
     */
    private View mView;
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        mView = view;
        if (mScaleDetector == null) {
            mScaleDetector = new ScaleGestureDetector(view.getContext(),
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            // The factor is the change since the last scale event, so multiplying
                            // accumulates it: 1.1 followed by 1.1 gives 1.21.
                            mView.setScaleX(mView.getScaleX() * detector.getScaleFactor());
                            mView.setScaleY(mView.getScaleY() * detector.getScaleFactor());
                            return true;
                        }
                    });
            mRotateDetector = new RotateGestureDetector(view.getContext(),
                    new RotateGestureDetector.SimpleOnRotateGestureListener() {
                        @Override
                        public boolean onRotate(RotateGestureDetector detector) {
                            // View rotation turns clockwise, the detector counter-clockwise.
                            mView.setRotation(mView.getRotation() - detector.getRotationDegreesDelta());
                            return true;
                        }
                    });
            mMoveDetector = new MoveGestureDetector(view.getContext(),
                    new MoveGestureDetector.SimpleOnMoveGestureListener() {
                        @Override
                        public boolean onMove(MoveGestureDetector detector) {
                            PointF d = detector.getFocusDelta();
                            // Translation is measured in the parent's units, which is why the
                            // delta is read after the transform below.
                            mView.setTranslationX(mView.getTranslationX() + d.x);
                            mView.setTranslationY(mView.getTranslationY() + d.y);
                            return true;
                        }
                    });
        }
        // The event arrives in the view's own coordinates, which turn and scale with it. The
        // detectors read it in the parent's instead, so that moving the view does not move them.
        MotionEvent inParent = MotionEvent.obtain(event);
        // getMatrix maps the view's coordinates to its parent's, and covers translation, rotation
        // and scale.
        inParent.transform(view.getMatrix());
        mScaleDetector.onTouchEvent(inParent);
        mRotateDetector.onTouchEvent(inParent);
        mMoveDetector.onTouchEvent(inParent);
        // The copy made by obtain is recycled once all three detectors have read it. The original
        // event belongs to the caller.
        inParent.recycle();
        // Returning true keeps the touch stream coming to this view, so the later moves and the up
        // arrive here.
        return true;
    }
}
