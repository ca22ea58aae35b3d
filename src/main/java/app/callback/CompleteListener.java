/*
 * Callback contract whose single method, onComplete, takes no arguments and returns nothing.
 */
package app.callback;

public interface CompleteListener {

    void onComplete();

}
