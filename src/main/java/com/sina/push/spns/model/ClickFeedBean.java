/*
 * Parcelable holder for a single feedText string, so it can travel in Intents or Bundles.
 */
package com.sina.push.spns.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClickFeedBean implements Parcelable {

    public String feedText;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedText);
    }

    public static final Creator<ClickFeedBean> CREATOR = new Creator<ClickFeedBean>() {

        @Override
        public ClickFeedBean createFromParcel(Parcel source) {
            // Rebuilt through the no-argument constructor; a null feedText is written and read
            // back as null.
            ClickFeedBean b = new ClickFeedBean();
            b.feedText = source.readString();
            return b;
        }

        @Override
        public ClickFeedBean[] newArray(int size) {
            return new ClickFeedBean[size];
        }
    };
}
