/*
 * Holds the string constants that name each screen and pop-up of the app, grouped by section in
 * declaration order. Every member is a public static final String set from a literal, so each is a
 * compile-time constant that other classes copy into their own bytecode; after a value changes,
 * every class that reads it must be recompiled to see the new text. Most values follow the pattern
 * a_section_page, and a section's main page repeats the section name. Several use a short form
 * without that prefix.
 */
package com.dravotix.android.mongo.analytics;

/**
 * <code>页面常量配置</code>
 */
public class Page {

    /**
     * Lower-case value with no a_ prefix, and separate from BOOT_SPLASH, which holds a different
     * string; the two never compare equal, so callers must agree on which one a splash screen
     * uses.
     */
    public static final String SPLASH               = "splash";
    /****************启动***************/
    public static final String BOOT                 = "a_启动";
    //引导页
    public static final String BOOT_GUIDE           = "App引导页面";
    //闪屏页
    public static final String BOOT_SPLASH          = "a_启动_Splash页";
    // 分享页面
    public static final String SHARE                = "a_share页";
    //登陆注册
    public static final String LOGIN                = "a_登录注册_车享账号登录";
    /**
     * These share the a_登录注册_ prefix with LOGIN and MEM_REG_RULE, so only the text after the last
     * underscore tells the five apart.
     */
    public static final String QUICK_LOGIN          = "a_登录注册_快捷登录";
    public static final String FORGET_PASSWD        = "a_登录注册_找回密码";
    public static final String REGISTER             = "a_登录注册_注册";
    //会员注册协议
    public static final String MEM_REG_RULE         = "a_登录注册_会员注册协议";
    //主界面TAB页面
    public static final String MAIN                 = "a_MainTab页";
    //首页
    public static final String HOME                 = "a_首页";
    //首页城市选择
    public static final String HOME_SEL_CITY        = "a_首页_城市选择";
    //全部服务
    public static final String HOME_ALL_SERVICES    = "a_全部服务_全部服务";
    // 门店Tab
    public static final String STORE_LIST           = "a_门店_服务门店";
    //门店选择列表tab
    public static final String STORE_LIST_SELECT    =  "a_门店_服务门店(组件)";

    //门店详情
    public static final String STORE_DETAIL         = "a_门店_门店详情";
    // 地图模式
    public static final String STORE_MAP            = "a_门店_地图模式";
    // 发现
    public static final String FIND                 = "a_发现_发现";
    //消息中心
    public static final String MESSAGE_CENTER       = "a_消息通知_消息通知";
    // 个人中心
    public static final String MINE                 = "a_个人中心_我的";
    // 自助保养主页面
    public static final String AM                   = "a_自助保养_自助保养";
    // 自助保养单品选购页
    public static final String AM_ITEM_PICKER       = "a_自助保养_商品详情";
    //编辑个人信息
    public static final String MINE_EDIT            = "a_个人信息编辑页";

    //意见反馈
    public static final String MINE_FEEDBACK        = "a_个人中心_意见反馈";
    //关于我们
    public static final String MINE_ABOUTUS         = "aboutUs";
    //车享客服
    public static final String MINE_C_SERVICES      = "a_个人中心_车享客服";
    //个人详情页面
    public static final String MINE_PERSONAL_INFO   = "a_个人信息详情页";
    //设置页面
    public static final String MINE_SETTINGS        = "pcSetting";
    // 修改密码
    public static final String MODIFY_PASSWD        = "a_个人中心_修改密码";
    //收银台
    public static final String CK_OUT_COUNT         = "a_收银台_收银台";
    // 一网通付款
    public static final String CK_OUT_COUNT_CMC     = "a_收银台_一网通支付";
    // 礼品卡付款
    public static final String CK_OUT_COUNT_GIFT_CARD = "a_收银台_礼品卡付款";

    // 我的爱车
    public static final String VEL_MAIN             = "a_我的爱车_我的爱车";
    //完善车辆信息
    public static final String FILL_VEL_INFO        = "a_我的爱车_完善车辆信息";
    //完善会员信息
    public static final String FILL_MEM_INFO        = "a_我的爱车_完善会员信息";
    //选择品牌车系
    public static final String VEL_SEL_BRAND_AND_SERI = "a_我的爱车_品牌车系选择";
    //选择车型
    public static final String VEL_SEL_TYPE         = "a_我的爱车_车型选择";
    //选择生产年份
    public static final String VEL_SEL_YEAR         = "a_我的爱车_选择生产年份";
    //车辆列表
    public static final String VEL_LIST             = "a_我的爱车_车辆列表";
    //保养手册
    public static final String MAINTAIN_BOOK           = "a_我的爱车_保养手册";
    //常用门店
    public static final String STORE_EXPENSED = "freqstore";
    //车险公司
    public static final String INSURANCE_COMPANY = "a_我的爱车_车险公司";
    //红包对话
    public static final String REDPACKET_DOIALOG = "a_红包";
    //投诉
    public static final String REPORT_PAGE = "a_投诉页";

    /**
     * Bare value with no a_ prefix, like aboutUs, pcSetting and freqstore above.
     */
    public static final String AD_POPUP = "popup";

    /**
     * This value and the three store pages below drop the a_ prefix and start directly with the
     * section, as in 门店_评价举报页; the boot guide pages, BOX_ADD_DEVICE and CHATACTIVITY_PAGE carry it
     * again.
     */
    public static final String ORDER_COMMENTS_SUBMIT = "评价_提交评价页";

    /*--------------门店相关----------*/
    /**门店服务评价举报页*/
    public static final String STORE_ACCUSATION = "门店_评价举报页";
    /** 门店技师页**/
    public static final String STORE_ENGINEERS = "门店_门店技师页";
    /** 全部服务页**/
    public static final String STORE_SERVICES   = "门店_全部服务页";

   //启动页相关
    /**app引导页1*/
    public static final String BOOT_GUIDE_1 = "a_启动_引导页1";
    /**app引导页2*/
    public static final String BOOT_GUIDE_2 = "a_启动_引导页2";
    /**app引导页3*/
    public static final String BOOT_GUIDE_3 = "a_启动_引导页3";
    /**app引导页4*/
    public static final String BOOT_GUIDE_4 = "a_启动_引导页4";

    /**
     *车享宝盒
     * */
    public static final String BOX_ADD_DEVICE ="a_车享宝盒_添加设备";

    /*--------------店长直连聊天页面-------------*/
    public static final String CHATACTIVITY_PAGE = "a_店长直连聊天";
}
