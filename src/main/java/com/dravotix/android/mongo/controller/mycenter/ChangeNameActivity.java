/*
 * Edits the user's real name. A watcher on the text field trims edits that break a letters-or-CJK
 * pattern. Submit requires at least 2 characters and sends a "modifyUserInfo" task, and
 * refreshData writes the submitted name into the cached User and finishes with RESULT_OK. The
 * static checkNameEdit is a separate, VerifyUtils-based check that shows a toast and returns a
 * status.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.ChangeNameViewModel;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.util.VerifyUtils;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.ToastUtils;

import common.saic.widget.ClearEditText;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改姓名页面
 */
public class ChangeNameActivity extends CommonBaseActivity implements
		View.OnClickListener {
	private ClearEditText nickNameEt;// 接收输入的姓名
	private Button modifyConfirmBtn;// 确定按钮
	private ChangeNameViewModel presentModel;// 关联模型
	 /**
	  * Captured on submit so refreshData saves the name that was sent, not whatever the field
	  * holds later.
	  */
	 private String realName;// 接收输入的用户姓名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NCMediator.onEvent(new NCMessage("10090101", NCType.Operation, "姓名"));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_name);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		initTitleBar(R.string.title_change_name, defaultLeftClickListener);
		nickNameEt = (ClearEditText) findViewById(R.id.modify_name_et);
		nickNameEt.setText(CXBUserCenter.getInstance().getUser().realName);
		nickNameEt
				.setOnTextWatcher(new common.saic.widget.ClearEditText.OnTextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						String editNickNameStr = s.toString();
						int length = s.toString().length();
						// The pattern accepts 1 to 20 ASCII letters or characters in the common
						// CJK ideograph range. The 2-character minimum is therefore enforced in
						// onClick, not here.
						Pattern p = Pattern
								.compile("[a-zA-Z一-龥]{1,20}");
						Matcher m = p.matcher(editNickNameStr);
						boolean b = m.matches();
						// On a mismatch the last character is removed, not necessarily the
						// offending one. Typing "ab1" gives "ab", and a 21st letter is dropped so
						// the name stays at 20.
						if (length > 0 && !b) {
							s.delete(length - 1, length);
							ToastUtils.show(ChangeNameActivity.this, "请输入2-20位字母或汉字");
						}else if(length == 0 && !b){
						        // Empty text never matches {1,20}, so every empty field reaches
						        // this branch and is simply cleared.
						        s.clear();
						}
					}
				});
		modifyConfirmBtn = (Button) findViewById(R.id.modify_name_btn);
		modifyConfirmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.modify_name_btn:
		        realName = nickNameEt.getText().toString();
			if (TextUtils.isEmpty(nickNameEt.getText().toString())) {
				ToastUtils.show(ChangeNameActivity.this, "姓名不能为空");
			}else{
			        // The empty case is handled above, so here only a one-character name such as
			        // "a" is rejected with the 2-20 toast.
			        if(TextUtils.isEmpty(nickNameEt.getText().toString()) || nickNameEt.getText().toString().length()<2){
				        ToastUtils.show(ChangeNameActivity.this, "请输入2-20位字母或汉字");
			        }else{
					HashMap<String, Object> argMap = new HashMap<String, Object>();
					argMap.put("userId", CXBUserCenter.getInstance().getUser().userId);
					argMap.put("realName", realName);
					doTask("modifyUserInfo", argMap);
					// The progress shown here is dismissed in refreshData when the task completes.
					showProgress();
			        }
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 检查名字编辑框是否只有2-20位字母或汉字组成
	 * 
	 * @param edit
	 *            文本框对象
	 * @return 0:检测成功，1:检测失败
	 */
	public static int checkNameEdit(Activity context, EditText edit) {
		int status = 1;
		String validate = VerifyUtils.checkName(edit.getText().toString());
		// A returned message equal to "Parameter is null" gets the generic 2-20 toast. Any other
		// non-empty message is shown as it is, and only an empty message gives status 0.
		if (validate.equals("Parameter is null")) {

			ToastUtils.show(context, "请输入2-20位字母或汉字");
		} else if (!validate.equals("")) {
			ToastUtils.show(context, validate);
		} else {
			status = 0;
		}
		return status;
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
	        String errorDetails) {
	    super.requestFailedHandle(token, errorCode, errorDetails);
	}

	/**
	 * 关联模型
	 */
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (ChangeNameViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);

		String method = token.method;
		if (method.equals("modifyUserInfo")) {
		    dismissProgress();
                        User user = CXBUserCenter.getInstance().getUser();
                        // The cached User is updated locally with the submitted name and stored
                        // again, so screens reading CXBUserCenter show it.
                        user.realName = realName;
                        CXBUserCenter.getInstance().setUser(user);
		        setResult(Activity.RESULT_OK);
		        finish();
		}
	}
}
