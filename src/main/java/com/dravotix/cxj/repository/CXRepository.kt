/*
 * Collects the app's server calls into one singleton object. Most methods pack their arguments
 * into a request model, often together with client and device fields read from ClientAuthStub or
 * CXDevice. They then get a CXServerApi, CXApi or CXFileApi instance from CXApiManager and return
 * the call as an RxJava Observable run through one of CXApiManager's compose transformers. Some
 * results are then mapped, for example into login state or a Boolean, and a few methods return
 * plain URL strings built from CXHostManager.curEnvironment, which is read on every call so an
 * environment switch applies to the next call. Apart from building the request and calling the
 * API, the method bodies act on their own only in a few places: registerDevice's cached-clientId
 * shortcut, downloadFile's progress subscription, and the LoginUtil.logoutSuccess calls in logout,
 * wxBindPhone and wxLogin.
 */
package com.dravotix.cxj.repository

import android.content.Context
import android.text.TextUtils

import com.dravotix.android.bundle.model.CXHybirdModuleConfigModel
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.rx.RxBus
import com.dravotix.cxj.repository.remote.CXApiManager
import com.dravotix.cxj.repository.remote.LoginUtil
import com.dravotix.cxj.repository.remote.ValidateCode
import com.dravotix.cxj.repository.remote.api.CXApi
import com.dravotix.cxj.repository.remote.api.CXFileApi
import com.dravotix.cxj.repository.remote.api.CXServerApi
import com.dravotix.cxj.repository.remote.constant.CXConst
import com.dravotix.cxj.repository.remote.core.CXHostManager
import com.dravotix.cxj.repository.remote.core.CXOkHttpProgressResponseBody
import com.dravotix.cxj.repository.remote.exception.ExceptionManager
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
import com.dravotix.cxj.repository.remote.model.request.ModVelRequestModel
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
import com.dravotix.cxj.repository.remote.model.request.SubmitInvitationCodeRequestModel
import com.dravotix.cxj.repository.remote.model.request.UnregisterDeviceRequestModel
import com.dravotix.cxj.repository.remote.model.request.WxBindPhoneModel
import com.dravotix.cxj.repository.remote.model.request.WxLoginModel
import com.dravotix.cxj.repository.remote.model.request.WxPayRequestModel
import com.dravotix.cxj.repository.remote.model.response.AdvInfoModel
import com.dravotix.cxj.repository.remote.model.response.BaseUser
import com.dravotix.cxj.repository.remote.model.response.PrivacyProtocolModel
import com.dravotix.cxj.repository.remote.model.response.User
import com.dravotix.cxj.repository.remote.model.response.UserPhoto
import com.dravotix.cxj.repository.remote.model.response.Version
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
import com.dravotix.cxj.repository.remote.model.response.userlabel.UserLabelRespModule
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car
import com.dravotix.cxj.repository.remote.model.response.vehicle.VelBrand

import com.dravotix.cxj.repository.remote.constant.ConstCxjServer
import com.dravotix.cxj.repository.remote.model.request.CarRequestModel
import com.dravotix.cxj.repository.remote.model.request.DelVelRequestModel
import com.dravotix.cxj.repository.remote.model.request.ModifyUserRequestModel
import com.dravotix.cxj.repository.remote.model.request.ReportAssesRequestModel
import com.dravotix.cxj.repository.remote.model.request.ServiceableShopListRequestModel
import com.dravotix.cxj.repository.remote.model.request.SetDefaultVelRequestModel
import com.dravotix.cxj.repository.remote.model.request.ShopCityDistrictListRequestModel
import com.dravotix.cxj.repository.remote.model.request.ShopCommentRequestModel
import com.dravotix.cxj.repository.remote.model.request.ShopCommentResponseModel
import com.dravotix.cxj.repository.remote.model.request.ShopCommonRequestModel
import com.dravotix.cxj.repository.remote.model.request.SkinInfoRequestModel
import com.dravotix.cxj.repository.remote.model.request.StoreAssessRequestModel
import com.dravotix.cxj.repository.remote.model.request.StoreInfoRequestModel
import com.dravotix.cxj.repository.remote.model.request.StoreRequestModel
import com.dravotix.cxj.repository.remote.model.request.SubmitFeedbackRequestModel
import com.dravotix.cxj.repository.remote.model.request.VelExamReportDeclareRequestModel
import com.dravotix.cxj.repository.remote.model.request.VelExamReportRequestModel
import com.dravotix.cxj.repository.remote.model.request.VelExamReportsRequestModel
import com.dravotix.cxj.repository.remote.model.request.VelModelRequestModel
import com.dravotix.cxj.repository.remote.model.request.VelYearsRequestModel
import com.dravotix.cxj.repository.remote.model.request.shop.AssessRequestModel
import com.dravotix.cxj.repository.remote.model.request.userlabel.UserLabelCommitData
import com.dravotix.cxj.repository.remote.model.response.CarMaintainModel
import com.dravotix.cxj.repository.remote.model.response.CarPartsModel
import com.dravotix.cxj.repository.remote.model.response.addcar.InsuranceCompany
import com.dravotix.cxj.repository.remote.model.response.mine.FaqCategroyInfo
import com.dravotix.cxj.repository.remote.model.response.order.OrderEvalImgSrvPathInfo
import com.dravotix.cxj.repository.remote.model.response.shop.AssessLabelModel
import com.dravotix.cxj.repository.remote.model.response.shop.AssessListInfo
import com.dravotix.cxj.repository.remote.model.response.shop.CityDistrict
import com.dravotix.cxj.repository.remote.model.response.shop.MyAssessTotalCountModel
import com.dravotix.cxj.repository.remote.model.response.shop.ShopArtificers
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.cxj.repository.remote.model.response.skin.SkinInfoResponseModel
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminingReport
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminings
import com.dravotix.cxj.repository.remote.model.response.vehicle.VelModel

import io.reactivex.Observable

import java.io.File
import java.io.InputStream
import java.util.ArrayList

import kotlin.jvm.JvmStatic

/**
 * A Kotlin object, so there is a single instance. From Java, init is reachable as a static method
 * because of JvmStatic, while every other member is reached through CXRepository.INSTANCE.
 */
object CXRepository {

    /**
     * 接口管理器 初始化
     */
    @JvmStatic
    fun init(errFun: ((code: Int) -> Unit)? = null) {
        // CXApiManager is set up first, and every method below obtains its API instance from it.
        CXApiManager.init()
        // errFun defaults to null and is handed to ExceptionManager unchanged, so callers that
        // pass nothing get no error-code callback from here.
        ExceptionManager.init(errFun)
    }

