/*
 * Reads the imap_smtp_config.xml asset once, through a lazily created shared instance, into a list
 * of EmailServiceOperator entries. Each operator_group is kept or skipped by its app attribute and
 * the app's edition. Each element child of a kept group becomes one operator, which takes the
 * group's name as its display name and its domain attribute. Server host, ports and the auto-save
 * flag are filled from that element's children. Parser, SAX and IO failures are printed and
 * swallowed; on such a failure operators is null or holds only the operators read so far.
 */
package app.mail.net;

import com.sina.mail.MailApp;
import com.sina.mail.model.dvo.EmailServiceOperator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class OperatorConfigLoader {

    public static OperatorConfigLoader instance;

    /**
     * Double-checked creation locked on this class; the constructor does the file parsing.
     */
    public static OperatorConfigLoader getInstance() {
        if(instance == null) {
            synchronized (OperatorConfigLoader.class) {
                if(instance == null) {
                    instance = new OperatorConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Operators in document order across all kept groups; the list is assigned only after the
     * document has parsed.
     */
    public List<EmailServiceOperator> operators;

    public OperatorConfigLoader() {

        try {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document;
            try (InputStream is = MailApp.getInstance().getResources().getAssets().open("imap_smtp_config.xml")) {
                document = db.parse(is);
            }

            Element rootElement = document.getDocumentElement();

            NodeList groupNodes = rootElement.getElementsByTagName("operator_group");

            operators = new ArrayList<>();

            for (int i = 0; i < groupNodes.getLength(); i++) {
                Node opGroupNode = groupNodes.item(i);
                // Each group must have both name and app attributes, or getNamedItem returns null
                // and the read throws.
                String group_name = opGroupNode.getAttributes().getNamedItem("name").getNodeValue();
                String app = opGroupNode.getAttributes().getNamedItem("app").getNodeValue();

                // The enterprise edition skips groups marked "free", and the other edition skips
                // groups marked "ent"; groups with any other app value are kept by both.
                if(MailApp.getInstance().isEnterpriseVersion() && app.equals("free")) {
                    continue;
                }

                if (!MailApp.getInstance().isEnterpriseVersion() && app.equals("ent")) {
                    continue;
                }

                NodeList opNodes = opGroupNode.getChildNodes();

                for (int j = 0; j < opNodes.getLength(); j++) {

                    Node opNode = opNodes.item(j);

                    // Whitespace text between operator elements is skipped, so only elements
                    // become operators.
                    if (opNode.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }

                    EmailServiceOperator operator = new EmailServiceOperator();
                    operators.add(operator);

                    operator.displayName = group_name;
                    operator.domain = opNode.getAttributes().getNamedItem("domain").getNodeValue();

                    NodeList opChildNodes = opNode.getChildNodes();

                    for (int k = 0; k < opChildNodes.getLength(); k++) {
                        Node opConfigNode = opChildNodes.item(k);
                        String nodeName = opConfigNode.getNodeName();
                        // Text nodes are named "#text" and match no case; settings that are absent
                        // keep the EmailServiceOperator defaults.
                        switch (nodeName) {
                            case "imap_host":
                                operator.imapHost = opConfigNode.getFirstChild().getNodeValue();
                                break;
                            case "imap_port":
                                // Port values must be integers; a malformed one throws
                                // NumberFormatException, which the catch below does not handle.
                                operator.imapPort = Integer.parseInt(opConfigNode.getFirstChild().getNodeValue());
                                break;
                            case "imap_sslport":
                                operator.imapSslPort = Integer.parseInt(opConfigNode.getFirstChild().getNodeValue());
                                break;
                            case "smtp_host":
                                operator.smtpHost = opConfigNode.getFirstChild().getNodeValue();
                                break;
                            case "smtp_port":
                                operator.smtpPort = Integer.parseInt(opConfigNode.getFirstChild().getNodeValue());
                                break;
                            case "smtp_sslport":
                                operator.smtpSslPort = Integer.parseInt(opConfigNode.getFirstChild().getNodeValue());
                                break;
                            case "smtp_auto_save":
                                // parseBoolean treats only "true", in any case, as true; any other
                                // text becomes false.
                                operator.smtpAutoSave = Boolean.parseBoolean(opConfigNode.getFirstChild().getNodeValue());
                                break;
                        }
                    }
                }
            }

        } catch (ParserConfigurationException|
                SAXException|
                IOException e) {
            e.printStackTrace();
        }
    }
}
