package app.event

/**
 * Posted on EventBus when the netdisk list starts saving mail attachments or netdisk files into a
 * folder; the transfer list takes it as its "refresh_upload_att" and reloads its upload tab.
 */
class NetDiskSaveEvent : UserInfoEvent("refresh_upload_att", true, "")
