/*
 * Describes, as a Retrofit service interface, the HTTP endpoints the app calls on its backend.
 * Each abstract method binds an HTTP verb and a fixed path to an optional request body model and
 * to the typed payload the response is parsed into; the path is either a literal or a
 * ConstCxjServer constant. A Retrofit instance built elsewhere supplies the implementation: its
 * converter serializes every @Body model and parses each response, and it needs an RxJava 2 call
 * adapter because every method returns io.reactivex.Observable. Each payload is wrapped in one of
 * two envelope types, CXVenusResponseModel or CXRESTResponseModel, which callers unwrap to reach
 * it. The interface holds no state and sets no call order of its own.
 */
package com.dravotix.cxj.repository.remote.api

import com.dravotix.cxj.repository.remote.core.CXRESTResponseModel
import com.dravotix.cxj.repository.remote.core.CXVenusResponseModel
import com.dravotix.cxj.repository.remote.model.request.AddVelRequestModel
import com.dravotix.cxj.repository.remote.model.request.AdvInfoRequestModel
import com.dravotix.cxj.repository.remote.model.request.AlipayRequestModel
import com.dravotix.cxj.repository.remote.model.request.AllMessageReqSetRead
import com.dravotix.cxj.repository.remote.model.request.CXMineTitleConfigRequestModel
import com.dravotix.cxj.repository.remote.model.request.ChangePwdRequestModel
import com.dravotix.cxj.repository.remote.model.request.CityRequestModel
import com.dravotix.cxj.repository.remote.model.request.CmbPayCheckRequestModel
import com.dravotix.cxj.repository.remote.model.request.CmbPayRequestModel
import com.dravotix.cxj.repository.remote.model.request.CxjPayRequestModel
import com.dravotix.cxj.repository.remote.model.request.DefVelRequestModel
import com.dravotix.cxj.repository.remote.model.request.DelVelRequestModel
import com.dravotix.cxj.repository.remote.model.request.DispAdRequestModel
import com.dravotix.cxj.repository.remote.model.request.EmptyParamRequestModel
import com.dravotix.cxj.repository.remote.model.request.GetSmsCodeRequestModel
import com.dravotix.cxj.repository.remote.model.request.GiftCardPayRequestModel
import com.dravotix.cxj.repository.remote.model.request.HeaderInfoRequestModel
import com.dravotix.cxj.repository.remote.model.request.HomeAdvRequestModel
import com.dravotix.cxj.repository.remote.model.request.HomeRecommendRequestModel
import com.dravotix.cxj.repository.remote.model.request.HomeStoresRequestModel
import com.dravotix.cxj.repository.remote.model.request.JRFRequestModel
import com.dravotix.cxj.repository.remote.model.request.JudgeCodeBindRequestModel
import com.dravotix.cxj.repository.remote.model.request.KefuOnlineEntryReqModel
import com.dravotix.cxj.repository.remote.model.request.LoginRequestModel
import com.dravotix.cxj.repository.remote.model.request.LogoutRequestModel
import com.dravotix.cxj.repository.remote.model.request.MDMIdRequestModel
import com.dravotix.cxj.repository.remote.model.request.MapCheckStoreServiceRequestModel
import com.dravotix.cxj.repository.remote.model.request.MapRequestDataModel
import com.dravotix.cxj.repository.remote.model.request.MapToolsRequestModel
import com.dravotix.cxj.repository.remote.model.request.MapToolsResponseModel
import com.dravotix.cxj.repository.remote.model.request.MessageListRequestModel
import com.dravotix.cxj.repository.remote.model.request.MessageReqSetRead
import com.dravotix.cxj.repository.remote.model.request.MessageReqUnreadCount
import com.dravotix.cxj.repository.remote.model.request.MineRequestModel
import com.dravotix.cxj.repository.remote.model.request.ModVelRequestModel
import com.dravotix.cxj.repository.remote.model.request.ModifyUserRequestModel
import com.dravotix.cxj.repository.remote.model.request.OrderEvalData
import com.dravotix.cxj.repository.remote.model.request.PayChannelsRequestModel
import com.dravotix.cxj.repository.remote.model.request.PayVoucherRequestModel
import com.dravotix.cxj.repository.remote.model.request.PersonalConfigRequestModel
import com.dravotix.cxj.repository.remote.model.request.QuickLoginRequestModel
import com.dravotix.cxj.repository.remote.model.request.RegisterDeviceRequestModel
import com.dravotix.cxj.repository.remote.model.request.RegisterRequestModel
import com.dravotix.cxj.repository.remote.model.request.RequestPersonalizedStatusModel
import com.dravotix.cxj.repository.remote.model.request.RequestUserInfo
import com.dravotix.cxj.repository.remote.model.request.ResetPwdRequestModel
import com.dravotix.cxj.repository.remote.model.request.SetDefaultVelRequestModel
import com.dravotix.cxj.repository.remote.model.request.SubmitFeedbackRequestModel
import com.dravotix.cxj.repository.remote.model.request.SubmitInvitationCodeRequestModel
import com.dravotix.cxj.repository.remote.model.request.UnregisterDeviceRequestModel
import com.dravotix.cxj.repository.remote.model.request.VelExamReportDeclareRequestModel
import com.dravotix.cxj.repository.remote.model.request.VelModelRequestModel
import com.dravotix.cxj.repository.remote.model.request.VelSeriesRequestModel
import com.dravotix.cxj.repository.remote.model.request.VelYearsRequestModel
import com.dravotix.cxj.repository.remote.model.request.WxBindPhoneModel
import com.dravotix.cxj.repository.remote.model.request.WxLoginModel
import com.dravotix.cxj.repository.remote.model.request.WxPayRequestModel
import com.dravotix.cxj.repository.remote.model.response.AdvInfoModel
import com.dravotix.cxj.repository.remote.model.response.BaseUser
import com.dravotix.cxj.repository.remote.model.response.MemberGrade
import com.dravotix.cxj.repository.remote.model.response.PrivacyProtocolModel
import com.dravotix.cxj.repository.remote.model.response.User
import com.dravotix.cxj.repository.remote.model.response.Version
import com.dravotix.cxj.repository.remote.model.response.addcar.InsuranceCompany
import com.dravotix.cxj.repository.remote.model.response.citylist.City
import com.dravotix.cxj.repository.remote.model.response.counter.CmbResponseModel
import com.dravotix.cxj.repository.remote.model.response.counter.PayChannel
import com.dravotix.cxj.repository.remote.model.response.counter.PubKeyModel
import com.dravotix.cxj.repository.remote.model.response.counter.WeiXinPayDataModel
import com.dravotix.cxj.repository.remote.model.response.home.AdSet
import com.dravotix.cxj.repository.remote.model.response.home.HomeAdver
import com.dravotix.cxj.repository.remote.model.response.home.HomeRequestModel
import com.dravotix.cxj.repository.remote.model.response.home.RecommendSet
import com.dravotix.cxj.repository.remote.model.response.home.ServiceSet
import com.dravotix.cxj.repository.remote.model.response.home.Stores
import com.dravotix.cxj.repository.remote.model.response.kefu.KefuOnlineEntryRespModel
import com.dravotix.cxj.repository.remote.model.response.map.MapResponseDataModel
import com.dravotix.cxj.repository.remote.model.response.message.MessageInfo
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineCmsConfigItemModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineTitleConfigModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineUpperModel
import com.dravotix.cxj.repository.remote.model.response.order.CxjOrderIssue
import com.dravotix.cxj.repository.remote.model.response.order.OrderEvalAssessTipInfo
import com.dravotix.cxj.repository.remote.model.response.order.OrderEvalImgSrvPathInfo
import com.dravotix.cxj.repository.remote.model.response.userlabel.UserLabelRespModule
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car
import com.dravotix.cxj.repository.remote.model.response.vehicle.VelBrand
import com.dravotix.cxj.repository.remote.model.response.vehicle.VelModel

