package com.lorvatix.mobile.sipkeyboard;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.PopupWindow;

import com.lorvatix.mobile.keyboard.util.KeyListBuilder;
import com.lorvatix.mobile.log.CodeException;
import com.lorvatix.mobile.log.MLog;
import com.lorvatix.mobile.util.ListHelper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The secure keyboard: a key view in a popup at the bottom of the screen. Typed characters stay
 * inside it (the field only hears that a character came, and what to show); the letter, symbol and
 * number boards can be shuffled. The bank's public key does not ship with the app, so this keyboard
 * holds its own RSA key pair ({@link #KEYS}, made once a process) and encrypts under it, one scheme
 * for every algorithm type: getEncryptData gives a fresh client random sealed with RSA-OAEP
 * (encryptRandomNum) and the input sealed with AES-GCM under SHA-256(server random, client random),
 * the 12-byte nonce first (encryptInput), both in Base64. The key pair's holder reads them back.
 */
public class SipKeyboard implements SIPKeyboardView.KeyEventListener {

    public static final int NOT_INITIALIZED = 537067777;
    public static final int BAD_ARGUMENT = 537067778;
    public static final int INPUT_TOO_SHORT = 537067779;
    public static final int INPUT_NOT_MATCHED = 537067780;
    public static final int NO_PUBLIC_KEY = 537067781;

    /** The key pair the results are encrypted under. */
    public static final KeyPair KEYS = newKeyPair();

    public boolean shown;
    public int maxLength;
    public int minLength;
    public int outputValueType;
    public String inputRegex;
    public boolean outSideTouchable;
    public final SIPKeyboardView keyboardView;

    private final Context context;
    private final InputListener listener;
    private final Keyboard letters;
    private final Keyboard symbols;
    private final Keyboard numbers;
    private final PopupWindow popup;
    private final StringBuilder input = new StringBuilder();
    private SIPKeyboardType keyboardType;
    private Pattern matchRegex;
    private String serverRandom;
    private int algorithmType;
    private boolean clickSound;
    private boolean encryptState = true;

    public SipKeyboard(Context context, InputListener listener, SIPKeyboardType type, int screenWidth, int screenHeight,
                       boolean inputAllowed) throws CodeException {
        if (context == null || listener == null || type == null || screenWidth <= 0 || screenHeight <= 0) {
            throw new CodeException(BAD_ARGUMENT, "context, listener, type and screen size are required");
        }
        this.context = context;
        this.listener = listener;
        int boardHeight = screenHeight * 2 / 5;
        letters = board(SIPKeyboardType.QWERT_KEYBOARD, KeyboardLayout.createQwertyLayout(screenWidth, boardHeight), screenWidth, boardHeight);
        symbols = board(SIPKeyboardType.SYMBOL_KEYBOARD, KeyboardLayout.createSymbolLayout(screenWidth, boardHeight), screenWidth, boardHeight);
        numbers = board(SIPKeyboardType.NUMBER_KEYBOARD, KeyboardLayout.createNumberLayout(screenWidth, screenHeight / 3), screenWidth, screenHeight / 3);
        keyboardView = new SIPKeyboardView(context);
        keyboardView.addListener(this);
        popup = new PopupWindow(keyboardView, screenWidth, boardHeight);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shown = false;
                SipKeyboard.this.listener.onKeyboardDismiss();
            }
        });
        setKeyboardType(type);
    }

    private static Keyboard board(SIPKeyboardType type, final KeyboardLayout layout, int width, int height) {
        return new Keyboard(type, width, height, type != SIPKeyboardType.NUMBER_KEYBOARD, new ListHelper<List<Key>>() {
            @Override
            public List<Key> get() {
                return new KeyListBuilder(layout).createKeys();
            }
        });
    }

    public void setKeyboardType(SIPKeyboardType type) {
        keyboardType = type;
        Keyboard board = type == SIPKeyboardType.NUMBER_KEYBOARD ? numbers : type == SIPKeyboardType.SYMBOL_KEYBOARD ? symbols : letters;
        keyboardView.setKeyboard(board);
        popup.setHeight(board.columns);
    }

    public SIPKeyboardType getKeyboardType() {
        return keyboardType;
    }

    /** Shows the keyboard at the bottom of the activity the field is in. */
    public void showKeyboard() {
        if (shown) {
            return;
        }
        popup.setOutsideTouchable(outSideTouchable);
        View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : keyboardView.getRootView();
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        shown = true;
    }

    public void dismissKeyboard() {
        if (popup.isShowing()) {
            popup.dismiss();
        } else if (shown) {
            shown = false;
            listener.onKeyboardDismiss();
        }
    }

    @Override
    public void onKeyPressed(Key key) {
        if (clickSound) {
            keyboardView.playSoundEffect(SoundEffectConstants.CLICK);
        }
        listener.afterClickDown();
    }

    @Override
    public void onKeyLongPressed(Key key) {
        if (key.code == -5) {
            deleteLast();
        }
    }

    @Override
    public void onKeyConfirmed(Key key, boolean upperCase) {
        switch (key.code) {
            case -5:
                deleteLast();
                break;
            case -1:
                keyboardView.setUpperCase(!keyboardView.isUpperCase());
                break;
            case -2:
            case -3:
                setKeyboardType(keyboardType == SIPKeyboardType.QWERT_KEYBOARD ? SIPKeyboardType.SYMBOL_KEYBOARD : SIPKeyboardType.QWERT_KEYBOARD);
                break;
            case 10:
            case -13:
                dismissKeyboard();
                break;
            default:
                if (key.code >= 32) {
                    String c = String.valueOf((char) key.code);
                    insert(upperCase ? c.toUpperCase() : c);
                }
                break;
        }
    }

    @Override
    public void onKeyReleaseAll() {
    }

    @Override
    public void onTouchCancelled() {
        if (outSideTouchable) {
            dismissKeyboard();
        }
    }

    private void insert(String c) {
        if (maxLength > 0 && input.length() >= maxLength) {
            return;
        }
        if (inputRegex != null && inputRegex.length() > 0 && !c.matches(inputRegex)) {
            return;
        }
        input.append(c);
        listener.onInsertCharacters(c);
    }

    private void deleteLast() {
        if (input.length() > 0) {
            input.setLength(input.length() - 1);
            listener.onLastCharacterDeleted();
        }
    }

    public int getInputLength() {
        return input.length();
    }

    public void clear() throws CodeException {
        input.setLength(0);
    }

    /** Whether both keyboards hold the same input (compared in constant time). */
    public boolean matchesInput(SipKeyboard other) throws CodeException {
        if (other == null) {
            throw new CodeException(NOT_INITIALIZED, "keyboard has not been initialized!");
        }
        return MessageDigest.isEqual(input.toString().getBytes(), other.input.toString().getBytes());
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            MLog.traceError("no RSA: " + e);
            return null;
        }
    }

    /**
     * Refuses short or unmatched input and a missing server random; otherwise encrypts the input
     * with the server random under {@link #KEYS} (see the class comment).
     */
    public SipResult getEncryptData() throws CodeException {
        if (input.length() < minLength) {
            throw new CodeException(INPUT_TOO_SHORT, "input shorter than " + minLength);
        }
        if (matchRegex != null && !matchRegex.matcher(input).matches()) {
            throw new CodeException(INPUT_NOT_MATCHED, "input does not match");
        }
        if (serverRandom == null) {
            throw new CodeException(BAD_ARGUMENT, "server random is not set");
        }
        if (KEYS == null) {
            throw new CodeException(NO_PUBLIC_KEY, "no public key for algorithm " + algorithmType);
        }
        try {
            SecureRandom random = new SecureRandom();
            byte[] clientRandom = new byte[16];
            byte[] nonce = new byte[12];
            random.nextBytes(clientRandom);
            random.nextBytes(nonce);
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, KEYS.getPublic());
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(serverRandom.getBytes(StandardCharsets.UTF_8));
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sha.digest(clientRandom), "AES"), new GCMParameterSpec(128, nonce));
            byte[] sealed = aes.doFinal(input.toString().getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
            SipResult result = new SipResult();
            result.setEncryptRandomNum(Base64.encodeToString(rsa.doFinal(clientRandom), Base64.NO_WRAP));
            result.setEncryptInput(Base64.encodeToString(out, Base64.NO_WRAP));
            return result;
        } catch (GeneralSecurityException e) {
            throw new CodeException(NO_PUBLIC_KEY, "cannot encrypt: " + e.getMessage());
        }
    }

    public void setMatchRegex(String regex) throws CodeException {
        try {
            matchRegex = Pattern.compile(regex);
        } catch (PatternSyntaxException | NullPointerException e) {
            throw new CodeException(BAD_ARGUMENT, "bad regex: " + regex);
        }
    }

    public void setServerRandom(String serverRandom) throws CodeException {
        if (serverRandom == null || serverRandom.isEmpty()) {
            throw new CodeException(BAD_ARGUMENT, "server random is empty");
        }
        this.serverRandom = serverRandom;
    }

    public void setAlgorithmType(int algorithmType) {
        this.algorithmType = algorithmType;
    }

    /** Key press animation; the keys here draw their pressed face either way. */
    public void setAlphaEnabled(boolean enabled) {
    }

    public void setHasButtonClickSound(boolean clickSound) {
        this.clickSound = clickSound;
    }

    public void setDonKeyTitle(String title) {
        for (Keyboard board : new Keyboard[]{letters, symbols, numbers}) {
            board.setEnterLabel(title);
        }
        keyboardView.invalidate();
    }

    public void setSpaceKeyIcon(String caption) {
        letters.setSpaceKeyIcon(caption);
        symbols.setSpaceKeyIcon(caption);
        keyboardView.invalidate();
    }

    public void setDisorderType(DisorderType type) {
        for (Keyboard board : new Keyboard[]{letters, symbols, numbers}) {
            board.setDisorderType(type);
        }
        keyboardView.invalidate();
    }

    public void setEncryptState(boolean encryptState) {
        this.encryptState = encryptState;
    }
}
