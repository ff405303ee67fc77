package com.dravotix.torque.constants;

public class TorqueDefineType {
    /**
     * 同步的类型.
     */
    public static String[] TorqueDataSyncType = new String[]{"action", "trips", "speedup", "exam_reports"};

    /**
     * TAG carries the int code for each log type: 0 unknown, 1 server time sync, 2 upload, 3 mileage correction.
     */
    public enum ActionLogType {
        ActionLogTypeUnknown(0),
        //服务器端同步时间.
        ActionLogTypeSyncTime(1),
        //上传历程.
        ActionLogTypeUploadTime(2),
        //里程校正.
        ActionLogTypeCorrectMileage(3);
        public int TAG;

        private ActionLogType(int TAG) {
            this.TAG = TAG;
        }
    }

    public enum Model {
        WIFI, BT
    }

}
