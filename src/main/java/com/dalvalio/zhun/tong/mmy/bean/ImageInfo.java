/*
 * Holds a local image path with its selection flag. The object can travel through a Parcel,
 * rebuilt by way of the CREATOR field, and can be cloned into a separate object.
 */
package com.dalvalio.zhun.tong.mmy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local image and whether the picker has it selected. Equality stays identity, since the picker
 * removes entries from its selection by reference.
 */
public class ImageInfo implements Parcelable, Cloneable {
    /**
     * Android looks up this static CREATOR field to rebuild an ImageInfo from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new ImageInfoCreator();

    private String path;
    private boolean selected;

    public ImageInfo() {
    }

    ImageInfo(Parcel in) {
        path = in.readString();
        // The flag travels as one byte: writeToParcel stores 1 or 0, and any non-zero byte reads
        // back as true.
        selected = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public ImageInfo clone() {
        try {
            // Object.clone copies both fields into a new object, so the clone's selected flag can
            // change without touching the original.
            return (ImageInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable, so it is raised as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
