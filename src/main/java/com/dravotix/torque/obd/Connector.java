/*
 * Defines the transport-independent contract for an OBD device: connect, scan, send commands or
 * raw bytes, and disconnect, with results delivered through callbacks. Connection progress arrives
 * as integer status codes on ConnectorStateListener, and scan outcomes arrive on ScanDevice.
 */
package com.dravotix.torque.obd;

import com.dravotix.torque.constants.OBDDataStreamType;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.torque.model.TorqueBaseObject;

public interface Connector {

    /**
     * Status codes are hexadecimal constants in the 0x2xx range, except the upgrade handshake
     * value 0xA1. They are passed to onStatus.
     */
    interface ConnectorStateListener {
        //常见状态
        int STATE_NONE = 0X201;
        int STATE_TIME_OUT = 0X210;
        // 蓝牙盒子连接三个动作
        int STATE_LISTEN = 0X202;
        int STATE_CONNECTING = 0X203;
        int STATE_CONNECTED = 0X204;

        //蓝牙盒子特有
        int STATE_SEARCHING = 0X208;
        int STATE_SEARCHING_FAILED = 0X209;
        int STATE_CONNECTION_LOST = 0X206;

        // 盒子服务升级后回馈的动作
        int STATE_UPGRADE_SHAKE_HAND_OK = 0XA1;//握手成功

        //WIFI特有
        int STATE_CONNECTION_FAILED = 0X205;

        void onStatus(int status);
    }

    interface ScanDevice {
        int DEVICE_NOT_FOUND = 0x101;
        int NOT_SUPPORT_BT = 0x102;

        /**
         * Receives an error code such as DEVICE_NOT_FOUND or NOT_SUPPORT_BT. A successful scan
         * instead delivers the found device to onSuccess.
         */
        void onError(int errorCode);

        void onSuccess(OBDDevice dev);
    }

    OBDDataStreamType.OBDMode getOBDMode();

    void setOBDMode(OBDDataStreamType.OBDMode obdMode);

    void connectDevice(TorqueBaseObject device, ConnectorStateListener listener);

    void searchVisibleDevice(TorqueBaseObject obdDevice, ScanDevice listener);

    void sendCommand(OBDDataStreamType.Type type, DataProcesser.OBDDataStreamListener listener);

    void sendCommand(OBDDataStreamType.Type type, int timeOutMilliMS, DataProcesser.OBDDataStreamListener listener);

    void sendCommand(OBDDataStreamType.Type type, String param, DataProcesser.OBDDataStreamListener listener);

    /**
     * In both implementations the shorter overloads route here with an empty param and a default
     * timeout.
     */
    void sendCommand(OBDDataStreamType.Type type, String param, int timeOutMilliMS, DataProcesser.OBDDataStreamListener listener);

    void sendData(byte[] data, DataProcesser.OBDDataStreamListener listener);

    boolean disconnect();

    boolean isConnected();
}
