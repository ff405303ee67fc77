/*
 * Dialog that lets the user pick one string from a grid. A tap stores the chosen entry, tells the
 * ABBRListener and closes the dialog.
 */
package com.dravotix.android.mongo.widget.abbrdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravotix.android.mongo.widget.CustomizeDialog;

import java.util.List;

public class ABBRDialog extends CustomizeDialog {
	public String city;
	public ABBRListener listenerABBR;

	public ABBRDialog(Context mContext, CustomizeDialogListener listener,
			ABBRListener listenerABBR, int themeStyle, List<String> lists,
			CarPlaceSimpleChooseAdapter adapter) {
		super(mContext, listener, themeStyle);
		this.lists = lists;
		this.adapter = adapter;
		this.listenerABBR = listenerABBR;
	}

	public String getABBR() {
		return city;
	}

	/**
	 * onChoose carries no value, so the listener reads the pick through getABBR, which returns
	 * null until an item is tapped.
	 */
	public interface ABBRListener {
		void onChoose();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setABBRAdapter(adapter);

		gv_car_place_simple_choose
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						// city is set before onChoose so the listener already sees the new value;
						// position indexes lists, which assumes the grid shows that same list in
						// the same order.
						city = (String) lists.get(position);
						listenerABBR.onChoose();
						ABBRDialog.this.dismiss();
					}
				});
	}

	public void setABBRAdapter(CarPlaceSimpleChooseAdapter adapter) {
		this.adapter = adapter;
	}

}
