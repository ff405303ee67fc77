/*
 * Shows the event layout and registers this activity as the click listener of its three buttons,
 * so a click on bt1, bt2 or bt3 reaches the one onClick method.
 */
package com.dravotix.android.mongo.controller.grape.event;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;

public class EventActivity extends CommonBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_grape_event);

        Button bt1 = (Button) findViewById(R.id.bt1);
        Button bt2 = (Button) findViewById(R.id.bt2);
        Button bt3 = (Button) findViewById(R.id.bt3);

        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }
}
