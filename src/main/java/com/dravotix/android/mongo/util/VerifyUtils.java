/*
 * Validates form input: SMS and invitation codes, account, plate number, name, mobile number,
 * email and passwords. Each String check returns NULL for null or empty input, CORRECT on success,
 * or a message to show otherwise, so a pass is recognised by equality with CORRECT.
 * checkNewPassword instead answers with a boolean.
 */
package com.dravotix.android.mongo.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyUtils {
    public static final String NULL = "Parameter is null";
    public static final String CORRECT = "";
    public static final String CODE_NOT_RIGHT = "验证码不正确";  //只校验6位数
    public static final String INVITATION_CODE_NOT_RIGHT = "哎呀，验证码好像不正确";  //只校验5位数
    public static final String VLP_NOT_RIGHT = "请填写正确的车牌号";
    public static final String PWD_NEW_ERROR_TOAST = "密码设置不符合规则";
    private static final String NAME_NOT_RIGHT = "您输入的名字太长啦";
    private static final String PHONE_NOT_RIGHT = "手机号码格式不正确";
    private static final String EMAIL_NOT_RIGHT = "您输入的邮箱不对哦";
    private static final String PWD_NOT_RIGHT = "密码需要6-20位长哟";
    private static final String PWD_OLD_NOT_RIGHT = "原始密码不正确";
    private static final String PWD_NEW_NOT_RIGHT = "新密码格式不正确";
    private static final String PWD_NOT_RIGHT_WITH_DOUBLE_BYTE = "密码仅支持 6-20位字符（字母、数字或符号的组合）";

    /**
     * 校验6位验证码
     *
     * @param code
     * @return
     */
    public static String checkCode(String code) {
        String flag = "";
        if (code == null || "".equals(code)) {
            flag = NULL;
        } else {
            // Only the length is checked, so six letters pass too; "12345" gives CODE_NOT_RIGHT.
            if (code.length() != 6) {
                flag = CODE_NOT_RIGHT;
            } else {
                flag = CORRECT;
            }
        }
        return flag;
    }

    public static String checkInvitationCode(String code) {
        String flag="";
        if(code==null||"".equals(code)){
            flag=NULL;
        }else{
            // As with checkCode, only the length counts, here exactly five characters.
            if(code.length()!=5){
                flag=INVITATION_CODE_NOT_RIGHT;
            }else{
                flag=CORRECT;
            }
        }
        return flag;
    }

    /**
     * 判断用户名
     *
     * @param account
     * @return
     */
    public static String checkAccount(String account) {
        String flag = "";
        // Any non-empty account passes; no format is checked.
        if (account == null || "".equals(account)) {
            flag = NULL;
        } else {
            flag = CORRECT;
        }
        return flag;
    }

    /**
     * 校验车牌号
     *
     * @param vlp
     * @return
     */
    public static String checkVLP(String vlp) {
        String flag = "";
        if (vlp == null || "".equals(vlp)) {
            flag = NULL;
        } else {
            try {
                boolean b;
                Pattern pattern;
                // Seven or eight characters: one CJK ideograph, a letter or underscore, four or
                // five letters, digits or underscores, then one more of those or 学. "沪A12345"
                // passes, and lowercase letters also pass.
                pattern = java.util.regex.Pattern.compile("^[\u4e00-\u9fa5]{1}[A-Z_a-z]{1}[A-Z_0-9_a-z]{4,5}[A-Z_0-9_a-z_学]{1}$");
                Matcher matcher = pattern.matcher(vlp);
                b = matcher.matches();
                if (!b) {
                    flag = VLP_NOT_RIGHT;
                } else {
                    flag = CORRECT;
                }
            } catch (Exception e) {
                // The pattern is a valid literal, so this catch leaves any failure reported as the
                // plate message rather than thrown.
                flag = VLP_NOT_RIGHT;
            }
        }
        return flag;
    }

    /**
     * 判断名字
     *
     * @param str
     * @return
     */
    public static String checkName(String str) {
        String flag;
        if (str == null || "".equals(str)) {
            flag = NULL;
        } else {
            int l = str.length();
            // length() counts UTF-16 units, so 20 CJK characters pass and 21 give NAME_NOT_RIGHT.
            boolean f = (l > 20 ? false : true);
            if (!f) {
                flag = NAME_NOT_RIGHT;
            } else {
                flag = CORRECT;
            }
        }
        return flag;
    }

    /**
     * 手机号码
     *
     * @param mobile
     * @return
     */
    public static String checkMobileNO(String mobile) {
        String flag = "";
        if (mobile == null || "".equals(mobile)) {
            flag = NULL;
        } else {
            try {
                boolean b = false;
                // Exactly 11 ASCII digits with no prefix rule: 13800000000 and 00000000000 both
                // pass, while "+8613800000000" fails.
                Pattern p = Pattern.compile("^\\d{11}$");
                Matcher m = p.matcher(mobile);
                b = m.matches();
                if (!b) {
                    flag = PHONE_NOT_RIGHT;
                } else {
                    flag = CORRECT;
                }
            } catch (Exception e) {
                flag = PHONE_NOT_RIGHT;
            }
        }
        return flag;
    }

    /**
     * 校验邮箱
     *
     * @param email
     * @return
     */
    public static String checkEmail(String email) {
        String flag = "";
        if (email == null || "".equals(email)) {
            flag = NULL;
        } else {
            try {
                boolean b = false;
                Pattern p = Pattern.compile("^([a-zA-Z0-9_.+-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,}){1,2})$");
                Matcher m = p.matcher(email);
                b = m.matches();
                if (!b) {
                    flag = EMAIL_NOT_RIGHT;
                } else {
                    flag = CORRECT;
                }
            } catch (Exception e) {
                flag = EMAIL_NOT_RIGHT;
            }
        }
        return flag;
    }

    /**
     * 校验密码
     *
     * @param pwd
     * @return
     */
    public static String checkPwd(String pwd) {
        String flag = "";
        if (pwd == null || "".equals(pwd)) {
            flag = NULL;
        } else {
            int l = pwd.length();
            // The bounds are inclusive: 6 and 20 characters pass, 5 and 21 fail. Content is not
            // checked.
            boolean f = (l < 6 || l > 20 ? false : true);
            if (!f) {
                flag = PWD_NOT_RIGHT;
            } else {
                flag = CORRECT;
            }
        }
        return flag;
    }

    /**
     * @param pwd
     * @param type 1：原始密码；2：新密码；其他：普通密码
     * @return
     */
    public static String checkPwdWithSignleByte(String pwd, int type) {
        String flag = "";
        if (pwd == null || "".equals(pwd)) {
            flag = NULL;
        } else {
            int l = pwd.length();
            boolean f = (l < 6 || l > 20 ? false : true);
            // error 0 means valid, 1 means a bad length, and 2 means a character above 0xFF, which
            // is tested only once the length is fine. With 0 the switch sets nothing and the
            // initial value, equal to CORRECT, is returned.
            int error = 0;
            if (!f) {
                error = 1;
            } else {
                if (hasDoubleByteCharacter(pwd)) {
                    error = 2;
                }
            }
            switch (error) {
                case 1:
                    // For old (1) and new (2) passwords both failures give the same message; only
                    // other types tell them apart.
                    if (type == 1) {
                        flag = PWD_OLD_NOT_RIGHT;
                    } else if (type == 2) {
                        flag = PWD_NEW_NOT_RIGHT;
                    } else {
                        flag = PWD_NOT_RIGHT;
                    }
                    break;
                case 2:
                    if (type == 1) {
                        flag = PWD_OLD_NOT_RIGHT;
                    } else if (type == 2) {
                        flag = PWD_NEW_NOT_RIGHT;
                    } else {
                        flag = PWD_NOT_RIGHT_WITH_DOUBLE_BYTE;
                    }
                    break;
            }
        }
        return flag;
    }

    /**
     * 检查双字节
     *
     * @param str
     * @return
     */
    private static boolean hasDoubleByteCharacter(String str) {
        //判断是否含有双字节字符
        if (str.matches(".*[^\\x00-\\xff].*")) {
            // Any char above 0xFF counts, such as a CJK or full-width character; Latin-1 letters
            // like é do not.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 校验新密码
     *
     * @param content
     * @return
     */
   public static boolean checkNewPassword(String content) {
        // The lookaheads reject all-digit and all-letter strings. So 8–20 characters drawn from
        // digits, letters and *!@$%^&.; pass unless they are only digits or only letters. abcd1234
        // and !!!!!!!! pass, abcdefgh and 12345678 fail, and any space or # fails.
        String reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z*!@$%^&.;]{8,20}$";
        // content must be non-null, since matches on null throws NullPointerException.
        if (content.matches(reg)) {
            return true;
        } else {
            return false;
        }
    }
}
