/*
 * Describes a keyboard layout as separate arrays of key codes, positions, sizes, states and flags,
 * plus row and column counts. The three factories build these arrays from SipKeyboardTheme tables
 * passed through scaleArray. getKeyLabel turns a key code into display text and is also used by
 * Key.createCopyWithCode and codesToString. KeySetMatcher is a ListHelper item filter that reports
 * whether an item matches any value of a candidate set under a pair filter.
 */
package com.lorvatix.mobile.sipkeyboard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvatix.mobile.util.ListHelper;
import com.lorvatix.mobile.keyboard.util.Swappable;

import java.util.Set;

/**
 * 键盘布局辅助类
 */
public class KeyboardLayout {
    private static int STEP_ONE = 1;
    private static int RPAREN_CODE = 41;
    private static int RBRACKET_CODE = 93;
    private static int BACKTICK_CODE = 96;
    private static String DOT_REGEX = "\\.";
    private static int CODE_MINUS_2 = -2;
    private static int CODE_MINUS_3 = -3;
    private static int CODE_MINUS_5 = -5;
    private static int CODE_MINUS_6 = -6;
    private static int CODE_MINUS_7 = -7;
    private static int CODE_MINUS_8 = -8;
    private static int CODE_MINUS_9 = -9;
    private static int CODE_MINUS_10 = -10;
    private static int CODE_MINUS_11 = -11;
    private static int CODE_MINUS_12 = -12;
    private static int CODE_MINUS_13 = -13;
    private static int CODE_MINUS_14 = -14;
    private static int CODE_MINUS_15 = -15;
    public int[] keyCodes;
    public float[] keyHeights;
    public float[] keyWidths;
    public float[] keyXs;
    public float[] keyYs;
    public int columns;
    public int rows;
    public int[] keyFlags;
    public int[] keyStates;

    private KeyboardLayout() {
    }

    public KeyboardLayout(int[] keyCodes, float[] xOffsets, float[] yOffsets,
                          float[] keyWidths, float[] keyHeights,
                          int[] keyStates,
                          int[] keyFlags, int rows, int columns) {
        // The arrays are stored by reference and not copied, so a caller that changes them later
        // changes this layout too.
        this.keyCodes = keyCodes;
        this.keyXs = xOffsets;
        this.keyYs = yOffsets;
        this.keyWidths = keyWidths;
        this.keyHeights = keyHeights;
        this.keyStates = keyStates;
        this.keyFlags = keyFlags;
        this.rows = rows;
        this.columns = columns;
    }

    /**
     * X offsets and widths are scaled by rowHeight, and y offsets and heights by columnWidth;
     * those two values also become rows and columns. States and flags come from
     * NumberKeyLayout.newPressStates(0) and newHoldStates(0). The key codes array is the theme's
     * own.
     */
    public static KeyboardLayout createNumberLayout(int rowHeight, int columnWidth) {
        return new KeyboardLayout(SipKeyboardTheme.NumberKeyLayout.keyCodes,
                SipKeyboardTheme.scaleArray(rowHeight, SipKeyboardTheme.NumberKeyLayout.xOffsets),
                SipKeyboardTheme.scaleArray(columnWidth, SipKeyboardTheme.NumberKeyLayout.yOffsets),
                SipKeyboardTheme.scaleArray(rowHeight, SipKeyboardTheme.NumberKeyLayout.keyWidths),
                SipKeyboardTheme.scaleArray(columnWidth, SipKeyboardTheme.NumberKeyLayout.keyHeights),
                SipKeyboardTheme.NumberKeyLayout.newPressStates(0),
                SipKeyboardTheme.NumberKeyLayout.newHoldStates(0), rowHeight, columnWidth);
    }

    /**
     * Takes its tables from SipKeyboardTheme.SymbolKeyLayout, scaling x data by rows and y data by
     * columns. States and flags come from scaledWidths and scaledHeights.
     */
    public static KeyboardLayout createQwertyLayout(int rows, int columns) {
        return new KeyboardLayout(SipKeyboardTheme.SymbolKeyLayout.keyCodes,
                SipKeyboardTheme.scaleArray(rows, SipKeyboardTheme.SymbolKeyLayout.xOffsets),
                SipKeyboardTheme.scaleArray(columns, SipKeyboardTheme.SymbolKeyLayout.yOffsets),
                SipKeyboardTheme.scaleArray(rows, SipKeyboardTheme.SymbolKeyLayout.keyWidths),
                SipKeyboardTheme.scaleArray(columns, SipKeyboardTheme.SymbolKeyLayout.keyHeights),
                SipKeyboardTheme.SymbolKeyLayout.scaledWidths(rows),
                SipKeyboardTheme.SymbolKeyLayout.scaledHeights(columns), rows, columns);
    }

