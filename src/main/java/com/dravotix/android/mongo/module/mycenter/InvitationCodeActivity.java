/*
 * Binds an invitation code to the current user. A click on the confirm button reads the text into
 * invitationCode, rejects empty input with a toast, and otherwise shows a confirmation dialog
 * built around InvitationDialogCallback. submitCode sends the user id and code through
 * Panel.request and shows progress; when the result for that act arrives, jetDataOnUiThread hides
 * progress, saves the code into the stored user and closes the screen.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravotix.android.spruce.util.LogUtil;
import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.UserManager;
import com.dravotix.android.mongo.a.a.User;
import com.dravotix.android.mongo.base.BaseActivity;
import com.dravotix.android.mongo.widget.CustomDialog;
import com.dravotix.android.spruce.c.ToastUtil;

import java.util.HashMap;

public class InvitationCodeActivity extends BaseActivity<InvitationCodeModel> implements View.OnClickListener {

    private final static String TAG = InvitationCodeActivity.class.getSimpleName();

    private EditText invitationCodeEt;
    /**
     * Captured when the button is clicked and reused by submitCode and setInvitationSuccess, so
     * later edits to the field are not sent unless the button is clicked again.
     */
    String invitationCode;
    Button modifyConfirmBtn;
    CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invitation_code);
        initViews();
    }

    private void initViews() {
        initTitleBar(R.string.title_invitation_code,defaultLeftClickListener);

        invitationCodeEt = (EditText) findViewById(R.id.modify_name_et);
        modifyConfirmBtn = (Button) findViewById(R.id.modify_name_btn);
        modifyConfirmBtn.setOnClickListener(this);

        invitationCodeEt.addTextChangedListener(new InvitationCodeTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_name_btn:
                invitationCode = invitationCodeEt.getText().toString();
                LogUtil.d(TAG, "code:" + invitationCode);
                if (checkInvitationCodeEdit(this, invitationCodeEt) == 1) {
                    // A new dialog is built on each valid click, and touches outside it do not
                    // dismiss it.
                    initDialog();
                    customDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void jetDataOnUiThread(InvitationCodeModel data, String act) {
        if (act.equals(ACT_SET_INVITAION_CODE)) {
            setInvitationSuccess();
            finish();
        }
    }

    private void setInvitationSuccess() {
        dismissProgress();
        ToastUtil.show(this, "推荐码绑定成功");
        // Requires a current user in UserManager; that user object is changed and then stored
        // again through setUser.
        User user = UserManager.getInstance().getUser();
        user.invitationCode = invitationCode;
        UserManager.getInstance().setUser(user);
    }

    /**
     * Returns 1 when the field has text and 0, after an empty-code toast, when it is empty; any
     * non-empty text, even spaces, counts as valid.
     */
    public static int checkInvitationCodeEdit(Activity context, EditText editText) {
        String text = editText.getText().toString();
        String errorMessage = "";
        if (text == null || "".equals(text)) {//has empty parameter
            errorMessage = "Parameter is null";
        }
        int stringLenth = text.length();
        if (errorMessage.equals("Parameter is null")) {
            ToastUtil.show(context, "推荐码不能为空");
            return 0;
        }
        return 1;
    }

    private final static String ACT_SET_INVITAION_CODE = "setInvitationCode";
    final void submitCode() {
        HashMap<String, Object> temp = new HashMap<String, Object>();
        User findUser = UserManager.getInstance().getUser();
        // Needs a logged-in user, since userId is read from it directly.
        temp.put("userId", findUser.userId);
        temp.put("invitationCode", invitationCode);
        Panel.request(myModel(), temp, ACT_SET_INVITAION_CODE);
        showProgress();
    }

    private void initDialog() {
        customDialog = new CustomDialog(this,
                new InvitationDialogCallback(this)
                , 21);
        customDialog.setCanceledOnTouchOutside(false);
    }

    private void clearCode() {
        invitationCodeEt.setText("");
    }

}
