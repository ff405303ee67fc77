package com.dravotix.android.mongo.module.counter;

import static com.dravotix.android.mongo.module.web.Page.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.ui.CounterPayByCardActivity;
import com.dravotix.android.mongo.module.counter.widget.PasswordDisplayView;
import com.dravotix.android.mongo.module.user.UserManager;
import com.dravotix.android.mongo.module.web.Page;
import com.dravotix.android.mongo.module.web.WebActivity;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.cxj.repository.CXRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.HashMap;

import stubserver.CheckoutEndpoints;
import stubserver.StubServer;

/** The checkout counter on the screen: Alipay (cancelled by the stand-in), WeChat Pay and the bank stay unpaid, the own wallet pays with its SMS code; a gift card pays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CheckoutCounterActivityTest {

    /** Signs the number in (wallet holding the balance given) and opens the counter for a 30.00 order as the pay bridge does; waits for its five channels. */
    private static CheckoutCounterActivity openCounter(String mobile, String orderId, String wallet) throws Exception {
        StubServer server = StubServer.start();
        TestAccount.logIn(server, mobile);
        server.account(mobile).data.put("wallet", new BigDecimal(wallet));
        UserManager.handleGetUserInfoSuccessed(TestAccount.now(CXRepository.INSTANCE::requestUserInfo));
        HashMap<String, Object> order = new HashMap<>();
        order.put("partner", "P1");
        order.put("orderId", orderId);
        order.put("txnAmount", "30.00");
        order.put("mdseName", "wash");
        order.put("sign", "sign");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CheckoutCounterActivity.class)
                .putExtra("CheckoutCounterActivity", order);
        CheckoutCounterActivity page = Robolectric.buildActivity(CheckoutCounterActivity.class, open).setup().get();
        ListView channels = page.findViewById(R.id.pay_choice_list);
        await(() -> channels.getAdapter().getCount() == 5 && page.findViewById(R.id.confirm).isEnabled() ? true : null);
        return page;
    }

    @Test
    public void alipayFromTheCounterStaysUnpaid() throws Exception {
        CheckoutCounterActivity page = openCounter("13900000630", "O630", "0");
        ListView channels = page.findViewById(R.id.pay_choice_list);
        TextView mark = channels.getAdapter().getView(2, null, channels).findViewById(R.id.balance_insufficient); // the empty wallet's row
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("余额不足", mark.getText().toString());
        page.findViewById(R.id.confirm).performClick(); // the first channel, Alipay, is checked
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertFalse(page.isFinishing());
        assertEquals("unpaid", TestAccount.now(() -> CXRepository.INSTANCE.checkCmbPay("O630")));
    }

    /** The gift-card row opens the card page, which pays the order; the counter closes paid; the card is offered next time. */
    @Test
    public void giftCardPaysTheOrder() throws Exception {
        CheckoutCounterActivity counter = openCounter("13900000631", "O631", "0");
        CheckoutEndpoints.issueCard("6200000000000000631", "123456", "50.00");
        ListView channels = counter.findViewById(R.id.pay_choice_list);
        channels.performItemClick(channels.getAdapter().getView(3, null, channels), 3, 3); // 礼品卡
        counter.findViewById(R.id.confirm).performClick();
        await(() -> shadowOf(counter).peekNextStartedActivityForResult() != null ? true : null);
        Intent toCard = shadowOf(counter).getNextStartedActivityForResult().intent;

        CounterPayByCardActivity page = Robolectric.buildActivity(CounterPayByCardActivity.class, toCard).setup().get();
        assertEquals("30.00", page.mTVPayment.getText().toString());
        assertFalse(page.findViewById(R.id.clear_card_number_btn_ll).isShown()); // nothing to clear yet
        ((EditText) page.findViewById(R.id.card_number_tv)).setText("6200 0000 0000 0000 631");
        ((EditText) page.findViewById(R.id.card_sn_tv)).setText("123456");
        page.findViewById(R.id.pay_btn).performClick();
        await(() -> page.isFinishing() ? page : null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("success", TestAccount.now(() -> CXRepository.INSTANCE.checkCmbPay("O631")));

        shadowOf(counter).receiveResult(toCard, Activity.RESULT_OK, null);
        assertTrue(counter.isFinishing());
        CounterPayByCardActivity again = Robolectric.buildActivity(CounterPayByCardActivity.class, toCard).setup().get();
        await(() -> "6200 0000 0000 0000 631".equals(again.mETCardNumber.getText().toString()) ? true : null);
        assertTrue(again.findViewById(R.id.card_number_hint_pre_used_tv).isShown());
        assertEquals("最近一次使用的卡号", again.mTVPreUsedHint.getText().toString());
        View clear = again.findViewById(R.id.clear_card_number_btn_ll);
        assertTrue(clear.isShown());
        clear.performClick(); // 清除
        assertEquals("", again.mETCardNumber.getText().toString());
    }

    /** The own wallet sends the SMS code; typed on the number panel, it pays the order from the balance. */
    @Test
    public void walletPaysWithTheSmsCode() throws Exception {
        CheckoutCounterActivity counter = openCounter("13900000632", "O632", "100");
        ListView channels = counter.findViewById(R.id.pay_choice_list);
        channels.performItemClick(channels.getAdapter().getView(2, null, channels), 2, 2); // 钱包余额
        counter.findViewById(R.id.confirm).performClick();
        String code = await(() -> StubServer.start().smsCode("13900000632", "pay:O632"));
        PopupWindow panel = await(() -> shadowOf(counter.getApplication()).getLatestPopupWindow());
        PasswordDisplayView digits = panel.getContentView().findViewById(R.id.display_input_number);
        for (char c : code.toCharArray()) digits.updatePassword(String.valueOf(c));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> counter.isFinishing() ? counter : null);
        assertEquals("success", TestAccount.now(() -> CXRepository.INSTANCE.checkCmbPay("O632")));
        assertEquals("70.00", StubServer.start().account("13900000632").data.get("wallet").toString());
    }

    /** A page's cxjapp.pay opens the counter; back shows the leave dialog, 确认离开 leaves, and the page hears one cancel, under its callbackId. */
    @Test
    public void leavingTheCounterOpenedByAPageAnswersThePageOnce() throws Exception {
        TestAccount.logIn(StubServer.start(), "13900000635");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebUtil.openWebPageByUrl(from, "http://127.0.0.1/cx/cxj/web/");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Page.post(web.webview, "{\"callbackId\":\"c1\",\"name\":\"cxjapp.pay\",\"param\":{\"orderId\":\"O635\",\"txnAmount\":\"30.00\"}}");
        Intent open = shadowOf(web).getNextStartedActivityForResult().intent;
        CheckoutCounterActivity counter = Robolectric.buildActivity(CheckoutCounterActivity.class, open).setup().get();
        counter.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("继续支付", ((TextView) leave.findViewById(R.id.dialog_confirm_tv)).getText().toString());
        leave.findViewById(R.id.dialog_cancel_tv).performClick(); // 确认离开
        await(() -> counter.isFinishing() ? counter : null);
        shadowOf(web).receiveResult(open, shadowOf(counter).getResultCode(), shadowOf(counter).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String reply = shadowOf(web.webview).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("\"callbackId\":\"c1\"") && reply.contains("\"errorCode\":\"1\""));
    }

    /** WeChat Pay makes its order but finds no WeChat app; the bank opens its page, and back on the counter the order is not paid. */
    @Test
    public void weChatAndBankStayUnpaid() throws Exception {
        CheckoutCounterActivity counter = openCounter("13900000634", "O634", "0");
        ListView channels = counter.findViewById(R.id.pay_choice_list);
        channels.performItemClick(channels.getAdapter().getView(1, null, channels), 1, 1); // 微信支付
        counter.findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> counter.getString(R.string.checkout_counter_wx_not_installed).equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals("unpaid", TestAccount.now(() -> CXRepository.INSTANCE.checkCmbPay("O634")));

        channels.performItemClick(channels.getAdapter().getView(4, null, channels), 4, 4); // 招商银行
        counter.findViewById(R.id.confirm).performClick();
        Intent bank = await(() -> shadowOf(counter).getNextStartedActivity());
        assertEquals(WebActivity.class.getName(), bank.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(counter);
        await(() -> "支付尚未完成".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertFalse(counter.isFinishing());
    }
}
