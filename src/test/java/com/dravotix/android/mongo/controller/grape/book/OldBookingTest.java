package com.dravotix.android.mongo.controller.grape.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.controller.grape.base.cache.GicCenter;
import com.dravotix.android.mongo.controller.grape.order.OrderActivity;
import com.dravotix.android.mongo.service.MongoServiceMediator;
import com.dravotix.android.mongo.service.models.City;
import com.dravotix.android.mongo.service.models.DealerNew;
import com.dravotix.android.mongo.service.models.OrderConfirmForCXB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Part7gEndpoints;
import stubserver.StubServer;

/** J72: booking maintenance (car, package, dealer, free slot, owner) and the booked order among the user's orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldBookingTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bookSlotAtDealerAndOrderShows() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000072");
        GicCenter.getInstance().setLocationCity(null);
        String code = Part7gEndpoints.openDealer("310100", "310104", "徐汇区", "徐汇店", "漕溪路1号", "021-64000000");
        Part7gEndpoints.openSlot(code, "2026-12-21", "08:30-09:00", 0);
        Part7gEndpoints.openSlot(code, "2026-12-21", "09:00-09:30", 1);
        Part7gEndpoints.addSuite("S72", "小保养", "更换机油", "更换机滤");

        ActivityController<BookOneActivity> first = Robolectric.buildActivity(BookOneActivity.class).setup();
        BookOneActivity one = first.get();
        OldUser.await(() -> text(one, R.id.book_maint_type).length() > 0);
        one.findViewById(R.id.book_dealer_layout).performClick();
        DealerChooseActivity dealers = Robolectric.buildActivity(DealerChooseActivity.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        ListView list = dealers.findViewById(R.id.dealer_list);
        OldUser.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        ListAdapter rows = list.getAdapter();
        int row = 1;
        while (!code.equals(((DealerNew) rows.getItem(row)).code)) row++;
        list.performItemClick(rows.getView(row, null, list), row, row);
        DealerDetailActivity detail = Robolectric.buildActivity(DealerDetailActivity.class,
                shadowOf(dealers).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.dealer_detail_book).performClick();
        first.newIntent(shadowOf(detail).getNextStartedActivity());
        // The full 08:30 slot is passed over: the first free one is offered.
        OldUser.await(() -> text(one, R.id.book_date).length() > 0);
        assertEquals("2026-12-21 周一 09:00-09:30", text(one, R.id.book_date));
        one.findViewById(R.id.go_next).performClick();

        BookTwoActivity two = Robolectric.buildActivity(BookTwoActivity.class, shadowOf(one).getNextStartedActivity()).setup().get();
        two.findViewById(R.id.book_vlp_prefix).performClick();
        OldUser.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_car_place_simple_choose) != null);
        GridView prefixes = ShadowDialog.getLatestDialog().findViewById(R.id.gv_car_place_simple_choose);
        prefixes.getAdapter().getView(2, null, prefixes).findViewById(R.id.tv_item_for_simple_city).performClick();
        ((EditText) two.findViewById(R.id.book_vlp)).setText("a12345");
        ((EditText) two.findViewById(R.id.book_name)).setText("王先生");
        ((EditText) two.findViewById(R.id.book_phone)).setText("13700000072");
        two.findViewById(R.id.book_commit).performClick();
        OldUser.await(two::isFinishing);
        BookSuccessedActivity done = Robolectric.buildActivity(BookSuccessedActivity.class,
                shadowOf(two).getNextStartedActivity()).setup().get();
        String orderCode = text(done, R.id.book_orderNo);
        assertTrue(orderCode.startsWith("GO"));
        assertEquals("徐汇店(徐汇区)", text(done, R.id.book_dealer_name));
        assertEquals("更换机油、更换机滤", text(done, R.id.book_maint_project));

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        OldUser.await(() -> text(orders, R.id.order_number).endsWith(orderCode));
        assertEquals("订单编号：" + orderCode, text(orders, R.id.order_number));
        assertEquals("徐汇店(徐汇区)", text(orders, R.id.book_dealer_name));
        assertEquals("2026-12-21 周一 09:00-09:30", text(orders, R.id.book_date));
        assertEquals("沪A12345", MongoServiceMediator.sharedInstance().getOrderList(String.valueOf(account.userId), "1", "1", "10").getResponse().get(0).vlp);
    }

    @Test
    public void unfinishedOrderSendsToOrders() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000073");
        String code = Part7gEndpoints.openDealer("310100", "310105", "长宁区", "长宁店", "天山路2号", "021-62000000");
        Part7gEndpoints.openSlot(code, "2026-12-22", "10:00-10:30", 2);
        String user = String.valueOf(account.userId);
        MongoServiceMediator mediator = MongoServiceMediator.sharedInstance();
        OrderConfirmForCXB booked = mediator.commitOrderForCXB(user, code, "2026-12-22", "10:00-10:30", "", "", "", "李", "13700000073").getResponse();
        assertTrue(booked.orderCode.startsWith("GO"));
        // The server answers a second booking of the same user with its refusal.
        assertNull(mediator.commitOrderForCXB(user, code, "2026-12-22", "10:00-10:30", "", "", "", "李", "13700000073").getResponse());

        List<DealerNew> found = mediator.getDealerList("310100", "310105", user, "", "", "", "0", "1", "10").getResponse();
        ActivityController<BookOneActivity> first = Robolectric.buildActivity(BookOneActivity.class).setup();
        first.newIntent(new Intent().putExtra("dealerNew", found.get(0)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("查看订单", ((TextView) dialog.findViewById(R.id.gic_dialog_confirm)).getText().toString());
        dialog.findViewById(R.id.gic_dialog_confirm).performClick();
        assertEquals(OrderActivity.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.get().isFinishing());
    }

    @Test
    public void ownerNameIsAsked() {
        OldUser.signIn(StubServer.start(), "13700000074");
        DealerNew dealer = new DealerNew();
        dealer.code = "D0";
        com.dravotix.android.mongo.service.models.MaintTime time = new com.dravotix.android.mongo.service.models.MaintTime();
        time.timeArea = "09:00-09:30";
        Intent intent = new Intent().putExtra("dealerNew", dealer).putExtra("maintTime", time);
        BookTwoActivity two = Robolectric.buildActivity(BookTwoActivity.class, intent).setup().get();
        ((EditText) two.findViewById(R.id.book_phone)).setText("13700000074");
        two.findViewById(R.id.book_commit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(!two.isFinishing());
    }

    @Test
    public void areaPickNarrowsDealerList() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000077");
        City city = new City();
        city.cityCode = "320100";
        city.cityName = "南京";
        GicCenter.getInstance().setLocationCity(city);
        Part7gEndpoints.openDealer("320100", "320102", "玄武区", "玄武店", "中山路1号", "025-84000000");
        Part7gEndpoints.openDealer("320100", "320104", "秦淮区", "秦淮店", "中华路2号", "025-52000000");
        BookOneActivity one = Robolectric.buildActivity(BookOneActivity.class).setup().get();
        one.findViewById(R.id.book_dealer_layout).performClick();
        DealerChooseActivity dealers = Robolectric.buildActivity(DealerChooseActivity.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        ListView list = dealers.findViewById(R.id.dealer_list);
        OldUser.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("全部城区  (2)", text(dealers, R.id.area_couont));
        dealers.findViewById(R.id.area_layout).performClick();
        ListView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_area_list);
        areas.performItemClick(null, 1, 1);
        OldUser.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("玄武区 (1)", text(dealers, R.id.area_couont));
        assertEquals("玄武店", ((DealerNew) list.getAdapter().getItem(1)).shortName);
    }
}
