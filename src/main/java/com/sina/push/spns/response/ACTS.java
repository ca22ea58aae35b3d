/*
 * Parcelable pairing a name with a list of action strings. writeToParcel and CREATOR must keep the
 * same order: name first, then the list.
 */
package com.sina.push.spns.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ACTS implements Parcelable {

    public String name;

    public List<String> actions = new ArrayList<String>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeList(actions);
    }

    public static final Creator<ACTS> CREATOR = new Creator<ACTS>() {

        @Override
        public ACTS createFromParcel(Parcel source) {
            ACTS acts = new ACTS();
            acts.name = source.readString();
            // The list is read with ArrayList's class loader, which is enough for String elements,
            // and its contents are copied into the already-created actions list.
            ArrayList<String> actionList = source.readArrayList(ArrayList.class.getClassLoader());
            acts.actions.addAll(actionList);
            return acts;
        }

        @Override
        public ACTS[] newArray(int size) {
            return new ACTS[size];
        }
    };
}
