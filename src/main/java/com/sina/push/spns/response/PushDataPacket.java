/*
 * Parcelable push message combining an id, message text, a type code, a list of ACTS, an optional
 * MPS and a Bundle of extras, so ShowDialogBroadcastReceiver can take it from an Intent extra.
 * Fields are written and read in one fixed order.
 */
package com.sina.push.spns.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PushDataPacket implements Parcelable {

    public String packetId;

    public String message;
    public int msgType;
    public ArrayList<ACTS> actionList = new ArrayList<ACTS>();

    public MPS mps;

    public Bundle extras = new Bundle();

    /** The message's raw data, as the server sent it. */
    public String getData() {
        // Returns packetId, the same string written first to the parcel.
        return packetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packetId);
        dest.writeString(message);
        dest.writeInt(msgType);
        dest.writeTypedList(actionList);
        // writeParcelable stores the class name along with the fields, so a null mps is allowed
        // and is read back as null.
        dest.writeParcelable(mps, 0);
        dest.writeBundle(extras);
    }

    public static final Creator<PushDataPacket> CREATOR = new Creator<PushDataPacket>() {

        @Override
        public PushDataPacket createFromParcel(Parcel source) {
            PushDataPacket res = new PushDataPacket();
            res.packetId = source.readString();
            res.message = source.readString();
            res.msgType = source.readInt();
            // readTypedList fills the pre-created actionList, using ACTS.CREATOR for each entry.
            source.readTypedList(res.actionList, ACTS.CREATOR);
            res.mps = source.readParcelable(MPS.class.getClassLoader());
            Bundle bundle = source.readBundle();
            // The read bundle's entries are copied into the existing extras rather than replacing
            // it.
            res.extras.putAll(bundle);
            return res;
        }

        @Override
        public PushDataPacket[] newArray(int size) {
            return new PushDataPacket[size];
        }
    };

}
