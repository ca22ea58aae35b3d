/*
 * Turns address-book records (GDAddress and GDContact entries, phone contact editors and SMContact
 * objects) into Item rows for an indexed contact list. Each Item works out its section header when
 * it is built. The header is either a letter taken from the first character of its name or email,
 * or a group title given by the caller, such as a department. The model keeps the resulting rows
 * in allItems, while members and recentList start empty and change only through their setters.
 */
package com.sina.mail.model.dvo;

import androidx.annotation.NonNull;

import app.ui.webview2.Indexable;
import com.sina.lib.common.adapter.ListItem;
import com.sina.mail.model.dao.GDAddress;
import com.sina.mail.model.dao.GDContact;
import com.sina.mail.core.SMContact;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.List;

public class ContactListModel {

    /**
     * Both start as empty lists, so their getters return empty lists until a setter replaces them.
     */
    private List<Item> members = new ArrayList<>();
    private List<Item> recentList = new ArrayList<>();
    private List<Item> allItems = new ArrayList<>();


    public ContactListModel(List<Item> allItems) {
        // A null argument keeps the empty default.
        if (allItems != null) {
            this.allItems = allItems;
        }
    }

    /**
     * Each address becomes an item tagged ADDRESS_TAG and keyed by its pkey, with no extra info
     * and no attached data. Its section is therefore a letter heading, unless viewType is 0.
     */
    public static List<ContactListModel.Item> generateItemListByAddressList(List<GDAddress> addresses, int viewType) {
        List<ContactListModel.Item> result = new ArrayList<>();

        for (GDAddress address : addresses) {
            Item item = new Item(
                    address.getPkey(),
                    address.getDisplayName(),
                    address.getEmail(),
                    viewType,
                    ContactListModel.Item.ADDRESS_TAG,
                    address.getPkey(),
                    null,
                    -1,
                    null,
                    null);

            result.add(item);
        }
        return result;
    }

    public static Item generateItem(GDContact contact) {
        return null;
    }

    public static Item generateItem(GDAddress address) {
        return null;
    }

    public static ContactListModel generateListModelByContactList(List<GDContact> contacts, int viewType) {

        List<Item> result = new ArrayList<>();

        Item item;
        for (GDContact contact : contacts) {
            // Contacts are grouped by department only when viewType equals ADDRESS_TAG (2). In
            // that case the department name becomes the section title and its navIds value the
            // section index.
            if (viewType == Item.ADDRESS_TAG) {
                long departmentNavid = -1;
                // Title used when the contact has no department or the department's name is null
                // or empty. Without a department, the section index also stays -1.
                String department = "其他部门";
                if (contact.getDepartment() != null) {
                    departmentNavid = contact.getDepartment().getNavIds();
                    if (contact.getDepartmentName() != null && contact.getDepartmentName().length() != 0) {
                        department = contact.getDepartmentName();
                    }
                }
                item = new Item(
                        contact.getPkey(),
                        contact.getDisplayName(),
                        contact.getEmail(),
                        viewType,
                        Item.CONTACT_TAG,
                        contact.getPkey(),
                        department,
                        departmentNavid,
                        null,
                        contact
                );


            } else {
                // Any other viewType gives letter sections, or a single blank section when
                // viewType is 0.
                item = new Item(
                        contact.getPkey(),
                        contact.getDisplayName(),
                        contact.getEmail(),
                        viewType,
                        Item.CONTACT_TAG,
                        contact.getPkey(),
                        null,
                        -1,
                        null,
                        contact);
            }


            result.add(item);

        }

        return new ContactListModel(result);
    }


    /**
     * Items for the phone's contacts, in letter sections, each carrying its editor as data. An
     * entry with neither name nor email is skipped; the keys count up from 0.
     */
    public static ContactListModel generateListModelByEditor(List<SMContact.Editor> editors) {
        List<Item> result = new ArrayList<>();
        long key = 0;
        for (SMContact.Editor editor : editors) {
            String name = editor.getName() == null ? "" : editor.getName();
            String email = editor.getEmail() == null ? "" : editor.getEmail();
            // Skipped because Item takes the first character of the name, or of the email when the
            // name is empty, and fails on two empty strings. The key grows only for kept entries,
            // so keys run 0, 1, 2 without gaps.
            if (name.isEmpty() && email.isEmpty()) continue;
            // CONTACT_TAG is passed as the view type as well; being non-zero, it gives letter
            // sections.
            result.add(new Item(key, name, email, Item.CONTACT_TAG, Item.CONTACT_TAG, key, null, -1, editor.getThumbnail(), editor));
            key++;
        }
        return new ContactListModel(result);
    }

    /**
     * Items for the contacts MailCore keeps, in letter sections, each carrying its contact as
     * data; the keys count up from 0.
     */
    public static ContactListModel generateListModelByContacts(List<SMContact> contacts) {
        List<Item> result = new ArrayList<>();
        long key = 0;
        for (SMContact contact : contacts) {
            // Same skip rule as for editors, for the same reason.
            if (contact.getName().isEmpty() && contact.getEmail().isEmpty()) continue;
            result.add(new Item(key, contact.getName(), contact.getEmail(), Item.CONTACT_TAG, Item.CONTACT_TAG, key, null, -1, null, contact));
            key++;
        }
        return new ContactListModel(result);
    }