import com.dravotix.cxj.repository.remote.model.request.CarRequestModel
import com.dravotix.cxj.repository.remote.model.request.ReportAssesRequestModel
import com.dravotix.cxj.repository.remote.model.request.ServiceableShopListRequestModel
import com.dravotix.cxj.repository.remote.model.request.ShopCityDistrictListRequestModel
import com.dravotix.cxj.repository.remote.model.request.ShopCommentRequestModel
import com.dravotix.cxj.repository.remote.model.request.ShopCommentResponseModel
import com.dravotix.cxj.repository.remote.model.request.ShopCommonRequestModel
import com.dravotix.cxj.repository.remote.model.request.SkinInfoRequestModel
import com.dravotix.cxj.repository.remote.model.request.StoreAssessRequestModel
import com.dravotix.cxj.repository.remote.model.request.StoreInfoRequestModel
import com.dravotix.cxj.repository.remote.model.request.StoreRequestModel
import com.dravotix.cxj.repository.remote.model.request.VelExamReportRequestModel
import com.dravotix.cxj.repository.remote.model.request.VelExamReportsRequestModel
import com.dravotix.cxj.repository.remote.model.request.shop.AssessRequestModel
import com.dravotix.cxj.repository.remote.model.request.userlabel.UserLabelCommitData
import com.dravotix.cxj.repository.remote.model.response.CarMaintainModel
import com.dravotix.cxj.repository.remote.model.response.CarPartsModel
import com.dravotix.cxj.repository.remote.model.response.mine.FaqCategroyInfo
import com.dravotix.cxj.repository.remote.model.response.shop.AssessLabelModel
import com.dravotix.cxj.repository.remote.model.response.shop.AssessListInfo
import com.dravotix.cxj.repository.remote.model.response.shop.CityDistrict
import com.dravotix.cxj.repository.remote.model.response.shop.MyAssessTotalCountModel
import com.dravotix.cxj.repository.remote.model.response.shop.ShopArtificers
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.cxj.repository.remote.model.response.skin.SkinInfoResponseModel
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminingReport
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminings
import com.dravotix.cxj.repository.remote.constant.ConstCxjServer

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Nine methods, all on paths under /service/app/, return CXVenusResponseModel, and every other
 * method returns CXRESTResponseModel. A caller must unwrap the envelope that matches the method,
 * including wxLogin and wxBindPhone, which sit next to the app login calls but use the other
 * envelope. Only getPrivacyAgreement and requestGrayStyleState use GET; the rest use POST, and the
 * four POST methods without a parameter send no body model. uploadOrderEvalImg takes a raw okhttp3
 * RequestBody, which Retrofit sends as given without the converter, so its caller builds the
 * content type and bytes. The ConstCxjServer paths must be compile-time constants, since Kotlin
 * annotation arguments allow nothing else.
 */
