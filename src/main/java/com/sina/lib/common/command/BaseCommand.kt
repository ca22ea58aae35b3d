package com.sina.lib.common.command

/**
 * The name the app's commands extend: a [Command], registered under its class name and [biz].
 */
abstract class BaseCommand(asynchronous: Boolean, biz: String?) : Command(asynchronous, biz)
