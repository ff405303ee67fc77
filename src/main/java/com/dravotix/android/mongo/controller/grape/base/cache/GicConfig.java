/*
 * Holds the two comment result-page paths, one for a car owner who is willing to use the service
 * and one for an owner who is not.
 */
package com.dravotix.android.mongo.controller.grape.base.cache;

public class GicConfig {
	/*
	 * 车主用户愿意使用时的评论结果页路径
	 */
	public static final String COMMENT_WILLING_USE = "/comment/resultSuccess.htm";
	/*
	 * 车主用户不愿意使用时的评论结果页路径
	 */
	public static final String COMMENT_WILLING_UNUSE = "/comment/result.resultRefuse.htm";

}
