package com.sina.mail.model.dao;

import com.sina.mail.model.dao.gen.DaoSession;
import com.sina.mail.model.dao.gen.GDContactDao;
import com.sina.mail.model.dao.gen.GDDepartmentDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * 联系人部门及子部门信息
 */
public class GDDepartment {

    private Long departmentId;
    private String displayName;// 显示名字
    private String introduction;// 部门描述
    private Long enterpriseId; //所属企业id
    private Long navIds;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GDDepartmentDao myDao;

    private GDDepartment parent;
    private transient Long parent__resolvedKey;

    private List<GDContact> employees;

    private List<GDDepartment> subDepartment;

    public GDDepartment() {
    }

    public GDDepartment(Long departmentId, String displayName, String introduction,
                        Long enterpriseId, Long navIds) {
        this.departmentId = departmentId;
        this.displayName = displayName;
        this.introduction = introduction;
        this.enterpriseId = enterpriseId;
        this.navIds = navIds;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the department, and every relation getter and active method then
        // throws DaoException.
        myDao = daoSession != null ? daoSession.getGDDepartmentDao() : null;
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

    public Long getDepartmentId() {
        return departmentId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GDContact> getEmployees() {
        // The employee list is loaded once and then kept, even if contacts change later. Call
        // resetEmployees to make the next call query again.
        if (employees == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDContactDao targetDao = daoSession.getGDContactDao();
            // The query runs outside the lock. The second null check keeps the first list assigned
            // if two threads race, so all callers share one list.
            List<GDContact> employeesNew = targetDao._queryGDDepartment_Employees(departmentId);
            synchronized (this) {
                if(employees == null) {
                    employees = employeesNew;
                }
            }
        }
        return employees;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Long getNavIds() {
        // A null navIds is replaced by 0L inside the getter, so reading it changes the entity. A
        // later update() stores 0 instead of null.
        if (navIds == null) navIds = 0L;
        return navIds;
    }

    /** To-one relationship, resolved on first access. */
    public GDDepartment getParent() {
        Long __key = this.navIds;
        if (parent__resolvedKey == null || !parent__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDDepartmentDao targetDao = daoSession.getGDDepartmentDao();
            GDDepartment parentNew = targetDao.load(__key);
            synchronized (this) {
                parent = parentNew;
            	parent__resolvedKey = __key;
            }
        }
        return parent;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GDDepartment> getSubDepartment() {
        // Same caching rule as getEmployees. Adding or removing items in the returned list is not
        // written to the database. Change the child departments themselves, then call
        // resetSubDepartment.
        if (subDepartment == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDDepartmentDao targetDao = daoSession.getGDDepartmentDao();
            List<GDDepartment> subDepartmentNew = targetDao._queryGDDepartment_SubDepartment(departmentId);
            synchronized (this) {
                if(subDepartment == null) {
                    subDepartment = subDepartmentNew;
                }
            }
        }
        return subDepartment;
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

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEmployees() {
        employees = null;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSubDepartment() {
        subDepartment = null;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setNavIds(Long navIds) {
        this.navIds = navIds;
    }

    /** To-one relationship, set a target entity for this to-one relationship. */
    public void setParent(GDDepartment parent) {
        synchronized (this) {
            this.parent = parent;
            navIds = parent == null ? null : parent.getDepartmentId();
            parent__resolvedKey = navIds;
        }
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

}
