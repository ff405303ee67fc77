package com.dravotix.android.mongo.util;

import android.content.Context;
import android.view.View;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.CustomizeDialog;

/**
 * A notice of the old dialog types: the message (laid out by gravity) with a confirm and a cancel
 * option; confirming hands the confirm option, tagged with data, to the listener.
 */
public class DialogUtils {

	public static CustomizeDialog alert(Context context, final View.OnClickListener listener, int func, final String message,
			final Object data, final int gravity, final String confirm, final String cancel) {
		final CustomizeDialog[] dialog = new CustomizeDialog[1];
		dialog[0] = new CustomizeDialog(context, new CustomizeDialog.CustomizeDialogListener() {
			@Override
			public void onInitDown(int f) {
				dialog[0].setNoticeContent("", message, gravity);
				dialog[0].setYesOrNo(confirm, cancel);
			}

			@Override
			public void onPositiveClick(int f) {
				View option = dialog[0].findViewById(R.id.dialog_confirm_tv);
				option.setTag(data);
				listener.onClick(option);
			}

			@Override
			public void onNegativeClick(int f) {
			}

			@Override
			public void onNeutralClick(int f) {
			}
		}, func);
		dialog[0].show();
		return dialog[0];
	}
}
