/*
 * Raw Parcelable.Creator for ImageInfo: createFromParcel builds one through ImageInfo's Parcel
 * constructor, and newArray returns an ImageInfo array of the given size with null entries.
 */
package com.dalvalio.zhun.tong.mmy.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageInfoCreator implements Parcelable.Creator {

    public ImageInfo createImageInfo(Parcel parcelin) {
        return new ImageInfo(parcelin);
    }

    public ImageInfo[] createArray(int size) {
        return new ImageInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createImageInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
