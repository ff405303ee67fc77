/*
 * Shows a failure message handed over in the view model's parameters under "errorMessage" and
 * decides what the single button does. alreadyBindBaseViewModel puts the message text on screen
 * and sets the button label from it. onClick checks the same phrase: when present it opens
 * BecomeMemberActivity and closes this screen, otherwise it only closes.
 */
package com.dravotix.android.mongo.controller.rights;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.model.ShowResultViewModel;
import com.dravotix.android.mongo.service.models.ErrorMessage;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

public class ShowResultActivity extends CommonBaseActivity{
	private ShowResultViewModel showResultViewModel;
	private TextView tv_show_msg;
	private ErrorMessage errorMessage;
	private TextView btn_again;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_result);
		initTitleBar(R.string.title_become_member, defaultLeftClickListener);
		initViews();
	}

	private void initViews() {
		tv_show_msg = (TextView) findViewById(R.id.tv_show_msg);
		btn_again = (TextView) findViewById(R.id.btn_again);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		showResultViewModel = (ShowResultViewModel) baseViewModel;
		// With no parameters or no "errorMessage" entry nothing is shown and errorMessage stays
		// null.
		if(showResultViewModel.parameters != null){
			if(showResultViewModel.parameters.get("errorMessage") != null){
				errorMessage = (ErrorMessage) showResultViewModel.parameters.get("errorMessage");
				tv_show_msg.setText(errorMessage.messageError);
				refreshButton(errorMessage.messageError);
			}
		}
	}

	private void refreshButton(String errorMessage) {
		// The same phrase is tested in onClick, so label and action change together.
		if(errorMessage.contains("车系与购车发票不一致")){
			btn_again.setText("重新认证");
		}else {
			btn_again.setText("我知道了");
		}
	}
	
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
	}
	
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
	}
	
	public void onClick(View view){
		// The null check covers the case where no message was passed, which just closes the
		// screen.
		if(errorMessage != null && errorMessage.messageError.contains("车系与购车发票不一致")){
			Route.route()
			.nextController(this,
					BecomeMemberActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			finish();
		}else{
			finish();
		}
	}
}
