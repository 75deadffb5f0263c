/*
 * Shows a list of strings, one per row, with each row inflated from one layout and holding its
 * string in a single TextView. getView inflates a row only when there is no recycled one and
 * stores a RowHolder in the row's tag, so later calls reuse the label it found instead of
 * searching the view again.
 */
package com.teldenor.app.favoritecar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.activity.IllegalActivity;

import java.util.List;

public class StringArrayAdapter extends BaseAdapter {

    private List<String> items;
    private Activity activity;
    private LayoutInflater inflater;

    public StringArrayAdapter(IllegalActivity activity, List<String> items) {
        super();
        this.items = items;
        this.activity = activity;
        // The inflater is built once here from the activity and reused for every new row.
        inflater = LayoutInflater.from(activity);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder = null;
        if (convertView == null) {
            holder = new RowHolder();
            convertView = inflater.inflate(R.layout.vucherlist_layuot, null);
            holder.label = (TextView) convertView.findViewById(R.id.vucher_spinner_item);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        holder.label.setText(items.get(position));
        return convertView;
    }

    /**
     * Caches the label view for each row, so findViewById runs only once per inflated row.
     */
    private static class RowHolder {
        private TextView label;
    }
}
