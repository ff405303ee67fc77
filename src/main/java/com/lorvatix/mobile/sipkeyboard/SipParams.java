/*
 * Carries the settings for one keyboard session and can be written to and read from a Parcel.
 * These cover keyboard type, key shuffling, length limits, cipher type, input and match regexes,
 * popup, hiding and sound switches, a title and a Base64 image. Each value is a public field with
 * plain accessors. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order. Enums travel as ordinals, with -1 for null, and booleans as one byte each.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.os.Parcel;
import android.os.Parcelable;

public class SipParams implements Parcelable {
    public SIPKeyboardType keyboardType;
    public boolean randomKeys;
    public String serverRandom;
    public int maxLength;
    public int keyLength;
    public int cipherType;
    public boolean showPopup;
    public boolean hideInput;
    public boolean lastCharacterShown;
    public DisorderType disorderType;
    public boolean soundEnabled;
    public String inputRegex;
    public String matchRegex;
    public String keyTitle;
    /**
     * Base64编码的图片
     */
    public String imageDataBase64;
    public int outputValueType;

    /**
     * Leaves every field at its Java default: null references, false and 0.
     */
    public SipParams() {
    }

    private DisorderType currentDisorderType() {
        return this.disorderType;
    }

    private void changeDisorderType(DisorderType disorderType) {
        this.disorderType = disorderType;
    }

    public final SIPKeyboardType getKeyboardType() {
        return this.keyboardType;
    }

    public final void setKeyboardType(SIPKeyboardType keyboardType) {
        this.keyboardType = keyboardType;
    }

    public final boolean getRandomKeys() {
        return randomKeys;
    }

    public final void setRandomKeys(boolean randomKeys) {
        this.randomKeys = randomKeys;
    }

    public final String getServerRandom() {
        return this.serverRandom;
    }

    public final int getMaxLength() {
        return maxLength;
    }

    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public final int getKeyLength() {
        return this.keyLength;
    }

    public final void setKeyLength(int keyLength) {
        this.keyLength = keyLength;
    }

    public final int getCipherType() {
        return this.cipherType;
    }

    public final boolean getShowPopup() {
        return this.showPopup;
    }

    public final boolean getHideInput() {
        return this.hideInput;
    }

    public final boolean getLastCharacterShown() {
        return this.lastCharacterShown;
    }

    public final DisorderType getDisorderType() {
        return this.disorderType;
    }

    public final boolean isSoundEnabled() {
        return this.soundEnabled;
    }

    public final void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public final void setDisorderType(DisorderType disorderType) {
        this.disorderType = disorderType;
    }

    public final void setLastCharacterShown(boolean lastCharacterShown) {
        this.lastCharacterShown = lastCharacterShown;
    }

    public final void setHideInput(boolean hideInput) {
        this.hideInput = hideInput;
    }

    public final void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
    }

    public final void setServerRandom(String serverRandom) {
        this.serverRandom = serverRandom;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all sixteen fields, in an order that differs from their declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.randomKeys ? (byte) 1 : (byte) 0);
        // Strings may be null: Parcel.writeString records null and readString returns it.
        dest.writeString(this.serverRandom);
        dest.writeString(this.inputRegex);
        dest.writeString(this.matchRegex);
        // keyLength comes before maxLength here and in the reader. Swapping the two on one side
        // only would silently exchange their values.
        dest.writeInt(this.keyLength);
        dest.writeInt(this.maxLength);
        dest.writeInt(this.outputValueType);
        dest.writeInt(this.cipherType);
        dest.writeByte(this.showPopup ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideInput ? (byte) 1 : (byte) 0);
        dest.writeByte(this.lastCharacterShown ? (byte) 1 : (byte) 0);
        // Null becomes -1; otherwise the constant's ordinal is written. The ordinal depends on
        // declaration order, so both sides need the same DisorderType definition.
        dest.writeInt(this.disorderType == null ? -1 : this.disorderType.ordinal());
        dest.writeByte(this.soundEnabled ? (byte) 1 : (byte) 0);
        // Uses the same encoding as disorderType, -1 or the ordinal, here for SIPKeyboardType.
        dest.writeInt(this.keyboardType != null ? this.keyboardType.ordinal() : -1);
        dest.writeString(this.keyTitle);
        dest.writeString(this.imageDataBase64);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. A field added to one side must be
     * added at the same position on the other, or every later value is misread.
     */
    public SipParams(Parcel in) {
        this.randomKeys = in.readByte() != 0;
        this.serverRandom = in.readString();
        this.inputRegex = in.readString();
        this.matchRegex = in.readString();
        this.keyLength = in.readInt();
        this.maxLength = in.readInt();
        this.outputValueType = in.readInt();
        this.cipherType = in.readInt();
        this.showPopup = in.readByte() != 0;
        this.hideInput = in.readByte() != 0;
        this.lastCharacterShown = in.readByte() != 0;
        int tmpDisorderType = in.readInt();
        // -1 restores null. Any other value indexes values(), and a value outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        this.disorderType = tmpDisorderType == -1 ? null : DisorderType.values()[tmpDisorderType];
        this.soundEnabled = in.readByte() != 0;
        int tmpKeyboardType = in.readInt();
        this.keyboardType = tmpKeyboardType == -1 ? null : SIPKeyboardType.values()[tmpKeyboardType];
        this.keyTitle = in.readString();
        this.imageDataBase64 = in.readString();
    }

    /**
     * Parcel readers look up this field to rebuild a SipParams; createFromParcel hands the work to
     * the Parcel constructor.
     */
    public static final Creator<SipParams> CREATOR = new Creator<SipParams>() {
        @Override
        public SipParams createFromParcel(Parcel source) {
            return new SipParams(source);
        }

        // Returns an array of the given size filled with nulls.
        @Override
        public SipParams[] newArray(int size) {
            return new SipParams[size];
        }
    };

    public final String getKeyTitle() {
        return keyTitle;
    }

    public final void setKeyTitle(String keyTitle) {
        this.keyTitle = keyTitle;
    }

    /**
     * Returns the stored Base64 string unchanged; nothing is decoded here.
     */
    public final String getImageDataFromBase64() {
        return this.imageDataBase64;
    }

    public final void setImageDataFromBase64(String imageDataBase64) {
        this.imageDataBase64 = imageDataBase64;
    }

    /**
     * 获取设置的正则
     */
    public final String getInputRegex() {
        return this.inputRegex;
    }

    public final void setInputRegex(String inputRegex) {
        this.inputRegex = inputRegex;
    }

    /**
     * 获取设置的正则
     */
    public final String getMatchRegex() {
        return this.matchRegex;
    }

    public final void setMatchRegex(String matchRegex) {
        this.matchRegex = matchRegex;
    }

    public final int getOutputValueType() {
        return outputValueType;
    }

    public final void setOutputValueType(int outputValueType) {
        this.outputValueType = outputValueType;
    }

    public final void setCipherType(int type) {
        this.cipherType = type;
    }
}
