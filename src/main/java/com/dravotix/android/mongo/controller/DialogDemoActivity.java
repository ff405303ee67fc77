/*
 * Demo screen that opens one of four CustomizeDialog kinds from button taps and answers the dialog
 * callbacks with toasts. click builds a dialog with a kind code from 1 to 4 and passes this
 * activity as its listener. Each callback switches on the code it receives and acts through the
 * shared dialog field, so it works on whichever dialog click built last.
 */
package com.dravotix.android.mongo.controller;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.spruce.util.ToastUtils;

public class DialogDemoActivity extends CommonBaseActivity implements CustomizeDialog.CustomizeDialogListener {
	private CustomizeDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_demo);
		
	}

	// 对话框类型：1 登录，2 操作成功，3 版本更新，4 说明
	public void click(View view){
		Log.e("art", view.getId()+"");
		switch (view.getId()) {
		case R.id.btn_login:
			// Each tap replaces the dialog field with a new dialog, and every case passes 0, 0 to
			// showDialog.
			dialog = new CustomizeDialog(DialogDemoActivity.this, this, 1);
			dialog.showDialog(0, 0);
			break;
		case R.id.btn_login_succeed:
			dialog = new CustomizeDialog(DialogDemoActivity.this, this, 2);
			dialog.showDialog(0, 0);
			break;
		case R.id.btn_version:
			Log.e("art", "btn_version");
			dialog = new CustomizeDialog(DialogDemoActivity.this, this, 3);
			dialog.showDialog(0, 0);
			break;
		case R.id.btn_desc:
			Log.e("art", "btn_desc");
			dialog = new CustomizeDialog(DialogDemoActivity.this, this, 4);
			dialog.showDialog(0, 0);
			break;

		default:
			break;
		}
	}
	@Override
	public void onPositiveClick(int func) {
		switch (func) {
		case 1:
			// Only for kind 1, the login dialog, are the phone number and password read back,
			// before the dialog is dismissed.
			String phoneNumber = dialog.getPhoneNumber();
			String password = dialog.getPassword();
			ToastUtils.show(this, "登录成功" + "   " + phoneNumber + "-" + password);
			dialog.dismiss();
			break;
		case 2:
			ToastUtils.show(this, "登录成功");
			dialog.dismiss();
			break;
		case 3:
			ToastUtils.show(this, "立即更新");
			dialog.dismiss();
			break;
		case 4:
			ToastUtils.show(this, "确认");
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
	@Override
	public void onNeutralClick(int func) {
	}

	@Override
	public void onNegativeClick(int func) {
		// Only kinds 1 and 3 have a negative action; any other code falls to default and leaves
		// the dialog open.
		switch (func) {
		case 1:
			ToastUtils.show(this, "忘记密码");
			dialog.dismiss();
			break;
		case 3:
			ToastUtils.show(this, "以后再说");
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onInitDown(int func) {
		// Fills content by kind: kind 3 gets update text, version and package size, and kind 4
		// gets a bulleted description at text size 17. Other kinds get nothing.
		switch (func) {
		case 3:
			dialog.setUpdateContent("1.代码输入的更新内容\n2.代码输入的更新内容\n3.代码输入的更新内容");
			dialog.setVersionCode("2.0.0");
			dialog.setVersionPkgSize("30M");
			break;
		case 4:
			String content = "我们的服务包括带不仅限于：\n" + "• 现场维修\n" + "• 电瓶充电\n" + "• 行李搬运\n" + "• 备用钥匙取送\n" + "• 紧急送油\n" + "• 更换轮胎\n" + "• ...\n" + "\n" + "另，因汽车抛锚时间过长，安吉救\n援可根据现场情况提供：\n" + "• 住宿报销\n" + "• 交通费报销\n" + "• 送车服务";
			float size = 17;
			dialog.setDescContent(null, content, size);
			break;
		default:
			break;
		}
	}
}
