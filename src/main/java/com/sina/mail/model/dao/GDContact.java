/*
 * Holds one contact row as a mutable bean whose plain fields map to columns, plus three to-one
 * links (account, department, manager) that are looked up by id through a session handed in by
 * __setDaoSession. Each relation getter compares the current id field with the key it last
 * resolved and queries the matching DAO only when they differ, caching the result. The relation
 * setters store an object and its id together, so the cache counts as fresh. delete, refresh and
 * update forward to this entity's own DAO and need the session to be set first.
 */
package com.sina.mail.model.dao;

import com.sina.mail.model.dao.gen.DaoSession;
import com.sina.mail.model.dao.gen.GDAccountDao;
import com.sina.mail.model.dao.gen.GDContactDao;
import com.sina.mail.model.dao.gen.GDDepartmentDao;

import java.io.Serializable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * 联系人（包括个人和企业联系人）表
 */
public class GDContact implements Serializable{

    /**
     * Fixes the serialized form's version. The session, DAO and resolved keys are transient, so
     * they come back null after deserialization; the relation getters and delete, refresh and
     * update then throw DaoException until a session is set again. The account, department and
     * manager objects themselves are written out with the contact.
     */
    private static final long serialVersionUID = 3458018442500858917L;

    public static final int SEARCH_CONTACTS = 0; // 搜索
    public static final int PERSONAL_CONTACTS = 1; // 个人
    public static final int ENTERPRISE_CONTACTS = 2; // 企业
    public static final int LOCAL_CONTACTS = 3; // 本地/手机联系人

    private Long pkey;
    private Long uid;
    private String displayName;// 显示名字
    private String description;// 说明信息
    private String company;// 公司名字
    private String job;// 职位
    private String departmentName; // 部门名称
    private String email;// email地址
    private String emailBak;
    private String cellPhone;// 手机号码
    private String phone;
    private String thumbnail;// 头像的Url
    private String address;// 地址
    private String empNo;// 员工工号
    private int type;//企业联系人还是个人联系人
    private Long sort;//排序字段
    private String chatId;

    private Long managerId;
    private Long departmentId;
    private Long accountId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GDContactDao myDao;

    /**
     * Cached target of getAccount; it is valid only while account__resolvedKey equals accountId.
     */
    private GDAccount account;
    private transient Long account__resolvedKey;

    private GDDepartment department;
    private transient Long department__resolvedKey;

    private GDContact manager;
    private transient Long manager__resolvedKey;


    /**
     * Leaves every field null, or zero for type; relations stay unresolved until a session is
     * attached and a getter runs.
     */
    public GDContact() {
    }