interface CXServerApi {

    /**
     * 注册设备
     */
    @POST("/service/app/device/init")
    fun registerDevice(@Body requestModel: RegisterDeviceRequestModel): Observable<CXVenusResponseModel<String?>>

    /**
     * 反注册设备
     */
    @POST("/service/app/device/remove")
    fun unRegisterDevice(@Body requestModel: UnregisterDeviceRequestModel): Observable<CXVenusResponseModel<String?>>

    /**
     * 获取手机验证码
     */
    @POST(value = "/service/app/user/getSmsCode")
    fun getSmsCode(@Body requestModel: GetSmsCodeRequestModel): Observable<CXVenusResponseModel<String?>>

    /**
     * 注册账号
     */
    @POST(value = "/service/app/user/doRegister")
    fun register(@Body requestModel: RegisterRequestModel): Observable<CXVenusResponseModel<BaseUser?>>

    /**
     * 登录
     */
    @POST(value = "/service/app/user/doLogin")
    fun login(@Body requestModel: LoginRequestModel): Observable<CXVenusResponseModel<BaseUser?>>

    /***
     * 快速登录
     */
    @POST(value = "/service/app/user/doQuickLogin")
    fun quickLogin(@Body requestModel: QuickLoginRequestModel): Observable<CXVenusResponseModel<BaseUser?>>

    /**
     * 微信登录
     */
    @POST(value = "/service/account/h5/wechatLogin/0")
    fun wxLogin(@Body wxLoginModel: WxLoginModel): Observable<CXRESTResponseModel<BaseUser?>>

    /**
     * 微信绑定手机号
     */
    @POST(value = "/service/account/h5/doQuickLogin/0")
    fun wxBindPhone(@Body wxBindPhoneModel: WxBindPhoneModel): Observable<CXRESTResponseModel<BaseUser?>>

    /**
     * 登出
     */
    @POST(value = "/service/app/user/doLogOut")
    fun logout(@Body requestModel: LogoutRequestModel): Observable<CXVenusResponseModel<String?>>

    /**
     * 重置密码
     */
    @POST(value = "/service/app/user/resetPwd")
    fun resetPwd(@Body requestModel: ResetPwdRequestModel): Observable<CXVenusResponseModel<String?>>

    /**
     * 更新密码
     */
    @POST(value = "/service/app/user/updateUserPwd")
    fun changePwd(@Body requestModel: ChangePwdRequestModel): Observable<CXVenusResponseModel<String?>>

    /**
     * 获取签名公钥
     */
    @POST(value = "/service/cxjpay/getSignKey/0")
    fun getSignKey(@Body requestModel: EmptyParamRequestModel): Observable<CXRESTResponseModel<PubKeyModel?>>

    /**
     * 获取用户信息
     */
    @POST(value = "/service/userCenter/getUserInfo/0")
    fun getUserInfo(@Body body: RequestUserInfo): Observable<CXRESTResponseModel<User?>>

    /**
     * 获取默认爱车信息
     */
    @POST(value = "/service/vehicle/getUserDefaultVehicle/1")
    fun getDefaultVel(@Body requestModel: DefVelRequestModel): Observable<CXRESTResponseModel<Car?>>

    /**
     * 获取广告条
     */
    @POST("/service/advert/getInfo/0")
    fun requestADInfo(@Body requestModel: AdvInfoRequestModel): Observable<CXRESTResponseModel<AdvInfoModel>>


    /**
     * 扫码获取广告
     */
    @POST("/service/homePage/getCXJBombScreen/0")
    fun getHomeAdv(@Body requestModel: HomeAdvRequestModel): Observable<CXRESTResponseModel<HomeAdver?>>

