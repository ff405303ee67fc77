package com.dravotix.android.hybrid;

/**
 * 接收网页（JS）传给原生的数据：混合中介者的接口方法把解析好的数据交给它
 */
public interface DataFromJsListener<T> {

	void onSuccess(T result);

	void onFailed(int status, String msg);
}
