package lib.dem.conference2012.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the app's assets, for example "fonts/fa-solid-900.ttf". Each asset path is
 * loaded once and the same Typeface is returned afterwards.
 */
public class FontManager {

    private static final Map<String, Typeface> cache = new HashMap<>();

    public static Typeface getTypeface(Context context, String font) {
        synchronized (cache) {
            Typeface typeface = cache.get(font);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), font);
                cache.put(font, typeface);
            }
            return typeface;
        }
    }
}
