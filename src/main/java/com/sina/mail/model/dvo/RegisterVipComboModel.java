/*
 * Holds one VIP combo: its type number, title, fee and original fee, user and disk space,
 * recipient and SMS limits, and tips, plus a content title and an image resource. Three JSON
 * strings define preset combos whose keys match the field names. Instances can be parceled, and
 * writeToParcel and the Parcel constructor share one field order.
 */
package com.sina.mail.model.dvo;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.mail.free.R;

public class RegisterVipComboModel implements Parcelable{
    /**
     * Marks user space with no limit; TYPE_FIVE carries this -1 as its userspace value.
     */
    public static final long UNLIMITED_MAIL_SPACE = -1;

    private int mailtype;
    private String title;
    private int fee;
    private int originalFee;
    /**
     * Must be long: the preset sizes exceed the int range, e.g. 21474836480 in TYPE_FOUR is above
     * Integer.MAX_VALUE, 2147483647.
     */
    private long userspace;
    private long diskspace;
    private int maxRecipientNumber;
    private int maxSmsNumber;
    private String tips;
    /**
     * contentTitle and imageId start with values, so a model built with the no-arg constructor
     * keeps an empty content title and the ic_vip_type_easy image until the setters change them.
     */
    private String contentTitle = "";
    private int imageId = R.drawable.ic_vip_type_easy;

    /**
     * Preset for mailtype 4. Each preset lists only the first nine fields; contentTitle and
     * imageId are absent.
     */
    public static final String TYPE_FOUR = "{\n" +
            "        \"mailtype\":4,\n" +
            "        \"title\":\"畅享\",\n" +
            "        \"fee\":30,\n" +
            "        \"originalFee\":0,\n" +
            "        \"userspace\":21474836480,\n" +
            "        \"diskspace\":32212254720,\n" +
            "        \"maxRecipientNumber\":400,\n" +
            "        \"maxSmsNumber\":200,\n" +
            "        \"tips\":\"误删恢复/7*24小时客服\"\n" +
            "    }";
    /**
     * The -1 userspace value sits at the start of the next concatenated line. The JSON stays valid
     * because only whitespace separates it from its key.
     */
    public static final String TYPE_FIVE = "{\n" +
            "        \"mailtype\":5,\n" +
            "        \"title\":\"至尊\",\n" +
            "        \"fee\":49,\n" +
            "        \"originalFee\":68,\n" +
            "        \"userspace\":\n" +
            "-1,        \"diskspace\":161061273600,\n" +
            "        \"maxRecipientNumber\":500,\n" +
            "        \"maxSmsNumber\":400,\n" +
            "        \"tips\":\"误删恢复/7*24小时客服\"\n" +
            "    }";
    /**
     * Preset for mailtype 2, with userspace and diskspace both 10737418240.
     */
    public static final String TYPE_TWO = "{\n" +
            "        \"mailtype\":2,\n" +
            "        \"title\":\"商易\",\n" +
            "        \"fee\":15,\n" +
            "        \"originalFee\":0,\n" +
            "        \"userspace\":10737418240,\n" +
            "        \"diskspace\":10737418240,\n" +
            "        \"maxRecipientNumber\":200,\n" +
            "        \"maxSmsNumber\":100,\n" +
            "        \"tips\":\"误删恢复/7*24小时客服\"\n" +
            "    }";

    /**
     * Leaves the numeric fields 0 and title and tips null; only contentTitle and imageId start
     * with values.
     */
    public RegisterVipComboModel() {
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public long getDiskspace() {
        return diskspace;
    }

    public int getFee() {
        return fee;
    }

    public int getImageId() {
        return imageId;
    }

    public int getMailtype() {
        return mailtype;
    }

    public int getMaxRecipientNumber() {
        return maxRecipientNumber;
    }

    public int getMaxSmsNumber() {
        return maxSmsNumber;
    }

    public int getOriginalFee() {
        return originalFee;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public long getUserspace() {
        return userspace;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setDiskspace(long diskspace) {
        this.diskspace = diskspace;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setMailtype(int mailtype) {
        this.mailtype = mailtype;
    }

    public void setMaxRecipientNumber(int maxRecipientNumber) {
        this.maxRecipientNumber = maxRecipientNumber;
    }

    public void setMaxSmsNumber(int maxSmsNumber) {
        this.maxSmsNumber = maxSmsNumber;
    }

    public void setOriginalFee(int originalFee) {
        this.originalFee = originalFee;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserspace(long userspace) {
        this.userspace = userspace;
    }

    public static final Creator<RegisterVipComboModel> CREATOR = new Creator<RegisterVipComboModel>() {
        @Override
        public RegisterVipComboModel createFromParcel(Parcel in) {
            return new RegisterVipComboModel(in);
        }

        @Override
        public RegisterVipComboModel[] newArray(int size) {
            return new RegisterVipComboModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven fields in a fixed order, two of them longs. The Parcel constructor must read
     * them in the same order and with the same types, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mailtype);
        dest.writeString(this.title);
        dest.writeInt(this.fee);
        dest.writeInt(this.originalFee);
        dest.writeLong(this.userspace);
        dest.writeLong(this.diskspace);
        dest.writeInt(this.maxRecipientNumber);
        dest.writeInt(this.maxSmsNumber);
        dest.writeString(this.tips);
        dest.writeString(contentTitle);
        dest.writeInt(imageId);
    }

    /**
     * Overwrites both field defaults: contentTitle becomes whatever string was written, which is
     * null if setContentTitle(null) was called before parceling.
     */
    public RegisterVipComboModel(Parcel in) {
        this.mailtype = in.readInt();
        this.title = in.readString();
        this.fee = in.readInt();
        this.originalFee = in.readInt();
        this.userspace = in.readLong();
        this.diskspace = in.readLong();
        this.maxRecipientNumber = in.readInt();
        this.maxSmsNumber = in.readInt();
        this.tips = in.readString();
        this.contentTitle = in.readString();
        this.imageId = in.readInt();
    }
}
