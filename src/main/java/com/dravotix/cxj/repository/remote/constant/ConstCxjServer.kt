/*
 * Collects relative paths for server calls and web pages as compile-time string constants, grouped
 * by feature such as home page, account, vehicles, payment, messages and web pages. Most values
 * start with /service/ and name a server operation; a few start with /cx/ or /cms/ and name web
 * pages or an image, some with a query string or a #/ fragment built in. No value holds a scheme
 * or host, so a caller must join each to a base address. API_CXJ_ORDER_EVAL_SUCCESS_URL ends in
 * #/evaluate-success?, so text appended lands inside the fragment, which browsers do not send to
 * the server.
 */
package com.dravotix.cxj.repository.remote.constant

/**
 * Every member is a const val, so each string is inlined at compile time into the code that reads
 * it: editing a value here takes effect only in code rebuilt afterwards. Being const also lets the
 * paths appear as annotation arguments, and Java reads them as static fields,
 * ConstCxjServer.GET_CITY_LIST, with no INSTANCE, unlike the plain val members of CXConst and
 * ConstNK. Names are a poor guide to values: API_GET_VEL_MODEL_LIST points under
 * /service/carinfo/velModel/ while API_GET_CAR_MODEL_LIST_v31 points under /service/vehicle/, and
 * API_PRIVACY_AGREEMENT is a /cx/ page path whereas API_GET_PRIVACY_AGREEMENT is a /service/ call.
 */
object ConstCxjServer {
    /**
     * 城市列表
     */
    const val GET_CITY_LIST = "/service/homePage/getCXJCityInfoList/0"

    /**
     * 获取首页信息
     */
    const val API_GET_CXJ_HOME_PAGE_FOR_ACTIVITY =
            "/service/homePage/getCXJHomePageForActivity/0"


    /**
     * 获取所有信息
     */
    const val API_HOME_ALL_TASK_INFO = "/service/homePage/getCXJHomePage/1"

    /**
     * 获取首页广告
     */
    const val API_GET_HOME_ADV = "/service/homePage/getCXJBombScreen/0"

    /**
     * 获取用户标签
     */
    const val API_CHECK_AND_FETCH_TAGS = "/service/userTag/checkAndFetchTags"

    /**
     * 启动页广告信息
     */
    const val API_SPLASH_AD_INFO = "/service/advert/getInfo/0"
    /**
     * 启动页是否存在有效广告
     */
    const val API_SPLASH_IS_SPLASH_CAN_DISP_AD = "/service/advert/judgeStatus/0"

    /**
     * 隐私协议
     */
    const val API_PRIVACY_AGREEMENT = "/cx/cxj/web/pages/privacy/index"


    /**
     * 车享家线上客服入口
     */
    const val API_KEFU_ONLINE_ENTRY = "/service/customService/icon/0"

    /**
     * 获取隐私协议内容
     */
    const val API_GET_PRIVACY_AGREEMENT = "/service/privacyProtocol/getNewestPrivacyProtocol/0"

    /**
     * 用户同意隐私协议
     */
    const val API_HOME_AGREE_PRIVACY = "/service/privacyProtocol/agreeProtocol/1"

    /**
     * 用户是否同意隐私协议
     */
    const val API_HOME_PRIVACY_IS_AGREE = "/service/privacyProtocol/isAgree/1"

    /**
     * 首页栏目列表
     */
    const val API_HOME_COLUMN_LIST = "/service/homePage/mergeHomePageColumn/0"

    /**
     * 用户信息
     */
    const val API_GET_USER_INFO = "/service/userCenter/getUserInfo/0"

    /**
     * 车品牌
     */
    const val API_GET_VEL_BRAND_LIST = "/service/carinfo/brand/getVelBrandList/0"

    /**
     * 车系列
     */
    const val API_GET_VEL_SERIES_LIST = "/service/carinfo/brand/getVelSeriesList/1"

    /**
     * 车数据
     */
    const val API_GET_VEL_MODEL_LIST = "/service/carinfo/velModel/getVelModelList/0"

    /**
     * 修改个人信息接口
     */
    const val API_MODIFY_USER_INFO = "/service/userCenter/modifyUserInfo/0"

    /**
     * 上传个人头像
     */
    const val UPLOAD_USER_PHOTO = "/service/avatar/uploadAvatar/0"

    /**
     * 获取灰色样式状态
     */
    const val API_GET_GRAY_STYLE_STATUS = "/service/style/grey"

    /**
     * openApi-设备注册
     */
    const val OPENAPI_REGISTER_DEVICE = "/service/app/device/init"

