/*
 * Chooses a Connector from the device's connection mode: a Bluetooth box connector for BT and a
 * Wi-Fi stick connector for WIFI.
 */
package com.dravotix.torque.obd;

import android.content.Context;

import com.dravotix.torque.constants.TorqueDefineType;
import com.dravotix.torque.database.OBDDevice;

public class ConnectorFactory {

    public static final String TAG = ConnectorFactory.class.getSimpleName();

    public static Connector createConnector(Context context, OBDDevice device) {
        // Stays null when the device is null or its mode is neither BT nor WIFI, so callers must
        // check the result.
        Connector connector = null;

        if (device != null) {
            if (device.getMode() == TorqueDefineType.Model.BT) {
                connector = new BoxConnector(context);
            } else if (device.getMode() == TorqueDefineType.Model.WIFI) {
                connector = new StickConnector(context);
            }
        }

        return connector;
    }

}
