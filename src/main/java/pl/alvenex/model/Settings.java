/*
 * Holds the user settings and copies them to and from a private SharedPreferences file named after
 * this class. loadSettings builds an instance, using a default for every absent key. save writes
 * the fields back with apply. The SAPL getters choose between the reference and ext values
 * according to the inside and outside modes. Each SAPL value is written only while its mode uses
 * it and removed otherwise, so changing mode and saving resets the unused value to its load
 * default.
 */
package pl.alvenex.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

public class Settings {
    public int activePlace = 0;
    public int saplMode;
    public int saplModeInside;
    public int measurementMode;
    public int measurementUnit;
    public int lang;
    /**
     * Stored under the key mode, not deviceType.
     */
    public int deviceType;
    public boolean nightMode;
    public boolean soundsOn;
    public boolean autoBluetoothOff;
    public boolean ask;
    public boolean znEnabled;
    public boolean referencePointOn;
    public String defaultDevice;
    public float referencePointValue;
    public long syncTimestamp;
    public String syncApi;
    public String syncLogin;
    public String syncPassword;
    public boolean widgetStatus;
    public float saplOutside;
    public float saplInside;
    public float saplExtOutside;
    public float saplExtInside;
    public boolean oneShotMode;
    public boolean speechCommands;
    /**
     * Not stored; SaplDialog reads it to enable the outside Get button outside the manual modes.
     */
    public boolean dataForSapl1;

    /**
     * Missing keys take the defaults written here, for example measurementMode 1, deviceType 1,
     * soundsOn true, saplOutside 105 and saplInside 60.
     */
    @NotNull
    public static Settings loadSettings(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Settings.class.getName(), Context.MODE_PRIVATE);
        Settings settings = new Settings();
        settings.activePlace = sp.getInt("activePlace", 0);
        settings.saplMode = sp.getInt("saplMode", 0);
        settings.measurementMode = sp.getInt("measurementMode", 1);
        settings.measurementUnit = sp.getInt("measurementUnit", 0);
        settings.nightMode = sp.getBoolean("nightMode", false);
        settings.soundsOn = sp.getBoolean("soundsOn", true);
        settings.autoBluetoothOff = sp.getBoolean("autoBluetoothOff", false);
        settings.deviceType = sp.getInt("mode", 1);
        settings.ask = sp.getBoolean("ask", true);
        settings.znEnabled = sp.getBoolean("znEnabled", true);
        settings.referencePointOn = sp.getBoolean("referencePointOn", false);
        settings.defaultDevice = sp.getString("defaultDevice", null);
        settings.lang = sp.getInt("lang", 0);
        settings.referencePointValue = sp.getFloat("referencePointValue", 0);
        settings.syncApi = sp.getString("syncApi", null);
        settings.syncLogin = sp.getString("syncLogin", null);
        settings.syncPassword = sp.getString("syncPassword", null);
        settings.syncTimestamp = sp.getLong("syncTimestamp", 0);
        settings.widgetStatus = sp.getBoolean("widgetStatus", true);
        settings.saplModeInside = sp.getInt("saplModeInside", 0);
        settings.saplOutside = sp.getFloat("referenceSaplPointValueOutside", 105);
        settings.saplInside = sp.getFloat("referenceSaplPointValueInside", 60);
        settings.saplExtOutside = sp.getFloat("saplExtOutside", 0);
        settings.saplExtInside = sp.getFloat("saplExtInside", 0);

        settings.oneShotMode = sp.getBoolean("oneShotMode", false);
        settings.speechCommands = sp.getBoolean("speechCommands", false);

        return settings;
    }

    /**
     * Uses lang as the marker. save always writes that key, so this returns false before the first
     * save and true afterwards. It reads storage only, not this object's fields.
     */
    public boolean created(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Settings.class.getName(), Context.MODE_PRIVATE);
        return sp.contains("lang");
    }

    /**
     * False for both null and the empty string.
     */
    public boolean hasDefaultDevice() {
        return !TextUtils.isEmpty(defaultDevice);
    }

    /**
     * The edits are committed with apply, which updates memory at once and writes to disk in the
     * background, so there is no result to check.
     */
    @SuppressLint("CommitPrefEdits")
    public void save(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Settings.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("activePlace", activePlace);
        editor.putInt("saplMode", saplMode);
        editor.putInt("measurementMode", measurementMode);
        editor.putInt("measurementUnit", measurementUnit);
        editor.putBoolean("nightMode", nightMode);
        editor.putBoolean("soundsOn", soundsOn);
        editor.putBoolean("autoBluetoothOff", autoBluetoothOff);
        editor.putInt("mode", deviceType);
        editor.putBoolean("ask", ask);
        editor.putBoolean("znEnabled", znEnabled);
        editor.putString("defaultDevice", defaultDevice);
        editor.putInt("lang", lang);
        editor.putBoolean("referencePointOn", referencePointOn);
        editor.putFloat("referencePointValue", referencePointValue);
        editor.putString("syncApi", syncApi);
        editor.putString("syncLogin", syncLogin);
        editor.putString("syncPassword", syncPassword);
        editor.putLong("syncTimestamp", syncTimestamp);
        editor.putBoolean("widgetStatus", widgetStatus);
        editor.putInt("saplModeInside", saplModeInside);
        // Each SAPL value is kept only while its mode uses it: saplMode 1 keeps saplOutside,
        // saplMode 3 keeps saplExtOutside, and saplModeInside works the same way. Saving with
        // saplMode 2 removes both outside keys, so the next loadSettings gives saplOutside 105 and
        // saplExtOutside 0.
        if (saplMode == 1)
            editor.putFloat("referenceSaplPointValueOutside", saplOutside);
        else
            editor.remove("referenceSaplPointValueOutside");
        if (saplModeInside == 1)
            editor.putFloat("referenceSaplPointValueInside", saplInside);
        else
            editor.remove("referenceSaplPointValueInside");
        if (saplMode == 3)
            editor.putFloat("saplExtOutside", saplExtOutside);
        else
            editor.remove("saplExtOutside");
        if (saplModeInside == 3)
            editor.putFloat("saplExtInside", saplExtInside);
        else
            editor.remove("saplExtInside");

        editor.putBoolean("oneShotMode", oneShotMode);
        editor.putBoolean("speechCommands", speechCommands);

        editor.apply();
    }

    /**
     * Mode 1 returns saplInside. Every other mode returns saplExtInside, which is 0 after a reload
     * unless saplModeInside was 3 when it was saved.
     */
    public float getSaplInside() {
        if (saplModeInside == 1)
            return saplInside;

        return saplExtInside;
    }

    /**
     * Mirrors getSaplInside for the outside values. For example, saplMode 3 with saplExtOutside
     * 12.5 returns 12.5, and saplMode 0 also returns saplExtOutside.
     */
    public float getSaplOutside() {
        if (saplMode == 1)
            return saplOutside;

        return saplExtOutside;
    }
}
