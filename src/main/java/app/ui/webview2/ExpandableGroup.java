/*
 * Holds a parent item, its list of children and an expanded flag. getItemCount returns count while
 * collapsed and count plus the number of children while expanded; for example, a count of 1 with 3
 * children gives 4.
 */
package app.ui.webview2;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup<P, C> {
    public P parent;
    public List<C> children;

    public boolean expanded = false;
    /**
     * 不含子项时的列表项数目，展开时再加上子项数目
     */
    public int count;

    public ExpandableGroup(P parent, List<C> children) {
        this.parent = parent;
        // A null list becomes an empty one, so children.size() can always be called.
        this.children = (children == null) ? new ArrayList<C>() : children;
    }

    public int getItemCount() {
        return expanded ? count + children.size() : count;
    }
}
