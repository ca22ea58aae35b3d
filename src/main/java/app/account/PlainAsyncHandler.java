/*
 * A concrete subclass of AsyncTransactionHandler that adds no members of its own.
 */
package app.account;

public class PlainAsyncHandler extends AsyncTransactionHandler {
}
