/*
 * Holds one calendar invitation row as a greenDAO entity: event uid, method, organizer and sender
 * addresses, start and end time, location, summary, description and an attendee list, linked to a
 * message and a body part by id. Those two to-one relations are loaded lazily through an attached
 * DaoSession. Each is cached with the key it was loaded for and reloaded when the id field
 * changes. The delete, refresh and update shortcuts, like the relation getters, throw DaoException
 * until __setDaoSession attaches a session.
 */
package com.sina.mail.model.dao;

import com.sina.mail.model.dao.convert.Attendee;
import com.sina.mail.model.dao.gen.DaoSession;
import com.sina.mail.model.dao.gen.GDICalendarDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class GDICalendar {

    /**
     * REQUEST and REPLY are iCalendar METHOD values; ACCEPTED, DECLINED, TENTATIVE and
     * NEEDS-ACTION below are iCalendar participation-status values, the last one spelled with a
     * hyphen.
     */
    public static final String METHOD_REQUEST = "REQUEST";
    public static final String METHOD_REPLY = "REPLY";
    public static final String DEFAULT_PART_STAT = "DEFAULT_PART_STAT";
    public static final String ACCEPTED = "ACCEPTED";
    public static final String DECLINED = "DECLINED";
    public static final String TENTATIVE = "TENTATIVE";
    public static final String NEEDS_ACTION = "NEEDS-ACTION";
    public static final String FORWARDER = "FORWARDER";
    public static final String ORGANIZER = "ORGANIZER";
    public static final String EXPIRE = "EXPIRE";

    private Long pkey;
    private String uid;
    private String method;

    private String senderByEmail;


    private String organizerDisplayName;

    private String organizerEmail;
    private Long startTime;
    private Long endTime;
    private String location;
    private String summary;
    private String description;

    private Long messageId;
    private Long bodyPartId;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter returns that same
     * list. Edits to it change this entity and reach the database only when the entity is saved
     * again.
     */
    private List<Attendee> attendeeList;


    /**
     * Null until __setDaoSession; getMessage and getBodyPart need it whenever their cache is
     * stale.
     */
    private transient DaoSession daoSession;
    private transient GDICalendarDao myDao;

    private GDMessage message;
    /**
     * Key the cached message was loaded for; getMessage compares it with messageId.
     */
    private transient Long message__resolvedKey;

    private GDBodyPart bodyPart;
    private transient Long bodyPart__resolvedKey;

    public GDICalendar() {
    }

    /**
     * Arguments are positional, and senderByEmail comes sixth, after organizerEmail, although it
     * is declared before organizerDisplayName; swapping them puts each email value in the wrong
     * field.
     */
    public GDICalendar(Long pkey, String uid, String method, String organizerDisplayName, String organizerEmail, String senderByEmail, Long startTime, Long endTime, String location, String summary, String description, Long messageId, Long bodyPartId, List<Attendee> attendeeList) {
        this.pkey = pkey;
        this.uid = uid;
        this.method = method;
        this.organizerDisplayName = organizerDisplayName;
        this.organizerEmail = organizerEmail;
        this.senderByEmail = senderByEmail;
        this.startTime = startTime;
        this.endTime = endTime;
        this.location = location;
        this.summary = summary;
        this.description = description;
        this.messageId = messageId;
        this.bodyPartId = bodyPartId;
        this.attendeeList = attendeeList;
    }

    /**
     * Used to resolve relations
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getGDICalendarDao() : null;
    }

    public Long getPkey() {
        return pkey;
    }

    public void setPkey(Long pkey) {
        this.pkey = pkey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOrganizerDisplayName() {
        return organizerDisplayName;
    }

    public void setOrganizerDisplayName(String organizerDisplayName) {
        this.organizerDisplayName = organizerDisplayName;
    }

    public String getOrganizerEmail() {
        return organizerEmail;
    }

    public void setOrganizerEmail(String organizerEmail) {
        this.organizerEmail = organizerEmail;
    }

    public List<Attendee> getAttendeeList(){
        return attendeeList;
    }

    public void setAttendeeList(List<Attendee> attendees){
         attendeeList = attendees;
    }

    public String getSenderByEmail() {
        return senderByEmail;
    }

    public void setSenderByEmail(String senderByEmail) {
        this.senderByEmail = senderByEmail;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Long getBodyPartId() {
        return bodyPartId;
    }

    public void setBodyPartId(Long bodyPartId) {
        this.bodyPartId = bodyPartId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public GDMessage getMessage() {
        Long __key = this.messageId;
        // Loads again when nothing is resolved yet or messageId has changed since the last load:
        // with a message cached for 4, setMessageId(9) makes the next call load key 9. A null
        // messageId keeps the resolved key null, so every call loads again.
        if (message__resolvedKey == null || !message__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load happens outside the lock; only the store of object and key is synchronized,
            // so those two always change together.
            GDMessage messageNew = daoSession.getGDMessageDao().load(__key);
            synchronized (this) {
                message = messageNew;
                message__resolvedKey = __key;
            }
        }
        return message;
    }

    public void setMessage(GDMessage message) {
        synchronized (this) {
            this.message = message;
            // An unsaved message with a null pkey leaves messageId and the resolved key null, so
            // the next getMessage queries instead of returning this object.
            messageId = message == null ? null : message.getPkey();
            message__resolvedKey = messageId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public GDBodyPart getBodyPart() {
        Long __key = this.bodyPartId;
        // Same rule as getMessage, comparing bodyPart__resolvedKey with bodyPartId.
        if (bodyPart__resolvedKey == null || !bodyPart__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GDBodyPart bodyPartNew = daoSession.getGDBodyPartDao().load(__key);
            synchronized (this) {
                bodyPart = bodyPartNew;
                bodyPart__resolvedKey = __key;
            }
        }
        return bodyPart;
    }

    public void setBodyPart(GDBodyPart bodyPart) {
        synchronized (this) {
            this.bodyPart = bodyPart;
            // Sets id and resolved key from the body part's pkey so the next getBodyPart returns
            // this object without a load, unless that pkey is null.
            bodyPartId = bodyPart == null ? null : bodyPart.getPkey();
            bodyPart__resolvedKey = bodyPartId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Checks myDao rather than daoSession; __setDaoSession sets both from the same argument.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
