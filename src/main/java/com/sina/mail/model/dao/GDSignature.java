/*
 * Holds one signature row: its own pKey, an sid, a title, the content and the owning accountId.
 * These are read and written only through plain getters and setters, with no session or relation
 * lookup.
 */
package com.sina.mail.model.dao;

/**
 * 邮箱中签名档内容
 */
public class GDSignature {

  /**
   * The accessors are getPKey and setPKey, with a capital K, unlike getPkey on GDContact.
   */
  private Long pKey;
  private Long sid;
  private String title;
  private String content;
  /**
   * A bare id; unlike GDContact, there is no getter here that loads the account.
   */
  private Long accountId;

  public GDSignature() {}

  public GDSignature(Long pKey, Long sid, String title, String content, Long accountId) {
    this.pKey = pKey;
    this.sid = sid;
    this.title = title;
    this.content = content;
    this.accountId = accountId;
  }

  public Long getAccountId() {
    return accountId;
  }

  public String getContent() {
    return content;
  }

  public Long getPKey() {
    return pKey;
  }

  public Long getSid() {
    return sid;
  }

  public String getTitle() {
    return title;
  }

  public void setAccountId(Long accountId) {
    this.accountId = accountId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setPKey(Long pKey) {
    this.pKey = pKey;
  }

  public void setSid(Long sid) {
    this.sid = sid;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
