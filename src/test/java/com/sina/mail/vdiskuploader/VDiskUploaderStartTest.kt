package com.sina.mail.vdiskuploader

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

/** An upload to the netdisk is refused before it is queued when its file is missing, a folder or empty. */
class VDiskUploaderStartTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private fun refusal(file: File): Int = try {
        runBlocking { VDiskUploader.startSync("user@mailhost.example", file, "text/plain", "", "/a.txt", false, false) }
        -100
    } catch (e: VUploadException) {
        e.code
    }

    @Test
    fun startRefusesAMissingFileAFolderAndAnEmptyFile() {
        assertEquals(VUploadException.FILE_NOT_EXIST, refusal(File(tmp.root, "none.txt")))
        assertEquals(VUploadException.NOT_FILE, refusal(tmp.newFolder("dir")))
        assertEquals(VUploadException.FILE_EMPTY, refusal(tmp.newFile("empty.txt")))
    }
}
