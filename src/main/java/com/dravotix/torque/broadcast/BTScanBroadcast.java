/*
 * Resolves the Bluetooth address of a requested OBDDevice by matching its name against bonded
 * devices and devices reported by discovery broadcasts. A static list is seeded with bonded
 * devices and grows with each newly found named device, and every addition triggers matchDevice.
 * getDeviceAddr sets the target and callback, then tries a match at once and arms a 10 s timeout.
 * A match fills in the address, calls onSuccess and cancels the timer; a timeout reports
 * onError(257). In both cases discovery is cancelled, and the shared static state is guarded by
 * the class lock.
 */
package com.dravotix.torque.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.obd.Connector;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class BTScanBroadcast extends BroadcastReceiver {

    public static final String TAG = BTScanBroadcast.class.getSimpleName();

    /**
     * 蓝牙扫描等待时间 10s
     */
    private static final int TIME_OUT = 10 * 1000;

    /**
     * Candidates for matching, with bonded devices first and then discovered devices in arrival
     * order.
     */
    private static List<BluetoothDevice> mDevices = new ArrayList<>();

    private static Timer mTimer;

    private static OBDDevice mDevice;

    private static Connector.ScanDevice mScanDevice;

    static {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> btd = bt.getBondedDevices();
        for (BluetoothDevice de : btd) {
            mDevices.add(de);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Get the BluetoothDevice object from the Intent
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.
                    getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A device reported again is neither added nor matched a second time.
            if (!mDevices.contains(device)) {
                String blName = device.getName();
                // Unnamed devices are skipped because matching compares names only.
                if (!TextUtils.isEmpty(blName)) {
                    mDevices.add(device);
                    matchDevice();
                }
            }
        }
    }

    private static synchronized void matchDevice() {
        for (BluetoothDevice de : mDevices) {
            // Matching runs only while a callback is set and the target has no address yet. Once
            // the address is filled in, later broadcasts cause no further success calls.
            if (mScanDevice != null && mDevice != null && TextUtils.isEmpty(mDevice.getAddress())) {
                // The first device in list order whose name equals the target's wins, so a bonded
                // device takes precedence over a discovered one with the same name.
                if (mDevice.getName() != null && mDevice.getName().equals(de.getName())) {
                    if (mScanDevice != null) {
                        mDevice.setAddress(de.getAddress());
                        mScanDevice.onSuccess(mDevice);
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                    }
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    break;
                }
            }
        }
    }

    public static synchronized void getDeviceAddr(OBDDevice info, Connector.ScanDevice scanDevice) {
        mScanDevice = scanDevice;
        if (mDevice != null) {
            String addr = mDevice.getAddress();
            // If an earlier lookup already resolved a device with this name, success is reported
            // at once and no timer is started.
            if (!TextUtils.isEmpty(addr) && mDevice.getName().equals(info.getName())) {
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                mScanDevice.onSuccess(mDevice);
                return;
            }
        }
        // The new target's address must be empty for matchDevice to fill it in.
        mDevice = info;
        // 设置扫描超时
        if (mTimer != null) {
            mTimer.cancel();
        }
        final Timer timer = new Timer();
        mTimer = timer;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (BTScanBroadcast.class) {
                    // A stale timer exits without reporting an error. For example, if call A's
                    // timer fires while call B has already replaced mTimer, the timer sees the
                    // mismatch and returns.
                    if (mTimer != timer) {
                        return;
                    }
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    mScanDevice.onError(257);
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                }
            }
        }, TIME_OUT);
        // This resolves the target at once when a known device, such as a bonded one, already
        // carries its name.
        matchDevice();
    }
}
