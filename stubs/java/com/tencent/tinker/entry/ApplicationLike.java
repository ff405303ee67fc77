// Stand-in for Tinker (the hot-fix engine Bugly's upgrade SDK installs; not served): the type Bugly's
// TinkerApplicationLike names. The app is no TinkerApplication, so Bugly finds no application-like and installs nothing.
package com.tencent.tinker.entry;

public abstract class ApplicationLike {
}
