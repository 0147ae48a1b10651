// Stand-in for the BLE coating-thickness gauge, which can't be had here. It is the gauge's side of
// the link, in Android's own Bluetooth types: its advertised name, its Nordic UART service (write
// characteristic 6e400002 for the mode commands "!<mode>\r\n", notify characteristic 6e400003 with
// its CCCD for the frames) and its frames. The frames are "PTG<type>:<volts x10>,<frequency>,<serial>";
// the type is the mode the app last wrote (1 Fe, 2 Al; mode 3 alternates 1 and 2), plus 2 on the
// frame after a press of the gauge's button (the reading to save: 3 Fe, 4 Al). Whatever drives
// the Bluetooth stack (under Robolectric: its Bluetooth shadows) advertises NAME, serves SERVICE,
// hands writes to written() and delivers measure() as a notification.
package gauge;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import java.util.UUID;

public final class GaugeStandIn {
    public static final String NAME = "NexPTG Pro";
    public final BluetoothGattService service = new BluetoothGattService(
            UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    public final BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(
            UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
    public final BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(
            UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    private final long serial;
    private int mode = 3;
    private int alternate = 1;
    private boolean pressed;

    public GaugeStandIn(long serial) {
        this.serial = serial;
        data.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(command);
        service.addCharacteristic(data);
    }

    /** A write to the command characteristic: "!1", "!2" or "!3" selects the mode. */
    public void written(byte[] value) {
        String text = new String(value).trim();
        if (text.startsWith("!")) mode = Integer.parseInt(text.substring(1));
    }

    /** The gauge's button: the next frame carries the reading to save. */
    public void press() {
        pressed = true;
    }

    /** The probe on a panel whose coil counts the given frequency, at the given battery volts. */
    public BluetoothGattCharacteristic measure(long frequency, float volts) {
        int type = (mode == 3 ? (alternate = 3 - alternate) : mode) + (pressed ? 2 : 0);
        pressed = false;
        data.setValue("PTG" + type + ":" + Math.round(volts * 10) + "," + frequency + "," + serial + "\r\n");
        return data;
    }
}
