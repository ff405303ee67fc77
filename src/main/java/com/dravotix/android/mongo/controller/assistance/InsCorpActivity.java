/*
 * Lists insurance companies supplied by the bound view model and returns the tapped one to the
 * caller. The list is filled only when refreshData receives a token for the getInsCorpInfo method.
 * onItemClick then puts the chosen InsCorp in the result under the INSCORP key and finishes with
 * RESULT_OK.
 */
package com.dravotix.android.mongo.controller.assistance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.adapter.InsCorpAdapter;
import com.dravotix.android.mongo.controller.model.InscorpViewModel;
import com.dravotix.android.mongo.service.models.InsCorp;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.List;

public class InsCorpActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Result extra key. InsFragment reads the same literal string when the result comes back.
	 */
	public static final String INSCORP = "INSCORP";
	private ListView inscorp_list;
	private InscorpViewModel presentModel;
	private List<InsCorp> insCorpList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inscorp);
		initView();
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// presentModel is a typed reference to the shared baseViewModel, and the cast requires the
		// base to have bound an InscorpViewModel to this screen.
		presentModel = (InscorpViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("getInsCorpInfo")) {
			insCorpList = presentModel.insCorpList;
			InsCorpAdapter inscorpAdapter = new InsCorpAdapter(this, insCorpList);
			inscorp_list.setAdapter(inscorpAdapter);
			// The click listener is attached only after insCorpList is set, so onItemClick never
			// runs with a null list.
			inscorp_list.setOnItemClickListener(this);
		}
	}

	private void initView() {
		initTitleBar(R.string.title_Inscorp, defaultLeftClickListener);

		inscorp_list = (ListView) findViewById(R.id.inscorp_list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra(INSCORP, insCorpList.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

}
