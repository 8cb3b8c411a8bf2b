/*
 * Carries the account report's list of days through a Parcel, writing and reading each day with
 * FigureUserData's own parcel methods.
 */
package com.dalvalio.zhun.tong.fragment.mainpage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Account report: {"datas":[{"date":"yyyy-MM-dd","figureData":{...}}, ...]}, oldest day first.
 */
public class FigureBean implements Parcelable {

    private List<FigureUserData> datas;

    public FigureBean() {
    }

    protected FigureBean(Parcel in) {
        // Reads back what writeTypedList wrote in writeToParcel; a list written as null comes back
        // null, and an empty list comes back empty.
        datas = in.createTypedArrayList(FigureUserData.CREATOR);
    }

    public List<FigureUserData> getDatas() {
        return datas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(datas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FigureBean> CREATOR = new Creator<FigureBean>() {
        @Override
        public FigureBean createFromParcel(Parcel in) {
            return new FigureBean(in);
        }

        @Override
        public FigureBean[] newArray(int size) {
            return new FigureBean[size];
        }
    };
}
