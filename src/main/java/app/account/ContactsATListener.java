/*
 * Handles finished contact tasks for an account. For a personal contact list result, it matches
 * the server's contacts by email against the locally stored ones: new contacts are inserted,
 * changed ones updated, and local contacts the server no longer returns are deleted, followed by a
 * change event. For add and delete tasks it only posts an event carrying the task key's feature.
 * Nothing happens when the task's account id no longer resolves to an account.
 */
package app.account;

import com.sina.mail.model.asyncTransaction.http.ContactsFMAT;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDContact;
import com.sina.mail.model.dvo.gson.EditPersonalContactResp;
import com.sina.mail.model.dvo.gson.FMContacts;
import com.sina.mail.model.dvo.gson.SMContact;

import app.event.ContactListEvent;
import app.task.BaseTask;
import app.task.TaskKey;
import app.util.common.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * Listens to the completion of personal contact transactions.
 *
 *
 */
public class ContactsATListener extends ContactController {

    /**
     * Shared instance field; nothing in this class assigns it.
     */
    public static ContactsATListener instance;

    /**
     * 监听接口
     */
    @Override
    public void onATComplete(BaseTask at) {
        super.onATComplete(at);
        TaskKey tk = at.identifier;
        // Resolves the account from the task's account id; a null result ends handling before any
        // task category is read.
        GDAccount account = AccountActionListener.getInstance3().getAccountById(at.getAccountId());
        if (account == null)
            return;

        Object resObj = at.getResult();

        Long contactId = null;
        switch (tk.category) {
            case "personalConstactList":
                FMContacts je = ((ContactsFMAT) at).getResult();

                List<SMContact> smContacts = je.getContacts();
                ArrayList<GDContact> addList = new ArrayList<>();
                ArrayList<GDContact> updateList = new ArrayList<>();

                //先取出老数据
                List<GDContact> gdContactList = queryContacts(account, 1);
                // Keyed by email, so if two stored contacts share an email only the last one stays
                // in the map, and only that one can be updated or deleted below.
                Map<String, GDContact> oldContactMap = new HashMap<>();
                for (GDContact f : gdContactList) {
                    oldContactMap.put(f.getEmail(), f);
                }

                // Walks the server list from its end. If an email appears twice and exists
                // locally, the first pass updates it and removes it from the map, so the second
                // copy is inserted as a new contact.
                for (int i = smContacts.size() - 1; i >= 0; i--) {
                    SMContact smContact = smContacts.get(i);
                    GDContact contact = oldContactMap.get(smContact.getEmail());

                    // 如联系人已存在, 更新联系人，否则插入联系人
                    if (contact != null) {
                        // Only contacts for which copyProperties returns true are queued for
                        // update.
                        if (CommonUtils.copyProperties(smContact, contact, false)) {
                            updateList.add(contact);
                        }
                        // Removing each matched email leaves in the map only local contacts absent
                        // from the server list; those become the deletions.
                        oldContactMap.remove(smContact.getEmail());
                    } else {
                        contact = new GDContact();
                        CommonUtils.copyProperties(smContact, contact, false);
                        // New rows are tied to the account by its primary key, which the server
                        // data does not carry.
                        contact.setAccountId(account.getPkey());
                        addList.add(contact);
                    }
                }

                Collection oldContactSet = oldContactMap.values();
                //遍历本地有，但新数据中没有的（删除）
                getContactDao().insertInTx(addList);
                getContactDao().updateInTx(updateList);
                getContactDao().deleteInTx(oldContactSet);

                int res = 0;
                // Any insert, update or delete counts as a change, e.g. 2 added, 0 updated, 1
                // stale gives res 1, so the account's contact cache is reset and the event is
                // posted.
                if (addList.size() > 0 || updateList.size() > 0 || oldContactSet.size() > 0) {
                    account.resetContacts();
                    res = 1;
                }

                if (res != 0) {
                    ContactListEvent contactsChangedEvent = new ContactListEvent("ContactsChangedEvent", account.getPkey(), 1);
                    EventBus.getDefault().post(contactsChangedEvent);
                }

                break;
            case "addPersonalConstact":

                if (resObj instanceof EditPersonalContactResp) {
                    // The new contact id comes from the response uid; if the result is not an
                    // EditPersonalContactResp, no event is posted.
                    contactId = ((EditPersonalContactResp) resObj).getUid();

                    ContactListEvent Evt = new ContactListEvent("ADD_PERSONAL_CONTACT_EVENT", account.getPkey(), new ContactListEvent.IdName(contactId, tk.getFeature()));
                    EventBus.getDefault().post(Evt);
                }
                break;
            case "deletePersonalConstact":
                // No id is read from the delete result, so -1 is sent as the id together with the
                // task key's feature.
                ContactListEvent delEvt = new ContactListEvent("DELETE_PERSONAL_CONTACT_EVENT", account.getPkey(), new ContactListEvent.IdName(-1L, tk.getFeature()));
                EventBus.getDefault().post(delEvt);

                break;
        }
    }
}
