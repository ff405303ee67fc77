/*
 * Defines the event-name strings that analytics calls pass along, grouped by screen: tab bar,
 * splash, guide, login, home, discovery, store, chat, personal centre, payment, car and
 * mini-program. Every member is a public static final String with no methods or state, so callers
 * only read these values. Most names follow a "<screen>_<element>_<pv|click|…>" pattern. A few
 * embed the {id} token from P_HOLDER, which callers must treat as part of the text. Some names in
 * the store section share the same string value.
 */
package com.dravotix.android.mongo.analytics;

/**
 * Every field is a compile-time constant, so javac copies each value into the classes that use it;
 * after changing a value, recompile those classes or they keep sending the old string.
 */
public class Action {
	/**
	 * Concatenated into HOME_BANNER_CLICK, DISCOVER_L1_CLICK, DISCOVER_POSITION_CLICK, MY_LIST and
	 * MY_MORE_LIST; nothing in this class replaces it, so each of those values holds the literal
	 * text {id}, e.g. HOME_BANNER_CLICK is "home_banner_{id}_click".
	 */
	public static final String P_HOLDER = "{id}";

	/************************************************************
	 * 
	 * TabBar
	 * 
	 ************************************************************/
	public static final String TABVIEW_HOME_CLICK = "tabview_home_click"; // 首页
	/**
	 * The four tab constants share the "tabview_<tab>_click" shape, one per bottom tab, so a
	 * report can match all of them by the "tabview_" prefix.
	 */
	public static final String TABVIEW_DISCOVERY_CLICK = "tabview_discovery_click"; // 发现
	public static final String TABVIEW_STORE_CLICK = "tabview_store_click"; // 门店
	public static final String TABVIEW_MY_CLICK = "tabview_my_click"; // 我的

	/************************************************************
	 * 
	 * 启动页
	 * 
	 ************************************************************/
	public static final String SPLASH_PV = "splash_pv";// 启动页
	public static final String SPLASH_CLICK = "splash_click";// 点击广告页
	/**
	 * Unlike SPLASH_PV and SPLASH_CLICK, this value has no "splash_" prefix, so filtering events
	 * by "splash_" does not include it.
	 */
	public static final String SPLASH_PUSH_PERMISSION = "push_permission";// 推送权限

	/************************************************************
	 * 
	 * 引导页
	 *
	 ************************************************************/
	public static final String GUIDE_1_PV = "launch_guide_1_pv";
	/**
	 * The four guide page views differ only in the digit 1 to 4, one per guide page.
	 */
	public static final String GUIDE_2_PV = "launch_guide_2_pv";
	public static final String GUIDE_3_PV = "launch_guide_3_pv";
	public static final String GUIDE_4_PV = "launch_guide_4_pv";
	/**
	 * The value uses "enter" rather than a page number, so it does not match a "launch_guide_<n>_"
	 * pattern even though the field name says 4.
	 */
	public static final String GUIDE_4_BTN_CLICK = "launch_guide_enter_click";

	/************************************************************
	 * 
	 * 城市选择页
	 * 
	 ************************************************************/
	public static final String CITY_HOT_CLICK = "city_hot_click";// 热门城市点击
	/**
	 * Both city events end in "_click" and differ only in the middle word (hot vs list).
	 */
	public static final String CITY_LIST_CLICK = "city_list_click";// （热门）城市列表点击

	/************************************************************
	 * 
	 * 登陆注册页
	 * 
	 ************************************************************/
	public static final String LOGIN_PV = "login_pv";
	/**
	 * The login, register, quick-login and password-recovery flows each have a "_pv" and a
	 * "_success" value, so a flow's completion rate can be read by pairing the two strings.
	 */
	public static final String LOGIN_SUCCESS = "login_success";
	public static final String REGISTER_PV = "register_pv";
	public static final String REGISTER_SUCCESS = "register_success";
	public static final String QUICKLOGIN_PV = "quicklogin_pv";
	public static final String QUICKLOGIN_SUCCESS = "quicklogin_success";
	public static final String RECOVERED_PASS_PV = "recovered_pass_pv";
	public static final String RECOVERED_PASS_SUCCESS = "recovered_pass_success";
	public static final String SOCIAL_PV = "social_pv";
	/**
	 * The WeChat entries follow the same click/success pairing as the login flows, one pair for
	 * each of the two WeChat targets.
	 */
	public static final String SOCIAL_WX_PM_CLICK = "social_wx_pm_click";// 微信登陆
	public static final String SOCIAL_WX_PM_SUCCESS = "social_wx_pm_success";
	public static final String SOCIAL_WX_FRIENDS_CLICK = "social_wx_friends_click";// 登陆朋友圈
	public static final String SOCIAL_WX_FRIENDS_SUCCESS = "social_wx_friends_success";

