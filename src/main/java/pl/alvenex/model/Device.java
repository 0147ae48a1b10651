package pl.alvenex.model;

import android.content.Context;

import pl.alvenex.R;

/**
 * A Bluetooth device offered in the device list: its shown name, its address and the
 * BluetoothDevice itself.
 */
public class Device {
    public String name;
    public String address;
    public Object object;

    /**
     * The model name of a gauge type, the same names the measurement screen shows; an unknown type
     * gives "".
     */
    public static String getName(Context context, int deviceType) {
        switch (deviceType) {
            case 0:
                return context.getString(R.string.advanced_mode);
            case 1:
                return context.getString(R.string.basic_mode);
            case 2:
                return context.getString(R.string.professional_mode);
            case 3:
                return context.getString(R.string.eco_mode);
            case 4:
                return context.getString(R.string.eco_plus_mode);
            case 5:
                return context.getString(R.string.standard_plus_mode);
            case 6:
                return context.getString(R.string.carbon);
            default:
                return "";
        }
    }
}