    /**
     * Sets the persisted columns by position, so callers must keep this argument order. Cached
     * relation objects and their resolved keys stay null, so the first relation get always
     * queries.
     */
    public GDContact(Long pkey, Long uid, String displayName, String description,
                     String company, String job, String departmentName, String email,
                     String emailBak, String cellPhone, String phone, String thumbnail,
                     String address, String empNo, int type, Long sort, String chatId, Long managerId, Long departmentId, Long accountId) {
        this.pkey = pkey;
        this.uid = uid;
        this.displayName = displayName;
        this.description = description;
        this.company = company;
        this.job = job;
        this.departmentName = departmentName;
        this.email = email;
        this.emailBak = emailBak;
        this.cellPhone = cellPhone;
        this.phone = phone;
        this.thumbnail = thumbnail;
        this.address = address;
        this.empNo = empNo;
        this.type = type;
        this.sort = sort;
        this.chatId = chatId;
        this.managerId = managerId;
        this.departmentId = departmentId;
        this.accountId = accountId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which returns the entity to the detached state that
        // delete, refresh and update check for.
        myDao = daoSession != null ? daoSession.getGDContactDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** To-one relationship, resolved on first access. */
    public GDAccount getAccount() {
        // Example: with account__resolvedKey 5 and accountId changed to 7 by setAccountId, equals
        // fails and account 7 is loaded. With both at 5, the cached object is returned without
        // touching the session, even when detached. A null accountId never matches, so every call
        // queries again.
        Long __key = this.accountId;
        if (account__resolvedKey == null || !account__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDAccountDao targetDao = daoSession.getGDAccountDao();
            // The load runs outside the lock. Only the cached object and its key are written under
            // synchronized, so the two always change together.
            GDAccount accountNew = targetDao.load(__key);
            synchronized (this) {
                account = accountNew;
            	account__resolvedKey = __key;
            }
        }
        return account;
    }

    public Long getAccountId() {
        return accountId;
    }

    public String getAddress() {
        return address;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getChatId() {
        return chatId;
    }

    public String getCompany() {
        return company;
    }

    /** To-one relationship, resolved on first access. */
    public GDDepartment getDepartment() {
        // Same lazy resolution as getAccount, keyed by departmentId and loaded through the
        // department DAO.
        Long __key = this.departmentId;
        if (department__resolvedKey == null || !department__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDDepartmentDao targetDao = daoSession.getGDDepartmentDao();
            GDDepartment departmentNew = targetDao.load(__key);
            synchronized (this) {
                department = departmentNew;
            	department__resolvedKey = __key;
            }
        }
        return department;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailBak() {
        return emailBak;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getJob() {
        return job;
    }

    /** To-one relationship, resolved on first access. */
    public GDContact getManager() {
        // Resolves the manager through the contact DAO itself, keyed by managerId, with the same
        // cache check as getAccount.
        Long __key = this.managerId;
        if (manager__resolvedKey == null || !manager__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDContactDao targetDao = daoSession.getGDContactDao();
            GDContact managerNew = targetDao.load(__key);
            synchronized (this) {
                manager = managerNew;
            	manager__resolvedKey = __key;
            }
        }
        return manager;
    }

    public Long getManagerId() {
        return managerId;
    }

    public String getPhone() {
        return phone;
    }

    public Long getPkey() {
        return pkey;
    }

    public Long getSort() {
        return sort;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public Long getUid() {
        return uid;
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // AbstractDao.refresh reloads the row, so local field changes not yet written by update
        // are replaced.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** To-one relationship, set a target entity for this to-one relationship. */
    public void setAccount(GDAccount account) {
        synchronized (this) {
            this.account = account;
            // The resolved key is set to the same id, so a following getAccount returns this
            // object without a query. Passing null clears both, and the next getAccount then
            // queries again.
            accountId = account == null ? null : account.getPkey();
            account__resolvedKey = accountId;
        }
    }

    public void setAccountId(Long accountId) {
        // Changes only the id. The cached account and resolved key stay, so the next getAccount
        // sees a mismatch and reloads.
        this.accountId = accountId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /** To-one relationship, set a target entity for this to-one relationship. */
    public void setDepartment(GDDepartment department) {
        synchronized (this) {
            this.department = department;
            // The key comes from getDepartmentId rather than a pkey, matching the id that
            // getDepartment loads by.
            departmentId = department == null ? null : department.getDepartmentId();
            department__resolvedKey = departmentId;
        }
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailBak(String emailBak) {
        this.emailBak = emailBak;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setJob(String job) {
        this.job = job;
    }

    /** To-one relationship, set a target entity for this to-one relationship. */
    public void setManager(GDContact manager) {
        synchronized (this) {
            this.manager = manager;
            // The manager's pkey becomes managerId, so the manager needs a key for the cache to
            // match. With a null pkey, managerId and the resolved key are both null, and
            // getManager queries again.
            managerId = manager == null ? null : manager.getPkey();
            manager__resolvedKey = managerId;
        }
    }

    public void setManagerId(Long managerId) {
        this.managerId = managerId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPkey(Long pkey) {
        this.pkey = pkey;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes this contact's own fields, including the relation id fields, through its DAO;
        // related entities changed after a get need their own update.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
