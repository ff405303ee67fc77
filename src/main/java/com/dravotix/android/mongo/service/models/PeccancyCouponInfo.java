/*
 * Plain holder for one coupon attached to a violation item; every field has no initializer and so
 * starts out null.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, any change to the fields alters the computed one.
 */
public class PeccancyCouponInfo implements Serializable {

    public String printValue;
    public String businessCode;
    public String couponCode;
    public String activityName;
    public String activityCode;
    public String startDate;
    public String expireDate;
    public String useDesc;
    public String useBusiness;
    public String useTarget;
    public String useChannel;
    public String userId;
    public String status;
    public String tradeTime;
}
