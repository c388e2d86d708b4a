/*
 * A custom View that keeps a bitmap and a Matrix mapping bitmap coordinates to view coordinates.
 * Setting a bitmap centres it, and onSizeChanged centres it again on first layout. onTouchEvent
 * hit-tests the controls and the bitmap through the matrix, then edits the matrix with
 * post-translate, post-scale and post-rotate. The outcome goes out through the package-private
 * hooks delete, edit, top and tap, which subclasses override. islock is static, so one assignment
 * locks or unlocks every sticker at once.
 */
package com.QuasaRia.photomovie.maker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A sticker over the photo: one bitmap drawn through its own matrix, first centred in the view,
 * which fills its parent. In edit a frame is drawn round it with two controls: the red one at
 * its top left deletes it, the blue one at its bottom right, dragged, scales and turns it about
 * its centre. A drag on the sticker moves it. A touch that misses it, and every touch while
 * islock is set, is left to the views beneath.
 */
public class StickerView extends View {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView v);

        void onTop(StickerView v);
    }

    /** Set in photo mode, the state at start, when the stickers take no touches. */
    public static boolean islock = true;

    /**
     * The mode stays NONE until a down lands on a control or on the bitmap; only then do moves
     * change the matrix.
     */
    private static final int NONE = 0, DRAG = 1, TRANSFORM = 2;

    Bitmap mBitmap;
    /**
     * Maps bitmap pixels to view pixels. Each change is post-concatenated, so it applies after the
     * earlier ones, in view coordinates.
     */
    final Matrix mMatrix = new Matrix();
    private boolean mInEdit;
    private OperationListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set in dp: with density 2 the controls have a radius of 32 px.
     */
    private final float mControlRadius;
    /**
     * A drag that stays within this distance of the down point still counts as a tap.
     */
    private final int mTouchSlop;
    private int mMode = NONE;
    /**
     * mWasInEdit records whether the sticker was already in edit at the down, so the touch that
     * selects it is not also a tap.
     */
    private boolean mWasInEdit, mMoved;
    private float mDownX, mDownY, mLastX, mLastY;

    public StickerView(Context context) {
        super(context);
        mControlRadius = 16 * getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Centring uses the current size. A view not yet laid out is 0 × 0, and onSizeChanged
        // centres it again later.
        centre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    private void centre() {
        // Example: a 1080 × 1920 view and a 200 × 100 bitmap give a translation of (440, 910).
        mMatrix.setTranslate((getWidth() - mBitmap.getWidth()) / 2f, (getHeight() - mBitmap.getHeight()) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first layout, coming from 0 × 0, re-centres the bitmap; later size changes keep
        // the user's placement.
        if (oldw == 0 && oldh == 0 && mBitmap != null) {
            centre();
        }
    }

    /** The corners of the bitmap on screen: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] p = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        // mapPoints transforms the array in place, so after a turn these are the rotated corners,
        // not an upright box.
        mMatrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (mInEdit) {
            float[] p = corners();
            mPaint.setColor(Color.DKGRAY);
            // Each pass joins one corner to the next, and % 8 closes the frame from the bottom
            // left back to the top left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], mPaint);
            }
            mPaint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], mControlRadius, mPaint);
            mPaint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], mControlRadius, mPaint);
        }
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap pixels makes the test follow rotation: it checks the
        // turned rectangle, not its bounding box.
        mMatrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false from the down passes the gesture to the views beneath, and this view
        // then gets no further events of that gesture.
        if (islock || mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete control is checked first, so where it overlaps the bitmap it wins. It
                // acts on the down itself, not on the release.
                if (mInEdit && Math.hypot(x - p[0], y - p[1]) <= mControlRadius) {
                    delete();
                    return true;
                }
                // The transform control is checked before the bitmap, and its circle reaches past
                // the corner, so a down just outside the bitmap still grabs it.
                if (mInEdit && Math.hypot(x - p[4], y - p[5]) <= mControlRadius) {
                    mMode = TRANSFORM;
                } else if (onBitmap(x, y)) {
                    mMode = DRAG;
                    mWasInEdit = mInEdit;
                    mMoved = false;
                    // edit() is called only for a sticker not yet in edit, but top() runs on every
                    // down on the bitmap.
                    if (!mInEdit) {
                        edit();
                    }
                    top();
                } else {
                    // A miss returns false, so the sticker beneath or the photo gets the gesture.
                    return false;
                }
                // Both modes use these: DRAG measures the slop from mDown, and both modes take
                // their steps from mLast.
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    // postTranslate moves in view coordinates, so the sticker follows the finger
                    // whatever its turn or scale.
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    // Once the finger passes the slop, mMoved stays true for the rest of the
                    // gesture, even if it comes back.
                    mMoved |= Math.hypot(x - mDownX, y - mDownY) > mTouchSlop;
                } else if (mMode == TRANSFORM) {
                    // The centre stays put; the control's distance from it gives the scale and
                    // its angle round it the turn.
                    float cx = (p[0] + p[4]) / 2, cy = (p[1] + p[5]) / 2;
                    // Example: with the centre at (500, 500), moving from (600, 500) to (700, 500)
                    // gives scale 2 and turn 0. Moving from (600, 500) to (500, 600) gives scale 1
                    // and a turn of 90°, clockwise on screen.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(mLastX - cx, mLastY - cy));
                    float turn = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(mLastY - cy, mLastX - cx));
                    // Scale goes first and rotation second. Both are applied about the centre,
                    // which neither of them moves.
                    mMatrix.postScale(scale, scale, cx, cy);
                    mMatrix.postRotate(turn, cx, cy);
                }
                // Updated in both modes, so the next move measures only its own step.
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap needs a down on the bitmap of a sticker already in edit, with no movement
                // past the slop.
                if (mMode == DRAG && mWasInEdit && !mMoved) {
                    tap();
                }
                mMode = NONE;
                return true;
            default:
                // Other actions, such as a second finger going down, are consumed without effect.
                return true;
        }
    }

    /** What a touch on the delete control does. */
    void delete() {
        // Each default hook calls mListener, so a plain StickerView must have its listener set
        // before it is touched.
        mListener.onDeleteClick();
    }

    /** What a touch on a sticker that is not in edit does. */
    void edit() {
        mListener.onEdit(this);
    }

    /** What every touch on the sticker does. */
    void top() {
        mListener.onTop(this);
    }

    /** What a tap without a drag on a sticker already in edit does: nothing for a sticker. */
    void tap() {
    }
}
