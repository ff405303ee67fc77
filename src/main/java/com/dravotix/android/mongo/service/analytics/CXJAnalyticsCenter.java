/*
 * Keeps a table that turns integer analytics action codes into four-part event definitions and
 * hands them to CXTraceUtil.trace. The ACTION interface supplies the codes, PageName the page
 * strings and CXJNCTypt the module labels, and init() pairs them into SparseArray entries laid out
 * as page name, event name, module label and description. instance() returns one lazily built
 * object whose constructor fills that table before any lookup. Callers then pick a handle method
 * by what they want to send: the stored description, their own description, an id spliced into
 * {id} templates, or their own event name with a description. A code with no usable definition is
 * logged and no trace call is made.
 */
package com.dravotix.android.mongo.service.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dravotix.android.messagecollector.BaseNCType;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.android.util.CXLogUtil;

/**
 * 埋点数据采集
 */
public class CXJAnalyticsCenter {
    /**
     * 替换标识占位符
     */
    public static final String P_HOLDER = "{id}";

    /**
     * 日志标签
     */
    public static final String TAG = "cxj_analy";

    /**
     * 埋点信息定义: [页面名, 事件名, 模块名, 描述]
     */
    public SparseArray<Object[]> mDefs = new SparseArray<Object[]>();

    /**
     * 单例
     */
    public static CXJAnalyticsCenter ins;

    /**
     * 埋点行为
     */
    public interface ACTION {
        /** 首页-访问流量 **/
        int HOME_PV = 4097;
        /** 首页-切换城市按钮点击数 **/
        int HOME_CHANGE_CITY_CLICK = 4098;
        /** 首页-消息通知点击数 **/
        int HOME_NEWS_CLICK = 4099;
        /** 首页-我的爱车按钮点击数 **/
        int HOME_MY_CAR_CLICK = 4100;
        /** 首页-广告位点击数, {id}替换为广告位标识 **/
        int HOME_BANNER_CLICK = 4101;
        /** 首页-服务区块区域点击数 **/
        int HOME_L1_A_CLICK = 4103;
        /**
         * B, C and D continue the service-block slots 2 to 4 under the heading above, and init
         * maps them to home_L1_b_click, home_L1_c_click and home_L1_d_click. The values jump from
         * 4105 to 4112. Codes are kept distinct only by hand, and a repeated value makes the later
         * put in init replace the earlier definition.
         */
        int HOME_L1_B_CLICK = 4104;
        int HOME_L1_C_CLICK = 4105;
        /**
         * D is registered in init as home_L1_d_click with the description for service slot 4. Slot
         * 5 (HOME_L1_E_CLICK) is declared and registered much further down.
         */
        int HOME_L1_D_CLICK = 4112;
        /** 首页-楼层2商品点击数 **/
        int HOME_L2_A_CLICK = 4113;
        /**
         * These are goods slots 2 and 3 of floor 2, traced as home_L2_b_click and home_L2_c_click
         * with descriptions that name goods 2 and 3.
         */
        int HOME_L2_B_CLICK = 4114;
        int HOME_L2_C_CLICK = 4115;
        /** 首页-头条点击数 **/
        int HOME_HOT_NEWS_CLICK = 4116;
        /** 首页-超值抢购商品点击数 **/
        int HOME_RUSH_A_CLICK = 4117;
        /**
         * These are rush-purchase goods 2 and 3, traced as home_rush_b_click and home_rush_c_click
         * on the home page under module 首页.
         */
        int HOME_RUSH_B_CLICK = 4118;
        int HOME_RUSH_C_CLICK = 4119;
        /** 首页-门店运营区块点击数 **/
        int HOME_STORE_CLICK = 4120;
        /** 首页-秒杀区块点击数 **/
        int HOME_SECKILL_CLICK = 4121;
        /** 首页-综合区块运营区块点击数 **/
        int HOME_LITE_BANNER_A_CLICK = 4128;
        /**
         * These are lite-banner positions 2 and 3. The value after C (4130) is 4131, which already
         * belongs to HOME_RATED_CLICK, so adding a position here needs a code from somewhere else
         * in the range.
         */
        int HOME_LITE_BANNER_B_CLICK = 4129;
        int HOME_LITE_BANNER_C_CLICK = 4130;
        /** 首页-晒单区块评论点击数 **/
        int HOME_RATED_CLICK = 4131;
        /** 首页-成功切换城市后返回首页事件 **/
        int HOME_CHANGE_CITY_ACTION = 4132;
        /** 首页-切换城市弹框 **/
        // 弹框维度 -> 进入计数
        int HOME_POPUP_CHANGE_CITY_ENTRY = 4133;
        // 弹框维度 -> 取消计数
        int HOME_POPUP_CHANGE_CITY_CANCEL = 4134;
        /** 首页-版本更新弹框 **/
        // 更新点击
        int HOME_POPUP_UPDATE_UP_CLICK = 4135;
        // 下次再说点击
        int HOME_POPUP_UPDATE_NEXT_CLICK = 4136;
        /** 首页-弹窗广告 **/
        //  弹窗展示次数
        int HOME_POPUP_AD_PV = 4137;
        //  弹窗点击量
        int HOME_POPUP_AD_CLICK = 4144;
        /** 首页-签到点击 **/
        int HOME_DAILY_CLICK = 4145;
        /** 首页-通用卡片展示 **/
        int HOME_NORMAL_CARD_PV = 4146;
        /** 首页-消息卡片展示 **/
        int HOME_MASSAGE_CARD_PV = 4147;
        /** 首页-通用卡片点击 **/
        int HOME_NORMAL_CARD_CLICK = 4148;
        /** 首页-消息卡片点击 **/
        int HOME_MASSAGE_CARD_CLICK = 4149;
        /** 首页-服务区块区域5点击 **/
        int HOME_L1_E_CLICK = 4150;
        // 首页-楼层3商品点击
        int HOME_L3_CLICK = 4151;
        // 首页-scroller
        int HOME_SCROLLER = 4152;
        // 首页-服务区块区域6
        int HOME_L1_F_CLICK = 4153;
        /** 首页-服务区块区域 **/
        int HOME_L1_G_CLICK = 4160;
        /**
         * Service slot 8 has a click code and, on the next line, a display code. Both are
         * registered against PageName.HOME and module 首页, so only the event name (home_L1_h_click
         * or home_L1_h_pv) and the description tell them apart.
         */
        int HOME_L1_H_CLICK = 4161;
        /**
         * This is the display counterpart of the click above, and it is the only _pv code in the
         * service block.
         */
        int HOME_L1_H_PV = 4162;

        /** 首页-栏目 **/
        int HOME_COL_ALL_CLICK = 4163;
        /**
         * This is the article-level click under the column heading. It is traced as
         * home_col_article_click, next to the column-level home_col_all_click, and both share the
         * home page and module.
         */
        int HOME_COL_ARTICLE_CLICK = 4164;

        /** 启动-Splash页展示 **/
        int SPLASH_PV = 28673;
        /** 启动-Splash页点击 **/
        int SPLASH_CLICK = 28674;
        /** 启动-引导页1展示 **/
        int GUIDE_1_PV = 28675;
        /** 启动-引导页2展示 **/
        int GUIDE_2_PV = 28676;
        /** 启动-引导页3展示 **/
        int GUIDE_3_PV = 28677;
        /** 启动-引导页4展示 **/
        int GUIDE_4_PV = 28678;
        /** 启动页通知权限 **/
        int SPLASH_PUSH_PERMISSION = 28680;

        /** 启动-引导页4点击 **/
        int GUIDE_4_BTN_CLICK = 28679;
        /** 发现-扫一扫点击 */
        int DISCOVER_QRCODE_CLICK = 16386;
        /** 发现-头部位置{id}点击 */
        int DISCOVER_POSITION_CLICK = 16387;
        /** 发现-文章点击 */
        int DISCOVER_ARTICLE_CLICK = 16388;
        /** 发现-楼层1位置{id}点击 */
        int DISCOVER_L1_CLICK = 16389;

        /** TabBar-首页**/
        int TABVIEW_HOME_CLICK = 32769;
        /** TabBar-门店**/
        int TABVIEW_STORE_CLICK = 32770;
        /** TabBar-发现**/
        int TABVIEW_DISCOVERY_CLICK = 32771;
        /** TabBar-我的**/
        int TABVIEW_MY_CLICK = 32772;

        /** 消息-消息通知页访问量**/
        int NEWS_PV = 20481;
        /** 消息-消息页面列表点击量**/
        int NEWS_LIST_CLICK = 20482;
        // 推送接收到通知
        int PUSH_RECEIVED = 20483;

        /** 服务门店-门店导航点击量 **/
        int STORE_NAV_TAB_CLICK = 12296;
        // 服务门店-列表页 访问量
        int STORE_LIST_NATIVE_PV = 12289;
        // 服务门店-列表地图模式点击量
        int STORE_LIST_MAP_CLICK = 12290;
        // 服务门店-列表全部区域按钮点击量
        int STORE_LIST_AREA_CLICK = 12291;
        // 选择区域下拉框“区域点击量”
        int STORE_LIST_AREA_SELECT = 12292;
        // 服务类型按钮点击量
        int STORE_LIST_SERVICE_CLICK = 12293;
        // 选择服务区域-确认 按钮点击量
        int STORE_LIST_SERVICE_SELECT = 12294;
        // 服务门店-列表项点击量(进入门店详情页)
        int STORE_LIST_DETAIL_CLICK = 12295;

        // 服务门店-地图模式 页面访问量
        int STORE_LIST_MAP_PV = 12545;
        // 服务门店-获取定位点击量
        int STORE_LIST_MAP_LOCATION = 12546;
        // 服务门店-地图上门店点击量
        int STORE_LIST_MAP_STORE_CLICK = 12547;
        // 服务门店-门店列表项点击量
        int STORE_LIST_MAP_DETAIL_CLICK = 12548;
        // 服务门店-导航按钮点击量
        int STORE_LIST_MAP_NAV_CLICK = 12549;
        // 服务门店-电话按钮点击量
        int STORE_LIST_MAP_TEL_CLICK = 12550;
        // 服务门店-选择服务类型确认按钮点击量
        int STORE_LIST_SERVICE_CONFIRM = 12297;
        // 服务门店-点击重置按钮
        int STORE_LIST_SERVICE_RESET = 12304;
        // 服务门店-地图模式 页面导航中的门店
        int STORE_LIST_MAP_NAV_SELECT = 12551;
        // 服务门店-列表页 scroller
        int STORE_LIST_SCROLLER = 196865;
        // 服务门店-门店卡片 离我最近访问量
        int STORE_CARD_NEAR_PV = 12305;
        // 服务门店-门店卡片 离我最近点击量
        int STORE_CARD_NEAR_CLICK = 12306;
        // 服务门店-门店卡片 经常光顾访问量
        int STORE_CARD_USUAL_PV = 12307;
        // 服务门店-门店卡片 经常光顾点击量
        int STORE_CARD_USUAL_CLICK = 12308;
        // 服务门店-门店卡片 公告点击量
        int STORE_CARD_BULLETIN_CLICK = 12309;
        // 服务门店-门店卡片 地图模式点击量
        int STORE_CARD_NAVI_CLICK = 12310;
        // 服务门店-门店卡片 拨打电话点击量
        int STORE_CARD_PHONE_CLICK = 12311;
        // 服务门店-门店卡片 买单点击量
        int STORE_CARD_BUY_CLICK = 12312;
        // 服务门店-门店卡片 店长点击量
        int STORE_CARD_IM_CLICK = 12313;
        // 服务门店-门店卡片 进入门店点击量
        int STORE_CARD_ENTER_CLICK = 12320;

