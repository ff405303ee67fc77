/*
 * Singleton facade for dashboard data. Each method forwards its Completion to OBDDeviceController
 * to open, read or close the real-time work status, to fetch or close real-time statistics, or to
 * fetch drive habits. Every method skips the call when the callback is null. Closing the work
 * status is the only operation that wraps the callback, so it can retry once on failure.
 */
package com.dravotix.torque.torque.dashboard;

import com.dravotix.torque.obd.OBDDeviceController;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;

public class TorqueDashboard {

    public static final String TAG = TorqueDashboard.class.getSimpleName();

    /**
     * 私有构造
     */
    private TorqueDashboard() {

    }

    /**
     * 获取实例对象
     * 
     * @return
     */
    public static TorqueDashboard getInstance() {
	// The instance lives in the holder class at the end of this file and is created the first time
	// this method runs.
	return InstaceFactory._instance;
    }

    /**
     * 打开实时映射
     * 
     * @param completion
     */
    public void openRealTimeWorkStatus(final Completion completion) {

	if (completion != null) {
	    OBDDeviceController.getInstance().openRealTimeWorkStatus(completion);
	}

    }

    public void obtainRealTimeWorkStatus(final Completion completion) {
	if (completion != null) {
	    // Reading goes through readRealTimeWorkStatus, not a method named after this one.
	    OBDDeviceController.getInstance().readRealTimeWorkStatus(completion);
	}
    }

    /**
     * 关闭实时映射/显示
     * 
     * @param completion
     */
    public void closeRealTimeWorkStatus(final Completion complete) {
	if (complete != null) {

	    // The wrapper passes success straight through. On the first error it issues a second close
	    // with the caller's own callback, so the caller sees only the result or error of that
	    // second attempt and never the first error.
	    OBDDeviceController.getInstance().closeRealTimeWorkStatus(
		    new Completion() {

			@Override
			public void onResult(TorqueResponse object) {

			    complete.onResult(object);
			}

			@Override
			public void onError(TorqueError error) {

			    // 关闭失败时再尝试关闭一次
			    OBDDeviceController.getInstance().closeRealTimeWorkStatus(complete);

			}

		    });
	}
    }

    public void obtainRealTimeStatistics(Completion completion) {

	if (completion != null) {
	    OBDDeviceController.getInstance().obtainRealTimeStatistics(
		    completion);
	}
    }

    public void obtainDriveHabits(Completion completion) {
	
	if (completion != null) {
	    OBDDeviceController.getInstance().obtainDriveHabits(
		    completion);
	}
    }

    
    public void closeRealTimeStatistics(Completion completion) {
	if (completion != null) {
	    OBDDeviceController.getInstance().closeRealTimeStatistics(completion);
	}
    }
 
    /**
     * 静态内部类
     * 
     */
    private static class InstaceFactory {

	private static TorqueDashboard _instance = new TorqueDashboard();
    }
}