    /**
     * 查询广告条是否展示
     */
    @POST("/service/advert/judgeStatus/0")
    fun requestDispAD(@Body requestModel: DispAdRequestModel): Observable<CXRESTResponseModel<String?>>

    /**
     * 获取首页模块推广爆品信息
     */
    @POST("/service/minHomePage/promotedOperations")
    fun getHomeAds(@Body requestModel: City): Observable<CXRESTResponseModel<List<AdSet>?>>


    /**
     * 获取首页模块推荐组件信息
     */
    @POST("/service/minHomePage/recommendedInfo")
    fun getHomeRecommends(@Body requestModel: HomeRecommendRequestModel): Observable<CXRESTResponseModel<RecommendSet?>>

    /**
     * 获取首页模块服务组件信息
     */
    @POST("/service/minHomePage/serviceInfo")
    fun getHomeServices(@Body requestModel: City): Observable<CXRESTResponseModel<ServiceSet?>>

    /**
     * 获取首页模块门店组件信息
     */
    @POST("/service/minHomePage/storeInfo")
    fun getHomeStores(@Body requestModel: HomeStoresRequestModel): Observable<CXRESTResponseModel<Stores?>>

    /**
     * 查询APP版本升级信息
     */
    @POST(value = "/service/version/isVersionUpdate/0")
    fun isVersionUpdate(@Body requestModel: HomeRequestModel): Observable<CXRESTResponseModel<Version?>>

    /**
     * 获取爱车数量信息
     */
    @POST(value = "/service/vehicle/getUserVehicles/0")
    fun getUserVehicles(@Body requestModel: EmptyParamRequestModel): Observable<CXRESTResponseModel<ArrayList<Car>?>>

    /**
     * 添加爱车
     */
    @POST(value = "/service/vehicle/addUserVehicle/0")
    fun addVehicle(@Body requestModel: AddVelRequestModel): Observable<CXRESTResponseModel<Car?>>

    /**
     * 修改爱车信息
     */
    @POST(value = "/service/vehicle/modifyUserVehicle/0")
    fun modifyUserVehicle(@Body requestModel: ModVelRequestModel): Observable<CXRESTResponseModel<String?>>

    /**
     * 删除爱车
     */
    @POST(value = "/service/vehicle/deleteVehicle/0")
    fun delVehicle(@Body requestModel: DelVelRequestModel): Observable<CXRESTResponseModel<String?>>

    /**
     * 报告检测报告错误
     */
    @POST(value = "/service/vehicle/errorDeclare/0")
    fun declareExaminingReport(@Body requestModel: VelExamReportDeclareRequestModel): Observable<CXRESTResponseModel<Any?>>

    /**
     * 设置默认爱车
     */
    @POST(value = "/service/userCenter/setDefaultVel/0")
    fun setDefaultVel(@Body requestModel: SetDefaultVelRequestModel): Observable<CXRESTResponseModel<Int>>

    /**
     * 设置邀请码
     */
    @POST(value = "/service/userCenter/setInvitationCodeForCXJ/0")
    fun setInvitationCode(@Body requestModel: SubmitInvitationCodeRequestModel): Observable<CXRESTResponseModel<Int>>

    /**
     * 获取爱车品牌列表
     */
    @POST(value = "/service/carinfo/brand/getVelBrandList/0")
    fun getVelBrandList(@Body requestModel: EmptyParamRequestModel): Observable<CXRESTResponseModel<ArrayList<VelBrand>?>>

    /**
     * 获取爱车系列列表
     */
    @POST(value = "/service/carinfo/brand/getVelSeriesList/1")
    fun getVelSeriesList(@Body requestModel: VelSeriesRequestModel): Observable<CXRESTResponseModel<ArrayList<VelBrand>?>>

    /**
     * 获取爱车型号列表
     */
    @POST(value = "/service/carinfo/velModel/getVelModelList/0")
    fun getVelModelList(@Body requestModel: VelModelRequestModel): Observable<CXRESTResponseModel<ArrayList<VelModel>?>>

    /**
     * 获取爱车型号列表V3.1
     */
    @POST(value = "/service/vehicle/getVelModelList/0")
    fun getVelModelListV31(@Body requestModel: VelModelRequestModel): Observable<CXRESTResponseModel<ArrayList<VelModel>?>>

    /**
     * 校验爱车资产在爱车之家是否可添加
     */
    @POST(value = "/service/vehicle/checkAssetAddable/0")
    fun checkAssetAddable(@Body requestModel: EmptyParamRequestModel): Observable<CXRESTResponseModel<Boolean>>

    /**
     * 获取爱车可选年份列表
     */
    @POST(value = "/service/vehicle/getVelYearList/0")
    fun getVelYears(@Body requestModel: VelYearsRequestModel): Observable<CXRESTResponseModel<ArrayList<String>?>>

