/*
 * Builds a small badge view: a rounded, coloured container placed in one corner of this layout. It
 * holds an optional text label and an image that is either static or animated, all from values
 * read off customText. The animation starts once the view is attached, and a() exposes the inner
 * container.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.internal.zzv;

import java.util.List;

@rb
class ll extends RelativeLayout {
    /**
     * Eight radii, an x and y pair for each of the four corners, all 5, so every corner rounds
     * alike.
     */
    private static final float[] CORNER_RADII = {
        5F, 5F, 5F, 5F, 5F, 5F, 5F, 5F
    };
    private AnimationDrawable animation;
    private final RelativeLayout container;

    public ll(Context context, lk customText) {
        super(context);
        com.google.android.gms.common.internal.c.a(customText);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // customText.g() picks the corner: 0 is top left, 2 bottom right, and 3 bottom left. Any
        // other value, 1 for example, falls to top right.
        switch(customText.g()) {
        default:
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            break;

        case 0:
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            break;

        case 2:
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            break;

        case 3:
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            break;
        }
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(CORNER_RADII, null, null));
        drawable.getPaint().setColor(customText.c());
        container = new RelativeLayout(context);
        container.setLayoutParams(params);
        zzv.zzcL().a(container, drawable);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The label is added only for non-empty text, and the image is then placed right of it.
        // Without a label the image has no position rule of its own.
        if (!TextUtils.isEmpty(customText.a())) {
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(context);
            textView.setLayoutParams(textParams);
            textView.setId(1195835393);
            textView.setTypeface(Typeface.DEFAULT);
            textView.setText(customText.a());
            textView.setTextColor(customText.d());
            textView.setTextSize(customText.e());
            textView.setPadding(jd.a().a(context, 4), 0, jd.a().a(context, 4), 0);
            container.addView(textView);
            imageParams.addRule(RelativeLayout.RIGHT_OF, textView.getId());
        }
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(imageParams);
        imageView.setId(1195835394);
        List<Drawable> drawables = customText.b();
        // Two or more drawables become frames of an AnimationDrawable, each shown for
        // customText.f() milliseconds. Exactly one is set as a still image, and an empty list
        // leaves the image view blank but still added.
        if (drawables.size() > 1) {
            animation = new AnimationDrawable();
            for (Drawable frame : drawables)
                animation.addFrame(frame, customText.f());
            zzv.zzcL().a(imageView, animation);
        } else if (drawables.size() == 1)
            imageView.setImageDrawable(drawables.get(0));
        container.addView(imageView);
        addView(container);
    }

    /**
     * Returns the inner container, not this outer layout.
     */
    public ViewGroup a() {
        return container;
    }

    @Override
    public void onAttachedToWindow() {
        // animation is null unless there were at least two frames. It starts only once the
        // view is attached.
        if (animation != null)
            animation.start();
        super.onAttachedToWindow();
    }
}
