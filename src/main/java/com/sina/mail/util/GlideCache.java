/*
 * Glide application module that places the disk cache in a glide folder under the app storage
 * directory.
 */
package com.sina.mail.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.sina.mail.MailApp;

import java.io.File;

/**
 * Glide 全局配置：自定义磁盘缓存
 */
@GlideModule
public class GlideCache extends AppGlideModule {

    @Override
    public final void applyOptions(@NonNull Context context, GlideBuilder builder) {
        //设置Gilde缓存目录和缓存大小
        StringBuilder dirBuilder = new StringBuilder();
        MailApp.getInstance();
        // The limit passed below is 100 * 1024 * 1024 = 104,857,600 bytes; once the cache grows
        // past that, DiskLruCache evicts the least recently used entries.
        String fileDir=dirBuilder
                .append(MailApp.getStorageDir(true))
                .append(File.separator)
                .append("glide")
                .toString();
        //将磁盘缓存大小设置为100M，位置为存储目录下的glide
        builder.setDiskCache(new DiskLruCacheFactory(fileDir,100 * 1024 * 1024));
    }

    @Override
    public final boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also looking for modules declared in the manifest.
        return false;
    }

}
