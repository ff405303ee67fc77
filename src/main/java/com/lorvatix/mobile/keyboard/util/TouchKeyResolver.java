/*
 * Maps a touch position inside a keyboard of a given pixel size to a key index for one of three
 * layouts. The number layout is a plain 3x4 grid. The alphabetic and symbol layouts have five
 * rows, each a fifth of the height, with keys a tenth of the width wide; their shorter rows are
 * inset from both edges and have fixed wide keys at the ends. The result is -1 for a touch in a
 * gap or inset margin, below the keyboard, or for any other keyboard type.
 */
package com.lorvatix.mobile.keyboard.util;

import android.view.MotionEvent;

import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;

public final class TouchKeyResolver
{
    private static final int alphaRow0Keys = 10;
    private static final int alphaRow1Keys = 10;
    private static final int alphaRow2Keys = 9;
    private static final int alphaRow3Keys = 9;
    private static int alphaRow4Keys = 3;

    private static final int numberColumns = 3;

    private static final int symbolRow0Keys = 10;
    private static final int symbolRow1Keys = 9;
    private static final int symbolRow2Keys = 8;
    private static final int symbolRow3Keys = 6;
    private static int symbolRow4Keys = 3;

    private static final int alphaRowCount = 5;
    private static final int numberRowCount = 4;
    private static final int symbolRowCount = 5;

    public static int resolveKey(MotionEvent event, SIPKeyboardType type, int kbWidth, int kbHeight)
    {
        int touchedKey = -1;
        if (type == SIPKeyboardType.QWERT_KEYBOARD)
            touchedKey = resolveAlphaKey(event, kbWidth, kbHeight);
        else if (type == SIPKeyboardType.NUMBER_KEYBOARD)
            touchedKey = resolveNumberKey(event, kbWidth, kbHeight);
        else if (type == SIPKeyboardType.SYMBOL_KEYBOARD)
            touchedKey = resolveSymbolKey(event, kbWidth, kbHeight);
        return touchedKey;
    }

    private static int resolveNumberKey(MotionEvent event, int kbWidth, int kbHeight)
    {
        // Integer cell sizes can leave spare pixels at the right and bottom edges; the clamps send
        // those pixels to the last column and row. Example: 300x400 with a touch at (250, 350)
        // gives column 2 and row 3, so key 2 + 9 = 11.
        int keyturesx = kbWidth / 3;
        int keyturesy = kbHeight / 4;
        int cloum_index = (int)(event.getX() / keyturesx);
        int row_index = (int)(event.getY() / keyturesy);
        if (cloum_index > 2)
            cloum_index = 2;
        if (row_index > 3)
            row_index = 3;
        return cloum_index + (row_index * 3);
    }

    private static int resolveSymbolKey(MotionEvent event, int kbWidth, int kbHeight)
    {
        int touchedKey = -1;
        int cloum_index = -1;
        int startpos = 0;
        int keyturesx = kbWidth / 10;
        // Symbol indexes run 0 to 9 in row 0, 10 to 18 in row 1 and 19 to 26 in row 2. Row 3
        // continues from 27, with 32 as its right-hand key, and row 4 holds 33, 34 and 35.
        switch (rowFromY(5, kbHeight, event))
        {
        case 0:
            startpos = 0;
            cloum_index = columnFromX(keyturesx, startpos, kbWidth, event);
            touchedKey = 9;
            // Spare pixels past ten full key widths give column 10, which is clamped to 9; a
            // column of -1 passes through as -1.
            if (cloum_index <= touchedKey)
                touchedKey = cloum_index;
            break;
        case 1:
            if (!(event.getX() < 0.05 * kbWidth) && !(event.getX() > 0.95 * kbWidth))
            {
                // Nine keys start half a key in, and the outer 5 percent on each side is dead.
                // With kbWidth 1000, a touch at x = 560 gives (560 - 50) / 100 = 5, so key 15.
                cloum_index = columnFromX(keyturesx, keyturesx / 2, kbWidth, event);
                touchedKey = cloum_index + 10;
                if (touchedKey > 18)
                    touchedKey = 18;
            }
            break;
        case 2:
            if (!(event.getX() < 0.1 * kbWidth) && !(event.getX() > 0.9 * kbWidth))
            {
                cloum_index = columnFromX(keyturesx, keyturesx, kbWidth, event);
                touchedKey = cloum_index + 10 + 9;
                if (touchedKey > 26)
                    touchedKey = 26;
            }
            break;
        case 3:
            // The left quarter and the band from 75 to 85 percent of the width are gaps. Touches
            // within 1.5 keys of the right edge return 32. The rest are columns counted from 2.5
            // keys in, plus 27.
            if (event.getX() < 0.25 * kbWidth || event.getX() > 0.75 * kbWidth && event.getX() < 0.85 * kbWidth)
            {
                touchedKey = -1;
            }
            else if (event.getX() > kbWidth - keyturesx * 3 / 2)
            {
                touchedKey = 32;
            }
            else
            {
                cloum_index = columnFromX(keyturesx, keyturesx * 5 / 2, kbWidth, event);
                touchedKey = cloum_index + 10 + 9 + 8;
            }
            break;
        case 4:
            // The bottom row splits at 2.5 key widths from each edge into three keys: left, middle
            // and right.
            startpos = keyturesx * 5 / 2;
            if (event.getX() < startpos)
            {
                touchedKey = 33;
            }
            else if (event.getX() > kbWidth - startpos)
            {
                touchedKey = 35;
            }
            else
            {
                touchedKey = 34;
            }
            break;
        default:
            break;
        }
        return touchedKey;
    }

