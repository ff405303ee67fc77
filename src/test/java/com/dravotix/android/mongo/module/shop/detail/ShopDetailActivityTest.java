package com.dravotix.android.mongo.module.shop.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.shop.util.ShopUtil;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.android.mongo.module.mine.info.CXMineInfoFragmentTest;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo;
import com.dravotix.module.rn.ReactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stubserver.StubServer;

/** J46: a store's detail page shows the store; a logged-in user's "select service" opens the service page for that store; a comment is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class ShopDetailActivityTest {

    @Test
    public void theDetailShowsTheStoreAndSelectsItsService() throws Exception {
        CXMineInfoFragmentTest.logIn("13900000460");
        ShopInfo shop = TestAccount.now(() -> CXRepository.INSTANCE.requestShopInfo(201, 0));

        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        ShopUtil.goToShopDetail(map, shop);
        Intent open = shadowOf(map).getNextStartedActivity();
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shop.getStoreName(), ((TextView) detail.findViewById(R.id.store_name_tv)).getText().toString());

        detail.findViewById(R.id.store_detail_btm_btn).performClick();
        Intent service = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReactActivity.class.getName(), service.getComponent().getClassName());
        assertTrue(String.valueOf(service.getExtras()).contains("page=SelectService"));
        assertTrue(String.valueOf(service.getExtras()).contains("\"storeId\":201"));
    }

    /** Reporting a comment (the page a comment's menu opens with its id) sends the reason to the server and closes. */
    @Test
    public void aReportedCommentReachesTheServer() throws Exception {
        StubServer server = CXMineInfoFragmentTest.logIn("13900000461");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> map = new HashMap<>();
        map.put("assess_id", 77L);
        CXJRouter.xNext(list, AccusationActivity.class, map, Integer.MIN_VALUE);
        AccusationActivity report = Robolectric.buildActivity(AccusationActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) report.findViewById(R.id.et_content)).setText("评价内容与事实不符");
        report.findViewById(R.id.rl_feedback_commit).performClick();
        TestAccount.await(report::isFinishing);
        int user = CXBUserCenter.getInstance().getUser().userId;
        assertTrue(server.log().contains("review 77 reported by user " + user));
    }
}
