/*
 * Reads the device contacts into SMContact objects and returns those that have at least one email
 * address. Three content-provider queries run in order on the task executor. Contacts fill a map
 * keyed by contact id, then phone rows and email rows are attached to entries already in that map.
 * The filtered list goes to the handler as message 16, and a RuntimeException from any query or
 * row read goes to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.local;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.sina.mail.MailApp;
import com.sina.mail.model.dvo.gson.SMContact;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.push.request.GenericRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 获取联系人列表
 *
 */

public class LocalContactAT extends GenericRequest<List<SMContact>> {

    public LocalContactAT(TaskKey identifier, TaskCallback taskCallback, boolean needRedo) {
        super(identifier, taskCallback, needRedo);
    }

    @Override
    public void resume() {
        super.resume();
        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    Uri contactURI = ContactsContract.Contacts.CONTENT_URI;
                    Uri numberURI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                    Uri emailURI = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

                    // Keyed by contact id; the phone and email passes look their contact up here,
                    // so rows whose contact id was not in the first query are dropped.
                    HashMap<Long, SMContact> map = new HashMap<>();

                    ContentResolver resolver = MailApp.getInstance2().getContentResolver();

                    Cursor nameCursor = resolver.query(contactURI, null, null, null, null);
                    // Each cursor is closed in finally, and only when the query returned non-null;
                    // a null cursor simply skips that pass.
                    if (nameCursor != null) try {
                        // Each contact row creates a fresh SMContact with type 3, its id and its
                        // display name; a repeated id replaces the earlier entry.
                        while (nameCursor.moveToNext()) {
                            SMContact contactDVO = new SMContact();
                            contactDVO.setType(3);
                            Long cidKey = nameCursor.getLong(nameCursor.getColumnIndex(ContactsContract.Contacts._ID));
                            contactDVO.setCid(cidKey);
                            String contactName = nameCursor.getString(
                                    nameCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            contactDVO.setName(contactName);
                            map.put(cidKey, contactDVO);
                        }
                    } finally {
                        nameCursor.close();
                    }

                    // Only phone rows whose data2 column equals 2 are read.
                    Cursor numberCursor = resolver.query(numberURI, null, "data2=2", null, null);
                    if (numberCursor != null) try {
                        while (numberCursor.moveToNext()) {
                            Long cid = numberCursor.getLong(
                                    numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                            SMContact contactDVO = map.get(cid);
                            if (contactDVO == null) continue;
                            String mobile = numberCursor.getString(
                                    numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Spaces are stripped, so "123 456" is stored as "123456".
                            mobile = mobile.replace(" ", "");
                            // The first matching number becomes the mobile; later ones are
                            // appended to the description on new lines, e.g. numbers A, B, C give
                            // mobile A and description "B\nC".
                            if (contactDVO.getMobile() == null) {
                                contactDVO.setMobile(mobile);
                            } else {
                                String description = contactDVO.getDescription();
                                if (!TextUtils.isEmpty(description))
                                    mobile = description + "\n" + mobile;
                                contactDVO.setDescription(mobile);
                            }
                        }
                    } finally {
                        numberCursor.close();
                    }

                    Cursor emailCursor = resolver.query(emailURI, null, null, null, null);
                    if (emailCursor != null) try {
                        while (emailCursor.moveToNext()) {
                            Long cid = emailCursor.getLong(
                                    emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                            SMContact contactDVO = map.get(cid);
                            if (contactDVO == null) continue;
                            String email = emailCursor.getString(
                                    emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
                            // The first email fills email, the second emailBak, and further ones
                            // are appended to the description after any numbers already there.
                            if (contactDVO.getEmail() == null) {
                                contactDVO.setEmail(email);
                            } else if (contactDVO.getEmailBak() == null) {
                                contactDVO.setEmailBak(email);
                            } else {
                                String description = contactDVO.getDescription();
                                if (!TextUtils.isEmpty(description))
                                    email = description + "\n" + email;
                                contactDVO.setDescription(email);
                            }

                        }
                    } finally {
                        emailCursor.close();
                    }

                    // Contacts without an email are left out, and the list follows HashMap key
                    // order, which is unspecified.
                    List<SMContact> result = new ArrayList<>();
                    for (Long keyId : map.keySet()) {
                        SMContact click = map.get(keyId);
                        if (click.getEmail() != null) result.add(click);
                    }

                    // An empty list is posted when no contact has an email.
                    handler.sendMessage(Message.obtain(handler, 16, result));
                } catch (RuntimeException e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
