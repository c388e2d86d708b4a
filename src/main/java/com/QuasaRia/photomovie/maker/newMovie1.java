/*
 * A fixed record of a position, a label, an image resource and an id, all set once; of these,
 * sts_ofline1 reads only the image.
 */
package com.QuasaRia.photomovie.maker;

/** One item of the sticker sheet. */
public class newMovie1 {
    final int position;
    final String name;
    final int image;
    final int id;

    public newMovie1(int position, String name, int image, int id) {
        this.position = position;
        this.name = name;
        this.image = image;
        this.id = id;
    }
}
