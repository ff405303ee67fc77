package com.dravotix.android.mongo.module.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.module.contour.MainTabActivity;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.mongo.module.web.Page;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The signed-in user as the web shell's page reads it; logging out from the page; the forced logout on 11010. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class SessionTest {
    private StubServer server;
    private MainTabActivity main;

    /** Signs the number in (user info merged, as the login pages do) and opens the web shell; its page reads the user. */
    private void open(String mobile) throws Exception {
        server = StubServer.start();
        TestAccount.logIn(server, mobile);
        UserManager.handleGetUserInfoSuccessed(TestAccount.now(CXRepository.INSTANCE::requestUserInfo));
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Page.post(main.webview, "{\"callbackId\":\"u1\",\"name\":\"cxjapp.userInfo\",\"param\":{}}");
        String reply = Page.await(() -> {
            String js = shadowOf(main.webview).getLastEvaluatedJavascript();
            return js != null && js.contains("\"u1\"") ? js : null;
        });
        assertTrue(reply, reply.contains(mobile));
    }

    @Test
    public void pageLogsOut() throws Exception {
        open("13900000626");
        Page.post(main.webview, "{\"callbackId\":\"o1\",\"name\":\"cxjapp.logout\",\"param\":{}}");
        Page.await(() -> server.account("13900000626").token == null ? true : null);
        assertFalse(CXBUserCenter.getInstance().isLogin());
    }

    @Test
    public void signInElsewhereForcesLogout() throws Exception {
        open("13900000627");
        server.logIn(server.account("13900000627")); // another phone signs in: this token stops working
        CookieManager.getInstance().setCookie(CXRepository.INSTANCE.getServerUrl(), "sid=627");
        int code = 0;
        try {
            TestAccount.now(CXRepository.INSTANCE::requestUserInfo);
        } catch (RuntimeException e) {
            code = ((CXRetrofitApiException) e.getCause()).getCode();
        }
        assertFalse(UserManager.handleGetUserInfoFailed(code)); // 11010: handled here
        assertFalse(CookieManager.getInstance().hasCookies()); // the web pages' cookies went with the user
        Page.await(() -> {
            String js = shadowOf(main.webview).getLastEvaluatedJavascript();
            return js != null && js.contains("logout") ? js : null;
        });
        assertFalse(CXBUserCenter.getInstance().isLogin());
        assertNull(CXBUserCenter.getInstance().getUser());
    }
}
