/*
 * Receives the result of one identifier request: the value on success, or the exception on
 * failure.
 */
package oaid;

public interface OaidCallback {

    void oaidSucc(String oaid);

    void oaidError(Exception e);
}
