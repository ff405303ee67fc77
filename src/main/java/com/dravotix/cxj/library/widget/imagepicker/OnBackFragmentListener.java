package com.dravotix.cxj.library.widget.imagepicker;

/**
 * A fragment of the picker that handles the back key itself; onBack returns true when it did.
 */
public interface OnBackFragmentListener {
    boolean onBack();
}
