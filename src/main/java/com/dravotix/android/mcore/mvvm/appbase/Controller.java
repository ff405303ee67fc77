package com.dravotix.android.mcore.mvvm.appbase;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.HashMap;

/**
 * 任务管理器接口，用于处理线程请求，统一回调等
 * 
 */
public interface Controller {
	/**
	 * doTask returns a token, and refreshData and requestFailedHandle receive a TaskToken, so a
	 * caller can tell which request finished or failed.
	 */
	void setViewModel(ViewModel viewModel);

	ViewModel getViewModel();

	/**
	 * 启动任务
	 * 
	 * @param method
	 *            任务名称
	 * @param params
	 *            任务参数
	 * @return 任务令牌
	 */
	TaskToken doTask(String method, HashMap<String, ?> params);

	/**
	 * 刷新UI
	 * 
	 * @param token
	 *            任务令牌
	 */
	void refreshData(TaskToken token);

	/**
	 * @param token
	 *            任务令牌
	 * @param inResult
	 *            结果码
	 * @param message
	 *            提示信息
	 */
	void requestFailedHandle(TaskToken token, int inResult, String message);

	void alreadyBindBaseViewModel();

	/**
	 * 显示提示信息
	 * 
	 * @param message
	 *            提示信息
	 */
	void showToast(String message);
	
	/**
	 * 显示提示信息
	 * 
	 * @param message
	 *            提示信息
	 * @param duration
	 *            显示时长
	 */
	void showToast(String message,int duration);
	
	/**
	 * 取消Toast
	 * 
	 */
	void cancelToast();
}
