package com.dravotix.android.mongo.module.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J49: help lists the server's FAQ categories, a category opens its page, the hotline popup places the call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class HelpActivityTest {

    @Test
    public void faqCategoriesOpenTheirPagesAndTheHotlineCalls() throws Exception {
        StubServer.start();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ListView list = help.findViewById(R.id.help_lv_problems);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()).contains("faq/index?id=2"));

        shadowOf(help.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        help.findViewById(R.id.help_ll_telephone).performClick();
        shadowOf(help.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_popup_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