        /** 服务门店-门店详情 **/
        // 门店详情页 访问量
        int STORE_DETAIL_PV = 12801;
        // 门店详情公告点击量
        int STORE_DETAIL_BULLETIN_CLICK = 12802;
        // 门店详情地图模式点击量
        int STORE_DETAIL_NAVI_CLICK = 12803;
        // 门店详情活动访问量
        int STORE_DETAIL_ACTIVITY_PV = 12804;
        // 门店详情活动点击量
        int STORE_DETAIL_ACTIVITY_CLICK = 12805;
        // 门店详情服务点击量
        int STORE_DETAIL_SERVICE_CLICK = 12806;
        // 门店详情更多服务点击量
        int STORE_DETAIL_MORE_SERVICE_CLICK = 12807;
        // 门店详情更多服务 选择服务类型标签 点击量
        int STORE_DETAIL_MORE_SERVICEPOP_CLICKT = 12808;
        // 门店详情全部技师点击量
        int STORE_DETAIL_MORE_SERVER_CLICK = 12809;
        // 门店详情全部评价点击量
        int STORE_DETAIL_MORE_REVIEW_CLICK = 12816;
        // 点击门店详情拨打电话点击量
        int STORE_DETAIL_PHONE_CLICK = 12817;
        // 点击门店详情买单点击量
        int STORE_DETAIL_BUY_CLICK = 12818;
        // 点击门店详情IM点击量
        int STORE_DETAIL_IM_CLICK = 12819;
        // 点击tab栏门店服务 点击量
        int STORE_SERVICE_CLICK = 12820;
        // 点击tab栏评价 点击量
        int STORE_COMMENTS_CLICK = 12821;
        // 点击tab栏专业技师 点击量
        int STORE_ENGINEERS_CLICK = 12822;
        // 门店服务区 点击活动banner点击量
        int STORE_BANNER_CLICK = 12823;
        // 门店服务区 点击服务点击量
        int STORE_SERVICES_ITEM_CLICK = 12824;
        // 门店服务区 点击全部服务按钮点击量
        int STORE_MORE_SERVICES_CLICK = 12825;
        // 门店技师区 点击全部技师点击量
        int STORE_MORE_ENGINEERS_CLICK = 12832;
        // 门店详情公告 展示次数
        int STORE_NOTICES_SHOW = 12839;
        // 点击门店详情公告点击量
        int STORE_NOTICES_CLICK = 12841;
        // 门店服务区 活动banner展示次数
        int STORE_BANNER_SHOW = 12840;
        // 我的评价区 展示次数
        int STORE_MY_ASSESS_SHOW = 12848;
        // 点击我的评价区的评价点击量
        int STORE_MY_ASSESS_CLICK = 12849;
        // 点击评价区的全部评价点击量
        int STORE_MORE_ASSESS_CLICK = 12850;

        // 服务门店-门店全部服务分类点击量
        int STORE_SERVICES_CATEGORY_CLICK = 12833;
        // 服务门店-门店全部服务服务点击量
        int STORE_SERVICES_CATEGORY_SERVICE_CLICK = 12834;
        // 评价举报-提交按钮点击量
        int STORE_ACCUSATION_BUTTON_CLICK = 12835;

        // 服务门店-门店全部服务页pv
        int STORE_SERVICES_PAGE = 12836;
        // 服务门店-门店技师页pv
        int STORE_ENGINEERS_PAGE = 12837;
        // 服务门店-评价举报页pv
        int STORE_ACCUSATION_PAGE = 12838;

        /** 我的 - 我的爱车 */
        // 我的爱车-我的爱车页面 访问量
        int MYCAR_VEHICLE_INFO_PV = 69638;
        // 我的爱车替换爱车按钮 点击量
        int MYCAR_VEHICLE_CHANGE_BTN_CLICK = 69639;
        // 我的爱车-车辆信息 编辑爱车信息 点击量
        int MYCAR_VEHICLE_INFO_EDIT_BTN_CLICK = 69640;
        // 我的爱车列表页面 访问量
        int MYCAR_VEHICLE_LIST_PV = 69641;
        // 我的爱车 点击我的爱车列表点击量
        int MYCAR_VEHICLE_LIST_ITEM_CLICK = 69648;
        // 我的爱车添加车按钮 点击量
        int MYCAR_VEHICLE_LIST_NEW_BTN_CLICK = 69649;
        // 我的爱车删除车按钮 点击量
        int MYCAR_VEHICLE_LIST_DEL_BTN_CLICK = 69650;
        // 我的爱车-选品牌页面返回按钮 点击量
        int MYCAR_SELECT_CAR_BRAND_PAGE_BACK_BTN_CLICK = 69651;
        // 我的爱车-选车型页面返回按钮 点击量
        int MYCAR_SELECT_CAR_MODEL_PAGE_BACK_BTN_CLICK = 69652;
        // 我的爱车-选年产页面返回按钮 点击量
        int MYCAR_SELECT_CAR_YEAR_PAGE_BACK_BTN_CLICK = 69653;
        // 我的爱车-保养信息tab点击量
        int MYCAR_VEHICLE_MAINTAIN_TAB_CLICK = 69654;
        // 我的爱车-选择车系页面返回按钮 点击量
        int MYCAR_SELECT_CAR_LINE_PAGE_BACK_BTN_CLICK = 69633;
        // 我的爱车-检查报告 点击检查报告tab点击量
        int MYCAR_VEHICLE_CHECK_TAB_CLICK = 69634;
        // 我的爱车-保养信息tab 保养提醒按钮 点击量
        int MYCAR_MAINTANCE_INFO_TIPS_BTN_CLICK = 69635;
        // 我的爱车-20项检测 服务点击量
        int MYCAR_CAR_SERVICE_BTN_CLICK_ID_XXXXXXXX = 69637;
        // 车辆保险公司选择页 页面访问量
        int INSURANCE_COMPANY = 69655;
        // 车辆保险公司选择页 点击搜索框 点击量
        int INSURANCE_COMPANY_SEARCH = 69656;
        // 车辆保险公司选择页 点击列表项返回 点击量
        int INSURANCE_COMPANY_BACK = 69657;
        // 车辆信息页 点击车架的帮助图标 点击次数
        int MYCAR_VIN_ICON_CLICK = 69664;
        // 车辆信息页 点击车架编辑 点击次数
        int MYCAR_VIN_EDIT_CLICK = 69665;
        // 车辆信息页 点击发动机的帮助图标 点击次数
        int MYCAR_ENGINE_ICON_CLICK = 69666;
        // 车辆信息页 点击发动机编辑 点击次数
        int MYCAR_ENGINE_EDIT_CLICK = 69667;
        // 车辆信息页 点击商业保险公司选择按钮 点击次数
        int MYCAR_INSURANCE_COMPANY = 69668;
        // 车辆信息页 点击车险到期日选择按钮 点击次数
        int MYCAR_INSURANCE_TIME = 69669;
        // 车辆信息页 点击保存按钮 点击次数
        int MYCAR_INFO_SAVE = 69670;
        // 车辆信息页 点击行驶里程编辑 点击次数
        int MYCAR_INFO_MILEAGE = 69671;
        // 车辆信息页 点击车牌号编辑 点击次数
        int MYCAR_INFO_LICENCE_PLATE = 69672;
        // 我的爱车 点击车辆信息tab切换 点击量
        int MYCAR_DETAILS_CAR_INFO_CLICK = 69673;
        // 车辆详情页-保养记录点击量
        int MYCAR_MAINTENANCE_DETAIL_CLICK = 69680;
        // 车辆详情页-检查报告点击量
        int MYCAR_INSPECTION_REPORT_CLICK = 69681;
        // 车辆详情页-保养手册点击量
        int MYCAR_MAINTENANCE_MANUAL_CLICK = 69682;
        // 车辆详情页-编辑车型数
        int MYCAR_CAR_MODEL_EDIT_CLICK = 69683;
        // 车辆详情-返回事件
        int MYCAR_BACK = 69684;
        // 车辆详情-换车按钮点击数
        int MYCAR_CAR_CHANGE = 69685;
        // 车辆详情-车辆列表的访问量
        int MYCAR_CAR_DETAILS_PV = 69686;

        /** 我的 -我的**/
        // 我的-页面访问流量
        int MY_PV = 24577;
        // 我的-头像点击数
        int MY_IMAGE_CLICK = 24578;
        // 我的-账户余额点击数
        int MY_CASH_CLICK = 24579;
        // 我的-积分点击数
        int MY_POINTS_CLICK = 24580;
        // 我的-优惠券点击数
        int MY_TICKET_CLICK = 24581;
        // 我的-套餐卡点击数
        int MY_CARD_CLICK = 24582;
        // 我的-我的爱车点击数
        int MY_MY_CAR_CLICK = 24583;
        // 我的-我的权益点击数
        int MY_MY_PERKS_CLICK = 24584;
        // 我的-全部订单点击数
        int MY_MY_ALL_ORDER_CLICK = 24585;
        // 我的-待支付点击数
        int MY_MY_ORDER1_CLICK = 24592;
        // 我的-已发货 点击数
        int MY_MY_ORDER2_CLICK = 24593;
        // 我的-待服务点击数
        int MY_MY_ORDER3_CLICK = 24594;
        // 我的-待评价 点击数
        int MY_MY_ORDER4_CLICK = 24595;
        // 我的-更多下拉框按钮点击数
        int MY_MORE_CLICK = 24596;
        // 我的-设置点击数
        int MY_SETUP_CLICK = 24597;
        // 我的-消息按钮点击量
        int MY_NEWS_CLICK = 24598;
        // 我的-更多下拉框列表动态配置区块点击数
        int MY_MORE_LIST = 24599;
        // 我的-个人中心动态配置列表点击数
        int MY_LIST = 24600;
        // 我的-积分兑换按钮点击
        int MY_USE_POINTS_CLICK = 24601;
        // 我的-设置-访问数
        int MY_SETUP_PV = 24608;
        // 我的-设置-消息通知
        int MY_SETUP_MESSAGE = 24609;
        // 我的-设置-清除缓存
        int MY_SETUP_CLEANCACHE = 24610;
        // 我的-我的帐号展示数
        int MY_ACCOUNT = 24611;
        // 我的-我的帐号-头像点击数
        int MY_ACCOUNT_POTRAIT_CLICK = 24612;
        // 我的-我的帐号-昵称点击数
        int MY_ACCOUNT_NICKNAME_CLICK = 24613;
        // 我的-我的帐号-姓名点击数
        int MY_ACCOUNT_NAME_CLICK = 24614;
        // 我的-我的帐号-性别点击数
        int MY_ACCOUNT_GENDER_CLICK = 24615;
        // 我的-我的帐号-生日点击数
        int MY_ACCOUNT_BIRTH_CLICK = 24616;
        // 我的-修改密码点击数
        int MY_ACCOUNT_PW_CLICK = 24617;
        //我的-爱车
        int MY_CAR_CLICK = 24624;
        // 我的签到点击
        int MY_DAILY_CLICK = 24625;

        /**自助保养**/
        // 自助保养页面访问量
        int AM_PV = 8193;
        //下订单按钮点击量
        int AM_ORDER_CLICK = 8194;
        //保养记录点击量
        int AM_NOTES_CLICK = 8195;
        //门店点击量
        int AM_STORE_CLICK = 8196;
        //车辆点击量
        int AM_CAR_CLICK = 8197;
        //里程点击量
        int AM_MILE_CLICK = 8198;
        //商品复选框点击量
        int AM_PRODUCT_CHECKBOX_CLICK = 8199;
        //sku点击量
        int AM_SKU_CLICK = 8200;

        /** 分享 **/
        // 分享组件
        int SOCIAL_PV = 73729;

        //点击分享给好友事件
        int SOCIAL_WX_PM_CLICK = 73730;

        //分享给好友成功事件
        int SOCIAL_WX_PM_SUCCESS = 73731;

        //点击分享到朋友圈事件
        int SOCIAL_WX_FRIENDS_CLICK = 73732;

        //成功分享到朋友圈事件
        int SOCIAL_WX_FRIENDS_SUCCESS = 73733;

        /** 意见反馈 **/
        // 意见反馈页访问
        int FEEDBACK_PV = 77825;
        // 反馈类型选择-问题反馈
        int FEEDBACK_PROBLEM_CLICK = 77826;
        // 反馈类型选择-功能建议
        int FEEDBACK_FUNCTION_CLICK = 77827;
        // 意见反馈页完成按钮点击
        int FEEDBACK_SUBMIT = 77828;

        /** 城市选择 **/
        // 热门城市点击
        int CITY_HOT_CLICK = 36865;
        // 城市列表点击
        int CITY_LIST_CLICK = 36866;

        /** 全部服务**/
        // 首页-全部服务点击数
        int ALL_CLICK = 65537;

