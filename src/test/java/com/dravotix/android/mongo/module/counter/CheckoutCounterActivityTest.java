package com.dravotix.android.mongo.module.counter;

import static com.dravotix.android.mongo.module.web.Page.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.ui.CounterPayByCardActivity;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.cxj.repository.CXRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.Part6Endpoints;
import stubserver.StubServer;

/** The checkout counter on the screen: J30 Alipay (cancelled by the stand-in, stays unpaid), J31 a gift card pays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CheckoutCounterActivityTest {

    /** Signs the number in and opens the counter for a 30.00 order as the pay bridge does; waits for its five channels. */
    private static CheckoutCounterActivity openCounter(String mobile, String orderId) throws Exception {
        TestAccount.logIn(StubServer.start(), mobile);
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
        CheckoutCounterActivity page = openCounter("13900000630", "O630");
        page.findViewById(R.id.confirm).performClick(); // the first channel, Alipay, is checked
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertFalse(page.isFinishing());
        assertEquals("unpaid", TestAccount.now(() -> CXRepository.INSTANCE.checkCmbPay("O630")));
    }

    /** J31: the gift-card row opens the card page, which pays the order; the counter closes paid; the card is offered next time. */
    @Test
    public void giftCardPaysTheOrder() throws Exception {
        CheckoutCounterActivity counter = openCounter("13900000631", "O631");
        Part6Endpoints.issueCard("6200000000000000631", "123456", "50.00");
        ListView channels = counter.findViewById(R.id.pay_choice_list);
        channels.performItemClick(channels.getAdapter().getView(3, null, channels), 3, 3); // 礼品卡
        counter.findViewById(R.id.confirm).performClick();
        await(() -> shadowOf(counter).peekNextStartedActivityForResult() != null ? true : null);
        Intent toCard = shadowOf(counter).getNextStartedActivityForResult().intent;

        CounterPayByCardActivity page = Robolectric.buildActivity(CounterPayByCardActivity.class, toCard).setup().get();
        assertEquals("30.00", page.mTVPayment.getText().toString());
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
    }
}
