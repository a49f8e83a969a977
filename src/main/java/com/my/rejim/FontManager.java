package com.my.rejim;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the fonts in assets/fonts, one Typeface per file, kept for the life of the process.
 */
public class FontManager {

    public static final String VAZIR = "fonts/Vazir.ttf";
    public static final String FONTAWESOME = "fonts/fontawesome-webfont.ttf";
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public static synchronized Typeface getTypeface(Context context, String font) {
        Typeface typeface = typefaces.get(font);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), font);
            typefaces.put(font, typeface);
        }
        return typeface;
    }
}
