/*
 * Describes the swipe-menu buttons for mail list cells and attachment or meeting rows. Each
 * instance holds a background resource, a text color, an icon and an icon color, two labels, and a
 * tag string that names the button's action. Static generate methods build fixed button lists for
 * one situation each: ordinary folders, local folders, trash, attachments and meeting replies.
 * convert turns such a list into SwipeLayout.SwipeButton objects. Instances can be written to and
 * rebuilt from a Parcel, so writeToParcel and the Parcel constructor must keep one field order.
 */
package com.sina.mail.model.dvo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.sina.lib.common.widget.SwipeLayout;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDBodyPart;

import app.util.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import m.e.e_2;

public class MessageCellButtonParam implements Parcelable {
    /**
     * Tag values that name each button's action. The generate methods set one per button, and
     * convert passes it as the first SwipeButton argument.
     */
    public static final String SEEN = "seen";
    public static final String IMPORTANT = "important";
    public static final String DELETE = "delete";
    public static final String MORE = "more";
    public static final String SEND = "send";
    public static final String NET_DISK_FORWARD = "netDiskForward";
    public static final String DELETE_RECOVERY = "deleteRecovery";
    public static final String CALENDAR_MORE = "calendarMore";
    /**
     * The calendar tags are used only by generateMeetingAttButtonParams in this class.
     */
    public static final String CALENDAR_ACCEPT = "accept";
    public static final String CALENDAR_FORWARD = "forward";
    public static final String CALENDAR_DECLINED = "declined";
    public static final String CALENDAR_ASK_ACCEPT = "askAccept";
    public static final String CALENDAR_ASK_DECLINED = "askDeclined";
    public static final String CALENDAR_EXPIRE = "expire";
    /**
     * Holds either a drawable id or a color id: the mail buttons pass R.drawable.cell_grey_btn_bg,
     * while most meeting buttons pass an R.color background.
     */
    private int backgroundId;
    @ColorRes
    private int textColor;
    /**
     * title is the normal label and titleSelect the label for the selected state; the star button
     * is the only one built here whose two labels differ.
     */
    private String title;
    private String titleSelect;
    private int iconId;
    @ColorRes
    private int iconColorRes;
    private String tag;

    /**
     * Leaves the strings null and the ids 0 until the setters are called.
     */
    public MessageCellButtonParam() {
    }

    /**
     * The lambda builds a SwipeLayout.SwipeButton straight from a param's fields, so a null title
     * goes through as null, unlike getTitle. It passes true then false as the last two arguments.
     * The argument order differs from this class's constructor: tag comes first and backgroundId
     * last.
     */
    public static List<SwipeLayout.SwipeButton> convert(List<MessageCellButtonParam> params){
        return e_2.w(params, p-> new SwipeLayout.SwipeButton(p.tag, p.title, p.titleSelect, p.iconId, p.textColor, p.iconColorRes, p.backgroundId,true, false));
    }

