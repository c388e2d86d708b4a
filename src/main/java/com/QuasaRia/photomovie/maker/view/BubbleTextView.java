/*
 * Extends StickerView and reuses its bitmap, matrix and touch handling. It overrides the four
 * hooks to report through its own OperationListener, which adds onClick. onDraw lets super draw
 * the bubble image, then draws the text in the bitmap's coordinates through the same matrix. The
 * setters only store a value and invalidate; the text is sized when it is drawn.
 */
package com.QuasaRia.photomovie.maker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text bubble over the photo: an image with a text drawn over its middle, shrunk to stay inside
 * it. It is moved, scaled, turned, selected and deleted as a sticker is, and a tap without a drag
 * on a bubble already in edit reports onClick, so that its text can be typed again.
 */
public class BubbleTextView extends StickerView {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView v);

        void onClick(BubbleTextView v);

        void onTop(BubbleTextView v);
    }

    /**
     * Every hook below calls this listener, so it must be set before the bubble is touched.
     */
    private OperationListener mListener;
    final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    String mText = "";
    /** The text size in dp: it grows with the screen density, as the bubble image does. */
    float mTextSize = 20;

    public BubbleTextView(Context context, int textColor, long id) {
        super(context);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setTextcolor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setTextFont(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        invalidate();
    }

    public void setFontSize(float size) {
        mTextSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mText.isEmpty()) {
            return;
        }
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        // Example: with density 2, the default size of 20 becomes 40 px.
        float size = mTextSize * getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(size);
        // The text keeps to the middle 70 % of the bubble's width and half its height.
        float fit = Math.min(0.7f * w / mTextPaint.measureText(mText), 0.5f * h / size);
        // Example: a bubble 200 × 100 with text 200 px wide at size 40 gives min(0.7, 1.25) = 0.7,
        // so the size drops to 28. Text is only ever shrunk, never enlarged past the chosen size.
        if (fit < 1) {
            mTextPaint.setTextSize(size * fit);
        }
        canvas.save();
        // Drawing in bitmap coordinates after concat makes the text follow every move, scale and
        // turn of the bubble.
        canvas.concat(mMatrix);
        // ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically on h/2 rather than sitting the baseline there.
        canvas.drawText(mText, w / 2, h / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        canvas.restore();
    }

    /**
     * Each hook reports through this class's listener, so a bubble needs this class's
     * setOperationListener, not StickerView's.
     */
    @Override
    void delete() {
        mListener.onDeleteClick();
    }

    @Override
    void edit() {
        mListener.onEdit(this);
    }

    @Override
    void top() {
        mListener.onTop(this);
    }

    @Override
    void tap() {
        mListener.onClick(this);
    }
}
