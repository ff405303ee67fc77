package com.lorvatix.mobile.sipedit.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.lorvatix.mobile.log.CodeException;
import com.lorvatix.mobile.sipkeyboard.Key;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardView;
import com.lorvatix.mobile.sipkeyboard.SipKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSipEditTextTest {

    /**
     * J96 example: a 6-cell PIN field opens the number pad; tapping keys fills the cells (masked),
     * two fields with the same PIN compare equal, and no encrypted result is given without the
     * bank's public key.
     */
    @Test
    public void pinTypedOnSecureNumberPad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        GridSipEditText first = pinField(activity, root);
        GridSipEditText second = pinField(activity, root);
        int[] completed = {0};
        first.setGridSipEditTextDelegator(new GridSipEditTextDelegator() {
            public void beforeKeyboardShow(GridSipEditText e, int h) { }
            public void afterKeyboardHidden(GridSipEditText e, int h) { }
            public void afterClickDown(GridSipEditText e) { }
            public void onTextSizeChange(GridSipEditStateType type) { }
            public void onInputComplete(GridSipEditText e) { completed[0]++; }
        });

        type(first, "1357924");
        assertEquals(6, first.getInputLength());
        assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022", first.getText().toString());
        assertEquals(1, completed[0]);
        type(second, "135792");
        assertTrue(first.inputEqualsWith(second));
        try {
            first.getEncryptData();
            fail("encrypted without a key");
        } catch (CodeException e) {
            assertEquals(SipKeyboard.NO_PUBLIC_KEY, e.getCode());
        }
    }

    private static GridSipEditText pinField(Activity activity, LinearLayout root) {
        GridSipEditText field = new GridSipEditText(activity);
        root.addView(field, new LinearLayout.LayoutParams(600, 100));
        field.setSipKeyBoardType(SIPKeyboardType.NUMBER_KEYBOARD);
        field.setEncryptState(true);
        return field;
    }

    /** Opens the field's keyboard and taps the keys for the digits. */
    private static void type(GridSipEditText field, String digits) {
        field.showKeyboard();
        SIPKeyboardView pad = (SIPKeyboardView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char c : digits.toCharArray()) {
            Key key = pad.getKeyboard().getKeyByCode(c);
            Rect r = key.getRect();
            tap(pad, MotionEvent.ACTION_DOWN, r);
            tap(pad, MotionEvent.ACTION_UP, r);
        }
        field.hideSecurityKeyBoard();
    }

    private static void tap(SIPKeyboardView pad, int action, Rect r) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, r.exactCenterX(), r.exactCenterY(), 0);
        pad.onTouchEvent(e);
        e.recycle();
    }
}
