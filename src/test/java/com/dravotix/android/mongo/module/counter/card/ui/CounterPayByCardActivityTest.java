package com.dravotix.android.mongo.module.counter.card.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.CheckoutCounterActivity;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.cxj.repository.CXRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.Callable;

import stubserver.Part6Endpoints;
import stubserver.StubServer;

/** J31: the counter's gift-card row opens the card page, which pays the order; the card is offered next time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CounterPayByCardActivityTest {

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void giftCardPaysTheOrder() throws Exception {
        StubServer server = StubServer.start();
        TestAccount.logIn(server, "13900000631");
        Part6Endpoints.issueCard("6200000000000000631", "123456", "50.00");
        HashMap<String, Object> order = new HashMap<>();
        order.put("partner", "P1");
        order.put("orderId", "O631");
        order.put("txnAmount", "30.00");
        order.put("sign", "sign");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CheckoutCounterActivity.class)
                .putExtra("CheckoutCounterActivity", order);
        CheckoutCounterActivity counter = Robolectric.buildActivity(CheckoutCounterActivity.class, open).setup().get();
        ListView channels = counter.findViewById(R.id.pay_choice_list);
        await(() -> channels.getAdapter().getCount() == 5);
        channels.performItemClick(channels.getAdapter().getView(3, null, channels), 3, 3); // 礼品卡
        counter.findViewById(R.id.confirm).performClick();
        await(() -> shadowOf(counter).peekNextStartedActivityForResult() != null);
        Intent toCard = shadowOf(counter).getNextStartedActivityForResult().intent;

        CounterPayByCardActivity page = Robolectric.buildActivity(CounterPayByCardActivity.class, toCard).setup().get();
        assertEquals("30.00", page.mTVPayment.getText().toString());
        ((EditText) page.findViewById(R.id.card_number_tv)).setText("6200 0000 0000 0000 631");
        ((EditText) page.findViewById(R.id.card_sn_tv)).setText("123456");
        page.findViewById(R.id.pay_btn).performClick();
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("success", TestAccount.now(() -> CXRepository.INSTANCE.checkCmbPay("O631")));

        shadowOf(counter).receiveResult(toCard, Activity.RESULT_OK, null);
        assertTrue(counter.isFinishing());
        CounterPayByCardActivity again = Robolectric.buildActivity(CounterPayByCardActivity.class, toCard).setup().get();
        await(() -> "6200 0000 0000 0000 631".equals(again.mETCardNumber.getText().toString()));
    }
}
