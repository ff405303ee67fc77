/*
 * Provides static helpers around EasyPermissions for requesting permissions, naming them and
 * explaining them. doTaskWithPermissions stores the activity's application context and the full
 * permission array on a Callback, then hands the request to a new EasyPermissions instance.
 * getPermissionGroupName turns permission strings into de-duplicated group labels, falling back to
 * fixUndefinedPerm, and getPermissionContent maps those labels to explanatory string resources.
 * When permissions are denied, Callback shows the go-to-settings dialog; on return from the
 * settings screen it calls doTaskWithPermissions again with the same permissions and itself.
 */
package com.external.easypermissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CXJPermissionUtil {
    /**
     * These four labels act both as dialog titles and as the switch keys in getPermissionContent,
     * so a label from fixUndefinedPerm gets explanatory text only if it equals one of them
     * exactly.
     */
    private static final String PERMISSION_STORAGE = "存储";
    private static final String PERMISSION_LOCATION = "定位";
    private static final String PERMISSION_CAMERA = "相机";
    private static final String PERMISSION_PHONE = "电话";

    @TargetApi(Build.VERSION_CODES.M)
    public static void doTaskWithPermissions(Activity activity, String[] perms, Callback callback) {
        // Both setters must run before the request, because the retry in getSettingsDialog reads
        // allPerms to request the same set again.
        callback.setContext(activity);
        callback.setAllPerms(perms);
        EasyPermissions easyPermission = new EasyPermissions(activity);
        easyPermission.requestPermissions(perms, callback);
    }

    public static boolean hasPermissions(Context context, @NonNull String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * For each permission, looks up its group through PackageManager and keeps the group's label,
     * skipping labels already collected, so two storage permissions give one entry. A permission
     * the package manager throws NameNotFoundException for is left out, so the list can be shorter
     * than perms or empty.
     */
    public static List<String> getPermissionGroupName(Context context, List<String> perms) {
        List<String> nameList = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        String applicationName = null;
        for (String s : perms) {
            try {
                PermissionInfo pmi = pm.getPermissionInfo(s, 0);
                PermissionGroupInfo pgi = pm.getPermissionGroupInfo(pmi.group, 0);
                applicationName = pgi.loadLabel(pm).toString();
                // A label equal to the undefined-group string is replaced by fixUndefinedPerm's
                // mapping, e.g. CAMERA becomes the camera label.
                if (applicationName != null && s != null && applicationName.equals("android.permission-group.UNDEFINED")) {
                    applicationName = fixUndefinedPerm(s);
                }
                if (!nameList.contains(applicationName)) {
                    nameList.add(applicationName);
                }
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return nameList;

    }

    /**
     * Maps the two location, two storage, camera and call permissions onto the label constants and
     * returns any other string unchanged, so a non-null input never gives null. A null perm makes
     * the String switch throw NullPointerException.
     */
    public static String fixUndefinedPerm(String perm) {
        String permName = null;
        switch (perm) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                permName = PERMISSION_LOCATION;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permName = PERMISSION_STORAGE;
                break;
            case Manifest.permission.CAMERA:
                permName = PERMISSION_CAMERA;
                break;
            case Manifest.permission.CALL_PHONE:
                permName = PERMISSION_PHONE;
                break;
            default:
                permName = perm;
                break;
        }
        return permName;
    }

    /**
     * Returns the resource text for one of the four labels, or the literal "unknown" for any other
     * title; CustomPermissionDialog tests for that literal to drop titles without text. A null
     * title throws NullPointerException in the switch.
     */
    public static String getPermissionContent(Context mContext, String title) {
        String content = null;
        switch (title) {
            case CXJPermissionUtil.PERMISSION_CAMERA:
                content = mContext.getResources().getString(R.string.permission_camera_content);
                break;
            case CXJPermissionUtil.PERMISSION_LOCATION:
                content = mContext.getResources().getString(R.string.permission_location_content);
                break;
            case CXJPermissionUtil.PERMISSION_STORAGE:
                content = mContext.getResources().getString(R.string.permission_storage_content);
                break;
            case CXJPermissionUtil.PERMISSION_PHONE:
                content = mContext.getResources().getString(R.string.permission_phone_content);
                break;
            default:
                content = "unknown";
                break;
        }
        return content;
    }

    /**
     * Subclasses must implement onAllGranted; onSomeDenied does nothing and getRationalDialog
     * returns null unless overridden.
     */
    public static abstract class Callback implements EasyPermissions.PermissionCallbacks {
        public Context mContext;
        public String [] allPerms;

        @Override
        public Dialog getSettingsDialog(final Context context, final List<String> deniedPerms) {
            // An empty denied list builds no dialog. Otherwise the positive button opens the app
            // settings and retries the request, and the negative button reports the denied list to
            // onSomeDenied.
            if (deniedPerms.size() > 0) {
                return DefaultDialogsFactory.createGoToSettingDialog(context, deniedPerms, "去打开", "取消", new DefaultDialogsFactory.onBtnClickListener() {
                    @Override
                    public void positiveClick() {
                        // The context given to getSettingsDialog must be an Activity, or this cast
                        // throws ClassCastException.
                        EasyPermissions easyPermission = new EasyPermissions((Activity) context);
                        easyPermission.goToApkSettings(new EasyPermissions.ActivityResult() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                // Whatever the result codes, the whole request runs again with the
                                // saved allPerms and this same callback, so a permission still
                                // denied leads back to this dialog.
                                doTaskWithPermissions((Activity) context, allPerms, Callback.this);
                            }
                        });
                    }

                    @Override
                    public void negativeClick() {
                        onSomeDenied(deniedPerms);
                    }
                });
            }
            return null;
        }

        @Override
        public abstract void onAllGranted(List<String> grantedPerms);

        @Override
        public void onSomeDenied(List<String> deniedPerms) {

        }

        @Override
        public Dialog getRationalDialog(final Context context, final List<String> deniedPerms) {
            return null;
        }

        public void setContext(Context context) {
            // The application context is stored instead of the activity passed in, so the callback
            // keeps no reference to the activity.
            mContext = context.getApplicationContext();
        }
        public void setAllPerms(String [] allPerms){
            this.allPerms=allPerms;
        }
    }
}
