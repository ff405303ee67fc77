// Stand-in for Tinker (the hot-fix engine Bugly's upgrade SDK installs; not served): the superclass of Bugly's
// TinkerApplicationLike, with the constructor it calls.
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Intent;

public class DefaultApplicationLike extends ApplicationLike {
    public DefaultApplicationLike(Application application, int tinkerFlags, boolean verifyMd5,
                                  long applicationStartElapsedTime, long applicationStartMillisTime, Intent resultIntent) {
    }
}
