/*
 * Holds two strings, an encrypted input and an encrypted random number, as public fields with
 * plain accessors; both stay null until their setters run.
 */
package com.lorvatix.mobile.sipkeyboard;

public class SipResult {
    public String encryptRandomNum;
    public String encryptInput;

    public String getEncryptInput() {
        return this.encryptInput;
    }

    public String getEncryptRandomNum() {
        return this.encryptRandomNum;
    }

    public final void setEncryptRandomNum(String encryptRandomNum) {
        this.encryptRandomNum = encryptRandomNum;
    }

    public final void setEncryptInput(String encryptInput) {
        this.encryptInput = encryptInput;
    }
}
