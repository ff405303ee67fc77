/*
 * Lists the insurance companies that InsCorpLoader provides, returns the tapped one to the screen
 * that started this one, and closes.
 */
package com.dravotix.android.mongo.module.assistance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.InsCorp;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.base.PanelActivity;

import java.util.List;

/**
 * 添加保险公司界面
 */
public class AddInsCorpActivity extends PanelActivity<PanelViewModel> implements AdapterView.OnItemClickListener {

	private ListView inscorp_list;
	private List<InsCorp> insCorpList;
	/**
	 * Extra key under which the chosen InsCorp is returned; InsCorpActivity reads the same key for
	 * request 1002.
	 */
	public static final String INSCORP = "INSCORP";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inscorp);
		initView();
	}

	
	
    private void initView(){
    	initTitleBar(R.string.title_Inscorp, defaultLeftClickListener);
    	inscorp_list = (ListView) findViewById(R.id.inscorp_list);
    	insCorpList = InsCorpLoader.getInsCropList();
    	InsCorpListAdapter iDistrict = new InsCorpListAdapter(this, insCorpList);
    	inscorp_list.setAdapter(iDistrict);
    	inscorp_list.setOnItemClickListener(this);
    }
    
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1,
				int position, long id) {
		Intent intent = new Intent();
		// The position indexes insCorpList directly, the same list handed to the adapter, so the
		// tapped row and the returned company match.
		intent.putExtra(INSCORP, insCorpList.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

}
