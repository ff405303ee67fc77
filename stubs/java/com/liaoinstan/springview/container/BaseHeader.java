// Stand-in for the SpringView library (not served): the header/footer base, a view shown above or below the content.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.widget.TextView;

public class BaseHeader extends TextView {
    public BaseHeader(Context context, String text) {
        super(context);
        setText(text);
        setGravity(android.view.Gravity.CENTER);
        setVisibility(GONE);
    }
}
