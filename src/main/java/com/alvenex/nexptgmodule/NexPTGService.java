/*
 * Runs a bound foreground Android service that scans for a Bluetooth LE gauge, connects over GATT,
 * turns each text frame it receives into a value (the log labels it in μm) and posts the results
 * to registered callbacks on the main thread. Binding starts the foreground notification.
 * initialize must then succeed before setScanning or connectToDevice can act, because both return
 * early while there is no adapter. handleFrame is the hub: it parses a frame, loads the per-serial
 * config table and calibration prefs on first use, picks the Fe or Al material from frequency
 * thresholds and writes mode commands back to the device. It then runs calibration, reference
 * capture or normal measurement through computeValue. State lives in public fields shared with the
 * GATT callback, the scan callbacks and the posted tasks, and separate main-looper handlers hold
 * the timeouts.
 */
package com.alvenex.nexptgmodule;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import dispatch.FrameNotifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.bluetooth.CallbackNotifier;
import app.bluetooth.ConfigDownloadTask;
import app.bluetooth.LeScanListener;
import app.bluetooth.ScanResultCallback;
import app.bluetooth.ServiceStateTask;

import compat.NotificationHelper;

import status.StatusNotifier;

/**
 * Fields are public and are read and changed in place by the static helpers below and by the
 * callback and task objects that are built with this service.
 */
public class NexPTGService extends Service {

    /**
     * Static, so it is shared by every instance; when true, frame-parse and decrypt failures print
     * stack traces instead of being dropped silently.
     */
    public static boolean debugEnabled;

    /**
     * Static; holds the last address connectToDevice tried, so it outlives the service instance.
     */
    public static String macAddress;

    /**
     * True between onBind and onUnbind.
     */
    public boolean bound = false;
    /**
     * Cleared by the first non-empty data frame, which then posts status 2 and resets
     * lastUpdateTime once.
     */
    public boolean firstFrame = true;

    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt bluetoothGatt;
    /**
     * Set by enableNotifications when the data characteristic is found in the discovered services.
     */
    public BluetoothGattCharacteristic dataCharacteristic;
    /**
     * writeMode records the mode but sends nothing while this is null.
     */
    public BluetoothGattCharacteristic commandCharacteristic;
    public final NexPTGService.LocalBinder binder = new NexPTGService.LocalBinder();

    /**
     * Stays -1 until handleFrame copies the serial from a parsed frame; getConfigFile and every
     * calibration pref key depend on it.
     */
    public long serialNumber = -1;
    /**
     * Header fields 0 and 1 of the config: a type 1 frame above frequencyLow, or a type 2 frame at
     * or above frequencyHigh, selects material 1, otherwise material 0.
     */
    public long frequencyLow;
    public long frequencyHigh;
    /**
     * Latest type 1 frame, stored only once a type 2 frame has been seen; Zn analysis needs both,
     * and both are cleared when the value drops to -1.
     */
    public NexPTGDataFrame lastType1Frame;
    public NexPTGDataFrame lastType2Frame;

    /**
     * Set from whether the decrypted config text contains cal1, cal2 or cal3; they choose
     * getTableValue's target point and which Zn model runs.
     */
    public boolean calibrationV2 = false;
    public boolean calibrationV3 = false;
    public boolean calibrationV1;

    /**
     * Per-serial calibration offsets added to the measured frequency in computeValue; 0 when the
     * device is uncalibrated.
     */
    public long frequencyDiffFe;
    public long frequencyDiffAl;
    /**
     * Baselines subtracted from idleFe and idleAl in getFeDelta and getAlDelta, which return 0
     * whenever a baseline is 0.
     */
    public final long baseFe = 0L;
    public final long baseAl = 0L;
    /**
     * Idle frequencies that are loaded from and saved to the per-serial prefs.
     */
    public long idleFe = 0L;
    public long idleAl = 0L;

    /**
     * Calibration state read by handleFrame: calibrationStep 1 or 2 picks the table and mode, -1
     * means frames are ignored, and stepRetries counts consecutive unstable frames until it aborts
     * at 10.
     */
    public boolean calibrating = false;
    /**
     * While true, stable frames set referencePointValue instead of producing a measurement.
     */
    public boolean reference = false;
    public int calibrationStep = 1;
    public int stepRetries = 0;

    /**
     * handleFrame and the start methods test this; this file moves it only to CONNECTING and
     * DISCONNECTED.
     */
    public int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    /**
     * Set when Zn mode sees material 1 in mode 3 and forces mode 2; while it is set, Zn analysis
     * is skipped, mode 3 is not rewritten and outgoing frames report material 1.
     */
    public boolean keepAlive;
    /**
     * Last mode passed to writeMode, starting at 3; it is compared with the wanted mode so that a
     * command is sent only on a change.
     */
    public int materialMode = 3;
    /**
     * -1 on a frame that triggered a mode switch, otherwise 0 or 1; chooses the Fe or Al table in
     * computeValue.
     */
    public int materialType;
    /**
     * Counts Zn-analysed frames since the value was last -1; once it passes 8 the material flag is
     * shown.
     */
    public int stableCount = 0;

    public boolean znEnabled;
    public int saplMode;
    public int measurementPlace;
    /**
     * Reference passed to getInterpretation; replaced by setModes or by a captured reference
     * point, which is clamped at 0.
     */
    public float referencePointValue = 90.0f;
    /**
     * Last computed value, -1 when there is no valid reading; Zn code that runs before the
     * recompute sees the previous frame's value.
     */
    public float value;
    public final FrameDecoder frameDecoder = new FrameDecoder();

    /**
     * Each row holds four floats: start value, start frequency, end value and end frequency, and
     * each row starts where the previous one ended. A null tableFe means no config is loaded and
     * makes the next frame reload it.
     */
    public float[][] tableFe;
    public float[][] tableAl;

    /**
     * Header fields 5 to 8 when present; only the pro Zn model uses them.
     */
    public int offsetA;
    public int offsetB;
    public int offsetC;
    public int offsetD;

    /**
     * Once set, later loadConfigFile calls skip reading and parse nothing.
     */
    public boolean fileMissing = false;

    /**
     * A plain list; each notification is posted once per entry to the main looper.
     */
    public final ArrayList<NexPTGServiceCallback> callbacks = new ArrayList<>();

    /**
     * Scan callback used before API 23.
     */
    public final LeScanListener legacyScanCallback = new LeScanListener(this);

    /**
     * Built in onBind on API 23 and later and handed to the LE scanner.
     */
    public ScanResultCallback scanCallback;

    /**
     * Shared by calibration and reference capture: a frame within 10 Hz of the previous one counts
     * as stable, and 10 in a row complete the step.
     */
    public int stableSamples;
    public long lastFrequency;

    /**
     * -1 until a config header sets it, and handleFrame forwards frames only when it is 0 or more;
     * it also picks the value limits, the rounding and the Zn model.
     */
    public int deviceType = -1;
    public int language;
    public boolean idle = true;
    public boolean materialDetected = false;
    /**
     * Set when a positive value arrives on a frame type above 2.
     */
    public boolean deviceSaveFlag;
    /**
     * Counts -1 results so that only every tenth one is considered for the log.
     */
    public int outputCounter = 0;
    /**
     * Range bounds from the last interpretation, copied into every frame.
     */
    public int rangeFrom = 0;
    public int rangeTo = 0;

    /**
     * All four handlers run on the main looper; keeping each kind of timer on its own handler lets
     * removeCallbacksAndMessages(null) clear one kind without touching the others.
     */
    public final Handler callbackHandler = new Handler(Looper.getMainLooper());
    public final Handler calibrationHandler = new Handler(Looper.getMainLooper());
    public final Handler referenceHandler = new Handler(Looper.getMainLooper());
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    /**
     * Label of the Zn model in use, copied into frames.
     */
    public String calType = "";