	/**
	 * homepage
	 **/
	public static final String HOME_PV = "home_pv";
	public static final String HOME_HOT_NEWS_CLICK = "home_hot_news_click";
	/**
	 * The L1 slots are named a to h with an uppercase "L" in the value; string matching on these
	 * names is case-sensitive, so "home_l1_a_click" would be a different event.
	 */
	public static final String HOME_L1_A_CLICK = "home_L1_a_click";
	public static final String HOME_L1_B_CLICK = "home_L1_b_click";
	public static final String HOME_L1_C_CLICK = "home_L1_c_click";
	public static final String HOME_L1_D_CLICK = "home_L1_d_click";
	public static final String HOME_L1_E_CLICK = "home_L1_e_click";
	public static final String HOME_L1_F_CLICK = "home_L1_f_click";
	public static final String HOME_L1_G_CLICK = "home_L1_g_click";
	public static final String HOME_L1_H_CLICK = "home_L1_h_click";
	/**
	 * Of the L1 slots only h has a page-view value in addition to its click value.
	 */
	public static final String HOME_L1_H_PV = "home_L1_h_pv";
	public static final String HOME_L2_A_CLICK = "home_L2_a_click";
	public static final String HOME_L2_B_CLICK = "home_L2_b_click";	
	public static final String HOME_L2_C_CLICK = "home_L2_c_click";
	public static final String HOME_LITE_BANNER_A_CLICK = "home_lite_banner_a_click";
	public static final String HOME_LITE_BANNER_B_CLICK = "home_lite_banner_b_click";
	public static final String HOME_LITE_BANNER_C_CLICK = "home_lite_banner_c_click";
	public static final String HOME_RATED_CLICK = "home_rated_click";
	public static final String HOME_RUSH_A_CLICK = "home_rush_a_click";
	public static final String HOME_RUSH_B_CLICK = "home_rush_b_click";
	public static final String HOME_RUSH_C_CLICK = "home_rush_c_click";
	/**
	 * Joining two constants is still a constant expression, so this field is inlined like the
	 * others; its value is "home_banner_{id}_click", with the token between two underscores.
	 */
	public static final String HOME_BANNER_CLICK = "home_banner_" + P_HOLDER + "_click";
	public static final String HOME_L3_CLICK = "home_L3_click";
	public static final String HOME_SCROLLER = "home_scroller";
	public static final String HOME_DAILY_CLICK ="home_daily_click"; 
	/**
	 * The value keeps the mixed case "SecKill", so it matches only that exact spelling.
	 */
	public static final String HOME_SECKILL_CLICK ="home_SecKill_click";
	public static final String HOME_MY_CAR_CLICK  = "home_my_car_click";
	public static final String HOME_STORE_CLICK  = "home_store_click";
	
	/**
	 * The popup events all start with "home_popup_"; for the update popup, the show value plus its
	 * up and next clicks cover the shown popup's two buttons.
	 */
	public static final String HOME_POPUP_UPDATE_SHOW  ="home_popup_update_show";
	public static final String HOME_POPUP_UPDATE_UP_CLICK  ="home_popup_update_up_click";
	public static final String HOME_POPUP_UPDATE_NEXT_CLICK  ="home_popup_update_next_click";
	public static final String HOME_POPUP_CHANGE_CITY_ENTRY  ="home_popup_change_city_entry";
	public static final String HOME_POPUP_CHANGE_CITY_CANCEL  ="home_popup_change_city_cancel";
	public static final String HOME_POPUP_AD_PV  ="home_popup_ad_pv";
	public static final String HOME_POPUP_AD_CLICK  ="home_popup_ad_click";

	
	public static final String HOME_CHANGE_CITY_CLICK  ="home_change_city_click";
	public static final String HOME_MASSAGE_CARD_PV ="home_massage_card_pv";
	public static final String HOME_MASSAGE_CARD_CLICK ="home_massage_card_click";
	/**
	 * Differs from HOME_CHANGE_CITY_CLICK only in its last word ("action" instead of "click"), so
	 * the two count as separate events.
	 */
	public static final String HOME_CHANGE_CITY_ACTION ="home_change_city_action";
	
	
	public static final String HOME_NORMAL_CARD_PV ="home_normal_card_pv";
	public static final String HOME_NORMAL_CARD_CLICK ="home_normal_card_click";
	public static final String HOME_NEWS_CLICK ="home_news_click";
	/**
	 * The two column events share the "home_col_" prefix and differ in "all" versus "article".
	 */
	public static final String HOME_COL_ALL_CLICK = "home_col_all_click";
    public static final String HOME_COL_ARTICLE_CLICK = "home_col_article_click";
    
