/*
 * Keeps a lazily created single instance and looks up one contact by email among the current
 * contacts.
 */
package com.sina.mail.model.proxy;

import androidx.annotation.NonNull;

import com.sina.mail.controller.contact.ContactEditAction;
import com.sina.mail.core.MailCore;
import com.sina.mail.core.SMContact;

import java.util.List;


public final class ContactProxy extends AsyncTransactionProxy<SMContact> {

  public static volatile ContactProxy instance;

  public static ContactProxy getInstance() {
    if (instance == null) {
      synchronized (ContactProxy.class) {
        if (instance == null) instance = new ContactProxy();
      }
    }
    return instance;
  }

  /**
   * Returns the first current contact for which a ContactEditAction built from the email and 1
   * yields true, or null when none matches or the list is empty.
   */
  public static SMContact findContact(@NonNull String email) {
    List<SMContact> contacts = MailCore.INSTANCE.getContactRepo().getCurrentContacts();
    return kotlin.collections.CollectionsKt.firstOrNull(
        contacts, contact -> (Boolean) new ContactEditAction(email, 1).invoke(contact));
  }

}