    /**
     * openApi-设备注销
     */
    const val OPENAPI_UNREGISTER_DEVICE = "/service/app/device/remove"

    /**
     * openApi-用户注册
     */
    const val OPENAPI_USER_REGISTER = "/service/app/user/doRegister"

    /**
     * openApi-获取验证码
     */
    const val OPENAPI_GET_SMS_CODE = "/service/app/user/getSmsCode"

    /**
     * openApi-登录
     */
    const val OPENAPI_USER_LOGIN = "/service/app/user/doLogin"

    /**
     * openApi-快捷登录
     */
    const val OPENAPI_USER_QUICK_LOGIN = "/service/app/user/doQuickLogin"

    /**
     * openApi-微信登录
     */
    const val OPENAPI_USER_WX_LOGIN = "/service/account/h5/wechatLogin/0"

    /**
     * openApi-微信登录，绑定手机号
     */
    const val OPENAPI_USER_WX_BIND_PHONE = "/service/account/h5/doQuickLogin/0"

    /**
     * openApi-用户注销
     */
    const val OPENAPI_USER_LOGOUT = "/service/app/user/doLogOut"

    /**
     * openApi-重置密码
     */
    const val OPENAPI_RESET_PWD = "/service/app/user/resetPwd"

    /**
     * openApi-修改密码
     */
    const val OPENAPI_CHANGE_PWD = "/service/app/user/updateUserPwd"

    /**
     * 助力码修改
     */
    const val API_SET_INVITATION_CODE = "/service/userCenter/setInvitationCodeForCXJ/0"

    /**
     * 推送使用jpush渠道注册失败后上传后台统计
     */
    const val API_PUSH_JPUSH_REG_FAILED = "/service/userCenter/queryDeviceState/0"

    /**
     * 判断用户或设备是否不存在
     */
    const val API_JUDGE_USER_OR_DEVICE_NOT_EXIST_CODE = "/service/userCenter/judgeUserOrDeviceNotExistCode/0"

    /**
     * 运营广告接口
     */
    const val API_HOME_ADS = "/service/minHomePage/promotedOperations"

    /**
     * 服务信息接口
     */
    const val API_HOME_SERVICES = "/service/minHomePage/serviceInfo"

    /**
     * 推荐信息
     */
    const val API_HOME_RECOMMENDS = "/service/minHomePage/recommendedInfo"

    /**
     * 门店信息
     */
    const val API_HOME_STORES = "/service/minHomePage/storeInfo"

    /**
     * 版本更新接口
     */
    const val API_IS_VERSION_UPDATE = "/service/version/isVersionUpdate/0"

    /**
     * 热更新信息
     */
    const val API_CHECK_DEPLOY_UPDATE = "/service/updateHot/updateHotInfo"


    /*  ********************************/
    /*  *****************订单评价模块 *****/
    /*  ********************************/

    /**
     * 上传图片
     */
    const val API_ORDER_EVAL_UPLOAD_IMG = "/service/common/picture/img/0"

    /**
     * 获取评价提示
     */
    const val API_ORDER_EVAL_GET_ASSESS_TIP = "/service/order/assesstip"

    /**
     * 提交订单评价
     */
    const val API_ORDER_EVAL_SUBMIT = "/service/order/regAssess"

    /**
     * 提交意见反馈
     */
    const val API_SUBMIT_FEEDBACK = "/service/userFeedback/submitFeedBack/0"

    /**
     * 提交标签
     */
    const val API_SUBMIT_SELECTED_TAGS = "/service/userTag/submit"

    /*  ********************************/
    /*  *****************车辆模块**********/
    /*  ********************************/

    /**
     * 年款列表
     */
    const val API_GET_YEAR_LIST = "/service/vehicle/getVelYearList/0"

    /**
     * 保险公司列表
     */
    const val API_INSURANCE_COMPANYS = "/service/vehicle/getInsuranceCompanys/0"

    /**
     * 车辆检测报告
     */
    const val API_GET_VEL_DETECT_REPORT = "/service/vehicle/getVehicleDetectReport/0"

    /**
     * 维修保养 更多
     */
    const val CAR_MAINTAIN = "/service/vehicle/getMaintainItems/0"

    /**
     * 查询车辆配件
     */
    const val CAR_PARTS = "/service/vehicle/getCarParts/0"

    /**
     * 获取用户车辆
     */
    const val API_GET_USER_VEHICLES = "/service/vehicle/getUserVehicles/0"

