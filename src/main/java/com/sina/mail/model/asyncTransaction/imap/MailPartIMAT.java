/*
 * Downloads one body part of an IMAP message to a file on disk as a cancelable background task.
 * resume() returns the target file at once if it exists. Otherwise it runs a folder protocol
 * command that finds the message by UID and calls segmentalDownload() for attachment parts or
 * download() for all others. Both leave the decoded content in mDecodedTmpFile, which resume()
 * moves to the path taken from a fresh database load of the part before posting it to the handler.
 */
package com.sina.mail.model.asyncTransaction.imap;

import android.os.Message;

import com.sina.mail.MailApp;
import com.sina.mail.model.asyncTransaction.http.IDownloadAttachmentAT;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dvo.SMException;
import com.sun.mail.iap.ProtocolException;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;
import com.sun.mail.imap.protocol.BODY;
import com.sun.mail.imap.protocol.IMAPProtocol;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.push.request.ImapRequest;
import app.account.RangeListener;
import app.mail.net.LogicLogger;
import app.util.common.CommonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Locale;

import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeUtility;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okio.Source;

public class MailPartIMAT extends ImapRequest<File> implements IDownloadAttachmentAT {
    private static final String TAG = "MailPartIMAT";

    private File mToFile;       //下载文件目标地址

    private String mAbsoluteMessageCacheDir;

    private File mTmpFile;   //文件下载暂存

    private File mDecodedTmpFile; //decode 之后的文件

    private int total;

    private Long uid;

    private String encoding;

    private String imapPartId;

    public final Long messageId;

    public final Long partPkey;

    public RangeListener downloadDelegate;

    private String partType;

    public boolean requestCompress = false;

    public MailPartIMAT(TaskKey taskKey, GDBodyPart part, TaskCallback callback, boolean supportCancel, boolean hasIORF) {
        super(taskKey, part.getMessage().getFolder(), callback, 1, supportCancel, hasIORF);

        partPkey = part.getPkey();
        messageId = part.getMessageId();

        uid = part.getMessage().getUid();
        mAbsoluteMessageCacheDir = MailApp.getInstance().getStoragePath(true) + File.separator + part.getMessage().getRelativePath();
        mToFile = new File(part.getAbsolutePath());
        // Both scratch files are named from the part id plus a suffix, so different parts of one
        // message use separate files.
        mTmpFile = new File(mAbsoluteMessageCacheDir + File.separator + part.getPartId() +"tmp");
        mDecodedTmpFile = new File(mAbsoluteMessageCacheDir + File.separator + part.getPartId() +"decoded");

        // Encoded size in bytes, narrowed to int; only segmentalDownload uses it, as the number of
        // bytes to request.
        total = part.getFileSize().intValue();

        encoding = part.getEncoding();
        // Passed to MimeUtility.decode; a null from the database becomes an empty string so decode
        // is never handed null.
        if(encoding == null) encoding = "";

        imapPartId = part.getPartId();
        // Selects the download path in resume(): "attachmentBodyPart" means ranged download,
        // anything else one fetch.
        partType = part.getType();
    }

    /**
     * Fetches the whole part in one FETCH, holds it as a byte array stream, decodes it with the
     * part's transfer encoding and writes it to mDecodedTmpFile, replacing any file left by an
     * earlier run.
     */
    private void download(IMAPMessage message, IMAPProtocol imapProtocol) throws IOException, MessagingException, ProtocolException, SMException {
        if(mDecodedTmpFile.exists()){
            //noinspection ResultOfMethodCallIgnored
            mDecodedTmpFile.delete();
        }

        CommonUtils.createFileIfAbsent(mDecodedTmpFile);

        BODY body = imapProtocol.fetchBody(message.getMessageNumber(), imapPartId);

        InputStream is = body.getByteArrayInputStream();
        is = MimeUtility.decode(is, encoding);
        Sink buffer = Okio.sink(mDecodedTmpFile);
        BufferedSink source = Okio.buffer(buffer);
        Source buffer2 = Okio.source(is);
        source.writeAll(Okio.buffer(buffer2));
        source.flush();
        source.close();
        is.close();
    }