        /** 收银台**/
        // 收银台页面浏览量
        int CHECKOUT_COUNT_PAY_PV = 81928;
        // 支付宝勾选框点击量
        int CHECKOUT_COUNT_PAY_ALIPAY_CLICK = 81921;
        // 微信勾选框点击量
        int CHECKOUT_COUNT_PAY_WECHAT_CLICK = 81922;
        // 车享金勾选框点击量
        int CHECKOUT_COUNT_PAY_CXPAY_CLICK = 81923;
        // 确认支付按钮点击量
        int CHECKOUT_COUNT_PAY_BUTTON_CLICK = 81924;
        // 返回确认框-继续支付点击量
        int CHECKOUT_COUNT_PAY_POPUP_RETURN_CONTIUNE_CLICK = 81925;
        // 放弃支付按钮点击量
        int CHECKOUT_COUNT_PAY_POPUP_RETURN_GIVEUP_CLICK = 81926;
        // 支付成功页展示量
        int CHECKOUT_COUNT_PAY_SUCCESS = 81927;
        // 收银台返回按钮点击量
        int CHECKOUT_COUNT_PAY_BUTTON_RETURN_CLICK = 81929;
        // 礼品卡勾选框点击量
        int CHECKOUT_COUNT_PAY_CARDPAY_CLICK = 81936;
        // 礼品卡付款支付按钮点击
        int CHECKOUT_COUNT_PAY_CARDPAY_PAYBUTTON_CLICK = 81937;
        // 礼品卡支付使用规则点击
        int CHECKOUT_COUNT_PAY_CARDPAY_RULEBUTTON_CLICK = 81938;
        // 礼品卡支付清空历史卡号点击
        int CHECKOUT_COUNT_PAY_CARDPAY_CLEARBUTTON_CLICK = 81939;

        // 直连店长
        // 红包消息点击数
        int C_IM_CHAT_REDPACKET = 86022;
        // 红包弹层展示次数
        int C_IM_CHAT_REDPACKET_SHOW = 86023;
        // 红包弹层领取按钮点击量
        int C_IM_CHAT_REDPACKET_GET = 86024;
        // 红包弹层关闭按钮点击量
        int C_IM_CHAT_REDPACKET_CLOSRE = 86025;
        // 红包弹层查看详情按钮点击量
        int C_IM_CHAT_REDPACKET_DETAIL = 86032;
        // 富文本消息点击数
        int C_IM_CHAT_REDPACKET_FULLTEXT = 86033;
        // 商品发送按钮点击数
        int C_IM_CHAT_REDPACKET_SENDLINK = 86034;
        // 更多按钮点击数
        int C_IM_CHAT_ONLINE_MORE = 86017;
        // 投诉按钮点击数
        int C_IM_CHAT_ONLINE_REPORT = 86018;
        // 投诉页访问量
        int C_IM_CHAT_ONLINE_REPORT_PAGE = 86019;
        // 投诉页提交按钮点击量
        int C_IM_CHAT_ONLINE_REPORT_SUBMIT = 86020;
        // 投诉页返回按钮点击量
        int C_IM_CHAT_ONLINE_REPORT_BACK = 86021;

        /** 登录注册 **/
        // 登录页面访问量
        int LOGIN_PV = 90113;
        // 登录成功
        int LOGIN_SUCCESS = 90114;
        // 注册页面访问流量
        int REGISTER_PV = 90115;
        // 注册成功
        int REGISTER_SUCCESS = 90116;
        // 找回密码页面访问流量
        int RECOVERED_PASS_PV = 90117;
        // 修改密码成功
        int RECOVERED_PASS_SUCCESS = 90118;
        // 快捷登录页面访问流量
        int QUICKLOGIN_PV = 90119;
        // 快捷登录成功
        int QUICKLOGIN_SUCCESS = 90120;

    }

    /**
     * Holds the module labels that init stores in slot 2 of each definition, and the handle
     * methods pass that slot as the first argument to CXTraceUtil.trace. The labels are split into
     * first-level and second-level groups. Several second-level labels split a single page into
     * separate reporting buckets: for example, STORE and STORE_DETAIL both tag entries whose page
     * is the store detail page.
     */
    public class CXJNCTypt extends BaseNCType {
        /*************************一级模块定义**************************/
        public static final String MAIN = "首页";
        /**
         * FIND labels the four discover entries, MAINTANCE labels every self-service maintenance
         * (AM) entry, and MINE labels the my-page, settings, account, my-car-click and daily
         * sign-in entries.
         */
        public static final String FIND = "发现";
        public static final String MAINTANCE = "自助保养";
        public static final String MINE = "我的";

        /*************************二级模块定义**************************/
        public static final String TAB_BAR = "Tab bar";
        public static final String CUSTOM = "车享客服";
        /**
         * ALL_SERVICES labels only the ALL_CLICK entry, whose page is PageName.HOME_ALL_SERVICES
         * and whose description is empty.
         */
        public static final String ALL_SERVICES =  "全部服务";
        /**
         * CHECKOUT_COUNTER labels the main checkout entries, including the gift-card checkbox. The
         * three gift-card button entries use CHECKOUT_COUNTER_GIFT instead.
         */
        public static final String CHECKOUT_COUNTER =  "收银台";
        public static final String CHECKOUT_COUNTER_CMC =  "一网通支付";
        public static final String CHECKOUT_COUNTER_GIFT =  "礼品卡付款";
        /**
         * STORE labels the store list, map, card and first set of store-detail entries.
         * STORE_DETAIL labels the tab, banner, notice and review entries on the same detail page,
         * so one page reports under two module labels depending on the action code.
         */
        public static final String STORE =  "门店";
        public static final String STORE_DETAIL =  "门店详情页";
        /**
         * Each of these three labels the entries for its own page in init: the all-services page,
         * the engineers page and the review-report page.
         */
        public static final String STORE_MORE_SERVICES =  "全部服务页";
        public static final String STORE_MORE_ENGINEERS =  "门店技师页";
        public static final String STORE_ACCUSATION =  "评价举报页";
        /**
         * CAR_DETAIL, CAR_INFO and MY_CAR all label entries whose page is PageName.VEL_MAIN. The
         * module label, not the page, separates the detail-page tab events, the info-field taps
         * and the my-car list and picker back-button codes.
         */
        public static final String CAR_DETAIL = "车辆详情页";
        public static final String MY_CAR = "我的爱车"; // 我的爱车
        public static final String CAR_INFO =  "车辆信息页";
        public static final String FEEDBACK = "意见反馈";
        public static final String SHARE = "分享组件";
        /**
         * Labels the three entries for the insurer picker page: its visit, the search-box tap and
         * the return to the car detail page.
         */
        public static final String INSURANCE_COMPANY = "车险公司选择页";

        /**
         * Labels the hot-city tap and the city-list tap. Both are filed under
         * PageName.HOME_SEL_CITY with empty descriptions.
         */
        public static final String CITY = "城市选择页";

        /**
         * SPLASH labels the splash show, splash click and push-permission entries. GUIDE labels
         * the four guide-page shows and the button on the fourth guide page.
         */
        public static final String SPLASH = "启动页"; // 启动页
        public static final String GUIDE=  "新手引导页";

        /**
         * IM_STORE labels all twelve direct-chat entries. These span the red-packet dialog page,
         * the chat page and the report page.
         */
        public static final String IM_STORE=  "直连店长";
        /**
         * LOGIN labels the eight sign-in flow entries: a visit and a success event each for login,
         * register, password recovery and quick login.
         */
        public static final String LOGIN=  "登录注册";
        /**
         * MESSAGE labels the message-center visit, the list click and the push-received event. All
         * three use PageName.MESSAGE_CENTER.
         */
        public static final String MESSAGE=  "消息"; // 消息
    }

    /**
     * 页面
     */
    public interface PageName {
        /** 首页 **/
        String MAIN = "a_MainTab页";
        /**
         * HOME is the page for every home entry registered in init. MAIN, on the line above, is
         * the page for the four tab-bar entries.
         */
        String HOME = "a_首页";
        /** 首页_全部服务页 */
        String HOME_ALL_SERVICES = "a_全部服务_全部服务";
        /** 首页_城市选择 */
        String HOME_SEL_CITY = "a_首页_城市选择";

        /** 消息 **/
        // 消息通知页面
        String MESSAGE_CENTER = "a_消息通知_消息通知";

        /** 启动 **/
        // 启动页面
        String BOOT = "a_启动";
        // Splash页
        String BOOT_SPLASH = "a_启动_Splash页";
        // 引导页1
        String BOOT_GUIDE_1 = "a_启动_引导页1";
        // 引导页2
        String BOOT_GUIDE_2 = "a_启动_引导页2";
        // 引导页3
        String BOOT_GUIDE_3 = "a_启动_引导页3";
        // 引导页4
        String BOOT_GUIDE_4 = "a_启动_引导页4";

        /**自助保养**/
        // 自助保养页面
        String AM = "a_自助保养_自助保养";
        // 商品详情页面
        String AM_ITEM_PICKER = "a_自助保养_商品详情";

        /** 门店 **/
        // 门店服务页面
        String STORE_LIST = "a_门店_服务门店";
        // 门店（地图模式）页面
        String STORE_MAP = "a_门店_地图模式";
        // 门店服务页面（组件）
        String STORE_LIST_SELECT = "a_门店_服务门店(组件)";
        // 门店详情
        String STORE_DETAIL = "a_门店_门店详情";
        // 门店全部服务
        String STORE_SERVICES = "门店_全部服务页";
        // 门店技师页
        String STORE_ENGINEERS = "门店_门店技师页";
        // 门店保养评价举报
        String STORE_ACCUSATION = "门店_评价举报页";

        /** 车享宝盒 **/
        // 添加设备页面
        String BOX_ADD_DEVICE = "a_车享宝盒_添加设备";

        /** 我的 **/
        // 我的页
        String MINE = "a_个人中心_我的";
        // 车享客服详情页
        String MINE_C_SERVICES = "a_个人中心_车享客服";
        // 意见反馈页
        String MINE_FEEDBACK = "a_个人中心_意见反馈";
        // 设置页
        String MINE_SETTINGS = "a_个人中心_设置";
        // 更多-显示布局
        String MINE_MORE_LIST = "a_个人中心_更多";
        // 我的爱车详情页
        String VEL_MAIN = "a_我的爱车_我的爱车";
        // 车辆列表
        String VEL_LIST = "a_我的爱车_车辆列表";
        // 品牌车系选择
        String VEL_SEL_BRAND_AND_SERI = "a_我的爱车_品牌车系选择";
        // 车型选择
        String VEL_SEL_TYPE = "a_我的爱车_车型选择";
        // 选择生产年份
        String VEL_SEL_YEAR = "a_我的爱车_选择生产年份";
        // 完善车辆信息页
        String FILL_VEL_INFO = "a_我的爱车_完善车辆信息";
        // 保养手册页
        String MAINTAIN_BOOK = "a_我的爱车_保养手册";
        // 完善会员信息
        String FILL_MEM_INFO = "a_我的爱车_完善会员信息";
        // 车险公司
        String INSURANCE_COMPANY = "a_我的爱车_车险公司";
        // 保养管家 保养券
        String GREAP_COUPON ="a_保养管家_保养券";
        // 保养管家 使用说明
        String GREAP_USER_GUIDE ="a_保养管家_使用说明";
        // 提交评价
        String ORDER_COMMENTS_SUBMIT = "评价_提交评价页";
        // 会员注册协议
        String MEM_REG_RULE = "a_登录注册_会员注册协议";
        // 修改密码
        String MODIFY_PASSWD = "a_个人中心_修改密码";
        // 个人信息详情
        String MINE_PERSONAL_INFO = "a_个人信息详情页";
        // 个人信息编辑页
        String MINE_EDIT = "a_个人信息编辑页";

        /** 发现 */
        String FIND = "a_发现_发现";
        /** 扫一扫 */
        String SCAN = "a_扫一扫_扫一扫";

        /** 分享 */
        String SHARE = "a_share页";

        /** 直连店长聊天界面 */
        String CHATACTIVITY_PAGE = "a_店长直连聊天";
        /** 直连店长投诉页 */
        String REPORT_PAGE = "a_投诉页";

        /**收银台**/
        // 收银台
        String CK_OUT_COUNT = "a_收银台_收银台";
        // 一网通支付
        String CK_OUT_COUNT_CMC = "a_收银台_一网通支付";
        // 礼品卡付款
        String CK_OUT_COUNT_GIFT_CARD = "a_收银台_礼品卡付款";

        /**线上红包**/
        //线上红包对话框
        String REDPACKET_DOIALOG = "a_红包";

        /** 登录注册**/
        //登录
        String LOGIN = "a_登录注册_车享账号登录";
        //注册
        String REGISTER = "a_登录注册_注册";
        //找回密码
        String FORGET_PASSWD = "a_登录注册_找回密码";
        //快捷登录
        String QUICK_LOGIN = "a_登录注册_快捷登录";
    }

    /**
     * Returns the object held in ins, building one on the first call that finds ins null. Because
     * the constructor fills the definition table, any object returned here is ready for the handle
     * methods. Both ins and the constructor are public, so other code can assign the field or
     * build separate instances, each with its own table.
     */
    public static CXJAnalyticsCenter instance() {
        if (ins == null) {
            synchronized (CXJAnalyticsCenter.class) {
                ins = new CXJAnalyticsCenter();
            }
        }
        // Later calls return the same reference for as long as nothing reassigns ins.
        return ins;
    }

