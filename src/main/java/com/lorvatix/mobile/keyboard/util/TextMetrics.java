/*
 * Measures text with a Paint, caching the pixel height and width of single sample glyphs in
 * SparseArrays keyed by glyph, whole text size and typeface, so repeated lookups skip
 * getTextBounds. Each cache shares a scratch Rect, and both are used only while synchronized on
 * that cache. textWidth measures any string without caching, under a lock on its own shared Rect.
 */
package com.lorvatix.mobile.keyboard.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.SparseArray;

public final class TextMetrics
{
    private static final SparseArray<Float> heightCache = new SparseArray<Float>();

    private static final Rect heightBounds = new Rect();

    private static final SparseArray<Float> widthCache = new SparseArray<Float>();

    private static final Rect widthBounds = new Rect();

    private static final char[] capitalSampleChars = new char[] { 'M' };

    private static final char[] digitSampleChars = new char[] { '8' };

    private static final Rect textBounds = new Rect();

    private static float cachedCharHeight(char[] text, Paint paint)
    {
        // The key is computed outside the lock, and only text[0] is measured.
        int cacheKey = glyphCacheKey(text[0], paint);
        float cachedValue;
        synchronized (heightCache)
        {
            Float cached = heightCache.get(cacheKey);
            if (cached != null)
                return ((float)cached);

            Rect bounds = heightBounds;
            // Measures one character's ink bounds into the shared Rect, which is why this runs
            // inside the lock.
            paint.getTextBounds(text, 0, 1, bounds);
            cachedValue = (float)bounds.height();
            heightCache.put(cacheKey, Float.valueOf(cachedValue));
        }
        return cachedValue;
    }

    private static float cachedCharWidth(char[] text, Paint paint)
    {
        int cacheKey = glyphCacheKey(text[0], paint);
        float cachedValue;
        synchronized (widthCache)
        {
            Float cached = widthCache.get(cacheKey);
            if (cached != null)
                return ((float)cached);

            Rect bounds = widthBounds;
            paint.getTextBounds(text, 0, 1, bounds);
            cachedValue = (float)bounds.width();
            widthCache.put(cacheKey, Float.valueOf(cachedValue));
        }
        return cachedValue;
    }

    private static float digitWidth(Paint paint)
    {
        return cachedCharWidth(digitSampleChars, paint);
    }

    /**
     * The glyph is shifted left 15 bits, and the truncated text size is added, plus 4096 for
     * DEFAULT_BOLD or 8192 for MONOSPACE. Typefaces are compared by identity, and any other
     * typeface keys the same as DEFAULT. Example: 'M' (77) in bold at size 40 gives 77 << 15 =
     * 2523136, plus 40 plus 4096 = 2527272. Sizes 40.0 and 40.9 share one entry.
     */
    private static int glyphCacheKey(char glyph, Paint paint)
    {
        int size = (int)paint.getTextSize();
        Typeface typeface = paint.getTypeface();
        int key = glyph << 15;
        if (typeface == Typeface.DEFAULT)
            key = key + size;
        else if (typeface == Typeface.DEFAULT_BOLD)
            key = key + size + 4096;
        else if (typeface != Typeface.MONOSPACE)
            key += size;
        else
            key = key + size + 8192;

        return key;
    }

    private static float capitalWidth(Paint paint)
    {
        return cachedCharWidth(capitalSampleChars, paint);
    }

    public static float capitalHeight(Paint paint)
    {
        return cachedCharHeight(capitalSampleChars, paint);
    }

    public static float textWidth(String text, Paint paint)
    {
        synchronized (textBounds)
        {
            Rect bounds = textBounds;
            // getTextBounds gives the smallest rectangle around the drawn glyphs, so the width
            // returned is the ink width, not the advance.
            paint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.width();
        }
    }

    private TextMetrics()
    {
    }
}
