package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.MotionEvent;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.controller.car.BindingActivity;
import com.dravotix.android.mongo.controller.car.CarActivity;
import com.dravotix.android.mongo.service.MongoServiceMediator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.OldCarEndpoints;
import stubserver.StubServer;

/** My cars: a swiped row's 删除 refuses a verified car and deletes another on the server; its 取消提醒 cancels the car's violation monitoring; a car page's buttons; its picture certifies the car and the pages reload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldMyCarsTest {

    @SuppressWarnings("unchecked")
    @Test
    public void unverifiedCarIsDeleted() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000166");
        CXBUserCenter.getInstance().getUser().memberLevel = "1";
        int model = OldCarEndpoints.addModel("丰田", "卡罗拉", "1.2T 精英版");
        MongoServiceMediator mediator = MongoServiceMediator.sharedInstance();
        mediator.setVelModel(0, model, account.userId, 0, "2018-05-01");
        mediator.setVelModel(0, model, account.userId, 0, "2020-09-01");
        List<Map<String, Object>> cars = (List<Map<String, Object>>) account.data.get("cars");
        cars.get(1).put("velCertificationState", "3");
        CXBUserCenter.getInstance().setUserVelModelInfoLists(mediator.getUserVelModelInfo(account.userId).getResponse());

        MyCarListActivity screen = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_my_car_list);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        tapRow(list, 1, R.id.delete, "删除");
        assertEquals("此车辆已验证，不可删除", ShadowToast.getTextOfLatestToast());

        tapRow(list, 0, R.id.delete, "删除");
        assertEquals("确定删除这辆爱车吗？", notice());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.await(() -> rows.getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cars.size());
        assertEquals("2020-09-01", cars.get(0).get("velBuyDate"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void monitoringIsCancelled() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000266");
        CXBUserCenter.getInstance().getUser().rights.peccancyMonitor = "1";
        int model = OldCarEndpoints.addModel("本田", "思域", "1.5T 劲动版");
        MongoServiceMediator mediator = MongoServiceMediator.sharedInstance();
        mediator.setVelModel(0, model, account.userId, 0, "2019-03-01");
        Map<String, Object> car = ((List<Map<String, Object>>) account.data.get("cars")).get(0);
        int id = (Integer) ((Map<String, Object>) car.get("velModels")).get("velAssetId");
        mediator.addPeccancyMonitorVehicle(account.userId, id, "310100", "沪A12345", "E123456", "F123456");
        CXBUserCenter.getInstance().setUserVelModelInfoLists(mediator.getUserVelModelInfo(account.userId).getResponse());

        MyCarListActivity screen = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_my_car_list);
        ListAdapter rows = list.getAdapter();
        assertEquals(View.VISIBLE, rows.getView(0, null, list).findViewById(R.id.iv_item_my_car_ringbell).getVisibility());
        tapRow(list, 0, R.id.rl_setting, "取消提醒");
        assertEquals("确定取消这辆爱车的违章提醒吗？", notice());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.await(() -> list.getChildAt(0).findViewById(R.id.iv_item_my_car_ringbell).getVisibility() == View.GONE);
        assertEquals("违章提醒", ((TextView) list.getChildAt(0).findViewById(R.id.setting)).getText().toString());
        assertEquals("", ((Map<String, Object>) car.get("vehicleInfo")).get("carNo"));
    }

    /** A certified member's cars are counted afresh when the list shows again: with a second car added meanwhile, 删除 asks to delete the first. */
    @Test
    public void memberDeletesACarOnceAnotherIsAdded() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000766");
        CXBUserCenter.getInstance().getUser().memberLevel = "2";
        int model = OldCarEndpoints.addModel("大众", "朗逸", "1.5L 舒适版");
        MongoServiceMediator mediator = MongoServiceMediator.sharedInstance();
        mediator.setVelModel(0, model, account.userId, 0, "2018-05-01");
        CXBUserCenter.getInstance().setUserVelModelInfoLists(mediator.getUserVelModelInfo(account.userId).getResponse());
        org.robolectric.android.controller.ActivityController<MyCarListActivity> screen = Robolectric.buildActivity(MyCarListActivity.class).setup();

        mediator.setVelModel(0, model, account.userId, 0, "2020-09-01"); // as the add-car screen does
        CXBUserCenter.getInstance().setUserVelModelInfoLists(mediator.getUserVelModelInfo(account.userId).getResponse());
        screen.pause().resume();
        ListView list = screen.get().findViewById(R.id.lv_my_car_list);
        assertEquals(2, list.getAdapter().getCount());
        tapRow(list, 0, R.id.delete, "删除");
        assertEquals("确定删除这辆爱车吗？", notice());
    }

    /**
     * A car's page: 设为默认 makes the car the default one on the server; 违章提醒 without a plate asks to set it up,
     * and its 确定 for an uncertified car says it must be certified first, whose 立即认证 makes it the default one too.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void pageButtonsAskAndSetDefault() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000466");
        MongoServiceMediator.sharedInstance().setVelModel(0, OldCarEndpoints.addModel("日产", "轩逸", "1.6L 舒适版"), account.userId, 0, "2022-01-01");
        Map<String, Object> car = ((List<Map<String, Object>>) account.data.get("cars")).get(0);
        car.put("isDefault", "0");

        CarActivity screen = Robolectric.buildActivity(CarActivity.class).setup().get();
        OldUser.await(() -> screen.findViewById(R.id.item_btn_04) != null);
        OldUser.tap(screen, R.id.item_btn_04, "设为默认");
        OldUser.await(() -> "1".equals(car.get("isDefault")));
        OldUser.await(() -> "已设为默认爱车".equals(ShadowToast.getTextOfLatestToast()));

        car.put("isDefault", "0");
        ShadowToast.reset();
        OldUser.tap(screen, R.id.item_btn_03, "违章提醒");
        assertEquals("这辆爱车还未设置违章提醒，现在去设置吗？", notice());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        assertEquals("认证车辆后才能设置默认车辆", notice());
        TextView certify = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv);
        OldUser.await(() -> certify.getHeight() > 0);
        assertTrue(certify.isShown() && certify.getGlobalVisibleRect(new Rect()) && "立即认证".contentEquals(certify.getText()));
        certify.performClick();
        OldUser.await(() -> "1".equals(car.get("isDefault")));
        OldUser.await(() -> "已设为默认爱车".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A car page's picture opens the certify screen of its car being certified, whose 认证 certifies it and goes back to pages reloaded. */
    @SuppressWarnings("unchecked")
    @Test
    public void pagePictureCertifiesTheCar() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000566");
        MongoServiceMediator.sharedInstance().setVelModel(0, OldCarEndpoints.addModel("马自达", "昂克赛拉", "2.0L 尊贵版"), account.userId, 0, "2019-08-01");
        ((List<Map<String, Object>>) account.data.get("cars")).get(0).put("velCertificationState", "2");

        certifyFromPagePicture();
    }

    /** An uncertified car's picture opens the certify screen of that car, whose 认证 certifies it: the reloaded pages read it 认证中. */
    @SuppressWarnings("unchecked")
    @Test
    public void pagePictureCertifiesAnUncertifiedCar() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000666");
        MongoServiceMediator mediator = MongoServiceMediator.sharedInstance();
        mediator.setVelModel(0, OldCarEndpoints.addModel("大众", "朗逸", "1.5L 舒适版"), account.userId, 0, "2021-04-01");
        Map<String, Object> car = ((List<Map<String, Object>>) account.data.get("cars")).get(0);
        Map<String, Object> models = (Map<String, Object>) car.get("velModels");
        models.put("licensePlate", "沪B54321");
        mediator.addPeccancyMonitorVehicle(account.userId, (Integer) models.get("velAssetId"), "310100", "沪B54321", "E654321", "LSVAB4BR1MN000001");

        certifyFromPagePicture();
        assertEquals("2", car.get("velCertificationState"));
        assertEquals("2", CXBUserCenter.getInstance().getUserVelModelInfoLists().get(0).velCertificationState);
    }

    /** Opens my cars, taps the first page's picture and its certify screen's 认证, and hands the result back: the pages reload. */
    static void certifyFromPagePicture() throws InterruptedException {
        CarActivity screen = Robolectric.buildActivity(CarActivity.class).setup().get();
        OldUser.await(() -> screen.findViewById(R.id.item_icon) != null);
        OldUser.tap(screen, R.id.item_icon, "车辆图片");
        android.content.Intent opened = shadowOf(screen).getNextStartedActivity();
        BindingActivity certify = Robolectric.buildActivity(BindingActivity.class, opened).setup().get();
        OldUser.tap(certify, R.id.binding_confirm_btn, "认证");
        OldUser.await(certify::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(certify).getResultCode());
        android.support.v4.view.ViewPager pages = screen.findViewById(R.id.car_vp);
        Object before = pages.getAdapter();
        shadowOf(screen).receiveResult(opened, shadowOf(certify).getResultCode(), null);
        OldUser.await(() -> pages.getAdapter() != before);
        assertTrue("the car pages reload", pages.getAdapter() != before);
    }

    /** Swipes a row of the list open as a finger does, then taps its button that shows name. */
    static void tapRow(ListView list, int position, int id, String name) throws InterruptedException {
        OldUser.await(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 20, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 20, y, 0));
        View button = row.findViewById(id);
        ArrayList<View> named = new ArrayList<>();
        button.findViewsWithText(named, name, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(name, button.isShown() && button.getHeight() > 0 && button.getGlobalVisibleRect(new Rect()) && !named.isEmpty());
        button.performClick();
    }

    /** The question the open dialog asks. */
    private static String notice() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_content)).getText().toString();
    }
}
