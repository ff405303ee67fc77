/*
 * Web page for a mission. initViewport copies "url" from the launch data into the model parameters
 * and keeps "action". onCreate then sets the follow title when that action is "GZCXH", which works
 * only if initViewport has run by then.
 */
package com.dravotix.android.mongo.module.rights;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelViewModel;

import java.util.HashMap;

/** 任务网页，关注车享会时设置对应标题*/
@SuppressLint("ResourceAsColor")
public class MissionActivity extends MongoWebActivity<PanelViewModel> {

	private String mAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If mAction is still null or different, the title set by the base class stays.
		if("GZCXH".equals(mAction)){
			initTitleBar(R.string.title_follow_cxh,defaultLeftClickListener);
		}
	}

	@Override
	public void initViewport(HashMap<String, ?> data, PanelViewModel viewport) {
		super.initViewport(data, viewport);
		// Creates the parameters map when the base class left it null, so the url can be stored.
		if(viewport.parameters== null){
			viewport.parameters = new HashMap<>();
		}
		viewport.parameters.put("url", data.get("url"));
		mAction = (String)data.get("action");

	}
}
