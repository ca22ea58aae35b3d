/*
 * Extends the raw AsyncTransactionProxy without adding members, so subclasses inherit only its
 * transaction bookkeeping.
 */
package com.sina.mail.model.proxy;

public class SimpleAsyncProxy extends AsyncTransactionProxy {
}
