/*
 * Defines the request addresses for the server's services as string constants, each built by
 * appending a service path ending in "/0" to MongoNetworkAccessor.baseUrl, except GET_VEL_HBK,
 * which is absolute. Because baseUrl is a mutable static rather than a compile-time constant,
 * these values are not inlined into callers; they are computed once, when this class is first
 * initialized, from whatever baseUrl holds then. Touching baseUrl here also triggers
 * MongoNetworkAccessor's own static initialization if it has not run yet. Reassigning baseUrl
 * afterwards changes none of the constants here.
 */
package com.dravotix.android.mongo.networkaccess;

import com.dravotix.android.spruce.networkaccessor.RequestDataType;

/**
 * Adds only these constants to RequestDataType; the class keeps no state of its own beyond what
 * the superclass holds.
 */
public class MongoRequestDataType extends RequestDataType {

	/**
	 * The identifier goes to the superclass unchanged.
	 */
	public MongoRequestDataType(String identifier) {
		super(identifier);
	}

    /** The user's coupons page (the rights web screen adds ?userId=). */
    public static final String GET_USER_COUPON = MongoNetworkAccessor.baseUrl+"/service/coupon/getUserCoupon/0";
    /**
     * If baseUrl is empty when this class initializes, this holds just
     * "/service/coupon/operate/getUserCouponListForCXB/0"; if it is null, string concatenation
     * puts the text "null" in front of the path.
     */
    public static final String GET_USER_COUPONLISTFORCXB  = MongoNetworkAccessor.baseUrl+"/service/coupon/operate/getUserCouponListForCXB/0";
    /**
     * This constant is absolute and does not use baseUrl, so switching the environment config does
     * not change it.
     */
    public static final String GET_VEL_HBK = "http://health.service.example/service/velHbk/getVelHbk/0";//车辆健康宝
    
    //洗车信息接口
    public static final String GET_CAR_WASH_INDEX = MongoNetworkAccessor.baseUrl+"/service/homepage/getCarWashIndex/0";
    
   //违章查询接口
    public static final String GET_PECCANCY_INFO =MongoNetworkAccessor.baseUrl+"/service/peccancy/getPeccancyInfo/0";
    
    //获取当前违章查询覆盖城市信息
    public static final String  GET_CURRENT_PECCANCY_VERSION_LIST = MongoNetworkAccessor.baseUrl+"/service/increment/peccancyCity/getCurrentPeccancyVersionList/0";
    
    //车知识
    public static final String GET_VEL_KNOW = MongoNetworkAccessor.baseUrl+"/service/velKnow/getVelKnow/0";
    
    //获取活动列表
    public static final String GET_ACTIVITY_LIST = MongoNetworkAccessor.baseUrl+"/service/activity/getActivityListByUserInfo/0";
    
    //会员权益
    public static final String GET_MEMBER_RIGHT_INFO = MongoNetworkAccessor.baseUrl+"/service/member/getMemberRightInfo/0";
    
  //获取用户车辆型号信息
    public static final String GET_USER_VEL_MODEL_INFO = MongoNetworkAccessor.baseUrl+"/service/userCenter/getUserVelModelInfo/0";
    
  //设置车辆型号
    public static final String SET_VEL_MODEL = MongoNetworkAccessor.baseUrl+"/service/userCenter/setVelModel/0";
    
  //获取用户信息
    public static final String GET_USER_INFO=MongoNetworkAccessor.baseUrl+"/service/userCenter/getUserInfo/0";
    
    //获取用户消息列表 
    public static final String GET_USER_MESSAGE_INFO_LIST=MongoNetworkAccessor.baseUrl+"/service/message/getUserMessageInfoList/0";
    
    //设置用户已读消息
    public static final String GET_USER_MESSAGE_INFO_LIST_FOR_UPDATE=MongoNetworkAccessor.baseUrl+"/service/message/getUserMessageInfoListForUpdate/0";
    
     //版本更新
    public static final String IS_VERSION_UPDATE =MongoNetworkAccessor.baseUrl+ "/service/version/isVersionUpdate/0";
    
    //提交意见反馈信息
    public static final String SUBMIT_FEED_BACK = MongoNetworkAccessor.baseUrl+"/service/userFeedback/submitFeedBack/0";
    
    //设置主要手机号
    public static final String SET_DEFAULT_MOBILE = MongoNetworkAccessor.baseUrl+"/service/userCenter/setDefaultMobile/0";
    
