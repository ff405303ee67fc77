/*
 * Holds one home page entry as fifteen non-null string fields, and can be written and read with
 * Java serialization.
 */
package com.dravotix.cxj.repository.remote.model.response.home

import java.io.Serializable

/**
 * Being a data class, equals, hashCode and copy cover all fifteen fields; flag-like values such as
 * isLogin and isNative are stored as strings, not booleans.
 */
data class HomePageItem(
        val articleId:String,
        val artColumn:String,
        val titleUrl:String,
        val mainTitle:String,
        val subHeadTitle:String,
        val imgUrl:String,
        val desc:String,
        val action:String,
        val headImgUrl:String,
        val isLogin:String,
        val isNative:String,
        val descTitle:String,
        val iconName:String,
        val titleLayout:String,
        val seriesIds:String
):Serializable
