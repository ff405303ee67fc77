package com.lorvatix.mobile.sipedit.grid;

/**
 * The host's hooks on a GridSipEditText: keyboard shown or hidden (with the screen height),
 * field touched, text grown or shrunk, all cells filled.
 */
public interface GridSipEditTextDelegator {

    void beforeKeyboardShow(GridSipEditText editText, int screenHeight);

    void afterKeyboardHidden(GridSipEditText editText, int screenHeight);

    void afterClickDown(GridSipEditText editText);

    void onTextSizeChange(GridSipEditStateType type);

    void onInputComplete(GridSipEditText editText);
}