    /**
     * Building an object always produces a complete table. The size check clears existing entries
     * only when mDefs already holds some, and init() then registers every definition.
     */
    public CXJAnalyticsCenter() {
        if (mDefs != null && mDefs.size() > 0) {
            mDefs.clear();
        }
        // init() has to run here, before any handle call. A lookup against an empty table returns
        // null and ends in the logging branch, so nothing would be traced.
        init();
    }

    /**
     * Registers one Object[] per action code, in the order page name, event name, module label,
     * description. The handle methods read these slots by index and cast each one to String, so
     * every entry needs exactly four String elements. SparseArray.put replaces an earlier entry
     * with the same key, and it keeps keys sorted, so the order of registration here does not
     * affect lookups.
     */
    private void init() {
        // Main
        mDefs.put(ACTION.HOME_PV,
                new Object[]{PageName.HOME, "home_pv", CXJNCTypt.MAIN, "首页的访问流量"});
        // The home entries here differ only in event name and description; page and module stay
        // fixed. The description text reaches trace only through handleEvent, since the other
        // methods override or rewrite it.
        mDefs.put(ACTION.HOME_CHANGE_CITY_CLICK, new Object[]{PageName.HOME, "home_change_city_click", CXJNCTypt.MAIN, "首页切换城市按钮点击数"});
        mDefs.put(ACTION.HOME_NEWS_CLICK, new Object[]{PageName.HOME, "home_news_click", CXJNCTypt.MAIN, "首页消息通知点击数"});
        mDefs.put(ACTION.HOME_MY_CAR_CLICK, new Object[]{PageName.HOME, "home_my_car_click", CXJNCTypt.MAIN, "首页我的爱车点击数"});
        // The event name carries the {id} placeholder, which handleEventWithId fills. With id "3"
        // the event becomes home_banner_3_click, while the description has no placeholder and
        // stays as it is. Sent through handleEvent, the name goes out with the literal {id} text.
        mDefs.put(ACTION.HOME_BANNER_CLICK, new Object[]{PageName.HOME, "home_banner_{id}_click", CXJNCTypt.MAIN, "首页广告位点击数"});
        mDefs.put(ACTION.HOME_L1_A_CLICK, new Object[]{PageName.HOME, "home_L1_a_click", CXJNCTypt.MAIN, "服务区块区域1点击"});
        mDefs.put(ACTION.HOME_L1_B_CLICK, new Object[]{PageName.HOME, "home_L1_b_click", CXJNCTypt.MAIN, "服务区块区域2点击"});
        mDefs.put(ACTION.HOME_L1_C_CLICK, new Object[]{PageName.HOME, "home_L1_c_click", CXJNCTypt.MAIN, "服务区块区域3点击"});
        // D (4112) is registered here, while E (4150) is put much later, after the card entries.
        // SparseArray sorts keys when they are inserted, so lookups work the same either way.
        mDefs.put(ACTION.HOME_L1_D_CLICK, new Object[]{PageName.HOME, "home_L1_d_click", CXJNCTypt.MAIN, "服务区块区域4点击"});
        mDefs.put(ACTION.HOME_L1_F_CLICK, new Object[]{PageName.HOME, "home_L1_f_click", CXJNCTypt.MAIN, "服务区块区域6点击"});
        mDefs.put(ACTION.HOME_L1_G_CLICK, new Object[]{PageName.HOME, "home_L1_g_click", CXJNCTypt.MAIN, "服务区块区域7点击"});
        mDefs.put(ACTION.HOME_L1_H_CLICK, new Object[]{PageName.HOME, "home_L1_h_click", CXJNCTypt.MAIN, "服务区块区域8点击"});
        // This display event shares its module and page with the click above it. Besides the
        // description, the _pv suffix of the event name is the only difference in the stored
        // strings.
        mDefs.put(ACTION.HOME_L1_H_PV, new Object[]{PageName.HOME, "home_L1_h_pv", CXJNCTypt.MAIN, "服务区块区域8展示"});
        mDefs.put(ACTION.HOME_L2_A_CLICK, new Object[]{PageName.HOME, "home_L2_a_click", CXJNCTypt.MAIN, "楼层2商品1点击"});
        mDefs.put(ACTION.HOME_L2_B_CLICK, new Object[]{PageName.HOME, "home_L2_b_click", CXJNCTypt.MAIN, "楼层2商品2点击"});
        mDefs.put(ACTION.HOME_L2_C_CLICK, new Object[]{PageName.HOME, "home_L2_c_click", CXJNCTypt.MAIN, "楼层2商品3点击"});
        mDefs.put(ACTION.HOME_HOT_NEWS_CLICK, new Object[]{PageName.HOME, "home_hot_news_click", CXJNCTypt.MAIN, "头条点击"});
        mDefs.put(ACTION.HOME_RUSH_A_CLICK, new Object[]{PageName.HOME, "home_rush_a_click", CXJNCTypt.MAIN, "超值抢购商品1点击"});
        mDefs.put(ACTION.HOME_RUSH_B_CLICK, new Object[]{PageName.HOME, "home_rush_b_click", CXJNCTypt.MAIN, "超值抢购商品2点击"});
        mDefs.put(ACTION.HOME_RUSH_C_CLICK, new Object[]{PageName.HOME, "home_rush_c_click", CXJNCTypt.MAIN, "超值抢购商品3点击"});
        mDefs.put(ACTION.HOME_STORE_CLICK, new Object[]{PageName.HOME, "home_store_click", CXJNCTypt.MAIN, "门店运营区块点击"});
        mDefs.put(ACTION.HOME_SECKILL_CLICK, new Object[]{PageName.HOME, "home_SecKill_click", CXJNCTypt.MAIN, "秒杀区块点击"});
        mDefs.put(ACTION.HOME_LITE_BANNER_A_CLICK, new Object[]{PageName.HOME, "home_lite_banner_a_click", CXJNCTypt.MAIN, "综合运营区块广告位1"});
        mDefs.put(ACTION.HOME_LITE_BANNER_B_CLICK, new Object[]{PageName.HOME, "home_lite_banner_b_click", CXJNCTypt.MAIN, "综合运营区块广告位2"});
        mDefs.put(ACTION.HOME_LITE_BANNER_C_CLICK, new Object[]{PageName.HOME, "home_lite_banner_c_click", CXJNCTypt.MAIN, "综合运营区块广告位3"});
        mDefs.put(ACTION.HOME_RATED_CLICK, new Object[]{PageName.HOME, "home_rated_click", CXJNCTypt.MAIN, "晒单区块评论点击"});
        mDefs.put(ACTION.HOME_CHANGE_CITY_ACTION, new Object[]{PageName.HOME, "home_change_city_action", CXJNCTypt.MAIN, "成功切换城市后返回首页事件"});
        // The popup, update and ad entries from here on store an empty description. handleEvent
        // forwards it as an empty string, and handleEventWithDesc can supply text instead.
        mDefs.put(ACTION.HOME_POPUP_CHANGE_CITY_ENTRY, new Object[]{PageName.HOME, "home_popup_change_city_entry", CXJNCTypt.MAIN, ""});
        mDefs.put(ACTION.HOME_POPUP_CHANGE_CITY_CANCEL, new Object[]{PageName.HOME, "home_popup_change_city_cancel", CXJNCTypt.MAIN, ""});
        mDefs.put(ACTION.HOME_POPUP_UPDATE_UP_CLICK, new Object[]{PageName.HOME, "home_popup_update_up_click", CXJNCTypt.MAIN, ""});
        mDefs.put(ACTION.HOME_POPUP_UPDATE_NEXT_CLICK, new Object[]{PageName.HOME, "home_popup_update_next_click", CXJNCTypt.MAIN, ""});
        mDefs.put(ACTION.HOME_POPUP_AD_PV, new Object[]{PageName.HOME, "home_popup_ad_pv", CXJNCTypt.MAIN, ""});
        mDefs.put(ACTION.HOME_POPUP_AD_CLICK, new Object[]{PageName.HOME, "home_popup_ad_click", CXJNCTypt.MAIN, ""});
        mDefs.put(ACTION.HOME_DAILY_CLICK, new Object[]{PageName.HOME, "home_daily_click", CXJNCTypt.MAIN, "首页签到点击"});
        // The normal and message cards have separate codes and event names but the same
        // description text, so only the event name separates them in a trace.
        mDefs.put(ACTION.HOME_NORMAL_CARD_PV, new Object[]{PageName.HOME, "home_normal_card_pv", CXJNCTypt.MAIN, "首页交互卡展示次数"});
        mDefs.put(ACTION.HOME_MASSAGE_CARD_PV, new Object[]{PageName.HOME, "home_massage_card_pv", CXJNCTypt.MAIN, "首页交互卡展示次数"});
        mDefs.put(ACTION.HOME_NORMAL_CARD_CLICK, new Object[]{PageName.HOME, "home_normal_card_click", CXJNCTypt.MAIN, "首页交互卡点击"});
        mDefs.put(ACTION.HOME_MASSAGE_CARD_CLICK, new Object[]{PageName.HOME, "home_massage_card_click", CXJNCTypt.MAIN, "首页交互卡点击"});
        mDefs.put(ACTION.HOME_L1_E_CLICK, new Object[]{PageName.HOME, "home_L1_e_click", CXJNCTypt.MAIN, "服务区块区域5点击"});
        mDefs.put(ACTION.HOME_L3_CLICK, new Object[]{PageName.HOME, "home_L3_click", CXJNCTypt.MAIN, "楼层3商品点击"});
        // The scroller entry has an empty description, so a meaningful fourth trace argument has
        // to come from handleEventWithDesc or handleEventWithLabelAndDesc.
        mDefs.put(ACTION.HOME_SCROLLER, new Object[]{PageName.HOME, "home_scroller", CXJNCTypt.MAIN, ""});
        mDefs.put(ACTION.HOME_COL_ALL_CLICK, new Object[]{PageName.HOME, "home_col_all_click", CXJNCTypt.MAIN, "栏目级别点击"});
        mDefs.put(ACTION.HOME_COL_ARTICLE_CLICK, new Object[]{PageName.HOME, "home_col_article_click", CXJNCTypt.MAIN, "文章级别点击"});

        // AM
        mDefs.put(ACTION.AM_PV, new Object[]{PageName.AM, "am_pv", CXJNCTypt.MAINTANCE, "自助保养页面页面流量"});
        mDefs.put(ACTION.AM_ORDER_CLICK, new Object[]{PageName.AM, "am_order_click", CXJNCTypt.MAINTANCE, "自助保养页面下单按钮点击次"});
        mDefs.put(ACTION.AM_NOTES_CLICK, new Object[]{PageName.AM, "am_notes_click", CXJNCTypt.MAINTANCE, "自助保养页保养记录点击次"});
        mDefs.put(ACTION.AM_STORE_CLICK,  new Object[]{PageName.AM, "am_store_click", CXJNCTypt.MAINTANCE, ""});
        mDefs.put(ACTION.AM_CAR_CLICK,  new Object[]{PageName.AM, "am_car_click", CXJNCTypt.MAINTANCE, ""});
        mDefs.put(ACTION.AM_MILE_CLICK,  new Object[]{PageName.AM, "am_mile_click", CXJNCTypt.MAINTANCE, ""});
        mDefs.put(ACTION.AM_PRODUCT_CHECKBOX_CLICK,  new Object[]{PageName.AM, "am_product_checkbox_click", CXJNCTypt.MAINTANCE, ""});
        mDefs.put(ACTION.AM_SKU_CLICK,  new Object[]{PageName.AM, "am_sku_click", CXJNCTypt.MAINTANCE, ""});

        // Store
        mDefs.put(ACTION.STORE_NAV_TAB_CLICK, new Object[]{PageName.STORE_LIST, "nav_store_click", CXJNCTypt.STORE, "导航门店点击量"});
        mDefs.put(ACTION.STORE_LIST_NATIVE_PV, new Object[]{PageName.STORE_LIST, "store_list_native_pv", CXJNCTypt.STORE, "门店列表页访问量"});
        mDefs.put(ACTION.STORE_LIST_MAP_CLICK, new Object[]{PageName.STORE_LIST, "store_list_map_click", CXJNCTypt.STORE, "地图模式点击量"});
        mDefs.put(ACTION.STORE_LIST_AREA_CLICK, new Object[]{PageName.STORE_LIST, "store_list_area_click", CXJNCTypt.STORE, "全部区域按钮点击量"});
        mDefs.put(ACTION.STORE_LIST_AREA_SELECT, new Object[]{PageName.STORE_LIST, "store_list_area_select", CXJNCTypt.STORE, "选择区域下拉框区域点击量"});
        mDefs.put(ACTION.STORE_LIST_SERVICE_CLICK, new Object[]{PageName.STORE_LIST, "store_list_service_click", CXJNCTypt.STORE, "服务类型按钮点击量"});
        mDefs.put(ACTION.STORE_LIST_SERVICE_SELECT, new Object[]{PageName.STORE_LIST, "store_list_service_select", CXJNCTypt.STORE, "选择服务区域-确认按钮点击量"});
        mDefs.put(ACTION.STORE_LIST_DETAIL_CLICK, new Object[]{PageName.STORE_LIST, "store_list_detail_click", CXJNCTypt.STORE, "门店列表项点击量(进入门店详情页)"});
        // Map-mode entries switch the page to PageName.STORE_MAP but keep module STORE, so they
        // share a module bucket with the list-page entries.
        mDefs.put(ACTION.STORE_LIST_MAP_PV, new Object[]{PageName.STORE_MAP, "store_list_map_pv", CXJNCTypt.STORE, "地图模式页面访问量"});
        mDefs.put(ACTION.STORE_LIST_MAP_LOCATION, new Object[]{PageName.STORE_MAP, "store_list_map_location", CXJNCTypt.STORE, "获取定位点击量"});
        mDefs.put(ACTION.STORE_LIST_MAP_STORE_CLICK, new Object[]{PageName.STORE_MAP, "store_list_map_store_click", CXJNCTypt.STORE, "地图上门店点击量"});
        mDefs.put(ACTION.STORE_LIST_MAP_DETAIL_CLICK, new Object[]{PageName.STORE_MAP, "store_list_map_detail_click", CXJNCTypt.STORE, "门店列表项点击量(进入门店详情页)"});
        mDefs.put(ACTION.STORE_LIST_MAP_NAV_CLICK, new Object[]{PageName.STORE_MAP, "store_list_map_nav_click", CXJNCTypt.STORE, "导航按钮点击量"});
        mDefs.put(ACTION.STORE_LIST_MAP_TEL_CLICK, new Object[]{PageName.STORE_MAP, "store_list_map_tel_click", CXJNCTypt.STORE, "电话按钮点击量"});
        // Confirm (12297) and reset (12304) are numbered among the list-page codes but filed under
        // STORE_MAP. Any grouping by page therefore places them with the map page.
        mDefs.put(ACTION.STORE_LIST_SERVICE_CONFIRM, new Object[]{PageName.STORE_MAP, "store_list_service_confirm", CXJNCTypt.STORE, "选择服务类型确认按钮点击量"});
        mDefs.put(ACTION.STORE_LIST_SERVICE_RESET, new Object[]{PageName.STORE_MAP, "store_list_service_reset", CXJNCTypt.STORE, "选择服务类型重置按钮点击量"});
        mDefs.put(ACTION.STORE_LIST_MAP_NAV_SELECT, new Object[]{PageName.STORE_MAP, "store_list_map_nav_select", CXJNCTypt.STORE, ""});
        // The scroller code 196865 lies outside the other store ranges but works as a key like any
        // other. It is filed under the list page with an empty description.
        mDefs.put(ACTION.STORE_LIST_SCROLLER, new Object[]{PageName.STORE_LIST, "store_list_scroller", CXJNCTypt.STORE, ""});

        // The store-card entries all use the list page and module STORE. Their descriptions name
        // the part of the card that was shown or tapped.
        mDefs.put(ACTION.STORE_CARD_NEAR_PV, new Object[]{PageName.STORE_LIST, "store_card_near_pv", CXJNCTypt.STORE, "离我最近访问量"});
        mDefs.put(ACTION.STORE_CARD_NEAR_CLICK, new Object[]{PageName.STORE_LIST, "store_card_near_click", CXJNCTypt.STORE, "离我最近点击量"});
        mDefs.put(ACTION.STORE_CARD_USUAL_PV, new Object[]{PageName.STORE_LIST, "store_card_usual_pv", CXJNCTypt.STORE, "经常光顾访问量"});
        mDefs.put(ACTION.STORE_CARD_USUAL_CLICK, new Object[]{PageName.STORE_LIST, "store_card_usual_click", CXJNCTypt.STORE, "经常光顾点击量"});
        mDefs.put(ACTION.STORE_CARD_BULLETIN_CLICK, new Object[]{PageName.STORE_LIST, "store_card_bulletin_click", CXJNCTypt.STORE, "门店公告点击量"});
        mDefs.put(ACTION.STORE_CARD_NAVI_CLICK, new Object[]{PageName.STORE_LIST, "store_card_navi_click", CXJNCTypt.STORE, "门店卡片地图模式点击量"});
        mDefs.put(ACTION.STORE_CARD_PHONE_CLICK, new Object[]{PageName.STORE_LIST, "store_card_phone_click", CXJNCTypt.STORE, "门店卡片拨打电话点击量"});
        mDefs.put(ACTION.STORE_CARD_BUY_CLICK, new Object[]{PageName.STORE_LIST, "store_card_buy_click", CXJNCTypt.STORE, "门店卡片买单点击量"});
        mDefs.put(ACTION.STORE_CARD_IM_CLICK, new Object[]{PageName.STORE_LIST, "store_card_im_click", CXJNCTypt.STORE, "门店直连店长点击量"});
        mDefs.put(ACTION.STORE_CARD_ENTER_CLICK, new Object[]{PageName.STORE_LIST, "store_card_enter_click", CXJNCTypt.STORE, "门店卡片进入门店点击量"});

        // These store-detail entries use PageName.STORE_DETAIL with module STORE. The tab and area
        // entries registered below use the same page with module STORE_DETAIL.
        mDefs.put(ACTION.STORE_DETAIL_PV, new Object[]{PageName.STORE_DETAIL, "store_detail_pv", CXJNCTypt.STORE, "门店详情页访问量"});
        mDefs.put(ACTION.STORE_DETAIL_BULLETIN_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_bulletin_click", CXJNCTypt.STORE, "门店详情公告点击量"});
        mDefs.put(ACTION.STORE_DETAIL_NAVI_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_navi_click", CXJNCTypt.STORE, "门店详情地图模式点击量"});
        mDefs.put(ACTION.STORE_DETAIL_ACTIVITY_PV, new Object[]{PageName.STORE_DETAIL, "store_detail_activity_pv", CXJNCTypt.STORE, "门店详情活动访问量"});
        mDefs.put(ACTION.STORE_DETAIL_ACTIVITY_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_activity_click", CXJNCTypt.STORE, "门店详情活动点击量"});
        mDefs.put(ACTION.STORE_DETAIL_SERVICE_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_service_click", CXJNCTypt.STORE, "门店详情服务点击量"});
        mDefs.put(ACTION.STORE_DETAIL_MORE_SERVICE_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_more_service_click", CXJNCTypt.STORE, "更多服务点击量"});
        mDefs.put(ACTION.STORE_DETAIL_MORE_SERVICEPOP_CLICKT, new Object[]{PageName.STORE_DETAIL, "store_detail_more_servicepop_click", CXJNCTypt.STORE, "选择服务类型标签点击量"});
        mDefs.put(ACTION.STORE_DETAIL_MORE_SERVER_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_more_server_click", CXJNCTypt.STORE, "全部技师点击量"});
        mDefs.put(ACTION.STORE_DETAIL_MORE_REVIEW_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_more_review_click", CXJNCTypt.STORE, "全部评价点击量"});
        mDefs.put(ACTION.STORE_DETAIL_PHONE_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_phone_click", CXJNCTypt.STORE, "门店详情拨打电话点击量"});
        mDefs.put(ACTION.STORE_DETAIL_BUY_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_buy_click", CXJNCTypt.STORE, "门店详情买单点击量"});
        mDefs.put(ACTION.STORE_DETAIL_IM_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_im_click", CXJNCTypt.STORE, "门店详情店长点击量"});

        // From here on, the detail-page entries switch their module to STORE_DETAIL. Several event
        // names repeat ones registered above under STORE: for example, store_detail_activity_click
        // is used by both STORE_DETAIL_ACTIVITY_CLICK and STORE_BANNER_CLICK, so in the trace call
        // the module argument is what differs.
        mDefs.put(ACTION.STORE_SERVICE_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_tab_service_click", CXJNCTypt.STORE_DETAIL, "tab栏「门店服务」tab点击"});
        mDefs.put(ACTION.STORE_COMMENTS_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_tab_assess_click", CXJNCTypt.STORE_DETAIL, "tab栏「评价」tab点击"});
        mDefs.put(ACTION.STORE_ENGINEERS_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_tab_server_click", CXJNCTypt.STORE_DETAIL, "tab栏「专业技师」tab点击"});
        mDefs.put(ACTION.STORE_BANNER_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_activity_click", CXJNCTypt.STORE_DETAIL, "门店服务区_活动banner点击"});
        mDefs.put(ACTION.STORE_SERVICES_ITEM_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_service_click", CXJNCTypt.STORE_DETAIL, "门店服务区_服务点击"});
        mDefs.put(ACTION.STORE_MORE_SERVICES_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_more_service_click", CXJNCTypt.STORE_DETAIL, "门店服务区_全部服务按钮点击"});
        mDefs.put(ACTION.STORE_MORE_ENGINEERS_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_more_server_click", CXJNCTypt.STORE_DETAIL, "专业技师区_全部技师点击"});

        // These entries take their page from PageName.STORE_SERVICES, STORE_ENGINEERS or
        // STORE_ACCUSATION. Those page strings lack the a_ prefix that most other page names
        // carry.
        mDefs.put(ACTION.STORE_SERVICES_CATEGORY_CLICK, new Object[]{ PageName.STORE_SERVICES, "store_services_category_click", CXJNCTypt.STORE_MORE_SERVICES, "分类点击"});
        mDefs.put(ACTION.STORE_SERVICES_CATEGORY_SERVICE_CLICK, new Object[]{ PageName.STORE_SERVICES, "store_services_click", CXJNCTypt.STORE_MORE_SERVICES, "服务点击"});
        mDefs.put(ACTION.STORE_ACCUSATION_BUTTON_CLICK, new Object[]{ PageName.STORE_ACCUSATION, "assess_accusations_submit", CXJNCTypt.STORE_ACCUSATION, "举报按钮点击"});
        mDefs.put(ACTION.STORE_SERVICES_PAGE, new Object[]{ PageName.STORE_SERVICES, "store_services_pv", CXJNCTypt.STORE_MORE_SERVICES, "门店服务页pv"});
        mDefs.put(ACTION.STORE_ENGINEERS_PAGE, new Object[]{ PageName.STORE_ENGINEERS, "store_server_pv", CXJNCTypt.STORE_MORE_ENGINEERS, "门店技师页pv"});
        mDefs.put(ACTION.STORE_ACCUSATION_PAGE, new Object[]{ PageName.STORE_ACCUSATION, "assess_accusations_pv", CXJNCTypt.STORE_ACCUSATION, "评价举报页pv"});

        // STORE_NOTICES_CLICK sends the same event name as STORE_DETAIL_BULLETIN_CLICK, but with
        // module STORE_DETAIL. Its display counterpart on the next line uses
        // store_detail_bulletin_pv.
        mDefs.put(ACTION.STORE_NOTICES_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_bulletin_click", CXJNCTypt.STORE_DETAIL, "门店详情页「公告」点击次数"});
        mDefs.put(ACTION.STORE_NOTICES_SHOW, new Object[]{PageName.STORE_DETAIL, "store_detail_bulletin_pv", CXJNCTypt.STORE_DETAIL, "门店详情页「公告」模块展示次数"});
        mDefs.put(ACTION.STORE_BANNER_SHOW, new Object[]{PageName.STORE_DETAIL, "store_detail_activity_pv", CXJNCTypt.STORE_DETAIL, "门店服务区_活动banner展示次数"});

        // The review-area entries pair a display and a click for the user's own review, plus a
        // click for all reviews. All of them use module STORE_DETAIL.
        mDefs.put(ACTION.STORE_MY_ASSESS_SHOW, new Object[]{PageName.STORE_DETAIL, "store_detail_assess_myassess_pv", CXJNCTypt.STORE_DETAIL, "评价区_我的评价展示次数"});
        mDefs.put(ACTION.STORE_MY_ASSESS_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_assess_myassess_click", CXJNCTypt.STORE_DETAIL, "评价区_我的评价点击"});
        mDefs.put(ACTION.STORE_MORE_ASSESS_CLICK, new Object[]{PageName.STORE_DETAIL, "store_detail_more_assess_click", CXJNCTypt.STORE_DETAIL, "评价区_全部评价点击"});

        // Discover
        mDefs.put(ACTION.DISCOVER_QRCODE_CLICK, new Object[]{PageName.FIND, "discover_QRcode_click", CXJNCTypt.FIND, "发现页面扫一扫的点击数"});
        // Both the event name and the description hold {id}, so handleEventWithId fills both. With
        // id "2" this traces discover_position2_click and 发现头部位置2点击数. Unlike the banner and L1
        // templates, the name has no underscore before the placeholder.
        mDefs.put(ACTION.DISCOVER_POSITION_CLICK, new Object[]{PageName.FIND, "discover_position{id}_click", CXJNCTypt.FIND, "发现头部位置{id}点击数"});
        // If this code is sent through handleEventWithId, replace logs an error for the empty
        // description and passes it on unchanged, and the trace still happens.
        mDefs.put(ACTION.DISCOVER_ARTICLE_CLICK, new Object[]{PageName.FIND, "discover_article_click", CXJNCTypt.FIND, ""});
        // With id "1" this becomes discover_L1_1_click, and the description becomes 发现楼层1位置1点击数.
        mDefs.put(ACTION.DISCOVER_L1_CLICK, new Object[]{PageName.FIND, "discover_L1_{id}_click", CXJNCTypt.FIND, "发现楼层1位置{id}点击数"});

        // News
        mDefs.put(ACTION.NEWS_PV, new Object[]{PageName.MESSAGE_CENTER, "news_pv", CXJNCTypt.MESSAGE, "消息页面访问量"});
        mDefs.put(ACTION.NEWS_LIST_CLICK, new Object[]{PageName.MESSAGE_CENTER, "news_list_click", CXJNCTypt.MESSAGE, "消息页面列表点击数"});
        mDefs.put(ACTION.PUSH_RECEIVED, new Object[]{PageName.MESSAGE_CENTER, "push_received", CXJNCTypt.MESSAGE, "接收到通知"});

        // My
        mDefs.put(ACTION.MY_PV, new Object[]{PageName.MINE, "my_pv", CXJNCTypt.MINE, "我的页面访问流量"});
        mDefs.put(ACTION.MY_IMAGE_CLICK, new Object[]{PageName.MINE, "my_image_click", CXJNCTypt.MINE, "我的页面头像点击数"});
        mDefs.put(ACTION.MY_CASH_CLICK, new Object[]{PageName.MINE, "my_cash_click", CXJNCTypt.MINE, "账户余额点击数"});
        mDefs.put(ACTION.MY_POINTS_CLICK, new Object[]{PageName.MINE, "my_points_click", CXJNCTypt.MINE, "我的页面积分点击数"});
        mDefs.put(ACTION.MY_TICKET_CLICK, new Object[]{PageName.MINE, "my_ticket_click", CXJNCTypt.MINE, "我的页面优惠券点击数"});
        mDefs.put(ACTION.MY_CARD_CLICK, new Object[]{PageName.MINE, "my_card_click", CXJNCTypt.MINE, "我的页面套餐卡点击数"});
        mDefs.put(ACTION.MY_MY_CAR_CLICK, new Object[]{PageName.MINE, "my_my_car_click", CXJNCTypt.MINE, "我的页面我的爱车点击数"});
        mDefs.put(ACTION.MY_MY_PERKS_CLICK, new Object[]{PageName.MINE, "my_my_perks_click", CXJNCTypt.MINE, "我的页面我的权益点击数"});
        mDefs.put(ACTION.MY_MY_ALL_ORDER_CLICK, new Object[]{PageName.MINE, "my_my_all_order_click", CXJNCTypt.MINE, "我的页面全部订单点击数"});
        mDefs.put(ACTION.MY_MY_ORDER1_CLICK, new Object[]{PageName.MINE, "my_my_order1_click", CXJNCTypt.MINE, "待支付点击数"});
        // ORDER2/ORDER3 的编号与事件名交错对应
        mDefs.put(ACTION.MY_MY_ORDER3_CLICK, new Object[]{PageName.MINE, "my_my_order2_click", CXJNCTypt.MINE, "待服务点击数"});
        mDefs.put(ACTION.MY_MY_ORDER2_CLICK, new Object[]{PageName.MINE, "my_my_order3_click", CXJNCTypt.MINE, "已发货点击数"});
        mDefs.put(ACTION.MY_MY_ORDER4_CLICK, new Object[]{PageName.MINE, "my_my_order3_click", CXJNCTypt.MINE, "待评价点击数"});
        mDefs.put(ACTION.MY_MORE_CLICK, new Object[]{PageName.MINE, "my_more_click", CXJNCTypt.MINE, "更多下拉框按钮点击数"});
        mDefs.put(ACTION.MY_SETUP_CLICK, new Object[]{PageName.MINE, "my_setup_click", CXJNCTypt.MINE, "我的页面设置点击数"});
        mDefs.put(ACTION.MY_NEWS_CLICK, new Object[]{PageName.MINE, "my_news_click", CXJNCTypt.MINE, "消息按钮点击量"});
        // The name and the description both carry {id}. With id "5" this yields my_more_list5 and
        // 更多下拉框列表动态配置区块5点击数. MY_LIST on the next line follows the same pattern and gives my_list5.
        mDefs.put(ACTION.MY_MORE_LIST, new Object[]{PageName.MINE, "my_more_list{id}", CXJNCTypt.MINE, "更多下拉框列表动态配置区块{id}点击数"});
        mDefs.put(ACTION.MY_LIST, new Object[]{PageName.MINE, "my_list{id}", CXJNCTypt.MINE, "个人中心动态配置列表{id}点击数"});
        mDefs.put(ACTION.MY_USE_POINTS_CLICK, new Object[]{PageName.MINE, "my_use_points_click", CXJNCTypt.MINE, "我的页面积分兑换按钮点击"});

        // Mine Setting
        mDefs.put(ACTION.MY_SETUP_PV, new Object[]{PageName.MINE_SETTINGS, "my_setup_pv", CXJNCTypt.MINE, "我的-设置-访问数"});
        mDefs.put(ACTION.MY_SETUP_MESSAGE, new Object[]{PageName.MINE_SETTINGS, "my_setup_message", CXJNCTypt.MINE, "我的-设置-消息通知"});
        mDefs.put(ACTION.MY_SETUP_CLEANCACHE, new Object[]{PageName.MINE_SETTINGS, "my_setup_cleancache", CXJNCTypt.MINE, "我的-设置-清除缓存"});

        // Mine Account
        mDefs.put(ACTION.MY_ACCOUNT, new Object[]{PageName.MINE_PERSONAL_INFO, "my_account", CXJNCTypt.MINE, "我的-我的帐号展示数"});
        mDefs.put(ACTION.MY_ACCOUNT_POTRAIT_CLICK, new Object[]{PageName.MINE_PERSONAL_INFO, "my_account_potrait_click", CXJNCTypt.MINE, "我的-我的帐号-头像点击数"});
        mDefs.put(ACTION.MY_ACCOUNT_NICKNAME_CLICK, new Object[]{PageName.MINE_PERSONAL_INFO, "my_account_nickname_click", CXJNCTypt.MINE, "我的-我的帐号-昵称点击数"});
        mDefs.put(ACTION.MY_ACCOUNT_NAME_CLICK, new Object[]{PageName.MINE_PERSONAL_INFO, "my_account_name_click", CXJNCTypt.MINE, "我的-我的帐号-姓名点击数"});
        mDefs.put(ACTION.MY_ACCOUNT_GENDER_CLICK, new Object[]{PageName.MINE_PERSONAL_INFO, "my_account_gender_click", CXJNCTypt.MINE, "我的-我的帐号-性别点击数"});
        mDefs.put(ACTION.MY_ACCOUNT_BIRTH_CLICK, new Object[]{PageName.MINE_PERSONAL_INFO, "my_account_birth_click", CXJNCTypt.MINE, "我的-我的帐号-生日点击数"});
        mDefs.put(ACTION.MY_ACCOUNT_PW_CLICK, new Object[]{PageName.MINE_PERSONAL_INFO, "my_account_pw_click", CXJNCTypt.MINE, "我的-我的帐号-修改密码点击数"});

        // MY_CAR_CLICK and MY_DAILY_CLICK are also filed under the personal-info page, not
        // PageName.MINE, even though the constants appear in the my-page group.
        mDefs.put(ACTION.MY_CAR_CLICK, new Object[]{PageName.MINE_PERSONAL_INFO, "my_car_click", CXJNCTypt.MINE, "我的爱车点击数"});
        mDefs.put(ACTION.MY_DAILY_CLICK, new Object[]{PageName.MINE_PERSONAL_INFO, "my_daily_click", CXJNCTypt.MINE, "我的签到点击"});

        // Car
        mDefs.put(ACTION.MYCAR_CAR_DETAILS_PV, new Object[]{PageName.VEL_MAIN, "car_details_pv", CXJNCTypt.CAR_DETAIL, "车辆列表的访问流量"});
        mDefs.put(ACTION.MYCAR_CAR_CHANGE, new Object[]{PageName.VEL_MAIN, "car_details_change_click", CXJNCTypt.CAR_DETAIL, "换车按钮点击数"});
        mDefs.put(ACTION.MYCAR_BACK, new Object[]{PageName.VEL_MAIN, "car_details_action", CXJNCTypt.CAR_DETAIL, "返回个人中心事件"});
        mDefs.put(ACTION.MYCAR_CAR_MODEL_EDIT_CLICK, new Object[]{PageName.VEL_MAIN, "car_details_car_models_edit_click", CXJNCTypt.CAR_DETAIL, "编辑车型点击"});
        mDefs.put(ACTION.MYCAR_MAINTENANCE_MANUAL_CLICK, new Object[]{PageName.VEL_MAIN, "car_details_maintenance_manual_click", CXJNCTypt.CAR_DETAIL, "保养手册点击"});
        mDefs.put(ACTION.MYCAR_INSPECTION_REPORT_CLICK, new Object[]{PageName.VEL_MAIN, "car_details_inspection_report_click", CXJNCTypt.CAR_DETAIL, "检查报告tab切换"});
        mDefs.put(ACTION.MYCAR_MAINTENANCE_DETAIL_CLICK, new Object[]{PageName.VEL_MAIN, "car_details_maintenance_detail_click", CXJNCTypt.CAR_DETAIL, "保养记录tab切换"});
        mDefs.put(ACTION.MYCAR_DETAILS_CAR_INFO_CLICK, new Object[]{PageName.VEL_MAIN, "car_details_car_info_click", CXJNCTypt.CAR_DETAIL, "车辆信息tab切换"});
        // From here on, the info-field entries use module CAR_INFO. Their _text event names and
        // descriptions count the tap made before typing starts or a picker opens.
        mDefs.put(ACTION.MYCAR_INFO_LICENCE_PLATE, new Object[]{PageName.VEL_MAIN, "car_details_car_info_licence_plate_text", CXJNCTypt.CAR_INFO, "车牌号输入前点击"});
        mDefs.put(ACTION.MYCAR_INFO_MILEAGE, new Object[]{PageName.VEL_MAIN, "car_details_car_info_mileage_text", CXJNCTypt.CAR_INFO, "行驶里程输入前点击"});
        mDefs.put(ACTION.MYCAR_INFO_SAVE, new Object[]{PageName.VEL_MAIN, "car_details_car_info_save_click", CXJNCTypt.CAR_INFO, "保存按钮点击"});
        mDefs.put(ACTION.MYCAR_INSURANCE_TIME, new Object[]{PageName.VEL_MAIN, "car_details_car_info_insurance_time_text", CXJNCTypt.CAR_INFO, "车险到期日日期控件选择前点击"});
        mDefs.put(ACTION.MYCAR_INSURANCE_COMPANY, new Object[]{PageName.VEL_MAIN, "car_details_car_info_insurance_text", CXJNCTypt.CAR_INFO, "商业车险公司选择前点击"});
        mDefs.put(ACTION.MYCAR_ENGINE_EDIT_CLICK, new Object[]{PageName.VEL_MAIN, "car_details_car_info_engine_text", CXJNCTypt.CAR_INFO, "发动机号输入前点击"});
        mDefs.put(ACTION.MYCAR_ENGINE_ICON_CLICK, new Object[]{PageName.VEL_MAIN, "car_details_car_info_engine_tips_click", CXJNCTypt.CAR_INFO, "发动机号贴士点击"});
        mDefs.put(ACTION.MYCAR_VIN_EDIT_CLICK, new Object[]{PageName.VEL_MAIN, "car_details_car_info_vin_text", CXJNCTypt.CAR_INFO, "车架号输入前点击"});
        mDefs.put(ACTION.MYCAR_VIN_ICON_CLICK, new Object[]{PageName.VEL_MAIN, "car_details_car_info_vin_tips_click", CXJNCTypt.CAR_INFO, "车架号贴士点击"});
        // The insurer picker entries use their own page and module, PageName.INSURANCE_COMPANY and
        // CXJNCTypt.INSURANCE_COMPANY.
        mDefs.put(ACTION.INSURANCE_COMPANY, new Object[]{PageName.INSURANCE_COMPANY, "car_insurance_pv", CXJNCTypt.INSURANCE_COMPANY, "选择车险公司页面访问流量"});
        mDefs.put(ACTION.INSURANCE_COMPANY_SEARCH, new Object[]{PageName.INSURANCE_COMPANY, "car_insurance_search_text", CXJNCTypt.INSURANCE_COMPANY, "搜索输入前点击"});
        mDefs.put(ACTION.INSURANCE_COMPANY_BACK, new Object[]{PageName.INSURANCE_COMPANY, "car_insurance_action", CXJNCTypt.INSURANCE_COMPANY, "返回车辆详情页事件"});
        // The remaining car entries use module MY_CAR, and all of them keep PageName.VEL_MAIN,
        // including the list, brand, model, year and line picker codes.
        mDefs.put(ACTION.MYCAR_VEHICLE_MAINTAIN_TAB_CLICK, new Object[]{PageName.VEL_MAIN, "mycar_vehicle_maintance_info_tab_click", CXJNCTypt.MY_CAR, "我的爱车保养信息Tab点击数"});
        mDefs.put(ACTION.MYCAR_VEHICLE_CHECK_TAB_CLICK, new Object[]{PageName.VEL_MAIN, "mycar_vehicle_check_tab_click", CXJNCTypt.MY_CAR, "我的爱车检查报告Tab点击数"});
        // The event name ends in the literal text _id_xxxxxxxx and holds no {id} placeholder, so
        // handleEventWithId returns it unchanged.
        mDefs.put(ACTION.MYCAR_CAR_SERVICE_BTN_CLICK_ID_XXXXXXXX, new Object[]{PageName.VEL_MAIN, "mycar_car_service_btn_click_id_xxxxxxxx", CXJNCTypt.MY_CAR, "我的爱车-20项检测-服务点击数"});
        // The maintenance-tips entry stores an empty description, so handleEvent forwards an empty
        // fourth argument for it.
        mDefs.put(ACTION.MYCAR_MAINTANCE_INFO_TIPS_BTN_CLICK, new Object[]{PageName.VEL_MAIN, "mycar_maintance_info_tips_btn_click", CXJNCTypt.MY_CAR, ""});
        mDefs.put(ACTION.MYCAR_SELECT_CAR_BRAND_PAGE_BACK_BTN_CLICK, new Object[]{PageName.VEL_MAIN, "mycar_select_car_brand_page_back_btn_click", CXJNCTypt.MY_CAR, "我的爱车选品牌页面返回按钮点击数"});
        mDefs.put(ACTION.MYCAR_SELECT_CAR_YEAR_PAGE_BACK_BTN_CLICK, new Object[]{PageName.VEL_MAIN, "mycar_select_production_year_page_back_btn_click", CXJNCTypt.MY_CAR, "我的爱车选年产页面返回按钮点击数"});
        mDefs.put(ACTION.MYCAR_SELECT_CAR_MODEL_PAGE_BACK_BTN_CLICK, new Object[]{PageName.VEL_MAIN, "mycar_select_car_model_back_btn_click", CXJNCTypt.MY_CAR, "我的爱车选车型页面返回按钮点击数"});
        mDefs.put(ACTION.MYCAR_SELECT_CAR_LINE_PAGE_BACK_BTN_CLICK, new Object[]{PageName.VEL_MAIN, "mycar_select_car_line_page_back_btn_click", CXJNCTypt.MY_CAR, "我的爱车选车系页面返回按钮点击数"});
        mDefs.put(ACTION.MYCAR_VEHICLE_LIST_DEL_BTN_CLICK, new Object[]{PageName.VEL_MAIN, "mycar_list_page_delete_btn_click", CXJNCTypt.MY_CAR, "我的爱车列表删除车按钮点击数"});
        mDefs.put(ACTION.MYCAR_VEHICLE_LIST_NEW_BTN_CLICK, new Object[]{PageName.VEL_MAIN, "mycar_list_page_add_car_btn_click", CXJNCTypt.MY_CAR, "我的爱车列表添加车按钮点击数"});
        mDefs.put(ACTION.MYCAR_VEHICLE_LIST_ITEM_CLICK, new Object[]{PageName.VEL_MAIN, "mycar_carinfolist_click", CXJNCTypt.MY_CAR, "我的爱车页面我的爱车列表点击数"});
        mDefs.put(ACTION.MYCAR_VEHICLE_LIST_PV, new Object[]{PageName.VEL_MAIN, "mycar_list_pv", CXJNCTypt.MY_CAR, "我的爱车列表页面访问流量"});
        mDefs.put(ACTION.MYCAR_VEHICLE_CHANGE_BTN_CLICK, new Object[]{PageName.VEL_MAIN, "mycar_change_car_btn_click", CXJNCTypt.MY_CAR, "我的爱车换车按钮点击数"});
        mDefs.put(ACTION.MYCAR_VEHICLE_INFO_EDIT_BTN_CLICK, new Object[]{PageName.VEL_MAIN, "mycar_vehicle_info_edit_car_info_btn_click", CXJNCTypt.MY_CAR, "我的爱车-车辆信息编辑爱车信息按钮点击数"});
        mDefs.put(ACTION.MYCAR_VEHICLE_INFO_PV, new Object[]{PageName.VEL_MAIN, "mycar_detail_pv", CXJNCTypt.MY_CAR, "我的爱车详情页面访问流量"});

        // Checkout counter
        mDefs.put(ACTION.CHECKOUT_COUNT_PAY_PV, new Object[]{PageName.CK_OUT_COUNT, "pay_pv", CXJNCTypt.CHECKOUT_COUNTER, "收银台页面流量"});
        mDefs.put(ACTION.CHECKOUT_COUNT_PAY_ALIPAY_CLICK, new Object[]{PageName.CK_OUT_COUNT, "pay_alipay_click", CXJNCTypt.CHECKOUT_COUNTER, "收银台支付宝checkbox点击数"});
        mDefs.put(ACTION.CHECKOUT_COUNT_PAY_WECHAT_CLICK, new Object[]{PageName.CK_OUT_COUNT, "pay_wechat_click", CXJNCTypt.CHECKOUT_COUNTER, "收银台微信checkbox点击数"});
        mDefs.put(ACTION.CHECKOUT_COUNT_PAY_CXPAY_CLICK, new Object[]{PageName.CK_OUT_COUNT, "pay_cxpay_click", CXJNCTypt.CHECKOUT_COUNTER, "收银台车享金checkbox点击数"});
        mDefs.put(ACTION.CHECKOUT_COUNT_PAY_BUTTON_CLICK, new Object[]{PageName.CK_OUT_COUNT, "pay_button_click", CXJNCTypt.CHECKOUT_COUNTER, "收银台确认支付按钮点击数"});
        mDefs.put(ACTION.CHECKOUT_COUNT_PAY_POPUP_RETURN_CONTIUNE_CLICK, new Object[]{PageName.CK_OUT_COUNT, "pay_popup_return_contiune_click", CXJNCTypt.CHECKOUT_COUNTER, "收银台返回-确认提示框-继续支付点击数"});
        mDefs.put(ACTION.CHECKOUT_COUNT_PAY_POPUP_RETURN_GIVEUP_CLICK, new Object[]{PageName.CK_OUT_COUNT, "pay_popup_return_giveup_click", CXJNCTypt.CHECKOUT_COUNTER, "收银台返回-确认提示框-放弃支付点击数"});
        mDefs.put(ACTION.CHECKOUT_COUNT_PAY_SUCCESS, new Object[]{PageName.CK_OUT_COUNT, "pay_success", CXJNCTypt.CHECKOUT_COUNTER, "收银台成功页"});
        mDefs.put(ACTION.CHECKOUT_COUNT_PAY_BUTTON_RETURN_CLICK, new Object[]{PageName.CK_OUT_COUNT, "pay_button_return_click", CXJNCTypt.CHECKOUT_COUNTER, "收银台返回按钮点击数"});
        // The gift-card checkbox stays on the main checkout page. The next three gift-card button
        // codes move to CK_OUT_COUNT_GIFT_CARD with module CHECKOUT_COUNTER_GIFT.
        mDefs.put(ACTION.CHECKOUT_COUNT_PAY_CARDPAY_CLICK,  new Object[]{PageName.CK_OUT_COUNT, "pay_cardpay_click", CXJNCTypt.CHECKOUT_COUNTER, "收银台礼品卡checkbox点击数"});
        mDefs.put(ACTION.CHECKOUT_COUNT_PAY_CARDPAY_PAYBUTTON_CLICK,  new Object[]{PageName.CK_OUT_COUNT_GIFT_CARD, "pay_cardpay_paybutton_click", CXJNCTypt.CHECKOUT_COUNTER_GIFT, "礼品卡付款支持按钮点击数"});
        mDefs.put(ACTION.CHECKOUT_COUNT_PAY_CARDPAY_RULEBUTTON_CLICK,  new Object[]{PageName.CK_OUT_COUNT_GIFT_CARD, "pay_cardpay_rulebutton_click", CXJNCTypt.CHECKOUT_COUNTER_GIFT, "礼品卡付款使用规则按钮点击数"});
        mDefs.put(ACTION.CHECKOUT_COUNT_PAY_CARDPAY_CLEARBUTTON_CLICK,  new Object[]{PageName.CK_OUT_COUNT_GIFT_CARD, "pay_cardpay_clearbutton_click", CXJNCTypt.CHECKOUT_COUNTER_GIFT, "礼品卡付款清空历史卡号按钮点击数"});

        // Feedback
        mDefs.put(ACTION.FEEDBACK_PV, new Object[]{PageName.MINE_FEEDBACK, "feedback_pv", CXJNCTypt.FEEDBACK, "意见反馈页访问"});
        mDefs.put(ACTION.FEEDBACK_PROBLEM_CLICK, new Object[]{PageName.MINE_FEEDBACK, "feedback_problem_click", CXJNCTypt.FEEDBACK, "反馈类型选择-问题反馈"});
        mDefs.put(ACTION.FEEDBACK_FUNCTION_CLICK, new Object[]{PageName.MINE_FEEDBACK, "feedback_function_click", CXJNCTypt.FEEDBACK, "反馈类型选择-功能建议"});
        mDefs.put(ACTION.FEEDBACK_SUBMIT, new Object[]{PageName.MINE_FEEDBACK, "feedback_submit", CXJNCTypt.FEEDBACK, "意见反馈页完成按钮点击"});

        // City
        mDefs.put(ACTION.CITY_HOT_CLICK, new Object[]{PageName.HOME_SEL_CITY, "city_hot_click", CXJNCTypt.CITY, ""});
        mDefs.put(ACTION.CITY_LIST_CLICK, new Object[]{PageName.HOME_SEL_CITY, "city_list_click", CXJNCTypt.CITY, ""});

        // Guide
        mDefs.put(ACTION.SPLASH_PV, new Object[]{PageName.BOOT_SPLASH, "splash_pv", CXJNCTypt.SPLASH, "Splash页展示"});
        mDefs.put(ACTION.GUIDE_1_PV, new Object[]{PageName.BOOT_GUIDE_1, "guide_1_pv", CXJNCTypt.GUIDE, "新手引导页1展示"});
        mDefs.put(ACTION.GUIDE_2_PV, new Object[]{PageName.BOOT_GUIDE_2, "guide_2_pv", CXJNCTypt.GUIDE, "新手引导页2展示"});
        mDefs.put(ACTION.GUIDE_3_PV, new Object[]{PageName.BOOT_GUIDE_3, "guide_3_pv", CXJNCTypt.GUIDE, "新手引导页3展示"});
        mDefs.put(ACTION.GUIDE_4_PV, new Object[]{PageName.BOOT_GUIDE_4, "guide_4_pv", CXJNCTypt.GUIDE, "新手引导页4展示"});
        mDefs.put(ACTION.GUIDE_4_BTN_CLICK, new Object[]{PageName.BOOT_GUIDE_4, "guide_4_btn_click", CXJNCTypt.GUIDE, "新手引导页点击"});
        mDefs.put(ACTION.SPLASH_CLICK, new Object[]{PageName.BOOT_SPLASH, "splash_click", CXJNCTypt.SPLASH, ""});
        // The push-permission entry is filed under the splash page with module SPLASH and an empty
        // description.
        mDefs.put(ACTION.SPLASH_PUSH_PERMISSION, new Object[]{PageName.BOOT_SPLASH, "push_permission", CXJNCTypt.SPLASH, ""});

        // Tab view
        mDefs.put(ACTION.TABVIEW_HOME_CLICK, new Object[]{PageName.MAIN, "tabview_home_click", CXJNCTypt.TAB_BAR, "Tabbar-首页点击"});
        mDefs.put(ACTION.TABVIEW_STORE_CLICK, new Object[]{PageName.MAIN, "tabview_store_click", CXJNCTypt.TAB_BAR, "Tabbar-门店点击"});
        mDefs.put(ACTION.TABVIEW_DISCOVERY_CLICK, new Object[]{PageName.MAIN, "tabview_discovery_click", CXJNCTypt.TAB_BAR, "Tabbar-发现点击"});
        mDefs.put(ACTION.TABVIEW_MY_CLICK, new Object[]{PageName.MAIN, "tabview_my_click", CXJNCTypt.TAB_BAR, "Tabbar-我的点击"});

        // Share
        mDefs.put(ACTION.SOCIAL_PV, new Object[]{PageName.SHARE, "social_pv", CXJNCTypt.SHARE, "分享组件唤起展示"});
        mDefs.put(ACTION.SOCIAL_WX_PM_CLICK, new Object[]{PageName.SHARE, "social_wx_pm_click", CXJNCTypt.SHARE, ""});
        mDefs.put(ACTION.SOCIAL_WX_PM_SUCCESS, new Object[]{PageName.SHARE, "social_wx_pm_success", CXJNCTypt.SHARE, "分享给好友成功"});
        mDefs.put(ACTION.SOCIAL_WX_FRIENDS_CLICK, new Object[]{PageName.SHARE, "social_wx_friends_click", CXJNCTypt.SHARE, ""});
        mDefs.put(ACTION.SOCIAL_WX_FRIENDS_SUCCESS, new Object[]{PageName.SHARE, "social_wx_friends_success", CXJNCTypt.SHARE, "分享到朋友圈成功"});

        // 直连店长
        //红包
        mDefs.put(ACTION.C_IM_CHAT_REDPACKET, new Object[]{PageName.REDPACKET_DOIALOG, "IM_redpacket_click", CXJNCTypt.IM_STORE, "直连店长红包消息点击数"});
        //红包弹层展示次数
        mDefs.put(ACTION.C_IM_CHAT_REDPACKET_SHOW, new Object[]{PageName.REDPACKET_DOIALOG, "IM_redpacket_popup_pv", CXJNCTypt.IM_STORE, "直连店长红包弹层展示次数"});
        //红包弹层点击领取按钮点击量
        mDefs.put(ACTION.C_IM_CHAT_REDPACKET_GET, new Object[]{PageName.REDPACKET_DOIALOG, "IM_redpacket_popup_open_click", CXJNCTypt.IM_STORE, "直连店长红包弹层领取按钮点击量"});
        //红包弹层关闭按钮点击量
        mDefs.put(ACTION.C_IM_CHAT_REDPACKET_CLOSRE, new Object[]{PageName.REDPACKET_DOIALOG, "IM_redpacket_popup_close_click", CXJNCTypt.IM_STORE, "直连店长红包弹层关闭按钮点击量"});
        //红包弹层查看详情按钮点击量
        mDefs.put(ACTION.C_IM_CHAT_REDPACKET_DETAIL, new Object[]{PageName.REDPACKET_DOIALOG, "IM_redpacket_popup_detail_click", CXJNCTypt.IM_STORE, "直连店长红包弹层查看详情按钮点击量"});
        //富文本消息点击数
        mDefs.put(ACTION.C_IM_CHAT_REDPACKET_FULLTEXT, new Object[]{PageName.REDPACKET_DOIALOG, "IM_richtext_click", CXJNCTypt.IM_STORE, "直连店长富文本消息点击数"});
        //商品发送按钮点击数
        mDefs.put(ACTION.C_IM_CHAT_REDPACKET_SENDLINK, new Object[]{PageName.REDPACKET_DOIALOG, "IM_sku_send_click", CXJNCTypt.IM_STORE, "直连店长商品发送按钮点击数"});
        //直连更多按钮点击数
        mDefs.put(ACTION.C_IM_CHAT_ONLINE_MORE, new Object[]{PageName.CHATACTIVITY_PAGE, "IM_more_click", CXJNCTypt.IM_STORE, "直连店长更多按钮点击数"});
        //直连店长投诉按钮点击数
        mDefs.put(ACTION.C_IM_CHAT_ONLINE_REPORT, new Object[]{PageName.CHATACTIVITY_PAGE, "IM_more_complaint_click", CXJNCTypt.IM_STORE, "直连店长投诉按钮点击数"});
        //直连店长投诉页访问量
        mDefs.put(ACTION.C_IM_CHAT_ONLINE_REPORT_PAGE, new Object[]{PageName.REPORT_PAGE, "IM_complaint_pv", CXJNCTypt.IM_STORE, "直连店长投诉页访问量"});
        //直连店长投诉页提交按钮点击量
        mDefs.put(ACTION.C_IM_CHAT_ONLINE_REPORT_SUBMIT, new Object[]{PageName.REPORT_PAGE, "IM_complaint_send_click", CXJNCTypt.IM_STORE, "直连店长投诉页提交按钮点击量"});
        //直连店长投诉页返回按钮点击量
        mDefs.put(ACTION.C_IM_CHAT_ONLINE_REPORT_BACK, new Object[]{PageName.REPORT_PAGE, "IM_complaint_back_click", CXJNCTypt.IM_STORE, "直连店长投诉页返回按钮点击量"});

        // All services
        mDefs.put(ACTION.ALL_CLICK, new Object[]{PageName.HOME_ALL_SERVICES, "all_click", CXJNCTypt.ALL_SERVICES, ""});

        // 登录注册
        mDefs.put(ACTION.LOGIN_PV, new Object[]{PageName.LOGIN, "login_pv", CXJNCTypt.LOGIN, "登录页面访问量"});
        // Each step of the sign-in flow pairs a page visit with a success event on the same page:
        // login, register, password recovery and quick login.
        mDefs.put(ACTION.LOGIN_SUCCESS, new Object[]{PageName.LOGIN, "login_success", CXJNCTypt.LOGIN, "登录成功"});
        mDefs.put(ACTION.REGISTER_PV, new Object[]{PageName.REGISTER, "register_pv", CXJNCTypt.LOGIN, "注册页面访问流量"});
        mDefs.put(ACTION.REGISTER_SUCCESS, new Object[]{PageName.REGISTER, "register_success", CXJNCTypt.LOGIN, "注册成功"});
        mDefs.put(ACTION.RECOVERED_PASS_PV, new Object[]{PageName.FORGET_PASSWD, "recovered_pass_pv", CXJNCTypt.LOGIN, "找回密码页面访问流量"});
        mDefs.put(ACTION.RECOVERED_PASS_SUCCESS, new Object[]{PageName.FORGET_PASSWD, "recovered_pass_success", CXJNCTypt.LOGIN, "修改密码成功"});
        mDefs.put(ACTION.QUICKLOGIN_PV, new Object[]{PageName.QUICK_LOGIN, "quicklogin_pv", CXJNCTypt.LOGIN, "快捷登录页面访问流量"});
        mDefs.put(ACTION.QUICKLOGIN_SUCCESS, new Object[]{PageName.QUICK_LOGIN, "quicklogin_success", CXJNCTypt.LOGIN, "快捷登录成功"});

    }

    /**
     * Replaces the {id} placeholder in origin with id; returns origin unchanged when either is empty.
     */
    private String replace(String origin, String id) {
        // Both strings must be non-empty, and TextUtils.isEmpty treats null and "" alike.
        // Otherwise the error branch logs and origin comes back as it was, which for a null id
        // leaves the literal {id} text in the traced event name.
        if (!TextUtils.isEmpty(origin) && !TextUtils.isEmpty(id)) {
            // A template without the placeholder is returned as is, with no log, so passing an id
            // along with a plain name such as home_pv changes nothing.
            if (origin.contains(P_HOLDER)) {
                // String.replace swaps every occurrence, not just the first: "a{id}b{id}" with id
                // "7" gives "a7b7".
                origin = origin.replace(P_HOLDER, id);
            }
        } else {
            // This branch is also reached for the empty descriptions that many entries store. The
            // log can therefore appear even when the event name was filled correctly in the same
            // call.
            CXLogUtil.e("DataCollection", "replace err! [origin]:" + origin + " [id]:" + id);
        }
        return origin;
    }

    /**
     * The handle methods are synchronized on the instance, so concurrent calls on the shared
     * object run one at a time, including the trace call they make.
     */
    public synchronized void handleEvent(Context context, int action) {
        // SparseArray.get returns null for a code that init never registered, which sends control
        // to the logging branch.
        Object[] def = mDefs.get(action);
        if (def != null && def.length == 4) {//[name, action, label, value]
            // The trace arguments are taken out of stored order: module label (slot 2) first, then
            // page name (slot 0), event name (slot 1) and description (slot 3). For HOME_PV this
            // is trace("首页", "a_首页", "home_pv", "首页的访问流量").
            CXTraceUtil.trace((String) def[2], (String) def[0], (String) def[1], (String) def[3]);
        } else {
            // A failed lookup is only logged. Nothing is thrown and nothing is returned, so the
            // caller gets no signal that the event was not sent.
            CXLogUtil.e("DataCollection", "arrays error -> [not add in defs] or [length not right~] -> [action]:"
                    + action);
        }
    }

    /**
     * Uses the same lookup and argument order as handleEvent, but desc takes the place of the
     * stored description. desc is not checked for emptiness, so null or "" reaches trace as given.
     */
    public synchronized void handleEventWithDesc(Context context, int action, String desc) {
        Object[] def = mDefs.get(action);
        if (def != null && def.length == 4) {//[name, action, label, value]
            // For SOCIAL_WX_PM_CLICK, whose stored description is empty, the caller's desc becomes
            // the fourth trace argument. The page, module and event name still come from the
            // table.
            CXTraceUtil.trace((String) def[2], (String) def[0], (String) def[1], desc);
        } else {
            CXLogUtil.e("DataCollection", "arrays error -> [not add in defs] or [length not right~] -> [action]:"
                    + action);
        }
    }

    public synchronized void handleEventWithId(Context context, int action, String id) {
        Object[] def = mDefs.get(action);
        if (def != null && def.length == 4) {//[name, action, label, value]
            // replace runs separately on the event name and on the description, and each call can
            // log on its own. With HOME_BANNER_CLICK and id "3", the name becomes
            // home_banner_3_click and the description, which has no placeholder, stays unchanged.
            CXTraceUtil.trace((String) def[2], (String) def[0], replace((String) def[1], id),
                    replace((String) def[3], id));
        } else {
            CXLogUtil.e("DataCollection", "arrays error -> [not add in defs] or [length not right~] -> [action]:"
                    + action);
        }
    }

    /**
     * Keeps only the page and the module from the definition. The caller's label fills the
     * event-name position and desc the description position, so the stored event name is ignored.
     */
    public synchronized void handleEventWithLabelAndDesc(Context context, int action, String label, String desc) {
        Object[] def = mDefs.get(action);
        if (def != null && def.length == 4) {//[name, action, label, value]
            // label and desc are checked only after the lookup succeeds, so an unregistered code
            // logs the definition error even when the inputs are also empty.
            if (TextUtils.isEmpty(label)) {
                CXLogUtil.e("DataCollection", "input error -> call handleEventWithDesc input [label]:null -> [action]:"
                        + action);
                // Returning here drops the event entirely, without falling back to the stored
                // event name.
                return;
            }
            // desc is checked after label, so when both are empty only the label error is logged.
            if (TextUtils.isEmpty(desc)) {
                CXLogUtil.e("DataCollection", "input error -> call handleEventWithDesc input [desc]:null -> [action]:"
                        + action);
                return;
            }

            // For example, STORE_DETAIL_PV with label "store_detail_custom_click" and desc "y"
            // traces ("门店", "a_门店_门店详情", "store_detail_custom_click", "y").
            CXTraceUtil.trace((String) def[2], (String) def[0], label, desc);
        } else {
            // Reached for a code with no usable definition. The empty-input logs above are reached
            // only after the lookup has succeeded.
            CXLogUtil.e("DataCollection", "arrays error -> [not add in defs] or [length not right~] -> [action]:"
                    + action);
        }
    }
}