	/**
	 * 消息
	 **/
	public static final String NEWS_PV = "news_pv";
	/**
	 * Together with NEWS_PV this gives the news screen one page-view and one list-click event.
	 */
	public static final String NEWS_LIST_CLICK = "news_list_click";

	/**
	 * 发现
	 **/
	public static final String DISCOVER_QRCODE_CLICK = "discover_QRcode_click";
	/**
	 * Resolves to "discover_L1_{id}_click", with the token between underscores as in
	 * HOME_BANNER_CLICK.
	 */
	public static final String DISCOVER_L1_CLICK = "discover_L1_" + P_HOLDER + "_click";
	public static final String DISCOVER_ARTICLE_CLICK = "discover_article_click";
	/**
	 * Resolves to "discover_position{id}_click": there is no underscore between "position" and the
	 * token, so after substitution the id runs straight into the word.
	 */
	public static final String DISCOVER_POSITION_CLICK = "discover_position" + P_HOLDER + "_click";

	/**
	 * 门店
	 **/
	public static final String STORE_NAV_TAB_CLICK = "nav_store_click";
	/**
	 * Its value is identical to STORE_DETAIL_BULLETIN_CLICK, so events sent through either field
	 * arrive under one name and cannot be told apart.
	 */
	public static final String STORE_NOTICES_CLICK = "store_detail_bulletin_click";
	public static final String STORE_ENGINEERS_CLICK = "store_detail_tab_server_click";
	public static final String STORE_SERVICE_CLICK = "store_detail_tab_service_click";
	public static final String STORE_COMMENTS_CLICK = "store_detail_tab_assess_click";

	/**
	 * The bulletin and my-assessment entries come in "_pv"/"_click" pairs that share the same
	 * middle part.
	 */
	public static final String STORE_NOTICES_SHOW = "store_detail_bulletin_pv";
	public static final String STORE_MY_ASSESS_CLICK = "store_detail_assess_myassess_click";
	public static final String STORE_MY_ASSESS_SHOW = "store_detail_assess_myassess_pv";
	public static final String STORE_LIST_DETAIL_CLICK = "store_list_detail_click";// 列表页点击：store_list_detail_click
	public static final String STORE_LIST_MAP_CLICK = "store_list_map_click";// 列表到地图按钮点击：store_list_map_click
	/**
	 * STORE_BANNER_SHOW and STORE_BANNER_CLICK carry the same strings as STORE_DETAIL_ACTIVITY_PV
	 * and STORE_DETAIL_ACTIVITY_CLICK, so both field pairs feed the same two events.
	 */
	public static final String STORE_BANNER_SHOW = "store_detail_activity_pv";
	public static final String STORE_BANNER_CLICK = "store_detail_activity_click";

	public static final String STORE_DETAIL_BUY_CLICK = "store_detail_buy_click";
	public static final String STORE_DETAIL_BULLETIN_CLICK = "store_detail_bulletin_click";
	public static final String STORE_DETAIL_SERVICE_CLICK = "store_detail_service_click";
	/**
	 * The value uses "review", while STORE_MORE_ASSESS_CLICK uses "assess", so these are two
	 * distinct events.
	 */
	public static final String STORE_DETAIL_MORE_REVIEW_CLICK = "store_detail_more_review_click";
	public static final String STORE_DETAIL_MORE_SERVICE_CLICK = "store_detail_more_service_click";
	public static final String STORE_DETAIL_MORE_SERVER_CLICK = "store_detail_more_server_click";
	public static final String STORE_DETAIL_ACTIVITY_CLICK = "store_detail_activity_click";
	public static final String STORE_DETAIL_ACTIVITY_PV = "store_detail_activity_pv";
	/**
	 * The field name ends in "CLICKT" but the value ends in "_click"; analytics receives only the
	 * value.
	 */
	public static final String STORE_DETAIL_MORE_SERVICEPOP_CLICKT = "store_detail_more_servicepop_click";

