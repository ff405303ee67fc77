/*
 * Gives the car-owner app one blocking call per server or local-database operation, all reached
 * through the single instance that sharedInstance creates on first use. Most network methods
 * follow one path: create a ServiceResponse, record an operation code (a MongoRequestDataType
 * constant or a URL built on MongoNetworkAccessor.baseUrl), put the arguments into a Gson
 * JsonObject, send its text with NetworkAccess.httpRequest, pass the result through
 * ServiceUtils.getRequestResult, and parse the returned payload with JsonHandler only when the
 * return code is 0. grapeRequest, peccancyRequest and fileUpload gather that send step for the
 * endpoints addressed by path. Other methods only read or write the local MongoDataAccess store
 * and set code 0 themselves, while the two message-fetch methods combine both: they seed the
 * request from the newest stored message and store what comes back. setHttpHeader fills the shared
 * static httpHeader, whose deviceId and userToken later requests read.
 */
package com.dravotix.android.mongo.service;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.base.cache.ConfigCenter;
import com.dravotix.android.mongo.dataaccess.MongoDataAccess;
import com.dravotix.android.mongo.networkaccess.MongoRequestDataType;
import com.dravotix.android.mongo.service.models.AllCar;
import com.dravotix.android.mongo.service.models.Banner;
import com.dravotix.android.mongo.service.models.CarWashIndex;
import com.dravotix.android.mongo.service.models.Coupon;
import com.dravotix.android.mongo.service.models.ErrorMessage;
import com.dravotix.android.mongo.service.models.InsCorp;
import com.dravotix.android.mongo.service.models.MemberActivityInfo;
import com.dravotix.android.mongo.service.models.MemberRights;
import com.dravotix.android.mongo.service.models.Mission;
import com.dravotix.android.mongo.service.models.Peccancy;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.service.models.PeccancyVersion;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.service.models.UserMessage;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.service.models.VelBrand;
import com.dravotix.android.mongo.service.models.VelHbk;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.service.models.OilList;
import com.dravotix.android.mongo.service.models.VelKnow;
import com.dravotix.android.mongo.service.models.VelModel;
import com.dravotix.android.mongo.service.models.VelSeries;
import com.dravotix.android.mongo.service.models.Version;
import com.dravotix.android.spruce.jsonhandler.JsonHandler;
import com.dravotix.android.spruce.networkaccessor.NetworkAccess;
import com.dravotix.android.spruce.networkaccessor.NetworkResponse;
import com.dravotix.android.mcore.core.notificationcenter.SCNotificationCenter;
import com.dravotix.android.mcore.core.service.Field_Method_Parameter_Annotation;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.service.ServiceResponse;
import com.dravotix.android.spruce.service.ServiceUtils;
import com.dravotix.android.spruce.util.DeviceUtil;
import com.dravotix.android.spruce.util.LogUtil;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

/**
 * Extends ServiceMediator for its static httpHeader: setHttpHeader writes it, getActivityList and
 * getBannerList read its deviceId, and fileUpload reads its userToken. Because the header is
 * static, every caller in the process sees the same values.
 */
public class MongoServiceMediator extends ServiceMediator {

    /**
     * Copied into httpHeader.appCode by setHttpHeader; it takes whatever ConfigCenter.APP_CODE
     * holds when this class is initialised.
     */
    public static final String kAppCode = ConfigCenter.APP_CODE;
    /**
     * Copied into httpHeader.sourceCode by setHttpHeader, taken from ConfigCenter.APP_STORE_RES.
     */
    public static final String kAppSource = ConfigCenter.APP_STORE_RES;

    public static final String kCreateType = "";
    /**
     * Sent as httpHeader.plateformType; the spelling of the constant and of the header field is
     * kept as declared.
     */
    public static final String kPlatefromType = "android";


    /**
     * Private, so the only way to get an instance is sharedInstance, which keeps one mediator for
     * the whole app.
     */
    private MongoServiceMediator() {

    }

    /**
     * The one shared instance. It stays null until the first sharedInstance call and is never
     * cleared afterwards.
     */
    private static MongoServiceMediator mediator;

    /**
     * Double-checked creation: the first null test skips the lock once the instance exists, and
     * the second test inside the class lock stops two threads that both saw null from each
     * building their own mediator.
     */
    public static MongoServiceMediator sharedInstance() {

        if (mediator == null) {
            synchronized (MongoServiceMediator.class) {
                if (mediator == null) {
                    mediator = new MongoServiceMediator();
                }
            }
        }
        return mediator;
    }

    /**
     * Overwrites six fields of the shared header. Application version, device id and manufacturer
     * come from DeviceUtil, and the first two are read through the given context. getActivityList
     * and getBannerList send httpHeader.deviceId, so they carry whatever value this method stored
     * most recently.
     */
    public void setHttpHeader(Context context) {
        httpHeader.appCode = kAppCode;
        httpHeader.appVersion = DeviceUtil.getAppVersionName(context);
        // This device id is the one getActivityList and getBannerList later put into their request
        // bodies.
        httpHeader.deviceId = DeviceUtil.getDeviceId(context);
        httpHeader.sourceCode = kAppSource;
        httpHeader.plateformType = kPlatefromType;
        httpHeader.deviceManufacturer = DeviceUtil.getDeviceManufacturer();
    }

    /* 车主版获取洗车指数 */
    public static final String SERVICE_GET_CAR_WASH_INDEX = "getCarWashIndex";

    /* 车主版获取本地违章城市版本 */
    public static final String SERVICE_GET_PECCANCY_CITY_VERSION = "getPeccancyCityVersion";
    /* 车主版获取当前版本下的违章城市列表 */
    public static final String SERVICE_GET_CURRENT_PECCANCY_VERSION_LIST = "getCurrentPeccancyVersionList";
    /* 车主版同步违章城市 */
    public static final String SERVICE_SYNC_PECCANCY_CITYS = "syncPeccancyCitys";

    /* 车主版获取全部违章城市信息 */
    public static final String SERVICE_GET_PECCANCY_CITYS = "getPeccancyCitys";
    /* 车主版获取指定违章城市信息 */
    public static final String SERVICE_GET_PECCANCY_CITY = "getPeccancyCity";
    /* 车主版获取全部违章城市所在省份简称 */
    public static final String SERVICE_GET_PROVINCE_ABBRS = "getProvinceAbbrs";

    /* 车主版获取用户信息 */
    public static final String SERVICE_GET_USER_INFO = "getUserInfo";

    /* 车主版获取全量车型 */
    public static final String SERVICE_GET_ALL_CAR_INFO = "getAllCarInfo";

    /**
     * The values repeat the names of the local-store methods getInsCorpInfo and getInsCorpById
     * below. unreadMessags keeps the spelling of the method unreadMessags.
     */
    public static final String SERVICE_GET_INS_CORP_INFO = "getInsCorpInfo";
    public static final String SERVICE_GET_INS_CORP_BY_ID = "getInsCorpById";
    public static final String SERVICE_UNREAD_MESSAGES = "unreadMessags";

    /* 车主版品牌系列联动获取车系 */
    public static final String SERVICE_GET_VEL_SERIES_LIST = "getVelSeriesList";
    /* 车主版品牌系列联动获取车型 */
    public static final String SERVICE_GET_VEL_MODEL_LIST = "getVelModelList";
    /* 车主版品牌系列联动获取品牌 */
    public static final String SERVICE_GET_VEL_BRAND_LIST = "getVelBrandList";

    /* 车主版品牌系获取获取用户预设车型信息 */
    public static final String SERVICE_GET_USER_VEL_MODEL_INFO = "getUserVelModelInfo";
    /* 车主版品牌系列联动添加用户预设车型信息 */
    public static final String SERVICE_SET_VEL_MODEL = "setVelModel";
    /* 车主版品牌系列联动获取车辆知道列表信息 */
    public static final String SERVICE_GET_VEL_KNOW = "getVelKnow";
    /* 车主版获取黄本库信息 */
    public static final String SERVICE_GET_VEL_HBK = "getVelHbk";

    /* 车主版编辑用户基本信息 */
    public static final String SERVICE_MODIFY_USER_INFO = "modifyUserInfo";
    /* 车主版用户意见反馈 */
    public static final String SERVICE_SUBMIT_FEED_BACK = "submitFeedBack";
    /* 车主版获取最新app版本信息 */
    public static final String SERVICE_IS_VERSION_UPDATE = "isVersionUpdate";
    /* 车主版标记消息已读 */
    public static final String SERVICE_READ_MESSAGE = "readMessage";
    /* 车主版发送给用户的消息列表 */
    public static final String SERVICE_GET_USER_MESSAGE_LIST = "getUserMessageList";

    /* 车主版发送给用户的消息分页列表 */
    public static final String SERVICE_GET_USER_MESSAGE_PAGE_LIST = "getUserMessagePageList";

    /* 车主版填写邀请码 */
    public static final String SERVICE_SET_INVITATION_CODE = "setInvitationCode";

    /* 车主版用户绑定手机号 */
    public static final String SERVICE_SET_DEFAULT_MOBILE = "setDefaultMobile";



    /* 车主版发送绑定验证码 */
    public static final String SERVICE_GET_BIND_SMS_CODE = "getBindSmsCode";

    /* OBD用户注册绑定 */
    public static final String SERVICE_REGISTER_BINDOBD = "registerBindOBD";

    /* 车主版获取用户的消息列表 */
    public static final String SERVICE_GET_USER_MESSAGE_INFO_LIST = "getUserMessageInfoList";
    /* 车主版获取用户的最新的消息列表刷新 */
    public static final String SERVICE_GET_USER_MESSAGE_INFO_LIST_FOR_UPDATE = "getUserMessageInfoListForUpdate";

    /* OBD提交obd数据 */
    public static final String SERVICE_UPDATE_OBDDATA = "updateOBDData";


    /* 车主版获取违章信息 */
    public static final String SERVICE_GET_PECCANCY_INFO = "getPeccancyInfo";

    /* 车主版获取会员活动信息      */
    public static final String SERVICE_GET_ACTIVITY_LIST = "getActivityList";
    /* 车主版获取车主版保养文件*/
    public static final String SERVICE_GET_MAINT_CERTIFICATEINFO = "getMaintCertificateInfo";
    /* 车主版获取会员权益信息 */
    public static final String SERVICE_GET_MEMBER_RIGHT_INFO = "getMemberRightInfo";
    /* 车主版获取会员权益信息（H5版本） */
    public static final String SERVICE_GET_MEMBER_RIGHT_HTML = "getMemberRightHtml";

    /* 车主版获取轮播图列表信息 */
    public static final String GET_BANNER_LIST = "getBannerList";


    //违章监控
    public static final String SERVICE_ADD_PECCANCY_MONITOR_VEHICLE = "addPeccancyMonitorVehicle";
    /**
     * The values name the methods modifyPeccancyMonitorVehicle, cancelPeccancyMonitorVehicle and
     * peccancyNotificationApply, which are defined further down.
     */
    public static final String MODIFY_ADD_PECCANCY_MONITOR_VEHICLE = "modifyPeccancyMonitorVehicle";
    public static final String CANCEL_ADD_PECCANCY_MONITOR_VEHICLE = "cancelPeccancyMonitorVehicle";
    public static final String PECCANCY_NOTIFICATION_APPLY = "peccancyNotificationApply";

    /**
     * The value names the method deleteVelModel.
     */
    public static final String DELETE_VEL_MODEL = "deleteVelModel";


    //用户每日登录签到
    public static final String SERVICE_GET_USER_DAILY_ATTENDANCE_STATE = "getUserDailyAttendanceState";
    /**
     * The value names userDailyAttendance, the method that records the check-in.
     * getUserDailyAttendanceState only reads it.
     */
    public static final String SERVICE_USER_DAILY_ATTENDANCE = "userDailyAttendance";

    //用户积分
    public static final String SERVICE_USER_POINTS = "userPoints";
    //用户返回任务列表
    public static final String SERVICE_USER_MISSION = "userMission";

    //返回用户姓名和手机号认证
    public static final String SERVICE_CERTIFICATION_USER_INFO = "certificationUserInfo";

    //返回用户车辆认证
    public static final String SERVICE_CERTIFICATION_VEHICLE_INFO = "certificationVehicleInfo";

