package com.dravotix.torque.constants;

/**
 * Describe:SharePrefer需要的Key.
 */
public interface SharePreferKey {
    /**
     * 用来记录ECU上电时间的key值.
     */
    String OBD_ECU_POWER_ON_TIME = "oepot_100";
}