    /**
     * 获取默认车辆
     */
    const val API_GET_DEFAULT_CAR = "/service/vehicle/getUserDefaultVehicle/1"

    /**
     * 设置默认车辆
     */
    const val API_SET_DEFAULT_VEL = "/service/userCenter/setDefaultVel/0"

    /**
     * 获取车辆对应的款式
     */
    const val API_GET_CAR_MODEL_LIST_v31 = "/service/vehicle/getVelModelList/0"

    /**
     * 添加车辆
     */
    const val API_ADD_USER_VEHICLE = "/service/vehicle/addUserVehicle/0"

    /**
     * 修改车辆信息接口
     */
    const val API_MODIFY_USER_VEHICLE = "/service/vehicle/modifyUserVehicle/0"

    /**
     * 删除车辆
     */
    const val API_DELETE_VEHICLE = "/service/vehicle/deleteVehicle/0"


    /**
     *根据款式信息获取车辆信息
     */
    const val API_GET_CAR_MDM_ID = "/service/vehicle/getCarMdmId/0"

    /**
     * 资产车辆是否可添加
     */
    const val API_CHECK_ASSET_ADDABLE = "/service/vehicle/checkAssetAddable/0"

    /**
     * 获取车辆检测报告列表
     */
    const val API_GET_VEL_EXAMINING_REPORTS = "/service/vehicle/findVehicleDetectReportList/0"

    /**
     * 保养/维修记录
     */
    const val API_GET_MAINTENANCE_RECORD = "/service/vehicle/getMaintenanceRecords/0"

    /**
     * 获取检测报告详情
     */
    const val API_GET_VEL_EXAMINING_REPORT = "/service/vehicle/getDetectReport/1"

    /**
     * 提交车辆故障申报
     */
    const val API_DECLARE_VEL_EXAMINING_REPORT = "/service/vehicle/errorDeclare/0"

    /**
     * 发送车享家支付验证码
     */
    const val API_SEND_CXJ_SMS = "/service/cxjpay/toPayVoucher/0"

    /**
     * 车享家支付
     */
    const val API_CXJ_PAY_ORDER = "/service/cxjpay/cxjPayOrder/0"

    /*  ********************************/
    /*  *****************服务卡券**********/
    /*  ********************************/

    /**
     * 首页服务卡券信息
     */
    const val API_GET_PACKET_INFO = "/service/homePage/card/getPacketInfo/0"

    /**
     * 首页服务卡券icon地址
     */
    const val API_GET_PACKET_ICON = "/service/homePage/card/getPacketIcon/0"

    /*  ********************************/
    /*  *****************边距广告**********/
    /*  ********************************/

    /**
     * 首页活动入口
     */
    const val API_GET_HOME_ACTIVITY_PORTAL = "/service/homePage/homeActivityPortal/0"

    /**
     * 个人中心用户信息
     */
    const val API_GET_USER_CENTER = "/service/personCenter/userCenter"



    /**
     * 获取皮肤等信息接口
     */
    const val API_GET_APP_SKIN_INFO = "/service/minHomePage/skinInfo"
    /*  ********************************/
    /*  *****************发现模块**********/
    /*  ********************************/

    /**
     * 发现地图模式下shop列表数据源
     */
    const val API_HOME_MAP_SHOP_LIST = "/service/store/queryStoreList/5"

    /**
     * 服务
     */
    const val API_HOME_MAP_TOOLS = "/service/discovery/getHomeDiscoveryIcon/0"
    /*  ********************************/
    /*  *****************消息模块**********/
    /*  ********************************/

    const val API_MSG_GET_UNREAD_COUNT = "/service/message/getPrivateMessageCount/0"
    /**
     * The message constants carry no doc comments, so the path is their only description; all four
     * share the /service/message/ prefix and end in a /0 segment. That trailing segment is part of
     * the string, not a slot for a parameter, so appending "/2" to this constant yields
     * .../getMessageInfoListPage/0/2 rather than replacing the 0.
     */
    const val API_GET_MSG_INFO_LIST = "/service/message/getMessageInfoListPage/0"
    /**
     * Differs from the next constant only in its last path word, isRead against isAllRead; both
     * are plain strings of the same type, so using one name in place of the other reaches a
     * different server operation without any compile error.
     */
    const val API_MSG_SET_READ = "/service/message/isRead/0"
    /**
     * Nothing in this object ties this path to the single-message one above or checks which is
     * used, so the choice between them rests entirely with whichever caller picks the constant.
     */
    const val API_MSG_SET_ALL_READ = "/service/message/isAllRead/0"
    /*  ********************************/
    /*  *****************商户详情**********/
    /*  ********************************/
    /**
     * 获取商户地址和电话
     */
    const val API_GET_ORDER_SERVICE_INFO = "/service/homePage/card/getOrderServiceInfo/0"

