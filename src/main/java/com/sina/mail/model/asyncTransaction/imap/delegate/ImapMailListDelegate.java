/*
 * Callbacks a mail-list transaction calls per folder: one returns a filtered list from remote UIDs
 * and limits, one receives a message container, and one returns a UID.
 */
package com.sina.mail.model.asyncTransaction.imap.delegate;

import com.sina.mail.model.dvo.imapbean.MessageBeanContainer;

import java.util.List;

/**
 *
 * 邮件列表 Asyna Transaction 回调的接口类
 *
 */

public interface ImapMailListDelegate {

    List<Long> delegate_filterCachedUids(Long folderId, List<Long> remoteUids, Long maxNum, Long remoteFolderMaxUid);
    void delegate_newMessagesResponse(MessageBeanContainer messageBeanContainer, Long folderId);
    Long delegate_fetchMailsGTUid(Long folderId);
}
