// Stand-in for the SpringView library (not served): the pull-down header.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader extends BaseHeader {
    public DefaultHeader(Context context) {
        super(context, "刷新中…");
    }
}
