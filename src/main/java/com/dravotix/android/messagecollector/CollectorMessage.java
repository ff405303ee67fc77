package com.dravotix.android.messagecollector;

/**
 * NCMessage under the name its older callers use.
 */
public class CollectorMessage extends NCMessage {

    public CollectorMessage(String screenName, String actionName, NCType category, String desc) {
        super(screenName, actionName, category, desc);
    }
}
