package com.dravotix.android.mongo.module.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.dravotix.android.mongo.module.counter.card.util.RSAEncrypt;
import com.dravotix.android.mongo.module.pay.AliPayFactory;
import com.dravotix.android.mongo.module.pay.AlipayRunable;
import com.dravotix.android.mongo.module.pay.model.PayResult;
import com.dravotix.android.util.CXChecksumUtil;
import com.dravotix.cxj.library.CXApplication;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.ValidateCode;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.counter.PayChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import stubserver.Part6Endpoints;
import stubserver.StubServer;

/** J30/J31: the checkout counter's channels and payments against the server stand-in; outside billing stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApplication.class)
public class CheckoutPaymentsTest {

    private final CXRepository repo = CXRepository.INSTANCE;
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        CXRepository.init(code -> Unit.INSTANCE);
    }

    private static <T> T result(Observable<T> o) {
        TestObserver<T> t = o.test();
        t.awaitTerminalEvent(20, TimeUnit.SECONDS);
        t.assertNoErrors();
        return t.values().get(0);
    }

    private static String error(Observable<?> o) {
        TestObserver<?> t = o.test();
        t.awaitTerminalEvent(20, TimeUnit.SECONDS);
        return ((CXRetrofitApiException) t.errors().get(0)).getDisplayMessage();
    }

    private void logIn(String mobile) {
        result(repo.getSmsCode(ValidateCode.REGISTER, mobile, "2"));
        result(repo.register(mobile, CXChecksumUtil.INSTANCE.genMD5Checksum("pw"), server.smsCode(mobile, "1"), "1"));
    }

    private Observable<String> giftCard(String orderId, String card, String password) throws Exception {
        String key = result(repo.getSignKey()).signKey;
        String pwd = Base64.encodeToString(RSAEncrypt.encrypt(RSAEncrypt.loadPublicKeyByStr(key), password.getBytes()), Base64.NO_WRAP);
        return repo.giftCardPay("P1", orderId, "30.00", "wash", "body", "", "sign", "1", "", "", "S1", "30", PayChannel.CARD_PAY, card, pwd);
    }

    @Test
    public void alipayOrderIsMadeButStaysUnpaid() throws Exception {
        logIn("13900000601");
        List<PayChannel> channels = result(repo.getPayChannels("P1", "sign"));
        assertEquals(5, channels.size());
        String order = result(repo.aliPay("P1", "O601", "30.00", "wash", "body", "", "sign", "1", "", "", "S1", "30", PayChannel.ALIPAY));

        final String[] status = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AliPayFactory.getInstance().doAlipay(order, activity, new AlipayRunable.AlipayResultCallback() {
            public void success(PayResult r) { status[0] = "paid"; done.countDown(); }
            public void progress(PayResult r) { status[0] = "progress"; done.countDown(); }
            public void cancle(PayResult r) { status[0] = "cancel"; done.countDown(); }
            public void error(PayResult r) { status[0] = "error"; done.countDown(); }
            public void failure(PayResult r) { status[0] = r.resultStatus; done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("6001", status[0]);
        assertEquals("unpaid", result(repo.checkCmbPay("O601")));
    }

    @Test
    public void giftCardPaysWithTheRsaEncryptedPasswordOnly() throws Exception {
        logIn("13900000602");
        Part6Endpoints.issueCard("6200000000000000602", "123456", "50.00");
        assertEquals("卡号或密码错误", error(giftCard("O602", "6200000000000000602", "654321")));
        assertEquals("success", result(giftCard("O602", "6200000000000000602", "123456")));
        assertEquals("success", result(repo.checkCmbPay("O602")));
        assertEquals("订单已支付", error(giftCard("O602", "6200000000000000602", "123456")));
    }
}
