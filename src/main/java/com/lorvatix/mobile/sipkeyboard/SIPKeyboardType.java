package com.lorvatix.mobile.sipkeyboard;

public enum SIPKeyboardType {
    QWERT_KEYBOARD, NUMBER_KEYBOARD, SYMBOL_KEYBOARD
}
