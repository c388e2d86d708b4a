/*
 * A dialog whose choices live in static fields. They outlast the dialog, so the static getters
 * return the last Done's values to any caller. The caller sets the bubble and the callback before
 * showing it. Done parses the spinners' selected strings as a colour and a size and picks the font
 * by position. Only after that does it call back and dismiss.
 */
package com.QuasaRia.photomovie.maker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;

import com.QuasaRia.photomovie.maker.R;

/**
 * Asks for a text bubble's text, colour, font and size. Done keeps the choices where getText(),
 * getTextColor(), getTextfont() and getTextSize() read them, hands the text to the callback with
 * the bubble, and closes.
 */
public class BubbleInputDialog extends Dialog {
    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String text);
    }

    /** The fonts offered, in the order of R.array.bubble_fonts. */
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.SERIF, Typeface.MONOSPACE, Typeface.SANS_SERIF};

    /**
     * Static, so all instances share these fields and they keep their values between dialogs.
     * Before any Done they hold these defaults.
     */
    private static String text = "";
    private static int textColor = Color.BLACK;
    private static Typeface textfont = Typeface.DEFAULT;
    private static float textSize = 20;

    private final EditText mInput;
    private final Spinner mColor, mFont, mSize;
    private BubbleTextView mBubble;
    private CompleteCallBack mCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bubble_input);
        mInput = findViewById(R.id.bubble_text);
        mColor = findViewById(R.id.bubble_color);
        mFont = findViewById(R.id.bubble_font);
        mSize = findViewById(R.id.bubble_size);
        findViewById(R.id.bubble_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = mInput.getText().toString();
                // The colour spinner's items must be strings that Color.parseColor accepts, such
                // as "#FF0000" or "red". Anything else throws IllegalArgumentException.
                textColor = Color.parseColor(mColor.getSelectedItem().toString());
                // A position past the four fonts would throw, so FONTS must hold at least as many
                // entries as R.array.bubble_fonts.
                textfont = FONTS[mFont.getSelectedItemPosition()];
                // The size items must parse as floats, for example "24". BubbleTextView treats
                // this value as dp.
                textSize = Float.parseFloat(mSize.getSelectedItem().toString());
                // The callback and the bubble must be set before Done. The text is passed along
                // too, so the callback need not call getText().
                mCallBack.onComplete(mBubble, text);
                dismiss();
            }
        });
    }

    /** The bubble that Done writes to; the field starts with its text. */
    public void setBubbleTextView(BubbleTextView bubbleTextView) {
        mBubble = bubbleTextView;
        // The field is filled from the bubble's current text, but the colour, font and size
        // spinners keep their own positions.
        mInput.setText(bubbleTextView.mText);
    }

    public void setCompleteCallBack(CompleteCallBack callBack) {
        mCallBack = callBack;
    }

    public static String getText() {
        return text;
    }

    public static int getTextColor() {
        return textColor;
    }

    public static Typeface getTextfont() {
        return textfont;
    }

    public static float getTextSize() {
        return textSize;
    }
}