    /**
     * Fetches the encoded part in ranges of at most 512 KiB, each in its own chunk file named from
     * mTmpFile's path, then joins them into mTmpFile, decodes that into mDecodedTmpFile and
     * deletes the joined file. Chunk files stay on disk, so a repeated run skips each chunk
     * already present with the expected length. Progress is reported after each range with the
     * range's start offset.
     */
    private void segmentalDownload(IMAPMessage message, IMAPProtocol imapProtocol) throws IOException, MessagingException, ProtocolException, SMException {
        ArrayList<String> partPaths = new ArrayList<>();

        int split = 512 * 1024 * 1;  //单位： byte

        for(int i = 0; i < total; i += split){
            // Only the last range shrinks. Example: total 1,200,000 gives ranges at 0 and 524,288
            // of 524,288 bytes each, then 1,048,576 of 151,424 bytes, after which i equals total.
            // With total 0 nothing is fetched and the output is empty.
            if(i + split > total) split = total - i;

            // The name holds part key, offset and length, so a chunk only matches a range of the
            // same offset and size.
            String partName = String.format(Locale.getDefault(), "%d_%d_%d.cache", partPkey, i, split);
            partPaths.add(mTmpFile.getPath() + partName);

            File partFile = new File(mTmpFile.getPath() + partName);
            if(!partFile.exists() || partFile.length() != split){
                CommonUtils.ensureParentDir(partFile);

                BODY body = imapProtocol.fetchBody(message.getMessageNumber(), imapPartId, i, split);

                InputStream is = body.getByteArrayInputStream();
                File f = new File(mTmpFile.getPath() + partName);
                if(!f.exists() || f.length() != split){
                    f.createNewFile();
                    OutputStream os = new BufferedOutputStream(new FileOutputStream(f));
                    InputStream is2 = new BufferedInputStream(is);
                    byte[] buffer = new byte[8 * 1024];
                    int c;
                    while((c = is2.read(buffer)) > 0){
                        os.write(buffer, 0, c);
                    }

                    os.flush();
                    is2.close();
                    os.close();
                }

                int sizeFromUidFile = body.getByteArrayInputStream().available();

                String partName2 = String.format("%d_%d_%d.cache", partPkey, i, split);
            }

            //通知调用方下载进度
            if(downloadDelegate != null)
                downloadDelegate.onRangeUpdated(partPkey, total, i);
        }

        // Removes any earlier joined file so the exists check below rebuilds it from the chunks,
        // appended in ascending offset order.
        if(mTmpFile.exists()){
            //noinspection ResultOfMethodCallIgnored
            mTmpFile.delete();
        }
        String path = mTmpFile.getPath();
        File mergedFile = new File(path);
        if(!mergedFile.exists()){
            mergedFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(mergedFile);
            FileChannel out = fos.getChannel();
            for(String partPath : partPaths){
                File partFile = new File(partPath);

                FileInputStream fis = new FileInputStream(partFile);
                FileChannel in = fis.getChannel();

                in.transferTo(0, in.size(), out);
                in.close();
            }
            fos.close();
            out.close();
        }
        mTmpFile = mergedFile;

        InputStream is = new BufferedInputStream(new FileInputStream(mTmpFile));
        is = MimeUtility.decode(is, encoding);

        if(mDecodedTmpFile.exists()){
            //noinspection ResultOfMethodCallIgnored
            mDecodedTmpFile.delete();
        }

        CommonUtils.createFileIfAbsent(mDecodedTmpFile);
        Sink buffer = Okio.sink(mDecodedTmpFile);
        BufferedSink source = Okio.buffer(buffer);
        Source buffer2 = Okio.source(is);
        source.writeAll(Okio.buffer(buffer2));
        source.flush();
        source.close();
        is.close();

        // After decoding only the decoded file and the chunk files remain.
        mTmpFile.delete();
    }

    @Override
    public Long getPkey() {
        return partPkey;
    }

    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {
            @Override
            public void run() {
                try{
                    // A part already on disk is posted without contacting the server.
                    if(mToFile.exists()){
                        handler.sendMessage(Message.obtain(handler, 16, mToFile));
                        return;
                    }

                    final IMAPFolder f = getFolder();
                    // ProtocolCommand.doCommand may only throw ProtocolException, so checked
                    // failures from the downloads are returned as its result and tested with
                    // instanceof afterwards.
                    Object object = f.doCommand(new IMAPFolder.ProtocolCommand() {
                        @Override
                        public Object doCommand(IMAPProtocol p) throws ProtocolException {
                            try {
                                jakarta.mail.Message message = f.getMessageByUID(uid);
                                IMAPMessage msg = (IMAPMessage)message;

                                if(partType.equals("attachmentBodyPart"))
                                    segmentalDownload(msg, p);
                                else
                                    download(msg, p);

                            } catch(RuntimeException | MessagingException | SMException | IOException e) {
                                return e;
                            }
                            return null;
                        }
                    });

                    if(object instanceof Exception){
                        errorHandler((Exception)object);
                    }else{
                        // The row is reloaded after the download; if it is gone, a
                        // DAO_ENTITY_IS_DELETED error is reported and the decoded file is not
                        // moved.
                        GDBodyPart part = MailApp.getInstance().daoSession.getGDBodyPartDao().load(partPkey);

                        if (part == null) {
                            SMException smException = SMException.generateException(SMException.DAO_ENTITY_IS_DELETED);
                            errorHandler(smException);
                            return;
                        }

                        // The target path comes from the reloaded row, not the value captured in
                        // the constructor.
                        mToFile = new File(part.getAbsolutePath());

                        try {
                            CommonUtils.ensureParentDir(mToFile);
                        } catch (SMException | IOException e) {
                            errorHandler(e);
                            return;
                        }

                        mDecodedTmpFile.renameTo(mToFile);

                        // Posts what 16 with the file, the same code as the early return above.
                        handler.sendMessage(Message.obtain(handler, 16, mToFile));
                    }
                }catch(IllegalStateException | MessagingException | SMException e)  {
                    // Only failures thrown outside the protocol command, such as from getFolder or
                    // doCommand, are logged here; those returned by the command go straight to
                    // errorHandler.
                    LogicLogger.getInstance().logException(TAG, e);
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }

    @Override
    public boolean whetherRequestCompress() {
        return requestCompress;
    }
}
