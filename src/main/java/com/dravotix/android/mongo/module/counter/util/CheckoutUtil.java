/*
 * Stateless helpers for the checkout screen: filtering pay channels down to the supported set,
 * mapping a channel code to its logo and display name, and checking that text parses as a number.
 */
package com.dravotix.android.mongo.module.counter.util;

import android.text.TextUtils;

import com.dravotix.android.mongo.R;
import com.dravotix.cxj.repository.remote.model.response.counter.PayChannel;

import java.util.ArrayList;
import java.util.List;

public class CheckoutUtil {

    /**
     * Keeps the channels whose code is in PayChannel.SUPPROTED_CHANNEL, in input order. A null
     * input gives an empty list, never null.
     */
    public static List<PayChannel> filterChannel(List<PayChannel> channels) {
        List<PayChannel> payChannels = new ArrayList<>();
        if (channels != null) {
            for (PayChannel channel : channels) {
                if (PayChannel.SUPPROTED_CHANNEL.contains(channel.getChannelCode())) {
                    payChannels.add(channel);
                }
            }
        }
        return payChannels;
    }

    /**
     * Codes match exactly and case-sensitively. CmbCardPay has one logo whether available or not,
     * and null or unknown codes get the default icon.
     */
    public static int getPayChannelLogo(String payChannel, boolean isAvailable) {
        if (payChannel != null) {
            if ("AliPay".equals(payChannel)) {
                return isAvailable ? R.drawable.alipay_logo : R.drawable.alipay_disable_logo;
            } else if ("WeixinPay".equals(payChannel)) {
                return isAvailable ? R.drawable.weixin_logo : R.drawable.weixin_disable_logo;
            } else if ("CxjPay".equals(payChannel)) {
                return isAvailable ? R.drawable.cxj : R.drawable.cxj_disable;
            } else if ("GiftcardPay".equals(payChannel)) {
                return isAvailable ? R.drawable.gift_card : R.drawable.gift_card_disable;
            } else if ("CmbCardPay".equals(payChannel)) {
                return R.drawable.cmb_logo;
            }
        }
        return R.drawable.default_image_icon;
    }

    /**
     * Uses the same codes as getPayChannelLogo. Null or unknown codes return an empty string.
     */
    public static String getPayChannelName(String payChannel) {
        if (payChannel != null) {
            if ("AliPay".equals(payChannel)) {
                return "支付宝";
            } else if ("WeixinPay".equals(payChannel)) {
                return "微信";
            } else if ("CxjPay".equals(payChannel)) {
                return "车享余额";
            } else if ("GiftcardPay".equals(payChannel)) {
                return "礼品卡";
            } else if ("CmbCardPay".equals(payChannel)) {
                return "一网通";
            }
        }
        return "";
    }

    public static boolean isValidNumberString(String source) {
        if(TextUtils.isEmpty(source)) {
            return false;
        }
        try {
            // Relies on Double.parseDouble, so besides plain decimals it accepts forms like "1e3",
            // " 12 ", "NaN" or "5d". Input such as "12a" throws, and the method returns false.
            Double.parseDouble(source);
            return true;
        }catch (NumberFormatException e) {
            return false;
        }
    }

}
