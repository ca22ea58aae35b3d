/*
 * Copies, writes and stores files: Luban image compression, channel-based copies, insertion into
 * the system MediaStore, saving content-Uri data and writing text. saveUriToFile chains
 * writeStream and compressImage through a temporary file. compressImage falls back to copyFile and
 * a delete when a rename fails. getUniqueFile picks a free name by adding or incrementing an _R[n]
 * suffix.
 */
package com.sina.lib.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.sina.lib.common.BaseApp;
import com.sina.mail.common.utils.LogUtils;
import com.sina.mail.controller.SMBaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Triple;
import kotlin.text.StringsKt;
import mime.MimeTypes;
import okio.BufferedSink;
import okio.Okio;
import top.zibin.luban.Luban;

/**
 * 文件通用工具类。
 */
public final class FileUtils {

    /**
     * Compresses the image at absolutePath with Luban into the directory of compressFilePath, then
     * moves the file Luban returns to exactly compressFilePath. When renameTo fails, for example
     * across file systems, it copies the bytes instead and deletes Luban's output.
     */
    public static File compressImage(final String absolutePath, final String compressFilePath) throws IOException {
        final File file = new File(compressFilePath);
        final Luban.Builder builder = new Luban.Builder(BaseApp.Companion.getInstance());
        builder.targetDir = file.getParent();
        File compressed = builder.get(absolutePath);
        if (!compressed.renameTo(file)) {
            copyFile(compressed, file);
            compressed.delete();
        }
        return file;
    }

    /**
     * 复制文件
     */
    public static void copyFile(File sourceFile, File targetFile) throws IOException {
        FileInputStream input = null;
        FileOutputStream outputStream = null;
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            if (targetFile.exists()) {
                targetFile.delete();
            }
            File parent = targetFile.getParentFile();
            if (!parent.exists()) {
                if (!parent.mkdirs()) {
                    return;
                }
            }
            if (!targetFile.createNewFile()) {
                return;
            }

            input = new FileInputStream(sourceFile);
            inputChannel = input.getChannel();
            outputStream = new FileOutputStream(targetFile);
            outputChannel = outputStream.getChannel();
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
        } finally {
            // Closing each channel also closes the stream it was obtained from.
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }

    /**
     * 将媒体文件插入到系统媒体库中
     */
    public static boolean insertMediaToGallery(Context context, File mediaFile, String mime) {
        Uri uri;
        if (MimeTypes.INSTANCE.isImage(mime)) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeTypes.INSTANCE.isVideo(mime)) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (StringsKt.startsWith(mime, "audio/", true)) {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, mediaFile.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime.toLowerCase());
        values.put(MediaStore.MediaColumns.TITLE, mediaFile.getName());
        // DATE_MODIFIED is stored in seconds, hence the division: 123456 ms becomes 123.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.SIZE, mediaFile.length());
        ContentResolver resolver = context.getContentResolver();
        FileChannel output = null, input = null;
        try {
            Uri saveTo = resolver.insert(uri, values);
            if (saveTo != null) {
                OutputStream outputStream = resolver.openOutputStream(saveTo);
                // transferTo needs a FileChannel, which only a FileOutputStream supplies here, so
                // any other stream type gives false.
                if (outputStream instanceof FileOutputStream) {
                    output = ((FileOutputStream) outputStream).getChannel();
                } else {
                    return false;
                }
            }
            input = new FileInputStream(mediaFile).getChannel();
            input.transferTo(0, input.size(), output);
        } catch (Exception e) {
            LogUtils.logError("file:" + mediaFile.getAbsolutePath() + ", mime:" + mime, e);
            return false;
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                // close failures are ignored
            }
        }
        return true;
    }

    /**
     * Copies the content behind uri into attFile. With compress, the raw bytes first go to
     * tmp_<name> beside attFile, compressImage writes the result to attFile, and the temp file is
     * removed. Any exception returns FALSE, including the unboxing of a null compress flag.
     */
    public static Boolean saveUriToFile(SMBaseActivity activity, Uri uri, File attFile, Boolean compress) {
        try {
            try (InputStream iStr = activity.getContentResolver().openInputStream(uri)) {
                if (compress) {
                    final File tempFilePath = new File(attFile.getParent(), "tmp_" + attFile.getName());
                    writeStream(tempFilePath, iStr);
                    compressImage(tempFilePath.getAbsolutePath(), attFile.getAbsolutePath());
                    tempFilePath.delete();
                } else {
                    writeStream(attFile, iStr);
                }
                return Boolean.TRUE;
            }
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    /**
     * Overwrites attFile with everything left in iStr. The sink is closed here, but iStr is left
     * for the caller to close, as saveUriToFile does with its try-with-resources.
     */
    public static void writeStream(@NonNull final File attFile, @NonNull InputStream iStr) throws IOException {
        try (BufferedSink sink = Okio.buffer(Okio.sink(new FileOutputStream(attFile, false)))) {
            sink.writeAll(Okio.buffer(Okio.source(iStr)));
            sink.flush();
        }
    }

    /**
     * Writes text as UTF-8, appending when append is true and truncating otherwise. It throws
     * IOException if the missing parent directories cannot be created.
     */
    public static void writeText(String filePath, String text, boolean append) throws IOException {
        final File file = new File(filePath);
        if (!file.exists()) {
            final File parent = file.getParentFile();
            if (!parent.exists()) {
                if (!parent.mkdirs()) throw new IOException("Cannot create file!");
            }
            file.createNewFile();
        }
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(filePath, append), "UTF-8")) {
            outputStreamWriter.write(text);
            outputStreamWriter.flush();
            outputStreamWriter.close();
        }
    }


    /**
     * Returns file itself if nothing exists at its path. Otherwise it recurses on a renamed
     * candidate until a free name turns up: report.pdf, then report_R[0].pdf, then
     * report_R[1].pdf; notes becomes notes_R[0].
     */
    public static File getUniqueFile(@NonNull File file) {
        if (!file.exists()) return file;

        String parentPath = file.getParent();
        String fileName = file.getName();
        // Lookarounds match only the digits of an _R[n] that sits at the end of the name or just
        // before its final extension, so replaceFirst swaps the number alone: report_R[3].pdf
        // becomes report_R[4].pdf.
        Pattern p = Pattern.compile("(?<=_R\\[)\\d+(?=\\]([.][^.]*)?$)");
        Matcher m = p.matcher(fileName);
        if (m.find()) {
            final String r = m.group();
            fileName = m.replaceFirst("" + (Integer.parseInt(r) + 1));
        } else {
            String name = fileName;
            String sufixFileName = "";
            Triple<String, String, Integer> parts;
            int pos = name.lastIndexOf(".");
            // Requiring pos > 0 treats a leading dot as part of the name, so .nomedia becomes
            // .nomedia_R[0]. A multi-dot name splits at the last dot: a.b.c becomes a.b_R[0].c.
            if (pos > 0) {
                name = fileName.substring(0, pos);
                sufixFileName = fileName.substring(pos + 1);
                parts = new Triple<>(name, sufixFileName, pos);
            } else {
                parts = new Triple<>(name, sufixFileName, pos);
            }
            if (parts.getThird() > 0) {
                fileName = parts.getFirst() + "_R[0]." + parts.getSecond();
            } else {
                fileName += "_R[0]";
            }
        }

        return getUniqueFile(new File(parentPath, fileName));
    }
}
