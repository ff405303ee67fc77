/*
 * Replaces an EditText's text and moves the cursor after its last character, ignoring null views
 * and empty text.
 */
package com.dravotix.android.util

import android.text.Selection
import android.text.TextUtils
import android.widget.EditText

object CXEditTextUtil {

    fun setTextWithLastCursor(editText: EditText?, text: String) {
        if (null == editText || TextUtils.isEmpty(text)) {
            return
        }
        editText.setText(text)
        val editable = editText.text
        if (editable != null) {
            try {
                // For "abc" the cursor lands at index 3.
                Selection.setSelection(editable, text.length)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
