package com.sina.mail;

/**
 * Any use of this class loads the JNIEncrypt library first, so getCode never runs without it.
 */
public class AESEncrypt {

    static {
        System.loadLibrary("JNIEncrypt");
    }

    /**
     * Implemented in the JNIEncrypt native library.
     */
    public native static String getCode(Object channel);


}
