/*
 * Persistent mail account entity for greenDAO, plus static checks that classify an email address
 * by its domain and pick the protocol used to send through it. An instance holds foreign keys to
 * its IMAP, SMTP, HTTP and enterprise-info records and resolves them lazily through the DaoSession
 * bound by __setDaoSession. Folders and contacts are queried by pkey on first access. Every
 * relation getter, and delete, refresh and update, throw DaoException until a session is bound.
 * The domain checks mostly match a suffix of the whole address, and several of them return a fixed
 * answer when the app runs as the enterprise version.
 */
package com.sina.mail.model.dao;

import androidx.annotation.NonNull;

import com.sina.mail.MailApp;
import com.sina.mail.fmcore.utils.MailDomainChecker;
import com.sina.mail.model.dao.gen.DaoSession;
import com.sina.mail.model.dao.gen.GDAccountDao;

import app.util.common.CommonUtils;
import app.task.AccountInfo;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * 邮箱账户信息
 */
@SuppressWarnings("ALL")
public class GDAccount implements Comparable<GDAccount>, AccountInfo{

    /**
     * 主键
     */
    private Long pkey;
    /**
     * 注册日期
     */
    private Date bindDate;

    /**
     * 账号运营商名称
     */
	private String operatorName;

	/**
	 * 邮箱地址
	 */
	private String email;
	/**
	 * 昵称
	 */
	private String nickname;
	/**
	 * 签名
	 */
	private String signature;

	/**
	 * 相对路径
	 */
	private String relativePath;

	/**
	 * Foreign keys of the linked config records. The matching getters load by these ids, and
	 * changing an id through its setter makes the next getter call reload.
	 */
	private Long imapConfigId;
	private Long smtpConfigId;
	private Long httpConfigId;
    /**
     * 企业用户附加信息的主键
     */
    private Long entUserinfoId;

    /**
     * Cached related objects. Each is valid only while its *__resolvedKey equals the current id.
     */
    private ImapConfig imapConfig;
	private SmtpConfig smtpConfig;
	private HttpConfig httpConfig;
    private GDEntExtraUserInfo entUserinfo;

	/**
	 * Null until the first getFolders or getContacts call, and again after a reset. After that it
	 * holds the list queried by this account's pkey.
	 */
	private List<GDFolder> folders;

	private List<GDContact> contacts;


	/**
	 * The id each cached object above was loaded for. Null means never resolved, so the getter
	 * queries again.
	 */
	private transient Long imapConfig__resolvedKey;
    private transient Long smtpConfig__resolvedKey;
    private transient Long httpConfig__resolvedKey;
    private transient Long entUserinfo__resolvedKey;


    /** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient GDAccountDao myDao;


    /**
     * Sets every column field. Relations, caches and the session stay unset until __setDaoSession
     * and the getters run.
     */
    public GDAccount(Long pkey, Date bindDate, String operatorName, String email, String nickname, String signature,
            String relativePath, Long imapConfigId, Long smtpConfigId, Long httpConfigId, Long entUserinfoId) {
         this.pkey = pkey;
         this.bindDate = bindDate;
         this.operatorName = operatorName;
         this.email = email;
         this.nickname = nickname;
         this.signature = signature;
         this.relativePath = relativePath;
         this.imapConfigId = imapConfigId;
         this.smtpConfigId = smtpConfigId;
         this.httpConfigId = httpConfigId;
         this.entUserinfoId = entUserinfoId;
    }

    public GDAccount() {
    }


	/**
	 * -1 for an account with no key in this store (a MailCore account, an address only).
	 */
	@Override
	public long getAccountKey() {
		// Unboxes pkey, with the null check preventing a NullPointerException for an account that
		// has no key yet.
		return this.pkey == null ? -1L : this.pkey;
	}
    

	@Override
	public String getAccountName() {
		// The email address serves as the account name for AccountInfo.
		return this.email;
	}


