/*
 * Lets the user change their nickname. initViews prefills the field with the cached nickname, and
 * onClick validates the new text with checkName before running the "modifyUserInfo" task with the
 * user id and nickname. When that task succeeds, refreshData writes the submitted nickname into
 * the cached user, returns RESULT_OK to the caller and finishes.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.ModifyNicknameViewModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.ToastUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 用户修改昵称页面
 */
public class ModifyNickNameActivity extends CommonBaseActivity implements View.OnClickListener {

    private ModifyNicknameViewModel presentModel;
    private EditText nickNameEt;
    private Button modifyConfirmBtn;

    /**
     * Set on every click, even when validation fails, and read back in refreshData to update the
     * cached user.
     */
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        initViews();
    }

    private void initViews() {
        initTitleBar(R.string.title_modify_nickname, defaultLeftClickListener);
        nickNameEt = (EditText) findViewById(R.id.modify_nick_name_nickname_et);
        nickNameEt.setText(CXBUserCenter.getInstance().getUser().nickName);
        modifyConfirmBtn = (Button) findViewById(R.id.modify_nick_name_modify_btn);
        modifyConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.modify_nick_name_modify_btn:
            nickName = nickNameEt.getText().toString();
            if (checkName(nickNameEt.getText().toString())) {
                HashMap<String, Object> argMap = new HashMap<String, Object>();
                argMap.put("userId", CXBUserCenter.getInstance().getUser().userId);
                argMap.put("nickName", nickName);
                doTask("modifyUserInfo", argMap);
            }
            break;

        default:
            break;
        }
    }

    /**
     * 检查用户输入的名称合法性
     * 
     * @param nickName
     *            用户输入的昵称
     * @return true, or false
     */
    private boolean checkName(String nickName) {
        boolean tf = false;
        if (nickName != null && !"".equals(nickName)) {
            // Length is checked before the pattern so over-long input gets its own message; for
            // example, a 21-character name stops here.
            if (nickName.length() > 20) {
                ToastUtils.show(this, "昵称不能超过20个字符");
            } else {
                // Allowed characters are ASCII letters, digits, underscore, hyphen, dot and the
                // CJK range 4E00 to 9FA5, from 1 to 20 of them. For example, "Tom_01" matches
                // while "Tom 01" fails on the space.
                String all = "^[-.A-Za-z0-9_\u4e00-\u9fa5]{1,20}$";
                Pattern pattern = Pattern.compile(all);
                tf = pattern.matcher(nickName).matches();
                if (!tf) {
                    ToastUtils.show(this, "请输入1-20位英文、汉字或下划线");
                }
            }
        } else {
            ToastUtils.show(this, "昵称不能为空");
        }
        return tf;
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {

        super.requestFailedHandle(token, errorCode, errorMsg);
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        presentModel = (ModifyNicknameViewModel) baseViewModel;
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        if (token.method.equals("modifyUserInfo")) {
            CXBUserCenter.getInstance().getUser().nickName = nickName;
            // RESULT_OK tells the calling screen that the nickname changed.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
