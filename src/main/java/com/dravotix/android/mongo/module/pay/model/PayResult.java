/*
 * Parses the raw Alipay result string into status, result and memo fields; empty input leaves all
 * three null.
 */
package com.dravotix.android.mongo.module.pay.model;

import android.text.TextUtils;

/**
 * @description: 阿里支付POST 返回数据
 */
public class PayResult {
    public String resultStatus;//状态码
    public String result;
    public String memo;

    public PayResult(String payResult) {
        if (TextUtils.isEmpty(payResult)) {
            return;
        }
        // Entries are separated by ';' and shaped key={value}, e.g. resultStatus={9000}.
        String[] resultParams = payResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                this.resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                this.result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                this.memo = gatValue(resultParam, "memo");
            }
        }
    }

    /**
     * Takes the text after key={ up to the segment's last }; for resultStatus={9000} that is index
     * 14 to 18, giving 9000.
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }
}
