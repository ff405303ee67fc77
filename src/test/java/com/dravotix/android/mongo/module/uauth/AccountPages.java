package com.dravotix.android.mongo.module.uauth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dravotix.android.mongo.module.vehicle.TestAccount;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Test support for the account pages: the server stand-in once the application has started, waits, SMS codes. */
final class AccountPages {

    private AccountPages() {
    }

    static StubServer start() throws Exception {
        StubServer server = StubServer.start();
        TestAccount.awaitStart();
        return server;
    }

    /** Runs the main looper until done holds (10 s at most). */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** Clicks the page's get-code view and returns the code the server texts to the number for that use. */
    static String smsCode(StubServer server, View getCode, String mobile, String use) throws Exception {
        getCode.performClick();
        await(() -> server.smsCode(mobile, use) != null);
        return server.smsCode(mobile, use);
    }
}
