/*
 * Manages one shared Bluetooth link to an OBD device: it turns the adapter on when needed, starts
 * discovery and hands the scan to BTScanBroadcast, connects through BluetoothService, and sends
 * typed AT commands or raw bytes. Replies come back through BTServerCallback, which matches each
 * text reply against the registered listener types by its data head and cancels that type's
 * timeout. Each typed send arms a TimeOutTask on a shared Timer that reports a "600" error if no
 * reply clears it first. Listeners, pending timeouts and the last sent type are shared between the
 * caller's thread, the service callbacks and the timer thread.
 */
package com.dravotix.torque.server.btserver;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import com.dravotix.torque.broadcast.BTScanBroadcast;
import com.dravotix.torque.constants.OBDDataStreamType;
import com.dravotix.torque.constants.OBDDataStreamType.Type;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.obd.Connector;
import com.dravotix.torque.obd.DataStreamFactory;
import com.dravotix.torque.obd.model.OBDDataItem;
import com.dravotix.torque.obd.model.OBDDataStream;
import com.dravotix.torque.util.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class BTConnectHelper {
    /**
     * Public request code for callers that ask the user to enable Bluetooth; nothing in this class
     * reads it.
     */
    public static final int Bluetooth_Enable_Request_CODE = 0x1000;
    public static final String TAG = BTConnectHelper.class.getSimpleName();
    /**
     * Static and overwritten on every getInstance call, so the singleton always builds data
     * streams with the most recently passed context.
     */
    private static Context mContext;
    private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothService mBTService = new BluetoothService(new BTServerCallback());
    private OBDByteListener mByteListener;
    /**
     * One data listener per command type; a later send of the same type replaces the earlier
     * listener, and entries stay after a reply arrives.
     */
    private Map<OBDDataStreamType.Type, OBDDataListener> mListeners = new ConcurrentHashMap<>();
    private Connector.ConnectorStateListener mBluetoothStatus;
    private Connector.ScanDevice mBTScanDevice;
    private boolean isBTEnabled;
    private OBDDevice mDevice;
    private Timer mTimer = new Timer();
    /**
     * At most one pending timeout per command type; readMsg and TimeOutTask remove entries so a
     * type's timeout fires or is cancelled only once.
     */
    private Map<OBDDataStreamType.Type, TimerTask> mTimerTasks = new ConcurrentHashMap<>();
    /**
     * Last type sent, by either send path; readMsg uses it to decide which listener gets an error
     * reply.
     */
    private Type mCurrentType;

    private BTConnectHelper() {

    }

    /**
     * Lazy holder idiom: the single instance is created when InstaceFactory is first touched,
     * which happens on the first call here.
     */
    public static BTConnectHelper getInstance(Context context) {
        mContext = context;
        return InstaceFactory._instance;
    }

    public boolean isSupport() {
        return mBluetoothAdapter != null;
    }

    /**
     * Connected only when the service reports state 516; both send paths use the same check before
     * writing.
     */
    public boolean isBTSocketConnected() {
        switch (mBTService.getState()) {
            case 516:
                return true;
            default:
                return false;
        }
    }

    /**
     * Throws when there is no adapter; a null device is reported as code 257 to the listener, so
     * the listener must not be null. When the adapter is off, enable() is asynchronous, so a
     * polling thread waits for STATE_ON before scanning; when it is on, discovery starts at once
     * and the scan runs on a new thread. Status 520 reaches only a listener registered earlier
     * through connecteToDevice.
     */
    public void openBluetoothAndSearchDevice(OBDDevice device, Connector.ScanDevice listener) throws Exception {
        if (!isSupport()) throw new Exception("Device not support Bluetooth");
        if (device == null) {
            listener.onError(257);
            return;
        }
        mDevice = device;
        mBTService.setName(device.getName());
        mBTScanDevice = listener;
        //根据蓝牙开启状态，如果蓝牙没有开启，先开启蓝牙打开扫描线程，如果已开启，直接扫描设备
        isBTEnabled = mBluetoothAdapter.isEnabled();
        if (!isBTEnabled) {
            mBluetoothAdapter.enable();
            //尝试开启蓝牙，并扫描设备,不停尝试，知道开启蓝牙为止
            new OpenBluetoothThread().start();
        } else {
            //蓝牙已经开启，直接扫描设备
            mBluetoothAdapter.startDiscovery();
            if (null != mBluetoothStatus)
                mBluetoothStatus.onStatus(520);
            // 广播监听扫描
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BTScanBroadcast.getDeviceAddr(mDevice, mBTScanDevice);
                }
            }).start();
        }
    }

    /**
     * Replaces the status listener, which then also receives every serverStatus callback; an empty
     * or null address yields status 517 instead of a connection attempt. The device itself must
     * not be null.
     */
    public void connecteToDevice(OBDDevice deivce, Connector.ConnectorStateListener listener) {
        //连接指定蓝牙设备，如果设备有地址，直接连接指定蓝牙设备
        mBluetoothStatus = listener;
        if (TextUtils.isEmpty(deivce.getAddress()))
            mBluetoothStatus.onStatus(517);
        else
            mBTService.connect(mBluetoothAdapter.getRemoteDevice(deivce.getAddress()));
    }

    /**
     * Drops all listeners and pending timeouts and cancels the timer, but leaves the service and
     * adapter as they are; sendATCommand recreates the maps and timer lazily, so the helper stays
     * usable.
     */
    public void closeBluetooth() {
        if (mListeners != null) {
            mListeners.clear();
            mByteListener = null;
            mListeners = null;
        }
        if (mTimerTasks != null) {
            mTimerTasks.clear();
            mTimerTasks = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    @Deprecated
    public void startBTServer() {
        if (mBTService.getState() == 513) {
        }
    }

    @Deprecated
    public void stopBTServer() {
        if (null != mBTService)
            mBTService.stop();
    }

    /**
     * Writes the string as given: no line ending is appended, no timeout is armed and a write
     * failure is thrown to the caller.
     */
    public void sendATCommand(String command) throws IOException {
        mBTService.write(command);
    }

    /**
     * Builds the line from the type's command, e.g. command "CMD" with param "5" gives
     * "CMD=5\r\n", and an empty param gives "CMD\r\n". Failures go to the listener as an error
     * stream: "601" when not connected, "604" when the type has no command, "Write IOException"
     * when the write fails. mCurrentType is set even when the send fails.
     */
    public void sendATCommand(OBDDataStreamType.Type type, String param, int timeOutMilliMS, OBDDataListener listener) {
        mCurrentType = type;
        if (listener != null) {
            if (mListeners == null) mListeners = new ConcurrentHashMap<>();
            mListeners.put(type, listener);
        }
        if (mBTService.getState() == 516) {
            OBDDataStream dataStream = DataStreamFactory.dataStreamFromType(mContext, type);
            String at_command = dataStream.getCommand();
            if (at_command != null && at_command.length() > 0) {
                if (!TextUtils.isEmpty(param))
                    at_command += "=" + param + "\r\n";
                else
                    at_command += "\r\n";
                try {
                    // The new timeout is scheduled before any older one for the same type is
                    // cancelled, so a re-send replaces the earlier pending timeout rather than
                    // adding a second one.
                    TimerTask task = new TimeOutTask(type);
                    if (mTimer == null) mTimer = new Timer();
                    mTimer.schedule(task, timeOutMilliMS);
                    if (mTimerTasks == null) mTimerTasks = new ConcurrentHashMap<>();
                    if (mTimerTasks.containsKey(type)) {
                        mTimerTasks.get(type).cancel();
                        mTimer.purge();
                        mTimerTasks.remove(type);
                        LogUtil.getInstance().d(TAG, "remove" + type.TAG);
                    }
                    LogUtil.getInstance().d(TAG, "put" + type.TAG);
                    mTimerTasks.put(type, task);
                    mBTService.write(at_command);
                } catch (IOException e) {
                    dataStream = DataStreamFactory.dataStreamFromType(mContext, OBDDataStreamType.Type.OBDDataStreamTypeError);
                    for (OBDDataItem item : dataStream.getItems()) {
                        item.setValue("Write IOException");
                    }
                    if (listener != null) listener.error(dataStream.toString());
                    e.printStackTrace();
                }
            } else {
                dataStream = DataStreamFactory.dataStreamFromType(mContext, OBDDataStreamType.Type.OBDDataStreamTypeError);
                for (OBDDataItem item : dataStream.getItems()) {
                    item.setValue("604");
                }
                if (listener != null) listener.error(dataStream.toString());
            }
        } else {
            OBDDataStream dataStream = DataStreamFactory.dataStreamFromType(mContext, OBDDataStreamType.Type.OBDDataStreamTypeError);
            for (OBDDataItem item : dataStream.getItems()) {
                item.setValue("601");
            }
            if (listener != null) listener.error(dataStream.toString());
        }
    }

    /**
     * Raw byte path: no timeout is armed and replies go unfiltered to the single byte listener,
     * which must not be null because every error branch calls it directly. Setting mCurrentType to
     * byte data also means text error replies no longer match an earlier typed command.
     */
    public void sendData(byte[] data, OBDByteListener listener) {
        mCurrentType = Type.OBDDataStreamTypeByteData;
        mByteListener = listener;
        if (mBTService.getState() == 516) {
            if (data.length > 0) {
                try {
                    mBTService.write(data);
                } catch (IOException e) {
                    OBDDataStream dataStream = DataStreamFactory.dataStreamFromType(mContext, OBDDataStreamType.Type.OBDDataStreamTypeError);
                    for (OBDDataItem item : dataStream.getItems()) {
                        item.setValue("Write IOException");
                    }
                    listener.error(dataStream.toString());
                    e.printStackTrace();
                }
            } else {
                OBDDataStream dataStream = DataStreamFactory.dataStreamFromType(mContext, OBDDataStreamType.Type.OBDDataStreamTypeError);
                for (OBDDataItem item : dataStream.getItems()) {
                    item.setValue("Send Empty data");
                }
                listener.error(dataStream.toString());
            }
        } else {
            OBDDataStream dataStream = DataStreamFactory.dataStreamFromType(mContext, OBDDataStreamType.Type.OBDDataStreamTypeError);
            for (OBDDataItem item : dataStream.getItems()) {
                item.setValue("Bluetooth Service not connected:" + mBTService.getState());
            }
            listener.error(dataStream.toString());
        }
    }


    /**
     * Receives traffic from the service thread and routes it to this helper's listeners.
     */
    private class BTServerCallback implements BluetoothService.ServerCallback {
        @Override
        public void readMsg(String msg) {
            // Every registered type is tested, so one reply can reach several listeners if their
            // heads match. A type whose head matches gets onReceive and loses its timeout. A reply
            // that matches only the error type goes just to the listener of mCurrentType.
            if (mListeners == null || mListeners.isEmpty()) return;
            for (Type type : mListeners.keySet()) {
                if (isTypeMsg(type, msg)) {
                    if (mListeners.get(type) != null) {
                        mListeners.get(type).onReceive(msg);
                        TimerTask pending = mTimerTasks != null ? mTimerTasks.remove(type) : null;
                        if (pending != null) {
                            pending.cancel();
                            mTimer.purge();
                            LogUtil.getInstance().d(TAG, "remove:" + type.TAG);
                        }
                    }
                } else if (isTypeMsg(Type.OBDDataStreamTypeError, msg)) {
                    //当错误指令出现; 并且两个指令序号都是当前同一个发送指令时
                    if (mCurrentType != null && mCurrentType == type) {
                        if (mListeners.get(mCurrentType) != null)
                            mListeners.get(mCurrentType).error(msg);
                        TimerTask pending = mTimerTasks != null ? mTimerTasks.remove(type) : null;
                        if (pending != null) {
                            pending.cancel();
                            mTimer.purge();
                            LogUtil.getInstance().d(TAG, "remove:" + type.TAG);
                        }
                    }
                }
            }

        }

        @Override
        public void serverStatus(int state) {
            if (mBluetoothStatus != null)
                mBluetoothStatus.onStatus(state);
        }

        @Override
        public void readData(byte[] data) {
            // Bytes are forwarded as they arrive, with no type check or timeout handling.
            if (mByteListener != null) mByteListener.onReceive(data);
        }

    }

    public interface OBDByteDataListener {
        void onReceive(byte[] data);

        void error(String message);
    }

    /**
     * 接收到的数据回调监听
     */
    public interface OBDDataListener {

        void onReceive(String msg);

        void error(String message);
    }

    public interface OBDByteListener {

        void onReceive(byte[] data);

        void error(String message);
    }

    /**
     * Polls the adapter every 50 ms until it reports STATE_ON, then starts discovery and runs the
     * scan on this thread. An interrupt is only printed and polling continues. The else branch
     * covers the adapter reaching STATE_ON before the thread starts.
     */
    private class OpenBluetoothThread extends Thread {

        @Override
        public void run() {
            super.run();
            if (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
                //如果当前蓝牙没有打开
                //没有打开，等待，再次检查
                while (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
                    try {
                        sleep(50);
                        //如果打开了
                        if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                            mBluetoothAdapter.startDiscovery();
                            if (null != mBluetoothStatus)
                                mBluetoothStatus.onStatus(520);
                            //广播监听扫描状态
                            BTScanBroadcast.getDeviceAddr(mDevice, mBTScanDevice);
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //如果已经打开，直接扫描设备
                mBluetoothAdapter.startDiscovery();
                if (null != mBluetoothStatus)
                    mBluetoothStatus.onStatus(520);
                //广播监听扫描状态
                BTScanBroadcast.getDeviceAddr(mDevice, mBTScanDevice);
            }
        }
    }

    private static class InstaceFactory {
        private static BTConnectHelper _instance = new BTConnectHelper();
    }

    /**
     * 判断数据是否是当前发送指令的返回
     *
     * @return true:是; false-不是
     */
    private boolean isTypeMsg(Type type, String msg) {
        // Keeps only the text before the first "\r\n" when the message ends with one. It then
        // splits on the type's separator (a regex, as String.split takes) and rebuilds the head
        // from field 0 and the part of field 1 before ':'. With separator "," the message "X,Y:11"
        // gives head "X,Y" and value "11".
        if (TextUtils.isEmpty(msg) || type == null) return false;
        if (msg.endsWith("\r\n"))
            msg = msg.substring(0, msg.indexOf("\r\n"));
        OBDDataStream dataStream = DataStreamFactory.dataStreamFromType(mContext, type);
        if (dataStream != null) {
            int length = msg.split(dataStream.getSplit()).length;
            if (length >= 2) {
                String socketReceiveHead;
                if (msg.split(dataStream.getSplit())[1].contains(":"))
                    socketReceiveHead = msg.split(dataStream.getSplit())[0] + "," + msg.split(dataStream.getSplit())[1].split(":")[0];
                else
                    socketReceiveHead = msg.split(dataStream.getSplit())[0] + "," + msg.split(dataStream.getSplit())[1];
                if (socketReceiveHead.equals(dataStream.getDataHead())) {
                    String[] fieldParts = msg.split(dataStream.getSplit())[1].split(":");
                    String accValue = fieldParts.length > 1 ? fieldParts[1] : "";
                    // The ACC types also need a specific value after ':': Off needs "11", On needs
                    // "10", Start and Restart accept "20", "21" or "11", End needs "21"; a missing
                    // value is "" and never matches. Every other type matches on the head alone.
                    switch (type) {
                        case OBDDataStreamTypeACCOff:
                            if (accValue.equals("11"))
                                return true;
                            break;
                        case OBDDataStreamTypeACCOn:
                            if (accValue.equals("10"))
                                return true;
                            break;
                        case OBDDataStreamTypeACCStart:
                        case OBDDataStreamTypeACCRestart:
                            String value = accValue;
                            if (value.equals("20") || value.equals("21") || value.equals("11"))
                                return true;
                            break;
                        case OBDDataStreamTypeACCEnd:
                            if (accValue.equals("21"))
                                return true;
                            break;
                        default:
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是当前指令返回的数据
     */
    private boolean isTypeData(Type type, byte[] data) {
        // 错误类型在数据为空时也算作匹配
        if (data.length <= 0) return type == Type.OBDDataStreamTypeError;
        if (type == Type.OBDDataStreamTypeUpgradeHandshake || type == Type.OBDDataStreamTypeUpgradeReady
                || type == Type.OBDDataStreamTypeUpgradeSendPackage || type == Type.OBDDataStreamTypeUpgradeSendPackageEnd || type == Type.OBDDataStreamTypeUpgradeSendFileLength || type == Type.OBDDataStreamTypeUpgradeSendFileEnd
                || type == Type.OBDDataStreamTypeError) {
            return true;
        }
        return false;
    }

    /**
     * Runs on the Timer thread after the delay given to sendATCommand unless readMsg cancels it
     * first.
     */
    private class TimeOutTask extends TimerTask {

        private Type mType;

        public TimeOutTask(Type type) {
            mType = type;
        }

        @Override
        public void run() {
            // Does nothing once closeBluetooth has nulled the listeners or no listener is
            // registered. Otherwise it sends a "600" error stream to the listener of its own type
            // and removes its entry from mTimerTasks, which is normally this same task, so a later
            // reply finds nothing to cancel.
            if (mListeners != null && !mListeners.isEmpty()) {
                OBDDataStream dataStream = DataStreamFactory.dataStreamFromType(mContext, OBDDataStreamType.Type.OBDDataStreamTypeError);
                for (OBDDataItem item : dataStream.getItems()) {
                    item.setValue("600");
                }
                if (mListeners.containsKey(mType))
                    mListeners.get(mType).error(dataStream.toString());
                TimerTask pending = mTimerTasks != null ? mTimerTasks.remove(mType) : null;
                if (pending != null) {
                    pending.cancel();
                    LogUtil.getInstance().d(TAG, "remove" + "+task:" + mType.TAG);
                }
                if (mTimer != null)
                    mTimer.purge();
            }
        }
    }
}
