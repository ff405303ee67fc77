/*
 * Shares the default 2000 ms send timeout, the CRLF end marker for AT command replies, and the
 * three AT command modes.
 */
package com.dravotix.torque.constants;

/**
 * TorqueSdk常量接口类.
 */
public interface TorqueSdkConstants {
    /**
     * 发送数据的默认超时时间,单位ms.
     */
    int DefaultSendDataTimeOutWitMS = 2 * 1000;
    /**
     * ATCommand检测的命令交互的结束标识.
     */
    String ATCommandNormalEndTag = "\r\n";

    public enum ATCommandMode {
        AT_COMMAND_MODE_NORMAL,
        AT_COMMAND_MODE_SINGLE_DATA,
        AT_COMMAND_MODE_MULTI_DATA,
    }
}
