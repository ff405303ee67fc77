/*
 * Helpers for the city list screen. group() gives each city an uppercase initial as its group and
 * drops cities without a letter initial. getTitleGroup, getGroupSet and getLetterPos read those
 * group values, so group() must run first. The remaining helpers scroll a grid to an item, log
 * store counts and test cache age.
 */
package com.dravotix.android.mongo.module.city

import android.text.TextUtils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravotix.android.mongo.module.city.CityConst.TAG_HOT_CITY
import com.dravotix.android.util.CXLogUtil
import com.dravotix.cxj.repository.remote.model.response.citylist.City

object CityUtils {
    fun countStores(cities: List<City>) {
        var len = 0
        cities.forEach {
            CXLogUtil.d("cxj_city", "城市【${it.cityName}】 门店数【${it.storeNum}】")
            // storeNum must parse as an integer, or parseInt throws NumberFormatException and the
            // total is never logged.
            len += Integer.parseInt(it.storeNum)
        }
        CXLogUtil.d("cxj_city", "总门店数【$len】")
    }

    /**
     * 将第 n 项滚动到可见区域
     */
    fun moveToPosition(manager: GridLayoutManager, mRecyclerView: RecyclerView, n: Int) {
        val firstItem = manager.findFirstVisibleItemPosition()
        val lastItem = manager.findLastVisibleItemPosition()

        when {
            n <= firstItem -> mRecyclerView.scrollToPosition(n)
            // Item n is on screen here, and its child index is n - firstItem, so scrolling by that
            // child's top brings it to the top edge; the other branches jump with
            // scrollToPosition.
            n <= lastItem -> mRecyclerView.scrollBy(0, mRecyclerView.getChildAt(n - firstItem).top)
            else -> mRecyclerView.scrollToPosition(n)
        }

    }

    /**
     * 所有城市的分组排序，首项为热门城市，提供给 ItemDecoration
     */
    fun getTitleGroup(cityList:List<City>):Array<String>{
        val tmp = ArrayList<String>()

        for (city in cityList) {
            tmp.add(city.group)
        }

        // Sorting first and then prepending TAG_HOT_CITY keeps the hot tag at index 0, ahead of
        // the sorted letters.
        tmp.sort()
        tmp.add(0,TAG_HOT_CITY)

        return tmp.toTypedArray()
    }

    /**
     * 提供给字母索引条
     */
    fun getLetterPos(cityList:List<City>,letter:String?):Int{
        if (letter == null){
            return 0
        }

        val char = letter[0]

        val size = cityList.size
        // Returns the first index whose group starts with letter's first char, or 0 when letter is
        // null or nothing matches; letter must be non-empty.
        for (i in 0 until size) {
            val first: Char = cityList[i].group[0]
            if (first == char) {
                return i
            }

        }
        return 0
    }

    /**
     * 提供给字母索引条，范围例：[A, B, C, ...]
     */
    fun getGroupSet(cityList:List<City>):Array<String>{
        val set = LinkedHashSet<String>()
        cityList.forEach {
            val group = it.group
            set.add(group)
        }

        // The set removes duplicates, and the sort then makes the output alphabetical whatever the
        // input order.
        val arrs = set.toTypedArray()

        arrs.sort()

        return arrs
    }

    /**
     * 分组
     */
    fun group(cityList:List<City>):List<City>{
        val result = ArrayList<City>()

        cityList.forEach {
            var group = if (TextUtils.isEmpty(it.cityPhonetic)) {
                "#"
            } else {
                it.cityPhonetic.substring(0, 1).toUpperCase()
            }

            // Example: phonetic "beijing" gives "B", while "1abc" gives "1", fails the A-Z check
            // and becomes "#".
            if (!Regex("[A-Z]").matches(group)) group = "#"

            // group is written on every input city, including the ones left out of the result.
            it.group = group

            if (it.group != "#"){
                result.add(it)
            }
        }
        result.sort()

        return result
    }

    fun isCacheExpired(cacheTime : Long) : Boolean {
        // Expired only when more than one hour (3,600,000 ms) has passed, so exactly one hour old
        // is not yet expired.
        return System.currentTimeMillis() - cacheTime > 1000 * 60 * 60
    }
}
