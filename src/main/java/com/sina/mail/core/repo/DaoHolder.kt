package com.sina.mail.core.repo

import com.sina.mail.core.database.SMCommonCoreDb

class DaoHolder {
    /**
     * Fetched once at construction; every later read returns this same reference.
     */
    val dao = SMCommonCoreDb.instance.addressDao
}
