// Stand-in for the SAIC common widget library's ClearEditText (not served by any registry): the project's own
// clearable edit text plus the text-watcher hook the old screens set.
package common.saic.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class ClearEditText extends com.dravotix.cxj.library.widget.ClearEditText {

	/** Told of every text change, as a TextWatcher is. */
	public interface OnTextWatcher extends TextWatcher {
	}

	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTextWatcher(OnTextWatcher watcher) {
		addTextChangedListener(watcher);
	}
}
