package com.QuasaRia.photomovie.maker;

/** A menu item; the editor only declares a field of it. */
public class newitem {
}
