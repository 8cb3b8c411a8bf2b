/*
 * Holds one day's date and ten metrics as strings and carries them through a Parcel. The parcel
 * format is the eleven strings in field order, so the reading constructor and writeToParcel must
 * list them alike. createFigureData reuses both methods to build a separate copy.
 */
package com.dalvalio.zhun.tong.fragment.mainpage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ten metrics of one day, as text. Field names are the server's keys.
 */
public class FigureData implements Parcelable {

    private String date;
    private String Impressions;
    private String Clicks;
    private String Cost;
    private String CTR;
    private String CPM;
    private String CPC;
    private String TotalOrderCnt;
    private String TotalOrderSum;
    private String TotalOrderROI;
    private String TotalOrderCVS;

    public FigureData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field means changing
     * both, or values land in the wrong fields.
     */
    protected FigureData(Parcel in) {
        date = in.readString();
        Impressions = in.readString();
        Clicks = in.readString();
        Cost = in.readString();
        CTR = in.readString();
        CPM = in.readString();
        CPC = in.readString();
        TotalOrderCnt = in.readString();
        TotalOrderSum = in.readString();
        TotalOrderROI = in.readString();
        TotalOrderCVS = in.readString();
    }

    /**
     * A copy of src, or null for null.
     */
    public static FigureData createFigureData(FigureData src) {
        if (src == null) {
            return null;
        }
        // The copy is a round trip through a pooled Parcel: write src, rewind, read into a new
        // object, then recycle the parcel so it returns to the pool.
        Parcel parcel = Parcel.obtain();
        src.writeToParcel(parcel, 0);
        // Without this rewind the constructor would start reading after the written data, and its
        // eleven reads would not return src's values.
        parcel.setDataPosition(0);
        FigureData copy = new FigureData(parcel);
        parcel.recycle();
        return copy;
    }

    public String getDate() {
        return date;
    }

    public String getImpressions() {
        return Impressions;
    }

    public String getClicks() {
        return Clicks;
    }

    public String getCost() {
        return Cost;
    }

    public String getCTR() {
        return CTR;
    }

    public String getCPM() {
        return CPM;
    }

    public String getCPC() {
        return CPC;
    }

    public String getTotalOrderCnt() {
        return TotalOrderCnt;
    }

    public String getTotalOrderSum() {
        return TotalOrderSum;
    }

    public String getTotalOrderROI() {
        return TotalOrderROI;
    }

    public String getTotalOrderCVS() {
        return TotalOrderCVS;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven strings in field order; this order is the format that the Parcel constructor
        // expects.
        dest.writeString(date);
        dest.writeString(Impressions);
        dest.writeString(Clicks);
        dest.writeString(Cost);
        dest.writeString(CTR);
        dest.writeString(CPM);
        dest.writeString(CPC);
        dest.writeString(TotalOrderCnt);
        dest.writeString(TotalOrderSum);
        dest.writeString(TotalOrderROI);
        dest.writeString(TotalOrderCVS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FigureData> CREATOR = new Creator<FigureData>() {
        @Override
        public FigureData createFromParcel(Parcel in) {
            return new FigureData(in);
        }

        @Override
        public FigureData[] newArray(int size) {
            return new FigureData[size];
        }
    };
}
