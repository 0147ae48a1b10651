/*
 * Rebuilds NexPTGDataFrame objects from a Parcel.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvenex.nexptgmodule.NexPTGDataFrame;

/**
 * Parcelable.Creator of NexPTGDataFrame.
 */
public final class NexPTGDataFrameCreator implements Parcelable.Creator<NexPTGDataFrame> {

    /**
     * Stored but not read by either creator method.
     */
    public final int kind;

    public NexPTGDataFrameCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public NexPTGDataFrame createFromParcel(Parcel in) {
        // Field read order is whatever the Parcel constructor expects.
        return new NexPTGDataFrame(in);
    }

    @Override
    public NexPTGDataFrame[] newArray(int size) {
        // Returns an array of size null slots.
        return new NexPTGDataFrame[size];
    }
}
