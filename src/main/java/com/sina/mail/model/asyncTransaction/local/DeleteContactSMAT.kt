/*
 * Deletes one contact from the local database on a background executor, then reloads the owning
 * account's cached contacts and posts the account email with the contact to the handler. resume
 * builds the operation and submits it, so nothing runs until resume is called. Any exception in
 * the work goes to errorHandler and no message is posted.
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

import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDContact

class DeleteContactSMAT(identifier: OperationIdentifier,
                        private val gdAccount: GDAccount,
                        delegate: TransactionDelegate,
                        private val contact: GDContact) : AsyncTransaction<AccountContacts.AccountContactPair>(identifier, gdAccount, delegate, 1, true, true) {




    /**
     * Pairs the account email with the contact exactly as passed in.
     */
    fun getInputAccountContactPair() = AccountContacts.AccountContactPair(gdAccount.email, contact)

    override fun resume() {
        super.resume()

        operation = object : TransactionOperation() {
            override fun run() {
                try {

                    MailApp.getInstance().daoSession.gdContactDao.delete(contact)

                    // reload the account's cached contacts
                    AccountManager.getInstance().getAccountById(accountId)?.apply {
                        // If no account matches accountId, the refresh is skipped without error.
                        // The bare read of contacts is kept only to refill the cache just reset.
                        resetContacts()
                        contacts
                    }

                    val retPair = AccountContacts.AccountContactPair(gdAccount.email, contact)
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
