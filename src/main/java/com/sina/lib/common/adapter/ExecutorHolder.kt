/*
 * Holds one shared single-thread executor whose threads are created by CrashLoggingThreadFactory.
 */
package com.sina.lib.common.adapter

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorHolder {

    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool( 1,CrashLoggingThreadFactory())
}
