/*
 * Shows a grid of choices whose item clicks pick an entry of lists by position. The picked string
 * is stored, the ABBRListener is told through onChoose, and the dialog closes. Because city is set
 * before the callback, onChoose can read the choice back with getABBR, which returns null until an
 * item is tapped.
 */
package com.dravotix.android.mongo.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravotix.android.mongo.widget.abbrdialog.CarPlaceSimpleChooseAdapter;

import java.util.List;

/** 汽车地域选择 */
public class ABBRDialog extends CustomizeDialog{
	private String city;
	private ABBRListener listenerABBR;
	
	public interface ABBRListener{
		void onChoose();
	}
	
	public ABBRDialog(Context context, CustomizeDialogListener listener,
			ABBRListener listenerABBR, int funcType,List<String> lists,CarPlaceSimpleChooseAdapter adapter) {
		super(context, listener, funcType);
		this.lists = lists;
		this.adapter = adapter;
		this.listenerABBR = listenerABBR;
	}
	
	public String getABBR(){
		return city;
	}
	
	public void setABBRAdapter(CarPlaceSimpleChooseAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setABBRAdapter(adapter);
		gv_car_place_simple_choose.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions must line up with the order of lists, because the clicked
				// position indexes it directly.
				city = lists.get(position);
				listenerABBR.onChoose();
				dismiss();
			}
		});
	}
}
