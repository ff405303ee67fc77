package com.dravotix.android.mongo.controller.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.controller.mycenter.BindPhoneNumActivity;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.widget.CustomizeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The served hotel rights page's hotel link asks for a bound phone first, then shows the user's hotel invitation code from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldHotelRightsTest {

    @Test
    public void huazhuLinkBindsAPhoneThenShowsTheCode() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000070");
        HotelRightsWebActivity screen = Robolectric.buildActivity(HotelRightsWebActivity.class).setup().get();
        WebView web = screen.findViewById(R.id.base_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/html/myRights_kaiyuan.html?isSupportVersion=true"));
        assertTrue(OldUser.page(shadowOf(web).getLastLoadedUrl()).contains("href=\"/hotel/huazhu\""));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MongoNetworkAccessor.baseUrl + "/hotel/huazhu"));
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindPhoneNumActivity.class.getName(), bind.getComponent().getClassName());

        CXBUserCenter.getInstance().getUser().bindMobile = account.mobile;
        shadowOf(screen).receiveResult(bind, Activity.RESULT_OK, null);
        OldUser.await(() -> ShadowDialog.getLatestDialog() instanceof CustomizeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.dialog_notice_content)).getText().toString();
        assertTrue(text, text.contains((String) account.data.get("huazhuCode")));
    }

    /** The kaiyuan link, once a phone is bound, signs in on the kaiyuan page rather than asking for the huazhu code. */
    @Test
    public void kaiyuanLinkBindsAPhoneThenOpensKaiyuan() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000071");
        HotelRightsWebActivity screen = Robolectric.buildActivity(HotelRightsWebActivity.class).setup().get();
        WebView web = screen.findViewById(R.id.base_webview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MongoNetworkAccessor.baseUrl + "/hotel/kaiyuan"));
        Intent bind = shadowOf(screen).getNextStartedActivity();
        CXBUserCenter.getInstance().getUser().bindMobile = account.mobile;
        shadowOf(screen).receiveResult(bind, Activity.RESULT_OK, null);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("h5.kaiyuanhotels.com/m/login/AppLogin.htm"));
    }
}
