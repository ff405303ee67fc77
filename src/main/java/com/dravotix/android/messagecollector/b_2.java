package com.dravotix.android.messagecollector;

/**
 * NCMediator under the name its older callers use.
 */
public class b_2 extends NCMediator {
}
