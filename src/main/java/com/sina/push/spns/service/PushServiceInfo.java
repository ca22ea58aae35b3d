/*
 * Carries one push service instance's role, app id, uid, device token and start timestamp across
 * processes as a Parcelable, and treats two instances as equal when their uid matches.
 */
package com.sina.push.spns.service;

import android.os.Parcel;
import android.os.Parcelable;

public class PushServiceInfo implements Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them: role ordinal, appId, uid,
     * deviceToken, timestamp. Changing one side alone shifts every later field.
     */
    public static final Parcelable.Creator<PushServiceInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public PushServiceInfo createFromParcel(Parcel parcel) {
            PushServiceInfo info = new PushServiceInfo();
            // The int is an index into Role2.values(), so reordering that enum changes the decoded
            // role; with Slave then Master, 1 decodes to Master.
            info.role = SinaPushService.Role2.values()[parcel.readInt()];
            info.appId = parcel.readString();
            info.uid = parcel.readString();
            info.deviceToken = parcel.readString();
            info.timestamp = parcel.readLong();
            return info;
        }

        @Override
        public PushServiceInfo[] newArray(int size) {
            return new PushServiceInfo[size];
        }
    };

    /**
     * 启动的时间戳
     */
    public long timestamp;

    public SinaPushService.Role2 role;
    /**
     * 应用标识
     */
    public String appId;
    public String uid;
    public String deviceToken;

    public PushServiceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (other instanceof PushServiceInfo) {
            String otherUid = ((PushServiceInfo) other).uid;
            return this.uid == null ? otherUid == null : this.uid.equals(otherUid);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        String uid = this.uid;
        return uid != null ? uid.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // role must be set before writing, since its ordinal is read directly.
        parcel.writeInt(this.role.ordinal());
        parcel.writeString(this.appId);
        parcel.writeString(this.uid);
        parcel.writeString(this.deviceToken);
        parcel.writeLong(this.timestamp);
    }

}
