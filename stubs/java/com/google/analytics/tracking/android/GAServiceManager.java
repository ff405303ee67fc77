// Stand-in for Google Analytics v3 (not served): the dispatcher; hits are never sent.
package com.google.analytics.tracking.android;

public class GAServiceManager {
    private static final GAServiceManager INSTANCE = new GAServiceManager();

    public static GAServiceManager getInstance() { return INSTANCE; }

    public void dispatchLocalHits() {
    }
}