    /**
     * 检查门店服务
     */
    const val API_CHECK_STORE_SERVICE = "/service/store/checkStoreService/0"

    /**
     * 车享卡支付
     */
    const val API_GIFT_CARD_PAY_ORDER = "/service/cxjpay/giftCardPayOrder/0"

    /**
     * 红包详情
     */
    const val API_GET_RED_PACKET_DETAIL = "/service/redPacket/getRedPacketDetail"

    /**
     * 生成红包信息
     */
    const val API_GET_RED_PACKET_INFO = "/service/redPacket/getRedPacketInfo"

    /**
     * 领取红包
     */
    const val API_RECV_RED_PACKET = "/service/redPacket/receiveRedPacket"

    /**
     * 身份校验
     */
    const val API_CERTIFICATION_USER_INFO = "/service/member/certificationUserInfo/1"

    /**
     * 我的会员信息
     */
    const val API_GET_MEMBER_GRADE_INFO = "/service/member/getMemberGradeInfo/0"

    /**
     * 获取帮助中心问题分类接口
     */
    const val API_GET_FAQ_CATEGORY = "/service/customService/faqCategory/0"

    /**
     * 获取帮助中心问题详情页表单接口
     */
    const val API_ORDER_QUESTION_INFO = "/service/orderInfo/questionInfo"

    /**
     * 提交投诉建议
     */
    const val API_CREATE_COMPLAINT = "/service/redPacket/createComplaint"

    /**
     *个人中心页面信息
     */
    const val API_GET_PERSONAL_CENTER_CONFIG =
        "/service/personalCenter/getPersonalCenterConfig/1"

    /**
     *账户余额查询
     */
    const val API_GET_ACCOUNT_BALANCE = "/service/personalCenter/getAccountBalance/0"

    /**
     *cms查询个人中心页配置
     */
    const val API_GET_PERSONAL_CENTER_CONFIG_FOR_CMS =
        "/service/personalCenter/getPersonalCenterConfigForCms/0"

    //查询所有支付渠道
    const val API_GET_PAY_CHANNEL_LIST = "/service/cxjpay/getPayChannelList/0"

    //个人付款码
    const val API_MY_QR_CODE = "/service/cxjpay/personPayQrCode"

    /*  ********************************/
    /*  *************第三方支付************/
    /*  ********************************/
    //获取交易签名
    const val API_GET_SIGN_KEY = "/service/cxjpay/getSignKey/0"
    //招行一网通支付接口
    const val API_CMB_PAY_ORDER = "/service/cxjpay/cMBPayOrder/0"
    //订单查询接口
    const val API_CMB_PAY_CHECK = "/service/order/checkOrder"
    //获取微信支付信息接口
    const val API_WEIXIN_PAY_ORDER = "/service/cxjpay/wxPayOrder/0"
    //支付宝支付接口
    const val API_ALIPAY_ORDER = "/service/cxjpay/aliPayOrder/0"

    //H5页面统一跳转Native页面接口
    const val API_WEB_H5_UNIFY_SKIP = "/service/dispacher/0"

    /**
     * 个性化推送状态查询接口
     */
    const val API_GET_PERSONALIZED_STATUS = "/service/personalizeStatus/getStatus/0"

    /**
     * 更新个性化推送状态接口
     */
    const val API_UPDATE_PERSONALIZED_STATUS = "/service/personalizeStatus/changeStatus/0"

    /**
     * 更新个人头像
     */
    const val API_UPDATE_HEADER_INFO = "/service/avatar/updateHeaderInfo/0"

    /*  ********************************/
    /*  *****************h5    模块**********/
    /*  ********************************/
    const val API_FACE_URL =
        "/cms/wap/resource/chexiangjiaM/active/notice/tzh/images/dianzhang01.png"

    //车享卡使用说明
    const val API_CXJ_GIFT_CARD_URL =
        "/cx/cxj/cxjweb/comproblem/comproblem.shtml?comproblemId=00"


    //注册用户协议
    const val API_USER_PROTOCOL =
        "/cx/cxj/cxjappweb/commonactivities/index.shtml#/?ContentID=941256"

    //订单评价成功页链接
    const val API_CXJ_ORDER_EVAL_SUCCESS_URL =
        "/cx/cxj/cxjappweb/order/index.shtml#/evaluate-success?"
}