    /**
     * 添加车辆
     */
    fun addVehicle(velBrandId: Int, velSeriesId: Int, velModelId: Int, year: String, vin: String, engineNo: String, velBuyDate: String, licensePlate: String, color: String, totalMileage: String, isDefault: Int): Observable<Car> {
        // Arguments go into AddVelRequestModel in the order they are declared. isDefault is an Int
        // flag passed as given, and the year, dates and mileage travel as strings with no parsing
        // or checking here.
        val request = AddVelRequestModel(velBrandId, velSeriesId, velModelId, year, vin, engineNo, velBuyDate, licensePlate, color, totalMileage, isDefault)
        // This is the pattern most methods share. The CXServerApi instance is fetched from
        // CXApiManager on each call, and CXApiManager.compose() is applied to the raw call, so
        // whatever that transformer does to responses and errors applies to this result too.
        return CXApiManager.getApi(CXServerApi::class.java).addVehicle(request).compose(CXApiManager.compose())
    }

    /**
     * 支付宝下单
     */
    fun aliPay(partner: String,
               orderId: String,
               txnAmount: String,
               mdseName: String,
               body: String,
               returnUrl: String,
               sign: String,
               terminalType: String,
               finishUrl: String,
               notifyUrl: String,
               storeId: String,
               timeout: String,
               channelCode: String): Observable<String> {
        // The payment methods aliPay, cmbPay, cxjPay, giftCardPay and wxPay share these thirteen
        // leading fields in the same order. sign arrives already computed from the caller; nothing
        // here builds or verifies it.
        val request = AlipayRequestModel(partner, orderId, txnAmount, mdseName, body, returnUrl, sign, terminalType, finishUrl, notifyUrl, storeId, timeout, channelCode)
        // The composed alipayOrder result is returned as a String, unlike cmbPay and wxPay, which
        // decode into their own models.
        return CXApiManager.getApi(CXServerApi::class.java).alipayOrder(request).compose(CXApiManager.compose())
    }

    /**
     * 修改密码
     */
    fun changePasswrod(account: String, captcha: String, oldPwd: String, newPwd: String): Observable<String> {
        // Password strength is scored from the new password, not the old one, and travels in the
        // request as level.
        val level = LoginUtil.levelOfPassword(newPwd)
        // The leading "0" is a fixed literal for the first model field. The user token is read
        // from ClientAuthStub when this line runs, so the token current at call time is sent.
        val request = ChangePwdRequestModel("0", account, captcha, oldPwd, newPwd, level, ClientAuthStub.userToken)
        return CXApiManager.getApi(CXServerApi::class.java).changePwd(request).compose(CXApiManager.compose())
    }

    /**
     * 校验并获取用户标签
     */
    fun checkAndFetchUserTags(): Observable<UserLabelRespModule> {
        // Endpoints without parameters still send a body: an EmptyParamRequestModel built with an
        // empty string. The same form is used by checkAssetAddable, getSignKey, getVehicleBrands
        // and the later no-argument members.
        val request = EmptyParamRequestModel("")
        return CXApiManager.getApi(CXServerApi::class.java).checkAndFetchTags(request).compose(CXApiManager.compose())
    }

    /**
     * Takes no arguments of its own and returns the Boolean that the composed checkAssetAddable
     * response yields.
     */
    fun checkAssetAddable(): Observable<Boolean> {
        val request = EmptyParamRequestModel("")
        return CXApiManager.getApi(CXServerApi::class.java).checkAssetAddable(request).compose(CXApiManager.compose())
    }

    /**
     * 校验
     */
    fun checkCmbPay(orderId: String): Observable<String> {
        // Only the order id is sent; the String result is whatever the composed cmbPayCheck
        // response produces.
        val request = CmbPayCheckRequestModel(orderId)
        return CXApiManager.getApi(CXServerApi::class.java).cmbPayCheck(request).compose(CXApiManager.compose())
    }

    /**
     * 招行支付下单
     */
    fun cmbPay(partner: String,
               orderId: String,
               txnAmount: String,
               mdseName: String,
               body: String,
               returnUrl: String,
               sign: String,
               terminalType: String,
               finishUrl: String,
               notifyUrl: String,
               storeId: String,
               timeout: String,
               channelCode: String,
               userId: String): Observable<CmbResponseModel> {
        // Uses the same thirteen fields as aliPay with userId appended as the fourteenth. The
        // response is decoded into a CmbResponseModel rather than a String.
        val request = CmbPayRequestModel(partner, orderId, txnAmount, mdseName, body, returnUrl, sign, terminalType, finishUrl, notifyUrl, storeId, timeout, channelCode, userId)
        return CXApiManager.getApi(CXServerApi::class.java).cmbPayOrder(request).compose(CXApiManager.compose())
    }

    /**
     * 车享家管理订单支付
     */
    fun cxjPay(partner: String,
               orderId: String,
               txnAmount: String,
               mdseName: String,
               body: String,
               returnUrl: String,
               sign: String,
               terminalType: String,
               finishUrl: String,
               notifyUrl: String,
               storeId: String,
               timeout: String,
               channelCode: String,
               verCode: String): Observable<String> {
        // verCode is appended as the fourteenth field after the shared payment fields, and the
        // result stays a String.
        val request = CxjPayRequestModel(partner, orderId, txnAmount, mdseName, body, returnUrl, sign, terminalType, finishUrl, notifyUrl, storeId, timeout, channelCode, verCode)
        return CXApiManager.getApi(CXServerApi::class.java).cxjPayOrder(request).compose(CXApiManager.compose())
    }

    /**
     * Each response from CXFileApi.download is flat-mapped through a DownloadFlatMapper built with
     * the target file. The stream therefore emits ProgressInfo values instead of the InputStream
     * that downloadFile gives.
     */
    @Deprecated(message = "downLoadFile")
    fun download(absoluteUrl: String, file: File): Observable<CXFileApi.ProgressInfo> {
        // composeWithoutResponse is applied after the flatMap, so it wraps the mapped ProgressInfo
        // stream, not the raw download response.
        return CXApiManager.getApi(CXFileApi::class.java)
            .download(absoluteUrl).flatMap(DownloadFlatMapper(file)).compose(CXApiManager.composeWithoutResponse())
    }

    /**
     * 下载文件
     */
    fun downloadFile(url: String,
                     onProgress: ((Long, Long) -> Unit)? = null): Observable<InputStream> {
        // Progress reporting is opt-in: the method listens on RxBus for OnProgressEvent only when
        // onProgress is supplied.
        if (onProgress != null) {
            // The bus subscription is made as soon as this method runs, before and independent of
            // any subscription to the returned stream. ProgressSubscriber receives the url
            // together with the callback.
            RxBus.toObservable(CXOkHttpProgressResponseBody.OnProgressEvent::class.java).subscribe(ProgressSubscriber(url, onProgress))
        }
        // The file content is returned as an InputStream through composeWithDownloadFile, a
        // transformer separate from compose() and the others used here.
        return CXApiManager.getApi(CXApi::class.java).downloadFile(url).compose(CXApiManager.composeWithDownloadFile())
    }

