/*
 * Holds an attribution label's seven values as given, and each of the getters a to g returns one
 * of them unchanged.
 */
package com.google.android.gms.internal;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Stand-in for Google Play services (not rebuilt): an ad's attribution label: text, images,
 * colours, text size, frame duration and the corner it sits in.
 */
public class lk {
    private final String text;
    private final List<Drawable> images;
    private final int backgroundColor;
    private final int textColor;
    private final int textSize;
    private final int frameDuration;
    private final int position;

    public lk(String text, List<Drawable> images, int backgroundColor, int textColor, int textSize,
              int frameDuration, int position) {
        this.text = text;
        this.images = images;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.frameDuration = frameDuration;
        this.position = position;
    }

    public String a() {
        return text;
    }

    public List<Drawable> b() {
        return images;
    }

    public int c() {
        return backgroundColor;
    }

    public int d() {
        return textColor;
    }

    public int e() {
        return textSize;
    }

    public int f() {
        return frameDuration;
    }

    public int g() {
        return position;
    }
}
