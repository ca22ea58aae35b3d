/*
 * Keeps each account's local signature rows and its default-signature row in line with the mail
 * API. Every write (insert, edit, default toggle, delete) sends its authorized API request first
 * and touches the database only after execute() returns. A sync fetches the server list, brings
 * content into one HTML form with Jsoup, diffs it against stored rows keyed by sid through
 * SignatureDiffCallback, and applies the outcome. Reads map stored rows, joined with their default
 * information, into Signature objects.
 */
package com.sina.mail.fmcore.repo

import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.document.DocumentActionRunnable
import com.sina.mail.core.ApiJsonException
import com.sina.mail.core.MailCore
import com.sina.mail.core.Signature
import com.sina.mail.core.Signature.SignatureEditor
import com.sina.mail.core.repo.AttachmentRepo
import com.sina.mail.core.utils.DiffCallback
import org.jsoup.Jsoup
import com.sina.mail.core.utils.diffLists
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.EmailAuthUtil
import com.sina.mail.fmcore.FMSignature
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.TSignature
import com.sina.mail.fmcore.database.entity.TSignatureDef
import com.sina.mail.fmcore.database.entity.signatureDbToSmMapper
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.fmcore.rest.pojo.SignaturePojo
import com.sina.mail.fmcore.utils.KeyedLockManager.LockEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FMSignatureRepo: AttachmentRepo {

    /**
     * DAO from the shared database instance; every read and write here goes through it.
     */
    val signatureDao = FMCoreDb.instance.signatureDao
    /**
     * Holds no state, so one instance serves every sync.
     */
    val diffCallback = SignatureDiffCallback()

    /**
     * 1) 从API获取
     * 2) 与本地比对
     * 3) 写入本地
     */
    override fun clearAttachments(accountEmail: String) {
        // Runs the sync in the global scope and returns at once; an ApiException is dropped
        // without logging, while any other Throwable is logged.
        MailCore.globalScope.launch {
            try{
                syncSignatures(accountEmail)
            }catch (e:Throwable){
                if (e !is ApiException) SMLog.instance.errorThrowable(e)
            }
        }
    }

    override fun loadAttachments(accountEmail: String): List<Signature> {
        // Reads every row of the account with its default information and maps each through
        // signatureDbToSmMapper.
        return signatureDao.getAllWithDefault(accountEmail).map(signatureDbToSmMapper)
    }

    override fun observeAttachments(account: String): Flow<List<Signature>> {
        // Skips an emission equal to the previous one before mapping.
        return signatureDao.observeWithDefault(account)
                .distinctUntilChanged()  //TODO 测试更新内容时候的emit效果
                .map { list ->
                    list.map(signatureDbToSmMapper)
                }
    }

    override fun setAttachmentState(accountEmail: String, sigUuid: String, state: Boolean) {
        // The row is found by uuid alone; the account used for the API call and the default row
        // comes from the row, not from accountEmail.
        val tSignature = signatureDao.getByUuid(sigUuid) ?: throw IllegalStateException("no signature data")
        val acc = tSignature.account

        val originalSigId = signatureDao.getDefaultSid(acc)
        // Parsed as (originalSigId == sid) == state: returns when the signature is already default
        // and state is true, or is not default and state is false, so a no-op sends no request.
        if (originalSigId == tSignature.sid == state) return

        FMApiManager.api.setDefaultSignature(
                EmailAuthUtil.authorizeEmail(acc),
                RequestKeyTag.UrlTag(acc), tSignature.sid, state
        ).execute()

        // Setting inserts the (account, sid) default row; clearing removes every default row of
        // the account.
        if (state) signatureDao.insertDefault(TSignatureDef(acc, tSignature.sid))
        else signatureDao.deleteDefaults(acc)
    }

    fun syncSignatures(accountEmail: String){
        // 按账号计数加锁，已在同步中则直接返回
        val lockManager = utils
        // Under the manager's monitor, this creates or reuses the account's entry and counts the
        // caller before tryLock, so the entry stays in the map while the caller holds or tries the
        // lock.
        val lock = synchronized(lockManager) {
            val entry = lockManager.locks.getOrPut(accountEmail) { LockEntry() }
            entry.refCount += 1L
            entry.lock
        }
        // When a sync for this account is already running, the caller undoes its count, removes
        // the entry once the count reaches zero, and returns without syncing.
        if(!lock.tryLock()){
            synchronized(lockManager) {
                val entry = lockManager.locks[accountEmail]
                        ?: throw IllegalStateException("Not invoked getLock() by key:$accountEmail")
                entry.refCount -= 1L
                if (entry.refCount <= 0L) lockManager.locks.remove(accountEmail)
            }
            return
        }
        try {
            // A null body or null data yields an empty list, which takes the delete-all path
            // below.
            val resp = FMApiManager.api.getSignature(EmailAuthUtil.authorizeEmail(accountEmail), RequestKeyTag.UrlTag(accountEmail)).execute()
            val signatures = resp.body()?.data?.getSignatures()
                    ?.mapIndexed { index, signaturePojo ->
                        val content = signaturePojo.content
                        // Null or empty content is kept as is; other content is reparsed by Jsoup
                        // and replaced by the inner HTML of its body, so compared and stored text
                        // share one form.
                        signaturePojo.content = if (content.isNullOrEmpty()) content
                            else Jsoup.parse(content).body().html()
                        // Server order becomes the sort value. For example, the third signature
                        // gets sortIndex 2, which isModified compares with the stored sort.
                        signaturePojo.sortIndex = index
                        signaturePojo
                    } ?: emptyList()

            // An empty server list clears every local row and default of the account in one
            // transaction.
            if(signatures.isEmpty()){
                FMCoreDb.instance.runInTransaction(Runnable {
                    signatureDao.deleteByAccount(accountEmail)
                    signatureDao.deleteDefaults(accountEmail)
                })
                return
            }

            val dbDatum = signatureDao.getAllByAccount(accountEmail)
            val defSid = signatureDao.getDefaultSid(accountEmail)

            //与API的结果比对
            val apiDefaultSign = signatures.find { it.isDefault }

            // Pairs stored rows and server items by sid; result.removed, added and changed decide
            // the path below.
            val result = diffLists(dbDatum, signatures, diffCallback)

            // With no row differences, only the default is reconciled. The server's default sid is
            // written if it differs from the stored one, and all defaults are cleared when the
            // server marks none.
            if( result.removed.isNullOrEmpty() &&  result.added.isNullOrEmpty() && result.changed.isNullOrEmpty()){
                if(null!=apiDefaultSign){
                    if (apiDefaultSign.sid != defSid) signatureDao.insertDefault(TSignatureDef(accountEmail, apiDefaultSign.sid))
                }else{
                    signatureDao.deleteDefaults(accountEmail)
                }
                return
            }
            // Otherwise SignatureDiffTask applies the diff and the default comparison inside one
            // transaction.
            FMCoreDb.instance.runInTransaction(
                SignatureDiffTask(result, apiDefaultSign, defSid, this, accountEmail)
            )
        }finally {
            // Runs on every exit after a successful tryLock, including the early returns, so the
            // account's lock is released through utils.
            utils.unlock(accountEmail)
        }
    }

    override fun findAttachment(accountEmail: String): Signature? {
        // Wraps the returned row with its default flag fixed to true.
        return signatureDao.getDefaultByAccount(accountEmail)?.let { FMSignature(it, true) }
    }

    override fun findAttachmentByKey(accountEmail: String, sigUuid: String): Signature? {
        return signatureDao.getWithDefaultByUuid(sigUuid)?.let(signatureDbToSmMapper)
    }

    /**
     * 逻辑
     * 1) 必须是account下已存在的对象
     * 2) title或body有不同才进行API调用
     */
    override fun update(editor: SignatureEditor): Signature {
        // The editor's subtitle carries the signature uuid; a null becomes empty and is rejected.
        val uuid = editor.subtitle ?: ""
        if (uuid.isEmpty()) throw IllegalArgumentException("empty uuid or account")

        val ent = signatureDao.getWithDefaultByUuid(uuid) ?: throw IllegalStateException("no entity")
        val dbSig = ent.signature

        // A differing title or content needs updateSignature, and a differing default flag needs
        // setDefaultSignature; each request is sent only when its own part changed.
        val fields_not_equal = dbSig.title != editor.title  || dbSig.content != editor.content
        val has_changes = fields_not_equal || ent.defMatches != editor.isChecked
        val acc = dbSig.account

        val sid = dbSig.sid

        //有差异，进行API, 忽略签名序号
        if(fields_not_equal)
            FMApiManager.api.updateSignature(
                    EmailAuthUtil.authorizeEmail(acc), RequestKeyTag.UrlTag(acc), sid,
                    editor.title, editor.content, false
            ).execute()

        if(has_changes && ent.defMatches != editor.isChecked){
            FMApiManager.api.setDefaultSignature(
                    EmailAuthUtil.authorizeEmail(acc), RequestKeyTag.UrlTag(acc), sid, editor.isChecked
            ).execute()
        }

        // When the text changed, the local row is rewritten. If the default flag changed too,
        // DocumentActionRunnable does the write inside a transaction; otherwise the plain DAO
        // update is used.
        if(fields_not_equal){
            val apiDefChanged = ent.defMatches != editor.isChecked
            val newSig = dbSig.copy(title = editor.title, content = editor.content)

            if(apiDefChanged){
                FMCoreDb.instance.runInTransaction(DocumentActionRunnable(this, newSig, 1, editor))
            }else{
                signatureDao.update(newSig)
            }
            // Returns the edited copy with the editor's flag, without rereading the database.
            return FMSignature(newSig, editor.isChecked)
        }

        // Only the default may differ here; the account's default row is dropped only if it was this one.
        if(editor.isChecked) signatureDao.insertDefault(TSignatureDef(acc, sid)) else if (ent.defMatches) signatureDao.deleteDefaults(acc)
        // The text is unchanged here, so the stored row is returned with the requested flag.
        return FMSignature(dbSig, editor.isChecked)
    }

    /**
     * 1) 对结果进行API的添加
     * 2) 校验返回对象
     * 3) 添加本地
     * 4) 回读本地
     * 5) 更新默认
     *
     * 返回: 签名对象
     */
    override fun insertAttachment(editor: SignatureEditor): Signature {
        // displayText carries the account email for the authorization and the URL tag.
        val resp = with(editor){
            FMApiManager.api.saveSignature(
                EmailAuthUtil.authorizeEmail(displayText), RequestKeyTag.UrlTag(displayText), title, content, isChecked
            ).execute()
        }
        // The server-assigned sid is required; a response without one throws ApiJsonException
        // before any local write.
        val newSigSid = resp.body()?.data?.getSignature()?.sid ?: throw ApiJsonException()

        val account = editor.displayText

        // The new row takes the sort value after the current maximum, or 0 when the account has none.
        val sortIdx = signatureDao.getMaxSort(account)?.let { it + 1 } ?: 0
        val uuid = MailCore.generateUuid()
        // The uuid is generated locally while the sid comes from the server; both are stored with
        // the editor's text and the computed sort.
        signatureDao.insert(TSignature(null, uuid, newSigSid, editor.title, editor.content,"user", account, sortIdx))

        // Rereads by uuid so the result holds the stored fields; the !! depends on the insert
        // above having succeeded.
        val resultSig = signatureDao.getByUuid(uuid)!!

        if (editor.isChecked) {
            signatureDao.insertDefault(TSignatureDef(resultSig.account, resultSig.sid))
        }

        return FMSignature(resultSig, editor.isChecked)
    }


    override fun delete(accountEmail: String, sigUuid: String) {
        if (sigUuid.isEmpty()) throw IllegalArgumentException("empty uuid")
        val tSignature = signatureDao.getByUuid(sigUuid) ?: throw IllegalStateException("no signature data")
        val acc = tSignature.account

        // The server deletion runs first; the local row is deleted only after it returns.
        FMApiManager.api.deleteSignature(
                EmailAuthUtil.authorizeEmail(acc),
                RequestKeyTag.UrlTag(acc), tSignature.sid
        ).execute()

        signatureDao.delete(tSignature)

        //check default
        val defSid = signatureDao.getDefaultSid(accountEmail)

        if (tSignature.sid == defSid) {
            signatureDao.deleteDefaults(accountEmail)
        }
    }

    /**
     * Lets diffLists pair a stored TSignature with a server SignaturePojo by sid and decide
     * whether the pair changed.
     */
    class SignatureDiffCallback: DiffCallback<TSignature, SignaturePojo>{
        override fun isModified(left: TSignature, right: SignaturePojo): Boolean {
            // A pair is unchanged only when title, content and sort all match, and a null
            // sortIndex always counts as modified. Example: stored title "A", content "x", sort 1
            // against name "A", content "x", sortIndex 1 gives false.
            return !(left.title == right.nameOrEmpty
                && left.content == right.contentOrEmpty
                && (right.sortIndex?.let{left.sort==it} ?: false))
        }

        override fun getLeftKey(left: TSignature): String {
            return left.sid
        }

        override fun getRightKey(right: SignaturePojo): String {
            return right.sid
        }
    }
}
