package com.dravotix.android.mongo.base;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mcore.mvvm.appbase.ViewModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.service.MongoServiceMediator;
import com.dravotix.android.spruce.service.ServiceMediator;

/**
 * The model of a Panel screen (PanelActivity): its parameters, the mediator that runs its requests (the app's,
 * unless a screen's model names another), and doPacks, which a screen's model overrides to keep
 * what a request brought back.
 */
public class PanelViewModel extends ViewModel {

	@Override
	public ServiceMediator getServiceMediator() {
		return MongoServiceMediator.sharedInstance();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void paddingResult(TaskToken token) {
		PanelResponse packs = new PanelResponse();
		packs.setOperatCode(response.getOperatCode());
		packs.setReturnCode(response.getReturnCode());
		packs.setReturnDesc(response.getReturnDesc());
		packs.setResponse(response.getResponse());
		doPacks(packs, token.method);
	}

	/** A request named service came back with resp; true when the model took it. */
	public boolean doPacks(PanelResponse resp, String service) {
		return true;
	}
}
