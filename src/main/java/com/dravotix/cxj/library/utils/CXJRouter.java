/*
 * Starts another Activity from the given one and puts the caller's HashMap (an empty map when
 * null) into a single extra keyed by the target class's simple name. REQUEST_WITHOUT picks a plain
 * start; any other code starts the Activity for a result.
 */
package com.dravotix.cxj.library.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public class CXJRouter {

    public final static int REQUEST_WITHOUT = Integer.MIN_VALUE;  //直接下一个指定页面，不需要回调

    public static final void xNext(Activity context, Class<? extends Activity> next, HashMap<String, ?> data, int requestCode) {
        // FLAG_ACTIVITY_CLEAR_TOP is the default flag.
        xNext(context, next, Intent.FLAG_ACTIVITY_CLEAR_TOP, data, requestCode);
    }

    public static final void xNext(Activity context, Class<? extends Activity> next, int flags, HashMap<String, ?> data, int requestCode) {
        if (null != context && null != next) {
            Intent intent = new Intent(context, next).addFlags(flags).putExtra(next.getSimpleName(), data == null ? new HashMap<>() : data);
            if (REQUEST_WITHOUT == requestCode) {
                context.startActivity(intent);
            } else {
                context.startActivityForResult(intent, requestCode);
            }
        }
    }

}
