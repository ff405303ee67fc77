// Stand-in for the SAIC common widget library's EditTextWatcher (not served by any registry).
package common.saic.widget;

import android.text.TextWatcher;

public interface EditTextWatcher extends TextWatcher {
}