    /**
     * When non-empty, connectToDevice ignores every device with a different address.
     */
    public String defaultDevice;

    /**
     * Level returned by the last getInterpretation call.
     */
    public int interpretation;

    /**
     * Whether frames should show the material flag; reset to false before each value computation.
     */
    public boolean showMaterial;

    public final NexPTGGattCallback gattCallback = new NexPTGGattCallback(this);

    public boolean scanning = false;

    /**
     * UUID of the notifying data characteristic; frames from other characteristics are ignored.
     */
    private final static String DATA_CHAR_UUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";

    /**
     * Previous log line, compared so that unchanged readings are not logged again.
     */
    public String lastLogLine = null;

    public boolean frameReady = false;

    public long lastUpdateTime = 0L;

    /**
     * Zn diagnostics copied into each frame: znValue is the legacy difference, while znWp and znWf
     * are the measured and predicted gaps of the pro model.
     */
    public float znValue = 0.0f;
    public float znWp = 0.0f;
    public float znWf = 0.0f;

    /**
     * Returns true if the OS is Android 12 or higher.
     */
    public static boolean isAndroid12Plus() {
        // SDK 31 is Android 12, where BLUETOOTH_SCAN and BLUETOOTH_CONNECT replace the location
        // permission for BLE work.
        return android.os.Build.VERSION.SDK_INT >= 31;
    }

    public NexPTGService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        bound = true;
        // setScanning passes scanCallback to startScan on API 23 and later, so it has to exist
        // before any scan; it is built here rather than at construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) scanCallback = new ScanResultCallback(this);
        // A silent notification whose title and text come from NexPTGConfig; the service runs in
        // the foreground for as long as it is bound.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "NEXPTG_SERVICE_CHANNEL")
                        .setSmallIcon(R.drawable.ic_alvenex_ico)
                        .setContentTitle(NexPTGConfig.notificationTitle)
                        .setSilent(true)
                        .setContentText(NexPTGConfig.notificationMessage);

