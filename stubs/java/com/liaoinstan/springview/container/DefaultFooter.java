// Stand-in for the SpringView library (not served): the pull-up footer.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends BaseHeader {
    public DefaultFooter(Context context) {
        super(context, "加载中…");
    }
}
