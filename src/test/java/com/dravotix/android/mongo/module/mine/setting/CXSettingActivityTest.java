package com.dravotix.android.mongo.module.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.contour.MainTabActivity;
import com.dravotix.android.mongo.module.mine.about.AboutUsActivity;
import com.dravotix.android.mongo.module.mine.info.CXMineInfoFragmentTest;
import com.dravotix.android.mongo.module.uauth.ChangePwdActivity;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.mongo.module.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

/** The settings page opens About us, whose agreement link opens the agreement page; a newer version found there opens the upgrade dialog; notification settings, password, clear cache, hotline; its switch and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CXSettingActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void settingsOpenAboutUsAndItsAgreement() throws Exception {
        String current = AccountEndpoints.VERSION.get("verNo").getAsString();
        AccountEndpoints.VERSION.addProperty("verNo", "9.9.9");
        MongoApplication.updateVersion = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("param", "");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CXSettingActivity.class)
                .putExtra("CXSettingActivity", params);
        CXSettingActivity settings = Robolectric.buildActivity(CXSettingActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.findViewById(R.id.cx_setting_logout_btn).isShown());
        TextView update = settings.findViewById(R.id.cx_settings_chk_update_hint_tv);
        TestAccount.await(() -> "发现新版本".equals(update.getText().toString()));
        AccountEndpoints.VERSION.addProperty("verNo", current);
        settings.findViewById(R.id.cx_setting_chk_update_rl).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_new_version_code_tv)).getText().toString().contains("9.9.9"));

        Thread.sleep(510); // an earlier case's last tap may be under 500 ms old
        settings.findViewById(R.id.cx_setting_to_sys_notice_rl).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        Thread.sleep(510); // the rows take one tap in 500 ms
        settings.findViewById(R.id.cx_setting_modify_password_rl).performClick();
        assertEquals(ChangePwdActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(510);
        settings.findViewById(R.id.cx_setting_clear_cache_rl).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        Thread.sleep(510);
        settings.findViewById(R.id.cx_setting_log_delete_rl).performClick();
        assertEquals("tel:4000000000", shadowOf(settings).getNextStartedActivity().getDataString());
        Thread.sleep(510);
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

    /** Signed in: the personalised-content switch follows the server, a tap turns it off there; logging out signs the user out on the shell. */
    @Test
    public void thePersonalisedSwitchAndLogoutReachTheServerAndTheShell() throws Exception {
        StubServer server = CXMineInfoFragmentTest.logIn("13900000270");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        HashMap<String, Object> params = new HashMap<>();
        params.put("param", "");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CXSettingActivity.class).putExtra("CXSettingActivity", params);
        CXSettingActivity settings = Robolectric.buildActivity(CXSettingActivity.class, open).setup().get();
        Switch personalised = settings.findViewById(R.id.settings_personalized_recommend_content_switch);
        TestAccount.await(personalised::isChecked);
        settings.findViewById(R.id.switch_fl).performClick();
        TestAccount.await(() -> !personalised.isChecked());
        assertEquals(0, server.account("13900000270").data.get("personalize"));

        settings.findViewById(R.id.cx_setting_logout_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        TestAccount.await(() -> !CXBUserCenter.getInstance().isLogin());
    }
}
