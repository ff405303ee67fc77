/*
 * Shows the result of a membership certification. It starts with a generic failure text while the
 * detail block is INVISIBLE. initViewport asks for "certificationResultInfo" only when the launch
 * "code" is this class's name. A normal response, or error 40003, fills in the reason and the
 * capture tips and shows the detail block. onClick reopens MembershipApplyActivity for a new
 * attempt.
 */
package com.dravotix.android.mongo.module.rights;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.ErrorMessage;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.rights.a.ProgressForApplyModel;

import java.util.HashMap;

/**
 * 会员认证结果页，认证失败时显示失败原因，
 * 可重新进入 {@link com.dravotix.android.mongo.module.rights.MembershipApplyActivity  申请成为会员}
 * */
public class ProgressForApplyActivity   extends PanelActivity<ProgressForApplyModel>{
	/**
	 * Block holding the reason and capture tips. It is INVISIBLE, so its space stays reserved,
	 * until a result or error 40003 arrives.
	 */
	private View rightFailureLayout;
	private TextView btn_again;
	private TextView tv_show_msg;
	private View showResultView;
	/**
	 * Last failure reason, taken either from the response or from the error text.
	 */
	private ErrorMessage mErrorMessage;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_result);

		initTitleBar(R.string.title_become_member,defaultLeftClickListener);

		initViews();

		// Default text, kept if no reason ever arrives.
		tv_show_msg.setText("抱歉，认证失败。");
		btn_again.setText("重新认证");
		showResultView.setVisibility(View.VISIBLE);
		rightFailureLayout.setVisibility(View.INVISIBLE);
	}



	private void initViews() {
        tv_show_msg=(TextView)findViewById(R.id.tv_show_msg);
        btn_again=(TextView)findViewById(R.id.btn_again);
        showResultView=findViewById(R.id.ll_activity_select_result_hide);
		rightFailureLayout=findViewById(R.id.rightFailureLayout);
	}

	@Override
	public void initViewport(HashMap<String, ?> data, ProgressForApplyModel viewport) {
		super.initViewport(data, viewport);
		if(data.containsKey("action")){
			String action = (String)data.get("action");
			// The same marker MembershipApplyActivity forwards. Without it no request is made and
			// the page keeps its default text.
			if(data.containsKey("code")
					&& ProgressForApplyActivity.class.getName().equals(data.get("code"))) {
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("userId", CXBUserCenter.getInstance().getUser().userId + "");
					Panel.request(myModel(), param, "certificationResultInfo");
			}
		}
	}

	@Override
	public void jetDataOnUiThread(ProgressForApplyModel viewport,String action) {
		super.jetDataOnUiThread(viewport,action);
		switch (action){
			case "certificationResultInfo"://"用户信息认证结果"
				// Progress is dismissed on both the response path and the error path.
				dismissProgress();
				// With no errorMessage the default text stays, but the tips and the detail block
				// are still shown.
				if(viewport.errorMessage != null){
					mErrorMessage = viewport.errorMessage;
					tv_show_msg.setText("抱歉，认证失败。\n"+mErrorMessage.messageError);
				}

				((TextView) findViewById(R.id.tvCaptureTips1)).setText(Html.fromHtml(getResources().getString(R.string.become_member_capture_tips1)));
				((TextView) findViewById(R.id.tvCaptureTips2)).setText(Html.fromHtml(getResources().getString(R.string.become_member_capture_tips2)));
				rightFailureLayout.setVisibility(View.VISIBLE);
				break;

		}
	}


	@Override
	public void handleAbnormalOnUiThread(String action, int err, String shorty) {
		super.handleAbnormalOnUiThread(action, err,shorty);
		switch (action){
			case "certificationResultInfo"://用户信息认证结果
				if(action.equals("certificationResultInfo")){
					dismissProgress();
					// Only 40003 is shown as a failure with a reason. Its text comes from shorty:
					// with shorty "X" the message reads "抱歉，认证失败。\nX". Any other code only
					// dismisses progress.
					if (err == 40003) {
						com.dravotix.android.f.SwitchLogger.toggle().eat(
								com.dravotix.android.f.SwitchLogger.Levels.info, new com.dravotix.android.f.SwitchLogger.TextEntry(err+"是错误代码")
						);
						mErrorMessage = new ErrorMessage();
						mErrorMessage.messageError = shorty;
						tv_show_msg.setText("抱歉，认证失败。\n"+mErrorMessage.messageError);
						((TextView) findViewById(R.id.tvCaptureTips1)).setText(Html.fromHtml(getResources().getString(R.string.become_member_capture_tips1)));
						((TextView) findViewById(R.id.tvCaptureTips2)).setText(Html.fromHtml(getResources().getString(R.string.become_member_capture_tips2)));
						rightFailureLayout.setVisibility(View.VISIBLE);
					}else{
						dismissProgress();
					}

				}
				break;

		}
	}



	/**
	 * Opens the application form again and finishes, so this result page is not left underneath
	 * it.
	 */
	public void onClick(View v) {
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this, MembershipApplyActivity.class, null, Integer.MIN_VALUE);
		finish();
	}

}
