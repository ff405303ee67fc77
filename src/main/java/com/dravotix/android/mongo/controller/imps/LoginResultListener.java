/*
 * Declares two no-argument void callbacks, onLogoinSucceed and onLogoinFaild, for implementers to
 * supply.
 */
package com.dravotix.android.mongo.controller.imps;

public interface LoginResultListener {

    void onLogoinSucceed();

    void onLogoinFaild();
}
