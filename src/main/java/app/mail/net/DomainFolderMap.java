/*
 * Loads per-host folder rules from the domain_folder_map.xml asset once, through a lazily created
 * shared instance. Each host element becomes a list of FolderRule objects in document order,
 * stored in rulesByHost under the host's name attribute. While parsing, the constructor also
 * records the smallest displayOrder per host in minDisplayOrders. Parser, SAX and IO failures are
 * printed and swallowed. If one occurs before rulesByHost is assigned, that map stays null; if it
 * occurs later, the maps hold whatever was read so far.
 */
package app.mail.net;

import com.sina.mail.MailApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DomainFolderMap {


    /**
     * One folder rule as read from XML. Fields whose child element is absent keep their defaults:
     * null strings and displayOrder 0. Being a non-static inner class, each rule holds a reference
     * to the enclosing map.
     */
    public class FolderRule {
        public String key;
        public int displayOrder;
        public String type;
        public String value;
        public String displayName;
    }


    /**
     * Host name to its rules, in the order the rule elements appear under that host.
     */
    public HashMap<String, ArrayList<FolderRule>> rulesByHost;
    /**
     * Host name to the lowest displayOrder among its rules, or -1 for a host with no rule
     * elements.
     */
    public HashMap<String, Integer> minDisplayOrders = new HashMap<>();
    public static DomainFolderMap instance;

    /**
     * Double-checked creation; the lock taken is the OperatorConfigLoader class object, not this
     * class.
     */
    public static DomainFolderMap getInstance() {
        if(instance == null) {
            synchronized (OperatorConfigLoader.class) {
                if(instance == null) {
                    instance = new DomainFolderMap();
                }
            }
        }
        return instance;
    }

    public DomainFolderMap() {
        try {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputStream is = MailApp.getInstance().getResources().getAssets().open("domain_folder_map.xml");
            Document document;
            try {
                document = db.parse(is);
            } finally {
                is.close();
            }
            Element rootElement = document.getDocumentElement();
            NodeList operatorGroupNodes = rootElement.getElementsByTagName("host");

            rulesByHost = new HashMap<>();

            for (int i = 0; i < operatorGroupNodes.getLength(); i++) {
                Node hostNode = operatorGroupNodes.item(i);
                // Every host element must carry a name attribute; a repeated name replaces the
                // earlier host's rule list in both maps.
                String hostName = hostNode.getAttributes().getNamedItem("name").getNodeValue();
                NodeList hostNodeFolderChildsNodes = hostNode.getChildNodes();
                ArrayList<FolderRule> rules = new ArrayList<>();
                rulesByHost.put(hostName, rules);
                int min_displayOrder = -1;
                for(int j=0; j < hostNodeFolderChildsNodes.getLength(); j++) {
                    Node hostNodeFolderChildNode =hostNodeFolderChildsNodes.item(j);
                    // Skips whitespace text and comments between rule elements, so only element
                    // children become rules.
                    if (hostNodeFolderChildNode.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    FolderRule rule = new FolderRule();
                    rules.add(rule);
                    NodeList folderRuleChildNodes = hostNodeFolderChildNode.getChildNodes();
                    for(int k = 0; k<folderRuleChildNodes.getLength(); k++) {
                        Node folderRuleChildNode = folderRuleChildNodes.item(k);
                        String nodeName = folderRuleChildNode.getNodeName();
                        // Text nodes report the name "#text" and match no case, so they are
                        // ignored; each matched element must contain text, because getFirstChild
                        // is read directly.
                        switch (nodeName) {
                            case "key": {
                                rule.key = folderRuleChildNode.getFirstChild().getNodeValue();
                            } break;
                            case "displayOrder": {
                                rule.displayOrder =
                                    Integer.parseInt(folderRuleChildNode.getFirstChild().getNodeValue());
                            } break;
                            case "type": {
                                rule.type = folderRuleChildNode.getFirstChild().getNodeValue();
                            } break;
                            case "value": {
                                rule.value = folderRuleChildNode.getFirstChild().getNodeValue();
                            } break;
                            case "displayName": {
                                rule.displayName = folderRuleChildNode.getFirstChild().getNodeValue();
                            } break;
                        }
                    }
                    // the rule's display order is only known once its children are parsed
                    int displayOrder = rule.displayOrder;
                    // -1 marks "no value yet", so the first rule always sets the minimum; orders
                    // 3, 1, 2 give 1.
                    if(min_displayOrder == -1 || min_displayOrder > displayOrder) {
                        min_displayOrder = displayOrder;
                    }
                }
                this.minDisplayOrders.put(hostName, min_displayOrder);
            }

        } catch (ParserConfigurationException|
                SAXException|
                IOException e) {
            e.printStackTrace();
        }
    }


}
