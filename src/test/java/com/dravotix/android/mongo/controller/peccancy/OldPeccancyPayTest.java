package com.dravotix.android.mongo.controller.peccancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.peccancy.PeccancyCityActivity;
import com.dravotix.android.mongo.module.vehicle.editor.PlateProvinceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.ViolationEndpoints;
import stubserver.StubServer;
import org.robolectric.shadows.ShadowToast;

/**
 * A car's violations are queried (city and province picked), listed and ordered for payment (Alipay leaves the
 * order unpaid); the dashboard's entry lists the last query's violations; the banner page
 * signs the user up for violation reminders; the fine
 * payment's outcome screen reads the status it is routed with: paid opens the orders, a wrong amount the query.
 */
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
    public void outcomeFollowsThePayStatus() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000672");
        PeccancyPayActivity paid = outcome("1");
        assertEquals("支付成功", ((TextView) paid.findViewById(R.id.peccancy_pay_msg_tv)).getText().toString());
        paid.findViewById(R.id.peccancy_pay_btn).performClick();
        Intent orders = shadowOf(paid).getNextStartedActivity();
        assertEquals(PeccancyListActivity.class.getName(), orders.getComponent().getClassName());
        // the orders page asks the server for the user's orders (none yet: the list gives way to its note)
        PeccancyListActivity list = Robolectric.buildActivity(PeccancyListActivity.class, orders).setup().visible().get();
        OldUser.await(() -> list.findViewById(R.id.no_order_tv).isShown());
        assertEquals(android.view.View.GONE, list.findViewById(R.id.peccancy_list).getVisibility());

        PeccancyPayActivity wrong = outcome("0");
        assertEquals("违章信息有误，请重新查询", ((TextView) wrong.findViewById(R.id.peccancy_pay_msg_tv)).getText().toString());
        wrong.findViewById(R.id.peccancy_pay_btn).performClick();
        Intent query = shadowOf(wrong).getNextStartedActivity();
        assertEquals(PeccancyActivity.class.getName(), query.getComponent().getClassName());
        // opened with no parameters, the query form shows
        assertTrue(Robolectric.buildActivity(PeccancyActivity.class, query).setup().visible().get().findViewById(R.id.peccancy_query_btn).isShown());
    }

    @Test
    public void queriedViolationIsOrderedAndLeftUnpaid() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000671");
        Map<String, Object> velModels = new LinkedHashMap<>();
        velModels.put("licensePlate", "沪A67101");
        velModels.put("engineNumber", "E7788");
        velModels.put("vin", "LSV123");
        account.data.put("cars", new CopyOnWriteArrayList<>(Collections.singletonList(Collections.singletonMap("velModels", velModels))));
        ViolationEndpoints.recordViolation("沪A67101", "310100", "20261201083005", "延安路", "闯红灯", 200, 6);

        ViolationEndpoints.openCity("310100", "上海", true);

        // opened as the dashboard opens it (no city yet): the city and the plate's province come from their pickers
        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("from_witch_activity", "MongoMainActivity");
        Route.route().nextController(home, PeccancyActivity.class.getName(), params, Route.WITHOUT_RESULTCODE);
        PeccancyActivity query = Robolectric.buildActivity(PeccancyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        query.findViewById(R.id.peccancy_city_tv).performClick();
        Intent pick = shadowOf(query).getNextStartedActivity();
        PeccancyCityActivity cities = Robolectric.buildActivity(PeccancyCityActivity.class, pick).setup().get();
        GridView hot = cities.findViewById(R.id.gridview);
        OldUser.await(() -> hot.getAdapter() != null);
        hot.performItemClick(null, 0, 0);
        shadowOf(query).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("上海", ((TextView) query.findViewById(R.id.peccancy_city_tv)).getText().toString());
        query.findViewById(R.id.peccancy_car_brand_tv).performClick();
        Intent province = shadowOf(query).getNextStartedActivity();
        PlateProvinceActivity provinces = Robolectric.buildActivity(PlateProvinceActivity.class, province).setup().get();
        ((GridView) provinces.findViewById(R.id.car_license_plate_grid_view)).performItemClick(null, 2, 2);
        shadowOf(query).receiveResult(province, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        assertEquals("沪", ((TextView) query.findViewById(R.id.peccancy_car_brand_tv)).getText().toString());
        ((EditText) query.findViewById(R.id.peccancy_car_no_et)).setText("a67101");
        ((EditText) query.findViewById(R.id.peccancy_engine_no_et)).setText("E7788");
        ((EditText) query.findViewById(R.id.peccancy_frame_no_et)).setText("LSV123");
        query.findViewById(R.id.peccancy_query_btn).performClick();
        OldUser.await(() -> shadowOf(query).peekNextStartedActivity() != null);
        NewSelectionResultForPeccancyActivity result = Robolectric.buildActivity(NewSelectionResultForPeccancyActivity.class,
                shadowOf(query).getNextStartedActivity()).setup().visible().get();
        ListView rows = result.findViewById(R.id.lv_activity_result_history_recorde);
        // the city is open for payment: the tips header stands above the one violation, and the pay button is enabled
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
        assertTrue(result.findViewById(R.id.bottom_btn).isEnabled());
        assertFalse(result.findViewById(R.id.tv_show_msg).isShown());
        result.findViewById(R.id.bottom_btn).performClick();
        OldUser.await(() -> shadowOf(result).peekNextStartedActivity() != null);
        PeccancyOrderActivity order = Robolectric.buildActivity(PeccancyOrderActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("220", ((TextView) order.findViewById(R.id.peccancy_order_amount_tv)).getText().toString());
        order.findViewById(R.id.peccancy_order_pay_btn).performClick();
        OldUser.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((java.util.List<?>) account.data.get("peccancyOrders")).size());
    }

    @Test
    public void dashboardEntryListsTheLastQuerysViolations() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000674");
        ViolationEndpoints.recordViolation("沪A67401", "310100", "20261202090000", "南京路", "违停", 150, 3);
        SelectModel last = new SelectModel(); // as a violation query leaves it
        last.carBrand = "沪";
        last.carNo = "a67401";
        last.engineNo = "E1";
        last.frameNo = "F1";
        last.peccancyCity = new com.dravotix.android.mongo.service.models.PeccancyCity();
        last.peccancyCity.cityCode = "310100";
        last.peccancyCity.cityName = "上海";
        com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().setSelectModel(last);
        com.dravotix.android.mongo.controller.MongoMainActivity main = Robolectric.buildActivity(
                com.dravotix.android.mongo.controller.MongoMainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.main_gv)).performItemClick(null, 0, 0);
        OldUser.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectionResultForPeccancyActivity.class.getName(), result.getComponent().getClassName());
        SelectionResultForPeccancyActivity shown = Robolectric.buildActivity(SelectionResultForPeccancyActivity.class, result).setup().visible().get();
        // with a violation listed, "none found" stays hidden
        assertFalse(shown.findViewById(R.id.tv_show_msg).isShown());
    }

    @Test
    public void reminderSignUpOnTheBannerPageTakesTheRight() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000673");
        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("targetUrl", "http://h/html/peccancyRight.html");
        params.put("title", "违章提醒");
        Route.route().nextController(home, ShowUsePeccanyActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, null);
        ShowUsePeccanyActivity page = Robolectric.buildActivity(ShowUsePeccanyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.rights_detail_web);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://h/service/member/peccancyRightApply/event/peccancyNotificationApply");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("1", account.data.get("peccancyMonitor"));
        assertEquals(com.dravotix.android.mongo.controller.mycenter.MyCarListActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
