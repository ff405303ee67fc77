package com.dravotix.android.mongo.module.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.rights.ScoreMallWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import stubserver.StubServer;

/** Old counter: an old web page's checkoutcounter call opens the old counter; Alipay gets the order's pay string and ends unpaid (6001), WeChat Pay gets its pay request and finds no WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldCheckoutCounterTest {

    /** The points mall page asks for the counter for a 30.00 order on the bridge; the counter opens with it. */
    private static CheckoutCounter openFromMall(String orderId) throws Exception {
        StubServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.dravotix.android.spruce.a.ActivityRouter.xNext(host, ScoreMallWebActivity.class, null, com.dravotix.android.spruce.a.ActivityRouter.REQUEST_WITHOUT);
        ScoreMallWebActivity mall = Robolectric.buildActivity(ScoreMallWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView page = mall.findViewById(R.id.hybrid_webview);
        String call = "{\"name\":\"checkoutcounter\",\"callbackId\":\"cb1\",\"param\":{\"partner\":\"P1\",\"orderId\":\"" + orderId
                + "\",\"txnAmount\":\"30.00\",\"mdseName\":\"洗车券\",\"body\":\"洗车券一张\",\"returnUrl\":\"http://127.0.0.1/back\",\"sign\":\"s\",\"terminalType\":\"1\",\"timeout\":\"30\"}}";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "lb://" + URLEncoder.encode(URLEncoder.encode(call, "UTF-8"), "UTF-8"));
        CheckoutCounter counter = Robolectric.buildActivity(CheckoutCounter.class, shadowOf(mall).getNextStartedActivity()).setup().get();
        assertEquals("30.00", ((TextView) counter.findViewById(R.id.pay_amount)).getText().toString());
        assertTrue(counter.findViewById(R.id.confirm).isEnabled());
        return counter;
    }

    /** Taps the list's row at position as a user: it shows, has a height and reads name; then it is the one marked. */
    private static void choose(CheckoutCounter counter, int position, String name) throws Exception {
        ListView list = counter.findViewById(R.id.pay_choice_list);
        OldUser.await(() -> list.getChildCount() == 2);
        View row = list.getChildAt(position);
        assertTrue(name, row.isShown() && row.getHeight() > 0 && name.equals(((TextView) row.findViewById(R.id.channel_name_tv)).getText().toString()));
        assertFalse(row.findViewById(R.id.money_layout).isShown()); // no wallet balance on these rows
        list.performItemClick(row, position, position);
        OldUser.await(() -> ((CheckedTextView) list.getChildAt(position).findViewById(android.R.id.text1)).isChecked());
        assertFalse(((CheckedTextView) list.getChildAt(1 - position).findViewById(android.R.id.text1)).isChecked());
    }

    @Test
    public void alipayGetsThePayStringAndEndsUnpaid() throws Exception {
        CheckoutCounter counter = openFromMall("OLD-701");
        choose(counter, 0, "支付宝支付");
        OldUser.tap(counter, R.id.confirm, "确认支付");
        OldUser.await(counter::isFinishing);
        assertTrue(counter.myModel().payInfo, counter.myModel().payInfo.contains("out_trade_no=\"OLD-701\"&total_fee=\"30.00\""));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals("1", shadowOf(counter).getResultIntent().getStringExtra("result_code"));
    }

    @Test
    public void weixinPayGetsItsRequestAndFindsNoWeixin() throws Exception {
        CheckoutCounter counter = openFromMall("OLD-702");
        choose(counter, 1, "微信支付");
        OldUser.tap(counter, R.id.confirm, "确认支付");
        OldUser.await(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(counter.myModel().weiXinPayDataModel.prepayid.endsWith("OLD-702"));
        assertTrue(!counter.isFinishing() && counter.findViewById(R.id.confirm).isEnabled());
    }
}
