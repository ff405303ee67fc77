// Stand-in for Google Analytics v3 (not served): the exception's description for an exception hit.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {
    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable t) {
        Throwable cause = t;
        while (cause.getCause() != null) cause = cause.getCause();
        StackTraceElement[] stack = cause.getStackTrace();
        String where = stack.length > 0 ? " (@" + stack[0].getClassName() + ":" + stack[0].getMethodName() + ":" + stack[0].getLineNumber() + ")" : "";
        return cause.getClass().getSimpleName() + where + " {" + threadName + "}";
    }
}
