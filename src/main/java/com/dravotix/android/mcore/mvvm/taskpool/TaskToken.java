/*
 * Holds a task's method name and its view model id in public mutable fields.
 */
package com.dravotix.android.mcore.mvvm.taskpool;

/**
 * 令牌类
 * 
 */
public class TaskToken {
	public String method;
	public String viewModelId;
}
