/*
 * Holds the folder name that Photos joins to external storage when it saves a copy of a picked
 * picture.
 */
package com.QuasaRia.photomovie.maker;

public class AppUtility {
    /** The app's folder under external storage, where photos are kept and saved. */
    public static final String photodir = "EditedPhotos";
}
