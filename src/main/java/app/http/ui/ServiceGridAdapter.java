/*
 * Supplies a grid with one cell per service, each an icon and a caption. The constructor pairs a
 * fixed icon list with the Service_Names string array by index into ServiceItem objects. getView
 * inflates service_item cells and caches their image and text views in a ServiceViewHolder stored
 * as the view's tag, so recycled cells skip the view lookups.
 */
package app.http.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavik.nic.lakship.R;

import java.util.ArrayList;

/**
 * Adapter showing an icon and a name for each service
 */
public class ServiceGridAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<ServiceItem> items;

    public ServiceGridAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();

        // The array must hold at least as many names as there are icons, or names[i] throws
        // ArrayIndexOutOfBoundsException; names past the icon count are never shown.
        String[] names = context.getResources().getStringArray(R.array.Service_Names);
        // Six icons, so six items; ship_schedule appears twice, at positions 1 and 5.
        int[] icons = {
                R.drawable.seat_availability,
                R.drawable.ship_schedule,
                R.drawable.ticket_rate,
                R.drawable.ticket_status,
                R.drawable.smsnew,
                R.drawable.ship_schedule
        };

        for (int i = 0; i < icons.length; i++) {
            items.add(new ServiceItem(icons[i], names[i]));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ServiceViewHolder viewHolder;
        View view = convertView;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.service_item, parent, false);

            viewHolder = new ServiceViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled view carries the holder that was set when this adapter first inflated it.
            viewHolder = (ServiceViewHolder) view.getTag();
        }

        ServiceItem serviceItem = items.get(position);
        viewHolder.imageView.setImageResource(serviceItem.iconResId);
        viewHolder.textView.setText(serviceItem.name);

        return view;
    }

    class ServiceViewHolder {
        public ImageView imageView;
        public TextView textView;

        public ServiceViewHolder(View view) {
            imageView = view.findViewById(R.id.imageView);
            textView = view.findViewById(R.id.textView);
        }
    }
}
