/*
 * Serializable response model that holds counts, status and timestamps as strings, plus the banner
 * entries.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.List;

public class BannerInfo implements Serializable {

    private static final long serialVersionUID = 7500901294520096449L;
    public String hasUnfinished;
    public String unViewedCouponCount;
    public String couponCount;
    public String orderStatus;
    public String orderNumOfStatus;
    public String statusIndex;
    public String currentDateTime;
    public String lastDateTime;
    /**
     * This list is not set up by default and stays null until assigned.
     */
    public List<BannerImageInfo> bannerAppVO;
}
