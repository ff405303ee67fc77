package com.lorvatix.mobile.sipedit.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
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

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class GridSipEditTextTest {

    /**
     * J96 example: a 6-cell PIN field opens the number pad; tapping keys fills the cells (masked),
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
