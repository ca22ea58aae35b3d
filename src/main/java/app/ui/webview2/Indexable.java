/*
 * An item that can give an index string through getIndex.
 */
package app.ui.webview2;

public interface Indexable {
    String getIndex();
}
