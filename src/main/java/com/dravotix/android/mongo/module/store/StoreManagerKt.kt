/*
 * Keeps the store search history as a string list in preferences. The list is loaded once into
 * memory, changed there, and written back in full by syncHistoryRecord. It holds at most ten
 * entries, newest first. The file also maps status codes to label resources, text and 8dp icons.
 * The three station lookups return 3 when a shop has no station with the wanted code, and the V53
 * mappers show that value as "暂无" or the "nothing" image.
 */
@file:JvmName("StoreManagerKt")

package com.dravotix.android.mongo.module.store

import android.content.Context
import android.graphics.drawable.Drawable

import com.dravotix.android.mongo.R
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo

/**
 * 保存搜索历史记录
 */
private const val KEY_SP_STORE_SEARCH_HISTORY_RECORD = "key_sp_store_search_history_record"

/**
 * 历史记录
 */
private val historyRecords: MutableList<String> by lazy {
    // Runs only on first access; later changes happen on this in-memory list.
    return@lazy CXPreferencesUtil.getList(KEY_SP_STORE_SEARCH_HISTORY_RECORD, String::class.java)
}

/**
 * 获取历史记录
 */
fun getHistoryRecord(): List<String>? {
    // Returns the live list itself, so callers see later additions and clears.
    return historyRecords
}

/**
 * 清空历史纪录
 */
fun historyRecordClear() {
    // Syncs after clearing so the stored list matches the in-memory one.
    historyRecords.clear()
    syncHistoryRecord()
}

/**
 * 记录搜索历史记录
 * @param record 历史记录
 */
fun putNewHistoryRecord(record: String) {
    // A duplicate is ignored outright and keeps its old position; it is not moved to the front.
    if (!historyRecords.contains(record)) {
        // With ten entries already present, the last (oldest) entry at index 9 is removed before
        // the new one goes in at index 0, so the size stays at ten.
        if (historyRecords.size >= 10) {
            historyRecords.removeAt(historyRecords.size - 1)
        }
        historyRecords.add(0, record)
        syncHistoryRecord()
    }
}

/**
 * 同步历史纪录
 */
fun syncHistoryRecord() {
    CXPreferencesUtil.putList(KEY_SP_STORE_SEARCH_HISTORY_RECORD, historyRecords)
}

/**
 * 显示门店item的标签背景
 *
 * @param status 1/3-常去；2-最近
 * @return 背景/color/文字
 */
@Suppress("IntroduceWhenSubject")
fun getShopItemLabelBg(status: Int): Triple<Int, Int, String> {
    // Codes 1 and 3 share the "常去" label. Any other code yields (-1, -1, ""), so callers must
    // check for -1 before using the values as resources.
    return when (status) {
        1,3 ->Triple(
            R.drawable.bg_shop_item_label_1,
            R.color.shop_expense_list_item_label_changqu,
            "常去"
        )
        2 -> Triple(
            R.drawable.bg_shop_item_label_2,
            R.color.shop_expense_list_item_label_zuijin,
            "最近"
        )
        else -> {
            Triple(-1, -1, "")
        }
    }
}

fun getWorkplaceStatusTxt(workplaceStatus: Int): String {
    // Code 2 and any unlisted code both give "忙碌".
    var workplaceStatusXH = "忙碌"
    when (workplaceStatus) {
        0 -> workplaceStatusXH = "无"
        1 -> workplaceStatusXH = "适中"
        2 -> workplaceStatusXH = "忙碌"
    }
    return workplaceStatusXH
}

fun getWorkplaceStatusTxtV53(workplaceStatus: Int): String {
    var workplaceStatusXH = "忙碌"
    when (workplaceStatus) {
        // The V53 text merges 0 and 1 into "适中" and shows 3, the lookups' no-station value, as
        // "暂无".
        0, 1 -> workplaceStatusXH = "适中"
        2 -> workplaceStatusXH = "忙碌"
        3 -> workplaceStatusXH = "暂无"
    }
    return workplaceStatusXH
}

