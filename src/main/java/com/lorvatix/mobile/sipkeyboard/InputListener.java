package com.lorvatix.mobile.sipkeyboard;

/**
 * What the secure keyboard tells the field it types into.
 */
public interface InputListener {

    void onInsertCharacters(String characters);

    void onLastCharacterDeleted();

    void onKeyboardDismiss();

    void afterClickDown();
}
