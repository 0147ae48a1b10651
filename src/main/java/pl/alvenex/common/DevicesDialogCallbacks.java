/*
 * Routes DevicesDialogFragment button events back to BluetoothDeviceDialog. Cancel stops discovery
 * and unregisters the receiver, scan clears the found list and restarts discovery, and select
 * reports a device only if it is already paired. Each handler uses dialog.bluetoothAdapter, so
 * scanForBluetoothDevices must have set it first.
 */
package pl.alvenex.common;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.bluetooth.BluetoothDevice;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import pl.alvenex.dialogs.DevicesDialogListener;
import pl.alvenex.model.Device;

public final class DevicesDialogCallbacks implements DevicesDialogListener {
	public final BluetoothDeviceDialog dialog;

	public DevicesDialogCallbacks( BluetoothDeviceDialog dialog ) {

		this.dialog = dialog;
	}

	@Override
	public final void onCancelClick() {

		// On Android 12 and later without BLUETOOTH_CONNECT, cancel does nothing, so the receiver
		// stays registered.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
			if ( ContextCompat.checkSelfPermission( dialog.activity, BLUETOOTH_CONNECT ) != PERMISSION_GRANTED ) {
				return;
			}
		}

		dialog.bluetoothAdapter.cancelDiscovery();
		dialog.close();
	}

	@Override
	public final void onScanClick() {

		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
			if ( ContextCompat.checkSelfPermission( dialog.activity, BLUETOOTH_CONNECT ) != PERMISSION_GRANTED ) {
				return;
			}
		}

		dialog.foundDevices = new ArrayList();
		dialog.bondedDevices = dialog.bluetoothAdapter.getBondedDevices();

		dialog.bluetoothAdapter.startDiscovery();
	}

	@Override
	public final void onSelectDeviceClick( Device device ) {

		BluetoothDevice btDevice = (BluetoothDevice) device.object;

		// A device not found in the bonded snapshot is ignored here; addresses are compared for
		// exact equality.
		for ( Object object : dialog.bondedDevices ) {

			BluetoothDevice dev = (BluetoothDevice) object;
			if ( dev.getAddress().compareTo( btDevice.getAddress() ) == 0 ) {
				dialog.close();
				dialog.listener.onDeviceSelected( device );
				break;
			}
		}
	}
}
