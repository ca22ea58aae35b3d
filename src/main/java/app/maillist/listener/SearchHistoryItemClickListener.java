/*
 * Puts a tapped history term into the search bar, removes focus from the bar, and moves the term
 * to the front of the history.
 */
package app.maillist.listener;

import android.view.View;
import android.widget.AdapterView;

import com.sina.mail.controller.maillist.MessageListActivity;

public final   class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

    public final MessageListActivity activity;

    public SearchHistoryItemClickListener(MessageListActivity activity)
    {
        this.activity=activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        activity.etOnSearchBar.setText(String.valueOf(activity.searchHistory.get(position)));
        activity.etOnSearchBar.clearFocus();
        // Removing by index and then inserting at 0 reorders the list without making duplicates;
        // tapping position 2 of a,b,c gives c,a,b.
        String temp = activity.searchHistory.get(position);
        activity.searchHistory.remove(position);
        activity.searchHistory.add(0, temp);
        activity.historyAdapter.notifyDataSetChanged();
    }
}
