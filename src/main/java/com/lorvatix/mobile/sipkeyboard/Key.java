/*
 * Describes one keyboard key: code, labels, text style, geometry and pressed state. The
 * constructor insets a layout cell by half of each gap for drawing, while rect keeps the whole
 * cell. Shuffling goes through swap, which exchanges only code and label, so positions stay fixed
 * while meanings move. Background drawables are static, built once from SipKeyboardTheme colours
 * and shared by all keys. getBackgroundDrawable picks one from the code, the pressed flag and its
 * shifted argument.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.lorvatix.mobile.keyboard.util.DrawableUtils;
import com.lorvatix.mobile.keyboard.util.Swappable;

/**
 * 常规键盘按键信息定义类
 * 记录每个按键的item信息
 */
public final class Key implements Swappable {
    private static int DRAWABLE_FLAGS = 0;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PRESSED = 1;
    private static int FLAG_REPEAT = 1;
    /**
     * Bit value 2 of flags, the bit isRepeatable tests: flags 3 or 6 count as repeatable, flags 1
     * or 4 do not.
     */
    private static int FLAG_ONE = 2;
    private static int FLAG_FOUR = 4;
    private static int FLAG_MASK = 7;
    private static Drawable[] cachedDrawables;
    /**
     * Each static pair holds the normal drawable at STATE_NORMAL (0) and the pressed one at
     * STATE_PRESSED (1).
     */
    public static Drawable[] normalKeyDrawables;
    public static Drawable[] deleteKeyDrawables;
    public static Drawable[] symbolKeyDrawables;
    public static Drawable[] spaceKeyDrawables;
    public final float height;
    public final int horizontalGap;
    public final String subLabel;
    /**
     * 按键面板文字颜色
     */
    public final int keyTextColor;
    /**
     * 按键面板文字大小
     */
    public final int keyTextSize;
    public final Rect rect;
    public final float width;
    /**
     * 横坐标
     */
    public final float x;
    /**
     * 纵坐标
     */
    public final float y;
    private final int verticalGap;
    private int flags;
    public boolean pressed = false;
    public int code;
    public String hintLabel;
    public String label;

    public Key(float xOffset, float yOffset, float width, float height,
               int horizontalGap, int verticalGap, String label, String hint, String subLabel,
               int keyTextSize, int color, int flags,
               int code) {
        // horizontalGap / 2 is integer division. With xOffset 100, cell width 80 and gap 5, x
        // becomes 102 and width 75, so the odd pixel of margin ends up on the right.
        this.x = xOffset + (horizontalGap / 2);
        this.y = yOffset + (verticalGap / 2);
        this.keyTextSize = keyTextSize;
        this.keyTextColor = color;
        this.code = code;
        this.width = width - horizontalGap;
        this.height = height - verticalGap;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.label = label;
        this.hintLabel = hint;
        this.subLabel = subLabel;
        this.flags = flags;
        // rect spans the uninset cell plus one pixel, with truncating casts: xOffset 100.7 and
        // width 80 give left 100 and right 181.
        this.rect = new Rect((int) xOffset, (int) yOffset, (int) (xOffset + width + 1.0f), (int) (yOffset + height));
    }

    /**
     * Builds a Key from the stored fields of key with a new code, taking the label from
     * KeyboardLayout.getKeyLabel, which is null for codes -5, -2 and 32.
     */
    private static Key createCopyWithCode(Key key, int code) {
        return new Key(key.x, key.y, key.width, key.height, key.horizontalGap, key.verticalGap,
                KeyboardLayout.getKeyLabel(code), key.hintLabel, key.subLabel,
                key.keyTextSize, key.keyTextColor, key.flags, code);
    }

    public static int getAlpha() {
        return 255;
    }

