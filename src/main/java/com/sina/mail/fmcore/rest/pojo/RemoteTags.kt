package com.sina.mail.fmcore.rest.pojo

/** A tag as the server lists it on a message (fid, fname, color, enable). */
typealias RemoteTag = TagModelPojo

/** A page of mail templates of one catalog. */
typealias MailTemplate = CategoryPagePojo

/** The catalogs of the mail templates (id and name each). */
typealias MailTemplateCatalogs = ItemListPojo

/** Whether the Weibo sign-in is bound to a mailbox yet. */
typealias WbBindingResponse = BindingStatusPojo