    /**
     * 修改用户个人资料
     */
    @POST(value = "/service/userCenter/modifyUserInfo/0")
    fun modifyUserInfo(@Body requestModel: ModifyUserRequestModel): Observable<CXRESTResponseModel<Int>>

    /**
     * 提交反馈意见
     */
    @POST(value = "/service/userFeedback/submitFeedBack/0")
    fun submitFeedback(@Body requestModel: SubmitFeedbackRequestModel): Observable<CXRESTResponseModel<String?>>

    /**
     * 获取个人中心tab配置
     */
    @POST(value = "/service/homePage/getCXJHomePageForActivity/0")
    fun getCxjHomePageForActivity(@Body requestModel: CXMineTitleConfigRequestModel): Observable<CXRESTResponseModel<List<CXMineTitleConfigModel>?>>

    /**
     * 个人中心统计
     */
    @POST(value = "/service/personCenter/userCenter")
    fun getUserCenter(@Body requestModel: CXMineTitleConfigRequestModel): Observable<CXRESTResponseModel<CXMineUpperModel?>>

    /**
     * 个人中心CMS配置
     */
    @POST("/service/personalCenter/getPersonalCenterConfigForCms/0")
    fun getPersonalConfigForCMS(@Body requestModel: PersonalConfigRequestModel): Observable<CXRESTResponseModel<List<CXMineCmsConfigItemModel?>?>>


    /**
     * 修改用户头像
     */
    @POST(value = "/service/avatar/updateHeaderInfo/0")
    fun updateHeaderInfo(@Body requestModel: HeaderInfoRequestModel): Observable<CXRESTResponseModel<Int>>

    /**
     * 获取城市列表
     */
    @POST("/service/homePage/getCXJCityInfoList/0")
    fun getCityList(@Body requestModel: CityRequestModel): Observable<CXRESTResponseModel<List<City>?>>

    /**
     * 获取微信支付订单信息
     */
    @POST("/service/cxjpay/wxPayOrder/0")
    fun wxPayOrder(@Body requestModel: WxPayRequestModel): Observable<CXRESTResponseModel<WeiXinPayDataModel?>>

    /**
     * 获取支付宝支付订单信息
     */
    @POST("/service/cxjpay/aliPayOrder/0")
    fun alipayOrder(@Body requestModel: AlipayRequestModel): Observable<CXRESTResponseModel<String?>>

    /**
     * 获取银联一网通支付信息,获取订单号
     */
    @POST("/service/cxjpay/cMBPayOrder/0")
    fun cmbPayOrder(@Body requestModel: CmbPayRequestModel): Observable<CXRESTResponseModel<CmbResponseModel?>>

    /**
     * 汽修金支付
     */
    @POST("/service/cxjpay/cxjPayOrder/0")
    fun cxjPayOrder(@Body requestModel: CxjPayRequestModel): Observable<CXRESTResponseModel<String?>>

    /**
     * 汽配券支付
     */
    @POST("/service/cxjpay/toPayVoucher/0")
    fun toPayVoucher(@Body requestModel: PayVoucherRequestModel): Observable<CXRESTResponseModel<String?>>

    /**
     * 礼品卡支付
     */
    @POST("/service/cxjpay/giftCardPayOrder/0")
    fun submitGiftCardPayOrder(@Body requestModel: GiftCardPayRequestModel): Observable<CXRESTResponseModel<String?>>

    /**
     * 获取消息中心列表信息
     */
    @POST(value = "/service/message/getMessageInfoListPage/0")
    fun getMessageInfoList(@Body requestModel: MessageListRequestModel): Observable<CXRESTResponseModel<ArrayList<MessageInfo>?>>

    /**
     * 更新消息为已读状态
     */
    @POST(value = "/service/message/isRead/0")
    fun setMessageRead(@Body requestModel: MessageReqSetRead): Observable<CXRESTResponseModel<String?>>

    /**
     * 获取当前用户未读消息数
     */
    @POST(value = "/service/message/getPrivateMessageCount/0")
    fun getUnreadMsgCount(@Body requestModel: MessageReqUnreadCount): Observable<CXRESTResponseModel<Int?>>

    /**
     * 标记所有消息为已读
     */
    @POST("/service/message/isAllRead/0")
    fun setAllMessageRead(@Body requestModel: AllMessageReqSetRead): Observable<CXRESTResponseModel<String?>>

    /**
     * ---------------地图相关
     */

    /**
     * 发现首页 (the discover tab)
     */
    @POST(value = "/service/discovery/getDiscoveryHomePage/0")
    fun getFindAllInfo(@Body requestModel: com.dravotix.cxj.repository.remote.model.request.FindAllInfoRequestModel): Observable<CXRESTResponseModel<com.dravotix.cxj.repository.remote.model.response.find.FindAllInfo?>>

