package com.dravotix.android.mongo.module.assistance;

import android.view.View;

/**
 * The title bar's edit button on the insurance screen: the sheet becomes editable again.
 */
final class a_2 implements View.OnClickListener {

	private final InsCorpActivity activity;

	a_2(InsCorpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editOrDial(true);
	}
}
