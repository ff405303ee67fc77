/*
 * Lets the user bind an invitation code. onClick reads the code and validates it with
 * checkInvitationCodeEdit, then runs the "setInvitationCode" task with the current user's id and
 * shows a progress indicator. On success refreshData hides the progress, writes the code into the
 * cached user through CXBUserCenter and closes the page; failures go straight to the base class
 * handler. checkInvitationCodeEdit is static so it can validate any EditText from any Activity.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.InvitationCodeViewModel;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.util.VerifyUtils;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.ToastUtils;

import java.util.HashMap;

/**
 * 绑定邀请码页面
 */
public class InvitationCodeActivity extends CommonBaseActivity implements View.OnClickListener {
    private EditText invitationCodeEt; // 邀请码编辑框
    private Button modifyConfirmBtn; // 确认绑定按钮
    private InvitationCodeViewModel invitationModel;

    /**
     * Captured on click and kept until refreshData, so the cached user receives the exact code
     * that was submitted.
     */
    private String invitationCode; // 邀请码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NCMediator.onEvent(new NCMessage("10090002", NCType.Operation, "填写邀请码"));
        setContentView(R.layout.activity_invitation_code);
        initViews();
    }

    private void initViews() {
        initTitleBar(R.string.title_invitation_code, defaultLeftClickListener);
        invitationCodeEt = (EditText) findViewById(R.id.modify_name_et);
        modifyConfirmBtn = (Button) findViewById(R.id.modify_name_btn);
        modifyConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.modify_name_btn:
            invitationCode = invitationCodeEt.getText().toString();
            // The map is built only when validation returns 1; on 0 the checker has already shown
            // a toast.
            if (checkInvitationCodeEdit(this, invitationCodeEt) == 1) {
                HashMap<String, Object> argMap = new HashMap<String, Object>();
                argMap.put("userId", CXBUserCenter.getInstance().getUser().userId);
                argMap.put("invitationCode", invitationCode);
                doTask("setInvitationCode", argMap);
                showProgress();
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {

        super.requestFailedHandle(token, errorCode, errorMsg);
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        invitationModel = (InvitationCodeViewModel) baseViewModel;
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        if (token.method.equals("setInvitationCode")) {
            dismissProgress();
            ToastUtils.showMessage(this, "邀请码绑定成功", Toast.LENGTH_LONG);
            // The user is fetched, changed and passed back to setUser, so the new code goes
            // through CXBUserCenter's setter as well as the object.
            User user = CXBUserCenter.getInstance().getUser();
            user.invitationCode = invitationCode;
            CXBUserCenter.getInstance().setUser(user);
            finish();
        }
    }

    /**
     * 初步验证邀请码的格式
     * 
     * @param context
     *            用于显示提示的页面
     * @param edit
     *            邀请码编辑框
     * @return 格式正确返回1，否则返回0
     */
    public static int checkInvitationCodeEdit(Activity context, EditText edit) {
        // The result from VerifyUtils is matched against two fixed messages: one for empty input
        // and one for a wrong format, each mapped to its own toast. Any other return value counts
        // as valid and yields 1.
        String checkName = edit.getText().toString();
        String ckresult = VerifyUtils.checkInvitationCode(checkName);
        int i = 0;
        if (ckresult.equals("Parameter is null")) {
            ToastUtils.showMessage(context, "邀请码还没填哦", Toast.LENGTH_LONG);
        } else if (ckresult.equals("哎呀，验证码好像不正确")) {
            ToastUtils.showMessage(context, "请输入5位纯数字邀请码", Toast.LENGTH_LONG);
        } else {
            i = 1;
        }
        return i;
    }

}
