package com.sina.mail.core

/**
 * SMEntity:邮箱实体的标记接口
 */
interface SMEntity {
}
