/*
 * Loads contacts for accounts. queryContacts reads stored GDContact rows filtered by account and
 * type, while fetchContacts starts a background task for the full personal list or the device
 * contacts. Results and failures come back through the overridden callbacks, which post
 * ContactListEvent objects on EventBus and then defer to the base handler to unregister the task.
 * getInstance hands out one shared ContactsATListener, created lazily and checked again under a
 * class lock.
 */
package app.account;

import androidx.annotation.Nullable;

import app.event.ContactListEvent;
import app.task.BaseTask;
import app.task.TaskKey;

import com.sina.mail.MailApp;
import com.sina.mail.model.asyncTransaction.http.ContactsFMAT;
import com.sina.mail.model.asyncTransaction.local.LocalContactAT;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDContact;
import com.sina.mail.model.dao.gen.GDContactDao;
import com.sina.mail.model.dvo.gson.SMContact;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public abstract class ContactController extends AsyncTransactionHandler<GDContact> {

    public static ContactController getInstance() {
        if (ContactsATListener.instance == null) {
            synchronized (ContactsATListener.class) {
                if (ContactsATListener.instance == null) {
                    ContactsATListener.instance = new ContactsATListener();
                }
            }
        }
        return ContactsATListener.instance;
    }

    public GDContactDao contactDao;

    public GDContactDao getContactDao() {
        if (contactDao == null) {
            contactDao = MailApp.getInstance2().daoSession.getGDContactDao();
        }
        return contactDao;
    }

    /**
     * A null account or a type of 0 drops that filter, so queryContacts(null, 0) returns every
     * stored contact.
     */
    public List<GDContact> queryContacts(@Nullable GDAccount account, int type) {
        QueryBuilder<GDContact> queryBuilder = getContactDao().queryBuilder();
        if (account != null) {
            queryBuilder.where(GDContactDao.Properties.AccountId.eq(account.getPkey()));
        }
        if (type != 0) {
            queryBuilder.where(GDContactDao.Properties.Type.eq(type));
        }
        return queryBuilder.list();
    }

    /**
     * @param account full contact requires pkey
     * @param type    1 全量, 2 企业通讯录, 3 设备通讯录
     */
    public void fetchContacts(GDAccount account, int type) {
        // Type 1 needs an account with a pkey, which becomes the task feature. Type 2 always
        // throws a RuntimeException, type 3 ignores the account, and any other value does nothing.
        switch (type) {
            case 1:
                ContactsFMAT contacts = new ContactsFMAT(new TaskKey("personalConstactList", account.getPkey().toString()), account, (ContactsATListener) this, true);
                execute2(contacts);
                break;

            case 2:
                throw new RuntimeException("免费邮箱APP无法获取企邮通讯录。");

            case 3:
                // Device-contact tasks all share one key. A second call while the first is
                // registered still performs, but the map keeps tracking the first task.
                LocalContactAT localContacts = new LocalContactAT(new TaskKey("localConstactList", ""), this, true);
                execute2(localContacts);
                break;
        }
    }

    @Override
    public void onATComplete(BaseTask at) {
        switch (at.identifier.category) {
            case "localConstactList":
                LocalContactAT localContactAT = (LocalContactAT) at;
                // Only device-contact results become an event here, converted from SMContact to GD
                // entities and tagged with type 3. Other categories are just unregistered.
                List<SMContact> gdSMContacts = (List<SMContact>) (List) localContactAT.getResult();
                ContactListEvent event = new ContactListEvent("ContactsChangedEvent", null, 3, SMContact.convertToGd(gdSMContacts));
                EventBus.getDefault().post(event);
                break;
        }
        super.onATComplete(at);
    }

    @Override
    public boolean onATFault(BaseTask at, Exception exception) {
        if (super.onATFault(at, exception)) {
            return true;
        } else {
            TaskKey identifier = at.identifier;
            // The account may not be found, in which case the events below carry a null account
            // key.
            GDAccount account = AccountManager.getInstance().getAccountById(at.getAccountId());
            switch (identifier.category) {
                case "localConstactList":
                    break;

                case "addPersonalConstact":
                    // Failure events pair the id -1 with the task's feature as the name and
                    // include the exception.
                    ContactListEvent oneContactEvent = new ContactListEvent("ADD_PERSONAL_CONTACT_EVENT", account != null ? account.getPkey() : null, new ContactListEvent.IdName(Long.valueOf(-1L), identifier.getFeature()), false, exception);
                    EventBus.getDefault().post(oneContactEvent);
                    break;

                case "deletePersonalConstact":
                    ContactListEvent oneContactDelEvent = new ContactListEvent("DELETE_PERSONAL_CONTACT_EVENT", account != null ? account.getPkey() : null, new ContactListEvent.IdName(Long.valueOf(-1L), identifier.getFeature()), false, exception);
                    EventBus.getDefault().post(oneContactDelEvent);
                    return true;

                default:
                    // Unknown categories return false to report the fault as unhandled.
                    // Device-contact failures return true without posting anything.
                    return false;
            }
            return true;
        }
    }

}
