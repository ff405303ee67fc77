/*
 * Holds the log tag, intent extra keys, page size and a flag value shared by the shop detail
 * screens.
 */
package com.dravotix.android.mongo.module.shop.detail;

public class ShopDetailConst {
    static final public String TAG = "shop_detail";

    static final public String SHOP_INFO_INTENT_INPUT_KEY = "shop_detail_input_key";
    static final public String SHOP_NAME_INTENT_INPUT_KEY = "shop_name_input_key";
    /**
     * The key text is "assess_id", which differs from the constant's name, so a receiver reading
     * the extras must use this exact string.
     */
    static final public String SHOP_ASSESS_ACCUSSESS_PAGE_INTENT_INPUT_KEY = "assess_id";
    /**
     * 服务项目二级页面的入参key
     */
    static final public String SHOP_MORE_SERVICE_PAGE_INTENT_INPUT_KEY    = "shop_more_service_page_input_key";
    /**
     * 维修工程师页面的入参key
     */
    static final public String SHOP_MORE_ENGINEERS_PAGE_INTENT_INPUT_KEY = "shop_more_engineers_page_input_key";
    /**
     * 全部评价页面请求每页条数
     */
    static final public String PAGE_SIZE                                                        =
            "20";
    /**
     * 全部评价页面的入参key
     */
    static final public String SHOP_COMMENT_PAGE_INTENT_INPUT_KEY                        =
            "shop_detail_comment_page_input_key";
    /**
     * 评价列表事件通道
     */
    public static final String CMT_LIST_TAG                                                     =
            "shop_detail_cmt";
    /**
     * Stored as the String "1" rather than a number or boolean, so a check against it has to
     * compare strings.
     */
    static final public String SHOP_INFO_IM_CAN_DISPLAY = "1";
}
