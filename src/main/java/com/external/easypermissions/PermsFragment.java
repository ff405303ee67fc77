/*
 * Headless retained fragment that issues permission requests and app-settings launches on behalf
 * of EasyPermissions and dispatches their results. Each callback is stored under a request code
 * derived from its hash, in one map for permission results and another for activity results; the
 * matching system callback looks it up, removes it and calls it once. Dialogs registered through
 * bindLifecycle are dismissed when deleteDialogs runs and again when the fragment is destroyed.
 */
package com.external.easypermissions;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PermsFragment extends Fragment {
    @SuppressLint("UseSparseArrays")
    private Map<Integer, EasyPermissions.PermissionCallbacks> mCallbackPool = new HashMap<Integer, EasyPermissions.PermissionCallbacks>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, EasyPermissions.ActivityResult> mActivityResultPool = new HashMap<Integer, EasyPermissions.ActivityResult>();
    private Set<Dialog> mDialogs = new HashSet<Dialog>();

    /**
     * Keeps the low 16 bits of the hash, so the same callback object always yields the same code;
     * hashCode 0x12345678 gives 0x5678, and null gives 0xFFFF. Callbacks sharing those bits share
     * one map slot, the later put replacing the earlier.
     */
    private int generateRequestCode(Object obj) {
        if (obj != null) return (obj.hashCode() & 0xFFFF);
        else return 0xFFFF;
    }

    private EasyPermissions.ActivityResult getActivityResultBy(int aRequestCode) {
        return mActivityResultPool.get(aRequestCode);
    }

    private EasyPermissions.PermissionCallbacks getCallbackBy(int aRequestCode) {
        return mCallbackPool.get(aRequestCode);
    }

    public void bindLifecycle(Dialog aDialog) {
        // A set, so the same dialog registered twice is stored once.
        mDialogs.add(aDialog);
    }

    /**
     * Only showing dialogs are dismissed, but all are forgotten afterwards.
     */
    public void deleteDialogs() {
        for (Dialog dialog : mDialogs) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        mDialogs.clear();
    }

    public void goToApkSettings(final EasyPermissions.ActivityResult aCallback) {
        int requestCode = generateRequestCode(aCallback);
        mActivityResultPool.put(requestCode, aCallback);
        // Opens the app's details settings screen; the result returns to onActivityResult under
        // the same code.
        startActivityForResult(new Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getActivity().getPackageName())), requestCode);
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        EasyPermissions.ActivityResult aCallback = getActivityResultBy(aRequestCode);
        if (aCallback != null) {
            // Removed before the call so each registration fires at most once.
            mActivityResultPool.remove(aRequestCode);
            aCallback.onActivityResult(aRequestCode, aResultCode, aData);
        }
    }

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        // Retained across configuration changes, so pending callbacks in the pools survive
        // activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses showing dialogs without clearing the set.
        for (Dialog dialog : mDialogs) {
            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int aRequestCode, @NonNull String[] aPermissions, @NonNull int[] aGrantResults) {
        super.onRequestPermissionsResult(aRequestCode, aPermissions, aGrantResults);
        EasyPermissions.PermissionCallbacks aPermissionCallbacks = getCallbackBy(aRequestCode);
        if (aPermissionCallbacks != null) {
            mCallbackPool.remove(aRequestCode);
            // The new EasyPermissions finds this same fragment by tag on the current activity.
            new EasyPermissions(getActivity()).onRequestPermissionsResult(aPermissions, aGrantResults, aPermissionCallbacks);
        }
    }

    @TargetApi(23)
    public void requestPermissions(@NonNull String[] aPermissions, EasyPermissions.PermissionCallbacks aPermissionCallbacks) {
        int requestCode = generateRequestCode(aPermissionCallbacks);
        mCallbackPool.put(requestCode, aPermissionCallbacks);
        requestPermissions(aPermissions, requestCode);
    }

}
