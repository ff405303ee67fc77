/*
 * Builds the two CustomPermissionDialog variants. createGoToSettingDialog forwards the dialog's
 * button callbacks to an onBtnClickListener, sets the texts, centers the window and calls create
 * so that the layout is filled before returning. createPermissionDialog shows the explanation for
 * one permission under a fixed title string.
 */
package com.external.easypermissions;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import java.util.List;

public class DefaultDialogsFactory {

    /**
     * These codes must equal the ones CustomPermissionDialog switches on to pick its layout.
     */
    private static final int GOTO_SETTING_FUNC = 1;
    private static final int PERMISSION_ALERT = 2;

    public interface onBtnClickListener {
        void negativeClick();

        void positiveClick();
    }

    public static Dialog createGoToSettingDialog(final Context context, List<String> message, String positiveBtnText, String negativeBtnText, final onBtnClickListener listener) {
        CustomPermissionDialog dialog = new CustomPermissionDialog(context, new CustomPermissionDialog.CustomizePermissionDialogListener() {
            @Override
            public void onPositiveClick() {
                listener.positiveClick();
            }

            @Override
            public void onInitDown() {

            }

            @Override
            public void onNeutralClick() {

            }

            @Override
            public void onNegativeClick() {
                listener.negativeClick();
            }


        }, GOTO_SETTING_FUNC);
        // Back presses and outside touches cannot close the dialog; only its two buttons, which
        // both dismiss it.
        dialog.setCancelable(false);
        dialog.setGotoSettingContentText(message);
        dialog.setPositiveText(positiveBtnText);
        dialog.setNegativeText(negativeBtnText);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // create runs onCreate, which reads the texts set above, so every setter has to come
        // before this call.
        dialog.create();
        return dialog;
    }

    public static Dialog createPermissionDialog(Context context, String perm) {
        Dialog dialog;
        String msg;
        String permissionName = CXJPermissionUtil.fixUndefinedPerm(perm);
        // An unknown permission passes through unchanged, and getPermissionContent then returns
        // "unknown" as the message.
        if (permissionName != null) {
            msg = CXJPermissionUtil.getPermissionContent(context, permissionName);
        } else {
            msg = "unknown";
        }
        CustomPermissionDialog custompermissionialog = new CustomPermissionDialog(context, PERMISSION_ALERT);
        custompermissionialog.setContent(msg);
        custompermissionialog.setTitleContent(context.getResources().getString(R.string.permission_go_setting_layout_title));
        custompermissionialog.create();
        dialog = custompermissionialog;
        return dialog;
    }

}
