package app.state;

import app.listener.OffsetConsumer;

/**
 * Where a collapsing app bar stands: fully expanded (atTop) or fully collapsed (atBottom), as
 * AppBarOffsetListener sets it.
 */
public final class CollapsibleState implements OffsetConsumer {
    public boolean atTop = true;
    public boolean atBottom = false;
}
