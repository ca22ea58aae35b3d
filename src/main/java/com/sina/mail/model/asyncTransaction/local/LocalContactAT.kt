/*
 * Loads the device address book through the Android contacts provider and turns it into a list of
 * SMContact.Editor entries. runSync queries three tables in a fixed order: base contacts create
 * one editor per contact id, then phone rows and email rows are attached to those editors by
 * contact_id, and finally editors are deduplicated by primary email. resume runs runSync in a
 * CancelableOperation on the TaskManager executor and either posts the list to handler or passes a
 * RuntimeException to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.local

import android.database.Cursor
import android.os.Message
import android.provider.ContactsContract
import android.text.TextUtils
import app.push.request.GenericRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.MailApp
import com.sina.mail.core.SMContact

/**
 * 请注意，该对象使用了主线程进行通信，进行业务的时候请使用通过的的Handler进行处理
 * @param identifier
 * @param delegate
 */
open class LocalContactAT(identifier: TaskKey, delegate: TaskCallback, isAsync: Boolean) : GenericRequest<List<SMContact.Editor>>(identifier, delegate, isAsync) {

    override fun resume() {
        super.resume()
        // The operation field is assigned before it is handed to the executor.
        operation = object : CancelableOperation() {
            override fun run() {
                try {
                    val contact = runSync()
                    // The list travels as the obj of a Message with what 16, so handler receives
                    // it on its own looper thread.
                    handler.sendMessage(Message.obtain(handler, 16, contact))
                } catch (e: RuntimeException) {
                    errorHandler(e)
                }
            }
        }
        TaskManager.getInstance().executor.execute(operation)
    }

    companion object {

        /**
         * 同步方式查询本地联系人，请注意，调用点应避免出现在主线程里
         */
        @JvmStatic
        fun runSync(): List<SMContact.Editor> {

            // 电话通讯录
            val phoneUriBase = ContactsContract.Contacts.CONTENT_URI
            val phoneUriNumber = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            val phoneUriEmail = ContactsContract.CommonDataKinds.Email.CONTENT_URI
            // Keyed by the contact _ID. Later phone and email rows whose contact_id is not in this
            // map are skipped.
            val contactMap = HashMap<Long, SMContact.Editor>()
            val resolver = MailApp.getInstance().contentResolver
            var cursor: Cursor? = resolver.query(phoneUriBase, null, null, null, null)
            if (cursor != null) {
                var id: Long
                while (cursor.moveToNext()) {
                    val contact = SMContact.Editor()
                    id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                    contact.name = cursor.getString(cursor.getColumnIndex("display_name"))
                    contactMap[id] = contact
                }
                cursor.close()
            }
            // Only phone rows whose data2 column equals 2 are read, and spaces are stripped from
            // each number. The first number becomes mobile and later ones are joined into
            // description with newlines, so a third number gives "second\nthird".
            cursor = resolver.query(phoneUriNumber, null, "data2=2", null, null)
            if (cursor != null) {
                var contact: SMContact.Editor?
                var str: String
                try {
                while (cursor.moveToNext()) {
                    contact = contactMap[cursor.getLong(cursor.getColumnIndex("contact_id"))]
                    if (contact == null) {
                        continue
                    }
                    str = cursor.getString(cursor.getColumnIndex("data1")).replace(" ", "")
                    if (contact.mobile == null) {
                        contact.mobile = str
                    } else {
                        val old = contact.description
                        if (!TextUtils.isEmpty(old)) {
                            str = "$old\n$str"
                        }
                        contact.description = str
                    }
                }
                } finally {
                    cursor.close()
                }
            }

            // Email rows fill email, then email2. A third or later email is appended to
            // description after any extra phone numbers, because the phone pass runs first.
            cursor = resolver.query(phoneUriEmail, null, null, null, null)
            if (cursor != null) {
                var contact: SMContact.Editor?
                var str: String
                while (cursor.moveToNext()) {
                    contact = contactMap[cursor.getLong(cursor.getColumnIndex("contact_id"))]
                    if (contact == null) {
                        continue
                    }
                    str = cursor.getString(cursor.getColumnIndex("data1"))
                    if (contact.email == null) {
                        contact.email = str
                    } else if (contact.email2 == null) {
                        contact.email2 = str
                    } else {
                        val old = contact.description
                        if (!TextUtils.isEmpty(old)) {
                            str = "$old\n$str"
                        }
                        contact.description = str
                    }
                }
                cursor.close()

            }

            // 处理重复的联系人
            val res = ArrayList<SMContact.Editor>()
            // HashSet.add returns false for an email already seen, so only one editor survives per
            // primary email. All contacts without an email share the null key, so just one of them
            // is kept. Which duplicate survives follows HashMap iteration order, which is not
            // insertion order.
            val emails = HashSet<String?>()
            for (contact in contactMap.values) {
                if (emails.add(contact.email)) {
                    res.add(contact)
                }
            }

            return res

        }

    }
}
