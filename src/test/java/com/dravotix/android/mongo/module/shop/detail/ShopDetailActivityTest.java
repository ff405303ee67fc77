package com.dravotix.android.mongo.module.shop.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.shop.util.ShopUtil;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.mine.info.CXMineInfoFragmentTest;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo;
import com.dravotix.module.rn.ReactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

/** A store's detail page shows the store; a logged-in user's "select service" opens the service page for that store; a comment is reported. */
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

    /** The page lists the store's engineers (orders served, rate rated well) and comments; a comment's menu reports it, and the reason reaches the server. */
    @Test
    public void engineersAndCommentsShowAndACommentIsReported() throws Exception {
        StubServer server = CXMineInfoFragmentTest.logIn("13900000461");
        StubServer.Account writer = server.register("13900000462", "x");
        long id = AccountEndpoints.addReview(server, writer, 201, 5, "师傅很专业，保养做得很仔细").get("id").getAsLong();
        ShopInfo shop = TestAccount.now(() -> CXRepository.INSTANCE.requestShopInfo(201, 0));
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        ShopUtil.goToShopDetail(map, shop);
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        RecyclerView comments = detail.embeddedCommentView.findViewById(R.id.recycler_view);
        TestAccount.await(() -> detail.mEngineersAdapter.getItemCount() == 2 && comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, detail.mRLEngineers.getVisibility());
        assertEquals(View.VISIBLE, detail.mRLComments.getVisibility());
        RecyclerView engineers = detail.mRVEngineersList;
        engineers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        engineers.layout(0, 0, 1080, 2000);
        assertEquals("服务单数：251", ((TextView) engineers.getChildAt(0).findViewById(R.id.shop_detail_engineers_list_item_score_tv)).getText().toString());
        assertEquals("98", ((TextView) engineers.getChildAt(0).findViewById(R.id.tv_good_comment_rate_number)).getText().toString());

        assertTrue(comments.getLayoutManager() != null);
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 2000);
        comments.getChildAt(0).findViewById(R.id.more_iv).performClick();
        ViewGroup menu = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        menu.getChildAt(0).performClick();
        AccusationActivity report = Robolectric.buildActivity(AccusationActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) report.findViewById(R.id.et_content)).setText("评价内容与事实不符");
        report.findViewById(R.id.rl_feedback_commit).performClick();
        TestAccount.await(report::isFinishing);
        int user = CXBUserCenter.getInstance().getUser().userId;
        assertTrue(server.log().contains("review " + id + " reported by user " + user));
    }

    /** The full engineer list in its dialog shows the store's engineers, whom the server sends without a score. */
    @Test
    public void theFullEngineerListShowsEngineersWithoutAScore() throws Exception {
        CXMineInfoFragmentTest.logIn("13900000463");
        ShopInfo shop = TestAccount.now(() -> CXRepository.INSTANCE.requestShopInfo(201, 0));
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        ShopUtil.goToShopDetail(map, shop);
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        TestAccount.await(() -> detail.mEngineersAdapter.getItemCount() == 2);
        detail.mDlgMore = new CustomizeDialog(detail, detail, CustomizeDialog.FUNC_DIALOG_SHOP_DETAIL_ENGINEERS);
        detail.mDlgMore.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView all = detail.mDlgMore.findViewById(R.id.dialog_shop_detail_more_rv);
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 2000);
        assertEquals(2, all.getChildCount());
        assertEquals(detail.mEngineersInfo.artificerList.get(1).artificerName,
                ((TextView) all.getChildAt(1).findViewById(R.id.shop_detail_engineers_list_item_label1_tv)).getText().toString());
    }
}
