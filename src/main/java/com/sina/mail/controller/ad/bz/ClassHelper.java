/*
 * Returns the class for a name, or null on any Throwable from Class.forName.
 */
package com.sina.mail.controller.ad.bz;

/**
 * 类库不存在时返回 null，不抛出异常
 */
public class ClassHelper {
    public static Class<?> getClassNotCatch(String clz) {
        Class<?> aClass = null;
        try {
            aClass = Class.forName(clz);
        } catch (Throwable t) {
        }
        return aClass;
    }
}
