/*
 * Declares the callbacks a mail-list request calls on its delegate: filtering fetched uids against
 * the local cache, receiving a segmental-mails response for a folder, and supplying a uid.
 */
package com.sina.mail.model.asyncTransaction.http.delegate;

import com.sina.mail.model.dvo.gson.FMSegmentalMails;

import java.util.List;

/**
 * 委托对象协议FreeMailListDelegate
 */
public interface FreeMailListDelegate {

    List<Long> delegate_filterCachedUids(Long folderId, List<Long> rawUids,Long beginUnixTime, Long endUnixTime);

    void delegate_newMessagesResponse(FMSegmentalMails response, Long folderId);

    Long delegate_fetchMailsGTUid(Long folderId);

}
