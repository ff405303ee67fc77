package com.dravotix.android.mongo.controller.rights;

import android.os.Bundle;
import android.view.View;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;

/**
 * The licence photo could not be read (NewBecomeMemberActivity's recognizerLicense failed): "upload
 * again" goes back to the photo screen.
 */
public class BMUploadImageFailedActivity extends CommonBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bm_upload_image_failed);
		initTitleBar(R.string.title_member_auth, defaultLeftClickListener);
		findViewById(R.id.bm_upload_failed_again_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
