/*
 * Describes one row of a settings list and, through children, a tree of rows. Static factory
 * methods build each kind of row by setting title, subTitle, itemType, routeTo and accountPkey in
 * a kind-specific way. subTitle holds either free text or, for checkbox rows, the checked state.
 * Items are Parcelable, so a whole tree can be passed between components, and writeToParcel and
 * the Parcel constructor handle the same fields in the same order.
 */
package com.sina.mail.model.dvo.settings;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;

import com.sina.mail.MailApp;

import java.util.ArrayList;

/**
 * 设置列表数据实体
 *
 */

public class Item implements Parcelable{
    public static final int ITEMTYPE_DISPLAY = 0;
    public static final int ITEMTYPE_SIMPLE_EDIT = 1;
    public static final int ITEMTYPE_SECURITY_EDIT = 2;
    public static final int ITEMTYPE_CHECKBOX = 3;
    public static final int ITEMTYPE_ROUTE = 4;
    public static final int ITEMTYPE_BUTTON = 5;
    public static final int ITEMTYPE_DESCRIPTION = 6;
    /**
     * 登录账号、注销账户 的 账户itemview
     */
    public static final int ITEMTYPE_ACCOUNT = 7;


    public static final String ROUTE_ALERT = "routeAlert";
    public static final String ROUTE_ALERT_ACCOUNT = "routeAlertAccount";
    public static final String ROUTE_ACCOUNT = "routeAccount";
    public static final String ROUTE_SIGNATURE_LIST = "routeSignatureList";
    public static final String ROUTE_SIGNATURE_DETAIL = "routeSignatureDetail";
    public static final String ROUTE_SERVER_CONFIG = "routeServerConfig";

    public static final String ROUTE_DELETE_RECOVERY = "routeDeleteRecovery";

    public static final String ROUTE_REMOVE_ACCOUNT = "routeRemoveAccount";
    public static final String ROUTE_LOGIN = "LoginActivity";

    public static final String ROUTE_BIND_DEVICE_MANAGER = "routeBindDeviceManager";

    public static final String ROUTE_F_VIP = "routeFPlus";

    public static final String ROUTE_VIP_CENTER = "routeVipCenter";
    public static final String ROUTE_TASK_CENTER = "routeTaskCenter";
    public static final String ROUTE_MALL = "MallActivity";
    public static final String ROUTE_ABOUT = "AboutActivity";
    public static final String ROUTE_FEEDBACK = "FeedbackActivity";
    //根节点
    public static final String ROUTE_ROOT = "routeRoot";


    /**
     * Defaults to -1 for rows not tied to an account; routeItem keeps this value when given null.
     */
    public Long accountPkey = -1L;

    public ArrayList<Item> children = new ArrayList<>();

    public String subTitle = "";
    public String tag;


    private String title = "";
    private int itemType = ITEMTYPE_DISPLAY;

    /**
     * Stays -1 unless setTitleColor is called.
     */
    private int titleColor = -1;
    /**
     * Every row starts with ROUTE_ROOT here; among the factories, only routeItem, loginAccountItem
     * and removeAccountItem change it.
     */
    private String routeTo = ROUTE_ROOT;

    public static Item displayItem(String title,String subTitle) {
        Item item = new Item();
        item.title = title;
        item.subTitle = subTitle;
        item.itemType = ITEMTYPE_DISPLAY;
        return item;
    }

    public static Item edittextItem(String title,String text,boolean isSecurity) {
        Item item = new Item();
        item.title = title;
        item.subTitle = text;
        // Both edit kinds fill the same fields and differ only in itemType.
        item.itemType = isSecurity ? ITEMTYPE_SECURITY_EDIT : ITEMTYPE_SIMPLE_EDIT;
        return item;
    }

    public static Item checkboxItem(String title,boolean checked) {
        Item item = new Item();
        item.title = title;
        // The checked state is stored in subTitle as the string "true" or "false", which
        // isSelected reads back.
        item.subTitle = checked ? "true" : "false";
        item.itemType = ITEMTYPE_CHECKBOX;
        return item;
    }

    public static Item routeItem(String title,String text,String routeTo, Long accountPkey) {
        Item item = new Item();
        item.title = title;
        item.subTitle = text;
        item.itemType = ITEMTYPE_ROUTE;
        item.routeTo = routeTo;
        // A null pkey leaves the default -1 in place.
        if(accountPkey != null)
            item.accountPkey = accountPkey;
        return item;
    }

    public static Item buttonItem(String title,String text) {
        Item item = new Item();
        item.title = title;
        item.subTitle = text;
        item.itemType = ITEMTYPE_BUTTON;
        return item;
    }

    public static Item descriptionItem(String title) {
        Item item = new Item();
        item.title = title;
        item.itemType = ITEMTYPE_DESCRIPTION;
        return item;
    }

    //登录账户
    public static Item loginAccountItem(String title,String text) {
        Item item = new Item();
        item.title = title;
        // Here the second argument goes into routeTo, not subTitle, so subTitle stays "".
        item.routeTo = text;
        item.itemType = ITEMTYPE_ACCOUNT;
        return item;
    }

    /**
     * 注销账户
     * @param pkey 账户key
     */
    public static Item removeAccountItem(String title, String text, long pkey) {
        Item item = new Item();
        item.title = title;
        item.routeTo = text;
        item.itemType = ITEMTYPE_ACCOUNT;
        // Same layout as loginAccountItem, but with the account key set.
        item.accountPkey = pkey;
        return item;
    }




    public int getItemType() {
        return itemType;
    }

    public String getRouteTo() {
        return routeTo;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public boolean isSelected() {
        // Only the exact string "true" counts as selected; any other subTitle, including a display
        // row's text, gives false.
        return "true".equals(subTitle);
    }

    public void setSelected(boolean selected) {
        subTitle = selected ? "true" : "false";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(@ColorInt int titleColor) {
        this.titleColor = titleColor;
    }

    public static String getText(int resId) {
        // Resolves a string resource through the application instance and turns the returned
        // CharSequence into a String.
        return MailApp.getInstance2().getText(resId).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Item(Parcel); changing one without the
        // other shifts every later field.
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        // writeValue records a type marker, so a null key comes back as null instead of failing.
        dest.writeValue(this.accountPkey);
        // Each child is written through its own writeToParcel, so the whole subtree travels with
        // this item.
        dest.writeTypedList(this.children);
        dest.writeInt(this.titleColor);
        dest.writeString(this.tag);
        dest.writeString(this.routeTo);
        dest.writeInt(this.itemType);
    }

    public Item() {
    }

    public Item(Parcel in) {
        this.title = in.readString();
        this.subTitle = in.readString();
        this.accountPkey = (Long) in.readValue(Long.class.getClassLoader());
        // Rebuilds each child through CREATOR, giving a new list of new Item objects.
        this.children = in.createTypedArrayList(CREATOR);
        this.titleColor = in.readInt();
        this.tag = in.readString();
        this.routeTo = in.readString();
        this.itemType = in.readInt();
    }

    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields in the order they were
            // written.
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