    /**
     * Built the same way as createQwertyLayout, but from SipKeyboardTheme.LetterKeyLayout.
     */
    public static KeyboardLayout createSymbolLayout(int rows, int columns) {
        return new KeyboardLayout(SipKeyboardTheme.LetterKeyLayout.keyCodes,
                SipKeyboardTheme.scaleArray(rows, SipKeyboardTheme.LetterKeyLayout.xOffsets),
                SipKeyboardTheme.scaleArray(columns, SipKeyboardTheme.LetterKeyLayout.yOffsets),
                SipKeyboardTheme.scaleArray(rows, SipKeyboardTheme.LetterKeyLayout.keyWidths),
                SipKeyboardTheme.scaleArray(columns, SipKeyboardTheme.LetterKeyLayout.keyHeights),
                SipKeyboardTheme.LetterKeyLayout.scaledWidths(rows),
                SipKeyboardTheme.LetterKeyLayout.scaledHeights(columns), rows, columns);
    }

    private static boolean isTwoOrThree(int i) {
        return i == 3 || i == 2;
    }

    private static boolean isBinaryFlag(int i) {
        return i == 0 || i == 1;
    }

    /**
     * Joins the labels of codes with a comma and space inside brackets and stops at the first -1:
     * {65, 66, -1, 67} gives [A, B]. A code whose label is null is appended as the text null, so
     * {32} gives [null]. The flag z puts the separator only between items.
     */
    @NonNull
    private static String codesToString(@NonNull int[] codes) {
        boolean z = false;
        StringBuilder sb = new StringBuilder();
        for (int i : codes) {
            if (i != -1) {
                if (z) {
                    sb.append(", ");
                }
                sb.append(getKeyLabel(i));
                z = true;
            } else {
                return "[" + sb + "]";
            }
        }
        return "[" + sb + "]";
    }

    /**
     * Null for delete, mode change and space: those keys are drawn with their caption
     * (SipKeyboardTheme) instead of a label.
     */
    @Nullable
    public static String getKeyLabel(int i) {
        // Named negative codes, 9 and 10 map to fixed captions. -5, -2 and 32 break out of the
        // switch and return null. Any other code is formatted by its range.
        switch (i) {
            case -15:
                return "unspec";
            case -14:
                return "alpha";
            case -13:
                return "\u8fd4\u56de";
            case -12:
                return "shiftEnter";
            case -11:
                return "emoji";
            case -10:
                return "languageSwitch";
            case -9:
                return "actionPrevious";
            case -8:
                return "actionNext";
            case -7:
                return "shortcut";
            case -6:
                return "settings";
            case -5:
                break;
            case -4:
                return "text";
            case -3:
                return "#+=";
            case -2:
                break;
            case -1:
                return "shift";
            case 9:
                return "tab";
            case 10:
                return "\u5b8c\u6210";
            case 32:
                break;
            default:
                // Below 32, unnamed negative codes included, the result is a backslash, a u and
                // two or more hex digits. 13 gives the digits 0D, and -16 gives FFFFFFF0 because
                // %X prints the int's 32 bits unsigned.
                if (i < 32) {
                    return String.format("\\u%02X", Integer.valueOf(i));
                }
                if (i < 256) {
                    // From 32 to 255 the character itself is returned, so 65 gives A.
                    return String.format("%c", Integer.valueOf(i));
                }
                // Up to 65535 the code becomes four hex digits after the same prefix, so 256 gives
                // 0100. Larger codes get a backslash, a capital U and at least five digits.
                if (i < 65536) {
                    return String.format("\\u%04X", Integer.valueOf(i));
                }
                return String.format("\\U%05X", Integer.valueOf(i));
        }
        return null;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isPrintable(int i) {
        return i >= 32;
    }

    /**
     * Returns true when matcher accepts the item paired with any candidate; an empty set gives
     * false. The no-argument constructor leaves both fields null, so they must be set before
     * matching, or a NullPointerException follows.
     */
    public static class KeySetMatcher implements ListHelper.ItemFilter {
        public Set candidates;
        public ListHelper.PairFilter matcher;

        public KeySetMatcher() {
        }

        public KeySetMatcher(Set set, ListHelper.PairFilter pairFilter) {
            this.candidates = set;
            this.matcher = pairFilter;
        }

        public boolean matchesKey(Swappable key) {
            for (Object val : this.candidates) {
                if (this.matcher.accept(key, val)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The item must be a Swappable, or the cast throws ClassCastException.
         */
        @Override
        public boolean matches(Object o) {
            return matchesKey((Swappable) o);
        }
    }
}
