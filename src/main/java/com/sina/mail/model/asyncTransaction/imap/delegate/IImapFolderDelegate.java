/*
 * Callback through which a caller receives the folder information fetched for a given folder.
 */
package com.sina.mail.model.asyncTransaction.imap.delegate;

import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.imapbean.FolderInfoBean;

public interface IImapFolderDelegate {
    /**
     * @param folder
     * @param folderInfoBean
     *  文件夹信息
     */
    void delegate_folderInfoFetched(GDFolder folder, FolderInfoBean folderInfoBean);
}
