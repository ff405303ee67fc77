/*
 * Links app code to an OBD box through one shared controller: ConnectorFactory builds a connector,
 * and that connector carries every command and raw byte transfer. Each request method stores its
 * Completion in mCompletes under the command type, sends the command, and turns the reply items
 * into a TorqueResponse or TorqueError. Listeners look the Completion up by type only when a reply
 * arrives, so a newer call of the same type takes over delivery. Calls must run in order:
 * discover, then connect, then commands; with no connector, a command fails at once with code 601.
 * A firmware upgrade chain sits on top: it enters upgrade mode, reconnects after the restart and
 * handshakes, then splits the bin file into checksummed package files, sends each one against an
 * ack, and ends with finish, length and confirm signs.
 */
package com.dravotix.torque.obd;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dravotix.torque.constants.OBDDataStreamType;
import com.dravotix.torque.constants.SDKConfig;
import com.dravotix.torque.constants.TorqueSdkConstants;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.obd.model.DriveHabits;
import com.dravotix.torque.obd.model.OBDDataItem;
import com.dravotix.torque.obd.model.OBDDataStream;
import com.dravotix.torque.obd.model.OBDInfo;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.acceleration_test.AccelerationTest;
import com.dravotix.torque.torque.acceleration_test.AccelerationTestItem;
import com.dravotix.torque.torque.dashboard.WorkStatus;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.torquedevice.OBDPowerOn;
import com.dravotix.torque.torque.torquedevice.VINCode;
import com.dravotix.torque.torque.trip.HistoryTripInfo;
import com.dravotix.torque.torque.trip.TorqueTripInfo;
import com.dravotix.torque.torque.trip.TorqueTripLastInfo;
import com.dravotix.torque.util.FilesUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: 这个类可以创建成一个单例，全局控制设备的连接和断开，向设备发送命令，以及接收命令
 */
public class OBDDeviceController {
    public static final String TAG = OBDDeviceController.class.getSimpleName();

    // 这个类是一个单例
    private OBDDeviceController() {
    }

    /**
     * Holder idiom: the JVM initialises this nested class only on the first getInstance call, so
     * the single instance is created lazily and exactly once without explicit locking.
     */
    private static class InstanceFactory {
        private static OBDDeviceController _instance = new OBDDeviceController();
    }

    public static OBDDeviceController getInstance() {
        return InstanceFactory._instance;
    }

    // 连接器，SDK对所有的底层操作都封装在connector中
    private Connector mConnector;

    // 存储用户调用命令的监听者
    private Map<OBDDataStreamType.Type, Completion> mCompletes = new HashMap<OBDDataStreamType.Type, Completion>();

    /**
     * 根据设备 分发到不同的模式
     *
     * @param context
     * @param device
     * @param listener
     */
    public void discoverDeviceForMode(Context context, OBDDevice device, final Connector.ScanDevice listener) {
        // 利用工厂设计模式创建连接器
        mConnector = ConnectorFactory.createConnector(context, device);
        // Each call replaces mConnector with whatever the factory returns for this device, so a
        // null result also leaves the controller with no connector, and later commands report 601
        // until a supported device is discovered.
        if (mConnector == null) {
            // 返回没有支持的设备
            listener.onError(257);
        } else {
            // Scan results and errors go straight to the caller's listener; this controller keeps
            // no record of the devices found.
            mConnector.searchVisibleDevice(device, listener);
        }
    }

    /**
     * 蓝牙连接，连接到具体的设备上
     *
     * @param device             要连接的设备
     * @param connectorStateListener 连接设备监听
     */
    public void connect2Device(OBDDevice device, Connector.ConnectorStateListener connectorStateListener) {
        // connect2Device needs discoverDeviceForMode to have produced a connector first; with
        // none, it reports status 517 to the listener synchronously instead of throwing, and
        // reconnectDeviceAfterDeviceRestart counts that as a failed reconnect.
        if (mConnector == null) {
            // 监听蓝牙连接错误
            connectorStateListener.onStatus(517);
        } else {
            mConnector.connectDevice(device, connectorStateListener);
        }
    }

    /**
     * 断开连接
     */
    public void disBTConnect() {
        // Dropping the connector after disconnecting makes isBTConnected return false, and every
        // later command fails with 601 until discoverDeviceForMode builds a new connector.
        if (mConnector != null) {
            mConnector.disconnect();
            mConnector = null;
        }
    }

    public boolean isBTConnected() {
        // Returns false rather than throwing when no connector exists; the upgrade timeout check
        // relies on this to decide whether the reconnect after a restart succeeded.
        if (mConnector != null) {
            return mConnector.isConnected();
        }
        return false;
    }

