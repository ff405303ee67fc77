/*
 * Turns colors and Base64-encoded images into Android drawables and bitmaps. Scaled decoding reads
 * the image size in a first pass with inJustDecodeBounds, asks calculateSampleSize for a sample
 * factor from that size and the requested width and height, then decodes again with that factor so
 * a large image loads at reduced resolution. A helper pairs a pressed drawable and a normal
 * drawable into one StateListDrawable chosen by touch state.
 */
package com.lorvatix.mobile.keyboard.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Base64;
import android.util.StateSet;

public final class DrawableUtils
{
    private static Drawable makeColorDrawable(int color)
    {
        ColorDrawable draw = new ColorDrawable(color);
        return draw;
    }

    public static Drawable createColorDrawable(int color)
    {
        return new ColorDrawable(color);
    }

    private static Drawable createStateDrawable(Drawable pd, Drawable nd)
    {
        StateListDrawable result = new StateListDrawable();
        // The pressed entry must be added first because StateListDrawable uses the first entry
        // whose states match, and WILD_CARD matches every state; added the other way round, the
        // pressed drawable would never show.
        result.addState(new int[] { android.R.attr.state_pressed }, pd);
        result.addState(StateSet.WILD_CARD, nd);
        return result;
    }

    private static Bitmap decodeScaledBitmap(String base64, int width, int height)
    {
        // Flag 0 is Base64.DEFAULT.
        byte[] decode = Base64.decode(base64, 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the next decode only fills outWidth and outHeight and
        // allocates no pixels, which calculateSampleSize needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(decode, 0, decode.length, options);
        options.inSampleSize = calculateSampleSize(options, width, height);
        // Cleared so the second decode really builds the bitmap, shrunk by inSampleSize.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(decode, 0, decode.length, options);
    }

    public static Drawable decodeBase64Drawable(String base_64)
    {
        byte[] decode = Base64.decode(base_64, 0);
        return new BitmapDrawable(BitmapFactory.decodeByteArray(decode, 0, decode.length));
    }

    private static Bitmap decodeBase64Bitmap(String base_64)
    {
        byte[] decode = Base64.decode(base_64, 0);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    @SuppressWarnings("deprecation")
	public static Drawable decodeScaledDrawable(String base64, int width, int height)
    {
        // Same two-pass scaled decode as decodeScaledBitmap, wrapped in a BitmapDrawable.
        byte[] decode = Base64.decode(base64, 0);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(decode, 0, decode.length, opts);
        opts.inSampleSize = calculateSampleSize(opts, width, height);
        opts.inJustDecodeBounds = false;
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length, opts);
        return new BitmapDrawable(decodeByteArray);
    }

    /**
     * The ratio is taken on the image's shorter side: a landscape image compares outHeight to
     * height, any other compares outWidth to width. For a 1200x800 image and a 400x400 target,
     * round(800/400) = 2, already a power of two, so the result is 2. If the image fits, or the
     * ratio rounds to 0 (a 500x40 image for 100x100 gives round(40/100) = 0), the loop never runs
     * and 1 is returned.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int width, int height)
    {
        int inSampleSize = 1;
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;

        if (outHeight > height || outWidth > width)
        {
            int halfHeight = outHeight;
            int halfWidth = outWidth;
            if (outWidth > outHeight)
            {
                inSampleSize = Math.round(halfHeight / (float)height);
            }
            else
            {
                inSampleSize = Math.round(halfWidth / (float)width);
            }
        }
        // Ratios up to 8 are rounded up to a power of two: 3 gives 4, 5 gives 8.
        if (inSampleSize <= 8)
        {
            int powerOfTwoSample = 1;
            while (powerOfTwoSample < inSampleSize)
                powerOfTwoSample <<= 1;
            return powerOfTwoSample;
        }
        else
        {
            // Larger ratios round up to a multiple of 8: a 4000x3000 image for a 400x300 target
            // gives round(3000/300) = 10, then (10 + 7) / 8 * 8 = 16.
            return ((inSampleSize + 7) / 8) * 8;
        }
    }
}
