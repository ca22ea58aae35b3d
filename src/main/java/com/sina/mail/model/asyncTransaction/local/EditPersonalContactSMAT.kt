/*
 * Saves a contact on a background executor. A contact with a null pkey is inserted and one with a
 * pkey is updated. In both cases the save is refused if another contact of the same account
 * already has that email. After saving, it reloads the account's cached contacts, reads the stored
 * contact back by email and posts it with the account email to the handler. A duplicate or an
 * exception ends in errorHandler with no message posted, and nothing runs until resume is called.
 */
package com.sina.mail.model.asyncTransaction.local

import android.os.Message

import lib.mail.common.base.task.AsyncTaskManager
import lib.mail.common.base.task.OperationIdentifier
import lib.mail.common.base.task.TransactionDelegate
import lib.mail.common.base.task.TransactionOperation
import lib.mail.core.model.transaction.AsyncTransaction
import lib.mail.core.model.contact.AccountContacts
import app.account.AccountManager
import lib.mail.core.model.manager.ContactManager

import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDContact
import com.sina.mail.model.dao.gen.GDContactDao
import com.sina.mail.model.dvo.SMException

class EditPersonalContactSMAT(identifier: OperationIdentifier,
                              private val gdAccount: GDAccount,
                              delegate: TransactionDelegate,
                              private val contact: GDContact) : AsyncTransaction<AccountContacts.AccountContactPair>(identifier, gdAccount, delegate, 1, true, true) {




    fun getInputAccountContactPair() = AccountContacts.AccountContactPair(gdAccount.email, contact)

    override fun resume() {
        super.resume()

        operation = object : TransactionOperation() {
            override fun run() {
                try {

                    // The !! throws if the account is missing, and the catch below turns that into
                    // an errorHandler call.
                    val account = AccountManager.getInstance().getAccountById(accountId)!!
                    val cm = ContactManager.forAccount(account.email)

                    // A null pkey takes the insert path; otherwise the existing row is updated.
                    if (contact.pkey == null){

                        val email = contact.email
                        val qb = cm.contactDao().queryBuilder()
                        qb.where(GDContactDao.Properties.AccountId.eq(account.pkey),
                                GDContactDao.Properties.Email.eq(email))
                        // Any row of this account with the same email blocks the insert, so a
                        // count of 1 reports the error and returns before inserting.
                        val count = qb.count()
                        if (count > 0){
                            val e = SMException.generateException(1, "联系人已存在", false)
                            errorHandler(e)
                            return
                        }

                        MailApp.getInstance().daoSession.gdContactDao.insert(contact)
                    }
                    else {
                        val cm2 = ContactManager.forAccount(account.email)
                        val email = contact.email
                        val pkey = contact.pkey
                        // The count comes from countByEmailExcluding with the contact's pkey, and
                        // any result above zero refuses the update just as on insert.
                        val count = cm2.countByEmailExcluding(account, email, pkey)
                        if (count > 0){
                            val e = SMException.generateException(1, "联系人已存在", false)
                            errorHandler(e)
                            return
                        }

                        MailApp.getInstance().daoSession.gdContactDao.update(contact)
                    }

                    // reload the account's cached contacts
                    account.apply {
                        resetContacts()
                        contacts
                    }


                    // The handler gets the contact read back through findContact by email rather
                    // than the passed object.
                    val insertedContact = cm.findContact(account, contact.email)
                    val retPair = AccountContacts.AccountContactPair(gdAccount.email, insertedContact)
                    handler.sendMessage(Message.obtain(handler, 16, retPair))

                }
                catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }

        AsyncTaskManager.getInstance().executor.execute(operation)
    }

}
