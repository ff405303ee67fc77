package com.dravotix.android.mongo.module.uauth;

import android.view.View;

import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.mongo.module.web.Page;

import stubserver.StubServer;

/** Test support for the account pages: the server stand-in once the application has started, the SMS code a get-code click brings. */
final class AccountPages {

    private AccountPages() {
    }

    static StubServer start() throws Exception {
        StubServer server = StubServer.start();
        TestAccount.awaitStart();
        return server;
    }

    /** Clicks the page's get-code view and returns the code the server texts to the number for that use. */
    static String smsCode(StubServer server, View getCode, String mobile, String use) throws Exception {
        getCode.performClick();
        return Page.await(() -> server.smsCode(mobile, use));
    }
}
