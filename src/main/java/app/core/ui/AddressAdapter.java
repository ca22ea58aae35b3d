/*
 * Shows a list of GDAddress records as rows, each with a display name and an email address. Rows
 * are reused: the first inflation stores a ViewHolder in the view's tag, so later calls skip the
 * view lookups. The item id is the address's pkey, and update replaces the contents and notifies
 * the list.
 */
package app.core.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAddress;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
    public List<GDAddress> addresses = new ArrayList<>();

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return addresses.get(position).getPkey();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated with
        // parent only for its layout params, not attached.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.simple_contact_item, parent, false);
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.tvAddress);
            viewHolder.displayText = (TextView) convertView.findViewById(R.id.tvDisplay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.displayText.setText(addresses.get(position).getDisplayName());
        viewHolder.addressText.setText(addresses.get(position).getEmail());
        return convertView;
    }

    public void update(List<GDAddress> addresss) {
        if (addresses == null)
            addresses = new ArrayList<GDAddress>();
        // The same list object is cleared and refilled rather than replaced, then
        // notifyDataSetChanged redraws the rows from it.
        addresses.clear();
        if (addresses != null)
            addresses.addAll(addresss);
        this.notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView addressText;
        public TextView displayText;
    }
}
