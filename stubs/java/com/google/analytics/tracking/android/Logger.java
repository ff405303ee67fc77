// Stand-in for Google Analytics v3 (not served): the SDK's log level, written to logcat.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Logger {
    public enum LogLevel { VERBOSE, INFO, WARNING, ERROR }

    private LogLevel level = LogLevel.ERROR;

    public void setLogLevel(LogLevel level) { this.level = level; }
    public LogLevel getLogLevel() { return level; }

    void verbose(String message) {
        if (level == LogLevel.VERBOSE) Log.v("GAV3(stand-in)", message);
    }
}
