/*
 * Describes one payment option, with an id, name, code, icons, balance and availability flag. Five
 * known channel codes are gathered into SUPPROTED_CHANNEL. The boolean helpers test channelCode
 * against those codes and turn the "1" availability string into a flag. Only content and both
 * icons have setters.
 */
package com.dravotix.cxj.repository.remote.model.response.counter;

import android.text.TextUtils;

import java.util.ArrayList;

public class PayChannel {

  public static final String ALIPAY = "AliPay";
  public static final String WEIXINPAY = "WeixinPay";
  public static final String CXJPAY = "CxjPay";
  public static final String CARD_PAY = "GiftcardPay";
  public static final String CMB_PAY = "CmbCardPay";
  /**
   * A public, mutable list, filled once in the static block below in the order AliPay, WeixinPay,
   * CxjPay, GiftcardPay, CmbCardPay.
   */
  public static final ArrayList<String> SUPPROTED_CHANNEL = new ArrayList<>();
  static {
    SUPPROTED_CHANNEL.add(ALIPAY);
    SUPPROTED_CHANNEL.add(WEIXINPAY);
    SUPPROTED_CHANNEL.add(CXJPAY);
    SUPPROTED_CHANNEL.add(CARD_PAY);
    SUPPROTED_CHANNEL.add(CMB_PAY);
  }
  private String channelID;
  private String channelName;
  private String channelCode;
  private String content;
  private String icon;
  private String disableIcon;
  /**
   * Stays "-1" unless a value is assigned.
   */
  private String balance = "-1";
  private String isAvailable;

  public String getBalance() {
    return balance;
  }

  public String getChannelCode() {
    return channelCode;
  }

  public String getChannelID() {
    return channelID;
  }

  public String getChannelName() {
    return channelName;
  }

  public String getContent() {
    return content;
  }

  public String getDisableIcon() {
    return disableIcon;
  }

  public String getIcon() {
    return icon;
  }

  /**
   * True only for the exact string "1". Null, "", "0" or "true" all give false.
   */
  public boolean getIsAvailable() {
    if (TextUtils.isEmpty(isAvailable)) {
      return false;
    }
    if ("1".equals(isAvailable)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * The constant is the receiver, so a null channelCode gives false instead of throwing. The match
   * is case-sensitive, and the other four channel checks work the same way.
   */
  public boolean isAlipay() {
    if (ALIPAY.equals(channelCode)) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isCMBPay() {
    if (CMB_PAY.equals(channelCode)) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isCXJPay() {
    if (CXJPAY.equals(channelCode)) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isCardPay() {
    if (CARD_PAY.equals(channelCode)) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isWeiXinPay() {
    if (WEIXINPAY.equals(channelCode)) {
      return true;
    } else {
      return false;
    }
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setDisableIcon(String disableIcon) {
    this.disableIcon = disableIcon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }
}
