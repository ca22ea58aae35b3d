package com.sina.mail.core

/**
 * 草稿附件
 */
interface SMDraftAttachment : TransferAttachment
