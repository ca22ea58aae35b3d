/*
 * Writes each new cache-size string into every settings row whose title equals the clear-cache
 * string resource. It then notifies the adapter for that row's index, so only that row is rebound.
 */
package app.ui.setting.listeners;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.setting.SettingActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.dvo.settings.Item;

public final class CacheSizeObserver implements Observer {
    public final SettingActivity activity;

    public CacheSizeObserver(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String cacheSize = (String) obj;
        // Walks from the last row to the first, and every matching row is updated, not only the
        // first one found.
        int index = activity.rootItem.children.size();
        while (--index >= 0) {
            Item item = activity.rootItem.children.get(index);
            if (item.getTitle().equals(activity.getString(R.string.settings_clear_cache_files))) {
                item.subTitle = cacheSize;
                activity.adapter.notifyItemChanged(index);
            }
        }
    }
}
