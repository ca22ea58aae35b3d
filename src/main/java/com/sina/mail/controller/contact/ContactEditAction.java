/*
 * Packs two callbacks into one Function1, chosen by kind: kind 0 treats target as a
 * PersonalContactEditActivity and shows the given account's email in its belong-email field,
 * returning null; any other kind returns whether the contact's uuid equals target.
 */
package com.sina.mail.controller.contact;

import com.sina.mail.core.MailAccount;
import com.sina.mail.core.SMContact;

public final class ContactEditAction implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final Object target;

    public ContactEditAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p) {
        switch (kind) {
            case 0:
                PersonalContactEditActivity activity = (PersonalContactEditActivity) this.target;
                MailAccount it = (MailAccount) p;
                activity.binding.tvAddPersonalContactBelongEmail.setText(it.getEmail());
                return null;
            default:
                return ((SMContact) p).getUuid().equals(target);
        }

    }
}
