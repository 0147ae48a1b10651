/*
 * Presents a Bluetooth device picker and reports the chosen device through
 * BluetoothDeviceDialogListener. The constructor registers BluetoothDeviceReceiver at once;
 * scanForBluetoothDevices() then turns the adapter on if needed, starts discovery and shows a
 * DevicesDialogFragment wired to DevicesDialogCallbacks. The receiver and the callbacks read and
 * write this object's public fields directly, so foundDevices, bondedDevices, bluetoothAdapter and
 * the two dialogs are state shared by all three classes. On both selection paths, close()
 * unregisters the receiver before the listener is called.
 */
package pl.alvenex.common;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

import pl.alvenex.R;
import pl.alvenex.dialogs.DevicesDialogFragment;
import pl.alvenex.dialogs.ProgressDialog;
import pl.alvenex.model.Device;

public class BluetoothDeviceDialog {

  public final AppCompatActivity                             activity;
  public final BluetoothDeviceDialog.BluetoothDeviceDialogListener listener;
  public       DevicesDialogFragment                         dialogFragment;
  public       ProgressDialog                                progressDialog;
  /**
   * Raw BluetoothDevice objects found during discovery. It is reset to an empty list on every scan
   * and filled by the receiver, which skips addresses already present.
   */
  public       ArrayList                                     foundDevices;
  /**
   * Snapshot of paired devices taken when a scan starts and refreshed after a bond completes;
   * onSelectDeviceClick only accepts devices whose address is in it.
   */
  public       Set                                           bondedDevices;
  public       BluetoothAdapter                              bluetoothAdapter;
  public       boolean receiverRegistered = false;

  public final BluetoothDeviceReceiver receiver = new BluetoothDeviceReceiver( this );

  /**
   * Registers the receiver right away, so every instance needs a later close() to unregister it;
   * nothing is scanned until scanForBluetoothDevices() is called.
   */
  public BluetoothDeviceDialog( @NonNull AppCompatActivity context,
                                @NonNull BluetoothDeviceDialog.BluetoothDeviceDialogListener listener, boolean scan ) {
    this.activity = context;
    this.listener = listener;

    registerBluetoothReciver();
  }

  /**
   * Maps raw devices to Device models, keeping only those isRelevantDevice accepts. Every element
   * must be a BluetoothDevice or the cast throws, and a null or empty device name becomes "".
   */
  public final ArrayList toDevices( ArrayList listOfDevices ) {

    ArrayList devices = new ArrayList();

    for ( Object object : listOfDevices ) {

      BluetoothDevice device = ( BluetoothDevice ) object;
      if ( isRelevantDevice( device ) ) {

        Device d = new Device();

        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission( activity, BLUETOOTH_CONNECT ) == PERMISSION_GRANTED ) {
          d.name = ( TextUtils.isEmpty( device.getName() ) ) ? "" : device.getName();
        }

        d.address = device.getAddress();
        d.object = device;

        devices.add( d );
      }
    }

    return devices;
  }

  /**
   * Accepts imaging-class and uncategorized devices plus the one extra class listed below. On
   * Android 12 and later it rejects every device while BLUETOOTH_CONNECT is not granted, which
   * leaves both the found list and the shown list empty.
   */
  @SuppressLint( "MissingPermission" )
  public final boolean isRelevantDevice( BluetoothDevice device ) {

    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
      if ( ContextCompat.checkSelfPermission( activity, BLUETOOTH_CONNECT ) != PERMISSION_GRANTED ) {
        return false;
      }
    }

    BluetoothClass bc = device.getBluetoothClass();
    final int major = bc.getMajorDeviceClass();
    final int deviceClass = bc.getDeviceClass();
    return major == BluetoothClass.Device.Major.IMAGING
           || deviceClass == 1664 // imaging device, printer
           || major == BluetoothClass.Device.Major.UNCATEGORIZED;
  }

  public void close() {
    unregisterBluetoothReciver();
  }

  /**
   * Starts pairing through a createBond method looked up by reflection and prints any failure;
   * pairing progress then arrives as ACTION_BOND_STATE_CHANGED broadcasts handled by
   * BluetoothDeviceReceiver.
   */
  @SuppressLint( "MissingPermission" )
  public boolean createBond( BluetoothDevice btDevice ) {

    try {
      Method createBondMethod = btDevice.getClass().getMethod( "createBond" );
      createBondMethod.invoke( btDevice );

    } catch ( Exception e ) {
      e.printStackTrace();
    }

    return false;
  }

  public void registerBluetoothReciver() {

    final IntentFilter filter = new IntentFilter();
    filter.addAction( BluetoothDevice.ACTION_FOUND );
    filter.addAction( BluetoothAdapter.ACTION_DISCOVERY_STARTED );
    filter.addAction( BluetoothAdapter.ACTION_DISCOVERY_FINISHED );
    filter.addAction( BluetoothDevice.ACTION_BOND_STATE_CHANGED );

    activity.registerReceiver( receiver, filter );
    receiverRegistered = true;
  }

  @SuppressLint( "MissingPermission" )
  public void scanForBluetoothDevices() {

    BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();

    if ( bt == null ) {
      bt = null;

    } else if ( !bt.isEnabled() ) {
      // From Android 13 the app asks the user through the system enable screen, and startActivity
      // returns at once; older versions switch the adapter on directly.
      if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
        if ( ContextCompat.checkSelfPermission( activity, BLUETOOTH_CONNECT ) == PERMISSION_GRANTED ) {
          activity.startActivity( new Intent( ACTION_REQUEST_ENABLE ) );
        }
      } else {
        bt.enable();
      }
    }

    bluetoothAdapter = bt;
    if ( bluetoothAdapter == null ) {
      return;
    }

    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
      if ( ContextCompat.checkSelfPermission( activity, BLUETOOTH_CONNECT ) != PERMISSION_GRANTED ) {
        return;
      }
    }

    bluetoothAdapter.startDiscovery();
    // foundDevices is recreated here, so the dialog opens with an empty list because toDevices of
    // an empty list is empty; results then arrive through ACTION_FOUND.
    foundDevices = new ArrayList();
    bondedDevices = bluetoothAdapter.getBondedDevices();

    ArrayList devices = toDevices( foundDevices );
    dialogFragment = DevicesDialogFragment.newInstance( activity.getString( R.string.select_device ),
                                                        devices, true, new DevicesDialogCallbacks( this ) );
    dialogFragment.show( activity.getSupportFragmentManager(), "DevicesDialog" );
  }

  public void unregisterBluetoothReciver() {

    if ( receiverRegistered ) {
      receiverRegistered = false;
      activity.unregisterReceiver( receiver );
    }
  }

  public interface BluetoothDeviceDialogListener {
    void onDeviceSelected( Device device );
  }
}
