package com.dravotix.android.mongo.module.order;

import static com.dravotix.android.mongo.module.web.Page.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.app.CXActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.order.complaint.CxjOrderComplaintFragment;
import com.dravotix.android.mongo.module.order.evaluation.CxjOrderEvaluationEditFragment;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.widget.titlebar.CXTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import stubserver.StubServer;

/** J50: an order is rated, and complained about, on the pages a store order opens (the RN "order_evaluation" and "advise" calls). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OrderFeedbackTest {
    private StubServer server;
    private Activity from;

    private void signIn(String mobile) throws Exception {
        server = StubServer.start();
        TestAccount.logIn(server, mobile);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private CXActivity opened() {
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CXActivity.class, next).setup().get();
    }

    @Test
    public void ratingIsSubmitted() throws Exception {
        signIn("13900000650");
        CxjOrderEvaluationEditFragment.goToForResult(from, 1, "{\"orderNo\":\"O650\",\"detailList\":[]}", 0);
        CXActivity page = opened();
        ((RatingBar) page.findViewById(R.id.rb_rating_total)).setRating(4f);
        page.findViewById(R.id.rl_submit).performClick();
        await(() -> page.isFinishing() ? page : null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getStringExtra("url").contains("orderNo=O650"));
    }

    @Test
    public void complaintIsSubmitted() throws Exception {
        signIn("13900000651");
        CxjOrderComplaintFragment.goTo(from, "{\"orderNo\":\"O651\",\"storeId\":\"S1\"}");
        CXActivity page = opened();
        RecyclerView issues = page.findViewById(R.id.cxj_order_complaint_issue_rv);
        await(() -> issues.getAdapter().getItemCount() == 4 && issues.findViewHolderForAdapterPosition(1) != null ? true : null);
        issues.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cxj_order_complaint_issue_item_content_tv).performClick();
        ((EditText) page.findViewById(R.id.cxj_order_complaint_content_et)).setText("洗车后车身仍有明显的污渍没有洗干净");
        ((CXTitleBar) page.findViewById(R.id.cxj_order_complaint_title_bar)).getRight0BgView().performClick();
        await(() -> page.isFinishing() ? page : null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(server.log().stream().anyMatch(l -> l.contains("洗车后车身仍有明显的污渍")));
    }
}
