/*
 * Holds one mail folder row as a greenDAO entity: plain column fields with getters and setters,
 * plus relations to the owning account, the parent folder, child folders and the folder's
 * messages. Relation getters and the delete, refresh and update shortcuts work only after
 * __setDaoSession has attached a session; otherwise they throw DaoException. To-one relations are
 * cached together with the key they were loaded for, and are reloaded when the foreign-key field
 * no longer matches. To-many lists are cached until their reset method clears them. Two static
 * factories build unsaved folders under a parent path, one keyed by a numeric fid and one by a
 * path string.
 */
package com.sina.mail.model.dao;

import com.sina.mail.model.dao.gen.DaoSession;
import com.sina.mail.model.dao.gen.GDFolderDao;

import app.util.helpers.StringHelper;
import app.util.common.CommonUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class GDFolder {

    /**
     * -1代表它为一个本地folder而非远程folder
     */
    public static final Long LOCAL_FOLDER_PKEY = -1L;    //代表本地folder的pkey

    public static final String INBOX_FOLDER_IMAPPATH = "INBOX";

    /**
     * Value stored in standardType; isInboxFolder matches it with equals, so the comparison is
     * case-sensitive.
     */
    public static final String FOLDER_INBOX_TYPE = "inbox";

    public static final String FOLDER_DRAFTS_TYPE = "drafts";

    public static final String FOLDER_TRASH_TYPE = "trash";

    public static final String FOLDER_SENT_TYPE = "sent";

    public static final String FOLDER_JUNK_TYPE = "junk";

    public static final String FOLDER_OTHER_TYPE = "other";

    public static final String FOLDER_LOCAL_TYPE = "local";

    public static final String FOLDER_ENT_NOTICE_TYPE = "ent_notice";
    public static final String FOLDER_ENT_MY_CLOCK_IN_TYPE = "my_clock_in";
    public static final String FOLDER_ENT_REV_CLOCK_IN_TYPE = "rev_clock_in";
    public static final String FOLDER_ENT_MY_REPORT_TYPE = "my_report";
    public static final String FOLDER_ENT_REV_REPORT_TYPE = "rev_report";

    private Long pkey;
    private String standardType;
    private String displayName;
    private int displayOrder;
    private int totalUnreadCount;
    private int messageCount;
    /**
     * Filled by both static factories from the parent path, File.separator and then either the fid
     * or the path string.
     */
    private String relativePath;
    private String flags;
    private String path;

    private Long uidNext;
    private Long uidValidity;
    private Integer fid;

    private Long accountId;
    private Long parentFolderId;


    /**
     * Null until __setDaoSession receives a session; while it is null, any relation that still
     * needs loading throws DaoException. Marked transient so Java serialization skips it, as it
     * skips the other session and cache-key fields.
     */
    private transient DaoSession daoSession;
    private transient GDFolderDao myDao;

    private List<GDFolder> children;
    private GDAccount account;
    /**
     * Key the cached account was loaded for; getAccount compares it with accountId to decide
     * whether to query again.
     */
    private transient Long account__resolvedKey;

    private List<GDMessage> messages;
    private GDFolder parentFolder;
    private transient Long parentFolder__resolvedKey;

    public GDFolder() {
    }

    /**
     * Arguments are taken by position in the column order listed; the session and relation caches
     * stay empty, so relation getters throw until __setDaoSession is called.
     */
    public GDFolder(Long pkey, String standardType, String displayName, int displayOrder, int totalUnreadCount, int messageCount, String relativePath, String flags, String path, Long uidNext, Long uidValidity, Integer fid, Long accountId, Long parentFolderId) {
        this.pkey = pkey;
        this.standardType = standardType;
        this.displayName = displayName;
        this.displayOrder = displayOrder;
        this.totalUnreadCount = totalUnreadCount;
        this.messageCount = messageCount;
        this.relativePath = relativePath;
        this.flags = flags;
        this.path = path;
        this.uidNext = uidNext;
        this.uidValidity = uidValidity;
        this.fid = fid;
        this.accountId = accountId;
        this.parentFolderId = parentFolderId;
    }

    /**
     * Used to resolve relations
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null too, so delete, refresh and update
        // throw.
        myDao = daoSession != null ? daoSession.getGDFolderDao() : null;
    }

    public Long getPkey() {
        return pkey;
    }

    public void setPkey(Long pkey) {
        this.pkey = pkey;
    }

    public String getStandardType() {
        return standardType;
    }

    public void setStandardType(String standardType) {
        this.standardType = standardType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public void setTotalUnreadCount(int totalUnreadCount) {
        this.totalUnreadCount = totalUnreadCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getUidNext() {
        return uidNext;
    }

    public void setUidNext(Long uidNext) {
        this.uidNext = uidNext;
    }

    public Long getUidValidity() {
        return uidValidity;
    }

    public void setUidValidity(Long uidValidity) {
        this.uidValidity = uidValidity;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Long getParentFolderId() {
        return parentFolderId;
    }

    /**
     * Sets the parent folder id only if it differs (null counts as 0); returns whether it changed.
     */
    public boolean setParentFolderId(Long parentFolderId) {
        // Null is treated as 0 on both sides. Going from null to 0L returns false and keeps null,
        // while going from 3 to null returns true and stores null.
        long oldV = 0L, newV = 0L;
        if (this.parentFolderId != null) {
            oldV = this.parentFolderId.longValue();
        }
        if (parentFolderId != null) {
            newV = parentFolderId.longValue();
        }
        if (oldV == newV) {
            return false;
        }
        // Only the id changes. Unless the cached parent was loaded for this same key,
        // parentFolder__resolvedKey no longer matches and the next getParentFolder queries again.
        this.parentFolderId = parentFolderId;
        return true;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GDFolder> getChildren() {
        if (children == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; if two threads race, both may query, but only the
            // first list stored is kept and returned to every later caller.
            List<GDFolder> childrenNew = daoSession.getGDFolderDao()._queryGDFolder_Children(pkey);
            synchronized (this) {
                if (children == null) {
                    children = childrenNew;
                }
            }
        }
        return children;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetChildren() {
        children = null;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public GDAccount getAccount() {
        Long __key = this.accountId;
        // Reloads when nothing has been resolved yet or accountId has changed since: after
        // setAccountId(7) on a folder whose account was loaded for 5, the next call queries key 7.
        // A null accountId leaves the resolved key null, so each call queries again.
        if (account__resolvedKey == null || !account__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDAccount accountNew = daoSession.getGDAccountDao().load(__key);
            synchronized (this) {
                account = accountNew;
                account__resolvedKey = __key;
            }
        }
        return account;
    }

    public void setAccount(GDAccount account) {
        synchronized (this) {
            this.account = account;
            // Keeps id, object and resolved key in step so the next getAccount returns this object
            // without a query. An account whose pkey is null leaves the resolved key null, so that
            // next call queries anyway.
            accountId = account == null ? null : account.getPkey();
            account__resolvedKey = accountId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GDMessage> getMessages() {
        if (messages == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same pattern as getChildren, keyed by this folder's pkey; the list is kept until
            // resetMessages, even if messages are stored for this folder afterwards.
            List<GDMessage> messagesNew = daoSession.getGDMessageDao()._queryGDFolder_Messages(pkey);
            synchronized (this) {
                if (messages == null) {
                    messages = messagesNew;
                }
            }
        }
        return messages;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetMessages() {
        messages = null;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public GDFolder getParentFolder() {
        Long __key = this.parentFolderId;
        // Same check as getAccount: a changed parentFolderId forces a new load, and a null one
        // leaves the resolved key null, so each call loads again.
        if (parentFolder__resolvedKey == null || !parentFolder__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDFolder parentFolderNew = daoSession.getGDFolderDao().load(__key);
            synchronized (this) {
                parentFolder = parentFolderNew;
                parentFolder__resolvedKey = __key;
            }
        }
        return parentFolder;
    }

    public void setParentFolder(GDFolder parentFolder) {
        synchronized (this) {
            this.parentFolder = parentFolder;
            parentFolderId = parentFolder == null ? null : parentFolder.getPkey();
            parentFolder__resolvedKey = parentFolderId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Checks myDao, not daoSession; __setDaoSession sets both together, so an entity attached
        // that way passes both checks.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public static GDFolder generateFreeMailFolder(Long accountId, Integer fid, String parentPath) {
        // Only accountId, fid and relativePath are set; pkey stays null and the folder has no
        // session, so relation getters and update throw until it is attached.
        GDFolder folder = new GDFolder();
        folder.setAccountId(accountId);
        folder.setFid(fid);
        // relativePath is assembled through StringHelper from parentPath, File.separator and fid,
        // in that order.
        folder.setRelativePath(StringHelper.newStringBuilder(parentPath).append(File.separator).append(fid).toString());
        return folder;
    }

    public static GDFolder generateImapFolder(Long accountId, String imapPath, String parentPath) {
        GDFolder folder = new GDFolder();
        folder.setAccountId(accountId);
        // The given path is stored in path as is, and is also appended after parentPath and
        // File.separator to form relativePath.
        folder.setPath(imapPath);
        folder.setRelativePath(StringHelper.appendTwoStrings(
                StringHelper.newStringBuilder(parentPath), File.separator, imapPath));
        return folder;
    }

    public int getUnseenMsgCount() {
        // Delegates the count entirely to CommonUtils.getFolderMessageCount with this folder and
        // 0.
        return CommonUtils.getFolderMessageCount(this, 0);
    }

    public int checkContain(List<GDFolder> folders) {
        for (int i = 0; i < folders.size(); i++) {
            GDFolder folder = folders.get(i);
            // Returns the index of the first folder whose pkey equals this one, or -1 for no match
            // or an empty list; a list element with a null pkey throws NullPointerException.
            if (folder.getPkey().equals(pkey)) {
                return i;
            }
        }
        return -1;
    }

    public String getProtocol() {
        // Goes through getAccount, so a detached folder whose account is not yet cached throws
        // DaoException; a missing account yields the empty string.
        GDAccount account = getAccount();
        if (account == null) {
            return "";
        }
        return account.getUseProcotolForSend(false);
    }

    public boolean isInboxFolder() {
        // Null-safe: a folder without a standardType is not the inbox.
        return standardType != null && standardType.equals(GDFolder.FOLDER_INBOX_TYPE);
    }
}