    //返回用户认证信息
    public static final String SERVICE_CERTIFICATION_RESULT_INFO="certificationResultInfo";


    //返回用户优惠券列表
    public static final String SERVICE_GET_USER_COUPONLISTFORCXB = "getUserCouponListForCXB";

    /**
     * 获取洗车指数
     */
    @Field_Method_Parameter_Annotation(args = {
            "date",
            "userId",
            "cityName"
    })
    public ServiceResponse<CarWashIndex> getCarWashIndex(final String date,final int userId,final String cityName){
        // Sets the operation code before anything is sent, so even a response that failed in
        // transport says which operation it belongs to. Every request-building method in this
        // class starts this way.
        ServiceResponse<CarWashIndex> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_CAR_WASH_INDEX);

        JsonObject jsonObj = new JsonObject();
        // addProperty keeps the Java type: date and cityName go out as JSON strings and userId as
        // a JSON number. For example, userId 7 is written as "userId":7, with no quotes.
        jsonObj.addProperty("date", date);
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("cityName", cityName);
        String requestStr = jsonObj.toString();
        // httpRequest returns only once the exchange is over, so the whole method holds its
        // calling thread for the network round trip.
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_CAR_WASH_INDEX, requestStr);
        // getRequestResult receives both the response being filled and the network answer. It
        // returns the payload text, and the next line then reads the return code from the
        // response.
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        // Only code 0 is parsed. With any other code the response is returned without a body set
        // here, so callers must check getReturnCode before using getResponse.
        if (response.getReturnCode() == 0) {
            // jsonToObject maps the payload onto one CarWashIndex and stores the result in
            // response itself, which is why its return value is not used.
            JsonHandler.jsonToObject(responseStr, CarWashIndex.class, response);
        }

        return response;

    }

    /**
     * The names are given in the same order as the Java parameters and match the JSON keys written
     * below.
     */
    @Field_Method_Parameter_Annotation(args = {
            "cityCode",
            "carNo",
            "engineNo",
            "frameNo",
            "userId"
    })
    public ServiceResponse<List<Peccancy>> getPeccancyInfo(final String cityCode,final String carNo,
                                                           final String engineNo,final String frameNo,final int userId) {
        // Built the same way as getCarWashIndex. The only difference is that the answer is a list
        // and so is parsed through a TypeToken.
        ServiceResponse<List<Peccancy>> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_PECCANCY_INFO);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("cityCode", cityCode);
        jsonObj.addProperty("carNo", carNo);
        jsonObj.addProperty("engineNo", engineNo);
        jsonObj.addProperty("frameNo", frameNo);
        // userId is the only numeric key. The car's plate, engine and frame numbers go out as
        // strings, so leading zeros are kept.
        jsonObj.addProperty("userId", userId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_PECCANCY_INFO, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            // The anonymous TypeToken subclass keeps the generic List<Peccancy> type at runtime.
            // Gson needs that to build Peccancy elements; without it the elements would come back
            // as plain maps.
            Type objectType = new TypeToken<List<Peccancy>>() {
            }.getType();
            JsonHandler.jsonToList(responseStr, objectType, response);
        }

        return response;

    }

    /**
     * 获取指定版本下服务器的违章城市列表
     */
    @Field_Method_Parameter_Annotation(args = {
            "version"
    })
    public ServiceResponse<PeccancyVersion> getCurrentPeccancyVersionList(final String version) {
        // syncPeccancyCitys is the caller shown: it passes the version stored locally, applies the
        // returned peccancyCityList to the store, and then saves the returned version.
        ServiceResponse<PeccancyVersion> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_CURRENT_PECCANCY_VERSION_LIST);

        JsonObject jsonObj = new JsonObject();
        // A null version is written as JSON null, because Gson's addProperty stores JsonNull for a
        // null string and JsonObject.toString keeps null members.
        jsonObj.addProperty("version", version);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_CURRENT_PECCANCY_VERSION_LIST, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, PeccancyVersion.class, response);
        }

        return response;

    }

    /**
     * 获取车户版获取黄本库信息
     */
    @Field_Method_Parameter_Annotation(args = {
            "hbkType",
            "totalRec",
            "velSeriesId",
            "startIndex"
    })
    public ServiceResponse<List<VelHbk>> getVelHbk(final String hbkType,final String totalRec ,final int velSeriesId , final String startIndex) {
        ServiceResponse<List<VelHbk>> response = new ServiceResponse<>();
        // This method sends to a fixed absolute address written out in the code, not to a
        // MongoRequestDataType constant, and uses that same text as its operation code.
        response.setOperatCode("http://api-host.example/service/velHbk/getVelHbk/0");

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("hbkType", hbkType);
        // totalRec and startIndex are sent as strings and velSeriesId as a number, so paging
        // values reach the server quoted, for example "startIndex":"0".
        jsonObj.addProperty("totalRec", totalRec);
        jsonObj.addProperty("velSeriesId", velSeriesId);
        jsonObj.addProperty("startIndex", startIndex);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest("http://api-host.example/service/velHbk/getVelHbk/0", requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            // The TypeToken gives jsonToList the element type VelHbk. Without it, the entries
            // would not be built as VelHbk objects.
            Type objectType = new TypeToken<List<VelHbk>>() {
            }.getType();
            JsonHandler.jsonToList(responseStr, objectType, response);
        }

        return response;

    }

    /**
     * 获取用车知识模块信息
     */
    /**
     * Petrol stations near lonStr/latStr selling oilType, sorted by orderType ("distance" or "price"), one page.
     */
    @Field_Method_Parameter_Annotation(args = {
            "userId", "lonStr", "latStr", "oilType", "orderType", "pageNo", "pageSize"
    })
    public ServiceResponse<List<OilList>> getOilList(final String userId, final String lonStr, final String latStr,
            final String oilType, final String orderType, final int pageNo, final int pageSize) {
        // Builds its URL itself rather than going through grapeRequest, but takes the same steps.
        ServiceResponse<List<OilList>> response = new ServiceResponse<>();
        // baseUrl is read each time the method runs, and the joined string serves as both the
        // operation code and the request target.
        String url = MongoNetworkAccessor.baseUrl + "/service/oil/getOilList/0";
        response.setOperatCode(url);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("lonStr", lonStr);
        jsonObj.addProperty("latStr", latStr);
        jsonObj.addProperty("oilType", oilType);
        jsonObj.addProperty("orderType", orderType);
        // pageNo and pageSize are sent as JSON numbers, while the coordinates, oil type and sort
        // order are sent as strings.
        jsonObj.addProperty("pageNo", pageNo);
        jsonObj.addProperty("pageSize", pageSize);
        NetworkResponse netResponse = NetworkAccess.httpRequest(url, jsonObj.toString());
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToList(responseStr, new TypeToken<List<OilList>>() {
            }.getType(), response);
        }
        return response;
    }

    /** The path of an old operation on the server (booking, cars, avatar, violations, the GPRS box); the request is its arguments as JSON. */
    private static String grapeRequest(ServiceResponse<?> response, String operation, JsonObject jsonObj) {
        // Joins baseUrl and the operation path. For example, "/service/dealer/getAllCities/0"
        // appended to baseUrl becomes the full address. That address is also stored as the
        // operation code before sending, so callers do not set one.
        String url = MongoNetworkAccessor.baseUrl + operation;
        response.setOperatCode(url);
        // Sends the arguments as JSON text. An empty JsonObject gives the body "{}".
        NetworkResponse netResponse = NetworkAccess.httpRequest(url, jsonObj.toString());
        // Returns only the payload text. The caller still checks getReturnCode itself and chooses
        // how to parse.
        return ServiceUtils.getRequestResult(response, netResponse);
    }

    /** The user's default car, as the booking starts with it (an error 11007 when the user has none). */
    @Field_Method_Parameter_Annotation(args = {"userId"})
    public ServiceResponse<UserVelModelInfo> getUserDefaultVelModelInfo_V23(final String userId) {
        // userId is a String here and goes out as a JSON string. The older int-based methods send
        // it as a number.
        ServiceResponse<UserVelModelInfo> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        // The payload becomes a single UserVelModelInfo. The error case named in the description
        // arrives as a nonzero code, so nothing is parsed for it.
        String responseStr = grapeRequest(response, "/service/userCenter/getUserDefaultVelModelInfo_V23/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, UserVelModelInfo.class, response);
        }
        return response;
    }

    /** The booking home's state of the user: an unfinished order, order and coupon counts, the last maintenance and banners. */
    @Field_Method_Parameter_Annotation(args = {"userCode"})
    public ServiceResponse<com.dravotix.android.mongo.service.models.BannerInfo> bannerLoveCarOrderList(final String userCode) {
        // Keyed by userCode rather than userId. The whole answer is parsed into one BannerInfo
        // object.
        ServiceResponse<com.dravotix.android.mongo.service.models.BannerInfo> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userCode", userCode);
        String responseStr = grapeRequest(response, "/service/order/bannerLoveCarOrderList/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.service.models.BannerInfo.class, response);
        }
        return response;
    }

    /** A signed-out user's banners on the booking home (the channel asked for). */
    @Field_Method_Parameter_Annotation(args = {"channel"})
    public ServiceResponse<List<com.dravotix.android.mongo.service.models.UnloginUserBannerInfo>> getUnloginUserBannerlist(final String channel) {
        // The channel is passed as given. The answer is a list, so it needs the TypeToken below.
        ServiceResponse<List<com.dravotix.android.mongo.service.models.UnloginUserBannerInfo>> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("channel", channel);
        String responseStr = grapeRequest(response, "/service/banner/getUnloginUserBannerlist/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToList(responseStr, new TypeToken<List<com.dravotix.android.mongo.service.models.UnloginUserBannerInfo>>() {
            }.getType(), response);
        }
        return response;
    }

    /** The member's rights with its level (a signed-out user, no userId: the rights a member may hold). */
    @Field_Method_Parameter_Annotation(args = {"userId"})
    public ServiceResponse<List<com.dravotix.android.mongo.service.models.UserMemberRights>> getMemberRightDatas(final String userId) {
        // A null userId is sent as JSON null rather than being left out, because addProperty
        // writes JsonNull for null strings.
        ServiceResponse<List<com.dravotix.android.mongo.service.models.UserMemberRights>> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        String responseStr = grapeRequest(response, "/service/member/getMemberRightDatas/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToList(responseStr, new TypeToken<List<com.dravotix.android.mongo.service.models.UserMemberRights>>() {
            }.getType(), response);
        }
        return response;
    }

    /** Makes one of the user's cars the default one the booking takes. */
    @Field_Method_Parameter_Annotation(args = {"userId", "velAssetId"})
    public ServiceResponse<Boolean> setUserDefaultVel(final int userId, final int velAssetId) {
        // Both ids are sent as numbers. jsonToBoolean turns the payload into the Boolean stored as
        // the response body.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("velAssetId", velAssetId);
        String responseStr = grapeRequest(response, "/service/userCenter/setUserDefaultVel/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;
    }

    /** The cities that have maintenance dealers, as the booking's city page offers them. */
    @Field_Method_Parameter_Annotation(args = {})
    public ServiceResponse<List<com.dravotix.android.mongo.service.models.City>> getAllCities() {
        // Takes no arguments, so an empty object is sent and the body is "{}".
        ServiceResponse<List<com.dravotix.android.mongo.service.models.City>> response = new ServiceResponse<>();
        String responseStr = grapeRequest(response, "/service/dealer/getAllCities/0", new JsonObject());
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToList(responseStr, new TypeToken<List<com.dravotix.android.mongo.service.models.City>>() {
            }.getType(), response);
        }
        return response;
    }

    /** The city of the name asked for (the located one): unDealer 1 when its dealers take bookings, 0 when not yet. */
    @Field_Method_Parameter_Annotation(args = {"cityName"})
    public ServiceResponse<com.dravotix.android.mongo.service.models.City> getCurrentCityByName(final String cityName) {
        // cityName is sent as given. The answer is parsed into one City.
        ServiceResponse<com.dravotix.android.mongo.service.models.City> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("cityName", cityName);
        String responseStr = grapeRequest(response, "/service/dealer/getCurrentCityByName/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.service.models.City.class, response);
        }
        return response;
    }

    /** Uses the maintenance coupon on the user's unfinished (confirmed) order; the sibling of getUserCouponListForCXB. */
    @Field_Method_Parameter_Annotation(args = {"userId", "couponCode"})
    public ServiceResponse<Boolean> activeUserCouponForCXB(final int userId, final String couponCode) {
        // Builds the URL inline instead of calling grapeRequest, with the same result: baseUrl
        // plus the path serves as both the operation code and the target.
        ServiceResponse<Boolean> response = new ServiceResponse<Boolean>();
        String url = MongoNetworkAccessor.baseUrl + "/service/coupon/operate/activeUserCouponForCXB/0";
        response.setOperatCode(url);
        JsonObject jsonObj = new JsonObject();
        // userId is sent as a number and couponCode as a string.
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("couponCode", couponCode);
        NetworkResponse netResponse = NetworkAccess.httpRequest(url, jsonObj.toString());
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;
    }

    /** A city's areas that have maintenance dealers, and how many dealers in all. */
    @Field_Method_Parameter_Annotation(args = {"cityCode", "modelId"})
    public ServiceResponse<com.dravotix.android.mongo.service.models.Citys> getDealerAreaListCount(final String cityCode, final String modelId) {
        // Both codes are sent as strings. The answer is a single Citys object, not a list.
        ServiceResponse<com.dravotix.android.mongo.service.models.Citys> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("cityCode", cityCode);
        jsonObj.addProperty("modelId", modelId);
        String responseStr = grapeRequest(response, "/service/dealer/getDealerAreaListCount/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.service.models.Citys.class, response);
        }
        return response;
    }

    /** One page of the maintenance dealers of a city (an empty areaCode: all its areas). */
    @Field_Method_Parameter_Annotation(args = {"cityCode", "areaCode", "userCode", "modelId", "jingDu", "weiDu", "kmLimited", "pageIndex", "pageSize"})
    public ServiceResponse<List<com.dravotix.android.mongo.service.models.DealerNew>> getDealerList(final String cityCode, final String areaCode,
            final String userCode, final String modelId, final String jingDu, final String weiDu, final String kmLimited,
            final String pageIndex, final String pageSize) {
        // All nine values are strings, including the coordinates, the distance limit and the
        // paging. pageIndex 1 therefore goes out as "pageIndex":"1", not as a number.
        ServiceResponse<List<com.dravotix.android.mongo.service.models.DealerNew>> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("cityCode", cityCode);
        jsonObj.addProperty("areaCode", areaCode);
        jsonObj.addProperty("userCode", userCode);
        jsonObj.addProperty("modelId", modelId);
        jsonObj.addProperty("jingDu", jingDu);
        jsonObj.addProperty("weiDu", weiDu);
        jsonObj.addProperty("kmLimited", kmLimited);
        jsonObj.addProperty("pageIndex", pageIndex);
        jsonObj.addProperty("pageSize", pageSize);
        String responseStr = grapeRequest(response, "/service/dealer/getDealerList/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToList(responseStr, new TypeToken<List<com.dravotix.android.mongo.service.models.DealerNew>>() {
            }.getType(), response);
        }
        return response;
    }

    /** A dealer's booking days and their time slots (workStationAvailable "1" free, "0" full). */
    @Field_Method_Parameter_Annotation(args = {"userCode", "dealerCode"})
    public ServiceResponse<List<com.dravotix.android.mongo.service.models.MaintPeriod>> getBookingDate(final String userCode, final String dealerCode) {
        // userCode and dealerCode are strings. Each MaintPeriod in the returned list is one
        // bookable day with its slots.
        ServiceResponse<List<com.dravotix.android.mongo.service.models.MaintPeriod>> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userCode", userCode);
        jsonObj.addProperty("dealerCode", dealerCode);
        String responseStr = grapeRequest(response, "/service/order/getBookingDate/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToList(responseStr, new TypeToken<List<com.dravotix.android.mongo.service.models.MaintPeriod>>() {
            }.getType(), response);
        }
        return response;
    }

    /** The maintenance packages offered for the car at its mileage. */
    @Field_Method_Parameter_Annotation(args = {"dealerCode", "modelId", "kmTraveled"})
    public ServiceResponse<List<com.dravotix.android.mongo.service.models.RecoMdseDetail>> listSuitsV30(final String dealerCode, final String modelId, final String kmTraveled) {
        // kmTraveled is a string, so the mileage goes out quoted, for example
        // "kmTraveled":"15000".
        ServiceResponse<List<com.dravotix.android.mongo.service.models.RecoMdseDetail>> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("dealerCode", dealerCode);
        jsonObj.addProperty("modelId", modelId);
        jsonObj.addProperty("kmTraveled", kmTraveled);
        String responseStr = grapeRequest(response, "/service/order/listSuitsV30/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToList(responseStr, new TypeToken<List<com.dravotix.android.mongo.service.models.RecoMdseDetail>>() {
            }.getType(), response);
        }
        return response;
    }

    /** The provinces' plate prefixes the booking offers. */
    @Field_Method_Parameter_Annotation(args = {})
    public ServiceResponse<com.dravotix.android.mongo.service.models.PlateNumberPrefix> getPlateNumberPrefix() {
        // Sends "{}" and parses the whole answer into one PlateNumberPrefix object.
        ServiceResponse<com.dravotix.android.mongo.service.models.PlateNumberPrefix> response = new ServiceResponse<>();
        String responseStr = grapeRequest(response, "/service/order/getPlateNumberPrefix/0", new JsonObject());
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.service.models.PlateNumberPrefix.class, response);
        }
        return response;
    }

    /** Books the order's time slot at its dealer, for its package, car and owner; the answer is the booked order. */
    @Field_Method_Parameter_Annotation(args = {"order"})
    public ServiceResponse<com.dravotix.android.mongo.service.models.OrderConfirmForCXB> commitOrderForCXB(final com.dravotix.android.mongo.service.models.OrderForCXB order) {
        // Reads the fields of order directly, so a null order throws NullPointerException before
        // any request is made.
        ServiceResponse<com.dravotix.android.mongo.service.models.OrderConfirmForCXB> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userCode", order.userCode);
        jsonObj.addProperty("dealerCode", order.dealerCode);
        // The JSON keys differ from the model's field names: startDate goes under bookDate and
        // code under suitCode. Keep these pairs together if the model changes.
        jsonObj.addProperty("bookDate", order.startDate);
        jsonObj.addProperty("timeArea", order.timeArea);
        jsonObj.addProperty("suitCode", order.code);
        jsonObj.addProperty("vkt", order.vkt);
        jsonObj.addProperty("vlp", order.vlp);
        jsonObj.addProperty("orderUName", order.orderUName);
        jsonObj.addProperty("orderUTel", order.orderUTel);
        String responseStr = grapeRequest(response, "/service/order/commitOrderForCXB/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.service.models.OrderConfirmForCXB.class, response);
        }
        return response;
    }

    /** One page of the user's maintenance orders: the current ones (isCurrent "1") or the past ones. */
    @Field_Method_Parameter_Annotation(args = {"userCode", "isCurrent", "pageIndex", "pageSize"})
    public ServiceResponse<List<com.dravotix.android.mongo.service.models.OrderForCXB>> getOrderList(final String userCode, final String isCurrent,
            final String pageIndex, final String pageSize) {
        // isCurrent and both paging values are strings. The answer is parsed into a list of the
        // same OrderForCXB model that commitOrderForCXB reads from.
        ServiceResponse<List<com.dravotix.android.mongo.service.models.OrderForCXB>> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userCode", userCode);
        jsonObj.addProperty("isCurrent", isCurrent);
        jsonObj.addProperty("pageIndex", pageIndex);
        jsonObj.addProperty("pageSize", pageSize);
        String responseStr = grapeRequest(response, "/service/order/getOrderList/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToList(responseStr, new TypeToken<List<com.dravotix.android.mongo.service.models.OrderForCXB>>() {
            }.getType(), response);
        }
        return response;
    }

    /** Moves the user's order on (GicConst's update codes: 9 done, 96 not done with a reason, 95 refusal seen). */
    @Field_Method_Parameter_Annotation(args = {"orderNo", "orderStatus", "maintainReason", "userId"})
    public ServiceResponse<Boolean> updateOrderStatus(final String orderNo, final int orderStatus, final String maintainReason,
            final String userId) {
        // orderStatus is sent as a number and the other values as strings. maintainReason is sent
        // even when null, as JSON null.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("orderNo", orderNo);
        jsonObj.addProperty("orderStatus", orderStatus);
        jsonObj.addProperty("maintainReason", maintainReason);
        jsonObj.addProperty("userId", userId);
        String responseStr = grapeRequest(response, "/service/order/updateOrderStatus/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;
    }

    /** Cancels the user's order before it is done. */
    @Field_Method_Parameter_Annotation(args = {"userCode", "orderCode"})
    public ServiceResponse<Boolean> cancleOrder(final String userCode, final String orderCode) {
        // Both codes are strings. A true body reports the server's answer, and a nonzero code
        // means nothing was parsed.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userCode", userCode);
        jsonObj.addProperty("orderCode", orderCode);
        String responseStr = grapeRequest(response, "/service/order/cancleOrder/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;
    }

    @Field_Method_Parameter_Annotation(args = {
            "pageId"
    })
    public ServiceResponse<List<VelKnow>> getVelKnow(final int pageId) {
        // pageId is sent as a number. The answer is parsed into a list of VelKnow.
        ServiceResponse<List<VelKnow>> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_VEL_KNOW);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("pageId", pageId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_VEL_KNOW, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            Type objectType = new TypeToken<List<VelKnow>>() {
            }.getType();
            JsonHandler.jsonToList(responseStr, objectType, response);
        }

        return response;

    }

    /**
     * 获取会员活动列表
     *
     * @param timeStamp
     * 时间戳
     */
    @Field_Method_Parameter_Annotation(args = {
        "timeStamp"
    })
    public ServiceResponse<MemberActivityInfo> getActivityList(final String timeStamp) {
        ServiceResponse<MemberActivityInfo> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_ACTIVITY_LIST);

        // The signed-in user comes from CXBUserCenter. With no user, the userId and token keys are
        // left out entirely, and only the device and channel data are sent.
        User user = CXBUserCenter.getInstance().getUser();
        // Read from the static header, so this is whatever setHttpHeader last stored.
        String deviceId = ServiceMediator.httpHeader.deviceId;

        JsonObject jsonObj = new JsonObject();
        if (user != null) {
            // Concatenating with "" turns both values into strings before they are added, so they
            // go out as JSON strings whatever their Java types are.
            jsonObj.addProperty("userId", user.userId+"");
            jsonObj.addProperty("token", user.token+"");
        }
        jsonObj.addProperty("deviceId", deviceId);
        // These are fixed channel codes. getBannerList sends the same appChannel but CXBBANNER as
        // pageChannel, so the two requests differ in that value, and this one also carries
        // timeStamp.
        jsonObj.addProperty("appChannel", "CXBANDROID");
        jsonObj.addProperty("pageChannel", "CXBACTIVITY");
        jsonObj.addProperty("timeStamp", timeStamp);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_ACTIVITY_LIST, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, MemberActivityInfo.class, response);
        }

        return response;

    }

    /**
     * 获取会员权益信息
     * 
     * @param userId
     *            用户Id
     */
    @Field_Method_Parameter_Annotation(args = {
        "userId"
    })
    public ServiceResponse<MemberRights> getMemberRightInfo(final int userId) {
        // userId is sent as a number. The answer is parsed into one MemberRights object.
        ServiceResponse<MemberRights> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_MEMBER_RIGHT_INFO);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_MEMBER_RIGHT_INFO, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, MemberRights.class, response);
        }
        return response;

    }
    
    /**
     * 获取会员权益信息的原始返回数据
     * 
     * @param userId
     *            用户Id
     */
    @Field_Method_Parameter_Annotation(args = {
        "userId"
    })
    public ServiceResponse<String> getMemberRightHtml(final int userId) {
        // Does not use getRequestResult or JsonHandler. The response body is the server's text
        // exactly as received.
        ServiceResponse<String> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_MEMBER_RIGHT_HTML);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_MEMBER_RIGHT_HTML, requestStr);
        // getData() is the raw body. When it is non-null, the text is stored and the code set to
        // 0, whatever the text contains.
        String date =  netResponse.getData();
        // When getData() returns null, neither the body nor the return code is set here, so the
        // response keeps the values a new ServiceResponse starts with.
        if (date != null) {
            response.setResponse(date);
            response.setReturnCode(0);
        }
        return response;
    }

    @Field_Method_Parameter_Annotation(args = {
            "userId"
    })
    public ServiceResponse<List<UserVelModelInfo>> getUserVelModelInfo(final int userId) {
        // The answer is a list of the user's cars, parsed through a TypeToken like the other list
        // answers.
        ServiceResponse<List<UserVelModelInfo>> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_USER_VEL_MODEL_INFO);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_USER_VEL_MODEL_INFO, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            Type objectType = new TypeToken<List<UserVelModelInfo>>() {
            }.getType();
            JsonHandler.jsonToList(responseStr, objectType, response);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "velBrandId",
            "velModelId",
            "userId",
            "velSeriesId",
            "velBuyDate"
    })
    public ServiceResponse<Boolean> setVelModel(final int velBrandId,final int velModelId,
                                                final int userId,final int velSeriesId,
                                                final String velBuyDate) {
        // The three ids and userId are sent as numbers and velBuyDate as a string. The answer is a
        // Boolean.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.SET_VEL_MODEL);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("velBrandId", velBrandId);
        jsonObj.addProperty("velModelId", velModelId);
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("velSeriesId", velSeriesId);
        jsonObj.addProperty("velBuyDate", velBuyDate);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.SET_VEL_MODEL, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;

    }


    /** Adds a car of the chosen brand and series (and model, once chosen) with its plate to the user's cars; answers the saved car. */
    @Field_Method_Parameter_Annotation(args = {"userId", "velBrandId", "velSeriesId", "velModelId", "carNo", "isDefault"})
    public ServiceResponse<UserVelModelInfo> setVelModelReturnCar(final int userId, final int velBrandId, final int velSeriesId,
            final int velModelId, final String carNo, final String isDefault) {
        // isDefault is a string flag, and the ids are numbers. The saved car comes back as one
        // UserVelModelInfo.
        ServiceResponse<UserVelModelInfo> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("velBrandId", velBrandId);
        jsonObj.addProperty("velSeriesId", velSeriesId);
        jsonObj.addProperty("velModelId", velModelId);
        jsonObj.addProperty("carNo", carNo);
        jsonObj.addProperty("isDefault", isDefault);
        String responseStr = grapeRequest(response, "/service/userCenter/setVelModelReturnCar/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, UserVelModelInfo.class, response);
        }
        return response;
    }

    /** Uploads an avatar picture (the server's file upload: one multipart part "uploadfile"); answers where the server keeps it. */
    @Field_Method_Parameter_Annotation(args = {"file"})
    public ServiceResponse<com.dravotix.android.mongo.service.models.UserPhoto> uploadUserPhoto(final java.io.File file) {
        // fileUpload sets the operation code and sends the file. Only a code of 0 leads to parsing
        // into UserPhoto.
        ServiceResponse<com.dravotix.android.mongo.service.models.UserPhoto> response = new ServiceResponse<>();
        String responseStr = fileUpload(response, "/service/avatar/uploadAvatar/0", file);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.service.models.UserPhoto.class, response);
        }
        return response;
    }

    /** Makes an uploaded picture the user's avatar, with the gender it was chosen for (1 man, 2 woman). */
    @Field_Method_Parameter_Annotation(args = {"userId", "gender", "picPath"})
    public ServiceResponse<Boolean> saveUserPhotoInfo(final int userId, final int gender, final String picPath) {
        // Sends only the stored path, not the file, so it is meant to follow uploadUserPhoto,
        // whose answer supplies that path. gender is a number here, while modifyUserInfo sends
        // gender as a string.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("gender", gender);
        jsonObj.addProperty("picPath", picPath);
        String responseStr = grapeRequest(response, "/service/avatar/updateHeaderInfo/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;
    }

    @Field_Method_Parameter_Annotation(args = {
            "userId"
    })
    public ServiceResponse<User> getUserInfo(final int userId) {
        // userId is sent as a number. The answer is parsed into one User.
        ServiceResponse<User> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_USER_INFO);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_USER_INFO, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, User.class, response);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "userId"
    })
    public ServiceResponse<List<UserMessage>> getUserMessageInfoList(final int userId) {
        // First reads the local store, then makes the network call, then writes to the store. Each
        // step opens its own MongoDataAccess handle.
        ServiceResponse<List<UserMessage>> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_USER_MESSAGE_INFO_LIST);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        // The methods here pass true for handles used only to read and false for handles that
        // write. This one is closed before the request, so no store handle is open during the
        // network wait.
        MongoDataAccess acc = new MongoDataAccess(true);
        UserMessage msg = acc.getLastMessage(userId);
        acc.closeDataBase();
        // Sends the creation time of the newest stored message, or an empty string when the user
        // has no stored message or that message has no time. So the request depends on what is
        // already stored on the device.
        jsonObj.addProperty("lastMsgTime", msg != null && msg.msgCreateTime != null ? msg.msgCreateTime : "");

        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_USER_MESSAGE_INFO_LIST, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            Type objectType = new TypeToken<List<UserMessage>>() {
            }.getType();
            JsonHandler.jsonToList(responseStr, objectType, response);
            // Only after a code of 0: the parsed list is written under userId through a new write
            // handle, which is closed right after.
            MongoDataAccess access = new MongoDataAccess(false);
            access.addMessages(response.getResponse(), userId);
            access.closeDataBase();
            // Posted after every successful fetch, whether or not any messages came back, because
            // only the return code decides it. Observers of this name learn that the store was
            // written.
            SCNotificationCenter.defaultCenter().postNotification("NOTIFICATION_MESSAGES_INSERTED", null);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "userId"
    })
    public ServiceResponse<List<UserMessage>> getUserMessageInfoListForUpdate(final int userId) {
        // Takes the same steps as getUserMessageInfoList, with two differences: every fetched
        // message is marked read before it is stored, and the fetch flag in CXBUserCenter is
        // cleared on success.
        ServiceResponse<List<UserMessage>> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_USER_MESSAGE_INFO_LIST_FOR_UPDATE);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        MongoDataAccess acc = new MongoDataAccess(true);
        UserMessage msg = acc.getLastMessage(userId);
        acc.closeDataBase();
        jsonObj.addProperty("lastMsgTime", msg != null && msg.msgCreateTime != null ? msg.msgCreateTime : "");

        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_USER_MESSAGE_INFO_LIST_FOR_UPDATE, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            Type objectType = new TypeToken<List<UserMessage>>() {
            }.getType();
            JsonHandler.jsonToList(responseStr, objectType, response);
            MongoDataAccess access = new MongoDataAccess(false);
            // The list is the one jsonToList just stored in the response. The same list object is
            // changed in place and then stored, so the caller gets the read-marked messages too.
            List<UserMessage> list = response.getResponse();
            Iterator<UserMessage> iterator = list.iterator();
            while (iterator.hasNext()) {
                // Setting isRead to "1" means these messages are stored as already read. For
                // example, ten fetched messages add ten rows, all marked read.
                iterator.next().isRead = "1";
            }
            access.addMessages(list, userId);
            access.closeDataBase();
            SCNotificationCenter.defaultCenter().postNotification("NOTIFICATION_MESSAGES_INSERTED", null);
            // Cleared only on success. A failed request leaves CXBUserCenter's half-year fetch
            // flag as it was, so that flag can still trigger a later fetch.
            CXBUserCenter.getInstance().setIsNeedGetMsgForHalfYear(false);
        }else {
            return response;
        }


        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
    })
    public ServiceResponse<Version> isVersionUpdate() {
        // Sends "{}", so the request body carries nothing about the app. The answer is parsed into
        // one Version.
        ServiceResponse<Version> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.IS_VERSION_UPDATE);

        JsonObject jsonObj = new JsonObject();
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.IS_VERSION_UPDATE, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, Version.class, response);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "feedBackContent",
            "feedBackType",
            "feedBackName",
            "feedBackContacts",
            "userId"
    })
    public ServiceResponse<Boolean> submitFeedBack(final String feedBackContent,final String feedBackType,
                                                final String feedBackName,final String feedBackContacts,final int userId) {
        // Four string fields and a numeric userId. The result is a Boolean.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.SUBMIT_FEED_BACK);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("feedBackContent", feedBackContent);
        jsonObj.addProperty("feedBackType", feedBackType);
        jsonObj.addProperty("feedBackName", feedBackName);
        jsonObj.addProperty("feedBackContacts", feedBackContacts);
        jsonObj.addProperty("userId", userId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.SUBMIT_FEED_BACK, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr,response);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "birthday",
            "gender",
            "nickName",
            "userId",
            "realName"
    })
    public ServiceResponse<Boolean> modifyUserInfo(final String birthday,final String gender,final String nickName,
                                                   final int userId,final String realName) {
        // gender is a string here and userId a number. A null nickname or birthday is sent as JSON
        // null, not left out.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.MODIFY_USER_INFO);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("birthday", birthday);
        jsonObj.addProperty("gender", gender);
        jsonObj.addProperty("nickName", nickName);
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("realName", realName);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.MODIFY_USER_INFO, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr,response);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "inputCode",
            "userId",
            "mobile"
    })
    public ServiceResponse<Boolean> setDefaultMobile(final String inputCode,final int userId,final String mobile) {
        // Works with getBindSmsCode, which asks for a code for the same userId and mobile.
        // inputCode is the value the user typed back.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.SET_DEFAULT_MOBILE);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("inputCode", inputCode);
        // createType is fixed to the string "2" whatever the arguments are. The class constant
        // kCreateType is not sent.
        jsonObj.addProperty("createType", "2");
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("mobile", mobile);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.SET_DEFAULT_MOBILE, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr,response);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "userId",
            "mobile"
    })
    public ServiceResponse<Boolean> getBindSmsCode(final int userId,final String mobile) {
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_BIND_SMS_CODE);

        JsonObject jsonObj = new JsonObject();
        // type is fixed to the string "3". The GPRS-box getSmsCode sends its type as a number
        // instead.
        jsonObj.addProperty("type", "3");
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("mobile", mobile);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_BIND_SMS_CODE, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr,response);
        }
        return response;

    }

    @Field_Method_Parameter_Annotation(args = {})
    public ServiceResponse<List<VelBrand>> getVelBrandList() {
        // Sends "{}" and parses the answer into a list of VelBrand.
        ServiceResponse<List<VelBrand>> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_VEL_BRAND_LIST);

        JsonObject jsonObj = new JsonObject();
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_VEL_BRAND_LIST, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            Type objectType = new TypeToken<List<VelBrand>>() {
            }.getType();
            JsonHandler.jsonToList(responseStr, objectType, response);
        }

        return response;

    }

    /** A brand's series, grouped under the brand, as the car pickers ask (by brandName) and read them (VelBrand). */
    @Field_Method_Parameter_Annotation(args = {
            "brandName"
    })
    public ServiceResponse<List<VelBrand>> getVelSeriesList(final String brandName) {
        // The answer is parsed as List<VelBrand>, not as a series type, so callers read the series
        // from inside each brand entry.
        ServiceResponse<List<VelBrand>> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_VEL_SERIES_LIST);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("brandName", brandName);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_VEL_SERIES_LIST, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            Type objectType = new TypeToken<List<VelBrand>>() {
            }.getType();
            JsonHandler.jsonToList(responseStr, objectType, response);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "velSeriesId"
    })
    public ServiceResponse<List<VelModel>> getVelModelList(final int velSeriesId) {
        // velSeriesId is sent as a number. Each VelModel in the answer belongs to that series.
        ServiceResponse<List<VelModel>> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_VEL_MODEL_LIST);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("velSeriesId", velSeriesId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_VEL_MODEL_LIST, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            Type objectType = new TypeToken<List<VelModel>>() {
            }.getType();
            JsonHandler.jsonToList(responseStr, objectType, response);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {})
    public ServiceResponse<List<AllCar>> getAllCarInfo() {
        // Sends "{}" and parses the whole car catalogue into a list of AllCar in one response.
        ServiceResponse<List<AllCar>> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_ALL_CAR_INFO);

        JsonObject jsonObj = new JsonObject();
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_ALL_CAR_INFO, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            Type objectType = new TypeToken<List<AllCar>>() {
            }.getType();
            JsonHandler.jsonToList(responseStr, objectType, response);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {})
    public ServiceResponse<List<PeccancyCity>> getPeccancyCitys() {
        // Reads only the local store and makes no request. getPeccancyCityList is the server-side
        // counterpart.
        ServiceResponse<List<PeccancyCity>> response = new ServiceResponse<>();
        MongoDataAccess dataAccess = new MongoDataAccess(true);
        List<PeccancyCity> peccancyCitys = dataAccess.getPeccancyCitys();
        dataAccess.closeDataBase();
        response.setResponse(peccancyCitys);
        // Code 0 is set whatever the store returned, so a null or empty list still reports
        // success, and callers must check the list itself.
        response.setReturnCode(0);
        return response;
    }

    @Field_Method_Parameter_Annotation(args = {
            "cityCode"
    })
    public ServiceResponse<PeccancyCity> getPeccancyCity(final String cityCode) {
        // A cityCode not in the store gives whatever the store returns for it, still with code 0.
        ServiceResponse<PeccancyCity> response = new ServiceResponse<>();
        MongoDataAccess dataAccess = new MongoDataAccess(true);
        PeccancyCity peccancyCity = dataAccess.getPeccancyCity(cityCode);
        dataAccess.closeDataBase();
        response.setResponse(peccancyCity);
        response.setReturnCode(0);
        return response;

    }

    @Field_Method_Parameter_Annotation(args = {})
    public ServiceResponse<List<String>> getProvinceAbbrs() {
        // Reads the province abbreviations from the local store with a read handle, and sets code
        // 0 whatever the result.
        ServiceResponse<List<String>> response = new ServiceResponse<>();
        MongoDataAccess dataAccess = new MongoDataAccess(true);
        List<String> provinceAbbrs = dataAccess.getProvinceAbbrs();
        dataAccess.closeDataBase();
        response.setResponse(provinceAbbrs);
        response.setReturnCode(0);
        return response;
    }

    @Field_Method_Parameter_Annotation(args = {})
    private ServiceResponse<String> getPeccancyCityVersion() {
        // Private: only syncPeccancyCitys uses it, to get the version stored locally for the
        // server request.
        ServiceResponse<String> response = new ServiceResponse<>();
        MongoDataAccess dataAccess = new MongoDataAccess(true);
        String version = dataAccess.getPeccancyCityVersion();
        dataAccess.closeDataBase();
        response.setResponse(version);
        response.setReturnCode(0);
        return response;
    }

    @Field_Method_Parameter_Annotation(args = {
            "version"
    })
    private ServiceResponse<Boolean> modifyPeccancyCityVersion(final String version) {
        // Writes the new version through a write handle and always answers true with code 0. No
        // failure from the store is reported back.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        MongoDataAccess dataAccess = new MongoDataAccess(false);
        dataAccess.modifyPeccancyCityVersion(version);
        dataAccess.closeDataBase();

        response.setResponse(true);
        response.setReturnCode(0);
        return response;
    }

    @Field_Method_Parameter_Annotation(args = {})
    public ServiceResponse<Boolean> syncPeccancyCitys() {
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        // Runs in a fixed order. The local version read finishes and closes its handle before the
        // server request starts, and the returned list is applied before the new version is saved.
        ServiceResponse<PeccancyVersion> versionResponse = getCurrentPeccancyVersionList(getPeccancyCityVersion().getResponse());
        PeccancyVersion peccancyVersion = versionResponse.getResponse();
        // When no PeccancyVersion was parsed, the sync stops with false and passes on the
        // request's return code. The local cities and the stored version are left untouched.
        if (peccancyVersion == null) {
            response.setResponse(false);
            response.setReturnCode(versionResponse.getReturnCode());
            return response;
        }

        // operatorType: 1 新增, 2 修改, 3 删除
        for (PeccancyCity peccancyCity : peccancyVersion.peccancyCityList) {
            // Opens a new write handle for each city and closes it after that city's single
            // change. operatorType values other than 1, 2 and 3 match no case, so those entries
            // change nothing.
            MongoDataAccess access = new MongoDataAccess(false);
            // operatorType is a string, and parseInt of a non-numeric value throws
            // NumberFormatException. That ends the sync before the new version is saved.
            switch (Integer.parseInt(peccancyCity.operatorType)) {
                case 1:
                    access.addPeccancyCity(peccancyCity);
                    break;
                case 2:
                    access.modifyPeccancyCity(peccancyCity);
                    break;
                case 3:
                    access.deletePeccancyCity(peccancyCity);
                    break;
            }
            access.closeDataBase();
        }
        int updateNum = peccancyVersion.peccancyCityList.size();
        // The version is saved only after all changes are applied. For example, with three
        // returned cities there are three writes, then the version write. A sync stopped early is
        // asked again from the old version next time.
        modifyPeccancyCityVersion(peccancyVersion.version);
        response.setResponse(true);
        response.setReturnCode(0);
        return response;

    }


    @Field_Method_Parameter_Annotation(args = {
            "userId"
    })
    public ServiceResponse<List<UserMessage>> getUserMessageList(final int userId) {
        // Reads every stored message for the user from the local store. No request is made, and
        // the code is set to 0.
        ServiceResponse<List<UserMessage>> response = new ServiceResponse<>();
        MongoDataAccess dataAccess = new MongoDataAccess(true);
        List<UserMessage> messages = dataAccess.getMessages(userId);
        dataAccess.closeDataBase();
        response.setResponse(messages);
        response.setReturnCode(0);
        return response;

    }
    
    @Field_Method_Parameter_Annotation(args = {
            "userId", "pageIndex", "pageSize"
    })
    public ServiceResponse<List<UserMessage>> getUserMessagePageList(final int userId, int pageIndex, int pageSize) {
        ServiceResponse<List<UserMessage>> response = new ServiceResponse<>();
        MongoDataAccess dataAccess = new MongoDataAccess(true);
        // pageIndex and pageSize go straight to the store's paged query. How that query counts
        // pages is decided there.
        List<UserMessage> messages = dataAccess.getMessages(userId, pageIndex, pageSize);
        dataAccess.closeDataBase();
        response.setResponse(messages);
        response.setReturnCode(0);
        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "msgCode"
    })
    public ServiceResponse<Boolean> readMessage(final String msgCode) {
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        MongoDataAccess dataAccess = new MongoDataAccess(false);
        // Marks the message read only in the local store. The server is not told.
        dataAccess.readMessage(msgCode);
        dataAccess.closeDataBase();

        response.setResponse(true);
        response.setReturnCode(0);
        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "userId"
    })
    public ServiceResponse<Number> unreadMessages(final int userId) {
        ServiceResponse<Number> response = new ServiceResponse<>();
        MongoDataAccess dataAccess = new MongoDataAccess(true);
        // The count comes from the local store as a Number. Messages stored by
        // getUserMessageInfoListForUpdate were stored already marked read.
        Number unreadCount = dataAccess.unreadMessags(userId);
        dataAccess.closeDataBase();
        response.setResponse(unreadCount);
        response.setReturnCode(0);
        return response;
    }

    @Field_Method_Parameter_Annotation(args = {})
    public ServiceResponse<List<InsCorp>> getInsCorpInfo() {
        ServiceResponse<List<InsCorp>> response = new ServiceResponse<List<InsCorp>>();
        // Sets code 0 before reading, so success is reported whatever the store returns.
        response.setReturnCode(0);
        MongoDataAccess access = new MongoDataAccess(true);
        response.setResponse(access.getInsCorpList());
        access.closeDataBase();
        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "insCorpId"
    })
    public ServiceResponse<InsCorp> getInsCorpById(final int insCorpId) {
        // Looks up one record by its id in the local store. An unknown id gives whatever the store
        // returns, still with code 0.
        ServiceResponse<InsCorp> response = new ServiceResponse<InsCorp>();
        response.setReturnCode(0);
        MongoDataAccess access = new MongoDataAccess(true);
        response.setResponse(access.getInsCorpById(insCorpId));
        access.closeDataBase();
        return response;

    }

    /**
     * 返回该用户的未读消息数，如果返回的是0，则表示没有未读消息
     */
    @Field_Method_Parameter_Annotation(args = {
            "userId"
    })
    public ServiceResponse<Number> unreadMessags(final int userId) {
        // Makes the same store call as unreadMessages. The differences are the method name and
        // that the code is set before the read instead of after.
        ServiceResponse<Number> response = new ServiceResponse<>();
        response.setReturnCode(0);
        MongoDataAccess access = new MongoDataAccess(true);
        response.setResponse(access.unreadMessags(userId));
        access.closeDataBase();
        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "userId","velAssetId","cityCode","carNo","engineNo","frameNo"
    })
    public ServiceResponse<Boolean> addPeccancyMonitorVehicle(final int userId,final int velAssetId,
                                                              final String cityCode,final String carNo,
                                                              final String engineNo,final String frameNo) {
        // Sends six values: two numeric ids and four strings naming the city and the car.
        // modifyPeccancyMonitorVehicle sends the same keys to its own operation.
        ServiceResponse<Boolean> response = new ServiceResponse<Boolean>();
        response.setOperatCode(MongoRequestDataType.ADD_PECCANCY_MONITOR_VEL);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("velAssetId", velAssetId);
        jsonObj.addProperty("cityCode", cityCode);
        jsonObj.addProperty("carNo", carNo);
        jsonObj.addProperty("engineNo", engineNo);
        jsonObj.addProperty("frameNo", frameNo);

        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.ADD_PECCANCY_MONITOR_VEL, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr,response);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "userId","velAssetId","cityCode","carNo","engineNo","frameNo"
    })
    public ServiceResponse<Boolean> modifyPeccancyMonitorVehicle(final int userId,final int velAssetId,
                                                              final String cityCode,final String carNo,
                                                              final String engineNo,final String frameNo) {
        // Same keys and types as addPeccancyMonitorVehicle. Only the operation code differs.
        ServiceResponse<Boolean> response = new ServiceResponse<Boolean>();
        response.setOperatCode(MongoRequestDataType.MODIFY_PECCANCY_MONITOR_VEL);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("velAssetId", velAssetId);
        jsonObj.addProperty("cityCode", cityCode);
        jsonObj.addProperty("carNo", carNo);
        jsonObj.addProperty("engineNo", engineNo);
        jsonObj.addProperty("frameNo", frameNo);

        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.MODIFY_PECCANCY_MONITOR_VEL, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr,response);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "userId","velAssetId","cityCode","carNo"
    })
    public ServiceResponse<Boolean> cancelPeccancyMonitorVehicle(final int userId,final int velAssetId,
                                                              final String cityCode,final String carNo) {
        // Sends only userId, velAssetId, cityCode and carNo. The engine and frame numbers are not
        // needed to cancel.
        ServiceResponse<Boolean> response = new ServiceResponse<Boolean>();
        response.setOperatCode(MongoRequestDataType.CANCEL_PECCANCY_MONITOR_VEL);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("velAssetId", velAssetId);
        jsonObj.addProperty("cityCode", cityCode);
        jsonObj.addProperty("carNo", carNo);

        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.CANCEL_PECCANCY_MONITOR_VEL, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr,response);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {
            "userId","velAssetId"
    })
    public ServiceResponse<Boolean> deleteVelModel(final int userId,final int velAssetId) {
        // Both ids are sent as numbers. The answer is a Boolean.
        ServiceResponse<Boolean> response = new ServiceResponse<Boolean>();
        response.setOperatCode(MongoRequestDataType.DELETE_VELMODEL);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("velAssetId", velAssetId);

        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.DELETE_VELMODEL, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr,response);
        }

        return response;

    }

    @Field_Method_Parameter_Annotation(args = {})
    public ServiceResponse<List<Banner>> getBannerList() {
        // Uses the same identity fields as getActivityList: userId and token only when signed in,
        // the header's deviceId, and CXBANDROID. It has no timeStamp, and its pageChannel is
        // CXBBANNER.
        ServiceResponse<List<Banner>> response = new ServiceResponse<List<Banner>>();
        response.setOperatCode(MongoRequestDataType.GET_BANNER_LIST);

        // With no signed-in user, the userId and token keys are left out, not sent as null.
        User user = CXBUserCenter.getInstance().getUser();

        JsonObject jsonObj = new JsonObject();
        if (user != null) {
            jsonObj.addProperty("userId", user.userId+"");
            jsonObj.addProperty("token", user.token+"");
        }
        String deviceId = ServiceMediator.httpHeader.deviceId;
        jsonObj.addProperty("deviceId",deviceId);
        jsonObj.addProperty("appChannel", "CXBANDROID");
        jsonObj.addProperty("pageChannel", "CXBBANNER");
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(
                MongoRequestDataType.GET_BANNER_LIST, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            Type objectType = new TypeToken<List<Banner>>() {
            }.getType();
            JsonHandler.jsonToList(responseStr, objectType, response);
        }
        return response;

    }


    @Field_Method_Parameter_Annotation(args = {
            "userId"
    })
    public ServiceResponse<Boolean> peccancyNotificationApply(final int userId) {
        // userId is the only key. The answer is a Boolean.
        ServiceResponse<Boolean> response = new ServiceResponse<Boolean>();
        response.setOperatCode(MongoRequestDataType.PECCANCY_NOTIFICATION_APPLAY);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);

        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.PECCANCY_NOTIFICATION_APPLAY, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr,response);
        }

        return response;

    }


    //用户每日签到状态，返回值"3"表示已签到
    @Field_Method_Parameter_Annotation(args = {
            "userId"
    })
    public ServiceResponse<Boolean> getUserDailyAttendanceState(final int userId) {
        // Does not parse the payload as JSON. It compares the raw text, so the answer depends on
        // exact characters.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.GET_USER_DAILY_ATTENDANCE_STATE);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.GET_USER_DAILY_ATTENDANCE_STATE, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            // Only text that is exactly "3" gives true. "2", " 3" or a quoted "\"3\"" all give
            // false.
            if(responseStr != null) {
                if (responseStr.equals("3")) {
                    response.setResponse(true);
                } else {
                    response.setResponse(false);
                }
                // Sets code 0 again, although the branch is only entered with code 0, so the
                // result is unchanged.
                response.setReturnCode(0);
            }else {
                response.setReturnDesc("Json解析异常");
                response.setReturnCode(90002);
                LogUtil.e("ServiceLog","json解析错误： result 获取失败");
            }
        }
        return response;

    }



    @Field_Method_Parameter_Annotation(args = {
            "userId"
    })
    public ServiceResponse<Boolean> userDailyAttendance(final int userId) {
        // userId is the only key. jsonToBoolean reads the answer.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.USER_DAILY_ATTENDANCE);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.USER_DAILY_ATTENDANCE, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr,response);
        }
        return response;

    }



    /**
     * The user's invitation code for the partner hotel's member gift (the hotel rights page shows it).
     */
    @Field_Method_Parameter_Annotation(args = {
            "userId"
    })
    public ServiceResponse<String> getHuazhuCode(final int userId) {
        // The URL is baseUrl plus the member path, built inline. The payload is parsed as a String
        // through jsonToObject.
        ServiceResponse<String> response = new ServiceResponse<>();
        String url = MongoNetworkAccessor.baseUrl + "/service/member/getHuazhuCode/0";
        response.setOperatCode(url);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        NetworkResponse netResponse = NetworkAccess.httpRequest(url, jsonObj.toString());
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, String.class, response);
        }
        return response;
    }

    //用户积分
    @Field_Method_Parameter_Annotation(args={
            "userId"
    })
    public ServiceResponse<String> userPoints(final int userId){
        // Like getMemberRightHtml, takes the raw body text without getRequestResult. The code is
        // set to 0 only when some text came back.
        ServiceResponse<String> response = new ServiceResponse<String>();
        response.setOperatCode(MongoRequestDataType.USER_POINTS);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId",userId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.USER_POINTS,requestStr);
        String date = netResponse.getData();
        if(date!= null) {
            response.setResponse(date);
            response.setReturnCode(0);
        }
        return response;
    }



    //用户任务列表
    @Field_Method_Parameter_Annotation(args={
            "userId"
    })
    public ServiceResponse<List<Mission>> userMission(final int userId){
        // Parses the payload into a list of Mission through a TypeToken.
        ServiceResponse<List<Mission>> response = new ServiceResponse<List<Mission>>();
        response.setOperatCode(MongoRequestDataType.USER_MISSION);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId",userId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.USER_MISSION,requestStr);
        String responseStr = ServiceUtils.getRequestResult(response,netResponse);
        if(response.getReturnCode() == 0){
            Type type = new TypeToken<List<Mission>>(){}.getType();
            JsonHandler.jsonToList(responseStr,type,response);
        }
        return response;
    }


    //用户姓名 手机号 验证码
    @Field_Method_Parameter_Annotation(args ={
            "userId",
            "realName",
            "phoneNo",
            "validateCode",
            "createType"
    })
    public ServiceResponse<Boolean> certificationUserInfo(final int userId,final String realName,final String phoneNo,final String validateCode ,final String createType){
        // Unlike setDefaultMobile, the caller supplies createType here. All values except userId
        // are sent as strings.
        ServiceResponse<Boolean> response = new ServiceResponse<Boolean>();
        response.setOperatCode(MongoRequestDataType.CERTIFICATION_USER_INFO);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId",userId);
        jsonObj.addProperty("realName",realName);
        jsonObj.addProperty("phoneNo",phoneNo);
        jsonObj.addProperty("validateCode",validateCode);
        jsonObj.addProperty("createType",createType);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.CERTIFICATION_USER_INFO,requestStr);
        String responseStr = ServiceUtils.getRequestResult(response,netResponse);
        if(response.getReturnCode() == 0){
            JsonHandler.jsonToBoolean(responseStr,response);
        }
        return response;
    }

    @Field_Method_Parameter_Annotation(args = {
            "userId",
            "velAssetId"
    })
    public ServiceResponse<Boolean> certificationVehicleInfo(final int userId, final int velAssetId){
        // Both ids are sent as numbers. The answer is a Boolean.
        ServiceResponse<Boolean> response = new ServiceResponse<Boolean>();
        response.setOperatCode(MongoRequestDataType.CERTIFICATION_VEHICLE_INFO);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId",userId);
        jsonObj.addProperty("velAssetId",velAssetId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.CERTIFICATION_VEHICLE_INFO,requestStr);
        String responseStr = ServiceUtils.getRequestResult(response,netResponse);
        if(response.getReturnCode() == 0){
            JsonHandler.jsonToBoolean(responseStr,response);
        }
        return response;
    }

    @Field_Method_Parameter_Annotation(args={
            "userId"
    })
    public ServiceResponse<ErrorMessage> certificationResultInfo(final int userId ){
        // The answer is parsed into an ErrorMessage object, the model this operation returns.
        ServiceResponse<ErrorMessage> response = new ServiceResponse<ErrorMessage>();
        response.setOperatCode(MongoRequestDataType.CERTIFICATION_RESULT_INFO);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId",userId);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.CERTIFICATION_RESULT_INFO,requestStr);
        String responseStr = ServiceUtils.getRequestResult(response,netResponse);
        if(response.getReturnCode()== 0){
            JsonHandler.jsonToObject(responseStr,ErrorMessage.class,response);
        }
        return response;
    }

    /** Reads a driving licence from its photo (the server's file upload, part "uploadfile"); answers what it read. */
    @Field_Method_Parameter_Annotation(args = {"file"})
    public ServiceResponse<com.dravotix.android.mongo.service.models.RecognizeInfo> recognizerLicense(final java.io.File file) {
        // fileUpload sends the photo and sets the operation code. A code of 0 leads to parsing
        // into RecognizeInfo.
        ServiceResponse<com.dravotix.android.mongo.service.models.RecognizeInfo> response = new ServiceResponse<>();
        String responseStr = fileUpload(response, "/service/member/recognizerLicense/0", file);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.service.models.RecognizeInfo.class, response);
        }
        return response;
    }

    /** Uploads the licence photo of a membership application; answers where the server keeps it. */
    @Field_Method_Parameter_Annotation(args = {"file"})
    public ServiceResponse<com.dravotix.android.mongo.service.models.ImageUrl> updatePicture(final java.io.File file) {
        // Its ImageUrl answer supplies the picUrl that submitCertification sends, so this upload
        // comes first.
        ServiceResponse<com.dravotix.android.mongo.service.models.ImageUrl> response = new ServiceResponse<>();
        String responseStr = fileUpload(response, "/service/member/updatePicture/0", file);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.service.models.ImageUrl.class, response);
        }
        return response;
    }

    /** Applies for membership with the chosen car, the licence as typed and its uploaded photo (picUrl). */
    @Field_Method_Parameter_Annotation(args = {"userId", "name", "velAssetId", "velBrandId", "velSeriesId", "carNo", "vinCode",
            "phone", "picUrl", "engineCode", "registDate", "signDate"})
    public ServiceResponse<Boolean> submitCertification(final int userId, final String name, final String velAssetId,
            final String velBrandId, final String velSeriesId, final String carNo, final String vinCode, final String phone,
            final String picUrl, final String engineCode, final String registDate, final String signDate) {
        // The ids are strings here, unlike the int ids of most older methods, while userId stays a
        // number. All twelve keys are always present, with null values sent as JSON null.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("name", name);
        jsonObj.addProperty("velAssetId", velAssetId);
        jsonObj.addProperty("velBrandId", velBrandId);
        jsonObj.addProperty("velSeriesId", velSeriesId);
        jsonObj.addProperty("carNo", carNo);
        jsonObj.addProperty("vinCode", vinCode);
        jsonObj.addProperty("phone", phone);
        jsonObj.addProperty("picUrl", picUrl);
        jsonObj.addProperty("engineCode", engineCode);
        jsonObj.addProperty("registDate", registDate);
        jsonObj.addProperty("signDate", signDate);
        String responseStr = grapeRequest(response, "/service/member/submitCertification/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;
    }

    /** Sends a file to a server operation (one multipart part "uploadfile", the user's token); answers the result. */
    private static String fileUpload(ServiceResponse<?> response, String operation, java.io.File file) {
        // Stores baseUrl plus the operation path as the operation code before sending, just as
        // grapeRequest does.
        String url = MongoNetworkAccessor.baseUrl + operation;
        response.setOperatCode(url);
        NetworkResponse netResponse;
        try {
            // Goes through OkHttp directly instead of NetworkAccess.httpRequest. The target is
            // taken from NetworkAccess.resolve(url), and the multipart body from
            // CXFileApi.createBody(file, null).
            okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(NetworkAccess.resolve(url))
                    .post(com.dravotix.cxj.repository.remote.api.CXFileApi.Companion.createBody(file, null));
            // The userToken header is added only when the shared header holds one. A signed-out
            // upload goes without it.
            if (httpHeader.userToken != null) {
                request.header("userToken", httpHeader.userToken);
            }
            // Creates a new OkHttpClient for each upload and runs the call synchronously on the
            // caller's thread.
            okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(request.build()).execute();
            // Wraps the HTTP status and the whole body text in a NetworkResponse, so
            // getRequestResult treats the upload like any other request.
            netResponse = new NetworkResponse(answer.code(), answer.body().string());
        } catch (java.io.IOException e) {
            // Any IOException, such as no connection or a failed read, becomes status 0 with null
            // data, which is then passed to getRequestResult like any other answer.
            netResponse = new NetworkResponse(0, null);
        }
        return ServiceUtils.getRequestResult(response, netResponse);
    }


    //输入邀请码
    @Field_Method_Parameter_Annotation(args = {
            "userId",
            "invitationCode"
    })
    public ServiceResponse<Boolean> setInvitationCode(final int userId,final String invitationCode){
        // userId is a number and invitationCode a string. The answer is a Boolean.
        ServiceResponse<Boolean> response = new ServiceResponse<Boolean>();
        response.setOperatCode(MongoRequestDataType.SET_INVITATION_CODE);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId",userId);
        jsonObj.addProperty("invitationCode",invitationCode);
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.SET_INVITATION_CODE,requestStr);
        String responseStr = ServiceUtils.getRequestResult(response,netResponse);
        if(response.getReturnCode() == 0){
            JsonHandler.jsonToBoolean(responseStr,response);
        }
        return response;
    }

    @Field_Method_Parameter_Annotation(args = {
            "userId",
            "pageSize",
            "pageIndex",
            "couponStatus"
    })
    public ServiceResponse<Coupon> getUserCouponListForCXB(final int userId,final int pageSize,final int pageIndex,final String couponStatus){
        ServiceResponse<Coupon> response = new ServiceResponse<Coupon>();
        // The operation code is the endpoint url, and the same url is passed to httpRequest.
        String url = MongoNetworkAccessor.baseUrl + "/service/coupon/operate/getUserCouponListForCXB/0";
        response.setOperatCode(url);

        JsonObject jsonObj = new JsonObject();
        // The numbers are sent as strings, and userId goes under the key userCode. For example,
        // userId 42, pageSize 10 and pageIndex 1 give
        // {"userCode":"42","pageSize":"10","pageIndex":"1"}.
        jsonObj.addProperty("userCode",String.valueOf(userId));
        jsonObj.addProperty("pageSize",String.valueOf(pageSize));
        jsonObj.addProperty("pageIndex",String.valueOf(pageIndex));
        // The coupon page's history tab asks for couponStatus "0" (used or expired); without it, the unused ones.
        if (couponStatus != null) {
            jsonObj.addProperty("couponStatus", couponStatus);
        }
        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(url,requestStr);
        String responseStr = ServiceUtils.getRequestResult(response,netResponse);
        if(response.getReturnCode() == 0){
            // Parses into one Coupon object, not a list, so the page of coupons is read from
            // inside that object.
            JsonHandler.jsonToObject(responseStr,Coupon.class,response);
        }
        return response;
    }


    @Field_Method_Parameter_Annotation(args = {
            "userId",
            "velModelId",
            "vinCode",
            "velAssetId"
    })
    public ServiceResponse<Boolean> registerBindOBD(final int userId, final int velModelId, final String vinCode,final int velAssetId){
        // userId, velModelId and velAssetId are numbers. vinCode is a string.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.REGISTER_BINDOBD);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("velModelId", velModelId);
        jsonObj.addProperty("vinCode", vinCode);
        jsonObj.addProperty("velAssetId", velAssetId);


        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.REGISTER_BINDOBD, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr,response);
        }

        return response;
    }

    @Field_Method_Parameter_Annotation(args = {
            "userId",
            "velModelId",
            "vinCode",
            "obdKmValue",
            "totalVkt"
    })

    public ServiceResponse<Boolean> updateOBDData(final int userId, final int velModelId,
                                                  final String vinCode,final String obdKmValue,
                                                  final String totalVkt){
        // obdKmValue and totalVkt are strings, so the mileage values go out quoted.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        response.setOperatCode(MongoRequestDataType.UPDATE_OBDDATE);

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("velModelId", velModelId);
        jsonObj.addProperty("vinCode", vinCode);
        jsonObj.addProperty("obdKmValue", obdKmValue);
        jsonObj.addProperty("totalVkt", totalVkt);

        String requestStr = jsonObj.toString();
        NetworkResponse netResponse = NetworkAccess.httpRequest(MongoRequestDataType.UPDATE_OBDDATE, requestStr);
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr,response);
        }

        return response;
    }

    /** An old violation operation on the server ("/service/peccancy/<operation>/0"); the request is its arguments as JSON. */
    private static String peccancyRequest(ServiceResponse<?> response, String operation, JsonObject jsonObj) {
        // Adds the fixed prefix and suffix. For example, "queryPeccancyInfo" becomes
        // "/service/peccancy/queryPeccancyInfo/0", and grapeRequest then puts baseUrl in front.
        return grapeRequest(response, "/service/peccancy/" + operation + "/0", jsonObj);
    }

    /** The cities whose violations can be queried (isHot "1": shown first). */
    @Field_Method_Parameter_Annotation(args = {})
    public ServiceResponse<List<PeccancyCity>> getPeccancyCityList() {
        // Asks the server for the city list. getPeccancyCitys returns the local copy instead.
        ServiceResponse<List<PeccancyCity>> response = new ServiceResponse<>();
        String responseStr = peccancyRequest(response, "getPeccancyCityList", new JsonObject());
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToList(responseStr, new TypeToken<List<PeccancyCity>>() {
            }.getType(), response);
        }
        return response;
    }

    /** The query city saved for a car (empty codes when none is). */
    @Field_Method_Parameter_Annotation(args = {"velAssetId"})
    public ServiceResponse<PeccancyCity> getPeccancyCityInfoByAssertId(final int velAssetId) {
        // velAssetId is a number. The answer is parsed into one PeccancyCity.
        ServiceResponse<PeccancyCity> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("velAssetId", velAssetId);
        String responseStr = peccancyRequest(response, "getPeccancyCityInfoByAssertId", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, PeccancyCity.class, response);
        }
        return response;
    }

    /** Saves a car's query city. */
    @Field_Method_Parameter_Annotation(args = {"velAssetId", "cityCode", "cityName"})
    public ServiceResponse<Boolean> updatePeccancyCityInfo(final int velAssetId, final String cityCode, final String cityName) {
        // velAssetId is a number and the city code and name are strings. The answer is a Boolean.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("velAssetId", velAssetId);
        jsonObj.addProperty("cityCode", cityCode);
        jsonObj.addProperty("cityName", cityName);
        String responseStr = peccancyRequest(response, "updatePeccancyCityInfo", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;
    }

    /** A car's violations in a city, with the user's violation coupons. */
    @Field_Method_Parameter_Annotation(args = {"cityCode", "carNo", "engineNo", "frameNo", "userId"})
    public ServiceResponse<com.dravotix.android.mongo.service.models.PeccancyVaildAndCouponInfo> queryPeccancyInfo(final String cityCode,
            final String carNo, final String engineNo, final String frameNo, final String userId) {
        // userId is a string here. getPeccancyInfo sends it as a number, to a different operation.
        ServiceResponse<com.dravotix.android.mongo.service.models.PeccancyVaildAndCouponInfo> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("cityCode", cityCode);
        jsonObj.addProperty("carNo", carNo);
        jsonObj.addProperty("engineNo", engineNo);
        jsonObj.addProperty("frameNo", frameNo);
        jsonObj.addProperty("userId", userId);
        String responseStr = peccancyRequest(response, "queryPeccancyInfo", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.service.models.PeccancyVaildAndCouponInfo.class, response);
        }
        return response;
    }

    /**
     * The payable violations of a car with the user's violation coupons, as the old result screen asks for them
     * before its order ("处理违章"): the server's queryPeccancyInfo answers exactly that.
     */
    @Field_Method_Parameter_Annotation(args = {"cityCode", "userId", "carNo", "engineNo", "frameNo"})
    public ServiceResponse<com.dravotix.android.mongo.service.models.PeccancyVaildAndCouponInfo> queryValidedPeccancyInfo(final String cityCode,
            final String userId, final String carNo, final String engineNo, final String frameNo) {
        // Only reorders the arguments: this signature has userId second, while queryPeccancyInfo
        // has it last. The request sent is the same.
        return queryPeccancyInfo(cityCode, carNo, engineNo, frameNo, userId);
    }

    /** Makes an order paying the chosen violations; answers its order code. */
    @Field_Method_Parameter_Annotation(args = {"requestObject"})
    public ServiceResponse<String> createPeccancyOrder(final com.dravotix.android.mongo.service.models.PeccancyOrderRequest requestObject) {
        ServiceResponse<String> response = new ServiceResponse<>();
        // Gson turns the request object's fields into a JSON tree. A default Gson leaves null
        // fields out, and a null requestObject makes getAsJsonObject throw IllegalStateException.
        JsonObject jsonObj = new com.google.gson.Gson().toJsonTree(requestObject).getAsJsonObject();
        String responseStr = peccancyRequest(response, "createPeccancyOrder", jsonObj);
        if (response.getReturnCode() == 0) {
            // The payload is parsed as a String, the new order's code.
            JsonHandler.jsonToObject(responseStr, String.class, response);
        }
        return response;
    }

    /** Pays an order: answers the Alipay order string, or "" when nothing is left to pay (coupons covered it). */
    @Field_Method_Parameter_Annotation(args = {"userId", "orderCode", "amount"})
    public ServiceResponse<String> payPeccancyOrder(final String userId, final String orderCode, final String amount) {
        // All three values are strings, including amount. The answer is parsed as a String.
        ServiceResponse<String> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("orderCode", orderCode);
        jsonObj.addProperty("amount", amount);
        String responseStr = peccancyRequest(response, "payPeccancyOrder", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, String.class, response);
        }
        return response;
    }

    /** The old checkout counter's Alipay choice: the pay server's Alipay order string for the page's order. */
    @Field_Method_Parameter_Annotation(args = {"partner", "orderId", "txnAmount", "mdseName", "body", "returnUrl", "sign",
            "terminalType", "finishUrl", "notifyUrl", "storeId", "timeout"})
    public ServiceResponse<String> alipayOrder(final String partner, final String orderId, final String txnAmount,
            final String mdseName, final String body, final String returnUrl, final String sign, final String terminalType,
            final String finishUrl, final String notifyUrl, final String storeId, final String timeout) {
        // Passes its twelve arguments to payOrder by position. The argument order here must match
        // payOrder's names array.
        ServiceResponse<String> response = new ServiceResponse<>();
        String responseStr = grapeRequest(response, "/service/cxjpay/aliPayOrder/0", payOrder(partner, orderId, txnAmount,
                mdseName, body, returnUrl, sign, terminalType, finishUrl, notifyUrl, storeId, timeout));
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, String.class, response);
        }
        return response;
    }

    /** The old checkout counter's WeChat Pay choice: the pay request WeChat is handed for the page's order. */
    @Field_Method_Parameter_Annotation(args = {"partner", "orderId", "txnAmount", "mdseName", "body", "returnUrl", "sign",
            "terminalType", "finishUrl", "notifyUrl", "storeId", "timeout"})
    public ServiceResponse<com.dravotix.cxj.repository.remote.model.response.counter.WeiXinPayDataModel> weixinPayOrder(
            final String partner, final String orderId, final String txnAmount, final String mdseName, final String body,
            final String returnUrl, final String sign, final String terminalType, final String finishUrl, final String notifyUrl,
            final String storeId, final String timeout) {
        // Builds the same body as alipayOrder but sends it to the other pay path. The answer is
        // parsed into WeiXinPayDataModel instead of a String.
        ServiceResponse<com.dravotix.cxj.repository.remote.model.response.counter.WeiXinPayDataModel> response = new ServiceResponse<>();
        String responseStr = grapeRequest(response, "/service/cxjpay/wxPayOrder/0", payOrder(partner, orderId, txnAmount,
                mdseName, body, returnUrl, sign, terminalType, finishUrl, notifyUrl, storeId, timeout));
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.cxj.repository.remote.model.response.counter.WeiXinPayDataModel.class, response);
        }
        return response;
    }

    /** A pay order's twelve fields, as the page handed them to the checkout counter. */
    private static JsonObject payOrder(String... values) {
        // Pairs names with values by position: values[0] goes under "partner" and values[11] under
        // "timeout". Fewer than twelve values throws ArrayIndexOutOfBoundsException, and any
        // values beyond twelve are ignored.
        String[] names = {"partner", "orderId", "txnAmount", "mdseName", "body", "returnUrl", "sign", "terminalType",
                "finishUrl", "notifyUrl", "storeId", "timeout"};
        JsonObject jsonObj = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            jsonObj.addProperty(names[i], values[i]);
        }
        return jsonObj;
    }

    /** A page of the user's violation orders, newest first. */
    @Field_Method_Parameter_Annotation(args = {"userId", "pageSize", "currentPage"})
    public ServiceResponse<List<com.dravotix.android.mongo.service.models.PeccancyListOrder>> queryPeccancyOrder(final String userId,
            final String pageSize, final String currentPage) {
        // All three values are strings. The page number goes under currentPage, not pageIndex.
        ServiceResponse<List<com.dravotix.android.mongo.service.models.PeccancyListOrder>> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("pageSize", pageSize);
        jsonObj.addProperty("currentPage", currentPage);
        String responseStr = peccancyRequest(response, "queryPeccancyOrder", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToList(responseStr, new TypeToken<List<com.dravotix.android.mongo.service.models.PeccancyListOrder>>() {
            }.getType(), response);
        }
        return response;
    }

    /** Saves a car's details: plate, colour, engine number, VIN, mileage, purchase date and (when given) its query city. */
    @Field_Method_Parameter_Annotation(args = {"userId", "velBrandId", "velSeriesId", "velModelId", "velAssetId", "velBuyDate",
            "carNo", "color", "totalMileage", "engineNo", "frameNo", "cityCode", "cityName"})
    public ServiceResponse<Boolean> modifyUserVelModel(final int userId, final int velBrandId, final int velSeriesId,
            final int velModelId, final int velAssetId, final String velBuyDate, final String carNo, final String color, final String totalMileage,
            final String engineNo, final String frameNo, final String cityCode, final String cityName) {
        // Sends thirteen keys, always all present. Null strings such as a missing cityCode go out
        // as JSON null, and the ids are numbers.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        String url = MongoNetworkAccessor.baseUrl + "/service/userCenter/modifyUserVelModel/0";
        response.setOperatCode(url);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("velBrandId", velBrandId);
        jsonObj.addProperty("velSeriesId", velSeriesId);
        jsonObj.addProperty("velModelId", velModelId);
        jsonObj.addProperty("velAssetId", velAssetId);
        jsonObj.addProperty("velBuyDate", velBuyDate);
        jsonObj.addProperty("carNo", carNo);
        jsonObj.addProperty("color", color);
        jsonObj.addProperty("totalMileage", totalMileage);
        jsonObj.addProperty("engineNo", engineNo);
        jsonObj.addProperty("frameNo", frameNo);
        jsonObj.addProperty("cityCode", cityCode);
        jsonObj.addProperty("cityName", cityName);
        NetworkResponse netResponse = NetworkAccess.httpRequest(url, jsonObj.toString());
        String responseStr = ServiceUtils.getRequestResult(response, netResponse);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;
    }

    /** The notices the OBD service sent the user. */
    @Field_Method_Parameter_Annotation(args = {"userId"})
    public ServiceResponse<List<com.dravotix.android.mongo.module.obdmodule.d.NoticeModel>> getNoticeListbyUserId(final String userId) {
        // Builds the URL inline, and a single expression sends the request and takes its result.
        // The steps are the same as in grapeRequest.
        ServiceResponse<List<com.dravotix.android.mongo.module.obdmodule.d.NoticeModel>> response = new ServiceResponse<>();
        String url = MongoNetworkAccessor.baseUrl + "/service/obd/getNoticeListbyUserId/0";
        response.setOperatCode(url);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        String responseStr = ServiceUtils.getRequestResult(response, NetworkAccess.httpRequest(url, jsonObj.toString()));
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToList(responseStr, new TypeToken<List<com.dravotix.android.mongo.module.obdmodule.d.NoticeModel>>() {
            }.getType(), response);
        }
        return response;
    }

    /** Marks a notice read. */
    @Field_Method_Parameter_Annotation(args = {"noticeId"})
    public ServiceResponse<Boolean> updateNoticeStatus(final String noticeId) {
        // noticeId is a string. The answer is a Boolean.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        String url = MongoNetworkAccessor.baseUrl + "/service/obd/updateNoticeStatus/0";
        response.setOperatCode(url);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("noticeId", noticeId);
        String responseStr = ServiceUtils.getRequestResult(response, NetworkAccess.httpRequest(url, jsonObj.toString()));
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;
    }

    /** Registers the GPRS box of the scanned SN to the user; answers the box (sn, deviceId, carId). */
    @Field_Method_Parameter_Annotation(args = {"userId", "sn"})
    public ServiceResponse<com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel> registerDevice(final String userId, final String sn) {
        // Its ObdInfoModel answer holds the deviceId and carId that bindCar can take, so
        // registration comes before binding.
        ServiceResponse<com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel> response = new ServiceResponse<>();
        String url = MongoNetworkAccessor.baseUrl + "/service/obd/registerDevice/0";
        response.setOperatCode(url);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("sn", sn);
        String responseStr = ServiceUtils.getRequestResult(response, NetworkAccess.httpRequest(url, jsonObj.toString()));
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel.class, response);
        }
        return response;
    }

    /** Binds a GPRS box (by deviceId, or by sn) to a car of the user (by carId, or by assetId). */
    @Field_Method_Parameter_Annotation(args = {"userId", "sn", "assetId", "deviceId", "carId"})
    public ServiceResponse<Boolean> bindCar(final String userId, final String sn, final String assetId, final String deviceId, final String carId) {
        // All five keys are sent as strings, and null ones go as JSON null. This lets a caller
        // send either identifier of each pair.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        String url = MongoNetworkAccessor.baseUrl + "/service/obd/bindCar/0";
        response.setOperatCode(url);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("sn", sn);
        jsonObj.addProperty("assetId", assetId);
        jsonObj.addProperty("deviceId", deviceId);
        jsonObj.addProperty("carId", carId);
        String responseStr = ServiceUtils.getRequestResult(response, NetworkAccess.httpRequest(url, jsonObj.toString()));
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;
    }

    /** Corrects the mileage of the car that the user's GPRS box (deviceId) sits in (carId). */
    @Field_Method_Parameter_Annotation(args = {"userId", "carId", "deviceId", "nowMileage"})
    public ServiceResponse<Boolean> getBtSyncMileage(final String userId, final String carId, final String deviceId, final float nowMileage) {
        // nowMileage is a float and is sent as a JSON number. The other three values are strings.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("carId", carId);
        jsonObj.addProperty("deviceId", deviceId);
        jsonObj.addProperty("nowMileage", nowMileage);
        String responseStr = grapeRequest(response, "/service/obd/getBtSyncMileage/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;
    }

    /** The user the GPRS box (sn) is bound to; its phone gets the unbind code. */
    @Field_Method_Parameter_Annotation(args = {"sn"})
    public ServiceResponse<com.dravotix.android.mongo.module.obdmodule.d.BindUserModel> getBindUser(final String sn) {
        // The first step of unbinding: this lookup gives the bound user, then getSmsCode sends a
        // code, then unregisterDevice uses that code.
        ServiceResponse<com.dravotix.android.mongo.module.obdmodule.d.BindUserModel> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("sn", sn);
        String responseStr = grapeRequest(response, "/service/obd/getBindUser/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.module.obdmodule.d.BindUserModel.class, response);
        }
        return response;
    }

    /** Sends the unbind code of the user's GPRS box (sn) to the bound phone (mobile); type 1 is unbinding. */
    @Field_Method_Parameter_Annotation(args = {"userId", "sn", "mobile", "type"})
    public ServiceResponse<Boolean> getSmsCode(final String userId, final String sn, final String mobile, final int type) {
        // type is sent as a number. userId and sn are strings.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("sn", sn);
        jsonObj.addProperty("mobile", mobile);
        jsonObj.addProperty("type", type);
        String responseStr = grapeRequest(response, "/service/obd/getSmsCode/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;
    }

    /** Unbinds the user's GPRS box (sn) with the code sent to the bound phone. */
    @Field_Method_Parameter_Annotation(args = {"userId", "sn", "smscode"})
    public ServiceResponse<Boolean> unregisterDevice(final String userId, final String sn, final String smscode) {
        // smscode must be the code that getSmsCode had sent. The answer is a Boolean.
        ServiceResponse<Boolean> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("sn", sn);
        jsonObj.addProperty("smscode", smscode);
        String responseStr = grapeRequest(response, "/service/obd/unregisterDevice/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToBoolean(responseStr, response);
        }
        return response;
    }

    /** The firmware the server offers the user's GPRS box (sn). */
    @Field_Method_Parameter_Annotation(args = {"sn"})
    public ServiceResponse<com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeModel> checkUpgrade(final String sn) {
        // sn is the only key. The answer is parsed into one CheckUpgradeModel.
        ServiceResponse<com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeModel> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("sn", sn);
        String responseStr = grapeRequest(response, "/service/obd/checkUpgrade/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeModel.class, response);
        }
        return response;
    }

    /** Has the server upgrade the user's GPRS box (sn) over the air; the answer is the command's id. */
    @Field_Method_Parameter_Annotation(args = {"sn"})
    public ServiceResponse<Long> upgradeDevice(final String sn) {
        // The Long it returns is the commandId that checkUpgradeResult takes to follow the
        // upgrade.
        ServiceResponse<Long> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("sn", sn);
        String responseStr = grapeRequest(response, "/service/obd/upgradeDevice/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, Long.class, response);
        }
        return response;
    }

    /** The state of an upgrade command (commandId) sent to a GPRS box. */
    @Field_Method_Parameter_Annotation(args = {"commandId"})
    public ServiceResponse<com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeResultModel> checkUpgradeResult(final long commandId) {
        // commandId is sent as a JSON number, taken from upgradeDevice's answer.
        ServiceResponse<com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeResultModel> response = new ServiceResponse<>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("commandId", commandId);
        String responseStr = grapeRequest(response, "/service/obd/checkUpgradeResult/0", jsonObj);
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeResultModel.class, response);
        }
        return response;
    }

    /** Has the user's GPRS box (sn) start a remote diagnosis of the car it sits in; the answer is the exam's id. */
    @Field_Method_Parameter_Annotation(args = {"sn", "userId", "carId"})
    public ServiceResponse<String> requestBriefDetect(final String sn, final long userId, final String carId) {
        // userId is a long here and is sent as a number, while sn and carId are strings. The
        // returned String is the examId that checkDetectFinish takes.
        ServiceResponse<String> response = new ServiceResponse<>();
        String url = MongoNetworkAccessor.baseUrl + "/service/obd/requestBriefDetect/0";
        response.setOperatCode(url);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("sn", sn);
        jsonObj.addProperty("userId", userId);
        jsonObj.addProperty("carId", carId);
        String responseStr = ServiceUtils.getRequestResult(response, NetworkAccess.httpRequest(url, jsonObj.toString()));
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, String.class, response);
        }
        return response;
    }

    /** Whether the box has finished an exam, and what it read. */
    @Field_Method_Parameter_Annotation(args = {"examId"})
    public ServiceResponse<com.dravotix.android.mongo.module.obdmodule.d.CheckDetectFinishModel> checkDetectFinish(final String examId) {
        // examId is sent as a string, as requestBriefDetect returned it. The answer is parsed into
        // CheckDetectFinishModel.
        ServiceResponse<com.dravotix.android.mongo.module.obdmodule.d.CheckDetectFinishModel> response = new ServiceResponse<>();
        String url = MongoNetworkAccessor.baseUrl + "/service/obd/checkDetectFinish/0";
        response.setOperatCode(url);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("examId", examId);
        String responseStr = ServiceUtils.getRequestResult(response, NetworkAccess.httpRequest(url, jsonObj.toString()));
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.module.obdmodule.d.CheckDetectFinishModel.class, response);
        }
        return response;
    }

    /** Whether the user's GPRS box is online on the server now. */
    @Field_Method_Parameter_Annotation(args = {"sn", "userId"})
    public ServiceResponse<com.dravotix.android.mongo.module.obdmodule.d.OnlineStatusModel> getDeviceOnlineStatu(final String sn, final int userId) {
        // sn is sent as a string and userId as a number. The answer is parsed into
        // OnlineStatusModel.
        ServiceResponse<com.dravotix.android.mongo.module.obdmodule.d.OnlineStatusModel> response = new ServiceResponse<>();
        String url = MongoNetworkAccessor.baseUrl + "/service/obd/getDeviceOnlineStatu/0";
        response.setOperatCode(url);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("sn", sn);
        jsonObj.addProperty("userId", userId);
        String responseStr = ServiceUtils.getRequestResult(response, NetworkAccess.httpRequest(url, jsonObj.toString()));
        if (response.getReturnCode() == 0) {
            JsonHandler.jsonToObject(responseStr, com.dravotix.android.mongo.module.obdmodule.d.OnlineStatusModel.class, response);
        }
        return response;
    }
}
