/*
 * Parcelable message payload carrying display text, links, a package name, a time window, extra
 * data and two string lists. writeToParcel and CREATOR share one fixed field order that differs
 * from declaration order (title before content, ids before tags). Any field that is added or moved
 * must change in both places.
 */
package com.sina.push.spns.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MPS implements Parcelable {

    public int type;
    public String content;
    public String title;
    public String url;
    public String iconUrl;
    public String clickUrl;
    public String deepLink;
    public String buttonText;
    public String pkgName;
    public int flag;
    public String startTime;
    public String endTime;
    public String extra;
    /**
     * Both lists start empty so that readStringList can fill them in place during unparceling.
     */
    public List<String> tags = new ArrayList<String>();
    public List<String> ids = new ArrayList<String>();

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is type, eight strings, flag, three strings, ids, then tags. Reading in any
        // other order would shift every later field.
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(iconUrl);
        dest.writeString(clickUrl);
        dest.writeString(deepLink);
        dest.writeString(buttonText);
        dest.writeString(pkgName);
        dest.writeInt(flag);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(extra);
        dest.writeStringList(ids);
        dest.writeStringList(tags);
    }

    public static final Creator<MPS> CREATOR = new Creator<MPS>() {

        @Override
        public MPS createFromParcel(Parcel source) {
            MPS lps = new MPS();
            lps.type = source.readInt();
            lps.title = source.readString();
            lps.content = source.readString();
            lps.url = source.readString();
            lps.iconUrl = source.readString();
            lps.clickUrl = source.readString();
            lps.deepLink = source.readString();
            lps.buttonText = source.readString();
            lps.pkgName = source.readString();
            lps.flag = source.readInt();
            lps.startTime = source.readString();
            lps.endTime = source.readString();
            lps.extra = source.readString();
            source.readStringList(lps.ids);
            source.readStringList(lps.tags);
            return lps;
        }

        @Override
        public MPS[] newArray(int size) {
            return new MPS[size];
        }
    };
}
