package com.dravotix.module.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import kotlin.Unit;

/** A jump opens the page on the React Native host stand-in, whose bridge module runs the app's handler. */
@RunWith(RobolectricTestRunner.class)
public class ReactJumperTest {

    @Test
    public void goToOpensThePageAndTheBridgeReachesTheApp() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> param = new HashMap<>();
        param.put("storeId", 7);
        ReactJumper.goTo(from, ReactJumper.SELECT_SERVICE, param);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ReactActivity.class.getName(), started.getComponent().getClassName());
        ReactActivity page = Robolectric.buildActivity(ReactActivity.class, started).setup().get();
        TextView shown = (TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown.getText().toString().contains("SelectService"));
        assertTrue(shown.getText().toString().contains("\"storeId\":7"));

        String[] called = new String[1];
        ReactManager.setCallNativeHandler((activity, function, data, promise) -> {
            called[0] = function + " from " + activity.getClass().getSimpleName();
            return Unit.INSTANCE;
        });
        ((ReactBridge) ReactManager.getInstanceManager().getNativeModule("ReactBridge")).callNative("get_env", "{}", null);
        assertEquals("get_env from ReactActivity", called[0]);
    }
}
