/*
 * Describes one entry of a function zone list: its icon and tint, its label, a number mark, the
 * function it stands for, and a display order. The identifier holds one of the constants from
 * ALL_INBOX to MALL. The ListItem methods use it to match rows across list updates, then compare
 * every field to decide whether a matched row's content changed.
 */
package com.sina.mail.model.dvo;

import androidx.annotation.ColorRes;

import com.sina.lib.common.adapter.ListItem;

public class FunctionZoneItem implements ListItem {

    /**
     * The leading zeros make 01 to 07 octal literals. Their values are still 1 to 7, but 08 or 09
     * written the same way would not compile.
     */
    public static final int ALL_INBOX = 01;
    public static final int ALL_STAR = 02;
    public static final int CONTACT = 03;
    public static final int DRAFT = 04;
    public static final int SENDING = 05;
    public static final int ATTACHMENT = 06;
    public static final int FINANCIAL_CLIENT = 07;
    public static final int NEWS = 8;
    public static final int NOTES = 9;
    public static final int MALL = 10;

    private int iconId;
    private int iconTint;
    private String displayName;
    private long numberMark = 0;
    private int identifier;

    private int displayOrder;

    public FunctionZoneItem(int iconId,@ColorRes int iconTint, String displayName,int identifier,int displayOrder,long numberMark) {
        this.iconId = iconId;
        this.iconTint = iconTint;
        this.displayName = displayName;
        this.numberMark = numberMark;
        this.identifier = identifier;
        this.displayOrder = displayOrder;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getIconId() {
        return iconId;
    }

    public int getIconTint() {
        return iconTint;
    }

    public int getIdentifier(){
        return identifier;
    }

    public long getNumberMark() {
        return numberMark;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIconTint(int iconTint) {
        this.iconTint = iconTint;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public void setNumberMark(long numberMark) {
        this.numberMark = numberMark;
    }

    /** One row per identifier, so an item with a new count or name is the same row. */
    @Override
    public boolean isItemTheSame(Object other) {
        return other instanceof FunctionZoneItem && ((FunctionZoneItem) other).identifier == identifier;
    }

    @Override
    public boolean isContentTheSame(Object other) {
        if (!(other instanceof FunctionZoneItem)) return false;
        FunctionZoneItem item = (FunctionZoneItem) other;
        // Objects.equals lets a null display name match another null one instead of throwing.
        return item.identifier == identifier && item.iconId == iconId && item.iconTint == iconTint
                && item.numberMark == numberMark && item.displayOrder == displayOrder
                && java.util.Objects.equals(item.displayName, displayName);
    }
}
