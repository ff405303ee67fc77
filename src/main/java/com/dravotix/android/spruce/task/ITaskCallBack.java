package com.dravotix.android.spruce.task;

public interface ITaskCallBack<T> {

	void onTaskSuccessful(T result);

	void onTaskFailure(TaskException exception);
}
