package com.sina.lib.common.async;

/**
 * 操作所属账户的标记接口。
 */
public interface Account {
}
