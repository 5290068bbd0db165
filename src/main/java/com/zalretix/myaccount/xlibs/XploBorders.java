package com.zalretix.myaccount.xlibs;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;

public class XploBorders {

    // Border with a separate radius for each corner.
    public static Drawable getBorder(@ColorInt int fill_color, int stroke_width, @ColorInt int stroke_color, float rad_top_left, float rad_top_right,
                                     float rad_bottom_left, float rad_bottom_right) {
        // mutate() gives this drawable its own state, so later changes to it leave other drawables
        // untouched.
        GradientDrawable gradientDrawable = (GradientDrawable) new GradientDrawable().mutate();
        // This sets the shape to a rectangle
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // This sets the border
        gradientDrawable.setStroke(stroke_width, stroke_color);
        // This sets the fill color
        gradientDrawable.setColor(fill_color);
        // This sets the corner radii
        gradientDrawable.setCornerRadii(new float[]{
                rad_top_left, rad_top_left,
                rad_top_right, rad_top_right,
                rad_bottom_right, rad_bottom_right,
                rad_bottom_left, rad_bottom_left});

        return gradientDrawable;
    }

    // Border with a single radius for all corners.
    public static Drawable getBorder(@ColorInt int fillColor, int strokeWidth, @ColorInt int strokeColor, float rad) {
        GradientDrawable gradientDrawable = (GradientDrawable) new GradientDrawable().mutate();
        // This sets the shape to a rectangle
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // This sets the border
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        // This sets the fill color
        gradientDrawable.setColor(fillColor);
        // This sets the corner radius
        gradientDrawable.setCornerRadius(rad);

        return gradientDrawable;
    }
}
