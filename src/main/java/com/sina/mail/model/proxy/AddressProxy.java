/*
 * Turns parsed address beans into stored GDAddress rows. saveAddressBeans looks up all identifiers
 * in one query and reuses the rows it finds. It builds the rest and inserts them in one
 * transaction, giving each new row a thumbnail URL from a table parsed once from the bundled
 * thumb.xml asset. getOrCreateAddress does the same lookup for one address, with an optional
 * insert, and searchAddresses matches a substring of display name or email, keeping one row per
 * email.
 */
package com.sina.mail.model.proxy;

import androidx.annotation.NonNull;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAddress;
import com.sina.mail.model.dao.gen.GDAddressDao;
import com.sina.mail.model.dvo.imapbean.AddressBean;

import app.account.AsyncTransactionHandler;
import app.util.common.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AddressProxy extends AsyncTransactionHandler<GDAddress> {

    /**
     * Shared instance; it stays null until getInstance first runs, and the synchronized getter
     * stops two threads from each creating one.
     */
    public static AddressProxy instance;
    public static synchronized AddressProxy getInstance() {
        if (instance == null) {
            instance = new AddressProxy();
        }
        return instance;
    }

    /**
     * Addresses whose thumbnail is looked up by the whole address; every other address is looked
     * up by its domain part alone.
     */
    public static final HashSet<String> systemAddresses = new HashSet<String>(){{
        add("sinamail@sina.com");
        add("mailproduct@sina.com");
        add("webmaster@vip.sina.com");
    }};

    public GDAddressDao addressDao;
    public GDAddressDao getAddressDao(){
        if (addressDao == null) {
            addressDao = MailApp.getInstance2().daoSession.getGDAddressDao();
        }

        return addressDao;
    }

    /**
     * Key-to-thumbnail-URL table read from thumb.xml; null until the first new address needs it.
     */
    public HashMap<String, String> domainThumbs;

    /**
     *
     * @return an identifier - address map
     */
    public HashMap<String, GDAddress> saveAddressBeans(HashMap<String, AddressBean> addressBeans) {

        HashMap<String, GDAddress> ret = new HashMap<>();

        // An empty input returns an empty map without touching the database.
        if (addressBeans.size() == 0) {
            return ret;
        }

        HashSet<GDAddress> newAddresses = new HashSet<>();

        final Set<String> keyset = addressBeans.keySet();
        // One IN query fetches every stored row whose identifier is among the input keys.
        List<GDAddress> gdAddresses = getAddressDao().queryBuilder()
                .where(GDAddressDao.Properties.Identifier.in(keyset))
                .list();

        String key;
        for (GDAddress gda : gdAddresses) {
            key = gda.getIdentifier();
            ret.put(key, gda);
            // This removes entries from the caller's map, so after the call it holds only the
            // beans that had no stored row and were created here.
            addressBeans.remove(key);
        }

        for (String idf : addressBeans.keySet()) {
            AddressBean ab = addressBeans.get(idf);
            String mail = ab.getEmail();
            String thumbUrl = null;
            boolean thumbsLoaded = true;

            // The map is assigned before parsing, so later addresses in this loop and later calls
            // skip this block even if the parse below throws.
            if (domainThumbs == null) {
                try {
                    domainThumbs = new HashMap<>();


                    DocumentBuilderFactory factory =
                            DocumentBuilderFactory.newInstance();
                    Document document;
                    try (InputStream is = MailApp.getInstance2().getResources().getAssets().open("thumb.xml")) {
                        document =
                                factory.newDocumentBuilder().parse(is);
                    }

                    Element root = document.getDocumentElement();
                    // Each dict element gives one map entry from its key and string children; a
                    // dict holding key d and string u stores d to u, and a dict missing either
                    // child stores a null in its place.
                    NodeList nodeList = root.getElementsByTagName("dict");
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node node = nodeList.item(i);
                        String theKey = null, value = null;

                        NodeList childNodeList = node.getChildNodes();
                        for (int j = 0; j < childNodeList.getLength(); j++) {
                            Node item = childNodeList.item(j);
                            if (item.getNodeType() == Node.ELEMENT_NODE) {
                                String nodeName = item.getNodeName();
                                switch (nodeName) {
                                    case "key":
                                        theKey = item.getFirstChild().getNodeValue();
                                        break;
                                    case "string":
                                        value = item.getFirstChild().getNodeValue();
                                        break;
                                }
                            }
                        }
                        domainThumbs.put(theKey, value);
                    }
                } catch (ParserConfigurationException | SAXException | IOException e) {
                    // the map filled so far is kept; only this address goes without a thumb
                    thumbsLoaded = false;
                }

            }
            if (thumbsLoaded) {
                if (systemAddresses.contains(mail)) {
                    thumbUrl = domainThumbs.get(mail);
                } else {
                    // For u@d the split gives two parts and d is looked up; text with no @ or with
                    // several gives another part count and no thumbnail.
                    String[] split = mail.split("@");
                    if (split.length == 2) {
                        mail = split[1];
                        thumbUrl = domainThumbs.get(mail);
                    }
                }
            }

            // The row keeps the bean's full email; mail was only reassigned to the domain for the
            // lookup.
            GDAddress gdAddress = new GDAddress(ab.getName(), ab.getEmail(), thumbUrl);

            ret.put(idf, gdAddress);
            newAddresses.add(gdAddress);
        }

        // All new rows go into one insert transaction; the returned map holds both found and new
        // rows keyed by identifier.
        getAddressDao().insertInTx(newAddresses);

        return ret;
    }


    /**
     * Looks up the address by its identifier and, if it is missing and
     * {@code createIfNotExists} is set, creates it.
     *
     * @return the address, or null if it does not exist and was not created
     */
    public GDAddress getOrCreateAddress(@NonNull String email, boolean createIfNotExists, String name) {
        // The name is normalised by CommonUtils first, so the identifier used for the lookup and
        // the name stored on a created row agree.
        String actualDisplayName = CommonUtils.getNameOrLocalPart(name, email);

        String idf = CommonUtils.joinWithUnderscore(email, actualDisplayName);
        // greenDAO's unique() returns null when no row matches and throws if more than one does.
        GDAddress unique = getAddressDao().queryBuilder()
                .where(GDAddressDao.Properties.Identifier.eq(idf))
                .unique();


        if (unique == null && createIfNotExists) {
            // Rows made here get no thumbnail, unlike those from saveAddressBeans.
            GDAddress gdAddress = new GDAddress(actualDisplayName, email, null);
            getAddressDao().insert(gdAddress);
            unique = gdAddress;
        }

        return unique;
    }


    public List<GDAddress> searchAddresses(String key) {
        // Wrapped for a substring LIKE match; a % or _ inside key also acts as a wildcard.
        key = "%" + key + "%";

        QueryBuilder<GDAddress> queryBuilder = getAddressDao().queryBuilder();

        Property emailP = GDAddressDao.Properties.Email;
        WhereCondition first = GDAddressDao.Properties.DisplayName.like(key);

        queryBuilder.where(queryBuilder.or(first, emailP.like(key))).orderAsc(emailP);



        List<GDAddress> list = queryBuilder.list();

        HashSet<String> contacted = new HashSet<>();

        // Walking backwards keeps the last row of each email in ascending order and drops earlier
        // duplicates without shifting indexes still to visit; rows a1, a2, b become a2, b.
        for (int i = list.size()-1; i >=0 ; i--) {
            GDAddress gdAddress = list.get(i);
            if (contacted.contains(gdAddress.getEmail())) {
                list.remove(i);
            } else {
                contacted.add(gdAddress.getEmail());
            }
        }

        return list;
    }


}
