package com.sina.mail.controller.attachment

/**
 * 功能: 占位用
 */
class AttachmentStorePlaceholder