    /**
     * Fetches the module configuration list from an absolute url through CXApi. It applies
     * composeWithoutResponse instead of compose(), the same transformer the deprecated download
     * uses.
     */
    fun downloadHybirdAllModuleConfigurations(url: String): Observable<List<CXHybirdModuleConfigModel>> {
        return CXApiManager.getApi(CXApi::class.java)
            .downloadHybirdAllModuleConfigurations(url)
            .compose(CXApiManager.composeWithoutResponse())
    }

    /**
     * 下载文件
     */
    fun downloadString(url: String): Observable<String> {
        // composeWithDownloadString is used only here, and the stream emits the downloaded content
        // as a String.
        return CXApiManager.getApi(CXApi::class.java)
            .downloadString(url).compose(CXApiManager.composeWithDownloadString())
    }

    /**
     * This method and getCXMineUpperData send the same CXMineTitleConfigRequestModel of cityName
     * and cityCode but call different endpoints: getCxjHomePageForActivity here and getUserCenter
     * there.
     */
    fun getCXMineTitleBarConfig(cityName: String, cityCode: String): Observable<List<CXMineTitleConfigModel>> {
        return CXApiManager.getApi(CXServerApi::class.java).getCxjHomePageForActivity(CXMineTitleConfigRequestModel(cityName, cityCode)).compose(
            CXApiManager
                .compose()
        )
    }

    //个人中心上半部分数据
    fun getCXMineUpperData(cityName: String, cityCode: String): Observable<CXMineUpperModel> {
        return CXApiManager.getApi(CXServerApi::class.java).getUserCenter(CXMineTitleConfigRequestModel(cityName, cityCode)).compose(CXApiManager.compose())
    }

