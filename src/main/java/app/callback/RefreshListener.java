/*
 * Callback contract whose single method, onRefresh, takes no arguments and returns nothing.
 */
package app.callback;

public interface RefreshListener {

    void onRefresh();

}
