/*
 * Top-level helpers that turn shop data and integer status codes into display values: label
 * drawables, colors and text, and workstation status icons, texts and images. The V53 lookups read
 * one workstation's status out of ShopInfo.workStationList and default to 3. The V53 icon, text
 * and image mappers all read that same code set, while the non-V53 mappers give 0 a different
 * meaning.
 */
package com.dravotix.android.mongo.module.shop

import android.content.Context
import android.graphics.drawable.Drawable

import com.dravotix.android.mongo.R
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil

/**
 * 返回门店列表标签背景资源id - 状态颜色
 * <p>
 * PS 不建议使用Pair，使用Triple
 */
fun getShopItemLabelBg(type: Int): Triple<Int, Int, String> = when (type) {
    // Each Triple holds the background drawable id, the text color id and the label text. Any type
    // other than 1 or 2 yields -1 ids and empty text, so callers must check before using them as
    // resources.
    1 -> Triple(
            R.drawable.bg_shop_item_label_1,
            R.color.shop_expense_list_item_label_changqu,
            "常去"
    )
    2 -> Triple(
            R.drawable.bg_shop_item_label_2,
            R.color.shop_expense_list_item_label_zuijin,
            "最近"
    )
    else -> Triple(-1, -1, "")
}

/**
 * 展示工位状态 - 返回图标
 * 0	无:灰色小点
 * 1	有:绿色小点
 * 其他	红色小点
 */
fun getWorkplaceStatusIcon(ctx: Context, status: Int): Drawable {
    val bg = when (status) {
        0 -> R.mipmap.shop_expense_item_work_gray_dot
        1 -> R.mipmap.shop_expense_item_work_green_dot
        else -> R.mipmap.shop_expense_item_work_red_dot
    }
    // The drawable gets explicit 8dp-square bounds, converted by CXSystemUtil, for both width and
    // height.
    val d = ctx.resources.getDrawable(bg)
    d.setBounds(0, 0, CXSystemUtil.getPxFromDp(8f).toInt(), CXSystemUtil.getPxFromDp(8f).toInt())
    return d
}

/**
 * V5.3中展示工位状态 - 返回图标
 * 0, 1	适中
 * 3	无:灰色小点
 * 其他	忙
 */
fun getWorkplaceStatusIconV53(ctx: Context, status: Int): Drawable {
    val bg = when (status) {
        // Statuses 0 and 1 share the moderate icon, 3 gets the gray dot, and 2 or any unknown
        // value falls back to busy.
        0, 1 -> R.mipmap.store_detail_workstation_icon_moderate
        2 -> R.mipmap.store_detail_workstation_icon_busy
        3 -> R.mipmap.shop_expense_item_work_gray_dot
        else -> R.mipmap.store_detail_workstation_icon_busy
    }
    val d = ctx.resources.getDrawable(bg)
    d.setBounds(0, 0, CXSystemUtil.getPxFromDp(8f).toInt(), CXSystemUtil.getPxFromDp(8f).toInt())
    return d
}


/**
 * 保养工位状态
 */
fun getWorkstationStatusForBaoYangV53(shop: ShopInfo): Int {
    // Returns the status of the first entry whose stationCode is BAOYANG; the return inside
    // forEach ends the whole function there. If nothing matches, including an empty list, it logs
    // and returns 3.
    shop.workStationList.forEach{
        if("BAOYANG" == it.stationCode){
            return it.stationStatus
        }
    }
    CXLogUtil.d("cx_store_list","无保养状态")
    return 3 //默认无
}
/**
 * 美容
 */
fun getWorkstationStatusForMeiRongV53(shop: ShopInfo): Int {
    // Same first-match scan, keyed on MEIRONG, returning 3 when absent.
    shop.workStationList.forEach{
        if("MEIRONG" == it.stationCode){
            return it.stationStatus
        }
    }
    CXLogUtil.d("cx_store_list","无美容状态")
    return 3 //默认无
}
/**
 * 洗车
 */
fun getWorkstationStatusForXiCheV53(shop: ShopInfo): Int {
    // Same scan keyed on XICHE, with the same fallback of 3.
    shop.workStationList.forEach{
        if("XICHE" == it.stationCode){
            return it.stationStatus
        }
    }
    CXLogUtil.d("cx_store_list","无洗车状态")
    return 3 //默认无
}

/**
 * 文字状态提示
 */
fun getWorkplaceStatusTxt(status: Int): String = when (status) {
    // In this older mapping 0 means none, whereas in the V53 mappers 0 means moderate.
    0 -> "无"
    1 -> "适中"
    else -> "忙碌"
}

/**
 * 文字状态提示V5.3
 */
fun getWorkplaceStatusTxtV53(status: Int): String = when (status) {
    0, 1 -> "适中"
    2 -> "忙碌"
    3 -> "暂无"
    else -> "忙碌"
}

/**
 * V5.3工位状态图片
 */
fun getWorkstationStatusImgV53(status: Int): Int = when(status){
    // Uses the same codes as getWorkplaceStatusIconV53, so a lookup result shows consistently as
    // icon, text and image.
    0,1 -> R.mipmap.store_detail_workstation_moderate
    2 -> R.mipmap.store_detail_workstation_busy
    3 -> R.mipmap.store_detail_workstation_nothing
    else -> R.mipmap.store_detail_workstation_busy
}
