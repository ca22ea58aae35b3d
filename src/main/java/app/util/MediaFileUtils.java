/*
 * Static file and media helpers built on java.io, FileChannel, Okio, MediaStore and the Luban
 * image library. compressImage decodes an image downsampled according to its size and shape,
 * rotates JPEG sources by their orientation, and re-encodes the result as JPEG. It writes to a
 * temporary file and then copies that file to the requested path. The copy helpers either replace
 * an existing destination or pick a free name through uniqueFile, which keeps applying
 * nextUniqueName's _R[n] suffix. saveToMediaStore inserts a file into the image, video or audio
 * collection chosen by MIME type. Two writers put a stream or text into a file.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.sina.lib.common.BaseApp;
import com.umeng.umcrash.UMCrash;


import java.io.ByteArrayOutputStream;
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

import app.util.common.CommonUtils;
import com.sina.lib.common.util.FileUtils;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import top.zibin.luban.Checker;
import top.zibin.luban.InputStreamProvider;
import top.zibin.luban.Luban;

public class MediaFileUtils {

    /**
     * Throws IOException when no target directory is set and the external cache folder cannot be
     * made. Returns targetFile after copying the temporary result onto it.
     */
    public static File compressImage(String fromFile, String toFile) throws IOException {
        final File targetFile = new File(toFile);
        BaseApp app = BaseApp.Companion.getInstance();
        Luban.Builder builder = new Luban.Builder(app);
        // A bare file name has a null parent, which makes the empty-directory check below fall
        // back to the external cache.
        builder.targetDir = targetFile.getParent();
        Luban luban = new Luban(builder);
        InputStreamProvider provider = new InputStreamProvider(fromFile);
        Context context = builder.context;
        Checker checker = Checker.SINGLE;
        // The suffix only names the temporary file. Its contents are always JPEG whatever the
        // suffix says.
        String suffix = checker.extSuffix(provider);
        if (TextUtils.isEmpty(luban.targetDir)) {
            File externalCacheDir = context.getExternalCacheDir();
            File cacheDir;
            if (externalCacheDir != null) {
                cacheDir = new File(externalCacheDir, "luban_disk_cache");
                // mkdirs also returns false when the folder already exists, so the folder counts
                // as unavailable only if it is still not a directory.
                if (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory())) {
                    cacheDir = null;
                }
            } else {
                if (Log.isLoggable("Luban", Log.ERROR)) {
                    Log.e("Luban", "default disk cache dir is null");
                }
                cacheDir = null;
            }
            if (cacheDir == null) {
                throw new IOException("cache dir is unavailable");
            }
            luban.targetDir = cacheDir.getAbsolutePath();
        }
        // The name is the current milliseconds, then a random number from 0 to 999, then the
        // suffix or ".jpg" when the suffix is empty.
        String compressedPath = luban.targetDir + "/" + System.currentTimeMillis()
                + (int) (Math.random() * 1000.0) + (TextUtils.isEmpty(suffix) ? ".jpg" : suffix);
        File compressedFile = new File(compressedPath);

        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        int sampleSize = 1;
        // This pass reads only the dimensions and decodes no pixels.
        boundsOptions.inJustDecodeBounds = true;
        boundsOptions.inSampleSize = 1;
        try (InputStream boundsStream = provider.open()) {
            BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
        }
        int width = boundsOptions.outWidth;
        int height = boundsOptions.outHeight;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // Odd sizes are rounded up to even before the ratio is taken, for example 3001x4001
        // becomes 3002x4002.
        if (width % 2 == 1) {
            width++;
        }
        if (height % 2 == 1) {
            height++;
        }
        // 按长边和宽高比计算采样率
        int longSide = Math.max(width, height);
        // Short side over long side, so for positive sizes scale lies in (0, 1].
        float scale = (float) Math.min(width, height) / longSide;
        int ratio;
        // Near-square band: a long side under 1664 keeps sampleSize 1, and 3000x4000 (scale 0.75)
        // gives 2. A long side from 4991 to 10239 gives 4, and 12800 gives 12800/1280 = 10.
        if (scale <= 1.0F && scale > 0.5625) {
            if (longSide >= 1664) {
                if (longSide < 4990) {
                    sampleSize = 2;
                } else if (longSide > 4990 && longSide < 10240) {
                    sampleSize = 4;
                } else {
                    ratio = longSide / 1280;
                    if (ratio != 0) {
                        sampleSize = ratio;
                    }
                }
            }
        } else {
            double scaleD = scale;
            // Because scale never exceeds 1, this is true only for scale <= 0.5, giving
            // ceil(longSide * scale / 1280). For example 1000x4000 gives ceil(0.78) = 1. Between
            // 0.5 and 0.5625, 2200x4000 gives 4000/1280 = 3.
            if (!(scaleD <= 0.5625) || !(scaleD > 0.5)) {
                sampleSize = (int) Math.ceil(longSide / (1280.0 / scaleD));
            } else {
                ratio = longSide / 1280;
                if (ratio != 0) {
                    sampleSize = ratio;
                }
            }
        }
        decodeOptions.inSampleSize = sampleSize;
        Bitmap bitmap;
        // Each read below reopens the provider because every decode or check consumes its stream.
        try (InputStream decodeStream = provider.open()) {
            bitmap = BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        boolean isJpg;
        try (InputStream jpgStream = provider.open()) {
            isJpg = checker.isJPG(jpgStream);
        }
        // Only JPEG sources get the orientation lookup and the rotated copy of the bitmap.
        if (isJpg) {
            int orientation;
            try (InputStream orientationStream = provider.open()) {
                orientation = checker.getOrientation(orientationStream);
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Output is always JPEG at quality 60. The whole encoded image is kept in memory before it
        // is written out.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
        bitmap.recycle();
        FileOutputStream fileOutputStream = new FileOutputStream(compressedFile);
        fileOutputStream.write(outputStream.toByteArray());
        fileOutputStream.flush();
        fileOutputStream.close();
        outputStream.close();
        // The temporary file is deleted even when copying to targetFile throws.
        try {
            FileUtils.copyFile(compressedFile, targetFile);
        } finally {
            compressedFile.delete();
        }
        return targetFile;
    }

    /**
     * Returns null when the parent folders cannot be made or createNewFile finds the file already
     * present. With sameNameOverride an existing dest is deleted first; otherwise uniqueFile picks
     * an unused name.
     */
    public static File copyFile(File src, File dest, boolean sameNameOverride) throws IOException {
        File newFile;
        if (!sameNameOverride) {
            newFile = MediaFileUtils.uniqueFile(dest);
        } else {
            newFile = dest;
            if (dest.exists()) {
                dest.delete();
            }
        }

        File destDir = newFile.getParentFile();
        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                return null;
            }
        }
        if (!newFile.createNewFile()) {
            return null;
        }

        FileChannel inputFC = null;
        FileChannel outputFC = null;
        try {
            inputFC = new FileInputStream(src).getChannel();
            outputFC = new FileOutputStream(newFile).getChannel();
            // Copies the whole source channel from position 0 into the new file.
            inputFC.transferTo(0, inputFC.size(), outputFC);
        } finally {
            if (inputFC != null) {
                inputFC.close();
            }
            if (outputFC != null) {
                outputFC.close();
            }
        }

        return newFile;
    }

    public static File copyFileByPath(String srcPath, String destPath, boolean sameNameOverride) throws IOException {
        return copyFile(new File(srcPath), new File(destPath), sameNameOverride);
    }

    /**
     * create the parent folders of a file
     *
     * @param file the file whose parent folders are to be created
     * @throws IOException if the folders cannot be created
     */
    public static void createParentDirs(File file) throws IOException {

        File parent = file.getParentFile();
        if (!parent.exists()) {
            boolean isSuccess = parent.mkdirs();
            if (!isSuccess) {
                throw new IOException("Cannot create file!");
            }
        }
    }

    /**
     * Copying onto the same absolute path returns dest at once, so an override cannot delete the
     * source before reading it. Unlike copyFile, it ignores the mkdirs result and never returns
     * null.
     */
    public static File copyFileTo(File src, File dest, boolean sameNameOverride) throws IOException {
        if (src.getAbsolutePath().equals(dest.getAbsolutePath())) {
            return dest;
        }
        File newFile;
        if (!sameNameOverride) {
            newFile = MediaFileUtils.uniqueFile(dest);
        } else {
            newFile = dest;
            if (dest.exists()) {
                dest.delete();
            }
        }

        File destDir = newFile.getParentFile();
        if (destDir != null && !destDir.exists()) {
            destDir.mkdirs();
        }

        FileUtils.copyFile(src, newFile);
        return newFile;
    }

    public static boolean saveToMediaStore(Context context, File file, String mime) {
        Uri uri;
        // The collection is chosen by MIME type: image, then video, then a case-insensitive
        // "audio/" prefix. Any other type returns false without touching the store.
        if (CommonUtils.isImageMime(mime)) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (CommonUtils.isVideoMime(mime)) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (StringsKt.startsWith(mime, "audio/", true)) {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // 必须是小写
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime.toLowerCase());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());

        ContentResolver resolver = context.getContentResolver();
        FileChannel inputFC = null;
        FileChannel outputFC = null;
        Uri insertUri = null;
        try {
            // The inserted row is removed again on every failure path below, so no empty entry is
            // left behind.
            insertUri = resolver.insert(uri, values);
            if (insertUri != null) {
                OutputStream os = resolver.openOutputStream(insertUri);
                // Only a FileOutputStream gives a FileChannel for transferTo. Any other stream is
                // closed, its row deleted and false returned.
                if (os instanceof FileOutputStream) {
                    outputFC = ((FileOutputStream) os).getChannel();
                } else {
                    if (os != null) {
                        os.close();
                    }
                    resolver.delete(insertUri, null, null);
                    return false;
                }
            }
            inputFC = new FileInputStream(file).getChannel();
            // 把内容拷贝到新开辟的空间里
            inputFC.transferTo(0, inputFC.size(), outputFC);
        } catch (Exception e) {
            // Failures while deleting the row are ignored, so cleanup cannot hide the original
            // error.
            if (insertUri != null) {
                try {
                    resolver.delete(insertUri, null, null);
                } catch (Exception ignored) {
                }
            }
            try {
                // Sends the exception with the file path and MIME type to UMCrash. Any error while
                // reporting is swallowed, so the method still returns false.
                String msg = "file:" + file.getAbsolutePath() + ", mime:" + mime;
                UMCrash.generateCustomLog(e, msg);
            } catch (Throwable ignored) {
            }
            return false;
        } finally {
            // Both channels are closed on every path, and errors while closing are ignored.
            try {
                if (inputFC != null) {
                    inputFC.close();
                }
                if (outputFC != null) {
                    outputFC.close();
                }
            } catch (IOException ignored) {
            }
        }
        // Reached only when the insert, stream setup and transfer all finished without an
        // exception.
        return true;
    }

    /**
     * Opens the file with append set to false, so existing contents are replaced. The
     * try-with-resources closes the buffered sink and the file sink under it.
     */
    public static void writeStreamToFile(@NonNull File file, @NonNull InputStream inputStream) throws IOException {
        final Sink fileSink = Okio.sink(file, false);
        try (BufferedSink bufferedSink = Okio.buffer(fileSink)) {
            bufferedSink.writeAll(Okio.source(inputStream));
            bufferedSink.flush();
        }
    }

    /**
     * Creates the missing parent folders and the file before opening it. Text is written as UTF-8,
     * and append chooses between adding to and replacing the contents.
     */
    public static void writeTextToFile(String filePath, String content, boolean append) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            MediaFileUtils.createParentDirs(file);
            file.createNewFile();
        }

        final OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(filePath, append), "UTF-8");
        writer.write(content);
        writer.flush();
        writer.close();
    }

    /**
     * 获取文件名的下一个名称
     *
     * @param fileName A_R[0] -> A_R[1]; A -> A_R[0]
     * @return name
     */
    public static String nextUniqueName(String fileName) {
        // Matches only the digits inside a final "_R[n]" that sits at the end of the name or
        // before a single extension with no further dot.
        Pattern pattern = Pattern.compile("(?<=_R\\[)\\d+(?=\\](\\.[^.]*)?$)");
        Matcher matcher = pattern.matcher(fileName);
        if (matcher.find()) {
            // For example "photo_R[3].jpg" becomes "photo_R[4].jpg". A counter too long for an int
            // makes parseInt throw NumberFormatException.
            return matcher.replaceFirst(Integer.parseInt(matcher.group()) + 1 + "");
        } else {
            // With no counter, the suffix goes before the last dot: "a.tar.gz" becomes
            // "a.tar_R[0].gz". A leading dot does not count as an extension, so ".nomedia" becomes
            // ".nomedia_R[0]".
            int pi = fileName.lastIndexOf(".");
            String name, ext;
            if (pi > 0) {
                name = fileName.substring(0, pi);
                ext = fileName.substring(pi + 1);
            } else {
                name = fileName;
                ext = "";
            }
            Triple<String, String, Integer> triple = new Triple<>(name, ext, pi);
            // The third value is the dot position, so this branch runs only when the name had an
            // extension split off.
            if (triple.getThird() > 0) {
                return triple.getFirst() + "_R[0]." + triple.getSecond();
            } else {
                return fileName + "_R[0]";
            }
        }
    }

    /**
     * 获取文件名的下一个名称
     *
     * @param src File
     * @return unique File
     * @see #nextUniqueName(String)
     */
    public static File uniqueFile(File src) {
        // A name that does not exist yet is returned unchanged.
        if (!src.exists()) {
            return src;
        }

        File parent = src.getParentFile();
        String fileName = src.getName();
        fileName = nextUniqueName(fileName);
        // Recurses until a name is free. If a.jpg and a_R[0].jpg exist, the result is a_R[1].jpg,
        // and the recursion depth grows with the number of names already taken.
        return uniqueFile(new File(parent, fileName));
    }

}