fun getWorkstationStatusImgV53(workplaceStatus: Int): Int {
    return when (workplaceStatus) {
        0, 1 -> R.mipmap.store_detail_workstation_moderate
        2 -> R.mipmap.store_detail_workstation_busy
        3 -> R.mipmap.store_detail_workstation_nothing
        else -> R.mipmap.store_detail_workstation_busy
    }
}

fun getWorkplaceStatusIcon(ctx: Context, workplaceStatus: Int): Drawable {
    // Unlisted codes keep the red dot.
    var icon = R.mipmap.shop_expense_item_work_red_dot
    when (workplaceStatus) {
        1 -> icon = R.mipmap.shop_expense_item_work_green_dot
        0 -> icon = R.mipmap.shop_expense_item_work_gray_dot
        2 -> icon = R.mipmap.shop_expense_item_work_red_dot
    }
    val drawable = ctx.resources.getDrawable(icon)
    // Sets a fixed 8dp square in pixels, because a drawable loaded from resources has no bounds of
    // its own.
    drawable.setBounds(
        0,
        0,
        CXSystemUtil.getPxFromDp(8F).toInt(),
        CXSystemUtil.getPxFromDp(8F).toInt()
    )
    return drawable
}

fun getWorkplaceStatusIconV53(ctx: Context, workplaceStatus: Int): Drawable {
    // The when below covers every code through its else branch, so this 0 is always replaced.
    var icon = 0
    when (workplaceStatus) {
        0, 1 -> icon = R.mipmap.store_detail_workstation_icon_moderate
        2 -> icon = R.mipmap.store_detail_workstation_icon_busy
        // Code 3 reuses the gray dot from the older list icons.
        3 -> icon = R.mipmap.shop_expense_item_work_gray_dot
        else -> icon = R.mipmap.store_detail_workstation_icon_busy
    }
    val drawable =
        ctx.resources.getDrawable(icon)
    drawable.setBounds(
        0,
        0,
        CXSystemUtil.getPxFromDp(8F).toInt(),
        CXSystemUtil.getPxFromDp(8F).toInt()
    )
    return drawable
}

/**
 * 保养工位忙碌状态，无匹配工位时为3
 */
fun getWorkstationStatusForBaoYangV53(shop: ShopInfo): Int {
    var workStatus = 0
    var notMatch = true

    // The first station whose code matches wins, and the loop stops there.
    for (workStationInfo in shop.workStationList) {
        if ("BAOYANG" == workStationInfo.stationCode) {
            workStatus = workStationInfo.stationStatus
            notMatch = false
            break
        }
    }
    // Returns 3 when no station carries this code; an empty station list takes this path too.
    if (notMatch) {
        CXLogUtil.d("cx_store_list", "无保养状态")
        workStatus = 3
    }
    return workStatus
}

/**
 * 美容工位忙碌状态，无匹配工位时为3
 */
fun getWorkstationStatusForMeiRongV53(shop: ShopInfo): Int {
    var workStatus = 0
    var notMatch = true
    // Same lookup as the 保养 version, but for the "MEIRONG" code.
    for (workStationInfo in shop.workStationList) {
        if ("MEIRONG" == workStationInfo.stationCode) {
            workStatus = workStationInfo.stationStatus
            notMatch = false
            break
        }
    }
    if (notMatch) {
        CXLogUtil.d("cx_store_list", "无美容状态")
        workStatus = 3
    }
    return workStatus
}

/**
 * 洗车工位忙碌状态，无匹配工位时为3
 */
fun getWorkstationStatusForXiCheV53(shop: ShopInfo): Int {
    var workStatus = 0
    var notMatch = true
    // Same lookup again for "XICHE"; a shop with no matching station returns 3.
    for (workStationInfo in shop.workStationList) {
        if ("XICHE" == workStationInfo.stationCode) {
            workStatus = workStationInfo.stationStatus
            notMatch = false
            break
        }
    }
    if (notMatch) {
        CXLogUtil.d("cx_store_list", "无洗车状态")
        workStatus = 3
    }
    return workStatus
}

/**
 * 模块
 */
const val MODULE = "cxj_store"