    /**
     * 邮箱是否网易126/163邮箱
     */
    public static boolean isNeteaseAccount(String email) {
        boolean result = false;
        final String[] sinaEmailDomainArray = {"126.com", "163.com"};
        for (String domain : sinaEmailDomainArray) {
            // Suffix match on the whole string, not on the part after '@'.
            if (email.endsWith(domain)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 邮箱是否qq邮箱
     */
    public static boolean isQQAccount(String email) {
        return email.endsWith("qq.com");
    }

    /**
     * 邮箱域名（@ 之后的部分）是否与下列域名之一完全相同
     */
    public static boolean isSupportPureAccount(String email) {
        final String[] pureAccountDomains = {"sina.com", "sina.cn", "sinanet.com", "2008.sina.com", "51uc.com"};
        for (String domain : pureAccountDomains) {
            // Splits on every '@', so an address with no '@' or with several gives a length other
            // than 2 and fails. The part after '@' must equal a listed entry exactly, so a
            // subdomain is rejected here, unlike the suffix tests elsewhere in this class.
            String[] parts = email.split("@");
            if (parts.length == 2 && domain.equals(parts[1])) {
                return true;
            }
        }
        return false;
    }

	/**
	 * 是否支持sina域名邮箱登录
	 */
	public static boolean isSinaEmailAccount(String email) {

	    //企业版下所有邮箱都支持sina相关协议
		if(MailApp.getInstance2().isEnterpriseVersion())
		    return true;

		// Outside enterprise mode, true when either the IMAP suffix list or the own-domain API
		// list matches.
		return (supportSinaImap(email) || supportFreeMailAPI(email));
	}

	public boolean isSinaEmailAccount() {
        return isSinaEmailAccount(getEmail());
    }

    /**
     * 是否支持 企业版
     */
    public static boolean supportEnterpriseAPI(String email) {

        // The result depends only on the app mode; the email argument is not read.
        return MailApp.getInstance2().isEnterpriseVersion();
    }

    public boolean supportEnterpriseAPI() {
        return  supportEnterpriseAPI(getEmail());
    }

	/**
	 * 是否支持sina邮箱imap登录接口
	 */
	public static boolean supportSinaImap(String email) {
		if(MailApp.getInstance2().isEnterpriseVersion())
			return true;

		// Suffix test against the full address. These entries overlap with, but differ from, the
		// exact-match list in isSupportPureAccount.
		String []  imap_accounts = {"sina.com", "sinanet.com", "vip.sina.com","sina.cn"};
		for (String v : imap_accounts) {
			if ( email.endsWith(v))
				return true;
		}

		return false;
	}

	public boolean supportSinaImap() {
        return supportSinaImap(getEmail());
	}

    /**
     * 是否支持推送
     */
    public static boolean supportSinaRemoteNotification(String email) {

        if(MailApp.getInstance2().isEnterpriseVersion())
            return true;

        // Outside enterprise mode, push support follows the free-mail API domain list.
        return supportFreeMailAPI(email);
    }

    public boolean supportSinaRemoteNotification() {
        return supportSinaRemoteNotification(getEmail());
    }

	/**
	 * 根据邮箱名返回对应的协议
	 */
	@NonNull
	public String getUseProcotolForSend(boolean isSmtp) {

		// Default is the SMTP name, which the branches below may replace. Because
		// supportFreeMailAPI is false in enterprise mode, the first branch can only run in the
		// non-enterprise build. Example: non-enterprise, with an address outside the own domains,
		// gives "protocalSmtp" when isSmtp is true and "protocalImap" when false. In enterprise
		// mode the result is "protocalEnterpriseAPI" whatever isSmtp is.
		String protocol = "protocalSmtp";

		// 注意：新浪邮箱协议选择会优先使用 freeMailApi 协议

		if (supportFreeMailAPI()) {

			protocol = "protocalFreeMailAPI";

		}else if(MailApp.getInstance2().isEnterpriseVersion()) {

			protocol = "protocalEnterpriseAPI";

		} else {

			if (!isSmtp)
				protocol = "protocalImap";
		}


		return protocol;
	}


    /**
     * 绑定 DaoSession，供关联查询和实体操作使用
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches this account's DAO from the session. Passing null detaches the entity, so delete,
        // refresh, update and the relation getters then throw.
        myDao = daoSession != null ? daoSession.getGDAccountDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The DAO comes only from __setDaoSession, so an entity built with new must be bound
        // before this call.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public Date getBindDate() {
        return this.bindDate;
    }

    public String getNickname() {
        // When no nickname is stored, derives one from the text before the first '@', so
        // "user@host" gives "user". It writes the result into the field, so later calls return it
        // without recomputing. A null email, or one starting with '@' (at == 0), leaves the
        // nickname as it was.
        if (nickname == null || nickname.isEmpty()){
            if (email != null ){
                int at = email.indexOf("@");
                if (at > 0){
                    nickname = email.substring(0,at);
                }
            }
        }

        return this.nickname;
    }

    public String getSignature() {
        // Never returns null; a missing signature reads as an empty string.
        return this.signature == null ?  "" : this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRelativePath() {
        return this.relativePath;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GDFolder> getFolders() {
        if (folders == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query. The second null
            // check inside synchronized keeps only the first stored list, and both callers return
            // that one.
            List<GDFolder> foldersNew = daoSession.getGDFolderDao()._queryGDAccount_Folders(pkey);
            synchronized (this) {
                if (folders == null) {
                    folders = foldersNew;
                }
            }
        }
        return folders;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetFolders() {
        // Uses the same monitor as the assignment in getFolders, so a reset cannot interleave with
        // storing a freshly queried list.
        folders = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GDContact> getContacts() {
        if (contacts == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same double-checked pattern as getFolders, keyed by pkey.
            List<GDContact> contactsNew = daoSession.getGDContactDao()._queryGDAccount_Contacts(pkey);
            synchronized (this) {
                if (contacts == null) {
                    contacts = contactsNew;
                }
            }
        }
        return contacts;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetContacts() {
        contacts = null;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public HttpConfig getHttpConfig() {
        Long __key = this.httpConfigId;
        // Reloads when the relation was never resolved or when httpConfigId has changed since the
        // last load. A null id leaves the resolved key null, so every call goes back to the DAO.
        if (httpConfig__resolvedKey == null || !httpConfig__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load happens outside the lock; the object and its key are then stored together
            // under it.
            HttpConfig httpConfigNew = daoSession.getHttpConfigDao().load(__key);
            synchronized (this) {
                httpConfig = httpConfigNew;
                httpConfig__resolvedKey = __key;
            }
        }
        return httpConfig;
    }

    public void setHttpConfig(HttpConfig httpConfig) {
        synchronized (this) {
            this.httpConfig = httpConfig;
            // Keeps the id and resolved key in step with the object, so the next getHttpConfig
            // returns this object without a load. An object whose getPkey is null leaves the
            // resolved key null, so the getter will query instead of returning it.
            httpConfigId = httpConfig == null ? null : httpConfig.getPkey();
            httpConfig__resolvedKey = httpConfigId;
        }
    }

    public SmtpConfig getSmtpConfig() {
        Long __key = this.smtpConfigId;
        // Same resolution rule as getHttpConfig, keyed by smtpConfigId.
        if (smtpConfig__resolvedKey == null || !smtpConfig__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SmtpConfig smtpConfigNew = daoSession.getSmtpConfigDao().load(__key);
            synchronized (this) {
                smtpConfig = smtpConfigNew;
                smtpConfig__resolvedKey = __key;
            }
        }
        return smtpConfig;
    }

    public void setSmtpConfig(SmtpConfig smtpConfig) {
        synchronized (this) {
            this.smtpConfig = smtpConfig;
            // Same bookkeeping as setHttpConfig: an object with a null pkey forces the next getter
            // call to query.
            smtpConfigId = smtpConfig == null ? null : smtpConfig.getPkey();
            smtpConfig__resolvedKey = smtpConfigId;
        }
    }

    public ImapConfig getImapConfig() {
        Long __key = this.imapConfigId;
        // Same resolution rule as getHttpConfig, keyed by imapConfigId.
        if (imapConfig__resolvedKey == null || !imapConfig__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImapConfig imapConfigNew = daoSession.getImapConfigDao().load(__key);
            synchronized (this) {
                imapConfig = imapConfigNew;
                imapConfig__resolvedKey = __key;
            }
        }
        return imapConfig;
    }

    public void setImapConfig(ImapConfig imapConfig) {
        synchronized (this) {
            this.imapConfig = imapConfig;
            // Same bookkeeping as setHttpConfig for the IMAP relation.
            imapConfigId = imapConfig == null ? null : imapConfig.getPkey();
            imapConfig__resolvedKey = imapConfigId;
        }
    }

    public void setBindDate(Date bindDate) {
        this.bindDate = bindDate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Long getPkey() {
        return this.pkey;
    }

    public void setPkey(Long pkey) {
        this.pkey = pkey;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorName() {
        return this.operatorName;
    }

    public String getDisplayName() {
        if (MailApp.getInstance2().isEnterpriseVersion()
                && entUserinfo != null && entUserinfo.getRealname() != null){
            return entUserinfo.getRealname();
        }
        return getNickname();
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getImapConfigId() {
        return this.imapConfigId;
    }

    public void setImapConfigId(Long imapConfigId) {
        this.imapConfigId = imapConfigId;
    }

    public Long getSmtpConfigId() {
        return this.smtpConfigId;
    }

    public void setSmtpConfigId(Long smtpConfigId) {
        this.smtpConfigId = smtpConfigId;
    }

    public Long getHttpConfigId() {
        return this.httpConfigId;
    }

    public void setHttpConfigId(Long httpConfigId) {
        this.httpConfigId = httpConfigId;
    }

    public Long getEntUserinfoId() {
        return this.entUserinfoId;
    }

    public void setEntUserinfoId(Long entUserinfoId) {
        this.entUserinfoId = entUserinfoId;
    }

    public GDEntExtraUserInfo getEntUserinfo() {
        Long __key = this.entUserinfoId;
        // Same resolution rule as getHttpConfig, keyed by entUserinfoId.
        if (entUserinfo__resolvedKey == null || !entUserinfo__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDEntExtraUserInfo entUserinfoNew = daoSession.getGDEntExtraUserInfoDao().load(__key);
            synchronized (this) {
                entUserinfo = entUserinfoNew;
                entUserinfo__resolvedKey = __key;
            }
        }
        return entUserinfo;
    }

    /** Sets the to-one relation together with its key. */
    public void setEntUserinfo(GDEntExtraUserInfo entUserinfo) {
        synchronized (this) {
            this.entUserinfo = entUserinfo;
            // An info object with a null pkey leaves the resolved key null, so the next
            // getEntUserinfo call reloads.
            entUserinfoId = entUserinfo == null ? null : entUserinfo.getPkey();
            entUserinfo__resolvedKey = entUserinfoId;
        }
    }

    public boolean isQQMailAccount() {
        // Exact comparison on the cached domain, unlike the suffix test in the static isQQAccount.
        return  getDomain().equals("qq.com");
    }

    public static String getDomain(String email){
        // Returns the element after the first '@'. The address must contain '@': a string without
        // one splits into a single element, and indexing [1] throws
        // ArrayIndexOutOfBoundsException. Any text after a second '@' is dropped.
        String [] arrays = email.split("@");
        return arrays[1];
    }

    public String getDomain(){
        // Computed from the email on the first call and reused afterwards.
        if (domain == null){
            domain = getDomain(getEmail());
        }
        return domain;
    }

    private String domain;

    private Boolean supportFreeMailAPI;


    @Override
    public int compareTo(GDAccount account) {

        // Orders accounts by email using case-sensitive String.compareTo. Both emails must be
        // non-null.
        return getEmail().compareTo(account.getEmail());
    }

    /**
     * 获取未读消息数量
     */
    public int getUnseenMsgCount() {

        return CommonUtils.getAccountMessageCount(this, 0);
    }

    /**
     * 是否支持free api
     */
    public static boolean supportFreeMailAPI(String email) {

        // Enterprise mode turns off the free-mail API for every address, which is why
        // getUseProcotolForSend reaches its enterprise branch there.
        if (MailApp.getInstance2().isEnterpriseVersion()) {

            return false;
        }

        // The service's own domains are those MailCore signs in through its API (MailDomainChecker).
        for (String a : MailDomainChecker.INSTANCE.getOWN_DOMAINS()) {
            // Suffix test against each own domain from MailDomainChecker; the first match returns
            // true.
            if (email.endsWith(a)) {
                return true;
            }
        }

        return false;
    }

    public boolean supportFreeMailAPI() {
        // A boxed Boolean, so null can mean not yet computed. The answer from the first call is
        // reused, including an answer that depended on enterprise mode.
        if (supportFreeMailAPI == null){
            supportFreeMailAPI = supportFreeMailAPI(getEmail());
        }
        return supportFreeMailAPI;
    }
}
