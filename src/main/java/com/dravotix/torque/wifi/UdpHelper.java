/*
 * Exchanges UDP datagrams with one fixed host. getNonRealTimeData opens fresh sockets on each
 * call, sends the command and retries up to five times until a non-empty reply arrives.
 * openRealTimeData keeps its send and receive sockets in static fields across calls. Called with
 * true, it sends "open" once and then loops, storing each reply. Called with false, it closes both
 * sockets. Both methods write the static udpresult, so each returns whatever reply was stored last
 * by either path.
 */
package com.dravotix.torque.wifi;

import com.dravotix.torque.util.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpHelper {
    private static DatagramSocket realTimeSend;
    private static DatagramSocket realTimeReceive; // 接收的端口号
    /**
     * openCount is reset on each open, so the "open" packet is sent only on the first loop pass
     * of each open call.
     */
    private static int openCount;
    /**
     * The local ports the receive sockets bind to (8888, 8889) and the remote ports requests go to
     * (8080, 8089); the real-time and non-real-time paths each use their own pair.
     */
    private static int REAL_TIME_RECIEVE_PORT = 8888;
    private static int NON_REAL_TIME_RECIEVE_PORT = 8889;
    private static int REAL_TIME_SEND_PORT = 8080;
    private static int NON_REAL_TIME_SEND_PORT = 8089;
    private static final int TIMEOUT = 200;
    /**
     * Returned even when the current call got no reply, so the caller may receive an earlier reply
     * or null.
     */
    private static String udpresult;

    /**
     * 不要在主线程调用,非实时获取客户端数据
     */
    public static String getNonRealTimeData(String requestCmd) {
        DatagramSocket socketSend = null;
        DatagramSocket socketReceive = null;
        try {
            socketSend = new DatagramSocket(); // 发送
            // A fixed local port: if the port is already bound, this throws, the outer catch
            // handles it, and the method returns the previous udpresult.
            socketReceive = new DatagramSocket(NON_REAL_TIME_RECIEVE_PORT);// 接收
            socketSend.setBroadcast(true);
            // Each receive that waits past 200 ms throws SocketTimeoutException, which the inner
            // catch handles so the loop resends.
            socketReceive.setSoTimeout(TIMEOUT);
            String params = requestCmd;
            byte data1[] = params.getBytes(); // 最好用UTF-8编码
            byte data2[] = new byte[512];
            InetAddress loc = InetAddress.getByName("192.168.43.1");

            DatagramPacket childPacketSend = new DatagramPacket(data1, data1.length, loc, NON_REAL_TIME_SEND_PORT);

            int i = 0;
            boolean bFindGateway = false;
            // Up to 5 send/receive rounds. Each receive waits at most TIMEOUT milliseconds
            // for a packet.
            while (!bFindGateway && i < 5) {
                i++;
                socketSend.send(childPacketSend);
                System.out.println("send non real time data is ok.");
                DatagramPacket childPacketReceive = new DatagramPacket(data2, data2.length);
                try {
                    socketReceive.receive(childPacketReceive);
                    System.out.println("receive non real time data is ok.");
                    String client_ip = childPacketReceive.getAddress().getHostAddress();
                    // Decodes only the received length of the 512-byte buffer, using the platform
                    // default charset.
                    udpresult = new String(childPacketReceive.getData(), childPacketReceive.getOffset(), childPacketReceive.getLength());
                    LogUtil.getInstance().i(" torque", "data:" + udpresult);
                    LogUtil.getInstance().i("torque", "ip:" + client_ip);
                    // An empty payload counts as no answer, so the loop keeps retrying; closing
                    // the sockets again in finally has no further effect.
                    if (udpresult != null && !udpresult.equals("")) {
                        bFindGateway = true;
                        socketSend.close();
                        socketReceive.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.getInstance().i("torque", "udp receive timeout:");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socketSend != null) {
                socketSend.close();
            }
            if (socketReceive != null) {
                socketReceive.close();
            }
        }
        return udpresult;
    }

    public static String openRealTimeData(boolean requestCmd) {
        try {
            // The sockets persist between calls; after a close request or a receive failure they
            // are closed, so they are rebuilt here.
            if ((realTimeSend == null || realTimeSend.isClosed())) {
                realTimeSend = new DatagramSocket(); // 发送
            }
            if ((realTimeReceive == null || realTimeReceive.isClosed())) {
                realTimeReceive = new DatagramSocket(REAL_TIME_RECIEVE_PORT);// 接收
            }
            realTimeSend.setBroadcast(true);
            String params = requestCmd ? "open" : "close";
            byte data1[] = params.getBytes(); // 最好用UTF-8编码
            byte data2[] = new byte[512];
            InetAddress loc = InetAddress.getByName("192.168.43.1");
            DatagramPacket childPacketSend = new DatagramPacket(data1, data1.length, loc, REAL_TIME_SEND_PORT);
            // A close request only closes both local sockets and returns; no datagram is sent.
            if (!requestCmd) {
                realTimeSend.close();
                realTimeReceive.close();
                return "close success";
            }
            openCount = 0;
            // The loop has no exit of its own. It ends when another thread calls
            // openRealTimeData(false): receive then throws, the catch closes both sockets, and the
            // next pass returns "close success".
            while (requestCmd) {
                if (openCount < 1) {
                    realTimeSend.send(childPacketSend);
                    System.out.println("send real time data is ok.");

                }
                openCount++;
                DatagramPacket childPacketReceive = new DatagramPacket(data2, data2.length);
                try {
                    if (realTimeReceive == null || realTimeReceive.isClosed()) {
                        return "close success";
                    }
                    // No timeout is set on this socket, so receive blocks until a packet arrives
                    // or the socket is closed.
                    realTimeReceive.receive(childPacketReceive);
                    System.out.println("receive real time data is ok.");
                    String client_ip = childPacketReceive.getAddress().getHostAddress();
                    udpresult = new String(childPacketReceive.getData(), childPacketReceive.getOffset(), childPacketReceive.getLength());
                    LogUtil.getInstance().i(" torque", "data:" + udpresult);
                    LogUtil.getInstance().i("torque", "ip:" + client_ip);
                } catch (Exception e) {
                    // Any receive failure closes both sockets; the next pass skips the send
                    // because openCount is already at least 1, then exits through the
                    // closed-socket check.
                    realTimeSend.close();
                    realTimeReceive.close();
                    e.printStackTrace();
                    LogUtil.getInstance().i("torque", "udp receive timeout:");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return udpresult;
    }
}