  //获取绑定手机号验证码
    public static final String GET_BIND_SMS_CODE = MongoNetworkAccessor.baseUrl+"/service/userCenter/getBindSmsCode/0";
    
  //获取品牌列表 
    public static final String GET_VEL_BRAND_LIST = MongoNetworkAccessor.baseUrl+"/service/carinfo/brand/getVelBrandList/0";
    
    //获取车系列表
    public static final String GET_VEL_SERIES_LIST = MongoNetworkAccessor.baseUrl+"/service/carinfo/series/getVelSeriesList/0";
    //获取型号列表
    public static final String GET_VEL_MODEL_LIST = MongoNetworkAccessor.baseUrl+"/service/carinfo/velModel/getVelModelList/0";
   //获取车辆品牌型号系列
    public static final String GET_ALL_CAR_INFO = MongoNetworkAccessor.baseUrl+"/service/carinfo/getAllCarInfo/0";
   //添加违章监控
    public static final String ADD_PECCANCY_MONITOR_VEL = MongoNetworkAccessor.baseUrl+"/service/peccancy/addPeccancyMonitorVehicle/0";
   //修改违章监控
    public static final String MODIFY_PECCANCY_MONITOR_VEL = MongoNetworkAccessor.baseUrl+"/service/peccancy/modifyPeccancyMonitorVehicle/0";
  //取消违章监控
    public static final String CANCEL_PECCANCY_MONITOR_VEL = MongoNetworkAccessor.baseUrl+"/service/peccancy/cancelPeccancyMonitorVehicle/0";
   //删除车型 
    public static final String DELETE_VELMODEL = MongoNetworkAccessor.baseUrl+"/service/userCenter/deleteVelModel/0";
  //获取banner
    public static final String GET_BANNER_LIST = MongoNetworkAccessor.baseUrl+"/service/banner/getBannerListByUserInfo/0";
   //申请违章提醒
    public static final String PECCANCY_NOTIFICATION_APPLAY=MongoNetworkAccessor.baseUrl+"/service/userCenter/peccancyNotificationApply/0";
   //getUserDailyAttendanceState 签到状态
    public static final String GET_USER_DAILY_ATTENDANCE_STATE = MongoNetworkAccessor.baseUrl+"/service/userCenter/getUserDailyAttendanceState/0";
   //userDailyAttendance  签到接口
    public static final String USER_DAILY_ATTENDANCE = MongoNetworkAccessor.baseUrl+"/service/userCenter/userDailyAttendance/0";
    
    //获取用户积分接口
    public static final String USER_POINTS = MongoNetworkAccessor.baseUrl+"/service/member/userPoints/0";
    
  //getUserMission
    public static final String USER_MISSION = MongoNetworkAccessor.baseUrl+"/service/member/userMission/0";
    //CertificationUserInfo
    public static final String CERTIFICATION_USER_INFO = MongoNetworkAccessor.baseUrl+"/service/member/certificationUserInfo/0";
    //certificationVehicleInfo
    public static final String CERTIFICATION_VEHICLE_INFO = MongoNetworkAccessor.baseUrl+"/service/member/certificationVehicleInfo/0";
    //certificationResultInfo
    public static final String CERTIFICATION_RESULT_INFO = MongoNetworkAccessor.baseUrl+"/service/member/certificationResultInfo/0";
    //ModifyUserInfo
    public static final String MODIFY_USER_INFO = MongoNetworkAccessor.baseUrl+"/service/userCenter/modifyUserInfo/0";
    
    //setInvitationCode
    public static final String SET_INVITATION_CODE = MongoNetworkAccessor.baseUrl+"/service/userCenter/setInvitationCode/0";
    
    //获取会员权益页面接口
    public static final String GET_MEMBER_RIGHT_HTML  = MongoNetworkAccessor.baseUrl+"/service/member/getMemberRightHtml/0";
    
    //OBD接口
    public static final String REGISTER_BINDOBD = MongoNetworkAccessor.baseUrl+"/service/OBDService/registeBindOBD/0";
    /**
     * Like REGISTER_BINDOBD, this sits under the OBDService path on baseUrl, so both OBD calls go
     * to whatever server baseUrl named when this class was initialized.
     */
    public static final String UPDATE_OBDDATE = MongoNetworkAccessor.baseUrl+"/service/OBDService/updateOBDData/0";
}
