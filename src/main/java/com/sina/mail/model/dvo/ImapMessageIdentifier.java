/*
 * Parcelable key for one IMAP message, made of the folder path, the account email and the message
 * UID. It can travel between Android components and be rebuilt through CREATOR.
 */
package com.sina.mail.model.dvo;

import android.os.Parcel;
import android.os.Parcelable;

public class ImapMessageIdentifier implements Parcelable {

    private String imapPath;
    private String email;
    private Long imapUid;

    public ImapMessageIdentifier(String imapPath,String email,Long imapUid){
        this.imapPath = imapPath;
        this.email = email;
        this.imapUid = imapUid;
    }

    /**
     * Reads in the same order writeToParcel writes: path, then email, then UID. The UID always
     * comes back as a non-null Long.
     */
    public ImapMessageIdentifier(Parcel in) {
        imapPath = in.readString();
        email = in.readString();
        imapUid = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imapPath);
        dest.writeString(email);
        // writeLong takes a primitive, so imapUid is unboxed here and must be non-null when the
        // object is parcelled.
        dest.writeLong(imapUid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImapMessageIdentifier> CREATOR = new Creator<ImapMessageIdentifier>() {
        @Override
        public ImapMessageIdentifier createFromParcel(Parcel in) {
            return new ImapMessageIdentifier(in);
        }

        @Override
        public ImapMessageIdentifier[] newArray(int size) {
            return new ImapMessageIdentifier[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public String getImapPath() {
        return imapPath;
    }

    public Long getImapUid() {
        return imapUid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImapPath(String imapPath) {
        this.imapPath = imapPath;
    }

    public void setImapUid(Long imapUid) {
        this.imapUid = imapUid;
    }


}
