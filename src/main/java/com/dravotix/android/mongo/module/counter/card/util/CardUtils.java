/*
 * Static helpers for the gift-card checkout. They format card numbers and strip their spaces, and
 * check typed length against the limit for card numbers (19 digits) or SN input (6 digits). They
 * also keep the system keyboard from showing for a field, build a per-user cache key and open the
 * gift-card info web page. The length checks count digits after spaces are removed, so they work
 * on the spaced text the keypad writes.
 */
package com.dravotix.android.mongo.module.counter.card.util;

import android.app.Activity;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.repository.CXRepository;

import java.lang.reflect.Method;

public class CardUtils {
    public static final int INPUT_CARD_NUMBER = 1;
    public static final int INPUT_CARD_SN = 2;
    public static final int CARD_NUMBER_LENGTH = 19;
    public static final int CARD_SN_LENGTH = 6;

    /**
     * 缓存的卡号key
     */
    public static String getCardNumCackeKey() {
        // Prefixing the user code gives each user a separate key, so cached card numbers are kept
        // apart between accounts.
        return CXBUserCenter.getInstance().getUserCode() + "usedCardNumber";
    }

    /**
     * 设置输入框不自动弹安卓键盘
     */
    public static void disableShowSoftInput(EditText editText) {
        // On API 10 and below, TYPE_NULL stops the keyboard; later versions call
        // setShowSoftInputOnFocus(false) by reflection, and if that throws, the field is left as
        // it was.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 卡号每4位插入一个空格
     */
    public static String formatCardNum(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Example "1234567890": a space goes in at 4, giving "1234 567890", and the extra i++
        // steps over it to 5. Then i becomes 9 and a space goes in there, giving "1234 5678 90";
        // the next i is 14, past the end. An 8-digit input gives "1234 5678" with no trailing
        // space because the test is strict.
        StringBuilder builder = new StringBuilder(str);
        int i = 0;
        while ((i += 4) < builder.length()) {
            builder.insert(i, ' ');
            i++;
        }
        return builder.toString();
    }

    /**
     * 页面内跳转卡券说明页
     */
    public static void navToAboutGiftCardPage(Activity activity) {
        String url = CXRepository.INSTANCE.getCxjGiftCardUrl();
        WebUtil.openWebPageByUrl(activity, url);
    }

    /**
     * 检验可输入的文本内容是否超过了支持的长度
     */
    public static boolean checkInputCardNumOverLength(String input, int inputKind) {
        if (null == input) {
            CXLogUtil.e("cxj_counter", "chk card num -> invalid -> input is null ~");
            return false;
        }
        // Unknown kinds, including the keyboard's default -1, return false just like null.
        int target = 0;
        if (INPUT_CARD_NUMBER == inputKind) {
            target = CARD_NUMBER_LENGTH;

        } else if (INPUT_CARD_SN == inputKind) {
            target = CARD_SN_LENGTH;
        } else {
            CXLogUtil.e("cxj_counter", "chk card num -> invalid -> inputKind not define ~");
            return false;
        }

        // Returns true only while the digit count is below the limit: for a card number, 18 digits
        // gives true and 19 gives false, so true means one more digit may be added.
        int replaceLen = input.replace(" ", "").trim().length();
        if (replaceLen >= target) {
            return false;
        }
        return true;
    }

    /**
     * 检验可文本内容是否超过了CARD_NUMBER_LENGTH长度
     */
    public static boolean checkOverNumLength(String input) {
        if (null == input) {
            return false;
        }
        // Unlike the method above, this counts raw length, spaces included.
        if (input.length() < CARD_NUMBER_LENGTH) {
            return true;
        }
        return false;
    }

    /**
     * 清除空格并且去首尾空格
     */
    public static String clearSpace(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return input.replace(" ", "").trim();
    }

    /**
     * 输入两个文本后是否可以点击支付按钮
     *
     * @return true 输入了2个字段后 此时可以显示点击支付按钮
     */
    public static boolean canEnablePayBtn(String cardNum, String sn) {
        // Only emptiness is tested, so whitespace-only text still enables the button.
        if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(sn)) {
            return false;
        }
        return true;
    }
}
