/*
 * Callbacks for a click on a parent row, a long press on a parent, a click on a function zone item
 * and a click on a child row.
 */
package app.ui.webview2;

import com.sina.mail.model.dvo.FunctionZoneItem;

public interface FunctionZoneListener<P, C> {
    void onParentClick(P item);

    void onParentLongClick(P item);

    void onFunctionZoneClick(FunctionZoneItem item);

    void onChildClick(C item);
}
