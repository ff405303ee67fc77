package com.dravotix.cxj.repository.remote.model.response.counter;

import java.io.Serializable;

/**
 * 微信支付下单返回的支付参数（组装 PayReq 用）
 */
public class WeiXinPayDataModel implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packageValue;
    public String sign;
}
