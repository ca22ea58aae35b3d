/*
 * Downloads one attachment part over IMAP in resumable segments, then decodes it and moves it into
 * place. doCommand runs with the folder's protocol and resumes from the length of the temp file.
 * It fetches partial bodies of up to 512 KiB, appending each to the temp file and publishing
 * progress. It then decodes the temp file with the part's transfer encoding into decodedFile,
 * renames that to the path stored for the part's key and removes the temp file. The engine's
 * cancel check is called between network, disk and progress steps.
 */
package app.transfer.download.imap.command

import app.download.DownloadState
import com.sina.mail.MailApp
import com.sina.mail.controller.transfer.download.imap.ImapDownloader
import com.sina.mail.controller.transfer.download.imap.ImapEngine
import com.sun.mail.imap.IMAPFolder
import com.sun.mail.imap.IMAPMessage
import com.sun.mail.imap.protocol.BODY
import com.sun.mail.imap.protocol.IMAPProtocol
import app.util.MediaFileUtils
import java.io.File
import java.io.FileOutputStream
import jakarta.mail.internet.MimeUtility

internal class ImapBodyFetchCommand(
        private val engine: ImapEngine.RealDownloadTask,
        private val folder: IMAPFolder,
) : IMAPFolder.ProtocolCommand {


    override fun doCommand(protocol: IMAPProtocol): Any? {
        //1.检测是否需要停止下载
        engine.checkCancelled()
        //2.获取一个IMAPMessage实例，通过uid
        val message: IMAPMessage = folder.getMessageByUID(engine.uid) as IMAPMessage
        //3.比对临时文件的长度，如果存在文件的话
        var startPos = if (engine.mTempFile.run { if (isFile) length() else 0L } > 0) engine.mTempFile.run {
            if (isFile) length() else 0L
        }.toInt() else 0

        //4.创建临时文件输出流（追加写入）
        FileOutputStream(engine.mTempFile, true).use { tempOutputStream ->

        //5.循环将输入流的数据读取并写入到临时输出流中
        //每次读取下载文件大小
        val DEFAULT_SEGMENT_SIZE = 512 * 1024
        var size = DEFAULT_SEGMENT_SIZE
        // Example: a fileSize of 1,200,000 fetched from zero takes 524,288, 524,288 and then
        // 151,424 bytes, because size is clipped to what remains.
        while (startPos < engine.fileSize) {
            engine.checkCancelled()
            val endPos = engine.fileSize - startPos

            if (size > endPos) size = endPos
            // Partial IMAP fetch of the part's section from startPos for size bytes, addressed by
            // the sequence number of the message found by UID.
            val res: BODY = protocol.fetchBody(
                    message.messageNumber,
                    engine.partId,
                    startPos,
                    size)

            engine.checkCancelled()

            tempOutputStream.write(res.byteArrayInputStream.readBytes())
            tempOutputStream.flush()
            //发送下载进度
            engine.checkCancelled()

            // Progress is published with the part key, the offset at which this segment began and
            // the total size.
            ImapDownloader.globalRunningStateFlow.tryEmit(
                    DownloadState.RunningState(
                            engine.pkey.toString(),
                            startPos.toLong(),
                            engine.fileSize.toLong()
                    )
            )
            startPos += size
        }
        }


        //6.对文件做解码处理
        val decodeInputStream = engine.mTempFile.inputStream().run {
            // The raw bytes are still in the part's transfer encoding; decode wraps a buffered
            // stream so the encoding is undone while copying.
            MimeUtility.decode(this.buffered(), engine.encoding)
        }
        decodeInputStream.use { _ ->
        if (engine.decodedFile.exists()) engine.decodedFile.delete()
        engine.decodedFile.apply {
            MediaFileUtils.createParentDirs(this)
            createNewFile()
        }.outputStream().use {
            val buffer = ByteArray(4096)
            var temp: Int
            // Copies until read returns 0 or -1.
            while (decodeInputStream.read(buffer).also { temp = it } > 0) {
                it.write(buffer, 0, temp)
            }
            it.flush()
        }
        }
        //7.重命名最终文件,获取附件的相对路径
        engine.bodyFile = File(MailApp.getInstance2().daoSession.gdBodyPartDao.load(engine.pkey).absolutePath)
        MediaFileUtils.createParentDirs(engine.bodyFile)
        engine.decodedFile.renameTo(engine.bodyFile)
        engine.mTempFile.deleteRecursively()
        return Unit
    }
}
