package com.sina.mail.newcore.migration

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteDatabaseHook

/**
 * SQLCipher 兼容处理 Hook
 *
 * 该 Hook 在设置数据库密钥后执行 `PRAGMA cipher_compatibility = 3` 指令。
 */
class CipherCompatHook : SQLiteDatabaseHook {
    /**
     * Nothing needs to run before the key is set.
     */
    override fun preKey(database: SQLiteDatabase?) {
    }

    /**
     * 在设置数据库密钥后调用
     * @param database 当前操作的数据库实例
     */
    override fun postKey(database: SQLiteDatabase?) {
        // 使用 SQLCipher 3 的兼容参数
        database?.rawExecSQL("PRAGMA cipher_compatibility = 3")
    }
}
