package com.dravotix.torque.constants;

/**
 * Describe: 设备配置.
 */
public class DeviceConfig {
    /**
     * 日志输出标记类
     */
    public static final String TAG = DeviceConfig.class.getSimpleName();

    /**
     * 连接测试的设备类型
     */
    public final static OBDDataStreamType.ConfigFile FILE = OBDDataStreamType.ConfigFile.USE_EST530;
}