	public static final String STORE_DETAIL_NAVI_CLICK = "store_detail_navi_click";
	public static final String STORE_DETAIL_IM_CLICK = "store_detail_im_click";
	public static final String STORE_DETAIL_PHONE_CLICK = "store_detail_phone_click";
    public static final String STORE_DETAIL_PV="store_detail_pv";
    
	
	/**
	 * Unlike the click and select events, this value has no "_click" or "_pv" suffix.
	 */
	public static final String STORE_LIST_SCROLLER = "store_list_scroller";
	public static final String STORE_LIST_SERVICE_CLICK = "store_list_service_click";// 门店列表-筛选按钮被点击：store_list_service_click
	public static final String STORE_LIST_AREA_CLICK = "store_list_area_click";// 门店列表-区域按钮被点击：store_list_area_click
	/**
	 * The "_click" values record opening the area and service filters, while the "_select",
	 * "_reset" and "_confirm" values record choices inside them.
	 */
	public static final String STORE_LIST_AREA_SELECT = "store_list_area_select";// 门店列表-区域点击：store_list_area_select
	public static final String STORE_LIST_SERVICE_SELECT = "store_list_service_select";// 门店列表-服务点击：store_list_service_select
	public static final String STORE_LIST_SERVICE_RESET = "store_list_service_reset";// 门店列表-清空筛选服务点击：store_list_service_reset
	public static final String STORE_LIST_SERVICE_CONFIRM = "store_list_service_confirm";// 门店列表-确定筛选服务点击：store_list_service_confirm
	public static final String STORE_LIST_MAP_PV = "store_list_map_pv";// 门店地图页：store_list_map_pv
	public static final String STORE_LIST_MAP_LOCATION = "store_list_map_location";// 地图定位按钮被点击：store_list_map_location
	public static final String STORE_LIST_NATIVE_PV = "store_list_native_pv";// 门店列表PV
	public static final String STORE_LIST_MAP_NAV_CLICK = "store_list_map_nav_click";// 列表到地图的筛选按钮被点击：store_list_map_nav_click
	public static final String STORE_LIST_MAP_NAV_SELECT = "store_list_map_nav_select";// 地图-筛选列表-筛选项点击：store_list_map_nav_select
	public static final String STORE_LIST_MAP_DETAIL_CLICK = "store_list_map_detail_click";// 地图-门店详情点击：store_list_map_detail_click
	/**
	 * Sits next to STORE_LIST_MAP_DETAIL_CLICK but carries a different string ("store" versus
	 * "detail"), so the two are counted separately.
	 */
	public static final String STORE_LIST_MAP_STORE_CLICK = "store_list_map_store_click";
	public static final String STORE_LIST_MAP_TEL_CLICK = "store_list_map_tel_click";// 地图-tel

	/**
	 * Carries the same string as STORE_DETAIL_MORE_SERVICE_CLICK, and the next field matches
	 * STORE_DETAIL_MORE_SERVER_CLICK, so each pair of fields sends one event.
	 */
	public static final String STORE_MORE_SERVICES_CLICK = "store_detail_more_service_click";
	public static final String STORE_MORE_ENGINEERS_CLICK = "store_detail_more_server_click";
	public static final String STORE_MORE_ASSESS_CLICK = "store_detail_more_assess_click";

