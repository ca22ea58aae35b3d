package app.event

/**
 * Posted on EventBus when the netdisk list starts saving mail attachments or netdisk files into a
 * folder.
 */
class NetDiskSaveEvent
