// Stand-in for CropImageOptions of the Android-Image-Cropper library
// (com.theartofdev.edmodo.cropper), written from the app's calls: the minimum result size.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds and parcels only the minimum result width and height, and validates only those two, unlike
 * the library's class, which carries many more crop options.
 */
public class CropImageOptions implements Parcelable {
    public int minCropResultWidth;
    public int minCropResultHeight;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        minCropResultWidth = in.readInt();
        minCropResultHeight = in.readInt();
    }

    public void validate() {
        if (minCropResultWidth < 0) {
            throw new IllegalArgumentException("Cannot set min crop result width value to a number < 0");
        }
        if (minCropResultHeight < 0) {
            throw new IllegalArgumentException("Cannot set min crop result height value to a number < 0");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minCropResultWidth);
        dest.writeInt(minCropResultHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
