/*
 * Drives the adapter's shared dialog for a maintenance coupon that is not yet valid. When the
 * dialog finishes initialising, it looks up the title and content views by id, sets a fixed title,
 * and shows the validity text passed in at construction. The positive button dismisses the dialog,
 * and the negative button does nothing. adapter.dialog must already exist and contain both views
 * before these callbacks run.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;

/**
 * 未生效保养兑换券对话监听器
 *
 */
class ValidDateDialogListener implements GicCustomDialog.GicCustomDialogListener {
    final CouponUnusedListViewAdapter adapter;
    private final String validDate;

    ValidDateDialogListener(CouponUnusedListViewAdapter adapter, String validDate) {
        this.adapter = adapter;
        this.validDate = validDate;
    }

    @Override
    public void onPositiveClick(int func) {
        handlePositiveClick();
    }

    @Override
    public void onNegativeClick(int func) {
    }

    @Override
    public void onInitDown(int func) {
        handleInitDown();
    }

    private void handlePositiveClick() {
        adapter.dialog.dismiss();
    }

    private void handleInitDown() {
        // 设置标题
        TextView innerTitle = (TextView)adapter.dialog.findViewById(R.id.gic_tv_title);
        innerTitle.setText("\u4fdd\u517b\u5238\u672a\u5230\u6709\u6548\u671f\u6682\u4e0d\u53ef\u7528\u54e6");

        // 设置内容
        TextView content = (TextView)adapter.dialog.findViewById(R.id.gic_tv_content);
        // A fixed label is joined to validDate, so a null date would display as the text "null".
        content.setText("\u6709\u6548\u671f\u4e3a\uff1a" + validDate);
    }

}
