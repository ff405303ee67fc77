package com.external.easypermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dravotix.android.app.CXBaseActivity;
import com.dravotix.android.app.CXBaseApplication;
import com.dravotix.android.util.CXPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CXBaseApplication.class)
public class CXJPermissionUtilTest {

    static class Recorder extends CXJPermissionUtil.Callback {
        final List<String> granted = new ArrayList<>();
        final List<String> denied = new ArrayList<>();

        @Override
        public void onAllGranted(List<String> grantedPerms) {
            granted.addAll(grantedPerms);
        }

        @Override
        public void onSomeDenied(List<String> deniedPerms) {
            denied.addAll(deniedPerms);
        }
    }

    private final String[] camera = {Manifest.permission.CAMERA};

    /** The request code of the system's permission dialog the fragment started. */
    private int ask(CXBaseActivity activity, Recorder recorder) {
        CXJPermissionUtil.doTaskWithPermissions(activity, camera, recorder);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the system is asked", request);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        return request.requestCode;
    }

    private PermsFragment fragment(CXBaseActivity activity) {
        return (PermsFragment) activity.getFragmentManager().findFragmentByTag("EasyPermissions");
    }

    /** A missing permission is asked of the system; once granted, the task runs. */
    @Test
    public void grantedPermissionRunsTheTask() {
        CXBaseActivity activity = Robolectric.buildActivity(CXBaseActivity.class).setup().get();
        Recorder recorder = new Recorder();
        int requestCode = ask(activity, recorder);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        fragment(activity).onRequestPermissionsResult(requestCode, camera, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(List.of(Manifest.permission.CAMERA), recorder.granted);
        assertTrue(recorder.denied.isEmpty());
    }

    /** A denial the system will not ask again shows the go-to-settings dialog instead of reporting the denial. */
    @Test
    public void permanentDenialOffersTheSettings() {
        CXBaseActivity activity = Robolectric.buildActivity(CXBaseActivity.class).setup().get();
        Recorder recorder = new Recorder();
        int requestCode = ask(activity, recorder);

        fragment(activity).onRequestPermissionsResult(requestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomPermissionDialog && dialog.isShowing());
        assertTrue(recorder.granted.isEmpty() && recorder.denied.isEmpty());
    }

    /** A location denial the system will not ask again, armed for the settings dialog, is reported when the callback offers no dialog. */
    @Test
    public void permanentLocationDenialWithoutASettingsDialogIsReported() {
        CXBaseActivity activity = Robolectric.buildActivity(CXBaseActivity.class).setup().get();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        Recorder recorder = new Recorder() {
            @Override
            public Dialog getSettingsDialog(Context context, List<String> deniedPerms) {
                return null;
            }
        };
        CXPreferencesUtil.INSTANCE.putInt("handloc", 1);
        CXJPermissionUtil.doTaskWithPermissions(activity, location, recorder);
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;

        fragment(activity).onRequestPermissionsResult(requestCode, location, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), recorder.denied);
        assertTrue(recorder.granted.isEmpty());
    }

    /** A permission already held runs the task at once, without asking. */
    @Test
    public void heldPermissionIsNotAskedAgain() {
        CXBaseActivity activity = Robolectric.buildActivity(CXBaseActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Recorder recorder = new Recorder();
        CXJPermissionUtil.doTaskWithPermissions(activity, camera, recorder);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of(Manifest.permission.CAMERA), recorder.granted);
    }
}
