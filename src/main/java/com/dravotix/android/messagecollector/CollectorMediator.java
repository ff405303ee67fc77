package com.dravotix.android.messagecollector;

/**
 * NCMediator under the name its older callers use.
 */
public class CollectorMediator extends NCMediator {
}