    /**
     * 怠速监测 获取实时的数据流
     *
     * @param completion
     */
    public void engineIsIdling(Completion completion) {
        // The RT key is shared with readRealTimeWorkStatus, so calling either method replaces the
        // completion that pending replies from the other will reach, because every listener reads
        // mCompletes at reply time, not at send time.
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeRT, completion);
        // With no connector, the error is delivered synchronously on the caller's thread through
        // the map entry just stored; the public request methods through obdAuther all repeat this
        // 601 pattern.
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeRT).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeRT,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            // All parsed items go to WorkStatus.initWithItems, and the result
                            // travels as the response object; there is no null check on data here,
                            // unlike readRealTimeWorkStatus.
                            WorkStatus ws = WorkStatus.initWithItems(data.getItems());
                            TorqueResponse response = new TorqueResponse();
                            response.setObject(ws);
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeRT).onResult(response);
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            // Device-side failures are turned into a TorqueError from the stream
                            // items by TorqueError.initWithStream, the conversion used by most
                            // error callbacks in this class.
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeRT).onError(error);
                        }
                    });
        }
    }

    /**
     * 重置总里程
     * @param value
     * @param completion
     */
    public void resetTotalDistance(int value, Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeADJ, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeADJ).onError(error);
        } else {
            // The int is sent as its decimal text, so 12345 becomes the parameter "12345".
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeADJ,
                    String.valueOf(value), new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            TorqueResponse resp = new TorqueResponse();
                            // Only the item with index 0 is copied into the result and other items
                            // are ignored; if none has index 0, the completion still receives a
                            // response with no result set.
                            for (OBDDataItem item : data.getItems()) {
                                String str = item.getValue();
                                switch (item.getIndex()) {
                                    case 0:
                                        resp.setResult(str);
                                        break;
                                }
                            }
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeADJ).onResult(resp);
                        }

                        @Override
                        public void error(OBDDataStream value) {
                            TorqueError error = TorqueError.initWithStream(value.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeADJ).onError(error);
                        }
                    });
        }
    }

    /**
     * 发送读取 vincode 命令
     *
     * @param completion
     */
    public void readVinCode(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeVI, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeVI).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeVI, new DataProcesser.OBDDataStreamListener() {
                @Override
                public void onReceive(OBDDataStream data) {
                    // VINCode.initWithStream builds the object from the whole item list, whereas
                    // readLastVin builds one from item 0's text alone.
                    VINCode vin = VINCode.initWithStream(data.getItems());
                    TorqueResponse tr = new TorqueResponse();
                    tr.setObject(vin);
                    mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeVI).onResult(tr);
                }

                @Override
                public void error(OBDDataStream value) {
                    TorqueError error = TorqueError.initWithStream(value.getItems());
                    mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeVI).onError(error);
                }
            });
        }
    }

    /**
     * 发送读取 OBD 信息的命令
     *
     * @param completion
     */
    public void readOBDInfo(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeDeviceInfo, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeDeviceInfo).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeDeviceInfo,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            // A null stream produces no callback at all, so the completion hears
                            // nothing for that reply.
                            if (data != null) {
                                OBDInfo info = OBDInfo.initWithItems(data.getItems());
                                TorqueResponse response = new TorqueResponse();
                                response.setObject(info);
                                mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeDeviceInfo).onResult(response);
                            }
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeDeviceInfo).onError(error);
                        }
                    });
        }
    }

    /**
     * 获取OBD的实时时间
     *
     * @param completion
     */
    public void readObdRTCDate(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeGetRTC, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeGetRTC).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeGetRTC,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            TorqueResponse res = new TorqueResponse();
                            // Uses the same index-0 extraction as resetTotalDistance: the device's
                            // text is passed through unparsed as the result string.
                            for (OBDDataItem item : data.getItems()) {
                                String str = item.getValue();
                                switch (item.getIndex()) {
                                    case 0:
                                        res.setResult(str);
                                        break;
                                }
                            }
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeGetRTC).onResult(res);
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeGetRTC).onError(error);
                        }
                    });
        }
    }

    /**
     * 设置OBD 的时间
     *
     * @param date
     * @param completion
     */
    public void setObdRTDate(Date date, Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeSetRTC, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeSetRTC).onError(error);
        } else {
            // The date is rendered as eight date digits, a space and six time digits, 15
            // characters in all; no time zone is set on the formatter, so the JVM default zone
            // decides the clock time sent.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.CHINA);
            String str = sdf.format(date);
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeSetRTC, str,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            // onResult is called inside case 0, so the completion fires once per
                            // item with index 0 and never if none arrives; code is 1 only for the
                            // exact text OK and 0 for anything else.
                            for (OBDDataItem item : data.getItems()) {
                                String str = item.getValue();
                                switch (item.getIndex()) {
                                    case 0:
                                        TorqueResponse res = new TorqueResponse();
                                        if (str.equals("OK")) {
                                            res.setCode(1);
                                        } else {
                                            res.setCode(0);
                                        }
                                        mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeSetRTC).onResult(res);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeSetRTC).onError(error);
                        }
                    });
        }
    }

    /**
     * 恢复出厂设置
     *
     * @param completion
     */
    public void restoreFactorySetting(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeZ, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeZ).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeZ, new DataProcesser.OBDDataStreamListener() {
                @Override
                public void onReceive(OBDDataStream data) {
                    TorqueResponse response = new TorqueResponse();
                    // The code becomes 1 or 0 only from item 0, but onResult runs after the loop,
                    // so it fires even when no index-0 item exists, leaving the code unset.
                    for (OBDDataItem item : data.getItems()) {
                        String value = item.getValue();
                        switch (item.getIndex()) {
                            case 0:
                                if (value.equals("OK")) {
                                    response.setCode(1);
                                } else {
                                    response.setCode(0);
                                }
                                break;
                        }
                    }
                    mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeZ).onResult(response);
                }

                @Override
                public void error(OBDDataStream msg) {
                    TorqueError error = TorqueError.initWithStream(msg.getItems());
                    mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeZ).onError(error);
                }
            });
        }
    }


    /**
     * 打开读工作状态功能
     *
     * @param completion
     */
    public void openRealTimeWorkStatus(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeRTON, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeRTON).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeRTON,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            // Only item 0's text is returned here, and no WorkStatus object is
                            // built from this reply, unlike the RT command.
                            TorqueResponse response = new TorqueResponse();
                            for (OBDDataItem item : data.getItems()) {
                                String value = item.getValue();
                                switch (item.getIndex()) {
                                    case 0:
                                        response.setResult(value);
                                        break;
                                }
                            }
                            // 调用callback的onResult
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeRTON).onResult(response);
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeRTON).onError(error);
                        }
                    });
        }
    }

    /**
     * 读取实时工作状态
     *
     * @param completion 数据流的回调
     */
    public void readRealTimeWorkStatus(Completion completion) {
        // Shares the RT key with engineIsIdling, so whichever of the two registered last receives
        // replies from both commands' listeners.
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeRT, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeRT).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeRT,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            // Null streams are skipped, so a reply without data produces no
                            // callback.
                            if (data != null) {
                                WorkStatus ws = WorkStatus.initWithItems(data.getItems());
                                TorqueResponse response = new TorqueResponse();
                                response.setObject(ws);
                                mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeRT).onResult(response);
                            }
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeRT).onError(error);
                        }
                    });
        }
    }

    /**
     * 关闭读工作状态功能
     *
     * @param completion
     */
    public void closeRealTimeWorkStatus(Completion completion) {
        // The RTOff key is separate from RT, so closing does not replace the completion registered
        // for RT replies that may still arrive.
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeRTOff, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeRTOff).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeRTOff,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            TorqueResponse response = new TorqueResponse();
                            for (OBDDataItem item : data.getItems()) {
                                String value = item.getValue();
                                switch (item.getIndex()) {
                                    case 0:
                                        response.setResult(value);
                                        break;
                                }
                            }
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeRTOff).onResult(response);
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeRTOff).onError(error);
                        }
                    });
        }
    }

    /**
     * 获取驾驶行为
     *
     * @param completion
     */
    public void obtainDriveHabits(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeHBT, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeHBT).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeHBT,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            // Parsing goes to DriveHabits.initWithOBDStream over all items; a null
                            // stream yields no callback.
                            if (data != null) {
                                DriveHabits dh = DriveHabits.initWithOBDStream(data.getItems());
                                TorqueResponse response = new TorqueResponse();
                                response.setObject(dh);
                                mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeHBT).onResult(response);
                            }
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeHBT).onError(error);
                        }
                    });
        }
    }

    /**
     * 打开实时统计
     *
     * @param completion
     */
    public void obtainRealTimeStatistics(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeAMT, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeAMT).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeAMT,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {

                        }

                        @Override
                        public void error(OBDDataStream msg) {

                        }
                    });
        }
    }

    /**
     * 关闭实时统计
     *
     * @param completion
     */
    public void closeRealTimeStatistics(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeAMTOff, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeAMTOff).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeAMTOff,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {

                        }

                        @Override
                        public void error(OBDDataStream msg) {

                        }
                    });
        }
    }

    //加速测试

    /**
     * 打开加速测试功能
     *
     * @param completion
     */
    public void openAccelerationTestMode(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeACCOn, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCOn).onError(error);
        } else {
            // Sends the fixed parameter "1"; the other acceleration methods send "2", "0", "4" and
            // "3", each under its own type key, so their completions do not replace one another.
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeACCOn, "1",
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            // A null or empty reply is dropped without a callback; a non-empty one
                            // becomes an AccelerationTest.
                            if (data != null && !data.getItems().isEmpty()) {
                                AccelerationTest test = AccelerationTest.initWithStream(data.getItems());
                                TorqueResponse response = new TorqueResponse();
                                response.setObject(test);
                                mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCOn).onResult(response);
                            }
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCOn).onError(error);
                        }
                    });
        }
    }

    /**
     * 开始加速测试
     *
     * @param completion
     */
    public void startAccelerationTest(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeACCStart, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCStart).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeACCStart, "2",
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            // Start replies are parsed as a single AccelerationTestItem, not a
                            // whole AccelerationTest, and must contain at least one item to reach
                            // the completion.
                            if (data != null && !data.getItems().isEmpty()) {
                                AccelerationTestItem acc_item = AccelerationTestItem.initWithStream(data.getItems());
                                TorqueResponse response = new TorqueResponse();
                                response.setObject(acc_item);
                                mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCStart).onResult(response);
                            }
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCStart).onError(error);
                        }
                    });
        }
    }

    /**
     * 关闭加速测试模式
     *
     * @param completion
     */
    public void closeAccelerationTestMode(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeACCOff, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCOff).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeACCOff, "0",
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            // The stream is parsed here with no null or empty check, unlike the
                            // open and stop methods, which skip empty replies.
                            AccelerationTest acc_test = AccelerationTest.initWithStream(data.getItems());
                            TorqueResponse response = new TorqueResponse();
                            response.setObject(acc_test);
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCOff).onResult(response);
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCOff).onError(error);
                        }
                    });
        }
    }

    /**
     * 停止加速测试，返回此次加速测试的结果
     *
     * @param completion
     */
    public void stopAccelerationTest(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeACCEnd, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCEnd).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeACCEnd, "4",
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            if (data != null && !data.getItems().isEmpty()) {
                                AccelerationTest acc_test = AccelerationTest.initWithStream(data.getItems());
                                TorqueResponse response = new TorqueResponse();
                                response.setObject(acc_test);
                                mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCEnd).onResult(response);
                            }
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCEnd).onError(error);
                        }
                    });
        }
    }

    /**
     * 重新开始加速测试
     *
     * @param completion
     */
    public void reStartAccelerationTest(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeACCRestart, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCRestart).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeACCRestart, "3",
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            // Restart replies are parsed like start replies, as one
                            // AccelerationTestItem, but with no empty check.
                            AccelerationTestItem acc_item = AccelerationTestItem.initWithStream(data.getItems());
                            TorqueResponse response = new TorqueResponse();
                            response.setObject(acc_item);
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCRestart).onResult(response);
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeACCRestart).onError(error);
                        }
                    });
        }
    }

