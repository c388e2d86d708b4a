/*
 * Static fields that every screen reads and writes directly. They last as long as the process, so
 * each screen sees whatever the previous one left, and AppTest clears them before each test.
 */
package com.QuasaRia.photomovie.maker;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The state that the screens hand to each other. Flags set to 1 by one screen are read and reset
 * to 0 by the next.
 */
public class Const {
    /** The photo being edited, as the editor opens it and as Save leaves it. */
    public static Bitmap bmp_view;
    /** The chosen background, shown behind the photo. */
    public static Bitmap background_view;
    /** A sticker handed to the editor, added when it opens. */
    public static Bitmap stickerbmp;
    /** A cropped picture that the editor shows as its background. */
    public static Bitmap cropimg;
    /** The paths of the photos chosen; imgposition indexes the one being edited. */
    public static ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * Photos sets this to the last index after each pick, so it points at the newest copy. While
     * selectedItems is empty it indexes nothing.
     */
    public static int imgposition;
    /**
     * photobg and bgval are both set to 1 when a background is chosen from the app's own set.
     */
    public static int photobg, bgval, stickval, textsticker, textval;
    public static int bgs1val, position, tab1position;
    public static int bglock, stlock;
    public static boolean viewstop, stop, bgtouch;
}
