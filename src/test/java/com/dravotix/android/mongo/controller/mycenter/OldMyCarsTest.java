package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.service.MongoServiceMediator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Part7bEndpoints;
import stubserver.StubServer;

/** J66 (my cars): a verified car cannot be deleted, another is deleted on the server; a car's violation monitoring is cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldMyCarsTest {

    @SuppressWarnings("unchecked")
    @Test
    public void unverifiedCarIsDeleted() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000166");
        CXBUserCenter.getInstance().getUser().memberLevel = "1";
        int model = Part7bEndpoints.addModel("丰田", "卡罗拉", "1.2T 精英版");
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
        rows.getView(1, null, list).findViewById(R.id.delete).performClick();
        assertEquals("此车辆已验证，不可删除", ShadowToast.getTextOfLatestToast());

        rows.getView(0, null, list).findViewById(R.id.delete).performClick();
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
        int model = Part7bEndpoints.addModel("本田", "思域", "1.5T 劲动版");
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
        rows.getView(0, null, list).findViewById(R.id.rl_setting).performClick();
        assertEquals("确定取消这辆爱车的违章提醒吗？", notice());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.await(() -> rows.getView(0, null, list).findViewById(R.id.iv_item_my_car_ringbell).getVisibility() == View.GONE);
        assertEquals(View.GONE, rows.getView(0, null, list).findViewById(R.id.iv_item_my_car_ringbell).getVisibility());
        assertEquals("", ((Map<String, Object>) car.get("vehicleInfo")).get("carNo"));
    }

    /** The question the open dialog asks. */
    private static String notice() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_content)).getText().toString();
    }
}