// 行车电脑行程记录

    /**
     * 读取上次行程结束的信息
     *
     * @param completion
     */
    public void fetchLastTripRecord(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeLastTrip, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeLastTrip).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeLastTrip,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            // All items go to TorqueTripLastInfo.initWithStream, and the parsed
                            // object is the response's only content.
                            TorqueTripLastInfo tti = TorqueTripLastInfo.initWithStream(data.getItems());
                            TorqueResponse response = new TorqueResponse();
                            response.setObject(tti);
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeLastTrip).onResult(response);
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeLastTrip).onError(error);
                        }
                    });
        }
    }

    /**
     * 读取历史行程信息总条数
     *
     * @param completion
     */
    public void fetchHistoryTripInfo(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeHistoryTripInfo, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeHistoryTripInfo).onError(error);
        } else {
            // Passes 5000 as the timeout argument, choosing the sendCommand overload with a
            // timeout; most other commands use the overload without one.
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeHistoryTripInfo, 5000,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            HistoryTripInfo tti = HistoryTripInfo.initWithStream(data.getItems());
                            TorqueResponse response = new TorqueResponse();
                            response.setObject(tti);
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeHistoryTripInfo).onResult(response);
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeHistoryTripInfo).onError(error);
                        }
                    });
        }
    }

    /**
     * 按指定范围读取历史行程记录
     *
     * @param item
     * @param completion
     */
    public void fetchHistoryTripRecordWithRange(String item, Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeHistoryTripRecord, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeHistoryTripRecord).onError(error);
        } else {
            // The caller's range text is sent unchanged and is not validated here; each reply
            // becomes one TorqueTripInfo parsed from all its items.
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeHistoryTripRecord, item, 5000,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            TorqueTripInfo tti = TorqueTripInfo.initWithStream(data.getItems());
                            TorqueResponse response = new TorqueResponse();
                            response.setObject(tti);
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeHistoryTripRecord).onResult(response);
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeHistoryTripRecord).onError(error);
                        }
                    });
        }
    }

    /**
     * 读取历史行程结束
     *
     * @param completion
     */
    public void fetchHistoryTripOver(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeFetchTripOver, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeFetchTripOver).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeFetchTripOver,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            TorqueResponse response = new TorqueResponse();
                            // An empty or null item 0 still triggers onResult, just with no result
                            // set, since TextUtils.isEmpty treats null and the empty string alike;
                            // no index-0 item means no callback.
                            for (OBDDataItem item : data.getItems()) {
                                String value = item.getValue();
                                switch (item.getIndex()) {
                                    case 0:
                                        if (!TextUtils.isEmpty(value)) {
                                            response.setResult(value);
                                        }
                                        mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeFetchTripOver).onResult(response);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeFetchTripOver).onError(error);
                        }
                    });
        }
    }

    /**
     * 启动手动存行程
     *
     * @param command
     * @param completion
     */
    public void writeTrips(String command, Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeWriteTrip, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeWriteTrip).onError(error);
        } else {
            // The command string is passed through unchanged as the parameter; reply handling
            // matches fetchHistoryTripOver.
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeWriteTrip, command,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            TorqueResponse response = new TorqueResponse();
                            for (OBDDataItem item : data.getItems()) {
                                String value = item.getValue();
                                switch (item.getIndex()) {
                                    case 0:
                                        if (!TextUtils.isEmpty(value)) {
                                            response.setResult(value);
                                        }
                                        mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeWriteTrip).onResult(response);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeWriteTrip).onError(error);
                        }
                    });
        }
    }

    /**
     * 按指定范围删除历史行程信息
     *
     * @param range
     * @param completion
     */
    public void deleteHistoryTripRecordWithRange(String range, Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeDeleteHistoryTrip, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeDeleteHistoryTrip).onError(error);
        } else {
            // Passing both the range parameter and 5000 as a timeout selects the four-argument
            // sendCommand overload.
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeDeleteHistoryTrip, range,
                    5000,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            TorqueResponse response = new TorqueResponse();
                            for (OBDDataItem item : data.getItems()) {
                                String value = item.getValue();
                                switch (item.getIndex()) {
                                    case 0:
                                        // Success is code 1 only for the exact text OK in item 0;
                                        // onResult runs after the loop even if no such item came.
                                        if (value.equals("OK")) {
                                            response.setCode(1);
                                        } else {
                                            response.setCode(0);
                                        }
                                        break;
                                }
                            }
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeDeleteHistoryTrip).onResult(response);
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeDeleteHistoryTrip).onError(error);
                        }
                    });
        }
    }

    /**
     * The connector mode changes only if a connector exists, but the global AT command mode in
     * SDKConfig is switched either way, so it is set even while the box is disconnected during an
     * upgrade restart.
     */
    public void setUpgradeMode(boolean upgradeMode) {
        if (mConnector != null) {
            OBDDataStreamType.OBDMode mode = upgradeMode ? OBDDataStreamType.OBDMode.OBDModeUpgrade : OBDDataStreamType.OBDMode.OBDModeNormal;
            mConnector.setOBDMode(mode);
        }
        // True selects the single-data AT mode used for raw upgrade bytes; false restores normal
        // mode, and setUpgradeError passes false after every upgrade failure.
        if (upgradeMode) {
            SDKConfig.setAtCommandMode(TorqueSdkConstants.ATCommandMode.AT_COMMAND_MODE_SINGLE_DATA);
        } else {
            SDKConfig.setAtCommandMode(TorqueSdkConstants.ATCommandMode.AT_COMMAND_MODE_NORMAL);
        }
    }

    /**
     * 读取上电原因和时间
     *
     * @param completion
     */
    public void powerOnReasonAndTime(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeStatus, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeStatus).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeStatus,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            // OBDPowerOn.initWithStream parses the whole reply, with no null check
                            // on data.
                            OBDPowerOn opo = OBDPowerOn.initWithStream(data.getItems());
                            TorqueResponse response = new TorqueResponse();
                            response.setObject(opo);
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeStatus).onResult(response);
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeStatus).onError(error);
                        }
                    });
        }
    }

    /**
     * 读取拔出标志
     *
     * @param completion
     */
    public void readPullOutFlag(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeReadPullOut, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeReadPullOut).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeReadPullOut,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            TorqueResponse tr = new TorqueResponse();
                            // Item 0 is parsed as a decimal integer into the response code, so "1"
                            // gives code 1; an empty value leaves the code unset but still calls
                            // onResult, and a non-numeric value makes Integer.valueOf throw
                            // NumberFormatException inside the listener.
                            for (OBDDataItem item : data.getItems()) {
                                String str = item.getValue();
                                switch (item.getIndex()) {
                                    case 0:
                                        if (!TextUtils.isEmpty(str)) {
                                            tr.setCode(Integer.valueOf(str));
                                        }
                                        mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeReadPullOut).onResult(tr);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void error(OBDDataStream value) {
                            TorqueError error = TorqueError.initWithStream(value.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeReadPullOut).onError(error);
                        }
                    });
        }
    }

    /**
     * 清除拔出标志
     *
     * @param completion
     */
    public void clearPullOutFlag(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeClearPullOut, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeClearPullOut).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeClearPullOut,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            // Parses item 0 into the code the same way readPullOutFlag does, with
                            // the same behaviour on empty and non-numeric text.
                            TorqueResponse tr = new TorqueResponse();
                            for (OBDDataItem item : data.getItems()) {
                                String str = item.getValue();
                                switch (item.getIndex()) {
                                    case 0:
                                        if (!TextUtils.isEmpty(str)) {
                                            tr.setCode(Integer.valueOf(str));
                                        }
                                        mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeClearPullOut).onResult(tr);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void error(OBDDataStream value) {
                            TorqueError error = TorqueError.initWithStream(value.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeClearPullOut).onError(error);
                        }
                    });
        }
    }

    /**
     * 保存VIN码
     *
     * @param vinCode    vin码
     * @param completion
     */
    public void setLastVin(String vinCode, Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeSetLastVin, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeSetLastVin).onError(error);
        } else {
            // The VIN text is sent unchanged as the parameter; item 0 of the reply is read as an
            // integer code, as in readPullOutFlag.
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeSetLastVin, vinCode,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            TorqueResponse tr = new TorqueResponse();
                            for (OBDDataItem item : data.getItems()) {
                                String str = item.getValue();
                                switch (item.getIndex()) {
                                    case 0:
                                        if (!TextUtils.isEmpty(str)) {
                                            tr.setCode(Integer.valueOf(str));
                                        }
                                        mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeSetLastVin).onResult(tr);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeSetLastVin).onError(error);
                        }
                    });
        }
    }

    /**
     * 读取最后保存的VIN码
     *
     * @param completion
     */
    public void readLastVin(Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeReadLastVin, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeReadLastVin).onError(error);
        } else {
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeReadLastVin,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            TorqueResponse tr = new TorqueResponse();
                            for (OBDDataItem item : data.getItems()) {
                                String str = item.getValue();
                                switch (item.getIndex()) {
                                    case 0:
                                        // Builds a fresh VINCode holding only item 0's text as
                                        // given, instead of parsing the whole stream with
                                        // VINCode.initWithStream as readVinCode does.
                                        VINCode vin = new VINCode();
                                        vin.setVin_code(str);
                                        tr.setObject(vin);
                                        mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeReadLastVin).onResult(tr);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeReadLastVin).onError(error);
                        }
                    });
        }
    }

    /**
     * obd 鉴权密码
     *
     * @param pwdStr
     * @param completion
     */
    public void obdAuther(String pwdStr, Completion completion) {
        mCompletes.put(OBDDataStreamType.Type.OBDDataStreamTypeAuthentication, completion);
        if (mConnector == null) {
            TorqueError error = new TorqueError();
            error.setmCode("601");
            error.setmInfo("设备未连接");
            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeAuthentication).onError(error);
        } else {
            // The password string is sent as the command parameter, and item 0 of the reply is
            // returned as an integer code.
            mConnector.sendCommand(OBDDataStreamType.Type.OBDDataStreamTypeAuthentication, pwdStr,
                    new DataProcesser.OBDDataStreamListener() {
                        @Override
                        public void onReceive(OBDDataStream data) {
                            TorqueResponse response = new TorqueResponse();
                            for (OBDDataItem item : data.getItems()) {
                                String value = item.getValue();
                                switch (item.getIndex()) {
                                    case 0:
                                        if (!TextUtils.isEmpty(value)) {
                                            response.setCode(Integer.valueOf(value));
                                        }
                                        mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeAuthentication).onResult(response);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void error(OBDDataStream msg) {
                            TorqueError error = TorqueError.initWithStream(msg.getItems());
                            mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeAuthentication).onError(error);
                        }
                    });
        }
    }

    public void enterUpgradeMode(Completion completion) {
        // Unlike the other commands, this goes through executeATCommand, which stores the
        // completion under the EnterUpgradeMode key and reports a 601 error without info text if
        // there is no connector.
        executeATCommand(OBDDataStreamType.Type.OBDDataStreamTypeEnterUpgradeMode, completion, new DataProcesser.OBDDataStreamListener() {
            @Override
            public void onReceive(OBDDataStream data) {
                TorqueResponse response = new TorqueResponse();
                for (OBDDataItem item : data.getItems()) {
                    String str = item.getValue();
                    switch (item.getIndex()) {
                        case 0:
                            // Only an exact OK sets code 1, but remoteUpgrade's onResult goes on
                            // with the upgrade whatever the code value is.
                            if (str.equals("OK")) {
                                Log.i(TAG_UPGRADE, "Sent upgrade shake hands message");
                                response.setCode(1);
                            } else {
                                response.setCode(0);
                            }
                            break;
                    }
                }
                mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeEnterUpgradeMode).onResult(response);
            }

            @Override
            public void error(OBDDataStream msg) {
                TorqueError error = TorqueError.initWithStream(msg.getItems());
                mCompletes.get(OBDDataStreamType.Type.OBDDataStreamTypeEnterUpgradeMode).onError(error);
            }
        });
    }

    /**
     * One static thread runs every delayed upgrade step (the reconnect attempt, its timeout check
     * and the handshake start), so these scheduled tasks run one at a time.
     */
    private static final ScheduledExecutorService worker =
            Executors.newSingleThreadScheduledExecutor();

    /**
     * 固件升级相关参数
     */
    private String mTorqueDataPath;

    /**
     * Number of packages the current bin file splits into; sendBinFile sets it, and sendPackage
     * reads it for progress and for the end check.
     */
    private int mPkgNumber;

    /**
     * Index of the package being sent; it is reset to 0 before the first package, advanced on each
     * 0xA3 ack, and used to pick the next package file.
     */
    private int mSendCount;

    /**
     * Counts retries of the current package after send errors; it is reset to 0 after each
     * acknowledged package.
     */
    private int mReSendTimes;

    private static final String TAG_UPGRADE = "TorqueUpgrade";

    /**
     * Reports progress twice: the bare percentage through onProgress, then a response whose result
     * text carries it, so 39 and "done" give "[39%] done"; the %% in the format writes a literal
     * percent sign.
     */
    private void setUpgradeProgress(Completion completion, int percentage, String msg) {
        TorqueResponse response = new TorqueResponse();
        String msgWithProgress = String.format("[%d%%] %s", percentage, msg);
        response.setResult(msgWithProgress);
        completion.onProgress(percentage);
        completion.onResult(response);
    }

    public void remoteUpgrade(String filePath, final Completion completion) {
        // Keeps every path segment except the last two, each followed by a slash:
        // "/sdcard/a/b/fw.bin" splits into "", "sdcard", "a", "b", "fw.bin" and yields
        // "/sdcard/a/"; a path with two or fewer segments yields the empty string.
        String[] paths = filePath.split(File.separator);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < paths.length; i++) {
            if (i < paths.length - 2) {
                sb.append(paths[i]);
                sb.append("/");
            }
        }
        mTorqueDataPath = sb.toString();

        // The upgrade is a chain of callbacks: enter upgrade mode, wait for the box to restart and
        // reconnect, switch to upgrade mode, then start the handshake after 200 ms; any step's
        // error goes through setUpgradeError, which also restores normal mode.
        enterUpgradeMode(new Completion() {
            @Override
            public void onResult(TorqueResponse object) {
                Log.i(TAG_UPGRADE, "Enter upgrade mode now!");
                setUpgradeProgress(completion, 5, "等待设备重启。。。");

                // 30000 is the delay before the reconnect attempt begins; the timeout check inside
                // reconnectDeviceAfterDeviceRestart adds 35000 to it.
                reconnectDeviceAfterDeviceRestart(30000, new Completion() {
                    @Override
                    public void onResult(TorqueResponse object) {
                        // Upgrade mode must be on before the handshake, so the connector is in
                        // upgrade mode and the AT mode is single-data when the handshake bytes go
                        // out.
                        setUpgradeMode(true);
                        setUpgradeProgress(completion, 10, "发送升级握手信号！");
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                upgradeShakeHand(filePath, completion);
                            }
                        };
                        // The handshake is scheduled on the worker thread 200 ms after the mode
                        // switch, not run inside this connect callback.
                        worker.schedule(runnable, 200, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public void onError(TorqueError error) {
                        setUpgradeError(completion, error);
                    }
                });
            }

            @Override
            public void onError(TorqueError error) {
                Log.e(TAG_UPGRADE, "Can't enter upgrade mode! ");
                setUpgradeError(completion, error);
            }
        });
    }

    /**
     * 当工程模式升级的时候, 设备会重启, 此方法用于在重启成功之后再去连接设备
     *
     * @param delayTime 设备重启时间, 单位: 毫秒  30000=30s
     */
    private void reconnectDeviceAfterDeviceRestart(int delayTime, final Completion completion) {
        // This flag is set only when the connector reports a failure status, so the later timeout
        // check does not report a second error for the same reconnect.
        final AtomicBoolean reconnectFailed = new AtomicBoolean(false);
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // Reconnects to OBDDevice.getCurrentDevice() through the existing connector; if
                // disBTConnect has already cleared it, connect2Device reports 517 at once, and the
                // upgrade fails.
                Log.i(TAG_UPGRADE, "Begin connect device again");
                // 重新连接当前设备
                getInstance().connect2Device(OBDDevice.getCurrentDevice(), new Connector.ConnectorStateListener() {
                    TorqueError error = new TorqueError();

                    @Override
                    public void onStatus(int state) {
                        // Status 516 counts as success and delivers a null response; 517 or 518
                        // count as failure; any other status is ignored here, leaving the outcome
                        // to the timeout task.
                        if (state == 516) {
                            completion.onResult(null);
                        } else if (state == 518 || state == 517) {
                            error.setmInfo("Reconnect device fail!");
                            reconnectFailed.set(true);
                            setUpgradeError(completion, error);
                        }
                    }
                });
            }
        };
        // Runs on the single worker thread after delayTime; remoteUpgrade passes 30000 so the box
        // has time to restart first.
        worker.schedule(task, delayTime, TimeUnit.MILLISECONDS);

        // Scheduled at delayTime + 35000 ms. With delayTime = 30000, the reconnect starts at 30 s
        // and this check runs at 65 s. It runs even after a successful reconnect and reports an
        // error only if the reconnect has not already failed and isBTConnected() is false at that
        // moment.
        Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!reconnectFailed.get() && !isBTConnected()) {
                    TorqueError error = new TorqueError();
                    error.setmInfo("Reconnect device Timeout!");
                    setUpgradeError(completion, error);
                }
                Log.i(TAG_UPGRADE, "Begin connect device again");
            }
        };
        // 开始重连后超过35秒仍未连接, 就当作超时
        worker.schedule(timeoutTask, 35000 + delayTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Every upgrade failure passes through here: the caller's completion sees the error first,
     * then upgrade mode is cleared and the AT mode returns to normal.
     */
    private void setUpgradeError(Completion completion, TorqueError error) {
        completion.onError(error);
        setUpgradeMode(false);
    }

    private void upgradeShakeHand(final String filePath, final Completion completion) {
        Log.i(TAG_UPGRADE, "Begin send shake hand message!");
        // Sends a fixed run of fifteen identical bytes as the handshake through sendData, which
        // registers the completion under the byte-data key.
        byte[] sendData = new byte[]{0x7F, 0x7F, 0x7F, 0x7F, 0x7F, 0x7F, 0x7F, 0x7F, 0x7F, 0x7F, 0x7F, 0x7F, 0x7F, 0x7F, 0x7F};
        sendData(sendData, completion, new DataProcesser.OBDDataStreamListener() {
            TorqueResponse response = new TorqueResponse();

            @Override
            public void onReceive(OBDDataStream data) {
                byte[] byteData = data.getByteData();
                response.setCode(0);
                // Every reply byte is checked: 0xA1 only logs, 0xA2 starts the file transfer and
                // stops the scan, 0xE1 fails the upgrade but the scan goes on, and other bytes are
                // ignored.
                for (byte bData : byteData) {
                    if (isAckData(bData, 0xA1)) {
                        Log.i(TAG_UPGRADE, "Sent upgrade shake hand message successfully!");
                    } else if (isAckData(bData, 0xA2)) {
                        Log.i(TAG_UPGRADE, "Box ready to receive upgrade bin file now!");
                        setUpgradeProgress(completion, 15, "完成升级握手！");
                        try {
                            // sendBinFile does file reading and writing, so it runs on a new
                            // thread rather than in this reply callback; the return stops the scan
                            // so one reply starts the transfer only once.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    sendBinFile(filePath, completion);
                                }
                            }).start();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else if (isAckData(bData, 0xE1)) {
                        TorqueError error = new TorqueError();
                        error.setmInfo("擦除数据失败！");
                        setUpgradeError(completion, error);
                    }
                }
            }

            @Override
            public void error(OBDDataStream msg) {
                TorqueError error = TorqueError.initWithStream(msg.getItems());
                setUpgradeError(completion, error);
            }
        });
    }

    /**
     * The int is narrowed to a byte before comparing because Java bytes are signed: a received
     * 0xA3 reads as -93, and (byte) 0xA3 is also -93, while the int 0xA3 alone is 163 and would
     * never match.
     */
    private boolean isAckData(byte receivedData, int ackData) {
        return receivedData == (byte) ackData;
    }

    private String getPkgFolderPath(String filePath) {
        String pkgPath = null;

        // A null or empty path gives null; otherwise the folder is named after the file without
        // its last extension, so "/x/fw.v2.bin" gives "fw.v2" under the torque folder in external
        // storage.
        if (filePath != null && filePath != "" && filePath.length() > 0) {
            File file = new File(filePath);
            int dotIndex = file.getName().lastIndexOf(".");
            String folderName = dotIndex < 0 ? file.getName() : file.getName().substring(0, dotIndex);
            pkgPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + String.format("/torque/" + folderName);
        }

        return pkgPath;
    }

    private String getPkgPath(String filePath, int pkgOffset) {
        // Package files are named by zero-based index, so package 3 is "3.pkg" in the folder from
        // getPkgFolderPath.
        return getPkgFolderPath(filePath) + "/" + String.format("%d.pkg", pkgOffset);
    }

    /**
     * Data bytes per package; a full package adds one length byte in front and one checksum byte
     * at the end, which gives the 96 used elsewhere.
     */
    private int getDataSize() {
        return 94;
    }

    private int getPkgNumber(String filePath) {
        int fileLength = (int) new File(filePath).length();
        int dataSize = getDataSize();

        // Ceiling division of the file length by 94: 188 bytes give 2 packages, 200 bytes give 2
        // plus 1 for the 12 left over, so 3; an empty file gives 0.
        int pkgNumber = fileLength / dataSize;
        pkgNumber += (fileLength % dataSize == 0 ? 0 : 1);

        return pkgNumber;
    }

    // get data length of last package
    private int getLastDataLength(String filePath) {
        // This is the remainder after full 94-byte packages, or a full 94 when there is no
        // remainder. For example, 200 bytes leaves 12 and 188 bytes gives 94.
        int remainder = (int) new File(filePath).length() % getDataSize();
        return remainder == 0 ? getDataSize() : remainder;
    }

    private int getPackageLength(String filePath, int pckgCount) {
        // Stored size of package pckgCount: the last one holds only the leftover data plus 2
        // bytes, and all others hold 96, so for a 200-byte file, packages 0 and 1 are 96 bytes and
        // package 2 is 14.
        return (pckgCount == getPkgNumber(filePath) - 1 ? getLastDataLength(filePath) + 2 : 96);
    }

    /**
     * 将升级文件拆分成升级包并开始发送
     *
     * @param filePath
     */
    public void sendBinFile(String filePath, final Completion completion) {
        Log.i(TAG_UPGRADE, "Begin send upgrade file: " + filePath);
        File file = new File(filePath);
        FileInputStream fis = null;
        // Splits the whole file into numbered package files on disk first, then starts sending
        // package 0; both phases rely on mPkgNumber and the same package paths.
        try {
            fis = new FileInputStream(file);
            int fileLength = (int) file.length();
            // A missing or zero-length file returns here without calling the completion, so the
            // upgrade stops with no result and no error.
            if (fileLength < 1) {
                Log.w(TAG_UPGRADE, "Bin file doesn't exist or is empty!");
                if (fis != null) {
                    fis.close();
                }
                return;
            } else {
                Log.d(TAG_UPGRADE, String.format("Bin file length: %d", fileLength));
            }

            mPkgNumber = getPkgNumber(filePath);
            // create corresponding package files
            Log.d(TAG_UPGRADE, String.format("Package number: %d", mPkgNumber));
            byte[] dataBuffer = new byte[getDataSize()];
            int pkgCount = 0;

            // Any folder left from an earlier run for the same file name is deleted first, so only
            // packages from this file are present.
            File pkgDir = new File(getPkgFolderPath(filePath));
            if (pkgDir.exists()) {
                FilesUtil.deleteDir(pkgDir);
            }

            // File.mkdir creates only the last folder level; if the parent torque folder does not
            // exist, it returns false and the upgrade fails with the package directory error.
            if (pkgDir.mkdir()) {
                int lastDataLength = getLastDataLength(filePath);
                // Each read fills up to 94 bytes; for a 200-byte file, the third read returns 12
                // new bytes while the rest of dataBuffer still holds older data, which the shorter
                // last package never copies.
                while (fis.read(dataBuffer) != -1) {
                    boolean isLastPkg = (pkgCount == mPkgNumber - 1);
                    // PkgLength matches getPackageLength for the same index: 96, or the leftover
                    // count plus the length and checksum bytes for the last package.
                    int PkgLength = (isLastPkg ? lastDataLength + 2 : 96);
                    byte[] pkgBuffer = null;
                    int checkSum = 0;

                    // 包格式: 数据长度 + 数据 + 校验和
                    for (int pkgOffset = 0; pkgOffset < PkgLength; pkgOffset++) {
                        // Offset 0 allocates the buffer and writes the data length (94, or the
                        // leftover count for the last package); middle offsets copy data bytes
                        // shifted by one and add them to the checksum; the final offset stores the
                        // checksum's low byte.
                        if (pkgOffset == 0) {
                            pkgBuffer = new byte[getPackageLength(filePath, pkgCount)];
                            pkgBuffer[pkgOffset] = (byte) (isLastPkg ? lastDataLength : 94);
                        } else if (pkgOffset < PkgLength - 1) {
                            byte bData = dataBuffer[pkgOffset - 1];
                            pkgBuffer[pkgOffset] = bData;
                            // The sum uses signed byte values, but its low 8 bits equal those of
                            // the unsigned sum: 0x10, 0x20 and 0xF0 add up to 0x120 unsigned or 32
                            // signed, and both store 0x20.
                            checkSum += bData;
                        } else if (pkgOffset == PkgLength - 1) {
                            pkgBuffer[pkgOffset] = (byte) checkSum;
                        }
                    }

                    // Each package is written to its own file named by pkgCount, and the stream is
                    // closed in finally even if the write fails.
                    BufferedOutputStream outBuff = new BufferedOutputStream(new FileOutputStream(getPkgPath(filePath, pkgCount)));
                    try {
                        outBuff.write(pkgBuffer);
                        outBuff.flush();
                    } finally {
                        if (outBuff != null) {
                            outBuff.close();
                        }
                    }
                    pkgCount++;
                }
            } else {
                TorqueError error = new TorqueError();
                error.setmInfo("Can't create package directory!");
                setUpgradeError(completion, error);
                return;
            }
            if (fis != null) {
                fis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            TorqueError error = new TorqueError();
            error.setmInfo(e.getMessage());
            setUpgradeError(completion, error);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            TorqueError error = new TorqueError();
            error.setmInfo(e.getMessage());
            setUpgradeError(completion, error);
            return;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Sending starts from package 0 only after every package file has been written; mSendCount
        // then selects which file sendPackage reads.
        mSendCount = 0;
        sendPackage(filePath, completion);
    }

    private void sendPackage(String filePath, final Completion completion) {
        try {
            // Reads the whole stored package for mSendCount into a buffer sized by
            // getPackageLength, so the shorter last package fits exactly.
            FileInputStream fis = new FileInputStream(new File(getPkgPath(filePath, mSendCount)));
            byte[] dataBuffer = new byte[getPackageLength(filePath, mSendCount)];
            final TorqueError error = new TorqueError();
            error.setmInfo("Can't read package File");
            try {
                fis.read(dataBuffer);
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                error.setmInfo(e.getMessage());
                setUpgradeError(completion, error);
                return;
            }
            sendData(dataBuffer, completion, new DataProcesser.OBDDataStreamListener() {
                TorqueError error = new TorqueError();

                @Override
                public void onReceive(OBDDataStream data) {
                    byte[] byteData = data.getByteData();
                    TorqueResponse response = new TorqueResponse();
                    response.setCode(0);
                    // Only the first byte of the reply decides the next step: 0xA3 advances, 0xE4
                    // fails the upgrade, and any other byte or an empty reply sends no further
                    // package.
                    final int index = 0;
                    if (index < byteData.length) {
                        byte bData = byteData[index];
                        if (isAckData(bData, 0xA3)) {
                            // sendCount is the 1-based count of packages done, used for the log,
                            // the message and the progress before mSendCount itself advances.
                            int sendCount = mSendCount + 1;
                            Log.i(TAG_UPGRADE, "Sent package [" + sendCount + "/" + mPkgNumber + "]");
                            String msg = String.format("发送【%d/%d】升级包", sendCount, mPkgNumber);
                            if (mPkgNumber != 0) {
                                // Progress runs from 15 to 89 across the packages with integer
                                // division: with 3 packages, the acks give 15+74/3=39, 15+148/3=64
                                // and 15+222/3=89.
                                setUpgradeProgress(completion, 15 + sendCount * 74 / mPkgNumber, msg);
                            }
                            mSendCount++;
                            mReSendTimes = 0;
                            // After the last package is acked, the finish sign is sent instead of
                            // another package.
                            if (mSendCount < mPkgNumber) {
                                sendPackage(filePath, completion);
                            } else {
                                sendPackageFinish(filePath, completion);
                            }
                        } else if (isAckData(bData, 0xE4)) {
                            Log.w(TAG_UPGRADE, "Package " + mSendCount + " check sum failed!");
                            error.setmInfo("Package check sum failed!");
                            setUpgradeError(completion, error);
                        }
                    }
                }

                @Override
                public void error(OBDDataStream msg) {
                    TorqueError error = TorqueError.initWithStream(msg.getItems());
                    Log.e(TAG_UPGRADE, "Sent package " + mSendCount + " failed: code-" + error.getmCode() + " info: " + error.getmInfo());
                    final int ReSendLimit = 3;
                    // Post-increment means a retry happens while the count was 0, 1 or 2, so the
                    // fourth consecutive failure of the same package reports the error.
                    if (mReSendTimes++ < ReSendLimit) {
                        Log.w(TAG_UPGRADE, "Re-try send package " + mSendCount);
                        sendPackage(filePath, completion);
                    } else {
                        setUpgradeError(completion, error);
                    }
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            TorqueError error = new TorqueError();
            error.setmInfo(e.getMessage());
            setUpgradeError(completion, error);
        }
    }

    private void sendPackageFinish(String file, final Completion completion) {
        Log.d(TAG_UPGRADE, "Begin send package finish");
        // Sends 0xAE twice and expects 0xA4; on success the file length follows, so the order on
        // the wire is packages, finish sign, file length, then file finish sign.
        sendUpgradeConfirm((byte) 0xAE, (byte) 0xA4, new Completion() {
            @Override
            public void onResult(TorqueResponse object) {
                Log.i(TAG_UPGRADE, "Sent package finished sign.");
                sendFileLength(file, completion);
            }

            @Override
            public void onError(TorqueError error) {
                Log.e(TAG_UPGRADE, "Send package finished sign failed!");
                setUpgradeError(completion, error);
            }
        });
    }

    private void sendFileLength(String filePath, final Completion completion) {
        Log.d(TAG_UPGRADE, "Begin send file length.");
        // The length is cast to 16 bits and sent big-endian, high byte first, so a 200-byte file
        // sends 0x00 then 0xC8.
        short sFileLength = (short) (int) new File(filePath).length();
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putShort(sFileLength);
        byte[] bFileLength = buffer.array();
        Log.d(TAG_UPGRADE, String.format("Bin File Length: %d, b[0]=%x b[1]=%x", sFileLength, bFileLength[0], bFileLength[1]));
        sendData(bFileLength, completion, new DataProcesser.OBDDataStreamListener() {
            TorqueError error = new TorqueError();

            @Override
            public void onReceive(OBDDataStream data) {
                byte[] byteData = data.getByteData();
                TorqueResponse response = new TorqueResponse();
                response.setCode(0);
                // Every reply byte is checked: 0xA5 moves on to the file finish sign and 0xE7
                // fails the upgrade; other bytes are ignored.
                for (byte bData : byteData) {
                    if (isAckData(bData, 0xA5)) {
                        Log.i(TAG_UPGRADE, "Sent file length.");
                        sendFileFinish(completion);
                    } else if (isAckData(bData, 0xE7)) {
                        Log.w(TAG_UPGRADE, "Package " + mSendCount + " check sum failed!");
                        error.setmInfo("Package check sum failed!");
                        setUpgradeError(completion, error);
                    }
                }
            }

            @Override
            public void error(OBDDataStream msg) {
                Log.e(TAG_UPGRADE, "Send file length failed!");
                setUpgradeError(completion, TorqueError.initWithStream(msg.getItems()));
            }
        });
    }

    private void sendFileFinish(final Completion completion) {
        Log.d(TAG_UPGRADE, "Begin send file finish.");
        // Sends 0xAF twice and waits for 0xA6; on success, normal mode is restored and progress is
        // reported as 90 while the box restarts.
        sendUpgradeConfirm((byte) 0xAF, (byte) 0xA6, new Completion() {
            @Override
            public void onResult(TorqueResponse object) {
                Log.i(TAG_UPGRADE, "Sent file finished info!");
                Log.i(TAG_UPGRADE, "Exit upgrade mode now!");
                setUpgradeMode(false);
                Log.i(TAG_UPGRADE, "Waiting for device restarted...");
                setUpgradeProgress(completion, 90, "升级包发送完成，等待设备重启！");
            }

            @Override
            public void onError(TorqueError error) {
                Log.e(TAG_UPGRADE, "Send file finished failed!");
                setUpgradeError(completion, error);
            }
        });
    }

    /**
     * The sign is sent twice in a row. The reply is checked as a whole: if any byte equals ackSign,
     * success is reported to the completion once, and a non-empty reply without it fails the upgrade.
     */
    private void sendUpgradeConfirm(byte confirmSign, final byte ackSign, final Completion completion) {
        byte[] confirmData = new byte[]{confirmSign, confirmSign};
        Log.d(TAG_UPGRADE, String.format("Send upgrade confirm sign [%x], ack sign [%x]", confirmSign, ackSign));
        // The completion passed here is the confirm step's own Completion, so sendData stores it
        // under the byte-data key in place of the one stored by earlier upgrade steps.
        sendData(confirmData, completion, new DataProcesser.OBDDataStreamListener() {
            @Override
            public void onReceive(OBDDataStream data) {
                byte[] byteData = data.getByteData();
                for (byte bData : byteData) {
                    if (bData == ackSign) {
                        TorqueResponse response = new TorqueResponse();
                        response.setResult("Confirm successfully!");
                        completion.onResult(response);
                        return;
                    }
                }
                if (byteData.length > 0) {
                    TorqueError error = new TorqueError();
                    error.setmInfo("Confirm failed!");
                    setUpgradeError(completion, error);
                }
            }

            @Override
            public void error(OBDDataStream msg) {
                TorqueError error = TorqueError.initWithStream(msg.getItems());
                setUpgradeError(completion, error);
            }
        });
    }

    /**
     * 通过发送命令，获取返回的数据
     *
     * @param commandType
     * @param completion
     * @param obdDataStreamListener
     */
    private void executeATCommand(OBDDataStreamType.Type commandType, Completion completion, DataProcesser.OBDDataStreamListener obdDataStreamListener) {
        // -1 marks "no timeout" and null marks "no parameter"; every overload ends in the
        // five-argument form, which maps these onto the four sendCommand overloads.
        executeATCommand(commandType, -1, null, completion, obdDataStreamListener);
    }

    /**
     * 发送带参数的指令
     *
     * @param type                  指令的类型
     * @param parameter             指令携带的参数
     * @param completion            callback 返回的回调
     * @param obdDataStreamListener 读写过程的监听回调
     */
    private void executeATCommand(OBDDataStreamType.Type type, String parameter, Completion completion, DataProcesser.OBDDataStreamListener obdDataStreamListener) {
        executeATCommand(type, -1, parameter, completion, obdDataStreamListener);
    }

    /**
     * 发送指令，可以允许当前的指令有 超时时间
     *
     * @param type                  指令的类型
     * @param timeout               超时时间
     * @param completion            回调
     * @param obdDataStreamListener 读写过程的监听
     */
    private void executeATCommand(OBDDataStreamType.Type type, int timeout, Completion completion, DataProcesser.OBDDataStreamListener obdDataStreamListener) {
        executeATCommand(type, timeout, null, completion, obdDataStreamListener);
    }

    private void executeATCommand(OBDDataStreamType.Type type, int timeout, String parameter,
                                  Completion completion, DataProcesser.OBDDataStreamListener obdDataStreamListener) {
        // A null completion is allowed: nothing is stored, and a missing connector then produces
        // no callback at all.
        if (completion != null) {
            // 将callback存储到map中
            mCompletes.put(type, completion);
        }
        // 调用发送命令的接口
        if (mConnector == null) {
            // This error carries only code 601, without the info text the public request methods
            // set.
            if (completion != null) {
                TorqueError error = new TorqueError();
                error.setmCode("601");
                mCompletes.get(type).onError(error);
            }
        } else {
            if (parameter == null) {
                // Four cases: no parameter and no timeout, timeout only, parameter only, or both;
                // a timeout of 5000 with a null parameter picks sendCommand(type, 5000, listener).
                if (timeout == -1) {
                    mConnector.sendCommand(type, obdDataStreamListener);
                } else {
                    mConnector.sendCommand(type, timeout, obdDataStreamListener);
                }
            } else {
                if (timeout == -1) {
                    mConnector.sendCommand(type, parameter, obdDataStreamListener);
                } else {
                    mConnector.sendCommand(type, parameter, timeout, obdDataStreamListener);
                }
            }
        }
    }

    private void sendData(byte[] data, Completion completion, DataProcesser.OBDDataStreamListener obdDataStreamListener) {
        // All raw upgrade transfers share this single byte-data key, so each step's completion
        // replaces the previous one in mCompletes, while replies go to the listener passed in.
        OBDDataStreamType.Type type = OBDDataStreamType.Type.OBDDataStreamTypeByteData;
        if (completion != null) {
            mCompletes.put(type, completion);
        }
        if (mConnector == null) {
            if (completion != null) {
                TorqueError error = new TorqueError();
                error.setmCode("601");
                mCompletes.get(type).onError(error);
            }
        } else {
            // The bytes and listener go straight to the connector; the stored completion is read
            // back here only on the no-connector path.
            mConnector.sendData(data, obdDataStreamListener);
        }
    }
}
