package com.dravotix.torque.server.btserver;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.dravotix.torque.constants.SDKConfig;
import com.dravotix.torque.constants.TorqueSdkConstants;
import com.dravotix.torque.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * The serial (SPP) link to the OBD box: connects a socket, writes commands, and hands each reply
 * line ("HEAD:values\r\n") to readMsg, or, while the SDK is in a data (upgrade) mode, the raw
 * bytes to readData.
 */
public class BluetoothService {
    public static final String TAG = BluetoothService.class.getSimpleName();
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 513;
    public static final int STATE_CONNECTING = 515;
    public static final int STATE_CONNECTED = 516;
    public static final int STATE_CONNECT_FAILED = 517;
    public static final int STATE_CONNECTION_LOST = 518;

    public interface ServerCallback {
        void readMsg(String msg);

        void serverStatus(int state);

        void readData(byte[] data);
    }

    private final ServerCallback mCallback;
    private volatile int mState = STATE_NONE;
    private String mName;
    private BluetoothSocket mSocket;
    private OutputStream mOut;

    public BluetoothService(ServerCallback callback) {
        mCallback = callback;
    }

    public int getState() {
        return mState;
    }

    private void setState(int state) {
        mState = state;
        mCallback.serverStatus(state);
    }

    /** Name of the box this service connects to (for the log). */
    public void setName(String name) {
        mName = name;
    }

    public synchronized void connect(final BluetoothDevice device) {
        stop();
        setState(STATE_CONNECTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    InputStream in = socket.getInputStream();
                    synchronized (BluetoothService.this) {
                        mSocket = socket;
                        mOut = socket.getOutputStream();
                    }
                    LogUtil.getInstance().d(TAG, "connected to " + mName);
                    setState(STATE_CONNECTED);
                    readLoop(socket, in);
                } catch (IOException e) {
                    LogUtil.getInstance().e(TAG, "connect failed", e);
                    closeQuietly(socket);
                    setState(STATE_CONNECT_FAILED);
                }
            }
        }, "bt-" + mName).start();
    }

    private void readLoop(BluetoothSocket socket, InputStream in) {
        StringBuilder line = new StringBuilder();
        byte[] buffer = new byte[1024];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (SDKConfig.getAtCommandMode() != TorqueSdkConstants.ATCommandMode.AT_COMMAND_MODE_NORMAL) {
                    mCallback.readData(Arrays.copyOf(buffer, n));
                    continue;
                }
                line.append(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
                int end;
                while ((end = line.indexOf(TorqueSdkConstants.ATCommandNormalEndTag)) >= 0) {
                    String msg = line.substring(0, end + 2);
                    line.delete(0, end + 2);
                    mCallback.readMsg(new String(msg.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            LogUtil.getInstance().d(TAG, "read ended: " + e.getMessage());
        }
        synchronized (this) {
            if (mSocket != socket) {
                return; // stopped or replaced
            }
            mSocket = null;
            mOut = null;
        }
        closeQuietly(socket);
        setState(STATE_CONNECTION_LOST);
    }

    public void write(String command) throws IOException {
        write(command.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized void write(byte[] data) throws IOException {
        if (mOut == null) {
            throw new IOException("not connected");
        }
        mOut.write(data);
        mOut.flush();
    }

    public synchronized void stop() {
        BluetoothSocket socket = mSocket;
        mSocket = null;
        mOut = null;
        closeQuietly(socket);
        mState = STATE_NONE;
    }

    private static void closeQuietly(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
