package com.sina.mail.free;

/**
 * The app's data-binding property ids; 0 stands for every property (an observable field reports
 * its changes under it).
 */
public class BR {
    public static final int _all = 0;
}