	// store
	public static final String STORE_CARD_USUAL_PV = "store_card_usual_pv";
	/**
	 * The store card events share the "store_card_" prefix, with usual and near cards each having
	 * a "_pv"/"_click" pair and the action buttons having click values only.
	 */
	public static final String STORE_CARD_USUAL_CLICK = "store_card_usual_click";
	public static final String STORE_CARD_NEAR_PV = "store_card_near_pv";
	public static final String STORE_CARD_NEAR_CLICK = "store_card_near_click";
	public static final String STORE_CARD_BUY_CLICK = "store_card_buy_click";
	public static final String STORE_CARD_IM_CLICK = "store_card_im_click";
	public static final String STORE_CARD_PHONE_CLICK = "store_card_phone_click";
	public static final String STORE_CARD_NAVI_CLICK = "store_card_navi_click";
	public static final String STORE_CARD_ENTER_CLICK = "store_card_enter_click";
	public static final String STORE_CARD_BULLETIN_CLICK = "store_card_bulletin_click";

	public static final String MY_CAR_CLICK = "my_car_click";// 汽车列表点击：my_car_click
	/**
	 * Neither this nor MY_CAR_CLICK has a screen prefix, so they cannot be grouped with the other
	 * store or personal-centre events by prefix.
	 */
	public static final String ALL_CLICK = "all_click";// 全部服务点击：all_click

	/**
	 * 评价举报
	 **/
	public static final String STORE_ACCUSATION_PAGE = "assess_accusations_pv";
	/**
	 * The page view is "assess_accusations_pv", and the submit button value drops the "_click"
	 * suffix.
	 */
	public static final String STORE_ACCUSATION_BUTTON_CLICK = "assess_accusations_submit";// 评价点击提交按钮：assess_accusations_submit

	/**
	 * 服务类目
	 **/
	public static final String STORE_SERVICES_PAGE = "store_services_pv";
	/**
	 * Same string as STORE_DETAIL_SERVICE_CLICK, so a service-item tap logged here is counted with
	 * the store detail service clicks.
	 */
	public static final String STORE_SERVICES_ITEM_CLICK = "store_detail_service_click";// 点击子服务item：store_detail_service_click
	public static final String STORE_SERVICES_CATEGORY_CLICK = "store_services_category_click";// 点击父服务的类别（横向滑动选项卡）：store_services_category_click
	public static final String STORE_SERVICES_CATEGORY_SERVICE_CLICK = "store_services_click";// 点击子服务item进入店内服务：store_services_click

	/**
	 * 工程师页
	 **/
	public static final String STORE_ENGINEERS_PAGE = "store_server_pv";

	/****************************************************
	 * 直连店长
	 ***************************************************/
	public static final String C_IM_CHAT_REDPACKET_DETAIL = "IM_redpacket_popup_detail_click";
	/**
	 * The chat values begin with uppercase "IM_", unlike the lowercase prefixes used elsewhere in
	 * this class.
	 */
	public static final String C_IM_CHAT_REDPACKET_SHOW = "IM_redpacket_popup_pv";
	public static final String C_IM_CHAT_REDPACKET_CLOSRE = "IM_redpacket_popup_close_click";
	public static final String C_IM_CHAT_REDPACKET_GET = "IM_redpacket_popup_open_click";
	public static final String C_IM_CHAT_REDPACKET_FULLTEXT = "IM_richtext_click";
	public static final String C_IM_CHAT_REDPACKET = "IM_redpacket_click";
	/**
	 * Although the field sits among the red-packet names, its value is "IM_sku_send_click" and
	 * contains no red-packet wording.
	 */
	public static final String C_IM_CHAT_REDPACKET_SENDLINK = "IM_sku_send_click";
	public static final String C_IM_CHAT_ONLINE_MORE = "IM_more_click";
	public static final String C_IM_CHAT_ONLINE_REPORT = "IM_more_complaint_click";
	public static final String C_IM_CHAT_ONLINE_REPORT_PAGE = "IM_complaint_pv";
	public static final String C_IM_CHAT_ONLINE_REPORT_SUBMIT = "IM_complaint_send_click";
	public static final String C_IM_CHAT_ONLINE_REPORT_BACK = "IM_complaint_back_click";

