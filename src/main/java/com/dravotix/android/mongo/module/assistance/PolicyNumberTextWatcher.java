package com.dravotix.android.mongo.module.assistance;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the policy number re-checks whether the sheet may be saved.
 */
final class PolicyNumberTextWatcher implements TextWatcher {

	private final InsCorpActivity activity;

	PolicyNumberTextWatcher(InsCorpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.changeBtnState();
	}
}
