/*
 * Implements Connector for a Bluetooth box by delegating connection, search and transmission to
 * the shared BTConnectHelper. The box's text or byte replies are turned into OBDDataStream objects
 * before reaching the caller's listener. Text replies are parsed by DataProcesser into cached
 * streams from DataStreamFactory, while raw bytes are wrapped in a byte-data stream directly. The
 * OBD mode is only stored here and handed back. The short sendCommand overloads fill in an empty
 * parameter and a 3000 ms timeout before calling the four-argument form.
 */
package com.dravotix.torque.obd;

import android.content.Context;

import com.dravotix.torque.constants.OBDDataStreamType;
import com.dravotix.torque.constants.SDKConfig;
import com.dravotix.torque.constants.TorqueSdkConstants;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.obd.model.OBDDataStream;
import com.dravotix.torque.server.btserver.BTConnectHelper;
import com.dravotix.torque.torque.model.TorqueBaseObject;

public class BoxConnector implements Connector {

    public static final String TAG = BoxConnector.class.getSimpleName();

    /**
     * Default reply timeout in milliseconds, used by the sendCommand overloads that take no
     * timeout.
     */
    private final int TIME_OUT = 3000;

    private BTConnectHelper mHelper;
    private Context mContext;
    private DataProcesser mDataProcesser;
    private OBDDataStreamType.OBDMode mObdMode = OBDDataStreamType.OBDMode.OBDModeNormal;

    public BoxConnector(Context context) {
        mHelper = BTConnectHelper.getInstance(context);
        mDataProcesser = DataProcesser.getInstance();
        mContext = context;
    }


    @Override
    public OBDDataStreamType.OBDMode getOBDMode() {
        return mObdMode;
    }

    @Override
    public void setOBDMode(OBDDataStreamType.OBDMode obdMode) {
        this.mObdMode = obdMode;
    }

    @Override
    public void connectDevice(TorqueBaseObject obdDevice, ConnectorStateListener listener) {
        // The cast is not guarded, so passing anything other than an OBDDevice throws
        // ClassCastException to the caller.
        OBDDevice device = (OBDDevice) obdDevice;
        mHelper.connecteToDevice(device, listener);
    }

    @Override
    public void searchVisibleDevice(TorqueBaseObject obdDevice, ScanDevice listener) {
        // Any exception here, including a failed cast, is reported to the listener as
        // NOT_SUPPORT_BT.
        try {
            OBDDevice device = (OBDDevice) obdDevice;
            mHelper.openBluetoothAndSearchDevice(device, listener);
        } catch (Exception e) {
            listener.onError(ScanDevice.NOT_SUPPORT_BT);
            e.printStackTrace();
        }
    }

    @Override
    public void sendCommand(OBDDataStreamType.Type type, DataProcesser.OBDDataStreamListener listener) {
        sendCommand(type, "", TIME_OUT, listener);
    }

    @Override
    public void sendCommand(OBDDataStreamType.Type type, int timeOutMilliMS, DataProcesser.OBDDataStreamListener listener) {
        sendCommand(type, "", timeOutMilliMS, listener);
    }

    @Override
    public void sendCommand(OBDDataStreamType.Type type, String param, DataProcesser.OBDDataStreamListener listener) {
        sendCommand(type, param, TIME_OUT, listener);
    }

    @Override
    public void sendCommand(final OBDDataStreamType.Type type, String param, int timeOutMilliMS, final DataProcesser.OBDDataStreamListener listener) {
        mHelper.sendATCommand(type, param, timeOutMilliMS, new BTConnectHelper.OBDDataListener() {
            @Override
            public void onReceive(String msg) {
                // The reply is parsed as the requested type. If it is empty, malformed or carries
                // another head, the parser yields null and the listener receives null.
                OBDDataStream stream = mDataProcesser.packageMsg2Stream(mContext, type, msg);
                listener.onReceive(stream);
            }

            @Override
            public void error(String msg) {
                // Errors are parsed as the error stream type, so the listener gets a stream only
                // when msg carries the error head.
                OBDDataStream stream = mDataProcesser.packageMsg2Stream(mContext, OBDDataStreamType.Type.OBDDataStreamTypeError, msg);
                listener.error(stream);
            }
        });
    }

    @Override
    public void sendData(byte[] data, final DataProcesser.OBDDataStreamListener listener) {
        // Raw bytes are only sent when AT command mode is not normal. In normal mode nothing is
        // sent and the listener receives an error.
        if (SDKConfig.getAtCommandMode() != TorqueSdkConstants.ATCommandMode.AT_COMMAND_MODE_NORMAL) {
            try {
                mHelper.sendData(data, new BTConnectHelper.OBDByteListener() {
                    @Override
                    public void onReceive(byte[] data) {
                        // The byte stream comes from the shared cache, so the same instance is
                        // reused and its byte data is overwritten on each reply.
                        OBDDataStream stream = DataStreamFactory.dataStreamFromType(mContext, OBDDataStreamType.Type.OBDDataStreamTypeByteData);
                        stream.setByteData(data);
                        listener.onReceive(stream);
                    }

                    @Override
                    public void error(String msg) {
                        OBDDataStream stream = mDataProcesser.packageMsg2Stream(mContext, OBDDataStreamType.Type.OBDDataStreamTypeError, msg);
                        listener.error(stream);
                    }
                });
            } catch (Exception e) {
                listener.error(mDataProcesser.packageMsg2Stream(mContext, OBDDataStreamType.Type.OBDDataStreamTypeError, e.getMessage()));
            }
        } else {
            // Prefixing the message with the error stream's own head makes parseValue's head check
            // pass, so the listener receives a filled error stream rather than null.
            String head = DataStreamFactory.dataStreamFromType(mContext, OBDDataStreamType.Type.OBDDataStreamTypeError).getDataHead();
            listener.error(mDataProcesser.packageMsg2Stream(mContext, OBDDataStreamType.Type.OBDDataStreamTypeError, head + ":sendData is not available in normal AT command mode"));
        }

    }


    @Override
    public boolean disconnect() {
        // Stops the Bluetooth server before turning Bluetooth off, and reports true without
        // checking either step.
        mHelper.stopBTServer();
        mHelper.closeBluetooth();
        return true;
    }

    @Override
    public boolean isConnected() {
        return mHelper.isBTSocketConnected();
    }
}