	/************************************************************
	 * 个人中心页
	 * 
	 ************************************************************/
	public static final String MY_PV = "my_pv";// 个人中心pv：my_pv
	public static final String MY_MY_ORDER1_CLICK = "my_my_order1_click";// 车险：my_my_order1_click
	public static final String MY_MY_ORDER2_CLICK = "my_my_order3_click";// 到店消费：my_my_order3_click
	public static final String MY_MY_ORDER3_CLICK = "my_my_order2_click";
	public static final String MY_MY_ORDER4_CLICK = "my_my_order3_click";
	/**
	 * The personal-centre order entries share the "my_my_" prefix with MY_MY_CAR_CLICK and
	 * MY_MY_PERKS_CLICK.
	 */
	public static final String MY_MY_ALL_ORDER_CLICK = "my_my_all_order_click";// 全部：my_my_all_order_click
	public static final String MY_MY_CAR_CLICK = "my_my_car_click";// 点击“我的爱车”：my_my_car_click
	public static final String MY_IMAGE_CLICK = "my_image_click";// 左上角图库点击：my_image_click

	public static final String MY_MY_PERKS_CLICK = "my_my_perks_click";// 特权：my_my_perks_click
	public static final String MY_CARD_CLICK = "my_card_click";// 会员卡
	public static final String MY_POINTS_CLICK = "my_points_click";// 积分汽车币点击：my_points_click
	public static final String MY_CASH_CLICK = "my_cash_click";// 现金点击：my_cash_click
	public static final String MY_TICKET_CLICK = "my_ticket_click";// 优惠券点击：my_ticket_click
	public static final String MY_USE_POINTS_CLICK = "my_use_points_click";// 我要用积分按钮点击：my_use_points_click
	public static final String MY_DAILY_CLICK = "my_daily_click";// 签到点击：my_daily_click
	public static final String MY_NEWS_CLICK = "my_news_click";// 消息点击：my_news_click
	/**
	 * The token sits at the very end with no separator, so MY_LIST is "my_list{id}"; MY_MORE_LIST
	 * below has the same shape with "my_more_list".
	 */
	public static final String MY_LIST = "my_list" + P_HOLDER;// 金刚区点击(id为1.2.3.4)：my_list1
	public static final String MY_MORE_CLICK = "my_more_click";// 更多点击：my_more_click
	public static final String MY_MORE_LIST = "my_more_list" + P_HOLDER;// 更多点击(id为）：my_more_list1

	
	/************************************************************
	 * 个人信息页
	 * 
	 ************************************************************/
	public static final String MY_ACCOUNT = "my_account";// 帐户管理
	/**
	 * The account field events all follow "my_account_<field>_click", while MY_ACCOUNT itself has
	 * no suffix.
	 */
	public static final String MY_ACCOUNT_POTRAIT_CLICK = "my_account_potrait_click";// 头像
	public static final String MY_ACCOUNT_GENDER_CLICK = "my_account_gender_click";// 性别
	public static final String MY_ACCOUNT_NICKNAME_CLICK = "my_account_nickname_click";// 昵称
	public static final String MY_ACCOUNT_NAME_CLICK	 = "my_account_name_click";// 姓名
	public static final String MY_ACCOUNT_BIRTH_CLICK = "my_account_birth_click";// 生日
	public static final String MY_ACCOUNT_PW_CLICK = "my_account_pw_click";// 修改密码

	/************************************************************
	 * 设置页
	 * 
	 ************************************************************/
	public static final String MY_SETUP_CLICK = "my_setup_click";
	/**
	 * Only the page view and the entry click carry a suffix; the cache and message values end in
	 * the setting name.
	 */
	public static final String MY_SETUP_PV = "my_setup_pv";
	public static final String MY_SETUP_CLEANCACHE = "my_setup_cleancache";
	public static final String MY_SETUP_MESSAGE = "my_setup_message";
	
	/************************************************************
	 * 意见反馈页
	 * 
	 ************************************************************/
	public static final String FEEDBACK_PV = "feedback_pv";
	/**
	 * The two feedback type clicks are followed by a submit value without a "_click" suffix.
	 */
	public static final String FEEDBACK_PROBLEM_CLICK = "feedback_problem_click";
	public static final String FEEDBACK_FUNCTION_CLICK = "feedback_function_click";
	public static final String FEEDBACK_SUBMIT = "feedback_submit";
	
	
	
	
	
	
	/************************************************************
	 * 支付中心
	 * 
	 ************************************************************/
	
