/*
 * Provides one shared gateway, through ORMLite DAOs from a DatabaseHelper, to the app's stored
 * car, device, context, action-log and trip records. The first row of the context table holds the
 * current device, user, car and 3G-upload flag. Setters update that row or create it when the
 * table is empty, and getters read it back. Sync and upload times live in action-log rows picked
 * by their opType tag. The trip methods pass SQLException to the caller, while the other methods
 * print it.
 */
package com.dravotix.torque.torque.torquesync;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dravotix.torque.constants.TorqueDefineType;
import com.dravotix.torque.database.DatabaseHelper;
import com.dravotix.torque.database.OBDActionLog;
import com.dravotix.torque.database.OBDCar;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.database.TorqueContextModel;
import com.dravotix.torque.torque.trip.TorqueTripInfo;
import com.dravotix.torque.util.LogUtil;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class TorqueDBDataOperation {
	public static final String TAG = TorqueDBDataOperation.class.getSimpleName();
	/**
	 * Static and set by the first getInstance call, so getInstance must run before any instance
	 * method. Every later call reuses it and ignores its Context argument.
	 */
	private static DatabaseHelper mDBHelper;

	private TorqueDBDataOperation() {
	}

	/**
	 * Fetches the helper only while it is still null, then returns the holder's instance, which is
	 * created on first access.
	 */
	public static TorqueDBDataOperation getInstance(Context context) {
		if (mDBHelper == null) {
			mDBHelper = DatabaseHelper.getInstance(context);
		}
		return InstanceFactory._instance;
	}

	/**
	 * 重置车辆型号资料信息
	 */
	public void resetCarInfo(List<OBDCar> cars) {
		// Upserts each car by id: existing rows are updated and the rest are created. A
		// SQLException on one car is printed and the loop goes on with the next car.
		if (cars != null && !cars.isEmpty()) {
			Dao<OBDCar, Integer> carDao;
			try {
				carDao = mDBHelper.getCarDao();
				for (OBDCar car : cars) {
					try {
						// A missing row comes back as null, which sends the car to create instead
						// of update.
						OBDCar dbCar = carDao.queryForId(car.getId());
						if (dbCar != null) {
							carDao.update(car);
						} else {
							carDao.create(car);
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 重置设备信息
	 * 
	 * @param devices
	 *            : 设备信息
	 */
	public void resetDevicesInfo(List<OBDDevice> devices) {
		// Upserts each device by id, the same way as resetCarInfo. A SQLException on one device
		// is printed and the remaining devices are still written.
		if (devices != null && !devices.isEmpty()) {
			Dao<OBDDevice, Integer> deviceDao;
			try {
				deviceDao = mDBHelper.getDeviceDao();
				for (OBDDevice device : devices) {
					try {
						OBDDevice dbDevice = deviceDao.queryForId(device.getId());
						if (dbDevice != null) {
							deviceDao.update(device);
						} else {
							deviceDao.create(device);
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置当前选取的设备
	 */
	public void setCurrentDevice(OBDDevice device) {
		// A null device is ignored. Only the first row returned by queryForAll is changed. If the
		// table is empty, a new context row is created and given this device.
		if (device != null) {
			Dao<TorqueContextModel, Integer> contextDao;
			try {
				contextDao = mDBHelper.getContextDao();
				List<TorqueContextModel> cons = contextDao.queryForAll();
				if (cons != null && !cons.isEmpty()) {
					TorqueContextModel tcm = cons.get(0);
					tcm.setDevice(device);
					contextDao.update(tcm);
				} else {
					TorqueContextModel tcm = new TorqueContextModel();
					tcm.setDevice(device);
					contextDao.create(tcm);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 得到当前设备
	 */
	public OBDDevice getCurrentDevice() {
		// Returns null when no context row exists yet or the query throws, so callers must handle
		// null.
		try {
			Dao<TorqueContextModel, Integer> contextDao = mDBHelper.getContextDao();
			List<TorqueContextModel> cons = contextDao.queryForAll();
			if (cons != null && !cons.isEmpty()) {
				TorqueContextModel tcm = cons.get(0);
				return tcm.getCurrentDevice();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设置当前OBD用户
	 */
	public void setCurrentUser(OBDUser user) {
		// Same first-row upsert as setCurrentDevice, writing the user field. A null user changes
		// nothing.
		if (user != null) {
			Dao<TorqueContextModel, Integer> contextDao;
			try {
				contextDao = mDBHelper.getContextDao();
				List<TorqueContextModel> cons = contextDao.queryForAll();
				if (cons != null && !cons.isEmpty()) {
					TorqueContextModel tcm = cons.get(0);
					tcm.setCurrentUser(user);
					contextDao.update(tcm);
				} else {
					TorqueContextModel tcm = new TorqueContextModel();
					tcm.setCurrentUser(user);
					contextDao.create(tcm);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取用户信息
	 */
	public OBDUser getCurrentUser() {
		// Null when the context table is empty or the read fails.
		try {
			Dao<TorqueContextModel, Integer> contextDao = mDBHelper.getContextDao();
			List<TorqueContextModel> cons = contextDao.queryForAll();
			if (cons != null && !cons.isEmpty()) {
				TorqueContextModel tcm = cons.get(0);
				return tcm.getCurrentUser();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设置当前车辆
	 */
	public void setCurrentCar(OBDCar car) {
		// Same first-row upsert, writing the car field. A null car is ignored.
		if (car != null) {
			Dao<TorqueContextModel, Integer> contextDao;
			try {
				contextDao = mDBHelper.getContextDao();
				List<TorqueContextModel> cons = contextDao.queryForAll();
				if (cons != null && !cons.isEmpty()) {
					TorqueContextModel tcm = cons.get(0);
					tcm.setCurrentCar(car);
					contextDao.update(tcm);
				} else {
					TorqueContextModel tcm = new TorqueContextModel();
					tcm.setCurrentCar(car);
					contextDao.create(tcm);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获得当前绑定车辆信息
	 */
	public OBDCar getCurrentCar() {
		// Null when there is no context row or the read fails.
		try {
			Dao<TorqueContextModel, Integer> contextDao = mDBHelper.getContextDao();
			List<TorqueContextModel> cons = contextDao.queryForAll();
			if (cons != null && !cons.isEmpty()) {
				TorqueContextModel tcm = cons.get(0);
				return tcm.getCurrentCar();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设置是否开启3G上传
	 */
	public void setIs3GAllow(boolean is3GAllow) {
		// Takes a primitive, so there is no null guard. Calling it on an empty table creates the
		// context row with this flag set.
		try {
			Dao<TorqueContextModel, Integer> contextDao = mDBHelper.getContextDao();
			List<TorqueContextModel> cons = contextDao.queryForAll();
			if (cons != null && !cons.isEmpty()) {
				TorqueContextModel tcm = cons.get(0);
				tcm.setAllowUploadVia3G(is3GAllow);
				contextDao.update(tcm);
			} else {
				TorqueContextModel tcm = new TorqueContextModel();
				tcm.setAllowUploadVia3G(is3GAllow);
				contextDao.create(tcm);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回是否允许3G向服务器上传数据
	 */
	public boolean getIs3GAllow() {
		// Falls back to false when no context row exists or the query fails.
		try {
			Dao<TorqueContextModel, Integer> contextDao = mDBHelper.getContextDao();
			List<TorqueContextModel> tcms = contextDao.queryForAll();
			if (tcms != null && !tcms.isEmpty()) {
				TorqueContextModel tcm = tcms.get(0);
				return tcm.getAllowUploadVia3G();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 设置最后同步时间
	 */
	public void setSyncTime(Date syncTime) {
		// A null time is ignored. Rows are found by an opType equal to the sync tag. The first
		// match gets the new time, and when none exists one row is created, so repeated calls keep
		// reusing that row.
		if (syncTime != null) {
			Dao<OBDActionLog, Integer> actionDao;
			try {
				actionDao = mDBHelper.getActionLogDao();
				QueryBuilder<OBDActionLog, Integer> qb = actionDao.queryBuilder();
				Where<OBDActionLog, Integer> where = qb.where();
				where.eq("opType", TorqueDefineType.ActionLogType.ActionLogTypeSyncTime.TAG);
				PreparedQuery<OBDActionLog> preparedQuery = qb.prepare();
				List<OBDActionLog> als = actionDao.query(preparedQuery);
				if (als != null && !als.isEmpty()) {
					OBDActionLog al = als.get(0);
					al.setOpType(TorqueDefineType.ActionLogType.ActionLogTypeSyncTime.TAG);
					al.setOpTime(syncTime);
					actionDao.update(al);
				} else {
					OBDActionLog al = new OBDActionLog();
					al.setOpType(TorqueDefineType.ActionLogType.ActionLogTypeSyncTime.TAG);
					al.setOpTime(syncTime);
					actionDao.create(al);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置最后上传时间
	 */
	public void setUpdateTime(Date updateTime) {
		// Same upsert as setSyncTime, keyed by the upload-time tag instead.
		if (updateTime != null) {
			Dao<OBDActionLog, Integer> actionDao;
			try {
				actionDao = mDBHelper.getActionLogDao();
				QueryBuilder<OBDActionLog, Integer> qb = actionDao.queryBuilder();
				Where<OBDActionLog, Integer> where = qb.where();
				where.eq("opType", TorqueDefineType.ActionLogType.ActionLogTypeUploadTime.TAG);
				PreparedQuery<OBDActionLog> preparedQuery = qb.prepare();
				List<OBDActionLog> als = actionDao.query(preparedQuery);
				if (als != null && !als.isEmpty()) {
					OBDActionLog al = als.get(0);
					al.setOpType(TorqueDefineType.ActionLogType.ActionLogTypeUploadTime.TAG);
					al.setOpTime(updateTime);
					actionDao.update(al);
				} else {
					OBDActionLog al = new OBDActionLog();
					al.setOpType(TorqueDefineType.ActionLogType.ActionLogTypeUploadTime.TAG);
					al.setOpTime(updateTime);
					actionDao.create(al);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The log row of one action type, or null when there is none or the query fails.
	 */
	public OBDActionLog getActionLog(TorqueDefineType.ActionLogType type) {
		try {
			// queryForEq applies the same opType filter that the builder queries in the time
			// getters and setters use. Only the first match is returned.
			List<OBDActionLog> als = mDBHelper.getActionLogDao().queryForEq("opType", type.TAG);
			if (als != null && !als.isEmpty()) {
				return als.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获得最后同步时间
	 */
	public Date getSyncTime() {
		// Reads the time from the first sync-tag row. Returns null when none has been written or
		// the query fails.
		try {
			Dao<OBDActionLog, Integer> actionDao;
			actionDao = mDBHelper.getActionLogDao();
			QueryBuilder<OBDActionLog, Integer> qb = actionDao.queryBuilder();
			Where<OBDActionLog, Integer> where = qb.where();
			where.eq("opType", TorqueDefineType.ActionLogType.ActionLogTypeSyncTime.TAG);
			PreparedQuery<OBDActionLog> preparedQuery = qb.prepare();
			List<OBDActionLog> als = actionDao.query(preparedQuery);
			if (als != null && !als.isEmpty()) {
				OBDActionLog al = als.get(0);
				return al.getOpTime();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获得最后上传时间
	 */
	public Date getUpDateTime() {
		// Same as getSyncTime, but for the upload-time tag.
		try {
			Dao<OBDActionLog, Integer> actionDao;
			actionDao = mDBHelper.getActionLogDao();
			QueryBuilder<OBDActionLog, Integer> qb = actionDao.queryBuilder();
			Where<OBDActionLog, Integer> where = qb.where();
			where.eq("opType", TorqueDefineType.ActionLogType.ActionLogTypeUploadTime.TAG);
			PreparedQuery<OBDActionLog> preparedQuery = qb.prepare();
			List<OBDActionLog> als = actionDao.query(preparedQuery);
			if (als != null && !als.isEmpty()) {
				OBDActionLog al = als.get(0);
				return al.getOpTime();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 一次获取当前用户最多256条未上传的行程数据
	 */
	public synchronized List<TorqueTripInfo> getTorqueTripInfo() throws SQLException {
		// Synchronized on the shared instance, so it cannot interleave with setTorqueTripInfo.
		// Rows must have isUploaded false and a user_id equal to the id from OBDUser's static
		// getCurrentUser, which is a different lookup from this class's getCurrentUser.
		Dao<TorqueTripInfo, Integer> tripDao = mDBHelper.getTripDao();
		QueryBuilder<TorqueTripInfo, Integer> qb = tripDao.queryBuilder();
		Where<TorqueTripInfo, Integer> where = qb.where();
		where.eq("isUploaded", false);
		where.and();
		where.eq("user_id", OBDUser.getCurrentUser().getUser_id());
		// Caps one batch. With 300 pending trips, a call returns 256 of them, and the remaining 44
		// come back on a later call once those 256 have been marked uploaded through
		// setTorqueTripInfo.
		qb.limit((long) 256);
		PreparedQuery<TorqueTripInfo> preparedQuery = qb.prepare();
		List<TorqueTripInfo> trips = tripDao.query(preparedQuery);
		return trips;
	}

	/**
	 * 保存一条行程数据,已存在则更新上传状态，否则添加到数据库
	 */
	public synchronized void setTorqueTripInfo(TorqueTripInfo trip)
			throws SQLException {
		// A stored trip counts as the same when start_time, end_time and recordId all match. Each
		// matching row gets only the isUploaded value copied from the argument, and its other
		// fields stay as stored. With no match, the whole argument is inserted.
		Dao<TorqueTripInfo, Integer> tripDao = mDBHelper.getTripDao();
		QueryBuilder<TorqueTripInfo, Integer> qb = tripDao.queryBuilder();
		Where<TorqueTripInfo, Integer> where = qb.where();
		where.eq("start_time", trip.getStart_time());
		where.and();
		where.eq("end_time", trip.getEnd_time());
		where.and();
		where.eq("recordId", trip.getRecordId());
		PreparedQuery<TorqueTripInfo> preparedQuery = qb.prepare();
		List<TorqueTripInfo> trips = tripDao.query(preparedQuery);
		if (trips != null && !trips.isEmpty()) {
			for (TorqueTripInfo tr : trips) {
				tr.setIsUploaded(trip.getIsUploaded());
				tripDao.update(tr);
				LogUtil.getInstance().d(TAG, "update trip->:" + trip.getRecordId());
			}
		} else {
			LogUtil.getInstance().d(TAG, "create trip->:" + trip.getRecordId());
			tripDao.create(trip);
		}
	}

	/**
	 * 删除一条数据
	 */
	public void deleteTorqueTripInfo(TorqueTripInfo trip) throws SQLException {
		// Deletes by the trip's id field, as ORMLite's Dao.delete does. A SQLException goes to the
		// caller.
		Dao<TorqueTripInfo, Integer> tripDao = mDBHelper.getTripDao();
		tripDao.delete(trip);
	}

	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		// Closes the helper but keeps the static reference, so a later getInstance does not fetch
		// a new helper.
		if (mDBHelper != null) {
			mDBHelper.close();
		}
	}

	/**
	 * Holder class: the JVM creates the singleton when getInstance first reads _instance, after
	 * the helper field has been set in that same call.
	 */
	private static class InstanceFactory {
		private static TorqueDBDataOperation _instance = new TorqueDBDataOperation();
	}
}
