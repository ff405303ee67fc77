package com.dravotix.android.mongo.controller.peccancy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** J67: the fine payment's outcome screen reads the status it is routed with: paid opens the orders, a wrong amount the query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldPeccancyPayTest {

    private static PeccancyPayActivity outcome(String payStatus) {
        Activity order = Robolectric.buildActivity(Activity.class).create().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("payStatus", payStatus);
        Route.route().nextController(order, PeccancyPayActivity.class.getName(), params, Route.WITHOUT_RESULTCODE);
        Intent next = shadowOf(order).getNextStartedActivity();
        return Robolectric.buildActivity(PeccancyPayActivity.class, next).setup().get();
    }

    @Test
    public void outcomeFollowsThePayStatus() {
        PeccancyPayActivity paid = outcome("1");
        assertEquals("支付成功", ((TextView) paid.findViewById(R.id.peccancy_pay_msg_tv)).getText().toString());
        paid.findViewById(R.id.peccancy_pay_btn).performClick();
        assertEquals(PeccancyListActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        PeccancyPayActivity wrong = outcome("0");
        assertEquals("违章信息有误，请重新查询", ((TextView) wrong.findViewById(R.id.peccancy_pay_msg_tv)).getText().toString());
        wrong.findViewById(R.id.peccancy_pay_btn).performClick();
        assertEquals(PeccancyActivity.class.getName(), shadowOf(wrong).getNextStartedActivity().getComponent().getClassName());
    }
}
