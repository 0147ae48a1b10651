/*
 * Handles the Bluetooth broadcasts registered by BluetoothDeviceDialog and writes results straight
 * into its public fields. When discovery finishes, the picker's refresh indicator stops. Each
 * found device is added to foundDevices once per address, and the whole list is pushed to the
 * fragment again. Bond-state changes show or dismiss a pairing progress dialog, and reaching
 * BOND_BONDED closes the picker and reports the device to the listener.
 */
package pl.alvenex.common;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import pl.alvenex.R;
import pl.alvenex.dialogs.ProgressDialog;
import pl.alvenex.model.Device;

public final class BluetoothDeviceReceiver extends BroadcastReceiver {

  public final BluetoothDeviceDialog dialog;

  public BluetoothDeviceReceiver( BluetoothDeviceDialog dialog ) {
    this.dialog = dialog;
  }

  @Override
  public final void onReceive( Context context, Intent intent ) {

    final String action = intent.getAction();

    if ( BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals( action ) ) {
      // nothing to do
    } else if ( BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals( action ) ) {
      if ( dialog.dialogFragment != null ) {
        dialog.dialogFragment.stopRefreshing();
      }

    } else if ( BluetoothDevice.ACTION_FOUND.equals( action ) ) {

      BluetoothDevice device = intent.getParcelableExtra( BluetoothDevice.EXTRA_DEVICE );

      if ( !dialog.isRelevantDevice( device ) ) {
        return;
      }

      // Created lazily in case a found device arrives before scanForBluetoothDevices or
      // onScanClick has set the list.
      if ( dialog.foundDevices == null ) {
        dialog.foundDevices = new ArrayList();
      }

      // Duplicates are matched by address: if a device with the same address is reported twice,
      // only the first object is kept, yet the fragment is still refreshed both times.
      boolean add = true;
      for ( Object object : dialog.foundDevices ) {
        BluetoothDevice btDevice = ( BluetoothDevice ) object;
        if ( btDevice.getAddress().compareTo( device.getAddress() ) == 0 ) {
          add = false;
          break;
        }
      }

      if ( add ) {
        dialog.foundDevices.add( device );
      }

      if ( dialog.dialogFragment != null ) {
        ArrayList devices = dialog.toDevices( dialog.foundDevices );
        dialog.dialogFragment.refreshDevices( devices );
      }
    } else if ( BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals( action ) ) {

      // Any exception in this branch is logged, and the progress dialog, if shown, is dismissed
      // and cleared so a later bonding attempt can show a new one.
      try {
        BluetoothDevice device = intent.getParcelableExtra( BluetoothDevice.EXTRA_DEVICE );

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
          if ( ContextCompat.checkSelfPermission( dialog.activity, BLUETOOTH_CONNECT ) != PERMISSION_GRANTED ) {
            return;
          }
        }

        if ( device.getBondState() == BluetoothDevice.BOND_NONE && dialog.progressDialog != null ) {
          dialog.progressDialog.dismiss();
          dialog.progressDialog = null;
        }

        // The null check keeps repeated BONDING broadcasts from stacking several progress dialogs;
        // the dialog cannot be cancelled, so the user waits for a final bond state.
        if ( device.getBondState() == BluetoothDevice.BOND_BONDING && dialog.progressDialog == null ) {
          dialog.progressDialog = ProgressDialog.newInstance( dialog.activity.getString( R.string.pairing ) );
          dialog.progressDialog.setCancelable( false );
          dialog.progressDialog.show( dialog.activity.getSupportFragmentManager(), "ProgressDialog" );
        }

        if ( device.getBondState() == BluetoothDevice.BOND_BONDED ) {
          if ( dialog.progressDialog != null ) {
            dialog.progressDialog.dismiss();
            dialog.progressDialog = null;
          }

          dialog.bondedDevices = dialog.bluetoothAdapter.getBondedDevices();

          Device d = new Device();
          d.name = ( TextUtils.isEmpty( device.getName() ) ) ? "" : device.getName();
          d.address = device.getAddress();
          d.object = device;

          // The device is not compared with any selection, so whichever device reaches BOND_BONDED
          // first while the receiver is registered is reported; close() runs first so this
          // receiver stops getting broadcasts before the listener runs.
          dialog.close();
          dialog.listener.onDeviceSelected( d );
        }

      } catch ( Exception ex ) {
        Log.e( "BluetoothDeviceReceiver", "Bond state handling failed", ex );
        if ( dialog.progressDialog != null ) {
          try {
            dialog.progressDialog.dismiss();
          } catch ( Exception dismissEx ) {
            Log.e( "BluetoothDeviceReceiver", "Progress dialog dismiss failed", dismissEx );
          }
          dialog.progressDialog = null;
        }
      }
    }
  }
}
