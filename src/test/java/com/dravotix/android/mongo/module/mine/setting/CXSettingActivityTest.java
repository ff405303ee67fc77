package com.dravotix.android.mongo.module.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.mine.about.AboutUsActivity;
import com.dravotix.android.mongo.module.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stubserver.StubServer;

/** J27, J28: the settings page opens About us, whose agreement link opens the agreement page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CXSettingActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void settingsOpenAboutUsAndItsAgreement() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("param", "");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CXSettingActivity.class)
                .putExtra("CXSettingActivity", params);
        CXSettingActivity settings = Robolectric.buildActivity(CXSettingActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.findViewById(R.id.cx_setting_logout_btn).isShown());

        settings.findViewById(R.id.cx_setting_about_us_rl).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        page.findViewById(R.id.tv_user_protocol).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = (String) ((HashMap<?, ?>) web.getSerializableExtra("WebActivity")).get("key_url");
        assertTrue(url, url.startsWith("http"));
    }
}
