/*
 * Keeps one JavaMail IMAP store per account email and one IMAPFolder per folder-and-email key,
 * connecting lazily and reconnecting whenever a cached store has dropped. openFolder calls
 * getConnectedStore, which creates a store through createStore and connects it through
 * connectStore. After connecting or opening, setClientInfo sends an IMAP ID with the client
 * identity. removeAccount closes and removes an account's store and folders from both maps.
 * createSmtpSession builds an SMTP session with similar timeouts and debug logging.
 */
package app.mail.net;

import android.os.Build;

import androidx.annotation.NonNull;

import app.util.helpers.StringHelper;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.ImapConfig;
import com.sina.mail.model.dao.SmtpConfig;
import com.sina.mail.model.dvo.SMException;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPStore;
import com.sun.mail.util.MailLogger;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import jakarta.mail.MessagingException;
import jakarta.mail.NoSuchProviderException;
import jakarta.mail.Session;
import jakarta.mail.Store;

public class ImapSessionManager {

    public static ImapSessionManager instance;

    /**
     * Account email to its IMAPStore; an entry stays until removeAccount drops it.
     */
    public final HashMap<String, IMAPStore > storesByEmail = new HashMap<>();
    // keyed by folderName + "_" + email
    public final HashMap<String, IMAPFolder> foldersByKey = new HashMap<>();

    public static synchronized ImapSessionManager getInstance() {
        if(instance == null) {
            instance = new ImapSessionManager();
        }
        return instance;
    }


    /**
     * Only builds the store; it is not connected here, and a null config gives null instead of an
     * exception.
     */
    public IMAPStore createStore(final ImapConfig imapConfig) throws NoSuchProviderException {

        if(imapConfig == null) {
            return null;
        }
        Properties props = new Properties();

        props.setProperty("mail.transport.protocol", "imap");

        props.setProperty("mail.imap.host", imapConfig.getHost());
        props.setProperty("mail.imap.port", String.valueOf(imapConfig.getPort()));
        props.setProperty("mail.imap.ssl.enable", imapConfig.getUseSSL() ? "true":"false");

        // Up to 3 pooled connections per store.
        props.setProperty("mail.imap.connectionpoolsize", "3");

        // 连接超时 imap.connectiontimeout
        props.setProperty("mail.imap.connectiontimeout", "5000");
        // 取数据超时 imap.timeout

        props.setProperty("mail.imap.timeout", "5000");
        // With peek set, fetching message content does not mark messages as seen on the server.
        props.setProperty("mail.imap.peek", "true");

        props.setProperty("mail.mime.ignoreunknownencoding","true");
        // These System properties apply to every mail session in the process, not just this
        // store's.
        System.setProperty("mail.mime.ignoreunknownencoding","true");
        System.setProperty("mail.mime.base64.ignoreerrors","true");

        // Content is fetched in chunks of 2097152 bytes, which is 2 × 1024 × 1024, or 2 MiB.
        props.setProperty("mail.imap.fetchsize", "2097152");

        Session session = Session.getInstance(props);

        // Protocol debug output goes through a MailLogStream built with the account email instead
        // of to standard output.
        session.setDebug(true);
        MailLogger logger = new MailLogger(ImapSessionManager.class, "", true, null);
        MailLogStream stream = new MailLogStream(logger, imapConfig.getEmail());
        session.setDebugOut(new PrintStream(stream));
        IMAPStore store = (IMAPStore) session.getStore("imap");
        store.setUsername(imapConfig.getEmail());
        store.setPassword(imapConfig.getPassword());

        return store;
    }


    public void removeAccount(String email) {
       IMAPStore store = storesByEmail.get(email);
       if(store != null) {
           storesByEmail.remove(email);
           try {
               store.close();
           } catch (MessagingException ignored) {
           }
       }
       // The keys are copied first so entries can be removed while iterating without a
       // ConcurrentModificationException.
       Set<String> keys = new HashSet<>(foldersByKey.keySet());
       for(String key: keys) {
           String[] fields = key.split("_");
           if(fields.length > 1 && key.endsWith("_" + email)) {
               IMAPFolder folder = foldersByKey.remove(key);
               try {
                   if(folder != null && folder.isOpen()) {
                       // close(false) closes the folder without expunging messages marked deleted.
                       folder.close(false);
                   }
               } catch (MessagingException ignored) {
               }
           }
       }
    }


    /**
     * Connects with the config's credentials, then sends the client ID; the ID is sent again on
     * every reconnect.
     */
    public void connectStore(ImapConfig imapConfig, IMAPStore store) throws MessagingException {

        store.connect(imapConfig.getEmail(), imapConfig.getPassword());
        setClientInfo(imapConfig.getEmail(), store);
    }