    /**
     * 获取首页工具列表
     */
    @POST(value = "/service/discovery/getHomeDiscoveryIcon/0")
    fun requestHomeDiscoveryIcon(@Body requestDataModel: MapToolsRequestModel): Observable<CXRESTResponseModel<MapToolsResponseModel?>>

    /**
     * 获取门店列表
     */
    @POST(value = "/service/store/queryStoreList/5")
    fun requestMapShopList(@Body requestDataModel: MapRequestDataModel): Observable<CXRESTResponseModel<MapResponseDataModel?>>

    /**
     * 检查是否支持施工服务
     */
    @POST(value = "/service/store/checkStoreService/0")
    fun requestCheckStoreService(@Body requestDataModel: MapCheckStoreServiceRequestModel): Observable<CXRESTResponseModel<Boolean?>>

    /**
     * 获取智能在线客服入口列表
     */
    @POST(value = "/service/customService/icon/0")
    fun requestKefuOnlineEntry(@Body requestDataModel: KefuOnlineEntryReqModel): Observable<CXRESTResponseModel<List<KefuOnlineEntryRespModel>?>>

    /**
     * 获取订单评价的标签信息列表
     */
    @POST("/service/order/assesstip")
    fun getOrderEvalAssessTipInfo(): Observable<CXRESTResponseModel<OrderEvalAssessTipInfo?>>

    /**
     * 上传订单评价图片汇总信息
     */
    @POST("/service/common/picture/img/0")
    fun uploadOrderEvalImg(@Body body: RequestBody): Observable<CXRESTResponseModel<OrderEvalImgSrvPathInfo?>>

    /**
     * 提交订单评价信息
     */
    @POST("/service/order/regAssess")
    fun submitOrderEvalInfo(@Body requestModel: OrderEvalData): Observable<CXRESTResponseModel<String?>>

    /**
     * 校验签约状态
     */
    @POST(value = "/service/order/checkOrder")
    fun cmbPayCheck(@Body requestModel: CmbPayCheckRequestModel): Observable<CXRESTResponseModel<String?>>

    /**
     * 获取支付费用/第三方渠道信息
     */
    @POST(value = "/service/cxjpay/getPayChannelList/0")
    fun getPayChannelList(@Body requestModel: PayChannelsRequestModel): Observable<CXRESTResponseModel<ArrayList<PayChannel>?>>

    /**
     * 获取保险公司列表
     */
    @POST(value = "/service/vehicle/getInsuranceCompanys/0")
    fun getInsuranceCompanys(): Observable<CXRESTResponseModel<List<InsuranceCompany?>?>>

    /**
     * 获取用户会员信息列表
     */
    @POST(value = "/service/member/getMemberGradeInfo/0")
    fun getMemberGradeInfo(@Body requestModel: MineRequestModel): Observable<CXRESTResponseModel<MemberGrade?>>

    /**
     * 校验用户或设备是否已经存在
     */
    @POST(value = "/service/userCenter/judgeUserOrDeviceNotExistCode/0")
    fun judgeCodeExist(@Body requestModel: JudgeCodeBindRequestModel): Observable<CXRESTResponseModel<Int>>

    /**
     * 查询设备状态
     */
    @POST(value = "/service/userCenter/queryDeviceState/0")
    fun pushJRF(@Body requestModel: JRFRequestModel): Observable<CXRESTResponseModel<String?>>

    /***
     * 检查用户是否有标签
     */
    @POST("/service/userTag/checkAndFetchTags")
    fun checkAndFetchTags(@Body requestDataModel: EmptyParamRequestModel): Observable<CXRESTResponseModel<UserLabelRespModule?>>

    /**
     * 获取个性化状态
     */
    @POST("/service/personalizeStatus/getStatus/0")
    fun requestPersonalizeStatus(): Observable<CXRESTResponseModel<Int>>

    /**
     * 更新个性化状态
     */
    @POST("/service/personalizeStatus/changeStatus/0")
    fun updatePersonalizeStatus(@Body status: RequestPersonalizedStatusModel): Observable<CXRESTResponseModel<Boolean>>

    /**
     * 获取车辆的MDM的ID
     */
    @POST("/service/vehicle/getCarMdmId/0")
    fun getCarMDMId(@Body requestModel: MDMIdRequestModel): Observable<CXRESTResponseModel<Int>>

    /**
     * 获取隐私协议
     */
    @GET(value = "/service/privacyProtocol/getNewestPrivacyProtocol/0")
    fun getPrivacyAgreement(): Observable<CXRESTResponseModel<PrivacyProtocolModel>>

    /**
     * 请求灰色模式风格
     */
    @GET("/service/style/grey")
    fun requestGrayStyleState(): Observable<CXRESTResponseModel<Int>>

