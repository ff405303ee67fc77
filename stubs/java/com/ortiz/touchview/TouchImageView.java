// Stand-in for TouchImageView (not served): an ImageView showing a picture preview; pinch zoom is left out.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;

public class TouchImageView extends androidx.appcompat.widget.AppCompatImageView {
    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
