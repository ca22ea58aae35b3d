/*
 * Deprecated helpers that build a path under the app's external cache and write a Bitmap there as
 * a JPEG, keeping any file already present.
 */
package com.sina.mail.util;

import android.graphics.Bitmap;

import com.sina.mail.MailApp;
import com.sina.mail.model.dvo.SMException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@Deprecated
public final class BitmapFileUtils {

    /**
     * 返回下载缓存目录下该名称对应的本地路径，目录不存在时先创建
     */
    public static String getDownloadCachePath(String url){
        String cacheRootDir = MailApp.getInstance().getExternalCacheDir().getAbsolutePath() + File.separator + "downloadCache";
        File rootDirFile = new File(cacheRootDir);
        if(!rootDirFile.exists()){
            rootDirFile.mkdir();
        }
        // The argument is appended unchanged as the file name, so a separator inside it becomes a
        // subdirectory, which is not created here; mkdir above creates only the downloadCache
        // level.
        return cacheRootDir + File.separator + url;
    }

    public static void saveBitmapAsJpeg(String localPath, Bitmap bitmap) throws IOException, SMException {
        File localFile = new File(localPath);
        // An existing file is never overwritten, even if it holds different data.
        if(localFile.exists()){
            return;
        }
        File parentDir = localFile.getParentFile();
        if(!parentDir.exists()){
            if(!parentDir.mkdirs()){
                throw SMException.generateException(SMException.FILE_CREATE_FALUT);
            }
        }
        localFile.createNewFile();

        FileOutputStream out = new FileOutputStream(localFile);
        boolean saved = false;
        try {
            // Quality 66 on the 0 to 100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 66,out);

            out.flush();
            saved = true;
        } finally {
            try {
                out.close();
            } finally {
                // If compress or flush throws, saved stays false and the half-written file is
                // deleted after the stream is closed, even when close itself throws.
                if(!saved){
                    localFile.delete();
                }
            }
        }
    }

}
