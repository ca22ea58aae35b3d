/*
 * Declares a callback with a single no-argument, no-result method, onComplete.
 */
package app.dialog;

public interface ContentCallback {

    void onComplete();
}
