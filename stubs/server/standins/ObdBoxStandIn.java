// Stand-in for the EST530 OBD box (a device): answers the text protocol the torque SDK speaks,
// "AT+NAME[=param]\r\n" -> "EST530,NAME:v0,v1,...\r\n", from its own state (auth code, clock,
// identity, VIN, live data with total mileage, last bound VIN, trips in a ring of 1024 slots: TRIPINFO answers the
// next slot and the count, TRIP=i,i the trip in slot i, DELTRIP=i,j empties slots i..j), and the firmware exchange
// in upgrade mode (handshake 15 x 0x7F -> 0xA1 0xA2, packages [len][data][checksum] -> 0xA3 / 0xE4, 0xAE 0xAE -> 0xA4,
// two length bytes -> 0xA5 / 0xE7, 0xAF 0xAF -> 0xA6); entering upgrade mode restarts it (link drops). Made, it is
// known to the torque server stand-in with its versions.
package standins;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.TorqueEndpoints;

public class ObdBoxStandIn {
    public static final String NAME = "EST530_47C7";

    public final List<String> commands = new CopyOnWriteArrayList<>();
    public String authCode = "049080";
    public String sn = "5300000047C71";
    public String software = "1.0.3";
    public String hardware = "V20150201";
    public String vin = "LSVAU2180N2183123";
    public String clock = "";
    /** VIN of the car the app last bound the box to */
    public String lastVin = "";
    /** battery V, rpm, speed, throttle, load, coolant, instant/avg fuel, trip km, total km, trip/total fuel, faults, speed-ups, brakes, turns, fuel level */
    public String[] live = {"12.6", "800", "0", "15", "20", "85", "0.8", "7.5", "3.2", "12345", "0.3", "980", "0", "1", "0", "0", "60"};
    static final int SLOTS = 1024;
    /** trip slots 1..SLOTS: record id (the slot) and the 13 fields recorded, null when empty */
    private final String[][] trips = new String[SLOTS + 1][];
    /** the slot the next trip goes to */
    private int nextTrip = 1;
    public final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    public volatile boolean upgraded;

    private boolean authorised;
    private boolean upgradeMode;
    private final ByteArrayOutputStream binary = new ByteArrayOutputStream();
    private int binaryState; // 0 handshake, 1 packages, 2 length, 3 finish
    private OutputStream out;

    /** The box as made: its maker enters it on the torque server with the versions it ships with. */
    public ObdBoxStandIn() {
        TorqueEndpoints.made(sn, hardware, software);
    }

    /**
     * The box records a trip in its next slot: start, end, warm-up s, idling min, trip min, km, idling and driving
     * fuel, top rpm, top speed, speed-ups, brakes, turns.
     */
    public synchronized void record(String... fields) {
        String[] trip = new String[fields.length + 1];
        trip[0] = String.valueOf(nextTrip);
        System.arraycopy(fields, 0, trip, 1, fields.length);
        trips[nextTrip] = trip;
        nextTrip = nextTrip % SLOTS + 1;
    }

    /** the trips kept on the box */
    public synchronized int tripCount() {
        int n = 0;
        for (String[] t : trips) if (t != null) n++;
        return n;
    }