    public IMAPFolder openFolder(@NonNull String folderName, @NonNull GDAccount gdAccount, boolean forceToClose) throws MessagingException, SMException {

        // The cache key is folderName + "_" + email, the same format that removeAccount matches
        // on.
        String key = StringHelper.concatPair(folderName, "_").append(gdAccount.getEmail()).toString();
        IMAPFolder folder = foldersByKey.get(key);
        if(folder == null) {
            IMAPStore store = getConnectedStore(gdAccount.getImapConfig());
            folder = ((IMAPFolder) store.getFolder(folderName));
            foldersByKey.put(key, folder);
        } else {
            // A cached folder keeps its store, so only that store is reconnected; no new store or
            // folder is created.
            Store store = folder.getStore();
            if(!store.isConnected()) {
                IMAPStore imapStore = (IMAPStore) store;
                ImapConfig imapConfig = gdAccount.getImapConfig();
                connectStore(imapConfig, imapStore);
            }
        }

        // forceToClose drops the current open state so the folder is opened again just below.
        if(forceToClose && folder.isOpen()) {
            folder.close();
        }

        if (!folder.isOpen()) {
            // Opened read-write, and the client ID is re-sent on the folder's store after each
            // open.
            folder.open(IMAPFolder.READ_WRITE);
            IMAPStore store = (IMAPStore) folder.getStore();
            setClientInfo(gdAccount.getEmail(), store);
        }

        return folder;
    }

    /**
     * Throws AT_CANNOT_FIND_IMAPCONFIG when there is no config. Creates the store once per email and
     * reconnects it whenever it is disconnected.
     */
    public IMAPStore getConnectedStore(ImapConfig imapConfig) throws MessagingException, SMException {

        if(imapConfig == null) {
            throw SMException.generateException(SMException.AT_CANNOT_FIND_IMAPCONFIG);
        }

        String email = imapConfig.getEmail();

        IMAPStore store = storesByEmail.get(email);
        if(store == null) {
            store = createStore(imapConfig);
            // The store is cached before it connects, so a failed connect leaves it in the map and
            // the next call retries the connect.
            storesByEmail.put(email, store);
        }

        if(!store.isConnected()) {
            connectStore(imapConfig, store);
        }
        return store;
    }

    public void setClientInfo(String email, IMAPStore imapStore) throws MessagingException {

        HashMap<String, String> clientParams = new HashMap<>();
        clientParams.put("os","Android");
        clientParams.put("os-version", String.valueOf(Build.VERSION.SDK_INT));

        // When GDAccount.isNeteaseAccount is false, the app sends its own name, vendor and
        // version; otherwise it sends a fixed third-party client identity.
        if (!GDAccount.isNeteaseAccount(email)) { // FREE MAIL
            MailApp.getInstance();
            clientParams.put("version", "1.8.9");
            clientParams.put("name", MailApp.getInstance().isEnterpriseVersion() ? "SinaEnt" : "FreeMailAPP");
            clientParams.put("vendor", "Sina");
        } else { // # NETEASE MAIL
            clientParams.put("name", "Thunderbird");
            clientParams.put("vendor", "Mozilla");
            clientParams.put("version", "17.0.5");
        }

        // IMAPStore.id sends these pairs with the IMAP ID command.
        imapStore.id(clientParams);
    }

    public Session createSmtpSession(SmtpConfig smtpConfig) {
        Properties props = new Properties();

        props.setProperty("mail.smtp.user", smtpConfig.getEmail());
        props.setProperty("mail.smtp.host", smtpConfig.getHost());
        props.setProperty("mail.smtp.port", String.valueOf(smtpConfig.getPort()));
        String domain = GDAccount.getDomain(smtpConfig.getEmail());
        // For these two domains the session ignores the config's SSL flag and uses STARTTLS on a
        // plain connection; the domain check ignores case.
        if (domain.equalsIgnoreCase("hotmail.com") || domain.equalsIgnoreCase("outlook.com")) {
            props.setProperty("mail.smtp.ssl.enable", "false");
            props.put("mail.smtp.starttls.enable","true");
        } else {
            props.setProperty("mail.smtp.ssl.enable", smtpConfig.getUseSSL() ? "true" : "false");
        }
        props.setProperty("mail.smtp.connectiontimeout", "5000");
        props.setProperty("mail.smtp.timeout", "5000");
        props.setProperty("mail.smtp.writetimeout", "5000");

        // A process-wide setting, so it also changes how other sessions encode long MIME
        // parameters.
        System.setProperty("mail.mime.splitlongparameters", "false");

        Session session = Session.getInstance(props);
        session.setDebug(true);
        MailLogger logger = new MailLogger(ImapSessionManager.class, "", true, null);
        MailLogStream stream = new MailLogStream(logger, smtpConfig.getEmail());
        session.setDebugOut(new PrintStream(stream));
        return session;
    }
}
