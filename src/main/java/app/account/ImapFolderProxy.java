package app.account;

import com.sina.mail.model.proxy.FolderProxy;

/**
 * The folder proxy of IMAP accounts (FolderProxy.getByProtocol("protocalImap")): one instance,
 * created on first use; its folders are the stored GDFolder rows that FolderProxy reads.
 */
public class ImapFolderProxy extends FolderProxy {

    private static ImapFolderProxy instance;

    public static synchronized ImapFolderProxy getInstance() {
        if (instance == null) {
            instance = new ImapFolderProxy();
        }
        return instance;
    }
}
