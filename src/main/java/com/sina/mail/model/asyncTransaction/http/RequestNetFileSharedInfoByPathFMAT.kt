package com.sina.mail.model.asyncTransaction.http

import com.sina.lib.common.async.AsyncCallback
import com.sina.lib.common.async.AsyncDelegate
import com.sina.lib.common.async.AsyncManager
import com.sina.lib.common.async.AsyncOperation
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.model.dvo.gson.FMBodyAttByPathResp
import com.sina.mail.util.RetrofitHelper
import transaction.AccountRequestParams
import transaction.NetTransaction

/** 通过路径获取分享信息接口 */
class RequestNetFileSharedInfoByPathFMAT(
    account: FMAccount,
    val path: String,
    identifier: AsyncCallback,
    delegate: AsyncDelegate
) : NetTransaction<FMBodyAttByPathResp>(identifier, AccountRequestParams(account), delegate, 1, true, true) {
    override fun resume() {
        super.resume()
        // Each resume builds a new operation and stores it in operation before handing it to the
        // shared executor.
        operation = object : AsyncOperation() {
            override fun run() {
                super.run()
                try {
                    // Blocking execute() runs on the executor thread; the token is fetched inside
                    // try, so its failure also reaches errorHandler.
                    val response = RetrofitHelper.getInstance().freeMailApi().requestNetFileSharedInfoByPath(freeMailToken(), path).execute()
                    doReport(response)
                } catch (exception: Exception) {
                    errorHandler(exception)
                }
            }
        }
        AsyncManager.getInstance().executor.execute(operation)
    }
}
