package com.dravotix.android.mongo.module.peccancy.remind;

import android.text.Editable;
import android.text.TextWatcher;

/** Engine number typed: the save button follows whether both numbers are filled in. */
class EngineTextWatcher implements TextWatcher {
	private final PeccancyConfigActivity activity;

	EngineTextWatcher(PeccancyConfigActivity activity) {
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
		activity.adjustButtonEnable(s.toString(), activity.vinTv.getText().toString());
	}
}