        Intent intent1 = new Intent(this, NexPTGConfig.notificationTarget);
        // SINGLE_TOP reuses the target activity when it is already on top instead of stacking a
        // new copy.
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is added only
        // there.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent1,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        // Q and later go through NotificationHelper; older versions call startForeground directly
        // with notification id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationHelper.startForeground(this, builder.build());
        } else {
            startForeground(1, builder.build());
        }
        return binder;
    }

    /**
     * Must return true before scanning or connecting, because setScanning and connectToDevice
     * return early while bluetoothAdapter is null. The manager is fetched once and reused, and the
     * adapter is re-read on every call; if either is unavailable, it logs a line and returns
     * false.
     */
    public boolean initialize(String projectName) {
        getApplicationContext().getPackageName().contains("test");
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                LogManager.writeLog("Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            LogManager.writeLog("Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Posts a StatusNotifier for each callback to the main looper, so callbacks run on the UI
     * thread whatever thread called this. In this file status 0 is sent when a scan starts, 1 when
     * a connection begins and 2 on the first frame.
     */
    public final void notifyStatus(int status) {
        for (int i = 0; i < callbacks.size(); i++) {
            NexPTGServiceCallback callback = ((NexPTGServiceCallback) callbacks.get(i));
            callbackHandler.post(new StatusNotifier(status, 3, callback));
        }
    }

    /**
     * connectToDevice and disconnect clear tableFe and loadConfigFile rebuilds it, so this reads
     * false after each new connection until the first frame loads the config.
     */
    public boolean isConfigLoaded() {
        // check if pre-calibration file is loaded
        return tableFe != null;
    }

    /**
     * When not connected, it posts CallbackNotifier code 2 and stops. Otherwise it arms reference
     * capture, which handleFrame completes after 10 stable frames; the 5-second ServiceStateTask
     * on referenceHandler is cancelled on success and otherwise runs.
     */
    public void startReferencePoint() {
        if (connectionState != BluetoothProfile.STATE_CONNECTED) {
            for (int i = 0; i < callbacks.size(); i++) {
                NexPTGServiceCallback callback = ((NexPTGServiceCallback) callbacks.get(i));
                callbackHandler.post(new CallbackNotifier(callback, 2));
            }
            return;
        }
        reference = true;
        lastFrequency = 0;
        stableSamples = 0;
        referenceHandler.postDelayed(new ServiceStateTask(this, 3), 5000);
    }

    /**
     * Returns the start frequency (column 1) of the first row whose start value (column 0) lies
     * within 10 of a target: 150 with no cal flag, 90 with any. For example, with start values 0,
     * 0, 50, 85 and 150 and a target of 90, the row starting at 85 matches and its frequency is
     * returned. With no match it reads row 5, so the table then needs at least six rows. m 0 reads
     * tableFe and any other m reads tableAl.
     */
    public final float getTableValue(int m) {
        float s;
        int n;
        if (!calibrationV1  && !calibrationV2 && !calibrationV3 ){
            s = 150.0f;
        }else {
            s = 90.0f;
        }
        if (m == 0) {
            n = tableFe.length;
        } else {
            n = tableAl.length;
        }
        for (int i = 0; i < n; i++) {
            if (Math.abs(s - (m == 0 ? tableFe[i][0] : tableAl[i][0])) <= 10.0f) {
                return m == 0 ? tableFe[i][1] : tableAl[i][1];
            }
        }

        return m == 0 ? tableFe[5][1] : tableAl[5][1];
    }

    /**
     * Reads <serial>.dat from the app files directory, decrypts it and rebuilds tableFe, tableAl
     * and the header fields. A missing file sets fileMissing, requests a download and returns with
     * nothing parsed. With update true, an existing file is still parsed while a fresh copy is
     * requested.
     */
    public final void loadConfigFile(long sn, boolean update) {
        String cts = null, str = "";
        if (!fileMissing) {
            try {
                File file = new File(getFilesDir(), sn + ".dat");
                if (!file.exists()) {
                    fileMissing = true;
                    requestConfig(sn);
                    return;
                } else {
                    if (update) {
                        requestConfig(sn);
                    }
                    FileInputStream fis = new FileInputStream(file);
                    int size = fis.available();
                    byte[] buffer = new byte[size];
                    fis.read(buffer);
                    fis.close();
                    str = new String(buffer);
                }
            } catch (IOException e) {
                // Error in reading the saved pre-calibration values file from internal storage
            }
            LogManager.writeLog("[SYSTEM] " + "ANDROID");
            LogManager.writeLog("[DEVICE] " + android.os.Build.VERSION.RELEASE + ", "
                    + android.os.Build.VERSION.SDK_INT + ", "
                    + android.os.Build.DEVICE + ", "
                    + android.os.Build.MODEL + ", "
                    + android.os.Build.PRODUCT);
            LogManager.writeLog(sn + " file loaded");
            // and now decrypt the pre-calibration file
            try {
                // The stored text holds two parts split at colons, and they are passed to CryptLib
                // in reverse order together with the guarana string resource. Any failure,
                // including an empty read with no colon, falls back to the def string resource.
                cts = new CryptLib().decrypt(str.split(":")[1], getString(R.string.guarana), str.split(":")[0]);
            } catch (Exception e) {
                if (debugEnabled) e.printStackTrace();
                cts = getString(R.string.def);
            }
        }
        if (cts != null) {
            // parse content and store values
            String[] contentLines = cts.split("\n");
            // The first line is the header: fields 0 and 1 are frequencyLow and frequencyHigh,
            // field 2 is the device type and field 3 the language (each 0 when absent), and fields
            // 5 to 8 are the four offsets, which keep their old values when absent.
            String[] line_0 = contentLines[0].split(",");
            int lineCount = contentLines.length;
            // offset counts the lines that are not table rows: 1 for the header alone, 2 when the
            // header has more than four fields. For example, a 9-field header followed by 21 more
            // lines gives 22 lines and 20 rows, and the last line is not read.
            int offset = line_0.length > 4 ? 2 : 1;
            tableFe = new float[lineCount - offset][4];
            tableAl = new float[lineCount - offset][4];
            deviceType = line_0.length > 2 ? Integer.parseInt(line_0[2]) : 0;
            frequencyLow = Long.parseLong(line_0[0]);
            frequencyHigh = Long.parseLong(line_0[1]);
            outputCounter = 0;
            language = line_0.length > 3 ? Integer.parseInt(line_0[3]) : 0;
            // These are substring tests over the whole decrypted text, so a marker can appear on
            // any line.
            calibrationV1 = cts.contains("cal1");
            calibrationV2 = cts.contains("cal2");
            calibrationV3 = cts.contains("cal3");
            if (line_0.length > 5) {
                offsetA = Integer.parseInt(line_0[5]);
                offsetB = Integer.parseInt(line_0[6]);
                offsetC = Integer.parseInt(line_0[7]);
                offsetD = Integer.parseInt(line_0[8]);
            }
            for (int i = 0; i < lineCount - offset; i++) {
                String[] lineValues = contentLines[i + 1].split(",");
                // Row 0 has zero width and ignores the value columns of its line; it only supplies
                // the end frequency that row 1 starts from.
                if (i == 0) {
                    tableFe[0][0] = tableFe[0][1] = tableFe[0][2] = 0.0f;
                    tableFe[i][3] = Float.parseFloat(lineValues[1]);

                    tableAl[0][0] = tableAl[0][1] = tableAl[0][2] = 0.0f;
                    tableAl[i][3] = Float.parseFloat(lineValues[3]);
                } else {
                    tableFe[i][0] = tableFe[i - 1][2];
                    tableFe[i][1] = tableFe[i - 1][3];
                    tableFe[i][2] = Float.parseFloat(lineValues[0]);
                    tableFe[i][3] = Float.parseFloat(lineValues[1]);

                    tableAl[i][0] = tableAl[i - 1][2];
                    tableAl[i][1] = tableAl[i - 1][3];
                    tableAl[i][2] = Float.parseFloat(lineValues[2]);
                    tableAl[i][3] = Float.parseFloat(lineValues[3]);
                }
            }
        }
    }

    /**
     * Starts or stops the LE scan. It returns without acting when the scan permission is denied
     * (location before Android 12, none checked before API 23), when already connected, when there
     * is no adapter, or when the requested state equals the current one. Starting posts a
     * 30-second ServiceStateTask; any real start or stop first clears every pending task on
     * timeoutHandler.
     */
    public final void setScanning(boolean scan) {
        if (isAndroid12Plus()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_DENIED)
                return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED)
                return;
        }
        if (connectionState == BluetoothProfile.STATE_CONNECTED) return;
        if (bluetoothAdapter == null) return;
        // A disabled adapter is only asked to turn on when a scan is requested. The caller must
        // call again after it is enabled.
        if (!bluetoothAdapter.isEnabled()) {
            if (scan) bluetoothAdapter.enable();
            return;
        }
        if (scanning && scan || !scanning && !scan) return;
        timeoutHandler.removeCallbacksAndMessages(null);
        if (scan) {
            notifyStatus(0);
            LogManager.writeLog("Searching device");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The empty filter list reports every advertiser, and connectToDevice filters by
                // name; low-latency mode favours quick discovery over battery.
                List<ScanFilter> filters = new ArrayList<>();
                ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                if (bluetoothAdapter != null) {
                    scanning = true;
                    bluetoothAdapter.getBluetoothLeScanner().startScan(
                            filters,
                            settings,
                            scanCallback);
                }
            } else {
                if (bluetoothAdapter != null) {
                    scanning = true;
                    bluetoothAdapter.startLeScan(legacyScanCallback);
                }
            }
            timeoutHandler.postDelayed(new ServiceStateTask(this, 1), 30000);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
                if (scanner == null) return;
                if (!bluetoothAdapter.isEnabled()) return;
                // scanning is cleared before the stop call, so it is false even if the call
                // throws; such exceptions are ignored.
                try {
                    scanning = false;
                    scanner.stopScan(scanCallback);
                } catch (Exception ignore) {
                }
            } else {
                if (!bluetoothAdapter.isEnabled()) return;
                try {
                    scanning = false;
                    bluetoothAdapter.stopLeScan(legacyScanCallback);
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * With no serial yet, meaning no frame has arrived, it posts ConfigDownloadTask code 0;
     * otherwise it requests the config for the known serial.
     */
    public void getConfigFile() {
        if (serialNumber == -1) {
            for (int i = 0; i < callbacks.size(); i++) {
                NexPTGServiceCallback callback = (NexPTGServiceCallback) callbacks.get(i);
                callbackHandler.post(new ConfigDownloadTask(this, callback, 0));
            }
        } else {
            requestConfig(serialNumber);
        }
    }

    /**
     * Unlike the other notifications, it calls each callback directly on the caller's thread with
     * the current state.
     */
    public void getConnectionStatus() {
        for (int i = 0; i < callbacks.size(); i++) {
            ((NexPTGServiceCallback) callbacks.get(i)).onConnectionStatusChanged(connectionState);
        }
    }

    public void searchAndConnect() {
        // start BLE scanner until a BLE pre-calibration included device comes in range
        this.setScanning(true);
    }

    /**
     * Connects only to a device whose name is non-empty and contains one of two accepted
     * substrings, only while disconnected and, when defaultDevice is set, only to that address. It
     * stops the scan, posts status 1, clears tableFe so that the first frame reloads the config,
     * and opens GATT with the variant that suits the API level. Once the name checks pass, a
     * 20-second ServiceStateTask is posted even if no GATT was opened.
     */
    public final void connectToDevice(BluetoothDevice device) {

        if (isAndroid12Plus()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                return;
        }
        String name = device.getName();

        if (TextUtils.isEmpty(name))
            return;
        if (connectionState != BluetoothProfile.STATE_DISCONNECTED)
            return;

        if (!TextUtils.isEmpty(name) && (name.contains("SmartPTG") || name.contains("NexPTG"))) {
            if (!TextUtils.isEmpty(defaultDevice) && !TextUtils.equals(defaultDevice, device.getAddress()))
                return;
            this.setScanning(false);
            this.setScanning(false);
            notifyStatus(1);
            String address = device.getAddress();
            LogManager.writeLog("connect " + address);
            tableFe = null;
            BluetoothDevice device2;
            if (bluetoothAdapter == null || address == null) {
                LogManager.writeLog("BluetoothAdapter not initialized or unspecified address.");
            } else {
                macAddress = address;
                device2 = bluetoothAdapter.getRemoteDevice(address);
                if (device2 == null) {
                    LogManager.writeLog("Device not found.  Unable to connect.");
                } else {
                    if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
                        // CONNECTING is set before connectGatt so that repeated scan results for
                        // the same device fail the DISCONNECTED checks.
                        connectionState = BluetoothProfile.STATE_CONNECTING;
                        // API 23 to 25 ask for the LE transport explicitly so a dual-mode device
                        // is not reached over classic Bluetooth; O and later go through
                        // BleConnector, and older versions use the plain overload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                if (!isAndroid12Plus() || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                                    bluetoothGatt = ble.BleConnector.connectGatt(device2, this, gattCallback);
                                }
                            } else {
                                bluetoothGatt = device2.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                            }
                        } else {
                            bluetoothGatt = device2.connectGatt(this, false, gattCallback);
                        }
                    }
                }
            }
            timeoutHandler.postDelayed(new ServiceStateTask(this, 0), 20000);
        }
    }

    /**
     * Sets defaultDevice before scanning so that only that address is accepted; it stays set for
     * later scans.
     */
    public void searchAndConnect(String address) {
        this.setDefaultDevice(address);
        this.setScanning(true);
    }

    /**
     * Disconnects from the BLE device.
     */
    public void disconnect() {

        // The state and tableFe are reset before the GATT checks, so the service counts as
        // disconnected even when no GATT call is made; exceptions from gatt.disconnect are
        // ignored.
        setScanning(false);
        tableFe = null;
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        if (bluetoothGatt == null) {
            return;
        }
        if (bluetoothAdapter == null) {
            LogManager.writeLog("BluetoothAdapter not initialized");
            return;
        }
        try {
            if (isAndroid12Plus()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                    return;
            }
            bluetoothGatt.disconnect();
            LogManager.writeLog("bluetoothGatt disconnect");
        } catch (Exception ignore) {
        }
    }

    /**
     * Walks the discovered services for the service UUID, stores the data characteristic, turns on
     * local notification delivery and writes ENABLE_NOTIFICATION_VALUE to its 0x2902 client
     * characteristic configuration descriptor, which the Bluetooth GATT standard requires before a
     * peripheral sends notifications. The UUIDs are matched as lower-case strings, the form
     * UUID.toString produces. Without a GATT, or without BLUETOOTH_CONNECT on Android 12 and
     * later, only the characteristic is stored.
     */
    public static void enableNotifications(NexPTGService service, List gattServices) {
        if (gattServices == null)
            return;
        for (Object o_service : gattServices) {
            BluetoothGattService gattService = (BluetoothGattService) o_service;
            if (gattService.getUuid().toString().compareTo("6e400001-b5a3-f393-e0a9-e50e24dcca9e") == 0) {
                List<BluetoothGattCharacteristic> gattCharacteristics =
                        gattService.getCharacteristics();
                // Loops through available Characteristics and save uuid.
                for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
                    if (characteristic.getUuid().toString().compareTo("6e400003-b5a3-f393-e0a9-e50e24dcca9e") == 0) {
                        service.dataCharacteristic = characteristic;
                        if (service.bluetoothGatt == null)
                            continue;
                        if (isAndroid12Plus()) {
                            if (ContextCompat.checkSelfPermission(service, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                                continue;
                        }
                        service.bluetoothGatt.setCharacteristicNotification(characteristic, true);
                        if (DATA_CHAR_UUID.equals(characteristic.getUuid().toString())) {
                            BluetoothGattDescriptor descriptor =
                                    characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            service.bluetoothGatt.writeDescriptor(descriptor);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles one notification from the data characteristic. Empty values and frames that
     * FrameDecoder throws on are dropped, and a null frame disconnects. Otherwise it records the
     * serial, loads the config and calibration when tableFe is null, picks the material, runs Zn
     * analysis, and then drives calibration, captures a reference or computes the value. Last, it
     * copies the state into the frame and posts it to every callback.
     */
    public static void handleFrame(NexPTGService service, BluetoothGattCharacteristic characteristic) {
        if (DATA_CHAR_UUID.equals(characteristic.getUuid().toString())) {

            String stringValue = characteristic.getStringValue(0);
            if (stringValue == null || stringValue.length() <= 0)
                return;
            if (service.firstFrame) {
                service.firstFrame = false;
                service.notifyStatus(2);
                service.lastUpdateTime = 0L;
            }
            NexPTGDataFrame frame;
            try {
                frame = service.frameDecoder.parseFrame(stringValue);
            } catch (Exception ex) {
                if (debugEnabled) ex.printStackTrace();
                return;
            }
            if (frame == null) {
                service.disconnect();
            } else {
                frame.charFromServer = false;

                // check whether the config file for this device is stored in internal storage
                File file = new File(service.getFilesDir(), frame.serialNumber + ".dat");
                service.serialNumber = frame.serialNumber;
                // charFromServer tells whether a config file for this serial exists locally.
                frame.charFromServer = file.exists();
                // tableFe is null after each connect or disconnect, so this runs once per
                // connection, with update true so that a fresh config is also requested.
                if (service.tableFe == null) {
                    service.loadConfigFile(frame.serialNumber, true);
                    service.loadCalibrationPrefs(frame.serialNumber);
                    LogManager.writeLog("Load calibration Fe = " + service.frequencyDiffFe);
                    LogManager.writeLog("Load calibration Al = " + service.frequencyDiffAl);
                    LogManager.writeLog("Load idle Fe = " + service.idleFe);
                    LogManager.writeLog("Load idle Al = " + service.idleAl);
                }
                if (service.tableFe != null) {
                    // -1 while the device is being switched to another mode
                    int materalType = 0;
                    // Outside Zn mode, or while calibrating, the frame's own frequency picks the
                    // material, and the device is switched to mode 1 or 2 to match. The frame that
                    // triggers a switch gets material -1 and so value -1. For example, with
                    // frequencyLow 5000, a type 1 frame at 5200 wants mode 2 and material 1.
                    if (!service.znEnabled || service.calibrating) {
                        if (frame.type == 1) {
                            if (frame.frequency > service.frequencyLow) {
                                if (service.materialMode != 2) {
                                    service.writeMode(2);
                                    materalType = -1;
                                } else {
                                    materalType = 1;
                                }
                            } else {
                                if (service.materialMode != 1) {
                                    service.writeMode(1);
                                    materalType = -1;
                                } else {
                                    materalType = 0;
                                }
                            }
                        } else {
                            if (frame.frequency >= service.frequencyHigh) {
                                if (service.materialMode != 2) {
                                    service.writeMode(2);
                                    materalType = -1;
                                } else {
                                    materalType = 1;
                                }
                            } else {
                                if (service.materialMode != 1) {
                                    service.writeMode(1);
                                    materalType = -1;
                                } else {
                                    materalType = 0;
                                }
                            }
                        }
                    } else {
                        // In Zn mode the material comes from the stored type 1 frame when there is
                        // one, else from this frame, and the device is held in mode 3 unless
                        // keepAlive keeps it in mode 2.
                        if (frame.type == 1 ? frame.frequency <= service.frequencyLow : frame.frequency < service.frequencyHigh)
                            materalType = 0;
                        else
                            materalType = 1;
                        if (service.lastType1Frame != null) {
                            materalType = service.lastType1Frame.type == 1 ? (service.lastType1Frame.frequency <= service.frequencyLow ? 0 : 1) : (service.lastType1Frame.frequency < service.frequencyHigh ? 0 : 1);
                        }
                        if (service.materialMode != 3 && !service.keepAlive) {
                            service.writeMode(3);
                            materalType = -1;
                        }
                    }
                    service.materialType = materalType;

                    // A type 1 frame is kept only after a type 2 frame exists, so Zn analysis
                    // always pairs a type 2 frame with a later type 1 frame.
                    if (frame.type == 1 && service.lastType2Frame != null)
                        service.lastType1Frame = frame;
                    if (frame.type == 2)
                        service.lastType2Frame = frame;
                    // Value limit above which material detection is cancelled: 600 by default, 800
                    // for types 2, 4 and 5, and 1000 for type 6.
                    int prLimit = 600;
                    if (service.deviceType == 2 || service.deviceType == 4 || service.deviceType == 5) {
                        prLimit = 800;
                    } else if (service.deviceType == 6) {
                        prLimit = 1000;
                    }
                    // Types 3 and 4 produce no value for material 1.
                    if (((service.deviceType == 3 || service.deviceType == 4) && materalType == 1)) {
                        service.value = -1;
                    } else {
                        service.showMaterial = false;
                        boolean specialTypeDevice = isSpecialType(service.deviceType);
                        // The pro model applies with cal3 data or with a special device type; the
                        // legacy models cover the rest.
                        boolean useProModel = service.calibrationV3 || specialTypeDevice;
                        boolean enableZN = service.znEnabled;
                        double offsetDiff = 0.0;
                        double freqDiff = 0.0;
                        boolean proModelActive = false;
                        // Zn analysis needs a stored type 1 and type 2 frame, and it pauses while
                        // keepAlive forces mode 2.
                        if (enableZN && service.lastType1Frame != null && service.lastType2Frame != null && !service.keepAlive) {
                            if (useProModel) {
                                // freqDiff is the type 2 minus type 1 frequency less (offsetB -
                                // offsetA), and offsetDiff is (offsetD - offsetC) - (offsetB -
                                // offsetA). For example, offsets 10, 30, 5 and 40 with frequencies
                                // 5000 and 5400 give a freqDiff of 380 and an offsetDiff of 15.
                                if (service.calibrationV3 && specialTypeDevice) {
                                    long fr1 = service.lastType1Frame.frequency;
                                    long fr2 = service.lastType2Frame.frequency;
                                    int ofrs = service.offsetD - service.offsetC - (service.offsetB - service.offsetA);
                                    int ofzr = (service.offsetB - service.offsetA);
                                    offsetDiff = ofrs;
                                    freqDiff = fr2 - fr1 - ofzr;
                                    service.znValue = 0;
                                    service.calType = "Pro";
                                    if (service.calibrationV3) {
                                        service.calType = "cal3";
                                    }
                                    proModelActive = true;
                                } else {
                                    long fr1 = service.lastType1Frame.frequency;
                                    long fr2 = service.lastType2Frame.frequency;
                                    int ofrs = service.offsetD - service.offsetC - (service.offsetB - service.offsetA);
                                    int ofzr = (service.offsetB - service.offsetA);
                                    offsetDiff = ofrs;
                                    freqDiff = fr2 - fr1 - ofzr;
                                    service.znValue = 0;
                                    service.calType = "Pro";
                                    if (service.calibrationV3) {
                                        service.calType = "cal3";
                                    }
                                    proModelActive = true;
                                }
                            } else {
                                // The legacy model compares the measured gap between the two
                                // frames with the header gap. For example, a header of 5000 and
                                // 6000 (gap 1000) and frames at 5000 and 5800 (gap 800) give a
                                // diff of 200, inside 100 to 450 (105 to 480 with cal1), so
                                // material is detected.
                                int diff1 = (int) Math.abs(service.lastType2Frame.frequency - service.lastType1Frame.frequency);
                                int diff2 = (int) Math.abs(service.frequencyHigh - service.frequencyLow);
                                int diff = Math.abs(diff2 - diff1);
                                boolean useLowThres = !service.calibrationV1;
                                int limHigh = useLowThres ? 450 : 480;
                                int limLow = useLowThres ? 100 : 105;
                                service.materialDetected = diff >= limLow && diff <= limHigh;
                                service.znValue = diff;
                                service.calType = "cal1";
                                // With cal2 the test becomes (frequencyHigh - type 2 frequency) -
                                // (frequencyLow - type 1 frequency), plus 45 when the previous
                                // value exceeded 220, and a negative result means detected.
                                if (service.calibrationV2) {
                                    service.znValue = (service.frequencyHigh - service.lastType2Frame.frequency - (service.frequencyLow - service.lastType1Frame.frequency));
                                    if (service.value > 220.0f)
                                        service.znValue += 45;
                                    service.materialDetected = service.znValue < 0;
                                    service.calType = "cal2";
                                }
                                LogManager.writeLog(service.lastType2Frame.frequency + " " + service.lastType1Frame.frequency + " Zn " + service.materialDetected + "  " + diff2 + " --> " + diff1 + " --> " + diff);
                            }
                            // Above the device limit the material flag is cleared.
                            if (service.value > prLimit)
                                service.materialDetected = false;
                            // The flag is shown from the ninth Zn-analysed frame since the value
                            // was last -1.
                            if (++service.stableCount > 8)
                                service.showMaterial = true;
                        }
                        // Without Zn mode the material flag is shown at once.
                        if (!enableZN)
                            service.showMaterial = true;

                        // A frame whose type does not match the selected material carries no
                        // measurement and only ends keepAlive. In Zn mode, a type 4 frame on
                        // material 0 or a type 3 frame on material 1 only sets deviceSaveFlag when
                        // the last value was positive. Every other frame is measured.
                        if (service.materialType == 0 && frame.type == 2) {
                            service.keepAlive = false;
                        } else if (service.materialType == 1 && frame.type == 1) {
                            service.keepAlive = false;
                        } else if (enableZN && (service.materialType == 0 && frame.type == 4 || service.materialType == 1 && frame.type == 3)) {
                            if (service.value > 0) {
                                service.deviceSaveFlag = true;
                            }
                        } else {
                            long frequency = frame.frequency;
                            // Calibration first forces mode 1 for step 1 or mode 2 for step 2, and
                            // uses a frame only once the mode matches; step -1 ignores frames.
                            if (service.calibrating) {
                                if (service.calibrationStep != -1) {
                                    if (service.calibrationStep == 1 && service.materialMode != 1) {
                                        service.writeMode(1);
                                    } else if (service.calibrationStep == 2 && service.materialMode != 2) {
                                        service.writeMode(2);
                                    } else {
                                        // Ten unstable frames in a row abort the step: callbacks
                                        // get code 6, calibration stops and the saved offsets are
                                        // reloaded over any partial result.
                                        if (service.stepRetries == 10) {
                                            for (int i2 = 0; i2 < service.callbacks.size(); i2++) {
                                                NexPTGServiceCallback callback = (NexPTGServiceCallback) service.callbacks.get(i2);
                                                service.callbackHandler.post(new CallbackNotifier(callback, 6));
                                            }
                                            service.calibrating = false;
                                            service.calibrationStep = -1;
                                            service.lastFrequency = 0;
                                            service.stableSamples = 0;
                                            service.loadCalibrationPrefs(service.serialNumber);
                                            service.calibrationHandler.removeCallbacksAndMessages(null);
                                        } else {
                                            // The value is computed without offsets only to check
                                            // that the reading lies inside the table, where -1
                                            // means it does not.
                                            float calibratedValue = (int) computeValue(service.calibrationStep == 1 ? 0 : 1, frequency, 0L, 0L, service.getFeDelta(), service.getAlDelta(), service.tableFe, service.tableAl, 0);
                                            // A frame counts as stable when it is within 10 Hz of
                                            // the previous one and in range; otherwise the retry
                                            // count grows and the stable run restarts.
                                            if (Math.abs(service.lastFrequency - frequency) < 10 && calibratedValue != -1) {
                                                service.stepRetries = 0;
                                                service.stableSamples++;
                                            } else {
                                                service.stepRetries++;
                                                service.stableSamples = 0;
                                            }
                                            service.lastFrequency = frequency;
                                            if (service.stableSamples == 10) {
                                                if (service.calibrationStep == 1) {
                                                    // The offset is the table frequency at the target
                                                    // point minus the measured frequency, so adding it
                                                    // to later readings maps this reading onto the
                                                    // table. For example, a table frequency of 5300 and
                                                    // a reading of 5280 give +20.
                                                    service.frequencyDiffFe = (long) (service.getTableValue(0) - frequency);

                                                    LogManager.writeLog("Calibration Fe = " + service.frequencyDiffFe);
                                                    // Types 3 and 4 have a single step and save at once;
                                                    // other types stop the timer, set step -1 to wait,
                                                    // and post code 7 for step 2.
                                                    if (service.deviceType == 3 || service.deviceType == 4) {
                                                        service.saveCalibration();
                                                    } else {
                                                        service.calibrationHandler.removeCallbacksAndMessages(null);
                                                        service.calibrationStep = -1;
                                                        for (int i2 = 0; i2 < service.callbacks.size(); i2++) {
                                                            NexPTGServiceCallback callback = (NexPTGServiceCallback) service.callbacks.get(i2);
                                                            service.callbackHandler.post(new CallbackNotifier(callback, 7));
                                                        }
                                                    }
                                                } else {
                                                    service.frequencyDiffAl = (long) (service.getTableValue(1) - frequency);
                                                    LogManager.writeLog("Calibration Al = " + service.frequencyDiffAl);
                                                    // Step 2 stores the Al offset and then saves both
                                                    // offsets.
                                                    service.saveCalibration();
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (!service.reference) {
                                // For normal measurement the frequency plus the calibration offset
                                // and the idle delta is converted through the selected table; -1
                                // means a pending mode switch or a reading outside the table.
                                service.value = (int) computeValue(service.materialType, frequency, service.frequencyDiffFe, service.frequencyDiffAl, service.getFeDelta(), service.getAlDelta(), service.tableFe, service.tableAl, 0);
                                if (proModelActive) {
                                    // The model's coefficients a..d and the cal3 divisor are the
                                    // "test" prefs TestConfigActivity edits, with its defaults.
                                    SharedPreferences test = service.getSharedPreferences("test", Context.MODE_PRIVATE);
                                    // The prediction is a four-parameter logistic curve in the
                                    // value: it equals a at value 0, moves toward d as the value
                                    // grows, passes midway at value c, and b sets its steepness.
                                    double a = Double.parseDouble(test.getString("a", "375.7367")), b = Double.parseDouble(test.getString("b", "0.4066573"));
                                    double c = Double.parseDouble(test.getString("c", "349602200000.0")), d = Double.parseDouble(test.getString("d", "-1176941.0"));
                                    if (service.calibrationV3) {
                                        // The pro model predicts the expected frequency gap from
                                        // the computed value. A measured gap above it means
                                        // material detected. calibrationV3 tables divide the
                                        // offset term by znModifier (6), others by 7.
                                        double expected = (a - d) / (1 + Math.pow(service.value / c, b)) + d - offsetDiff / test.getInt("znModifier", 6);
                                        service.materialDetected = freqDiff - expected > 0;
                                        service.znWp = (float) freqDiff;
                                        service.znWf = (float) expected;
                                    } else {
                                        double expected = (a - d) / (1 + Math.pow(service.value / c, b)) + d - offsetDiff / 7.0d;
                                        service.materialDetected = freqDiff - expected > 0;
                                        service.znWp = (float) freqDiff;
                                        service.znWf = (float) expected;
                                    }
                                }
                                // The limit is checked again because the value has just been
                                // recomputed.
                                if (service.value > prLimit)
                                    service.materialDetected = false;
                                // Types 1, 3, 4 and 5 round to the nearest 10: 134 becomes 130 and
                                // 135 becomes 140.
                                if (service.value != -1) {
                                    if (service.deviceType == 1 || service.deviceType == 5 || service.deviceType == 3 || service.deviceType == 4) {
                                        service.value = Math.round(service.value / 10.0f) * 10;
                                    }
                                }
                                // Per-type upper limits turn out-of-range values into -1: 1000 for
                                // types 1, 3, 4 and 5, 2200 for type 0, 2500 for type 2 and 3000
                                // for type 6.
                                if ((service.deviceType == 1 || service.deviceType == 5) && service.value > 1000) {
                                    service.value = -1;
                                } else if (service.deviceType == 0 && service.value > 2200) {
                                    service.value = -1;
                                } else if (service.deviceType == 2 && service.value > 2500) {
                                    service.value = -1;
                                } else if (service.deviceType == 6 && service.value > 3000) {
                                    service.value = -1;
                                } else if ((service.deviceType == 3 || service.deviceType == 4) && service.value > 1000) {
                                    service.value = -1;
                                }
                                service.deviceSaveFlag = service.value > 0 && frame.type > 2;
                                // This call also updates rangeFrom and rangeTo.
                                service.interpretation = service.getInterpretation(service.saplMode, service.measurementPlace, service.referencePointValue, service.value);
                                // With no valid reading the gauge returns to idle: the Zn state
                                // and stored frames are dropped, and Zn mode puts the device back
                                // in mode 3.
                                if (service.value == -1) {
                                    service.stableCount = 0;
                                    if (service.znEnabled && service.materialMode != 3) service.writeMode(3);
                                    service.idle = true;
                                    service.materialDetected = false;
                                    service.lastType1Frame = service.lastType2Frame = null;
                                    service.keepAlive = false;
                                    service.showMaterial = false;
                                } else {
                                    service.idle = false;
                                    // In Zn mode, a valid material 1 reading taken in mode 3
                                    // switches the device to mode 2 and sets keepAlive, which
                                    // lasts until a type 1 frame arrives for material 1.
                                    if (service.znEnabled && service.materialType == 1 && service.materialMode == 3 && !service.keepAlive) {
                                        service.keepAlive = true;
                                        service.writeMode(2);
                                    }
                                }
                                String completeLogLine = "Frame type = " + frame.type + " SAPL = " + service.saplMode + " SAPLValue = " +
                                        service.referencePointValue + " PLACE = " + service.measurementPlace + " Freq = " + frequency + "Hz value = " +
                                        service.value + "μm keepAl = " + service.keepAlive;
                                // Valid readings are logged when the line changes; -1 readings are
                                // considered only on every tenth occurrence and logged only if the
                                // line changed.
                                if (service.value != -1) {
                                    if (service.lastLogLine == null || completeLogLine.compareTo(service.lastLogLine) != 0)
                                        LogManager.writeLog(completeLogLine);
                                } else {
                                    ++service.outputCounter;
                                    if (service.outputCounter % 10 == 0) {
                                        if (completeLogLine.compareTo(service.lastLogLine) != 0)
                                            LogManager.writeLog(completeLogLine);
                                    }
                                }
                                service.lastLogLine = completeLogLine;
                            } else {
                                // Reference capture uses the same 10-frame stability rule as
                                // calibration, but computes with the saved offsets and idle
                                // deltas.
                                long diffFe = service.frequencyDiffFe;
                                long diffAl = service.frequencyDiffAl;
                                if (Math.abs(service.lastFrequency - frequency) < 10)
                                    service.stableSamples++;
                                else
                                    service.stableSamples = 0;
                                service.lastFrequency = frequency;
                                if (service.stableSamples == 10) {
                                    service.referencePointValue = computeValue(service.materialType, frequency, diffFe, diffAl, service.getFeDelta(), service.getAlDelta(), service.tableFe, service.tableAl, 0);
                                    service.reference = false;
                                    service.referenceHandler.removeCallbacksAndMessages(null);
                                    // An out-of-range reading of -1 is stored as 0.
                                    if (service.referencePointValue < 0)
                                        service.referencePointValue = 0;
                                    // Success is reported through ConfigDownloadTask with code 3.
                                    for (int i2 = 0; i2 < service.callbacks.size(); i2++) {
                                        NexPTGServiceCallback callback = (NexPTGServiceCallback) service.callbacks.get(i2);
                                        service.callbackHandler.post(new ConfigDownloadTask(service, callback, 3));
                                    }
                                }
                            }
                        }
                    }
                }
                // The frame carries the service state even when no new value was computed for it.
                frame.value = service.value;
                frame.materialType = service.materialType;
                frame.saplMode = service.saplMode;
                // Order of precedence for the reported material: keepAlive's 1 overrides a
                // detected 2, and material 1 sets showMaterial.
                if (service.materialDetected)
                    frame.materialType = 2;
                frame.showMaterial = service.showMaterial;
                if (service.keepAlive)
                    frame.materialType = 1;
                if (frame.materialType == 1)
                    frame.showMaterial = true;

                frame.interpretation = service.interpretation;
                frame.from = service.rangeFrom;
                frame.to = service.rangeTo;
                frame.deviceType = service.deviceType;
                frame.lang = service.language;
                // Only frames of a type above 2 can carry the save flag.
                frame.deviceSaveFlag = service.deviceSaveFlag && frame.type > 2;
                frame.idle = service.idle;
                frame.calibration = service.calibrating;
                frame.reference = service.reference;
                frame.znValue = service.znValue;
                frame.znWp = service.znWp;
                frame.znWf = service.znWf;
                frame.calType = service.calType;
                // Each processed frame restarts the 10-second ServiceStateTask, so it runs once
                // frames have stopped for that long.
                service.timeoutHandler.removeCallbacksAndMessages(null);
                service.timeoutHandler.postDelayed(new ServiceStateTask(service, 4), 10000);
                // Frames are not passed on while deviceType is still -1, that is, before any
                // config header was parsed.
                if (service.deviceType >= 0) {
                    for (int i = 0; i < service.callbacks.size(); i++) {
                        NexPTGServiceCallback callback = (NexPTGServiceCallback) service.callbacks.get(i);
                        service.callbackHandler.post(new FrameNotifier(25, callback, frame));
                    }
                }
            }
        }
    }

    /**
     * Types 2, 4, 5 and 6 use the pro Zn model and the alternate idle-delta factors.
     */
    public static boolean isSpecialType(int deviceType) {
        return deviceType == 5 || deviceType == 4 || deviceType == 2 || deviceType == 6;
    }

    /**
     * Step 1 resets the retry count and the stable run and starts the 5-second ServiceStateTask on
     * calibrationHandler, which completion or abort in handleFrame cancels. When not connected, it
     * posts code 1 instead.
     */
    public void startCalibrationStep1() {
        if (connectionState != BluetoothProfile.STATE_CONNECTED) {
            for (int i = 0; i < callbacks.size(); i++) {
                NexPTGServiceCallback callback = ((NexPTGServiceCallback) callbacks.get(i));
                callbackHandler.post(new CallbackNotifier(callback, 1));
            }
            return;
        }
        calibrating = true;
        calibrationStep = 1;
        stepRetries = 0;
        lastFrequency = 0;
        stableSamples = 0;
        calibrationHandler.postDelayed(new ServiceStateTask(this, 2), 5000);
    }

    /**
     * Works like step 1, but keeps stepRetries as it stands and posts code 0 when not connected.
     */
    public void startCalibrationStep2() {
        if (connectionState != BluetoothProfile.STATE_CONNECTED) {
            for (int i = 0; i < callbacks.size(); i++) {
                NexPTGServiceCallback callback = ((NexPTGServiceCallback) callbacks.get(i));
                callbackHandler.post(new CallbackNotifier(callback, 0));
            }
            return;
        }
        calibrating = true;
        calibrationStep = 2;
        lastFrequency = 0;
        stableSamples = 0;
        calibrationHandler.postDelayed(new ServiceStateTask(this, 2), 5000);
    }

    /**
     * Stores both offsets, the idle values and the current time under keys that end with the
     * serial, so each device keeps its own calibration, then posts code 8; apply writes
     * asynchronously.
     */
    public final void saveCalibration() {
        calibrationHandler.removeCallbacksAndMessages(null);
        calibrating = false;
        idle = true;
        SharedPreferences pref = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("calibratedFrequencyDifferenceFe" + serialNumber, frequencyDiffFe);
        editor.putLong("calibratedFrequencyDifferenceAl" + serialNumber, frequencyDiffAl);
        editor.putLong("idleCalFrequencyFe" + serialNumber, idleFe);
        editor.putLong("idleCalFrequencyAl" + serialNumber, idleAl);
        editor.putLong("calibrationDate" + serialNumber, System.currentTimeMillis());
        editor.apply();
        for (int i = 0; i < callbacks.size(); i++) {
            NexPTGServiceCallback callback = ((NexPTGServiceCallback) callbacks.get(i));
            callbackHandler.post(new CallbackNotifier(callback, 8));
        }
    }

    /**
     * Missing keys read as 0, which leaves an uncalibrated device without correction.
     */
    public final void loadCalibrationPrefs(long serialNumber) {
        SharedPreferences pref = getSharedPreferences("Settings", MODE_PRIVATE);
        frequencyDiffFe = pref.getLong("calibratedFrequencyDifferenceFe" + serialNumber, 0);
        frequencyDiffAl = pref.getLong("calibratedFrequencyDifferenceAl" + serialNumber, 0);
        idleFe = pref.getLong("idleCalFrequencyFe" + serialNumber, 0);
        idleAl = pref.getLong("idleCalFrequencyAl" + serialNumber, 0);
    }

    /**
     * referencePoint replaces any reference value that was captured earlier.
     */
    public void setModes(boolean zn, int sapl, int place, float referencePoint) {
        znEnabled = zn;
        saplMode = sapl;
        measurementPlace = place;
        referencePointValue = referencePoint;
        LogManager.writeLog("znEnabled = " + zn + " saplMode = " + sapl + " measurementPlace = " + place + " referencePointValue = " + referencePoint);
    }

    public void stopSearching() {
        setScanning(false);
    }

    /**
     * Idle drift correction added to Fe readings: (idleFe - baseFe) times 1.3 for special types or
     * 1.1 otherwise when the serial is 1200 to 3200, and times 2.5 or 1.25 outside that range,
     * truncated to an int. The result is 0 when either idleFe or baseFe is 0.
     */
    public final int getFeDelta() {
        return serialNumber >= 1200 && serialNumber <= 3200 ?
                idleFe == 0 ? 0 : baseFe == 0 ? 0 : (int) ((idleFe - baseFe) * (isSpecialType(deviceType) ? 1.3 : 1.1)) :
                idleFe == 0 ? 0 : baseFe == 0 ? 0 : (int) ((idleFe - baseFe) * (isSpecialType(deviceType) ? 2.5 : 1.25));
    }

    /**
     * Same scheme for Al readings, using factors of 0.95 or 1.25 for serials 1200 to 3200 and 0.75
     * or 1.4 otherwise.
     */
    public final int getAlDelta() {
        return serialNumber >= 1200 && serialNumber <= 3200 ?
                idleAl == 0 ? 0 : baseAl == 0 ? 0 : (int) ((idleAl - baseAl) * (isSpecialType(deviceType) ? 0.95 : 1.25)) :
                idleAl == 0 ? 0 : baseAl == 0 ? 0 : (int) ((idleAl - baseAl) * (isSpecialType(deviceType) ? 0.75 : 1.4));
    }

    /**
     * Converts a frequency to a value by inverse linear interpolation through the Fe table, where
     * frequency rises with value, or the Al table, where it falls. mc is mcnt plus the material's
     * offset and delta; mc past the last row's end frequency gives -1, and otherwise rows are
     * tried from ind upward until one contains mc, with 0 returned if none does. Recursive calls
     * pass mc with zero offsets so the offsets are added only once. For example, Fe row [0, 1000,
     * 50, 1500] and an mc of 1250 give a slope of 10 and a result of 25.
     */
    public static float computeValue(int materialType, long mcnt, long frequencyDifferenceFe, long frequencyDifferenceAl, long baseFe, long baseAl, float[][] tableFe, float[][] tableAl, int ind) {
        if (materialType == -1)
            return -1;
        long mc = (materialType == 0 ? (mcnt + frequencyDifferenceFe + baseFe) : (mcnt + frequencyDifferenceAl + baseAl));
        if (materialType == 0 ? (mc > tableFe[tableFe.length - 1][3]) : (mc < tableAl[tableAl.length - 1][3]))
            return -1;
        float[][] tables = materialType == 0 ? tableFe : tableAl;
        if (ind >= tables.length)
            return 0;
        double slope = (tables[ind][3] - tables[ind][1]) / (tables[ind][2] - tables[ind][0]);

        // zf equals start value + (mc - start frequency) / slope, the point on this row's line at
        // frequency mc; a negative result clamps to 0.
        double zf = (mc - (tables[ind][1] - tables[ind][0] * slope)) / slope;
        if (zf < 0)
            zf = 0;
        // The result counts only if mc lies inside this row's frequency span and md is above 0;
        // otherwise the next row is tried.
        float md = materialType == 0 ? mc >= tables[ind][1] && mc < tables[ind][3] ? (float) zf : -1 : mc >= tables[ind][3] && mc < tables[ind][1] ? (float) zf : -1;
        return (md > 0 ? Math.round(md) : (ind < tables.length ? computeValue(materialType, mc, 0L, 0L, 0L, 0L, tableFe, tableAl, ind + 1) : 0));
    }

    /**
     * Request the device configuration based for the passed serial number using the download task.
     *
     * @param serialNumber The device serial number.
     */
    public final void requestConfig(long serialNumber) {
        // Offline, it posts ConfigDownloadTask code 1 when no file for the serial exists and code
        // 2 when one does; online, it starts a FileDownloadTask for the serial.
        boolean networkAvailable = false;

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            // getActiveNetworkInfo returns null when no network is active, which counts as
            // offline.
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            networkAvailable = true;
        }

        // No network, directly delivers what's available on the file system
        if (!networkAvailable) {
            File file = new File(getFilesDir(), serialNumber + ".dat");
            if (!file.exists()) {
                for (int i = 0; i < callbacks.size(); i++) {
                    NexPTGServiceCallback callback = (NexPTGServiceCallback) callbacks.get(i);
                    callbackHandler.post(new ConfigDownloadTask(this, callback, 1));
                }
            } else {
                if (file.exists()) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        NexPTGServiceCallback callback = (NexPTGServiceCallback) callbacks.get(i);
                        callbackHandler.post(new ConfigDownloadTask(this, callback, 2));
                    }
                }
            }
        } else {
            // Call the download task
            FileDownloadTask downloadTask = new FileDownloadTask(this, serialNumber, false);
            downloadTask.execute(new String[0]);
        }
    }

    /**
     * Duplicates are allowed, and a callback added twice receives each notification twice.
     */
    public void addNexPTGServiceCallback(NexPTGServiceCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Removes the first entry equal to the given callback.
     */
    public void removeNexPTGServiceCallback(NexPTGServiceCallback callback) {
        callbacks.remove(callback);
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getRangeFrom() {
        return rangeFrom;
    }

    public int getRangeTo() {
        return rangeTo;
    }

    /**
     * Stores the result's range bounds in rangeFrom and rangeTo as a side effect and returns its
     * level.
     */
    public int getInterpretation(int sapl, int place, float saplValue, float value) {
        Interpretation.IntResult result = Interpretation.getInterpretation(sapl, place, saplValue, value);
        rangeFrom = result.from;
        rangeTo = result.to;
        return result.level;
    }

    /**
     * The mode is recorded first, so handleFrame treats it as current even if nothing is sent.
     * With a command characteristic present, it writes an exclamation mark, the mode and CR LF
     * (mode 2 sends !2 then CR LF), then sleeps 5 ms on the calling thread.
     */
    public final void writeMode(int mode) {
        materialMode = mode;
        if(commandCharacteristic != null) {
            LogManager.printLog("WRITE MODE " + materialMode);
            commandCharacteristic.setValue("!" + materialMode + "\r\n");
            if (bluetoothGatt != null) {
                if (!isAndroid12Plus() || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    bluetoothGatt.writeCharacteristic(commandCharacteristic);
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Loads the config for serial 809 without requesting a download, then forces deviceType to 2
     * over the parsed header.
     */
    public void loadDemo() {
        loadConfigFile(809, false);
        deviceType = 2;
    }

    /**
     * When not connected, it calls onErrorDeviceNotConnected directly and returns false. Otherwise
     * it zeroes the stored and in-memory offsets and the date for the current serial, while the
     * idle values stay.
     */
    public boolean clearCalibration() {
        if (connectionState != BluetoothProfile.STATE_CONNECTED) {
            for (int i = 0; i < callbacks.size(); i++) {
                NexPTGServiceCallback callback = ((NexPTGServiceCallback) callbacks.get(i));
                callback.onErrorDeviceNotConnected();
            }
        } else {
            SharedPreferences pref = getSharedPreferences("Settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong("calibratedFrequencyDifferenceFe" + serialNumber, 0);
            editor.putLong("calibratedFrequencyDifferenceAl" + serialNumber, 0);
            editor.putLong("calibrationDate" + serialNumber, 0);
            editor.apply();
            frequencyDiffFe = 0;
            frequencyDiffAl = 0;
            return true;
        }
        return false;
    }

    /**
     * Unbinding tears the service down: all three timers are cancelled so no task runs against a
     * stopped service, the device is disconnected, the notification is removed and the service
     * stops itself.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        bound = false;
        timeoutHandler.removeCallbacksAndMessages(null);
        calibrationHandler.removeCallbacksAndMessages(null);
        referenceHandler.removeCallbacksAndMessages(null);
        disconnect();
        stopForeground(true);
        stopSelf();
        return super.onUnbind(intent);
    }

    /**
     * Sets the default device to connect to.
     *
     * @param name the BLE device address
     */
    public void setDefaultDevice(String name) {
        defaultDevice = name;
    }

    /**
     * Gives clients in the same process the service instance itself.
     */
    public class LocalBinder extends Binder {
        public NexPTGService getService() {
            return NexPTGService.this;
        }
    }

    /**
     * Listener for service events; this file calls onConnectionStatusChanged and
     * onErrorDeviceNotConnected directly and none of the other methods.
     */
    public interface NexPTGServiceCallback {
        void onNewData(final NexPTGDataFrame frame);

        void onConfigDataDownloadEnded(final int result, final int deviceType);

        void onConnectionStatusChanged(int status);

        void onDeviceNotSupported();

        void onDeviceWrongLicense();

        void onDeviceConnected(String model);

        void onPreCalibrationEnd();

        void onAutoCalibrationEnd();

        void onErrorDeviceNotConnected();

        void onCalibrationShowDialogStep2();

        void onCalibrationSuccess();

        void onCalibrationError();

        void onReferencePointSuccess(float referencePointValue);

        void onReferencePointError();

    }
}
