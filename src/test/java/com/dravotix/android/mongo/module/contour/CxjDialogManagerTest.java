package com.dravotix.android.mongo.module.contour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.util.CXUriUtil;
import com.dravotix.cxj.repository.remote.model.response.Version;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

/** The upgrade dialog shows the server's new version; upgrading downloads the package and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CxjDialogManagerTest {

    @Test
    public void upgradeDownloadsThePackageAndOpensTheInstaller() throws Exception {
        StubServer.start();
        AccountEndpoints.VERSION.addProperty("verNo", "9.9.9");
        MongoApplication.updateVersion = new Gson().fromJson(AccountEndpoints.VERSION, Version.class);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        CxjDialogManager.showUpgradeDlg(home, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_new_version_code_tv)).getText().toString().contains("9.9.9"));
        dialog.findViewById(R.id.dialog_upgrade).performClick();
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(home.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the package is kept in the app's own files, where no other app can swap it before it is installed
        File apk = new File(home.getFilesDir(), "updata.apk");
        assertTrue(apk.exists());
        assertEquals(CXUriUtil.fromFileProvider(apk), install.getData());
    }

    /** A forced upgrade (requireFlag 1) offers only 立即升级: no 以后再说, and back leaves it open. */
    @Test
    public void forcedUpgradeCannotBePutOff() throws Exception {
        StubServer.start();
        JsonObject forced = AccountEndpoints.VERSION.deepCopy();
        forced.addProperty("requireFlag", 1);
        MongoApplication.updateVersion = new Gson().fromJson(forced, Version.class);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CxjDialogManager.showUpgradeDlg(home, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.dialog_upgrade_force_btn).isShown());
        assertFalse(dialog.findViewById(R.id.dialog_cancel).isShown());
        assertFalse(dialog.findViewById(R.id.dialog_upgrade).isShown());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.dismiss(); // the manager shows no second dialog while one is up
    }
}
