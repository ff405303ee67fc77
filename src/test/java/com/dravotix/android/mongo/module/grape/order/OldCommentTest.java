package com.dravotix.android.mongo.module.grape.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Reviews: the order's review page, its result page and its way to the maintenance coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldCommentTest {

    @Test
    public void reviewPageLinks() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13700000076");
        String order = OldUser.book(account, "13700000076", java.time.LocalDate.now().plusDays(1).toString());
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("orderCode", order);
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("CommentActivity", params)).setup().get();
        WebView web = comment.findViewById(R.id.comment_share);
        String page = MongoNetworkAccessor.grapeBaseUrl + "/comment/cxbpjgl.htm?orderCode=" + order + "&userCode=" + account.userId;
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // the stand-in serves the review form; sending it keeps the score on the order
        assertTrue(OldUser.page(page).contains("提交评价"));
        assertTrue(OldUser.page(server.url() + "/comment/resultSuccess.htm?orderCode=" + order + "&userCode=" + account.userId
                + "&score=5&content=ok").contains("评价成功"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MongoNetworkAccessor.grapeBaseUrl + "/comment/resultSuccess.htm");
        assertEquals("评价成功", ((TextView) comment.findViewById(R.id.common_activity_title_middle_tv)).getText().toString());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MongoNetworkAccessor.grapeBaseUrl + "/pjgl_bqy_list"));
        assertEquals(GicCouponActivity.class.getName(), shadowOf(comment).getNextStartedActivity().getComponent().getClassName());
        assertTrue(comment.isFinishing());
    }
}
