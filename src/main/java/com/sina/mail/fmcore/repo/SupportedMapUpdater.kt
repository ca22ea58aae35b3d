/*
 * Writes each map value, converted to Long, as the sort of the account whose key it is.
 */
package com.sina.mail.fmcore.repo

class SupportedMapUpdater(val supportedMap: LinkedHashMap<String, Number>, val accountRepo:FMAccountRepo): Runnable {
    override fun run() {
        for((key,value) in supportedMap){
            accountRepo.accountDao.updateSort(value.toLong(), key)
        }
    }
}
