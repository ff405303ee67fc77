package com.lorvatix.mobile.sipkeyboard;

/**
 * The keyboard's look: key colours (dark keys, white text; pressed and function keys darker or
 * blue) and captions for the keys without a label, and the three key tables. Each table lists its
 * keys left to right, top to bottom in the order SIPKeyboardView.findKeyAt numbers them, as
 * fractions of the keyboard's width and height (scaleArray turns them into pixels).
 * SymbolKeyLayout is the letter (QWERTY) table and LetterKeyLayout the symbol table, as
 * KeyboardLayout.createQwertyLayout and createSymbolLayout read them.
 */
public final class SipKeyboardTheme {

    public static final int keyFaceColor = 0xFF455A64;
    public static final int keyEdgeColor = 0xFF263238;
    public static final int functionKeyBorderColor = 0xFF607D8B;
    public static final int functionKeyFaceColor = 0xFF37474F;
    public static final int shiftKeyBorderColor = 0xFF546E7A;
    public static final int enterKeyBorderColor = 0xFF1E88E5;
    public static final int highlightColor = 0xFF1E88E5;
    public static final int backgroundColor = 0xFF102027;
    public static final int textColor = 0xFFFFFFFF;
    public static final int whiteColor = 0xFFFFFFFF;

    /** Captions of the keys that have no label (placeholder art): normal and shifted. */
    public static final String[] deleteKeyImages = {"DEL", "DEL"};
    public static final String[] modeChangeKeyImages = {"123", "ABC"};
    public static final String[] enterKeyImages = {"OK", "OK"};
    public static final String spaceKeyImage = "SPACE";

    public static float[] scaleArray(int total, float[] fractions) {
        float[] out = new float[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            out[i] = fractions[i] * total;
        }
        return out;
    }

    static int[] filled(int length, int value) {
        int[] out = new int[length];
        java.util.Arrays.fill(out, value);
        return out;
    }

    /** The letter keyboard: digits, three letter rows with shift and delete, then 123, space, done. */
    public static final class SymbolKeyLayout {
        public static final int[] keyCodes = {49, 50, 51, 52, 53, 54, 55, 56, 57, 48, 113, 119, 101, 114, 116, 121, 117, 105, 111, 112, 97, 115, 100, 102, 103, 104, 106, 107, 108, -1, 122, 120, 99, 118, 98, 110, 109, -5, -2, 32, 10};
        public static final float[] xOffsets = {0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 0.05f, 0.15f, 0.25f, 0.35f, 0.45f, 0.55f, 0.65f, 0.75f, 0.85f, 0.0f, 0.15f, 0.25f, 0.35f, 0.45f, 0.55f, 0.65f, 0.75f, 0.85f, 0.0f, 0.25f, 0.75f};
        public static final float[] yOffsets = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.8f, 0.8f, 0.8f};
        public static final float[] keyWidths = {0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.15f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.15f, 0.25f, 0.5f, 0.25f};
        public static final float[] keyHeights = {0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f};

        /** The gap between keys across: one hundredth of the width, for every key. */
        public static int[] scaledWidths(int width) {
            return filled(keyCodes.length, width / 100);
        }

        /** The gap between rows: one fiftieth of the height, for every key. */
        public static int[] scaledHeights(int height) {
            return filled(keyCodes.length, height / 50);
        }
    }

    /** The symbol keyboard: four symbol rows with delete, then ABC, space, done. */
    public static final class LetterKeyLayout {
        public static final int[] keyCodes = {33, 64, 35, 36, 37, 94, 38, 42, 40, 41, 45, 95, 61, 43, 91, 93, 123, 125, 92, 124, 59, 58, 39, 34, 44, 46, 47, 60, 62, 63, 126, 96, -5, -2, 32, 10};
        public static final float[] xOffsets = {0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 0.05f, 0.15f, 0.25f, 0.35f, 0.45f, 0.55f, 0.65f, 0.75f, 0.85f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.25f, 0.35f, 0.45f, 0.55f, 0.65f, 0.85f, 0.0f, 0.25f, 0.75f};
        public static final float[] yOffsets = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.8f, 0.8f, 0.8f};
        public static final float[] keyWidths = {0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.15f, 0.25f, 0.5f, 0.25f};
        public static final float[] keyHeights = {0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f};

        /** The gap between keys across: one hundredth of the width, for every key. */
        public static int[] scaledWidths(int width) {
            return filled(keyCodes.length, width / 100);
        }

        /** The gap between rows: one fiftieth of the height, for every key. */
        public static int[] scaledHeights(int height) {
            return filled(keyCodes.length, height / 50);
        }
    }

    /** The number pad: 1 to 9, then done, 0, delete. */
    public static final class NumberKeyLayout {
        public static final int[] keyCodes = {49, 50, 51, 52, 53, 54, 55, 56, 57, 10, 48, -5};
        public static final float[] xOffsets = {0.0f, 0.3333f, 0.6667f, 0.0f, 0.3333f, 0.6667f, 0.0f, 0.3333f, 0.6667f, 0.0f, 0.3333f, 0.6667f};
        public static final float[] yOffsets = {0.0f, 0.0f, 0.0f, 0.25f, 0.25f, 0.25f, 0.5f, 0.5f, 0.5f, 0.75f, 0.75f, 0.75f};
        public static final float[] keyWidths = {0.3333f, 0.3333f, 0.3333f, 0.3333f, 0.3333f, 0.3333f, 0.3333f, 0.3333f, 0.3333f, 0.3333f, 0.3333f, 0.3333f};
        public static final float[] keyHeights = {0.25f, 0.25f, 0.25f, 0.25f, 0.25f, 0.25f, 0.25f, 0.25f, 0.25f, 0.25f, 0.25f, 0.25f};

        /** The same gap across for every key. */
        public static int[] newPressStates(int gap) {
            return filled(keyCodes.length, gap);
        }

        /** The same gap between rows for every key. */
        public static int[] newHoldStates(int gap) {
            return filled(keyCodes.length, gap);
        }
    }
}
