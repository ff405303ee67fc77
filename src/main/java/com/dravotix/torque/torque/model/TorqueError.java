/*
 * Turns a list of decoded OBD data items into an error record. The code comes from the item at
 * index 0, and its readable message is looked up in a fixed table of device error codes. The table
 * is a static map filled once when the class loads and only read afterwards, so every error
 * instance shares it.
 */
package com.dravotix.torque.torque.model;

import com.dravotix.torque.obd.model.OBDDataItem;

import java.util.HashMap;
import java.util.List;

public class TorqueError extends TorqueBaseObject {
	private static final long serialVersionUID = -3627443289332768695L;
	public static final String TAG = TorqueError.class.getSimpleName();
	/**
	 * Keys are the numeric code strings as they arrive in the stream, for example "302". A code
	 * missing here gives a null message.
	 */
	private static final HashMap<String, String> mError = new HashMap<String, String>();
	static {
		mError.put("101", "RTC时间格式不正确");
		mError.put("102", "RTC时间设置错误,年份值范围(1970-2099)");
		mError.put("103", "震动阀值设定错误,范围(5-1000)");
		mError.put("104", "远程升级失败");
		mError.put("105", "行程记录为空");
		mError.put("106", "参数解析不正确");
		mError.put("107", "索引号错误，起始值不能大于结束值");
		mError.put("108", "获取记录数不能大于1024条");
		mError.put("109", "起始记录号必须大于等于1");
		mError.put("301", "ECU未连接");
		mError.put("302", "OBD数据获取超时");
		mError.put("303", "故障码清除失败");
		mError.put("304", "总里程校准值超过设定阀值,<999999");
		mError.put("305", "总里程不能为0");
		mError.put("306", "总里程设定失败");
		mError.put("307", "PID模式进入失败");
		mError.put("308", "PID模式退出失败");
		mError.put("501", "当前模式不为ACC模式");
		mError.put("502", "当前模式已经是ACC模式");
		mError.put("503", "");
		mError.put("504", "ACC测试未开始");
		mError.put("505", "ACC模式进入失败");
		mError.put("506", "ACC模式退出失败");
		mError.put("507", "ACC等待开始超时");
		mError.put("508", "ACC模式下,车辆转速为0");
		mError.put("509", "ACC测试时间超时");
		mError.put("510", "ACC模式下，ECU断开");
		mError.put("600", "Send AT Command Time Out");
	}// end static block;
	private String mCode;
	// info==根据code解析出的中文提示信息
	private String mInfo;

	/**
	 * A null or empty list gives an error whose code and message are both null. Items at other
	 * indices are skipped, and if several items carry index 0 the last one sets both fields.
	 */
	public static TorqueError initWithStream(List<OBDDataItem> items) {
		TorqueError error = new TorqueError();
		if (items != null && !items.isEmpty()) {
			for (OBDDataItem item : items) {
				String value = item.getValue();
				int index = item.getIndex();
				switch (index) {
				case 0:
					error.setmCode(value);
					error.setmInfo(mError.get(value));
					break;
				default:
					break;
				}
			}
		}
		return error;
	}

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public String getmInfo() {
		return mInfo;
	}

	public void setmInfo(String mInfo) {
		this.mInfo = mInfo;
	}
}
