package com.sina.mail.model.asyncTransaction.imap;

import java.util.List;

/**
 * 批量操作接口
 */
public interface IMultiOpreation {
    /**
     * 获取涉及的mailPkey
     * @return 邮件主键值
     */
    List<Long> getMessagePkList();
}
