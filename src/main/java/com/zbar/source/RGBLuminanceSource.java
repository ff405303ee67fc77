/*
 * Converts an Android Bitmap into the one-byte-per-pixel luminance array that ZXing decoders read
 * through LuminanceSource. The constructor converts the whole image once, and getMatrix and getRow
 * serve that array afterwards.
 */
package com.zbar.source;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class RGBLuminanceSource extends LuminanceSource {

    public final byte[] luminances;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int areaWidth = bitmap.getWidth();
        int areaHeight = bitmap.getHeight();
        int[] pixels = new int[areaWidth * areaHeight];
        bitmap.getPixels(pixels, 0, areaWidth, 0, 0, areaWidth, areaHeight);
        luminances = new byte[areaWidth * areaHeight];

        for (int y = 0; y < areaHeight; y++) {
            int offset = y * areaWidth;
            for (int x = 0; x < areaWidth; x++) {
                int pixel = pixels[offset + x];
                // Pixels are packed ARGB ints. The shifts pick the colour bytes, and alpha is
                // ignored.
                int red = pixel >> 16 & 0xff;
                int green = pixel >> 8 & 0xff;
                int blue = pixel & 0xff;

                // For grey pixels the formula below would give the same value, since 4r >> 2
                // equals r, so one channel is copied directly.
                if (red == green && green == blue) {
                    luminances[offset + x] = (byte) red;
                } else {
                    // Addition binds tighter than the shift, so this is (R + 2G + B) / 4. For
                    // example, (100, 200, 50) gives 550 >> 2 = 137. The maximum, 1020 >> 2 = 255,
                    // still fits the byte range.
                    luminances[offset + x] = (byte) (red + green + green + blue >> 2);
                }

            }
        }
    }

    @Override
    public byte[] getMatrix() {
        // Returns the internal array itself, so a caller that writes to it changes the source.
        return luminances;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image:" + y);
        }

        int width = getWidth();
        // Reuses the caller's array when it is long enough. Only the first width bytes are filled,
        // and any extra bytes keep their old contents.
        if (row == null || row.length < width) {
            row = new byte[width];
        }

        System.arraycopy(luminances, y * width, row, 0, width);

        return row;
    }

}
