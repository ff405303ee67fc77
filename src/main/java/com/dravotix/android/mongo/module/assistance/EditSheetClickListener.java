package com.dravotix.android.mongo.module.assistance;

import android.view.View;

/**
 * The title bar's edit button on the insurance screen: the sheet becomes editable again.
 */
final class EditSheetClickListener implements View.OnClickListener {

	private final InsCorpActivity activity;

	EditSheetClickListener(InsCorpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editOrDial(true);
	}
}
