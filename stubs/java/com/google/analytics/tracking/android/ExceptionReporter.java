// Stand-in for Google Analytics v3 (not served): records an uncaught exception as a fatal exception hit, then hands
// it to the previous handler.
package com.google.analytics.tracking.android;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler original;
    private final Context context;

    public ExceptionReporter(Tracker tracker, GAServiceManager serviceManager, Thread.UncaughtExceptionHandler original, Context context) {
        this.tracker = tracker;
        this.original = original;
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String description = new StandardExceptionParser(context, null).getDescription(thread.getName(), throwable);
        if (tracker != null) tracker.send(MapBuilder.createException(description, true).build());
        if (original != null) original.uncaughtException(thread, throwable);
    }
}
