package com.dravotix.android.mongo.module.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.cxj.repository.CXRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.dravotix.android.mongo.module.vehicle.TestAccount;

import stubserver.StubServer;

/** J30 on the screen: the counter lists the server's channels; an Alipay payment is cancelled by the stand-in and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CheckoutCounterActivityTest {

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.call());
    }

    @Test
    public void alipayFromTheCounterStaysUnpaid() throws Exception {
        StubServer server = StubServer.start();
        CXRepository repo = CXRepository.INSTANCE;
        TestAccount.logIn(server, "13900000630");

        HashMap<String, Object> order = new HashMap<>();
        order.put("partner", "P1");
        order.put("orderId", "O630");
        order.put("txnAmount", "30.00");
        order.put("mdseName", "wash");
        order.put("sign", "sign");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CheckoutCounterActivity.class)
                .putExtra("CheckoutCounterActivity", order);
        CheckoutCounterActivity page = Robolectric.buildActivity(CheckoutCounterActivity.class, open).setup().get();
        ListView channels = page.findViewById(R.id.pay_choice_list);
        await(() -> channels.getAdapter().getCount() == 5 && page.findViewById(R.id.confirm).isEnabled());

        page.findViewById(R.id.confirm).performClick(); // the first channel, Alipay, is checked
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals("unpaid", TestAccount.now(() -> repo.checkCmbPay("O630")));
    }
}
