/*
 * Parcelable holder of an alert's title, content and positive and negative button texts, so an
 * alert can pass between Android components and be rebuilt through CREATOR.
 */
package com.sina.mail.model.dvo;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertModel implements Parcelable {

    /**
     * This default never survives, because both constructors set positive from their argument or
     * from the parcel, even when that value is null.
     */
    private String positive = "确定";
    private String content;
    private String title;
    private String negative;

    public AlertModel(String title,String content, String positive, String negative){
        this.title = title;
        this.positive = positive;
        this.negative = negative;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getNegative() {
        return negative;
    }

    public String getPositive() {
        return positive;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields must be read back in exactly the order writeToParcel writes them: title, content,
     * positive, negative.
     */
    public AlertModel(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.positive = in.readString();
        this.negative = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.positive);
        parcel.writeString(this.negative);
    }

    public static final Parcelable.Creator<AlertModel> CREATOR = new Parcelable.Creator<AlertModel>() {
        @Override
        public AlertModel createFromParcel(Parcel in) {
            return new AlertModel(in);
        }

        @Override
        public AlertModel[] newArray(int size) {
            return new AlertModel[size];
        }
    };
}
