/*
 * Holds one process-wide reference for each of two "cannot add vehicle" dialogs, so that showing a
 * dialog again first dismisses the earlier one and clear() can dismiss both. Each show method
 * builds a CustomizeDialog of a fixed type. Its listener fills in the message text when the dialog
 * reports it has initialized, logs button presses and forwards chosen presses to the caller's
 * optional callback. The second dialog's confirm button also opens the phone dialer before it runs
 * that callback.
 */
package com.dravotix.android.mongo.module.vehicle.manager

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.dravotix.android.mongo.widget.CustomizeDialog
import com.dravotix.android.util.CXLogUtil

object VehicleDlgManager {

    private const val TAG = "cx_dialog_manager_vehicle"
    /**
     * Because these live in a singleton, each Context-bound dialog stays referenced until clear()
     * runs or a later show call replaces it.
     */
    private var canntAddDlg1: CustomizeDialog? = null
    private var canntAddDlg2: CustomizeDialog? = null

    /**
     * Dismisses and nulls both fields; a dialog that was never shown or is already cleared is
     * simply skipped.
     */
    fun clear() {
        if (canntAddDlg1 != null) {
            canntAddDlg1?.dismiss()
            canntAddDlg1 = null;
        }
        if (canntAddDlg2 != null) {
            canntAddDlg2?.dismiss()
            canntAddDlg2 = null;
        }
    }

    fun showCannAddDlg1(context: Context, desp: String, onClick: (() -> Unit)? = null) {
        CXLogUtil.d(TAG, "call showCannAddDlg1")
        // Dismisses any dialog left from an earlier call before the field is overwritten, so the
        // old one does not stay on screen unreferenced.
        canntAddDlg1?.dismiss()
        // 38: dialog type for the first "cannot add vehicle" dialog
        canntAddDlg1 = CustomizeDialog(context, object : CustomizeDialog.CustomizeDialogListener {
            override fun onInitDown(func: Int) {
                // each full-width comma starts a new line
                canntAddDlg1?.setCanntAddVehicleDialog1Content(desp.replace("，", "\n"))
            }

            override fun onPositiveClick(func: Int) {
                CXLogUtil.d(TAG, "showCannAddDlg1 -> [ok]")
                // Only the positive button reaches the caller here; negative is just logged and
                // neutral does nothing.
                onClick?.invoke()
            }

            override fun onNegativeClick(func: Int) {
                CXLogUtil.d(TAG, "showCannAddDlg_1 -> [cancle]")
            }

            override fun onNeutralClick(func: Int) {
            }
        }, 38)
        canntAddDlg1?.show()
    }

    fun showCannAddDlg2(context: Context, desp: String, onClick: (() -> Unit)? = null) {
        CXLogUtil.d(TAG, "call showCannAddDlg2")
        canntAddDlg2?.dismiss()
        // 39: dialog type for the second "cannot add vehicle" dialog
        canntAddDlg2 = CustomizeDialog(context, object : CustomizeDialog.CustomizeDialogListener {
            override fun onInitDown(func: Int) {
                // each full-width comma starts a new line
                canntAddDlg2?.setCanntAddVehicleDialog2Content(desp.replace("，", "\n"))
            }

            override fun onPositiveClick(func: Int) {
                CXLogUtil.d(TAG, "showCannAddDlg_2 -> [ok]")
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"))
                context.startActivity(intent)
                onClick?.invoke()
            }

            override fun onNegativeClick(func: Int) {
                CXLogUtil.d(TAG, "showCannAddDlg_2 -> [cancel]")
                // Unlike the first dialog, cancel also invokes onClick, so the callback runs on
                // either button.
                onClick?.invoke()
            }

            override fun onNeutralClick(func: Int) {

            }
        }, 39)
        canntAddDlg2?.show()
    }

}
