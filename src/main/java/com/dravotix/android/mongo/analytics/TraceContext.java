/*
 * Supplies default analytics labels for tracked actions. A static table maps each action key to a
 * four-string row of category, page, action and description, and decorate fills any null argument
 * from the row stored under the given action. The table is built once when the class is
 * initialized and is only read after that. instance() hands out one lazily created object, and
 * through it the CXTraceUtil.Context method decorate returns the completed four-element array.
 */
package com.dravotix.android.mongo.analytics;

import android.text.TextUtils;

import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.library.util.CXTraceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no per-instance state. Every instance method reads the static mDefs, so the single object
 * from instance() only gives callers something of the CXTraceUtil.Context type to call decorate
 * on.
 */
public class TraceContext implements CXTraceUtil.Context {

    /**
     * Set lazily by instance(). It is volatile so that, under the Java memory model, a thread that
     * reads a non-null reference outside the lock also sees the fully constructed object.
     */
    private static volatile TraceContext ins = null;
    /**
     * Maps an action key to a four-element row in the order category, page, action, description.
     * This matches the order of decorate's parameters, so row element i supplies the default for
     * parameter i. The map is written only in the static block below and only read afterwards.
     * Each row's third element repeats its own key.
     */
    private static final Map<String, Object[]> mDefs = new HashMap<String, Object[]>();

