package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class PeccancyItemInfo implements Serializable {

    /*违章信息*/
    public String serviceCharge = "";//服务费
    public String status = "";       //缴费状态 2 待处理  0 待缴费 1 缴费中 3 已缴费
    public String reason = ""; //违章原因
    public String place = ""; //违章位置
    public String amount = ""; //罚单金额
    public String date = ""; //违章时间
    public String code = ""; //违章代码
    public String points = ""; //分数
    public String peccancyId = "";
    public String cityCode = ""; //代缴城市
    public PeccancyCouponInfo couponInfo;
    /**
     * Unlike the fields above, couponCode and printValue default to null.
     */
    public String couponCode;
    public String printValue;
    /** Picked for payment on the violation screen; the coupon's discount on this item (at most its fine and charge). */
    public boolean isSelected;
    public int couponReallyAmount;

    /**
     * Leaves out couponInfo, couponCode and printValue.
     */
    @Override
    public String toString() {
        return "PeccancyItemInfo [" +
                "serviceCharge = " + serviceCharge +
                ", status = " + status +
                ", reason = " + reason +
                ", place = " + place +
                ", amount = " + amount +
                ", date = " + date +
                ", code = " + code +
                ", points = " + points +
                ", peccancyId = " + peccancyId +
                ", cityCode = " + cityCode +
                "]";
    }
}
