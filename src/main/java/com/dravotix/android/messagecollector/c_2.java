package com.dravotix.android.messagecollector;

/**
 * NCMessage under the name its older callers use.
 */
public class c_2 extends NCMessage {

    public c_2(String screenName, String actionName, NCType category, String desc) {
        super(screenName, actionName, category, desc);
    }
}