    static {
        // Every home_ row shares the same category and page labels. Any of these actions decorated
        // with a null category and null page therefore gets the same pair, and only the
        // description slot differs between them.
        mDefs.put("home_pv", new Object[]{"首页", "a_首页", "home_pv", "首页的访问流量"});
        mDefs.put("home_change_city_click", new Object[]{"首页", "a_首页", "home_change_city_click", "首页切换城市按钮点击数"});
        mDefs.put("home_news_click", new Object[]{"首页", "a_首页", "home_news_click", "首页消息通知点击数"});
        mDefs.put("home_my_car_click", new Object[]{"首页", "a_首页", "home_my_car_click", "首页我的爱车点击数"});
        // Keys that contain the literal text {id} are found by decorate only through an exact
        // lookup. An action must be passed with {id} still unreplaced for this row's labels to
        // apply. An action with, say, 3 in place of {id} finds no row and comes back without
        // defaults.
        mDefs.put("home_banner_{id}_click", new Object[]{"首页", "a_首页", "home_banner_{id}_click", "首页广告位点击数"});
        mDefs.put("home_L1_a_click", new Object[]{"首页", "a_首页", "home_L1_a_click", "服务区块区域1点击"});
        mDefs.put("home_L1_b_click", new Object[]{"首页", "a_首页", "home_L1_b_click", "服务区块区域2点击"});
        mDefs.put("home_L1_c_click", new Object[]{"首页", "a_首页", "home_L1_c_click", "服务区块区域3点击"});
        mDefs.put("home_L1_d_click", new Object[]{"首页", "a_首页", "home_L1_d_click", "服务区块区域4点击"});
        mDefs.put("home_L1_f_click", new Object[]{"首页", "a_首页", "home_L1_f_click", "服务区块区域6点击"});
        mDefs.put("home_L1_g_click", new Object[]{"首页", "a_首页", "home_L1_g_click", "服务区块区域7点击"});
        mDefs.put("home_L1_h_click", new Object[]{"首页", "a_首页", "home_L1_h_click", "服务区块区域8点击"});
        mDefs.put("home_L1_h_pv", new Object[]{"首页", "a_首页", "home_L1_h_pv", "服务区块区域8展示"});
        mDefs.put("home_L2_a_click", new Object[]{"首页", "a_首页", "home_L2_a_click", "楼层2商品1点击"});
        mDefs.put("home_L2_b_click", new Object[]{"首页", "a_首页", "home_L2_b_click", "楼层2商品2点击"});
        mDefs.put("home_L2_c_click", new Object[]{"首页", "a_首页", "home_L2_c_click", "楼层2商品3点击"});
        mDefs.put("home_hot_news_click", new Object[]{"首页", "a_首页", "home_hot_news_click", "头条点击"});
        mDefs.put("home_rush_a_click", new Object[]{"首页", "a_首页", "home_rush_a_click", "超值抢购商品1点击"});
        mDefs.put("home_rush_b_click", new Object[]{"首页", "a_首页", "home_rush_b_click", "超值抢购商品2点击"});
        mDefs.put("home_rush_c_click", new Object[]{"首页", "a_首页", "home_rush_c_click", "超值抢购商品3点击"});
        mDefs.put("home_store_click", new Object[]{"首页", "a_首页", "home_store_click", "门店运营区块点击"});
        mDefs.put("home_SecKill_click", new Object[]{"首页", "a_首页", "home_SecKill_click", "秒杀区块点击"});
        mDefs.put("home_lite_banner_a_click", new Object[]{"首页", "a_首页", "home_lite_banner_a_click", "综合运营区块广告位1"});
        mDefs.put("home_lite_banner_b_click", new Object[]{"首页", "a_首页", "home_lite_banner_b_click", "综合运营区块广告位2"});
        mDefs.put("home_lite_banner_c_click", new Object[]{"首页", "a_首页", "home_lite_banner_c_click", "综合运营区块广告位3"});
        mDefs.put("home_rated_click", new Object[]{"首页", "a_首页", "home_rated_click", "晒单区块评论点击"});
        mDefs.put("home_change_city_action", new Object[]{"首页", "a_首页", "home_change_city_action", "成功切换城市后返回首页事件"});
        mDefs.put("home_popup_change_city_entry", new Object[]{"首页", "a_首页", "home_popup_change_city_entry", ""});
        mDefs.put("home_popup_change_city_cancel", new Object[]{"首页", "a_首页", "home_popup_change_city_cancel", ""});
        mDefs.put("home_popup_update_up_click", new Object[]{"首页", "a_首页", "home_popup_update_up_click", ""});
        mDefs.put("home_popup_update_next_click", new Object[]{"首页", "a_首页", "home_popup_update_next_click", ""});
        mDefs.put("home_popup_update_show", new Object[]{"首页", "a_首页", "home_popup_update_show", ""});
        mDefs.put("home_popup_ad_pv", new Object[]{"首页", "a_首页", "home_popup_ad_pv", ""});
        mDefs.put("home_popup_ad_click", new Object[]{"首页", "a_首页", "home_popup_ad_click", ""});

        mDefs.put("home_daily_click", new Object[]{"首页", "a_首页", "home_daily_click", "首页签到点击"});
        // The two card pv keys here carry identical descriptions, as do the two card click keys
        // below. Once decorated, each pair differs only in the action slot.
        mDefs.put("home_normal_card_pv", new Object[]{"首页", "a_首页", "home_normal_card_pv", "首页交互卡展示次数"});
        mDefs.put("home_massage_card_pv", new Object[]{"首页", "a_首页", "home_massage_card_pv", "首页交互卡展示次数"});
        mDefs.put("home_normal_card_click", new Object[]{"首页", "a_首页", "home_normal_card_click", "首页交互卡点击"});
        mDefs.put("home_massage_card_click", new Object[]{"首页", "a_首页", "home_massage_card_click", "首页交互卡点击"});
        mDefs.put("home_L1_e_click", new Object[]{"首页", "a_首页", "home_L1_e_click", "服务区块区域5点击"});
        mDefs.put("home_L3_click", new Object[]{"首页", "a_首页", "home_L3_click", "楼层3商品点击"});
        mDefs.put("home_scroller", new Object[]{"首页", "a_首页", "home_scroller", ""});
        mDefs.put("home_col_all_click", new Object[]{"首页", "a_首页", "home_col_all_click", "栏目级别点击"});
        mDefs.put("home_col_article_click", new Object[]{"首页", "a_首页", "home_col_article_click", "文章级别点击"});

        /* --------------------------自助保养 a_自助保养_自助保养----------------------- */
        mDefs.put("am_pv", new Object[]{"自助保养", "a_自助保养_自助保养", "am_pv", "自助保养页面页面流量"});
        // The am_ rows share one category label and one page label. From am_store_click on they
        // carry an empty description, which decorate copies into a null value just as it copies
        // any other stored string.
        mDefs.put("am_order_click", new Object[]{"自助保养", "a_自助保养_自助保养", "am_order_click", "自助保养页面下单按钮点击次"});
        mDefs.put("am_notes_click", new Object[]{"自助保养", "a_自助保养_自助保养", "am_notes_click", "自助保养页保养记录点击次"});
        mDefs.put("am_store_click", new Object[]{"自助保养", "a_自助保养_自助保养", "am_store_click", ""});
        mDefs.put("am_car_click", new Object[]{"自助保养", "a_自助保养_自助保养", "am_car_click", ""});
        mDefs.put("am_mile_click", new Object[]{"自助保养", "a_自助保养_自助保养", "am_mile_click", ""});
        mDefs.put("am_product_checkbox_click", new Object[]{"自助保养", "a_自助保养_自助保养", "am_product_checkbox_click", ""});

        // am_sku_click belongs with the am_ rows above. Blank lines and section comments only
        // group the source, because a HashMap keeps no insertion order or grouping that lookup
        // could depend on.
        mDefs.put("am_sku_click", new Object[]{"自助保养", "a_自助保养_自助保养", "am_sku_click", ""});
        /* --------------------------门店 a_门店----------------------- */

        mDefs.put("nav_store_click", new Object[]{"门店", "a_门店_服务门店", "nav_store_click", "导航门店点击量"});
        // List and card keys in the store group share one page label. The map-mode keys from
        // store_list_map_pv onward use another, so the page default depends on the exact key
        // rather than its prefix; store_list_map_click here still takes the list label.
        mDefs.put("store_list_native_pv", new Object[]{"门店", "a_门店_服务门店", "store_list_native_pv", "门店列表页访问量"});
        mDefs.put("store_list_map_click", new Object[]{"门店", "a_门店_服务门店", "store_list_map_click", "地图模式点击量"});
        mDefs.put("store_list_area_click", new Object[]{"门店", "a_门店_服务门店", "store_list_area_click", "全部区域按钮点击量"});
        mDefs.put("store_list_area_select", new Object[]{"门店", "a_门店_服务门店", "store_list_area_select", "选择区域下拉框区域点击量"});
        mDefs.put("store_list_service_click", new Object[]{"门店", "a_门店_服务门店", "store_list_service_click", "服务类型按钮点击量"});
        mDefs.put("store_list_service_select", new Object[]{"门店", "a_门店_服务门店", "store_list_service_select", "选择服务区域-确认按钮点击量"});
        mDefs.put("store_list_detail_click", new Object[]{"门店", "a_门店_服务门店", "store_list_detail_click", "门店列表项点击量(进入门店详情页)"});

        // The keys from here through store_list_map_nav_select use the map-mode page label. That
        // includes store_list_service_confirm and store_list_service_reset, even though their
        // names lack map.
        mDefs.put("store_list_map_pv", new Object[]{"门店", "a_门店_地图模式", "store_list_map_pv", "地图模式页面访问量"});
        mDefs.put("store_list_map_location", new Object[]{"门店", "a_门店_地图模式", "store_list_map_location", "获取定位点击量"});
        mDefs.put("store_list_map_store_click", new Object[]{"门店", "a_门店_地图模式", "store_list_map_store_click", "地图上门店点击量"});
        mDefs.put("store_list_map_detail_click", new Object[]{"门店", "a_门店_地图模式", "store_list_map_detail_click", "门店列表项点击量(进入门店详情页)"});
        mDefs.put("store_list_map_nav_click", new Object[]{"门店", "a_门店_地图模式", "store_list_map_nav_click", "导航按钮点击量"});
        mDefs.put("store_list_map_tel_click", new Object[]{"门店", "a_门店_地图模式", "store_list_map_tel_click", "电话按钮点击量"});
        mDefs.put("store_list_service_confirm", new Object[]{"门店", "a_门店_地图模式", "store_list_service_confirm", "选择服务类型确认按钮点击量"});
        mDefs.put("store_list_service_reset", new Object[]{"门店", "a_门店_地图模式", "store_list_service_reset", "选择服务类型重置按钮点击量"});
        mDefs.put("store_list_map_nav_select", new Object[]{"门店", "a_门店_地图模式", "store_list_map_nav_select", ""});
        // store_list_scroller comes after the map-mode rows but carries the list page label again,
        // because each row states its own labels rather than inheriting from its neighbours.
        mDefs.put("store_list_scroller", new Object[]{"门店", "a_门店_服务门店", "store_list_scroller", ""});

        // These card rows come in pv and click pairs for the same card. A view and a tap on one
        // card decorate to the same category and page, and differ only in action and description.
        mDefs.put("store_card_near_pv", new Object[]{"门店", "a_门店_服务门店", "store_card_near_pv", "离我最近访问量"});
        mDefs.put("store_card_near_click", new Object[]{"门店", "a_门店_服务门店", "store_card_near_click", "离我最近点击量"});
        mDefs.put("store_card_usual_pv", new Object[]{"门店", "a_门店_服务门店", "store_card_usual_pv", "经常光顾访问量"});
        mDefs.put("store_card_usual_click", new Object[]{"门店", "a_门店_服务门店", "store_card_usual_click", "经常光顾点击量"});

        mDefs.put("store_card_bulletin_click", new Object[]{"门店", "a_门店_服务门店", "store_card_bulletin_click", "门店公告点击量"});
        mDefs.put("store_card_navi_click", new Object[]{"门店", "a_门店_服务门店", "store_card_navi_click", "门店卡片地图模式点击量"});
        mDefs.put("store_card_phone_click", new Object[]{"门店", "a_门店_服务门店", "store_card_phone_click", "门店卡片拨打电话点击量"});
        mDefs.put("store_card_buy_click", new Object[]{"门店", "a_门店_服务门店", "store_card_buy_click", "门店卡片买单点击量"});
        mDefs.put("store_card_im_click", new Object[]{"门店", "a_门店_服务门店", "store_card_im_click", "门店直连店长点击量"});
        mDefs.put("store_card_enter_click", new Object[]{"门店", "a_门店_服务门店", "store_card_enter_click", "门店卡片进入门店点击量"});


        // The store_detail_ rows from here use a third page label. Several of these keys are put
        // again further down with a different category label, and those later rows replace these.
        mDefs.put("store_detail_pv", new Object[]{"门店", "a_门店_门店详情", "store_detail_pv", "门店详情页访问量"});

        mDefs.put("store_detail_bulletin_click", new Object[]{"门店", "a_门店_门店详情", "store_detail_bulletin_click", "门店详情公告点击量"});
        mDefs.put("store_detail_navi_click", new Object[]{"门店", "a_门店_门店详情", "store_detail_navi_click", "门店详情地图模式点击量"});


        mDefs.put("store_detail_activity_pv", new Object[]{"门店", "a_门店_门店详情", "store_detail_activity_pv", "门店详情活动访问量"});
        mDefs.put("store_detail_activity_click", new Object[]{"门店", "a_门店_门店详情", "store_detail_activity_click", "门店详情活动点击量"});
        mDefs.put("store_detail_service_click", new Object[]{"门店", "a_门店_门店详情", "store_detail_service_click", "门店详情服务点击量"});
        mDefs.put("store_detail_more_service_click", new Object[]{"门店", "a_门店_门店详情", "store_detail_more_service_click", "更多服务点击量"});
        mDefs.put("store_detail_more_servicepop_click", new Object[]{"门店", "a_门店_门店详情", "store_detail_more_servicepop_click", "选择服务类型标签点击量"});
        mDefs.put("store_detail_more_server_click", new Object[]{"门店", "a_门店_门店详情", "store_detail_more_server_click", "全部技师点击量"});

        mDefs.put("store_detail_more_review_click", new Object[]{"门店", "a_门店_门店详情", "store_detail_more_review_click", "全部评价点击量"});
        mDefs.put("store_detail_phone_click", new Object[]{"门店", "a_门店_门店详情", "store_detail_phone_click", "门店详情拨打电话点击量"});
        mDefs.put("store_detail_buy_click", new Object[]{"门店", "a_门店_门店详情", "store_detail_buy_click", "门店详情买单点击量"});
        mDefs.put("store_detail_im_click", new Object[]{"门店", "a_门店_门店详情", "store_detail_im_click", "门店详情店长点击量"});

        // From here some keys are put a second time: store_detail_activity_click,
        // store_detail_service_click, store_detail_more_service_click and
        // store_detail_more_server_click. HashMap.put overwrites an existing key's value, so
        // decorate supplies category and description from these later rows.
        mDefs.put("store_detail_tab_service_click", new Object[]{"门店详情页", "a_门店_门店详情", "store_detail_tab_service_click", "tab栏「门店服务」tab点击"});
        mDefs.put("store_detail_tab_assess_click", new Object[]{"门店详情页", "a_门店_门店详情", "store_detail_tab_assess_click", "tab栏「评价」tab点击"});
        mDefs.put("store_detail_tab_server_click", new Object[]{"门店详情页", "a_门店_门店详情", "store_detail_tab_server_click", "tab栏「专业技师」tab点击"});
        mDefs.put("store_detail_activity_click", new Object[]{"门店详情页", "a_门店_门店详情", "store_detail_activity_click", "门店服务区_活动banner点击"});
        mDefs.put("store_detail_service_click", new Object[]{"门店详情页", "a_门店_门店详情", "store_detail_service_click", "门店服务区_服务点击"});
        mDefs.put("store_detail_more_service_click", new Object[]{"门店详情页", "a_门店_门店详情", "store_detail_more_service_click", "门店服务区_全部服务按钮点击"});
        mDefs.put("store_detail_more_server_click", new Object[]{"门店详情页", "a_门店_门店详情", "store_detail_more_server_click", "专业技师区_全部技师点击"});


        // In this block the page labels lack the a_ prefix that most other rows carry. decorate
        // copies whatever string is stored, so callers receive these page labels exactly as
        // written here.
        mDefs.put("store_services_category_click", new Object[]{"全部服务页", "门店_全部服务页", "store_services_category_click", "分类点击"});
        mDefs.put("store_services_click", new Object[]{"全部服务页", "门店_全部服务页", "store_services_click", "服务点击"});
        mDefs.put("assess_accusations_submit", new Object[]{"评价举报页", "门店_评价举报页", "assess_accusations_submit", "举报按钮点击"});
        mDefs.put("store_services_pv", new Object[]{"全部服务页", "门店_全部服务页", "store_services_pv", "门店服务页pv"});
        mDefs.put("store_server_pv", new Object[]{"门店技师页", "门店_门店技师页", "store_server_pv", "门店技师页pv"});
        mDefs.put("assess_accusations_pv", new Object[]{"评价举报页", "门店_评价举报页", "assess_accusations_pv", "评价举报页pv"});
        mDefs.put("store_detail_bulletin_pv", new Object[]{"门店详情页", "a_门店_门店详情", "store_detail_bulletin_pv", "门店详情页「公告」模块展示次数"});
        // store_detail_activity_pv and, on the next line, store_detail_bulletin_click were also
        // put in the earlier store-detail block. These later puts win, so the earlier rows for
        // those two keys are never returned.
        mDefs.put("store_detail_activity_pv", new Object[]{"门店详情页", "a_门店_门店详情", "store_detail_activity_pv", "门店服务区_活动banner展示次数"});
        mDefs.put("store_detail_bulletin_click", new Object[]{"门店详情页", "a_门店_门店详情", "store_detail_bulletin_click", "门店详情页「公告」点击次数"});
        mDefs.put("store_detail_assess_myassess_pv", new Object[]{"门店详情页", "a_门店_门店详情", "store_detail_assess_myassess_pv", "评价区_我的评价展示次数"});
        mDefs.put("store_detail_assess_myassess_click", new Object[]{"门店详情页", "a_门店_门店详情", "store_detail_assess_myassess_click", "评价区_我的评价点击"});
        mDefs.put("store_detail_more_assess_click", new Object[]{"门店详情页", "a_门店_门店详情", "store_detail_more_assess_click", "评价区_全部评价点击"});
        /* --------------------------发现 a_发现_发现----------------------- */
        mDefs.put("discover_QRcode_click", new Object[]{"发现", "a_发现_发现", "discover_QRcode_click", "发现页面扫一扫的点击数"});
        // {id} also appears inside this description, and decorate never substitutes it. A caller
        // passing a null value gets the description with the literal {id} text in it.
        mDefs.put("discover_position{id}_click", new Object[]{"发现", "a_发现_发现", "discover_position{id}_click", "发现头部位置{id}点击数"});
        mDefs.put("discover_article_click", new Object[]{"发现", "a_发现_发现", "discover_article_click", ""});
        mDefs.put("discover_L1_{id}_click", new Object[]{"发现", "a_发现_发现", "discover_L1_{id}_click", "发现楼层1位置{id}点击数"});


        /* --------------------------消息 a_消息通知_消息通知----------------------- */
        mDefs.put("news_pv", new Object[]{"消息", "a_消息通知_消息通知", "news_pv", "消息页面访问量"});
        // push_received is stored with this group's category and page labels. It is decorated with
        // them even though its key has no news_ prefix.
        mDefs.put("news_list_click", new Object[]{"消息", "a_消息通知_消息通知", "news_list_click", "消息页面列表点击数"});
        mDefs.put("push_received", new Object[]{"消息", "a_消息通知_消息通知", "push_received", "接收到通知"});

        /* --------------------------我的 a_个人中心_我的----------------------- */
        mDefs.put("my_pv", new Object[]{"我的", "a_个人中心_我的", "my_pv", "我的页面访问流量"});
        mDefs.put("my_image_click", new Object[]{"我的", "a_个人中心_我的", "my_image_click", "我的页面头像点击数"});
        mDefs.put("my_cash_click", new Object[]{"我的", "a_个人中心_我的", "my_cash_click", "账户余额点击数"});
        mDefs.put("my_points_click", new Object[]{"我的", "a_个人中心_我的", "my_points_click", "我的页面积分点击数"});
        mDefs.put("my_ticket_click", new Object[]{"我的", "a_个人中心_我的", "my_ticket_click", "我的页面优惠券点击数"});
        mDefs.put("my_card_click", new Object[]{"我的", "a_个人中心_我的", "my_card_click", "我的页面套餐卡点击数"});

        // my_my_car_click uses the main my_ page label, while my_car_click further down uses the
        // account page label. The two similar keys therefore decorate with different page
        // defaults.
        mDefs.put("my_my_car_click", new Object[]{"我的", "a_个人中心_我的", "my_my_car_click", "我的页面我的爱车点击数"});
        mDefs.put("my_my_perks_click", new Object[]{"我的", "a_个人中心_我的", "my_my_perks_click", "我的页面我的权益点击数"});
        mDefs.put("my_my_all_order_click", new Object[]{"我的", "a_个人中心_我的", "my_my_all_order_click", "我的页面全部订单点击数"});

        // The order-state keys differ only in their digit, and decorate matches the whole key.
        // my_my_order1_click and my_my_order2_click get separate descriptions but the same
        // category and page.
        mDefs.put("my_my_order1_click", new Object[]{"我的", "a_个人中心_我的", "my_my_order1_click", "待支付点击数"});
        mDefs.put("my_my_order2_click", new Object[]{"我的", "a_个人中心_我的", "my_my_order2_click", "待服务点击数"});
        mDefs.put("my_my_order3_click", new Object[]{"我的", "a_个人中心_我的", "my_my_order3_click", "已发货点击数"});
        mDefs.put("my_my_order3_click", new Object[]{"我的", "a_个人中心_我的", "my_my_order3_click", "待评价点击数"});
        mDefs.put("my_more_click", new Object[]{"我的", "a_个人中心_我的", "my_more_click", "更多下拉框按钮点击数"});
        // my_more_list{id} and my_list{id} below have no _click suffix and end with the literal
        // placeholder. They match only an action spelled with {id} itself.
        mDefs.put("my_more_list{id}", new Object[]{"我的", "a_个人中心_我的", "my_more_list{id}", "更多下拉框列表动态配置区块{id}点击数"});
        mDefs.put("my_setup_click", new Object[]{"我的", "a_个人中心_我的", "my_setup_click", "我的页面设置点击数"});
        mDefs.put("my_news_click", new Object[]{"我的", "a_个人中心_我的", "my_news_click", "消息按钮点击量"});
        mDefs.put("my_list{id}", new Object[]{"我的", "a_个人中心_我的", "my_list{id}", "个人中心动态配置列表{id}点击数"});
        mDefs.put("my_use_points_click", new Object[]{"我的", "a_个人中心_我的", "my_use_points_click", "我的页面积分兑换按钮点击"});

        /* --------------------------设置 pcSetting----------------------- */
        mDefs.put("my_setup_pv", new Object[]{"我的", "pcSetting", "my_setup_pv", "我的-设置-访问数"});
        // The settings rows keep the my_ category but switch to a page label without the a_
        // prefix. A null page here decorates differently from the other my_ rows.
        mDefs.put("my_setup_message", new Object[]{"我的", "pcSetting", "my_setup_message", "我的-设置-消息通知"});
        mDefs.put("my_setup_cleancache", new Object[]{"我的", "pcSetting", "my_setup_cleancache", "我的-设置-清除缓存"});


        /* ---------------------------个人信息 a_个人信息详情页---------------------- */
        mDefs.put("my_account", new Object[]{"我的", "a_个人信息详情页", "my_account", "我的-我的帐号展示数"});
        // The account rows share their own page label. my_car_click and my_daily_click at the end
        // of this group also carry it.
        mDefs.put("my_account_potrait_click", new Object[]{"我的", "a_个人信息详情页", "my_account_potrait_click", "我的-我的帐号-头像点击数"});
        mDefs.put("my_account_nickname_click", new Object[]{"我的", "a_个人信息详情页", "my_account_nickname_click", "我的-我的帐号-昵称点击数"});
        mDefs.put("my_account_name_click", new Object[]{"我的", "a_个人信息详情页", "my_account_name_click", "我的-我的帐号-姓名点击数"});
        mDefs.put("my_account_gender_click", new Object[]{"我的", "a_个人信息详情页", "my_account_gender_click", "我的-我的帐号-性别点击数"});
        mDefs.put("my_account_birth_click", new Object[]{"我的", "a_个人信息详情页", "my_account_birth_click", "我的-我的帐号-生日点击数"});
        mDefs.put("my_account_pw_click", new Object[]{"我的", "a_个人信息详情页", "my_account_pw_click", "我的-我的帐号-修改密码点击数"});
        mDefs.put("my_car_click", new Object[]{"我的", "a_个人信息详情页", "my_car_click", "我的爱车点击数"});
        mDefs.put("my_daily_click", new Object[]{"我的", "a_个人信息详情页", "my_daily_click", "我的签到点击"});


        /* ---------------------------启动页 ---------------------- */
        mDefs.put("splash_pv", new Object[]{"启动页", "a_启动_Splash页", "splash_pv", "Splash页展示"});
        // Each guide-page pv key has its own page label. launch_guide_enter_click reuses the
        // fourth page's label, so the tap decorates with the same page as the last guide view.
        mDefs.put("launch_guide_1_pv", new Object[]{"新手引导页", "a_启动_引导页1", "launch_guide_1_pv", "新手引导页1展示"});
        mDefs.put("launch_guide_2_pv", new Object[]{"新手引导页", "a_启动_引导页2", "launch_guide_2_pv", "新手引导页2展示"});
        mDefs.put("launch_guide_3_pv", new Object[]{"新手引导页", "a_启动_引导页3", "launch_guide_3_pv", "新手引导页3展示"});
        mDefs.put("launch_guide_4_pv", new Object[]{"新手引导页", "a_启动_引导页4", "launch_guide_4_pv", "新手引导页4展示"});
        mDefs.put("launch_guide_enter_click", new Object[]{"新手引导页", "a_启动_引导页4", "launch_guide_enter_click", "新手引导页点击"});
        mDefs.put("splash_click", new Object[]{"启动页", "a_启动_Splash页", "splash_click", ""});
        mDefs.put("push_permission", new Object[]{"启动页", "a_启动_Splash页", "push_permission", ""});

        /* ---------------------------Tab ---------------------- */
        mDefs.put("tabview_home_click", new Object[]{"Tab bar", "a_MainTab页", "tabview_home_click", "Tabbar-首页点击"});
        // The four tab keys share one category and one page. Only the action and description slots
        // tell which tab was tapped.
        mDefs.put("tabview_store_click", new Object[]{"Tab bar", "a_MainTab页", "tabview_store_click", "Tabbar-门店点击"});
        mDefs.put("tabview_discovery_click", new Object[]{"Tab bar", "a_MainTab页", "tabview_discovery_click", "Tabbar-发现点击"});
        mDefs.put("tabview_my_click", new Object[]{"Tab bar", "a_MainTab页", "tabview_my_click", "Tabbar-我的点击"});

        /* ---------------------------我的爱车 ---------------------- */
        mDefs.put("mycar_detail_pv", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_detail_pv", "我的爱车详情页面访问流量"});

        // All mycar_ rows share one category and page pair, whether they are page views, button
        // taps or back-button taps. These defaults cannot tell the sub-pages apart; only the
        // action and description can.
        mDefs.put("mycar_change_car_btn_click", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_change_car_btn_click", "我的爱车换车按钮点击数"});

        mDefs.put("mycar_vehicle_info_edit_car_info_btn_click", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_vehicle_info_edit_car_info_btn_click", "我的爱车-车辆信息编辑爱车信息按钮点击数"});

        mDefs.put("mycar_list_pv", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_list_pv", "我的爱车列表页面访问流量"});

        mDefs.put("mycar_carinfolist_click", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_carinfolist_click", "我的爱车页面我的爱车列表点击数"});

        mDefs.put("mycar_list_page_add_car_btn_click", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_list_page_add_car_btn_click", "我的爱车列表添加车按钮点击数"});

        mDefs.put("mycar_list_page_delete_btn_click", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_list_page_delete_btn_click", "我的爱车列表删除车按钮点击数"});

        mDefs.put("mycar_select_car_brand_page_back_btn_click", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_select_car_brand_page_back_btn_click", "我的爱车选品牌页面返回按钮点击数"});
        mDefs.put("mycar_select_car_model_back_btn_click", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_select_car_model_back_btn_click", "我的爱车选车型页面返回按钮点击数"});
        mDefs.put("mycar_select_production_year_page_back_btn_click", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_select_production_year_page_back_btn_click", "我的爱车选年产页面返回按钮点击数"});

        mDefs.put("mycar_vehicle_maintance_info_tab_click", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_vehicle_maintance_info_tab_click", "我的爱车保养信息Tab点击数"});

        mDefs.put("mycar_select_car_line_page_back_btn_click", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_select_car_line_page_back_btn_click", "我的爱车选车系页面返回按钮点击数"});

        mDefs.put("mycar_vehicle_check_tab_click", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_vehicle_check_tab_click", "我的爱车检查报告Tab点击数"});

        // This key ends with the literal text shown. Like the {id} keys, it matches only an action
        // spelled exactly that way.
        mDefs.put("mycar_car_service_btn_click_id_xxxxxxxx", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_car_service_btn_click_id_xxxxxxxx", "我的爱车-20项检测-服务点击数"});

        mDefs.put("mycar_maintance_info_tips_btn_click", new Object[]{"我的爱车", "a_我的爱车_我的爱车", "mycar_maintance_info_tips_btn_click", ""});


        /* --------------------------- 车险 ---------------------------------------------- */
        mDefs.put("car_insurance_pv", new Object[]{"车险公司选择页", "a_我的爱车_车险公司", "car_insurance_pv", "选择车险公司页面访问流量"});
        mDefs.put("car_insurance_search_text", new Object[]{"车险公司选择页", "a_我的爱车_车险公司", "car_insurance_search_text", "搜索输入前点击"});
        mDefs.put("car_insurance_action", new Object[]{"车险公司选择页", "a_我的爱车_车险公司", "car_insurance_action", "返回车辆详情页事件"});
        /* --------------------------- 车辆信息 ---------------------------------------------- */
        mDefs.put("car_details_car_info_vin_tips_click", new Object[]{"车辆信息页", "a_我的爱车_我的爱车", "car_details_car_info_vin_tips_click", "车架号贴士点击"});
        // The car_details_ rows reuse the mycar_ page label but have their own category labels.
        // That label changes at car_details_car_info_click, so a null category and a null page
        // come from different groupings.
        mDefs.put("car_details_car_info_vin_text", new Object[]{"车辆信息页", "a_我的爱车_我的爱车", "car_details_car_info_vin_text", "车架号输入前点击"});
        mDefs.put("car_details_car_info_engine_tips_click", new Object[]{"车辆信息页", "a_我的爱车_我的爱车", "car_details_car_info_engine_tips_click", "发动机号贴士点击"});
        mDefs.put("car_details_car_info_engine_text", new Object[]{"车辆信息页", "a_我的爱车_我的爱车", "car_details_car_info_engine_text", "发动机号输入前点击"});
        mDefs.put("car_details_car_info_insurance_text", new Object[]{"车辆信息页", "a_我的爱车_我的爱车", "car_details_car_info_insurance_text", "商业车险公司选择前点击"});
        mDefs.put("car_details_car_info_insurance_time_text", new Object[]{"车辆信息页", "a_我的爱车_我的爱车", "car_details_car_info_insurance_time_text", "车险到期日日期控件选择前点击"});
        mDefs.put("car_details_car_info_save_click", new Object[]{"车辆信息页", "a_我的爱车_我的爱车", "car_details_car_info_save_click", "保存按钮点击"});
        mDefs.put("car_details_car_info_mileage_text", new Object[]{"车辆信息页", "a_我的爱车_我的爱车", "car_details_car_info_mileage_text", "行驶里程输入前点击"});
        mDefs.put("car_details_car_info_licence_plate_text", new Object[]{"车辆信息页", "a_我的爱车_我的爱车", "car_details_car_info_licence_plate_text", "车牌号输入前点击"});

        mDefs.put("car_details_car_info_click", new Object[]{"车辆详情页", "a_我的爱车_我的爱车", "car_details_car_info_click", "车辆信息tab切换"});
        mDefs.put("car_details_maintenance_detail_click", new Object[]{"车辆详情页", "a_我的爱车_我的爱车", "car_details_maintenance_detail_click", "保养记录tab切换"});
        mDefs.put("car_details_inspection_report_click", new Object[]{"车辆详情页", "a_我的爱车_我的爱车", "car_details_inspection_report_click", "检查报告tab切换"});

        mDefs.put("car_details_maintenance_manual_click", new Object[]{"车辆详情页", "a_我的爱车_我的爱车", "car_details_maintenance_manual_click", "保养手册点击"});
        mDefs.put("car_details_car_models_edit_click", new Object[]{"车辆详情页", "a_我的爱车_我的爱车", "car_details_car_models_edit_click", "编辑车型点击"});

        mDefs.put("car_details_action", new Object[]{"车辆详情页", "a_我的爱车_我的爱车", "car_details_action", "返回个人中心事件"});
        mDefs.put("car_details_change_click", new Object[]{"车辆详情页", "a_我的爱车_我的爱车", "car_details_change_click", "换车按钮点击数"});
        mDefs.put("car_details_pv", new Object[]{"车辆详情页", "a_我的爱车_我的爱车", "car_details_pv", "车辆列表的访问流量"});


        /* ---------------------------分享组件 ---------------------- */
        mDefs.put("social_pv", new Object[]{"分享组件", "a_share页", "social_pv", "分享组件唤起展示"});
        // Each share target has a success key and a click key. The click rows below carry empty
        // descriptions, so a success and a click for one target decorate identically in category
        // and page but differ in value.
        mDefs.put("social_wx_pm_success", new Object[]{"分享组件", "a_share页", "social_wx_pm_success", "分享给好友成功"});
        mDefs.put("social_wx_friends_success", new Object[]{"分享组件", "a_share页", "social_wx_friends_success", "分享到朋友圈成功"});
        mDefs.put("social_wx_pm_click", new Object[]{"分享组件", "a_share页", "social_wx_pm_click", ""});
        mDefs.put("social_wx_friends_click", new Object[]{"分享组件", "a_share页", "social_wx_friends_click", ""});

        /* ---------------------------意见反馈 ---------------------- */
        mDefs.put("feedback_pv", new Object[]{"意见反馈", "a_个人中心_意见反馈", "feedback_pv", "意见反馈页访问"});
        // The feedback type keys and the submit key share the labels of the feedback_pv row. A
        // type choice and a submit decorate under one page.
        mDefs.put("feedback_problem_click", new Object[]{"意见反馈", "a_个人中心_意见反馈", "feedback_problem_click", "反馈类型选择-问题反馈"});
        mDefs.put("feedback_function_click", new Object[]{"意见反馈", "a_个人中心_意见反馈", "feedback_function_click", "反馈类型选择-功能建议"});
        mDefs.put("feedback_submit", new Object[]{"意见反馈", "a_个人中心_意见反馈", "feedback_submit", "意见反馈页完成按钮点击"});


        /* ---------------------------城市选择 ---------------------- */
        mDefs.put("city_hot_click", new Object[]{"城市选择页", "a_首页_城市选择", "city_hot_click", ""});
        mDefs.put("city_list_click", new Object[]{"城市选择页", "a_首页_城市选择", "city_list_click", ""});

        /* --------------------------- 全部服务 ---------------------------*/
        mDefs.put("all_click", new Object[]{"全部服务", "a_全部服务_全部服务", "all_click", ""});


        // The pay_ rows that follow have no section comment, but they form one group with a shared
        // category and page. That lasts until the cardpay button rows switch both labels.
        mDefs.put("pay_pv", new Object[]{"收银台", "a_收银台_收银台", "pay_pv", "收银台页面流量"});
        mDefs.put("pay_alipay_click", new Object[]{"收银台", "a_收银台_收银台", "pay_alipay_click", "收银台支付宝checkbox点击数"});
        mDefs.put("pay_wechat_click", new Object[]{"收银台", "a_收银台_收银台", "pay_wechat_click", "收银台微信checkbox点击数"});
        mDefs.put("pay_cxpay_click", new Object[]{"收银台", "a_收银台_收银台", "pay_cxpay_click", "收银台车享金checkbox点击数"});
        mDefs.put("pay_button_click", new Object[]{"收银台", "a_收银台_收银台", "pay_button_click", "收银台确认支付按钮点击数"});
        mDefs.put("pay_popup_return_contiune_click", new Object[]{"收银台", "a_收银台_收银台", "pay_popup_return_contiune_click", "收银台返回-确认提示框-继续支付点击数"});
        mDefs.put("pay_popup_return_giveup_click", new Object[]{"收银台", "a_收银台_收银台", "pay_popup_return_giveup_click", "收银台返回-确认提示框-放弃支付点击数"});
        mDefs.put("pay_success", new Object[]{"收银台", "a_收银台_收银台", "pay_success", "收银台成功页"});
        mDefs.put("pay_button_return_click", new Object[]{"收银台", "a_收银台_收银台", "pay_button_return_click", "收银台返回按钮点击数"});
        mDefs.put("pay_cardpay_click", new Object[]{"收银台", "a_收银台_收银台", "pay_cardpay_click", "收银台礼品卡checkbox点击数"});
        // These three keys start with pay_cardpay_, like pay_cardpay_click above, yet take a
        // different category and page. The prefix alone does not decide the defaults.
        mDefs.put("pay_cardpay_paybutton_click", new Object[]{"礼品卡付款", "a_收银台_礼品卡付款", "pay_cardpay_paybutton_click", "礼品卡付款支持按钮点击数"});
        mDefs.put("pay_cardpay_rulebutton_click", new Object[]{"礼品卡付款", "a_收银台_礼品卡付款", "pay_cardpay_rulebutton_click", "礼品卡付款使用规则按钮点击数"});
        mDefs.put("pay_cardpay_clearbutton_click", new Object[]{"礼品卡付款", "a_收银台_礼品卡付款", "pay_cardpay_clearbutton_click", "礼品卡付款清空历史卡号按钮点击数"});


        /* ---------------------------直连店长 ---------------------- */
        mDefs.put("IM_more_click", new Object[]{"直连店长", "a_店长直连聊天", "IM_more_click", "直连店长更多按钮点击数"});
        mDefs.put("IM_more_complaint_click", new Object[]{"直连店长", "a_店长直连聊天", "IM_more_complaint_click", "直连店长投诉按钮点击数"});

        // The IM_ rows keep one category but move across several page labels. The more-menu rows,
        // the complaint rows from here and the red-packet rows below each have their own.
        mDefs.put("IM_complaint_pv", new Object[]{"直连店长", "a_投诉页", "IM_complaint_pv", "直连店长投诉页访问量"});
        mDefs.put("IM_complaint_send_click", new Object[]{"直连店长", "a_投诉页", "IM_complaint_send_click", "直连店长投诉页提交按钮点击量"});
        mDefs.put("IM_complaint_back_click", new Object[]{"直连店长", "a_投诉页", "IM_complaint_back_click", "直连店长投诉页返回按钮点击量"});

        mDefs.put("IM_redpacket_click", new Object[]{"直连店长", "a_红包", "IM_redpacket_click", "直连店长红包消息点击数"});
        mDefs.put("IM_redpacket_popup_pv", new Object[]{"直连店长", "a_红包", "IM_redpacket_popup_pv", "直连店长红包弹层展示次数"});
        mDefs.put("IM_redpacket_popup_open_click", new Object[]{"直连店长", "a_红包", "IM_redpacket_popup_open_click", "直连店长红包弹层领取按钮点击量"});
        mDefs.put("IM_redpacket_popup_close_click", new Object[]{"直连店长", "a_红包", "IM_redpacket_popup_close_click", "直连店长红包弹层关闭按钮点击量"});
        mDefs.put("IM_redpacket_popup_detail_click", new Object[]{"直连店长", "a_红包", "IM_redpacket_popup_detail_click", "直连店长红包弹层查看详情按钮点击量"});
        // IM_richtext_click and IM_sku_send_click carry the same page label as the red-packet
        // rows. A null page for either of them yields that label.
        mDefs.put("IM_richtext_click", new Object[]{"直连店长", "a_红包", "IM_richtext_click", "直连店长富文本消息点击数"});
        mDefs.put("IM_sku_send_click", new Object[]{"直连店长", "a_红包", "IM_sku_send_click", "直连店长商品发送按钮点击数"});


        /*------------------------- 登录注册 ----------------------*/
        mDefs.put("login_pv", new Object[]{"登录注册", "a_登录注册_车享账号登录", "login_pv", "登录页面访问量"});
        // Each sign-in flow has a pv key and a success key under one page label per flow. All of
        // these rows share one category.
        mDefs.put("login_success", new Object[]{"登录注册", "a_登录注册_车享账号登录", "login_success", "登录成功"});
        mDefs.put("register_pv", new Object[]{"登录注册", "a_登录注册_注册", "register_pv", "注册页面访问流量"});
        mDefs.put("register_success", new Object[]{"登录注册", "a_登录注册_注册", "register_success", "注册成功"});
        mDefs.put("recovered_pass_pv", new Object[]{"登录注册", "a_登录注册_找回密码", "recovered_pass_pv", "找回密码页面访问流量"});
        mDefs.put("recovered_pass_success", new Object[]{"登录注册", "a_登录注册_找回密码", "recovered_pass_success", "修改密码成功"});
        mDefs.put("quicklogin_pv", new Object[]{"登录注册", "a_登录注册_快捷登录", "quicklogin_pv", "快捷登录页面访问流量"});
        mDefs.put("quicklogin_success", new Object[]{"登录注册", "a_登录注册_快捷登录", "quicklogin_success", "快捷登录成功"});


    }

    private String replace(String origin, String id) {
        if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(id)) {
            CXLogUtil.e("DataCollection", "replace err! [origin]:" + origin + " [id]:" + id);
            return origin;
        }
        return origin.contains("{id}") ? origin.replace("{id}", id) : origin;
    }

    /**
     * Private, so an instance exists only through instance(). The class keeps no instance fields,
     * and its data lives in the static mDefs, which is already filled by the time any constructor
     * runs.
     */
    private TraceContext() {
    }

    /**
     * Double-checked locking. The outer check skips the lock once the object exists. The lock
     * makes concurrent first calls create only one object. The inner check stops a thread that
     * waited on the lock from creating a second one.
     */
    public static TraceContext instance() {
        if (ins == null) {
            synchronized (TraceContext.class) {
                if (ins == null) {
                    ins = new TraceContext();
                }
            }
        }
        // Once any call has assigned ins, every later call returns that same object.
        return ins;
    }

    /**
     * Fills each null argument from the row stored under action and returns the four values in
     * category, page, action, value order. Non-null arguments are kept even when a row exists, and
     * an action with no row, including a null action, comes back unchanged. For example,
     * decorate(null, null, "home_pv", null) returns the four strings of the home_pv row, and
     * decorate("x", null, "home_pv", "7") returns "x", that row's page label, "home_pv" and "7".
     */
    @NotNull
    @Override
    public String[] decorate(@Nullable String category, @Nullable String page, @Nullable String action, @Nullable String value) {
        // Copies the four arguments into a fresh Object array of length 4. The slots can then be
        // overwritten without affecting anything the caller holds, and null arguments stay null in
        // their slots.
        Object[] merged = Arrays.asList(category, page, action, value).toArray(new Object[4]);
        // Lookup is by exact key, and no row is stored under null, so a null action skips this
        // branch. The second condition rejects a row stored as null; every put in the static block
        // stores a non-null array.
        if (mDefs.containsKey(action) && mDefs.get(action) != null) {
            // A slot takes the row's element only when the caller passed null. An empty or other
            // non-null string from the caller is kept as given.
            merged[0] = merged[0] == null ? mDefs.get(action)[0] : merged[0];
            merged[1] = merged[1] == null ? mDefs.get(action)[1] : merged[1];
            // This branch runs only for a non-null action, so slot 2 is never null here and always
            // keeps the caller's action. The stored third element equals the key anyway.
            merged[2] = merged[2] == null ? mDefs.get(action)[2] : merged[2];
            merged[3] = merged[3] == null ? mDefs.get(action)[3] : merged[3];
        }

        // Copies the slots into a String array of length 4. Each slot holds a caller string, a
        // stored row string or null, so no element fails the String store. The array itself is
        // never null, but slots left null, such as category when action has no row, are returned
        // as null.
        return Arrays.asList(merged).toArray(new String[4]);
    }
}