    private static int resolveAlphaKey(MotionEvent event, int kbWidth, int kbHeight)
    {
        int touchedKey = -1;
        int cloum_index = -1;
        int startpos = 0;
        int keyturesx = kbWidth / 10;
        // Alphabetic indexes run 0 to 9 in row 0, 10 to 19 in row 1 and 20 to 28 in row 2. Row 3
        // is 29, then 30 to 36, then 37, and row 4 holds 38, 39 and 40.
        switch (rowFromY(5, kbHeight, event))
        {
        case 0:
            startpos = 0;
            cloum_index = columnFromX(keyturesx, startpos, kbWidth, event);
            touchedKey = 9;
            if (cloum_index <= touchedKey)
                touchedKey = cloum_index;
            break;
        case 1:
            cloum_index = columnFromX(keyturesx, 0, kbWidth, event);
            if (cloum_index > 9)
                cloum_index = 9;
            touchedKey = cloum_index + 10;
            break;
        case 2:
            if (!(event.getX() < 0.05 * kbWidth) && !(event.getX() > 0.95 * kbWidth))
            {
                // Nine keys start half a key in, inside a 5 percent dead margin on each side, and
                // the column is clamped to 8 so the row ends at 28.
                cloum_index = columnFromX(keyturesx, keyturesx / 2, kbWidth, event);
                if (cloum_index > 8)
                    cloum_index = 8;
                touchedKey = cloum_index + 20;
            }
            break;
        case 3:
            // Keys 29 and 37 cover the outer 1.5 key widths. Middle keys count from there: with
            // kbWidth 1000, x = 420 gives (420 - 150) / 100 = 2, so key 32.
            startpos = keyturesx * 3 / 2;
            if (event.getX() < startpos)
            {
                touchedKey = 29;
            }
            else if (event.getX() > kbWidth - startpos)
            {
                touchedKey = 37;
            }
            else
            {
                cloum_index = columnFromX(keyturesx, startpos, kbWidth, event);
                touchedKey = cloum_index + 29 + 1;
            }
            break;
        case 4:
            startpos = keyturesx * 5 / 2;
            if (event.getX() < startpos)
            {
                touchedKey = 38;
            }
            else if (event.getX() > kbWidth - startpos)
            {
                touchedKey = 40;
            }
            else
            {
                touchedKey = 39;
            }
            break;
        default:
            break;
        }
        return touchedKey;
    }

    public static int rowFromY(int rowNumbers, int kbHeight, MotionEvent event)
    {
        // the row height is always a fifth of the keyboard height
        int height = kbHeight / 5;
        // The cast truncates toward zero, so small negative y values still land in row 0.
        int rowNumber = (int)(event.getY() / height);
        // The clamp catches only the spare pixels left by integer division; with kbHeight 503 and
        // y = 502 the row is 5, clamped to 4. A y at or beyond kbHeight keeps a row of 5 or more,
        // which the callers' switch maps to -1.
        if (rowNumber > rowNumbers - 1 && event.getY() < kbHeight)
            rowNumber = rowNumbers - 1;
        return rowNumber;
    }

    /**
     * Returns -1 outside the band from start to keyboardWidth - start, so the inset is the same on
     * both sides. Otherwise returns the offset from start divided by averageWidth, truncated.
     */
    public static int columnFromX(int averageWidth, int start, int keyboardWidth, MotionEvent event)
    {
        int touchX = (int)event.getX();
        if (touchX < start)
            return -1;
        if (touchX > keyboardWidth - start)
            return -1;
        int cloumnNumber = 
                (int)((event.getX() - start) / averageWidth);
        return cloumnNumber;
    }
}
