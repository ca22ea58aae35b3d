/*
 * Gives one unit of work access to all sixteen entity DAOs over a shared database. The constructor
 * takes the per-DAO configs that DaoMaster registered, copies each one, gives the copy an identity
 * scope of the requested type, builds the DAO from it, and registers the DAO under its entity
 * class so the inherited entity-based methods can find it. Because the configs are copies, each
 * session keeps its own entity caches; clear() empties them, and the getters hand out the one DAO
 * per entity type that this session owns.
 */
package com.sina.mail.model.dao.gen;

import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDAddress;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDContact;
import com.sina.mail.model.dao.GDDepartment;
import com.sina.mail.model.dao.GDEntExtraUserInfo;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDICalendar;
import com.sina.mail.model.dao.GDJMessageAddress;
import com.sina.mail.model.dao.GDJMessageReferenceAtt;
import com.sina.mail.model.dao.GDJMessageTag;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dao.GDSignature;
import com.sina.mail.model.dao.HttpConfig;
import com.sina.mail.model.dao.ImapConfig;
import com.sina.mail.model.dao.SmtpConfig;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope and is
     * shared with the DAO built from it, so clearing the config clears that DAO's cache.
     */
    private final DaoConfig gDAccountDaoConfig;
    private final DaoConfig gDAddressDaoConfig;
    private final DaoConfig gDBodyPartDaoConfig;
    private final DaoConfig gDContactDaoConfig;
    private final DaoConfig gDDepartmentDaoConfig;
    private final DaoConfig gDEntExtraUserInfoDaoConfig;
    private final DaoConfig gDFolderDaoConfig;
    private final DaoConfig gDICalendarDaoConfig;
    private final DaoConfig gDJMessageAddressDaoConfig;
    private final DaoConfig gDJMessageReferenceAttDaoConfig;
    private final DaoConfig gDJMessageTagDaoConfig;
    private final DaoConfig gDMessageDaoConfig;
    private final DaoConfig gDSignatureDaoConfig;
    private final DaoConfig httpConfigDaoConfig;
    private final DaoConfig imapConfigDaoConfig;
    private final DaoConfig smtpConfigDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and final, so every getter call returns
     * the same instance for the life of the session.
     */
    private final GDAccountDao gDAccountDao;
    private final GDAddressDao gDAddressDao;
    private final GDBodyPartDao gDBodyPartDao;
    private final GDContactDao gDContactDao;
    private final GDDepartmentDao gDDepartmentDao;
    private final GDEntExtraUserInfoDao gDEntExtraUserInfoDao;
    private final GDFolderDao gDFolderDao;
    private final GDICalendarDao gDICalendarDao;
    private final GDJMessageAddressDao gDJMessageAddressDao;
    private final GDJMessageReferenceAttDao gDJMessageReferenceAttDao;
    private final GDJMessageTagDao gDJMessageTagDao;
    private final GDMessageDao gDMessageDao;
    private final GDSignatureDao gDSignatureDao;
    private final HttpConfigDao httpConfigDao;
    private final ImapConfigDao imapConfigDao;
    private final SmtpConfigDao smtpConfigDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below; a missing one makes get
     * return null and the following clone throw NullPointerException. DaoMaster's constructor
     * registers all sixteen, so a session built through newSession has them.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched, so initIdentityScope gives this session
        // its own cache instead of one shared by every session from the same master; the same
        // clone-then-init pair repeats for each entity below.
        gDAccountDaoConfig = daoConfigMap.get(GDAccountDao.class).clone();
        // The scope type decides caching: with Session, loaded entities are kept by key and
        // returned again, with None nothing is cached.
        gDAccountDaoConfig.initIdentityScope(type);

        gDAddressDaoConfig = daoConfigMap.get(GDAddressDao.class).clone();
        gDAddressDaoConfig.initIdentityScope(type);

        gDBodyPartDaoConfig = daoConfigMap.get(GDBodyPartDao.class).clone();
        gDBodyPartDaoConfig.initIdentityScope(type);

        gDContactDaoConfig = daoConfigMap.get(GDContactDao.class).clone();
        gDContactDaoConfig.initIdentityScope(type);

        gDDepartmentDaoConfig = daoConfigMap.get(GDDepartmentDao.class).clone();
        gDDepartmentDaoConfig.initIdentityScope(type);

        gDEntExtraUserInfoDaoConfig = daoConfigMap.get(GDEntExtraUserInfoDao.class).clone();
        gDEntExtraUserInfoDaoConfig.initIdentityScope(type);

        gDFolderDaoConfig = daoConfigMap.get(GDFolderDao.class).clone();
        gDFolderDaoConfig.initIdentityScope(type);

        gDICalendarDaoConfig = daoConfigMap.get(GDICalendarDao.class).clone();
        gDICalendarDaoConfig.initIdentityScope(type);

        gDJMessageAddressDaoConfig = daoConfigMap.get(GDJMessageAddressDao.class).clone();
        gDJMessageAddressDaoConfig.initIdentityScope(type);

        gDJMessageReferenceAttDaoConfig = daoConfigMap.get(GDJMessageReferenceAttDao.class).clone();
        gDJMessageReferenceAttDaoConfig.initIdentityScope(type);

        gDJMessageTagDaoConfig = daoConfigMap.get(GDJMessageTagDao.class).clone();
        gDJMessageTagDaoConfig.initIdentityScope(type);

        gDMessageDaoConfig = daoConfigMap.get(GDMessageDao.class).clone();
        gDMessageDaoConfig.initIdentityScope(type);

        gDSignatureDaoConfig = daoConfigMap.get(GDSignatureDao.class).clone();
        gDSignatureDaoConfig.initIdentityScope(type);

        httpConfigDaoConfig = daoConfigMap.get(HttpConfigDao.class).clone();
        httpConfigDaoConfig.initIdentityScope(type);

        imapConfigDaoConfig = daoConfigMap.get(ImapConfigDao.class).clone();
        imapConfigDaoConfig.initIdentityScope(type);

        smtpConfigDaoConfig = daoConfigMap.get(SmtpConfigDao.class).clone();
        smtpConfigDaoConfig.initIdentityScope(type);

        // Each config must be fully set up before this step because the DAO keeps that config and
        // its identity scope; passing this ties each DAO to this session.
        gDAccountDao = new GDAccountDao(gDAccountDaoConfig, this);
        gDAddressDao = new GDAddressDao(gDAddressDaoConfig, this);
        gDBodyPartDao = new GDBodyPartDao(gDBodyPartDaoConfig, this);
        gDContactDao = new GDContactDao(gDContactDaoConfig, this);
        gDDepartmentDao = new GDDepartmentDao(gDDepartmentDaoConfig, this);
        gDEntExtraUserInfoDao = new GDEntExtraUserInfoDao(gDEntExtraUserInfoDaoConfig, this);
        gDFolderDao = new GDFolderDao(gDFolderDaoConfig, this);
        gDICalendarDao = new GDICalendarDao(gDICalendarDaoConfig, this);
        gDJMessageAddressDao = new GDJMessageAddressDao(gDJMessageAddressDaoConfig, this);
        gDJMessageReferenceAttDao = new GDJMessageReferenceAttDao(gDJMessageReferenceAttDaoConfig, this);
        gDJMessageTagDao = new GDJMessageTagDao(gDJMessageTagDaoConfig, this);
        gDMessageDao = new GDMessageDao(gDMessageDaoConfig, this);
        gDSignatureDao = new GDSignatureDao(gDSignatureDaoConfig, this);
        httpConfigDao = new HttpConfigDao(httpConfigDaoConfig, this);
        imapConfigDao = new ImapConfigDao(imapConfigDaoConfig, this);
        smtpConfigDao = new SmtpConfigDao(smtpConfigDaoConfig, this);

        // Maps each entity class to its DAO so inherited session methods that take an entity
        // object, such as insert or delete, can choose the DAO from the object's class; an
        // SmtpConfig object, for example, is routed to smtpConfigDao.
        registerDao(GDAccount.class, gDAccountDao);
        registerDao(GDAddress.class, gDAddressDao);
        registerDao(GDBodyPart.class, gDBodyPartDao);
        registerDao(GDContact.class, gDContactDao);
        registerDao(GDDepartment.class, gDDepartmentDao);
        registerDao(GDEntExtraUserInfo.class, gDEntExtraUserInfoDao);
        registerDao(GDFolder.class, gDFolderDao);
        registerDao(GDICalendar.class, gDICalendarDao);
        registerDao(GDJMessageAddress.class, gDJMessageAddressDao);
        registerDao(GDJMessageReferenceAtt.class, gDJMessageReferenceAttDao);
        registerDao(GDJMessageTag.class, gDJMessageTagDao);
        registerDao(GDMessage.class, gDMessageDao);
        registerDao(GDSignature.class, gDSignatureDao);
        registerDao(HttpConfig.class, httpConfigDao);
        registerDao(ImapConfig.class, imapConfigDao);
        registerDao(SmtpConfig.class, smtpConfigDao);
    }
    
    /**
     * Empties the identity scope of every DAO; rows in the database are untouched, entity objects
     * already handed out stay as they are, and later loads build fresh objects instead of
     * returning earlier cached instances.
     */
    public void clear() {
        gDAccountDaoConfig.clearIdentityScope();
        gDAddressDaoConfig.clearIdentityScope();
        gDBodyPartDaoConfig.clearIdentityScope();
        gDContactDaoConfig.clearIdentityScope();
        gDDepartmentDaoConfig.clearIdentityScope();
        gDEntExtraUserInfoDaoConfig.clearIdentityScope();
        gDFolderDaoConfig.clearIdentityScope();
        gDICalendarDaoConfig.clearIdentityScope();
        gDJMessageAddressDaoConfig.clearIdentityScope();
        gDJMessageReferenceAttDaoConfig.clearIdentityScope();
        gDJMessageTagDaoConfig.clearIdentityScope();
        gDMessageDaoConfig.clearIdentityScope();
        gDSignatureDaoConfig.clearIdentityScope();
        httpConfigDaoConfig.clearIdentityScope();
        imapConfigDaoConfig.clearIdentityScope();
        smtpConfigDaoConfig.clearIdentityScope();
    }

    /**
     * Same instance on every call within this session; a DAO obtained from another session works
     * on its own cache, so its loaded objects are not the same instances as this one's.
     */
    public GDAccountDao getGDAccountDao() {
        return gDAccountDao;
    }

    public GDAddressDao getGDAddressDao() {
        return gDAddressDao;
    }

    public GDBodyPartDao getGDBodyPartDao() {
        return gDBodyPartDao;
    }

    public GDContactDao getGDContactDao() {
        return gDContactDao;
    }

    public GDDepartmentDao getGDDepartmentDao() {
        return gDDepartmentDao;
    }

    public GDEntExtraUserInfoDao getGDEntExtraUserInfoDao() {
        return gDEntExtraUserInfoDao;
    }

    public GDFolderDao getGDFolderDao() {
        return gDFolderDao;
    }

    public GDICalendarDao getGDICalendarDao() {
        return gDICalendarDao;
    }

    public GDJMessageAddressDao getGDJMessageAddressDao() {
        return gDJMessageAddressDao;
    }

    public GDJMessageReferenceAttDao getGDJMessageReferenceAttDao() {
        return gDJMessageReferenceAttDao;
    }

    public GDJMessageTagDao getGDJMessageTagDao() {
        return gDJMessageTagDao;
    }

    public GDMessageDao getGDMessageDao() {
        return gDMessageDao;
    }

    public GDSignatureDao getGDSignatureDao() {
        return gDSignatureDao;
    }

    public HttpConfigDao getHttpConfigDao() {
        return httpConfigDao;
    }

    public ImapConfigDao getImapConfigDao() {
        return imapConfigDao;
    }

    /**
     * Returns the DAO that reads and writes SmtpConfig rows; entities it loads go through this
     * session's cache when the scope type is Session.
     */
    public SmtpConfigDao getSmtpConfigDao() {
        return smtpConfigDao;
    }

}
