/*
 * Turns touches on a custom keyboard view into key events. onTouchEvent resolves a pointer
 * position to a Key by arithmetic on the keyboard's w and h for three layouts. It tracks one
 * pressed key and the pointer that holds it, and reports press, confirm, release and long-press
 * events to the KeyEventListeners while holding the view's lock. For key code -5, a Handler
 * reposts a runnable that repeats while the key is held. Key code 32 never produces a pressed,
 * confirmed or long-press event.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorvatix.mobile.keyboard.util.TouchKeyResolver;

import java.util.ArrayList;
import java.util.List;

public final class SIPKeyboardView extends BaseKeyboardView {
    /**
     * Set on up and cleared on down, so MOVE events between a lift and the next down are not
     * resolved.
     */
    private boolean ignoreMove;
    private Key pressedKey;
    /** The finger that holds pressedKey; MOVE follows it. */
    private int pressedPointerId;
    /**
     * A Handler created with no arguments is bound to the looper of the thread that builds the
     * view; every post and removal goes through it.
     */
    private Handler handler = new Handler();
    /**
     * Milliseconds, used both as the first delay after a -5 key is pressed and as the interval
     * between repeats.
     */
    private int longPressDelay = 200;

    /**
     * Only pressKey starts this runnable, for code -5. Each tick reposts it, so it repeats every
     * longPressDelay until removeCallbacks runs in resetPressedKey, confirmKey or the next
     * pressKey of another key.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            Key key = pressedKey;
            if (key == null) {
                return;
            }

            // Returning before postDelayed ends the chain, so the space code never repeats.
            if (key.code == 32) {
                return;
            }

            // Every tick sets pressed, but only a repeatable key is redrawn and reported; a
            // non-repeatable key still reposts the runnable.
            pressedKey.pressed = true;
            if (pressedKey.isRepeatable()) {
                invalidateKey(pressedKey);
                // Locks on the view, the same monitor addListener and removeListener use, so the
                // list is not changed mid-iteration.
                synchronized (SIPKeyboardView.this) {
                    for (final KeyEventListener listener : listeners) {
                        listener.onKeyLongPressed(pressedKey);
                    }
                }
            }

            handler.postDelayed(this, longPressDelay);
        }
    };

    private boolean handleTouchDown(MotionEvent event) {
        ignoreMove = false;
        Key key = findKeyAt(event);
        if (key == null) {
            return false;
        }

        if (key == pressedKey) {
            return true;
        }

        resetPressedKey();
        pressedKey = key;
        pressKey(key);

        return true;
    }

    private boolean handleTouchMove(MotionEvent event) {
        if (ignoreMove) {
            return false;
        }
        Key key = findKeyAt(event);
        if (key == null) {
            resetPressedKey();
            return false;
        }

        if (pressedKey == key) {
            return true;
        }

        resetPressedKey();
        pressedKey = key;
        pressKey(key);

        return true;
    }

    private boolean handleTouchUp(MotionEvent event) {
        ignoreMove = true;
        Key key = findKeyAt(event);

        if (key == null) {
            return false;
        }
        key = pressedKey;
        handler.removeCallbacks(longPressRunnable);
        if (key == null) {
            pressedKey = null;
            return true;
        }
        if (key.code == 32) {
            pressedKey = null;
            return true;
        }

        key.pressed = false;
        if (key.isRepeatable()) {
            invalidateKey(key);
        }

        synchronized (this) {
            for (final KeyEventListener listener : listeners) {
                listener.onKeyConfirmed(key, upperCase);
            }
        }

        pressedKey = null;

        return true;
    }

    /**
     * Stops any repeat, unpresses the held key and reports onKeyReleaseAll only if a key was held;
     * pressedKey ends null in every case.
     */
    private void resetPressedKey() {
        Key key = pressedKey;
        handler.removeCallbacks(longPressRunnable);

        if (key != null) {

            key.pressed = false;
            if (key.isRepeatable()) {
                invalidateKey(key);
            }

            synchronized (this) {
                for (final KeyEventListener listener : listeners) {
                    listener.onKeyReleaseAll();
                }
            }
        }

        pressedKey = null;
    }

    private boolean notifyAllTouchCancelled() {
        synchronized (this) {
            for (final KeyEventListener listener : listeners) {
                listener.onTouchCancelled();
            }
        }
        return true;
    }

    private void cancelKey(Key key) {
        handler.removeCallbacks(longPressRunnable);
        if (key == null) {
            return;
        }

        key.pressed = false;
        if (key.isRepeatable()) {
            invalidateKey(key);
        }
        synchronized (this) {
            for (final KeyEventListener listener : listeners) {
                listener.onKeyReleaseAll();
            }
        }
    }

    private void confirmKey(Key key) {
        // Removing the runnable first keeps a -5 key from firing again after release. Key 32
        // returns before any listener is told.
        handler.removeCallbacks(longPressRunnable);

        if (key == null) {
            return;
        }

        if (key.code == 32) {
            return;
        }

        key.pressed = false;
        if (key.isRepeatable()) {
            invalidateKey(key);
        }

        synchronized (this) {
            for (final KeyEventListener listener : listeners) {
                listener.onKeyConfirmed(key, upperCase);
            }
        }
    }

    /**
     * A -5 key reports no onKeyPressed; instead the first repeat comes after longPressDelay, 200
     * ms by default. Any other key cancels a pending repeat and reports onKeyPressed at once.
     */
    private void pressKey(Key key) {
        if (key == null) {
            return;
        }
        if (key.code == 32) {
            return;

        }
        key.pressed = true;
        if (key.isRepeatable()) {
            invalidateKey(key);
        }

        // key code -5 keeps firing while it is held
        if (key.code == -5) {
            handler.postDelayed(longPressRunnable, longPressDelay);
            return;
        }

        handler.removeCallbacks(longPressRunnable);

        synchronized (this) {
            for (final KeyEventListener listener : listeners) {
                listener.onKeyPressed(key);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing on detach removes the repeat runnable, so it stops reposting once the view
        // leaves its window.
        resetPressedKey();
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // Without a keyboard, no touch is consumed.
        if (keyboard == null) {
            return false;
        }

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                ignoreMove = false;
                // getActionIndex gives the pointer that just went down, so a second finger is
                // resolved at its own position.
                Key key = findKeyAt(event, event.getActionIndex());
                if (key == null) {
                    return false;
                }

                // Pressing the key already held changes nothing and sends no second notification.
                if (key == pressedKey) {
                    return true;
                }

                resetPressedKey();
                setPressedKey(key);
                // Pointer IDs stay stable across events while indices can shift, so MOVE looks
                // this finger up by ID.
                pressedPointerId = event.getPointerId(event.getActionIndex());
                pressKey(key);

                return true;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                ignoreMove = true;
                // If the lifting pointer is off every key, the held key is released instead of
                // confirmed. The key confirmed is the held one, not the key under the lifted
                // pointer.
                Key upKey = findKeyAt(event, event.getActionIndex());
                if (upKey == null) {
                    resetPressedKey();
                    return false;
                }

                Key pressedItem = pressedKey;
                // Cleared before confirming, so a later reset does not also report onKeyReleaseAll
                // for this key.
                pressedKey = null;
                confirmKey(pressedItem);
                return true;

            case MotionEvent.ACTION_CANCEL:
                resetPressedKey();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (ignoreMove) {
                    return false;
                }
                // findPointerIndex returns -1 when the held pointer is not in the event; Math.max
                // falls back to the first pointer.
                Key moveKey = findKeyAt(event, Math.max(0, event.findPointerIndex(pressedPointerId)));
                if (moveKey == null) {
                    resetPressedKey();
                    return false;
                }

                if (pressedKey == moveKey) {
                    return true;
                }

                // Sliding onto another key releases the old one with onKeyReleaseAll and presses
                // the new one, without confirming the old one.
                resetPressedKey();
                setPressedKey(moveKey);
                pressKey(moveKey);

                return true;

            case MotionEvent.ACTION_OUTSIDE:
                // Outside touches are reported to listeners and then passed on to the base class.
                notifyAllTouchCancelled();
                return super.onTouchEvent(event);

            default:
                return super.onTouchEvent(event);
        }
    }

    public final void addListener(KeyEventListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
    }

    public final void removeListener(KeyEventListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns the key under the event's first pointer by computing an index into keyboard.keys for
     * the current layout. w is divided into horizontal units and h into rows. Gaps give -1, and
     * any index outside the key list yields null.
     */
    private Key findKeyAt(MotionEvent event) {
        int keyIndex = -1;
        Keyboard keyboard = this.keyboard;
        SIPKeyboardType kbt = keyboard.keyboardType;

        int w = keyboard.rows;
        int h = keyboard.columns;

        if (kbt == SIPKeyboardType.QWERT_KEYBOARD) {
            /*
                ┌─┬─┬─┬─┬─┬─┬─┬─┬─┬─┬─┬─┬─┐   ┌─┬─┬─┬─┐
                ├─┼─┼─┼─┼─┼─┼─┼─┼─┼─┼─┼─┼─┤   ├─┼─┼─┼─┤
                │ │ │ │ │ │ │ │ │ │ │ │ │ │   ├─┼─┼─┼─┤
                ├─┴┬┴┬┴┬┴┬┴┬┴┬┴┬┴┬┴┬┴┬┴┬┴┬┘   ├─┼─┼─┼─┤
                │  │ │ │ │ │ │ │ │ │ │  │     └─┴─┴─┴─┘
                ├──┴┬┴┬┴┬┴┬┴┬┴┬┴┬┴┬┴┬┴──┤     ┌───┬───┐
                │   │ │ │ │ │ │ │ │ │   │     │   │   │
                ├─┬─┼─┴─┴─┴─┴─┴─┴─┼─┬─┤     └───┴───┘
                │ │ │      |      │ │ │
                └─┴─┴──────────────┴─┴─┘
            */
            int unit = w / 10;
            // The QWERTY index ranges are: row 0 gives 0-9, row 1 gives 10-19, and row 2 gives
            // 20-28, with its outer 5% strips empty. Row 3 gives 29 left of 1.5 units, 37 right of
            // w minus 1.5 units, and column plus 30 between. Row 4 gives 38, 39 or 40.
            int row = TouchKeyResolver.rowFromY(5, h, event);

            if (row == 0) {
                /* 第一行 */
                if (TouchKeyResolver.columnFromX(unit, 0, w, event) > 9) {
                    keyIndex = 9;
                } else {
                    keyIndex = TouchKeyResolver.columnFromX(unit, 0, w, event);
                }
            } else if (row == 1) {
                /* 第二行 */
                keyIndex = TouchKeyResolver.columnFromX(unit, 0, w, event);
                if (keyIndex > 9) {
                    keyIndex = 9;
                }
                keyIndex += 10;
            } else if (row == 2) {
                /* 第三行 */
                if (Double.valueOf(event.getX()) < Double.valueOf(w) * 0.05
                        || event.getX() > w * 0.95) {
                    keyIndex = -1;
                } else {
                    keyIndex = TouchKeyResolver.columnFromX(unit, unit / 2, w, event);
                    if (keyIndex > 8) {
                        keyIndex = 8;
                    }
                    keyIndex += 20;
                }
            } else if (row == 3) {
                /* 第四行 */
                if (event.getX() < unit * 3 / 2) {
                    /* shift */
                    keyIndex = 29;
                } else if (event.getX() > w - unit * 3 / 2) {
                    /* 退格键 */
                    keyIndex = 37;
                } else {
                    // The unit arithmetic is integer: with w=1080, unit is 108, and unit * 3 / 2
                    // is 162, so x below 162 picks 29 and x above 918 picks 37.
                    keyIndex = TouchKeyResolver.columnFromX(unit, unit * 3 / 2, w, event)
                            + 29 + 1;
                }
            } else if (row == 4) {
                /* 第五行 */
                if (event.getX() < unit * 5 / 2) {
                    /* 123键 */
                    keyIndex = 38;
                } else if (event.getX() > w - unit * 5 / 2) {
                    /* 完成键 */
                    keyIndex = 40;
                } else {
                    /* 空格键 */
                    keyIndex = 39;
                }
            } else {
                keyIndex = -1;
            }

        } else if (kbt == SIPKeyboardType.NUMBER_KEYBOARD) {
            /*
               ┌─┬─┬─┐
               ├─┼─┼─┤
               ├─┼─┼─┤
               ├─┼─┼─┤
             ┌─┼─┼─┬─┤
             ├─┼─┼─┼─┤
             └─┼─┼─┼─┘
               ┌─┼─┐
               └─┴─┘
            */

            int unit = w / 3;
            // Each cell is w/3 wide and h/4 high. With w=900 and h=400, a touch at x=500, y=250
            // gives col 1, row 2 and index 2*3+1=7.
            int unity = h / 4;

            int col = (int) (event.getX() / unit);
            int row = (int) (event.getY() / unity);

            // The strip left over at the right or bottom edge, when the size does not divide
            // evenly, belongs to the last column or row. Rows past the grid give indices that
            // fail the bounds check below.
            if (col > 2 && event.getX() < w) {
                col = 2;
            }
            if (row > 3 && event.getY() < h) {
                row = 3;
            }
            keyIndex = row * 3 + col;

        } else if (kbt == SIPKeyboardType.SYMBOL_KEYBOARD) {
            /*
                         W
                ┌─┬─┬──┬─┬─┬─┬─┬─┬─┐  ┌─┬─┬─┐
                ├─┼─┼──┼─┼─┼─┼─┼─┼─┤  ├─┼─┼─┤
                │ │ │  │ │ │ │ │ │ │  ├─┼─┼─┤
                ├─┴┬┴──┴─┴┬┴─┴─┴─┴┬┘  ├─┼─┼─┤
             ┌──┼──┼─┬─┬─┬┴┬─┬─┬─┼──┐  │ │ │ │
             │123 |*@¥│ │&│/│?│,│ │ ↵│  ├─┼─┼─┤
             ├──────┼─┼─┼─┼─┼──────┤  │ │ │ │
             │  一二 │_│<│>│ │ 中文 │  └─┼─┼─┘
             └──────┴─┴─┴─┴─┴──────┘    └─┘
            */

            int unit = w / 10;
            // The symbol layout uses five rows: row 0 gives 0-9; row 1 gives 10-18, with its outer
            // 5% empty; row 2 gives 19-26, with its outer 10% empty; row 3 gives 27 onward, or 32
            // at the right edge; row 4 gives 33, 34 or 35.
            int row = TouchKeyResolver.rowFromY(5, h, event);

            if (row == 0) {
                /* 第一行 */
                if (TouchKeyResolver.columnFromX(unit, 0, w, event) > 9) {
                    keyIndex = 9;
                } else {
                    keyIndex = TouchKeyResolver.columnFromX(unit, 0, w, event);
                }
            } else if (row == 1) {
                /* 第二行 */
                if (Double.valueOf(event.getX()) < Double.valueOf(w) * 0.05
                        || event.getX() > w * 0.95) {
                    keyIndex = -1;
                } else {
                    keyIndex = TouchKeyResolver.columnFromX(unit, unit / 2, w, event) + 10;
                    if (keyIndex > 18) {
                        keyIndex = 18;
                    }
                }
            } else if (row == 2) {
                /* 第三行 */
                if (Double.valueOf(event.getX()) < Double.valueOf(w) * 0.1
                        || event.getX() > w * 0.9) {
                    keyIndex = -1;
                } else {
                    keyIndex = TouchKeyResolver.columnFromX(unit, unit, w, event) + 10 + 9;
                    if (keyIndex > 26) {
                        keyIndex = 26;
                    }
                }
            } else if (row == 3) {
                /* 第四行 */
                if (Double.valueOf(event.getX()) < Double.valueOf(w) * 0.25
                        || (event.getX() > Double.valueOf(w) * 0.75 &&
                        event.getX() < Double.valueOf(w) * 0.85)) {
                    // Row 3 has no key left of 25% of the width or between 75% and 85%; only the
                    // region right of w minus 1.5 units maps to 32.
                    keyIndex = -1;
                } else if (event.getX() > w - unit * 3 / 2) {
                    /* 退格键 */
                    keyIndex = 32;
                } else {
                    keyIndex = TouchKeyResolver.columnFromX(unit, unit * 5 / 2, w, event)
                            + 10 + 9 + 8;
                }
            } else if (row == 4) {
                /* 第五行 */
                if (event.getX() < unit * 5 / 2) {
                    /* 数字键 */
                    keyIndex = 33;
                } else if (event.getX() > w - unit * 5 / 2) {
                    /* 中文键 */
                    keyIndex = 35;
                } else {
                    /* 空格键 */
                    keyIndex = 34;
                }
            } else {
                keyIndex = -1;
            }
        }

        // This bounds check turns the -1 gaps and indices past the key list into null instead of
        // an exception.
        if (keyIndex >= 0 && keyIndex < this.keyboard.keys.size()) {
            return this.keyboard.keys.get(keyIndex);
        }
        return null;
    }

    /**
     * findKeyAt for the pointer at pointerIndex: a copy of the event is moved so that its first
     * pointer lies where that pointer is.
     */
    private Key findKeyAt(MotionEvent event, int pointerIndex) {
        // obtain copies the event so the caller's event is not moved. The copy is recycled after
        // the lookup and must not be used afterwards.
        MotionEvent at = MotionEvent.obtain(event);
        at.setLocation(event.getX(pointerIndex), event.getY(pointerIndex));
        Key key = findKeyAt(at);
        at.recycle();
        return key;
    }

    private void setPressedKey(Key key) {
        pressedKey = key;
    }

    /**
     * Every read and write in this class holds the view's lock.
     */
    public final List<KeyEventListener> listeners = new ArrayList<>();


    public interface KeyEventListener {
        /**
         * Called repeatedly while a repeatable key stays pressed.
         *
         * @param key touch key
         */
        void onKeyLongPressed(Key key);

        /**
         * When the touch keyboard is loosened, this method is called, which indicates that the key
         * is confirmed as input
         *
         * @param key       touch key
         * @param upperCase is the key upper case
         */
        void onKeyConfirmed(Key key, boolean upperCase);

        /**
         * The touch keyboard is in the stage of being pressed, and is not loosened yet,
         * this method is called
         *
         * @param key touch key
         */
        void onKeyPressed(Key key);

        /**
         * Called when the pressed key is released without being confirmed, e.g. when the touch
         * moves to another key, leaves the keys or is cancelled.
         */
        void onKeyReleaseAll();

        /**
         * Called when a touch happens outside the keyboard view.
         */
        void onTouchCancelled();
    }

    /**
     * The attribute set argument is not forwarded; the superclass always receives null.
     */
    private SIPKeyboardView(Context context, AttributeSet attributeSet) {
        super(context, null);
    }

    public SIPKeyboardView(Context context) {
        this(context, null);
    }
}
