/*
 * Shows a single confirm/cancel dialog with a message and forwards each button press to an
 * optional callback. The dialog is kept in a field so that clear can dismiss it later, and each
 * showConfirm call replaces that reference.
 */
package com.dravotix.android.mongo.module.store.search

import android.content.Context
import android.text.TextUtils
import com.dravotix.android.mongo.widget.CustomizeDialog
import com.dravotix.android.util.CXLogUtil

object Dialog {

  const val TAG = "shop_dialog_manager"

  /**
   * Holds the most recently shown dialog and is reset to null by clear.
   */
  private var clearHistoryDlg: CustomizeDialog? = null

  fun clear() {
    clearHistoryDlg?.let {
      it?.dismiss()
      clearHistoryDlg = null
    }
  }

  fun showConfirm(context: Context?, msg: String?, swCallback: (() -> Unit)? = null, cancelSW: (() -> Unit)? = null) {

    context?.let {
      // A null or empty message returns before any dialog is built.
      if (TextUtils.isEmpty(msg)) return
      clearHistoryDlg = CustomizeDialog(context, object : CustomizeDialog.CustomizeDialogListener {
        override fun onPositiveClick(func: Int) {
          CXLogUtil.d(TAG, "点击确认按钮")
          swCallback?.invoke()
        }

        override fun onNeutralClick(func: Int) {
        }

        override fun onInitDown(func: Int) {
          // The message is applied in the init callback, after the dialog exists, so it reads the
          // field assigned above.
          clearHistoryDlg?.setMessageConfirm(msg)
        }

        override fun onNegativeClick(func: Int) {
          CXLogUtil.d(TAG, "点击取消按钮")
          cancelSW?.invoke()
        }
      }, 36)

      clearHistoryDlg?.show()
    }

  }
}
