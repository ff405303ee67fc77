// Stand-in for Tinker (the hot-fix engine Bugly's upgrade SDK installs; not served): the log Bugly writes to
// when there is nothing to install.
package com.tencent.tinker.lib.util;

import android.util.Log;

public class TinkerLog {
    public interface TinkerLogImp {
        void v(String tag, String format, Object... args);
        void i(String tag, String format, Object... args);
        void w(String tag, String format, Object... args);
        void d(String tag, String format, Object... args);
        void e(String tag, String format, Object... args);
        void printErrStackTrace(String tag, Throwable throwable, String format, Object... args);
    }

    public static void setTinkerLogImp(TinkerLogImp imp) {
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
