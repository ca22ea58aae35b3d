/*
 * Prepares a GDMessage for saving. It cleans the editor's HTML, writes the body to the message's
 * body file and sets a short plain-text sketch. It also syncs one address column (to, cc or bcc)
 * with the database and sets the sending account. Every method returns this so calls can be
 * chained. Every method does nothing when message is null.
 */
package app.account;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDAddress;
import com.sina.mail.model.dao.GDJMessageAddress;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dao.gen.GDJMessageAddressDao;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.proxy.AddressProxy;

import app.util.common.CommonUtils;
import app.common.util.CoroutineUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class MessageBuilder {


    /**
     * After saveBody this holds the cleaned HTML of the document body, not the raw input.
     */
    public String bodyText = "";

    /**
     * The target of every method; when null, each method returns at once without side effects.
     */
    public GDMessage message;

    /**
     * Throws IOException if the body file cannot be written; in that case the sketch is not set.
     * Only the entity's sketch field changes; nothing here saves the message row.
     */
    public MessageBuilder saveBody(@Nullable String sourceHtml) throws IOException, SMException {

        if (message == null) return this;

        if (sourceHtml == null) {
            sourceHtml = "";
        }

        bodyText = sourceHtml;

        // Parsing first lets the two cleanup passes work on elements rather than raw text.
        Document htmlDoc = CoroutineUtils.parseHtml(sourceHtml);

        // 移除contenteditable属性;
        ArrayList editableElements = htmlDoc.getElementsByAttribute("contenteditable");
        for (int i = 0; i < editableElements.size(); i++) {
            ((Element) editableElements.get(i)).removeAttr("contenteditable");
        }

        // 处理图片,还原为原始图片地址;
        ArrayList imgs = htmlDoc.select("img");
        for (int i = 0; i < imgs.size(); i++) {
            final Element imgElem = (Element) imgs.get(i);
            final String originsrc = imgElem.attr("originsrc");
            // Images without an originsrc keep their current src.
            if (!TextUtils.isEmpty(originsrc)) {
                imgElem.attr("src", originsrc);
                imgElem.removeAttr("originsrc");
            }
        }


        // Only the inner HTML of body is kept, so head content and the outer html/body tags are
        // not written.
        bodyText = htmlDoc.body().html();


        // 写入正文文件;
        {
            String bodyFileAbsPath = message.getAbsoluteBodyFilePath();
            String html = bodyText;

            File file = new File(bodyFileAbsPath);
            // Deleting first means the new body fully replaces the old one instead of being merged
            // with it.
            if (file.exists()) file.delete();
            CommonUtils.ensureParentDir(file);
            file.createNewFile();

            try (FileOutputStream fos = new FileOutputStream(bodyFileAbsPath);
                 OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8")) {
                writer.write(html);
                writer.flush();
                writer.close();
            }

            // 写入 sketch;
            String allText = htmlDoc.text();
            final int kMaxAbstractLength = 100;
            // Text longer than 100 characters is cut to its first 99 characters; a 150-character
            // text gives 99, while a 100-character text is kept whole.
            final String sketch = allText.length() > kMaxAbstractLength ? allText.substring(0, kMaxAbstractLength - 1) : allText;
            message.setSketch(sketch);

        }

        return this;
    }

    // position: 0 收件人, 1 抄送, 2 密送
    public MessageBuilder updateAddresses(int position, @Nullable Collection<GDAddress> inAddresses) {

        if (message == null) {
            return this;
        }

        if (inAddresses == null) {
            inAddresses = new ArrayList<>();
        }


        // Loads every join row of this message, for all three positions, and then keeps only the
        // rows of the requested position.
        List<GDJMessageAddress> oldList = MailApp.getInstance().daoSession.getGDJMessageAddressDao()
                .queryBuilder().where(GDJMessageAddressDao.Properties.MessageId.eq(message.getPkey()))
                .list();

        // Maps an address key to its existing join row. Rows whose column for this position is
        // null belong to another position and are skipped.
        HashMap<Long, GDJMessageAddress> oldSet = new HashMap<>();
        for (int i = oldList.size() - 1; i >= 0; i--) {
            final GDJMessageAddress messageAddress = oldList.get(i);
            switch (position) {
                case 0:
                    if (messageAddress.getMailToId() != null)
                        oldSet.put(messageAddress.getMailToId(), messageAddress);
                    break;
                case 1:
                    if (messageAddress.getCcId() != null)
                        oldSet.put(messageAddress.getCcId(), messageAddress);
                    break;
                case 2:
                    if (messageAddress.getBccId() != null)
                        oldSet.put(messageAddress.getBccId(), messageAddress);
                    break;
            }
        }

        Set<Long> addSet = new HashSet<>(oldSet.keySet());
        ArrayList<GDJMessageAddress> createList = new ArrayList<>();
        // 生成新增列表
        for (GDAddress to : inAddresses) {
            if (oldSet.get(to.getPkey()) != null) {
                oldSet.remove(to.getPkey());
                continue;
            }
            final GDJMessageAddress newItem;
            // The address key goes into a different constructor slot for each position, which
            // selects the mail-to, cc or bcc column.
            switch (position) {
                case 0:
                    newItem = new GDJMessageAddress(null, message.getPkey(), null, null, null, to.getPkey());
                    break;
                case 1:
                    newItem = new GDJMessageAddress(null, message.getPkey(), to.getPkey(), null, null, null);
                    break;
                case 2:
                    newItem = new GDJMessageAddress(null, message.getPkey(), null, to.getPkey(), null, null);
                    break;
                default:
                    newItem = null;
                    break;
            }
            //noinspection ConstantConditions
            createList.add(newItem);
        }

        // Whatever is still in the map was not in the incoming collection; a null or empty
        // collection therefore removes every row of this position.
        Collection<GDJMessageAddress> removeList = oldSet.values();
        AbstractDao dao = MailApp.getInstance().daoSession.getGDJMessageAddressDao();
        dao.insertInTx(createList);
        dao.deleteInTx(removeList);

        // Resetting the cached list makes the next getter call reload it from the updated join
        // rows.
        switch (position) {
            case 0:
                message.resetMailTo();
                break;
            case 1:
                message.resetCc();
                break;
            case 2:
                message.resetBcc();
                break;
        }
        return this;
    }

    public MessageBuilder setAccount(@Nullable GDAccount account) {
        if (message == null) {
            return this;
        }
        // A null account clears both the sending account and the from address.
        if (account == null) {
            message.setSendByAccountId(null);
            message.setFromId(null);
            return this;
        }
        message.setSendByAccountId(account.getPkey());

        // Finds the address row for the account's email, or creates one, so that fromId always
        // refers to a stored address.
        GDAddress from = AddressProxy.getInstance().getOrCreateAddress(account.getEmail(), true, account.getDisplayName());
        message.setFromId(from.getPkey());
        return this;
    }


}
