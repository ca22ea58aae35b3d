package com.sina.mail.controller.maillist.ad

/**
 * The network stack TTAdManagerHelper hands the Pangle SDK (TTAdConfig.httpStack). The SDK's
 * stand-in sends no requests of its own, so nothing is asked of it here.
 */
class AdHttpStack
