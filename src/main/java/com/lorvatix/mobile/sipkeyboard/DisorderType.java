package com.lorvatix.mobile.sipkeyboard;

/**
 * How the keys are shuffled: not at all, every character key, or the digits only.
 */
public enum DisorderType {
    NONE, ALL, ONLY_DIGITAL
}
