/*
 * Collects locally stored OBD records per sync type, serialises them to JSON and uploads them one
 * type at a time, reporting progress and results through a Completion. initUploadData builds a
 * shared DataUpPacket holding one DataUpload per type and the total byte size. uploadData then
 * hands that packet to uploadDataByTypes, which sends the first entry, removes it on success and
 * calls itself again until the list is empty. The isUploading flag, the progress counter, the
 * packet and the database handle are instance state shared by the timer thread and callers, and
 * clear() resets all of them after completion or failure.
 */
package com.dravotix.torque.torque.torquesync;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dravotix.torque.constants.SDKConfig;
import com.dravotix.torque.constants.TorqueDefineType;
import com.dravotix.torque.database.OBDCar;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.net.HttpHandler;
import com.dravotix.torque.net.NetworkApi;
import com.dravotix.torque.net.Response;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueBaseObject;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.trip.TorqueTripInfo;
import com.dravotix.torque.util.CommonUtils;
import com.dravotix.torque.util.LogUtil;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TorqueDataUpload {

	public static final String TAG = TorqueDataUpload.class.getSimpleName();
	/**
	 * Created lazily by whichever method first needs it, and closed and set to null by clear(), so
	 * the next use opens a fresh instance.
	 */
	private TorqueDBDataOperation mDBHandler;
	private SimpleDateFormat mFormat;
	private Timer mAutoUploadTimer;
	/**
	 * Running count of JSON bytes already uploaded in this run, not a percentage;
	 * uploadDataByTypes divides it by the packet total to get the progress value.
	 */
	private float mCurrentPro;
	/**
	 * Volatile because the timer thread reads it without holding the instance lock.
	 */
	private volatile boolean isUploading;
	/**
	 * Packet shared between preparation and upload; its list shrinks as each type is sent.
	 */
	private DataUpPacket mDup;

	private TorqueDataUpload() {
		mCurrentPro = 0.0f;
		mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	}

	public static TorqueDataUpload getInstance() {
		return InstanceFactory._instance;
	}

	/**
	 * get last update time from DB
	 * 
	 * @param context
	 *            Context
	 * @return Date
	 */
	public Date getDataUpdateTime(Context context) {
		if (mDBHandler == null) {
			mDBHandler = TorqueDBDataOperation.getInstance(context);
		}
		// Returns the time that uploadDataByTypes stores when a full run finishes.
		Date date = mDBHandler.getUpDateTime();
		return date;
	}

	/**
	 * The total size of the data update
	 * 
	 * @param context
	 *            Context
	 */
	public void getDataPacketSize(final Context context, final Completion complete) {
		// Prepares the packet and passes it to complete.onResult synchronously; the caller reads
		// the size from the returned DataUpPacket.
		initUploadData(context, complete);
	}

	/**
	 * upload data
	 * 
	 * @param context
	 *            Context
	 * @param is3G
	 *            boolean, allow upload by 3G net
	 */
	public void uploadDataAuto(final Context context, boolean is3G, final Completion complete) {
		// With is3G true the timer starts on any network; otherwise it starts only when
		// CommonUtils.is3G reports false.
		if (is3G) {
			uploadDatabyTimer(context, complete);
		} else {
			if (!CommonUtils.is3G(context)) {
				uploadDatabyTimer(context, complete);
			}
		}
	}

	/**
	 * upload by timer
	 * 
	 * @param context
	 *            Context
	 */
	private void uploadDatabyTimer(final Context context, final Completion complete) {
		if (mDBHandler == null) {
			mDBHandler = TorqueDBDataOperation.getInstance(context);
		}
		// Only one timer is ever created per instance, so repeated calls do not stack periodic
		// tasks.
		if (mAutoUploadTimer == null) {
			mAutoUploadTimer = new Timer();
			mAutoUploadTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					// Skips the tick while a run is in progress, so preparation never replaces the
					// list being uploaded.
					if (!isUploading) {
						initUploadData(context, new Completion() {

							@Override
							public void onResult(TorqueResponse object) {
								DataUpPacket dup = (DataUpPacket) object.getObject();
								// Starts an upload only when the prepared JSON totals more than
								// zero bytes.
								if (dup.getmTotalSize() > 0) {
									uploadData(context, complete);
								}
							}

							@Override
							public void onError(TorqueError error) {
								complete.onError(error);
							}
						});
					}
				}
			}, 0, 1000 * 60);
		}
	}

	/**
	 * upload data
	 * 
	 * @param context
	 *            Context
	 */
	public synchronized void uploadData(final Context context, final Completion complete) {

		if (!isUploading) {
			final TorqueError error = new TorqueError();

			// Checks user id, device id, VIN and app id in that order and stops at the first empty
			// one, returning an error describing it.
			if (TextUtils.isEmpty(OBDUser.getCurrentUser().getUser_id())) {
				error.setmInfo("用户id为空");
				complete.onError(error);
			} else if (TextUtils.isEmpty(OBDDevice.getCurrentDevice().getDevice_id())) {
				error.setmInfo("设备deviceId为空");
				complete.onError(error);
			} else if (TextUtils.isEmpty(OBDCar.getCurrentCar().getVin_code())) {
				error.setmInfo("车辆vin码为空");
				complete.onError(error);
			} else if (TextUtils.isEmpty(SDKConfig.mAppId)) {
				error.setmInfo("appId为空");
				complete.onError(error);
			} else {
				// initUploadData runs synchronously and sets mDup before uploadDataByTypes reads
				// it; its success callback is empty because only errors need forwarding.
				if (mDup == null) {
					initUploadData(context, new Completion() {

						@Override
						public void onResult(TorqueResponse object) {
						}

						@Override
						public void onError(TorqueError error) {
							complete.onError(error);
						}
					});
				}
				uploadDataByTypes(context, complete);
			}
		}
	}

	/**
	 * upload the prepared data one type after another
	 * 
	 * @param context
	 *            Context
	 */
	private synchronized void uploadDataByTypes(final Context context, final Completion complete) {

		final TorqueResponse tr = new TorqueResponse();
		// An empty list means every type has been sent: the time is recorded, code 0 is reported
		// and clear() resets state.
		if ((mDup != null) && (!mDup.getmDataUploads().iterator().hasNext())) {
			if (mDBHandler == null) {
				mDBHandler = TorqueDBDataOperation.getInstance(context);
			}
			mDBHandler.setUpdateTime(new Date());
			tr.setCode(0);
			tr.setResult("上传完成");
			LogUtil.getInstance().d(TAG, "upload data end!");
			complete.onResult(tr);
			clear();
		} else {
			isUploading = true;

			// Always takes the first remaining entry; removing it after success makes the next
			// call move on to the following type.
			final DataUpload du = mDup.getmDataUploads().iterator().next();

			if (!TextUtils.isEmpty(du.getJsonString())) {
				NetworkApi.uploadData(du, new HttpHandler(context) {

					@Override
					protected void successed(Response response) {
						super.successed(response);
						if (response.isVailed()) {
							// Example: with a total of 2000 bytes, a 500-byte trips payload raises
							// the counter to 500, so progress is 25.
							mCurrentPro += du.getJsonString().getBytes().length;

							float p = (mCurrentPro / mDup.getmTotalSize()) * 100;
							complete.onProgress(p);

							// 更改本地状态
							updateDB(context, du);
							// Code 3 reports a single finished type; code 0 at the end reports the
							// whole run.
							tr.setCode(3);
							tr.setResult("上传" + du.getType() + "+数据已上传");
							LogUtil.getInstance().d(TAG, "Uploading success!");
							complete.onResult(tr);

							// 移除已上传的数据
							mDup.getmDataUploads().remove(du);
							// Continues from the network callback, so each type is sent only after
							// the previous one succeeds.
							uploadDataByTypes(context, complete);
						} else {
							// 数据上传失败，上传中断
							tr.setCode(4);
							tr.setResult("上传" + du.getType() + "数据失败，上传中断");
							LogUtil.getInstance().d(TAG, "Uploading is interrupted!");
							complete.onResult(tr);
							clear();
						}
					}

					@Override
					protected void failed(Exception e) {
						super.failed(e);
						// 数据上传失败，上传中断
						tr.setCode(4);
						tr.setResult("上传" + du.getType() + "数据失败，上传中断");
						LogUtil.getInstance().d(TAG, "Uploading is interrupted!");
						complete.onResult(tr);
						clear();
					}

				});
			} else {
				// Types with no data produce an empty string; they are dropped without a network
				// call and the chain continues.
				mDup.getmDataUploads().remove(du);
				uploadDataByTypes(context, complete);
			}
		}
	}

	/**
	 * initialization all upload data
	 * 
	 * @param context
	 *            Context
	 */
	private synchronized void initUploadData(final Context context, final Completion complete) {
		float totalSize = 0;
		final TorqueResponse tr = new TorqueResponse();
		List<DataUpload> dps = new ArrayList<DataUpload>();
		// One DataUpload is built per configured sync type, each carrying the current app, device,
		// car and user identifiers.
		for (final String type : TorqueDefineType.TorqueDataSyncType) {
			DataUpload du = new DataUpload();
			du.setAppId(SDKConfig.mAppId);
			du.setDevice_id(OBDDevice.getCurrentDevice().getDevice_id());
			du.setVin_code(OBDCar.getCurrentCar().getVin_code());
			du.setUser_id(OBDUser.getCurrentUser().getUser_id());
			du.setType(type);

			List<TorqueBaseObject> datas = getDatas(context, type, complete);

			du.setJsonString(getStringData(type, datas, complete));

			du.setDatas(datas);
			// Size is the byte length of the JSON string in the platform charset, the same measure
			// used for progress.
			totalSize = totalSize + du.getJsonString().getBytes().length;
			dps.add(du);
		}
		// An existing packet is reused, and its list and total are replaced on each call made
		// while no upload is running.
		if (mDup == null) {
			mDup = new DataUpPacket();
		}
		if (!isUploading) {
			mDup.setmDataUploads(dps);
			mDup.setmTotalSize(totalSize);
		}
		// The result always carries the packet; while an upload is running it holds the current
		// list rather than the newly built one.
		tr.setObject(mDup);
		complete.onResult(tr);
	}

	/**
	 * update DB data is upload completed
	 * 
	 * @param context
	 *            Context
	 * @param du
	 *            DataUpload
	 */
	private void updateDB(Context context, DataUpload du) {
		String type = du.getType();
		if (mDBHandler == null) {
			mDBHandler = TorqueDBDataOperation.getInstance(context);
		}
		// Only trips change stored state; the other recognised types take no action here.
		if (type.equals("action")) {

		} else if (type.equals("trips")) {
			for (TorqueBaseObject tbo : du.getDatas()) {
				TorqueTripInfo tti = (TorqueTripInfo) tbo;
				tti.setIsUploaded(true);
				// A failed save is logged and the loop moves on, so one bad record does not stop
				// the others being marked.
				try {
					mDBHandler.setTorqueTripInfo(tti);
					LogUtil.getInstance().d(TAG, "updata db status to true:" + tti.getRecordId());
				} catch (SQLException e) {
					LogUtil.getInstance().d(TAG, "updtate dbData exception" + tti.getRecordId());
					e.printStackTrace();
				}
			}
		} else if (type.equals("speedup")) {

		} else if (type.equals("exam_reports")) {

		}
	}

	/**
	 * build the upload json string by type
	 * 
	 * @param type
	 *            String
	 * @param datas
	 *            List<TorqueBaseObject>
	 * @param complete
	 *            Completion
	 * @return String
	 */
	private String getStringData(String type, List<TorqueBaseObject> datas, Completion complete) {
		// Unrecognised types fall through and yield an empty string, which uploadDataByTypes
		// skips.
		String s = "";
		if (type.equals("action")) {
			s = getActionData(type, datas, complete);
		} else if (type.equals("trips")) {
			s = getTripData(type, datas, complete);
		} else if (type.equals("speedup")) {
			s = getSpeedUpData(type, datas, complete);
		} else if (type.equals("exam_reports")) {
			s = getExamReportsData(type, datas, complete);
		}
		return s;
	}

	/**
	 * get by type data and from DB
	 * 
	 * @param context
	 *            Context
	 * @param type
	 *            String
	 * @param complete
	 *            Completion
	 * @return List<TorqueBaseObject>
	 */
	private List<TorqueBaseObject> getDatas(Context context, String type, Completion complete) {
		// An unrecognised type yields this empty list.
		List<TorqueBaseObject> datas = new ArrayList<TorqueBaseObject>();
		if (type.equals("action")) {
			datas = getActionDatas(context, type, complete);
		} else if (type.equals("trips")) {
			datas = getTripDatas(context, type, complete);
		} else if (type.equals("speedup")) {
			datas = getSpeedUpDatas(context, type, complete);
		} else if (type.equals("exam_reports")) {
			datas = getExamReportsDatas(context, type, complete);
		}
		return datas;
	}

	private String getActionData(String type, List<TorqueBaseObject> acDatas, Completion complete) {
		return "";
	}

	private String getTripData(String type, List<TorqueBaseObject> tripData, Completion complete) {
		TorqueError error = new TorqueError();
		String s = "";
		try {
			JSONObject jo = new JSONObject();
			JSONArray ja = new JSONArray();
			for (TorqueBaseObject tbo : tripData) {
				TorqueTripInfo tti = (TorqueTripInfo) tbo;
				Gson g = new Gson();
				// Each trip goes through Gson and then into an org.json object, so the array holds
				// objects rather than quoted strings.
				JSONObject o = new JSONObject(g.toJson(tti));
				ja.put(o);
				LogUtil.getInstance().d(TAG, "put to Json id->: " + tti.getRecordId());
			}
			// With no trips the result stays empty, so nothing is uploaded for this type;
			// otherwise it reads like {"trips":[...],"date":"yyyy-MM-dd"}.
			if (ja.length() > 0) {
				jo.put(type, ja);
				jo.put("date", mFormat.format(Calendar.getInstance().getTime()));
				s = jo.toString();
			}
		} catch (JSONException e) {
			error.setmInfo("数据操作失败");
			LogUtil.getInstance().d(TAG, "exchange data to Json exception");
			e.printStackTrace();
			// The error is reported through onError, and the string built so far is still
			// returned.
			complete.onError(error);
		}
		return s;
	}

	private String getSpeedUpData(String type, List<TorqueBaseObject> speedUpData, Completion complete) {
		return "";
	}

	private String getExamReportsData(String type, List<TorqueBaseObject> examReports, Completion complete) {
		return "";
	}

	private List<TorqueBaseObject> getActionDatas(Context context, String type, Completion complete) {

		return null;
	}

	private List<TorqueBaseObject> getTripDatas(Context context, String type, Completion complete) {
		List<TorqueBaseObject> datas = new ArrayList<TorqueBaseObject>();
		if (mDBHandler == null) {
			mDBHandler = TorqueDBDataOperation.getInstance(context);
		}
		TorqueError error = new TorqueError();
		try {
			// Loads every trip the database handler returns; records marked uploaded by updateDB
			// are expected to be left out there.
			List<TorqueTripInfo> trips = mDBHandler.getTorqueTripInfo();
			for (TorqueTripInfo trip : trips) {
				TorqueBaseObject tbo = trip;
				datas.add(tbo);
				LogUtil.getInstance().d(TAG, "get DB data id->: " + trip.getRecordId());
			}
		} catch (SQLException e) {
			error.setmInfo("数据库操作失败");
			LogUtil.getInstance().d(TAG, "get db data exception");
			e.printStackTrace();
			// After a database error the list collected so far is returned, usually empty, and
			// preparation carries on.
			complete.onError(error);
		}
		return datas;
	}

	private List<TorqueBaseObject> getSpeedUpDatas(Context context, String type, Completion complete) {

		return null;
	}

	private List<TorqueBaseObject> getExamReportsDatas(Context context, String type, Completion complete) {

		return null;
	}

	// clear all data for complete uploading
	private void clear() {
		// Resets the flag and the counter first so that the next timer tick or call can start a
		// new run.
		isUploading = false;
		mCurrentPro = 0;
		if (mDup != null) {
			if ((mDup.getmDataUploads() != null) && mDup.getmDataUploads().isEmpty()) {
				mDup.getmDataUploads().clear();
			}
			mDup = null;
		}
		if (mDBHandler != null) {
			// Closes the database, and clearing the field makes later calls fetch a new handle
			// through getInstance.
			mDBHandler.closeDB();
			mDBHandler = null;
		}
	}

	/**
	 * Holder class: the JVM creates the singleton on first access to getInstance, and class
	 * initialisation makes that creation thread-safe.
	 */
	private static class InstanceFactory {
		private static TorqueDataUpload _instance = new TorqueDataUpload();
	}

}
