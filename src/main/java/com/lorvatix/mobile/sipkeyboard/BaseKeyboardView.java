package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lorvatix.mobile.keyboard.util.TextMetrics;
import com.lorvatix.mobile.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a Keyboard: each key's face (Key.getBackgroundDrawable) and its label, or its caption when
 * it has none; upper case shows letters capitalised. Its size is the keyboard's (rows across,
 * columns down, in pixels).
 */
public class BaseKeyboardView extends View {

    protected Keyboard keyboard;
    protected final List<SIPKeyboardView.KeyEventListener> listeners = new ArrayList<>();
    protected boolean upperCase;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        requestLayout();
        invalidate();
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public void setUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
        invalidate();
    }

    public boolean isUpperCase() {
        return upperCase;
    }

    public void invalidateKey(Key key) {
        invalidate(key.getRect());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(keyboard.rows, keyboard.columns);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(SipKeyboardTheme.backgroundColor);
        if (keyboard == null) {
            return;
        }
        for (Key key : keyboard.keys) {
            Drawable face = key.getBackgroundDrawable(true);
            face.setBounds((int) key.x, (int) key.y, (int) (key.x + key.width), (int) (key.y + key.height));
            face.draw(canvas);
            String text = key.label != null ? key.label : upperCase ? key.subLabel : key.hintLabel;
            if (text == null) {
                continue;
            }
            if (upperCase && text.length() == 1) {
                text = text.toUpperCase();
            }
            paint.setColor(key.keyTextColor);
            paint.setTextSize(DensityUtil.toPixels(getContext(), key.keyTextSize * 0.75f));
            canvas.drawText(text, key.x + key.width / 2, key.y + (key.height + TextMetrics.capitalHeight(paint)) / 2, paint);
        }
    }
}
