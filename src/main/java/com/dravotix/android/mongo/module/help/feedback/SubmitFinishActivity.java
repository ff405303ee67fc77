package com.dravotix.android.mongo.module.help.feedback;

import android.os.Bundle;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;

/**
 * Shown after feedback was sent: a thank-you note; back closes it.
 */
public class SubmitFinishActivity extends MongoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_submit_finish);
        initTitleBar(R.string.help_suggest_feedback, defaultLeftClickListener);
    }
}
