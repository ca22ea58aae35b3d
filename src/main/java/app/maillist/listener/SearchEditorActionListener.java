/*
 * Records a submitted search in the activity's search history, newest first, with no duplicates
 * and at most five entries, and then refreshes the history list.
 */
package app.maillist.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sina.mail.controller.maillist.MessageListActivity;

import java.util.Iterator;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final MessageListActivity activity;

    public SearchEditorActionListener(MessageListActivity activity)
    {
        this.activity=activity;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent events) {

        MessageListActivity activity=this.activity;
        String key = v.getText().toString();
        // Empty queries are never stored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && key.length() != 0) {
            // Only the first equal entry is removed, and the loop stops right after that removal,
            // so the iterator never moves on over the changed list.
            Iterator iterator=activity.searchHistory.iterator();
            while(true)
            {
               if(!iterator.hasNext())
               {
                  break;
               }

               String item=(String)iterator.next();
               if (item.equals(key)) {
                  activity.searchHistory.remove(item);
                   break;
               }
            }


            // For example, the history c,b,a becomes b,c,a after a search for b.
            activity.searchHistory.add(0,  key);
            // Each search adds at most one entry, so dropping the single last entry keeps the size
            // at five: a sixth new term pushes out the oldest.
            if (activity.searchHistory.size() > 5) {
                activity.searchHistory.remove(activity.searchHistory.size() - 1);
            }

            activity.historyAdapter.notifyDataSetChanged();
        }

        // Returning false leaves the search action to any default handling.
        return false;
    }
}
