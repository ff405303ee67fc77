package com.dravotix.android.mongo.controller.mycenter;

import android.view.View;
import com.dravotix.android.mongo.base.CommonBaseActivity;

/**
 * Activity that serves as the click listener for its own views.
 */
public class UpdateOtaActivity extends CommonBaseActivity implements View.OnClickListener {
}
