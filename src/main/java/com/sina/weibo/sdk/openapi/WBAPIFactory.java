package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.e0_2;

/**
 * 微博API的工厂类。
 * 
 * 获取微博API实例。
 * 
 */
public class WBAPIFactory
{
    /**
     * 获取微博的操作API实例。
     * @param context 上下文
     * @return IWBAPI api接口实例
     */
    public static IWBAPI createWBAPI(Context context) {
        // Each call builds a new instance; nothing is cached or shared.
        return new e0_2(context);
    }

}
