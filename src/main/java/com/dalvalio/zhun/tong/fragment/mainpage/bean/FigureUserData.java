/*
 * Pairs one report day's date with its metrics and carries both through a Parcel: first the date
 * as a string, then the nested FigureData as a Parcelable. The reading constructor follows the
 * same order.
 */
package com.dalvalio.zhun.tong.fragment.mainpage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One day of the account report.
 */
public class FigureUserData implements Parcelable {

    private String date;

    private FigureData figureData;

    public FigureUserData() {
    }

    protected FigureUserData(Parcel in) {
        date = in.readString();
        // readParcelable uses FigureData's class loader to find its CREATOR; a figureData written
        // as null reads back as null.
        figureData = in.readParcelable(FigureData.class.getClassLoader());
    }

    public String getDate() {
        return date;
    }

    public FigureData getFigureData() {
        return figureData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeParcelable(figureData, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FigureUserData> CREATOR = new Creator<FigureUserData>() {
        @Override
        public FigureUserData createFromParcel(Parcel in) {
            return new FigureUserData(in);
        }

        @Override
        public FigureUserData[] newArray(int size) {
            return new FigureUserData[size];
        }
    };
}