    public static Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }

    static {
        // Runs once when Key is first loaded, before any key asks for a background; slot 1 of each
        // pair is what a pressed repeatable key shows.
        normalKeyDrawables = new Drawable[]{DrawableUtils.createColorDrawable(SipKeyboardTheme.keyFaceColor), DrawableUtils.createColorDrawable(SipKeyboardTheme.keyEdgeColor)};
        deleteKeyDrawables = new Drawable[]{DrawableUtils.createColorDrawable(SipKeyboardTheme.functionKeyBorderColor), DrawableUtils.createColorDrawable(SipKeyboardTheme.functionKeyFaceColor)};
        symbolKeyDrawables = new Drawable[]{DrawableUtils.createColorDrawable(SipKeyboardTheme.shiftKeyBorderColor), DrawableUtils.createColorDrawable(SipKeyboardTheme.enterKeyBorderColor)};
        DrawableUtils.createColorDrawable(SipKeyboardTheme.highlightColor);
        spaceKeyDrawables = new Drawable[]{DrawableUtils.createColorDrawable(SipKeyboardTheme.keyFaceColor), DrawableUtils.createColorDrawable(SipKeyboardTheme.keyEdgeColor)};
    }

    /**
     * Exchanges only code and label with another Key; geometry, hint, flags and pressed state stay
     * with each position. obj must be a Key, or the cast throws ClassCastException.
     */
    @Override
    public final void swap(Object obj) {
        Key other = (Key) obj;
        int codeTmp = code;
        code = other.code;
        other.code = codeTmp;
        String labelTmp = label;
        label = other.label;
        other.label = labelTmp;
    }

    /**
     * Converts keyTextSize from sp to pixels, rounding half up: 16 at scaledDensity 2.75 gives
     * 44.5, cast to 44, and 15 at 1.5 gives 23.
     */
    public final int getScaledTextSize(Context context) {
        return (int) ((keyTextSize * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public final void setHintLabel(String str) {
        hintLabel = str;
    }

    public final int getCode() {
        return code;
    }

    public final float getHeight() {
        return height;
    }

    public final int getHorizontalGap() {
        return horizontalGap;
    }

    public final String getLabel() {
        return label;
    }

    public final float getWidth() {
        return width;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final boolean isPressed() {
        return pressed;
    }

    public final void onPressed() {
        pressed = true;
    }

    public final String getHintLabel() {
        return hintLabel;
    }

    public final String getSubLabel() {
        return subLabel;
    }

    public final void setLabel(String str) {
        label = str;
    }

    public final int getKeyTextColor() {
        return keyTextColor;
    }

    @Override
    public final String toString() {
        return "[Code: " + code + " label: " + label + "]";
    }

    public final void release() {
        pressed = false;
    }

    private boolean isEnterKey() {
        return code == 10;
    }

    private boolean isSymbolSwitch() {
        return code == -3;
    }

    public final boolean isRepeatable() {
        return (flags & FLAG_ONE) > 0;
    }

    public final Rect getRect() {
        return this.rect;
    }

    /**
     * Slot 1 is used only when the key is both pressed and repeatable. Codes -5 and -2 use
     * deleteKeyDrawables, -3 uses symbolKeyDrawables, 32 uses spaceKeyDrawables and all others use
     * normalKeyDrawables; with shifted false the delete and normal pairs stay at slot 0. Example:
     * a pressed repeatable key with code 65 gets normalKeyDrawables[1] when shifted and [0]
     * otherwise.
     */
    public final Drawable getBackgroundDrawable(boolean shifted) {
        int index = pressed && isRepeatable() ? STATE_PRESSED : STATE_NORMAL;
        if (code != -5 && code != -2) {
            if (isSymbolSwitch()) {
                return symbolKeyDrawables[index];
            }
            return isSpaceKey() ? spaceKeyDrawables[index] : !shifted ? normalKeyDrawables[0] : normalKeyDrawables[index];
        }
        if (!shifted) {
            return deleteKeyDrawables[0];
        }
        return deleteKeyDrawables[index];
    }

    private boolean isSpaceKey() {
        return code == 32;
    }

    private void swapCodeAndLabel(Key key) {
        int tempCode = code;
        code = key.code;
        key.code = tempCode;
        String tempLabel = label;
        label = key.label;
        key.label = tempLabel;
    }
}
