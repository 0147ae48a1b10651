/*
 * Carries one decoded device reading together with device, battery and calibration state, and
 * moves it between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * handle the fields in the same sequence. CREATOR, built by NexPTGDataFrameCreator, is what the
 * framework uses to rebuild instances from a Parcel.
 */
package com.alvenex.nexptgmodule;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import creators.NexPTGDataFrameCreator;

public class NexPTGDataFrame implements Parcelable {

    public long frequency;
    public int type;
    public long serialNumber;
    public int batteryLevel;
    public int batteryPercent;
    public float batteryVoltage;
    public float value;
    public int materialType;
    public boolean showMaterial;
    public int deviceType;
    public int interpretation;
    public boolean deviceSaveFlag;
    public int lang;
    /**
     * Defaults to true for frames built with the no-argument constructor; the Parcel constructor
     * overwrites it with the stored value.
     */
    public boolean idle = true;
    public boolean calibration;
    public boolean reference;
    public int from;
    public int to;
    public boolean charFromServer;
    public float znValue;
    public float znWf;
    public float znWp;
    public int saplMode;
    @Nullable
    public String calType;

    /**
     * A Parcel carries no field names, so reads must follow the order used in writeToParcel, and a
     * new field has to go at the same position in both methods. Booleans are read back from one
     * byte, where any non-zero value means true.
     */
    public NexPTGDataFrame(Parcel in) {
        frequency = in.readLong();
        type = in.readInt();
        serialNumber = in.readLong();
        batteryLevel = in.readInt();
        batteryPercent = in.readInt();
        batteryVoltage = in.readFloat();
        value = in.readFloat();
        materialType = in.readInt();
        showMaterial = in.readByte() != 0;
        deviceType = in.readInt();
        interpretation = in.readInt();
        deviceSaveFlag = in.readByte() != 0;
        lang = in.readInt();
        idle = in.readByte() != 0;
        calibration = in.readByte() != 0;
        reference = in.readByte() != 0;
        from = in.readInt();
        to = in.readInt();
        charFromServer = in.readByte() != 0;
        znValue = in.readFloat();
        znWf = in.readFloat();
        znWp = in.readFloat();
        saplMode = in.readInt();
        // readString returns null when null was written, matching the Nullable field.
        calType = in.readString();
    }

    /**
     * Leaves every field at its Java default except idle, for callers that fill the fields
     * directly.
     */
    public NexPTGDataFrame() {

    }

    public static final Parcelable.Creator<NexPTGDataFrame> CREATOR = new NexPTGDataFrameCreator(3);

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(frequency);
        dest.writeInt(type);
        dest.writeLong(serialNumber);
        dest.writeInt(batteryLevel);
        dest.writeInt(batteryPercent);
        dest.writeFloat(batteryVoltage);
        dest.writeFloat(value);
        dest.writeInt(materialType);
        dest.writeByte((byte) (showMaterial ? 1 : 0));
        dest.writeInt(deviceType);
        dest.writeInt(interpretation);
        dest.writeByte((byte) (deviceSaveFlag ? 1 : 0));
        dest.writeInt(lang);
        dest.writeByte((byte) (idle ? 1 : 0));
        dest.writeByte((byte) (calibration ? 1 : 0));
        dest.writeByte((byte) (reference ? 1 : 0));
        dest.writeInt(from);
        dest.writeInt(to);
        dest.writeInt((byte) (charFromServer ? 1 : 0));
        dest.writeFloat(znValue);
        dest.writeFloat(znWf);
        dest.writeFloat(znWp);
        dest.writeInt(saplMode);
        dest.writeString(calType);
    }

}