    /***
     * 工单提问
     */
    @POST("/service/orderInfo/questionInfo")
    fun getOrderQuestionInfo(): Observable<CXRESTResponseModel<List<CxjOrderIssue>?>>

    /**
     * 提交用户选定的标签
     */
    @POST(ConstCxjServer.API_SUBMIT_SELECTED_TAGS)
    fun submitSelectedTags(@Body requestModel: UserLabelCommitData): Observable<CXRESTResponseModel<String?>>

    /**
     * 是否已同意最新隐私协议
     */
    @POST(ConstCxjServer.API_HOME_PRIVACY_IS_AGREE)
    fun isAgreePrivacy(@Body requestModel: EmptyParamRequestModel): Observable<CXRESTResponseModel<Boolean?>>

    /**
     * 同意最新隐私协议
     */
    @POST(ConstCxjServer.API_HOME_AGREE_PRIVACY)
    fun agreePrivacy(@Body requestModel: EmptyParamRequestModel): Observable<CXRESTResponseModel<String?>>

    /**
     * 获取换肤信息
     */
    @POST(ConstCxjServer.API_GET_APP_SKIN_INFO)
    fun getSkinInfo(@Body requestModel: SkinInfoRequestModel): Observable<CXRESTResponseModel<SkinInfoResponseModel?>>

    /**
     * 个人付款码
     */
    @POST(ConstCxjServer.API_MY_QR_CODE)
    fun getMyQRCode(@Body requestModel: EmptyParamRequestModel): Observable<CXRESTResponseModel<String?>>

    /**
     * 常见问题分类
     */
    @POST(ConstCxjServer.API_GET_FAQ_CATEGORY)
    fun getFaqCategory(@Body requestModel: EmptyParamRequestModel): Observable<CXRESTResponseModel<ArrayList<FaqCategroyInfo>?>>

    /**
     * 爱车检测报告列表
     */
    @POST(ConstCxjServer.API_GET_VEL_EXAMINING_REPORTS)
    fun getExaminingReports(@Body requestModel: VelExamReportsRequestModel): Observable<CXRESTResponseModel<CarExaminings?>>

    /**
     * 爱车检测报告详情
     */
    @POST(ConstCxjServer.API_GET_VEL_EXAMINING_REPORT)
    fun getVelExaminingReport(@Body requestModel: VelExamReportRequestModel): Observable<CXRESTResponseModel<CarExaminingReport?>>

    /**
     * 保养手册
     */
    @POST(ConstCxjServer.CAR_MAINTAIN)
    fun getMaintainItems(@Body requestModel: CarRequestModel): Observable<CXRESTResponseModel<CarMaintainModel?>>

    /**
     * 车辆配件
     */
    @POST(ConstCxjServer.CAR_PARTS)
    fun getCarParts(@Body requestModel: CarRequestModel): Observable<CXRESTResponseModel<ArrayList<CarPartsModel>?>>

    /**
     * 保养/维修记录
     */
    @POST(ConstCxjServer.API_GET_MAINTENANCE_RECORD)
    fun getMaintenanceRecords(@Body requestModel: com.dravotix.cxj.repository.remote.model.request.MaintenanceRecordRequestModel): Observable<CXRESTResponseModel<ArrayList<com.dravotix.cxj.repository.remote.model.response.vehicle.CarMaintenance>?>>

    /**
     * ---------------门店相关
     */

    @POST("/service/store/getStoreInfo/0")
    fun getStoreInfo(@Body requestModel: StoreInfoRequestModel): Observable<CXRESTResponseModel<ShopInfo?>>

    /**
     * It takes a StoreRequestModel, not the StoreInfoRequestModel that getStoreInfo uses, so the
     * two store lookups need separately built request objects, and the compiler rejects passing
     * one where the other is expected. The path starts with a slash, so Retrofit resolves it
     * against the host of the base URL and discards any path segments the base URL itself carries.
     * A base URL that ends in a subpath would therefore not prefix these requests, and the same
     * holds for every literal path in this interface. The declared ShopArtificers? payload allows
     * null, so callers check it before use.
     */
    @POST("/service/store/getStoreArtificers/0")
    fun getStoreArtificers(@Body requestModel: StoreRequestModel): Observable<CXRESTResponseModel<ShopArtificers?>>

    /**
     * getStoreAssessList and getAssessList below differ in their paths only by the word Store, but
     * they use unrelated types. This one sends StoreAssessRequestModel and parses AssessListInfo,
     * while the other sends ShopCommentRequestModel and parses ShopCommentResponseModel. Moving a
     * caller from one to the other therefore means rebuilding both the request and the handling of
     * the result. Editing AssessListInfo changes how this endpoint's response alone is read. The
     * payload is declared nullable, so callers must handle a null result as well as an empty one.
     */
    @POST("/service/store/getStoreAssessList/0")
    fun getStoreAssessList(@Body requestModel: StoreAssessRequestModel): Observable<CXRESTResponseModel<AssessListInfo?>>

