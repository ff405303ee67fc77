package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Feedback: empty feedback stays on the screen; a suggestion reaches the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldFeedbackTest {

    @Test
    public void feedbackIsSubmitted() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13700000064");
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        screen.findViewById(R.id.feed_back_commit_btn).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.feedback_function_suggest_rb).performClick();
        ((EditText) screen.findViewById(R.id.feedback_content_et)).setText("加油站列表请加上营业时间");
        screen.findViewById(R.id.feed_back_commit_btn).performClick();
        OldUser.await(screen::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.log().contains("feedback from user " + account.userId + ": 加油站列表请加上营业时间"));
    }
}