    public List<Item> getAllItems() {
        return allItems;
    }

    public List<Item> getMembers() {
        return members;
    }

    public List<Item> getRecentList() {
        return recentList;
    }

    public void setAllItems(List<Item> allItems) {
        this.allItems = allItems;
    }

    public void setMembers(List<Item> members) {
        this.members = members;
    }

    public void setRecentList(List<Item> recentList) {
        this.recentList = recentList;
    }

    /**
     * One row of the list. All of its fields are fixed at construction except the key, the
     * selection flag and the lazily cached pinyin name.
     */
    public static class Item implements Indexable, Comparable<Item>, ListItem {
        private Long key;
        private String displayName;
        private String email;

        private String displayNamePinyin;

        private long entityId = -1;

        /**
         * Tells whether a row came from a contact or an address. ADDRESS_TAG also serves as the
         * viewType that turns on department grouping in generateListModelByContactList.
         */
        public static final int CONTACT_TAG = 1;
        public static final int ADDRESS_TAG = 2;

        private int mType;
        private int tag = CONTACT_TAG;

        private String mExtraInfo;

        private String mFirstLetter;
        private String mSectionTitle;
        private long mSectionIndex;

        private String thumbnailFilePath;

        private boolean isSelected;

        private Object data;

        public Item(Long key, String displayName, String email, int type, int tag, Long entityKey, String extraInfo, long sectionTitle, String avatarPath, Object data) {
            this.key = key;
            this.displayName = displayName;
            this.email = email;
            this.mType = type;
            this.tag = tag;
            // A null entity key becomes 0, so the -1 field default is always overwritten here.
            this.entityId = entityKey != null ? entityKey : 0;
            this.data = data;

            this.mExtraInfo = extraInfo;

            this.mFirstLetter = displayName.length() > 0 ? displayName : email;
            mFirstLetter = mFirstLetter.substring(0, 1).toUpperCase();
            // View type 0 puts every row under one blank header, with index 0. No extra info means
            // a letter header. Otherwise extraInfo is the header, and the sectionTitle argument
            // becomes the numeric section index.
            if (type == 0) {
                mSectionTitle = " ";
            } else if (extraInfo == null) {
                mSectionTitle = mFirstLetter;
                // The Pinyin library romanizes a Chinese first character, and anything that then
                // does not start with A to Z, such as a digit, goes under "#". The index is the
                // header's char code, so "A" gives 65 and "#" gives 35.
                mSectionTitle = Pinyin.toPinyin(mSectionTitle, "").substring(0, 1).toUpperCase();
                mSectionTitle = mSectionTitle.matches("[A-Z]") ? mSectionTitle : "#";
                mSectionIndex = mSectionTitle.charAt(0);
            } else {
                this.mSectionIndex = sectionTitle;
                mSectionTitle = extraInfo;
            }


            this.thumbnailFilePath = avatarPath;

        }

        public Object getData() {
            return data;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Computed on the first call and cached; it stays null when displayName is null.
         */
        public String getDisplayNamePinyin() {
            if (displayNamePinyin == null && displayName != null) {
                displayNamePinyin = Pinyin.toPinyin(displayName, "").toLowerCase();
            }
            return displayNamePinyin;
        }

        public String getEmail() {
            return email;
        }

        public long getEntityId() {
            return entityId;
        }

        public String getExtraInfo() {
            return mExtraInfo;
        }

        public String getFirstLetter() {
            return mFirstLetter;
        }

        public String getHeaderTitle() {
            return mSectionTitle;
        }

        public Long getKey() {
            return key;
        }

        public long getSectionIndex() {
            return mSectionIndex;
        }

        public int getTag() {
            return tag;
        }

        public String getThumbnailFilePath() {
            return thumbnailFilePath;
        }

        public int getType() {
            return mType;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setKey(long newKey) {
            this.key = newKey;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Orders by display name with String.compareTo, which is case-sensitive and so puts
         * upper-case ASCII letters before lower-case ones.
         */
        @Override
        public int compareTo(@NonNull Item item) {
            String v1 = this.getDisplayName();
            String v2 = item.getDisplayName();
            return v1.compareTo(v2);
        }

        @Override
        public String getIndex() {
            return mSectionTitle;
        }


        /**
         * Only the very same object counts as the same row, so a rebuilt item is treated as a new
         * row.
         */
        @Override
        public boolean isItemTheSame(Object model) {
            return model instanceof Item ? this == model : false;
        }

        /**
         * Content is judged on name and email alone, so a change in selection, thumbnail or
         * section is not reported as a content change.
         */
        @Override
        public boolean isContentTheSame(Object model) {
            if (model instanceof Item) {
                Item item = (Item) model;
                return item.displayName.equals(this.displayName) && item.email.equals(this.email);
            } else {
                return false;
            }

        }

    }

}