	public static final String  CHECKOUT_COUNT_PAY_PV = "pay_pv";
	/**
	 * The payment constants are named CHECKOUT_COUNT_* but their values all start with "pay_"; the
	 * word "contiune" in this value is kept exactly as written.
	 */
	public static final String  CHECKOUT_COUNT_PAY_POPUP_RETURN_CONTIUNE_CLICK = "pay_popup_return_contiune_click";
	public static final String  CHECKOUT_COUNT_PAY_POPUP_RETURN_GIVEUP_CLICK = "pay_popup_return_giveup_click";
	public static final String  CHECKOUT_COUNT_PAY_BUTTON_RETURN_CLICK = "pay_button_return_click";
	public static final String  CHECKOUT_COUNT_PAY_BUTTON_CLICK = "pay_button_click";
    /**
     * Records a completed payment rather than a tap, so it has neither the "_click" nor the "_pv"
     * suffix.
     */
    public static final String  CHECKOUT_COUNT_PAY_SUCCESS = "pay_success";
	public static final String  CHECKOUT_COUNT_PAY_WECHAT_CLICK = "pay_wechat_click";
	public static final String  CHECKOUT_COUNT_PAY_ALIPAY_CLICK = "pay_alipay_click";
	public static final String  CHECKOUT_COUNT_PAY_CXPAY_CLICK = "pay_cxpay_click";
	public static final String  CHECKOUT_COUNT_PAY_CARDPAY_CLICK = "pay_cardpay_click";
	/**
	 * The three card-pay button events extend "pay_cardpay_" with the button name and "_click".
	 */
	public static final String  CHECKOUT_COUNT_PAY_CARDPAY_PAYBUTTON_CLICK = "pay_cardpay_paybutton_click";
	public static final String  CHECKOUT_COUNT_PAY_CARDPAY_CLEARBUTTON_CLICK = "pay_cardpay_clearbutton_click";
	public static final String  CHECKOUT_COUNT_PAY_CARDPAY_RULEBUTTON_CLICK = "pay_cardpay_rulebutton_click";

	
	/*
	 * 推送 及 跳转
	 */
	public static final String  PUSH_RECEIVED = "push_received";
	
	/************************************************************
	 * 汽车模块
	 *
	 ************************************************************/
	public static final String MYCAR_INFO_MILEAGE = "car_details_car_info_mileage_text";
	/**
	 * The car-info field events end in "_text", which sets them apart from the "_click" events in
	 * the same group.
	 */
	public static final String MYCAR_INFO_LICENCE_PLATE = "car_details_car_info_licence_plate_text";
	public static final String MYCAR_INFO_SAVE = "car_details_car_info_save_click";
	public static final String MYCAR_DETAILS_CAR_INFO_CLICK = "car_details_car_info_click";
	public static final String MYCAR_MAINTENANCE_DETAIL_CLICK = "car_details_maintenance_detail_click";
	public static final String MYCAR_MAINTENANCE_MANUAL_CLICK = "car_details_maintenance_manual_click";
	public static final String MYCAR_INSPECTION_REPORT_CLICK = "car_details_inspection_report_click";
	public static final String MYCAR_CAR_MODEL_EDIT_CLICK = "car_details_car_models_edit_click";
	public static final String MYCAR_VIN_EDIT_CLICK = "car_details_car_info_vin_text";
	public static final String MYCAR_ENGINE_EDIT_CLICK = "car_details_car_info_engine_text";
	public static final String MYCAR_INSURANCE_TIME = "car_details_car_info_insurance_time_text";
	public static final String MYCAR_INSURANCE_COMPANY = "car_details_car_info_insurance_text";
	public static final String MYCAR_VIN_ICON_CLICK  = "car_details_car_info_vin_tips_click";// VIN tips
	public static final String MYCAR_ENGINE_ICON_CLICK  = "car_details_car_info_engine_tips_click";
	/**
	 * The value ends in "_action" rather than "_click" or "_pv"; INSURANCE_COMPANY_BACK follows
	 * the same pattern.
	 */
	public static final String MYCAR_BACK  = "car_details_action";
	public static final String MYCAR_CAR_CHANGE  = "car_details_change_click";
    public static final String MYCAR_CAR_DETAILS_PV = "car_details_pv";

	
	/**
	 * The insurance-company page uses the "car_insurance_" prefix for its page view, search text
	 * and back action.
	 */
	public static final String INSURANCE_COMPANY = "car_insurance_pv";
	public static final String INSURANCE_COMPANY_SEARCH = "car_insurance_search_text";
	public static final String INSURANCE_COMPANY_BACK = "car_insurance_action";
	public static final String MYCAR_VEHICLE_LIST_PV = "mycar_list_pv";// 车辆列表页PV	
	/**
	 * The list values mix prefixes: "mycar_list_" for the page and buttons, "mycar_carinfolist_"
	 * for the item tap.
	 */
	public static final String MYCAR_VEHICLE_LIST_DEL_BTN_CLICK = "mycar_list_page_delete_btn_click";// 车辆列表页删除按钮点击
	public static final String MYCAR_VEHICLE_LIST_NEW_BTN_CLICK = "mycar_list_page_add_car_btn_click";// 车辆列表页新增按钮点击
	public static final String MYCAR_VEHICLE_LIST_ITEM_CLICK = "mycar_carinfolist_click";// 车辆列表页条目点击
	