    /**
     * 获取城市列表
     */
    fun getCityList(requestModel: CityRequestModel): Observable<List<City>> {
        // The caller builds the CityRequestModel; it is passed to getCityList unchanged.
        return CXApiManager.getApi(CXServerApi::class.java).getCityList(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 获取车享家礼品卡帮助url
     */
    fun getCxjGiftCardUrl(): String {
        // Built from cxjUrl rather than serverURL, unlike the other URL helpers. The path and
        // query are fixed, so only the host part follows the environment.
        return CXHostManager.curEnvironment.cxjUrl + "/cx/cxj/cxjweb/comproblem/comproblem.shtml?comproblemId=00"
    }

    /**
     * 获取车享家订单投诉问题列表
     */
    fun getCxjOrderComplatintIssues(): Observable<List<CxjOrderIssue>> {
        // getOrderQuestionInfo is called with no request body at all, not even the empty-parameter
        // model.
        return CXApiManager.getApi(CXServerApi::class.java).getOrderQuestionInfo().compose(CXApiManager.compose())
    }

    /**
     * 获取默认车辆
     */
    fun getDefaultVehicle(bizType: String): Observable<Car> {
        // bizType is the only input and is wrapped in DefVelRequestModel. The Car comes from the
        // composed response.
        val requestModel = DefVelRequestModel(bizType)
        return CXApiManager.getApi(CXServerApi::class.java).getDefaultVel(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 车享家
     */
    fun getHomeAds(requestCity: City): Observable<List<AdSet>> {
        // The City object itself is sent as the request body, as in getHomeServices.
        // getHomeRecommends and getHomeStores instead copy its cityCode and cityName into their
        // own models.
        return CXApiManager.getApi(CXServerApi::class.java).getHomeAds(requestCity).compose(CXApiManager.compose())
    }

    /**
     * 获取首页广告
     */
    fun getHomeAdv(requestModel: HomeAdvRequestModel): Observable<HomeAdver> {
        // The caller-built HomeAdvRequestModel is passed through untouched.
        return CXApiManager.getApi(CXServerApi::class.java).getHomeAdv(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 车享家
     */
    fun getHomeRecommends(requestCity: City, requestStoreId: Int): Observable<RecommendSet> {
        // For example, a City with code C and name N plus store id 5 becomes
        // HomeRecommendRequestModel(C, N, 5), with code before name.
        val requestModel = HomeRecommendRequestModel(requestCity.cityCode, requestCity.cityName, requestStoreId)
        return CXApiManager.getApi(CXServerApi::class.java).getHomeRecommends(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 车享家
     */
    fun getHomeServices(requestModel: City): Observable<ServiceSet> {
        // The City is forwarded directly, so every field it holds goes into the request.
        return CXApiManager.getApi(CXServerApi::class.java).getHomeServices(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 车享家首页
     */
    fun getHomeStores(requestCity: City, requestLongitude: Double, requestLatitude: Double, storeId: Int): Observable<Stores> {
        // Longitude precedes latitude in the model, matching the parameter order, and storeId
        // comes last. Swapping the two Doubles at a call site would not be caught by the types.
        val requestModel = HomeStoresRequestModel(requestCity.cityCode, requestCity.cityName, requestLongitude, requestLatitude, storeId)
        return CXApiManager.getApi(CXServerApi::class.java).getHomeStores(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 根据车系型号（velBrandId, velSeriesId, velModelId） 获取车辆 MDM
     */
    fun getMdmId(velBrandId: Int, velSeriesId: Int, velModelId: Int): Observable<Int> {
        // All three ids are required, and the server answers with a single Int id.
        val requestModel = MDMIdRequestModel(velBrandId, velSeriesId, velModelId)
        return CXApiManager.getApi(CXServerApi::class.java).getCarMDMId(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 获取消息列表
     */
    fun getMessageList(pageIndex: String, pageSize: String): Observable<ArrayList<MessageInfo>> {
        // Paging values travel as strings, so pageIndex and pageSize are not range-checked or
        // converted here.
        val requestModel = MessageListRequestModel(pageIndex, pageSize)
        return CXApiManager.getApi(CXServerApi::class.java).getMessageInfoList(requestModel).compose(CXApiManager.compose())
    }

    fun getMessageRouteUrl(): String {
        // Returns the environment's messageRouteURL unchanged, with no path appended, unlike
        // getWebDispacherUrl.
        return CXHostManager.curEnvironment.messageRouteURL
    }

    /**
     * 评价页面的评级说明
     */
    fun getOrderEvalAssessTipInfo(): Observable<OrderEvalAssessTipInfo> {
        // No request body is sent; the tip info is returned as decoded.
        return CXApiManager.getApi(CXServerApi::class.java).getOrderEvalAssessTipInfo().compose(CXApiManager.compose())
    }

    /**
     * 获取支付渠道列表
     */
    fun getPayChannels(partnerId: String, sign: String): Observable<ArrayList<PayChannel>> {
        // partnerId and sign come from the caller, and the channel list arrives as an ArrayList.
        val requestModel = PayChannelsRequestModel(partnerId, sign)
        return CXApiManager.getApi(CXServerApi::class.java).getPayChannelList(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 获取个性化推荐状态
     */
    fun getPersonalizeStatus(): Observable<Int> {
        // Called without a body; the Int status is passed on as received. updatePersonalizeStatus
        // is the matching write.
        return CXApiManager.getApi(CXServerApi::class.java)
            .requestPersonalizeStatus()
            .compose(CXApiManager.compose())
    }

    /**
     * 隐私协议列表地址
     */
    fun getPrivacyAgreementUrl(): String {
        // Both branches append the same path, so every environment, PRD included, gets serverURL
        // plus that path.
        return when (CXHostManager.curEnvironment) {
            CXHostManager.Environment.PRD -> CXHostManager.curEnvironment.serverURL + "/cx/cxj/web/pages/privacy/index"
            else -> CXHostManager.curEnvironment.serverURL + "/cx/cxj/web/pages/privacy/index"
        }
    }

    fun getServerUrl(): String {
        // This is the raw server base URL of the current environment, the same value the other
        // serverURL-based helpers start from.
        return CXHostManager.curEnvironment.serverURL
    }

    fun getSignKey(): Observable<PubKeyModel> {
        // Fetches the signing key with the empty-parameter body and returns the decoded
        // PubKeyModel.
        val request = EmptyParamRequestModel("")
        return CXApiManager.getApi(CXServerApi::class.java).getSignKey(request).compose(CXApiManager.compose())
    }

    fun getSmsCode(type: ValidateCode, account: String, appCode: String): Observable<String> {
        // The ValidateCode's nCode is sent in decimal string form; for example, an nCode of 2
        // becomes "2". The account type is always CXConst.ACCOUNT_TYPE, whatever the caller
        // passes.
        val request = GetSmsCodeRequestModel(account, type.nCode.toString(), appCode, CXConst.ACCOUNT_TYPE)
        return CXApiManager.getApi(CXServerApi::class.java).getSmsCode(request).compose(CXApiManager.compose())
    }

    fun getTrackingId(): String {
        // Reads the tracking id from the current environment afresh on every call.
        return CXHostManager.curEnvironment.trackingId
    }

    /**
     * 用户协议
     */
    fun getUserProtocolUrl(): String {
        // Unlike getPrivacyAgreementUrl, the branches differ here. PRD and all other environments
        // get the same page, but with different ContentID values in the fragment.
        return when (CXHostManager.curEnvironment) {
            CXHostManager.Environment.PRD -> CXHostManager.curEnvironment.serverURL + "/cx/cxj/cxjappweb/commonactivities/index.shtml#/?ContentID=1204149"
            else -> CXHostManager.curEnvironment.serverURL + "/cx/cxj/cxjappweb/commonactivities/index.shtml#/?ContentID=941256"
        }
    }

    /**
     * 获取车辆品牌列表
     */
    fun getVehicleBrands(): Observable<ArrayList<VelBrand>> {
        val request = EmptyParamRequestModel("")
        // Uses the empty-parameter body; the brands come back as an ArrayList.
        return CXApiManager.getApi(CXServerApi::class.java).getVelBrandList(request).compose(CXApiManager.compose())
    }

    fun getWebDispacherUrl(): String {
        // Appends a fixed path to the current serverURL, so the result changes only with the
        // environment.
        return CXHostManager.curEnvironment.serverURL + "/service/dispacher/0"
    }

    /**
     * 礼品卡下单
     */
    fun giftCardPay(partner: String,
                    orderId: String,
                    txnAmount: String,
                    mdseName: String,
                    body: String,
                    returnUrl: String,
                    sign: String,
                    terminalType: String,
                    finishUrl: String,
                    notifyUrl: String,
                    storeId: String,
                    timeout: String,
                    channelCode: String,
                    cardCode: String,
                    cardPwd: String): Observable<String> {
        // cardCode and cardPwd are appended as the fourteenth and fifteenth fields after the
        // shared payment fields and forwarded as given.
        val request = GiftCardPayRequestModel(partner, orderId, txnAmount, mdseName, body, returnUrl, sign, terminalType, finishUrl, notifyUrl, storeId, timeout, channelCode, cardCode, cardPwd)
        return CXApiManager.getApi(CXServerApi::class.java).submitGiftCardPayOrder(request).compose(CXApiManager.compose())
    }

    fun hasUnReadMessage(userId: String): Observable<Boolean> {
        // The composed getUnreadMsgCount result is mapped by UnreadCountMapper into the Boolean
        // this method returns, so callers see a yes or no rather than a count.
        val request = MessageReqUnreadCount(userId)
        return CXApiManager.getApi(CXServerApi::class.java).getUnreadMsgCount(request).compose(CXApiManager.compose())
            .map(UnreadCountMapper)
    }

    /**
     * app 更新
     */
    fun isVersionUpdate(requestModel: HomeRequestModel): Observable<Version> {
        // The caller supplies the whole HomeRequestModel, and the decoded Version is returned as
        // is.
        return CXApiManager.getApi(CXServerApi::class.java).isVersionUpdate(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 登录
     */
    fun login(account: String, password: String): Observable<BaseUser>? {
        // Device and app identity fields are read from ClientAuthStub at call time and placed
        // before the account and password in LoginRequestModel.
        val request =
            LoginRequestModel(ClientAuthStub.deviceId, ClientAuthStub.appCode, ClientAuthStub.appVersion,
                ClientAuthStub.sourceCode, ClientAuthStub.deviceManufacturer,
                ClientAuthStub.plateformType, ClientAuthStub.clientId, account, password)
        // The decoded BaseUser goes through a LoginMapper built with the same account and
        // password. map runs after compose(), so it sees the already transformed result.
        return CXApiManager.getApi(CXServerApi::class.java).login(request).compose(CXApiManager.compose())
            .map(LoginMapper(account, password))
    }

    /**
     * 登出
     */
    fun logout(): Observable<String> {
        // The request is built before LoginUtil.logoutSuccess() runs, so it still carries the user
        // token and client id that were current when logout was called.
        val request = LogoutRequestModel(ClientAuthStub.userToken, ClientAuthStub.clientId)
        // The local logout step runs in the method body, before the server call and whatever its
        // outcome. It runs even if the returned stream is never subscribed.
        LoginUtil.logoutSuccess()
        return CXApiManager.getApi(CXServerApi::class.java).logout(request).compose(CXApiManager.compose())
    }

    /**
     * 修改用户车辆信息
     */
    fun modifyVehicle(
        assetId: Int,
        velBrandId: Int,
        velSeriesId: Int,
        velModelId: Int,
        year: String,
        vin: String,
        engineNo: String,
        velBuyDate: String,
        licensePlate: String,
        color: String,
        totalMileage: String,
        isDefault: Int,
        insuranceCompany: String,
        insuranceDueDate: String
    ): Observable<String> {
        // assetId comes first, followed by the same fields addVehicle sends. insuranceCompany and
        // insuranceDueDate are appended at the end.
        val request = ModVelRequestModel(
            assetId, velBrandId, velSeriesId, velModelId, year, vin, engineNo,
            velBuyDate, licensePlate, color, totalMileage, isDefault, insuranceCompany, insuranceDueDate
        )
        // Unlike addVehicle, which returns a Car, the composed result here is a String.
        return CXApiManager.getApi(CXServerApi::class.java).modifyUserVehicle(request).compose(CXApiManager.compose())
    }

    /**
     * 用户注册JPush 失败回调
     */
    fun pushJPushRegFailed(clientId: String, state: String, appVersion: String): Observable<String> {
        // Sends clientId, state and appVersion as given to pushJRF.
        val request = JRFRequestModel(clientId, state, appVersion)
        return CXApiManager.getApi(CXServerApi::class.java).pushJRF(request).compose(CXApiManager.compose())
    }

    /**
     * 快速登录
     */
    fun qucikLogin(account: String, captcha: String): Observable<BaseUser> {
        // After clientId, captcha and account come USER_TYPE, two fixed "3" literals, ACCOUNT_TYPE
        // and a fixed "2". None of these vary with input, and the ClientAuthStub device fields
        // follow.
        val requestModel = QuickLoginRequestModel(
            ClientAuthStub.clientId,
            captcha,
            account,
            CXConst.USER_TYPE,
            "3",
            "3",
            CXConst.ACCOUNT_TYPE,
            "2",
            ClientAuthStub.deviceId,
            ClientAuthStub.userToken,
            ClientAuthStub.appCode,
            ClientAuthStub.appVersion,
            ClientAuthStub.sourceCode,
            ClientAuthStub.deviceManufacturer,
            ClientAuthStub.plateformType
        )
        // QuickLoginMapper is built with the account only, since this flow has no password.
        // LoginMapper, by contrast, also takes the password.
        return CXApiManager.getApi(CXServerApi::class.java).quickLogin(requestModel).compose(CXApiManager.compose())
            .map(QuickLoginMapper(account))
    }

    /**
     * 根据个人配置拉取CMS 资源配置。
     */
    fun queryCXMineCMSConfig(cityName: String, cityCode: String): Observable<List<CXMineCmsConfigItemModel>> {
        // cityName comes before cityCode, the same order used by the mine title requests.
        val request = PersonalConfigRequestModel(cityName, cityCode)
        // filterNotNull drops null entries so callers get non-null items. For example, a response
        // of [a, null, b] becomes [a, b], and a list of only nulls becomes empty.
        return CXApiManager.getApi(CXServerApi::class.java).getPersonalConfigForCMS(request).compose(CXApiManager.compose()).map { it.filterNotNull() }
    }

    /**
     * 判断是否绑定了邀请码
     */
    fun queryCodeBind(deviceId: String): Observable<Int> {
        // Checks by deviceId alone; the Int answer is returned untouched and interpreted by the
        // caller.
        val requestModel = JudgeCodeBindRequestModel(deviceId)
        return CXApiManager.getApi(CXServerApi::class.java).judgeCodeExist(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 用户注册
     */
    fun register(account: String, password: String, validateCode: String, createType: String): Observable<BaseUser> {
        // Strength is scored from the password being registered, as in changePasswrod and
        // resetPassword.
        val passwordLevel = LoginUtil.levelOfPassword(password)
        // The ninth argument is a fixed empty string. Token and device fields come from
        // ClientAuthStub, and RegisterMapper later receives the same account and password.
        val request = RegisterRequestModel(
            ClientAuthStub.clientId,
            account,
            password,
            validateCode,
            CXConst.ACCOUNT_TYPE,
            CXConst.USER_TYPE,
            createType,
            passwordLevel,
            "",
            ClientAuthStub.deviceId,
            ClientAuthStub.userToken,
            ClientAuthStub.appCode,
            ClientAuthStub.appVersion,
            ClientAuthStub.sourceCode,
            ClientAuthStub.deviceManufacturer,
            ClientAuthStub.plateformType
        )
        return CXApiManager.getApi(CXServerApi::class.java).register(request).compose(CXApiManager.compose())
            .map(RegisterMapper(account, password))
    }

    /**
     * 注册设备
     */
    fun registerDevice(appCode: String, source: String, context: Context): Observable<String> {
        //step1 如果缓存有clientId，就直接返回
        val clientId = CXPreferencesUtil.getString(CXConst.CLIENT_ID)
        // TextUtils.isEmpty treats both null and "" as missing, so registration is skipped only
        // when a non-empty clientId is cached.
        if (!TextUtils.isEmpty(clientId)) {
            // The cached id is written into ClientAuthStub before returning, so later requests
            // that read ClientAuthStub.clientId use it even though no network call is made.
            ClientAuthStub.clientId = clientId
            CXLogUtil.d("okhttp", "registerDevice-> 已经存在clientId ， 直接返回， 不做网络请求")
            // The shortcut stream is created from ExistingClientIdOnSubscribe wrapping the cached
            // id and does not pass through CXApiManager.compose().
            return Observable.create(ExistingClientIdOnSubscribe(clientId))
        }
        //step2 注册device
        val request = RegisterDeviceRequestModel(
            CXDevice.getUuid(context),
            CXDevice.deviceManufacturer,
            CXDevice.devicePlatform,
            CXDevice.deviceVersion,
            appCode,
            CXDevice.getAppVersionName(context),
            source
        )
        // On the network path, the device is registered with CXDevice values plus the caller's
        // appCode and source. RegisterDeviceMapper then handles the composed result.
        return CXApiManager.getApi(CXServerApi::class.java).registerDevice(request).compose(CXApiManager.compose())
            .map(RegisterDeviceMapper)
    }

    /**
     * This method and the next two pass the caller's request model straight to its endpoint; all
     * building of those models happens at the call site.
     */
    fun requestADInfo(requestModel: AdvInfoRequestModel): Observable<AdvInfoModel> {
        return CXApiManager.getApi(CXServerApi::class.java).requestADInfo(requestModel).compose(CXApiManager.compose())
    }

    fun requestCheckStoreService(requestModel: MapCheckStoreServiceRequestModel): Observable<Boolean> {
        return CXApiManager.getApi(CXServerApi::class.java).requestCheckStoreService(requestModel).compose(CXApiManager.compose())
    }

    fun requestDispAD(requestModel: DispAdRequestModel): Observable<String> {
        return CXApiManager.getApi(CXServerApi::class.java).requestDispAD(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 查询灰度样式
     */
    fun requestGrayStyle(): Observable<Int> {
        // Called without a body; the Int state is returned as received.
        return CXApiManager.getApi(CXServerApi::class.java)
            .requestGrayStyleState()
            .compose(CXApiManager.compose())
    }

    /**
     * 发现首页: the city's categories, hot picks and the id of the page's web content
     */
    fun getFindAllInfo(deviceId: String, city: com.dravotix.cxj.repository.remote.model.response.home.HomeCity): Observable<com.dravotix.cxj.repository.remote.model.response.find.FindAllInfo> =
        CXApiManager.getApi(CXServerApi::class.java).getFindAllInfo(com.dravotix.cxj.repository.remote.model.request.FindAllInfoRequestModel(deviceId, city.cityName ?: "")).compose(CXApiManager.compose())

    /**
     * 请求发现页Icon数据
     */
    fun requestHomeDiscoveryIcon(requestModel: MapToolsRequestModel): Observable<MapToolsResponseModel> {
        // The caller's MapToolsRequestModel is forwarded unchanged.
        return CXApiManager.getApi(CXServerApi::class.java).requestHomeDiscoveryIcon(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 在线客服
     */
    fun requestKefuOnlineEntry(cityCode: String): Observable<List<KefuOnlineEntryRespModel>> {
        // Only cityCode is set, by name; any other parameters of KefuOnlineEntryReqModel keep
        // their declared defaults.
        val request = KefuOnlineEntryReqModel(
            cityCode = cityCode
        )
        return CXApiManager.getApi(CXServerApi::class.java).requestKefuOnlineEntry(request).compose(CXApiManager.compose())
    }

    /**
     * 拉取周边商家信息
     */
    fun requestMapShopList(requestModel: MapRequestDataModel): Observable<MapResponseDataModel> {
        // The caller's MapRequestDataModel is forwarded unchanged to requestMapShopList.
        return CXApiManager.getApi(CXServerApi::class.java).requestMapShopList(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 获取用户基本信息
     */
    fun requestUserInfo(): Observable<User> {
        val request = RequestUserInfo("")
        // RequestUserInfo is built with an empty string; the method takes no arguments.
        return CXApiManager.getApi(CXServerApi::class.java).getUserInfo(request).compose(CXApiManager.compose())
    }

    /**
     * 重置密码
     */
    fun resetPassword(account: String, password: String, validateCode: String): Observable<String> {
        val passwordLevel = LoginUtil.levelOfPassword(password)
        // clientId comes from ClientAuthStub, but no user token is sent, unlike changePasswrod.
        val request = ResetPwdRequestModel(account, password, validateCode, passwordLevel, ClientAuthStub.clientId)
        return CXApiManager.getApi(CXServerApi::class.java).resetPwd(request).compose(CXApiManager.compose())
    }

    /**
     * 仅更新用户的头像基础信息
     */
    fun saveUserPhoto(gender: Int = 1, picPath: String = ""): Observable<Int> {
        // gender 1 and an empty picPath are the defaults when a caller omits them, and both are
        // sent even when defaulted.
        val request = HeaderInfoRequestModel(gender, picPath)
        return CXApiManager.getApi(CXServerApi::class.java).updateHeaderInfo(request).compose(CXApiManager.compose())
    }

    /**
     * 车享家获取支付凭证
     */
    fun sendCXJSms(orderId: String, txnAmount: String): Observable<String> {
        val request = PayVoucherRequestModel(orderId, txnAmount)
        // Sends only orderId and txnAmount to toPayVoucher.
        return CXApiManager.getApi(CXServerApi::class.java).toPayVoucher(request).compose(CXApiManager.compose())
    }

    fun setAllMessageRead(msgCodes: List<String>): Observable<String> {
        // All codes go out in one request, and an empty list still makes the call.
        val request = AllMessageReqSetRead(msgCodes)
        return CXApiManager.getApi(CXServerApi::class.java).setAllMessageRead(request).compose(CXApiManager.compose())
    }

    fun setInvitationCode(invitationCode: String): Observable<Int> {
        // The invitation code is sent as given, and the Int reply is not interpreted here.
        val requestModel = SubmitInvitationCodeRequestModel(invitationCode)
        return CXApiManager.getApi(CXServerApi::class.java).setInvitationCode(requestModel).compose(CXApiManager.compose())
    }

    /**
     * 设置消息已读
     */
    fun setMessageRead(msgCode: String): Observable<String> {
        val request = MessageReqSetRead(msgCode)
        // This is the single-code version of setAllMessageRead and goes to a separate endpoint.
        return CXApiManager.getApi(CXServerApi::class.java).setMessageRead(request).compose(CXApiManager.compose())
    }

    /**
     * 提交订单评价
     */
    fun submitOrderEvalInfo(requestModel: OrderEvalData): Observable<String> {
        return CXApiManager.getApi(CXServerApi::class.java).submitOrderEvalInfo(requestModel).compose(CXApiManager.compose())
    }

    /**
     * Builds exactly the same device fields as registerDevice's network path. It does not consult
     * the cached clientId, and it maps the result with UnregisterDeviceMapper.
     */
    fun unRegisterDevice(appCode: String, source: String, context: Context): Observable<String> {
        val request = UnregisterDeviceRequestModel(
            CXDevice.getUuid(context),
            CXDevice.deviceManufacturer,
            CXDevice.devicePlatform,
            CXDevice.deviceVersion,
            appCode,
            CXDevice.getAppVersionName(context),
            source
        )
        return CXApiManager.getApi(CXServerApi::class.java).unRegisterDevice(request).compose(CXApiManager.compose())
            .map(UnregisterDeviceMapper)
    }

    /**
     * 更新个性化推荐状态
     */
    fun updatePersonalizeStatus(state: Int): Observable<Boolean> {
        val request = RequestPersonalizedStatusModel(state)
        // state is sent as an Int, and the server's Boolean reply is returned.
        return CXApiManager.getApi(CXServerApi::class.java)
            .updatePersonalizeStatus(request)
            .compose(CXApiManager.compose())
    }

    /**
     * 更新隐私协议
     */
    fun updatePrivacyAgreement(): Observable<PrivacyProtocolModel> {
        // Reads the agreement through getPrivacyAgreement. Consent is sent through
        // submitPrivacyAgreement and checked through checkPrivacyAgreement.
        return CXApiManager.getApi(CXServerApi::class.java).getPrivacyAgreement().compose(CXApiManager.compose())
    }

    /**
     * Uploads to any absolute URL with a body made by CXFileApi.createBody, and progressListener
     * may be null. Unlike download, this result goes through compose().
     */
    fun upload(absoluteUrl: String, file: File, progressListener: CXFileApi.CXProgressListener?): Observable<UserPhoto> {
        return CXApiManager.getApi(CXFileApi::class.java)
            .upload(absoluteUrl, CXFileApi.createBody(file, progressListener)).compose(CXApiManager.compose())
    }

    /**
     * For example, with serverURL S the file goes to S + "/service/avatar/uploadAvatar/0". The URL
     * is built at call time from the current environment.
     */
    fun uploadUserPhoto(file: File, progressListener: CXFileApi.CXProgressListener?): Observable<UserPhoto> {
        return upload(CXHostManager.curEnvironment
            .serverURL + "/service/avatar/uploadAvatar/0", file, progressListener)
    }

    fun wxBindPhone(userAccount: String, captcha: String, openId: String, unionId: String): Observable<BaseUser> {
        // appCode appears twice: once before deviceId and again among the app fields. The two "3"
        // literals sit between USER_TYPE and ACCOUNT_TYPE as in quick login.
        val requestModel = WxBindPhoneModel(
            userAccount,
            captcha,
            openId,
            unionId,
            ClientAuthStub.clientId,
            CXConst.USER_TYPE,
            "3",
            "3",
            CXConst.ACCOUNT_TYPE,
            ClientAuthStub.appCode,
            ClientAuthStub.deviceId,
            ClientAuthStub.userToken,
            ClientAuthStub.appCode,
            ClientAuthStub.appVersion,
            ClientAuthStub.sourceCode,
            ClientAuthStub.deviceManufacturer,
            ClientAuthStub.plateformType
        )
        // Runs after the request has captured ClientAuthStub.userToken, so the bind request
        // carries the earlier token while LoginUtil.logoutSuccess() still runs before the call is
        // made.
        LoginUtil.logoutSuccess()
        // WxBindPhoneMapper is used without constructor arguments and processes the composed
        // BaseUser.
        return CXApiManager.getApi(CXServerApi::class.java).wxBindPhone(requestModel).compose(CXApiManager.compose())
            .map(WxBindPhoneMapper)
    }

    /**
     * 微信登录
     */
    fun wxLogin(openId: String, unionId: String): Observable<BaseUser> {
        // Same layout as WxBindPhoneModel without the account and captcha: openId and unionId
        // lead, followed by the same literals, constants and ClientAuthStub fields.
        val requestModel = WxLoginModel(
            openId,
            unionId,
            ClientAuthStub.clientId,
            CXConst.USER_TYPE,
            "3",
            "3",
            CXConst.ACCOUNT_TYPE,
            ClientAuthStub.appCode,
            ClientAuthStub.deviceId,
            ClientAuthStub.userToken,
            ClientAuthStub.appCode,
            ClientAuthStub.appVersion,
            ClientAuthStub.sourceCode,
            ClientAuthStub.deviceManufacturer,
            ClientAuthStub.plateformType
        )
        // As in wxBindPhone and logout, LoginUtil.logoutSuccess() runs in the method body after
        // the request is built and before the network call.
        LoginUtil.logoutSuccess()
        // WxLoginMapper handles the BaseUser after compose().
        return CXApiManager.getApi(CXServerApi::class.java).wxLogin(requestModel).compose(CXApiManager.compose())
            .map(WxLoginMapper)
    }

    /**
     * 微信下单
     */
    fun wxPay(partner: String,
              orderId: String,
              txnAmount: String,
              mdseName: String,
              body: String,
              returnUrl: String,
              sign: String,
              terminalType: String,
              finishUrl: String,
              notifyUrl: String,
              storeId: String,
              timeout: String,
              channelCode: String): Observable<WeiXinPayDataModel> {
        // Uses the same thirteen payment fields as aliPay, and the response is decoded into a
        // WeiXinPayDataModel.
        val request = WxPayRequestModel(partner, orderId, txnAmount, mdseName, body, returnUrl, sign, terminalType, finishUrl, notifyUrl, storeId, timeout, channelCode)
        return CXApiManager.getApi(CXServerApi::class.java).wxPayOrder(request).compose(CXApiManager.compose())
    }

    /**
     * A computed property, so every access calls CXApiManager.getApi again. The members below
     * share this lookup, while the earlier methods write it out in full.
     */
    private val api: CXServerApi
        get() = CXApiManager.getApi(CXServerApi::class.java)

    /**
     * 订单评价成功页链接
     */
    val cxjOrderEvalSuccessUrl: String
        get() = CXHostManager.curEnvironment.serverURL + ConstCxjServer.API_CXJ_ORDER_EVAL_SUCCESS_URL

    /**
     * 获取用户爱车列表
     */
    fun getVehicleList(): Observable<ArrayList<Car>> = api.getUserVehicles(EmptyParamRequestModel("")).compose(CXApiManager.compose())

    /**
     * 删除爱车
     */
    fun delVehicle(assetId: Int): Observable<String> = api.delVehicle(DelVelRequestModel(assetId)).compose(CXApiManager.compose())

    /**
     * 设置默认爱车
     */
    fun setDefaultVehicle(assetId: Int): Observable<Int> = api.setDefaultVel(SetDefaultVelRequestModel(assetId)).compose(CXApiManager.compose())

    /**
     * 获取车型可选年份
     */
    fun getVelYears(velModelId: Int): Observable<ArrayList<String>> = api.getVelYears(VelYearsRequestModel(velModelId)).compose(CXApiManager.compose())

    /**
     * 获取车系下的车型 V3.1
     */
    fun getVehicleModelsV31(velSeriesId: Int): Observable<ArrayList<VelModel>> =
        api.getVelModelListV31(VelModelRequestModel(velSeriesId)).compose(CXApiManager.compose())

    /**
     * 获取保险公司列表
     */
    fun getInsuranceCompanys(): Observable<List<InsuranceCompany?>> = api.getInsuranceCompanys().compose(CXApiManager.compose())

    /**
     * 检测报告报错
     */
    fun declareExaminingReport(assetId: Int, orderId: Int, checkIds: List<Int>, mileage: String): Observable<Any> =
        api.declareExaminingReport(VelExamReportDeclareRequestModel(assetId, orderId, checkIds, mileage)).compose(CXApiManager.compose())

    /**
     * 检测报告列表
     */
    fun getExaminingReports(assetId: Int, currentPage: Int, pagesize: Int): Observable<CarExaminings> =
        api.getExaminingReports(VelExamReportsRequestModel(assetId, currentPage, pagesize)).compose(CXApiManager.compose())

    /**
     * 检测报告详情
     */
    fun getVelExaminingReport(assetId: Int, orderId: Int): Observable<CarExaminingReport> =
        api.getVelExaminingReport(VelExamReportRequestModel(assetId, orderId)).compose(CXApiManager.compose())

    /**
     * 保养手册
     */
    fun requestCarMaintain(requestModel: CarRequestModel): Observable<CarMaintainModel> = api.getMaintainItems(requestModel).compose(CXApiManager.compose())

    /**
     * 车辆配件
     */
    fun requestCarParts(requestModel: CarRequestModel): Observable<ArrayList<CarPartsModel>> = api.getCarParts(requestModel).compose(CXApiManager.compose())

    /**
     * 保养/维修记录
     */
    fun getMaintenanceReocrd(assetId: Int): Observable<ArrayList<com.dravotix.cxj.repository.remote.model.response.vehicle.CarMaintenance>> =
        api.getMaintenanceRecords(com.dravotix.cxj.repository.remote.model.request.MaintenanceRecordRequestModel(assetId)).compose(CXApiManager.compose())

    /**
     * 获取品牌下的车系
     */
    fun getVehicleSeries(brandName: String): Observable<ArrayList<com.dravotix.cxj.repository.remote.model.response.vehicle.VelBrand>> =
        api.getVelSeriesList(com.dravotix.cxj.repository.remote.model.request.VelSeriesRequestModel(brandName)).compose(CXApiManager.compose())

    /**
     * 修改用户个人资料
     */
    fun updateUserInfo(birthday: String, gender: String, nickName: String, realName: String): Observable<Int> =
        api.modifyUserInfo(ModifyUserRequestModel(birthday, gender, nickName, realName)).compose(CXApiManager.compose())

    /**
     * 提交反馈意见
     */
    fun submitFeedback(feedBackType: String, feedBackContacts: String, feedBackName: String, feedBackContent: String, pictures: String): Observable<String> =
        submitFeedback(feedBackType, feedBackContacts, feedBackName, feedBackContent, "", "", "", "", "", pictures)

    /**
     * 提交订单投诉
     */
    fun submitFeedback(feedBackType: String, feedBackContacts: String, feedBackName: String, feedBackContent: String,
                       serviceName: String, orderCode: String, storeId: String, question: String, questionCode: String,
                       pictures: String): Observable<String> {
        // The model takes arguments in a different order from the parameter list: pictures moves
        // to fifth, followed by serviceName, question, questionCode, storeId and orderCode.
        // Reordering here changes which model field each value lands in. The shorter overload
        // reaches this method with empty strings for the five order fields.
        val request = SubmitFeedbackRequestModel(feedBackType, feedBackContacts, feedBackName, feedBackContent, pictures,
            serviceName, question, questionCode, storeId, orderCode)
        // Sends through the shared api property and compose(), like the other members below it.
        return api.submitFeedback(request).compose(CXApiManager.compose())
    }

    /**
     * 上传订单评价图片
     */
    fun uploadOrderEvalImg(file: File): Observable<OrderEvalImgSrvPathInfo> =
        api.uploadOrderEvalImg(CXFileApi.createBody(file, null)).compose(CXApiManager.compose())

    /**
     * 提交用户选定的标签
     */
    fun commitSelectedUserTags(data: UserLabelCommitData): Observable<String> = api.submitSelectedTags(data).compose(CXApiManager.compose())

    /**
     * 是否已同意最新隐私协议
     */
    fun checkPrivacyAgreement(): Observable<Boolean> = api.isAgreePrivacy(EmptyParamRequestModel("")).compose(CXApiManager.compose())

    /**
     * 同意最新隐私协议
     */
    fun submitPrivacyAgreement(): Observable<String> = api.agreePrivacy(EmptyParamRequestModel("")).compose(CXApiManager.compose())

    /**
     * 获取换肤信息
     */
    fun getAppSkin(cityCode: String): Observable<SkinInfoResponseModel> = api.getSkinInfo(SkinInfoRequestModel(cityCode)).compose(CXApiManager.compose())

    /**
     * 个人付款码 (the code the my-QR-code page shows)
     */
    fun getMyQRCode(): Observable<String> = api.getMyQRCode(EmptyParamRequestModel("")).compose(CXApiManager.compose())

    /**
     * 常见问题
     */
    fun getFAQs(): Observable<ArrayList<FaqCategroyInfo>> = api.getFaqCategory(EmptyParamRequestModel("")).compose(CXApiManager.compose())

    /**
     * 门店详情
     */
    fun requestShopInfo(storeId: Int, type: Int = 0): Observable<ShopInfo> = api.getStoreInfo(StoreInfoRequestModel(storeId, type)).compose(CXApiManager.compose())

    /**
     * 门店技师
     */
    fun requestShopArtificers(storeId: String): Observable<ShopArtificers> = api.getStoreArtificers(StoreRequestModel(storeId)).compose(CXApiManager.compose())

    /**
     * 门店评价列表
     */
    fun requestShopAssesses(storeId: String, pageIndex: String, pageSize: String): Observable<AssessListInfo> =
        api.getStoreAssessList(StoreAssessRequestModel(storeId, pageIndex, pageSize)).compose(CXApiManager.compose())

    /**
     * 门店评价：我的评价（mine）或全部评价
     */
    fun requestShopCommentList(mine: Boolean, requestModel: ShopCommentRequestModel): Observable<ShopCommentResponseModel> =
        (if (mine) api.getMyAssessList(requestModel) else api.getAssessList(requestModel)).compose(CXApiManager.compose())

    /**
     * 门店评价标签
     */
    fun requestAssessLabel(requestModel: AssessRequestModel): Observable<AssessLabelModel> = api.getAssessLabel(requestModel).compose(CXApiManager.compose())

    /**
     * 我在门店的评价数
     */
    fun requestMyAssessTotalCount(requestModel: AssessRequestModel): Observable<MyAssessTotalCountModel> =
        api.getMyAssessTotalCount(requestModel).compose(CXApiManager.compose())

    /**
     * 举报评价
     */
    fun reportAsses(requestModel: ReportAssesRequestModel): Observable<String> = api.reportAssess(requestModel).compose(CXApiManager.compose())

    /**
     * 消费过的门店
     */
    fun requestExpensedShopList(longitude: Double, latitude: Double, cityCode: String): Observable<List<ShopInfo>> =
        api.queryExpensedStoreList(ShopCommonRequestModel(cityCode, longitude, latitude)).compose(CXApiManager.compose())

    /**
     * 可提供某服务（skuCode）的门店
     */
    fun requestShopListBySkuCode(skuCode: String, cityCode: String, cityName: String, coordinateY: String, coordinateX: String): Observable<List<ShopInfo>> =
        api.queryStoreListBySkuCode(ServiceableShopListRequestModel(skuCode, cityCode, cityName, coordinateY, coordinateX)).compose(CXApiManager.compose())

    /**
     * 城市的区县列表
     */
    fun requestCityDistrictList(cityName: String, cityCode: String): Observable<ArrayList<CityDistrict>> =
        api.getCityDistrictList(ShopCityDistrictListRequestModel(cityName, cityCode)).compose(CXApiManager.compose())
}
