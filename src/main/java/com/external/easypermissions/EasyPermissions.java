/*
 * Runs Android runtime permission requests through a headless fragment attached to the activity,
 * then sorts the results into granted and denied lists for a caller's callbacks. A call to
 * requestPermissions either asks the fragment to request the permissions, on API 23+ when some are
 * missing, or builds an all-granted result locally. The fragment later routes the system result
 * back through a fresh instance's onRequestPermissionsResult. Two stored values, the
 * "show_setting" flag keyed by the first permission and the "handloc" int, are shared between the
 * delayed post-request check and result handling to decide when a settings dialog replaces the
 * onSomeDenied callback.
 */
package com.external.easypermissions;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravotix.android.app.CXBaseActivity;
import com.dravotix.android.util.CXPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {
    /**
     * Found or created in the constructor; every request, settings launch and tracked dialog of
     * this instance goes through it.
     */
    private PermsFragment mPermsFragment;
    private static final String TAG = "EasyPermissions";

    public EasyPermissions(@NonNull Activity activity) {
        this.mPermsFragment = this.getPermsFragment(activity);
    }

    private Activity getActivity() {
        return this.mPermsFragment.getActivity();
    }

    private PermsFragment getPermsFragment(Activity activity) {
        // Looked up by tag, so repeated construction on one activity reuses a single fragment and
        // its callback pools.
        PermsFragment permsFragment = (PermsFragment) activity.getFragmentManager().findFragmentByTag(TAG);
        if (permsFragment == null) {
            permsFragment = new PermsFragment();
            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(permsFragment, TAG).commitAllowingStateLoss();
            // Runs the add at once, so the fragment is attached and getActivity() works right
            // after construction.
            manager.executePendingTransactions();
        }
        return permsFragment;
    }

    /**
     * Returns false at the first missing permission; an empty array gives true. On M and above a
     * permission also counts as missing when its app-op, if it has one, is not MODE_ALLOWED.
     */
    private static boolean hasPermissionCompat(@NonNull Context context, @NonNull String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (String perm : perms) {
                if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            return true;
        } else {
            for (String perm : perms) {
                if (context.checkPermission(perm, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
                // Permissions without an app-op give an empty or null op and skip the app-op
                // check.
                String op = AppOpsManager.permissionToOp(perm);
                if (!TextUtils.isEmpty(op)) {
                    if (context.getSystemService(AppOpsManager.class).noteProxyOp(op, context.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        return hasPermissionCompat(context, perms);
    }

    /**
     * Treats "no rationale to show" as permanently denied; it is only called on permissions
     * already found denied.
     */
    private static boolean permissionPermanentlyDenied(@NonNull Activity activity, @NonNull String perm) {
        return !shouldShowRequestPermissionRationale(activity, perm);
    }

    private static boolean shouldShowRequestPermissionRationale(@NonNull Activity activity, @NonNull String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
    }

    public void goToApkSettings(final ActivityResult aCallback) {
        mPermsFragment.goToApkSettings(aCallback);
    }

    /**
     * True as soon as any one denied permission is permanently denied; an empty list gives false.
     */
    private static boolean somePermissionPermanentlyDenied(@NonNull Activity activity, @NonNull List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (permissionPermanentlyDenied(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static interface ActivityResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static interface DialogAdapter {
        @Nullable
        Dialog getSettingsDialog(@NonNull Context context, @NonNull List<String> permissions);

        @Nullable
        Dialog getRationalDialog(@NonNull Context context, @NonNull List<String> permissions);
    }

    public static interface PermissionCallbacks extends DialogAdapter {
        void onAllGranted(List<String> allGrantedPermission);

        void onSomeDenied(List<String> deniedPermissions);

    }

    /**
     * Holds the most recent description dialog.
     */
    private Dialog dialog;

    public void onRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults, @NonNull PermissionCallbacks aPermissionCallbacks) {
        // Dismisses dialogs left from the previous request before the new result is reported.
        mPermsFragment.deleteDialogs();
        // With an empty permissions array both lists stay empty and neither callback runs.
        List<String> grantedPermissions = new ArrayList<>();
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // 除回调结果外，再确认权限的实际授予状态
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED && hasPermissions(getActivity(), permission)) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
            }
        }

        // Report granted permissions only when all were granted.
        if (!grantedPermissions.isEmpty() && deniedPermissions.isEmpty()) {
            aPermissionCallbacks.onAllGranted(grantedPermissions);
        }

        // Report denied permissions, if any.
        if (!deniedPermissions.isEmpty()) {
            Activity activity = getActivity();
            // Both stored keys follow the first permission only, so a batch of CAMERA and
            // RECORD_AUDIO reads "show_setting" plus the CAMERA permission name for the whole
            // batch; the default true means the settings dialog is allowed until the delayed check
            // stores false.
            boolean showSetting = CXPreferencesUtil.INSTANCE.getBoolean("show_setting" + permissions[0], true);
            int handLoc = CXPreferencesUtil.INSTANCE.getInt("handloc", 0);
            // When a settings dialog is shown below, the method returns early and onSomeDenied is
            // not called.
            if (somePermissionPermanentlyDenied(activity, deniedPermissions)) {
                if (permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //定位权限被禁止：仅在handloc为1时弹出设置对话框
                    if (showSetting && handLoc == 1) {
                        boolean isDialogShow = showSettingsDialog(aPermissionCallbacks, deniedPermissions);
                        if (isDialogShow) {
                            // Resets "handloc" so the location settings dialog is shown once for
                            // each time the value is set to 1.
                            CXPreferencesUtil.INSTANCE.putInt("handloc", 0);
                            return;
                        }
                    }
                } else {
                    //其他权限被禁止：弹出设置对话框
                    if (showSetting && showSettingsDialog(aPermissionCallbacks, deniedPermissions)) {
                        return;
                    }
                }
            }
            //未弹出设置对话框时回调拒绝结果
            aPermissionCallbacks.onSomeDenied(deniedPermissions);
        }
    }

    /**
     * Returns true only when the callbacks supply a non-null dialog; that dialog is registered
     * with the fragment so it is dismissed on the next result or when the fragment is destroyed.
     */
    private boolean showSettingsDialog(DialogAdapter aCallbacks, List<String> deniedPermissions) {
        if (aCallbacks != null) {
            Dialog mSettingDialog = aCallbacks.getSettingsDialog(getActivity(), deniedPermissions);
            if (mSettingDialog != null) {
                mPermsFragment.bindLifecycle(mSettingDialog);
                mSettingDialog.show();
                return true;
            }
        }
        return false;
    }

    private void showDiscriptionDialog(String permission) {
        // Shown pinned to the top of the window and registered with the fragment like the settings
        // dialog.
        dialog = DefaultDialogsFactory.createPermissionDialog(mPermsFragment.getActivity(), permission);
        dialog.getWindow().setGravity(Gravity.TOP);
        if (dialog != null) {
            mPermsFragment.bindLifecycle(dialog);
            dialog.show();
        }
    }

    public void requestPermissions(@NonNull final String[] permissions, final PermissionCallbacks aPermissionCallbacks) {
        // Below API 23, or when every permission is already held, the else branch reports the
        // result without asking the system.
        if (Build.VERSION.SDK_INT >= 23 && !hasPermissions(getActivity(), permissions)) {
            mPermsFragment.requestPermissions(permissions, aPermissionCallbacks);
            // wait for onPause and onResume
            // 延迟后根据Activity是否暂停判断系统权限对话框是否弹出
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (getActivity() instanceof CXBaseActivity) {
                        CXBaseActivity activity = (CXBaseActivity) getActivity();
                        boolean isPaused = activity.isPaused();
                        if (isPaused && !hasPermissions(activity, permissions[0])) {
                            //说明弹出系统对话
                            CXPreferencesUtil.INSTANCE.putBoolean("show_setting" + permissions[0], false);
                            showDiscriptionDialog(permissions[0]);
                        } else if (!hasPermissions(activity, permissions[0]) && !CXPreferencesUtil.INSTANCE.getBoolean("show_setting" + permissions[0], true)) {
                            //把自定义说明对话框那个变量重置
                            CXPreferencesUtil.INSTANCE.putBoolean("show_setting" + permissions[0], true);
                            int handLoc = CXPreferencesUtil.INSTANCE.getInt("handloc", 0);
                            if (permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                if (handLoc == 1) {
                                    showSettingsDialog(aPermissionCallbacks, Arrays.asList(permissions));
                                }
                            } else {
                                showSettingsDialog(aPermissionCallbacks, Arrays.asList(permissions));
                            }

                        }
                    }
                }

            }, 300);
        } else {
            // 无需申请时直接按全部授予回调
            int[] grantResults = new int[permissions.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            // The synthetic results still pass through the hasPermissions re-check, so a
            // permission not actually held is reported as denied.
            onRequestPermissionsResult(permissions, grantResults, aPermissionCallbacks);
        }
    }
}
