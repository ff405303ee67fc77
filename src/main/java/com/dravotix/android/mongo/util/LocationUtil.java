/*
 * Maps a name of a Chinese province, municipality or region to its one-character abbreviation by
 * substring matching. One overload takes a fallback for unmatched names, and the other overload
 * fixes that fallback as 沪.
 */
package com.dravotix.android.mongo.util;

import android.text.TextUtils;

public class LocationUtil {
	/**
	 * The names are tested in a fixed order and the first contained name wins, so input holding
	 * two names gets the earlier one's abbreviation. Null or empty input returns 沪 whatever
	 * defaultStr is, and an unmatched name returns defaultStr, which may itself be null.
	 */
	public static String getProvinceAbb(String str,String defaultStr){
		String result = defaultStr;
		if(TextUtils.isEmpty(str)){
			// 省份为空时固定返回"沪"，不使用传入的默认值
			return "沪";
		}else{
			// contains rather than equals lets full forms such as 北京市 or 广东省 match as well as the
			// bare names.
			if(str.contains("北京")){
				return "京";
			}else if(str.contains("天津")){
				return "津";
			}else if(str.contains("重庆")){
				return "渝";
			}else if(str.contains("上海")){
				return "沪";
			}else if(str.contains("河北")){
				return "冀";
			}else if(str.contains("山西")){
				return "晋";
			}else if(str.contains("辽宁")){
				return "辽";
			}else if(str.contains("吉林")){
				return "吉";
			}else if(str.contains("黑龙江")){
				return "黑";
			}else if(str.contains("江苏")){
				return "苏";
			}else if(str.contains("浙江")){
				return "浙";
			}else if(str.contains("安徽")){
				return "皖";
			}else if(str.contains("福建")){
				return "闽";
			}else if(str.contains("江西")){
				return "赣";
			}else if(str.contains("山东")){
				return "鲁";
			}else if(str.contains("河南")){
				return "豫";
			}else if(str.contains("湖北")){
				return "鄂";
			}else if(str.contains("湖南")){
				return "湘";
			}else if(str.contains("广东")){
				return "粤";
			}else if(str.contains("海南")){
				return "琼";
			}else if(str.contains("四川")){
				return "川";
			}else if(str.contains("贵州")){
				return "贵";
			}else if(str.contains("云南")){
				return "云";
			}else if(str.contains("陕西")){
				return "陕";
			}else if(str.contains("甘肃")){
				return "甘";
			}else if(str.contains("青海")){
				return "青";
			}else if(str.contains("台湾")){
				return "台";
			}else if(str.contains("内蒙古")){
				return "蒙";
			}else if(str.contains("广西")){
				return "桂";
			}else if(str.contains("宁夏")){
				return "宁";
			}else if(str.contains("新疆")){
				return "新";
			}else if(str.contains("西藏")){
				return "藏";
			}else if(str.contains("香港")){
				return "港";
			}else if(str.contains("澳门")){
				return "澳";
			}else{
				return result;
			}
		}
	}
	
	/**
	 * Delegates with 沪 as the fallback, so this overload returns 沪 both for empty input and for an
	 * unrecognised name.
	 */
	public static String getProvinceAbb(String str){
		return getProvinceAbb(str,"沪");
	}
}