    /** Serves one link: reads what the app writes, answers on toApp, until the link ends. */
    public void attach(final InputStream fromApp, final OutputStream toApp) {
        Thread t = new Thread(() -> {
            out = toApp;
            StringBuilder line = new StringBuilder();
            byte[] buf = new byte[256];
            while (true) {
                int n;
                try {
                    n = fromApp.read(buf);
                } catch (IOException e) {
                    // a pipe whose last writer thread ended: wait for the next write
                    if (String.valueOf(e.getMessage()).contains("closed")) return;
                    sleep();
                    continue;
                }
                if (n < 0) return;
                try {
                    if (upgradeMode) {
                        binary.write(buf, 0, n);
                        binaryStep();
                        continue;
                    }
                    line.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                    int end;
                    while (!upgradeMode && (end = line.indexOf("\r\n")) >= 0) {
                        String cmd = line.substring(0, end);
                        line.delete(0, end + 2);
                        commands.add(cmd);
                        String reply = answer(cmd);
                        if (reply != null) send((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
                        if (upgradeMode) {
                            out.close(); // restarts into its boot loader
                            return;
                        }
                    }
                } catch (IOException e) {
                    return;
                }
            }
        }, "obd-box");
        t.setDaemon(true);
        t.start();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException ignored) {
        }
    }

    private void send(byte... data) throws IOException {
        out.write(data);
        out.flush();
    }

    synchronized String answer(String cmd) {
        if (!cmd.startsWith("AT+")) return "EST530,ERR:106";
        int eq = cmd.indexOf('=');
        String name = eq < 0 ? cmd.substring(3) : cmd.substring(3, eq);
        String param = eq < 0 ? "" : cmd.substring(eq + 1);
        if (!authorised && !name.equals("AUTH")) return "EST530,ERR:601";
        String values;
        switch (name) {
            case "AUTH":
                authorised = authCode.equals(param);
                values = authorised ? "0" : "1";
                break;
            case "SETRTC":
                if (!param.matches("\\d{8} \\d{6}")) return "EST530,ERR:101";
                clock = param;
                values = "OK";
                break;
            case "GETRTC":
                values = clock;
                break;
            case "INFO":
                values = sn + "," + software + "," + hardware + ",1.0";
                break;
            case "VIN":
                values = "ISO15765," + vin;
                break;
            case "RT":
                values = String.join(",", live);
                break;
            case "RTON":
            case "RTOFF":
            case "HBT":
                values = "OK";
                break;
            case "TRIPINFO":
                values = nextTrip + "," + tripCount();
                break;
            case "TRIP":
            case "DELTRIP":
                int from, to;
                try {
                    String[] range = param.split(",");
                    from = Integer.parseInt(range[0]);
                    to = Integer.parseInt(range[range.length - 1]);
                } catch (NumberFormatException e) {
                    return "EST530,ERR:106";
                }
                if (from < 1 || to > SLOTS || from > to) return "EST530,ERR:105";
                if (name.equals("DELTRIP")) {
                    for (int i = from; i <= to; i++) trips[i] = null;
                    values = "OK";
                    break;
                }
                if (trips[from] == null) return "EST530,ERR:105";
                values = String.join(",", trips[from]);
                break;
            case "ADJ":
                if (!param.matches("\\d+")) return "EST530,ERR:101";
                live[9] = param; // total km
                values = "OK";
                break;
            case "SETLVIN":
                lastVin = param;
                values = "0";
                break;
            case "LVIN":
                values = lastVin;
                break;
            case "UPGRADE":
                upgradeMode = true;
                binaryState = 0;
                binary.reset();
                firmware.reset();
                values = "OK";
                break;
            default:
                return "EST530,ERR:106";
        }
        return "EST530," + name + ":" + values;
    }

    /** Handles the buffered upgrade bytes. */
    private void binaryStep() throws IOException {
        byte[] b = binary.toByteArray();
        int used = 0;
        while (used < b.length) {
            int rest = b.length - used;
            if (binaryState == 0) {
                if (rest < 15) break;
                for (int i = 0; i < 15; i++) {
                    if (b[used + i] != 0x7F) {
                        send((byte) 0xE1);
                        return;
                    }
                }
                used += 15;
                binaryState = 1;
                send((byte) 0xA1, (byte) 0xA2);
            } else if (binaryState == 1) {
                int len = b[used] & 0xFF;
                if (len == 0xAE) {
                    if (rest < 2) break;
                    used += 2;
                    binaryState = 2;
                    send((byte) 0xA4);
                    continue;
                }
                if (rest < len + 2) break;
                int sum = 0;
                for (int i = 1; i <= len; i++) sum += b[used + i];
                if ((byte) sum == b[used + len + 1] && len <= 94) {
                    firmware.write(b, used + 1, len);
                    send((byte) 0xA3);
                } else {
                    send((byte) 0xE4);
                }
                used += len + 2;
            } else if (binaryState == 2) {
                if (rest < 2) break;
                int length = ((b[used] & 0xFF) << 8) | (b[used + 1] & 0xFF);
                used += 2;
                binaryState = 3;
                send((byte) (length == (firmware.size() & 0xFFFF) ? 0xA5 : 0xE7));
            } else {
                if (rest < 2) break;
                used += 2;
                if ((b[used - 2] & 0xFF) == 0xAF) {
                    upgraded = true;
                    upgradeMode = false;
                    authorised = false;
                }
                send((byte) (upgraded ? 0xA6 : 0xE1));
            }
        }
        binary.reset();
        binary.write(b, used, b.length - used);

    }
}
