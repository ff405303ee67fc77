package com.dravotix.android.mongo.module.peccancy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.spruce.a.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.ViolationEndpoints;
import stubserver.StubServer;

/** Module screens: a car's violations are queried, one is picked and paid; Alipay leaves it unpaid, so the outcome is "payment failed". */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class PeccancyPayTest {

    static <T extends Activity> T open(Activity from, Class<T> screen, HashMap<String, Object> params) {
        ActivityRouter.xNext(from, screen, params, Integer.MIN_VALUE);
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static StubServer.Account driverWithCar(String mobile, String plate) {
        StubServer.Account account = OldUser.signIn(StubServer.start(), mobile);
        CXBUserCenter.getInstance().getUser().realName = "张三";
        CXBUserCenter.getInstance().getUser().bindMobile = mobile;
        Map<String, Object> velModels = new LinkedHashMap<>();
        velModels.put("velAssetId", 1);
        velModels.put("licensePlate", plate);
        velModels.put("engineNumber", "E7788");
        velModels.put("vin", "LSVAB2BD5CN123456");
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("velModels", velModels);
        car.put("cityCode", "310100");
        car.put("cityName", "上海");
        account.data.put("cars", new CopyOnWriteArrayList<>(java.util.Collections.singletonList(car)));
        return account;
    }

    /** The query lists the driver's one violation; it is picked and taken to the order screen. */
    static PeccancyReservationActivity reserveOnlyViolation() throws InterruptedException {
        final PeccancyActivity query = open(Robolectric.buildActivity(Activity.class).setup().get(), PeccancyActivity.class, null);
        final ListView list = query.findViewById(R.id.listview);
        final TextView count = query.findViewById(R.id.peccancy_text_03);
        OldUser.await(() -> list.getAdapter() != null && "1".equals(count.getText().toString()));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        query.findViewById(R.id.peccancy_btn).performClick();
        return Robolectric.buildActivity(PeccancyReservationActivity.class,
                shadowOf(query).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pickedViolationIsOrderedAndLeftUnpaid() throws InterruptedException {
        driverWithCar("13700000067", "沪A67001");
        ViolationEndpoints.recordViolation("沪A67001", "310100", "2026-12-01", "延安路", "闯红灯", 200, 6);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        final PeccancyActivity query = open(home, PeccancyActivity.class, null);
        final ListView list = query.findViewById(R.id.listview);
        final TextView count = query.findViewById(R.id.peccancy_text_03);
        OldUser.await(() -> list.getAdapter() != null && "1".equals(count.getText().toString()));
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("￥220", ((TextView) query.findViewById(R.id.peccancy_pay_text_03)).getText().toString());
        query.findViewById(R.id.peccancy_btn).performClick();
        Intent next = shadowOf(query).getNextStartedActivity();
        final PeccancyReservationActivity reservation = Robolectric.buildActivity(PeccancyReservationActivity.class, next).setup().get();
        assertEquals("￥220", ((TextView) reservation.findViewById(R.id.peccancy_pay_text_02)).getText().toString());

        reservation.payBtn(null);
        OldUser.await(() -> shadowOf(reservation).peekNextStartedActivity() != null);
        next = shadowOf(reservation).getNextStartedActivity();
        PeccancyResultActivity result = Robolectric.buildActivity(PeccancyResultActivity.class, next).setup().get();
        assertEquals("支付失败", ((TextView) result.findViewById(R.id.error_title)).getText().toString());
    }

    /** A bound number of the 17x range is a valid contact: the order is made and goes to payment. */
    @Test
    public void numberOf17xRangeIsOrdered() throws InterruptedException {
        driverWithCar("17700000067", "沪A67004");
        ViolationEndpoints.recordViolation("沪A67004", "310100", "2026-12-03", "延安路", "闯红灯", 200, 6);
        final PeccancyReservationActivity reservation = reserveOnlyViolation();
        reservation.payBtn(null);
        OldUser.await(() -> shadowOf(reservation).peekNextStartedActivity() != null);
        assertEquals(PeccancyResultActivity.class.getName(), shadowOf(reservation).getNextStartedActivity().getComponent().getClassName());
    }
}
