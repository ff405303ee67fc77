/*
 * Checks the text of phone, code and password fields with VerifyUtils, shows any problem as a
 * toast, and returns CORRECT or WRONG.
 */
package com.dravotix.android.mongo.util;

import android.app.Activity;
import android.widget.EditText;

import com.dravotix.android.mongo.R;
import com.dravotix.android.util.CXToastUtil;

public class EditTextCheckUtil {
    public static final int CORRECT = 0;
    public static final int WRONG = 1;

    public static int checkPhoneNumEdit(Activity context, EditText ephone) {
        String strPhone = ephone.getText().toString();

        String info = VerifyUtils.checkMobileNO(strPhone);

        // VerifyUtils reports through its returned string. The sentinel "Parameter is null"
        // becomes a field-specific resource message, "" means valid, and any other text is shown
        // as it stands.
        if (info.equals("Parameter is null")) {
            CXToastUtil.show(R.string.login_error_empty_phonenumber);
            return WRONG;
        } else if (!info.equals("")) {

            CXToastUtil.show(info);
            return WRONG;
        }

        return CORRECT;//检测成功
    }

    public static int checkCodeEdit(Activity context, EditText ecode) {
        String strCode = ecode.getText().toString();
        String info = VerifyUtils.checkCode(strCode);
        if (info.equals("Parameter is null")) {
            CXToastUtil.show(R.string.error_empty_code);
            return WRONG;
        } else if (!info.equals("")) {

            CXToastUtil.show(info);
            return WRONG;
        }

        return CORRECT;//检测成功
    }

    /**
     * type picks the toast for the null sentinel: 0 for login, 1 for old and 2 for new password.
     * Any other type still returns WRONG, but shows no toast.
     */
    public static int checkPasswordEdit(Activity context, EditText edit, int type) {
        String strCode = edit.getText().toString();
        String info = VerifyUtils.checkPwdWithSignleByte(strCode, type);
        if (info.equals("Parameter is null")) {
            switch (type) {
                case 0:
                    CXToastUtil.show(R.string.login_error_empty_password);//登录密码为空
                    break;
                case 1:
                    CXToastUtil.show(R.string.login_error_empty_old_password);// 旧密码为空
                    break;
                case 2:
                    CXToastUtil.show(R.string.login_error_empty_new_password);// 新密码为空
                    break;
                default:
                    break;
            }
            return WRONG;
        } else if (!info.equals("")) {
            CXToastUtil.show(info);// 密码不符合规则
            return WRONG;
        }
        return CORRECT;//检测成功
    }

    /**
     * Unlike the other checks, this returns a boolean and always shows the same fixed message when
     * the password fails.
     */
    public static boolean checkNewPasswrodEdit(EditText edit) {
        boolean valid = VerifyUtils.checkNewPassword(edit.getText().toString());
        if (!valid) {
            CXToastUtil.show("密码设置不符合规则");
        }
        return valid;
    }

}
