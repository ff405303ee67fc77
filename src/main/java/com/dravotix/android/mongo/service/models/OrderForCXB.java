/*
 * Carries one service order between layers as a flat set of public fields, with no behaviour of
 * its own; the trailing comments give the source key each field is filled from. Dealer, vehicle,
 * schedule, money, invoice and coupon data sit side by side, with nested lists for suits, projects
 * and maintenance items and one CouponDetail. It implements Serializable, so every nested object
 * it holds must also be serializable for a write to succeed.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.List;

public class OrderForCXB implements Serializable {
    /**
     * Kept fixed so that older serialized copies still load after fields change; changing this
     * value makes those copies fail to load.
     */
    private static final long serialVersionUID = 4417468639816665105L;
    public String code; //	dealerInfo.dealerCode
    public String dealerName;    //	dealerInfo.dealerName
    public String shortName; //	serviceDealerName
    /**
     * Declared as Number, so the runtime type depends on whoever fills it (Integer, Long or
     * Double); read it with intValue() or longValue() rather than casting to one type.
     */
    public Number dsId;   //	dealerServiceId
    public String serviceLevel;    //	serviceLevel
    public String dealerPhone;    //	dealerInfo.dealerPhone
    public String servicePhone;    //	dealerInfo.servicePhone
    public String dealerCode; //	dealerCode
    public String dealerAddress;  //	dealerInfo.dealerAddress
    public String dealerJingDu;    //	(dealerInfo.dealerJingDu)
    public String dealerWeiDu;    //	(dealerInfo.dealerWeiDu)
    public String status; //	status
    public String statusIndex;   //	status_sequence
    public String payType;    //	payType
    public String maintenanceTypeCode;  //	maintenanceTypeCode
    public String maintenanceTypeName;   //	maintenanceTypeName
    public String dealerShortName; //	dealerInfo.shortName
    public String source; //	source
    public String timeArea;   //	timeArea
    public String dayOfWeek;  //	dayOfWeek
    public String newDateTime;
    public String updatedDatetime;   //	updatedDatetime
    public String createdDatetime;    //	createdDatetime
    public String beginDatetime;   //	beginDatetime
    public String currentDateTime;
    public String endDatetime;  //	endDatetime
    public String orderMaintainsDateTime; //	orderMaintainsDateTime
    public String maintenanceDatetime;  //	maintenanceDatetime
    public String vkt;    //	vehicleKilometres
    public String maintDate; //	maintenanceTimes
    public String kmTraveled; //	suitKmDesc
    public String vlp; //	vehicleLicensePlate
    public String orderCode; //	orderCode
    public String pickVelAmt; //	pickVehicleCharges
    /**
     * Amounts such as this, orderAmt, totalMoney and actualAmount are kept as text, so any
     * arithmetic must parse them first and handle blank values.
     */
    public String maintAmt;    //	maintenanceCosts
    public String maintainReason; //	maintainReason
    public String pickVelAddr; //	pickVehicleAddress
    public String retVelAmt;
    public String deviceId;
    public String retVelAddr;
    public String orderAmt;                //	totalAmount
    public String name;                // 	vehicleBrandName
    public String modelId;              // 	modelId
    public String orderUName;              //	personName
    public String orderCopyWriting;    //  orderCopyWriting
    public String dealerRemark;    //  dealer_remark
    public String userRemark;      //  user_remark
    public String invType;             //	(orderInvoiceInfo.invoiceType)
    public String invTitle;           //	(orderInvoiceInfo.invoiceHead)
    public String orderUTel;           //	personPhoneNumber
    public String couponCode;
    public String couponCount;
    public String orderChannel;
    public String vid;
    /**
     * The three lists and userCoupon have no initializer and stay null until something assigns
     * them, so check for null before iterating or reading them.
     */
    public List<RecoMdseDetail> dealerSuitList;//	dealer_suit_list
    public List<ProjectForCXB> orderProjList;
    /**
     * Also a Number, with the same runtime-type caveat as dsId.
     */
    public Number mdseTypeId;
    public String suitName; //suit_name
    public String dyType;
    public String dealerProductCode;  //dealer_product_code
    public String isUnSelect; //suit_suggest字段转isUnselect字段
    public String suitKmDesc; //suit_km_desc
    public String userVehicleCode;
    public String totalMoney; //totalMoney
    public String areaCode; //areaCode
    public String areaName; //areaName
    public String partsDs; //partsDs
    public String laborhourDs; //laborhourDs
    public String sparePartDiscount; //配件折扣
    public String laborHourDiscount; //工时折扣
    public String userName;    //userName
    public String userVehicleRecordCode; //userVehicleRecordCode
    public String userVehicleKmTraveled; //userVehicleKmTraveled
    public String userMobilePhone; //userMobilePhone
    public String vehiclePlateNumber; //vehiclePlateNumber
    public String userCode; //userCode
    public CouponDetail userCoupon;
    public String actualAmount; //actualAmount
    public List<CleanItem> suitMaintenances; //	suitMaintenances
    public String startDate;

}
