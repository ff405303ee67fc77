package com.dravotix.android.mongo.controller.grape.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dravotix.android.mongo.R;

/**
 * The booking's list dialog (a title, the adapter's rows, cancel and confirm): its listener fills the title when
 * it is made (onInitDown) and hears the buttons and the row tapped.
 */
public class GicCustomListDialog extends Dialog {

	public interface CustomListDialogListener {
		void onInitDown(int func);

		void onNegativeClick(int func);

		void onPositiveClick(int func);

		void dialogItemClick(int func, int position);
	}

	private final int func;
	private final ListAdapter rows;
	private final CustomListDialogListener listener;


	public GicCustomListDialog(Context context, int func, ListAdapter rows, CustomListDialogListener listener) {
		super(context, R.style.Dialog);
		this.func = func;
		this.rows = rows;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_gic_list);
		ListView list = (ListView) findViewById(R.id.dialog_gic_list_lv);
		list.setAdapter(rows);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.dialogItemClick(func, position);
			}
		});
		findViewById(R.id.gic_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onNegativeClick(func);
				dismiss();
			}
		});
		findViewById(R.id.gic_dialog_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPositiveClick(func);
				dismiss();
			}
		});
		listener.onInitDown(func);
	}
}
