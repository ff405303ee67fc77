package com.dravotix.android.mongo.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravotix.android.app.CXActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.event.PageMoveReqEvent;
import com.dravotix.android.mongo.module.contour.DispatchWebActivity;
import com.dravotix.android.mongo.module.contour.MainTabActivity;
import com.dravotix.android.mongo.module.mine.setting.CXSettingActivity;
import com.dravotix.android.mongo.module.order.evaluation.CxjOrderEvaluationEditFragment;
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity;
import com.dravotix.android.mongo.module.uauth.RegisterActivity;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.mongo.module.web.Page;
import com.dravotix.android.util.rx.RxBus;
import com.dravotix.android.util.rx.RxRouteEvent;
import com.dravotix.module.rn.ReactActivity;
import com.dravotix.module.rn.ReactBridge;
import com.dravotix.module.rn.ReactManager;
import com.facebook.react.bridge.Promise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/** A page move names an action; a native one opens its screen (an unmapped one the map home), an H5 one the dispatcher page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class PageMoveModuleTest {

    @Test
    public void actionsOpenTheirPages() throws Exception {
        StubServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Page.await(() -> EventBus.getDefault().hasSubscriberForEvent(PageMoveReqEvent.class) ? true : null);

        MongoApplication.getInstance().postMoveEvent("1", "register", false, false, null, from, Integer.MIN_VALUE);
        assertEquals(RegisterActivity.class.getName(),
                Page.await(() -> shadowOf(from).getNextStartedActivity()).getComponent().getClassName());

        MongoApplication.getInstance().postMoveEvent("1", "no_such_page", false, false, null, from, Integer.MIN_VALUE);
        assertEquals(MainTabActivity.class.getName(),
                Page.await(() -> shadowOf(from).getNextStartedActivity()).getComponent().getClassName());

        HashMap<String, Object> page = new HashMap<>();
        page.put("pageId", "a1");
        MongoApplication.getInstance().postMoveEvent("0", "spring_sale", false, true, page, from, Integer.MIN_VALUE);
        Intent h5 = Page.await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(DispatchWebActivity.class.getName(), h5.getComponent().getClassName());
        String loaded = shadowOf(Robolectric.buildActivity(DispatchWebActivity.class, h5).setup().get().webview).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("/service/dispacher/0") && loaded.contains("pageId=a1"));

        // a mapped action with its parameters and a request code; the source page is finished
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("from", "h5");
        MongoApplication.getInstance().postMoveEvent("1", "personal_setting", true, true, parms, from, 7);
        ShadowActivity.IntentForResult setting = Page.await(() -> shadowOf(from).getNextStartedActivityForResult());
        assertEquals(CXSettingActivity.class.getName(), setting.intent.getComponent().getClassName());
        assertEquals(7, setting.requestCode);
        assertEquals(parms, setting.intent.getSerializableExtra("CXSettingActivity"));
        assertTrue(from.isFinishing());
    }

    /** The car actions open the car module (board, report); an RN move opens the named page, whose calls the app answers. */
    @Test
    public void carAndRnActionsOpenTheirPages() throws Exception {
        StubServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Page.await(() -> EventBus.getDefault().hasSubscriberForEvent(PageMoveReqEvent.class) ? true : null);

        MongoApplication.getInstance().postMoveEvent("1", "favorit_vehicle", false, false, null, from, Integer.MIN_VALUE);
        Intent board = Page.await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(CarModule.class.getName(), board.getComponent().getClassName());
        assertEquals(100, ((HashMap<?, ?>) board.getSerializableExtra("CarModule")).get(CarModule.INTENT_EXTRA_KEY_BIZ_TYPE));
        HashMap<String, Object> report = new HashMap<>();
        report.put("orderId", 9);
        MongoApplication.getInstance().postMoveEvent("0", "detect_report_detail", false, true, report, from, Integer.MIN_VALUE);
        Intent detect = Page.await(() -> shadowOf(from).getNextStartedActivity());
        HashMap<?, ?> detectArgs = (HashMap<?, ?>) detect.getSerializableExtra("CarModule");
        assertEquals(60, detectArgs.get(CarModule.INTENT_EXTRA_KEY_BIZ_TYPE));
        assertEquals(9, detectArgs.get("orderId"));

        HashMap<String, Object> order = new HashMap<>();
        order.put("orderNo", "O98");
        MongoApplication.getInstance().postMoveEvent("2", "OrderDetail", false, true, order, from, Integer.MIN_VALUE);
        Intent rn = Page.await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(ReactActivity.class.getName(), rn.getComponent().getClassName());
        assertTrue(String.valueOf(rn.getExtras()), String.valueOf(rn.getExtras()).contains("page=OrderDetail") && String.valueOf(rn.getExtras()).contains("O98"));
        ReactActivity rnPage = Robolectric.buildActivity(ReactActivity.class, rn).setup().get();
        ReactBridge bridge = (ReactBridge) ReactManager.getInstanceManager().getNativeModule("ReactBridge");
        List<String> answers = new ArrayList<>();
        Promise promise = new Promise() {
            public void resolve(Object value) { answers.add(String.valueOf(value)); }
            public void reject(String code, String message) { answers.add("rejected: " + message); }
        };
        bridge.callNative("getEnv", "{}", promise);
        bridge.callNative("isLogin", "{}", promise);
        bridge.callNative("getUserInfo", "{}", promise);
        assertEquals(3, answers.size());
        assertTrue(answers.get(0), answers.get(0).contains("\"resultCode\":0") && answers.get(0).contains("\"host\""));
        assertTrue(answers.get(1), answers.get(1).contains("\"resultCode\":-1"));
        assertTrue(answers.get(2), answers.get(2).contains("\"resultCode\":0"));
        // a guest's sign-in from the page opens the sign-in screen the manifest declares
        bridge.callNative("login", "{}", promise);
        Intent login = shadowOf(rnPage).getNextStartedActivity();
        assertEquals(QuickLoginActivity.class.getName(), login.getComponent().getClassName());
        assertNotNull(rnPage.getPackageManager().resolveActivity(login, 0));
    }

    /** A route event opens the evaluation edit page only when its target is that page's address. */
    @Test
    public void routeEventOpensTheEvaluationPageOnlyForItsAddress() throws Exception {
        StubServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(com.dravotix.android.mongo.module.pageredirect.CxjRouterManager.INSTANCE); // subscribes to route events
        Bundle bundle = new Bundle();
        bundle.putString("params", "{\"orderNo\":\"O98\"}");
        RxRouteEvent other = new RxRouteEvent();
        other.setActivity(from);
        other.setTargetUrl("cxj://order/detail");
        other.setBundle(bundle);
        RxBus.post(other);
        assertNull(shadowOf(from).getNextStartedActivityForResult());

        RxRouteEvent eval = new RxRouteEvent();
        eval.setActivity(from);
        eval.setTargetUrl("cxj://order/eval/edit");
        eval.setBundle(bundle);
        RxBus.post(eval);
        ShadowActivity.IntentForResult opened = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(CxjOrderEvaluationEditFragment.class.getName(), opened.intent.getStringExtra(CXActivity.KEY_FRAGMENT_CLASS));
    }
}
