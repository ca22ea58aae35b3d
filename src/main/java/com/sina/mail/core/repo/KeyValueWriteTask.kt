package com.sina.mail.core.repo

// Writes the value of each key in [kv] through the repo's DAO.
class KeyValueWriteTask(
        val kv: LinkedHashMap<String, Number>,
        val repo: SMLocalDraftRepoImpl
) : Runnable {

    override fun run() {
        for (entry in kv) {
            // Writes in the map's insertion order; toLong truncates fractions, so 2.7 is stored as
            // 2.
            repo.draftAttDao.updateCopyProgress(entry.value.toLong(), entry.key)
        }
    }
}