	/**
	 * The detail page view uses "mycar_detail_pv", while its buttons and tabs use the longer
	 * "mycar_vehicle_" prefix.
	 */
	public static final String MYCAR_VEHICLE_INFO_PV = "mycar_detail_pv";// 车辆详情页PV
	public static final String MYCAR_VEHICLE_INFO_EDIT_BTN_CLICK = "mycar_vehicle_info_edit_car_info_btn_click";// 车辆详情页编辑信息按钮点击
	public static final String MYCAR_VEHICLE_CHECK_TAB_CLICK = "mycar_vehicle_check_tab_click";// 车辆详情页检测tab点击
	public static final String MYCAR_VEHICLE_MAINTAIN_TAB_CLICK = "mycar_vehicle_maintance_info_tab_click";// 车辆详情页保养Tab点击
	public static final String MYCAR_VEHICLE_CHANGE_BTN_CLICK = "mycar_change_car_btn_click";//车辆详情页切换按钮点击
		
	public static final String MYCAR_SELECT_CAR_MODEL_PAGE_BACK_BTN_CLICK = "mycar_select_car_model_back_btn_click";// 选择车型页回退按钮点击
	public static final String MYCAR_SELECT_CAR_BRAND_PAGE_BACK_BTN_CLICK  = "mycar_select_car_brand_page_back_btn_click";// 选择品牌页回退按钮点击
	public static final String MYCAR_SELECT_CAR_LINE_PAGE_BACK_BTN_CLICK  = "mycar_select_car_line_page_back_btn_click";// 选择车系页回退按钮点击
	/**
	 * Unlike the other three back buttons, this value uses "production_year" instead of the field
	 * name's "YEAR".
	 */
	public static final String MYCAR_SELECT_CAR_YEAR_PAGE_BACK_BTN_CLICK  = "mycar_select_production_year_page_back_btn_click";//选择年式页回退按钮点击
	
	/**
	 * The "xxxxxxxx" in this value is plain text and does not use P_HOLDER, so nothing marks it as
	 * a substitution point.
	 */
	public static final String MYCAR_CAR_SERVICE_BTN_CLICK_ID_XXXXXXXX = "mycar_car_service_btn_click_id_xxxxxxxx";// 车辆服务中心点击（id）
	public static final String MYCAR_MAINTANCE_INFO_TIPS_BTN_CLICK = "mycar_maintance_info_tips_btn_click"; // 车辆保养信息提示框点击
	
	/** 微信小程序 */
	public static final String AM_PV = "am_pv";// 小程序首页PV
	/**
	 * The mini-program events all share the "am_" prefix and end in "_click" except AM_PV.
	 */
	public static final String AM_CAR_CLICK = "am_car_click";// 点击“更换汽车”按钮
	public static final String AM_STORE_CLICK = "am_store_click";// 点击切换门店
	public static final String AM_SKU_CLICK = "am_sku_click";// 点击切换SKU
	public static final String AM_NOTES_CLICK = "am_notes_click";// 点击预约须知
	public static final String AM_PRODUCT_CHECKBOX_CLICK = "am_product_checkbox_click";// 点击产品选择框
	public static final String AM_MILE_CLICK = "am_mile_click";// 点击更新里程
	public static final String AM_ORDER_CLICK = "am_order_click";// 点击下单按钮
}
