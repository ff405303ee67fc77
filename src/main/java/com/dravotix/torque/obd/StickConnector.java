/*
 * Implements Connector for a Wi-Fi stick through WifiHelper and UdpHelper. Connecting turns Wi-Fi
 * on, adds a network built from fixed settings and logs the resulting IP address. Disconnecting
 * turns Wi-Fi off. Commands are forwarded to UdpHelper by the type's enum name.
 */
package com.dravotix.torque.obd;

import android.content.Context;

import com.dravotix.torque.constants.OBDDataStreamType;
import com.dravotix.torque.torque.model.TorqueBaseObject;
import com.dravotix.torque.util.LogUtil;
import com.dravotix.torque.wifi.UdpHelper;
import com.dravotix.torque.wifi.WifiHelper;

public class StickConnector implements Connector {
    public static final String TAG = StickConnector.class.getSimpleName();
    private WifiHelper wifiHelper;

    public StickConnector(Context context) {
        wifiHelper = new WifiHelper(context);
    }

    @Override
    public OBDDataStreamType.OBDMode getOBDMode() {
        return null;
    }

    @Override
    public void setOBDMode(OBDDataStreamType.OBDMode obdMode) {

    }

    @Override
    public void connectDevice(TorqueBaseObject device, ConnectorStateListener listener) {
        wifiHelper.openWifi();
        wifiHelper.addNetwork(wifiHelper.CreateWifiInfo("2015", "12345678", 3));
        // The address is only logged here. It is neither returned nor passed to the listener.
        int ipAddress = wifiHelper.getIPAddress();
        LogUtil.getInstance().d("stick", ipAddress + "");
    }

    @Override
    public void searchVisibleDevice(TorqueBaseObject obdDevice, ScanDevice listener) {

    }

    @Override
    public void sendCommand(OBDDataStreamType.Type type, DataProcesser.OBDDataStreamListener listener) {
        // Uses a 2000 ms default timeout, shorter than the Bluetooth box's 3000 ms.
        sendCommand(type, "", 2*1000, listener);
    }

    @Override
    public void sendCommand(OBDDataStreamType.Type type, String param, DataProcesser.OBDDataStreamListener listener) {
        sendCommand(type, param, 2*1000, listener);
    }

    @Override
    public void sendCommand(OBDDataStreamType.Type type, int timeOutMilliMS, DataProcesser.OBDDataStreamListener listener) {
        sendCommand(type, "", timeOutMilliMS, listener);
    }

    @Override
    public void sendCommand(OBDDataStreamType.Type type, String param, int timeOutMilliMS, DataProcesser.OBDDataStreamListener listener) {
        // Only the type's enum constant name is passed on.
        UdpHelper.getNonRealTimeData(type.name());
    }

    @Override
    public void sendData(byte[] data, DataProcesser.OBDDataStreamListener listener) {

    }

    @Override
    public boolean disconnect() {
        wifiHelper.closeWifi();
        // Reports true regardless of whether closing Wi-Fi succeeded.
        return true;
    }

    @Override
    public boolean isConnected() {
        return false;
    }
}