    /**
     * getAssessList and getMyAssessList share both ShopCommentRequestModel and
     * ShopCommentResponseModel. A field added to the request model is serialized into both
     * requests, and the response model has to fit both responses, so a change made for one
     * endpoint shows up in the other. ShopCommentResponseModel is imported from the request
     * package, but Retrofit and its converter go only by the declared return type, so where the
     * class lives does not affect parsing. The payload is declared nullable, so code handling
     * either list must cope with a null result.
     */
    @POST("/service/store/getAssessList/0")
    fun getAssessList(@Body requestModel: ShopCommentRequestModel): Observable<CXRESTResponseModel<ShopCommentResponseModel?>>

    /**
     * Its signature matches getAssessList except for the method name and the path. The compiler
     * therefore cannot catch a call site that uses one in place of the other, and only the path
     * literal tells the two requests apart. Retrofit reads the annotation value exactly as
     * written, so renaming or moving this endpoint means changing this string; the request model
     * and parsing stay the same.
     */
    @POST("/service/store/getMyAssessList/0")
    fun getMyAssessList(@Body requestModel: ShopCommentRequestModel): Observable<CXRESTResponseModel<ShopCommentResponseModel?>>

    /**
     * getAssessLabel and getMyAssessTotalCount both take AssessRequestModel, the only store
     * request type here imported from the request.shop subpackage. One request object of that type
     * fits either call, and any field added to it is sent on both paths. The AssessLabelModel
     * payload is declared nullable like the others in this group, so code that renders labels
     * checks for null first.
     */
    @POST("/service/store/getAssessLabel/0")
    fun getAssessLabel(@Body requestModel: AssessRequestModel): Observable<CXRESTResponseModel<AssessLabelModel?>>

    /**
     * setDefaultVel, judgeCodeExist and getCarMDMId declare a bare non-null Int payload. This
     * count instead comes back inside MyAssessTotalCountModel, and the payload type allows null.
     * Callers reading a total must unwrap the model and treat a null payload as its own case, not
     * fall back on a numeric default.
     */
    @POST("/service/store/getMyAssessTotalCount/0")
    fun getMyAssessTotalCount(@Body requestModel: AssessRequestModel): Observable<CXRESTResponseModel<MyAssessTotalCountModel?>>

    /**
     * It sends a ReportAssesRequestModel, a type no other method here uses, and declares only a
     * nullable String payload, the same shape as submitFeedback and the other write calls. Nothing
     * about the reported assessment comes back as a typed model, and callers must not assume the
     * string is present. It is separate from submitOrderEvalInfo, which posts OrderEvalData to an
     * order path rather than a store path.
     */
    @POST("/service/store/reportAssess/0")
    fun reportAssess(@Body requestModel: ReportAssesRequestModel): Observable<CXRESTResponseModel<String?>>

    /**
     * It returns a nullable List of ShopInfo, the same element type that getStoreInfo and
     * queryStoreListBySkuCode use, so a field change in ShopInfo alters how all three responses
     * are read. The declared element type is non-null, unlike getInsuranceCompanys, whose list
     * type allows null entries. ShopCommonRequestModel is the request type for this endpoint
     * alone.
     */
    @POST("/service/store/queryExpensedStoreList/0")
    fun queryExpensedStoreList(@Body requestModel: ShopCommonRequestModel): Observable<CXRESTResponseModel<List<ShopInfo>?>>

    /**
     * It shares the List<ShopInfo>? return type with queryExpensedStoreList, so both store lists
     * can feed the same list-handling code, but the two take different request types, and
     * ServiceableShopListRequestModel is used only here. requestMapShopList also posts under
     * /service/store/, yet it returns its stores inside MapResponseDataModel instead of a plain
     * list, so the two sources do not share a response type. An empty list and a null payload are
     * distinct results that the declared type allows, and callers need to handle both.
     */
    @POST("/service/store/queryStoreListBySkuCode/0")
    fun queryStoreListBySkuCode(@Body requestModel: ServiceableShopListRequestModel): Observable<CXRESTResponseModel<List<ShopInfo>?>>

    /**
     * The result is declared as ArrayList<CityDistrict>? rather than List, like getUserVehicles
     * and getMessageInfoList. Changing it to List would break call sites that assign it to an
     * ArrayList or call mutating methods on it. ShopCityDistrictListRequestModel and CityDistrict
     * are separate from the CityRequestModel and City types that getCityList uses. The store
     * district list and the home city list are therefore requested and parsed independently.
     */
    @POST("/service/store/getCityDistrictList/0")
    fun getCityDistrictList(@Body requestModel: ShopCityDistrictListRequestModel): Observable<CXRESTResponseModel<ArrayList<CityDistrict>?>>
}
