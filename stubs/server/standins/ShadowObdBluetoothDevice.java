// Test seam: a Robolectric shadow of BluetoothDevice whose SPP socket is wired to the OBD box
// stand-in (ShadowObdBluetoothDevice.box), where the app opens its Bluetooth socket.
package standins;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

@Implements(BluetoothDevice.class)
public class ShadowObdBluetoothDevice extends ShadowBluetoothDevice {
    public static ObdBoxStandIn box;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        // a new socket for each link (the box drops the link when it restarts)
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        box.attach(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
        return socket;
    }
}
