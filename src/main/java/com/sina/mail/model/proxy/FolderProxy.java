/*
 * Folder table access through greenDAO, plus a factory that picks the folder handler for an
 * account protocol. The queries cover inbox folders and non-local folders for one or all accounts.
 * They also give those folders minus what SpecialFolderFilter flags, one folder by standard type
 * and account, and the local folder, which is inserted with a fixed key when absent. deleteFolder
 * cancels the folder's pending work and removes its files before deleting the row, and the DAO is
 * fetched on first use.
 */
package com.sina.mail.model.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.gen.GDFolderDao;

import app.account.AsyncTransactionHandler;
import app.account.FolderListATListener;
import app.account.ImapFolderProxy;
import app.account.SpecialFolderFilter;
import app.util.common.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class FolderProxy extends AsyncTransactionHandler<GDFolder> {

    /**
     * Both API protocols share one FolderListATListener created under double-checked locking, and
     * IMAP uses the ImapFolderProxy singleton. Any other string gives null, and a null string
     * throws NullPointerException in the switch.
     */
    public static FolderProxy getByProtocol(String protocol) {
        switch (protocol) {
            case "protocalEnterpriseAPI":
            case "protocalFreeMailAPI":
                if (FolderListATListener.instance == null) {
                    synchronized (FolderListATListener.class) {
                        if (FolderListATListener.instance == null) {
                            FolderListATListener.instance = new FolderListATListener();
                        }
                    }
                }
                return FolderListATListener.instance;
            case "protocalImap":
                return ImapFolderProxy.getInstance();
        }
        return null;
    }

    /**
     * Subclasses should implement this.
     */
    public boolean checkFolderState(final GDAccount account, final boolean async) {

        // This base version always throws NullPointerException, so a handler reached through
        // getByProtocol needs its own override.
        throw null;
    }





    private static final HashSet<String> SPECIAL_FOLDER_CONST = new HashSet<String>() {{
        add("drafts");
        add("junk");
        add("trash");
    }};


    public static final int DEFAULT_VALUE = 0;




    /**
     * The folder's pending tasks are cancelled, then its files are removed from storage path plus
     * relative path before the row is deleted.
     */
    public void deleteFolder(GDFolder folder) {
        cancelByEntity(folder.getPkey());

        String path = MailApp.getInstance2().getStoragePath(true) + File.separator + folder.getRelativePath();
        CommonUtils.deleteDirectory(new File(path));

        getFolderDao().delete(folder);
    }

    @NonNull
    public List<GDFolder> getInboxFolders() {
        QueryBuilder<GDFolder> queryBuilder = getFolderDao().queryBuilder();
        queryBuilder.where(GDFolderDao.Properties.StandardType.eq("inbox"));

        return queryBuilder.list();
    }

    public List<GDFolder> getFoldersExcluding(@Nullable GDAccount account, @Nullable Set<Long> exclude) {
        List<GDFolder> folders = getFolders(account);
        SpecialFolderFilter filter = new SpecialFolderFilter(exclude);
        ArrayList<GDFolder> list = new ArrayList<>();
        for (GDFolder folder : folders) {
            // invoke returns an Object that is cast to Boolean; folders it marks true are dropped.
            if (!(Boolean) filter.invoke(folder)) {
                list.add(folder);
            }
        }
        return list;
    }

    /**
     * @param account the account to limit to, or null for all accounts
     * @return non-local folders, sorted by display order descending
     */
    public List<GDFolder> getFolders(@Nullable GDAccount account) {
        HashSet<String> specialType = new HashSet<>();

        QueryBuilder<GDFolder> qb = getFolderDao().queryBuilder();

        // Successive where calls are combined with AND, so a null account simply leaves out the
        // account condition.
        if (account!=null) qb.where(GDFolderDao.Properties.AccountId.eq(account.getPkey()));

        qb.where(GDFolderDao.Properties.StandardType.notEq("local"));

        qb.orderDesc(GDFolderDao.Properties.DisplayOrder);

        List<GDFolder> list = qb.list();

        // Callers get an empty list instead of null.
        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    public final GDFolder getLocalFolder() {
        GDFolder gdFolder = getFolderDao().queryBuilder()
                .where(GDFolderDao.Properties.StandardType.eq("local"))
                .unique();

        // Only when no local row exists is one built, with the fixed LOCAL_FOLDER_PKEY also used
        // as its fid. Its local standard type keeps it out of getFolders and lets this query find
        // it on later calls.
        if (gdFolder == null) {
            gdFolder = new GDFolder();
            gdFolder.setPkey(GDFolder.LOCAL_FOLDER_PKEY);
            gdFolder.setFid(GDFolder.LOCAL_FOLDER_PKEY.intValue());
            gdFolder.setPath("local");
            gdFolder.setRelativePath("local");
            gdFolder.setDisplayName("local folder");
            gdFolder.setStandardType("local");

            getFolderDao().insert(gdFolder);
        }

        return gdFolder;
    }

    public final GDFolder findFolder(String standardType, Long accountId) {
        // Both conditions must hold; unique() throws if an account has two folders of that type
        // and returns null if it has none.
        return getFolderDao().queryBuilder()
                .where(
                        GDFolderDao.Properties.StandardType.eq(standardType),
                        GDFolderDao.Properties.AccountId.eq(accountId))
                .unique();
    }

    public GDFolderDao mFolderDao;

    public GDFolderDao getFolderDao() {
        if (mFolderDao == null) {
            mFolderDao = MailApp.getInstance2().daoSession.getGDFolderDao();
        }

        return mFolderDao;
    }



}
