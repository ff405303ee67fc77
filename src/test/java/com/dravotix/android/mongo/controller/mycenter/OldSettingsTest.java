package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.util.CXUriUtil;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

/** Settings: opened from the hub's 设置 row; with an upgrade flagged, the version row asks the server and shows the new version's notes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldSettingsTest {

    @After
    public void restoreVersion() {
        AccountEndpoints.VERSION.addProperty("verNo", "1.0.0");
        AccountEndpoints.VERSION.addProperty("content", "");
    }

    @Test
    public void versionRowShowsTheServersNewVersion() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000164");
        AccountEndpoints.VERSION.addProperty("verNo", "9.1.0");
        AccountEndpoints.VERSION.addProperty("content", "加油站支持导航");
        CXBUserCenter.getInstance().setIsNeedUpgrate(true);
        MyCenterActivity hub = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        OldUser.tap(hub, R.id.my_center_settings_rl, "设置");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        assertEquals("点击升级", ((TextView) settings.findViewById(R.id.settings_click_to_update_tv)).getText().toString());

        OldUser.tap(settings, R.id.settings_check_new_version_rl, "检查新版本");
        OldUser.await(() -> ShadowDialog.getLatestDialog() instanceof CustomizeDialog);
        CustomizeDialog dialog = (CustomizeDialog) ShadowDialog.getLatestDialog();
        assertEquals("9.1.0", ((TextView) dialog.findViewById(R.id.dialog_new_version_code_tv)).getText().toString());
        assertEquals("加油站支持导航", ((TextView) dialog.findViewById(R.id.dialog_update_content_tv)).getText().toString());

        // 立即升级 downloads the package into the app's own files and hands that file to the installer
        dialog.findViewById(R.id.dialog_upgrade).performClick();
        OldUser.await(() -> shadowOf(settings.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(CXUriUtil.fromFileProvider(new File(settings.getFilesDir(), "update.apk")), install.getData());
    }
}
