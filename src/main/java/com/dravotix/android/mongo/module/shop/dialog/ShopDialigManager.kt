/*
 * Shows one confirmation dialog for the shop module and keeps it in a shared field until clear()
 * dismisses it; showConfirm builds the dialog, sets its message once it finishes init, and passes
 * confirm and cancel taps to optional callbacks.
 */
package com.dravotix.android.mongo.module.shop.dialog

import android.content.Context
import android.text.TextUtils
import com.dravotix.android.mongo.widget.CustomizeDialog
import com.dravotix.android.util.CXLogUtil

/**
 * <pre>
 *  @desc:    商家模块中确认Dialog的显示与关闭
 * </pre>
 */
object ShopDialigManager{
    private var clearHistoryDlg:CustomizeDialog?=null
    const val TAG:String="shop_dialog_manager"
    fun clear(){
        clearHistoryDlg?.let {
            it.dismiss()
            clearHistoryDlg=null
        }
    }

    /**
     * Does nothing if context is null or msg is null or empty; otherwise stores the new dialog in
     * the shared field, then shows it.
     */
    fun showConfirm(context: Context?,msg:String? ,swCallback: (() -> Unit)?=null,cancelSW: (() -> Unit)?=null) {
        if(context!=null&&!TextUtils.isEmpty(msg)){
            clearHistoryDlg=CustomizeDialog(context,object : CustomizeDialog.CustomizeDialogListener{
                // Reads the shared field at callback time, so the message goes to whichever dialog
                // the field then holds.
                override fun onInitDown(func: Int) {
                    clearHistoryDlg?.setMessageConfirm(msg)
                }

                override fun onPositiveClick(func: Int) {
                    CXLogUtil.d(TAG,"点击确认按钮")
                    swCallback?.invoke()
                }

                override fun onNegativeClick(func: Int) {
                    CXLogUtil.d(TAG,"点击取消按钮")
                    cancelSW?.invoke()
                }

                override fun onNeutralClick(func: Int) {
                }

            }, 36)
            clearHistoryDlg?.show()
        }
    }
}
