package com.dravotix.android.mongo.module.counter;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.dravotix.android.mongo.module.counter.card.util.RSAEncrypt;
import com.dravotix.android.util.CXChecksumUtil;
import com.dravotix.cxj.library.CXApplication;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.ValidateCode;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.counter.PayChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import stubserver.CheckoutEndpoints;
import stubserver.StubServer;

/** The gift card's rules below the screen: the card password travels RSA-encrypted with the server's key; a wrong one or a paid order is refused. */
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
    public void giftCardPaysWithTheRsaEncryptedPasswordOnly() throws Exception {
        logIn("13900000602");
        CheckoutEndpoints.issueCard("6200000000000000602", "123456", "50.00");
        assertEquals("卡号或密码错误", error(giftCard("O602", "6200000000000000602", "654321")));
        assertEquals("success", result(giftCard("O602", "6200000000000000602", "123456")));
        assertEquals("success", result(repo.checkCmbPay("O602")));
        assertEquals("订单已支付", error(giftCard("O602", "6200000000000000602", "123456")));
    }
}
