package com.dravotix.android.mongo.module.grape.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.MongoMainActivity;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.module.addcar.SelectCarModelActivity;
import com.dravotix.android.mongo.controller.grape.base.cache.GicCenter;
import com.dravotix.android.mongo.controller.grape.book.DealerDetailActivity;
import com.dravotix.android.mongo.module.grape.order.OrderActivity;
import com.dravotix.android.mongo.module.grape.GicMainActivity;
import com.dravotix.android.mongo.module.grape.GicMainLocationActivity;
import com.dravotix.android.mongo.module.grape.GicMainMyCarsActivity;
import com.dravotix.android.mongo.module.grape.GicStartActivity;
import com.dravotix.android.mongo.service.MongoServiceMediator;
import com.dravotix.android.mongo.service.models.DealerNew;
import com.dravotix.android.mongo.service.models.OrderForCXB;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.cxj.library.utils.CXJRouter;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import stubserver.OldCarEndpoints;
import stubserver.BookingEndpoints;
import stubserver.StubServer;

/** Booking maintenance from the booking home (city, car, dealer, free slot, package, owner) and the booked order among the user's orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldBookingTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The booking home shows the car and has the order summary, which 预约保养 waits for (the two replies come apart). */
    private static void awaitCarAndSummary(GicMainActivity home) throws Exception {
        java.lang.reflect.Field querying = GicMainActivity.class.getDeclaredField("isMainInfoQuerying");
        querying.setAccessible(true);
        OldUser.await(() -> {
            try {
                return text(home, R.id.main_vel_name).length() > 0 && !querying.getBoolean(home);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(!querying.getBoolean(home));
    }

    /** The booking's first step as its entry opens it (TO_GIC_PAGE 2), with the user's default car from the server. */
    private static BookOneActivity bookOne() throws Exception {
        return entry(2, BookOneActivity.class);
    }

    /** The screen the booking's entry (GicStartActivity) opens for TO_GIC_PAGE toPage. */
    private static <T extends Activity> T entry(int toPage, Class<T> screen) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> page = new HashMap<>();
        page.put("TO_GIC_PAGE", toPage);
        Route.route().nextController(caller, GicStartActivity.class.getName(), page, Route.WITHOUT_RESULTCODE);
        GicStartActivity start = next(caller, GicStartActivity.class);
        OldUser.await(start::isFinishing);
        return next(start, screen);
    }

    /** The booking home as its entry opens it (TO_GIC_PAGE 1), the device's fix at lat, lon (none when lat is 0). */
    private static GicMainActivity home(double lat, double lon) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (lat != 0) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lon);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        GicCenter.getInstance().setLocationCity(null);
        return entry(1, GicMainActivity.class);
    }

    private static void signOut() {
        StubServer.start();
        MongoApplication.getInstance().initConfig();
        CXBUserCenter.getInstance().reset();
    }

    /** A car with a new-energy plate (eight characters), as the first step hands it on, passes the owner step. */
    @Test
    public void newEnergyPlatePassesTheOwnerStep() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000074");
        Activity one = Robolectric.buildActivity(Activity.class).setup().get();
        OrderForCXB order = new OrderForCXB();
        HashMap<String, Object> params = new HashMap<>();
        params.put("BOOK_FIRST_ORDER", order);
        params.put("BOOK_VLP", "沪AD12345");
        CXJRouter.xNext(one, BookTwoActivity.class, params, 100001);
        BookTwoActivity two = next(one, BookTwoActivity.class);
        ((TextView) two.findViewById(R.id.book_name)).setText("王先生");
        ((TextView) two.findViewById(R.id.book_tel)).setText("13700000074");
        two.findViewById(R.id.go_next).performClick();
        assertEquals("沪AD12345", order.vlp);
    }

    /** Located in Nanjing, where a dealer takes bookings, the booking goes on there: its dealers are Nanjing's. */
    @Test
    public void locatedOpenCityOffersItsDealers() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000272");
        MongoServiceMediator.sharedInstance().setVelModel(0, OldCarEndpoints.addModel("丰田", "卡罗拉", "1.2T 精英版"), account.userId, 0, "2018-05-01");
        BookingEndpoints.openDealer("320100", "320102", "玄武区", "玄武店", "中山路1号", "025-84000000");
        GicMainActivity home = home(32.06, 118.797);
        OldUser.await(() -> GicCenter.getInstance().getLocationCity() != null && text(home, R.id.main_vel_name).length() > 0);
        awaitCarAndSummary(home);
        assertEquals("南京", text(home, R.id.main_bar_right_tv));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        OldUser.tap(home, R.id.main_go_maint, "预约保养");
        BookOneActivity one = next(home, BookOneActivity.class);
        OldUser.tap(one, R.id.dealer_choose_layout, "选择经销商");
        DealerChooseActivity dealers = next(one, DealerChooseActivity.class);
        ListView list = dealers.findViewById(R.id.dealer_list);
        OldUser.await(() -> list.getAdapter().getCount() > 1);
        assertEquals("南京", text(dealers, R.id.city_name));
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("玄武店(玄武区)", ((TextView) row.findViewById(R.id.item_dealer_name)).getText().toString());
    }

    /** Located in Hangzhou, where no dealer takes bookings, the booking home says so and 更换城市 opens the city page. */
    @Test
    public void locatedCityWithoutDealersSaysNotOpen() throws Exception {
        signOut();
        GicMainActivity home = home(30.274, 120.155);
        // the home's progress shows first; the city's dialog follows the server's answer
        OldUser.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gic_tv_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您所在的城市 [杭州市] 尚未开通保养服务敬请期待！", ((TextView) dialog.findViewById(R.id.gic_tv_message)).getText().toString());
        TextView change = dialog.findViewById(R.id.gic_dialog_confirm);
        assertEquals("更换城市", change.getText().toString());
        change.performClick();
        assertEquals(GicMainLocationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A signed-out user's booking home shows the banner the server has for it in place of the default picture. */
    @Test
    public void signedOutHomeShowsTheServersBanner() throws Exception {
        signOut();
        BookingEndpoints.addGuestBanner("1", "冬季保养特惠", System.getProperty("mongo.host") + "/avatar/faces05.jpg");
        GicMainActivity home = home(0, 0);
        ViewPager banners = home.findViewById(R.id.banner_vp);
        OldUser.await(() -> banners.getAdapter() != null && banners.isShown());
        assertEquals(1, banners.getAdapter().getCount());
        assertTrue(banners.isShown());
        assertFalse(home.findViewById(R.id.gic_iv_default_banner).isShown());
        // the banner's picture is the server's (96 px wide), not the default one
        android.widget.ImageView picture = (android.widget.ImageView) banners.getChildAt(0);
        OldUser.await(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(96, picture.getDrawable().getIntrinsicWidth());
    }

    /** A car saved with its series only asks for its model on booking; the model picked is kept, so the next booking asks no more. */
    @Test
    public void modelPickedOnBookingIsKept() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000172");
        MongoServiceMediator.sharedInstance().setVelModelReturnCar(account.userId, 1, 11, 0, "沪A72172", "1");
        BookOneActivity one = bookOne();
        OldUser.tap(one, R.id.book_vel_layout, "RX5");
        Intent toModels = shadowOf(one).getNextStartedActivity();
        SelectCarModelActivity models = Robolectric.buildActivity(SelectCarModelActivity.class, toModels).setup().get();
        ListView list = models.findViewById(R.id.listview);
        OldUser.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        shadowOf(one).receiveResult(toModels, Activity.RESULT_OK, shadowOf(models).getResultIntent());
        OldUser.await(() -> text(one, R.id.book_velmodel).equals("RX5 1.5T 自动豪华版"));

        BookOneActivity again = bookOne();
        assertEquals("RX5 1.5T 自动豪华版", text(again, R.id.book_velmodel));
        OldUser.tap(again, R.id.book_vel_layout, "RX5");
        assertEquals(GicMainMyCarsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** A guest's 预约保养 on the booking home opens the sign-in (the old start's dashboard open beneath, as the old app
     *  keeps it); signed in, the home is the user's and 预约保养 opens the first step, whose 下一步 shows under a chosen dealer. */
    @Test
    public void guestSignsInOnHomeAndBooksOn() throws Exception {
        signOut();
        StubServer server = StubServer.start();
        StubServer.Account account = server.logIn(server.register("13700000372", "abc12345"));
        ServiceMediator.httpHeader.userToken = account.token; // the user's car, added on another phone
        MongoServiceMediator.sharedInstance().setVelModel(0, OldCarEndpoints.addModel("丰田", "卡罗拉", "1.2T 精英版"), account.userId, 0, "2018-05-01");
        ServiceMediator.httpHeader.userToken = null;
        BookingEndpoints.openSlot(BookingEndpoints.openDealer("320500", "320508", "姑苏区", "姑苏店", "人民路1号", "0512-65000000"), "2026-12-28", "09:00-09:30", 1);
        BookingEndpoints.addSuite("S72", "小保养", "更换机油", "更换机滤");
        Robolectric.buildActivity(MongoMainActivity.class).setup();

        GicMainActivity home = home(31.299, 120.585);
        OldUser.await(() -> GicCenter.getInstance().getLocationCity() != null);
        OldUser.tap(home, R.id.main_go_maint, "预约保养");
        LoginActivity login = next(home, LoginActivity.class);
        ((EditText) login.findViewById(R.id.input_account)).setText("13700000372");
        ((EditText) login.findViewById(R.id.input_password)).setText("abc12345");
        OldUser.tap(login, R.id.btn_login, "登录");
        OldUser.await(login::isFinishing);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        awaitCarAndSummary(home);
        assertEquals("卡罗拉 1.2T 精英版", text(home, R.id.main_vel_name));

        OldUser.tap(home, R.id.main_go_maint, "预约保养");
        BookOneActivity one = next(home, BookOneActivity.class);
        OldUser.tap(one, R.id.dealer_choose_layout, "请选择经销商");
        Intent toDealers = shadowOf(one).getNextStartedActivity();
        DealerChooseActivity dealers = Robolectric.buildActivity(DealerChooseActivity.class, toDealers).setup().get();
        ListView list = dealers.findViewById(R.id.dealer_list);
        OldUser.await(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        DealerDetailActivity detail = next(dealers, DealerDetailActivity.class);
        detail.findViewById(R.id.dealer_detail_book).performClick();
        shadowOf(one).receiveResult(toDealers, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        OldUser.await(() -> text(one, R.id.book_tv_maintproject).length() > 0);
        assertEquals("姑苏店(姑苏区)", text(one, R.id.book_dealer_name));
        OldUser.tap(one, R.id.go_book_two, "下一步");
        assertEquals(BookTwoActivity.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
    }

    /** A dealer whose only slot is taken: choosing it leaves the first step open, its date as it was. */
    @Test
    public void dealerWithoutFreeSlotLeavesTheDate() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000472");
        MongoServiceMediator.sharedInstance().setVelModel(0, OldCarEndpoints.addModel("丰田", "卡罗拉", "1.2T 精英版"), account.userId, 0, "2018-05-01");
        DealerNew full = new DealerNew();
        full.code = BookingEndpoints.openDealer("310100", "310104", "徐汇区", "满员店", "漕溪路2号", "021-64000002");
        full.shortName = "满员店";
        full.areaName = "徐汇区";
        BookingEndpoints.openSlot(full.code, "2026-12-22", "08:30-09:00", 0);
        BookOneActivity one = bookOne();
        String date = text(one, R.id.book_date);
        OldUser.tap(one, R.id.dealer_choose_layout, "请选择经销商");
        shadowOf(one).receiveResult(shadowOf(one).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("dealerNew", full));
        Dialog progress = ShadowDialog.getLatestDialog();
        OldUser.await(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        assertEquals(date, text(one, R.id.book_date));
    }

    /** Pulled down, the dealer list shows each dealer once. */
    @Test
    public void pulledDealerListShowsEachDealerOnce() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000572");
        MongoServiceMediator.sharedInstance().setVelModel(0, OldCarEndpoints.addModel("丰田", "卡罗拉", "1.2T 精英版"), account.userId, 0, "2018-05-01");
        BookingEndpoints.openDealer("440300", "440304", "福田区", "福田店", "深南路1号", "0755-83000000");
        GicCenter.getInstance().setLocationCity(null);
        BookOneActivity one = bookOne();
        com.dravotix.android.mongo.service.models.City shenzhen = new com.dravotix.android.mongo.service.models.City();
        shenzhen.cityCode = "440300";
        shenzhen.cityName = "深圳";
        GicCenter.getInstance().setLocationCity(shenzhen);
        OldUser.tap(one, R.id.dealer_choose_layout, "请选择经销商");
        DealerChooseActivity dealers = Robolectric.buildActivity(DealerChooseActivity.class, shadowOf(one).getNextStartedActivity()).setup().get();
        ListView list = dealers.findViewById(R.id.dealer_list);
        OldUser.await(() -> list.getAdapter().getCount() > 1);
        assertEquals(2, list.getAdapter().getCount());
        java.lang.reflect.Method pull = android.view.View.class.getDeclaredMethod("overScrollBy",
                int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, boolean.class);
        pull.setAccessible(true);
        pull.invoke(list, 0, -40, 0, 0, 0, 0, 0, 0, true);
        OldUser.await(() -> list.getAdapter().getCount() > 2);
        assertEquals(2, list.getAdapter().getCount());
    }

    /** 预约此店 on a dealer's detail has given the dealer to the first step when it brings that step back to the top
     *  (clear-top ends a detail still open with no answer; no task stack is kept here, so the start is watched). */
    @Test
    public void bookAtDealerDetailAnswersBeforeBringingTheFirstStepBack() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000772");
        MongoServiceMediator.sharedInstance().setVelModel(0, OldCarEndpoints.addModel("丰田", "卡罗拉", "1.2T 精英版"), account.userId, 0, "2018-05-01");
        BookingEndpoints.openDealer("310100", "310105", "长宁区", "长宁店", "天山路1号", "021-62000000");
        BookOneActivity one = bookOne();
        OldUser.tap(one, R.id.dealer_choose_layout, "请选择经销商");
        DealerChooseActivity dealers = Robolectric.buildActivity(DealerChooseActivity.class, shadowOf(one).getNextStartedActivity()).setup().get();
        ListView list = dealers.findViewById(R.id.dealer_list);
        OldUser.await(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        DealerDetailActivity detail = next(dealers, DealerDetailActivity.class);
        boolean[] answered = {false};
        InstrumentationRegistry.getInstrumentation().addMonitor(new android.app.Instrumentation.ActivityMonitor() {
            @Override
            public android.app.Instrumentation.ActivityResult onStartActivity(Intent intent) {
                answered[0] = BookOneActivity.class.getName().equals(intent.getComponent().getClassName()) && detail.isFinishing();
                return null;
            }
        });
        detail.findViewById(R.id.dealer_detail_book).performClick();
        assertTrue(answered[0]);
    }

    @Test
    public void bookSlotAtDealerAndOrderShows() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000072");
        MongoServiceMediator.sharedInstance().setVelModel(0, OldCarEndpoints.addModel("丰田", "卡罗拉", "1.2T 精英版"), account.userId, 0, "2018-05-01");
        String code = BookingEndpoints.openDealer("310100", "310104", "徐汇区", "徐汇店", "漕溪路1号", "021-64000000");
        BookingEndpoints.openSlot(code, "2026-12-21", "08:30-09:00", 0);
        BookingEndpoints.openSlot(code, "2026-12-21", "09:00-09:30", 1);
        BookingEndpoints.addSuite("S72", "小保养", "更换机油", "更换机滤");
        GicCenter.getInstance().setLocationCity(null);

        // The booking's entry, as its callers open it, leads to the booking home.
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> page = new HashMap<>();
        page.put("TO_GIC_PAGE", 1);
        Route.route().nextController(orders, GicStartActivity.class.getName(), page, Route.WITHOUT_RESULTCODE);
        GicStartActivity start = next(orders, GicStartActivity.class);
        OldUser.await(start::isFinishing);
        GicMainActivity home = next(start, GicMainActivity.class);
        OldUser.await(() -> text(home, R.id.main_vel_name).length() > 0);
        assertEquals("卡罗拉 1.2T 精英版", text(home, R.id.main_vel_name));

        home.findViewById(R.id.main_bar_right_container).performClick();
        GicMainLocationActivity cities = next(home, GicMainLocationActivity.class);
        GridView grid = cities.findViewById(R.id.gv_citys);
        OldUser.await(() -> grid.getAdapter().getCount() > 0);
        int at = 0; // 上海 among the cities with dealers
        while (!"上海".equals(((TextView) grid.getAdapter().getView(at, null, grid).findViewById(R.id.item_city)).getText().toString())) at++;
        grid.performItemClick(null, at, at);
        assertEquals("310100", GicCenter.getInstance().getLocationCity().cityCode);

        home.findViewById(R.id.ll_main_car).performClick();
        GicMainMyCarsActivity cars = next(home, GicMainMyCarsActivity.class);
        ListView carList = cars.findViewById(R.id.lv_my_car_list);
        OldUser.await(() -> carList.getAdapter().getCount() == 1);
        carList.performItemClick(null, 0, 0);
        OldUser.await(cars::isFinishing);

        home.findViewById(R.id.main_go_maint).performClick();
        BookOneActivity one = next(home, BookOneActivity.class);
        assertEquals("卡罗拉 1.2T 精英版", text(one, R.id.book_velmodel));
        one.findViewById(R.id.dealer_choose_layout).performClick();
        Intent toDealers = shadowOf(one).getNextStartedActivity();
        DealerChooseActivity dealers = Robolectric.buildActivity(DealerChooseActivity.class, toDealers).setup().visible().get();
        ListView list = dealers.findViewById(R.id.dealer_list);
        OldUser.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The district row, showing the city's count, opens the districts: all of them first.
        View area = dealers.findViewById(R.id.area_layout);
        assertTrue(area.isShown() && area.findViewById(R.id.area_couont) != null);
        area.performClick();
        ListView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_area_list);
        assertTrue(areas.getAdapter().getItem(0).toString().startsWith("全部城区"));
        areas.performItemClick(null, 0, 0);
        int row = 1;
        while (!code.equals(((DealerNew) list.getAdapter().getItem(row)).code)) row++;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        DealerDetailActivity detail = next(dealers, DealerDetailActivity.class);
        detail.findViewById(R.id.dealer_detail_book).performClick();
        // The dealer list handed its answer on to the detail page: it reaches the booking's first step.
        shadowOf(one).receiveResult(toDealers, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // The full 08:30 slot is passed over: the first free one is offered, with the dealer's package.
        OldUser.await(() -> text(one, R.id.book_tv_maintproject).length() > 0);
        assertEquals("2026-12-21 周一", text(one, R.id.book_date));
        assertEquals("09:00-09:30", text(one, R.id.book_time));
        assertEquals("小保养 - 更换机油、更换机滤", text(one, R.id.book_tv_maintproject));
        one.findViewById(R.id.go_book_two).performClick();

        BookTwoActivity two = next(one, BookTwoActivity.class);
        two.findViewById(R.id.book_vlp_selected).performClick();
        OldUser.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_car_place_simple_choose) != null);
        GridView prefixes = ShadowDialog.getLatestDialog().findViewById(R.id.gv_car_place_simple_choose);
        prefixes.getAdapter().getView(2, null, prefixes).findViewById(R.id.tv_item_for_simple_city).performClick();
        ((TextView) two.findViewById(R.id.book_vlp)).setText("a12345");
        ((TextView) two.findViewById(R.id.book_name)).setText("王先生");
        ((TextView) two.findViewById(R.id.book_tel)).setText("13700000072");
        two.findViewById(R.id.go_next).performClick();
        OldUser.await(two::isFinishing);
        BookSuccessedActivity done = next(two, BookSuccessedActivity.class);
        String orderCode = text(done, R.id.book_orderNo);
        assertTrue(orderCode.startsWith("GO"));
        assertEquals("徐汇店(徐汇区)", text(done, R.id.book_dealer_name));
        assertEquals("更换机油、更换机滤", text(done, R.id.book_maint_project));

        OrderActivity mine = Robolectric.buildActivity(OrderActivity.class).setup().get();
        OldUser.await(() -> text(mine, R.id.order_number).endsWith(orderCode));
        assertEquals("徐汇店(徐汇区)", text(mine, R.id.book_dealer_name));
        assertEquals("沪A12345", MongoServiceMediator.sharedInstance().getOrderList(String.valueOf(account.userId), "1", "1", "10").getResponse().get(0).vlp);

        // With that order unfinished, booking again sends the user to the orders.
        HashMap<String, Object> user = new HashMap<>();
        user.put("userCode", String.valueOf(account.userId));
        Route.route().nextController(orders, BookOneActivity.class.getName(), user, Route.WITHOUT_RESULTCODE);
        BookOneActivity rebook = next(orders, BookOneActivity.class);
        OldUser.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gic_dialog_confirm) != null
                && "查看订单".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gic_dialog_confirm)).getText().toString()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.gic_dialog_confirm).performClick();
        assertEquals(OrderActivity.class.getName(), shadowOf(rebook).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rebook.isFinishing());

        // The booking home's 预约保养 says so too, and 查看订单 opens the orders.
        GicMainActivity home2 = home(0, 0);
        OldUser.await(() -> text(home2, R.id.order_desc).length() > 0);
        OldUser.tap(home2, R.id.main_go_maint, "预约保养");
        Dialog unfinished = ShadowDialog.getLatestDialog();
        assertEquals("您还有未完成的保养订单，完成后才能再次预约", ((TextView) unfinished.findViewById(R.id.gic_tv_message)).getText().toString());
        unfinished.findViewById(R.id.gic_dialog_confirm).performClick();
        assertEquals(OrderActivity.class.getName(), shadowOf(home2).getNextStartedActivity().getComponent().getClassName());
    }
}