    /**
     * Chooses attachment buttons from the body part's state. A net-disk or transfer-station file
     * for which isNetFileFail is true gets forward and more only when it is cached. Every other
     * attachment gets send, forward and more. All these buttons show only an icon, since both
     * labels are empty strings.
     */
    public static ArrayList<MessageCellButtonParam> generateAttButtonParams(GDBodyPart gdBodyPart) {
        ArrayList<MessageCellButtonParam> attBtnParams = new ArrayList<>();
        // Both the file kind and the failure flag must hold; a failed ordinary attachment still
        // falls into the three-button branch.
        if ((gdBodyPart.isNetDiskFile() || gdBodyPart.isTransferStationFile()) && gdBodyPart.isNetFileFail()) {
            // A failed file that is not cached gets no buttons, so the caller receives an empty
            // list.
            if (gdBodyPart.isCached()) {
                attBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                        "", "", R.drawable.ic_forward_net_disk, R.color.swipeMenuUnselected, MessageCellButtonParam.NET_DISK_FORWARD));
                attBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                        "", "", R.drawable.ic_share_new, R.color.swipeMenuUnselected, MessageCellButtonParam.MORE));
            }
        } else {
            attBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                    "", "", R.drawable.ic_send_mail, R.color.swipeMenuUnselected, MessageCellButtonParam.SEND));
            attBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                    "", "", R.drawable.ic_forward_net_disk, R.color.swipeMenuUnselected, MessageCellButtonParam.NET_DISK_FORWARD));
            attBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                    "", "", R.drawable.ic_share_new, R.color.swipeMenuUnselected, MessageCellButtonParam.MORE));
        }
        return attBtnParams;
    }

    /**
     * Buttons for a regular folder row, in the order more, star, delete. The star button uses
     * R.color.select_star for its icon. The delete icon color is taken from the context theme's
     * colorError attribute through CommonUtils rather than from a fixed color resource, so it
     * follows the active theme.
     */
    public static ArrayList<MessageCellButtonParam> generateCommonButtonParams(Context context) {
        ArrayList<MessageCellButtonParam> commonBtnParams = new ArrayList<>();
        commonBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                "更多", "更多", R.drawable.ic_more, R.color.swipeMenuUnselected, MessageCellButtonParam.MORE));
        commonBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                "星标", "取消星标", R.drawable.ic_star, R.color.select_star, MessageCellButtonParam.IMPORTANT));
        commonBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                "删除", "删除", R.drawable.ic_trash, CommonUtils.resolveAttrResourceId(context.getTheme(), androidx.appcompat.R.attr.colorError),
                MessageCellButtonParam.DELETE));
        return commonBtnParams;
    }

    /**
     * Local folders offer only delete, with the same theme-derived icon color as the common list.
     */
    public static ArrayList<MessageCellButtonParam> generateLocalFolderButtonParams(Context context) {
        ArrayList<MessageCellButtonParam> commonBtnParams = new ArrayList<>();
        commonBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                "删除", "删除", R.drawable.ic_trash, CommonUtils.resolveAttrResourceId(context.getTheme(), androidx.appcompat.R.attr.colorError),
                MessageCellButtonParam.DELETE));
        return commonBtnParams;
    }

    /**
     * Trash rows drop the star button and keep more, then delete.
     */
    public static ArrayList<MessageCellButtonParam> generateTrashFolderButtonParams(Context context) {
        ArrayList<MessageCellButtonParam> commonBtnParams = new ArrayList<>();
        commonBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                "更多", "更多", R.drawable.ic_more, R.color.swipeMenuUnselected, MessageCellButtonParam.MORE));
        commonBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                "删除", "删除", R.drawable.ic_trash, CommonUtils.resolveAttrResourceId(context.getTheme(), androidx.appcompat.R.attr.colorError),
                MessageCellButtonParam.DELETE));
        return commonBtnParams;
    }


    /**
     * Maps a meeting status to a more button plus one or two status buttons; bReceiver only
     * changes the label text for the accepted, declined and tentative states. A status not listed
     * yields an empty list. A null status throws NullPointerException, because Java's switch on a
     * String rejects null.
     */
    public static List<MessageCellButtonParam> generateMeetingAttButtonParams(boolean bReceiver, String status) {
        ArrayList<MessageCellButtonParam> attBtnParams = new ArrayList<>();
        switch (status) {
            case "ACCEPTED":
                // textSelect is declared in this first case, but its scope is the whole switch
                // block, so the later cases reuse it by assigning it before each use.
                String textSelect = "已接受";
                if (bReceiver) {
                    textSelect = "被接受";
                }
                attBtnParams.add(new MessageCellButtonParam(R.color.swipeMenuMeetingChooseBg,
                        R.color.swipeMenuMeetingTextColor, "", "", R.drawable.ic_more,
                        R.color.swipeMenuMeetingTextColor, MessageCellButtonParam.CALENDAR_MORE));
                attBtnParams.add(new MessageCellButtonParam(R.color.swipeMenuMeetingChooseBg,
                        R.color.swipeMenuMeetingTextColor, textSelect, textSelect, R.drawable.ic_item_choose,
                        R.color.swipeMenuMeetingAccepted, MessageCellButtonParam.CALENDAR_ACCEPT));
                break;
            // The only status with three buttons: ask-accept and ask-declined sit next to more.
            // All three have no labels and use the grey drawable background that the mail buttons
            // use, not a color.
            case "NEEDS-ACTION":
                attBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuMeetingTextColor,
                        "", "", R.drawable.ic_more, R.color.swipeMenuMeetingTextColor, MessageCellButtonParam.CALENDAR_MORE));
                attBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuMeetingTextColor,
                        "", "", R.drawable.ic_item_choose, R.color.swipeMenuMeetingChoose, MessageCellButtonParam.CALENDAR_ASK_ACCEPT));
                attBtnParams.add(new MessageCellButtonParam(R.drawable.cell_grey_btn_bg, R.color.swipeMenuMeetingTextColor,
                        "", "", R.drawable.ic_item_delete, R.color.swipeMenuMeetingAskDeclined, MessageCellButtonParam.CALENDAR_ASK_DECLINED));
                break;
            case "DECLINED":
                textSelect = "已拒绝";
                if (bReceiver) {
                    textSelect = "被拒绝";
                }
                attBtnParams.add(new MessageCellButtonParam(R.color.swipeMenuMeetingRefuseBg,
                        R.color.swipeMenuMeetingTextColor, "", "", R.drawable.ic_more,
                        R.color.swipeMenuMeetingTextColor, MessageCellButtonParam.CALENDAR_MORE));
                attBtnParams.add(new MessageCellButtonParam(R.color.swipeMenuMeetingRefuseBg,
                        R.color.swipeMenuMeetingTextColor, textSelect, textSelect, R.drawable.ic_item_delete,
                        R.color.swipeMenuMeetingDeclined, MessageCellButtonParam.CALENDAR_DECLINED));
                break;
            case "TENTATIVE":
                textSelect = "已暂定";
                if (bReceiver) {
                    textSelect = "被暂定";
                }
                attBtnParams.add(new MessageCellButtonParam(R.color.swipeMenuMeetingTentativeBg,
                        R.color.swipeMenuMeetingTextColor, "", "", R.drawable.ic_more,
                        R.color.swipeMenuMeetingTextColor, MessageCellButtonParam.CALENDAR_MORE));
                attBtnParams.add(new MessageCellButtonParam(R.color.swipeMenuMeetingTentativeBg,
                        R.color.swipeMenuMeetingTextColor, textSelect, textSelect, R.drawable.ic_item_tentative,
                        R.color.swipeMenuMeetingTentative, MessageCellButtonParam.CALENDAR_ACCEPT));
                break;
            // Organizer and forwarder share this branch by fall-through and get the same fixed
            // label whatever bReceiver is.
            case "ORGANIZER":
            case "FORWARDER":
                attBtnParams.add(new MessageCellButtonParam(R.color.swipeMenuMeetingSenderBg,
                        R.color.swipeMenuMeetingTextColor, "", "", R.drawable.ic_more,
                        R.color.swipeMenuMeetingTextColor, MessageCellButtonParam.CALENDAR_MORE));
                attBtnParams.add(new MessageCellButtonParam(R.color.swipeMenuMeetingSenderBg,
                        R.color.swipeMenuMeetingTextColor, "已发送", "已发送", R.drawable.ic_item_sender,
                        R.color.swipeMenuMeetingSenderColor, MessageCellButtonParam.CALENDAR_FORWARD));
                break;
            // Expired meetings also ignore bReceiver and show one fixed label.
            case "EXPIRE":
                attBtnParams.add(new MessageCellButtonParam(R.color.swipeMenuMeetingExpireBg,
                        R.color.swipeMenuMeetingTextColor, "", "", R.drawable.ic_more, R.color.swipeMenuMeetingTextColor, MessageCellButtonParam.CALENDAR_MORE));
                attBtnParams.add(new MessageCellButtonParam(R.color.swipeMenuMeetingExpireBg,
                        R.color.swipeMenuMeetingTextColor, "已过期", "已过期", R.drawable.ic_item_expire, R.color.swipeMenuMeetingExpireColor, MessageCellButtonParam.CALENDAR_EXPIRE));
                break;

        }
        return attBtnParams;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public int getIconColorRes() {
        return iconColorRes;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTag() {
        return tag;
    }

    @ColorRes
    public int getTextColor() {
        return textColor;
    }

    /**
     * Returns an empty string for a null title, as left by the no-arg constructor or
     * setTitle(null); getTitleSelect has no such guard and may return null.
     */
    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public String getTitleSelect() {
        return titleSelect;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setIconColorRes(int iconColorRes) {
        this.iconColorRes = iconColorRes;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSelect(String titleSelect) {
        this.titleSelect = titleSelect;
    }

    /**
     * Rebuilds instances through the Parcel constructor, which reads the fields back in
     * writeToParcel's order.
     */
    public static final Creator<MessageCellButtonParam> CREATOR = new Creator<MessageCellButtonParam>() {
        @Override
        public MessageCellButtonParam createFromParcel(Parcel in) {
            return new MessageCellButtonParam(in);
        }

        @Override
        public MessageCellButtonParam[] newArray(int size) {
            return new MessageCellButtonParam[size];
        }
    };

    /**
     * Returns 0, which flags no special contents: only ints and strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven fields in a fixed order: ints for the resource ids and strings for the labels
     * and tag. The Parcel constructor reads them in the same sequence, so adding a field means
     * changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.backgroundId);
        dest.writeInt(this.textColor);
        dest.writeString(this.title);
        dest.writeString(this.titleSelect);
        dest.writeInt(this.iconId);
        dest.writeInt(this.iconColorRes);
        dest.writeString((this.tag));
    }

    /**
     * Full constructor used by every generate method; the argument order is background, text
     * color, label, selected label, icon, icon color, tag.
     */
    public MessageCellButtonParam(int backgroundId, @ColorRes int textColor, String title, String titleSelect, int iconId,
                                  @ColorRes int iconColorRes, String tag) {
        this.backgroundId = backgroundId;
        this.textColor = textColor;
        this.title = title;
        this.titleSelect = titleSelect;
        this.iconId = iconId;
        this.iconColorRes = iconColorRes;
        this.tag = tag;
    }

    /**
     * The read order mirrors writeToParcel exactly; any mismatch would misread every later field,
     * for example reading title where textColor was written.
     */
    public MessageCellButtonParam(Parcel in) {
        this.backgroundId = in.readInt();
        this.textColor = in.readInt();
        this.title = in.readString();
        this.titleSelect = in.readString();
        this.iconId = in.readInt();
        this.iconColorRes = in.readInt();
        this.tag = in.readString();
    }
}
