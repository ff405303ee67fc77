package com.lorvatix.mobile.sipedit.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.lorvatix.mobile.sipkeyboard.Key;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardView;
import com.lorvatix.mobile.sipkeyboard.SipKeyboard;
import com.lorvatix.mobile.sipkeyboard.SipResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class GridSipEditTextTest {

    /**
     * Example: a 6-cell PIN field opens the number pad; tapping keys fills the cells (masked),
     * two fields with the same PIN compare equal, and the encrypted result reads back as the PIN.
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

        // the encrypted PIN, bound to the server's random, is read back by the key pair's holder
        first.setServerRandom("SR-20261217");
        SipResult sealed = first.getEncryptData();
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, SipKeyboard.KEYS.getPrivate());
        byte[] clientRandom = rsa.doFinal(Base64.decode(sealed.getEncryptRandomNum(), Base64.NO_WRAP));
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update("SR-20261217".getBytes(StandardCharsets.UTF_8));
        byte[] input = Base64.decode(sealed.getEncryptInput(), Base64.NO_WRAP);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha.digest(clientRandom), "AES"), new GCMParameterSpec(128, input, 0, 12));
        assertEquals("135792", new String(aes.doFinal(input, 12, input.length - 12), StandardCharsets.UTF_8));
    }

    /**
     * Delete held on the pad stops deleting when the finger is lifted below the keys or the pad is
     * dismissed, and the pad shown again still types.
     */
    @Test
    public void heldDeleteStopsWhenLiftedOffTheKeysOrDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        GridSipEditText field = pinField(activity, root);
        type(field, "1234");
        SIPKeyboardView pad = show(field);
        Rect delete = pad.getKeyboard().getKeyByCode(-5).getRect();
        tap(pad, MotionEvent.ACTION_DOWN, delete);
        touch(pad, MotionEvent.ACTION_UP, delete.exactCenterX(), pad.getHeight() + 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, field.getInputLength());

        tap(pad, MotionEvent.ACTION_DOWN, delete);
        field.hideSecurityKeyBoard();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, field.getInputLength());
        type(field, "5");
        assertEquals(5, field.getInputLength());
    }

    /** A second finger's tap types its own key while the first finger still rests on another. */
    @Test
    public void secondFingerTypesItsKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        GridSipEditText field = pinField(activity, root);
        field.setEncryptState(false);
        SIPKeyboardView pad = show(field);
        Rect one = pad.getKeyboard().getKeyByCode('1').getRect();
        Rect five = pad.getKeyboard().getKeyByCode('5').getRect();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(pad, MotionEvent.ACTION_DOWN, one.exactCenterX(), one.exactCenterY());
        touch(pad, MotionEvent.ACTION_POINTER_DOWN | second, one.exactCenterX(), one.exactCenterY(), five.exactCenterX(), five.exactCenterY());
        touch(pad, MotionEvent.ACTION_MOVE, one.exactCenterX(), one.exactCenterY(), five.exactCenterX(), five.exactCenterY());
        touch(pad, MotionEvent.ACTION_POINTER_UP | second, one.exactCenterX(), one.exactCenterY(), five.exactCenterX(), five.exactCenterY());
        touch(pad, MotionEvent.ACTION_UP, one.exactCenterX(), one.exactCenterY());
        assertEquals("5", field.getText().toString());
    }

    /** A tap at the pad's right edge (320 px wide, not a multiple of 3) gives the right column's digit. */
    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void rightEdgeOfPadTypesRightColumnDigit() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        GridSipEditText edge = pinField(activity, root);
        GridSipEditText centre = pinField(activity, root);
        SIPKeyboardView pad = show(edge);
        int right = pad.getKeyboard().rows - 1; // rows is the pad's width in pixels
        for (char c : "369".toCharArray()) {
            float y = pad.getKeyboard().getKeyByCode(c).getRect().exactCenterY();
            touch(pad, MotionEvent.ACTION_DOWN, right, y);
            touch(pad, MotionEvent.ACTION_UP, right, y);
        }
        type(centre, "369");
        assertEquals(3, edge.getInputLength());
        assertTrue(edge.inputEqualsWith(centre));
    }

    /** The field is asked whether its pad is up before it was ever touched or focused. */
    @Test
    public void padStateAskedBeforeFirstTouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        GridSipEditText field = pinField(activity, root);
        assertFalse(field.isShow());
        field.showKeyboard();
        assertTrue(field.isShow());
    }

    /**
     * The cells follow the entry after the field was drawn: digits typed before a resize stay
     * deletable, a raised cell count takes the extra digits, and a count lowered below the entry
     * starts it over.
     */
    @Test
    public void entryKeptThroughNewSizeAndCellCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        GridSipEditText resized = pinField(activity, root);
        GridSipEditText raised = pinField(activity, root);
        draw(resized);
        draw(raised);

        type(resized, "135");
        resized.setLayoutParams(new LinearLayout.LayoutParams(500, 100));
        draw(resized);
        press(resized, -5);
        assertEquals(2, resized.getInputLength());

        raised.setCirdNumber(8);
        type(raised, "13579246");
        assertEquals(8, raised.getInputLength());
        raised.setCirdNumber(6);
        press(raised, -5);
        assertEquals(0, raised.getInputLength());
    }

    /** Shows the field's keyboard and lets its popup attach the pad. */
    private static SIPKeyboardView show(GridSipEditText field) {
        field.showKeyboard();
        shadowOf(Looper.getMainLooper()).idle();
        return (SIPKeyboardView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** One event whose fingers (ids 0, 1, ...) are at the given x, y pairs. */
    private static void touch(SIPKeyboardView pad, int action, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        pad.onTouchEvent(e);
        e.recycle();
    }

    private static void draw(GridSipEditText field) {
        shadowOf(Looper.getMainLooper()).idle();
        field.draw(new Canvas(Bitmap.createBitmap(field.getWidth(), field.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Opens the field's keyboard and taps the key with the code. */
    private static void press(GridSipEditText field, int code) {
        SIPKeyboardView pad = show(field);
        Rect r = pad.getKeyboard().getKeyByCode(code).getRect();
        tap(pad, MotionEvent.ACTION_DOWN, r);
        tap(pad, MotionEvent.ACTION_UP, r);
        field.hideSecurityKeyBoard();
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
