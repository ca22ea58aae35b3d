/*
 * Supplies the Indexable item at a given position through getItem2.
 */
package app.ui.webview2;

public interface IndexedItemProvider {
    Indexable getItem2(int position);
}
