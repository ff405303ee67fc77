package com.dravotix.android.mongo.module.vehicle.examining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.util.cache.CXCacheManager;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminingReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.ExaminationEndpoints;
import stubserver.StubServer;

/** A store's examination report opens through CarModule (type 60), and the owner appeals an item and the mileage; an appeal needs a change and a mileage other than zeros. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CarExaminingReportActivityTest {

    @Test
    public void readTheReportAndAppealAnItem() throws Exception {
        StubServer server = StubServer.start();
        CXRepository repo = CXRepository.INSTANCE;
        Car car = TestAccount.logInWithCar(server, "13900000637", 111, "沪A10037");
        int detectId = ExaminationEndpoints.recordExamination(server, car.assetId, "2026-12-10", "上海一店", "15000",
                new String[]{"底盘", "刹车片", "2", "磨损过半"}, new String[]{"外观", "前保险杠", "1", ""},
                new String[]{"电气", "蓄电池", "3", ""});

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("index", 0);
        extra.put("orderId", detectId);
        CarModule.request(host, 60, extra, Integer.MIN_VALUE);
        CarModule module = Robolectric.buildActivity(CarModule.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        Intent open = shadowOf(module).getNextStartedActivityForResult().intent;
        CarExaminingReportActivity report = Robolectric.buildActivity(CarExaminingReportActivity.class, open).setup().get();
        RecyclerView items = report.findViewById(R.id.rv_items);
        OldUser.await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);

        assertEquals("沪A10037", ((TextView) report.findViewById(R.id.tv_report_header_plate)).getText().toString());
        assertTrue(((CompoundButton) report.findViewById(R.id.choice_fail)).isChecked());
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        assertEquals("刹车片", ((TextView) items.getChildAt(0).findViewById(R.id.tv_examine_entry_name)).getText().toString());

        report.findViewById(R.id.common_activity_title_right_tv).performClick();
        ReportDeclareActivity declare = Robolectric.buildActivity(ReportDeclareActivity.class,
                shadowOf(report).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView entries = declare.findViewById(R.id.rv_examine_entries);
        entries.measure(0, 0);
        entries.layout(0, 0, 1080, 1920);
        CheckBox first = entries.getChildAt(0).findViewById(R.id.cb_examine_check);
        first.setPressed(true);
        first.setChecked(true);
        ((TextView) declare.findViewById(R.id.mileage)).setText("15200");
        declare.findViewById(R.id.submit).performClick();
        OldUser.await(declare::isFinishing);

        CarExaminingReport saved = TestAccount.now(() -> repo.getVelExaminingReport(0, detectId));
        assertTrue(saved.abnormalItemList.get(0).appealFlag);
        assertEquals("15200", saved.kilometers);
        assertEquals("15200", CarModule.manager().getCurrentCar().totalMileage);
    }

    @Test
    public void declaringNeedsAChangeAndARealMileage() {
        CarExaminingReport report = new CarExaminingReport();
        report.assetId = 1;
        report.kilometers = "100";
        CXCacheManager.put(CarModule.TAG, "declare", report);
        ReportDeclareActivity declare = Robolectric.buildActivity(ReportDeclareActivity.class).setup().get();
        assertFalse(declare.findViewById(R.id.submit).isEnabled());
        ((TextView) declare.findViewById(R.id.mileage)).setText("000");
        assertTrue(declare.findViewById(R.id.submit).isEnabled());
        declare.findViewById(R.id.submit).performClick();
        assertEquals("请输入正确的里程数！", ShadowToast.getTextOfLatestToast());
        assertFalse(declare.isFinishing());
    }
}
