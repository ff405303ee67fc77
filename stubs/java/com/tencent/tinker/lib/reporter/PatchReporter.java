// Stand-in for Tinker (the hot-fix engine Bugly's upgrade SDK installs; not served): a type Bugly's classes name;
// the app is no TinkerApplication, so nothing is ever patched.
package com.tencent.tinker.lib.reporter;

public interface PatchReporter {
}
