/*
 * Observer that ignores every change; because it holds no state, the one shared INSTANCE serves
 * every caller.
 */
package app.compose.listeners;

import androidx.lifecycle.Observer;

public final class ListChangeObserver implements Observer {
    public static final ListChangeObserver INSTANCE = new ListChangeObserver();

    @Override
    public final void onChanged(Object value) {
        // Changes need no handling here
    }
}
