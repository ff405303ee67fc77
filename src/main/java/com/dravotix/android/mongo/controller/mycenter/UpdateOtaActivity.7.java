package com.dravotix.android.mongo.controller.mycenter;

import android.view.View;

import com.dravotix.android.mongo.base.CommonBaseActivity;

/**
 * Declares no onClick, so the listener's onClick(View) must come from CommonBaseActivity.
 */
public class UpdateOtaActivity extends CommonBaseActivity implements
        View.OnClickListener {

}
