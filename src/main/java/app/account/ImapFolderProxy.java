package app.account;

/**
 * The folder proxy of IMAP accounts (FolderProxy.getByProtocol("protocalImap")): one instance,
 * created on first use; its folders are the stored GDFolder rows that FolderProxy reads, and
 * DaoHolder's IMAP folder-list requests and folder-info handling are its own.
 */
public class ImapFolderProxy extends DaoHolder {

    private static ImapFolderProxy instance;

    public static synchronized ImapFolderProxy getInstance() {
        if (instance == null) {
            instance = new ImapFolderProxy();
        }
        return instance;
    }
}
