/*
 * Holds a sans-serif regular typeface and walks a view tree depth-first, setting a given typeface
 * on every TextView at any depth.
 */
package com.lanlevik.perfectmusic.common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's typeface, set on every TextView inside a layout.
 */
public class CommonFont {

    public static final Typeface REGULAR = Typeface.create("sans-serif", Typeface.NORMAL);

    public static void setfont(Context context, Typeface font, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The TextView test comes first, so a TextView subclass gets the font and is not
            // walked. Other groups are searched recursively.
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(font);
            } else if (child instanceof ViewGroup) {
                setfont(context, font, (ViewGroup) child);
            }
        }
    }
}
