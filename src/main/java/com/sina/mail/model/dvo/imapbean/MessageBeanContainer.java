/*
 * Groups addresses keyed by string and messages keyed by a Long, with both maps starting empty.
 */
package com.sina.mail.model.dvo.imapbean;

import java.util.HashMap;

public class MessageBeanContainer {
    public HashMap<String, AddressBean> addressMap = new HashMap<>();
    public HashMap<Long,MessageBean> messageMap = new HashMap<>();

}
