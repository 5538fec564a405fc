/*
 * TextView that replaces its typeface with the icomoon.ttf asset font when it is constructed, so
 * glyph characters set as its text render as icons. Loaded typefaces are kept in a static map
 * keyed by asset name. Every IconView therefore reuses one Typeface object instead of reading the
 * asset each time.
 */
package com.norrivio.rewardapp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * IconView ,Use for the icon font on the view.
 */
public class IconView  extends TextView {
    private static final Map<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public IconView(Context context) {
        super(context);
        initFont(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context, attrs);
    }

    public IconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFont(context, attrs);
    }

    /**
     * attrs is not read, so every constructor ends up with the same font.
     */
    private void initFont(Context context, AttributeSet attrs) {
        String fontName = "icomoon.ttf";
        applyFont(fontName);
    }

    public boolean applyFont(String font) {
        Typeface tf;
        try {
            tf = loadTypeface(font);
        } catch (Exception e) {
          Log.e("IconView", "Could not set TypeFace : " + e.getMessage());
            return false;
        }
        setTypeface(tf);
        return true;
    }

    public Typeface loadTypeface(String name) {
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            tf = Typeface.createFromAsset(getContext().getResources().getAssets(), name);
            fontCache.put(name, tf);
        }
        return tf;
    }
}
